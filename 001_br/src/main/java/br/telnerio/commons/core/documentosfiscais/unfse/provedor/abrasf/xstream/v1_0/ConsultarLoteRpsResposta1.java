/*
 * Binds the ConsultarLoteRpsResposta reply to a batch query. Issued notes arrive in ListaNfse,
 * general messages in ListaMensagemRetorno and batch messages in ListaMensagemRetornoLote. Each
 * field maps to the child element of the same name and stays null when that element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsResposta1{

    private ListaNfse1 ListaNfse;
    private ListaMensagemRetorno ListaMensagemRetorno;
    /**
     * Batch messages reuse the type from the v2_02 package, so a change to that type also changes
     * what this v1_0 reply accepts.
     */
    private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;

	public ListaNfse1 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse1 listaNfse) {
		ListaNfse = listaNfse;
	}

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
		return ListaMensagemRetornoLote;
	}

	public void setListaMensagemRetornoLote(
			ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
		ListaMensagemRetornoLote = listaMensagemRetornoLote;
	}
}
