/*
 * Same billing fields as PedidoFaturamentoMercosEcommerce, bound to the same JSON keys but without
 * the string helper. Jackson uses the no-arg constructor and setters to read, and the getters to
 * write.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoFaturarMercosEcommerce {
	
	/**
	 * No include rules apply, so unset fields are sent as JSON null.
	 */
	@JsonProperty("pedido_id")
	private Long idPedido;
	
	@JsonProperty("valor_faturado")
	private BigDecimal valorFaturado;
	
	@JsonProperty("data_faturamento")
	private String dataFaturamento;
	
	@JsonProperty("numero_nf")
	private String numeroNota;
	
	@JsonProperty("informacoes_adicionais")
	private String informacoesAdicionais;

	public PedidoFaturarMercosEcommerce() {
	}

	public Long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(final Long idPedido) {
		this.idPedido = idPedido;
	}

	public BigDecimal getValorFaturado() {
		return valorFaturado;
	}

	public void setValorFaturado(final BigDecimal valorFaturado) {
		this.valorFaturado = valorFaturado;
	}

	public String getDataFaturamento() {
		return dataFaturamento;
	}

	public void setDataFaturamento(final String dataFaturamento) {
		this.dataFaturamento = dataFaturamento;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(final String numeroNota) {
		this.numeroNota = numeroNota;
	}

	public String getInformacoesAdicionais() {
		return informacoesAdicionais;
	}

	public void setInformacoesAdicionais(final String informacoesAdicionais) {
		this.informacoesAdicionais = informacoesAdicionais;
	}

}
