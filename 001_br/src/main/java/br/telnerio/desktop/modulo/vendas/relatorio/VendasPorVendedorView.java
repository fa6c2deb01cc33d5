/*
 * A report window that gathers sales-by-salesperson filters and turns them into a Remessa through
 * VendasPorVendedorRelatorio. Each input component is built lazily by its getter on first use and
 * then kept in its field. Because of that, the form built in getFormPanelParametros and the values
 * read in executar come from the same instances, so whatever the user enters is what the report
 * receives. The output target comes from the inherited getSaidaRelatorio, and
 * criarSaidaImpressaoPanel overrides the base window's output-panel factory.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.dashboard.TipoDadosVendasDashBoard;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.VendasPorVendedorExibicao;
import br.telnerio.commons.domain.pojo.enuns.VendasPorVendedorOrdenacao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorVendedorRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;

public class VendasPorVendedorView extends JanelaRelatorio2 {
	public static final long serialVersionUID = 6580459850362129635L;

	/**
	 * Each of these fields stays null until its getter first runs, so read them through the
	 * getters rather than directly.
	 */
	private UnicoEscolhaEmpresaFilial cbxFilial;	
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoEnumComboBox<VendasPorVendedorOrdenacao> cmbOrdenacao;
	private UnicoCheckBox checkBoxApenasNotasGeradas;
	private UnicoEnumComboBox<TipoDadosVendasDashBoard> cmbTipoDadosVendasDashBoard;
	private UnicoEnumComboBox<VendasPorVendedorExibicao> CmbVendasExibicaoVendasPorVendedor;

	public VendasPorVendedorView() {
		super(null, ImpressaoOSUtil.IIiiIiiiiIIii(""), true);
	}

	/**
	 * The default period is the first and last day of the current month, from DataHoraFactory; the
	 * dates are set only when the component is created, so later calls keep whatever the user
	 * changed.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * The prompt always accepts REPRESENTANTE entities, and also COMISSIONADO when the
	 * SEGUNDO_COMISSIONADO feature is active. The feature check runs only on first creation, so a
	 * field that already exists keeps its original entity types.
	 */
	private UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
				txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE, TipoEntidade.COMISSIONADO);
			} else {
				txtVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
			}
		}
		return txtVendedor;
	}
	
	private UnicoEnumComboBox<TipoDadosVendasDashBoard> getCmbTipoDadosVendasDashBoard() {
		if (cmbTipoDadosVendasDashBoard == null) {
			cmbTipoDadosVendasDashBoard = new UnicoEnumComboBox<TipoDadosVendasDashBoard>(TipoDadosVendasDashBoard.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			// Flagged as required through setObrigatorio, like the sort-order combo; the
			// display-mode combo and the vendor prompt are not flagged.
			cmbTipoDadosVendasDashBoard.setObrigatorio(true);
		}
		return cmbTipoDadosVendasDashBoard;
	}
	
	public UnicoEnumComboBox<VendasPorVendedorOrdenacao> getCmbOrdenacao() {
		if (cmbOrdenacao == null) {
			cmbOrdenacao = new UnicoEnumComboBox<VendasPorVendedorOrdenacao>(VendasPorVendedorOrdenacao.class, ImpressaoOSUtil.IIiiIiiiiIIii(""));
			cmbOrdenacao.setObrigatorio(true);
		}
		return cmbOrdenacao;
	}
	
	/**
	 * The checkbox is placed on the form only when UnicoSistema.isGnioOrPlus() is true. executar
	 * reads isSelected either way, so when the box is hidden it passes whatever state the unplaced
	 * component holds.
	 */
	private UnicoCheckBox getCheckBoxApenasNotasGeradas() {
		if (checkBoxApenasNotasGeradas ==  null) {
			checkBoxApenasNotasGeradas = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));	
		}
		return checkBoxApenasNotasGeradas;
	}

	public UnicoEnumComboBox<VendasPorVendedorExibicao> getCmbVendasExibicaoVendasPorVendedor() {
		if(CmbVendasExibicaoVendasPorVendedor == null) {
			CmbVendasExibicaoVendasPorVendedor = new UnicoEnumComboBox<VendasPorVendedorExibicao>(VendasPorVendedorExibicao.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return CmbVendasExibicaoVendasPorVendedor;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Arguments are positional and must follow getRelatorio's order: output, branches, start
		// date, end date, vendor, display mode, checkbox flag, dashboard data type, sort order.
		// Both period dates are read from the same cached period component.
		return new VendasPorVendedorRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
				getTxtVendedor().getValor(), getCmbVendasExibicaoVendasPorVendedor().getValor(),
				getCheckBoxApenasNotasGeradas().isSelected(),
				getCmbTipoDadosVendasDashBoard().getValor(), 
				getCmbOrdenacao().getValor());
	}
	
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Makes the branch chooser the window's default component before the form is assembled;
		// the call also creates the chooser if it does not exist yet.
		setComponenteDefault(getCbxFilial());
		UnicoFormPanel formPanel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtVendedor(), 20, false);
		// The vendor prompt's text display is added as its own form entry next to the code field,
		// so both show the same selection.
		form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 50, true);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getCmbTipoDadosVendasDashBoard(), 50, false, true);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getCmbVendasExibicaoVendasPorVendedor(), 50, false, true);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getCmbOrdenacao(), 50, false, true);
		// Only this entry is conditional, and this check is the only place the checkbox is added
		// to the form.
		if(UnicoSistema.isGnioOrPlus()) {
			form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", getCheckBoxApenasNotasGeradas(), 70, true);	
		}
		formPanel.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);

		return formPanel;
	}

	/**
	 * Each call builds a new SaidaImpressaoPanel instead of caching it the way the input getters
	 * do.
	 */
	@Override
	protected SaidaImpressaoPanel criarSaidaImpressaoPanel() {
		return new SaidaImpressaoPanel(0, true);
	}	
}
