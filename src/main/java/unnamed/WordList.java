/*
 * Keeps a list of strings and writes it to an RMS record store named by storeName. Strings go in
 * only through addString, because the overridden addElement and elementAt both throw.
 * toStringArray and save read the inherited storage directly instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Список строк, сохраняемый в хранилище RMS.
 */
public final class WordList extends Vector {
	public String storeName;

	public WordList(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Метод класса Vector.
	 */
	public final Object elementAt(int i) {
		throw new IllegalArgumentException("Support only Strings");
	}

	public final void addString(String s) {
		super.addElement(s);
	}

	/**
	 * Метод класса Vector.
	 */
	public final void addElement(Object obj) {
		throw new IllegalArgumentException("Support only Strings");
	}

	public final String[] toStringArray() {
		String[] str = new String[elementCount];
		// Copies references straight from the inherited element array, bypassing the blocked
		// elementAt.
		System.arraycopy(elementData, 0, str, 0, elementCount);
		return str;
	}

	/**
	 * Сохранить список в хранилище RMS.
	 */
	public final void save() {
		RecordStore recordstore = null;
		try {
			recordstore = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreException e) {
			return;
		}
		byte bytes[] = null;
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		try {
			// All strings are packed into one record as consecutive writeUTF entries, each a
			// two-byte length followed by modified UTF-8.
			for (int i = 0; i < elementCount; i++) {
				dataoutputstream.writeUTF((String) elementData[i]);
			}

		} catch (IOException e) {

		}
		try {
			dataoutputstream.flush();
			bytes = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			// The whole list always replaces record 1. When that record does not exist yet,
			// addRecord is used, and the first record in a new store gets ID 1. Other failures are
			// dropped silently, and the store is closed in finally.
			recordstore.setRecord(1, bytes, 0, bytes.length);
		} catch (InvalidRecordIDException e) {
			try {
				recordstore.addRecord(bytes, 0, bytes.length);
			} catch (RecordStoreException e1) {

				return;
			}
			return;
		} catch (Exception e) {
			return;
		} finally {
			try {
				recordstore.closeRecordStore();
			} catch (RecordStoreException e) {

			}
		}
	}
}
