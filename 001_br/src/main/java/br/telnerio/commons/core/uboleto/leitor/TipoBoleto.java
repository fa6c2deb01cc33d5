package br.telnerio.commons.core.uboleto.leitor;

/**
 * Kind of slip read: a bank slip or a collection (arrecadação) slip.
 */
public enum TipoBoleto {

	BANCARIO("Boleto bancário"),
	ARRECADACAO("Arrecadação");

	private final String descricao;

	private TipoBoleto(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
