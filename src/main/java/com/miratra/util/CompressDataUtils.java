/*
 * Round-trips strings through GZIP, carrying the compressed bytes as text with one ISO-8859-1 char
 * per byte so all 256 byte values survive. The two methods must be used as a pair. Both return the
 * input unchanged when it is null, empty, or fails.
 */
package com.miratra.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressDataUtils {

	public static String compress(String str)
	{
		if ( (null == str) || (str.length() == 0))
		{
			return str;
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip;
			gzip = new GZIPOutputStream(out);
			// getBytes here and out.toString() in uncompress use the platform default charset, so
			// both sides need the same default to restore the text.
			gzip.write(str.getBytes());
			gzip.close();
			return out.toString("ISO-8859-1");
		}
		catch (Exception e)
		{
			return str;
		}

	}

	public static String uncompress(String str)
	{
		if ( (null == str) || (str.length() == 0))
		{
			return str;
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(str
					.getBytes("ISO-8859-1"));
			GZIPInputStream gUnzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			while ( (n = gUnzip.read(buffer)) >= 0)
			{
				out.write(buffer, 0, n);
			}
			return out.toString();
		}
		catch (Exception e)
		{
			return str;
		}
	}
}
