/*
 * When txtAliquotaFcpST is edited and loses focus, recalculates the item's taxes with FCP_VALOR_ST
 * and then updates the item components' status, doing nothing if the value is unchanged.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$25 extends FocusAdapter {
	/**
	 * Captured by focusGained and read by focusLost; null until the first focus gain.
	 */
	BigDecimal valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$25(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.txtAliquotaFcpST.getValor();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Any focus loss is checked, temporary or not; only a numeric change, e.g. 1 to 1.5,
		// reaches the calculation.
		if (valor.compareTo(notaFiscalViewProduto.txtAliquotaFcpST.getValor()) == 0) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.FCP_VALOR_ST);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
		}catch(UnicoMensagemUsuarioException e) {
			// A UnicoMensagemUsuarioException skips the status refresh and is handed to
			// tratarErro.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
