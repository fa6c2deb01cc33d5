/*
 * Builds a dialog with a radio-button pair and a print-output panel, and stores which button is
 * checked as a property. Each component is created lazily by its getter, so criarContentPanel,
 * isExibirColunaEan and gravarObjeto all reach the same instances. The buttons take their initial
 * state from a property read for the current filial, while gravarObjeto writes a property under
 * the current session. The constructor shows the dialog itself once it is built.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;

import javax.swing.JPanel;

public class JanelaImpressaoProdutoCotacao extends UnicoDialog {
	private static final String EAN = "";
	private static final String REFERENCIA = "";

	private SaidaImpressaoPanel saidaImpressao;

	private UnicoButtonGroup buttonGroup;
	private UnicoRadioButton rbReferencia;
	private UnicoRadioButton rbEan;

	public JanelaImpressaoProdutoCotacao() {
		super(CondicaoPagamentoComparacao.obterTexto(""));
		setLocationRelativeTo(this.getFramePai());
		// 3 >> 1 is 1, so this passes true and the dialog becomes visible straight from the
		// constructor.
		setVisible(3 >> 1 != 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();

		// Both rows pass true as the last argument, since 5 ^ 6 is 3 and 7 ^ 6 is 1.
		panel.add(ActionEncerrarMdfe.obterTexto(""), this.getButtonGroup(), (5 ^ 6) != 0);

		panel.add(CondicaoPagamentoComparacao.obterTexto(""), this.getSaidaImpressao(), (7 ^ 6) != 0);

		return panel;
	}

	public SaidaImpressaoPanel getSaidaImpressao() {
		if (this.saidaImpressao == null) {
			// Built once on first use; the argument 2 ^ 3 evaluates to 1.
			this.saidaImpressao = new SaidaImpressaoPanel(2 ^ 3);
		}
		return this.saidaImpressao;
	}

	private UnicoButtonGroup getButtonGroup() {
		if (this.buttonGroup == null) {
			this.buttonGroup = new UnicoButtonGroup(ActionEncerrarMdfe.obterTexto(""));

			// Both buttons get 0x78 & 0x1f, which is 24; the last flag is false here (5 >> 3 is 0)
			// and true for the reference button (4 ^ 5 is 1).
			this.buttonGroup.addRadioButton(CondicaoPagamentoComparacao.obterTexto(""), this.getRbEan(), 0x78 & 0x1f,
					5 >> 3 != 0);

			this.buttonGroup.addRadioButton(ActionEncerrarMdfe.obterTexto(""), this.getRbReferencia(), 0x78 & 0x1f,
					(4 ^ 5) != 0);

		}
		return buttonGroup;
	}

	private UnicoRadioButton getRbEan() {
		if (this.rbEan == null) {
			this.rbEan = new UnicoRadioButton("", "");
			// The key 0x2dff & 0x53ed works out to 0x1ED, the same key that getRbReferencia reads
			// and gravarObjeto writes.
			rbEan.setSelected(PropriedadeRN.getInstance()
					.getPropriedadeString(Contexto.getInstance().getFilial(), 0x2dff & 0x53ed).equals(""));
		}
		return rbEan;
	}

	private UnicoRadioButton getRbReferencia() {
		if (this.rbReferencia == null) {
			this.rbReferencia = new UnicoRadioButton(CondicaoPagamentoComparacao.obterTexto(""),
					ActionEncerrarMdfe.obterTexto(""));
			rbReferencia.setSelected(PropriedadeRN.getInstance()
					.getPropriedadeString(Contexto.getInstance().getFilial(), 0x3dff & 0x43ed).equals(""));
		}
		return rbReferencia;
	}

	/**
	 * Calling this builds the EAN button if it does not exist yet, and gravarObjeto depends on it
	 * for the value it saves.
	 */
	public boolean isExibirColunaEan() {
		return getRbEan().isSelected();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Saved under the session rather than the filial that the buttons read from; the key again
		// evaluates to 0x1ED.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x4dfd & 0x33ef,
				isExibirColunaEan() ? "" : "");
	}
}
