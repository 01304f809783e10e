/*
 * Reads and writes one named file in the app's private files directory, either as raw bytes or as
 * a single Java-serialized object, and can test for the file or delete it. Each write opens the
 * file in MODE_PRIVATE without append, so it replaces the old contents. Every I/O failure,
 * including a missing file on read, is rethrown as RuntimeException with the cause attached, so
 * callers check isFileExists before reading a file that may not exist.
 */
package ca.quanerio.cbq.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InternalStorage {
	
	/**
	 * StatisticSender passes the application context; any Context resolves the same private
	 * directory.
	 */
	private Context context;
	private String filename;
	
	public InternalStorage(Context context,String filename){
		this.context = context;
		this.filename = filename;
	}
	
    public boolean isFileExists(){
    	// getFilesDir is the directory that openFileOutput and openFileInput use, so this checks
    	// the same file the other methods touch.
    	File file = new File(context.getFilesDir(),filename);
    	return file.exists();
    }
    
    public void writeInternalStoragePrivate(final byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
    
            fos.write(data);
            // Closed here on success and again in finally; a second close of a FileOutputStream
            // does nothing, and the finally close covers the failure path.
            fos.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Could not open file " + filename, e);
        } catch (IOException e) {
            throw new RuntimeException("Could not read file " + filename, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException f) {
                    throw new RuntimeException("Error on close of " + filename, f);
                }
            }
    
        }
    }
    
    public void writeInternalStorageObjectPrivate(final Object object) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // The object must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, which is rethrown as RuntimeException.
            ObjectOutputStream os = new ObjectOutputStream(fos);

            os.writeObject(object);
            os.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Could not open file " + filename, e);
        } catch (IOException e) {
            throw new RuntimeException("Could not write to file " + filename, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException f) {
                    throw new RuntimeException("Error on close of " + filename, f);
                }
            }

        }
    }
    
    public byte[] readInternalStoragePrivate() {
        FileInputStream fis = null;
        try {
            // Reads in 1024-byte chunks until read returns -1, so any file size works and an empty
            // file yields an empty array. Example: 2500 bytes arrive as 1024, 1024 and 452.
            final byte[] data = new byte[1024];
            fis = context.openFileInput(filename);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    
            int nbread = 0;
    
            while ((nbread = fis.read(data, 0, data.length)) != -1) {
                bos.write(data, 0, nbread);
            }
    
            final byte[] res = bos.toByteArray();
            fis.close();
            return res;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Could not open file " + filename, e);
        } catch (IOException e) {
            throw new RuntimeException("Could not read file " + filename, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException f) {
                    throw new RuntimeException("Error on close of " + filename, f);
                }
            }
    
        }
    }
      
    
    public Object readInternalStorageObjectPrivate() {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            ObjectInputStream os = new ObjectInputStream(fis);
            // The stored object's class must be loadable here; otherwise the
            // ClassNotFoundException is wrapped as well.
            final Object res = os.readObject();
            os.close();
            return res;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Could not open file " + filename, e);
        } catch (IOException e) {
            throw new RuntimeException("Could not read file " + filename, e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class not found" + filename, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException f) {
                    throw new RuntimeException("Error on close of " + filename, f);
                }
            }
    
        }
    }
    
    public void deleteInternalStoragePrivate() {
        // Same files directory; the result of delete is ignored, so a missing file raises no
        // error.
        final File f = context.getFileStreamPath(filename);
        if (f != null)
            f.delete();
    }
}
