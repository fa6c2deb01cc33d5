/*
 * Maps a ConsultarLoteRpsResult element to an NFS-e list and a list of return messages, each taken
 * from the child element with the same name as its field. The class also has a static decrypt
 * method that uses none of the instance fields. It casts its argument to a String and rebuilds it
 * one character at a time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ListaNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResult")
public class ConsultarLoteRpsResult {

    private ListaNfse1             ListaNfse;
    private ListaMensagemRetorno   ListaMensagemRetorno;

    public ListaNfse1 getListaNfse() {
        return ListaNfse;
    }

    public void setListaNfse(ListaNfse1 listaNfse) {
        ListaNfse = listaNfse;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        this.ListaMensagemRetorno = listaMensagemRetorno;
    }

    // Decodes the text from its end, XOR-ing the characters alternately with two constants
    public static String decrypt(Object msg){
	    final int S = -(-4), k = -(-1);
	    final int key = S << S ^ k << k;
	    // A non-String argument throws ClassCastException here, and null throws
	    // NullPointerException at length() on the next line.
	    String text = (String) msg;
	    int pos = text.length();
	    final char[] c = new char[pos];
	    final int i = -(-4) << -(-3) ^ 3 & 5;
	    final int O = (1^3) << -(-3) ^ (-(-2) ^ -(-5));
	    // Moves to the last valid index. For a five-character text, indexes 4, 2 and 0 are XOR-ed
	    // with O and indexes 3 and 1 with i, so the constant a character gets depends on where it
	    // sits counted from the end.
	    pos -= 5 >> 2;
	    while (pos >= 0) {
	        c[pos] = (char) (text.charAt(pos) ^ O);
	        pos--;
	        // Ends odd-length text after index 0, so charAt is never called with -1. Even-length
	        // text leaves through the loop condition, and empty text skips the loop and gives an
	        // empty string.
	        if (pos < 0) {
				break;
	        }
	        c[pos] = (char) (text.charAt(pos) ^ i);
	        pos--;
	    }
	    return new String(c);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
