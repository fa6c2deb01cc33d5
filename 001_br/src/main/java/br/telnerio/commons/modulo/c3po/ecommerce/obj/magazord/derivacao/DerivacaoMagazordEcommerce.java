package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao;

public class DerivacaoMagazordEcommerce {

	private String idDerivacao;
	private String nomeDerivacao;

	public String getIdDerivacao() {
		return idDerivacao;
	}

	public void setIdDerivacao(String idDerivacao) {
		this.idDerivacao = idDerivacao;
	}

	public String getNomeDerivacao() {
		return nomeDerivacao;
	}

	public void setNomeDerivacao(String nomeDerivacao) {
		this.nomeDerivacao = nomeDerivacao;
	}
}
