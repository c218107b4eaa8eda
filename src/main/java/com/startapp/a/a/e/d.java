/*
 * Turns a token string into a bitset. The field a converts the token to bytes, and those bytes are
 * wrapped in a DataInput. A subclass's a(DataInput) then builds the bitset, and the page-filling
 * method here is available to it for that.
 */
package com.startapp.a.a.e;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public abstract class d {

	public final c a;

	public abstract com.startapp.a.a.a.c a(DataInput dataInput) throws IOException;

	public d() {
		this.a = new c();
	}

	public DataInput a(byte[] data) {
		DataInput dataInput = new DataInputStream(new ByteArrayInputStream(data));
		return dataInput;
	}

	/**
	 * Returns the bloom filter object or null if the token is null or cannot be read.
	 */
	public com.startapp.a.a.a.c a(String bloomToken) {
		com.startapp.a.a.a.c bitset = null;
		if (bloomToken == null) {
			return bitset;
		}
		try {
			byte[] data = a.a(bloomToken);
			if (data == null) {
				return bitset;
			}
			// Any exception from converting or reading is caught, so the caller gets null. Only a
			// message that contains HighPageCountException, which the bitset constructor throws
			// above 100 pages, is printed.
			bitset = a(a(data));
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().contains("HighPageCountException")) {
				System.err.println("HighPageCountException (PLM-2573) " + e.getMessage() + ", bad bloom token: " + bloomToken);
			}

		}
		return bitset;
	}

	public void a(DataInput in, com.startapp.a.a.a.c bitset, long longPerPage) throws IOException {
		for (int i = 0; i < bitset.c(); i++) {
			long[] page = bitset.a(i);
			// longPerPage counts down across all pages, not per page: a value of 5000 fills 4096
			// longs of page 0 and 904 of page 1, then stops.
			for (int j = 0; j < 4096 && longPerPage-- > 0; j++) {
				page[j] = in.readLong();
			}
		}
	}
}
