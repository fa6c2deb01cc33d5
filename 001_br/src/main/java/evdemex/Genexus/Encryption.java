/*
 * Turns text into Base64 ciphertext and back: encrypt64 pads the UTF-8 bytes with spaces to a
 * multiple of 16, processar runs the Twofish engine block by block, and decrypt64 reverses it and
 * trims the padding. The one-argument overloads pass the built-in key, and chave parses every key
 * from hex, throwing for a bad one.
 */
package evdemex.Genexus;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Criptografia simétrica de textos (Twofish em blocos de 16 bytes, completados com espaços) com
 * saída em Base64. A chave é informada em hexadecimal; os métodos sem chave usam a chave padrão das
 * configurações. Uma chave informada vazia ou inválida é recusada: nenhuma chave é inventada para ela.
 */
public final class Encryption {

	/**
	 * Hex key used by the one-argument overloads.
	 */
	private static final String CHAVE_PADRAO = "A3F1C94E7B2D58E06F4A1C3B9D8E7250";
	private static final int BLOCO = 16;

	private Encryption() {
	}

	public static String encrypt64(String texto) {
		return encrypt64(texto, CHAVE_PADRAO);
	}

	public static String decrypt64(String texto) {
		return decrypt64(texto, CHAVE_PADRAO);
	}

	public static String encrypt64(String texto, String chave) {
		if (texto == null) {
			return null;
		}
		byte[] dados = texto.getBytes(StandardCharsets.UTF_8);
		// Rounds up to a multiple of 16: 20 bytes give (20 + 15) / 16 * 16 = 32, so 12 spaces are
		// appended.
		int tamanho = ((dados.length + BLOCO - 1) / BLOCO) * BLOCO;
		// For empty text tamanho is 0, so Math.max still yields one block of 16 spaces.
		byte[] entrada = Arrays.copyOf(dados, Math.max(tamanho, BLOCO));
		Arrays.fill(entrada, dados.length, entrada.length, (byte) ' ');
		return Base64.getEncoder().encodeToString(processar(true, entrada, chave));
	}

	public static String decrypt64(String texto, String chave) {
		if (texto == null || texto.isEmpty()) {
			return "";
		}
		byte[] entrada;
		try {
			entrada = Base64.getDecoder().decode(texto.trim());
		} catch (IllegalArgumentException e) {
			return "";
		}
		// Undecodable Base64 or a length that isn't a whole number of blocks yields "", the same
		// as empty input.
		if (entrada.length == 0 || entrada.length % BLOCO != 0) {
			return "";
		}
		// trim removes the padding, and with it any whitespace the original text had at either
		// end.
		return new String(processar(false, entrada, chave), StandardCharsets.UTF_8).trim();
	}

	private static byte[] processar(boolean cifrar, byte[] entrada, String chave) {
		TwofishEngine engine = new TwofishEngine();
		engine.init(cifrar, new KeyParameter(chave(chave)));
		byte[] saida = new byte[entrada.length];
		for (int i = 0; i < entrada.length; i += BLOCO) {
			engine.processBlock(entrada, i, saida, i);
		}
		return saida;
	}

	private static byte[] chave(String chave) {
		String hex = chave == null ? "" : chave.trim();
		if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
			throw new IllegalArgumentException("chave de criptografia inválida");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte, e.g. "0a" gives 10.
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
