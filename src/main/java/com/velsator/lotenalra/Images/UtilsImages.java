package com.velsator.lotenalra.Images;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilsImages {
	
	/**
	 * Copies in 1024-byte chunks until EOF; a read or write error reaches the caller, who must
	 * close both streams.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		final int buffer_size=1024;
		    byte[] bytes=new byte[buffer_size];
		    for(;;){
		      int count=is.read(bytes, 0, buffer_size);
		      if(count==-1)
		          break;
		      os.write(bytes, 0, count);
		    }
	}
	
}
