/*
 * Holds an Identificacao plus razaoSocial, endereco, municipio, uf, cep and telefone strings as
 * plain bean properties with no checks. It also has three static helpers that turn an Object into
 * a String: decode applies a character XOR, and the other two only cast.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

public class Contribuinte {
	private Identificacao	identificacao;
	private String			razaoSocial;
	private String			endereco;
	private String			municipio;
	private String			uf;
	private String			cep;
	private String			telefone;

	public Identificacao getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(Identificacao identificacao) {
		this.identificacao = identificacao;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	// Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys.
	public static String decode(Object anEncodedString) {
		// A non-String argument fails here with ClassCastException, and a null one fails on the
		// next line with NullPointerException.
		String theECodedString = (String) anEncodedString;
		char[] theCharArray = theECodedString.toCharArray();
		char magicKey = (char) 41;
		char mask = (char) 70;
		// The loop walks pairs from the end: for length 3, index 2 is XOR-ed with 70, index 1 with
		// 41, then index 0 with 70. The extra decrement plus the break keep an odd length from
		// reading index -1.
		for (int i = theCharArray.length - 1; i >= 0; i--) {
			theCharArray[i] = (char) (theCharArray[i] ^ mask);
			i--;
			if (i < 0)
				break;
			theCharArray[i] = (char) (theCharArray[i] ^ magicKey);
		}
		return new String(theCharArray);
	}


	/**
	 * Returns the argument cast to String with no change, so a non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behaviour as the method above.
	 */
	public static String ofuscado(Object texto) {
		return (String) texto;
	}
}
