/* Stand-in for TI PlayerServices (com.ti.eps.playerservices), the calculator-link device library, which no registry serves. */
package com.ti.eps.playerservices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PSModule
{
	/** @param devType - TI-83P, TI-89, TI-92P or V200; their AppVars all carry the usefile XML as it is */
	public IPlay getDeviceObject(String devType)
	{
		return new IPlay() {
			public long usefiletoXML(String appvarPath, StringBuffer destDir, StringBuffer message)
			{
				byte[] data;
				try {
					data = Files.readAllBytes(new File(appvarPath).toPath());
				} catch (IOException e) {
					message.append("Cannot read " + appvarPath + ": " + e);
					return ReturnCodes.FILE_NOT_READABLE;
				}
				// the AppVar's binary header and checksum may hold any byte, so look for the usefile's own markup
				String text = new String(data, StandardCharsets.ISO_8859_1);
				int start = text.indexOf("<?xml");
				if (start < 0)
					start = text.indexOf("<usefile");
				int end = start < 0 ? -1 : text.indexOf("</usefile>", start);
				if (end < 0) {
					message.append(appvarPath + " holds no usefile");
					return ReturnCodes.NO_USEFILE_XML;
				}
				end += "</usefile>".length();
				String name = new File(appvarPath).getName();
				name = name.substring(0, name.lastIndexOf('.')) + ".usf";
				try (OutputStream out = new FileOutputStream(new File(destDir.toString(), name))) {
					out.write(data, start, end - start);
				} catch (IOException e) {
					message.append("Cannot write " + name + ": " + e);
					return ReturnCodes.FILE_NOT_WRITABLE;
				}
				destDir.append(name);
				return 0;
			}
		};
	}
}
