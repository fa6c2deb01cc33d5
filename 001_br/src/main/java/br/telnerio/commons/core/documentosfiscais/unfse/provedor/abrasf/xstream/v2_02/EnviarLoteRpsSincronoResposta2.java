/*
 * Receives the EnviarLoteRpsSincronoResposta root element when XStream unmarshals a reply, and
 * each child element lands in the field of the same name. Any element missing from the XML leaves
 * its field null, so callers must check every getter before use. An element with no matching field
 * makes XStream fail unless the instance is set to ignore unknown elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("EnviarLoteRpsSincronoResposta")
public class EnviarLoteRpsSincronoResposta2 {

    private String NumeroLote;

    private String Protocolo;

    private ListaNfse2 ListaNfse;

    private ListaMensagemRetorno ListaMensagemRetorno;

    /**
     * This field is typed with ListaMensagemRetornoLote2 from this package, while
     * ListaMensagemRetorno above uses the class from the parent xstream package.
     */
    private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        NumeroLote = numeroLote;
    }

    public ListaNfse2 getListaNfse() {
        return ListaNfse;
    }

    public void setListaNfse(ListaNfse2 listaNfse) {
        ListaNfse = listaNfse;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(
            ListaMensagemRetorno listaMensagemRetorno) {
        ListaMensagemRetorno = listaMensagemRetorno;
    }

    public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
        return ListaMensagemRetornoLote;
    }

    public void setListaMensagemRetornoLote(
            ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
        ListaMensagemRetornoLote = listaMensagemRetornoLote;
    }

    public String getProtocolo() {
        return Protocolo;
    }

    public void setProtocolo(String protocolo) {
        Protocolo = protocolo;
    }
}
