package com.talrotix.kjdashkl.activity;

public class NativeLoader$RawData {
	public byte[] data;
    public int length;
    final NativeLoader loader;

	public NativeLoader$RawData(NativeLoader nativeLoader) {
       loader = nativeLoader;
	}

}
