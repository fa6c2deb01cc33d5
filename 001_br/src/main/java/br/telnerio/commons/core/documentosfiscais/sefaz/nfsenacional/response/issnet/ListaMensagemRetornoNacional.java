/*
 * Maps the XML element ListaMensagemRetorno to a list. Each repeated MensagemRetorno child goes
 * straight into the list with no wrapping element. RetornoNfseIssnet.converterMensagens flattens
 * these lists into ErroAlertaResponse entries.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetornoNacional {

    @XStreamImplicit(itemFieldName = "MensagemRetorno")
    private List<MensagemRetornoNacional> mensagemRetorno;

    public List<MensagemRetornoNacional> getMensagemRetorno() {
        return mensagemRetorno;
    }

    public void setMensagemRetorno(List<MensagemRetornoNacional> mensagemRetorno) {
        this.mensagemRetorno = mensagemRetorno;
    }

}
