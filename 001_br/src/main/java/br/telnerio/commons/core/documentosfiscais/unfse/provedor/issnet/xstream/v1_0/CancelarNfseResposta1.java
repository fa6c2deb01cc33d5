/*
 * Target type that XStream fills when reading a CancelarNfseResposta reply. None of the fields
 * carries an alias, so each Java field name has to match its child element name exactly.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseResposta1 {

	/**
	 * A reply may carry any of the three children or none of them. A field whose element is
	 * missing keeps its default null, so callers check each getter before use.
	 */
	private TcCancelamentoNfse1 Cancelamento;

	private TcRetCancelamentoNfse1 RetCancelamento;

	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCancelamentoNfse1 getCancelamento() {
		return Cancelamento;
	}

	public void setCancelamento(TcCancelamentoNfse1 nfse) {
		this.Cancelamento = nfse;
	}
	

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		this.ListaMensagemRetorno = retorno;
	}

	public TcRetCancelamentoNfse1 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamentoNfse1 nfse) {
		this.RetCancelamento = nfse;
	}
}
