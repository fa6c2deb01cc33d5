/*
 * Compares txtAliquotaFcpInterno before and after editing and, on a change, runs calcularImpostos
 * with REDUCAO_BASE_FCP_INTERNO followed by atualizarStatusComponentesItens.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$23 extends FocusAdapter {
	/**
	 * Filled by focusGained; stays null until the field first gains focus.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$23(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}

    public void focusGained(FocusEvent fe) {
    	this.valor = notaFiscalViewProduto.txtAliquotaFcpInterno.getValor();
    }
    
	@Override
	public void focusLost(FocusEvent fe) {
		// No temporary-focus check precedes this comparison, so any focus loss with a changed
		// value recalculates; 2.5 to 2.50 is equal under compareTo and skips it.
		if (valor.compareTo(notaFiscalViewProduto.txtAliquotaFcpInterno.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.REDUCAO_BASE_FCP_INTERNO);
			// Skipped when the calculation throws; that exception is passed to tratarErro.
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
