/*
 * XStream bean for the confirmaLote element, read from a batch-receipt confirmation into CNPJ,
 * cLote, dhRecbto, sit and mot. It also holds a static descramble helper that does not touch the
 * fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("confirmaLote")
public class ConfirmacaoRecebimentoLoteNfseInfisc {	
	
	private String CNPJ;
	private String cLote;
	/**
	 * The converter sets the text format of dhRecbto for both reading and writing.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime dhRecbto;
	private String sit;
	private String mot;
	
	public String getCNPJ() {
		return CNPJ;
	}
	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}
	public String getcLote() {
		return cLote;
	}
	public void setcLote(String cLote) {
		this.cLote = cLote;
	}
	public LocalDateTime getDhRecbto() {
		return dhRecbto;
	}
	public void setDhRecbto(LocalDateTime dhRecbto) {
		this.dhRecbto = dhRecbto;
	}
	public String getSit() {
		return sit;
	}
	public void setSit(String sit) {
		this.sit = sit;
	}
	public String getMot() {
		return mot;
	}
	public void setMot(String mot) {
		this.mot = mot;
	}
	
	 /**
	  * Key is the caller's method name followed by its class name, taken from stack frame 1, so
	  * moving the call changes the output. Walks the input from the end in pairs: the last char
	  * uses the key char XOR 54, the one before uses the same key char XOR 107, and the key steps
	  * back one per pair, wrapping to its end. For a 5-char input and a key of length L, indices 4
	  * and 3 use key[L-1], indices 2 and 1 use key[L-2], and index 0 uses key[L-3]^54. A
	  * non-String argument throws ClassCastException.
	  */
	 public static String descramble(Object inStr) {
	        // XOR decoder keyed on the calling method name followed by its class name
	        StackTraceElement caller = new LinkageError().getStackTrace()[1];
	        String access = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
	        int length = access.length() - 1;
	        String virtual = (String) inStr;
	        char[] padding = new char[virtual.length()];
	        int shift = 54;
	        int theNumber = 107;
	        for (int indx = virtual.length() - 1; indx >= 0;) {
	            padding[indx] = (char) (virtual.charAt(indx) ^ access.charAt(length) ^ shift);
	            indx--;
	            if (indx >= 0) padding[indx] = (char) (virtual.charAt(indx) ^ access.charAt(length) ^ theNumber);
	            else break;
	            indx--;
	            length--;
	            if (length < 0) length = access.length() - 1;
	        }
	        return new String(padding);
	    }
	
}
