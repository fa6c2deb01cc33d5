package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.ModeloDocumentoArrecadacao;
import java.time.LocalDate;

public class RegistroC112 {

	private String dataVencimento;
	private ModeloDocumentoArrecadacao modelo;
	private String numeroDocumentoArrecadacao;
	private String uf;
	private String valor;
	private LocalDate dataPagamento;

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public ModeloDocumentoArrecadacao getModelo() {
		return modelo;
	}

	public void setModelo(ModeloDocumentoArrecadacao modelo) {
		this.modelo = modelo;
	}

	public String getNumeroDocumentoArrecadacao() {
		return numeroDocumentoArrecadacao;
	}

	public void setNumeroDocumentoArrecadacao(String numeroDocumentoArrecadacao) {
		this.numeroDocumentoArrecadacao = numeroDocumentoArrecadacao;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}
}
