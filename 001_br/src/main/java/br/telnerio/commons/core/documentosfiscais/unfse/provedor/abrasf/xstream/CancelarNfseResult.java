/*
 * Holds the reply read from a CancelarNfseResult element: a cancellation record, its return record
 * and the list of return messages. XStream fills only the fields whose child elements appear in
 * the XML. The field names are the XML element names, because no field has its own alias, so
 * renaming a field changes which element it reads or writes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCancelamentoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcRetCancelamentoNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResult")
public class CancelarNfseResult {

    /**
     * Any of these three fields may be null after reading, because only the elements that are
     * present get filled, so callers check each one before use.
     */
    private TcCancelamentoNfse1 Cancelamento;
    private TcRetCancelamentoNfse1 RetCancelamento;
    private ListaMensagemRetorno ListaMensagemRetorno;

    public TcCancelamentoNfse1 getCancelamento() {
        return Cancelamento;
    }

    public void setCancelamento(TcCancelamentoNfse1 cancelamento) {
        Cancelamento = cancelamento;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        this.ListaMensagemRetorno = listaMensagemRetorno;
    }

    public TcRetCancelamentoNfse1 getRetCancelamento() {
        return RetCancelamento;
    }

    public void setRetCancelamento(TcRetCancelamentoNfse1 retCancelamento) {
        RetCancelamento = retCancelamento;
    }
}
