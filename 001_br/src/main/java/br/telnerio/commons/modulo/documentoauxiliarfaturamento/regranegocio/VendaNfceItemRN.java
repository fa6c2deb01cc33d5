/*
 * Business rules for NFC-e sale items. Unlike most RNs here, it keeps its own lazily created
 * instance instead of using the rule pool, and it shares a subtotal discount before recalculating
 * each item total.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceItemDAO;

import java.math.BigDecimal;
import java.util.List;

public class VendaNfceItemRN extends AbstractFaturamentoItemRN<VendaNfceItem, VendaNfceItemDAO> {

	private static VendaNfceItemRN instance;

	public VendaNfceItemRN() {
		super(new VendaNfceItemDAO());
	}

	/**
	 * synchronized, so two threads calling at the same time still get one single instance.
	 */
	public static synchronized VendaNfceItemRN getInstance() {
		if (instance == null) {
			instance = new VendaNfceItemRN();
		}
		return instance;
	}

	/**
	 * Reparte o desconto do subtotal entre os itens e recalcula o total de cada um.
	 */
	public void ratearDescontoSubTotal(Sessao sessao, List<VendaNfceItem> itens, BigDecimal valorDesconto, Long idUsuarioDesconto) {
		// The shares are set first, so the per-item total below is computed with the new discount.
		calculaRateioValor(itens, "descontoSubTotal", valorDesconto);
		for (VendaNfceItem item : itens) {
			// With no user id, each item keeps the user it already had.
			if (idUsuarioDesconto != null) {
				item.setIdUsuarioDesconto(idUsuarioDesconto);
			}
			calculaTotalItem(item);
		}
	}
}
