/*
 * Loads mesh data from binary asset files into OpenGL ES 2.0 buffer objects and draws it. There
 * are two layouts. LoadIndex reads an interleaved vertex file plus a file of 16-bit indices, and
 * DrawIndex renders them. load and loaduvInvert read a little-endian file of per-sub-mesh triangle
 * counts and texture slots, followed by separate position, normal and UV arrays; the Draw variants
 * render these as consecutive triangle ranges. The public tex and type arrays, which this class
 * only reads, map each sub-mesh's slot to a GL texture name and a blend type. Every method issues
 * GLES20 calls, so a GL context must be current, and a loader must run before any draw that reads
 * nObj, nTri or nTex.
 */
package com.DalneZa.RacingExpert;

import android.opengl.GLES20;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Each instance owns one set of buffer names and holds one model at a time; calling a loader again
 * overwrites the counts and replaces the buffer contents through glBufferData.
 */
public class models {

	int maxnum[];
	max trozos[][];
	int teX;
	int numOBJTOS;
	
	/**
	 * Count read from a file header: the number of 16-bit indices after LoadIndex, or the number
	 * of vertices after load and loaduvInvert.
	 */
	int nCanti;
	/**
	 * Buffer names created in the constructor. The per-attribute loaders put positions in 0,
	 * texture coordinates in 1 and normals in 2; LoadIndex instead puts interleaved vertices in 0
	 * and indices in 1.
	 */
	final int buffers[] = new int[4]; 
	
	/**
	 * GL texture names by slot. Draw(), Draw2, Draw3, Draw4 and DrawMDL5tex skip a sub-mesh whose
	 * slot holds a negative value.
	 */
	public int tex[];
	/**
	 * Per-slot value read only by Draw3, where 4 turns blending on for the sub-meshes that use
	 * that slot.
	 */
	public int type[];
	public int tipo;
	/**
	 * Sub-mesh count after load or loaduvInvert; after LoadIndex it holds the interleaved vertex
	 * count instead.
	 */
	private int nObj;
	/**
	 * Triangles per sub-mesh in file order; sub-mesh i starts where the 3*nTri vertices of all
	 * earlier sub-meshes end.
	 */
	private int nTri[];
	/**
	 * Texture slot per sub-mesh, used as an index into tex and type; Draw() and DrawMDL5tex treat
	 * a negative value as no texture and skip that sub-mesh.
	 */
	int nTex[];

	/**
	 * Reserves four buffer names and sizes the slot tables to Ntex. New slots hold 0, not a
	 * negative value, so a slot nobody fills binds texture 0 instead of being skipped.
	 */
	public models(int Ntex) {
		
		GLES20.glGenBuffers(4, buffers, 0);
		tex = new int[Ntex];
		type = new int[Ntex];
		tipo = 0;
	}
	
	
	
	/**
	 * Loads nombre.idx2 into buffers[0] and nombre.idx into buffers[1]. The .idx2 file holds a
	 * 4-byte big-endian vertex count, then 32-byte vertices; DrawIndex's offsets show that each
	 * has 3 position, 3 normal and 2 UV floats. The vertex bytes are copied without reordering, so
	 * they must already be in device byte order. Any exception ends the process via
	 * System.exit(0), including a body longer than the header allows, which makes put overflow.
	 */
	public void LoadIndex(String nombre) {
		InputStream is;
		int buferZise=1024;
		
	byte buffer[]=new byte[4]; 
	try{
	
		// The source follows Main.LoadSDCARD: either the class loader's bundled assets or the
		// expansion file.
		if(!Main.LoadSDCARD) is = this.getClass().getClassLoader().getResourceAsStream("assets/"+nombre+".idx2");
	     else is = Main.expansionFile.getInputStream("assets/"+nombre+".idx2");

	     
	     is.read(buffer, 0, 4); 
	    
	    // ByteBuffer.wrap is big-endian, so this header is read most-significant byte first,
	    // unlike the byte-swapped headers in load.
	    ByteBuffer lele = ByteBuffer.wrap(buffer); 
	   
	    nObj = lele.getInt();
	    // 32 bytes per vertex: 8 floats of 4 bytes each.
	    ByteBuffer Vertex = ByteBuffer.allocateDirect(nObj*32); //8 floats nobj
	    
	    byte bmp[]=new byte[buferZise];
	    int tonti;
	    
	
	    
	    // Copies the rest of the stream in chunks of up to 1024 bytes until read returns -1; each
	    // put advances the buffer position.
	    if(is!=null)
	    { do { tonti=is.read(bmp,0,buferZise); if(tonti!=-1) Vertex.put(bmp, 0, tonti); } while(tonti!=-1); 
	    is.close();} else { System.out.println("ERROR NO CARGO:"+nombre); System.exit(0); } 
	    
	   	
	    // Rewinds so that glBufferData reads from the first byte rather than from where copying
	    // stopped.
	    Vertex.position(0); 
	    
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); 
	    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, nObj*32,
                  Vertex, GLES20.GL_STATIC_DRAW);
	    
	    
	    if(!Main.LoadSDCARD) is = this.getClass().getClassLoader().getResourceAsStream("assets/"+nombre+".idx");
	     else is = Main.expansionFile.getInputStream("assets/"+nombre+".idx");

	    
	    
	    is.read(buffer, 0, 4);
	    nCanti=ByteBuffer.wrap(buffer).getInt();
	    

	    
	    // Two bytes per index, matching the GL_UNSIGNED_SHORT type that DrawIndex draws with.
	    ByteBuffer Vertex2 = ByteBuffer.allocateDirect(nCanti*2); // 2 bytes per index
	    
	  
	     
	    if(is!=null)
	    { do { tonti=is.read(bmp,0,buferZise); if(tonti!=-1) Vertex2.put(bmp, 0, tonti); } while(tonti!=-1); 
	    is.close();} else { System.out.println("ERROR NO CARGO:"+nombre);  System.exit(0); }
	    
	    Vertex2.position(0); 
	    
	    // The indices are uploaded through GL_ARRAY_BUFFER; DrawIndex later binds the same buffer
	    // as GL_ELEMENT_ARRAY_BUFFER.
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); 
	    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, nCanti*2,
                  Vertex2, GLES20.GL_STATIC_DRAW);
	     
		System.out.println("Load Model Index:"+nombre); 
	    
	    // Leaves no array buffer bound, so later pointer setups or uploads cannot land on
	    // buffers[1].
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0); 
	}
	    catch(Exception e){ System.out.println("ERROR NO CARGO:"+nombre); System.exit(0); } 		
		}
	
	/**
	 * Draws the whole LoadIndex model with one texture. The three pointer calls share the 32-byte
	 * stride and pick the position at byte 0, the normal at 12 and the UV at 24 of each vertex.
	 * teX is a slot into tex and shadows the field of the same name.
	 */
	public void DrawIndex(int teX) {
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[teX]);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); // interleaved vertex, normal, uv
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 32, 24);
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 32, 0);
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 32, 12);
		
		// The element buffer must be bound before glDrawElements, whose final 0 is then a byte
		// offset into that buffer.
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[1]);		
		Util2.predraw();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, nCanti, GLES20.GL_UNSIGNED_SHORT, 0);

	}
	
	
	/**
	 * Draws only the sub-meshes whose texture slot equals texTur and logs each one; skipped
	 * sub-meshes still advance the offset. Example: nTri {10,4}, nTex {1,2} and texTur 2 draw 12
	 * vertices starting at vertex 30.
	 */
	public void DrawMDL5tex(int texTur) {
		int ante=0;
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		// Attributes come from three separate, tightly packed buffers (stride 0), so vertex i is
		// the i-th entry of each.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
		
		for(int i=0;i<nObj;i++)
			{
			
			if(nTex[i]>=0 && nTex[i]==texTur) if(tex[nTex[i]]>=0)
			{
				Log.e("ssd", "  sa: "+nTex[i]);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[nTex[i]]);
			
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,(ante),nTri[i]*3);
			}
				// Running start vertex: each sub-mesh occupies 3*nTri[i] consecutive vertices
				// whether it was drawn or not.
				ante+=(nTri[i]*3);
			} 
			}
	
	
	/**
	 * Reads the same little-endian layout as load(String) but stores each V coordinate as 1-v,
	 * flipping textures vertically. The layout is: sub-mesh count, that many triangle counts, that
	 * many texture slots, vertex count, then the position, normal and UV blocks. An exception is
	 * printed and the method returns, keeping whatever was already uploaded.
	 */
	public void loaduvInvert(String nombre) {
		try {
			InputStream is;
			int buferZise=1024;
			int tonti;
			
			
			if(!Main.LoadSDCARD) is = this.getClass().getClassLoader().getResourceAsStream("assets/"+nombre);
		     else is = Main.expansionFile.getInputStream("assets/"+nombre);
			
		     byte buffer[]=new byte[12]; 
		     byte inverter[]=new byte[4]; 
		     
			if (is != null) {

				
				// The bytes are reversed into inverter so the big-endian wrap yields the file's
				// little-endian int; for example, bytes 03 00 00 00 read as 3.
				is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
				
			    ByteBuffer lele = ByteBuffer.wrap(inverter); // big-endian by default
			   
			    nObj=lele.getInt();
			    nTri=new int[nObj];
			    nTex=new int[nObj];
			    
			    for(int idx=0;idx<nObj;idx++){
			    	is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
				    inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTri[idx]=lele.getInt();
			     
			    } 
			    
			    for(int idx=0;idx<nObj;idx++){
			    	is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
				    inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTex[idx]=lele.getInt();
			     
			    }
			    
			   is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
			    
			    
			    nCanti=ByteBuffer.wrap(inverter).getInt();
			   
				// The scratch arrays are sized for three floats per vertex and reused for all
				// three blocks.
				float floatbuffer[]=new float[nCanti*3];	             	
		    	byte bbb[]=new byte[nCanti*3*4];
		    	int chucho=0;
		    	int momo=buferZise; 
		    	int tmp=nCanti*3*4;
		    	// Each chunk is at most 1024 bytes and never more than remains; for example, 100
		    	// vertices give 1200 bytes, read as 1024 and then 176.
		    	if(tmp<buferZise) momo=tmp;
		    	
		    	
		    	
				    // Keeps reading until the block is full or the stream ends, because one read
				    // may return fewer bytes than requested.
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	// Reverses each 4-byte group before getFloat, the float counterpart of the header
		    	// swap.
		    	for(int y=0;y<nCanti*3;y++){
		    		
		    				
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
							
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
						  																						
		    	
		    	}
		    	
		    	// Copied into a native-order direct buffer because GL takes the bytes as they lie
		    	// in memory.
		    	FloatBuffer Vertex = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			      Vertex.put(floatbuffer); 
			    Vertex.position(0); 
			
			   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); 
			   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
	                  Vertex, GLES20.GL_STATIC_DRAW);
			    
			    
				    // Second block: normals, with the same size and byte order as the positions.
				    chucho=0;
			    	momo=buferZise; 
			    	tmp=nCanti*3*4;
			    	if(tmp<buferZise) momo=tmp;
			    	
						    do { tonti=is.read(bbb,chucho,momo);
							    chucho+=tonti;
							    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
									
							    
						    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
						  
				    	for(int y=0;y<nCanti*3;y++){
				    							    		
				    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
								    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
									
								    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
								  																						
				    	
				    	}
				    	
				    	FloatBuffer Normals = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
					      Normals.put(floatbuffer); 
					      Normals.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); 
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
			                  Normals, GLES20.GL_STATIC_DRAW);
			    
			    
			    // The third block is read at the same 12 bytes per vertex, but only its first
			    // nCanti*2 floats are converted below.
			    chucho=0;
		    	momo=buferZise;
		    	tmp=nCanti*3*4;
		    	if(tmp<buferZise) momo=tmp;
		    	
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	// Takes the floats in pairs: u unchanged and v replaced with 1-v; for example, a
		    	// stored v of 0.25 becomes 0.75.
		    	for(int y=0;y<nCanti*2;y+=2){
		    		
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; //u float
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
						   
						   
						    inverter[0] = bbb[((y+1)*4)+3];  inverter[1] = bbb[((y+1)*4)+2]; //v float, flipped
						    inverter[2] = bbb[((y+1)*4)+1];  inverter[3] = bbb[((y+1)*4)];
						    floatbuffer[y+1]=1-ByteBuffer.wrap(inverter).getFloat();
						   
		    	
		    	}
		    	
		    	
		    	FloatBuffer TextureCoordinates = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
				      TextureCoordinates.put(floatbuffer); 
				      TextureCoordinates.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); 
					   // Only 8 bytes per vertex, the two UV floats, are uploaded from the larger
					   // buffer.
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*2*4,
			                  TextureCoordinates, GLES20.GL_STATIC_DRAW);
						   
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
					   
					  
					   
			   is.close();			   
			}		
			else {     Log.e("model", "cargomal"+ nombre);   }
		}
		catch (Exception e) {
			System.out.println("Exception loading map file : " + e);
			e.printStackTrace();
		}
		
		}
	
	
	/**
	 * Parses the same little-endian layout as load(String) but opens nombre without the assets/
	 * prefix. It multiplies every position component by scale, keeps normals and UVs as stored,
	 * and only logs when the stream is missing.
	 */
	public void load(String nombre,float scale) {
		try {
			InputStream is;
			int buferZise=1024;
			int tonti;
			
			
			if(!Main.LoadSDCARD) is = this.getClass().getClassLoader().getResourceAsStream(nombre);
		     else is = Main.expansionFile.getInputStream(nombre);
			
		     byte buffer[]=new byte[12]; 
		     byte inverter[]=new byte[4]; 
		     
			if (is != null) {
				
				
				
				
				is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
				
			    ByteBuffer lele = ByteBuffer.wrap(inverter); // big-endian by default
			   
			    nObj=lele.getInt();
			    nTri=new int[nObj];
			    nTex=new int[nObj];
			    
			    for(int idx=0;idx<nObj;idx++){
			    	// Collects the 4 bytes one read at a time until jj reaches 4.
			    	int jj=0; do { jj+=is.read(buffer, jj, 1);} while(jj<4);  
			    	inverter[3] = buffer[0];  inverter[2] = buffer[1];
				    inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTri[idx]=lele.getInt();
			     
			    } 
			    
			    for(int idx=0;idx<nObj;idx++){
			    	int jj=0; do { jj+=is.read(buffer, jj, 1);} while(jj<4);  
				    inverter[3] = buffer[0];  inverter[2] = buffer[1];
					 inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTex[idx]=lele.getInt();
			     
			    }
			    
			   is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
			    
			    
			    nCanti=ByteBuffer.wrap(inverter).getInt();
			   
				float floatbuffer[]=new float[nCanti*3];	             	
		    	byte bbb[]=new byte[nCanti*3*4];
		    	int chucho=0;
		    	int momo=buferZise; 
		    	int tmp=nCanti*3*4;
		    	if(tmp<buferZise) momo=tmp;
		    	
		    	
		    	
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	for(int y=0;y<nCanti*3;y++){
		    		
		    				
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
							
						    // Scaling applies to positions only; for example, scale 0.5 turns a
						    // stored x of 4.0 into 2.0.
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat()*scale;
						  																						
		    	
		    	}
		    	
		    	
		    	FloatBuffer Vertex = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			      Vertex.put(floatbuffer); 
			      Vertex.position(0); 
			
			   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); 
			   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
	                  Vertex, GLES20.GL_STATIC_DRAW);
			    
			    
				    chucho=0;
			    	momo=buferZise; 
			    	tmp=nCanti*3*4;
			    	if(tmp<buferZise) momo=tmp;
			    	
						    do { tonti=is.read(bbb,chucho,momo);
							    chucho+=tonti;
							    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
									
							    
						    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
						  
				    	for(int y=0;y<nCanti*3;y++){
				    							    		
				    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
								    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
									
								    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
								  																						
				    	
				    	}
				    	
				    	FloatBuffer Normals = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
					      Normals.put(floatbuffer); 
					      Normals.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); 
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
			                  Normals, GLES20.GL_STATIC_DRAW);
			    
			    
			    chucho=0;
		    	momo=buferZise;
		    	tmp=nCanti*3*4;
		    	if(tmp<buferZise) momo=tmp;
		    	
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	// Unlike loaduvInvert, the UVs are copied without a flip.
		    	for(int y=0;y<nCanti*2;y++){
		    		
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2];
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
						   
		    	
		    	}
		    	
		    	
		    	FloatBuffer TextureCoordinates = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
				      TextureCoordinates.put(floatbuffer); 
				      TextureCoordinates.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); 
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*2*4,
			                  TextureCoordinates, GLES20.GL_STATIC_DRAW);
						   
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
					   
					  
					   
			   is.close();			   
			}		
			else {     Log.e("model", "cargomal"+ nombre);   }
		}
		catch (Exception e) {
			System.out.println("Exception loading map file : " + e);
			e.printStackTrace();
		}
		
		}
	
	/**
	 * Reads assets/nombre in the same layout as loaduvInvert, with no UV flip and no scaling. A
	 * missing stream ends the process via System.exit(1), while an exception during parsing is
	 * only printed.
	 */
	public void load(String nombre) {
		try {
			InputStream is;
			int buferZise=1024;
			int tonti;
			
			
			if(!Main.LoadSDCARD) is = this.getClass().getClassLoader().getResourceAsStream("assets/"+nombre);
		     else is = Main.expansionFile.getInputStream("assets/"+nombre);
			
		     byte buffer[]=new byte[12]; 
		     byte inverter[]=new byte[4]; 
		     
			if (is != null) {
				
				
				
				
				is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
				
			    ByteBuffer lele = ByteBuffer.wrap(inverter); // big-endian by default
			   
			    nObj=lele.getInt();
			    nTri=new int[nObj];
			    nTex=new int[nObj];
			    
			    for(int idx=0;idx<nObj;idx++){
			    	is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
				    inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTri[idx]=lele.getInt();
			     
			    } 
			    
			    for(int idx=0;idx<nObj;idx++){
			    	is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
				    inverter[1] = buffer[2];  inverter[0] = buffer[3];
					 lele = ByteBuffer.wrap(inverter);
				    nTex[idx]=lele.getInt();
			     
			    }
			    
			   is.read(buffer, 0, 4); inverter[3] = buffer[0];  inverter[2] = buffer[1];
			    inverter[1] = buffer[2];  inverter[0] = buffer[3];
			    
			    
			    nCanti=ByteBuffer.wrap(inverter).getInt();
			   
				float floatbuffer[]=new float[nCanti*3];	             	
		    	byte bbb[]=new byte[nCanti*3*4];
		    	int chucho=0;
		    	int momo=buferZise; 
		    	int tmp=nCanti*3*4;
		    	if(tmp<buferZise) momo=tmp;
		    	
		    	
		    	
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	for(int y=0;y<nCanti*3;y++){
		    		
		    				
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
							
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
						  																						
		    	
		    	}
		    	
		    	FloatBuffer Vertex = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			      Vertex.put(floatbuffer); 
			      Vertex.position(0); 
			
			   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); 
			   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
	                  Vertex, GLES20.GL_STATIC_DRAW);
			    
			    
				    chucho=0;
			    	momo=buferZise; 
			    	tmp=nCanti*3*4;
			    	if(tmp<buferZise) momo=tmp;
			    	
						    do { tonti=is.read(bbb,chucho,momo);
							    chucho+=tonti;
							    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
									
							    
						    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
						  
				    	for(int y=0;y<nCanti*3;y++){
				    							    		
				    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2]; 
								    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
									
								    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
								  																						
				    	
				    	}
				    	
				    	FloatBuffer Normals = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
					      Normals.put(floatbuffer); 
					      Normals.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); 
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*3*4,
			                  Normals, GLES20.GL_STATIC_DRAW);
			    
			    
			    chucho=0;
		    	momo=buferZise;
		    	tmp=nCanti*3*4;
		    	if(tmp<buferZise) momo=tmp;
		    	
				    do { tonti=is.read(bbb,chucho,momo);
					    chucho+=tonti;
					    tmp=(nCanti*3*4)-chucho;   	 if(tmp<buferZise) momo=tmp;
							
					    
				    } while((chucho!=(nCanti*3*4)) && tonti!=-1);	
				  
		    	for(int y=0;y<nCanti*2;y++){
		    		
		    				inverter[0] = bbb[(y*4)+3];  inverter[1] = bbb[(y*4)+2];
						    inverter[2] = bbb[(y*4)+1];  inverter[3] = bbb[(y*4)];
						    floatbuffer[y]=ByteBuffer.wrap(inverter).getFloat();
						  	
		    	
		    	}
		    	
		    	
		    	FloatBuffer TextureCoordinates = ByteBuffer.allocateDirect(nCanti*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
				      TextureCoordinates.put(floatbuffer); 
				      TextureCoordinates.position(0); 
					
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); 
					   GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,nCanti*2*4,
			                  TextureCoordinates, GLES20.GL_STATIC_DRAW);
						   
					   GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
					   
					  
					   
			   is.close();			   
			}		
			else {     Log.e("model", "cargomal"+ nombre); System.exit(1);  }
		}
		catch (Exception e) {
			System.out.println("Exception loading map file : " + e);
			e.printStackTrace();
		}
		
		}

	
	/**
	 * Draws every sub-mesh in file order with its own texture, skipping any whose slot or tex
	 * entry is negative; it expects one of the per-attribute loaders to have run.
	 */
	public void Draw() {
		int ante=0;
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
		
		for(int i=0;i<nObj;i++)
			{
			
			if(nTex[i]>=0 ) if(tex[nTex[i]]>=0)
			{
							
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[nTex[i]]);
			
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,(ante),nTri[i]*3);
			}
				ante+=(nTri[i]*3);
			} 
			}
	
	public void DrawMultitex(int texti) {
		
		
		}
	
	public void DrawTripleTex(models jeje,int texus) {
		
		
		}
	
	/**
	 * Draws all sub-meshes with tex[texNum], ignoring nTex and the negative-value checks that
	 * Draw() makes.
	 */
	public void Draw(int texNum) {

		int ante = 0;

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv
		Util2.glTexCoordPointerr1(2, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); // VERTEX
		Util2.glVertexPointerr(3, GLES20.GL_FLOAT, 0, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);

		for (int i = 0; i < nObj; i++) {

				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[texNum]);

				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES, (ante),
						nTri[i] * 3);
			ante += (nTri[i] * 3);
		}

	}
	
	/**
	 * Like Draw(), but calls GLES20.glDrawArrays directly instead of Util2.glDrawArrayss2, and has
	 * no nTex>=0 guard, so every nTex entry must be a valid slot.
	 */
	public void Draw2() {
		int ante=0;
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
		
		for(int i=0;i<nObj;i++)
			{
			
			if(tex[nTex[i]]>=0)
			{
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[nTex[i]]);
			
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES,(ante),nTri[i]*3);
			}
				ante+=(nTri[i]*3);
			} 
		
			} 
	
	/**
	 * Draws every sub-mesh, enabling blending just around those whose slot type is 4, so blending
	 * is off between them.
	 */
	public void Draw3() {
		int ante=0;
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
		
		// Adds the source colour unscaled and weights the destination by 1 minus source alpha, the
		// premultiplied-alpha form; this setting stays in effect after return.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		for(int i=0;i<nObj;i++)
			{
				
				if(type[nTex[i]]==4) GLES20.glEnable(GLES20.GL_BLEND);
			
				if(tex[nTex[i]]>=0)
			{
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[nTex[i]]);
			
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES,(ante),nTri[i]*3);
			}
				if(type[nTex[i]]==4) GLES20.glDisable(GLES20.GL_BLEND);
				
				ante+=(nTri[i]*3);
			} 
					} 
	
	
	/**
	 * Draws only sub-mesh meshNum but walks the earlier ones to find its start; for example, nTri
	 * {5,7,2} with meshNum 2 draws 6 vertices from vertex 36. An index outside 0..nObj-1 draws
	 * nothing.
	 */
	public void Draw4(int meshNum) {
		int ante=0;
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
		Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
		Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
		Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
		
		for(int i=0;i<nObj;i++)
			{
			
			if(i==meshNum)  if(tex[nTex[i]] >= 0)
			{
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[nTex[i]]);
			
				Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,(ante),nTri[i]*3);
			}
				ante+=(nTri[i]*3);
			} 
		
			} 
			
	
	/**
	 * Binds tex[r] and draws the first sub-mesh from vertex 0 without setting any attribute
	 * pointers, so it relies on those left by an earlier draw.
	 */
	public void DrawCarIA(int r)
	{
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[r]);
		
		
		Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);	
		
		}
	
/**
 * Draws the first sub-mesh with three texture units. Unit 0 holds this model's tex[lelo] and its
 * own attributes; units 1 and 2 take slot 0 of jojo and jeje together with their UV buffers. All
 * three UV arrays are indexed by the same vertices, so jojo and jeje need at least nTri[0]*3 UV
 * entries each.
 */
public void DrawCarReflexShadowP1(models jojo,models jeje,float scale,int lelo,float x,float z)
{
		
		int ante;
		
		ante=0;
			
		Util2.SetAngleP1(scale,x,z);
		Util2.SetAngle2(scale);
			
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[lelo]);
		
		
		//VERTEX Y UV DEL VER
		
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
				Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
				
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
				Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
				
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]); // normal
				Util2.glNormalPointerr(GLES20.GL_FLOAT, 0, 0);
				
		
				
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  jojo.tex[0]);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, jojo.buffers[1]); // uv	
			Util2.glTexCoordPointer2(2,GLES20.GL_FLOAT, 0, 0);
			Util2.glUniform1ii(1);
			
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  jeje.tex[0]);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, jeje.buffers[1]); // uv	
			Util2.glTexCoordPointer3(2,GLES20.GL_FLOAT, 0, 0);
			Util2.glUniform1ii(2);
			
		Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,(ante),nTri[0]*3);
			
		// Makes unit 0 active again so later glBindTexture calls in other draws land on the main
		// texture.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			
}

/**
 * Sets the texture and the Util2 transforms, then draws the first sub-mesh with whatever
 * attributes and texture units an earlier call left bound.
 */
public void DrawCarReflexShadowP1ia(models jojo,models jeje,float scale,int lelo,float x,float z)
{
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex[lelo]);
		
		Util2.SetAngleP1(scale,x,z);
		Util2.SetAngle2(scale);
					
		Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);	
			
}


/**
 * Draws the first sub-mesh twice, placed by a chain of transforms in which each call builds on the
 * previous ones; RotateX is the spin about X.
 */
public void DrawRuedas(float RotateX)
{
	
    Util2.glTranslateff(1.6f , 0.75f, 2.676f);
    
    Util2.glRotateff(180, 0, 1, 0);
    Util2.glRotateff(RotateX, 1, 0, 0);
    Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);

    // The spin is undone before the move so the (-0.1, 0, 5.44) step is not tilted by the spin
    // angle, then reapplied for the second copy.
    Util2.glRotateff(-RotateX, 1, 0, 0);
    Util2.glTranslateff(-0.1f , 0, 5.44f);
    Util2.glRotateff(RotateX, 1, 0, 0);

    Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);
}

/**
 * The opening -RotateX cancels the spin that DrawRuedas leaves applied, when this runs right after
 * it with the same angle. After this 180° turn about Y, the X axis points opposite to DrawRuedas's
 * frame, so the negated spins turn these copies the same way in world space.
 */
public void DrawRuedas2(float RotateX)
{
    Util2.glRotateff(-RotateX, 1, 0, 0);

    Util2.glRotateff(180, 0, 1, 0);
    Util2.glTranslateff(-3.4f, 0, 0);
    Util2.glRotateff(-RotateX, 1, 0, 0);
    Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);
    Util2.glRotateff(RotateX, 1, 0, 0);
    
    // Uses the same unspin, step and respin pattern as DrawRuedas, so the step is not tilted by
    // the spin.
    Util2.glTranslateff(0.1f, 0, 5.44f);
    Util2.glRotateff(-RotateX, 1, 0, 0);
    Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);

}

/**
 * Here textu is a GL texture name bound directly, not a slot in tex. Only the UV and position
 * pointers are set, and the first sub-mesh is drawn after scale is passed to
 * Util2.SHADERnormalMovetexScale.
 */
public void Draw(int textu,float scale) {
	
	Util2.SHADERnormalMovetexScale(scale);
	
	GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	
	
	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]); // uv		
	Util2.glTexCoordPointerr1(2,GLES20.GL_FLOAT, 0, 0);
	
	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]); //VERTEX		
	Util2.glVertexPointerr(3,GLES20.GL_FLOAT, 0, 0);
	
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  textu);
		
			Util2.glDrawArrayss2(GLES20.GL_TRIANGLES,0,nTri[0]*3);
					
}
}
