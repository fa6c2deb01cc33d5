/*
 * Builds an abstract Swing panel for pricing products in bulk: a top form, a main grid of
 * PrecoProduto rows, and grids of PrecoProdutoDerivado rows for packaging (embalagem) and pauta
 * prices. When the origin is REAJUSTE, the top form holds product filters and prices come from
 * PrecoProdutoRN.gerarPrecosPorProduto; otherwise they come from gerarPrecosPorCusto for the cost
 * ids given to the constructor. The derived grids are loaded by the main grid's selection
 * listener, which copies the selected row's embalagens and pautas into them. Most widgets are
 * created lazily by their getters and then kept, and several getters call each other. The
 * constructor fixes the build order, and subclasses supply column lists, editable column indexes
 * and the grid view object. Keyboard shortcuts move focus between the grids (Ctrl+T, Ctrl+E,
 * Ctrl+R) and trigger the buttons (F5, F6, F9).
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoPrecificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.TipoOrdenacaoColunaTable;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoConfiguradorColunaPopupMenuCustomizer2;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoTransacao;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoView;
import br.telnerio.desktop.modulo.vendas.ww.PromocaoWW;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Holds the shared state set at construction: the origin, the cost ids, the default commands and
 * two pricing flags read once from PrecoProdutoRN. All three grids share one cell-colouring rule,
 * getComponentColunas, fed by each subclass's editable column indexes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractPrecoProdutoEmLoteView extends UnicoFormPanel implements PrecoProdutoDesktop {

	/***************************
	 * FORM SUPERIOR ALTERACAO
	 */
	private UnicoFilialComboBox comboFilial;
	// Required; changing its selection refills comboFilial with the filiais of the chosen pricing
	// group, or empties it when nothing is chosen.
	private UnicoAutoCompletionComboBox comboGrupoPrecificacao;
	@SuppressWarnings("all")
	private UnicoForm formSuperiorPrecificacaoEmLote;
	// Generates prices with the commands passed to the constructor.
	private UnicoButton botaoAplicar;
	// Asks for commands in a dialog first, then generates prices with them.
	private UnicoButton botaoAplicarComando;

	/*******************
	 * FORM REAJUSTE
	 *******************/
	private UnicoForm formSuperiorReajuste;
	// Descriptive filter for the REAJUSTE search; read only by buscarPrecosReajuste.
	private UnicoTextField editDescricaoProduto;
	private UnicoHierarquiaComponente comboGrupoProduto;
	private UnicoTreeCombobox comboGrupoGourmet;
	private UnicoHierarquiaComponente comboFamilia;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPromptTextFieldEntidade editFornecedor;
	private UnicoButton botaoFiltrarReajuste;
	private UnicoButton botaoAplicarComandoFiltroReajuste;
	// Package-private, and read directly by configuraAutoResizeTable and the header listener, so
	// getTable must run before either of them uses the field.
	UnicoTable<PrecoProduto> table;
	// Filled by the main table's selection listener with the selected row's embalagens, or null
	// when no row is selected.
	UnicoTable<PrecoProdutoDerivado> tableEmbalagem;
	// Filled the same way with pautas; it may still be null when configuraAutoResizeTable runs if
	// pauta is not active.
	UnicoTable<PrecoProdutoDerivado> tablePauta;

	/*********************
	 * CHECKBOX HEADER
	 *********************/
	private UnicoCheckboxTableHeader checkHeader;
	// Starts unchecked, unlike the main table's header, which starts checked.
	private UnicoCheckboxTableHeader checkHeaderEmbalagem;
	private UnicoCheckboxTableHeader checkHeaderPauta;

	// Only created when pauta is active; the Ctrl+T and Ctrl+E handlers check it for null before
	// switching tabs.
	private JTabbedPane tabbedPane;

	// Cost ids the prices are generated from; when null or empty, isCustoEditavel returns true.
	private final List<Long> idsCustos;
	// Default commands, used by the initial load and by botaoAplicar; botaoAplicarComando replaces
	// them with the dialog's choice for that one run.
	private final ComandoGestaoPreco comandos;
	private final OrigemPrecificacao origemPrecificacao;

	/**
	 * Indica se o sistema está configurado para precificar pelo lucro bruto.
	 */
	private final boolean precificarPorLucroBruto;
	// Read once from PrecoProdutoRN in the constructor, so later configuration changes do not
	// reach an open panel.
	private final boolean precificacaoAntagonista;

	private UnicoPanel panelBotoes;
	private UnicoButton botaoCusto;
	private UnicoButton botaoPromocao;



	/* Construtor*/
	public AbstractPrecoProdutoEmLoteView(OrigemPrecificacao origemPrecificacao, List<Long> idsCustos, ComandoGestaoPreco comandos) throws UnicoMensagemUsuarioException {
		// These fields are assigned before any widget is built, because the getters called below
		// read them, for example comandos inside the Aplicar listener.
		this.origemPrecificacao = origemPrecificacao;
		this.idsCustos = idsCustos;
		this.comandos = comandos;
		// Pricing flags are cached here; isPrecificarPorLucroBruto and isPrecificacaoAntagonista
		// return these values rather than asking PrecoProdutoRN again.
		this.precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();
		this.precificacaoAntagonista = PrecoProdutoRN.getInstance().isPrecificacaoAntagonista();

		this.setLayout(new BorderLayout());
		final UnicoFormPanel formSuperior = new UnicoFormPanel();
		// The origin picks the top form: REAJUSTE gets the filter form, any other origin gets the
		// group and filial form, which stays empty unless prices are kept per filial.
		formSuperior.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), OrigemPrecificacao.REAJUSTE.equals(origemPrecificacao) ? getFormSuperiorReajuste()
				: getFormSuperiorPrecificacaoEmLote(), true);
		add(formSuperior, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

		final JPanel panelValoresProduto = new JPanel(new BorderLayout());
		panelValoresProduto.setBorder(BorderFactory.createTitledBorder(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		// This is the first call to getTable, so the main table and its abstract column hooks are
		// created here, inside the superclass constructor. Subclass overrides run before the
		// subclass's own field initialisers, so they must not rely on those fields.
		panelValoresProduto.add(new JScrollPane(getTable(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
				CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		// Adds the promotion and cost buttons below the main grid.
		panelValoresProduto.add(getPanelBotoes(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		this.add(panelValoresProduto, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

		// With pauta active, embalagem and pauta go in two tabs, with embalagem at index 0 and
		// pauta at index 1, matching the Ctrl+E and Ctrl+T handlers. Otherwise only the embalagem
		// grid is shown, in a titled panel.
		if(isPautaAtivaSistema()) {
			JPanel tabEmbalagem = new JPanel(new BorderLayout());
			tabEmbalagem.add(new JScrollPane(getTableEmbalagem(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			JPanel tabPauta = new JPanel(new BorderLayout());
			tabPauta.add(new JScrollPane(getTablePauta(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), tabEmbalagem);
			tabbedPane.addTab(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), tabPauta);
			add(tabbedPane, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		} else {
			final JPanel panelValoresEmbalagem = new JPanel(new BorderLayout());
			panelValoresEmbalagem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					TitledBorder.LEFT, TitledBorder.TOP));
			panelValoresEmbalagem.add(new JScrollPane(getTableEmbalagem(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			add(panelValoresEmbalagem, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		// Registered after the tables exist, because the handlers call the table getters and read
		// tabbedPane.
		adicionarAtalhosTables();

		// Prices are loaded at once only outside REAJUSTE and only when prices are not kept per
		// filial, using the session filial. In per-filial mode the grid stays empty until the user
		// picks a group and filiais and presses Aplicar (F5).
		if(!OrigemPrecificacao.REAJUSTE.equals(origemPrecificacao) && !isPrecoPorFilial()) {
			buscarPrecoSemPrecoPorFilial(idsCustos, comandos);
		}

		// Must run after the tables are inside their scroll panes, because it registers on
		// table.getParent(), which is null until then.
		configuraAutoResizeTable();
	}

	private boolean isPrecoPorFilial() {
		// Checks the context filial on every call; the constructor, both form getters and
		// buscarPrecosReajuste all call it.
		return PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial());
	}

	/**
	 * Está sendo feita a adição de atalhos para facilitar a navegação entre as tabelas.
	 */
	private void adicionarAtalhosTables() {
		// Ctrl+T para ir para a tabela de Pauta
		registerKeyboardAction((ActionEvent actionEvent) -> {
			// Without tabs the pauta grid is not on screen, so only the row and column selection
			// and the focus change.
			if(tabbedPane != null) {
				tabbedPane.setSelectedIndex(1);
			}
			// Selecting row 0 of an empty JTable throws IllegalArgumentException, so the jump
			// happens only when the pauta list has rows.
			if(!Util.listNullOrEmpty(getTablePauta().getFonteDados())) {
				getTablePauta().setRowSelectionInterval(0, 0);
				// Selects the subclass's first editable pauta column by name, so typing starts in
				// an editable cell.
				getTablePauta().setColumnSelectionInterval(getTablePauta().getIndexColuna(getNomePrimeiraColunaEditavelPauta()), getTablePauta().getIndexColuna(getNomePrimeiraColunaEditavelPauta()));
				getTablePauta().requestFocus();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Ctrl+E para ir para a tabela de Embalagem.
		registerKeyboardAction((ActionEvent actionEvent) -> {
			if(tabbedPane != null) {
				tabbedPane.setSelectedIndex(0);
			}
			if(!Util.listNullOrEmpty(getTableEmbalagem().getFonteDados())) {
				// Same guard as for pauta: an empty embalagem list leaves selection and focus
				// unchanged.
				getTableEmbalagem().setRowSelectionInterval(0, 0);
				getTableEmbalagem().setColumnSelectionInterval(getTableEmbalagem().getIndexColuna(getNomePrimeiraColunaEditavelEmbalagem()), getTableEmbalagem().getIndexColuna(getNomePrimeiraColunaEditavelEmbalagem()));
				getTableEmbalagem().requestFocus();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Ctrl+R para retornar da Tabela de Pauta ou de Embalagem para a Tabela Principal e se posicionar no campo de digitação.
		registerKeyboardAction((ActionEvent actionEvent) -> {
			// getSelectedRow is -1 when nothing is selected; in that case only the focus returns
			// to the main grid and no column is selected.
			if(getTable().getSelectedRow() > -1) {
				getTable().setColumnSelectionInterval(getTable().getIndexColuna(getNomePrimeiraColunaEditavel()), getTable().getIndexColuna(getNomePrimeiraColunaEditavel()));
			}
			getTable().requestFocus();
		}, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void configuraAutoResizeTable() {
		// The parent is the scroll pane's viewport; re-laying out the table whenever the viewport
		// resizes keeps the columns fitted to the visible width.
		table.getParent().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent componentEvent) {
				super.componentResized(componentEvent);
				table.doLayout();
			}
		});
		tableEmbalagem.getParent().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent componentEvent) {
				super.componentResized(componentEvent);
				tableEmbalagem.doLayout();
			}
		});
		// tablePauta may not exist yet, or may not sit in a scroll pane when pauta is inactive, so
		// its listener is added only when both are present.
		if (tablePauta != null && tablePauta.getParent() != null) {
			tablePauta.getParent().addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent componentEvent) {
					super.componentResized(componentEvent);
					tablePauta.doLayout();
				}
			});
		}
	}

	/******************************************************
	 * GETTERS SETTERS
	 ******************************************************/

	public UnicoForm getFormSuperiorPrecificacaoEmLote() {
		// Built once. With prices not kept per filial the form stays empty, because the
		// constructor has already loaded the prices.
		if (formSuperiorPrecificacaoEmLote == null) {
			this.formSuperiorPrecificacaoEmLote = new UnicoForm();


			/*Inclusão de dados Grupo Precificação e Filial*/
			if(isPrecoPorFilial()) {
				formSuperiorPrecificacaoEmLote.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboGrupoPrecificacao(), 54, false, false);
				formSuperiorPrecificacaoEmLote.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboFilial(), 54, false, false);
				formSuperiorPrecificacaoEmLote.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", getBotaoAplicar(), 18, false, false);
				// F5 runs the same action as the Aplicar button.
				Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBotaoAplicar().getActionPerformed());
				// The command button and its F6 key exist only with the GestaoCustoPreco Plus
				// licence.
				if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
					formSuperiorPrecificacaoEmLote.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", getBotaoAplicarComando(), 33, false, false);
					Janela.configuraTeclaAtalho(this, KeyEvent.VK_F6, 0, getBotaoAplicarComando().getActionPerformed());
				}
			}

		}
		return formSuperiorPrecificacaoEmLote;
	}

	// Built once: group and filial first (only when prices are kept per filial), then description,
	// product and supplier prompts, product hierarchy, and the optional gourmet group and family
	// combos, then the buttons.
	@SuppressWarnings("all")
	public UnicoForm getFormSuperiorReajuste() {
		if (formSuperiorReajuste == null) {
			formSuperiorReajuste = new UnicoForm();
			if(isPrecoPorFilial()) {
				formSuperiorReajuste
						.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboGrupoPrecificacao(), 59, false, false);
				formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboFilial(), 54, false, true);
			}
			formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditDescricaoProduto(), 55, false, true);
			formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getEditProduto(), 20, false, false);
			// The product prompt's display text is added as a separate component beside the code
			// field; the supplier prompt is added the same way below.
			formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 34, false, false);
			formSuperiorReajuste.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", getEditFornecedor(), 20, false);
			formSuperiorReajuste.addFormComponente("", null, getEditFornecedor().getTextDisplay(), 35, true);
			formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboGrupoProduto(), 59, false);
			if(ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)){
				formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboGrupoGourmet(), 50, false, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO));
			}
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				// The family combo's width depends on whether the EVLARIX module also added the
				// gourmet group combo.
				formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboFamilia(), ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)? 59 : 50, false, false);
			}
			formSuperiorReajuste.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", getBotaoFiltrarReajuste(), 18, false, false);
			// In REAJUSTE mode F5 runs the filter instead of Aplicar; only one of the two forms is
			// built per panel, so only one binding is made.
			Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBotaoFiltrarReajuste().getActionPerformed());
			if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
				formSuperiorReajuste.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), "", getBotaoAplicarComandoFiltroReajuste(), 33, false, false);
				Janela.configuraTeclaAtalho(this, KeyEvent.VK_F6, 0, getBotaoAplicarComandoFiltroReajuste().getActionPerformed());
			}
		}
		return formSuperiorReajuste;
	}

	public UnicoAutoCompletionComboBox getComboGrupoPrecificacao() {
		if (comboGrupoPrecificacao == null) {
			comboGrupoPrecificacao = new UnicoAutoCompletionComboBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 1480);
			comboGrupoPrecificacao.setRegraNegocio(GrupoPrecificacaoRN.getInstance());
			comboGrupoPrecificacao.setObrigatorio(true);
			// Swing item listeners fire for both deselection and selection, so this can run twice
			// per change; each run sets the filial list from the current value, so the final state
			// is the same.
			comboGrupoPrecificacao.addItemListener(event -> {
				if (comboGrupoPrecificacao.getValorLong() == null) {
					getComboFilial().setValor(new ArrayList<>());
				} else {
					getComboFilial().setValor(FilialCommonRN.getInstance().buscarFiliaisPorGrupoPrecificacao(comboGrupoPrecificacao.getValorLong()));
				}

			});
		}
		return comboGrupoPrecificacao;
	}

	public UnicoFilialComboBox getComboFilial() {
		if (comboFilial == null) {
			// Required, so applying prices needs at least one filial to be chosen.
			comboFilial = new UnicoFilialComboBox(null, "", null, false);
			comboFilial.setObrigatorio(true);
		}
		return comboFilial;
	}

	public UnicoButton getBotaoAplicar() {
		if (botaoAplicar == null) {
			botaoAplicar = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			// buscarPrecosPorFilial sets the wait cursor and does not restore it when it throws,
			// so the handler resets the cursor before showing the error.
			botaoAplicar.addActionListener(event -> {
				try {
					buscarPrecosPorFilial(comandos);
				} catch(UnicoMensagemUsuarioException e) {
					setCursor(Cursor.getDefaultCursor());
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoAplicar;
	}

	public UnicoButton getBotaoAplicarComando() {
		if (botaoAplicarComando == null) {
			botaoAplicarComando = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoAplicarComando.addActionListener(event -> {
				try {
					// The dialog's result is read as soon as setVisible returns; if the user does
					// not confirm, the grid keeps its current data.
					JanelaComandosGestaoPreco filtroComandos = new JanelaComandosGestaoPreco();
					filtroComandos.setVisible(true);
					if(!filtroComandos.isOk()) {
						return;
					}
					buscarPrecosPorFilial(filtroComandos.getComandos());
				} catch(UnicoMensagemUsuarioException e) {
					setCursor(Cursor.getDefaultCursor());
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoAplicarComando;
	}

	// Steps: wait cursor, validation by the transaction (may throw), generation for the chosen
	// group, the chosen filiais and the constructor's cost ids, then replace the grid data and
	// restore the cursor. The origin passed is always LOTE. A failure leaves the old data in place
	// and the cursor for the caller to reset.
	private void buscarPrecosPorFilial(ComandoGestaoPreco comando) throws UnicoMensagemUsuarioException {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		((AbstractPrecoProdutoEmLoteTransacao) getTransacao()).validarGeracaoPreco();
		getTable().setFonteDados(PrecoProdutoRN
				.getInstance()
				.gerarPrecosPorCusto(Contexto.getInstance().getSessao(), this.getComboGrupoPrecificacao().getValorLong(), this.getComboFilial().getFiliais(), this.idsCustos,
						comando, OrigemPrecificacao.LOTE));
		getTable().fireTableDataChanged();
		setCursor(Cursor.getDefaultCursor());
	}

	// Public and without the transaction's validation: it uses the session filial as the only
	// filial and that filial's pricing group.
	public void buscarPrecoSemPrecoPorFilial(List<Long> idsCustos, ComandoGestaoPreco comandos) throws UnicoMensagemUsuarioException {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getTable().setFonteDados(PrecoProdutoRN.getInstance().gerarPrecosPorCusto(Contexto.getInstance().getSessao(),
				Contexto.getInstance().getSessao().getFilial().getIdGrupoPrecificacao(), Collections.singletonList(Contexto.getInstance().getSessao().getFilial()), idsCustos, comandos, OrigemPrecificacao.LOTE));
		getTable().fireTableDataChanged();
		setCursor(Cursor.getDefaultCursor());
	}

	// Filiais come from the combo when prices are kept per filial, otherwise from every filial
	// that FilialCommonRN.buscarLista returns. Empty prompts pass null ids, and the Filtrar button
	// passes a null comando.
	private void buscarPrecosReajuste(ComandoGestaoPreco comando) throws UnicoMensagemUsuarioException {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		((AbstractPrecoProdutoEmLoteTransacao) getTransacao()).validarGeracaoPreco();
		getTable().setFonteDados(PrecoProdutoRN
				.getInstance()
				.gerarPrecosPorProduto(Contexto.getInstance().getSessao(), getComboGrupoPrecificacao().getValorLong(),
						isPrecoPorFilial() ? getComboFilial().getFiliais() : FilialCommonRN.getInstance().buscarLista(), getEditDescricaoProduto().getValorString(), getEditProduto().getValor() != null? getEditProduto().getValor().getId() : null,
						getEditFornecedor().getValor() != null? getEditFornecedor().getValor().getId() : null,
						getComboGrupoProduto().getValor(), getComboFamilia().getValor(), getComboGrupoGourmet().getValorLong(), comando));
		getTable().fireTableDataChanged();
		setCursor(Cursor.getDefaultCursor());
	}

	public UnicoTextField getEditDescricaoProduto() {
		if (editDescricaoProduto == null) {
			// Limits typed length to the product-name domain size.
			editDescricaoProduto = new UnicoTextField(Dominio.NOME_PRODUTO.getTamanho(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return editDescricaoProduto;
	}

	public UnicoHierarquiaComponente getComboGrupoProduto() {
		if (comboGrupoProduto == null) {
			comboGrupoProduto = new UnicoHierarquiaComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
			// Lets the user filter by an intermediate level of the hierarchy, not just a leaf.
			comboGrupoProduto.setSelecionaApenasUltimoNivel(false);
		}
		return comboGrupoProduto;
	}

	private UnicoTreeCombobox getComboGrupoGourmet(){
		if(comboGrupoGourmet == null){
			comboGrupoGourmet = new UnicoTreeCombobox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 1000040, GrupoProdutoEvlarixRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
			// Same as the product hierarchy: any level of the tree can be selected.
			comboGrupoGourmet.setSelecionaApenasUltimoNivel(false);
		}
		return comboGrupoGourmet;
	}

	public UnicoHierarquiaComponente getComboFamilia() {
		if (comboFamilia == null) {
			comboFamilia = new UnicoHierarquiaComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
		}
		return comboFamilia;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			// Limits the search to records of type PRODUTO, shown with COMPRA packaging.
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false, true, false,
					TipoEmbalagem.COMPRA);
		}
		return editProduto;
	}

	public UnicoPromptTextFieldEntidade getEditFornecedor() {
		if (editFornecedor == null) {
			// Only entities of type FORNECEDOR can be picked.
			editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FORNECEDOR});
		}
		return editFornecedor;
	}

	public UnicoButton getBotaoFiltrarReajuste() {
		if (botaoFiltrarReajuste == null) {
			botaoFiltrarReajuste = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoFiltrarReajuste.addActionListener(event -> {
				try {
					// A null comando asks gerarPrecosPorProduto to generate without user-chosen
					// commands.
					buscarPrecosReajuste(null);
				} catch(UnicoMensagemUsuarioException e) {
					setCursor(Cursor.getDefaultCursor());
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoFiltrarReajuste;
	}

	public UnicoButton getBotaoAplicarComandoFiltroReajuste() {
		if (botaoAplicarComandoFiltroReajuste == null) {
			botaoAplicarComandoFiltroReajuste = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoAplicarComandoFiltroReajuste.addActionListener(event -> {
				try {
					JanelaComandosGestaoPreco filtroComandos = new JanelaComandosGestaoPreco();
					filtroComandos.setVisible(true);
					if(!filtroComandos.isOk()) {
						return;
					}
					buscarPrecosReajuste(filtroComandos.getComandos());
				} catch(UnicoMensagemUsuarioException e) {
					setCursor(Cursor.getDefaultCursor());
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoAplicarComandoFiltroReajuste;
	}

	public UnicoTable<PrecoProduto> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<PrecoProduto>() {

				// Converts the view row to a model row, so an object fetched after sorting is the
				// one shown on screen.
				@Override
				public PrecoProduto getObjeto(int row) {
					return (PrecoProduto) super.getObjeto(getRowSorter().convertRowIndexToModel(row));
				}

				// Takes the raw index with no conversion, for callers that already hold a model
				// index.
				public PrecoProduto getObjetoView(int row) {
					return super.getObjeto(row);
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
					final Component comp = super.prepareRenderer(renderer, row, col);
					final UnicoTable<? extends PrecoProdutoInterface> tabela = this;
					final int colunaAviso = getColunaAviso();

					getComponentColunas(comp, row, col, tabela, colunaAviso, getColunasEditaveis());
					return comp;
				}

				@Override
				public boolean isCellEditable(int row, int col) {
					final UnicoTableModelTwo model = (UnicoTableModelTwo) getModel();
					final boolean conteudoAceito = (boolean) model.getColunas()[col].getConteudoAtual();
					return model.isCellEditable(row, col) && conteudoAceito;
				}
			};

			// Adds a header popup for choosing columns; saving a choice stores it through the grid
			// view object that the subclass creates.
			TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(table);
			final TableComVisaoGenerica visaoTable = criarTableComVisaoGenerica(table);
			installer.addTableHeaderPopupMenuCustomizer(new UnicoConfiguradorColunaPopupMenuCustomizer2(visaoTable) {
				@Override
				public void validarGridaAoGravar(List<ColunaSQL> colunas) throws UnicoMensagemUsuarioException {
					visaoTable.gravarVisao(colunas);
				}
			});

			// On each selection change the derived grids are reloaded from the selected
			// PrecoProduto. With no selection (-1) both get null, which clears them.
			table.getSelectionModel().addListSelectionListener(evento -> {
				int linhaSelecionada;
				List<PrecoProdutoDerivado> listaPautas = null;
				List<PrecoProdutoDerivado> listaEmbalagens = null;

				if((linhaSelecionada = table.getSelectedRow()) >= 0) {
					PrecoProduto produto = table.getFonteDados().get(linhaSelecionada);
					listaPautas =  (produto).getPautas();
					listaEmbalagens = (produto).getEmbalagens();

				}
				getTableEmbalagem().setFonteDados( listaEmbalagens);
				getTableEmbalagem().fireTableDataChanged();
				getTablePauta().setFonteDados(listaPautas);
				getTablePauta().fireTableDataChanged();
			});

			// The model must be set before the column model is touched, because the columns are
			// created from it.
			table.setModelo(new UnicoTableModelTwo<>(getColunasTable()));
			table.setPreferredScrollableViewportSize(new Dimension(200, 20));
			// Column 0 is the checkbox column: a check-all header and a fixed width of 30.
			table.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
			table.getColumnModel().getColumn(0).setMinWidth(30);
			table.getColumnModel().getColumn(0).setMaxWidth(30);
			table.getColumnModel().getColumn(0).setIdentifier(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			table.putClientProperty(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Boolean.TRUE);
			// Keeps view column positions equal to model positions, which getComponentColunas
			// relies on when it compares the rendered column with model indexes.
			table.getTableHeader().setReorderingAllowed(false);

			table.getTableHeader().addMouseListener(new MouseAdapter() {

				// The model is captured when the listener is created, so a model set later with
				// setModelo would not be the one sorted here.
				UnicoTableModelTwo modelo = (UnicoTableModelTwo) table.getModel();

				@Override
				public void mouseClicked(MouseEvent mouseEvent) {
					int coluna = table.getTableHeader().columnAtPoint(mouseEvent.getPoint());
					// Sorts the model by the clicked column, comparing rows with
					// getOrdemColunaGRID.
					modelo.ordenarTable(coluna, AbstractPrecoProdutoEmLoteView.this::getOrdemColunaGRID);
				}
			});

			// a primeira coluna (seleção) mantém o renderer do checkbox
			for(int i = 1, l = table.getColumnCount(); i < l; i++) {
				TableColumn column = table.getColumnModel().getColumn(i);
				column.setHeaderRenderer(new RendererOrdenacaoColuna());
			}
		}
		return table;
	}

	// Called while the main table is first built, which happens during the constructor.
	protected abstract TableComVisaoGenerica criarTableComVisaoGenerica(final UnicoTable<PrecoProduto> table);

	/* usada pela ordenacao do modelo sem tipo (as linhas da grid sao PrecoProduto) */
	final int getOrdemColunaGRID(String nomeColuna, Object objeto1, Object objeto2) {
		// The model's comparator is untyped; every row is a PrecoProduto, so the cast holds.
		return getOrdemColunaGRID(nomeColuna, (PrecoProduto) objeto1, (PrecoProduto) objeto2);
	}

	final int getOrdemColunaGRID(String nomeColuna, PrecoProduto objeto1, PrecoProduto objeto2) {
		// Both values are cast to Comparable before Util.compararObjetos, so a property whose
		// value is not Comparable fails with ClassCastException.
		return Util.compararObjetos((Comparable) getValorColunaParaOrdenacaoGRID(nomeColuna, objeto1), (Comparable) getValorColunaParaOrdenacaoGRID(nomeColuna, objeto2));
	}

	// Reads the property by name. For a list value, the sort key is the codigo of its first
	// AbstractPojo; for example, a list holding a String and then a pojo with codigo 7 sorts as 7.
	// Any other value is returned as is.
	private Object getValorColunaParaOrdenacaoGRID(String nomeColuna, PrecoProduto objeto) {
		Object valor = BeanUtil.get(objeto, nomeColuna);
		if(valor instanceof ArrayList) {
			for(Object o : ((ArrayList<?>) valor)) {
				if(o instanceof AbstractPojo) {
					return ((AbstractPojo) o).getCodigo();
				}
			}
		}
		return valor;
	}

	public UnicoTable<PrecoProdutoDerivado> getTablePauta() {
		if (tablePauta == null) {
			// Built like the main table, but with a taller viewport (100) and no header sort or
			// column popup.
			tablePauta = new UnicoTable<PrecoProdutoDerivado>() {

				@SuppressWarnings("unchecked")
				@Override
				public PrecoProdutoDerivado getObjeto(int row) {
					return super.getObjeto(getRowSorter().convertRowIndexToModel(row));
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
					final Component comp = super.prepareRenderer(renderer, row, col);
					final UnicoTable<? extends PrecoProdutoInterface> tabela = this;
					final int colunaAviso = getColunaAvisoPauta();
					getComponentColunas(comp, row, col, tabela, colunaAviso, getColunasEditaveisPauta());
					return comp;
				}
			};
			tablePauta.setModelo(new UnicoTableModelTwo<PrecoProdutoDerivado>(getColunasTablePauta()));
			tablePauta.setPreferredScrollableViewportSize(new Dimension(200, 100));
			tablePauta.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeaderPauta());
			tablePauta.getColumnModel().getColumn(0).setMinWidth(30);
			tablePauta.getColumnModel().getColumn(0).setMaxWidth(30);
			tablePauta.getColumnModel().getColumn(0).setIdentifier(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			tablePauta.putClientProperty(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Boolean.TRUE);
			tablePauta.getTableHeader().setReorderingAllowed(false);
		}
		return tablePauta;
	}

	public UnicoTable<PrecoProdutoDerivado> getTableEmbalagem() {
		if (tableEmbalagem == null) {
			// Same setup as the pauta table, with embalagem columns, colours and check header.
			tableEmbalagem = new UnicoTable<PrecoProdutoDerivado>() {

				@SuppressWarnings("unchecked")
				@Override
				public PrecoProdutoDerivado getObjeto(int row) {
					return super.getObjeto(getRowSorter().convertRowIndexToModel(row));
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
					final Component comp = super.prepareRenderer(renderer, row, col);
					final UnicoTable<? extends PrecoProdutoInterface> tabela = this;
					final int colunaAviso = getColunaAvisoEmbalagem();
					getComponentColunas(comp, row, col, tabela, colunaAviso, getColunasEditaveisEmbalagem());
					return comp;
				}
			};
			tableEmbalagem.setModelo(new UnicoTableModelTwo<PrecoProdutoDerivado>(getColunasTableEmbalagem()));
			tableEmbalagem.setPreferredScrollableViewportSize(new Dimension(200, 100));
			tableEmbalagem.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeaderEmbalagem());
			tableEmbalagem.getColumnModel().getColumn(0).setMinWidth(30);
			tableEmbalagem.getColumnModel().getColumn(0).setMaxWidth(30);
			tableEmbalagem.getColumnModel().getColumn(0).setIdentifier(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			tableEmbalagem.putClientProperty(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Boolean.TRUE);
			tableEmbalagem.getTableHeader().setReorderingAllowed(false);
		}
		return tableEmbalagem;
	}

	// Renderer components are reused between cells, so every call resets the background and
	// foreground. The warning column takes its colour from the row's avisoCalculoPreco palette, or
	// white without one; other non-editable columns are grey; editable ones are bold on white.
	// With editable columns {3, 5}, column 4 turns grey and column 5 turns bold.
	protected void getComponentColunas(Component comp, int row, int col, final UnicoTable<? extends PrecoProdutoInterface> tabela, int colunaAviso, Integer... colunasEditaveis) {
		if (col == colunaAviso) {
			PrecoProdutoInterface preco;
			// A null row or a null aviso both fall back to white.
			if ((preco = tabela.getObjeto(row)) != null && preco.getAvisoCalculoPreco() != null) {
				comp.setBackground(preco.getAvisoCalculoPreco().getPaleta().getCor());
			} else {
				comp.setBackground(Color.WHITE);
			}
		} else if(Arrays.stream(colunasEditaveis).noneMatch(integer -> integer == col)) {
			comp.setBackground(UnicoPaletaCor.GRAY.getCor());
		}else {
			comp.setFont(getFont().deriveFont(Font.BOLD));
			comp.setBackground(Color.WHITE);
		}
		comp.setForeground(Color.BLACK);
	}

	public UnicoCheckboxTableHeader getCheckHeader() {
		// Starts checked and keeps its state when the data is refreshed; the embalagem and pauta
		// headers start unchecked.
		if (checkHeader == null) {
			checkHeader = new UnicoCheckboxTableHeader(getTable());
			checkHeader.setPermanecerSelecaoAoAtualizar(true);
			checkHeader.setSelecao(true);
			checkHeader.setNomeColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return checkHeader;
	}

	public UnicoCheckboxTableHeader getCheckHeaderEmbalagem() {
		if (checkHeaderEmbalagem == null) {
			checkHeaderEmbalagem = new UnicoCheckboxTableHeader(getTableEmbalagem());
			checkHeaderEmbalagem.setPermanecerSelecaoAoAtualizar(true);
			checkHeaderEmbalagem.setSelecao(false);
			checkHeaderEmbalagem.setNomeColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
		return checkHeaderEmbalagem;
	}

	public UnicoCheckboxTableHeader getCheckHeaderPauta() {
		if (checkHeaderPauta == null) {
			checkHeaderPauta = new UnicoCheckboxTableHeader(getTablePauta());
			checkHeaderPauta.setPermanecerSelecaoAoAtualizar(true);
			checkHeaderPauta.setSelecao(false);
			checkHeaderPauta.setNomeColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return checkHeaderPauta;
	}

	public UnicoPanel getPanelBotoes() {
		if (panelBotoes == null) {
			// Left-aligned flow with 1px horizontal and 2px vertical gaps; promotion comes before
			// cost.
			panelBotoes = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 2));
			panelBotoes.add(getBotaoPromocao());
			panelBotoes.add(getBotaoCusto());
		}
		return panelBotoes;
	}

	/**
	 * Botão que visualiza um Custo
	 */
	public UnicoButton getBotaoCusto() {
		if (botaoCusto == null) {
			// Built by criarBotaoVisualizarCusto with this panel as its argument.
			botaoCusto = criarBotaoVisualizarCusto(this);
		}
		return botaoCusto;
	}

	public UnicoButton getBotaoPromocao() {
		if (botaoPromocao == null) {
			botaoPromocao = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROMOCAOPRODUTO);
			botaoPromocao.addActionListener(event -> alterarPromocao());
			// F9 runs the same action as clicking the promotion button.
			Janela.configuraTeclaAtalho(this, KeyEvent.VK_F9, 0, botaoPromocao.getActionPerformed());
		}
		return botaoPromocao;
	}

	// Works only when the selected row has a cost. With more than one promotion for that product,
	// it opens the promotion list filtered to their ids. With exactly one, it opens that
	// promotion's transaction window. With none, it does nothing.
	private void alterarPromocao() {
		final CustoProduto custo;
		if ((custo = getCustoSelecionado()) != null) {
			final List<ListagemProdutoPromocao> promocoes;
			if ((promocoes = PromocaoRN.getInstance().montaListaPromocaoPorProduto(custo.getIdProduto(), true)).size() > 1) {
				try {
					// The list window is taken from the command bar's program list by fixed
					// position and cast to JanelaTrabalharCom.
					final JanelaTrabalharCom janelaTrabalharCom = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(10).getJanela();
					PromocaoWW janelaWW;
					TrabalharComFrame.addDocument(janelaTrabalharCom);
					janelaWW = (PromocaoWW) TrabalharComFrame.getJanela(janelaTrabalharCom.getId());
					// Promotion ids arrive as strings and are converted with Util.string2long
					// before filtering.
					janelaWW.filtrarPorID(promocoes.stream().map(l -> Util.string2long(l.getIdPromocao())).collect(Collectors.toList()));
				} catch(UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			} else if(promocoes.size() == 1) {
				final Promocao promocao = PromocaoRN.getInstance().buscarPorId(Long.valueOf(Util.string2long(promocoes.get(0).getIdPromocao())));
				try {
					JanelaTransacao janelaTransacao = new PromocaoTransacao(null, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") + promocao.getCodigo(), promocao.getModoCalculoPreco(), null);
					janelaTransacao.setComplementoTitulo(promocao.getCodigo());
					janelaTransacao.setModo(1);
					((PromocaoView) janelaTransacao.getFormPanel()).eventoMostraFormPanel(janelaTransacao);
					janelaTransacao.eventoExibirTransacao();
					janelaTransacao.setIdBinding(promocao.getId());
					TrabalharComFrame.addDocument(janelaTransacao);
				} catch(UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
		}
	}

	/*******************************
	 * GETTERS AND SETTERS BASICOS
	 *******************************/

	@Override
	public CustoProduto getCustoSelecionado() {
		// Returns null when no row is selected or when the row's idCusto is null or zero;
		// otherwise it loads the cost through CustoProdutoRN.
		CustoProduto custoProdutoSelecionado = null;
		PrecoProduto precoProdutoSelecionado = this.getTable().getObjetoSelecionado();
		if (precoProdutoSelecionado != null && !Util.longNullOuZero(precoProdutoSelecionado.getIdCusto())) {
			custoProdutoSelecionado = CustoProdutoRN.getInstance().buscarPorId(precoProdutoSelecionado.getIdCusto());
		}
		return custoProdutoSelecionado;
	}

	public OrigemPrecificacao getOrigemPrecificacao() {
		return origemPrecificacao;
	}

	public boolean isPrecificacaoAntagonista() {
		return precificacaoAntagonista;
	}

	public boolean isPrecificarPorLucroBruto() {
		return precificarPorLucroBruto;
	}

	/**
	 * Retorna o índice da coluna de aviso, ou -1 se ela não existir.<br>
	 */
	protected int getColunaAviso() {
		// When the identifier check fails the method returns -1, which never equals a real column
		// index, so getComponentColunas then treats no column as the warning column.
		if(verificarIdentificadorExiste(getTable().getColumnModel(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))) {
			return getTable().getColumn(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).getModelIndex();
		}
		return -1;
	}

	/**
	 * Retorna o índice da coluna de aviso, ou -1 se ela não existir.<br>
	 */
	protected int getColunaAvisoEmbalagem() {
		if(verificarIdentificadorExiste(getTableEmbalagem().getColumnModel(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))) {
			return getTableEmbalagem().getColumn(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).getModelIndex();
		}
		return -1;
	}

	/**
	 * Retorna o índice da coluna de aviso, ou -1 se ela não existir.<br>
	 */
	protected int getColunaAvisoPauta() {
		if(verificarIdentificadorExiste(getTablePauta().getColumnModel(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))) {
			return getTablePauta().getColumn(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).getModelIndex();
		}
		return -1;
	}

	protected boolean verificarIdentificadorExiste(TableColumnModel model, String identificador) {
		// Scans every column in the model in order and stops at the first identifier that matches.
		return IntStream.range(0, model.getColumnCount()).mapToObj(model::getColumn).map(TableColumn::getIdentifier).anyMatch(ident -> ident.equals(identificador));
	}

	protected abstract List<UnicoTableModelTwoColuna> getColunasTable();

	protected abstract TableComVisaoGenerica getTableComVisao();

	// Without a saved grid view it returns colunasFixas itself. Otherwise it sorts the view's
	// columns by ordem, keeps the ones whose codigo names a known column, and follows each with
	// its sequence group. Example: view columns A (ordem 2) and B (ordem 1), with B's sequence
	// [C], give B, C, A.
	protected List<UnicoTableModelTwoColuna> getColunasConfiguraveis(final List<UnicoTableModelTwoColuna> colunasFixas, List<UnicoTableModelTwoColuna> colunasExtracoes) {
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		VisaoGrid grid;
		final TableComVisaoGenerica tableComVisao = getTableComVisao();
		if ((grid = tableComVisao.getGrid()) != null) {
			// Collectors.toMap throws IllegalStateException on duplicate names, so fixed and extra
			// columns must all have distinct names.
			final Map<String, UnicoTableModelTwoColuna> mapaColunas = Stream.concat(colunasFixas.stream(), colunasExtracoes.stream()).collect(Collectors.toMap(UnicoTableModelTwoColuna::getNome, Function.identity()));
			// Sorts the grid's own column list in place, so the VisaoGrid object keeps this order
			// afterwards.
			grid.getColunas().sort(Comparator.comparing(ColunaVisaoGrid::getOrdem));
			for (ColunaVisaoGrid colunaGrid : grid.getColunas()) {
				if (mapaColunas.containsKey(colunaGrid.getCodigo())) {
					colunas.add(mapaColunas.get(colunaGrid.getCodigo()));

					final String[] sequencia = getSequenciaGrupoColunaConfiguravel(colunaGrid.getCodigo());
					if (!Util.arrayNullOrEmpty(sequencia)) {
						for (String colunaSequencia : sequencia) {
							// Each name in the sequence must be a known column, since the lookup
							// result is added as it is.
							colunas.add(mapaColunas.get(colunaSequencia));
						}
					}
				}
			}
		} else {
			return colunasFixas;
		}
		return colunas;
	}

	protected abstract String[] getSequenciaGrupoColunaConfiguravel(String coluna);

	// Returns an empty list when semCusto is true. Otherwise it returns acquisition cost in the
	// bold renderer, quantity and balance sharing one quantity renderer, and promotion shown with
	// the Sim/Não enum renderer.
	protected List<UnicoTableModelTwoColuna> getColunasAdicionais(boolean semCusto, AbstractProdutoCellRenderer rendererFontValorBold) {
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		if (!semCusto) {
			QuantidadeProdutoCellRenderer rendererQuantidade = new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO);
			colunas.add(new UnicoTableModelTwoColuna(TipoColunaPrecificacaoMargem.CUSTO_AQUISICAO.getId(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 80, rendererFontValorBold));
			colunas.add(new UnicoTableModelTwoColuna(TipoColunaPrecificacaoMargem.QUANTIDADE.getId(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80, rendererQuantidade));
			colunas.add(new UnicoTableModelTwoColuna(TipoColunaPrecificacaoMargem.SALDO.getId(), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 80, rendererQuantidade));
			colunas.add(new UnicoTableModelTwoColuna(TipoColunaPrecificacaoMargem.PROMOCAO.getId(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 80, new EnumCellRenderer(EnumSimNao.class), null));
		}
		return colunas;
	}

	// -------------- SEÇÃO TABELA PAUTA --------------
	protected abstract List<UnicoTableModelTwoColuna> getColunasTablePauta();

	// -------------- SEÇÃO TABELA EMBALAGEM --------------
	protected abstract List<UnicoTableModelTwoColuna> getColunasTableEmbalagem();

	/**
	 * Retorna o nome da primeira coluna da tabela principal que é editável.
	 */
	protected abstract String getNomePrimeiraColunaEditavel();

	/**
	 * Retorna o nome da primeira coluna da tabela de Embalagem que é editável.
	 */
	protected abstract String getNomePrimeiraColunaEditavelEmbalagem();

	/**
	 * Retorna o nome da primeira coluna da tabela Pauta que é editável.
	 */
	protected abstract String getNomePrimeiraColunaEditavelPauta();

	/* o custo so pode ser digitado quando os precos nao partem de custos cadastrados (reajuste por produto) */
	@Override
	public boolean isCustoEditavel() {
		return Util.listNullOrEmpty(getIdsCustos());
	}

	public List<Long> getIdsCustos() {
		return idsCustos;
	}

	// View column indexes that getComponentColunas paints bold on white; every other non-warning
	// column is painted grey.
	protected abstract Integer[] getColunasEditaveis();
	protected abstract Integer[] getColunasEditaveisEmbalagem();
	protected abstract Integer[] getColunasEditaveisPauta();

	// -------------- SEÇÃO EM COMUM --------------

	final HashMap<String, TipoOrdenacaoColunaTable> colunaOrdenada = new HashMap<>();

	// Wraps the header's default renderer and adds an arrow icon according to colunaOrdenada. A
	// column missing from the map counts as NENHUMA. The icon is set or cleared on every call
	// because the default component is reused between columns.
	private class RendererOrdenacaoColuna implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable tabela, Object objeto, boolean selecionado, boolean focado, int linha, int coluna) {
			// With a null table there is no header to read, so null is returned.
			if(tabela != null) {
				// pegar o cell renderer padrao do header
				Component component = tabela.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(tabela, objeto, selecionado, focado, linha, coluna);
				if(component instanceof JLabel) {
					JLabel label = (JLabel) component;
					// Column identifiers must be Strings here, since they are cast before the map
					// lookup.
					String nomeColuna = (String) tabela.getColumnModel().getColumn(coluna).getIdentifier();
					TipoOrdenacaoColunaTable tipoOrdenacao = TipoOrdenacaoColunaTable.NENHUMA;
					if(colunaOrdenada.containsKey(nomeColuna)) {
						tipoOrdenacao = colunaOrdenada.get(nomeColuna);
					}

					if(TipoOrdenacaoColunaTable.ASCENDENTE.equals(tipoOrdenacao)) {
						label.setIcon(IconesFactory.getImageIcon(IconesFactory.Table.ORDENACAO_ASCENDENTE));
					} else if(TipoOrdenacaoColunaTable.DESCENDENTE.equals(tipoOrdenacao)) {
						label.setIcon(IconesFactory.getImageIcon(IconesFactory.Table.ORDENACAO_DESCENDENTE));
					} else {
						label.setIcon(null);
					}
				}

				return component;
			}
			return null;
		}
	}
}
