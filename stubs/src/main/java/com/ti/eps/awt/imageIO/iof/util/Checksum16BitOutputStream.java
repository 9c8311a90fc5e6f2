/*
 * Stand-in for TI's com.ti.eps.awt.imageIO.iof.util.Checksum16BitOutputStream,
 * which no registry serves: passes bytes on and keeps a running 16-bit
 * (Fletcher-16) checksum of them.
 */
package com.ti.eps.awt.imageIO.iof.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Checksum16BitOutputStream extends FilterOutputStream
{
	private int m_sum1 = 0;
	private int m_sum2 = 0;

	public Checksum16BitOutputStream(OutputStream out)
	{
		super(out);
	}

	public void write(int b) throws IOException
	{
		m_sum1 = (m_sum1 + (b & 0xff)) % 255;
		m_sum2 = (m_sum2 + m_sum1) % 255;
		out.write(b);
	}

	public short getChecksum()
	{
		return (short)((m_sum2 << 8) | m_sum1);
	}
}
