/*
 * Maps a Magento order from JSON through Jackson as a PedidoEcommerce, renaming platform keys to
 * Portuguese fields. Payment and extension data bind into the nested
 * PedidoPagamentoMagentoEcommerce and PedidoExtensaoAtributoMagentoEcommerce types.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Order as the platform returns it; items, delivery address and freight come in the shipping
 * assignments of "extension_attributes".
 */
public class PedidoMagentoEcommerce implements PedidoEcommerce {

	/**
	 * The numeric order id from entity_id. It is a boxed Long, so an absent key leaves it null.
	 */
	@JsonProperty("entity_id")
	private Long codigoPedidoMagento;

	/**
	 * The status is kept as the platform's text and is not mapped to any local enum here.
	 */
	@JsonProperty("status")
	private String status;

	/**
	 * The creation time is kept as text; nothing in this class parses dates.
	 */
	@JsonProperty("created_at")
	private String dataCriacao;

	@JsonProperty("grand_total")
	private BigDecimal valorTotal;

	@JsonProperty("payment")
	private PedidoPagamentoMagentoEcommerce pagamento;

	/**
	 * Null when the key is absent, in which case no items, address or freight can be reached from
	 * this object.
	 */
	@JsonProperty("extension_attributes")
	private PedidoExtensaoAtributoMagentoEcommerce extensaoAtributo;

	public Long getCodigoPedidoMagento() {
		return codigoPedidoMagento;
	}

	public void setCodigoPedidoMagento(Long codigoPedidoMagento) {
		this.codigoPedidoMagento = codigoPedidoMagento;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public PedidoPagamentoMagentoEcommerce getPagamento() {
		return pagamento;
	}

	public void setPagamento(PedidoPagamentoMagentoEcommerce pagamento) {
		this.pagamento = pagamento;
	}

	public PedidoExtensaoAtributoMagentoEcommerce getExtensaoAtributo() {
		return extensaoAtributo;
	}

	public void setExtensaoAtributo(PedidoExtensaoAtributoMagentoEcommerce extensaoAtributo) {
		this.extensaoAtributo = extensaoAtributo;
	}
}
