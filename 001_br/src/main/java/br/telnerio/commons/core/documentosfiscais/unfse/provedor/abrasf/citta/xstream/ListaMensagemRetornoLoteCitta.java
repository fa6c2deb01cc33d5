/*
 * XStream mapping for the ListaMensagemRetornoLote element, which holds return messages repeated
 * directly inside it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetornoLote")
public class ListaMensagemRetornoLoteCitta {

	/**
	 * The field has no initializer, so a new instance returns null here until XStream or the
	 * setter fills it.
	 */
	@XStreamImplicit(itemFieldName = "ListaMensagemRetorno")
	private List<ListaMensagemRetornoCitta> ListaMensagemRetorno;

	public List<ListaMensagemRetornoCitta> getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(List<ListaMensagemRetornoCitta> listaMensagemRetorno) {
		this.ListaMensagemRetorno = listaMensagemRetorno;
	}

}
