/*
 * Dialog that asks for a date and print-output options. criarContentPanel stacks a
 * SaidaImpressaoPanel above a one-row form with the date field. getSaidaRelatorio reads the output
 * panel's current choices, so it must be called only after criarContentPanel, which is the only
 * place saidaImpressao is assigned.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.JPanel;

public class NotaFiscalEstornoCreditoDialog extends UnicoDialog {

	private UnicoDateField editData;
	private SaidaImpressaoPanel saidaImpressao;

	public NotaFiscalEstornoCreditoDialog() {
		super(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();

		// A new output panel is made on each call and replaces the field, so getSaidaRelatorio
		// always reads the panel that is currently shown.
		saidaImpressao = new SaidaImpressaoPanel(3 & 4);
		panel.add(ProcessoManager.IIiiIiiiiIIii(""), saidaImpressao, -(-1) != 0);

		UnicoForm form = new UnicoForm();
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getEditData(), 0x2f & 0x5f, (4^5)!=0);
		panel.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form, -(-1) != 0);

		return panel;
	}

	/**
	 * The date field is created once, filled with the current date from DataHoraFactory and marked
	 * mandatory.
	 */
	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField("");
			editData.setMascara(ProcessoManager.IIiiIiiiiIIii(""));
			editData.setValor(DataHoraFactory.getData());
			editData.setObrigatorio((4^5)!=0);
		}

		return editData;
	}

	public SaidaRelatorio getSaidaRelatorio() {
		// Each call builds a new SaidaRelatorio from three values read from the panel: its output
		// choice, its delimiter and its landscape flag.
		return new SaidaRelatorio(saidaImpressao.getSaida(), saidaImpressao.getDelimitador(), saidaImpressao.isImprimirPaisagem());
	}
}
