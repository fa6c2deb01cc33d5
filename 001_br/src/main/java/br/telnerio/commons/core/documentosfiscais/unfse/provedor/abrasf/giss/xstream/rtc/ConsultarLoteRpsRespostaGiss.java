/*
 * Maps the lot-query response element for XStream: a status string, a list of NFSe documents and
 * two kinds of message lists, each filled by XStream from the child element named like the field.
 * Static helpers turn an encoded string back into text by XORing its characters with two fixed
 * keys.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsRespostaGiss {
    /**
     * With no field aliases, each field matches a child element spelled exactly like the field
     * name, so renaming a field changes the XML it reads or writes.
     */
    private String Situacao;
    private ListaNfseGiss ListaNfse;
    private ListaMensagemRetorno ListaMensagemRetorno;
    private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;

    public String getSituacao() {
        return Situacao;
    }

    public void setSituacao(String situacao) {
        Situacao = situacao;
    }

    public ListaNfseGiss getListaNfse() {
        return ListaNfse;
    }

    public void setListaNfse(ListaNfseGiss listaNfse) {
        ListaNfse = listaNfse;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        ListaMensagemRetorno = listaMensagemRetorno;
    }

    public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
        return ListaMensagemRetornoLote;
    }

    public void setListaMensagemRetornoLote(ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
        ListaMensagemRetornoLote = listaMensagemRetornoLote;
    }

    // Decodes a string masked with two alternating XOR keys, walking from the end
    public static String decodeText(Object obj) {
        int seed = 5 >> 1 ^ -(-5);
        // A non-String argument throws ClassCastException here; a null argument passes the cast
        // and fails at length().
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int even = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << (2 ^ 3);
        int odd = (1 ^ 3 ^ -(-5)) << -(-4) ^ (1 ^ 3 ^ -(-5));
        // Starts at the last character and moves to the front; an empty string gives -1, skips the
        // loop and returns "".
        int index = length - (5 >> 2);
        while (index >= 0) {
            // The odd key goes to the last character and then to every second one before it, so
            // the key choice is counted from the end: for length 3, positions 2 and 0 use odd and
            // position 1 uses even.
            chars[index] = (char) (text.charAt(index--) ^ odd);
            // Stops when the odd-key step has used index 0, so charAt is never called with -1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index--) ^ even);
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String unchanged; it throws ClassCastException for any other
     * type.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
