package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Base64 with "=" padding. The decoder also accepts "-" and "_" for 62 and 63 and skips
 * whitespace.
 */
public final class Base64Codec {

	/**
	 * The index of each symbol is its 6-bit value.
	 */
	public static final byte[] STANDARD_ALPHABET = {
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
		'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
		'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
  };

//================================================================

/**
* Encodes a byte array into Base 64 format. No blanks or line breaks are
* inserted.
*
* @param in
* an array containing the data bytes to be encoded.
* @return A String with the Base64 encoded data.
*/
	public static String encode (byte[] in) {
		return encodeWithAlphabet(in, STANDARD_ALPHABET);
	}

//================================================================

/**
* Encodes a byte array into Base 64 format. No blanks or line breaks are
* inserted.
*
* @param in
* an array containing the data bytes to be encoded.
* @param encodeAlphabet
* A 64-byte array which indicates the encoding characters to be used.
* @return A String with the Base64 encoded data.
*/
public static String encodeWithAlphabet (byte[] in, byte[] encodeAlphabet) {
	// Upper bound on the encoded length.
	int outLength = (in.length + 2) * 4 / 3;
	// For example, 4 input bytes give (4 + 2) * 4 / 3 = 8, exactly the padded length. The String
	// is cut to op in any case.
	byte[] out = new byte[outLength];

	// op = output pos, ip = input pos, llp = end of the last full 3-byte group
	int op = 0, ip = 0, llp = (in.length / 3) * 3;
	// Each full group packs 3 bytes into 24 bits and emits 4 sextets. The "& 0xff" keeps negative
	// bytes from sign-extending.
	while (ip < llp) {
		int i = in[ip++] & 0xff;
		i <<= 8;
		i |= in[ip++] & 0xff;
		i <<= 8;
		i |= in[ip++] & 0xff;
		// Convert from 3 (up to) 8-bit bytes to 4 (up to) 6-bit integers
		out[op++] = encodeAlphabet[(i >>> 18) & 0x3f];
		out[op++] = encodeAlphabet[(i >>> 12) & 0x3f];
		out[op++] = encodeAlphabet[(i >>> 6) & 0x3f];
		out[op++] = encodeAlphabet[i & 0x3f];
	}

	// One leftover byte gives 2 symbols plus "==". Two leftover bytes give 3 symbols plus "=".
	switch (in.length % 3) {

		case 1:
			out[op++] = encodeAlphabet[(in[ip] & 0xff) >> 2];
			out[op++] = encodeAlphabet[(in[ip] & 0x03) << 4];
			out[op++] = '=';
			out[op++] = '=';
			break;

		case 2:
			out[op++] = encodeAlphabet[(in[ip] & 0xff) >> 2];
			out[op++] = encodeAlphabet[(in[ip] & 0x03) << 4
					| (in[ip + 1] & 0xff) >> 4];
			out[op++] = encodeAlphabet[(in[ip + 1] & 0x0f) << 2];
			out[op++] = '=';
			break;

		default:
			break;
	}

	try {
		// The output holds only ASCII symbols and "=".
		return new String(out, 0, op, "US-ASCII");
	} catch (UnsupportedEncodingException e) {
		// This should never happen.
		throw new AssertionError(e);
	}
}


//================================================================

/**
* Decodes the base 64 string into a byte array containing the binary data.
*
* @param s
* The base 64 representation of the data.
* @return A byte array containing the binary data corresponding to the base
* 64 representation.
*/
	public static byte[] decode (String s) {
		// Ignore trailing padding and whitespace.
		int end = s.length();
		// Only trailing "=" and whitespace are stripped. A "=" anywhere else falls into the
		// invalid branch and yields null.
		while (end > 0) {
			char last = s.charAt(end - 1);
			if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
				break;
			}
			end--;
		}

		// Compute an upper bound on the length of the returned array.
		// a length that is a multiple of 4 yields a 3 / 4 mapping.
		// 1 to 3 trailing symbols yields decoded bytes in the range [0,3).
		int len = (int) ((end * 6L) / 8L);

		// This might become oversized, since we are ignoring line breaks.
		byte[] ret = new byte[len];

		int k = 0;
		int word = 0;
		int bits = 0;
		for (int i = 0; i < end; ++i) {
			char c = s.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				c -= 'A';
			} else if (c >= 'a' && c <= 'z') {
				// Subtracting 'a' - 26 maps 'a' to 26; subtracting '0' - 52 maps '0' to 52.
				c -= 'a' - 26;
			} else if (c >= '0' && c <= '9') {
				c -= '0' - 52;
			} else if (c == '+' || c == '-') {
				c = 62;
			} else if (c == '/' || c == '_') {
				c = 63;
			} else if (c == '\r' || c == '\n' || c == ' ' || c == '\t') {
				continue;
			} else {
				// Any character outside the alphabet and whitespace makes decode return null.
				return null;
			}
			word = (word << 6) | c;
			++bits;
			// Every 4 sextets fill 24 bits and give 3 bytes. Older bits left in word are dropped
			// by the byte casts.
			if (bits % 4 == 0) {
				ret[k++] = (byte) (word >> 16);
				ret[k++] = (byte) (word >> 8);
				ret[k++] = (byte) word;
			}
		}

		switch (bits % 4) {
			case 0:
			break;
			case 1:
			// Single trailing sextet is not allowed.
			return null;
			// Two leftover sextets (12 bits) are shifted by 12 to give 1 byte. Three leftover
			// sextets (18 bits) are shifted by 6 to give 2 bytes.
			case 2:
			word <<= 12;
			ret[k++] = (byte) (word >> 16);
			break;
			case 3:
			word <<= 6;
			ret[k++] = (byte) (word >> 16);
			ret[k++] = (byte) (word >> 8);
			break;
		}

		// Skipped whitespace can leave the buffer larger than the decoded data, so the result is
		// copied down to k bytes.
		if (k != ret.length) {
			byte[] oversized = ret;
			ret = new byte[k];
			System.arraycopy(oversized, 0, ret, 0, k);
		}
		return ret;
	}

}
