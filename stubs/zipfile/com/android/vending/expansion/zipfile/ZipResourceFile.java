/*
 * Stand-in for the APK-expansion zip library (com.android.vending.expansion.zipfile), which no
 * package registry serves. Reads entries of an expansion zip through java.util.zip; entries of a
 * patch file take precedence over those of the main file.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

	private final ArrayList<ZipFile> zips = new ArrayList<ZipFile>();
	private final ArrayList<File> files = new ArrayList<File>();

	public ZipResourceFile(File zip) throws IOException {
		addPatchFile(zip);
	}

	void addPatchFile(File zip) throws IOException {
		zips.add(0, new ZipFile(zip));
		files.add(0, zip);
	}

	/** The entry's data, or null when no file holds it. */
	public InputStream getInputStream(String entry) throws IOException {
		for (ZipFile z : zips) {
			ZipEntry e = z.getEntry(entry);
			if (e != null) return z.getInputStream(e);
		}
		return null;
	}

	/** A descriptor on the zip at the entry's data; null for a missing or compressed entry. */
	public AssetFileDescriptor getAssetFileDescriptor(String entry) {
		try {
			for (int i = 0; i < zips.size(); i++) {
				ZipEntry e = zips.get(i).getEntry(entry);
				if (e == null) continue;
				if (e.getMethod() != ZipEntry.STORED) return null;
				long offset = dataOffset(files.get(i), zips.get(i), e);
				ParcelFileDescriptor pfd = ParcelFileDescriptor.open(files.get(i), ParcelFileDescriptor.MODE_READ_ONLY);
				return new AssetFileDescriptor(pfd, offset, e.getSize());
			}
		} catch (IOException ex) {
			return null;
		}
		return null;
	}

	/** Offset of an entry's data: its local header (found by scanning in file order) plus that header's length. */
	private static long dataOffset(File file, ZipFile zip, ZipEntry target) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			long pos = 0;
			while (true) {
				raf.seek(pos);
				if (Integer.reverseBytes(raf.readInt()) != 0x04034b50) throw new IOException("no local header");
				raf.seek(pos + 18);
				long csize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
				raf.seek(pos + 26);
				int nameLen = Short.reverseBytes(raf.readShort()) & 0xffff;
				int extraLen = Short.reverseBytes(raf.readShort()) & 0xffff;
				byte[] name = new byte[nameLen];
				raf.readFully(name);
				long data = pos + 30 + nameLen + extraLen;
				String n = new String(name, "UTF-8");
				ZipEntry e = zip.getEntry(n);
				if (n.equals(target.getName())) return data;
				pos = data + (e != null ? e.getCompressedSize() : csize);
			}
		} finally {
			raf.close();
		}
	}
}
