/*
 * Receives the ConsultarLoteRpsResposta reply, which holds a Situacao string, a ListaNfse of
 * CompNfse entries and the return message list reused from the abrasf mapping. A field whose
 * element is absent from the reply stays null after XStream reads it, so callers must handle null
 * from each getter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsRespostaTinus {

	@XStreamAlias("Situacao")
	private String situacao;

	@XStreamAlias("ListaNfse")
	private ListaNfseTinus listaNfse;

	/**
	 * With no alias here, the capitalized field name is the element name expected in the reply,
	 * and the setter can assign to it without this.
	 */
	private ListaMensagemRetorno ListaMensagemRetorno;

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public ListaNfseTinus getListaNfse() {
		return listaNfse;
	}

	public void setListaNfse(ListaNfseTinus listaNfse) {
		this.listaNfse = listaNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
