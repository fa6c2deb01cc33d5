package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class OperacaoCobrancaItau {

	private String codigo;
	private String valor;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
