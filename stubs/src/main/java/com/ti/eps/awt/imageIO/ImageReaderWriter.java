/*
 * Stand-in for TI's com.ti.eps.awt.imageIO.ImageReaderWriter, which no registry
 * serves: encodes and decodes images through javax.imageio. The format is a
 * name ("PNG") or a MIME type ("image/png", "image/jpeg"). Into an
 * ObjectOutputStream the encoded image goes with its length first, so that
 * read(ObjectInputStream) takes exactly that image and no more.
 */
package com.ti.eps.awt.imageIO;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageReaderWriter
{
	public static Image read(File file) throws IOException
	{
		return ImageIO.read(file);
	}

	public static Image read(InputStream in) throws IOException
	{
		if (in instanceof ObjectInputStream) {
			byte[] data = new byte[((ObjectInputStream)in).readInt()];
			((ObjectInputStream)in).readFully(data);
			in = new ByteArrayInputStream(data);
		}
		return ImageIO.read(in);
	}

	public static boolean write(Image image, String format, File file) throws IOException
	{
		OutputStream out = new FileOutputStream(file);
		try {
			return write(image, format, out);
		} finally {
			out.close();
		}
	}

	public static boolean write(Image image, String format, OutputStream out) throws IOException
	{
		String name = format.toLowerCase();
		name = name.substring(name.indexOf('/') + 1);
		boolean jpeg = name.equals("jpeg") || name.equals("jpg");
		BufferedImage buffered;
		if (image instanceof BufferedImage && !jpeg)
			buffered = (BufferedImage)image;
		else {
			buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
				jpeg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = buffered.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		if (!(out instanceof ObjectOutputStream))
			return ImageIO.write(buffered, name, out);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		boolean written = ImageIO.write(buffered, name, bytes);
		((ObjectOutputStream)out).writeInt(bytes.size());
		bytes.writeTo(out);
		return written;
	}
}
