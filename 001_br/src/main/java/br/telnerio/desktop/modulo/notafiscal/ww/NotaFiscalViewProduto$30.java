/*
 * After txtValorIcmsSTItem is edited, recalculates the item's taxes with AJUSTAR_ICMS_ST_MANUAL,
 * refreshes the item components' status and moves focus onward, skipping temporary focus changes
 * and unchanged values.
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

class NotaFiscalViewProduto$30 extends FocusAdapter {
	/**
	 * Value held when focus arrived; null before the first focus gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$30(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtValorIcmsSTItem.getValor();
	}

	public void focusLost(FocusEvent fe) {
		// Returns whenever Util.isTemporary(fe) holds, before the value is compared.
		if (Util.isTemporary(fe)) {
			return;
		}

		// compareTo equality, e.g. 7.0 against 7, leaves the field alone.
		if (valor.compareTo(notaFiscalViewProduto.txtValorIcmsSTItem.getValor()) == 0) {
			return;
		}

		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.AJUSTAR_ICMS_ST_MANUAL);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
			// Moves focus from the field only after both calls succeed; on an exception the focus
			// is not transferred.
			notaFiscalViewProduto.txtValorIcmsSTItem.transferFocus();
		}catch(UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

	}
}
