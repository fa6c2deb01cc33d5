// Stand-in for the Itautec SCOPE TEF SDK class Buffer (not served by any registry): the bytes the SDK fills and their text.
package com.itautec.scope;

public class Buffer {

	public byte[] bArray;
	public String buffer;

	public Buffer() {
		this(1024);
	}

	public Buffer(int size) {
		bArray = new byte[size];
	}
}
