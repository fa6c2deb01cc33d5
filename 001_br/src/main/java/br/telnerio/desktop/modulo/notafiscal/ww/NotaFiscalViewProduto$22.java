/*
 * Recalculates the item's taxes with PERCENTUAL_DIFERIMENTO_ICMS when txtBaseICMSItem loses focus
 * holding a different value than on focus gain, then refreshes the item components' status;
 * focusGained must run first because the snapshot starts null.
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

class NotaFiscalViewProduto$22 extends FocusAdapter {
	/**
	 * Snapshot compared with compareTo, which ignores scale, so 5.0 followed by 5.00 counts as
	 * unchanged.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$22(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtBaseICMSItem.getValor();
	}

	public void focusLost(FocusEvent fe) {
		// Leaves without recalculating whenever Util.isTemporary(fe) holds.
		if (Util.isTemporary(fe)) {
			return;
		}

		if (valor.compareTo(notaFiscalViewProduto.txtBaseICMSItem.getValor()) == 0) {
			return;
		}

		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.PERCENTUAL_DIFERIMENTO_ICMS);
			// Runs only if calcularImpostos did not throw; an exception from either call goes to
			// tratarErro instead of leaving the listener.
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
