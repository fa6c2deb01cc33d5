package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import java.time.LocalDate;

public class InstrucaoValorBanrisul {

	private String valor;
	private String taxa;
	private Integer codigo;
	private LocalDate data;

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getTaxa() {
		return taxa;
	}

	public void setTaxa(String taxa) {
		this.taxa = taxa;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}
}
