/*
 * Maps one transported-volume group to XML through XStream aliases, with BigDecimal for numbers,
 * and also carries a static XOR text routine that uses no instance state.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class VolumeTransportadoraNFE {

	@XStreamAlias("qVol")
	private BigDecimal quantidade;
	
	@XStreamAlias("esp")
	private String especie;
	
	@XStreamAlias("marca")
	private String marca;
	
	@XStreamAlias("nVol")
	private String numeracaoVolume;
	
	@XStreamAlias("pesoL")
	private BigDecimal pesoLiquido;
	
	@XStreamAlias("pesoB")
	private BigDecimal pesoBruto;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getEspecie() {
		return especie;
	}

	public void setEspecie(String especie) {
		this.especie = especie;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getNumeracaoVolume() {
		return numeracaoVolume;
	}

	public void setNumeracaoVolume(String numeracaoVolume) {
		this.numeracaoVolume = numeracaoVolume;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(BigDecimal pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(BigDecimal pesoBruto) {
		this.pesoBruto = pesoBruto;
	}
	
	// Walks the text from the end, XOR-ing characters with two alternating masks
	public static String decodeText(Object text){
		// Input that is not a String fails the cast with ClassCastException, and null fails at
		// length(). An empty string skips the loop and returns an empty string.
		final String stringToDecode = (String) text;
	    final char[] charArray = new char[stringToDecode.length()];
	    // Shift binds tighter than XOR, so mask1 is 16 and mask2 is (5<<3)^6 = 46. Positions
	    // alternate from the end: for three characters, index 2 uses 16, index 1 uses 46 and index
	    // 0 uses 16. Because XOR undoes itself, running the output through again returns the
	    // input.
	    final int mask1 = 2 << 3;
	    final int mask2 = 5 << 3 ^ 6;
	    int nowPosition = charArray.length - 1;
	    while(nowPosition >= 0){
	        charArray[nowPosition] = (char)(stringToDecode.charAt(nowPosition--) ^ mask1);
	        // Guards odd lengths, where the last pass has only index 0 left.
	        if(nowPosition >= 0)
	            charArray[nowPosition] = (char)(stringToDecode.charAt(nowPosition--) ^ mask2);
	    }
	    return new String(charArray);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
