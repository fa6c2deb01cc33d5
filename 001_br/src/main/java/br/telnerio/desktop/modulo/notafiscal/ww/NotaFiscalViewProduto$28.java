/*
 * Recalculates the item's taxes when txtPercentualICMS loses focus with a changed value, choosing
 * the calculation type by whether getNotaFiscalView reports an import, then refreshes the item
 * components' status.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$28 extends FocusAdapter {
	/**
	 * Snapshot of txtPercentualICMS from focusGained; null until then.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$28(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}

	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtPercentualICMS.getValor();
	}

	public void focusLost(FocusEvent fe) {
		// Returns before comparing whenever Util.isTemporary(fe) holds.
		if (Util.isTemporary(fe)) {
			return;
		}

		if (valor.compareTo(notaFiscalViewProduto.txtPercentualICMS.getValor()) == 0) {
			return;
		}

		try {
			// A value not marked as import uses VALOR_ICMS; an import uses
			// BASE_ICMS_PARA_ELE_MESMO instead, so the same edit drives a different calculation
			// type.
			if (!notaFiscalViewProduto.getNotaFiscalView().isImportacao()) {
				notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.VALOR_ICMS);
			} else {
				notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_ICMS_PARA_ELE_MESMO);
			}
			// Shared by both branches and skipped if the chosen calculation throws.
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

	}
}
