package src;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of passwords as Base64 text. The no-argument form uses the key agreed with the
 * console; the string form uses the given text as its key.
 */
public class SegCrypto {

	/** Key text shared with the console. */
	public static final String CONSOLE_KEY = "SEGToolbox-GSClient-2.8";

	private SecretKeySpec key;

	public SegCrypto() {
		this(CONSOLE_KEY);
	}

	public SegCrypto(String keyText) {
		try {
			// The key is the first 16 bytes of the SHA-256 digest of the UTF-8 key text, i.e.
			// AES-128; both ends must derive it the same way.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			// On failure the key stays null and every later encrypt or decrypt returns "".
			log.write("SegCrypto\t||\tUnable to set up the key: " + e.getMessage());
		}
	}

	private Cipher cipher(int mode) throws Exception {
		// A fresh Cipher for each call, so calls never share cipher state.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher;
	}

	/**
	 * @return the Base64 text of the encrypted value, or "" when it can't be encrypted.
	 */
	public String encrypt(String plain) {
		try {
			// PKCS5 pads to whole 16-byte blocks: an 8-byte password gives 16 bytes, or 24 Base64
			// characters.
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			log.write("SegCrypto\t||\tUnable to encrypt: " + e.getMessage());
			return "";
		}
	}

	/**
	 * @return the plain text of the Base64 value, or "" when it can't be decrypted.
	 */
	public String decrypt(String encrypted) {
		try {
			// The trim drops surrounding whitespace such as a trailing newline; text encrypted
			// under another key usually fails on its padding and gives "".
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			log.write("SegCrypto\t||\tUnable to decrypt: " + e.getMessage());
			return "";
		}
	}
}
