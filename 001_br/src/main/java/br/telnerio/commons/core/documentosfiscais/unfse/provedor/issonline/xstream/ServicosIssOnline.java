/*
 * Wraps a list of SERVICO entries for the SERVICOS element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("SERVICOS")
public class ServicosIssOnline {

	/**
	 * The list is implicit, so each SERVICO sits directly under SERVICOS with no extra element
	 * named after the field.
	 */
	@XStreamImplicit(itemFieldName = "SERVICO")
	private List<ServicoIssOnline> servicos;

	public List<ServicoIssOnline> getServicos() {
		return servicos;
	}

	public void setServicos(List<ServicoIssOnline> servicos) {
		this.servicos = servicos;
	}

}
