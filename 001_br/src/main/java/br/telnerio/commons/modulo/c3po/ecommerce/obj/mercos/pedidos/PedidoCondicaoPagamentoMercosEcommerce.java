/*
 * Payment-condition shape as it appears inside an order, with a BigDecimal minimum value, so
 * amounts keep their scale through JSON instead of passing through double.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoCondicaoPagamentoMercosEcommerce {
	
	/**
	 * NON_EMPTY leaves the id key out while the field is null.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	@JsonProperty("id")
	private Long idCondicaoPagamento;
	
	@JsonProperty("nome")
	private String nomeCondicaoPagmento;
	
	@JsonProperty("valor_minimo")
	private BigDecimal valorMinimoCondicaoPagamento;
	
	/**
	 * Primitive boolean: always written, false by default.
	 */
	@JsonProperty("excluido")
	private boolean excluido;
	
	/**
	 * Omitted from output while null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("ultima_alteracao")
	private String ultimaAlteracao;

	public PedidoCondicaoPagamentoMercosEcommerce() {
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(final Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public String getNomeCondicaoPagmento() {
		return nomeCondicaoPagmento;
	}

	public void setNomeCondicaoPagmento(final String nomeCondicaoPagmento) {
		this.nomeCondicaoPagmento = nomeCondicaoPagmento;
	}

	public BigDecimal getValorMinimoCondicaoPagamento() {
		return valorMinimoCondicaoPagamento;
	}

	public void setValorMinimoCondicaoPagamento(final BigDecimal valorMinimoCondicaoPagamento) {
		this.valorMinimoCondicaoPagamento = valorMinimoCondicaoPagamento;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(final boolean excluido) {
		this.excluido = excluido;
	}

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(final String ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

}
