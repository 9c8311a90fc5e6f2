/*
 * A ZipInputStream whose close() does nothing, so closing it leaves the wrapped stream open for
 * its owner to close.
 */
package com.ti.eps.content.dataModel.analysis;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class NonClosingZipInputStream extends ZipInputStream
{

    public NonClosingZipInputStream(InputStream in)
    { 
        super(in);
    }
    
    @Override 
    public void close()
    {
        // Do nothing
    }
    
    @Override
    public int read() throws IOException {
      return super.read();
    }
    
        
}
