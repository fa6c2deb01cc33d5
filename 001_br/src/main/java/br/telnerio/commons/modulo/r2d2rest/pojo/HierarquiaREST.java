/*
 * Describes one node of a hierarchy, linked to its parent by idPai and codigoPai, with a name, an
 * icon and an inactive flag. The icon accessors use custom byte-array serializers and copy the
 * array both ways, so no caller shares the stored bytes. The static decodeString turns a
 * transformed string back into text with a key built from the caller's method and class names.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import evlarix.deserialize.ByteArrayDeserializer;
import evlarix.serialize.ByteArraySerializer;

public class HierarquiaREST {

	private Long idRepresentada;
	private String codigoRepresentada;
	private Long idPai;
	private String codigoPai;
	private String nome;
	private byte[] icone;
	private boolean inativo;

	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public String getCodigoRepresentada() {
		return codigoRepresentada;
	}

	public void setCodigoRepresentada(String codigoRepresentada) {
		this.codigoRepresentada = codigoRepresentada;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
	@JsonSerialize(using = ByteArraySerializer.class)
	public byte[] getIcone() {
		// Returns a clone, so edits to the returned array do not reach this object; null stays
		// null.
		if (this.icone != null) {
			return this.icone.clone();
		}
		return null;
	}

	@JsonDeserialize(using = ByteArrayDeserializer.class)
	public void setIcone(byte[] icone) {
		// Clones on the way in too, so the caller may reuse its own array without changing the
		// stored icon.
		this.icone = icone != null ? icone.clone() : null;
	}

	public Long getIdPai() {
		return idPai;
	}

	public void setIdPai(Long idPai) {
		this.idPai = idPai;
	}

	public String getCodigoPai() {
		return codigoPai;
	}

	public void setCodigoPai(String codigoPai) {
		this.codigoPai = codigoPai;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
	
	
	/**
	 * Reverses the transform with XOR against two alternating masks and a key taken from the
	 * caller, so the same input gives different text depending on where it is called from; obj
	 * must be a String or a ClassCastException is thrown.
	 */
	public static String decodeString(Object obj) {

		// a chave é formada pelo método e pela classe de quem chamou
		StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
		// Index 3 >> 1, which is 1, of a fresh stack trace is the frame that called decodeString,
		// since index 0 is decodeString itself.
		StackTraceElement ste = stackTrace[3 >> 1];

		StringBuffer keyBuffer = new StringBuffer(ste.getClassName());
		String methodName = ste.getMethodName();

		// The offset 2 & 5 is 0, so the key is the method name followed by the class name.
		keyBuffer.insert(2 & 5, methodName);
		String key = keyBuffer.toString();

		// 5 >> 2 is 1, so k1 starts at the key's last index, and k2 keeps that index for the
		// wraparound.
		int k1 = key.length() - (5 >> 2);
		int k2 = k1;

		int mask1 = (3 ^ 5) << 4 ^ (3 ^ 5) << (2 ^ 3);

		int mask2 = (3 & 5) << 3 ^ (5 >> 1 ^ 5);


		String s = (String) obj;
		int len = s.length();

		char[] result = new char[len];

		// Characters are handled in pairs from the end: index i uses mask1 and index i - 1 uses
		// mask2, both with the same key character. For an odd length, index 0 is taken alone with
		// mask1.
		for (int i = len - 1; i >= 0; i--) {

			// descriptografa na ordem inversa
			result[i] = (char) (mask1 ^ (s.charAt(i) ^ key.charAt(k1)));

			if (i - 1 >= 0) {
				result[i - 1] = (char) (mask2 ^ (s.charAt(i - 1) ^ key.charAt(k1)));

				i--;
				k1--;

				// a chave é um buffer circular
				if (k1 < 0) {
					// The key index wraps back to its last position, so a key shorter than half
					// the text is reused.
					k1 = k2;
				}

			}
		}
		return new String(result);
	}

    
}
