package br.com.brivora.mkmobile.util;

public final class ColorUtil {

	// Lowest byte first, then the second and the third byte
	public static String toHexColor(final Integer color) {
		// Example: 0x112233 gives "#332211". The top byte is never used.
		return "#"
			+ String.format("%02X", (byte)(color & 0xFF))
			+ String.format("%02X", (byte)((color >> 8) & 0xFF))
			+ String.format("%02X", (byte)((color >> 16) & 0xFF));
	}
}
