/*
 * Report window for supervisor control at the point of sale. It gathers branches, a date-time
 * period, a supervisor and a report kind, and passes them to RelatorioControleSupervisorPdv. Each
 * input is created lazily by its getter, so the form built in getFormPanelParametros and the later
 * executar call use the same component instances. Two radio buttons pick the report kind. Only
 * whether the other-releases option is selected reaches the report, and the discounts option
 * starts selected.
 */
package br.telnerio.desktop.modulo.pdv.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio.RelatorioControleSupervisorPdv;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

@SuppressWarnings("serial")
public class RelatorioControleSupervisorPdvView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente txtPeriodo;
	private UnicoAutoCompletionComboBox comboSupervisor;
	private UnicoButtonGroup buttonGroupRelatorio;
	private UnicoRadioButton radOutrasLiberacoes;
	private UnicoRadioButton radDescontosConcedidos;
	private UnicoEscolhaEmpresaFilial comboFilial;

	public RelatorioControleSupervisorPdvView() {

		super(null, LicencaView.IIiiIiiiiIIii(""), ((7 >> 1) != 0));

	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Full date-times are passed here, not just dates. The supervisor goes as the combo's long
		// value, and the report kind as one boolean that is true when the other-releases option is
		// selected.
		return new RelatorioControleSupervisorPdv().getRelatorio(getSaidaRelatorio(), getTxtPeriodo().getDataHoraInicial(),
				getTxtPeriodo().getDataHoraFinal(), getComboSupervisor().getValorLong(), getRadOutrasLiberacoes().isSelected(),
				getComboFilial().getFiliais());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {

		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));

		// Fields are added in display order: branches, period, supervisor, then the report-kind
		// group.
		form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getComboFilial(), ((7 >> 1) != 0));
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getTxtPeriodo(), ((6 ^ 1) != 0));
		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getComboSupervisor(), 30, ((3 >> 1) != 0));

		form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getButtonGroupRelatorio(), 30, ((7 >> 1) != 0));

		formPanel.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, (( 6 ^ 5) != 0));

		return formPanel;
	}

	public UnicoPeriodoComponente getTxtPeriodo() {

		if (this.txtPeriodo == null) {
			// (7 & 6) is 6, so the constructor flag is true. The period defaults to the start and
			// end date-times of the current month as given by DataHoraFactory.
			this.txtPeriodo = new UnicoPeriodoComponente((( 7 & 6) != 0));

			this.txtPeriodo.setDataHoraInicial(DataHoraFactory.getLocalDateTimeInicioMes());
			this.txtPeriodo.setDataHoraFinal(DataHoraFactory.getLocalDateTimeFimMes());
		}

		return this.txtPeriodo;
	}

	public UnicoAutoCompletionComboBox getComboSupervisor() {
		if (this.comboSupervisor == null) {
			this.comboSupervisor = new UnicoAutoCompletionComboBox(LicencaView.IIiiIiiiiIIii(""), null);
			// The combo gets its options through this listener, from UsuarioCommonRN's supervisor
			// combo controller.
			this.comboSupervisor.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return UsuarioCommonRN.getInstance().getComboSupervisor();
				}
			});
		}

		return this.comboSupervisor;
	}

	public UnicoButtonGroup getButtonGroupRelatorio() {

		if (this.buttonGroupRelatorio == null) {

			this.buttonGroupRelatorio = new UnicoButtonGroup();

			// The discounts option is added first with a true flag, and the other-releases option
			// second with false.
			this.buttonGroupRelatorio.addRadioButton(AtualizacaoBase.IIiiIiiiiIIii(""),
					this.getRadDescontosConcedidos(), 30, ((7 >> 1) != 0));
			this.buttonGroupRelatorio.addRadioButton(LicencaView.IIiiIiiiiIIii(""),
					this.getRadOutrasLiberacoes(), 30, false);
		}

		return this.buttonGroupRelatorio;
	}

	public UnicoRadioButton getRadOutrasLiberacoes() {

		if (this.radOutrasLiberacoes == null)
			this.radOutrasLiberacoes = new UnicoRadioButton(AtualizacaoBase.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));

		return this.radOutrasLiberacoes;
	}

	public UnicoRadioButton getRadDescontosConcedidos() {

		if (this.radDescontosConcedidos == null) {
			this.radDescontosConcedidos = new UnicoRadioButton(AtualizacaoBase.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
			// (3 >> 1) is 1, so discounts granted starts selected and the report defaults to that
			// kind.
			this.radDescontosConcedidos.setSelected(((3 >> 1) != 0));

		}

		return this.radDescontosConcedidos;
	}

	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return comboFilial;
	}
}
