/*
 * Report window that collects a date period, an ordering choice and a flag for active clients
 * only, then hands them to AniversariantesRelatorio and returns the Remessa it produces. Each
 * input component is created lazily by its getter and kept in a field, so getFormPanelParametros
 * lays out the same instance that executar later reads. The constructor touches the period first,
 * which creates it and presets it to the current month before any form is built.
 */
package br.telnerio.desktop.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.cadastros.relatorio.AniversariantesRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.Arrays;

public class AniversariantesView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -6011926328986073459L;
	private UnicoComboBox cbxOrdenacao;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoCheckBox checkSomenteClientesAtivos;

	/**
	 * The period is created here through its getter; the validator at index 0 of each date field
	 * is removed before the start and end are set to the first and last day of the current month.
	 */
	public AniversariantesView() {
		super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), true);
		getEditPeriodo().getTxtDataInicio().removeValidador(0);
		getEditPeriodo().getTxtDataFinal().removeValidador(0);
		getEditPeriodo().getTxtDataInicio().setLocalDate(DataHoraFactory.getLocalDateInicioMes());
		getEditPeriodo().getTxtDataFinal().setLocalDate(DataHoraFactory.getLocalDateFimMes());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanelExecucao = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getEditPeriodo(),
				50, false, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getCbxOrdenacao(),
				36, false, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getCheckSomenteClientesAtivos(),
				30, false, true);
		formPanelExecucao.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), form, true);
		return formPanelExecucao;
	}

	/**
	 * executar sends the selected index, not the option text, as the ordering; with the two
	 * options added here that is 0 for the first and 1 for the second.
	 */
	private UnicoComboBox getCbxOrdenacao() {
		if (cbxOrdenacao == null) {
			cbxOrdenacao = new UnicoComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			cbxOrdenacao.add(Arrays.asList(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		}
		return cbxOrdenacao;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	private UnicoCheckBox getCheckSomenteClientesAtivos() {
		if (checkSomenteClientesAtivos == null) {
			checkSomenteClientesAtivos = new UnicoCheckBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Starts unchecked, so executar sends false unless the user ticks it.
			checkSomenteClientesAtivos.setValorDefault(false);
		}
		return checkSomenteClientesAtivos;
	}

	/**
	 * Reads the period start and end, the ordering index and the checkbox state from the same
	 * components shown in the form.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		return new AniversariantesRelatorio().getRelatorio(getSaidaRelatorio(),
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
				getCbxOrdenacao().getSelectedIndex(), getCheckSomenteClientesAtivos().isSelected());
	}

}
