/*
 * Stores a bitset in pages of up to 4096 long words, each word holding 64 bits. The constructor
 * works out the page count and page sizes from a bit count. a(long) sets one bit by finding its
 * page and its word in that page. a(int) exposes the page arrays so a reader can fill them
 * directly, with c() giving the page count and b() the word count.
 */
package com.startapp.a.a.a;

import java.io.Serializable;

public class c implements Serializable {

	public final long[][] d;

	public int e;

	public final int f;

	// Words are kept in pages of 4096 longs; more than 100 pages is rejected
	public c(long numBits) {
		e = d(numBits);
		// For example, 5000 bits need d(5000) = (4999>>>6)+1 = 79 words, so pageSize is 79 and
		// there is one page; 262144 bits need exactly 4096 words, one full page.
		int pageSize = e % 4096;
		int pageCount = e / 4096 + (pageSize == 0 ? 0 : 1);

		if (pageCount > 100) {
			throw new RuntimeException("HighPageCountException pageCount = " + pageCount);
		}
		this.f = pageCount;

		this.d = new long[pageCount][];
		for (int i = 0; i < e / 4096; i++) {
			this.d[i] = new long[4096];
		}
		if (pageSize != 0) {
			this.d[this.d.length - 1] = new long[pageSize];
		}
	}

	private int b(long bitIndex) {
		int wordIndex = (int) (bitIndex >> 6);
		// An index past the known words goes through the capacity check c, and then e is raised to
		// cover it; the page arrays themselves stay as allocated.
		if (wordIndex >= this.e) {
			c(bitIndex + 1L);
			this.e = (wordIndex + 1);
		}
		return wordIndex;

	}

	private int d(long n) {
		// Rounds bits up to whole words: n = 64 gives 1 word, n = 65 gives 2.
		return (int) ((n - 1L >>> 6) + 1L);
	}

	private void c(long n) {
		b(d(n));
	}

	private void b(int requiredCapacity) {
		assert requiredCapacity <= this.e : "Growing of paged bitset is not supported";
	}

	public long a() {
		return (long) e << 6; // e * Long.SIZE
	}

	public void a(long bitIndex) {
		int wordIndex = b(bitIndex);
		// The word index splits into page and offset; word 5000 is page 1, offset 904.
		long[] page = this.d[wordIndex / 4096];
		wordIndex = wordIndex % 4096;
		int bitIndexInt = (int) bitIndex;
		// Only the low 6 bits of the index choose the bit inside the word, so bit 70 is bit 6 of
		// word 1.
		page[wordIndex] |= (1L << (bitIndexInt & 0x3f));
	}

	public long[] a(int index) {
		return this.d[index];
	}

	public int c() {
		return f;
	}

	public int b() {
		return e;
	}

}
