/*
 * Converts between byte arrays and standard Base64 text that uses the '+' and '/' alphabet and '='
 * padding. The static block builds two lookup tables once, and both directions use them:
 * encodeTable maps a 6-bit value to its character, and decodeTable maps an ASCII code back to its
 * 6-bit value or to -1. encode and decode keep no state beyond these tables. Both return null for
 * null input, and decode also returns null for malformed text.
 */
package unnamed;

/**
 * Base64格式 编码/解码类。
 * 
 */
public final class Base64Codec {

	/**
	 * 可读字符对应ASCII码的解码表，无法识别的使用-1
	 */
	private static final byte[] decodeTable = new byte[128];

	/**
	 * 编码表，下标为6位数据，值为对应的Base64字符
	 */
	private static final char[] encodeTable = new char[64];

	static {
		// 所有字符置为无效字符
		for (int idx = 0; idx < decodeTable.length; idx++) {
			// Any ASCII code not set below stays -1, and isValidBase64Char treats that as invalid.
			decodeTable[idx] = -1;
		}
		// 设置大写字符有效
		for (int idx = 'Z'; idx >= 'A'; idx--) {
			// 'A'..'Z' map to 0..25; for example 'C' (67) gives 67-65 = 2.
			decodeTable[idx] = (byte) (idx - 'A');
		}
		// 设置小写字符有效
		for (int idx = 'z'; idx >= 'a'; idx--) {
			// 'a'..'z' follow at 26..51.
			decodeTable[idx] = (byte) (idx - 'a' + 26);
		}
		// 设置数字有效
		for (int idx = '9'; idx >= '0'; idx--) {
			// Digits take 52..61; for example '7' gives 7+52 = 59.
			decodeTable[idx] = (byte) (idx - '0' + 52);
		}
		// 设置+为有效字符
		decodeTable['+'] = 62;
		// 设置/为有效字符
		decodeTable['/'] = 63;

		// 编码表
		for (int idx = 0; idx <= 25; idx++) {
			encodeTable[idx] = (char) ('A' + idx);
		}
		for (int itr = 26, idx = 0; itr <= 51; itr++, idx++) {
			encodeTable[itr] = (char) ('a' + idx);
		}
		for (int itr = 52, idx = 0; itr <= 61; itr++, idx++) {
			encodeTable[itr] = (char) ('0' + idx);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * 判断ch是不是填充字符
	 */
	private static boolean isPadding(char ch) {
		return ch == '=';
	}

	/**
	 * 判断一个字符是不是有效的字符
	 */
	private static boolean isValidBase64Char(char ch) {
		// The range test comes first, so a char at or above 128 never indexes past the 128-entry
		// table. '=' and whitespace also fail here because their entries are -1.
		return !(ch >= 128 || decodeTable[ch] == -1);
	}

	/**
	 * 把一个字节数组编码成BASE64格式的字符串
	 * 
	 * @param data
	 *            原始数据
	 * @return 编码后的字符串，data为null时返回null
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}

		// len counts bits. Each 24-bit group of three bytes becomes four characters, and a partial
		// group still takes four characters. For 5 bytes, len is 40, c is 1 and mod is 16, so
		// encodedLen is 8.
		int len = data.length * 8;
		if (len == 0) {
			return "";
		}
		int mod = len % 24;
		int c = len / 24;
		int encodedLen = 4 * c;
		if (mod != 0) {
			encodedLen += 4;
		}
		char out[] = new char[encodedLen];
		int ptr = 0;
		int outIdx = 0;
		for (int i = 0; i < c; i++) {
			byte b1 = data[ptr++];
			byte b2 = data[ptr++];
			byte b3 = data[ptr++];
			byte l = (byte) (b2 & 0xf);
			byte k = (byte) (b1 & 0x3);
			// Shifting a negative byte right copies its sign bit, and the XOR with 0xc0 clears
			// those copies. That leaves the top six bits of b1 as 0..63; for example -1 becomes
			// 63. b21 and b31 do the same for four and two bits.
			byte b11 = (b1 & 0x80) != 0 ? (byte) (b1 >> 2 ^ 0xc0)
					: (byte) (b1 >> 2);
			byte b21 = (b2 & 0x80) != 0 ? (byte) (b2 >> 4 ^ 0xf0)
					: (byte) (b2 >> 4);
			byte b31 = (b3 & 0x80) != 0 ? (byte) (b3 >> 6 ^ 0xfc)
					: (byte) (b3 >> 6);
			out[outIdx++] = encodeTable[b11];
			// The low two bits of b1 (k) become the top of the second 6-bit value, and the low
			// four bits of b2 (l) become the top of the third.
			out[outIdx++] = encodeTable[b21 | k << 4];
			out[outIdx++] = encodeTable[b31 | l << 2];
			out[outIdx++] = encodeTable[b3 & 0x3f];
		}
		// A mod of 8 means one byte is left. Its bits fill two characters, the second holding k's
		// two bits followed by four zero bits, and two '=' finish the group.
		if (mod == 8) {
			byte b1 = data[ptr];
			byte b11 = (b1 & 0x80) != 0 ? (byte) (b1 >> 2 ^ 0xc0)
					: (byte) (b1 >> 2);
			byte k = (byte) (b1 & 0x3);
			out[outIdx++] = encodeTable[b11];
			out[outIdx++] = encodeTable[k << 4];
			out[outIdx++] = '=';
			out[outIdx++] = '=';
		} else if (mod == 16) {
			byte b1 = data[ptr];
			byte b2 = data[ptr + 1];
			byte l = (byte) (b2 & 0xf);
			byte k = (byte) (b1 & 0x3);
			byte b11 = (b1 & 0x80) != 0 ? (byte) (b1 >> 2 ^ 0xc0)
					: (byte) (b1 >> 2);
			byte b21 = (b2 & 0x80) != 0 ? (byte) (b2 >> 4 ^ 0xf0)
					: (byte) (b2 >> 4);
			out[outIdx++] = encodeTable[b11];
			out[outIdx++] = encodeTable[b21 | k << 4];
			out[outIdx++] = encodeTable[l << 2];
			out[outIdx++] = '=';
		}
		return new String(out);
	}

	/**
	 * 把一个BASE64格式编码的字符串解码成一个字节数组
	 */
	public static byte[] decode(String data) {
		if (data == null) {
			return null;
		}

		// 去除空白字符，并把base64字符串转换成字符数组
		int validChars = 0;
		// Whitespace is squeezed out in place, so afterwards only the first validChars entries of
		// base64Data are meaningful.
		char[] base64Data = data.toCharArray();
		for (char ch : base64Data) {
			boolean isShiftChar = ch == ' ' || ch == '\r' || ch == '\n'
					|| ch == '\t';
			if (!isShiftChar) {
				base64Data[validChars++] = ch;
			}
		}

		// check if Base64 string length is multiple of 4
		int truncatedChars = validChars % 4;
		if (truncatedChars != 0) {
			return null;
		}

		// 如果base64串长度为0，直接返回空字节数组
		int byteArrayLen;
		byte[] decodedData;
		int len = (validChars) / 4;
		if (len == 0) {
			return new byte[0];
		}

		// The array is sized for full groups; when the last group is padded, a shorter copy is
		// returned instead.
		byteArrayLen = len * 3;
		decodedData = new byte[byteArrayLen];

		int base64Idx = 0;
		int dataIdx = 0;
		// 解码前n-1组四个字符的数据，并存入目标字节数组
		for (int idx = 0; idx < len - 1; idx++) {
			char b0 = base64Data[base64Idx++];
			if (!isValidBase64Char(b0)) {
				return null;
			}

			char b1 = base64Data[base64Idx++];
			if (!isValidBase64Char(b1)) {
				return null;
			}

			char b2 = base64Data[base64Idx++];
			if (!isValidBase64Char(b2)) {
				return null;
			}

			char b3 = base64Data[base64Idx++];
			if (!isValidBase64Char(b3)) {
				return null;
			}

			byte d0 = decodeTable[b0];
			byte d1 = decodeTable[b1];
			byte d2 = decodeTable[b2];
			byte d3 = decodeTable[b3];

			// Rebuilds 24 bits from four 6-bit values. For example 'TWFu' gives 19, 22, 5 and 46,
			// which produce the bytes 77, 97 and 110.
			decodedData[dataIdx++] = (byte) (d0 << 2 | d1 >> 4);
			decodedData[dataIdx++] = (byte) ((d1 & 0xf) << 4 | d2 >> 2 & 0xf);
			decodedData[dataIdx++] = (byte) (d2 << 6 | d3);
		}

		// The final group is handled on its own because only it may carry '=' padding; its first
		// two characters must still be real Base64 characters.
		char b0 = base64Data[base64Idx++];
		char b1 = 0;
		char b2;
		char b3;
		if (!isValidBase64Char(b0)) {
			return null;
		}

		if (!isValidBase64Char(b1 = base64Data[base64Idx++])) {
			return null;
		}

		b2 = base64Data[base64Idx++];
		b3 = base64Data[base64Idx++];
		if (isValidBase64Char(b2) && isValidBase64Char(b3)) {
			// all four chars in this group are valid Base64 chars
			byte d0 = decodeTable[b0];
			byte d1 = decodeTable[b1];
			byte d2 = decodeTable[b2];
			byte d3 = decodeTable[b3];
			decodedData[dataIdx++] = (byte) (d0 << 2 | d1 >> 4);
			decodedData[dataIdx++] = (byte) ((d1 & 0xf) << 4 | d2 >> 2 & 0xf);
			decodedData[dataIdx++] = (byte) (d2 << 6 | d3);
			return decodedData;
		} else if (isPadding(b2) & isPadding(b3)) {
			// both last two chars are padding chars
			if ((decodeTable[b1] & 0xf) != 0) {
				// the padding bits should be all zero
				return null;
			}
			// construct the return data
			byte[] lastData = new byte[byteArrayLen - 2];
			// Two '=' means the group holds one byte, so the array is cut by two and that byte is
			// written at dataIdx. For example 'TQ==' gives 19<<2 | 16>>4 = 77.
			System.arraycopy(decodedData, 0, lastData, 0, byteArrayLen - 2);
			lastData[dataIdx++] = (byte) (decodeTable[b0] << 2 | decodeTable[b1] >> 4);
			return lastData;
		} else if (!isPadding(b2) && isPadding(b3)) {
			// last char is padding char, but w/o padding
			byte d2 = decodeTable[b2];
			if ((d2 & 0x3) != 0) {
				// the padding bits should be all zero
				return null;
			}
			// construct the return data
			byte[] lastData = new byte[byteArrayLen - 1];
			// One '=' means the group holds two bytes. For example 'TWE=' gives 77 and 97, and 'E'
			// (4) has its low two bits zero as required.
			System.arraycopy(decodedData, 0, lastData, 0, byteArrayLen - 1);
			// decode into 2 bytes
			lastData[dataIdx++] = (byte) (decodeTable[b0] << 2 | decodeTable[b1] >> 4);
			lastData[dataIdx++] = (byte) ((decodeTable[b1] & 0xf) << 4 | d2 >> 2 & 0xf);
			return lastData;
		} else {
			// 其他填充形式视为无效
			return null;
		}
	}

}
