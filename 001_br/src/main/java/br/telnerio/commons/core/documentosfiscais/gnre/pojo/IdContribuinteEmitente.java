/*
 * Gives IdContribuinte the XML element name c03_idContribuinteEmitente. Both constructors pass
 * straight to the superclass, the second with tipo and valor.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("c03_idContribuinteEmitente")
public class IdContribuinteEmitente extends IdContribuinte {

	public IdContribuinteEmitente() {
		super();
	}

	public IdContribuinteEmitente(String tipo, String valor) {
		super(tipo, valor);
	}

}
