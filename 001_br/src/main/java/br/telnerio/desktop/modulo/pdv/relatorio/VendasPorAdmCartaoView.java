/*
 * Builds a report parameter window and turns the values the user picks into one call to
 * VendasPorAdmCartaoRelatorio.getRelatorio, returning the Remessa it produces. The parameters are
 * a branch chooser, a period range, a second start date, a user prompt, a PDV number,
 * administrator and brand combos, two choice combos and three radio groups. Each widget is created
 * lazily by its getter and cached in a field. As a result, getFormPanelParametros lays out and
 * executar reads the very same instances. The only link between widgets is the period filter
 * combo's listener, which turns the single start-date field on or off.
 */
package br.telnerio.desktop.modulo.pdv.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio.VendasPorAdmCartaoRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Overrides getFormPanelParametros and executar from JanelaRelatorio2. The remaining members exist
 * to build and cache the widgets those two methods use.
 */
public class VendasPorAdmCartaoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 2799963094742269460L;
	/**
	 * Calling getCbxFilial() here creates the branch chooser before any form exists. The form
	 * later reuses that instance through the cached field.
	 */
	public VendasPorAdmCartaoView() {
		super(null, UnicoStatusBar.IIiiIiiiiIIii(""), true);
		setComponenteDefault(getCbxFilial());
	}
	
	/**
	 * Each widget field stays null until its getter first runs, so code should reach these widgets
	 * only through their getters.
	 */
	private UnicoButtonGroup buttonGroupAgrupamento;
	private UnicoButtonGroup buttonGroupTipo;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoRadioButton radRede;
	private UnicoRadioButton radBandeira;
	private UnicoRadioButton radVendas;
	private UnicoRadioButton radRecebimentos;
	private UnicoRadioButton radOutros;
	private UnicoRadioButton radTodos;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoDateField editPeriodoEmissaoInicial;
	private UnicoNumberField txtNumeroPdv;
	
	private UnicoPromptTextFieldUsuario editUsuario;
	
	private UnicoButtonGroup buttonGroupTipoValor;
	private UnicoRadioButton radTipoDebito;
	private UnicoRadioButton radTipoCredito;
	private UnicoRadioButton radTipoTodos;
	
	private UnicoAutoCompletionComboBox comboAdm;
	private UnicoAutoCompletionComboBox comboBandeira;
	private UnicoComboBox comboTipoRelatorio;
	private UnicoComboBox comboPeriodoFiltro;
	
	/**
	 * Defaults the range to the first and last day of the current month. executar sends both ends
	 * as separate date arguments.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}

		return editPeriodo;
	}
	
	/**
	 * Subtracting one month from the first day of the current month gives the first day of the
	 * previous month. executar reads this date whether or not the field is enabled, alongside a
	 * flag saying which period filter option is chosen.
	 */
	public UnicoDateField getEditPeriodoEmissaoInicial() {
		if (editPeriodoEmissaoInicial == null) {
			editPeriodoEmissaoInicial = new UnicoDateField(ShortCutUtil.IIiiIiiiiIIii(""));
			editPeriodoEmissaoInicial.setLocalDate(DataHoraFactory.getLocalDateInicioMes().minusMonths(1));
		}

		return editPeriodoEmissaoInicial;
	}
	
	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		
		return cbxFilial;
	}
	
	/**
	 * For this group executar sends only radRede.isSelected(), so grouping reaches the report as a
	 * single boolean; radBandeira's own state is never read there.
	 */
	private UnicoButtonGroup getButtonGroupAgrupamento() {
		if (buttonGroupAgrupamento == null) {
			buttonGroupAgrupamento = new UnicoButtonGroup();
			buttonGroupAgrupamento.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRadRede(), 25, false);
			buttonGroupAgrupamento.addRadioButton(ShortCutUtil.IIiiIiiiiIIii(""), getRadBandeira(), 25, false);
		}
		
		return buttonGroupAgrupamento;
	}
	
	private UnicoRadioButton getRadBandeira() {
		if (radBandeira == null) {
			radBandeira = new UnicoRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""));
			radBandeira.setText(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		
		return radBandeira;
	}

	/**
	 * Starts selected, so grouping by this option is the default.
	 */
	private UnicoRadioButton getRadRede() {
		if (radRede == null) {
			radRede = new UnicoRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""));
			radRede.setText(ShortCutUtil.IIiiIiiiiIIii(""));
			radRede.setSelected(true);
		}
		
		return radRede;
	}

	/**
	 * executar reads radVendas, radRecebimentos and radTodos from this group as three separate
	 * boolean arguments.
	 */
	private UnicoButtonGroup getButtonGroupTipo() {
		if (buttonGroupTipo == null) {
			buttonGroupTipo = new UnicoButtonGroup();
			buttonGroupTipo.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRadVendas(), 15, false);
			buttonGroupTipo.addRadioButton(ShortCutUtil.IIiiIiiiiIIii(""), getRadRecebimentos(), 20, false);
			buttonGroupTipo.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRadOutros(), 15, false);
			buttonGroupTipo.addRadioButton(ShortCutUtil.IIiiIiiiiIIii(""), getRadTodos(), 15, false);
		}
		
		return buttonGroupTipo;
	}
	
	/**
	 * executar sends radTipoCredito and radTipoDebito as two flags. radTipoTodos, selected by
	 * default, is not read directly, so with the defaults both flags go out false.
	 */
	private UnicoButtonGroup getButtonGroupTipoValor() {
		if (buttonGroupTipoValor == null) {
			buttonGroupTipoValor = new UnicoButtonGroup();
			buttonGroupTipoValor.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRadTipoDebito(), 15, false);
			buttonGroupTipoValor.addRadioButton(ShortCutUtil.IIiiIiiiiIIii(""), getRadTipoCredito(), 20, false);
			buttonGroupTipoValor.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRadTipoTodos(), 15, false);
		}
		
		return buttonGroupTipoValor;
	}
	
	private UnicoRadioButton getRadTipoCredito() {
		if (radTipoCredito == null) {
			radTipoCredito = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radTipoCredito.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radTipoCredito.setSelected(false);
		}
		
		return radTipoCredito;
	}

	private UnicoRadioButton getRadTipoDebito() {
		if (radTipoDebito == null) {
			radTipoDebito = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radTipoDebito.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radTipoDebito.setSelected(false);
		}
		
		return radTipoDebito;
	}

	private UnicoRadioButton getRadTipoTodos() {
		if (radTipoTodos == null) {
			radTipoTodos = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radTipoTodos.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radTipoTodos.setSelected(true);
		}
		
		return radTipoTodos;
	}
	
	private UnicoRadioButton getRadVendas() {
		if (radVendas == null) {
			radVendas = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radVendas.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radVendas.setSelected(true);
		}
		
		return radVendas;
	}
	
	private UnicoRadioButton getRadRecebimentos() {
		if (radRecebimentos == null) {
			radRecebimentos = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radRecebimentos.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radRecebimentos.setSelected(true);
		}
		
		return radRecebimentos;
	}

	private UnicoRadioButton getRadOutros() {
		if (radOutros == null) {
			radOutros = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radOutros.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radOutros.setSelected(true);
		}
		
		return radOutros;
	}

	private UnicoRadioButton getRadTodos() {
		if (radTodos == null) {
			radTodos = new UnicoRadioButton(ShortCutUtil.IIiiIiiiiIIii(""));
			radTodos.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			radTodos.setSelected(true);
		}
		
		return radTodos;
	}
	
	/**
	 * Options come from the AdministradoraCartaoRN singleton, with loading on focus switched off.
	 * executar casts getValor() to Long, so the combo's value must be a Long or null, otherwise a
	 * ClassCastException is thrown.
	 */
	public UnicoAutoCompletionComboBox getComboAdm() {
		if (comboAdm == null) {
			comboAdm = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), null);
			comboAdm.setLoadDataOnFocus(false);
			comboAdm.setRegraNegocio(AdministradoraCartaoRN.getInstance());
		}

		return comboAdm;
	}
	
	/**
	 * Same setup as the administrator combo, but backed by BandeiraCartaoRN. Its value is also
	 * cast to Long in executar.
	 */
	public UnicoAutoCompletionComboBox getComboBandeira() {
		if (comboBandeira == null) {
			comboBandeira = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
			comboBandeira.setLoadDataOnFocus(false);
			comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
		}

		return comboBandeira;
	}
	
	/**
	 * executar passes the selected index (0 or 1) rather than the item text. The order of these
	 * two addItem calls therefore defines what each index means to the report.
	 */
	public UnicoComboBox getComboTipoRelatorio() {
		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoComboBox(ShortCutUtil.IIiiIiiiiIIii(""));
			comboTipoRelatorio.addItem(UnicoStatusBar.IIiiIiiiiIIii(""));
			comboTipoRelatorio.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
		}
		
		return comboTipoRelatorio;
	}
	
	
	
	/**
	 * executar calls getValor().intValue() on this field to produce the int PDV argument.
	 */
	private UnicoNumberField getTxtNumeroPdv() {
		if (txtNumeroPdv == null) {
			txtNumeroPdv = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
		}
		
		return txtNumeroPdv;
	}
	
	/**
	 * Campo de Filtro de Usuário
	 */
	private UnicoPromptTextFieldUsuario getEditUsuario() {
		// executar passes getValor() of this prompt as the user filter. The form places the prompt
		// and its getTextDisplay() component as two entries.
		if (editUsuario == null) {
			editUsuario = new UnicoPromptTextFieldUsuario();
		}

		return editUsuario;
	}
	

	/**
	 * Only index 0 matters to executar, which turns it into a boolean, so reordering or inserting
	 * items changes what the report receives.
	 */
	private UnicoComboBox getComboPeriodoFiltro() {
		if (comboPeriodoFiltro == null) {
			comboPeriodoFiltro = new UnicoComboBox("");
			comboPeriodoFiltro.addItem(ShortCutUtil.IIiiIiiiiIIii(""));
			comboPeriodoFiltro.addItem(UnicoStatusBar.IIiiIiiiiIIii(""));
			// Set before the listener is registered, so this initial selection does not run it.
			// The date field keeps the enabled state it was created with until the user changes
			// the option.
			comboPeriodoFiltro.setSelectedIndex(0);
			// the initial date field is only editable while the first filter option is selected
			comboPeriodoFiltro.addItemListener(e -> {
				getEditPeriodoEmissaoInicial().setEnabled(comboPeriodoFiltro.getSelectedIndex() == 0);
			});
		}
		
		return comboPeriodoFiltro;
	}

	/**
	 * Reads every parameter directly from the cached widgets and hands them to getRelatorio in its
	 * argument order. getSaidaRelatorio is inherited from the parent window. Any
	 * UnicoMensagemUsuarioException raised while building the report propagates to the caller
	 * unchanged.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {	
		return new VendasPorAdmCartaoRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getEditPeriodoEmissaoInicial().getLocalDate(),
				getComboPeriodoFiltro().getSelectedIndex() == 0, getRadRede().isSelected(), getRadVendas().isSelected(),
				getRadRecebimentos().isSelected(), getRadTodos().isSelected(), getRadTipoCredito().isSelected(),
				getRadTipoDebito().isSelected(), (Long)getComboAdm().getValor(), (Long)getComboBandeira().getValor(),
				getComboTipoRelatorio().getSelectedIndex(), getEditUsuario().getValor(), getTxtNumeroPdv().getValor().intValue());
	}

	/**
	 * Creates a new panel and form on each call, but the components come from the cached getters.
	 * Repeated calls therefore place the same widget instances on a new layout.
	 */
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		VendasPorAdmCartaoView view = this;

		UnicoFormPanel result = new UnicoFormPanel<>();

		// Branch, period filter, period range, start date and user go first, in the order they are
		// added.
		UnicoForm formLeft = new UnicoForm(ShortCutUtil.IIiiIiiiiIIii(""));
		formLeft.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, view.getCbxFilial(), 0, true);
		formLeft.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), view.getComboPeriodoFiltro(), 16, true);
		formLeft.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), view.getEditPeriodo(), 50, true);
		formLeft.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), view.getEditPeriodoEmissaoInicial(), 15, true);
		formLeft.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), view.getEditUsuario(), 15, false, false);
		// The prompt's text display is added as its own entry directly after the prompt, with no
		// second label.
		formLeft.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, view.getEditUsuario().getTextDisplay(), 50, false, true);
		
		// form is only another reference to formLeft. The administrator, brand, PDV, report type
		// and radio groups all end up on that one form.
		UnicoForm form = formLeft;
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getComboAdm(), 30, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),  view.getComboBandeira(), 30, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getTxtNumeroPdv(), 11, false, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getComboTipoRelatorio(), 30, true);
		// Each radio group is added as a single component, so its buttons are laid out together by
		// UnicoButtonGroup.
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getButtonGroupAgrupamento(), 70, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getButtonGroupTipo(), 40, true);
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), view.getButtonGroupTipoValor(), 40, true);
		// Only formLeft is added to the panel, and it already holds every component added above.
		result.add(UnicoStatusBar.IIiiIiiiiIIii(""), formLeft, true);
		return result;
	}
	
}
