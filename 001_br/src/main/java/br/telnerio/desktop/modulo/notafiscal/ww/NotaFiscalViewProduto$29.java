/*
 * On focus loss of editValorIcmsDesonerado with a value that differs from the focus-gain snapshot,
 * runs calcularImpostos with CST_PIS and then atualizarStatusComponentesItens.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$29 extends FocusAdapter {
	/**
	 * Set in focusGained from editValorIcmsDesonerado; null before the first focus gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$29(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
    public void focusGained(FocusEvent fe) {
    	this.valor = notaFiscalViewProduto.editValorIcmsDesonerado.getValor();
    }
    
	@Override
	public void focusLost(FocusEvent fe) {
		// Scale-insensitive equality: 0.5 to 0.50 counts as unchanged and returns; temporary focus
		// loss is not filtered.
		if (valor.compareTo(notaFiscalViewProduto.editValorIcmsDesonerado.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.CST_PIS);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			// A UnicoMensagemUsuarioException from the calculation or refresh is passed to
			// tratarErro instead of propagating.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
