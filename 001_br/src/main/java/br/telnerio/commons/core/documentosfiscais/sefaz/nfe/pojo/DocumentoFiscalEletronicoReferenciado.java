/*
 * Carries an item's DFeReferenciado data, an access key and an item number, mapped by XStream
 * aliases. Two static helpers also work on strings: transformar XORs characters against fixed
 * masks, and IiIIiiiiiiIiiI only casts its argument.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DocumentoFiscalEletronicoReferenciado {
	

	/* Atributos */

	@XStreamAlias("chaveAcesso")
	private String chaveAcesso;	
	
	@XStreamAlias(value = "nItem")
	private Integer numeroItem;	

	public DocumentoFiscalEletronicoReferenciado(){
		
	}
	
	
	/* Getters & Setters */
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(Integer numeroItem) {
		this.numeroItem = numeroItem;
	}
	

	
	/* Decodifica o texto alternando duas mascaras fixas a partir do ultimo caractere */
	public static String transformar(Object o)	{
		String p = (String)o;
		char[] res = new char[p.length()];
		// The mask depends on the distance from the end: the last character gets 52, the one
		// before it 43, and so on alternately. Because XOR undoes itself, applying transformar
		// twice returns the input.
		for(int q = p.length() - 1; q >= 0; ) {
			res[q] = (char)(p.charAt(q) ^ 52);
			q--;
			if(q < 0) break;
			res[q] = (char)(p.charAt(q) ^ 43);
			q--;
		}
		return new String(res);
	}
	
	

	/**
	 * The cast is the whole method. Null passes through, and a non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
