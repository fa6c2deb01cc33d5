/*
 * Triggers calcularImpostos with ICMS_APROVEITAMENTO_SN and a status refresh when
 * txtValorFcpInterno leaves focus with a value that differs from the one captured on focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$24 extends FocusAdapter {
	/**
	 * Value of txtValorFcpInterno at the moment focus arrived; null before the first focus gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$24(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}

    public void focusGained(FocusEvent fe) {
    	this.valor = notaFiscalViewProduto.txtValorFcpInterno.getValor();
    }
    
	@Override
	public void focusLost(FocusEvent fe) {
		// compareTo returns 0 for numerically equal values regardless of scale, so 10 to 10.00
		// does nothing.
		if (valor.compareTo(notaFiscalViewProduto.txtValorFcpInterno.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ICMS_APROVEITAMENTO_SN);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			// Both the calculation and the refresh report failures here rather than throwing out
			// of the focus listener.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
