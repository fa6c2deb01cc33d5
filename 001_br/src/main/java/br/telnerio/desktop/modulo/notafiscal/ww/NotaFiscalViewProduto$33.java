/*
 * Compares the selected index of comboModalidadeIcmsST at focus gain and focus loss and, on a
 * change, recalculates with ALIQUOTA_PAUTA_MVA, refreshes the item components' status and moves
 * focus on.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewProduto$33 extends FocusAdapter {
	/**
	 * Boxed index from focusGained; null until the combo first gains focus.
	 */
	Integer valor = null;
	final NotaFiscalViewProduto notaFiscalViewProduto;

	NotaFiscalViewProduto$33(NotaFiscalViewProduto notaFiscalViewProduto) {
		Objects.requireNonNull(notaFiscalViewProduto);
		this.notaFiscalViewProduto = notaFiscalViewProduto;
	}
	
	public void focusGained(FocusEvent fe) {
		this.valor = notaFiscalViewProduto.comboModalidadeIcmsST.getSelectedIndex();
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Unboxes with intValue, which needs focusGained to have set valor; index 1 then 1
		// returns, 1 then 2 recalculates.
		if(valor.intValue() == notaFiscalViewProduto.comboModalidadeIcmsST.getSelectedIndex()) {
			return;
		}
		try {
			notaFiscalViewProduto.calcularImpostos(TipoCalculoImposto.ALIQUOTA_PAUTA_MVA);
			notaFiscalViewProduto.atualizarStatusComponentesItens();
			// Focus moves away only after both calls succeed; an exception leaves it on the combo.
			notaFiscalViewProduto.comboModalidadeIcmsST.transferFocus();
		}catch(UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
