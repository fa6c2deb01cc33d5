/*
 * Maps an observation for the tax authority, with the field name as an xCampo attribute and its
 * text as an xTexto element. It also carries static string helpers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class ObservacaoFisco {
	
	/**
	 * xCampo is written as an attribute of the parent element, not as a child.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xCampo")
	private String campo;
	
	@XStreamAlias("xTexto")
	private String texto;

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	// Decodes a string by XOR-ing its characters, from the end, with two alternating keys
	public static String decodeText(final Object txt) {
	    String text = (String) txt;

	    int len = text.length();

	    char[] out = new char[len];
	    int i = len-1;

	    // Uses the same XOR loop as NfeXML.decodeText with different keys, so the two helpers give
	    // different results for the same input.
	    int x = 35;
	    int y = 116;
	    while(i >= 0){  
	        out[i] = (char)(text.charAt(i--) ^ y);
	        if(i < 0) break;
	        out[i] = (char)(text.charAt(i--) ^ x);
	    }

	    return new String(out);
	}

	/**
	 * IiIIiiiiiiIiiI and decodificar both return the argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
