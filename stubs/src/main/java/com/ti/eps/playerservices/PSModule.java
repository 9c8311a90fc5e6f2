/* Stand-in for TI PlayerServices (com.ti.eps.playerservices), the calculator-link device library, which no registry serves. */
package com.ti.eps.playerservices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
				int start = 0;
				while (start < data.length && data[start] != '<')
					start++;
				int end = data.length - 1;
				while (end > start && data[end] != '>')
					end--;
				if (end <= start) {
					message.append(appvarPath + " holds no usefile");
					return ReturnCodes.NO_USEFILE_XML;
				}
				String name = new File(appvarPath).getName();
				name = name.substring(0, name.lastIndexOf('.')) + ".usf";
				try {
					OutputStream out = new FileOutputStream(new File(destDir.toString(), name));
					out.write(data, start, end + 1 - start);
					out.close();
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
