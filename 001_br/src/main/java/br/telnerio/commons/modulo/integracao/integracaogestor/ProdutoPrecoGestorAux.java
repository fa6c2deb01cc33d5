package br.telnerio.commons.modulo.integracao.integracaogestor;

public class ProdutoPrecoGestorAux {

	private String codigoCor;
	private String descricaoCor;
	private String preco;
	private String cor;
	private String preco1;

	public String getCodigoCor() {
		return codigoCor;
	}

	public void setCodigoCor(String codigoCor) {
		this.codigoCor = codigoCor;
	}

	public String getDescricaoCor() {
		return descricaoCor;
	}

	public void setDescricaoCor(String descricaoCor) {
		this.descricaoCor = descricaoCor;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getPreco1() {
		return preco1;
	}

	public void setPreco1(String preco1) {
		this.preco1 = preco1;
	}
}
