package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

public class TipoMovimentoAsaas {

	private String codigo;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
