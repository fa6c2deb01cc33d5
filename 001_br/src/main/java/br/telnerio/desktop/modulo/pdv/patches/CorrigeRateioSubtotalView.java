/*
 * Dialog that asks for a date period and hands it to CorrigeRateioSubtotal. The period field is
 * created on first use and preset with the dates from DataHoraFactory's getLocalDateInicioMes and
 * getLocalDateFimMes. gravarObjeto reads both dates and calls corrigirValores on the same thread,
 * so it returns only after that call does.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.time.LocalDate;

import javax.swing.JPanel;

public class CorrigeRateioSubtotalView extends UnicoDialog {

	private UnicoPeriodoComponente textPeriodo;

	public CorrigeRateioSubtotalView() {
		super(UnicoFormItem.IIiiIiiiiIIii(""));
		this.setVisible(true);
	}

	protected JPanel criarContentPanel() {
		final UnicoFormPanel panel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""),
				this.getTextPeriodo(), 20, 0, false, false);

		panel.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, true);
		return panel;
	}

	public UnicoPeriodoComponente getTextPeriodo() {
		// Created once, so criarContentPanel and gravarObjeto read the same period field.
		if (textPeriodo == null) {
			textPeriodo = new UnicoPeriodoComponente();
			textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return textPeriodo;

	}

	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		LocalDate dataInicial = this.getTextPeriodo().getDataInicial();
		LocalDate dataFinal = this.getTextPeriodo().getDataFinal();

		// A new corrector for each confirmation, built from whatever dates the field holds at that
		// moment.
		final CorrigeRateioSubtotal rateio = new CorrigeRateioSubtotal(dataInicial, dataFinal);
		rateio.corrigirValores();
	}
}
