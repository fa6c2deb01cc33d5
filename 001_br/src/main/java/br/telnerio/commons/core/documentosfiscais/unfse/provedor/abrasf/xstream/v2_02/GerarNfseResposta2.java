/*
 * Receives the GerarNfseResposta root element from XStream and fills ListaNfse and
 * ListaMensagemRetorno from the child elements of those names. Either field stays null when its
 * element is absent, so readers must test both before use.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GerarNfseResposta")
public class GerarNfseResposta2 {

    private ListaNfse2 ListaNfse;

    private ListaMensagemRetorno ListaMensagemRetorno;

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


}
