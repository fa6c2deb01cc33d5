/*
 * Mapping for ListaLinks, holding the returned link entries together with the list of return
 * messages. The messages use the abrasf ListaMensagemRetorno type, not the one in this package.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaLinks")
public class ListaLinks {
	/**
	 * Because the collection is implicit, each TcLinks is read or written as a repeated Links
	 * element directly under ListaLinks, with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName="Links")
	private List<TcLinks> Links;

	private br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno ListaMensagemRetorno;

	public List<TcLinks> getLinks() {
		return Links;
	}

	public void setLinks(List<TcLinks> links) {
		Links = links;
	}

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
