/*
 * Holds the NFe element of an NF-e for XStream mapping: the namespace attribute, the information
 * block, the supplementary information block and the XML signature. Fields are set through plain
 * accessors or, for the information block, the one-argument constructor. Two static string
 * helpers, decodeText and IiIIiiiiiiIiiI, sit alongside.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("NFe")
public class NfeXML {

	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/nfe")	
	private String xmlns;	
	
	
	@XStreamAlias("")
	private InformacaoNFE informacao;	
	
	@XStreamAlias("")
	private InformacoesSuplementaresNFE informacoesSuplimentares;	
	
	@XStreamAlias("Signature")
	private Signature signature;	
	
	public NfeXML() {
	}
	
	/**
	 * Sets only the information block; the namespace, supplementary data and signature stay null.
	 */
	public NfeXML(InformacaoNFE informacaoNFE) {
		this.informacao=informacaoNFE;
	}

	public InformacaoNFE getInformacao() {
		return informacao;
	}
	
	public Signature getSignature() {
		return signature;
	}
	
	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public void setInformacao(InformacaoNFE informacao) {
		this.informacao = informacao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public InformacoesSuplementaresNFE getInformacoesSuplimentares() {
		return informacoesSuplimentares;
	}

	public void setInformacoesSuplimentares(InformacoesSuplementaresNFE informacoesSuplimentares) {
		this.informacoesSuplimentares = informacoesSuplimentares;
	}

	// Decodes a string by XOR-ing its characters, from the end, with two alternating keys
	public static String decodeText(final Object txt) {
	    // A non-String argument throws ClassCastException, and null throws NullPointerException at
	    // length(); an empty string returns an empty string.
	    String text = (String) txt;

	    int len = text.length();

	    char[] out = new char[len];
	    int i = len-1;

	    int x = 16;
	    int y = 66;
	    while(i >= 0){  
	        // Offsets counted from the end use y at 0, 2, 4 and x at 1, 3; for length 3, indices 2
	        // and 0 get y and index 1 gets x.
	        out[i] = (char)(text.charAt(i--) ^ y);
	        // Keeps an odd-length string from reading index -1 after its final character.
	        if(i < 0) break;
	        out[i] = (char)(text.charAt(i--) ^ x);
	    }

	    return new String(out);
	}


	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
