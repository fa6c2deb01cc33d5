/*
 * Response root ConsultarUrlNfseResposta, which XStream fills with a single ListaLinks child
 * element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarUrlNfseResposta")
public class ConsultarUrlNfseResposta {

	private ListaLinks ListaLinks;

	public ListaLinks getListaLinks() {
		return ListaLinks;
	}

	public void setListaLinks(ListaLinks listaLinks) {
		ListaLinks = listaLinks;
	}
}
