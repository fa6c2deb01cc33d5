/*
 * Wraps encrypt64 and decrypt64 of the imported Encryption class with one shared key, so decrypt
 * reverses encrypt.
 */
package evdemex;

import evdemex.Genexus.Encryption;

public class EcfNumeroSerie
{
	
	private static String key2 = "";
	private EcfNumeroSerie(){}

	public static String encrypt(final String texto)
	{
		return Encryption.encrypt64(texto, key2);
	}

	public static String decrypt(final String texto)
	{
		return Encryption.decrypt64(texto, key2);
	}
}
