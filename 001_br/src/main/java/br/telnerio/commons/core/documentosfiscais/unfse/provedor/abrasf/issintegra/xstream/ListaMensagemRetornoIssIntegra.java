/*
 * Wraps the list of MensagemRetorno entries that every reply class in this package references as
 * its ListaMensagemRetorno field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetornoIssIntegra {
	/**
	 * Each MensagemRetorno element sits directly under ListaMensagemRetorno with no extra wrapper
	 * element.
	 */
	@XStreamImplicit(itemFieldName = "MensagemRetorno")
	private List<TcMensagemRetornoIssIntegra> MensagemRetorno;

	public List<TcMensagemRetornoIssIntegra> getMensagemRetorno() {
		return MensagemRetorno;
	}

	public void setMensagemRetorno(final List<TcMensagemRetornoIssIntegra> mensagemRetorno) {
		MensagemRetorno = mensagemRetorno;
	}
}
