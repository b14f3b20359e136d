package unnamed;

public final class Adler32
{
	private int checksum = 1; // // adler32 starts with value 1
	
	public final void update(byte buffer[], int offset, int length) 
	{
	    int a = checksum & 0xffff;
	    int b = (checksum >>> 16) & 0xffff;
	    
	    while (length > 0) 
	    {
	    	// // Process in chunks so the sums cannot overflow before the modulo.
	    	int len = (length > 3800) ? 3800 : length;
	    	length -= len;
	    	
	    	while(--len >= 0) 
	    	{
	    		a += buffer[offset++]&0xff; 
	    		b+=a;
	    	}
	    	
	    	// Adler-32 sums are kept modulo 65521.
	    	a %= 65521; 
	    	b %= 65521;
	    }
	    
	    checksum = ((b<<16) | a);
	}

	public final long getChecksum()
	{
		// Masks to an unsigned value, since b<<16 can set the int sign bit.
		return checksum & 0xFFFFFFFFL;
	} // // getChecksum()
	
} // // class ADLER32
