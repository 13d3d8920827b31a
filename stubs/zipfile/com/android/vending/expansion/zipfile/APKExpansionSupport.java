/*
 * Stand-in for the APK-expansion zip library (com.android.vending.expansion.zipfile), which no
 * package registry serves. Only the members that the game calls: it opens the main expansion
 * file of a given version from the app's OBB folder.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

	/** Opens main.<mainVersion>.<package>.obb (and patch.<patchVersion>… when there is one); null when there is none. */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
		File dir = ctx.getObbDir();
		String pkg = ctx.getPackageName();
		File main = new File(dir, "main." + mainVersion + "." + pkg + ".obb");
		if (dir == null || !main.isFile()) return null;
		ZipResourceFile zip = new ZipResourceFile(main);
		File patch = new File(dir, "patch." + patchVersion + "." + pkg + ".obb");
		if (patchVersion > 0 && patch.isFile()) zip.addPatchFile(patch);
		return zip;
	}
}
