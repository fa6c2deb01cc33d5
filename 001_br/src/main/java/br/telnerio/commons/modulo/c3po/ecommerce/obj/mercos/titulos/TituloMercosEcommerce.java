package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.titulos;

import java.time.LocalDate;
import java.math.BigDecimal;

public class TituloMercosEcommerce {

	private String numeroDocumento;
	private String numeroParcela;
	private BigDecimal valorDocumento;
	private String dataVencimento;
	private String codigoClienteMercos;
	private boolean excluido;
	private String codigoPedidoMercos;

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(String numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getCodigoClienteMercos() {
		return codigoClienteMercos;
	}

	public void setCodigoClienteMercos(String codigoClienteMercos) {
		this.codigoClienteMercos = codigoClienteMercos;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}

	public String getCodigoPedidoMercos() {
		return codigoPedidoMercos;
	}

	public void setCodigoPedidoMercos(String codigoPedidoMercos) {
		this.codigoPedidoMercos = codigoPedidoMercos;
	}
	private LocalDate dataPagamento;
	private String observacao;

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
