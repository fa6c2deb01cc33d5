/*
 * Carries the same three fields as CancelarNfseReposta1 but binds the root spelled
 * CancelarNfseResposta, so each spelling of the reply root has its own class. XStream fills the
 * fields from child elements of the same name and leaves missing ones null, so callers check each
 * before reading it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseResposta1{

    /**
     * The capitalised field names are the element names the reply uses.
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

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(
			ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public TcRetCancelamentoNfse1 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamentoNfse1 retCancelamento) {
		RetCancelamento = retCancelamento;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
