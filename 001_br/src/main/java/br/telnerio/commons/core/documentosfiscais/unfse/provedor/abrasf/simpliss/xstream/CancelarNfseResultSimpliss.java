/*
 * Holds the body of a cancellation reply as three separate, optional child objects: the
 * cancellation record, the cancellation return and the list of return messages. XStream fills each
 * field from the child element that has the same name. Any element missing from the XML leaves its
 * field null, so callers must check each getter before using it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCancelamentoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcRetCancelamentoNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "CancelarNfseResult")
public class CancelarNfseResultSimpliss {

    /**
     * Field names are capitalized to match the XML element names exactly, and renaming one stops
     * XStream from binding that element.
     */
    private TcCancelamentoNfse1 Cancelamento;
    private TcRetCancelamentoNfse1 RetCancelamento;
    /**
     * This field has the same name as its type; in expression contexts Java resolves the bare name
     * to the field.
     */
    private ListaMensagemRetorno ListaMensagemRetorno;

    /**
     * @return Cancelamento return the Cancelamento
     */
    public TcCancelamentoNfse1 getCancelamento() {
        return Cancelamento;
    }

    /**
     * @param Cancelamento the Cancelamento to set
     */
    public void setCancelamento(TcCancelamentoNfse1 Cancelamento) {
        this.Cancelamento = Cancelamento;
    }

    /**
     * @return ListaMensagemRetorno return the ListaMensagemRetorno
     */
    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    /**
     * @param ListaMensagemRetorno the ListaMensagemRetorno to set
     */
    public void setListaMensagemRetorno(ListaMensagemRetorno ListaMensagemRetorno) {
        this.ListaMensagemRetorno = ListaMensagemRetorno;
    }

    /**
     * @return RetCancelamento return the RetCancelamento
     */
    public TcRetCancelamentoNfse1 getRetCancelamento() {
        return RetCancelamento;
    }

    /**
     * @param RetCancelamento the RetCancelamento to set
     */
    public void setRetCancelamento(TcRetCancelamentoNfse1 RetCancelamento) {
        this.RetCancelamento = RetCancelamento;
    }
}
