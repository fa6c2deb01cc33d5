/*
 * When the attached component gains focus, focus moves to the first input of whichever tab is
 * selected in the view's general tab panel. The selected index is compared against each tab's
 * index, which is looked up by that tab's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocoAba extends FocusAdapter {
	private final NotaFiscalView2 outer;

	FocoAba(NotaFiscalView2 notafiscalview2) {
		outer = notafiscalview2;
	}

	@Override
	public void focusGained(FocusEvent paramFocusEvent) {
		// Each branch looks up its tab's index again, so tabs may sit at any position. If the
		// selected tab matches none of the six, focus is left where it is.
		if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_PRODUTO.getId())) {
			UtilDesktop.setFocoNoComponente(outer.getPanelProduto().getTxtProduto());
		} else if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_SERVICO.getId())) {
			UtilDesktop.setFocoNoComponente(outer.getPanelServico().getTxtServico());
		} else if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_SUBTOTAL.getId())) {
			// On the subtotal tab the discount-percentage field may be disabled. In that case the
			// discount-reason combo gets focus instead.
			if (outer.getPanelSubTotal().getTxtPercentualDescontoNota().isEnabled()) {
				UtilDesktop.setFocoNoComponente(outer.getPanelSubTotal().getTxtPercentualDescontoNota());
			} else {
				UtilDesktop.setFocoNoComponente(outer.getPanelSubTotal().getComboMotivoDescontoNota());
			}
		} else if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_FINANCEIRO.getId())) {
			UtilDesktop.setFocoNoComponente(outer.getPanelFinanceiro().getTxtValorAVista());
		} else if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_COMISSAO.getId())) {
			UtilDesktop.setFocoNoComponente(outer.getPanelComissao().getEditPercentualComissaoFaturamento());
		} else if (outer.getTabPanelGeral().getTabbedPane().getSelectedIndex() == outer
				.getIndexTabPanelGeralById(AbaNotaFiscalView.ABA_ENTREGA.getId())) {
			UtilDesktop.setFocoNoComponente(outer.getPanelEntrega().getTxtCEPEntrega());
		}
	}
}
