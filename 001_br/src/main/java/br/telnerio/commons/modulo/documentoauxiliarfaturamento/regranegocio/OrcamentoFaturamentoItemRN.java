/*
 * Business rules for quotation items, taken from the rule pool. Besides the inherited operations,
 * it shares a subtotal discount among a list of items, changing only their discount and discount
 * user.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;

import br.telnerio.commons.domain.dao.OrcamentoFaturamentoItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrcamentoFaturamentoItemRN extends OrcamentoFaturamentoItemCommonRN {

	public OrcamentoFaturamentoItemRN() {
		super(new OrcamentoFaturamentoItemCommonDAO());
	}

	@Override
	protected OrcamentoFaturamentoItemCommonDAO getDao() {
		return (OrcamentoFaturamentoItemCommonDAO) super.getDao();
	}

	public static OrcamentoFaturamentoItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoItemRN.class);
	}

	/** Spreads the subtotal discount over the items in proportion to their gross total; the last item takes the rounding rest. */
	public void ratearDescontoSubTotal(Sessao sessao, List<OrcamentoFaturamentoItem> itens, BigDecimal valorDesconto, Long idUsuarioDesconto)
			throws UnicoMensagemUsuarioException {
		// With a null or empty list the discount is dropped without any error.
		if (itens == null || itens.isEmpty()) {
			return;
		}
		// A null discount counts as zero, so every item then gets a zero share.
		BigDecimal desconto = valorDesconto == null ? BigDecimal.ZERO : valorDesconto;
		BigDecimal totalBruto = BigDecimal.ZERO;
		for (OrcamentoFaturamentoItem item : itens) {
			// Items with a null gross total add nothing to the base.
			totalBruto = totalBruto.add(item.getTotalBruto() == null ? BigDecimal.ZERO : item.getTotalBruto());
		}
		BigDecimal distribuido = BigDecimal.ZERO;
		for (int i = 0; i < itens.size(); i++) {
			OrcamentoFaturamentoItem item = itens.get(i);
			BigDecimal parte;
			// The last item takes whatever is left so the shares sum exactly to the discount. For
			// example, a discount of 10.00 over three items of gross 1 gives 3.33, 3.33 and then
			// 10.00 - 6.66 = 3.34.
			if (i == itens.size() - 1) {
				parte = desconto.subtract(distribuido);
			} else if (totalBruto.signum() == 0) {
				parte = desconto.divide(BigDecimal.valueOf(itens.size()), 2, RoundingMode.HALF_EVEN);
			} else {
				// An item whose gross total is null gets a share of 0.00, unless it is the last
				// item.
				parte = desconto.multiply(item.getTotalBruto() == null ? BigDecimal.ZERO : item.getTotalBruto())
						.divide(totalBruto, 2, RoundingMode.HALF_EVEN);
			}
			distribuido = distribuido.add(parte);
			// Overwrites any discount the item had before. Item totals are not recalculated here.
			item.setDescontoSubTotal(parte);
			// With no user id, the item keeps the user it already had.
			if (idUsuarioDesconto != null) {
				item.setIdUsuarioDesconto(idUsuarioDesconto);
			}
		}
	}
}
