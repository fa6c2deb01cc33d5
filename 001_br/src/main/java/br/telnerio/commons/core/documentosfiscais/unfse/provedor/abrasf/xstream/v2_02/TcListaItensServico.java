/*
 * Wraps the ItemServico entries of a ListaItensServico element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaItensServico")
public class TcListaItensServico {
	/**
	 * Because the collection is implicit, each item is written as its own ItemServico element
	 * directly under ListaItensServico, with no extra wrapper element for the list.
	 */
	@XStreamImplicit(itemFieldName = "ItemServico")
	private List<TcItemServico2> itensServico;

	public List<TcItemServico2> getItensServico() {
		return itensServico;
	}

	public void setItensServico(List<TcItemServico2> itensServico) {
		this.itensServico = itensServico;
	}

}
