package com.jalvavio.transport;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * _location is joined to entry names by plain concatenation, so it must end with a separator. For
 * example, "/data/x" + "a.txt" gives "/data/xa.txt", which _isInsideLocation rejects.
 */
public class Decompress
{
		private static final int BUFFER = 2048;
	    private String _zipFile;
	    private String _location;
	    private boolean unzipStatus = false;

	    public Decompress(String zipFile, String location)
	    {
	        _zipFile = zipFile;
	        _location = location;

	        // The target folder is created up front, before any entry is read.
	        _dirChecker("");
	    }

	    public boolean unzip()
	    {
	    	byte[] data = new byte[BUFFER];
	        FileInputStream fin = null;
	        ZipInputStream zin = null;
	        FileOutputStream fout = null;
	        try  
	        { 
	            fin = new FileInputStream(_zipFile);
	            zin = new ZipInputStream(fin);
	            BufferedOutputStream origin, bufferOut;
	            int count;
	            ZipEntry ze;
	            String sFileName;
	            while((ze = zin.getNextEntry()) != null) 
	            { 
	            	sFileName=ze.getName();
	            	Log.v("Decompress", "Unzipping " + sFileName); 
	            	// Entries resolving outside the target, such as "../a.txt", are skipped rather
	            	// than failing the whole unzip.
	            	if(!_isInsideLocation(sFileName))
	            	{
	            		Log.w("Decompress", "Skipping entry outside target folder: " + sFileName);
	            		continue;
	            	}
	                if(ze.isDirectory()) 
	                { 
	                    _dirChecker(sFileName); 
	                } 
	                else 
	                { 
	                    fout = new FileOutputStream(_location + sFileName); 
	                    origin = new BufferedOutputStream(fout, BUFFER);
		                bufferOut = new BufferedOutputStream(fout, BUFFER); 
		                while ((count = zin.read(data, 0, BUFFER)) != -1) 
		                {
		                    bufferOut.write(data, 0, count);
		                }
		                bufferOut.flush();
		                bufferOut.close();
		                origin.close();
	                    // Becomes true once any file entry is written. An empty archive or one
	                    // with only directories returns false.
	                    unzipStatus = true;
	                    zin.closeEntry(); 
	                    fout.close();
	                } 

	            }
	            zin.close(); 
	        } 
	        catch(Exception e) 
	        { 
	        	// Any failure ends extraction. The result still reflects files written before it.
	        	Log.e("Decompress", "unzip", e);
	        	_close(fout);
	        	_close(zin);
	        	_close(fin);
	        } 

	        return unzipStatus;
	    } 

	    private boolean _isInsideLocation(String name) throws IOException
	    {
	        String base = new File(_location).getCanonicalPath();
	        String target = new File(_location + name).getCanonicalPath();
	        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	        // The prefix includes the separator, so base "/data/x" does not accept "/data/x2/f".
	        return target.equals(base) || target.startsWith(prefix);
	    }

	    private static void _close(java.io.Closeable c)
	    {
	        if (c == null) return;
	        try
	        {
	            c.close();
	        }
	        catch (Exception e)
	        {
	        }
	    }

	    private void _dirChecker(String dir) 
	    { 
	        File f = new File(_location + dir); 
	                                                                   
	        if(!f.isDirectory())
	        {
	            f.mkdirs(); 
	        } 
	    }



}
