package br.telnerio.commons.modulo.cadastros.relatorio;

public class RCliente {

	private String codigo;
	private String nome;
	private ROperacao operacoes;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public ROperacao getOperacoes() {
		return operacoes;
	}

	public void setOperacoes(ROperacao operacoes) {
		this.operacoes = operacoes;
	}
}
