/*
 * Pairs a colour code with its description; both fields change through plain setters that store
 * values unchecked, including null.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

public class ProdutoCorGestor {

	private String cor;
	private String descricaoCor;

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getDescricaoCor() {
		return descricaoCor;
	}

	public void setDescricaoCor(String descricaoCor) {
		this.descricaoCor = descricaoCor;
	}
}
