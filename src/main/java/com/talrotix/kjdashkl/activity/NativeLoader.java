/*
 * A NativeActivity that gives its native side helpers to check for and read packaged assets, find
 * the internal files path, read the language, and switch to VerifyActivity. Assets are read one
 * stream at a time: beginStream opens the asset, each readStream refills the same reusable RawData
 * buffer, and endStream closes it so another stream can begin. The RawData buffer is allocated on
 * the first successful beginStream and reused for every later stream.
 */
package com.talrotix.kjdashkl.activity;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DeviceInfoUtil;

public class NativeLoader extends NativeActivity {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    public static final int MAX_BUFFER = 100*1024;

    // -------------------------------------------------------------------------
    // Members
    // -------------------------------------------------------------------------

    private AssetManager          mAssets = null;
    /**
     * One buffer, shared by every stream for the life of the activity; each read overwrites the
     * previous contents.
     */
    private RawData               mBuffer = null;
    private InputStream           mStream = null;
 
    
    private static Context mContext;
	/**
	 * Public static field; the shown code never reads or writes it.
	 */
	public static String password;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, which starts the native code, so the asset helpers
        // already have a manager during that call.
        mAssets = getAssets();
        super.onCreate(savedInstanceState);
        mContext = this;
    }


    public String getInternalDataPath() {
        File path = getFilesDir();
        return path.getAbsolutePath();
    }


    /**
     * Returns true only if the asset opens; a missing asset raises IOException, which leaves the
     * result false, and the stream is closed in every case.
     */
    public boolean hasFile(String filename) {
        InputStream stream = null;

        boolean bSuccess = false;

        try {
            stream = mAssets.open(filename);
            if(null != stream) {
                bSuccess = true;
            }
        } catch (IOException e) {
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (Exception ex) {
                    stream = null;
                }
            }
        }

        return bSuccess;
    }


    /**
     * Uses available() on a fresh asset stream as the size, and returns 0 when the asset cannot be
     * opened, so a missing asset and an empty one look the same.
     */
    public int getFileSize(String path) {
        InputStream stream = null;
        int size = 0;

        try {
            stream = mAssets.open(path);
            size = stream.available();
        } catch (IOException e) {
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (Exception ex) {
                    stream = null;
                }
            }
        }

        return size;
    }


    public void beginStream(String path) {
        try {
        	
            if (mStream != null) {
                // A second beginStream without endStream is rejected; sneakyThrow rethrows this
                // checked exception unwrapped.
                throw new Exception("beginStream called while another stream is still open");
            }

          
            try {
                mStream = mAssets.open(path);
                if(null != mStream) {
                    if (mBuffer == null) {
                        mBuffer = new RawData(this);
                        mBuffer.data = new byte[MAX_BUFFER];
                    }
                }
            } catch (IOException e) {
            }
        } catch(Exception e) {
            throw NativeLoader.<RuntimeException>sneakyThrow(e);
        }
    }


    public void endStream() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
            }
            mStream = null;
        }
    }


    /**
     * Reads at most min(available, MAX_BUFFER) bytes; for example, 250000 bytes available gives a
     * read of 102400, and length becomes -1 at end of stream.
     */
    public RawData readStream() {
        if (null == mStream) {
            return null;
        }

        try {
            int available = mStream.available();
            int readSize  = available > MAX_BUFFER ? MAX_BUFFER : available;
            mBuffer.length = mStream.read(mBuffer.data, 0, readSize);
        } catch (IOException e) {
        }
        
        // Returns the same RawData each call, so callers must consume data[0..length) before
        // reading again.
        return mBuffer;
    }
    
    
    public String getLanguage(){
    	return DeviceInfoUtil.getLanguage();
    }
    
    public void switchVerify() {
    	NativeLoader.this.finish();
    	// Uses the static context saved in onCreate, after this activity has already been asked to
    	// finish.
    	Intent i = new Intent(mContext, VerifyActivity.class);
        startActivity(i);  
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Rethrows a checked exception without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * length holds the byte count from the last read into data, or -1 at end of stream.
     */
    public static class RawData {
        public byte[] data;
        public int length;
        final NativeLoader loader;

        public RawData(NativeLoader nativeLoader) {
            loader = nativeLoader;
        }
    }
}
