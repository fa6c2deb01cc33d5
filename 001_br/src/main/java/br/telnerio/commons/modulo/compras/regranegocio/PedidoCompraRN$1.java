/*
 * Supplies a computed BigDecimal for a SQL column, reading either from a record map or from a
 * column list with its values. Both paths return null when a first field holds a non-empty value.
 * Otherwise they read a Long id from a second field and return the total discount that the
 * enclosing PedidoCompraRN's buscaValorTotalDesconto gives for that id.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class PedidoCompraRN$1 implements ColunaSQLBuscarValorListener<BigDecimal> {
	final /* synthetic */ PedidoCompraRN pedidoCompraRN;

	PedidoCompraRN$1(PedidoCompraRN pedidoCompraRN) {
		// Rejects a null rule object at construction, so neither getValor meets a null reference
		// here.
		Objects.requireNonNull(pedidoCompraRN);
		this.pedidoCompraRN = pedidoCompraRN;
	}

	@Override
	public BigDecimal getValor(Map<String, Object> recordMap, String nomeColunaOriginal, ColunaSQL coluna) {
		Object valor = recordMap.get(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		if (valor != null && !valor.toString().isEmpty()) {
			return null;
		}
		// The cast requires the stored value to be a Long or null; any other type throws
		// ClassCastException.
		Long idDecontoProduto = (Long) recordMap.get("");
		return this.pedidoCompraRN.buscaValorTotalDesconto(idDecontoProduto);
	}

	@Override
	public BigDecimal getValor(List<ColunaSQL> list, Object[] valores, boolean gerarUpdate) {
		Object valor = getValorPorIDColuna(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), list, valores, gerarUpdate);
		if (valor != null && !valor.toString().isEmpty()) {
			return null;
		}
		Long idDecontoProduto = (Long) getValorPorIDColuna("", list, valores, gerarUpdate);
		return this.pedidoCompraRN.buscaValorTotalDesconto(idDecontoProduto);
	}
}
