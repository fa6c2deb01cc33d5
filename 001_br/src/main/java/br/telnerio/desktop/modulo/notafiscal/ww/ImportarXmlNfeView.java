/*
 * Swing panel where the user settles the issues raised while importing invoice items from XML,
 * with a second tab for CFOP issues handled by ImportarXmlCfopNfe. Each table row is an issue
 * object: the user picks an action in the combo column and presses the row button, which calls
 * executarAcao and then one per-action method. That method opens a dialog and writes the outcome
 * back into the issue, such as the solution text, the associated id, variations or serial numbers.
 * It may also add or remove derived issues in the table's backing list, then refreshes the table
 * and the unresolved-count label. Issues that belong to one XML item share a chave, so the helpers
 * that remove, copy or check issues match on chave plus issue type. Grade rows that copied a
 * parent's variations are tracked in cacheCriticasGrade, so later changes can undo them.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaUnidadeMedida;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.compras.ww.ListenerBotoesController;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.produto.ww.JanelaCadastroGradePadrao;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The table's backing list, read through getTabelaCriticas().getFonteDados(), is the shared state
 * that every method reads and changes. No method keeps its own copy of the issues.
 */
public class ImportarXmlNfeView extends UnicoFormPanel {

	/**
	 * Tab name used as the key for getTab/getTabIndex and compared with the selected component's
	 * name in the constructor's tab listener, so it must match the name passed when the tab is
	 * created.
	 */
	private static final String TAB_CRITICAS = "";
	/**
	 * Name of the CFOP tab, given either when formPrincipal is created or to addNovaTab in
	 * initComponents.
	 */
	private static final String TAB_CFOPS = "";
	/**
	 * Created lazily by getImportarXmlCfopNfe from listaCfop. Later CFOP updates go through
	 * setDadosTable instead of building a new panel.
	 */
	private ImportarXmlCfopNfe importarXmlCfopNfe;
	/**
	 * Read only by the constructor and initComponents. atualizaCriticas changes the table's source
	 * without touching this field, so the rest of the class reads issues from the table.
	 */
	private List<ItemCriticaImportacaoXmlNfe> criticasImportacao;
	private List<ItemCriticaImportacaoCfopXmlNfe> listaCfop;

	/**
	 * Links a parent grade issue to the sibling rows that received its variations. The key is the
	 * parent's chave, a fixed text and its ordem; the value lists keys of the same form for each
	 * child. atualizaCriticasFilhasGrade fills it only when the key is absent. distribuirGrade and
	 * cadastraGradeAntiga read it to tell parents from children, and
	 * removerCriticasAssociadasVariacao drops the entry.
	 */
	private Map<String, List<String>> cacheCriticasGrade = new HashMap<String, List<String>>();

	private UnicoButton btnCadastrarProdutos;

	private UnicoFormPanel formPrincipal;
	private UnicoFormPanel formCriticasXML;
	private UnicoLabel lblTotalCriticas;
	private UnicoTable<ItemCriticaImportacaoXmlNfe> tabelaCriticas;

	/**
	 * Builds no components and leaves formPrincipal null, so the tab methods below need the other
	 * constructor.
	 */
	public ImportarXmlNfeView() {}

	/**
	 * initComponents must run before the listener is registered, because it is the only place
	 * formPrincipal is created. That happens only when at least one of the two lists has items,
	 * and the listener below dereferences formPrincipal.
	 */
	public ImportarXmlNfeView(ListenerBotoesController listener,
			List<ItemCriticaImportacaoXmlNfe> criticas,
			List<ItemCriticaImportacaoCfopXmlNfe> cfops) {
		super();
		this.criticasImportacao = criticas;
		this.listaCfop = cfops;
		initComponents();
		// The source is set even when the issue list is empty, because the label count and every
		// helper stream over getFonteDados().
		getTabelaCriticas().setFonteDados(criticasImportacao);
		getTabelaCriticas().fireTableDataChanged();
		atualizarLabelCriticas();
		if (listener != null) {
			// While the issues tab is selected the controller gets (true, false); on any other tab
			// it gets (false, true). This lets the surrounding wizard switch its buttons per step.
			formPrincipal.getTabbedPane().addChangeListener(event -> {
				ListenerBotoesController controller = listener;
				if (formPrincipal.getTabbedPane().getSelectedComponent().getName().equals(TAB_CRITICAS)) {
					controller.enableDisable(true, false);
				} else {
					controller.enableDisable(false, true);
				}
			});
		}
	}

	/**
	 * The issues tab is built first, so when both lists have items it is tab 0 and the CFOP panel
	 * goes into a tab added with addNovaTab. When only CFOPs exist, formPrincipal is created with
	 * the CFOP tab as its first tab.
	 */
	private void initComponents() {
		// The table, the count label and the register-all button are laid out only when there are
		// issues. Without issues the table is still created lazily but never added to the panel.
		if (!Util.listNullOrEmpty(criticasImportacao)) {
			formCriticasXML = new UnicoFormPanel();
			UnicoTableBotoesPanel painelTabela = new UnicoTableBotoesPanel();
			painelTabela.setTable(getTabelaCriticas(), 20, 30);
			painelTabela.setPreferredSize(new Dimension(1260, 400));

			UnicoPanel panAcao = new UnicoPanel();
			panAcao.add(getLabelCritica(), WrapLayout.IIiiIiiiiIIii(""));

			JPanel panAcaoBot = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			panAcaoBot.add(getBtnCadastrarProdutos());

			formCriticasXML.add(Controle.IIiiIiiiiIIii(""), painelTabela, true);
			formCriticasXML.add(WrapLayout.IIiiIiiiiIIii(""), panAcao, true);
			formCriticasXML.add(Controle.IIiiIiiiiIIii(""), panAcaoBot, true);

			formPrincipal = new UnicoFormPanel<>(TAB_CRITICAS, WrapLayout.IIiiIiiiiIIii(""));
			formPrincipal.add(Controle.IIiiIiiiiIIii(""), formCriticasXML, true);
		}
		if (!Util.listNullOrEmpty(listaCfop)) {
			// formPrincipal is null here exactly when the issues branch above was skipped.
			if (formPrincipal == null) {
				formPrincipal = new UnicoFormPanel<>(TAB_CFOPS, WrapLayout.IIiiIiiiiIIii(""));
			} else {
				formPrincipal.addNovaTab(TAB_CFOPS, Controle.IIiiIiiiiIIii(""));
			}
			formPrincipal.add(WrapLayout.IIiiIiiiiIIii(""), getImportarXmlCfopNfe(), true);
		}
		// The panel added here is the one built in the branches above, so the whole view hangs on
		// it.
		add(Controle.IIiiIiiiiIIii(""), formPrincipal, true);
	}

	private ImportarXmlCfopNfe getImportarXmlCfopNfe() {
		// The CFOP panel keeps the list captured at its first call; atualizaCriticasCfop replaces
		// its data later.
		if (importarXmlCfopNfe == null) {
			importarXmlCfopNfe  = new ImportarXmlCfopNfe(listaCfop);
		}
		return importarXmlCfopNfe;
	}

	/**
	 * Replaces the issue list after an external revalidation and recounts. If the new list has
	 * items and an issues tab exists, the tab is selected on a later event-queue turn. The issues
	 * tab is index 0 when it exists, so selecionaTab(0, -1) tries index -1, hits the bounds catch
	 * and falls back to index 0, which selects the issues tab.
	 */
	public void atualizaCriticas(List<ItemCriticaImportacaoXmlNfe> criticas) {
		this.getTabelaCriticas().setFonteDados(criticas);
		getTabelaCriticas().fireTableDataChanged();
		atualizarLabelCriticas();
		if (!Util.listNullOrEmpty(criticas) && this.formPrincipal.getTab(TAB_CRITICAS) != null) {
			// Deferred with invokeLater so the tab switch runs after the table refresh and any
			// event now being handled.
			SwingUtilities.invokeLater(() ->
				selecionaTab(this.formPrincipal.getTabIndex(TAB_CRITICAS), -1)
			);
		}
	}

	private UnicoButton getBtnCadastrarProdutos() {
		if (btnCadastrarProdutos == null) {
			btnCadastrarProdutos = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""),
					Controle.IIiiIiiiiIIii(""),IconesFactory.Botoes.GRAVAR);
			// The button marks every unresolved product and service issue for registration in one
			// go; see cadastrarTodosProdutosServicos.
			btnCadastrarProdutos.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					cadastrarTodosProdutosServicos();
				}
			});
		}
		return btnCadastrarProdutos;
	}

	private UnicoLabel getLabelCritica() {
		if (lblTotalCriticas == null) {
			lblTotalCriticas = new UnicoLabel("");
			// Keeps the current font family and only forces bold at 12 points.
			lblTotalCriticas.setFont(new Font(lblTotalCriticas.getFont().getName(), Font.BOLD, 12));
			lblTotalCriticas.setUtilizarSufixoLabel(false);
		}
		return lblTotalCriticas;
	}

	/**
	 * total counts every table row, derived issues included. The second number counts rows without
	 * a solution. For example, 5 rows of which 2 have no solution put 5 and then 2 into the text,
	 * with fixed text before and between them.
	 */
	private void atualizarLabelCriticas() {
		int total = getTabelaCriticas().getRowCount();
		int totalSemSolucao = getTotalCriticasNaoResolvidas();

		String texto = WrapLayout.IIiiIiiiiIIii("");
		texto += total + Controle.IIiiIiiiiIIii("") + totalSemSolucao;

		getLabelCritica().setText(texto);
	}

	/**
	 * A row is unresolved when its solution is null or empty. limpaDadosCritica (null) and the
	 * grade and serial-number resets (empty string) both count as unresolved. Any preset solution
	 * text counts as resolved. The stream count is a long, narrowed with intValue.
	 */
	public int getTotalCriticasNaoResolvidas() {
		return Long.valueOf(getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> Util.stringNullOrEmpty(c.getSolucao()))
				.count()).intValue();
	}

	/**
	 * Created on first use, so any method may call it before or after initComponents.
	 * getNovoObjeto supplies a blank issue whenever the table needs a new row object.
	 */
	final UnicoTable<ItemCriticaImportacaoXmlNfe> getTabelaCriticas() {
		if (tabelaCriticas == null) {
			tabelaCriticas = new UnicoTable<ItemCriticaImportacaoXmlNfe>(getColunas()) {

				@Override
				public ItemCriticaImportacaoXmlNfe getNovoObjeto() {
					return new ItemCriticaImportacaoXmlNfe();
				}

			};
			// Column reordering is off, so the columns stay in the order getColunas builds them.
			tabelaCriticas.getTableHeader().setReorderingAllowed(false);
			tabelaCriticas.setRowHeight(20);
		}
		return tabelaCriticas;
	}

	/**
	 * Five columns with widths 300, 360, 120, 50 and 360. The third column edits the chosen action
	 * with the combo editor, and the fourth holds the button that runs that action. A null
	 * renderer leaves those cells to the table's default rendering.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 300));
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 360));
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 120,
				null, new ComboTipoAcaoEditor(getComboTipoAcao())));
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 50,
				null, new BotaoAtualizaEditor()));
		colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 360));
		return colunas;
	}

	/**
	 * Starts with every action value; ComboTipoAcaoEditor replaces the items per row with the
	 * actions allowed for that row's issue type.
	 */
	private JComboBox getComboTipoAcao() {
		JComboBox combo = new JComboBox<>();
		Arrays.asList(TipoAcaoImportacaoXml.values())
			.forEach(t -> combo.addItem(t));
		// Each action event reopens the popup on the next event-queue turn. The displayable check
		// skips this once the editor component has left the table.
		combo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JComboBox source = (JComboBox) event.getSource();
				SwingUtilities.invokeLater(() -> {
					if (source.isDisplayable()) {
						source.setPopupVisible(true);
					}
				});
			}
		});
		combo.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent event) {
				// Closes the popup when focus moves away, so the list does not stay open over
				// another cell.
				combo.setPopupVisible(false);
			}

			@Override
			public void focusGained(FocusEvent event) {}
		});
		return combo;
	}

	/**
	 * Dispatches to one method per action; SEM_ACAO and any other value fall to semAcao. acao must
	 * be non-null, since a switch on a null enum throws NullPointerException. acaoEscolhida is
	 * handed on so a cancelled dialog can write the row's action back.
	 */
	final void executarAcao(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acao, TipoAcaoImportacaoXml acaoEscolhida, int idxLinha)
			throws UnicoMensagemUsuarioException {
		switch (acao) {
		case CADASTRAR:
			solucaoCadastrar(critica, acaoEscolhida);
			break;
		case ASSOCIAR:
			solucaoAssociar(critica, acaoEscolhida);
			break;
		case ATUALIZAR:
			solucaoAtualizar(critica, acaoEscolhida);
			break;
		case GRADE:
			solucaoGrade(critica, acaoEscolhida);
			break;
		case NUMERO_SERIE:
			solucaoNumeroSerie(critica, acaoEscolhida);
			break;
		case SEM_ACAO:
		default:
			semAcao(critica);
			break;
		}
	}

	/**
	 * Supplier and carrier issues only receive a solution text here. A service issue gets a
	 * solution and a cleared idAssociado, meaning it will be created new. A product issue goes
	 * through cadastrarProduto. An unregistered unit opens the registration window. A unit
	 * mismatch opens the package window.
	 */
	private void solucaoCadastrar(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) throws UnicoMensagemUsuarioException {
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.FORNECEDOR_NAO_CADASTRADO)) {
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.TRANSPORTADORA_NAO_CADASTRADA)) {
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
			cadastrarProduto(critica, acaoEscolhida);
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO)) {
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
			critica.setIdAssociado(null);
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA)) {
			Unidademedida unidademedida = chamaJanelaCadastroUnidadeMedida(critica);
			if (unidademedida != null && unidademedida.getNome() != null) {
				critica.setIdAssociado(null);
				critica.setChave(unidademedida.getCodigo());
				critica.setDescricaoUnidadeMedida(unidademedida.getNome());
				critica.setCasasDecimaisUnidadeMedida(unidademedida.getCasasdecimais());
				critica.setUnidadeMedida(unidademedida);
				critica.setSolucao(Controle.IIiiIiiiiIIii("") + critica.getChave());
				verificaCriticasUnidadeMedida(critica.getProdutosUnidadeMedida(), unidademedida);
			} else {
				// Registration cancelled or the unit has no name: only the action is written back,
				// and the row stays unresolved.
				critica.setAcaoEscolhida(acaoEscolhida);
			}
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE)){
			chamarJanelaEmbalagem(critica, acaoEscolhida);
		}
		// Runs on every branch, including the early returns inside cadastrarProduto, which is
		// void. Other rows of the same type and chave are therefore synced even after a cancel.
		atribuirValoresParaOutrosItens(critica);
		getTabelaCriticas().fireTableDataChanged();
		atualizarLabelCriticas();
	}

	/**
	 * The carrier-state block is a separate if, but the types are exclusive, so at most one branch
	 * below runs. Every cancelled dialog writes acaoEscolhida back and returns before the
	 * propagation and refresh at the end.
	 */
	private void solucaoAssociar(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) throws UnicoMensagemUsuarioException {
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESTADO_TRANSPORTADORA)) {
			 JanelaCadastroEstadoTransportadora janela = new JanelaCadastroEstadoTransportadora();
			 janela.setVisible(true);
			 if (!janela.isOk()) {
				 critica.setAcaoEscolhida(acaoEscolhida);
				 return;
			 }
			 // Stores both the state id and its code on the issue; the solution text gets the
			 // state's name.
			 Estado estado = EstadoRN.getInstance().buscarPorId(janela.getIdEstado());
			 critica.setIdAssociado(estado.getId());
			 critica.setEstado(estado.getCodigo());
			 critica.setSolucao(WrapLayout.IIiiIiiiiIIii("") + estado.getNome());
		}
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA)) {
			JanelaEscolhaUnidadeMedidaParaAssociar janela = new JanelaEscolhaUnidadeMedidaParaAssociar(critica);
			janela.setVisible(true);
			if (!janela.isOk()) {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
			critica.setIdAssociado(janela.getIdUnidadeMedida());
			Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(janela.getIdUnidadeMedida());
			critica.setSolucao(Controle.IIiiIiiiiIIii("") + unidademedida.getCodigo());
			verificaCriticasUnidadeMedida(critica.getProdutosUnidadeMedida(), unidademedida);
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
			// The product picker opens with the XML description, is limited to products, and
			// preselects the current idAssociado, so re-associating starts from the previous
			// choice.
			JanelaEscolhaProdutoParaAssociar janela = new JanelaEscolhaProdutoParaAssociar(critica.getDescricaoDadoXml(), TipoRegistroProduto.PRODUTO, critica.getIdAssociado());
			janela.setVisible(true);
			if (!janela.isOk()) {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
			// Re-associating a row that already handed its variations to siblings releases those
			// siblings first. With cadastrar=true the row itself is reset and set to CADASTRAR
			// when a cache entry existed.
			if (!Util.listNullOrEmpty(critica.getVariacoes())) {
				removerCriticasAssociadasVariacao(critica, true);
			}

			boolean associar = true;
			Produto produto = janela.getEditProduto().getValor();
			critica.setIdAssociado(produto.getId());
			// Produto possui número de série
			if (produto.isNumeroSerie()) {
				chamarJanelaNumeroSerie(critica);
				// The serial list must have exactly as many entries as the integer part of the
				// quantity: quantity 3.7 needs 3 serials. Any other size clears the solution and
				// blocks the association.
				if (critica.getNumerosSerie() != null && critica.getNumerosSerie().size() == critica.getQuantidade().intValue()) {
					critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
				} else {
					critica.setSolucao(null);
					associar = false;
				}
			} else {
				critica.setNumerosSerie(null);
			}
			// distribuirGrade returns true whichever way its window closes. The grade step
			// therefore fails here only when no variations end up on the issue, and then the
			// association is dropped.
			if (VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
				boolean gradeInformada = chamarJanelaGrade(critica, true);
				if (critica.getVariacoes() == null || !gradeInformada) {
					associar = false;
					critica.setIdAssociado(null);
				} else {
					critica.setSolucao(Controle.IIiiIiiiiIIii("") + produto.getCodigo() + WrapLayout.IIiiIiiiiIIii("") + produto.getNome() + Controle.IIiiIiiiiIIii(""));
				}
			}
			if (associar) {
				// Any solution set above is replaced by this one when the association goes ahead.
				critica.setSolucao(WrapLayout.IIiiIiiiiIIii("") + produto.getCodigo()  + Controle.IIiiIiiiiIIii("") + produto.getNome());
				// verificarEmbalagem returns false when the XML unit matches the product's base
				// unit. Only then are barcodes compared at product level. On a mismatch the EAN is
				// checked on the package instead.
				if (!verificarEmbalagem(produto, critica)) {
					removerCriticaEanDiferente(critica.getChave());
					// A product without a barcode takes the XML barcode as eanAlterado. When both
					// exist and differ, an EAN_DIFERENTE issue is added instead. When the XML has
					// no barcode, nothing happens.
					if (Util.stringNullOrEmpty(produto.getEan()) && !Util.stringNullOrEmpty(critica.getEan())) {
						critica.setEanAlterado(critica.getEan());
					} else if (!Util.stringNullOrEmpty(critica.getEan()) && !produto.getEan().equals(critica.getEan())) {
						criticaEanDiferente(critica);
					}
				}
				// When no unit-mismatch issue exists for this chave, the conversion factor comes
				// from the product's purchase package for the XML unit, if that package is
				// registered.
				if (!isExisteCriticaEmbalagem(critica.getChave())) {
					Unidademedida unidadeAlterada = UnidademedidaRN.getInstance().buscarPorCodigo(critica.getDescricaoUnidadeMedida());
					if (unidadeAlterada != null) {
						Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(produto.getId(), unidadeAlterada.getId(), TipoEmbalagem.COMPRA);
						if (embalagem != null) {
							critica.setFatorConversaoUnidadeMedida(embalagem.getFatorConversao());
						}
					}
				}
				// Each check first removes its earlier derived issue for this chave, so
				// associating the same row again does not pile up duplicates.
				verificaProdutoInativo(produto, critica);
				verificaNcmDiferente(produto, critica);
				verificaCestDiferente(produto, critica);
				verificaEscalaDiferente(produto, critica);
				verificaCnpjFabricanteDiferente(produto, critica);
				verificaEANTributavelDiferente(produto, critica);
				// The origin check walks the detail's tax structure, so it runs only when the
				// detail is present.
				if (critica.getDetalheNFE() != null) {
					verificaOrigemDiferente(produto, critica);
				}
			} else {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO)) {
			JanelaEscolhaProdutoParaAssociar janela = new JanelaEscolhaProdutoParaAssociar(critica.getDescricaoDadoXml(), TipoRegistroProduto.SERVICO, critica.getIdAssociado());
			janela.setVisible(true);
			if (!janela.isOk()) {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
			Produto produto = janela.getEditProduto().getValor();
			critica.setIdAssociado(produto.getId());
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii("") + produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.OP_FISCAL)) {
			// Needs both OK and a non-zero id. A cancel here does not write the action back,
			// unlike the other branches.
			JanelaEscolhaOperacaoFiscal janela = new JanelaEscolhaOperacaoFiscal();
			janela.setVisible(true);
			if (janela.isOk() && !Util.longNullOuZero(janela.getComboOperacaoFiscal().getValorLong())) {
				Long idOperacaoFiscal = janela.getComboOperacaoFiscal().getValorLong();
				critica.setIdOperacaoFiscal(idOperacaoFiscal);
				OperacaoFiscal operacaoFiscal = OperacaoFiscalCommonRN.getInstance().buscarPorId(idOperacaoFiscal);
				if (operacaoFiscal != null) {
					critica.setSolucao(WrapLayout.IIiiIiiiiIIii("") + operacaoFiscal.getNome());
				}
			}
		}
		// Propagation runs before the label and table refresh, so the counts include the synced
		// rows.
		atribuirValoresParaOutrosItens(critica);
		atualizarLabelCriticas();
		getTabelaCriticas().fireTableDataChanged();
	}

	/**
	 * Sets the update flag that matches the issue type and a solution text. semAcao clears the
	 * same flags. Unlike the other action methods this one fires no table event.
	 */
	private void solucaoAtualizar(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acao) {
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
			critica.setAtualizarNCM(true);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
			critica.setAtualizarCEST(true);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE)) {
			critica.setTornarEanPrincipal(true);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE)) {
			critica.setAtualizarEanEmbalagem(true);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE)) {
			critica.setAtualizarOrigem(true);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE)) {
			critica.setAtualizarCnpjFabricante(true);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO)) {
			critica.setAtualizarEscala(true);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL)) {
			critica.setAtualizarEanTributavel(true);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		}
		atribuirValoresParaOutrosItens(critica);
		atualizarLabelCriticas();
	}

	private void solucaoGrade(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) {
		// Whether the row already has an associated product picks the path in chamarJanelaGrade:
		// true distributes over that product's registered grade, false registers or distributes by
		// issue type.
		boolean possuiAssociado = true;
		if (Util.longNullOuZero(critica.getIdAssociado())) {
			possuiAssociado = false;
		}
		boolean associar = chamarJanelaGrade(critica ,possuiAssociado);
		// A missing variation list or a failed window clears the solution, which makes the row
		// unresolved, and writes the previous action back.
		if (critica.getVariacoes() == null || !associar) {
			critica.setSolucao(null);
			critica.setAcaoEscolhida(acaoEscolhida);
		} else {
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		}
		atualizarLabelCriticas();
	}

	private void solucaoNumeroSerie(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) {
		chamarJanelaNumeroSerie(critica);
		// Solved only when the serial count equals the quantity's integer part: quantity 4 with 4
		// serials gets a solution, 3 serials clear it.
		if (critica.getNumerosSerie() == null || critica.getNumerosSerie().size() != critica.getQuantidade().intValue()) {
			critica.setSolucao(null);
			critica.setAcaoEscolhida(acaoEscolhida);
		} else {
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		}
		atualizarLabelCriticas();
	}

	/**
	 * For the flag types, choosing no action clears the flag and still writes a solution, so
	 * keeping the registered value counts as resolved. Grade and serial-number rows get an empty
	 * solution and lose their data, so they count as unresolved again. An inactive-product row is
	 * left as it is.
	 */
	private void semAcao(ItemCriticaImportacaoXmlNfe critica) {
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
			critica.setAtualizarNCM(false);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
			critica.setAtualizarCEST(false);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE)) {
			critica.setAtualizarCnpjFabricante(false);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO)) {
			critica.setAtualizarEscala(false);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL)) {
			critica.setAtualizarEanTributavel(false);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE)) {
			critica.setTornarEanPrincipal(false);
			String solucao;
			// The text shown for keeping the product's barcode depends on whether multiple
			// barcodes per product are enabled.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
				solucao = WrapLayout.IIiiIiiiiIIii("");
			} else {
				solucao = Controle.IIiiIiiiiIIii("");
			}
			critica.setSolucao(solucao);
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE)) {
			critica.setAtualizarOrigem(false);
			critica.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE)) {
			critica.setAtualizarEanEmbalagem(false);
			critica.setSolucao(Controle.IIiiIiiiiIIii(""));
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE)) {
			critica.setSolucao("");
			critica.setVariacoesDistribuidas(null);
		} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_NUMEROSERIE)) {
			critica.setSolucao("");
			critica.setNumerosSerie(null);
		} else if (!TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO.equals(critica.getTipoCriticaImportacaoXmlNfe())) {
			if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
				if (!Util.listNullOrEmpty(critica.getVariacoes())) {
					removerCriticasAssociadasVariacao(critica, false);
				}
			}
			limpaDadosCritica(critica);
		}
		// Undoing a product issue also drops every issue derived from its association under the
		// same chave.
		if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
			removerCriticaProdutoInativo(critica);
			removerCriticaEanDiferente(critica.getChave());
			removerCriticaEmbalagem(critica.getChave());
			limparCriticasCest(critica.getChave());
			limparCriticasNcm(critica.getChave());
			limparCriticasEscala(critica.getChave());
			limparCriticasCnpjFabricante(critica.getChave());
		}
		atualizarLabelCriticas();
	}

	private void cadastrarProduto(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) {
		Long idGrupo = critica.getIdGrupo();
		boolean usarGrupoTodos = critica.isUsarGrupoEmTodos();

		// Verifica se ainda não foi escolhido grupo de produto
		if (Util.longNullOuZero(critica.getIdGrupo())) {
			String nomeGrupo = critica.getDescricaoDadoXml();
			// The suggested group name is the XML description cut to 50 characters with a fixed
			// suffix: a 60-character description keeps characters 0-49 plus the suffix.
			if (nomeGrupo.length() > 50) {
				nomeGrupo = new StringBuilder().append(nomeGrupo.substring(0, 50))
						.append(WrapLayout.IIiiIiiiiIIii("")).toString();
			}
			JanelaEscolhaGrupoProduto janelaGrupoProduto = new JanelaEscolhaGrupoProduto(nomeGrupo);
			janelaGrupoProduto.setVisible(true);
			if (!janelaGrupoProduto.isOk()) {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
			idGrupo = janelaGrupoProduto.getIdGrupoProduto();
			usarGrupoTodos = janelaGrupoProduto.isUsarGrupoEmTodosProdutos();

			// With "use in all", every product-not-registered issue still without a group gets
			// this group, including the current one. Otherwise only this row gets it.
			if (usarGrupoTodos) {
				for (ItemCriticaImportacaoXmlNfe c : getTabelaCriticas().getFonteDados()) {
					if (c.getTipoCriticaImportacaoXmlNfe().equals(critica.getTipoCriticaImportacaoXmlNfe()) &&
							Util.longNullOuZero(c.getIdGrupo())) {
						c.setIdGrupo(idGrupo);
						c.setUsarGrupoEmTodos(usarGrupoTodos);
					}
				}
			} else {
				critica.setIdGrupo(idGrupo);
			}
		}

		JanelaEscolhaCadastroProdutoXML janelaCadastrarProdutoXML = new JanelaEscolhaCadastroProdutoXML(critica);
		janelaCadastrarProdutoXML.setVisible(true);
		// Cancelling the details dialog writes the action back but keeps any group chosen just
		// above.
		if (!janelaCadastrarProdutoXML.isOk()) {
			critica.setAcaoEscolhida(acaoEscolhida);
			return;
		}

		// The product will be created new, so issues derived from an earlier association under
		// this chave are dropped before the dialog's values are copied in.
		limparCriticasCest(critica.getChave());
		limparCriticasNcm(critica.getChave());
		limparCriticasEscala(critica.getChave());
		limparCriticasCnpjFabricante(critica.getChave());
		removerCriticasAssociadasVariacao(critica, true);

		// From here on the dialog's values are copied field by field into the issue, which carries
		// them until the products are actually created.
		critica.setPossuiLote(janelaCadastrarProdutoXML.getRbCadastrarComLote().isSelected());
		critica.setTipoDataControleLote((TipoDataControleLote) janelaCadastrarProdutoXML.getComboTipoDataControleLote().getValor());
		critica.setPrazoVencimentoLote(janelaCadastrarProdutoXML.getTxtPrazoVencimentoLote().getValor().intValue());
		critica.setIdAssociado(null);
		critica.setIdGrupo(idGrupo);
		critica.setUsarGrupoEmTodos(usarGrupoTodos);
		critica.setEanAlterado(janelaCadastrarProdutoXML.getCodigoBarrasAlterado());
		critica.setCstIPIEntradaProduto(janelaCadastrarProdutoXML.getCstIPIEntrada());
		critica.setCstIPISaidaProduto((CstIPI) janelaCadastrarProdutoXML.getComboCstIPI().getValor());
		critica.setCstPisCofinsEntrada(janelaCadastrarProdutoXML.getCstPisCofinsEntrada());
		critica.setAliquotaCofinsEntrada(janelaCadastrarProdutoXML.getAliquotaCofinsEntrada());
		critica.setAliquotaPisEntrada(janelaCadastrarProdutoXML.getAliquotaPisEntrada());
		critica.setIdTipoCredito(janelaCadastrarProdutoXML.getIdTipoCredito());
		critica.setIdReceitaSemContribuicao(janelaCadastrarProdutoXML.getIdReceitaSemContribuicao());

		// Description, price, unit data, family and companies are copied only when editing
		// imported product data is enabled. The family additionally needs its own feature.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ALTERAR_DADOS_PRODUTO_IMPORTADO)){
			critica.setDescricaoProdutoAlterada(janelaCadastrarProdutoXML.getDescricaoAlterada());
			critica.setPrecoAlterado(janelaCadastrarProdutoXML.getPrecoAlterado());
			critica.setCasasDecimaisPreco((Integer) janelaCadastrarProdutoXML.getComboCasasDecimaisPreco().getSelectedItem());
			janelaCadastrarProdutoXML.atribuirDadosUnidadeMedida(critica);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				critica.setIdFamilia(janelaCadastrarProdutoXML.getComboFamilia().getValor());
			}
			critica.setIdsEmpresa(janelaCadastrarProdutoXML.getIdsEmpresa());
		}

		boolean associar = true;
		// Cadastrar com Grade
		if (janelaCadastrarProdutoXML.getRbCadastrarComGrade().isSelected()) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
				associar = cadastraGradePadrao(critica);
			} else {
				associar = chamarJanelaGrade(critica, false);
			}
			if (!associar) {
				critica.setAcaoEscolhida(acaoEscolhida);
				return;
			}
			// A row holds either a grade or serial numbers, so choosing the grade drops any
			// serials.
			critica.setNumerosSerie(null);
		// Cadastrar com Número de Série
		} else if (janelaCadastrarProdutoXML.getRbCadastrarComNumeroSerie().isSelected()) {
			// Serial numbers are not checked against the quantity on this path; whatever the
			// window returns is kept.
			chamarJanelaNumeroSerie(critica);
		}
		// ID Fabricante
		critica.setIdFabricante(janelaCadastrarProdutoXML.getComboFabricante().getValorLong());
		// IdNCM
		critica.setIdNCM(janelaCadastrarProdutoXML.getComboNcm().getValorLong());
		critica.setIdCest(janelaCadastrarProdutoXML.getComboCest().getValorLong());
		// Tributação
		if (janelaCadastrarProdutoXML.getComboTributacao().getValor() != null) {
			critica.setTributacao(((TributacaoProduto) janelaCadastrarProdutoXML.getComboTributacao().getValor()).getId());
		}
		critica.setTributacaoSN((CstSNICMS) janelaCadastrarProdutoXML.getComboTributacaoSN().getValor());
		critica.setAliquotaIcmsInterna(janelaCadastrarProdutoXML.getTxtAliquotaIcmsInterna().getValor());
		critica.setAliquotaFcp(janelaCadastrarProdutoXML.getTxtAliquotaFcp().getValor());
		critica.setAliquotaReducaoIcmsNfceSat(janelaCadastrarProdutoXML.getTxtReducaoIcms().getValor());
		critica.setMotivoDesoneracaoIcms((MotivoDesoneracaoIcms) janelaCadastrarProdutoXML.getComboMotivoDesoneracao().getValor());
		critica.setTributacaoEspecialNfceSat((CstICMS) janelaCadastrarProdutoXML.getComboCstNfce().getValor());
		critica.setSituacaoTributaria((CstICMS) janelaCadastrarProdutoXML.getComboSituacaoTributaria().getValor());
		critica.setSituacaoTributariaSN((CstSNICMS) janelaCadastrarProdutoXML.getComboSituacaoTributariaSN().getValor());
		critica.setCstPisCofinsSaida((CstPisCofins) janelaCadastrarProdutoXML.getComboCstPisCofinsSaida().getValor());
		critica.setAliquotaPisSaida(janelaCadastrarProdutoXML.getTxtPisSaida().getValor());
		critica.setAliquotaCofinSaida(janelaCadastrarProdutoXML.getTxtCofinsSaida().getValor());
		critica.setPesavel(janelaCadastrarProdutoXML.getChkPesavel().isSelected());
		critica.setDiasVencimento(janelaCadastrarProdutoXML.getTxtDiasVencimento().getValor().intValue());
		critica.setDepartamento(janelaCadastrarProdutoXML.getTxtDepartamento().getValor().intValue());
		critica.setPorcao(janelaCadastrarProdutoXML.getTxtPorcao().getValorString());
		critica.setTipoPorcao((TipoPorcao) janelaCadastrarProdutoXML.getComboTipoPorcao().getValor());
		critica.setImprimeDataValidade(janelaCadastrarProdutoXML.getChkImprimeValidade().isSelected());
		critica.setImprimeDataEmbalagem(janelaCadastrarProdutoXML.getChkDataEmbalagem().isSelected());
		critica.setLucroBruto(janelaCadastrarProdutoXML.getTxtPercentualLucro().getValor());
		critica.setEnviaMobile(janelaCadastrarProdutoXML.getCheckEnviarMobile().isSelected());
		critica.setPrecoPauta1(janelaCadastrarProdutoXML.getTxtPrecoPauta1().getValor());
		critica.setPrecoPauta2(janelaCadastrarProdutoXML.getTxtPrecoPauta2().getValor());
		critica.setPrecoPauta3(janelaCadastrarProdutoXML.getTxtPrecoPauta3().getValor());
		critica.setPrecoPauta4(janelaCadastrarProdutoXML.getTxtPrecoPauta4().getValor());
		critica.setIdBeneficioFiscalNf(janelaCadastrarProdutoXML.getComboBeneficioFiscalNf().getValorLong());
		critica.setIdBeneficioFiscalOperacao(janelaCadastrarProdutoXML.getComboBeneficioFiscalOperacao().getValorLong());
		critica.setMotivoDesoneracaoNf((MotivoDesoneracaoIcms) janelaCadastrarProdutoXML.getComboMotivoDesoneracaoNf().getValor());
		critica.setPercentualReducaoICMS(janelaCadastrarProdutoXML.getTxtPercentualReducaoICMS().getValor());
		critica.setAliquotaIcmsNf(janelaCadastrarProdutoXML.getEditAliquotaIcmsNf().getValor());
		critica.setAliquotaFcpNf(janelaCadastrarProdutoXML.getEditAliquotaFcpNf().getValor());


		critica.setPossuiAliquotaCombatePobreza(janelaCadastrarProdutoXML.getCheckPossuiAliquotaCombatePobreza().isSelected());
		// The solution is written only when the group is found. Otherwise the row keeps whatever
		// solution it had, which is null after a reset.
		HierarquiaGrupoProduto grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(critica.getIdGrupo());
		if (grupoProduto != null) {
			critica.setSolucao(Controle.IIiiIiiiiIIii("") + grupoProduto.getNome());
		}
		// The new product has no earlier product-level issues, so inactive, barcode and package
		// issues for this chave are removed.
		removerCriticaProdutoInativo(critica);
		removerCriticaEanDiferente(critica.getChave());
		removerCriticaEmbalagem(critica.getChave());
	}

	// Marca para cadastro as críticas de produto/serviço não cadastrado que ainda não têm solução
	private void cadastrarTodosProdutosServicos() {
		Long idGrupo = null;
		// The first loop takes the group of the last product issue that has one or is marked "use
		// in all". For example, rows A (group 7) and B (no group) give group 7 and skip the
		// dialog.
		boolean existemCriticasProduto = existeCritica(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO);
		if (existemCriticasProduto) {
			for (ItemCriticaImportacaoXmlNfe c: getTabelaCriticas().getFonteDados()) {
				if (c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
					if (Util.longNullOuZero(c.getIdGrupo()) && !c.isUsarGrupoEmTodos()) {
						continue;
					}
					idGrupo = c.getIdGrupo();
				}
			}
			if (Util.longNullOuZero(idGrupo) && existemCriticasProduto) {
				// No usable group found: the group dialog opens without its "use in all" checkbox,
				// since every row gets the group anyway. A cancel aborts the whole method,
				// services included.
				JanelaEscolhaGrupoProduto janela = new JanelaEscolhaGrupoProduto("");
				janela.getCheckUtilizarEmTodos().setVisible(false);
				janela.setVisible(true);
				if (!janela.isOk()) {
					return;
				}
				idGrupo = janela.getIdGrupoProduto();
			}

			getTabelaCriticas().fireTableDataChanged();
			HierarquiaGrupoProduto grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupo);
			// Only rows without a solution are changed, so choices made one by one are kept. The
			// XML barcode becomes eanAlterado. With per-company products, the row gets every
			// company id.
			for (ItemCriticaImportacaoXmlNfe c: getTabelaCriticas().getFonteDados()) {
				if (c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
					if (!Util.stringNullOrEmpty(c.getSolucao())) {
						continue;
					}
					c.setIdGrupo(idGrupo);
					c.setUsarGrupoEmTodos(true);
					c.setEanAlterado(c.getEan());
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
						c.setIdsEmpresa(EmpresaRN.getInstance().getIdsEmpresas());
					}
					// The solution and the CADASTRAR action are set only when the group lookup
					// succeeds, so rows stay unresolved if it returns null.
					if (grupoProduto != null) {
						c.setSolucao(WrapLayout.IIiiIiiiiIIii("") + grupoProduto.getNome());
						c.setAcaoEscolhida(TipoAcaoImportacaoXml.CADASTRAR);
					}
				}
			}
		}

		boolean existemCriticasServico = existeCritica(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO);
		if (existemCriticasServico) {
			for (ItemCriticaImportacaoXmlNfe c: getTabelaCriticas().getFonteDados()) {
				if (c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO)) {
					if (!Util.stringNullOrEmpty(c.getSolucao())) {
						continue;
					}
					// Unresolved service issues are marked to be created new, with no associated
					// id.
					c.setIdAssociado(null);
					c.setSolucao(Controle.IIiiIiiiiIIii(""));
					c.setAcaoEscolhida(TipoAcaoImportacaoXml.CADASTRAR);
				}
			}
		}
		atualizarLabelCriticas();
		getTabelaCriticas().fireTableDataChanged();
	}

	/**
	 * Spreads one issue's outcome over the other rows of the same type, mostly those with the same
	 * chave. Product issues spread their grade and other types spread their solution, while the
	 * flag types may spread to every chave after a question.
	 */
	private void atribuirValoresParaOutrosItens(ItemCriticaImportacaoXmlNfe critica) {
		for (ItemCriticaImportacaoXmlNfe c : getTabelaCriticas().getFonteDados()) {
			if (!critica.getTipoCriticaImportacaoXmlNfe().equals(c.getTipoCriticaImportacaoXmlNfe())) {
				continue;
			}
			if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
				if (!critica.getChave().equals(c.getChave())) {
					continue;
				}
				// A product row spreads only its variations, and only when it has them. Rows of
				// the same chave other than the source become PRODUTO_POSSUI_GRADE with no action
				// and an empty solution, so each must still be distributed.
				if (Util.listNullOrEmpty(critica.getVariacoes())) {
					continue;
				}
				//Compara o conteúdo da propriedade com "S" E o campo EAN seja diferente de nulo OU a propriedade esteja inativa
				boolean aplicarCritica = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 418)
						&& !Util.stringNullOrEmpty(critica.getEan())
						|| !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 418);
				// aplicarCritica is false only when the property is on and the row has no barcode.
				// When the property is off, the variations spread whatever the barcode.
				if (aplicarCritica) {
					if (c.getOrdem() != critica.getOrdem()) {
						c.setVariacoes(critica.getVariacoes());
						c.setIdGradeColuna(critica.getIdGradeColuna());
						c.setIdGradeLinha(critica.getIdGradeLinha());
						c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE);
						c.setAcaoEscolhida(TipoAcaoImportacaoXml.SEM_ACAO);
						c.setSolucao("");
					} else {
						continue;
					}
				} else {
					continue;
				}
			} else {
				if (!critica.getChave().equals(c.getChave())) {
					continue;
				}
				if (!critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA) &&
					!critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO) &&
					!critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO)) {
					// For CEST, NCM and origin, other rows of the same type with any chave are
					// collected. The user is asked once for each same-chave row reached, usually
					// the source itself. A return of 0 copies the flag, solution and action to all
					// collected rows.
					if (critica.getTipoCriticaImportacaoXmlNfe().in(new AbstractEnum[] {TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE,
																	TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE,
																	TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE})) {
						List<ItemCriticaImportacaoXmlNfe> listCriticaMesmaUnidade = getTabelaCriticas().getFonteDados()
								.stream()
								.filter((outra) -> outra.getTipoCriticaImportacaoXmlNfe().equals(critica.getTipoCriticaImportacaoXmlNfe()) &&
													  !outra.equals(critica))
								.collect(Collectors.toList());

						if (!listCriticaMesmaUnidade.isEmpty()) {
							String mensagem = WrapLayout.IIiiIiiiiIIii("");
							if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
								mensagem += Controle.IIiiIiiiiIIii("");
							} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
								mensagem += WrapLayout.IIiiIiiiiIIii("");
							} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE)) {
								mensagem += Controle.IIiiIiiiiIIii("");
							}
							mensagem += WrapLayout.IIiiIiiiiIIii("");
							int confirmou = MensagemSistema.showMensagemPerguntaYESNO(Controle.IIiiIiiiiIIii(""), mensagem);
							if (confirmou == 0) {
								for (ItemCriticaImportacaoXmlNfe cAtualiza: listCriticaMesmaUnidade) {
									if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
										cAtualiza.setAtualizarNCM(critica.isAtualizarNCM());
									} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
										cAtualiza.setAtualizarCEST(critica.isAtualizarCEST());
									} else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE)) {
										cAtualiza.setAtualizarOrigem(critica.isAtualizarOrigem());
									}
									cAtualiza.setSolucao(critica.getSolucao());
									cAtualiza.setAcaoEscolhida(critica.getAcaoEscolhida());
								}
							}
						}
					}
					// The other update-flag types never spread; their rows keep their own choice.
					continue;
				}
				// Unit, product and service issues reach here. The source's outcome is copied to
				// every same-type row with the same chave, including the source itself, where the
				// copy changes nothing.
				c.setAcaoEscolhida(critica.getAcaoEscolhida());
				c.setIdAssociado(critica.getIdAssociado());
				c.setSolucao(critica.getSolucao());
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setCasasDecimaisUnidadeMedida(critica.getCasasDecimaisUnidadeMedida());
				c.setVariacoes(critica.getVariacoes());
				c.setIdGrupo(critica.getIdGrupo());
			}
		}
	}

	private void verificaProdutoInativo(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		// Any earlier inactive issue for this chave goes first. A new one is added only when the
		// product is inactive and no inactive issue exists for that product id, so two items tied
		// to one product share a single issue.
		removerCriticaProdutoInativo(critica);
		if (produto.isInativo()) {
			if (!isExisteCriticaProdutoInativo(produto.getId())) {
				ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
				c.setIdOriginal(produto.getId());
				c.setChave(critica.getChave());
				c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO);
				c.setDescricaoDadoXml(produto.toString());
				c.setQuantidade(critica.getQuantidade());
				// Preset with ATUALIZAR and a solution, so the new row counts as resolved.
				c.setAcaoEscolhida(TipoAcaoImportacaoXml.ATUALIZAR);
				c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setPrecoAlterado(critica.getPrecoAlterado());
				getTabelaCriticas().getFonteDados().add(c);
			}
		}
		getTabelaCriticas().fireTableDataChanged();
	}

	private boolean isExisteCriticaProdutoInativo(Long idProduto) {
		Optional<ItemCriticaImportacaoXmlNfe> critica = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					// idProduto must be non-null, because equals is called on it.
					return idProduto.equals(c.getIdOriginal()) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO);
				}).findFirst();
		return critica.isPresent();
	}

	private void verificaNcmDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		// The earlier NCM issue for this chave is removed first. An empty XML NCM adds nothing.
		limparCriticasNcm(critica.getChave());
		Ncm ncm = null;
		if (!Util.stringNullOrEmpty(critica.getNcm())) {
			ncm = NcmRN.getInstance().buscarNcm(critica.getNcm(), "");
			//Verifica se o NCM do xml é igual ao NCM do produto, caso contrário adiciona a critica
			if ((ncm != null && !ncm.getId().equals(produto.getIdNcm())) || ncm == null) {
				ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
				c.setIdOriginal(produto.getId());
				c.setChave(critica.getChave());
				c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE);
				c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
				c.setQuantidade(critica.getQuantidade());
				c.setAtualizarNCM(false);
				c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setPrecoAlterado(critica.getPrecoAlterado());
				getTabelaCriticas().getFonteDados().add(c);
			}
		}
		getTabelaCriticas().fireTableDataChanged();
	}

	private void verificaCestDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		// Same rule as the NCM check, for CEST: nothing is added when the XML has no CEST, and an
		// issue is added when the code is unknown or its id differs from the product's.
		limparCriticasCest(critica.getChave());
		Cest cest = null;
		if (!Util.stringNullOrEmpty(critica.getCest())) {
			cest = CestRN.getInstance().buscarPorCodigo(critica.getCest());
			//Verifica se o CEST do xml é igual ao CEST do produto, caso contrário adiciona a critica
			if ((cest != null && !cest.getId().equals(produto.getIdCest())) || cest == null) {
				ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
				c.setIdOriginal(produto.getId());
				c.setChave(critica.getChave());
				c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE);
				c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
				c.setQuantidade(critica.getQuantidade());
				c.setAtualizarCEST(false);
				c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setPrecoAlterado(critica.getPrecoAlterado());
				getTabelaCriticas().getFonteDados().add(c);
			}
		}

		getTabelaCriticas().fireTableDataChanged();
	}

	private void verificaEscalaDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		limparCriticasEscala(critica.getChave());

		// Verifica se a escala de produção do xml é igual à escala de produção do produto, caso contrário adiciona a critica
		if (critica.getEscalaRelevante() != null && !critica.getEscalaRelevante().equals(produto.getEscalaRelevante())) {
			ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
			c.setIdOriginal(produto.getId());
			c.setChave(critica.getChave());
			c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO);
			c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
			c.setQuantidade(critica.getQuantidade());
			c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
			c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
			c.setPrecoAlterado(critica.getPrecoAlterado());
			getTabelaCriticas().getFonteDados().add(c);
		}
		getTabelaCriticas().fireTableDataChanged();
	}

	private void verificaCnpjFabricanteDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		limparCriticasCnpjFabricante(critica.getChave());
		/* Verifica se o CNPJ_FABRICANTE do xml é igual ao CNPJ_FABRICANTE do produto,
		 * caso contrário adiciona a critica*/
		if (critica.getCnpjFabricante() != null && !critica.getCnpjFabricante().equals(produto.getCnpjFabricante())) {
			ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
			c.setIdOriginal(produto.getId());
			c.setChave(critica.getChave());
			c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE);
			c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
			c.setQuantidade(critica.getQuantidade());
			c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
			c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
			c.setPrecoAlterado(critica.getPrecoAlterado());
			getTabelaCriticas().getFonteDados().add(c);
		}
		getTabelaCriticas().fireTableDataChanged();
	}

	private void verificaEANTributavelDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		limparCriticasEANTributavel(critica.getChave());
		// Verifica se o EAN Tributável do xml é igual ao EAN Tributável do produto, caso contrário adiciona a critica
		if (critica.getEanTributavel() != null && !critica.getEanTributavel().equals(produto.getEanTributavel())) {
			ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
			c.setIdOriginal(produto.getId());
			c.setChave(critica.getChave());
			c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL);
			c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
			c.setQuantidade(critica.getQuantidade());
			c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
			c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
			c.setPrecoAlterado(critica.getPrecoAlterado());
			getTabelaCriticas().getFonteDados().add(c);
		}
		getTabelaCriticas().fireTableDataChanged();
	}


	private void verificaOrigemDiferente(Produto produto, ItemCriticaImportacaoXmlNfe critica) {
		// The origin is read from the ICMS group returned by getIcmsSnNFE when that group exists,
		// otherwise from getiIcmsNFE. Both origem variables hold the same value. getImposto() and
		// getIcms() must be non-null.
		limparCriticasOrigem(critica.getChave());
		OrigemProduto origemNota = null;
		OrigemProduto origemCritica = null;

		if (critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE() != null) {
			origemNota = critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE().getOrigem();
			origemCritica = origemNota;
		} else {
			origemNota = critica.getDetalheNFE().getImposto().getIcms().getiIcmsNFE().getOrigem();
			origemCritica = origemNota;
		}

		// A null XML origin adds nothing. Otherwise any difference from the product's origin adds
		// an issue with the flag off.
		if (origemNota != null && !origemCritica.equals(produto.getOrigem())) {
			ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
			c.setIdOriginal(produto.getId());
			c.setChave(critica.getChave());
			c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE);
			c.setDescricaoDadoXml(produto.getCodigo() + Controle.IIiiIiiiiIIii("") + produto.getNome());
			c.setQuantidade(critica.getQuantidade());
			c.setAtualizarOrigem(false);
			c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
			c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
			c.setPrecoAlterado(critica.getPrecoAlterado());
			getTabelaCriticas().getFonteDados().add(c);
		}
		getTabelaCriticas().fireTableDataChanged();
	}


	private void removerCriticaEmbalagem(String chave) {
		// Matches are collected first and removed afterwards, so the list is not changed while the
		// stream still reads it. Both the unit-mismatch and package-barcode types go, since both
		// come from the same package check.
		List<ItemCriticaImportacaoXmlNfe> criticas = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) &&
							(c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE) ||
							 c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE))) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(criticas);
		getTabelaCriticas().fireTableDataChanged();
	}

	private void removerCriticaEanDiferente(String chave) {
		List<ItemCriticaImportacaoXmlNfe> criticas = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(criticas);
		getTabelaCriticas().fireTableDataChanged();
	}

	/**
	 * Fires no table event; callers refresh after their own changes.
	 */
	private void removerCriticaProdutoInativo(ItemCriticaImportacaoXmlNfe critica) {
		List<ItemCriticaImportacaoXmlNfe> criticas = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(critica.getChave()) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(criticas);
	}

	/**
	 * Like the other limpar helpers it fires no table event, so the verifica methods refresh once
	 * at their end.
	 */
	private void limparCriticasEscala(String chave) {
		List<ItemCriticaImportacaoXmlNfe> lista = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(lista);
	}

	private void limparCriticasCnpjFabricante(String chave) {
		List<ItemCriticaImportacaoXmlNfe> lista = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(lista);
	}

	private void limparCriticasEANTributavel(String chave) {
		List<ItemCriticaImportacaoXmlNfe> lista = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(lista);
	}

	private void limparCriticasCest(String chave) {
		List<ItemCriticaImportacaoXmlNfe> lista = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(lista);
	}

	private void limparCriticasOrigem(String chave) {
		// removeIf removes in place, with no separate list of matches.
		getTabelaCriticas().getFonteDados().removeIf((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE)) {
						return true;
					}
					return false;
		});
	}

	private void limparCriticasNcm(String chave) {
		List<ItemCriticaImportacaoXmlNfe> lista = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		getTabelaCriticas().getFonteDados().removeAll(lista);
	}

	/**
	 * Undoes what atribuirValoresParaOutrosItens and atualizaCriticasFilhasGrade did for this
	 * parent. Each child key finds its first matching row still of type PRODUTO_POSSUI_GRADE,
	 * clears it and turns it back into PRODUTO_NAO_CADASTRADO. Without a cache entry it returns at
	 * once, and the cadastrar reset of the parent does not happen either.
	 */
	private void removerCriticasAssociadasVariacao(ItemCriticaImportacaoXmlNfe critica, boolean cadastrar) {
		List<ItemCriticaImportacaoXmlNfe> criticas = getTabelaCriticas().getFonteDados();
		String chaveGrade = critica.getChave() + Controle.IIiiIiiiiIIii("") + critica.getOrdem();
		List<String> criticasFilhas = cacheCriticasGrade.get(chaveGrade);
		if (Util.listNullOrEmpty(criticasFilhas)) {
			return;
		}
		criticasFilhas.forEach((cc) -> {
			Optional<ItemCriticaImportacaoXmlNfe> filha = criticas.stream()
					.filter((c) -> {
						if ((c.getChave() + WrapLayout.IIiiIiiiiIIii("") + c.getOrdem()).equals(cc) &&
								c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE)) {
							return true;
						}
						return false;
					}).findFirst();
			if (filha.isPresent()) {
				limpaDadosCritica(filha.get());
				filha.get().setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO);
			}
		});
		cacheCriticasGrade.remove(chaveGrade);
		// cadastrar=true also resets the parent and marks it for registration again, as needed
		// when a row is re-registered or re-associated.
		if (cadastrar) {
			limpaDadosCritica(critica);
			critica.setAcaoEscolhida(TipoAcaoImportacaoXml.CADASTRAR);
		}
	}

	/**
	 * Resets the user's choice while keeping chave, type, barcode and the XML data. The null
	 * solution makes the row unresolved.
	 */
	private void limpaDadosCritica(ItemCriticaImportacaoXmlNfe critica) {
		critica.setAcaoEscolhida(TipoAcaoImportacaoXml.SEM_ACAO);
		critica.setIdAssociado(null);
		critica.setIdGrupo(null);
		critica.setUsarGrupoEmTodos(false);
		critica.setSolucao(null);
		critica.setCasasDecimaisUnidadeMedida(0);
		critica.setVariacoes(null);
		critica.setVariacoesDistribuidas(null);
		critica.setNumerosSerie(null);
		critica.setUnidadeMedida(null);
	}

	private boolean existeCritica(TipoCriticaImportacaoXmlNfe tipoCriticaImportacaoXmlNfe) {
		return getTabelaCriticas().getFonteDados().
				stream().
				filter((c) -> c.getTipoCriticaImportacaoXmlNfe().equals(tipoCriticaImportacaoXmlNfe)).
				findFirst().
				isPresent();
	}

	private boolean cadastraGradePadrao(ItemCriticaImportacaoXmlNfe critica) {
		// The window gets the XML quantity times the conversion factor, truncated: 2 boxes with
		// factor 12 give 24, 2.5 with factor 3 gives 7. The factor must be non-null, since
		// BigDecimal.multiply throws on null.
		BigDecimal quantidade = critica.getQuantidade().multiply(critica.getFatorConversaoUnidadeMedida());
		JanelaCadastroGradePadrao janelaGrade = new JanelaCadastroGradePadrao(critica.getDescricaoDadoXml(), quantidade.intValue());
		// Variations chosen earlier are split into columns and lines so the window opens with the
		// previous choice.
		if (critica.getVariacoes() != null) {
			List<Variacao> variacoesColuna = critica.getVariacoes().stream()
					.filter(variacao -> variacao.getTipo().equals(TipoVariacao.TIPO_COLUNA))
					.collect(Collectors.toList());
			List<Variacao> variacoesLinhas = critica.getVariacoes().stream()
					.filter(variacao -> variacao.getTipo().equals(TipoVariacao.TIPO_LINHA))
					.collect(Collectors.toList());
			janelaGrade.setIdGradeColuna(critica.getIdGradeColuna(), variacoesColuna);
			janelaGrade.setIdGradeLinha(critica.getIdGradeLinha(), variacoesLinhas);
		}
		janelaGrade.setVisible(true);
		if (janelaGrade.isOk()) {
			critica.setVariacoes(janelaGrade.getListaVariacaoDistribuida());
			critica.setVariacoesDistribuidas(janelaGrade.getMapVariacoesDistribuidas());
			critica.setIdGradeColuna(janelaGrade.getIdGradeColuna());
			critica.setIdGradeLinha(janelaGrade.getIdGradeLinha());
			String chaveGrade = critica.getChave() + WrapLayout.IIiiIiiiiIIii("") + critica.getOrdem();
			// Passes null as the id because the product does not exist yet; the siblings get only
			// the variations.
			atualizaCriticasFilhasGrade(critica, null, chaveGrade);
			return true;
		} else {
			// A cancel also clears the group, so a later attempt asks for it again.
			critica.setIdGrupo(null);
			critica.setUsarGrupoEmTodos(false);
			return false;
		}
	}

	private void atualizaCriticasFilhasGrade(ItemCriticaImportacaoXmlNfe critica, Long idAssociado, String chaveGrade) {
		// Siblings are rows with the same type and chave, no variations yet and a different ordem.
		// Rows that already have variations are not overwritten.
		List<ItemCriticaImportacaoXmlNfe> criticasFilhas = getTabelaCriticas().getFonteDados().stream()
				.filter(c -> {
					if (c.getTipoCriticaImportacaoXmlNfe().equals(critica.getTipoCriticaImportacaoXmlNfe()) &&
						c.getChave().equals(critica.getChave()) &&
						c.getVariacoes() == null &&
						c.getOrdem() != critica.getOrdem()) {
						return true;
					}
					return false;
				}).collect(Collectors.toList());
		
		//Compara o conteúdo da propriedade com "S" E o campo EAN seja diferente de nulo OU a propriedade esteja inativa
		boolean criticaGrade = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 418)
				&& !Util.stringNullOrEmpty(critica.getEan())
				|| !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 418);
		
		// The same property rule as in atribuirValoresParaOutrosItens: with the property on, a row
		// without a barcode hands nothing to its siblings.
		if (!Util.listNullOrEmpty(criticasFilhas) && criticaGrade) {
			criticasFilhas.forEach((c) -> {
				if (idAssociado != null) {
					c.setIdAssociado(idAssociado);
				}
				c.setVariacoes(critica.getVariacoes());
			});
			// Adiciona ao cache de críticas de grade
			if (!cacheCriticasGrade.keySet().contains(chaveGrade)) {
				cacheCriticasGrade.put(chaveGrade, criticasFilhas.stream()
						.map(c -> critica.getChave() + Controle.IIiiIiiiiIIii("") + c.getOrdem())
						.collect(Collectors.toList()));
			}
		}
	}

	private boolean chamarJanelaGrade(ItemCriticaImportacaoXmlNfe critica, boolean novaGrade) {
		Long idProduto = null;
		boolean associar = true;
		BigDecimal quantidade = critica.getQuantidade();

		// novaGrade=true distributes over the associated product's grade. A PRODUTO_POSSUI_GRADE
		// row without an original product registers a grade. One with an original product
		// distributes over it. Any other type uses the older registration window. The quantity is
		// the raw value truncated: 5.9 becomes 5.
		if(novaGrade) {
			idProduto = critica.getIdAssociado();
			associar = distribuirGrade(critica, idProduto, quantidade.intValue(),novaGrade);
		}else if (critica.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE)) {
			if (Util.longNullOuZero(critica.getIdOriginal())) {
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
					associar = cadastraGradePadrao(critica);
				} else {
					associar = cadastraGradeAntiga(critica, quantidade.intValue(),novaGrade);
				}
			} else {
				associar = distribuirGrade(critica, critica.getIdOriginal(), quantidade.intValue(),novaGrade);
			}
		} else {
			associar = cadastraGradeAntiga(critica, quantidade.intValue(), novaGrade);
		}
		return associar;
	}

	private boolean distribuirGrade(ItemCriticaImportacaoXmlNfe critica, Long idProduto, int quantidade,boolean novaGrade) {
		// Stock is neither checked nor shown, since this is an entry still being imported. The
		// earlier distribution is preloaded.
		GradeManager janelaGradeProduto = new GradeManager(idProduto, quantidade, false);
		janelaGradeProduto.setVerificarEstoque(false);
		janelaGradeProduto.setExibirSaldo(false);
		janelaGradeProduto.setVariacoes(critica.getVariacoesDistribuidas());
		janelaGradeProduto.setVisible(true);
		if (janelaGradeProduto.isOk()) {
			// The variation list comes from the product's registered variations, not from the
			// window; only the quantity map comes from the window.
			critica.setVariacoes(getVariacoes(critica, idProduto));
			critica.setVariacoesDistribuidas(janelaGradeProduto.getMapVariacoes());

			String chaveGrade = critica.getChave() + Controle.IIiiIiiiiIIii("") + critica.getOrdem();

			boolean naoPossuiCriticaFilha = true;
			// Verifica se possui Críticas filhas para o produto para que então atualize
			// Senão possuir lista de críticas já foi atualizada
			if (cacheCriticasGrade.keySet().contains(chaveGrade)) {
				naoPossuiCriticaFilha = false;
			} else {
				 Optional<List<String>> lista = cacheCriticasGrade.values().stream()
					.filter(valor -> valor.contains(chaveGrade)).findFirst();
				 if (lista.isPresent()) {
					 naoPossuiCriticaFilha = false;
				 }
			}

			if (naoPossuiCriticaFilha) {
				atualizaCriticasFilhasGrade(critica, idProduto,chaveGrade);
			}
		} else {
			critica.setIdGrupo(null);
			critica.setUsarGrupoEmTodos(false);
		}
		// Returns true whichever way the window closes. A cancel shows only as cleared group
		// fields and unchanged variations.
		return true;
	}

	private List<Variacao> getVariacoes(ItemCriticaImportacaoXmlNfe critica, Long idProduto) {
		List<Variacao> variacoesLinha = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_LINHA);
		List<Variacao> variacoesColuna = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_COLUNA);
		// Line variations come first, then column variations.
		List<Variacao> variacoes = new ArrayList<>(variacoesLinha);
		variacoes.addAll(variacoesColuna);
		// With standard grades on, the grade ids come from the first line and the first column
		// variation. The product must then have at least one of each, since get(0) on an empty
		// list throws IndexOutOfBoundsException.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
			// Configura Grade de Linha
			Variacao variacaoLinha = variacoesLinha.get(0);
			if (!Util.longNullOuZero(variacaoLinha.getIdGradeValor())) {
				Long idGrade = GradeValorRN.getInstance().buscarPorId(variacaoLinha.getIdGradeValor()).getIdGrade();
				critica.setIdGradeLinha(idGrade);
			}
			// Configura Grade de Colunas
			Variacao variacaoColuna = variacoesColuna.get(0);
			if (!Util.longNullOuZero(variacaoColuna.getIdGradeValor())) {
				Long idGrade = GradeValorRN.getInstance().buscarPorId(variacaoColuna.getIdGradeValor()).getIdGrade();
				critica.setIdGradeColuna(idGrade);
			}
		}
		return variacoes;
	}

	private boolean cadastraGradeAntiga(ItemCriticaImportacaoXmlNfe critica, Integer quantidade,boolean novaGrade) {
		boolean associar = true;
		String chaveGrade = critica.getChave() + WrapLayout.IIiiIiiiiIIii("") + critica.getOrdem();

		// Verifica se a crítica é filha de outra crítica de grade
		boolean criticaFilha = !cacheCriticasGrade.containsKey(chaveGrade)
				&& cacheCriticasGrade.values().stream()
					.filter(valor -> valor.contains(chaveGrade)).findFirst().isPresent();

		JanelaGradeProduto janelaGradeProduto = new JanelaGradeProduto(critica.getVariacoes(), quantidade, !criticaFilha);
		janelaGradeProduto.setLabelProduto(critica.getDescricaoDadoXml());
		janelaGradeProduto.setVerificarEstoque(false, 75);
		janelaGradeProduto.setNaoComitarAoGravar(true);
		janelaGradeProduto.setVariacoes(critica.getVariacoesDistribuidas());
		janelaGradeProduto.setVisible(true);
		if (janelaGradeProduto.isOk()) {
			// On OK the window's variations and quantity map replace the row's, and the siblings
			// are updated without an associated id.
			critica.setVariacoes(janelaGradeProduto.getListaVariacoes());
			critica.setVariacoesDistribuidas(janelaGradeProduto.getMapVariacoes());
			atualizaCriticasFilhasGrade(critica, null, chaveGrade);
			associar = true;
		} else {
			critica.setIdGrupo(null);
			critica.setUsarGrupoEmTodos(false);
			associar = false;
		}
		return associar;
	}

	private void chamarJanelaNumeroSerie(ItemCriticaImportacaoXmlNfe critica) {
		JanelaNumeroSerie janelaNumeroSerie = new JanelaNumeroSerie(TipoMovimento.ENTRADA, null, critica.getDescricaoDadoXml());
		janelaNumeroSerie.setListaNumeroSeries(critica.getNumerosSerie());
		// Expects the XML quantity times the conversion factor, truncated: 2 boxes of 6 expect 12
		// serials. The current list is preloaded, so reopening edits the previous entry.
		janelaNumeroSerie.setQtdEsperada(critica.getQuantidade().multiply(critica.getFatorConversaoUnidadeMedida()).intValue());
		janelaNumeroSerie.setValidarNumeroSerie(false);
		janelaNumeroSerie.setVisible(true);
		// On OK any grade data is dropped, because a row holds either serials or variations. A
		// cancel leaves the row unchanged.
		if (janelaNumeroSerie.isOk()) {
			critica.setNumerosSerie(janelaNumeroSerie.getListaNumeroSeries());
			critica.setVariacoes(null);
			critica.setVariacoesDistribuidas(null);
		}
	}

	private void chamarJanelaEmbalagem(ItemCriticaImportacaoXmlNfe critica, TipoAcaoImportacaoXml acaoEscolhida) {
		JanelaCadastroEmbalagem janela = new JanelaCadastroEmbalagem(critica);
		janela.setVisible(true);
		if (!janela.isOk()) {
			critica.setAcaoEscolhida(acaoEscolhida);
			return;
		}

		// idAssociado is cleared before the lookup, so the product comes from idOriginal. The
		// unit-mismatch issues built in this class always set idOriginal to the product id.
		critica.setIdAssociado(null);
		//Verifica se o registro da critica refere com o item do XML ou com o produto cadastrado no Sistema
		Long idProduto = !Util.longNullOuZero(critica.getIdOriginal()) ? critica.getIdOriginal() : critica.getIdAssociado();
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		if (produto != null) {
			//Atualiza os dados Necessário para a gravação do item
			critica.setUnidadeMedidaAlterada(UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()));
			critica.setFatorConversaoUnidadeMedida(janela.getFatorConversao());
			critica.setSolucao(Controle.IIiiIiiiiIIii("") + critica.getDescricaoDadoXml() + WrapLayout.IIiiIiiiiIIii("") + critica.getUnidadeMedidaAlterada().getCodigo());
		}
	}

	private Unidademedida chamaJanelaCadastroUnidadeMedida(ItemCriticaImportacaoXmlNfe critica) throws UnicoMensagemUsuarioException {
		// The chave of an unregistered-unit issue holds the unit text from the XML and is used as
		// the proposed code.
		String nomeUnidademedida = critica.getChave();
		Coluna colunaDicionario = DicionarioDados.getInstance().getColuna(Controle.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
		// Limita o código ao tamanho da coluna no dicionário de dados e reaproveita a unidade já cadastrada
		if (colunaDicionario != null) {
			int tamanhoMaximo = colunaDicionario.getTamanho();
			// A code longer than the data-dictionary column is cut to the column size. For
			// example, size 6 turns an 8-character text into its first 6 characters. If a unit
			// with that cut code exists, it is returned without opening the window. Codes that fit
			// always go through the window.
			if (nomeUnidademedida.length() > tamanhoMaximo) {
				nomeUnidademedida = nomeUnidademedida.substring(0, tamanhoMaximo);
				Unidademedida unidademedida;
				if ((unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(nomeUnidademedida)) != null) {
					return unidademedida;
				}

			}
		}

		JanelaCadastrarUnidadeMedida janela = new JanelaCadastrarUnidadeMedida(critica, nomeUnidademedida);
		// Returns the window's unit only when the window reports OK, otherwise null.
		if (janela.isOk()) {
			return janela.getUnidadeMedida();
		}
		return null;
	}

	/**
	 * Rechecks every product that uses the XML unit now resolved, so package and barcode issues
	 * follow the new unit.
	 */
	private void verificaCriticasUnidadeMedida(List<ItemCriticaUnidadeMedida> criticas, Unidademedida unidadeMedida) throws UnicoMensagemUsuarioException {
		if (criticas != null) {
			for (ItemCriticaUnidadeMedida i : criticas) {
				removerCriticaEmbalagem(i.getChave());
				Produto produto = ProdutoRN.getInstance().buscarPorId(i.getIdProduto());
				Unidademedida unidadeMedidaOriginal = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

				//Verifica se a descrição é diferente do original
				if ((unidadeMedida.getId() != null && !unidadeMedida.getId().equals(unidadeMedidaOriginal.getId())) ||
					 !unidadeMedida.getCodigo().toUpperCase().equals(unidadeMedidaOriginal.getCodigo().toUpperCase())) {

					//Caso não tenha embalagem cadastrada gera a crítica de Alterar UnidadeMedida
					if (!EmbalagemRN.getInstance().isEmbalagemExiste(unidadeMedida, produto.getId(), unidadeMedida.getCodigo())) {
						ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
						c.setIdOriginal(produto.getId());
						c.setChave(i.getChave());
						c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE);
						c.setDescricaoDadoXml(i.getDescricaoDadoXml());
						c.setDescricaoUnidadeMedida(unidadeMedida.getCodigo());
						c.setEan(i.getEan());
						getTabelaCriticas().getFonteDados().add(c);
						getTabelaCriticas().fireTableDataChanged();
					} else {
						//Caso seja uma embalagem ja valida o EAN
						if (EmbalagemRN.getInstance().isEanDiferenteEmbalagem(unidadeMedida, produto.getId(), unidadeMedida.getCodigo(), i.getEan())) {
							ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
							c.setIdOriginal(produto.getId());
							c.setChave(i.getChave());
							c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE);
							c.setAtualizarEanEmbalagem(false);
							c.setDescricaoDadoXml(i.getDescricaoDadoXml());
							c.setDescricaoUnidadeMedida(unidadeMedida.getCodigo());
							c.setEan(i.getEan());
							c.setSolucao(Controle.IIiiIiiiiIIii(""));
							getTabelaCriticas().getFonteDados().add(c);
							getTabelaCriticas().fireTableDataChanged();
						}
					}
					// On a unit mismatch the product-level barcode issue is dropped, since the
					// barcode now belongs to the package.
					removerCriticaEanDiferente(i.getChave());
				} else {
					removerCriticaEanDiferente(i.getChave());
					// With the same unit, a new product-level barcode issue is raised when the XML
					// barcode differs. produto.getEan() must be non-null here, since equals is
					// called on it.
					if (!Util.stringNullOrEmpty(i.getEan()) && !produto.getEan().equals(i.getEan())) {
						criticaEanDiferente(i, unidadeMedida.getCodigo());
					}
				}
			}
		}
	}

	/**
	 * Returns true when the XML unit differs from the product's base unit: the looked-up ids
	 * differ, or the codes differ ignoring case. For example, XML "CX" against base "UN" with no
	 * CX package adds a unit-mismatch issue and returns true at once.
	 */
	private boolean verificarEmbalagem(Produto produto, ItemCriticaImportacaoXmlNfe critica) throws UnicoMensagemUsuarioException {
		boolean embalagem = false;
		// Package issues from an earlier check for this chave are removed first.
		removerCriticaEmbalagem(critica.getChave());
		Unidademedida unidademedidaAlterada = UnidademedidaRN.getInstance().buscarPorCodigo(critica.getDescricaoUnidadeMedida());
		Unidademedida unidademedidaOriginal = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

		//Verifica se a descrição cadastrada é diferente do original ou o codigo da Unidadedemedida é diferente do original.
		if ((unidademedidaAlterada != null && !unidademedidaAlterada.getId().equals(unidademedidaOriginal.getId())) ||
			 !unidademedidaOriginal.getCodigo().toUpperCase().equals(critica.getDescricaoUnidadeMedida().toUpperCase())) {
			embalagem = true;

			//Caso não tenha embalagem gerar a critica Para alterar
			if (!EmbalagemRN.getInstance().isEmbalagemExiste(unidademedidaAlterada, produto.getId(), critica.getDescricaoUnidadeMedida())) {
				ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
				c.setIdOriginal(produto.getId());
				c.setChave(critica.getChave());
				c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE);
				c.setQuantidade(critica.getQuantidade());
				c.setDescricaoDadoXml(critica.getDescricaoDadoXml());
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setPrecoAlterado(critica.getPrecoAlterado());
				c.setEan(critica.getEan());
				getTabelaCriticas().getFonteDados().add(c);
				getTabelaCriticas().fireTableDataChanged();
				return embalagem;
			}

			//Caso tenha ele já verifica o EAN
			if (EmbalagemRN.getInstance().isEanDiferenteEmbalagem(unidademedidaAlterada, produto.getId(), critica.getDescricaoUnidadeMedida(), critica.getEan())) {
				ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
				c.setIdOriginal(produto.getId());
				c.setChave(critica.getChave());
				c.setAtualizarEanEmbalagem(false);
				c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE);
				c.setQuantidade(critica.getQuantidade());
				c.setDescricaoDadoXml(critica.getDescricaoDadoXml());
				c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
				c.setPrecoAlterado(critica.getPrecoAlterado());
				c.setEan(critica.getEan());
				c.setSolucao(WrapLayout.IIiiIiiiiIIii(""));
				getTabelaCriticas().getFonteDados().add(c);
				getTabelaCriticas().fireTableDataChanged();
			}
		}
		// False means the units match, and the caller then compares the product-level barcode.
		return embalagem;
	}

	private void criticaEanDiferente(ItemCriticaImportacaoXmlNfe critica) {
		ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
		c.setIdOriginal(critica.getIdOriginal());
		c.setChave(critica.getChave());
		c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE);
		c.setDescricaoDadoXml(critica.getDescricaoDadoXml());
		c.setQuantidade(critica.getQuantidade());
		// The flag starts false with a preset solution, so the product's barcode is kept unless
		// the user picks ATUALIZAR.
		c.setTornarEanPrincipal(false);
		String solucao;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			solucao = Controle.IIiiIiiiiIIii("");
		} else {
			solucao = WrapLayout.IIiiIiiiiIIii("");
		}
		c.setSolucao(solucao);
		c.setDescricaoUnidadeMedida(critica.getDescricaoUnidadeMedida());
		c.setPrecoAlterado(critica.getPrecoAlterado());

		getTabelaCriticas().getFonteDados().add(c);
		getTabelaCriticas().fireTableDataChanged();
	}

	/**
	 * Variant for items coming from a unit check. It carries the product id and the given unit
	 * code, but no quantity or price.
	 */
	private void criticaEanDiferente(ItemCriticaUnidadeMedida itemCritica, String codigoUnidade) {
		ItemCriticaImportacaoXmlNfe c = new ItemCriticaImportacaoXmlNfe();
		c.setIdOriginal(itemCritica.getIdProduto());
		c.setChave(itemCritica.getChave());
		c.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE);
		c.setDescricaoDadoXml(itemCritica.getDescricaoDadoXml());
		c.setTornarEanPrincipal(false);
		String solucao;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			solucao = Controle.IIiiIiiiiIIii("");
		} else {
			solucao = WrapLayout.IIiiIiiiiIIii("");
		}
		c.setSolucao(solucao);
		c.setDescricaoUnidadeMedida(codigoUnidade);
		getTabelaCriticas().getFonteDados().add(c);
		getTabelaCriticas().fireTableDataChanged();
	}

	/**
	 * Looks only for unit-mismatch issues; package-barcode issues do not count.
	 */
	private boolean isExisteCriticaEmbalagem(String chave) {
		Optional<ItemCriticaImportacaoXmlNfe> critica = getTabelaCriticas().getFonteDados()
				.stream()
				.filter((c) -> {
					if (c.getChave().equals(chave) && c.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE)) {
						return true;
					}
					return false;
				}).findFirst();
		return critica.isPresent();
	}

	public void validarCriticasCfops() throws UnicoMensagemUsuarioException {
		// Any failure from the CFOP panel reaches the caller as UnicoMensagemUsuarioException.
		getImportarXmlCfopNfe().validarCriticas();
	}

	public void doPassoAnterior() {
		selecionaTab(this.formPrincipal.getTabbedPane().getSelectedIndex(), -1);
	}

	public void doProximoPasso() {
		selecionaTab(this.formPrincipal.getTabbedPane().getSelectedIndex(), 1);
	}

	/**
	 * Moves by passo from the given tab and keeps stepping the same way past disabled tabs. For
	 * example, with tabs 0-2 and tab 2 disabled, (1, +1) tries 2, then 3. Index 3 throws in
	 * isEnabledAt, and the catch stays on tab 1.
	 */
	private void selecionaTab(int indiceTabAtual, int passo) {
		try {
			int proximoIndex = indiceTabAtual + passo;

			while (!this.formPrincipal.getTabbedPane().isEnabledAt(proximoIndex)) {
				proximoIndex += passo > 0 ? 1 : -1;
			}
			this.formPrincipal.getTabbedPane().setSelectedIndex(proximoIndex);
		} catch (IndexOutOfBoundsException ex) {
			this.formPrincipal.getTabbedPane().setSelectedIndex(indiceTabAtual);
			return;
		}
	}

	public void atualizaCriticasCfop(List<ItemCriticaImportacaoCfopXmlNfe> criticas) {
		// Creates the CFOP panel first if needed, then replaces its table data.
		getImportarXmlCfopNfe().setDadosTable(criticas);
	}

	public UnicoFormPanel getFormPrincipal() {
		// Null when both lists were empty at construction.
		return this.formPrincipal;
	}

	@SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"},
			justification = "Classe interna não há necessidade de ser static"
	)
	class ComboTipoAcaoRenderer extends DefaultTableCellRenderer {

		private JComboBox comboBox;

		public ComboTipoAcaoRenderer(TipoAcaoImportacaoXml acaoEscolhida) {
			if (comboBox == null) {
				comboBox = new JComboBox<>();
				Arrays.asList(TipoAcaoImportacaoXml.values())
					.forEach(a -> comboBox.addItem(a));
			}
			comboBox.setSelectedItem(acaoEscolhida);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return comboBox;
		}
	}

	@SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"},
		justification = "Classe interna não há necessidade de ser static"
	)
	private class ComboTipoAcaoEditor extends DefaultCellEditor {

		public ComboTipoAcaoEditor(JComboBox comboBox) {
			super(comboBox);
			setClickCountToStart(1);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// For tables that are not UnicoTable the combo keeps the items from the previous row.
			if (table instanceof UnicoTable) {
				UnicoTable tabela = (UnicoTable)table;
				ItemCriticaImportacaoXmlNfe critica = (ItemCriticaImportacaoXmlNfe) tabela.getObjeto(row);

				JComboBox combo = (JComboBox) getComponent();
				combo.removeAllItems();
				critica.getTipoCriticaImportacaoXmlNfe().getAcoesDisponiveis().forEach(a -> combo.addItem(a));
			}
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}

	@SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"},
		justification = "Classe interna não há necessidade de ser static"
	)
	class BotaoAtualizarRenderer extends DefaultTableCellRenderer {

		private JButton botao;

		public BotaoAtualizarRenderer() {
			if (botao == null) {
				botao = new JButton();
				botao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.REFRESH));
			}
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return botao;
		}
	}

	/**
	 * One button shared by every row; getTableCellEditorComponent records which row is being
	 * edited.
	 */
	private class BotaoAtualizaEditor extends AbstractCellEditor implements TableCellEditor {

		private JButton botao;
		private int idxLinha;

		public BotaoAtualizaEditor() {
			botao = new JButton("");
			botao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.REFRESH));
			// The recorded row index is used directly as an index into the backing list, so the
			// view rows must match the list order. The chosen action is passed as both arguments,
			// so a cancelled dialog writes the same action back. Message exceptions go to
			// UnicoTratamentoExcecao instead of leaving the event handler.
			botao.addActionListener(event -> {
				ItemCriticaImportacaoXmlNfe critica = (ItemCriticaImportacaoXmlNfe) getTabelaCriticas().getFonteDados().get(idxLinha);
				if (critica != null) {
					try {
						executarAcao(critica, critica.getAcaoEscolhida(), critica.getAcaoEscolhida(), idxLinha);
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}

		@Override
		public Object getCellEditorValue() {
			return botao.getText();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Saved before the button is returned, so the next click acts on this row.
			idxLinha = row;
			return this.botao;
		}
	}
}
