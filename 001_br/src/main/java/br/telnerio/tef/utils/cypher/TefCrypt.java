/*
 * Encrypts and decrypts Serializable objects and strings with the JDK Cipher API, using algorithm
 * and charset names returned by IIIiIiiiIi.iiIIIIIIii. The object methods seal and unseal a
 * SealedObject with a key built by getSecretKey through DESedeKeySpec and SecretKeyFactory. The
 * string methods encrypt the text's bytes and Base64-encode the result via Conversion, and decrypt
 * reverses those steps. Each call builds a fresh key and Cipher; passfrase is the only state
 * shared between calls. The object methods rethrow failures as RuntimeException, while the string
 * methods return null.
 */
package br.telnerio.tef.utils.cypher;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

import br.telnerio.commons.core.util.Conversion;

import unnamed.IIIiIiiiIi;

public class TefCrypt {
	/**
	 * Key material read by both the one-argument cript and decript, so changing it leaves earlier
	 * cript output unreadable by decript.
	 */
	private static String passfrase = "";

	/**
	 * Builds a new key on every call: the key bytes go through DESedeKeySpec, which throws
	 * InvalidKeyException if given fewer than 24 bytes, then through the factory; checked failures
	 * become RuntimeException.
	 */
	private static SecretKey getSecretKey() {
		try {
			String keyText;
			byte[] key = (keyText = IIIiIiiiIi.iiIIIIIIii("")).getBytes(IIIiIiiiIi.iiIIIIIIii(""));
			DESedeKeySpec dks = new DESedeKeySpec(key);
			SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			return keyfactory.generateSecret(dks);
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException
				| InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 
	 * @param serializable
	 * @return retorna um objeto criptografado.
	 * 
	 */
	public static Object criptObjeto(final Serializable serializable) {
        final Serializable objeto = serializable;
		try {
			final SecretKey key = getSecretKey();
			final Cipher cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			// 3 & 5 is 1, Cipher.ENCRYPT_MODE, so the SealedObject holds an encrypted serialized
			// copy of the object.
			cipher.init(3 & 5, (Key) key);
			return new SealedObject(objeto, cipher);
		} catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
				| IllegalBlockSizeException | IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 
	 * @param object
	 * @return retorna um objeto descriptografado.
	 */
	public static <E> E decriptObjeto(final SealedObject object) {
        final SealedObject objeto = object;
		try {
			final SecretKey key = getSecretKey();
			final Cipher cipher;
			(cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""))).init(5 >> 1, key);
			// Unchecked cast, so a wrong E shows up as a ClassCastException at the caller, not
			// here.
			return (E) objeto.getObject(cipher);
		} catch (InvalidKeyException | ClassNotFoundException | IllegalBlockSizeException | BadPaddingException
				| IOException | NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}

	public static final String cript(final String s) {
        final String str = s;
		try {
			final Cipher cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			SecretKeySpec key = new SecretKeySpec(passfrase.getBytes(), IIIiIiiiIi.iiIIIIIIii(""));
			// 4 ^ 5 is 1, Cipher.ENCRYPT_MODE; the ciphertext bytes are Base64-encoded so they can
			// be carried as text.
			cipher.init(4 ^ 5, key);
			return Conversion.byteArrayToBase64String(cipher.doFinal(str.getBytes()));
		} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException
				| NoSuchPaddingException e) {
			// Failures return null instead of throwing, so callers must check for null.
			return null;
		}
	}

	public static final String decript(final String s) {
        final String str = s;
		try {
			final Cipher cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			final SecretKeySpec key = new SecretKeySpec(passfrase.getBytes(), IIIiIiiiIi.iiIIIIIIii(""));
			// -(-2) is 2, Cipher.DECRYPT_MODE; the input must be Base64 text produced by cript
			// with the same passfrase.
			cipher.init(-(-2), key);
			return new String(cipher.doFinal(Conversion.base64StringToByteArray(str)), IIIiIiiiIi.iiIIIIIIii(""));
		} catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException
				| NoSuchPaddingException | UnsupportedEncodingException e) {
			return null;
		}
	}

    /**
     * Wraps decript and also turns any unchecked Throwable into null.
     */
    public static final String decriptIfErroReturnNull(final String str){
        try {
            return TefCrypt.decript(str);
        } catch( final Throwable th ){
            return null;
        }
    }

	/**
	 * Works like cript(String) but uses the caller's key bytes; any Throwable, including one from
	 * a null key, yields null.
	 */
	public static final String cript(final String s, final String key) {
        final String str = s;
		try {
			final Cipher cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			final SecretKeySpec skey = new SecretKeySpec(key.getBytes(), IIIiIiiiIi.iiIIIIIIii(""));
			cipher.init(4 ^ 5, skey);
			return Conversion.byteArrayToBase64String(cipher.doFinal(str.getBytes()));
		} catch (final Throwable th) {
			return null;
		}
	}

	/**
	 * Reverses cript(String, String) given the same key; 5 >> 1 is 2, decrypt mode.
	 */
	public static final String decript(final String s, final String key) {
        final String str = s;
		try {
			final Cipher cipher = Cipher.getInstance(IIIiIiiiIi.iiIIIIIIii(""));
			final SecretKeySpec skey = new SecretKeySpec(key.getBytes(), IIIiIiiiIi.iiIIIIIIii(""));
			cipher.init(5 >> 1, skey);
			return new String(cipher.doFinal(Conversion.base64StringToByteArray(str)), IIIiIiiiIi.iiIIIIIIii(""));
		} catch (final Throwable th) {
			return null;
		}
	}
}
