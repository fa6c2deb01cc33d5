/*
 * Builds the parameter window for a chart-of-accounts report and, on execution, hands the chosen
 * filters to PlanoContasRelatorio, returning its Remessa. Each filter component is created lazily
 * by its getter on first call and then reused, so the form built in getFormPanelParametros and the
 * values read in executar come from the same instances. The form depends on
 * UnicoSistema.isGnioOrPlus: when true it shows the filial chooser, four date periods, account,
 * entity, bank, portador and three check boxes, otherwise only the filial chooser and a month/year
 * field. Listeners tie components together: filling a payment date clears and disables the
 * substituted check box, and the detailed check box gates the observation check box.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.relatorio.PlanoContasRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.financeiro.componentes.UnicoHierarquiaPlanoContasComboBox;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.time.LocalDate;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Every component field stays null until its getter runs, so code inside the class should reach
 * components through the getters rather than the fields.
 */
public class PlanoContasView extends JanelaRelatorio2 {

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoMaskField txtPeriodo;
	private UnicoHierarquiaPlanoContasComboBox comboPlanoContas;
	private UnicoCheckBox checkDetalhado;

	private UnicoPeriodoComponente editPeriodoEmissao;
	private UnicoPeriodoComponente editPeriodoVencimento;
	private UnicoPeriodoComponente editPeriodoPagamento;
	private UnicoPeriodoComponente editPeriodoReferencia;

	private UnicoCheckBox checkManager;
	private UnicoCheckBox checkMostrarSubstituidos;
	private UnicoCheckBox checkImprimirObservacao;

	/**
	 * One listener instance is shared by both date editors of the payment period, so either editor
	 * losing focus re-evaluates the same rule.
	 */
	private FocusListener listenerDataPagamento;

	// TESOURARIA
	private UnicoPromptTextFieldEntidade txtEntidade;
	private UnicoAutoCompletionComboBox comboBanco;
	private UnicoEntidadeComponente comboPortador;

	public PlanoContasView() {
		super(null, ExceptionHandler.IIiiIiiiiIIii(""), true);
		// The constructor presets the month/year field from the current date: for month 3 the
		// first part becomes "03", a separator is appended, then the year is zero-padded to four
		// digits.
		LocalDate date = DataHoraFactory.getData();
		StringBuilder periodo = new StringBuilder();
		periodo.append(Util.zeroEsquerda(String.valueOf(date.getMonthValue()), 2));
		periodo.append(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		periodo.append(Util.zeroEsquerda(String.valueOf(date.getYear()), 4));
		getTxtPeriodo().setValor(periodo.toString());
		// Moves the caret to the start so the field shows its first character rather than its end.
		if (periodo.length() > 0)
			getTxtPeriodo().setCaretPosition(0);

		// Reads the field directly instead of calling getCbxFilial, so it passes whatever instance
		// exists at this point.
		setComponenteDefault(this.cbxFilial);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm formFiltros = new UnicoForm(ExceptionHandler.IIiiIiiiiIIii(""));

		formFiltros.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);

		// Chooses between the full filter set and the month/year-only layout; the components of
		// the other branch are still created if any getter, such as executar's, calls for them.
		if (UnicoSistema.isGnioOrPlus()) {

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getEditPeriodoEmissao(), 50, true);

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getEditPeriodoVencimento(), 50, true);

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getEditPeriodoPagamento(), 50, true);

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getEditPeriodoReferencia(), 50, true);

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getComboPlanoContas(), 45, true);

			// The entity field and its text display are added as two consecutive components; the
			// first passes false as its last argument where every other call passes true.
			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getTxtEntidade(), 20, false);
			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getTxtEntidade().getTextDisplay(),
					50, true);

			// TESOURARIA
			formFiltros.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""),
					getComboBanco(), 51, true);
			formFiltros.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""),
					getComboPortador(), 51, true);

			formFiltros.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getCheckDetalhado(), 15,
					true);

			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getCheckImprimirObservacao(),
					50, true);

			formFiltros.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getCheckMostrarSubstituidos(),
					50, true);

		} else {
			// The month/year field gets this single-component layout in the reduced branch.
			formFiltros.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					getTxtPeriodo(), 15, true);
		}
		panel.add(ExceptionHandler.IIiiIiiiiIIii(""), formFiltros, true);
		return panel;
	}

	private UnicoHierarquiaPlanoContasComboBox getComboPlanoContas() {
		if (this.comboPlanoContas == null) {
			this.comboPlanoContas = new UnicoHierarquiaPlanoContasComboBox(ExceptionHandler.IIiiIiiiiIIii(""),
					Integer.valueOf(14));
		}
		return this.comboPlanoContas;
	}

	private UnicoPeriodoComponente getEditPeriodoEmissao() {
		if (editPeriodoEmissao == null) {
			editPeriodoEmissao = new UnicoPeriodoComponente();
		}
		return editPeriodoEmissao;
	}

	private UnicoPeriodoComponente getEditPeriodoReferencia() {
		if (editPeriodoReferencia == null) {
			editPeriodoReferencia = new UnicoPeriodoComponente();
		}
		return editPeriodoReferencia;
	}

	private UnicoPeriodoComponente getEditPeriodoVencimento() {
		if (editPeriodoVencimento == null) {
			editPeriodoVencimento = new UnicoPeriodoComponente();
		}
		return editPeriodoVencimento;
	}

	/**
	 * Package-visible and final, it is also called from the focus listener; the shared listener is
	 * attached to both editor components only when the period component is first created, so
	 * repeated calls never add duplicate listeners.
	 */
	final UnicoPeriodoComponente getEditPeriodoPagamento() {
		if (this.editPeriodoPagamento == null) {
			this.editPeriodoPagamento = new UnicoPeriodoComponente();
			this.editPeriodoPagamento.getTxtDataInicio().getEditor().getEditorComponent()
					.addFocusListener(getListenerDataPagamento());
			this.editPeriodoPagamento.getTxtDataFinal().getEditor().getEditorComponent()
					.addFocusListener(getListenerDataPagamento());
		}
		return this.editPeriodoPagamento;
	}

	private UnicoPromptTextFieldEntidade getTxtEntidade() {
		if (this.txtEntidade == null) {
			this.txtEntidade = new UnicoPromptTextFieldEntidade(
					new TipoEntidade[] { TipoEntidade.CLIENTE, TipoEntidade.FORNECEDOR });
		}
		return this.txtEntidade;
	}

	/**
	 * focusLost reads both payment dates after each edit; a null from either getter means that
	 * side is empty.
	 */
	public FocusListener getListenerDataPagamento() {
		if (this.listenerDataPagamento == null) {
			this.listenerDataPagamento = new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					super.focusLost(e);
					LocalDate dataInicial = getEditPeriodoPagamento().getDataInicial();
					LocalDate dataFinal = getEditPeriodoPagamento().getDataFinal();
					// With no payment date at all, the substituted-records option is allowed
					// again.
					if (dataInicial == null && dataFinal == null) {
						getCheckMostrarSubstituidos().setEnabled(true);
					} else {
						// Unselecting before disabling ensures executar never sends true for an
						// option the user can no longer see as active.
						getCheckMostrarSubstituidos().setSelected(false);
						getCheckMostrarSubstituidos().setEnabled(false);
					}
				}
			};
		}
		return this.listenerDataPagamento;
	}

	/**
	 * Works with getCheckImprimirObservacao, which starts disabled, so the observation option can
	 * only be ticked while the detailed option is selected.
	 */
	private UnicoCheckBox getCheckDetalhado() {
		if (this.checkDetalhado == null) {
			checkDetalhado = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					ExceptionHandler.IIiiIiiiiIIii(""));
			checkDetalhado.addItemListener((ItemEvent arg0) -> {
				if (checkDetalhado.isSelected()) {
					getCheckImprimirObservacao().setEnabled(true);
				} else {
					// Unticking the detailed option also clears the observation option, so
					// executar never sends observation=true without the detailed report.
					getCheckImprimirObservacao().setEnabled(false);
					getCheckImprimirObservacao().setSelected(false);
				}
			});
		}
		return this.checkDetalhado;
	}

	/**
	 * Toggles between two filter sets: selecting it disables the emission, due and payment
	 * periods, filial, detailed option and account combo, and enables the month/year field;
	 * unselecting reverses every one of these.
	 */
	private UnicoCheckBox getCheckBoxRelatorioVersaoManager() {
		if (this.checkManager == null) {
			this.checkManager = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					ExceptionHandler.IIiiIiiiiIIii(""));
			this.checkManager.addActionListener((ActionEvent event) -> {
				boolean isSelected = this.checkManager.isSelected();
				// Each ternary reduces to !isSelected for the first six components and to
				// isSelected for the month/year field.
				getEditPeriodoEmissao().setEnabled(!isSelected ? true : false);
				getEditPeriodoVencimento().setEnabled(!isSelected ? true : false);
				getEditPeriodoPagamento().setEnabled(!isSelected ? true : false);
				getCbxFilial().setEnabled(!isSelected ? true : false);
				getCheckDetalhado().setEnabled(!isSelected ? true : false);
				getComboPlanoContas().setEnabled(!isSelected ? true : false);
				getTxtPeriodo().setEnabled(isSelected == true ? true : false);
			});
		}
		return this.checkManager;
	}

	public UnicoCheckBox getCheckMostrarSubstituidos() {
		if (this.checkMostrarSubstituidos == null) {
			this.checkMostrarSubstituidos = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return this.checkMostrarSubstituidos;
	}

	public UnicoCheckBox getCheckImprimirObservacao() {
		if (this.checkImprimirObservacao == null) {
			this.checkImprimirObservacao = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					ExceptionHandler.IIiiIiiiiIIii(""));
			// Starts disabled to match an unselected detailed check box, whose item listener only
			// fires on later changes.
			this.checkImprimirObservacao.setEnabled(false);
		}
		return this.checkImprimirObservacao;
	}


	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.cbxFilial;
	}

	private UnicoMaskField getTxtPeriodo() {
		if (this.txtPeriodo == null) {
			this.txtPeriodo = new UnicoMaskField(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return this.txtPeriodo;
	}

	/**
	 * @return the comboBanco
	 */
	public UnicoAutoCompletionComboBox getComboBanco() {
		// The combo is bound to the BancoRN singleton, which supplies its entries; getValorLong in
		// executar reads the choice.
		if (this.comboBanco == null) {
			this.comboBanco = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), 74);
			this.comboBanco.setRegraNegocio(BancoRN.getInstance());
		}
		return this.comboBanco;
	}

	/**
	 * @return the comboPortador
	 */
	public UnicoEntidadeComponente getComboPortador() {
		if (this.comboPortador == null) {
			// Restricted to the PORTADOR entity type, unlike the entity field, which accepts
			// CLIENTE and FORNECEDOR.
			this.comboPortador = new UnicoEntidadeComponente(TipoEntidade.PORTADOR);
		}
		return this.comboPortador;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		return new PlanoContasRelatorio().getRelatorio(getSaidaRelatorio(),
				// FILIAL E EMPRESA
				this.getCbxFilial().getFiliais(),
				// PERIODOS
				this.getEditPeriodoEmissao().getDataInicial(), this.getEditPeriodoEmissao().getDataFinal(),
				this.getEditPeriodoVencimento().getDataInicial(), this.getEditPeriodoVencimento().getDataFinal(),
				this.getEditPeriodoPagamento().getDataInicial(), this.getEditPeriodoPagamento().getDataFinal(),
				this.getComboPlanoContas().getContas(), this.getCheckDetalhado().isSelected(),
				this.getCheckMostrarSubstituidos().isSelected(), // TESOURARIA
				this.getCheckImprimirObservacao().isSelected(), this.getTxtEntidade().getValor(),
				this.getComboBanco().getValorLong(), this.getComboPortador().getValor(),
				// referencia
				this.getEditPeriodoReferencia().getDataInicial(), this.getEditPeriodoReferencia().getDataFinal());
	}
}
