/*
 * Collects the parameters for a VendasPorECFRelatorio report in a JanelaRelatorio2 window and runs
 * that report with them. Each widget is created lazily by its own getter and cached in a field, so
 * getFormPanelParametros, which lays the widgets out, and executar, which reads them, share the
 * same instances. executar first checks the NFC-e number text, then passes every widget's current
 * value to getRelatorio and returns the resulting Remessa. Some widgets are placed on the form
 * only when UnicoSistema.isGnioOrPlus() is true, yet executar reads all of them.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoRelatorioVendaPdv;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

/**
 * Fills in the two hooks of JanelaRelatorio2: getFormPanelParametros builds the parameter panel
 * and executar produces the report, sending it to the output chosen in the inherited
 * getSaidaRelatorio.
 */
public class VendasPorECFView extends JanelaRelatorio2 {

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoAutoCompletionComboBox cbxFinalizador;
	private UnicoCheckBox checkCancelados;
	private UnicoCheckBox chkItens;
	private UnicoCheckBox chkImprimirNumeroDav;
	private UnicoEnumComboBox comboTipoOperacao;
	private UnicoMaskField txtHoraFinal;
	private UnicoMaskField txtHoraInicial;
	private UnicoNumberField txtTurnoInicial;
	private UnicoNumberField txtTurnoFinal;
	
	private UnicoNumberField txtNumeroPdv;
	
	private UnicoNumberField editNumeroCOO;
	private UnicoTextField editNumeroNfce;
	
	private UnicoEntidadeComponente comboEntidade;
	
	private UnicoPeriodoComponente editPeriodo;
	
    /**
     * Grouping options: the three radio buttons are registered in this group, and executar passes
     * each button's selected state to the report as a separate flag.
     */
    private UnicoButtonGroup buttonGroupAgrupamento;
    private UnicoRadioButton radPdv;
    private UnicoRadioButton radCliente;
    private UnicoRadioButton radUsuario;

	private UnicoAutoCompletionComboBox comboUsuario;
	private UnicoCheckBox checkUsuarioInativo;

	/**
	 * Passes null and true as the first and third superclass arguments. It then makes the filial
	 * chooser the default component and preselects landscape in the inherited print-output panel.
	 */
	public VendasPorECFView() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""), true);
		setComponenteDefault(getCbxFilial());	
		
		this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the current month, from the start-of-month date to the
			// end-of-month date given by DataHoraFactory.
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			// Both period dates are required, so executar always has a start and an end date to
			// send.
			this.editPeriodo.setCamposObrigatorios(true);
		}
		return this.editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.cbxFilial;
	}

	private UnicoCheckBox getChkItens() {
		if (chkItens == null) {
			chkItens = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""));
			chkItens.setText(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkItens;
	}		
	
	private UnicoCheckBox getChkImprimirNumeroDav() {
		if (chkImprimirNumeroDav == null) {
			chkImprimirNumeroDav = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""));
			chkImprimirNumeroDav.setText(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkImprimirNumeroDav;
	}	
	
	private UnicoNumberField getTxtNumeroPdv() {
		if (this.txtNumeroPdv == null) {
			this.txtNumeroPdv = new UnicoNumberField("", AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.txtNumeroPdv;
	}	
	
	private UnicoNumberField getEditNumeroCOO() {
		if (this.editNumeroCOO == null) {
			this.editNumeroCOO = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return this.editNumeroCOO;
	}
	
	public UnicoTextField getEditNumeroNfce() {
		if (this.editNumeroNfce == null) {
			// The first argument 0x1F & 106 evaluates to 10: 106 is binary 1101010, and the mask
			// keeps its low five bits, 01010.
			this.editNumeroNfce = new UnicoTextField(0x1F & 106, AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.editNumeroNfce;
	}
	
	private UnicoCheckBox getCheckCancelados() {
		if (this.checkCancelados == null) {
			this.checkCancelados = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""));
			checkCancelados.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.checkCancelados;
	}	
	
	public UnicoEnumComboBox<TipoOperacaoRelatorioVendaPdv> getComboTipoOperacao() {
		if (comboTipoOperacao == null) {
			comboTipoOperacao = new UnicoEnumComboBox<TipoOperacaoRelatorioVendaPdv>(TipoOperacaoRelatorioVendaPdv.class, ChamadaMenu.IIiiIiiiiIIii(""));
			// TODAS is the default, so the selected item cast in executar starts out as a real
			// enum value.
			comboTipoOperacao.setValorDefault(TipoOperacaoRelatorioVendaPdv.TODAS);
			// The VALE_GAS_PDV feature is checked once, when the combo is first built. VALE_GAS
			// stays in the list only if the feature is active then, and a cached combo is not
			// rebuilt later.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)) {
				comboTipoOperacao.removeItem(TipoOperacaoRelatorioVendaPdv.VALE_GAS);
			}
		}
		return comboTipoOperacao;
	}
	
	private UnicoMaskField getTxtHoraFinal() {
		if (txtHoraFinal == null) {
			txtHoraFinal = new UnicoMaskField(TipoMascara.HORA.getId(), AgendamentoUtil.IIiiIiiiiIIii(""));
			// Both hour fields start empty, as does the initial hour in its own getter, and
			// executar sends their text as it stands.
			txtHoraFinal.setValor("");
		}
		return txtHoraFinal;
	}

	private UnicoMaskField getTxtHoraInicial() {
		if (txtHoraInicial == null) {
			txtHoraInicial = new UnicoMaskField(TipoMascara.HORA.getId(), ChamadaMenu.IIiiIiiiiIIii(""));
			txtHoraInicial.setValor("");
		}
		return txtHoraInicial;
	}

	private UnicoNumberField getTxtTurnoInicial() {
		if (txtTurnoInicial == null) {
			txtTurnoInicial = new UnicoNumberField("", AgendamentoUtil.IIiiIiiiiIIii(""));
			// Only the initial shift field is explicitly marked not required. The final shift
			// field keeps whatever its constructor sets.
			txtTurnoInicial.setObrigatorio(false);
		}
		return txtTurnoInicial;
	}

	private UnicoNumberField getTxtTurnoFinal() {
		if (txtTurnoFinal == null) {
			txtTurnoFinal = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtTurnoFinal;
	}

	private UnicoAutoCompletionComboBox getCbxFinalizador() {
		if (this.cbxFinalizador == null) {
			this.cbxFinalizador = new UnicoAutoCompletionComboBox("", null);
			// The list of finalizadores comes from FinalizadorRN, and executar sends the chosen
			// one as a Long from getValorLong.
			this.cbxFinalizador.setRegraNegocio(FinalizadorRN.getInstance());
		}
		return this.cbxFinalizador;
	}

	private UnicoEntidadeComponente getComboEntidade() {
		if (this.comboEntidade == null) {
			// Limits the entity picker to TipoEntidade.CLIENTE.
			this.comboEntidade = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return this.comboEntidade;
	}

	private UnicoRadioButton getRadCliente() {
		if (this.radCliente == null) {
			radCliente = new UnicoRadioButton("");
			radCliente.setText("");
		}
		return radCliente;
	}

	private UnicoRadioButton getRadPdv() {
		if (this.radPdv == null) {
			this.radPdv = new UnicoRadioButton("");
			this.radPdv.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
			// PDV grouping is selected when the button is created, so the report starts grouped by
			// PDV unless the user picks another option.
			radPdv.setSelected(true);
		}
		return this.radPdv;
	}

	private UnicoRadioButton getRadUsuario() {
		if (this.radUsuario == null) {
			this.radUsuario = new UnicoRadioButton("");
			this.radUsuario.setText(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return this.radUsuario;
	}

    private UnicoButtonGroup getButtonGroupAgrupamento() {
		if (buttonGroupAgrupamento == null) {
            buttonGroupAgrupamento = new UnicoButtonGroup(AgendamentoUtil.IIiiIiiiiIIii(""));
            // All three grouping buttons are added with the same width of 15 and the same false
            // flag. getRadPdv is called first, so the preselected PDV option comes first.
            buttonGroupAgrupamento.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRadPdv(), 15, false);
            buttonGroupAgrupamento.addRadioButton(AgendamentoUtil.IIiiIiiiiIIii(""), getRadCliente(), 15, false);
            buttonGroupAgrupamento.addRadioButton(ChamadaMenu.IIiiIiiiiIIii(""), getRadUsuario(), 15, false);
        }
        return buttonGroupAgrupamento;
    }
	
	private UnicoCheckBox getCheckUsuarioInativo() {
		if (this.checkUsuarioInativo == null) {
			this.checkUsuarioInativo = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), "");
		}
		return this.checkUsuarioInativo;
	}
	
	private UnicoAutoCompletionComboBox getComboUsuario() {
		if (this.comboUsuario == null) {
			this.comboUsuario = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
			this.comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
			// The loader reads the inactive-user checkbox each time the combo reloads, so inactive
			// users are listed only if the box is ticked at the moment of loading.
			this.comboUsuario.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getComboUsuarios(getCheckUsuarioInativo().isSelected()));
		}
		return this.comboUsuario;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		String valorString;
		// An empty or null NFC-e number is allowed; any other text must be all digits. For
		// example, "123" passes and "12a" throws before any report work starts. valorString is
		// captured here so the same text is later passed to the report.
		if (!Util.stringNullOrEmpty((valorString = getEditNumeroNfce().getValorString())) && !Util.isApenasNumeros(valorString)) {
			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		}
		// The arguments are positional and must match getRelatorio's parameter order. The number
		// fields are unboxed with intValue(), combos go as Long ids and the operation type goes as
		// the id of its enum value. COO, NFC-e, entity and DAV values are read even when
		// isGnioOrPlus() left them off the form, in which case their newly created widget values
		// are sent.
		return new VendasPorECFRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), 
			getCbxFinalizador().getValorLong(), getEditPeriodo().getDataInicial(),  getEditPeriodo().getDataFinal(), 
			getTxtHoraInicial().getValorString(), 
			getTxtHoraFinal().getValorString(), getChkItens().isSelected(), 
			getCheckCancelados().isSelected(),
			getTxtNumeroPdv().getValor().intValue(),
			getEditNumeroCOO().getValor().intValue(),
			valorString,
			getComboEntidade().getValor(),
			getRadPdv().isSelected(),
			getRadCliente().isSelected(),
			getRadUsuario().isSelected(),
			getChkImprimirNumeroDav().isSelected(),
			getTxtTurnoInicial().getValor().intValue(),
			getTxtTurnoFinal().getValor().intValue(),
			((TipoOperacaoRelatorioVendaPdv) getComboTipoOperacao().getSelectedItem()).getId(),
			getComboUsuario().getValorLong());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		// A single UnicoForm holds every parameter, and this panel wraps it.
		UnicoFormPanel formP = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(AgendamentoUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
        // The filial chooser is added with width 0 and the period with 50. Like most rows here,
        // both calls pass false and then true as the last two flags.
        form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		// The hour and shift fields come in start/end pairs: the first of each pair passes false
		// as the last argument and the second passes true.
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtHoraInicial(), 10, false, false);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtHoraFinal(), 10, false, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtTurnoInicial(), 10, false, false);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtTurnoFinal(), 10, false, true);
		// The last argument is !isGnioOrPlus(). It is true when no COO or NFC-e field follows and
		// false when they do, in which case the NFC-e field ends the sequence with true instead.
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtNumeroPdv(), 10, false, !UnicoSistema.isGnioOrPlus());
		// The COO and NFC-e number filters are added only when isGnioOrPlus() is true.
		if (UnicoSistema.isGnioOrPlus()) {
			form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditNumeroCOO(), 10, false, false);
			form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditNumeroNfce(), 10, false, true);
		}
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCbxFinalizador(), 33, false, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoOperacao(), 30, false, true);
		if (UnicoSistema.isGnioOrPlus()) {
			// The client entity filter is added only when isGnioOrPlus() is true, and passes an
			// empty string where other rows pass a second label.
			form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getComboEntidade(), 45, false, true);
		}
		// The user combo passes false as its last argument, and the inactive-user checkbox that
		// controls its loading is added right after it with true.
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboUsuario(), 45, false, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getCheckUsuarioInativo(), 30, false, true);
		if (UnicoSistema.isGnioOrPlus()) {
			// The DAV-number checkbox is added only when isGnioOrPlus() is true.
			form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getChkImprimirNumeroDav(), 40, false, true);
		}
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkItens(), 30, false, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getCheckCancelados(), 30, false, true);
		// The grouping radio group is added last, after the item and cancelled-sale checkboxes.
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getButtonGroupAgrupamento(), 40, false, true);
		// The assembled form is added to the panel with true as the third argument and is the only
		// component shown here in the returned panel.
		formP.add(AgendamentoUtil.IIiiIiiiiIIii(""), form, true);
		return formP;
	}

}
