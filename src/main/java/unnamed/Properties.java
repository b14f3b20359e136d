package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * String settings kept in record 1 of the record store storeName as UTF strings "key = value".
 */
public final class Properties extends Hashtable {
	public String storeName;

	public Properties(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Reads record 1 into this table. A missing store or record leaves the table as it is.
	 */
	public final void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				while (in.available() > 0) {
					String line = in.readUTF();
					int i = line.indexOf(" = ");
					put(line.substring(0, i), line.substring(i + 3));
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}

	public final void setValue(String key, String value) {
		put(key, value);
	}

	public final String getValue(String key) {
		return (String) get(key);
	}
}
