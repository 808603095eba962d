// Stand-in for the outside cn.net.wnd.commons library, which no registry serves:
// AES through javax.crypto, keyed by the SHA-256 of the given string, Base64 text out.
package cn.net.wnd.commons;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JimAES
{
	private String key;

	public JimAES(String key) {
		this.key = key;
	}

	public String encodeDataAes(String data) {
		return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8)));
	}

	public String decodeDataAes(String data) {
		return new String(crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	private byte[] crypt(int mode, byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
