/*
 * Runs calcularImpostos with BASE_ICMS_ST and a status refresh when txtValorMVAPauta loses focus
 * holding a value different from the one it had on focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$31 extends FocusAdapter {
	/**
	 * Captured in focusGained from txtValorMVAPauta; null until then.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$31(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtValorMVAPauta.getValor();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// No temporary-focus check here; a change such as 30 to 35 proceeds, while 30 to 30.00
		// returns.
		if (valor.compareTo(notaFiscalViewProduto.txtValorMVAPauta.getValor()) == 0) {
			return;
		}

		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.BASE_ICMS_ST);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			// The refresh is skipped if the calculation throws; either exception is handed to
			// tratarErro.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
