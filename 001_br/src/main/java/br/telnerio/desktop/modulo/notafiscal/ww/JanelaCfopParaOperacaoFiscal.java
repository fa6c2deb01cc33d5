/*
 * Offers a dialog with one combo for choosing a CFOP. Its rows come from the grid that
 * NaturezaOperacaoCommonRN builds for the current session, with the ids from
 * getIdsCfopsDesconsiderar passed along. The combo is built lazily once and keeps that grid for
 * the life of the dialog.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaCfopParaOperacaoFiscal extends UnicoDialog {

	private UnicoTableComboBox comboCfop;
	
	public JanelaCfopParaOperacaoFiscal() {
		super(TesteImpressao.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""),
				TesteImpressao.IIiiIiiiiIIii(""), getComboCfop(),
				30, true);

		return form;
	}

	public UnicoTableComboBox getComboCfop() {
		if (comboCfop == null) {
			comboCfop = new UnicoTableComboBox("", null);
			comboCfop.setGridControler(
					NaturezaOperacaoCommonRN.getInstance().getGridComboSemOperacaoFiscal(
							Contexto.getInstance().getSessao(), getIdsCfopsDesconsiderar()));
			comboCfop.setColunaPesquisa(2);
			comboCfop.setSearchColumnIndices(new int[] { 1, 2, 3 });
		}
		return comboCfop;
	}
	
	/**
	 * Returns null here, so the grid receives no ids to leave out. A subclass can override it to
	 * supply a list, and the list is read only once, when the combo is first created.
	 */
	public List<Long> getIdsCfopsDesconsiderar() {
		return null;
	}
}
