/*
 * Recalculates the item's taxes with ALIQUOTA_ICMS after txtPercentualICMSDiferido loses focus
 * with a changed value, then updates the item components' status, ignoring focus changes for which
 * Util.isTemporary holds.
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

class NotaFiscalViewProduto$27 extends FocusAdapter {
	/**
	 * Value of txtPercentualICMSDiferido when focus arrived; null before any focus gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$27(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtPercentualICMSDiferido.getValor();
	}

	public void focusLost(FocusEvent fe) {
		// Checked before the comparison, so an event for which Util.isTemporary holds returns even
		// if the value changed.
		if (Util.isTemporary(fe)) {
			return;
		}

		// compareTo treats 12 and 12.0 as equal, so only a numeric change continues.
		if (valor.compareTo(notaFiscalViewProduto.txtPercentualICMSDiferido.getValor()) == 0) {
			return;
		}

		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_ICMS);
			// Reached only after a successful calculation; failures from either step go to
			// tratarErro.
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
