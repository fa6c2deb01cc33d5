/*
 * Shows the tax mismatches found while importing NF-e XML items in up to three tabbed tables
 * (ICMS, ICMS-ST and IPI), and lets the user choose an action for each item. The constructor
 * splits the incoming criticas by type into row maps and loads them into lazily built tables.
 * initComponents then asks getMapAbas for one tab per table that has rows. Each row map holds its
 * critica, the values shown and the current action; the combo editors write into those maps, and a
 * change made on row 0 is copied down to the other rows. gravarObjeto requires every row to have
 * an action before the dialog is accepted, and getCriticasTratadas writes the choices back onto
 * the same critica objects.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

/**
 * The OK and cancel buttons come from UnicoDialog. initComponents also binds them to F10 and
 * Escape, and acaoCancelar and gravarObjeto are the hooks this dialog overrides.
 */
public class JanelaImportarXmlTributacaoNfe extends UnicoDialog {
	
	/**
	 * The tabbed form holds one tab per non-empty table. It is created on the first pass of
	 * initComponents, and gravarObjeto later uses it to switch to the tab that holds a rejected
	 * row.
	 */
	private UnicoFormPanel formPanel;
	
	/**
	 * getMapAbas builds this cache once. Its keys are consecutive tab positions starting at 0, and
	 * each value holds that tab's panel and title under fixed keys.
	 */
	private HashMap<Integer, HashMap<String, Object>> mapAbas;
	
	/**
	 * getMapAbas assigns these tab positions. A table without rows gets no tab, and its index
	 * keeps the default 0.
	 */
	private int indexTabIcms;
	private int indexTabIcmsSt;
	private int indexTabIpi;

	/**
	 * Each getter creates its table on first call. Rows are maps built by the matching getDados
	 * method, and column positions follow the matching getColunas list.
	 */
	UnicoTable<HashMap<String, Object>> tableIcms;
	UnicoTable<HashMap<String, Object>> tableIpi;
	UnicoTable<HashMap<String, Object>> tableIcmsSt;
	
	private UnicoTableBotoesPanel panelIcms;
	private UnicoTableBotoesPanel panelIpi;
	private UnicoTableBotoesPanel panelIcmsSt;
	
	/**
	 * Data is loaded into the three tables before initComponents runs. This order matters because
	 * getMapAbas decides which tabs exist from whether each table has rows, and it caches that
	 * decision on its first call.
	 */
	public JanelaImportarXmlTributacaoNfe(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		super(LogCampoItem.IIiiIiiiiIIii(""));
		
		getTableIcms().setFonteDados(getDadosTableIcms(criticas));
		getTableIcms().fireTableDataChanged();
		
		getTableIpi().setFonteDados(getDadosTableIpi(criticas));
		getTableIpi().fireTableDataChanged();
		
		getTableIcmsSt().setFonteDados(getDadosTableIcmsSt(criticas));
		getTableIcmsSt().fireTableDataChanged();
		
		initComponents();
	}
	
	/**
	 * This override is left empty because initComponents builds the whole layout when the
	 * constructor calls it.
	 */
	@Override
	public void montaComponentesNaTela(JFrame parent) {
	}

	@Override
	public void montaComponentesNaTela(JFrame parent, boolean preencherForm) {
	}

	/**
	 * Returns null because initComponents sets the content pane directly with setContentPane.
	 */
	@Override
	protected JPanel criarContentPanel() {
		return null;
	}

	/**
	 * Adds the tabs in key order from 0 to size-1, which matches the consecutive positions
	 * getMapAbas assigns. The first entry creates formPanel and each later entry adds a tab to it,
	 * so at least one critica of the three handled types is assumed to be present.
	 */
	public void initComponents() {
		for (int i = 0; i < getMapAbas().values().size(); i++) {
			HashMap<String, Object> infoAba = getMapAbas().get(i);
			String idAbaKey = ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + i;
			String idForm = ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + i;
			String tituloAba = (String) infoAba.get(LogCampoItem.IIiiIiiiiIIii(""));
			UnicoTableBotoesPanel panel = (UnicoTableBotoesPanel) infoAba.get(LogCampoItem.IIiiIiiiiIIii(""));
			if (i == 0) {
				formPanel = new UnicoFormPanel(idAbaKey, tituloAba);
			} else {
				formPanel.addNovaTab(idAbaKey, tituloAba);
			}
			// The table panel is placed in the form registered under the same position as its tab.
			formPanel.add(idForm, panel, true);
		}
		// The form panels are packed only after every tab has been added.
		formPanel.packAllForms();
		
		// The tabbed form and the dialog's button panel are combined in a BorderLayout, at
		// positions given by the two constraint keys.
		UnicoFormPanel contentPanel = new UnicoFormPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(formPanel, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		contentPanel.add(getPanelBotoes(), LogCampoItem.IIiiIiiiiIIii(""));
		
		// F10 runs the OK button's action. Escape runs the cancel action, which goes through the
		// confirmation in acaoCancelar.
		Janela.configuraTeclaAtalho(contentPanel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
		Janela.configuraTeclaAtalho(contentPanel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
		
		setContentPane(contentPanel);
		// pack sizes the dialog from the panels' preferred sizes, which are set in the getPanel
		// methods, and the window is then centred on screen.
		pack();
		setLocationRelativeTo(null);
	}
	
	/**
	 * Tabs are numbered in the fixed order ICMS, ICMS-ST, IPI, and empty tables are skipped. For
	 * example, with rows only for ICMS-ST and IPI, indexTabIcmsSt becomes 0 and indexTabIpi
	 * becomes 1. The map is cached, so later changes to table data do not change the tabs.
	 */
	public HashMap<Integer, HashMap<String, Object>> getMapAbas() {
		if (mapAbas == null) {
			// This reads each table's current data, so it depends on the constructor's
			// setFonteDados calls having run first.
			boolean hasTabIcms = !Util.listNullOrEmpty(getTableIcms().getFonteDados());
			boolean hasTabIcmsSt = !Util.listNullOrEmpty(getTableIcmsSt().getFonteDados());
			boolean hasTabIpi = !Util.listNullOrEmpty(getTableIpi().getFonteDados());
			int tabCount = 0;
			
			mapAbas = new HashMap<Integer, HashMap<String, Object>>();
			if (hasTabIcms) {
				indexTabIcms = tabCount;
				HashMap<String, Object> mapAba = new HashMap<String, Object>();
				mapAba.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getPanelIcms());
				mapAba.put(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				mapAbas.put(indexTabIcms, mapAba);
				tabCount++;
			}
			
			if (hasTabIcmsSt) {
				indexTabIcmsSt = tabCount;
				HashMap<String, Object> mapAba = new HashMap<String, Object>();
				mapAba.put(LogCampoItem.IIiiIiiiiIIii(""), getPanelIcmsSt());
				mapAba.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
				mapAbas.put(indexTabIcmsSt, mapAba);
				tabCount++;
			}
			
			if (hasTabIpi) {
				indexTabIpi = tabCount;
				HashMap<String, Object> mapAba = new HashMap<String, Object>();
				mapAba.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getPanelIpi());
				mapAba.put(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				mapAbas.put(indexTabIpi, mapAba);
				tabCount++;
			}
		}
		return mapAbas;
	}

	/**
	 * Asks a yes/no question first. Only YES closes the dialog through the superclass; any other
	 * answer keeps it open with its edits.
	 */
	@Override
	protected void acaoCancelar() throws UnicoMensagemUsuarioException {
		int option = MensagemSistema.showMensagemPerguntaYESNO(
				LogCampoItem.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		if (option == JOptionPane.YES_OPTION) {
			super.acaoCancelar();
		}
	}

	/**
	 * The anonymous subclass replaces the renderer of the action column only, and every other
	 * column uses the renderer it was given.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIcms() {
		if (tableIcms == null) {
			tableIcms = new UnicoTable<HashMap<String, Object>>(getColunasIcms()) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					// Column 1 is the action column. A new renderer is built for each cell from
					// that row's current action, so each row shows its own choice.
					if (column == 1) {
						HashMap<String, Object> objAtual = tableIcms.getObjeto(row);
						ComboTipoAcaoRenderer tipoAcaoRenderer = new ComboTipoAcaoRenderer(
								(TipoAcaoImportacaoImpostosXmlNfe) objAtual.get(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")));
						return super.prepareRenderer(tipoAcaoRenderer, row, column);
					}
					return super.prepareRenderer(renderer, row, column);
				}
			};
		}
		return tableIcms;
	}
	
	/**
	 * Keeps only ICMS_NAO_CONFERE criticas. Each row holds the critica itself, a text line built
	 * from the critica type, product and item description, the list of available actions, and the
	 * chosen action. It then adds original and recalculated pairs for the ICMS reduction
	 * percentage, base, rate, value, poverty fund and tax situation.
	 */
	private List<HashMap<String, Object>> getDadosTableIcms(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> dados = new ArrayList<HashMap<String, Object>>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE)) {
				HashMap<String, Object> linha = new HashMap<String, Object>();
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica);
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getTipoCritica().getDescricao() + LogCampoItem.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getProduto() + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getDescricao() + LogCampoItem.IIiiIiiiiIIii(""));
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());
				// The action starts as SEM_ACAO, so gravarObjeto rejects the row until the user
				// picks another action.
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO);
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualReducaoIcms());
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualReducaoIcms());
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIcms());
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getBaseIcms());
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIcms());
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualIcms());
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcms());
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcms());
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsFundoPobrezaInterno());
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsFundoPobrezaInterno());
				
				// A Simples Nacional filial compares the SN tax situation field, and any other
				// filial compares the regular field. getColunasIcms runs the same test to choose
				// its header, so the titles match the stored values.
				if (isFilialSimplesNacional()) {					
					linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaotributariaSN());
					linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getSituacaotributariaSN());
				}
				else {
					linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaotributaria());
					linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemRecalculado().getSituacaotributaria());
				}
				dados.add(linha);
			}
		}
		return dados;
	}
	
	/**
	 * Column order fixes the indexes used elsewhere: 0 is the wrapped description and 1 is the
	 * action editor. prepareRenderer and the ICMS combo listener address the action column by the
	 * number 1, so moving it means updating them. Numeric columns use BigDecimalCellRenderer(2,
	 * 2), and the last argument of each column is its width.
	 */
	private List<UnicoTableModelTwoColuna> getColunasIcms() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 290, new LineWrapCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 120, null, new ComboTipoAcaoEditor(getComboTipoAcaoIcms())));
		
		// The header key depends on isFilialSimplesNacional, the same test getDadosTableIcms uses
		// to pick which tax situation field it stores.
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				(isFilialSimplesNacional() ? LogCampoItem.IIiiIiiiiIIii("") : ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")),
				LogCampoItem.IIiiIiiiiIIii(""), null, 35));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 70));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 30));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 50));
		
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""),
				(isFilialSimplesNacional() ? ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii("")),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, 35));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 70));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 30));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 50));
		return colunas;
	}
	
	
	/**
	 * In this table, column 1 is the action and column 2 is the CST, and each gets a renderer
	 * built from the current row.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIpi() {
		if (tableIpi == null) {
			tableIpi = new UnicoTable<HashMap<String, Object>>(getColunasIpi()) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					HashMap<String, Object> objAtual = tableIpi.getObjeto(row);
					if (column == 1) {
						ComboTipoAcaoRenderer tipoAcaoRenderer = new ComboTipoAcaoRenderer(
								(TipoAcaoImportacaoImpostosXmlNfe) objAtual.get(PainelDePrecoMain.IIiiIiiiiIIii("")));
						return super.prepareRenderer(tipoAcaoRenderer, row, column);
					}
					else if (column == 2) {
						// The CST cell is rendered as editable only when the row's action is
						// INFORMAR_CST; with any other action it is shown read-only.
						boolean cstEditavel = ((TipoAcaoImportacaoImpostosXmlNfe) objAtual.get(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
						ComboCstIpiRenderer tipoAcaoRenderer = new ComboCstIpiRenderer((String) objAtual.get(PainelDePrecoMain.IIiiIiiiiIIii("")), cstEditavel);
						return super.prepareRenderer(tipoAcaoRenderer, row, column);
					}	
					return super.prepareRenderer(renderer, row, column);
				}
			};
		}
		return tableIpi;
	}
	
	/**
	 * Keeps only CST_IPI_NAO_CONFIGURADA criticas. Unlike the ICMS tabs, it shows only the
	 * original item's CST, base, rate and value, with no recalculated counterparts. The action
	 * starts as SEM_ACAO, so every row needs an explicit choice.
	 */
	private List<HashMap<String, Object>> getDadosTableIpi(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> dados = new ArrayList<HashMap<String, Object>>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA)) {
				HashMap<String, Object> linha = new HashMap<String, Object>();
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica);
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getTipoCritica().getDescricao() + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getProduto() + LogCampoItem.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getDescricao() + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO);
				
				// Stores the CST id, or an empty string when the item has no IPI CST. Using the id
				// keeps the value in the same form as the entries of the CST combo and as the
				// value getCriticasTratadas passes to EnumUtils.getPorId.
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaoTributariaIPI() != null ?
						critica.getItemOriginal().getSituacaoTributariaIPI().getId() : "");
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIpi());
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIpi());
				
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemOriginal().getIpi());
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), null);
				
				dados.add(linha);
			}
		}
		return dados;
	}
	
	/**
	 * Column 1 is the action editor and column 2 is the CST editor. The renderer in getTableIpi
	 * and both IPI combo listeners address these by number, so their positions must stay.
	 */
	private List<UnicoTableModelTwoColuna> getColunasIpi() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 250, new LineWrapCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 60, null, new ComboTipoAcaoEditor(getComboTipoAcaoIpi())));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 20, null, new ComboCstIpiEditor(getComboCstIpi())));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""),
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, 20));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 70));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 25));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		return colunas;
	}
	
	/**
	 * The combo lists the entry CST ids with a null entry inserted at position 0, which gives a
	 * blank choice. It starts disabled, and nothing in this method enables it.
	 */
	public JComboBox getComboCstIpi() {
		JComboBox cbbTipoAcao = new JComboBox();
		cbbTipoAcao.setModel(new DefaultComboBoxModel(CstIPI.getArrayDeIdsEntrada()));
		cbbTipoAcao.insertItemAt(null, 0);
		cbbTipoAcao.setEnabled(false);
		cbbTipoAcao.addFocusListener(new FocusAdapter() {
			
			// Holds the selection at the moment the combo gained focus; on focus loss it is
			// compared with the new selection to detect a change.
			String valor = null;
			
			@Override
			public void focusGained(FocusEvent e) {
				valor = (String) cbbTipoAcao.getSelectedItem();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				int selectedRow = getTableIpi().getSelectedRow();
				int selectedColumn = getTableIpi().getSelectedColumn();
				// The table selection is read first, and the method then returns without
				// propagating anything when Util.isTemporary(e) is true.
				if (Util.isTemporary(e)) return;
				// Alterar a primeira linha replica o valor para as demais
				if (selectedRow == 0
						&& selectedColumn == 2
						&& (valor == null || !valor.equals(cbbTipoAcao.getSelectedItem()))) {
					// Example: with three rows, choosing a CST on row 0 writes it into rows 1 and
					// 2 and repaints their column 2; choosing on row 1 changes only that row. A
					// null starting value counts as a change. The copy does not look at each row's
					// action.
					List<HashMap<String, Object>> objetos = getTableIpi().getFonteDados();
					for (int i = 1; i < objetos.size(); i++) {
						HashMap<String, Object> objAtual = objetos.get(i);

						objAtual.put(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), cbbTipoAcao.getSelectedItem());
						getTableIpi().getModelo().fireTableCellUpdated(i, 2);
					}
					// Row 0 is selected again after the other rows are updated.
					getTableIpi().setRowSelectionInterval(0, 0);
				}
			}
		});
		return cbbTipoAcao;
	}
	
	/**
	 * Every action value is offered on every row. A row's own available actions are checked only
	 * when a choice is copied from row 0.
	 */
	private JComboBox getComboTipoAcaoIpi() {
		JComboBox cbbTipoAcao = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe tipoAcao : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			cbbTipoAcao.addItem(tipoAcao);
		}
		cbbTipoAcao.addFocusListener(new FocusAdapter() {
			
			TipoAcaoImportacaoImpostosXmlNfe valor = null;
			
			@Override
			public void focusGained(FocusEvent e) {
				valor = (TipoAcaoImportacaoImpostosXmlNfe) cbbTipoAcao.getSelectedItem();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				int selectedRow = getTableIpi().getSelectedRow();
				int selectedColumn = getTableIpi().getSelectedColumn();
				if (Util.isTemporary(e)) return;
				// Nothing happens unless the edit was in the action column and the selection
				// differs from the value held when focus was gained.
				if (selectedColumn == 1 && !valor.equals(cbbTipoAcao.getSelectedItem())) {
					if (selectedRow == 0) {
						// Replica a ação nas demais linhas que a aceitam
						List<HashMap<String, Object>> objetos = getTableIpi().getFonteDados();
						for (int i = 1; i < objetos.size(); i++) {
							HashMap<String, Object> objAtual = objetos.get(i);
							List<TipoAcaoImportacaoImpostosXmlNfe> acoesDisponiveis = (List<TipoAcaoImportacaoImpostosXmlNfe>) objAtual.get(AgendamentoUtil.IIiiIiiiiIIii(""));
							// A row whose available actions do not include the new choice keeps
							// its own action. Every row except row 0 is repainted either way.
							if (acoesDisponiveis.contains(cbbTipoAcao.getSelectedItem())) {								
								objAtual.put(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), cbbTipoAcao.getSelectedItem());
							}
							getTableIpi().getModelo().fireTableCellUpdated(i, 1);
						}
					}
					else {
						// For any row other than 0, the CST cell of that row is repainted so its
						// renderer picks up the editable state that goes with the new action.
						getTableIpi().getModelo().fireTableCellUpdated(selectedRow, 2);
					}
					// The edited row is selected again after the updates.
					getTableIpi().setRowSelectionInterval(selectedRow, selectedRow);
				}
			}
		});
		return cbbTipoAcao;
	}
	
	/**
	 * Changing the action on row 0 copies it to every other ICMS row without checking their
	 * available actions, unlike the IPI combo. The change test and the temporary-focus check work
	 * as in the IPI combos.
	 */
	private JComboBox getComboTipoAcaoIcms() {
		JComboBox cbbTipoAcao = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe tipoAcao : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			cbbTipoAcao.addItem(tipoAcao);
		}
		cbbTipoAcao.addFocusListener(new FocusAdapter() {
			
			TipoAcaoImportacaoImpostosXmlNfe valor = null;
			
			@Override
			public void focusGained(FocusEvent e) {
				valor = (TipoAcaoImportacaoImpostosXmlNfe) cbbTipoAcao.getSelectedItem();
			}

			@Override
			public void focusLost(FocusEvent e) {
				int selectedRow = getTableIcms().getSelectedRow();
				int selectedColumn = getTableIcms().getSelectedColumn();
				
				if (Util.isTemporary(e)) return;
				if (selectedRow == 0 
						&& selectedColumn == 1
						&& !valor.equals(cbbTipoAcao.getSelectedItem())) {
					
					List<HashMap<String, Object>> objetos = getTableIcms().getFonteDados();
					for (int i = 1; i < objetos.size(); i++) {
						HashMap<String, Object> objAtual = objetos.get(i);
						objAtual.put(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), cbbTipoAcao.getSelectedItem());
						getTableIcms().getModelo().fireTableCellUpdated(i, 1);
					}
					getTableIcms().setRowSelectionInterval(0, 0);
				}
			}
		});
		return cbbTipoAcao;
	}
	
	/**
	 * Works like the ICMS combo but writes into the ICMS-ST table: a new action chosen on row 0 is
	 * copied to every other row and their column 1 is repainted.
	 */
	private JComboBox getComboTipoAcaoIcmsSt() {
		JComboBox cbbTipoAcao = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe tipoAcao : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			cbbTipoAcao.addItem(tipoAcao);
		}
		cbbTipoAcao.addFocusListener(new FocusAdapter() {
			
			TipoAcaoImportacaoImpostosXmlNfe valor = null;
			
			@Override
			public void focusGained(FocusEvent e) {
				valor = (TipoAcaoImportacaoImpostosXmlNfe) cbbTipoAcao.getSelectedItem();
			}

			@Override
			public void focusLost(FocusEvent e) {
				int selectedRow = getTableIcmsSt().getSelectedRow();
				int selectedColumn = getTableIcmsSt().getSelectedColumn();
				if (Util.isTemporary(e)) return;
				if (selectedRow == 0 
						&& selectedColumn == 1
						&& !valor.equals(cbbTipoAcao.getSelectedItem())) {
					
					List<HashMap<String, Object>> objetos = getTableIcmsSt().getFonteDados();
					for (int i = 1; i < objetos.size(); i++) {
						HashMap<String, Object> objAtual = objetos.get(i);
						objAtual.put(Fontes.IIiiIiiiiIIii(""), cbbTipoAcao.getSelectedItem());
						getTableIcmsSt().getModelo().fireTableCellUpdated(i, 1);
					}
					getTableIcmsSt().setRowSelectionInterval(0, 0);
				}
			}
		});
		return cbbTipoAcao;
	}
	
	/**
	 * As in the ICMS table, only the action column in position 1 gets a renderer built from the
	 * current row.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIcmsSt() {
		if (tableIcmsSt == null) {
			tableIcmsSt = new UnicoTable<HashMap<String, Object>>(getColunasIcmsSt()) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					if (column == 1) {
						HashMap<String, Object> objAtual = tableIcmsSt.getObjeto(row);
						ComboTipoAcaoRenderer tipoAcaoRenderer = new ComboTipoAcaoRenderer(
								(TipoAcaoImportacaoImpostosXmlNfe) objAtual.get(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
						return super.prepareRenderer(tipoAcaoRenderer, row, column);
					}
					return super.prepareRenderer(renderer, row, column);
				}
			};
		}
		return tableIcmsSt;
	}
	
	/**
	 * Keeps only ICMS_ST_NAO_CONFERE criticas and stores original and recalculated pairs for the
	 * ST base, reduction percentage, rate, value and poverty fund.
	 */
	private List<HashMap<String, Object>> getDadosTableIcmsSt(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> dados = new ArrayList<HashMap<String, Object>>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_ST_NAO_CONFERE)) {
				HashMap<String, Object> linha = new HashMap<String, Object>();
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica);
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getTipoCritica().getDescricao() + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getProduto() + LogCampoItem.IIiiIiiiiIIii("")
						+ critica.getItemOriginal().getDescricao() + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());
				
				// Unlike the ICMS and IPI rows, these rows start with TRIBUTACAO_XML instead of
				// SEM_ACAO, so they pass gravarObjeto's action check unless the user changes them
				// to SEM_ACAO.
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML);
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIcmsSubstituicao());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemRecalculado().getBaseIcmsSubstituicao());
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercReducaoIcmsSubstituicao());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercReducaoIcmsSubstituicao()
						);
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIcmsSubstituicao());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualIcmsSubstituicao());
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsSubstituicao());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsSubstituicao());
				
				linha.put(LogCampoItem.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsFundoPobrezaST());
				linha.put(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsFundoPobrezaST());
				
				dados.add(linha);
			}
		}
		return dados;
	}
	
	/**
	 * Column 0 is the wrapped description and column 1 is the action editor, the indexes used by
	 * getTableIcmsSt and getComboTipoAcaoIcmsSt; the remaining columns are the numeric value
	 * pairs.
	 */
	private List<UnicoTableModelTwoColuna> getColunasIcmsSt() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 290, new LineWrapCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), 120, null, new ComboTipoAcaoEditor(getComboTipoAcaoIcmsSt())));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		
		return colunas;
	}
	
	/**
	 * Reads the filial from the Contexto singleton on every call. getDadosTableIcms and
	 * getColunasIcms both call it, and their stored values and headers agree only if the filial is
	 * the same for both calls.
	 */
	private boolean isFilialSimplesNacional() {
		return Contexto.getInstance().getFilial().isSimplesNacional();
	}
	
	/**
	 * Runs the superclass's gravarObjeto first, then checks the tables in the order ICMS, ICMS-ST,
	 * IPI. The first failing row switches to its table's tab and throws, so each attempt reports
	 * one problem. A row passes when its first checked entry is non-null and its action is not
	 * SEM_ACAO.
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		super.gravarObjeto();
		for (HashMap<String, Object> hashMap : getTableIcms().getFonteDados()) {
			if (hashMap.get(LogCampoItem.IIiiIiiiiIIii("")) != null 
					&& !((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				continue;
			}
			// The index set by getMapAbas is valid here because this line is reached only for a
			// row of this table, and a table with rows always has a tab.
			formPanel.getTabbedPane().setSelectedIndex(indexTabIcms);
			throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		for (HashMap<String, Object> hashMap : getTableIcmsSt().getFonteDados()) {
			if (hashMap.get(LogCampoItem.IIiiIiiiiIIii("")) != null 
					&& !((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				continue;
			}
			formPanel.getTabbedPane().setSelectedIndex(indexTabIcmsSt);
			throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		for (HashMap<String, Object> hashMap : getTableIpi().getFonteDados()) {
			if (hashMap.get(LogCampoItem.IIiiIiiiiIIii("")) != null 
					&& !((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				// An IPI row that passes the action check but has INFORMAR_CST also needs a value
				// under the CST key. If that value is null, the error names the item's product.
				if (((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(LogCampoItem.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST) 
						&& hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")) == null) {
					ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) hashMap.get(LogCampoItem.IIiiIiiiiIIii(""));
					formPanel.getTabbedPane().setSelectedIndex(indexTabIpi);
					throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
							LogCampoItem.IIiiIiiiiIIii("") + (critica.getItemOriginal().getProduto())
							+ ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
				}
				continue;
			}
			formPanel.getTabbedPane().setSelectedIndex(indexTabIpi);
			throw new UnicoMensagemUsuarioException(LogCampoItem.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
	}
	
	/**
	 * Writes the chosen action back onto each critica and returns them in the order ICMS, IPI,
	 * ICMS-ST. These are the same objects given to the constructor, because each row stores the
	 * reference. No validation is done here; gravarObjeto does that.
	 */
	public List<ItemCriticaImportacaoImpostosXmlNfe> getCriticasTratadas() {
		List<ItemCriticaImportacaoImpostosXmlNfe> criticas = new ArrayList<ItemCriticaImportacaoImpostosXmlNfe>();
		
		for (HashMap<String, Object> hashMap : getTableIcms().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) hashMap.get(LogCampoItem.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")));
			criticas.add(critica);
		}
		
		for (HashMap<String, Object> hashMap : getTableIpi().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) hashMap.get(LogCampoItem.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")));
			// Turns the stored CST id back into a CstIPI through EnumUtils.getPorId.
			critica.setCstIpiInformadaUsuario(EnumUtils.getPorId(CstIPI.class, hashMap.get(LogCampoItem.IIiiIiiiiIIii(""))));
			criticas.add(critica);
		}
		
		for (HashMap<String, Object> hashMap : getTableIcmsSt().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) hashMap.get(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) hashMap.get(LogCampoItem.IIiiIiiiiIIii("")));
			criticas.add(critica);
		}
		return criticas;
	}
	
	/**
	 * Each table panel is created lazily and wraps its table at a preferred size of 1000 by 400;
	 * the ICMS panel in getPanelIcms is wider, at 1050.
	 */
	public UnicoTableBotoesPanel getPanelIpi() {
		if (panelIpi == null) {
			panelIpi = new UnicoTableBotoesPanel();
			panelIpi.setPreferredSize(new Dimension(1000, 400));
			panelIpi.setTable(getTableIpi());
		}
		return panelIpi;
	}
	
	public UnicoTableBotoesPanel getPanelIcmsSt() {
		if (panelIcmsSt == null) {
			panelIcmsSt = new UnicoTableBotoesPanel();
			panelIcmsSt.setPreferredSize(new Dimension(1000, 400));
			panelIcmsSt.setTable(getTableIcmsSt());
		}
		return panelIcmsSt;
	}
	
	public UnicoTableBotoesPanel getPanelIcms() {
		if (panelIcms == null) {
			panelIcms = new UnicoTableBotoesPanel();
			panelIcms.setPreferredSize(new Dimension(1050, 400));
			panelIcms.setTable(getTableIcms());
		}
		return panelIcms;
	}
	
}
