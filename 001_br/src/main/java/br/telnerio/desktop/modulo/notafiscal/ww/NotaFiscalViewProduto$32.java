/*
 * Recalculates the item's taxes with MODALIDADE_BC_ST after txtAliquotaIcmsST loses focus with a
 * changed value, then updates the item components' status.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$32 extends FocusAdapter {
	/**
	 * Value of txtAliquotaIcmsST at focus gain, compared in focusLost; null before the first gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$32(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtAliquotaIcmsST.getValor();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Equal under compareTo, like 18 and 18.00, returns without recalculating, for temporary
		// and permanent focus loss alike.
		if (valor.compareTo(notaFiscalViewProduto.txtAliquotaIcmsST.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.MODALIDADE_BC_ST);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			// Errors from the calculation or the refresh are reported through tratarErro rather
			// than thrown.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
