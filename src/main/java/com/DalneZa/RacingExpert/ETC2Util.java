/*
 * Reads a PKM texture from a stream into a direct buffer ready for an OpenGL compressed-texture
 * upload. createTexture reads the 16-byte header and has ETC2 check its magic, format code and
 * sizes. It then maps the format code to a GL constant, sizes a data buffer from the real width
 * and height, and copies the rest of the stream into it. ETC2 reads header fields at fixed byte
 * offsets, so the header buffer's byte order decides how each 16-bit field is read; createTexture
 * sets big-endian. ETC2Texture carries the result.
 */
package com.DalneZa.RacingExpert;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ETC2Util {
	/**
	 * OpenGL enum values for the compressed formats; getETC2CompressionType returns one of these
	 * and createTexture compares its result against them.
	 */
	public static final int GL_COMPRESSED_ETC1_RGB8_OES = 0x8D64;

	public static final int GL_COMPRESSED_RGB8_ETC2 = 0x9274;
	public static final int GL_COMPRESSED_SRGB8_ETC2 = 0x9275;

	public static final int GL_COMPRESSED_RGBA8_ETC2_EAC = 0x9278;
	public static final int GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC = 0x9279;

	public static final int GL_COMPRESSED_RGB8_PUNCHTHROUGH_ALPHA1_ETC2 = 0x9276;
	public static final int GL_COMPRESSED_SRGB8_PUNCHTHROUGH_ALPHA1_ETC2 = 0x9277;

	public static final int GL_COMPRESSED_R11_EAC = 0x9270;
	public static final int GL_COMPRESSED_SIGNED_R11_EAC = 0x9271;

	public static final int GL_COMPRESSED_RG11_EAC = 0x9272;
	public static final int GL_COMPRESSED_SIGNED_RG11_EAC = 0x9273;

	/**
	 * Returns true unconditionally; no device or driver query is made.
	 */
	public static boolean isETC2Supported() {
		return true;
	}

	/**
	 * Parses the 16-byte PKM header; every method reads by absolute index, so the buffer's
	 * position is neither used nor moved.
	 */
	public static final class ETC2 {
		/**
		 * Format codes as stored at byte offset 6 of the header; isValid accepts only these eight
		 * and getETC2CompressionType maps each to its GL constant.
		 */
		private static final short ETC1_RGB8_OES = 0;
		private static final short RGB8_ETC2 = 1;
		private static final short RGBA8_ETC2_EAC = 3;
		private static final short RGB8_PUNCHTHROUGH_ALPHA1_ETC2 = 4;

		private static final short R11_EAC = 5;

		private static final short RG11_EAC = 6;
		private static final short SIGNED_R11_EAC = 7;
		private static final short SIGNED_RG11_EAC = 8;

		/**
		 * Byte offsets of the 16-bit header fields that follow the six magic bytes.
		 */
		private static final int ETC2_PKM_FORMAT_OFFSET = 6;
		private static final int ETC2_PKM_ENCODED_WIDTH_OFFSET = 8;
		private static final int ETC2_PKM_ENCODED_HEIGHT_OFFSET = 10;
		private static final int ETC2_PKM_WIDTH_OFFSET = 12;
		private static final int ETC2_PKM_HEIGHT_OFFSET = 14;

		private static final byte[] ETC1Magic = { 'P', 'K', 'M', ' ', '1', '0' };
		private static final byte[] ETC2Magic = { 'P', 'K', 'M', ' ', '2', '0' };

		/**
		 * True only when the first six bytes match either magic, the format code is a known one,
		 * and each encoded dimension is at least the real one and exceeds it by at most 4. For
		 * example, width 10 with encoded width 12 passes, but encoded width 16 fails. The buffer
		 * needs at least 16 bytes or an absolute get throws.
		 */
		public static boolean isValid(ByteBuffer header) {
			boolean isValid = false;

			// header must start with either the ETC2 or the ETC1 PKM magic
			if ((ETC2Magic[0] == header.get(0)) && (ETC2Magic[1] == header.get(1)) && (ETC2Magic[2] == header.get(2))
					&& (ETC2Magic[3] == header.get(3)) && (ETC2Magic[4] == header.get(4)) && (ETC2Magic[5] == header.get(5))) {

			} else if ((ETC1Magic[0] == header.get(0)) && (ETC1Magic[1] == header.get(1)) && (ETC1Magic[2] == header.get(2))
					&& (ETC1Magic[3] == header.get(3)) && (ETC1Magic[4] == header.get(4)) && (ETC1Magic[5] == header.get(5))) {

			} else {
				// Neither magic matched, so false is returned before any other field is read.
				return isValid;
			}

			short ETC2_FORMAT = header.getShort(ETC2_PKM_FORMAT_OFFSET);

			switch (ETC2_FORMAT) {
			case ETC1_RGB8_OES:
			case RGB8_ETC2:
			case RGBA8_ETC2_EAC:
			case RGB8_PUNCHTHROUGH_ALPHA1_ETC2:
			case R11_EAC:
			case RG11_EAC:
			case SIGNED_R11_EAC:
			case SIGNED_RG11_EAC:
				int encodedWidth = getEncodedWidth(header);
				int encodedHeight = getEncodedHeight(header);
				int width = getWidth(header);
				int height = getHeight(header);
				// Control then reaches default's break, so this computed result is what returns;
				// unknown codes skip it and keep false.
				isValid = (encodedWidth >= width) && (encodedWidth - width <= 4) && (encodedHeight >= height) && ((encodedHeight - height <= 4));
			default:
				break;
			}
			return isValid;
		}

		/**
		 * Codes outside the eight known ones give -1; createTexture only calls this after isValid
		 * has rejected such codes.
		 */
		public static int getETC2CompressionType(ByteBuffer header) {
			short ETC2_FORMAT = header.getShort(ETC2_PKM_FORMAT_OFFSET);
			switch (ETC2_FORMAT) {
			case ETC1_RGB8_OES:
				return GL_COMPRESSED_ETC1_RGB8_OES;
			case RGB8_ETC2:
				return GL_COMPRESSED_RGB8_ETC2;
			case RGBA8_ETC2_EAC:
				return GL_COMPRESSED_RGBA8_ETC2_EAC;
			case RGB8_PUNCHTHROUGH_ALPHA1_ETC2:
				return GL_COMPRESSED_RGB8_PUNCHTHROUGH_ALPHA1_ETC2;
			case R11_EAC:
				return GL_COMPRESSED_R11_EAC;
			case RG11_EAC:
				return GL_COMPRESSED_RG11_EAC;
			case SIGNED_R11_EAC:
				return GL_COMPRESSED_SIGNED_R11_EAC;
			case SIGNED_RG11_EAC:
				return GL_COMPRESSED_SIGNED_RG11_EAC;
			default:
				return -1;
			}
		}

		/**
		 * The mask turns the signed short into an unsigned 0..65535 value: bytes 0x80 0x00 read
		 * big-endian give 32768 rather than -32768.
		 */
		public static int getWidth(ByteBuffer header) {
			return 0xFFFF & header.getShort(ETC2_PKM_WIDTH_OFFSET);
		}

		public static int getHeight(ByteBuffer header) {
			return 0xFFFF & header.getShort(ETC2_PKM_HEIGHT_OFFSET);
		}

		/**
		 * Same unsigned read as getWidth, for the encoded width at offset 8.
		 */
		public static int getEncodedWidth(ByteBuffer header) {
			return 0xFFFF & header.getShort(ETC2_PKM_ENCODED_WIDTH_OFFSET);
		}

		public static int getEncodedHeight(ByteBuffer header) {
			return 0xFFFF & header.getShort(ETC2_PKM_ENCODED_HEIGHT_OFFSET);
		}

		// dimensions rounded up to whole 4x4 blocks, half a byte per pixel (8 bytes a block)
		public static int getEncodedDataSize(int width, int height) {
			// Multiplication binds tighter than the shift: width 10 and height 6 round to 12 and
			// 8, giving 96 pixels, shifted to 48 bytes, which is six blocks of 8.
			return ((width + 3) & (~3)) * ((height + 3) & (~3)) >> 1;
		}
	}

	/**
	 * Holds the GL format, real dimensions and data buffer; the buffer reference passed in is
	 * stored as given.
	 */
	public static class ETC2Texture {
		private int mCompressionFormat;
		private int mWidth;
		private int mHeight;
		private ByteBuffer mData;

		public ETC2Texture(int type, int width, int height, ByteBuffer data) {
			this.mCompressionFormat = type;
			this.mWidth = width;
			this.mHeight = height;
			this.mData = data;
		}

		public int getCompressionFormat() {
			return this.mCompressionFormat;
		}

		public int getWidth() {
			return this.mWidth;
		}

		public int getHeight() {
			return this.mHeight;
		}

		public ByteBuffer getData() {
			return this.mData;
		}
	}

	/**
	 * Consumes the stream to its end. Throws IOException when the first read yields other than 16
	 * bytes or the header fails validation.
	 */
	public static ETC2Texture createTexture(InputStream input) throws IOException {

		byte[] ioBuffer = new byte[4 * 1024];
		int bytesRead;

		if ((bytesRead = input.read(ioBuffer, 0, 16)) != 16) {
			throw new IOException("Unable to read PKM file header.");
		}

		ByteBuffer headerBuffer = ByteBuffer.allocateDirect(16).order(ByteOrder.BIG_ENDIAN);

		// put leaves the position at 16, so it is reset to start the buffer at the header.
		headerBuffer.put(ioBuffer, 0, 16).position(0);

		if (!ETC2.isValid(headerBuffer)) {
			throw new IOException("Not a PKM file.");
		}

		final int width = ETC2.getWidth(headerBuffer);
		final int height = ETC2.getHeight(headerBuffer);

		int format = ETC2.getETC2CompressionType(headerBuffer);

		// Uses the real width and height, which are rounded up to whole blocks inside. RGBA8 and
		// RG11 hold 16 bytes a block, one byte per pixel, twice the others.
		int encodedSize = ETC2.getEncodedDataSize(width, height);
		// For example, an RGBA8 10x6 image needs 48 * 2 = 96 bytes.
		if (format == GL_COMPRESSED_RGBA8_ETC2_EAC || format == GL_COMPRESSED_RG11_EAC || format == GL_COMPRESSED_SIGNED_RG11_EAC)
			encodedSize *= 2;

		ByteBuffer dataBuffer = ByteBuffer.allocateDirect(encodedSize).order(ByteOrder.BIG_ENDIAN);

		// Copies every byte that follows the header, in chunks of up to 4 KiB, until read reports
		// end of stream.
		do {
			bytesRead = input.read(ioBuffer);
			if (bytesRead != -1) {
				dataBuffer.put(ioBuffer, 0, bytesRead);
			}
		} while (bytesRead != -1);

		// Rewinds so a consumer reads the data from its first byte.
		dataBuffer.position(0);

		return new ETC2Texture(format, width, height, dataBuffer);
	}
}
