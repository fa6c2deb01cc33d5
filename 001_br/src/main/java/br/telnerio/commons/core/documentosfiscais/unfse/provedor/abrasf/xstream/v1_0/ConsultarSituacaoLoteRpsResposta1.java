/*
 * Binds the ConsultarSituacaoLoteRpsResposta reply that reports the status of a submitted batch.
 * It carries the batch number, its status and any provider messages, each filled from the child
 * element of the same name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarSituacaoLoteRpsResposta")
public class ConsultarSituacaoLoteRpsResposta1 {

    private String NumeroLote;
    /**
     * Kept as the raw String from the reply and never converted, so callers compare it against the
     * provider's codes themselves.
     */
    private String Situacao;
    private ListaMensagemRetorno ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}

	public String getSituacao() {
		return Situacao;
	}

	public void setSituacao(String situacao) {
		Situacao = situacao;
	}

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(
			ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
