/*
 * Builds the Swing form for editing a RegimeEspecial: a header form, then a tab set with a filter
 * tab (which holds nested NCM and CFOP tabs), a credit tab, a debit tab and a sub-apuração tab.
 * Every panel, field, table and button is created lazily by its getter and cached in a field, so
 * the layout methods and outside callers always share the same instance. The constructor builds
 * the whole layout in one pass through initComponent. The NCM and CFOP lists are edited in place:
 * the save button checks the code field, adds a new row object to its table and clears the inputs,
 * the delete button removes the selected row, and the include button only clears the inputs.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.OrigemProcesso;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialCfop;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialNcm;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldAjusteDocumentoFiscal;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldObservacaoLancamentoFiscal;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * The view is itself a UnicoFormPanel<RegimeEspecial>, and each of its sections is a separate
 * UnicoFormPanel<RegimeEspecial>. Each section is built once by its getter and then placed in the
 * layout.
 */
public class RegimeEspecialView extends UnicoFormPanel<RegimeEspecial> {

	/**
	 * Cached section panels, null until their getter first runs; each getter tests for null, so a
	 * panel is built at most once per view.
	 */
	private UnicoFormPanel<RegimeEspecial> panelSuperior;
	private UnicoFormPanel<RegimeEspecial> panelCentro;
	private UnicoFormPanel<RegimeEspecial> panelDebitos;
	private UnicoFormPanel<RegimeEspecial> panelCreditos;
	private UnicoFormPanel<RegimeEspecial> panelSubApuracao;
	
	/**
	 * Header fields. editDescricao and editDataInicio are marked required, and comboFilial is also
	 * required but only exists once getComboFilial has been called.
	 */
	private UnicoTextField editDescricao;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoDateField editDataInicio;
	private UnicoCheckBox checkInativo;

	/**
	 * Filter-tab fields: the two required rate fields, the consumer-final yes/no combo and the two
	 * multi-select enum combos.
	 */
	private UnicoNumberField editAliquotaEstadual;
	private UnicoNumberField editAliquotaInterestadual;
	private UnicoEnumComboBox<EnumSimNao> comboConsumidorFinal;
	private UnicoEnumCheckBoxListComboBox<ModeloNotaFiscal> comboModelos;
	private UnicoEnumCheckBoxListComboBox<IPPT> comboIppts;

	/**
	 * Debit-tab fields, in pairs of a prompt field and a free-text complement, one pair for the
	 * observation and one for the adjustment.
	 */
	private UnicoPromptTextFieldObservacaoLancamentoFiscal editObservacaoLancamentoFiscalSaida;
	private UnicoTextField editCompObservacaoLancFiscalSaida;
	private UnicoPromptTextFieldAjusteDocumentoFiscal editAjusteLancamentoFiscalSaida;
	private UnicoTextField editCompAjusteLancFiscalSaida; 

	/**
	 * Credit-tab fields: the nature-of-operation combo and product prompt, then the observation
	 * pair and the adjustment pair, none of which is marked required.
	 */
	private UnicoTableComboBox comboNaturezaOperacaoEntrada;
	private UnicoPromptTextFieldObservacaoLancamentoFiscal editObservacaoLancFiscalEntrada;
	private UnicoTextField editCompObsLancFiscalEntrada;
	private UnicoPromptTextFieldAjusteDocumentoFiscal editAjusteLancFiscalEntrada;
	private UnicoTextField editCompAjusteLancFiscalEntrada;
	private UnicoPromptTextFieldProduto editProdutoEntrada;

	/**
	 * Sub-apuração fields. The numeric suffixes are kept as they appear in the field names and
	 * group the controls into the three forms of getPanelSubApuracao.
	 */
	private UnicoEnumComboBox<TipoApuracao> comboTipoApuracao1900;
	private UnicoTextField editComplemento1900;
	private UnicoTextField editCodigoAjuste1921;
	private UnicoTextField editCompAjusteLancFiscal1921;
	private UnicoEnumComboBox<ObrigacaoIcmsRecolher> comboObrigacaoIcms1926;
	private UnicoTextField editCodigoReceita1926;
	private UnicoNumberField editDiaVencimento;
	private UnicoTextField editNumeroProcesso1926;
	private UnicoEnumComboBox<OrigemProcesso> comboOrigemProcesso1926;
	private UnicoTextField editDescricaoResumida1926;

	/**
	 * Construction does all the layout work, so the view is complete and ready to show as soon as
	 * the constructor returns.
	 */
	public RegimeEspecialView() {
		super();
		initComponent();
	}
	
	/**
	 * Adds the header panel, then a tab set in a fixed order: filters, credits, debits,
	 * sub-apuração. Code that selects tabs by index relies on this order, with credits placed
	 * before debits.
	 */
	private void initComponent() {
		setLayout(new BorderLayout());
		add(getPanelSuperior(), SpoolerApp.IIiiIiiiiIIii(""));
		
		// A local tab set that is not kept in a field, so the tabs cannot be reached later through
		// a getter.
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getPanelFiltros());
		tabbedPane.addTab(SpoolerApp.IIiiIiiiiIIii(""), getPanelCreditos());
		tabbedPane.addTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getPanelDebitos());
		tabbedPane.addTab(SpoolerApp.IIiiIiiiiIIii(""), getPanelSubApuracao());
		add(tabbedPane, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Lazily builds the header: description, start date and the inactive check box on one form,
	 * plus the branch combo when the licence allows it.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelSuperior() {
		if (panelSuperior == null) {
			panelSuperior = new UnicoFormPanel<RegimeEspecial>();
			UnicoForm form = new UnicoForm();
			form.setTabela(SpoolerApp.IIiiIiiiiIIii(""));
			form.addFormComponente("", ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditDescricao(), 50, false);
			form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditDataInicio(), 14, false);
			form.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, getCheckInativo(), 20, true);
			// The licence is checked only when the panel is first built. A change to the licence
			// after that does not add or remove the branch combo, and without an enterprise
			// licence comboFilial is never created by this class.
			if(LicencaManager.getInstance().isEnterprise()) {
				form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboFilial(), 70, true);
			}
			panelSuperior.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), form, true);
		}
		return panelSuperior;
	}
	
	/**
	 * Unlike the other panel getters, this one builds a new wrapper every time it is called, while
	 * the panels inside it are cached. A Swing component has only one parent, so a second call
	 * would move those cached panels out of the first wrapper; initComponent calls it exactly
	 * once.
	 */
	private UnicoPanel getPanelFiltros() {
		UnicoPanel painel = new UnicoPanel();
		painel.setLayout(new BorderLayout());
		// The centre panel goes into an extra BorderLayout wrapper before it is added, rather than
		// being added to painel directly.
		UnicoPanel painelCentroWrap = new UnicoPanel(new BorderLayout());
		painelCentroWrap.add(getPanelCentro(), SpoolerApp.IIiiIiiiiIIii(""));
		painel.add(painelCentroWrap, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		// The NCM tab pairs the input form from getPanelNcms with the table-and-buttons panel from
		// getPanelTableNcms. The CFOP tab below is built the same way.
		JPanel painelNcms = new JPanel(new BorderLayout());
		painelNcms.add(getPanelNcms(), SpoolerApp.IIiiIiiiiIIii(""));
		painelNcms.add(getPanelTableNcms(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		JPanel painelCfops = new JPanel(new BorderLayout());
		painelCfops.add(getPanelCfops(), SpoolerApp.IIiiIiiiiIIii(""));
		painelCfops.add(getPanelTableCfops(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

		JTabbedPane tabbed = new JTabbedPane();
		tabbed.addTab(SpoolerApp.IIiiIiiiiIIii(""), painelNcms);
		tabbed.addTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), painelCfops);
		painel.add(tabbed, SpoolerApp.IIiiIiiiiIIii(""));
		return painel;
	}
	
	/**
	 * Lazily builds the filter form: state and interstate rates, the consumer-final combo, and the
	 * note-model and IPPT multi-select combos.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelCentro() {
		if (panelCentro == null) {
			panelCentro = new UnicoFormPanel<RegimeEspecial>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditAliquotaEstadual(), 12, false);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditAliquotaInterestadual(), 12, true);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboConsumidorFinal(), 12, true);

			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboModelos(), 30, false, true);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboIppts(), 30, false, true);
			panelCentro.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), form, true);
		}
		return panelCentro;
	}
	
	/**
	 * Lazily builds the debit section with two forms, observation and adjustment. Each form has a
	 * prompt field, that field's text display, and a complement text field.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelDebitos() {
		if (panelDebitos == null) {
			panelDebitos = new UnicoFormPanel<RegimeEspecial>();
			panelDebitos.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
			panelDebitos.setTabela(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

			UnicoForm formObservacao = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
			// getEditObservacaoLancamentoFiscalSaida is called again two lines down to take its
			// getTextDisplay. Because the getter caches, both calls return the same prompt field,
			// so the code and its display stay linked.
			formObservacao.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 
					getEditObservacaoLancamentoFiscalSaida(), 20, false);
			formObservacao.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, 
					getEditObservacaoLancamentoFiscalSaida().getTextDisplay(), 52, false, true);
			formObservacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCompObservacaoLancFiscalSaida(), 73, false);
			panelDebitos.add(SpoolerApp.IIiiIiiiiIIii(""), formObservacao, true);

			UnicoForm formAjuste = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// The adjustment form repeats the observation layout, again relying on one cached
			// prompt instance for the field and its display.
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 
					getEditAjusteLancamentoFiscalSaida(), 20, false);
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, 
					getEditAjusteLancamentoFiscalSaida().getTextDisplay(), 52, false, true);
			formAjuste.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCompAjusteLancFiscalSaida(), 73, false);
			panelDebitos.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), formAjuste, true);
		}
		return panelDebitos;
	}
	
	/**
	 * Lazily builds the credit section with three forms: nature of operation plus product,
	 * observation, and adjustment. Each prompt field is placed next to its own text display.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelCreditos() {
		if (panelCreditos == null) {
			panelCreditos = new UnicoFormPanel<RegimeEspecial>();
			panelCreditos.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
			panelCreditos.setTabela(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

			UnicoForm formNatureza = new UnicoForm();
			formNatureza.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntrada(), 24, true);
			// getEditProdutoEntrada is used twice, once for the input and once for its display;
			// both calls return the same cached field.
			formNatureza.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditProdutoEntrada(), 24, false);
			formNatureza.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, getEditProdutoEntrada().getTextDisplay(), 41, false, true);
			panelCreditos.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), formNatureza, true);

			UnicoForm formObservacao = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
			formObservacao.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditObservacaoLancFiscalEntrada(), 20, false);
			formObservacao.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, getEditObservacaoLancFiscalEntrada().getTextDisplay(), 52, false, true);
			formObservacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCompObsLancFiscalEntrada(), 73, false);
			panelCreditos.add(SpoolerApp.IIiiIiiiiIIii(""), formObservacao, true);

			UnicoForm formAjuste = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditAjusteLancFiscalEntrada(), 20, false);
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, getEditAjusteLancFiscalEntrada().getTextDisplay(), 52, false, true);
			formAjuste.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCompAjusteLancFiscalEntrada(), 73, false);
			panelCreditos.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), formAjuste, true);
		}
		return panelCreditos;
	}

	/**
	 * Lazily builds the sub-apuração section with three forms, grouped by the 1900, 1921 and 1926
	 * suffixes of their fields. Their order here is the order they are added to the panel.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelSubApuracao() {
		if (panelSubApuracao == null) {
			panelSubApuracao = new UnicoFormPanel<RegimeEspecial>();
			panelSubApuracao.setTabela(SpoolerApp.IIiiIiiiiIIii(""));

			UnicoForm formApuracao = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			formApuracao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboTipoApuracao1900(), 20, true);
			formApuracao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditComplemento1900(), 73, false);
			panelSubApuracao.add(SpoolerApp.IIiiIiiiiIIii(""), formApuracao, true);

			UnicoForm formAjuste = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCodigoAjuste1921(), 12, true);
			formAjuste.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCompAjusteLancFiscal1921(), 73, false);
			panelSubApuracao.add(SpoolerApp.IIiiIiiiiIIii(""), formAjuste, true);

			UnicoForm formObrigacao = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// Of the 1926 controls, the obligation combo, revenue code, due day, process number
			// and process origin are marked required; only the short description is optional.
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboObrigacaoIcms1926(), 73, true);
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditCodigoReceita1926(), 25, false);
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditDiaVencimento(), 6, true);
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditNumeroProcesso1926(), 25, false);
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboOrigemProcesso1926(), 20, true);
			formObrigacao.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getEditDescricaoResumida1926(), 73, false);

			panelSubApuracao.add(SpoolerApp.IIiiIiiiiIIii(""), formObrigacao, true);
		}
		return panelSubApuracao;
	}
	

	/**
	 * The description is the only required plain text field in the header.
	 */
	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField("");
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

	/**
	 * The branch combo is required. Its items come from a lambda that asks FilialRN for branches
	 * licensed for ProdutoLicenca.REGIME_ESPECIAL, so this getter only stores that query and does
	 * not run it.
	 */
	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox("", 13);
			comboFilial.setObrigatorio(true);
			comboFilial.setCarregarComboboxListener(()-> FilialRN.getInstance().getComboPorLicenca(
					new ProdutoLicenca[] { ProdutoLicenca.REGIME_ESPECIAL }));
		}
		return comboFilial;
	}

	/**
	 * Required start date of the regime.
	 */
	public UnicoDateField getEditDataInicio() {
		if (editDataInicio == null) {
			editDataInicio = new UnicoDateField("");
			editDataInicio.setObrigatorio(true);
		}
		return editDataInicio;
	}

	/**
	 * The check box is created with a label from
	 * ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii and is not marked required.
	 */
	public UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "");
		}
		return checkInativo;
	}

	/**
	 * Required numeric field. The same setComportamentoAtual(1) call is made on the interstate
	 * rate and on the due-day field.
	 */
	public UnicoNumberField getEditAliquotaEstadual() {
		if (editAliquotaEstadual == null) {
			editAliquotaEstadual = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
			editAliquotaEstadual.setComportamentoAtual(1);
			editAliquotaEstadual.setObrigatorio(true);
		}
		return editAliquotaEstadual;
	}

	/**
	 * Same setup as the state rate, so both rates are required.
	 */
	public UnicoNumberField getEditAliquotaInterestadual() {
		if (editAliquotaInterestadual == null) {
			editAliquotaInterestadual = new UnicoNumberField("", ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			editAliquotaInterestadual.setComportamentoAtual(1);
			editAliquotaInterestadual.setObrigatorio(true);
		}
		return editAliquotaInterestadual;
	}

	/**
	 * Yes/no combo built over the values of EnumSimNao; it is not marked required.
	 */
	public UnicoEnumComboBox<EnumSimNao> getComboConsumidorFinal() {
		if (comboConsumidorFinal == null) {
			comboConsumidorFinal = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true,"");
		}
		return comboConsumidorFinal;
	}

	/**
	 * Multi-select combo over ModeloNotaFiscal. The list passed names two constants, electronic
	 * invoice and electronic consumer invoice, where getComboIppts passes no list at all.
	 */
	public UnicoEnumCheckBoxListComboBox<ModeloNotaFiscal> getComboModelos() {
		if (comboModelos == null) {
			comboModelos = new UnicoEnumCheckBoxListComboBox<>(ModeloNotaFiscal.class, "",
					Arrays.asList(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, 
							ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA));
		}
		return comboModelos;
	}

	/**
	 * Multi-select combo over IPPT, built without a list of constants.
	 */
	public UnicoEnumCheckBoxListComboBox<IPPT> getComboIppts() {
		if (comboIppts == null) {
			comboIppts = new UnicoEnumCheckBoxListComboBox<>(IPPT.class, "");
		}
		return comboIppts;
	}

	/**
	 * On the debit side the observation prompt is required and gets a hint text. Its credit-side
	 * counterpart, getEditObservacaoLancFiscalEntrada, gets neither.
	 */
	public UnicoPromptTextFieldObservacaoLancamentoFiscal getEditObservacaoLancamentoFiscalSaida() {
		if (editObservacaoLancamentoFiscalSaida == null) {
			editObservacaoLancamentoFiscalSaida = new UnicoPromptTextFieldObservacaoLancamentoFiscal();
			editObservacaoLancamentoFiscalSaida.setObrigatorio(true);
			editObservacaoLancamentoFiscalSaida.setDica(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return editObservacaoLancamentoFiscalSaida;
	}

	/**
	 * Optional free-text complement for the debit observation.
	 */
	public UnicoTextField getEditCompObservacaoLancFiscalSaida() {
		if (editCompObservacaoLancFiscalSaida == null) {
			editCompObservacaoLancFiscalSaida = new UnicoTextField("");
		}
		return editCompObservacaoLancFiscalSaida;
	}

	/**
	 * The debit adjustment prompt is required and has a hint, unlike the credit adjustment prompt.
	 */
	public UnicoPromptTextFieldAjusteDocumentoFiscal getEditAjusteLancamentoFiscalSaida() {
		if (editAjusteLancamentoFiscalSaida == null) {
			editAjusteLancamentoFiscalSaida = new UnicoPromptTextFieldAjusteDocumentoFiscal();
			editAjusteLancamentoFiscalSaida.setObrigatorio(true);
			editAjusteLancamentoFiscalSaida.setDica(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return editAjusteLancamentoFiscalSaida;
	}

	/**
	 * Optional free-text complement for the debit adjustment.
	 */
	public UnicoTextField getEditCompAjusteLancFiscalSaida() {
		if (editCompAjusteLancFiscalSaida == null) {
			editCompAjusteLancFiscalSaida = new UnicoTextField("");
		}
		return editCompAjusteLancFiscalSaida;
	}

	/**
	 * Table combo whose rows come from the CFOP grid NaturezaOperacaoRN returns for the current
	 * session and TipoMovimento.SAIDA, with the last two filters left null. The grid is fetched
	 * once, when the combo is first built. Typing searches columns 1 and 2, with column 1 as the
	 * main search column.
	 */
	public UnicoTableComboBox getComboNaturezaOperacaoEntrada() {
		if (comboNaturezaOperacaoEntrada == null) {
			comboNaturezaOperacaoEntrada = new UnicoTableComboBox("", 18);
			comboNaturezaOperacaoEntrada.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
					Contexto.getInstance().getSessao(), TipoMovimento.SAIDA, null, null));
			comboNaturezaOperacaoEntrada.setColunaPesquisa(1);
			comboNaturezaOperacaoEntrada.setSearchColumnIndices(new int[] { 1, 2 });
			comboNaturezaOperacaoEntrada.setAjustarTableConformeColunas(false);
		}
		return comboNaturezaOperacaoEntrada;
	}

	/**
	 * Credit observation prompt, optional and without a hint.
	 */
	public UnicoPromptTextFieldObservacaoLancamentoFiscal getEditObservacaoLancFiscalEntrada() {
		if(editObservacaoLancFiscalEntrada == null) {
			editObservacaoLancFiscalEntrada = new UnicoPromptTextFieldObservacaoLancamentoFiscal();
		}
		return editObservacaoLancFiscalEntrada;
	}

	/**
	 * Optional complement for the credit observation.
	 */
	public UnicoTextField getEditCompObsLancFiscalEntrada() {
		if(editCompObsLancFiscalEntrada == null) {
			editCompObsLancFiscalEntrada = new UnicoTextField("");
		}
		return editCompObsLancFiscalEntrada;
	}

	/**
	 * Credit adjustment prompt, optional and without a hint.
	 */
	public UnicoPromptTextFieldAjusteDocumentoFiscal getEditAjusteLancFiscalEntrada() {
		if(editAjusteLancFiscalEntrada == null) {
			editAjusteLancFiscalEntrada = new UnicoPromptTextFieldAjusteDocumentoFiscal();
		}
		return editAjusteLancFiscalEntrada;
	}

	/**
	 * Optional complement for the credit adjustment.
	 */
	public UnicoTextField getEditCompAjusteLancFiscalEntrada() {
		if(editCompAjusteLancFiscalEntrada == null) {
			editCompAjusteLancFiscalEntrada = new UnicoTextField("");
		}
		return editCompAjusteLancFiscalEntrada;
	}

	/**
	 * Product prompt limited by the TipoRegistroProduto.PRODUTO argument; its display is laid out
	 * beside it in the credit section.
	 */
	public UnicoPromptTextFieldProduto getEditProdutoEntrada() {
		if(editProdutoEntrada == null) {
			editProdutoEntrada = new UnicoPromptTextFieldProduto(
					TipoRegistroProduto.PRODUTO);
		}
		return editProdutoEntrada;
	}
	
	/**
	 * Required combo built over TipoApuracao with six constants listed, APURACAO_1 through
	 * APURACAO_6 of BLOCO_1900.
	 */
	public UnicoEnumComboBox<TipoApuracao> getComboTipoApuracao1900() {
		if (comboTipoApuracao1900 == null) {
			comboTipoApuracao1900 = new UnicoEnumComboBox<>(TipoApuracao.class, 
					Arrays.asList(TipoApuracao.APURACAO_1_BLOCO_1900 , TipoApuracao.APURACAO_2_BLOCO_1900,
							TipoApuracao.APURACAO_3_BLOCO_1900,TipoApuracao.APURACAO_4_BLOCO_1900,
							TipoApuracao.APURACAO_5_BLOCO_1900,TipoApuracao.APURACAO_6_BLOCO_1900), SpoolerApp.IIiiIiiiiIIii(""));
			comboTipoApuracao1900.setObrigatorio(true);
			
		}
		return comboTipoApuracao1900;
	}

	/**
	 * Optional complement that sits on the same form as the 1900 apuração type.
	 */
	public UnicoTextField getEditComplemento1900() {
		if (editComplemento1900 == null) {
			editComplemento1900 = new UnicoTextField("");
		}
		return editComplemento1900;
	}
	
	/**
	 * The 1921 adjustment code is a plain text field, not a prompt field, and is not marked
	 * required.
	 */
	public UnicoTextField getEditCodigoAjuste1921() {
		if (editCodigoAjuste1921 == null) {
			editCodigoAjuste1921 = new UnicoTextField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return editCodigoAjuste1921;
	}
	
	/**
	 * Optional complement for the 1921 adjustment.
	 */
	public UnicoTextField getEditCompAjusteLancFiscal1921() {
		if (editCompAjusteLancFiscal1921 == null) {
			editCompAjusteLancFiscal1921 = new UnicoTextField("");
		}
		return editCompAjusteLancFiscal1921;
	}
	
	/**
	 * Required combo over all ObrigacaoIcmsRecolher values; no list of constants is passed.
	 */
	public UnicoEnumComboBox<ObrigacaoIcmsRecolher> getComboObrigacaoIcms1926() {
		if(comboObrigacaoIcms1926 == null) {
			comboObrigacaoIcms1926 = new UnicoEnumComboBox<>(
					ObrigacaoIcmsRecolher.class, SpoolerApp.IIiiIiiiiIIii(""));
			comboObrigacaoIcms1926.setObrigatorio(true);
		}
		return comboObrigacaoIcms1926;
	}

	/**
	 * Required revenue code for the 1926 form.
	 */
	public UnicoTextField getEditCodigoReceita1926() {
		if(editCodigoReceita1926 == null) {
			editCodigoReceita1926 = new UnicoTextField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			editCodigoReceita1926.setObrigatorio(true);
		}
		return editCodigoReceita1926;
	}

	/**
	 * Required due day. It gets the same setComportamentoAtual(1) call as the rate fields, but in
	 * the opposite order to setObrigatorio.
	 */
	public UnicoNumberField getEditDiaVencimento() {
		if(editDiaVencimento == null) {
			editDiaVencimento = new UnicoNumberField(SpoolerApp.IIiiIiiiiIIii(""));
			editDiaVencimento.setObrigatorio(true);
			editDiaVencimento.setComportamentoAtual(1);
		}
		return editDiaVencimento;
	}

	/**
	 * Required process number for the 1926 form.
	 */
	public UnicoTextField getEditNumeroProcesso1926() {
		if(editNumeroProcesso1926 == null) {
			editNumeroProcesso1926 = new UnicoTextField(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			editNumeroProcesso1926.setObrigatorio(true);
		}
		return editNumeroProcesso1926;
	}

	/**
	 * Required combo over all OrigemProcesso values.
	 */
	public UnicoEnumComboBox<OrigemProcesso> getComboOrigemProcesso1926() {
		if(comboOrigemProcesso1926 == null) {
			comboOrigemProcesso1926 = new UnicoEnumComboBox<>(OrigemProcesso.class, SpoolerApp.IIiiIiiiiIIii(""));
			comboOrigemProcesso1926.setObrigatorio(true);
		}
		return comboOrigemProcesso1926;
	}

	/**
	 * Optional short description, the only 1926 field not marked required.
	 */
	public UnicoTextField getEditDescricaoResumida1926() {
		if(editDescricaoResumida1926 == null) {
			editDescricaoResumida1926 = new UnicoTextField("");
		}
		return editDescricaoResumida1926;
	}

	// ==================== NCMs =========================

	private UnicoTable<RegimeEspecialNcm> tableNcms;
	
	/**
	 * Lazily builds the NCM table with a UnicoTableModelTwo over the columns from
	 * getColunasTableNcm. Single selection means excluirItemSelecionado acts on at most one row.
	 */
	public UnicoTable<RegimeEspecialNcm> getTableNcms() {
		if (tableNcms == null) {
			tableNcms = new UnicoTable<>();
			tableNcms.setModelo(new UnicoTableModelTwo<>(getColunasTableNcm()));
			// Asks for a preferred visible area of 200 by 20 pixels, which sets the size the table
			// requests inside its scroll pane.
			tableNcms.setPreferredScrollableViewportSize(new Dimension(200, 20));
			tableNcms.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return tableNcms;
	}
	
	/**
	 * Two columns, created with 95 and 5 as their last argument. A new list is built on each call,
	 * and getTableNcms makes that call only once.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableNcm() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		
		UnicoTableModelTwoColuna coluna = new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 95);
		colunas.add(coluna);
		
		coluna = new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 5);
		colunas.add(coluna);

		return colunas;
	}

	private UnicoFormPanel<RegimeEspecial> panelNcms;

	/**
	 * Lazily builds the NCM input row: the NCM field, the EX field and the save button.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelNcms() {
		if (panelNcms == null) {
			panelNcms = new UnicoFormPanel<RegimeEspecial>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditNcm(), 10, false, false);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditNcmEx(), 5, false, false);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, getBotaoGravarNcm(), 10, false, false);
			panelNcms.add(SpoolerApp.IIiiIiiiiIIii(""), form, true);
		}
		return panelNcms;
	}

	private UnicoTextField editNcm;

	/**
	 * Digits-only NCM field.
	 */
	public UnicoTextField getEditNcm() {
		if (editNcm == null) {
			editNcm = new UnicoTextField(8, "");
			editNcm.setApenasNumeros(true);
		}
		return editNcm;
	}

	private UnicoTextField editNcmEx;

	/**
	 * Digits-only EX field; it may be left empty when an NCM is saved.
	 */
	public UnicoTextField getEditNcmEx() {
		if (editNcmEx == null) {
			editNcmEx = new UnicoTextField(3, "");
			editNcmEx.setApenasNumeros(true);
		}
		return editNcmEx;
	}

	private UnicoTableBotoesPanel panelTableNcms;

	/**
	 * Wraps the NCM table with its include and delete buttons. The save button is not here; it
	 * lives on the input form from getPanelNcms.
	 */
	public UnicoTableBotoesPanel getPanelTableNcms() {
		if (panelTableNcms == null) {
			panelTableNcms = new UnicoTableBotoesPanel();
			panelTableNcms.setTable(getTableNcms(), 22, 30);
			panelTableNcms.addBotao(getBotaoIncluirNcm());
			panelTableNcms.addBotao(getBotaoExcluirNcm());
		}
		return panelTableNcms;
	}

	private UnicoButton botaoGravarNcm;

	/**
	 * Save button for an NCM. Clicking it runs gravarNcm, which adds a row but saves nothing
	 * outside the table.
	 */
	public UnicoButton getBotaoGravarNcm() {
	    if (botaoGravarNcm == null) {
	        botaoGravarNcm = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
	        botaoGravarNcm.addActionListener(actionEvent -> gravarNcm());
	    }
	    return botaoGravarNcm;
	}
	
	/**
	 * Adds one NCM row from the two input fields. An empty NCM cancels the add and puts the focus
	 * back on the NCM field.
	 */
	private void gravarNcm() {
	    String ncm = getEditNcm().getValorString();
	    // Only the NCM is checked. An empty EX is copied into the row as it stands.
	    if (Util.stringNullOrEmpty(ncm)) {
	        UtilDesktop.setFocoNoComponente(getEditNcm());
	        return;
	    }
	    // A new RegimeEspecialNcm is built on every save. This method does not check whether the
	    // same NCM and EX are already in the table.
	    RegimeEspecialNcm obj = new RegimeEspecialNcm();
	    obj.setNcm(ncm);
	    obj.setNcmEx(getEditNcmEx().getValorString());
	    getTableNcms().adicionar(obj);
	    // Clearing after a successful add leaves the fields ready for the next code; after an
	    // empty input the fields are left untouched.
	    limparCamposNcm();
	}
	
	/**
	 * Resets both NCM inputs to an empty string and moves the focus to the NCM field. Both the
	 * save and include buttons end here.
	 */
	private void limparCamposNcm() {
		getEditNcm().setValor("");
		getEditNcmEx().setValor("");
		UtilDesktop.setFocoNoComponente(getEditNcm());
	}

	private UnicoButton botaoExcluirNcm;

	/**
	 * Delete button for an NCM; it removes the table's selected row.
	 */
	public UnicoButton getBotaoExcluirNcm() {
		if (botaoExcluirNcm == null) {
			botaoExcluirNcm = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirNcm.addActionListener(e -> excluirNcm());
		}
		return botaoExcluirNcm;
	}

	/**
	 * Everything is left to the table; this method does not ask for confirmation and does not
	 * check whether a row is selected.
	 */
	private void excluirNcm() {
		getTableNcms().excluirItemSelecionado();
	}

	private UnicoButton botaoIncluirNcm;

	/**
	 * The include button does not add a row. It only clears the NCM inputs and focuses the NCM
	 * field, so the user can type a code and then press save.
	 */
	public UnicoButton getBotaoIncluirNcm() {
		if (botaoIncluirNcm == null) {
			botaoIncluirNcm = new UnicoButton(
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 
					SpoolerApp.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.INCLUIR);
			botaoIncluirNcm.addActionListener(e -> limparCamposNcm());
		}
		return botaoIncluirNcm;
	}

	// ==================== CFOPs =========================

	private UnicoTable<RegimeEspecialCfop> tableCfops;

	/**
	 * CFOP table set up the same way as the NCM table: same model type, same viewport size and
	 * single selection.
	 */
	public UnicoTable<RegimeEspecialCfop> getTableCfops() {
		if (tableCfops == null) {
			tableCfops = new UnicoTable<>();
			tableCfops.setModelo(new UnicoTableModelTwo<>(getColunasTableCfop()));
			tableCfops.setPreferredScrollableViewportSize(new Dimension(200, 20));
			tableCfops.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return tableCfops;
	}
	
	/**
	 * One column, created with 80 as its last argument.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableCfop() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		
		UnicoTableModelTwoColuna coluna = new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80);
		colunas.add(coluna);
		return colunas;
	}

	private UnicoFormPanel<RegimeEspecial> panelCfops;

	/**
	 * Lazily builds the CFOP input row: the code field and its save button.
	 */
	public UnicoFormPanel<RegimeEspecial> getPanelCfops() {
		if (panelCfops == null) {
			panelCfops = new UnicoFormPanel<RegimeEspecial>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditCfop(), 10, false, false);
			form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, getBotaoGravarCfop(), 10, false, false);
			panelCfops.add(SpoolerApp.IIiiIiiiiIIii(""), form, true);
		}
		return panelCfops;
	}

	private UnicoTextField editCfop;

	/**
	 * Digits-only CFOP field.
	 */
	public UnicoTextField getEditCfop() {
		if (editCfop == null) {
			editCfop = new UnicoTextField(4, "");
			editCfop.setApenasNumeros(true);
		}
		return editCfop;
	}

	private UnicoTableBotoesPanel panelTableCfops;

	/**
	 * Wraps the CFOP table with its include and delete buttons; the save button stays on the input
	 * form.
	 */
	public UnicoTableBotoesPanel getPanelTableCfops() {
		if (panelTableCfops == null) {
			panelTableCfops = new UnicoTableBotoesPanel();
			panelTableCfops.setTable(getTableCfops(), 22, 30);
			panelTableCfops.addBotao(getBotaoIncluirCfop());
			panelTableCfops.addBotao(getBotaoExcluirCfop());
		}
		return panelTableCfops;
	}

	private UnicoButton botaoGravarCfop;

	/**
	 * Save button for a CFOP; it runs gravarCfop.
	 */
	public UnicoButton getBotaoGravarCfop() {
	    if (botaoGravarCfop == null) {
	        botaoGravarCfop = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
	        botaoGravarCfop.addActionListener(e -> gravarCfop());
	    }
	    return botaoGravarCfop;
	}
	
	/**
	 * Adds one RegimeEspecialCfop row from the field. An empty value only moves the focus back to
	 * the field, and no duplicate check is made here.
	 */
	private void gravarCfop() {
	    String cfop = getEditCfop().getValorString();
	    if (Util.stringNullOrEmpty(cfop)) {
	        UtilDesktop.setFocoNoComponente(getEditCfop());
	        return;
	    }
	    RegimeEspecialCfop obj = new RegimeEspecialCfop();
	    obj.setCfop(cfop);
	    getTableCfops().adicionar(obj);
	    limparCamposCfop();
	}
	
	/**
	 * Clears the CFOP field by passing null to setValor, where the NCM fields are cleared with an
	 * empty string, and then focuses the field.
	 */
	private void limparCamposCfop() {
		getEditCfop().setValor(null);
		UtilDesktop.setFocoNoComponente(getEditCfop());
	}

	private UnicoButton botaoExcluirCfop;

	/**
	 * Delete button for a CFOP; it runs excluirCfop.
	 */
	public UnicoButton getBotaoExcluirCfop() {
		if (botaoExcluirCfop == null) {
			botaoExcluirCfop = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoExcluirCfop.addActionListener(e -> excluirCfop());
		}
		return botaoExcluirCfop;
	}

	/**
	 * Removes the selected CFOP row through the table itself, with no confirmation here.
	 */
	private void excluirCfop() {
		getTableCfops().excluirItemSelecionado();
	}

	private UnicoButton botaoIncluirCfop;

	/**
	 * As on the NCM side, include only clears and focuses the CFOP input; rows are added by the
	 * save button.
	 */
	public UnicoButton getBotaoIncluirCfop() {
		if (botaoIncluirCfop == null) {
			botaoIncluirCfop = new UnicoButton(
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
					SpoolerApp.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.INCLUIR);
			botaoIncluirCfop.addActionListener(e -> limparCamposCfop());
		}
		return botaoIncluirCfop;
	}

}
