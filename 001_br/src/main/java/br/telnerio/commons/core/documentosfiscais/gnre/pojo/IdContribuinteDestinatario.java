/*
 * Gives IdContribuinte the XML element name c35_idContribuinteDestinatario. Both constructors pass
 * straight to the superclass, the second with tipo and valor.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("c35_idContribuinteDestinatario")
public class IdContribuinteDestinatario extends IdContribuinte {

	public IdContribuinteDestinatario() {
		super();
	}

	public IdContribuinteDestinatario(String tipo, String valor) {
		super(tipo, valor);
	}

}
