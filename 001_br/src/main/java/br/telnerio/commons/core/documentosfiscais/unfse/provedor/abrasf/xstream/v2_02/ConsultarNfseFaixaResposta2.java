/*
 * Receives the reply to a range query, which carries either the list of found notes or the return
 * messages, under the ConsultarNfseFaixaResposta element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseFaixaResposta")
public class ConsultarNfseFaixaResposta2 {

	private ListaNfse2 ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public ListaNfse2 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse2 listaNfse) {
		this.ListaNfse = listaNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
