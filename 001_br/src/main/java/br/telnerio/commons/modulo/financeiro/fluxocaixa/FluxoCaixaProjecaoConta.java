package br.telnerio.commons.modulo.financeiro.fluxocaixa;

public class FluxoCaixaProjecaoConta {

	private String idContaCorrente;
	private String descricao;
	private boolean inativa;
	private String saldoInicial;
	private String entradas;
	private String saidas;
	private String saldoFinal;

	public String getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(String idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public boolean isInativa() {
		return inativa;
	}

	public void setInativa(boolean inativa) {
		this.inativa = inativa;
	}

	public String getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(String saldoInicial) {
		this.saldoInicial = saldoInicial;
	}

	public String getEntradas() {
		return entradas;
	}

	public void setEntradas(String entradas) {
		this.entradas = entradas;
	}

	public String getSaidas() {
		return saidas;
	}

	public void setSaidas(String saidas) {
		this.saidas = saidas;
	}

	public String getSaldoFinal() {
		return saldoFinal;
	}

	public void setSaldoFinal(String saldoFinal) {
		this.saldoFinal = saldoFinal;
	}
}
