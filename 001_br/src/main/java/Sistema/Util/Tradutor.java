/*
 * Loads a file of key-value lines into a map and translates keys through it, returning the key
 * itself when it has no entry. A missing file leaves the map empty, so every lookup returns its
 * input; a read failure raises UnicoException.
 */
package Sistema.Util;

import Sistema.RN.ComprovanteContraVale;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.execoes.UnicoException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class Tradutor
{
	private HashMap<String, String> mapa;

	public Tradutor(String nomeArquivo)
	{
		mapa = new HashMap<>();
		File tradutorPdv = new File(nomeArquivo);
		if (tradutorPdv.exists())
		{
			// FileReader uses the platform default charset, which the FindBugs annotation on the
			// class acknowledges.
			try (BufferedReader reader = new BufferedReader(new FileReader(nomeArquivo)))
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					// The separator is treated as a regular expression by String.split. Lines that
					// give anything other than exactly two parts, or that have an empty key or
					// value, are skipped. A later duplicate key replaces the earlier value.
					String[] parts = line.split(ComprovanteContraVale.decifra(""));
					if (parts.length == 2)
					{
						String key = parts[0], value = parts[1];
						if ((!key.isEmpty()) && (!value.isEmpty()))
						{
							mapa.put(key, value);
						}
					}
				}
			} catch (IOException e)
			{
				throw new UnicoException(VersaoPafEcfAutorizada.decifra(""), e);
			}
		}
	}

	public String getConversao(String chave)
	{
		String translatedText = chave;
		String found = mapa.get(chave);
		if (found != null)
		{
			translatedText = found;
		}
		return translatedText;
	}

	// Decodes a string with fixed alternating XOR keys
	public static String decifra(Object s)
	{
		String ct = (String) s;
		int key0 = 87;
		int key1 = 61;
		char[] decryptedChars = new char[ct.length()];

		// Uses only fixed keys, not the caller's name. From the end, the later character of each
		// pair is XORed with 61 and the earlier with 87, so an odd-length input finishes at index
		// 0 with 61.
		for (int index = ct.length() - 1; index >= 0; index--)
		{
			decryptedChars[index] = (char) ((int) ct.charAt(index) ^ key1);
			index--;
			if (index >= 0)
			{
				decryptedChars[index] = (char) (((int) ct.charAt(index)) ^ key0);
			}
		}
		return new String(decryptedChars);
	}


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * This method and the next return the argument cast to String unchanged.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodifica(Object texto) {
		return (String) texto;
	}
}
