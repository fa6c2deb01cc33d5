/*
 * Business rules for DAV items. The queries for a product's sales forecast, for whether it was
 * ever sold and for a document's items go straight to the DAO, while two methods work in memory.
 * calculaRateioValor writes a share of a document value into the item property the caller names.
 * calcularTotalItem derives the three totals from price, quantity and the item and subtotal
 * discounts and surcharges. So when the shares are written into the subtotal discount or surcharge
 * properties, calcularTotalItem must run afterwards for the totals to include them. Null amounts
 * count as zero throughout.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.dao.DavItemCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DavItemCommonRN extends AbstractRegraNegocio<DavItem, DavItemCommonDAO> {

	public DavItemCommonRN() {
		super(new DavItemCommonDAO());
	}

	public DavItemCommonRN(DavItemCommonDAO dao) {
		super(dao);
	}

	public static DavItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemCommonRN.class);
	}

	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque, boolean incluirOrcamento, TipoVenda tipoVenda) {
		return getDao().buscaPrevisaoVendaPorProduto(idProduto, idsExcluidos, idCliente, idVariacao, idsDav, idLocalEstoque, incluirOrcamento, tipoVenda);
	}

	/**
	 * Forecast of open sales of the product, without budgets and whatever the kind of sale.
	 */
	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque, boolean incluirOrcamento) {
		return buscaPrevisaoVendaPorProduto(idProduto, idsExcluidos, idCliente, idVariacao, idsDav, idLocalEstoque, incluirOrcamento, null);
	}

	/**
	 * Shortest form: budgets are passed as false and the kind of sale as null.
	 */
	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque) {
		return buscaPrevisaoVendaPorProduto(idProduto, idsExcluidos, idCliente, idVariacao, idsDav, idLocalEstoque, false, null);
	}

	public boolean verificarProdutoFoiVendido(Long idProduto) {
		return getDao().verificarProdutoFoiVendido(idProduto);
	}

	public List<DavItem> buscarListaPorIdDav(Long idDav) {
		return getDao().buscarListaPorIdDav(idDav);
	}

	/**
	 * Recalculates the item totals: gross (price x quantity), less the item discount plus its surcharge,
	 * then less/plus the share of the subtotal discount/surcharge.
	 */
	public void calcularTotalItem(AbstractDavItem<?> item) {
		// Gross is rounded to 2 places with the item's own rounding mode, and the later steps
		// always use HALF_EVEN. Example: price 2.50 x quantity 3 = 7.50; less a discount of 0.50
		// gives 7.00 without the subtotal share; less a subtotal discount of 0.20 gives a total of
		// 6.80.
		BigDecimal bruto = valor(item.getPreco()).multiply(valor(item.getQuantidade())).setScale(2, item.getRoundingModeIAT());
		BigDecimal semSubTotal = bruto.subtract(valor(item.getDesconto())).add(valor(item.getAcrescimo())).setScale(2, RoundingMode.HALF_EVEN);
		item.setTotalBruto(bruto);
		item.setTotalSemDecontoSubTotal(semSubTotal);
		item.setTotal(semSubTotal.subtract(valor(item.getDescontoSubTotal())).add(valor(item.getAcrescimoSubTotal())).setScale(2, RoundingMode.HALF_EVEN));
	}

	/**
	 * Spreads the value over the items in proportion to their gross total (price x quantity), writing each
	 * share to the item property named campo; the rounding remainder goes to the item of largest total.
	 */
	public void calculaRateioValor(List<? extends AbstractDavItem<?>> itens, String campo, BigDecimal valor) {
		// A null or empty list, or no property name, leaves every item untouched; a null value is
		// spread as zero, writing 0.00 to each item.
		if (itens == null || itens.isEmpty() || campo == null) {
			return;
		}
		BigDecimal total = BigDecimal.ZERO;
		// maior keeps the first item with the largest gross, because the comparison is strict; it
		// receives the rounding remainder at the end.
		AbstractDavItem<?> maior = null;
		for (AbstractDavItem<?> item : itens) {
			BigDecimal bruto = valor(item.getPreco()).multiply(valor(item.getQuantidade()));
			total = total.add(bruto);
			if (maior == null || bruto.compareTo(valor(maior.getPreco()).multiply(valor(maior.getQuantidade()))) > 0) {
				maior = item;
			}
		}
		BigDecimal aRatear = valor(valor).setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal rateado = BigDecimal.ZERO;
		for (AbstractDavItem<?> item : itens) {
			// Each share is value x item gross / total gross, rounded to cents. When every gross
			// is zero each item gets zero and the whole value is left as remainder for maior.
			BigDecimal parte = total.signum() == 0 ? BigDecimal.ZERO
					: aRatear.multiply(valor(item.getPreco()).multiply(valor(item.getQuantidade()))).divide(total, 2, RoundingMode.HALF_EVEN);
			BeanUtil.set(item, campo, parte);
			rateado = rateado.add(parte);
		}
		// Example: 10.00 over three items of gross 10 each gives 3.33 each, 9.99 in all; the
		// remainder 0.01 is added to the first item, which ends with 3.34.
		BigDecimal sobra = aRatear.subtract(rateado);
		if (sobra.signum() != 0) {
			// Reads back the share just written in the loop, so the cast value is the non-null
			// BigDecimal set there.
			BeanUtil.set(maior, campo, ((BigDecimal) BeanUtil.get(maior, campo)).add(sobra));
		}
	}

	/**
	 * Lets every sum and product treat a missing amount as zero instead of failing on null.
	 */
	private static BigDecimal valor(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
