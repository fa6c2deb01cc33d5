package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFeCTeInterface;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * infNFe of a delivery of the simplified CT-e: the access key of the NF-e.
 */
public class InformacaoNFeCTeSimplificado implements InformacaoNFeCTeInterface {

	@XStreamAlias("chNFe")
	private String chave;

	public InformacaoNFeCTeSimplificado() {
	}

	public InformacaoNFeCTeSimplificado(String chave) {
		this.chave = chave;
	}

	@Override
	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}
}
