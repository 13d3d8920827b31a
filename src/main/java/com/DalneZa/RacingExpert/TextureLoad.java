/*
 * Turns image assets into OpenGL ES 2 texture names, reading from the app's assets or, when the
 * sdcard flag is set, from the expansion archive under an "assets/" prefix. Load is the entry
 * point: it builds the file name, remaps the global quality level, then calls the PNG loader
 * (bitmap decode and upload) or the PKM loader (ETC2 compressed upload). Both paths end in Filter,
 * which binds the texture and sets its filter and wrap parameters. Every GL call acts on the
 * current context, so these methods must run on the thread that owns it.
 */
package com.DalneZa.RacingExpert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class TextureLoad {

	/**
	 * Read only when the sdcard flag is true, and used directly, so it must be assigned before
	 * such a load.
	 */
	public static ZipResourceFile expansionFile=null;
	/**
	 * Global quality level, 0 to 5, that Load remaps per format before handing it to Filter.
	 */
	public static int quality=3;

	/**
	 * Generates the texture name before decoding, so a missing or undecodable file still returns a
	 * valid but empty name; only a failed name generation returns 0. The caller applies filtering.
	 */
	public static int loadTexturePNG(Context context,String nombre,boolean LoadSDCARD ) {
		int[] textureHandle = new int[1];
		GLES20.glGenTextures(1, textureHandle, 0);
		if (textureHandle[0] != 0){
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			
			Bitmap bitmap=null;
			try {
				if(!LoadSDCARD)
				{
					InputStream stream = context.getAssets().open(nombre);
					bitmap=BitmapFactory.decodeStream(stream);
					stream.close();
				}else{
					InputStream stream = expansionFile.getInputStream("assets/"+nombre);
					bitmap=BitmapFactory.decodeStream(stream);
					stream.close();
				}
			} catch (IOException e1) {
				// The error is only printed; bitmap stays null and the upload below is skipped.
				e1.printStackTrace();
			}
			
			// Bind to the texture in OpenGL
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// Load the bitmap into the bound texture; a file that could not be read or decoded
			// leaves the texture empty.
			if (bitmap != null) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
				// Recycle the bitmap, since its data has been loaded into OpenGL.
				bitmap.recycle();
			}
		}
		if (textureHandle[0] == 0) {
			Log.i("gagaso", "Carga Textura="
					+ nombre);
		}
		return textureHandle[0];
	}
	

	/**
	 * Any failure (open, parse, close, or a null parse result) returns -99897 instead of 0. The
	 * texture name is generated only after parsing succeeds, so a failure creates no GL object.
	 * Unlike the PNG path, filtering is applied here.
	 */
	public static int loadTexturePKM(Context context,String nombre,boolean LoadSDCARD, int filter ,int qualityLevel ) {
		int[] textures=new int[1];
		InputStream stream;
		if(!LoadSDCARD)
		{
			try {
				stream = context.getAssets().open(nombre);
			} catch (Exception e1) {
				Log.e("PKM error",nombre+"  "+e1.toString());
				textures[0]=-99897;
				return textures[0];
			}
		}else{
			try {
				stream = expansionFile.getInputStream("assets/"+nombre);
			} catch (Exception e1) {
				Log.e("PKM error",nombre+"  "+e1.toString());
				textures[0]=-99897;
				return textures[0];
			}
		}
		
		
		if (stream != null ) {
			ETC2Util.ETC2Texture tex;
			try {
				tex =ETC2Util.createTexture(stream);
			} catch (Exception e1) {
				Log.e("PKM error",nombre+"  "+e1.toString());
				// A close error is ignored so that the parse error is the one reported.
				try { stream.close(); } catch (IOException e2) { }
				textures[0]=-99897;
				return textures[0];
			}
			try {
				stream.close();
			} catch (Exception e1) {
				Log.e("PKM error",nombre+"  "+e1.toString());
				textures[0]=-99897;
				return textures[0];
			}
			
			if (tex != null) {
					GLES20.glGenTextures(1, textures, 0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
					// Uploads only level 0, passing the buffer's capacity as the byte size of the
					// compressed data.
					GLES20.glCompressedTexImage2D(GLES20.GL_TEXTURE_2D,
								0, tex.getCompressionFormat(),
								tex.getWidth(), tex.getHeight(), 0,
								tex.getData().capacity(), tex.getData());
					Filter(textures[0],filter,qualityLevel);
					return textures[0];
					
			} else {
				textures[0]=-99897;
				return textures[0];
			}
			
		} else {
			textures[0]=-99897;
			return textures[0];
		}
		
		
	}

	/**
	 * Binds tex and sets its parameters by filter code: 0 nearest, 5 linear, 6 linear with edge
	 * clamping, 1 to 4 a min/mag pair chosen by quality. Any other code only binds the texture.
	 */
	public static void Filter(int tex,int filter,int quality) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
				if (filter == 0) {
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
				}
				
				if (filter == 6) {
				    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);	
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				}
				
				if (filter == 5) {
				    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);	
				}
				
				if ((filter==1) || (filter==2) ||( filter==3) ||(filter==4)) {
					// For example, quality 5 gives nearest minification with linear magnification;
					// a quality outside 0 to 5 sets no filter at all.
					if (quality==0) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);	
					}
					if (quality==1) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);	
					}
					if (quality==2) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST_MIPMAP_NEAREST);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
					}
					
					if (quality==3) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_LINEAR_MIPMAP_NEAREST );
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					}
					if (quality==4) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_LINEAR_MIPMAP_LINEAR );
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					}
					if (quality==5) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_NEAREST  );
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					}
					// Among codes 1 to 4 only 1 and 2 change wrapping, 1 clamping and 2 mirroring;
					// 3 and 4 keep the current wrap mode.
					if (filter==1) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
					}
					if (filter==2) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_MIRRORED_REPEAT);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_MIRRORED_REPEAT);
					}					
				}		
	}



	
	/**
	 * Appends "." plus extension to the file name and returns -1 unless extension is "png" or "pkm". For
	 * example, the default quality 3 becomes 5, giving nearest minification and linear
	 * magnification; 0, 1 and 5 pass through unchanged.
	 */
	public static int Load(Context context,String file,int filter,String extension ) {
		// The flag comes from Main, while the archive read is this class's own expansionFile.
		boolean sdcard=Main.LoadSDCARD;
		int tex = -1;
		// Quality 2 maps to 1 and 4 to 0, so the mipmap modes 2 to 4 never reach Filter from this
		// method.
		int qualit = quality;
		if ("png".equals(extension)) {
			
			if (quality==2) {
				qualit=1;
			}
			
			if (quality==3) {
				qualit=5;
			}
			
			if (quality==4) {
				qualit=0;
			}
			
			tex = TextureLoad
					.loadTexturePNG(context, file + "."+extension, sdcard);
			// PNG filtering happens here, after upload; the PKM loader filters internally, so no
			// second call follows it.
			Filter(tex, filter, qualit);
		}
		
		if ("pkm".equals(extension)) {
			
			if (quality==2) {
				qualit=1;
			}
			
			if (quality==3) {
				qualit=5;
			}
			
			if (quality==4) {
				qualit=0;
			}
			
			
			// May return -99897 on failure, unlike the PNG path.
			tex = TextureLoad
					.loadTexturePKM(context, file + "."+extension,  sdcard, filter, qualit);
		}
		
		
		
		return tex;
	}

}
