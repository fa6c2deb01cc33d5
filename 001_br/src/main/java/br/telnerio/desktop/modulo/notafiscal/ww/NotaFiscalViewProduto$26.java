/*
 * Reacts to an edited txtValorFcpST by running calcularImpostos with AJUSTAR_FCP_ST_MANUAL and
 * then atualizarStatusComponentesItens, comparing the value held on focus gain with the one held
 * on focus loss.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$26 extends FocusAdapter {
	/**
	 * Starts null and is replaced on each focus gain, so each edit is compared with the value at
	 * its own start.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$26(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtValorFcpST.getValor();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Equal under compareTo, such as 3.00 against 3, means no recalculation and no refresh.
		if (valor.compareTo(notaFiscalViewProduto.txtValorFcpST.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.AJUSTAR_FCP_ST_MANUAL);
			notaFiscalViewProduto.atualizarStatusComponentesItens();

		}catch(UnicoMensagemUsuarioException e) {
			// Exceptions from either call end here; the refresh does not run after a failed
			// calculation.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
