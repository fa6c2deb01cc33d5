package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * infGlobalizado group: the observation of a globalized CT-e.
 */
public class InformacaoCTeGlobalizado {

	@XStreamAlias("xObs")
	private String observacao;

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
