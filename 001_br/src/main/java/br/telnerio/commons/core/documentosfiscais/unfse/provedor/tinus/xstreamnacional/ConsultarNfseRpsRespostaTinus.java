/*
 * Receives the ConsultarNfseRpsResposta reply, which holds one CompNfse and the return message
 * list shared with the abrasf mapping. A field stays null when its element is absent from the
 * reply.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaTinus {

	@XStreamAlias("CompNfse")
	private CompNfseTinus compNfse;

	/**
	 * The capitalized field name is the element name, since no alias is set.
	 */
	private ListaMensagemRetorno ListaMensagemRetorno;

	public CompNfseTinus getCompNfse() {
		return compNfse;
	}

	public void setCompNfse(CompNfseTinus compNfse) {
		this.compNfse = compNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
