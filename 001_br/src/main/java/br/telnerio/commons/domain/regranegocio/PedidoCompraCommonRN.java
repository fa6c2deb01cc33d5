/*
 * Business rule for purchase orders. Besides the code look-up it forwards to the DAO, it spreads
 * an order-level value over the items through NotaFiscalItemCommonRN.ratear, weighting each item
 * by its base, and it computes the income tax, PIS and COFINS amounts of the service items in
 * place on the order.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PedidoCompraCommonRN extends AbstractRegraNegocio<PedidoCompra, PedidoCompraCommonDAO> {

	public PedidoCompraCommonRN() {
		super(new PedidoCompraCommonDAO());
	}

	public PedidoCompraCommonRN(PedidoCompraCommonDAO dao) {
		super(dao);
	}

	public static PedidoCompraCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraCommonRN.class);
	}

	public String buscarCodigosPorListaId(List<Long> listaIds) {
		return getDao().buscarCodigosPorListaId(listaIds);
	}

	/** Rateia o valor (frete, despesas) no campo dos itens, na proporcao do total bruto de cada um; a sobra vai ao maior item. */
	public void calculaRateioValor(List<PedidoCompraItem> itens, String campo, BigDecimal valor) {
		NotaFiscalItemCommonRN.ratear(itens, campo, valor, PedidoCompraCommonRN::base, false, false);
	}

	/**
	 * Weight of the item in the spread: price with addition times quantity, where a missing value
	 * counts as zero, so such an item gets weight zero.
	 */
	private static BigDecimal base(PedidoCompraItem item) {
		BigDecimal preco = item.getPrecoComAcrecimo() == null ? BigDecimal.ZERO : item.getPrecoComAcrecimo();
		BigDecimal quantidade = item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade();
		return preco.multiply(quantidade);
	}

	/** Impostos dos servicos do pedido: PIS, COFINS e imposto de renda de cada servico sobre suas bases (sem base, o total). */
	public void calcularImpostosServicos(PedidoCompra pedido) {
		if (pedido == null || pedido.getItens() == null) {
			return;
		}
		for (PedidoCompraItem item : pedido.getItens()) {
			// Items of any other type keep their tax values untouched.
			if (!TipoRegistroProduto.SERVICO.getId().equals(item.getTipo())) {
				continue;
			}
			// Each tax uses its own base when set and falls back to the item total otherwise.
			item.setImpostoRenda(percentual(item.getBaseImpostoRenda() != null ? item.getBaseImpostoRenda() : item.getTotal(), item.getPercImpostoRenda()));
			item.setPis(percentual(item.getBasePis() != null ? item.getBasePis() : item.getTotal(), item.getAliquotaPis()));
			item.setCofins(percentual(item.getBaseCofins() != null ? item.getBaseCofins() : item.getTotal(), item.getAliquotaCofins()));
		}
	}

	/**
	 * A missing base or rate gives zero. The result is base times rate percent, rounded to 2
	 * places half-even: base 12.50 at 1.00 gives 0.125, which rounds to 0.12.
	 */
	private static BigDecimal percentual(BigDecimal base, BigDecimal aliquota) {
		if (base == null || aliquota == null) {
			return BigDecimal.ZERO;
		}
		return base.multiply(aliquota).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN);
	}
}
