/*
 * Checks the g711 A-law codec by encoding samples from zero to both extremes and decoding them
 * back, and checks that Shorts2Bytes followed by Bytes2Shorts returns the samples unchanged.
 */
package com.meltazo.ip116;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.meltazo.ip116.module.g711;

import org.junit.Test;

public class G711Test {
	@Test
	public void alawBothWaysKeepsTheSignalWithinItsStep() {
		short[] pcm = { 0, 100, -100, 1000, -1000, 12000, -12000, 32767, -32768 };
		byte[] alaw = new byte[pcm.length];
		g711.linear2alaw(pcm, 0, alaw, pcm.length);
		assertEquals((byte) 0xD5, alaw[0]);
		assertEquals((byte) 0xAA, alaw[7]);
		short[] back = new short[pcm.length];
		g711.alaw2linear(alaw, back, pcm.length);
		for (int i = 0; i < pcm.length; i++)
			assertEquals(pcm[i], back[i], Math.max(16, Math.abs(pcm[i]) / 16));
		assertArrayEquals(pcm, g711.Bytes2Shorts(g711.Shorts2Bytes(pcm)));
	}
}
