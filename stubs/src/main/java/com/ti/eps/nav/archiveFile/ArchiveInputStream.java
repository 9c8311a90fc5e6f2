/* Stand-in for TI Navigator archive paths (com.ti.eps.nav.archiveFile), which no registry serves: a path such as results.zip/anna.usf names an entry of a zip file. */
package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Reads the zip entry that a path such as results.zip/anna.usf names. */
public class ArchiveInputStream extends InputStream
{
	private ZipFile m_zip;
	private InputStream m_in;

	public ArchiveInputStream(File file) throws IOException
	{
		String[] where = ArchiveFileUtilities.locate(file);
		if (where == null)
			throw new FileNotFoundException(file + " is not inside an archive file");
		m_zip = new ZipFile(where[0]);
		ZipEntry entry = m_zip.getEntry(where[1]);
		if (entry == null) {
			m_zip.close();
			throw new FileNotFoundException(where[1] + " is not in " + where[0]);
		}
		m_in = m_zip.getInputStream(entry);
	}

	public int read() throws IOException
	{
		return m_in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		return m_in.read(b, off, len);
	}

	public void close() throws IOException
	{
		m_zip.close();
	}
}
