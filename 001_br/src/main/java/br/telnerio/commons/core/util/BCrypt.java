/*
 * Hashes and checks passwords in OpenBSD bcrypt text form through BouncyCastle's OpenBSDBCrypt.
 * gensalt builds the "$2a$" prefix with a two-digit cost and 16 random bytes in bcrypt's base64
 * alphabet. hashpw reads that prefix back into version, cost and salt bytes. checkpw leaves
 * parsing of the whole hash to the library.
 */
package br.telnerio.commons.core.util;

import org.bouncycastle.crypto.generators.OpenBSDBCrypt;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Hash de senhas no formato OpenBSD bcrypt ({@code $2a$custo$salt+hash}), sobre o bcrypt da
 * BouncyCastle.
 */
public class BCrypt {

	private static final int CUSTO_PADRAO = 10;
	private static final int TAMANHO_SALT = 16;
	private static final String ALFABETO = "./ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String gensalt() {
		return gensalt(CUSTO_PADRAO);
	}

	public static String gensalt(int custo) {
		final byte[] salt = new byte[TAMANHO_SALT];
		RANDOM.nextBytes(salt);
		// The cost is padded to two digits (5 gives "$2a$05$") so hashpw can read it at fixed
		// positions; 16 bytes encode to 22 characters, which makes the prefix 29 long.
		return "$2a$" + (custo < 10 ? "0" : "") + custo + "$" + codificar(salt);
	}

	/**
	 * O hash da senha com o salt informado (um salt de {@link #gensalt()} ou um hash completo, do
	 * qual so o prefixo {@code $2a$custo$salt} e usado).
	 */
	public static String hashpw(String senha, String salt) {
		// The 29 characters are "$2a$", two cost digits, "$" and 22 salt characters; anything
		// after them, such as the hash part of a stored value, is ignored.
		if (salt == null || salt.length() < 29 || salt.charAt(0) != '$' || salt.charAt(3) != '$' || salt.charAt(6) != '$') {
			throw new IllegalArgumentException("Salt bcrypt inválido");
		}
		final String versao = salt.substring(1, 3);
		final int custo = Integer.parseInt(salt.substring(4, 6));
		final byte[] bytesSalt = decodificar(salt.substring(7, 29));
		// A null password is hashed as the empty string.
		return OpenBSDBCrypt.generate(versao, (senha == null ? "" : senha).toCharArray(), bytesSalt, custo);
	}

	/**
	 * {@code true} quando a senha confere com o hash; um hash vazio ou fora do formato nao confere.
	 */
	public static boolean checkpw(String senha, String hash) {
		if (senha == null || hash == null || hash.isEmpty()) {
			return false;
		}
		try {
			return OpenBSDBCrypt.checkPassword(hash, senha.getBytes(StandardCharsets.UTF_8));
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			return false;
		}
	}

	/**
	 * Base64 bit grouping without padding: each 3 bytes become 4 characters, and 1 or 2 trailing
	 * bytes become 2 or 3.
	 */
	private static String codificar(byte[] dados) {
		final StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < dados.length) {
			int c1 = dados[i++] & 0xff;
			sb.append(ALFABETO.charAt(c1 >> 2));
			c1 = (c1 & 0x03) << 4;
			if (i >= dados.length) {
				sb.append(ALFABETO.charAt(c1));
				break;
			}
			int c2 = dados[i++] & 0xff;
			c1 |= c2 >> 4;
			sb.append(ALFABETO.charAt(c1));
			c1 = (c2 & 0x0f) << 2;
			if (i >= dados.length) {
				sb.append(ALFABETO.charAt(c1));
				break;
			}
			c2 = dados[i++] & 0xff;
			c1 |= c2 >> 6;
			sb.append(ALFABETO.charAt(c1));
			sb.append(ALFABETO.charAt(c2 & 0x3f));
		}
		return sb.toString();
	}

	/**
	 * Reverses codificar and fills at most 16 bytes; for 22 characters the sixteenth byte takes
	 * only the top two bits of the last character.
	 */
	private static byte[] decodificar(String texto) {
		final byte[] saida = new byte[TAMANHO_SALT];
		int o = 0;
		int i = 0;
		while (i < texto.length() - 1 && o < saida.length) {
			final int c1 = valor(texto.charAt(i++));
			final int c2 = valor(texto.charAt(i++));
			saida[o++] = (byte) ((c1 << 2) | ((c2 & 0x30) >> 4));
			if (o >= saida.length || i >= texto.length()) {
				break;
			}
			final int c3 = valor(texto.charAt(i++));
			saida[o++] = (byte) (((c2 & 0x0f) << 4) | ((c3 & 0x3c) >> 2));
			if (o >= saida.length || i >= texto.length()) {
				break;
			}
			final int c4 = valor(texto.charAt(i++));
			saida[o++] = (byte) (((c3 & 0x03) << 6) | c4);
		}
		return saida;
	}

	/**
	 * A character outside ALFABETO makes hashpw reject the salt.
	 */
	private static int valor(char c) {
		final int v = ALFABETO.indexOf(c);
		if (v < 0) {
			throw new IllegalArgumentException("Salt bcrypt inválido");
		}
		return v;
	}
}
