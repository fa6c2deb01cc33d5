/*
 * Builds the shared Swing editing screen for a production routing: a table of operations on top
 * and, below it, five tabs (inputs, machine types, labor, indicators, attachments), each pairing a
 * subclass-supplied form with a table and a button bar. Each component getter creates its widget
 * on first call and wires its buttons to abstract add, alter and delete hooks, so subclasses
 * supply the tables, forms and record logic. This class supplies layout, F1–F5 tab shortcuts,
 * field clearing and reordering of operations by their sequence number. The idItem* fields hold
 * the index of the row being edited, and each limpaCampos* method sets its own back to -1, which
 * marks a new entry. getTabbedPanel, getFormCentro and ajustarResizedTable call the abstract table
 * and form getters, so they only work once a subclass can return those components.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoAnexo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMascaraRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoTipoMaquinaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProducaoOperacao;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base panel for editing a pojo of type T whose operations are of type O. It keeps one operation
 * table and five child tabs, and leaves each tab's table, form and persistence steps to
 * subclasses.
 */
public abstract class AbstractProducaoOperacaoView<T extends AbstractPojo, O extends AbstractProducaoOperacao>
		extends UnicoFormPanel<T> {

	/**
	 * Tab indexes; they must match the order of the addTab calls in getTabbedPanel, and
	 * configuraAtalhos maps F1 through F5 onto them in this order.
	 */
	protected static final int ABA_INSUMO = 0;
	protected static final int ABA_MAQUINA = 1;
	protected static final int ABA_MAO_OBRA = 2;
	protected static final int ABA_INDICADOR = 3;
	protected static final int ABA_ANEXO = 4;

	/**
	 * Built on the first call to getTabbedPanel and reused afterwards, so the child panels are
	 * created only once.
	 */
	private JTabbedPane tabbedPaneFilhos;

	private UnicoPromptTextFieldProducaoOperacao txtOperacao;
	private UnicoNumberField txtOperacaoQuantidadeRendimento;
	private UnicoNumberField txtOperacaoLoteMinimo;
	private UnicoAutoCompletionComboBox comboOperacaoMascara;
	private UnicoTextField txtOperacaoObservacao;
	private UnicoButton btnOperacaoOk;
	private UnicoButton btnOperacaoIncluir;
	private UnicoButton btnOperacaoAlterar;
	private UnicoButton btnOperacaoExcluir;
	private UnicoButton btnOperacaoCima;
	private UnicoButton btnOperacaoBaixo;
	private UnicoTableBotoesPanel panelBotaoOperacao;
	private UnicoTable<O> tabelaOperacao;
	/**
	 * Final list created empty in the constructor and exposed through getListaOperacaoExcluir. The
	 * code shown here only creates and returns it.
	 */
	protected final List<O> listaOperacaoExcluir;

	/**
	 * Index into the operation table's data source of the row being edited, or -1 when none is.
	 * carregaOperacaoEmbalagemUnidadeMedida uses it directly as a list index, and
	 * limpaCamposOperacoes resets it.
	 */
	protected int idItemOperacao = -1;

	UnicoPromptTextFieldProduto txtInsumoProduto;
	private UnicoNumberField txtInsumoQuantidade;
	private UnicoButton btnInsumoOk;
	private UnicoButton btnInsumoIncluir;
	private UnicoButton btnInsumoAlterar;
	private UnicoButton btnInsumoExcluir;
	private UnicoButton btnInsumoAcima;
	private UnicoButton btnInsumoAbaixo;
	private UnicoTableBotoesPanel panelBotaoInsumo;
	/**
	 * Each idItem* field starts at -1 and is set back to -1 by its tab's limpaCampos* method, so
	 * -1 always follows a clear or an Incluir click.
	 */
	protected int idItemInsumo = -1;

	private UnicoAutoCompletionComboBox comboTipoMaquina;
	private UnicoButton btnMaquinaOk;
	private UnicoButton btnMaquinaIncluir;
	private UnicoButton btnMaquinaAlterar;
	private UnicoButton btnMaquinaExcluir;
	private UnicoTableBotoesPanel panelBotaoMaquina;
	protected int idItemMaquina = -1;

	private UnicoAutoCompletionComboBox comboMaoObra;
	private UnicoButton btnMaoObraOk;
	private UnicoButton btnMaoObraIncluir;
	private UnicoButton btnMaoObraAlterar;
	private UnicoButton btnMaoObraExcluir;
	private UnicoTableBotoesPanel panelBotaoMaoObra;
	protected int idItemMaoObra = -1;

	private UnicoAutoCompletionComboBox comboIndicador;
	private UnicoButton btnIndicadorOk;
	private UnicoButton btnIndicadorIncluir;
	private UnicoButton btnIndicadorAlterar;
	private UnicoButton btnIndicadorExcluir;
	private UnicoTableBotoesPanel panelBotaoIndicador;
	protected int idItemIndicador = -1;

	private UnicoButton btnAnexoBusca;
	private UnicoButton btnAnexoArquivoOk;
	private UnicoButton btnAnexoIncluir;
	private UnicoButton btnAnexoAlterar;
	private UnicoButton btnAnexoExcluir;
	private UnicoButton btnAnexoAbrir;
	private UnicoTableBotoesPanel panelBotaoAnexo;
	/**
	 * Holds either the absolute path picked in buscarArquivo or the stored name of the attachment
	 * loaded by alteraAnexoArquivo. It is null until first set and "" after limpaCamposAnexo.
	 */
	private String caminhoAnexoArquivo;
	protected int idItemAnexoArquivo = -1;

	/**
	 * Session and feature flags are read once here. A change to a property or license later on has
	 * no effect on an open panel.
	 */
	protected final Sessao sessao;
	protected final boolean isLocalEstoque;
	protected final boolean isLote;
	protected final boolean isNumeroSerie;
	protected final boolean isSaldoEstoque;

	protected AbstractProducaoOperacaoView() {
		super();
		idItemInsumo = idItemMaquina = idItemMaoObra = idItemIndicador = -1;
		sessao = Contexto.getInstance().getSessao();
		// Boolean property read for the session's current filial. The numeric key is passed as it
		// stands.
		isSaldoEstoque = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 795);
		isLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
		isLote = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE);
		isNumeroSerie = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NUMERO_SERIE);
		listaOperacaoExcluir = new ArrayList<>();
	}

	/**
	 * Builds the five child tabs lazily, each as a BorderLayout panel holding the subclass form
	 * plus the button bar that wraps that tab's table. Every later call returns the same
	 * JTabbedPane. Tab titles and layout constraints come from the FormUtil and ActionEncerrarMdfe
	 * helpers.
	 */
	protected JTabbedPane getTabbedPanel() {
		if (tabbedPaneFilhos == null) {
			JPanel panelInsumo = new JPanel(new BorderLayout());
			panelInsumo.add(getFormInsumos(), FormUtil.IIiiIiiiiIIii(""));
			panelInsumo.add(getPanelBotaoInsumo(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

			JPanel panelMaquina = new JPanel(new BorderLayout());
			panelMaquina.add(getFormMaquina(), FormUtil.IIiiIiiiiIIii(""));
			panelMaquina.add(getPanelBotaoMaquina(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

			JPanel panelMaoObra = new JPanel(new BorderLayout());
			panelMaoObra.add(getFormMaoObra(), FormUtil.IIiiIiiiiIIii(""));
			panelMaoObra.add(getPanelBotaoMaoObra(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

			JPanel panelIndicador = new JPanel(new BorderLayout());
			panelIndicador.add(getFormIndicador(), FormUtil.IIiiIiiiiIIii(""));
			panelIndicador.add(getPanelBotaoIndicador(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

			JPanel panelAnexo = new JPanel(new BorderLayout());
			panelAnexo.add(getFormAnexoArquivo(), FormUtil.IIiiIiiiiIIii(""));
			panelAnexo.add(getPanelBotaoAnexo(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

			// Tabs are added in the order insumo, máquina, mão de obra, indicador, anexo, which
			// gives them indexes 0 to 4. The ABA_* constants depend on this order.
			tabbedPaneFilhos = new JTabbedPane();
			tabbedPaneFilhos.addTab(FormUtil.IIiiIiiiiIIii(""), panelInsumo);
			tabbedPaneFilhos.addTab(ActionEncerrarMdfe.IIiiIiiiiIIii(""), panelMaquina);
			tabbedPaneFilhos.addTab(FormUtil.IIiiIiiiiIIii(""), panelMaoObra);
			tabbedPaneFilhos.addTab(ActionEncerrarMdfe.IIiiIiiiiIIii(""), panelIndicador);
			tabbedPaneFilhos.addTab(FormUtil.IIiiIiiiiIIii(""), panelAnexo);
		}
		return tabbedPaneFilhos;
	}

	/**
	 * Child tabs show data that belongs to an operation. If no operation is selected but the table
	 * has rows, the first row is selected before switching, so a tab opened with F2 never shows an
	 * empty context when operations exist. Example: 3 rows, none selected, F3 pressed: row 0 is
	 * selected, then tab 2 opens and the labor combo gets focus.
	 */
	protected void selecionaAbaFilho(final int aba) {
		if (getTabelaOperacao().getSelectedRow() < 0 && getTabelaOperacao().getRowCount() > 0) {
			getTabelaOperacao().setRowSelectionInterval(0, 0);
		}

		getTabbedPanel().setSelectedIndex(aba);
		UtilDesktop.setFocoNoComponente(getComponenteFocoAbaFilho(aba));
	}

	/**
	 * Picks the field that should receive focus after switching tabs. ABA_INSUMO and any index
	 * outside 1–4 both fall to the default, the insumo product prompt.
	 */
	protected Component getComponenteFocoAbaFilho(final int aba) {
		switch (aba) {
		case ABA_MAQUINA:
			return getComboTipoMaquina();
		case ABA_MAO_OBRA:
			return getComboMaoObra();
		case ABA_INDICADOR:
			return getComboIndicador();
		case ABA_ANEXO:
			return getTxtAnexoArquivoDescricao();
		default:
			return getTxtInsumoProduto();
		}
	}

	/**
	 * Binds F1–F5 (no modifiers) on this panel to open the matching child tab through
	 * selecionaAbaFilho. It then re-binds F4 inside the three combos that can hold focus when a
	 * shortcut is pressed.
	 */
	protected void configuraAtalhos() {
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F1, 0,
				event -> selecionaAbaFilho(ABA_INSUMO));
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0,
				event -> selecionaAbaFilho(ABA_MAQUINA));
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0,
				event -> selecionaAbaFilho(ABA_MAO_OBRA));
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0,
				event -> selecionaAbaFilho(ABA_INDICADOR));
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0,
				event -> selecionaAbaFilho(ABA_ANEXO));
		Arrays.asList(getComboTipoMaquina(), getComboMaoObra(), getComboIndicador())
				.forEach(this::liberaTeclaF4Combo);
	}

	/**
	 * The combo's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map is checked before any ancestor's, so this
	 * entry decides what F4 triggers while focus is inside the combo, ahead of the panel-level
	 * binding made in configuraAtalhos.
	 */
	protected void liberaTeclaF4Combo(final UnicoAutoCompletionComboBox caixa) {
		caixa.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
	}

	/**
	 * Adds a resize listener to the parent of each of the six tables. Each table must already be
	 * inside a container when this runs, or getParent() returns null and the call fails.
	 */
	protected void ajustarResizedTable() {
		Iterator<JTable> iterador = Arrays.<JTable>asList(
				getTabelaMaquina(),
				getTabelaInsumo(),
				getTabelaOperacao(),
				getTabelaMaoObra(),
				getTabelaIndicador(),
				getTabelaAnexo()
		).iterator();
		while (iterador.hasNext()) {
			final JTable table = iterador.next();
			table.getParent().addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent componentEvent) {
					// Stretches the columns when the table's preferred width is smaller than its
					// container and turns auto-resize off otherwise, so wide tables scroll
					// sideways. Example: preferred 600 in a parent 800 wide stretches all columns;
					// the same table in a parent 500 wide keeps its widths.
					if (table.getPreferredSize().width < table.getParent().getWidth()) {
						table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
					} else {
						table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					}
				}
			});
		}
	}

	/**
	 * Creates a new wrapper panel on every call, but the button bar and tab pane inside it are the
	 * shared lazy instances. A Swing component has only one parent, so a second call moves them
	 * out of the first wrapper.
	 */
	protected UnicoPanel getFormCentro() {
		UnicoPanel panelCentro = new UnicoPanel(new BorderLayout());
		panelCentro.add(getPanelBotaoOperacao(), FormUtil.IIiiIiiiiIIii(""));
		panelCentro.add(getTabbedPanel(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		return panelCentro;
	}

	/**
	 * Renders a duration cell by formatting its value as seconds with
	 * Util.converteSegundosParaTempo. The cast means the column's values must be BigDecimal, or
	 * rendering throws ClassCastException.
	 */
	protected DefaultTableCellRenderer getRendererTempo() {
		return new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				return super.getTableCellRendererComponent(table,
						Util.converteSegundosParaTempo((BigDecimal) value, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")),
						isSelected, hasFocus, row, column);
			}
		};
	}

	/* ***************************************************************
	 * Operação
	 *************************************************************** */

	protected UnicoPromptTextFieldProducaoOperacao getTxtOperacao() {
		// Lazily created, like every other getter in this class, so repeated calls return the same
		// field.
		if (txtOperacao == null) {
			txtOperacao = new UnicoPromptTextFieldProducaoOperacao();
		}
		return txtOperacao;
	}

	protected UnicoNumberField getTxtOperacaoQuantidadeRendimento() {
		// Starts at zero. limpaCamposOperacoes also resets it to zero with two decimal places.
		if (txtOperacaoQuantidadeRendimento == null) {
			txtOperacaoQuantidadeRendimento = new UnicoNumberField("",
					FormUtil.IIiiIiiiiIIii(""));
			txtOperacaoQuantidadeRendimento.setValor(BigDecimal.ZERO);
		}
		return txtOperacaoQuantidadeRendimento;
	}

	protected UnicoNumberField getTxtOperacaoLoteMinimo() {
		// Limited to size 15 with two decimals, and starts at zero. limpaCamposOperacoes restores
		// both the value and the decimal count.
		if (txtOperacaoLoteMinimo == null) {
			txtOperacaoLoteMinimo = new UnicoNumberField("",
					ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtOperacaoLoteMinimo.setValor(BigDecimal.ZERO);
			txtOperacaoLoteMinimo.setTamanho(15);
			txtOperacaoLoteMinimo.setCasasDecimais(2);
		}
		return txtOperacaoLoteMinimo;
	}

	protected UnicoAutoCompletionComboBox getComboOperacaoMascara() {
		// Created disabled, with its entries supplied by the mask rule set.
		// carregaDadosProdutoProduzido enables it only when the produced product uses lot or
		// serial numbers, and limpaCamposOperacoes disables it again.
		if (comboOperacaoMascara == null) {
			comboOperacaoMascara = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), null);
			comboOperacaoMascara.setRegraNegocio(ProducaoMascaraRN.getInstance());
			comboOperacaoMascara.setEnabled(false);
		}
		return comboOperacaoMascara;
	}

	protected UnicoTextField getTxtOperacaoObservacao() {
		if (txtOperacaoObservacao == null) {
			txtOperacaoObservacao = new UnicoTextField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// The observation text is capped at 254 characters.
			txtOperacaoObservacao.setTamanhoMaximo(254);
		}
		return txtOperacaoObservacao;
	}

	protected UnicoButton getBtnOperacaoOk() {
		// Saves the operation through the subclass's addOperacao. A UnicoMensagemUsuarioException
		// is shown to the user through UnicoTratamentoExcecao; any other exception is not caught
		// here.
		if (btnOperacaoOk == null) {
			btnOperacaoOk = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnOperacaoOk.addActionListener(event -> {
				try {
					addOperacao();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnOperacaoOk;
	}

	protected UnicoButton getBtnOperacaoIncluir() {
		// Incluir does not add a row. It clears the operation fields, which sets idItemOperacao to
		// -1, and focuses the operation prompt so the next Ok creates a new entry.
		if (btnOperacaoIncluir == null) {
			btnOperacaoIncluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnOperacaoIncluir.addActionListener(event -> limpaCamposOperacoesComFoco());
		}
		return btnOperacaoIncluir;
	}

	protected UnicoButton getBtnOperacaoAlterar() {
		if (btnOperacaoAlterar == null) {
			btnOperacaoAlterar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			// Alterar and a double-click on a row both call alteraOperacao, so the two paths
			// behave the same way.
			btnOperacaoAlterar.addActionListener(event -> alteraOperacao());
		}
		return btnOperacaoAlterar;
	}

	protected UnicoButton getBtnOperacaoExcluir() {
		if (btnOperacaoExcluir == null) {
			btnOperacaoExcluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnOperacaoExcluir.addActionListener(event -> excluirOperacao());
		}
		return btnOperacaoExcluir;
	}

	protected UnicoButton getBtnOperacaoCima() {
		if (btnOperacaoCima == null) {
			btnOperacaoCima = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.UP);
			btnOperacaoCima.addActionListener(event -> moverAcimaOperacao());
		}
		return btnOperacaoCima;
	}

	protected UnicoButton getBtnOperacaoBaixo() {
		if (btnOperacaoBaixo == null) {
			btnOperacaoBaixo = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DOWN);
			btnOperacaoBaixo.addActionListener(event -> moverAbaixoOperacao());
		}
		return btnOperacaoBaixo;
	}

	protected UnicoTableBotoesPanel getPanelBotaoOperacao() {
		// The button bar wraps the operation table. Buttons are added in display order, with the
		// subclass hook addBotoesOperacao running after the five standard ones, and a fixed
		// preferred size of 850×240 is applied.
		if (panelBotaoOperacao == null) {
			panelBotaoOperacao = new UnicoTableBotoesPanel();
			panelBotaoOperacao.setTable(getTabelaOperacao(), 22, 30);
			panelBotaoOperacao.setLarguraPadraoBotao(90);
			panelBotaoOperacao.addBotao(getBtnOperacaoIncluir());
			panelBotaoOperacao.addBotao(getBtnOperacaoAlterar());
			panelBotaoOperacao.addBotao(getBtnOperacaoExcluir());
			panelBotaoOperacao.addBotao(getBtnOperacaoCima());
			panelBotaoOperacao.addBotao(getBtnOperacaoBaixo());
			addBotoesOperacao(panelBotaoOperacao);
			panelBotaoOperacao.setPreferredSize(new Dimension(850, 240));
		}
		return panelBotaoOperacao;
	}

	/**
	 * Empty extension point called from getPanelBotaoOperacao after the standard buttons, so extra
	 * buttons appear after Baixo.
	 */
	protected void addBotoesOperacao(final UnicoTableBotoesPanel panelBotaoOperacao) {
		// implementação opcional
	}

	protected UnicoTable<O> getTabelaOperacao() {
		// Single selection keeps getObjetoSelecionado and getSelectedRow pointing at one
		// operation.
		if (tabelaOperacao == null) {
			tabelaOperacao = new UnicoTable<>(getColunasOperacao(), false);
			tabelaOperacao.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Every selection change, including the ones made by the move methods and by
			// selecionaAbaFilho, calls aoSelecionarOperacao with the currently selected object.
			tabelaOperacao.getSelectionModel().addListSelectionListener(event -> {
				aoSelecionarOperacao(tabelaOperacao.getObjetoSelecionado());
			});
			tabelaOperacao.setPreferredScrollableViewportSize(new Dimension(200, 20));
			tabelaOperacao.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A click count of two or more counts as a request to edit the row.
					if (e.getClickCount() >= 2) {
						alteraOperacao();
					}
				}
			});
			// Column dragging is disabled, so column positions always match the order given by
			// getColunasOperacao.
			tabelaOperacao.getTableHeader().setReorderingAllowed(false);
		}
		return tabelaOperacao;
	}

	/**
	 * Returns the table's own data source, the same list the move methods sort and index.
	 */
	public List<O> getListaOperacao() {
		return getTabelaOperacao().getFonteDados();
	}

	public List<O> getListaOperacaoExcluir() {
		return listaOperacaoExcluir;
	}

	protected void moverAcimaOperacao() {
		// Clears the form first because the rows are about to change position. Without this,
		// idItemOperacao could keep pointing at an index that now holds a different operation.
		limpaCamposOperacoes();
		int linha = this.getTabelaOperacao().getSelectedRow();
		// Only rows below the first can move up. With no selection, getSelectedRow is -1 and
		// nothing happens.
		if (linha > 0) {
			int linhaAcima = linha - 1;
			O operacaoAcima = getTabelaOperacao().getObjeto(linhaAcima);
			O operacaoSelecionada = getTabelaOperacao().getObjeto(linha);
			O operacaoTemp = operacaoSelecionada;
			// Swaps the two sequence numbers. Example: the selected row 2 has sequence 30 and row
			// 1 has 20; afterwards the selected operation has 20 and the one above has 30.
			int sequencia = operacaoAcima.getSequencia();
			operacaoAcima.setSequencia(operacaoSelecionada.getSequencia());
			operacaoSelecionada.setSequencia(sequencia);
			this.getTabelaOperacao().getModelo().set(linhaAcima, operacaoAcima);
			this.getTabelaOperacao().getModelo().set(linha, operacaoTemp);
			// The sort by sequence is what moves the operations: the selected one, now 20, sorts
			// ahead of the other, now 30. The two set calls just before it write each object back
			// to the row it already held.
			this.getTabelaOperacao().getFonteDados()
					.sort(Comparator.comparing(AbstractProducaoOperacao::getSequencia));
			this.getTabelaOperacao().fireTableDataChanged();
			// Re-selects the row the operation moved to, which also fires aoSelecionarOperacao for
			// it.
			this.getTabelaOperacao().setRowSelectionInterval(linhaAcima, linhaAcima);
		}
	}

	protected void moverAbaixoOperacao() {
		limpaCamposOperacoes();
		int linha = this.getTabelaOperacao().getSelectedRow();
		// The last row cannot move down, and -1 (no selection) is excluded by the first test.
		if (linha >= 0 && linha < this.getTabelaOperacao().getFonteDados().size() - 1) {
			int linhaAbaixo = linha + 1;
			O operacaoTemp1 = this.getTabelaOperacao().getObjeto(linha);
			O operacaoTemp2 = this.getTabelaOperacao().getObjeto(linhaAbaixo);
			AbstractProducaoOperacao operacaoTemp = operacaoTemp1;
			AbstractProducaoOperacao operacaoTemp22 = operacaoTemp2;
			// Swaps the sequence numbers and then the two list positions directly. Example: rows 1
			// (sequence 20) and 2 (sequence 30) end as row 1 holding the former row 2 with 20, and
			// row 2 holding the former row 1 with 30.
			int sequencia = operacaoTemp22.getSequencia();
			int sequencia1 = operacaoTemp.getSequencia();
			operacaoTemp22.setSequencia(sequencia1);
			operacaoTemp.setSequencia(sequencia);
			// Here the positions are swapped by the set calls themselves rather than by sorting,
			// so the list stays ordered by sequence only if it was ordered before the move.
			this.getTabelaOperacao().getModelo().set(linha, operacaoTemp2);
			this.getTabelaOperacao().getModelo().set(linhaAbaixo, operacaoTemp1);
			this.getTabelaOperacao().fireTableDataChanged();
			this.getTabelaOperacao().setRowSelectionInterval(linhaAbaixo, linhaAbaixo);
		}
	}

	protected void limpaCamposOperacoes() {
		// Resets every operation field, including the subclass-supplied produced-product, unit and
		// time fields. The unit combo is cleared by passing the id -1.
		getTxtOperacao().setValor((ProducaoOperacao) null);
		getTxtOperacaoProduzido().setValor((Produto) null);
		getComboOperacaoUnidadeMedida().setValor((long) -1);
		getTxtOperacaoTempoPadrao().setValor(FormUtil.IIiiIiiiiIIii(""));
		getTxtOperacaoObservacao().setValor(null);
		getTxtOperacaoQuantidadeRendimento().setCasasDecimais(2);
		getTxtOperacaoQuantidadeRendimento().setValor(BigDecimal.ZERO);
		getTxtOperacaoLoteMinimo().setValor(BigDecimal.ZERO);
		getTxtOperacaoLoteMinimo().setCasasDecimais(2);
		getComboOperacaoMascara().setValor(null);
		getComboOperacaoMascara().setEnabled(false);
		// -1 means no row is being edited, so the next Ok adds instead of replacing.
		idItemOperacao = -1;
	}

	protected void limpaCamposOperacoesComFoco() {
		// Used by the Incluir button: clears the fields, then puts the cursor in the operation
		// prompt.
		limpaCamposOperacoes();
		UtilDesktop.setFocoNoComponente(getTxtOperacao());
	}

	protected void carregaOperacaoEmbalagemUnidadeMedida(boolean alterouProduto) {
		// Reloads the produced product's units into the unit combo, limited to the packaging types
		// listed below. Nothing happens while no product is set.
		if (getTxtOperacaoProduzido().getValor() != null) {
			Long idEmbalagemSelecionada = null;
			AbstractProducaoOperacao operacao;
			// Keeps the saved packaging only when the product did not change, a row is being
			// edited, and that row has a non-null, non-zero packaging id. Example: editing row 0
			// with packaging 7 and alterouProduto false preselects 7. With alterouProduto true,
			// nothing is preselected.
			if (!alterouProduto && idItemOperacao > -1 && (operacao = getTabelaOperacao().getFonteDados()
					.get(idItemOperacao)) != null && !Util.longNullOuZero(operacao.getIdEmbalagem())) {
				idEmbalagemSelecionada = operacao.getIdEmbalagem();
			}
			getComboOperacaoUnidadeMedida().setIdProduto(getTxtOperacaoProduzido().getValor().getId(),
					idEmbalagemSelecionada, new TipoEmbalagem[] { TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.COMPRA,
							TipoEmbalagem.VENDA });
		}
	}

	protected void carregaDadosProdutoProduzido() {
		// Applies the rules for the product chosen as the operation's output. The mask combo is
		// enabled only for products with lots or serial numbers.
		if (getTxtOperacaoProduzido().getValor() != null) {
			Produto produto = getTxtOperacaoProduzido().getValor();
			getComboOperacaoMascara().setEnabled(produto.isPossuiLote() || produto.isNumeroSerie());

			// Only products whose IPPT is MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE are kept. Any
			// other product is cleared from the field, focus returns to it and a balloon message
			// is shown.
			if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
				getTxtOperacaoProduzido().setValor((Produto) null);
				UtilDesktop.setFocoNoComponente(getTxtOperacaoProduzido());
				MensagemSistema.showMensagemBalaoInformacao(getTxtOperacaoProduzido(),
						ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Column definitions for the operation table, read once when getTabelaOperacao first builds
	 * it.
	 */
	protected abstract List<UnicoTableModelTwoColuna> getColunasOperacao();

	protected abstract void aoSelecionarOperacao(final O operacao);

	protected abstract void addOperacao() throws UnicoMensagemUsuarioException;

	protected abstract void alteraOperacao();

	protected abstract void excluirOperacao();

	/**
	 * Called by buscarArquivo before the file chooser opens. Throwing
	 * UnicoMensagemUsuarioException here stops the attachment from being picked and shows the
	 * message.
	 */
	protected abstract void validaOperacaoSelecionada() throws UnicoMensagemUsuarioException;

	/* ***************************************************************
	 * Insumo
	 *************************************************************** */

	protected UnicoPromptTextFieldProduto getTxtInsumoProduto() {
		// Created with a null argument. Focus and prompt listeners are attached once, at creation.
		if (txtInsumoProduto == null) {
			txtInsumoProduto = new UnicoPromptTextFieldProduto(null);
			txtInsumoProduto.addFocusListener(new FocusAdapter() {
				// Product id remembered when the field gains focus, and compared when it loses
				// focus. It is per-listener state, so it belongs to this field only.
				Long idProdutoAntigo;

				@Override
				public void focusGained(FocusEvent e) {
					this.idProdutoAntigo = txtInsumoProduto.getValor() != null
							? ((Produto) txtInsumoProduto.getValor()).getId()
							: null;
				}

				@Override
				public void focusLost(FocusEvent e) {
					Long idProdutoAtual = txtInsumoProduto.getValor() != null
							? ((Produto) txtInsumoProduto.getValor()).getId()
							: null;
					// Counts as a change when there was no product before or the ids differ.
					// Example: 15 before and 15 after gives false, so the saved unit is kept; null
					// before gives true even if the field is still empty.
					boolean alterouProduto = idProdutoAntigo == null || !idProdutoAntigo.equals(idProdutoAtual);
					carregaInsumoEmbalagemUnidadeMedida(alterouProduto);
				}
			});
			// When a product is picked through the prompt, the subclass loads the input's data. A
			// user-message exception is reported instead of propagated.
			txtInsumoProduto.addPromptListener(produto -> {
				try {
					carregaDadosInsumo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return txtInsumoProduto;
	}

	protected UnicoNumberField getTxtInsumoQuantidade() {
		if (txtInsumoQuantidade == null) {
			txtInsumoQuantidade = new UnicoNumberField("", "");
			// The quantity starts at zero, and limpaCamposInsumo resets it to zero.
			txtInsumoQuantidade.setValor(BigDecimal.ZERO);
		}
		return txtInsumoQuantidade;
	}

	protected UnicoButton getBtnInsumoOk() {
		// Saves through the subclass's addInsumo. Only UnicoMensagemUsuarioException is caught and
		// shown.
		if (btnInsumoOk == null) {
			btnInsumoOk = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnInsumoOk.addActionListener(event -> {
				try {
					addInsumo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnInsumoOk;
	}

	protected UnicoButton getBtnInsumoIncluir() {
		// Incluir clears the input fields and index and focuses the product prompt. It adds no row
		// by itself.
		if (btnInsumoIncluir == null) {
			btnInsumoIncluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnInsumoIncluir.addActionListener(event -> limpaCamposInsumoComFoco());
		}
		return btnInsumoIncluir;
	}

	protected UnicoButton getBtnInsumoAlterar() {
		if (btnInsumoAlterar == null) {
			btnInsumoAlterar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnInsumoAlterar.addActionListener(event -> alteraInsumo());
		}
		return btnInsumoAlterar;
	}

	protected UnicoButton getBtnInsumoExcluir() {
		if (btnInsumoExcluir == null) {
			btnInsumoExcluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnInsumoExcluir.addActionListener(event -> excluirInsumo());
		}
		return btnInsumoExcluir;
	}

	protected UnicoButton getBtnInsumoAcima() {
		if (btnInsumoAcima == null) {
			btnInsumoAcima = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.UP);
			btnInsumoAcima.addActionListener(event -> moverAcimaInsumo());
		}
		return btnInsumoAcima;
	}

	protected UnicoButton getBtnInsumoAbaixo() {
		if (btnInsumoAbaixo == null) {
			btnInsumoAbaixo = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DOWN);
			btnInsumoAbaixo.addActionListener(event -> moverAbaixoInsumo());
		}
		return btnInsumoAbaixo;
	}

	protected UnicoTableBotoesPanel getPanelBotaoInsumo() {
		// Same layout as the operation bar but with six visible buttons set explicitly. The
		// subclass hook addBotoesInsumo runs after Abaixo.
		if (panelBotaoInsumo == null) {
			panelBotaoInsumo = new UnicoTableBotoesPanel();
			panelBotaoInsumo.setTable(getTabelaInsumo(), 22, 30);
			panelBotaoInsumo.setQuantidadeBotoesVisiveis(6);
			panelBotaoInsumo.setLarguraPadraoBotao(90);
			panelBotaoInsumo.addBotao(getBtnInsumoIncluir());
			panelBotaoInsumo.addBotao(getBtnInsumoAlterar());
			panelBotaoInsumo.addBotao(getBtnInsumoExcluir());
			panelBotaoInsumo.addBotao(getBtnInsumoAcima());
			panelBotaoInsumo.addBotao(getBtnInsumoAbaixo());
			addBotoesInsumo(panelBotaoInsumo);
		}
		return panelBotaoInsumo;
	}

	/**
	 * Empty extension point for extra input buttons, called once when the input bar is built.
	 */
	protected void addBotoesInsumo(final UnicoTableBotoesPanel panelBotaoInsumo) {
		// implementação opcional
	}

	protected void limpaCamposInsumo() {
		// Resets product, unit (id -1) and quantity, and marks no input row as being edited.
		getTxtInsumoProduto().setValor((Produto) null);
		getComboInsumoUnidadeMedida().setValor((long) -1);
		getTxtInsumoQuantidade().setValor(BigDecimal.ZERO);
		idItemInsumo = -1;
	}

	protected void limpaCamposInsumoComFoco() {
		limpaCamposInsumo();
		UtilDesktop.setFocoNoComponente(getTxtInsumoProduto());
	}

	/**
	 * Subclasses own the input table and its reorder logic. This class only wraps it in the button
	 * bar and in ajustarResizedTable.
	 */
	protected abstract UnicoTable<?> getTabelaInsumo();

	protected abstract void addInsumo() throws UnicoMensagemUsuarioException;

	protected abstract void alteraInsumo();

	protected abstract void excluirInsumo();

	protected abstract void moverAcimaInsumo();

	protected abstract void moverAbaixoInsumo();

	/* ***************************************************************
	 * Máquina
	 *************************************************************** */

	protected UnicoAutoCompletionComboBox getComboTipoMaquina() {
		if (comboTipoMaquina == null) {
			// Entries come from the machine-type rule set. The numeric second argument is passed
			// through to the combo as it stands.
			comboTipoMaquina = new UnicoAutoCompletionComboBox(FormUtil.IIiiIiiiiIIii(""), 822);
			comboTipoMaquina.setRegraNegocio(ProducaoTipoMaquinaRN.getInstance());
		}
		return comboTipoMaquina;
	}

	protected UnicoButton getBtnMaquinaOk() {
		// Saves through the subclass's addMaquina. Only user-message exceptions are shown; others
		// propagate.
		if (btnMaquinaOk == null) {
			btnMaquinaOk = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnMaquinaOk.addActionListener(event -> {
				try {
					addMaquina();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnMaquinaOk;
	}

	protected UnicoButton getBtnMaquinaIncluir() {
		if (btnMaquinaIncluir == null) {
			btnMaquinaIncluir = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnMaquinaIncluir.addActionListener(event -> limpaCamposMaquinaComFoco());
		}
		return btnMaquinaIncluir;
	}

	protected UnicoButton getBtnMaquinaAlterar() {
		if (btnMaquinaAlterar == null) {
			btnMaquinaAlterar = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnMaquinaAlterar.addActionListener(event -> alteraMaquina());
		}
		return btnMaquinaAlterar;
	}

	protected UnicoButton getBtnMaquinaExcluir() {
		if (btnMaquinaExcluir == null) {
			btnMaquinaExcluir = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnMaquinaExcluir.addActionListener(event -> excluirMaquina());
		}
		return btnMaquinaExcluir;
	}

	protected UnicoTableBotoesPanel getPanelBotaoMaquina() {
		// The machine bar has only Incluir, Alterar and Excluir. Machine rows have no reordering,
		// and there is no extension hook.
		if (panelBotaoMaquina == null) {
			panelBotaoMaquina = new UnicoTableBotoesPanel();
			panelBotaoMaquina.setTable(getTabelaMaquina(), 22, 30);
			panelBotaoMaquina.setLarguraPadraoBotao(90);
			panelBotaoMaquina.addBotao(getBtnMaquinaIncluir());
			panelBotaoMaquina.addBotao(getBtnMaquinaAlterar());
			panelBotaoMaquina.addBotao(getBtnMaquinaExcluir());
		}
		return panelBotaoMaquina;
	}

	protected void limpaCamposMaquina() {
		// Clears the machine type and both subclass time fields, and resets idItemMaquina so the
		// next Ok adds a new row.
		getComboTipoMaquina().setValor(null);
		getTxtMaquinaTempoPadrao().setValor(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		getTxtMaquinaTempoSetupPadrao().setValor(FormUtil.IIiiIiiiiIIii(""));
		idItemMaquina = -1;
	}

	protected void limpaCamposMaquinaComFoco() {
		limpaCamposMaquina();
		UtilDesktop.setFocoNoComponente(getComboTipoMaquina());
	}

	protected abstract UnicoTable<? extends AbstractProducaoMaquina> getTabelaMaquina();

	protected abstract void addMaquina() throws UnicoMensagemUsuarioException;

	protected abstract void alteraMaquina();

	protected abstract void excluirMaquina();

	/* ***************************************************************
	 * Mão de Obra
	 *************************************************************** */

	protected UnicoAutoCompletionComboBox getComboMaoObra() {
		if (comboMaoObra == null) {
			// Labor entries come from the function rule set, with the numeric second argument
			// passed as it stands.
			comboMaoObra = new UnicoAutoCompletionComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), 820);
			comboMaoObra.setRegraNegocio(ProducaoFuncaoRN.getInstance());
		}
		return comboMaoObra;
	}

	protected UnicoButton getBtnMaoObraOk() {
		// Saves through the subclass's addMaoObra. Only user-message exceptions are shown; others
		// propagate.
		if (btnMaoObraOk == null) {
			btnMaoObraOk = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnMaoObraOk.addActionListener(event -> {
				try {
					addMaoObra();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnMaoObraOk;
	}

	protected UnicoButton getBtnMaoObraIncluir() {
		if (btnMaoObraIncluir == null) {
			btnMaoObraIncluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnMaoObraIncluir.addActionListener(event -> limpaCamposMaoObraComFoco());
		}
		return btnMaoObraIncluir;
	}

	protected UnicoButton getBtnMaoObraAlterar() {
		if (btnMaoObraAlterar == null) {
			btnMaoObraAlterar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnMaoObraAlterar.addActionListener(event -> alteraMaoObra());
		}
		return btnMaoObraAlterar;
	}

	protected UnicoButton getBtnMaoObraExcluir() {
		if (btnMaoObraExcluir == null) {
			btnMaoObraExcluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnMaoObraExcluir.addActionListener(event -> excluirMaoObra());
		}
		return btnMaoObraExcluir;
	}

	protected UnicoTableBotoesPanel getPanelBotaoMaoObra() {
		// Three buttons wrap the labor table in the same layout as the machine bar.
		if (panelBotaoMaoObra == null) {
			panelBotaoMaoObra = new UnicoTableBotoesPanel();
			panelBotaoMaoObra.setTable(getTabelaMaoObra(), 22, 30);
			panelBotaoMaoObra.setLarguraPadraoBotao(90);
			panelBotaoMaoObra.addBotao(getBtnMaoObraIncluir());
			panelBotaoMaoObra.addBotao(getBtnMaoObraAlterar());
			panelBotaoMaoObra.addBotao(getBtnMaoObraExcluir());
		}
		return panelBotaoMaoObra;
	}

	protected void limpaCamposMaoObra() {
		// Clears the function combo and the subclass time field, and resets idItemMaoObra.
		getComboMaoObra().setValor(null);
		getTxtMaoObraTempoPadrao().setValor(FormUtil.IIiiIiiiiIIii(""));
		idItemMaoObra = -1;
	}

	protected void limpaCamposMaoObraComFoco() {
		limpaCamposMaoObra();
		UtilDesktop.setFocoNoComponente(getComboMaoObra());
	}

	protected abstract UnicoTable<? extends AbstractProducaoFuncao> getTabelaMaoObra();

	protected abstract void addMaoObra() throws UnicoMensagemUsuarioException;

	protected abstract void alteraMaoObra();

	protected abstract void excluirMaoObra();

	/* ***************************************************************
	 * Indicador
	 *************************************************************** */

	protected UnicoAutoCompletionComboBox getComboIndicador() {
		if (comboIndicador == null) {
			// Indicator entries come from the indicator rule set, with the numeric second argument
			// passed as it stands.
			comboIndicador = new UnicoAutoCompletionComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), 829);
			comboIndicador.setRegraNegocio(ProducaoIndicadorRN.getInstance());
		}
		return comboIndicador;
	}

	protected UnicoButton getBtnIndicadorOk() {
		// Saves through the subclass's addIndicador. Only user-message exceptions are shown;
		// others propagate.
		if (btnIndicadorOk == null) {
			btnIndicadorOk = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnIndicadorOk.addActionListener(event -> {
				try {
					addIndicador();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnIndicadorOk;
	}

	protected UnicoButton getBtnIndicadorIncluir() {
		if (btnIndicadorIncluir == null) {
			btnIndicadorIncluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnIndicadorIncluir.addActionListener(event -> limpaCamposIndicadorComFoco());
		}
		return btnIndicadorIncluir;
	}

	protected UnicoButton getBtnIndicadorAlterar() {
		if (btnIndicadorAlterar == null) {
			btnIndicadorAlterar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnIndicadorAlterar.addActionListener(event -> alteraIndicador());
		}
		return btnIndicadorAlterar;
	}

	protected UnicoButton getBtnIndicadorExcluir() {
		if (btnIndicadorExcluir == null) {
			btnIndicadorExcluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnIndicadorExcluir.addActionListener(event -> excluirIndicador());
		}
		return btnIndicadorExcluir;
	}

	protected UnicoTableBotoesPanel getPanelBotaoIndicador() {
		// Three buttons wrap the indicator table, matching the machine and labor bars.
		if (panelBotaoIndicador == null) {
			panelBotaoIndicador = new UnicoTableBotoesPanel();
			panelBotaoIndicador.setTable(getTabelaIndicador(), 22, 30);
			panelBotaoIndicador.setLarguraPadraoBotao(90);
			panelBotaoIndicador.addBotao(getBtnIndicadorIncluir());
			panelBotaoIndicador.addBotao(getBtnIndicadorAlterar());
			panelBotaoIndicador.addBotao(getBtnIndicadorExcluir());
		}
		return panelBotaoIndicador;
	}

	/**
	 * Default three-column layout for the indicator table, with widths 10, 400 and 50. Subclasses
	 * may use or replace it; nothing in this class reads it.
	 */
	protected List<UnicoTableModelTwoColuna> getColunasIndicador() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(FormUtil.IIiiIiiiiIIii(""), "", 10));
		colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 400));
		colunas.add(
				new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), 50));
		return colunas;
	}

	protected void limpaCamposIndicador() {
		// The indicator form has a single combo, so clearing it and resetting idItemIndicador is
		// the whole reset.
		getComboIndicador().setValor(null);
		idItemIndicador = -1;
	}

	protected void limpaCamposIndicadorComFoco() {
		limpaCamposIndicador();
		UtilDesktop.setFocoNoComponente(getComboIndicador());
	}

	protected abstract UnicoTable<? extends AbstractProducaoIndicador> getTabelaIndicador();

	protected abstract void addIndicador() throws UnicoMensagemUsuarioException;

	protected abstract void alteraIndicador();

	protected abstract void excluirIndicador();

	/* ***************************************************************
	 * Anexo Arquivo
	 *************************************************************** */

	protected UnicoButton getBtnAnexoBusca() {
		if (btnAnexoBusca == null) {
			// Opens the file chooser through buscarArquivo. Its user-message exceptions, including
			// the one from validaOperacaoSelecionada, are shown instead of thrown.
			btnAnexoBusca = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			btnAnexoBusca.addActionListener(event -> {
				try {
					buscarArquivo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnAnexoBusca;
	}

	protected UnicoButton getBtnAnexoArquivoOk() {
		// Saves the chosen file and description through the subclass's addAnexoArquivo.
		if (btnAnexoArquivoOk == null) {
			btnAnexoArquivoOk = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			btnAnexoArquivoOk.addActionListener(event -> {
				try {
					addAnexoArquivo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnAnexoArquivoOk;
	}

	protected UnicoButton getBtnAnexoIncluir() {
		if (btnAnexoIncluir == null) {
			btnAnexoIncluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnAnexoIncluir.addActionListener(event -> limpaCamposAnexoComFoco());
		}
		return btnAnexoIncluir;
	}

	protected UnicoButton getBtnAnexoAlterar() {
		if (btnAnexoAlterar == null) {
			btnAnexoAlterar = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAnexoAlterar.addActionListener(event -> alteraAnexoArquivo());
		}
		return btnAnexoAlterar;
	}

	protected UnicoButton getBtnAnexoExcluir() {
		if (btnAnexoExcluir == null) {
			btnAnexoExcluir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnAnexoExcluir.addActionListener(event -> excluirAnexoArquivo());
		}
		return btnAnexoExcluir;
	}

	protected UnicoButton getBtnAnexoAbrir() {
		if (btnAnexoAbrir == null) {
			// Opens the selected attachment through the subclass's abrirAnexoArquivo. Only
			// UnicoMensagemUsuarioException is caught.
			btnAnexoAbrir = new UnicoButton(FormUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			btnAnexoAbrir.addActionListener(event -> {
				try {
					abrirAnexoArquivo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnAnexoAbrir;
	}

	protected UnicoTableBotoesPanel getPanelBotaoAnexo() {
		// The attachment bar has four buttons, with Abrir last.
		if (panelBotaoAnexo == null) {
			panelBotaoAnexo = new UnicoTableBotoesPanel();
			panelBotaoAnexo.setTable(getTabelaAnexo(), 22, 30);
			panelBotaoAnexo.setLarguraPadraoBotao(90);
			panelBotaoAnexo.addBotao(getBtnAnexoIncluir());
			panelBotaoAnexo.addBotao(getBtnAnexoAlterar());
			panelBotaoAnexo.addBotao(getBtnAnexoExcluir());
			panelBotaoAnexo.addBotao(getBtnAnexoAbrir());
		}
		return panelBotaoAnexo;
	}

	/**
	 * Default single-column layout for the attachment table, with an empty first argument and
	 * width 0. Nothing in this class reads it.
	 */
	protected List<UnicoTableModelTwoColuna> getColunasAnexoArquivo() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna("", FormUtil.IIiiIiiiiIIii(""), 0));
		return colunas;
	}

	protected void buscarArquivo() throws UnicoMensagemUsuarioException {
		// Checks for a selected operation first, so without one the chooser never opens and the
		// exception reaches the Busca button's handler.
		validaOperacaoSelecionada();
		final JFileChooser fileChooser = new JFileChooser();
		// With a null parent the dialog is not tied to this panel's window. On cancel or error the
		// stored path is left unchanged.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			setCaminhoAnexoArquivo(fileChooser.getSelectedFile().getAbsolutePath());
			// After a file is picked, focus moves to the Ok button so saving is the next step.
			UtilDesktop.setFocoNoComponente(getBtnAnexoArquivoOk());
		}
	}

	protected void alteraAnexoArquivo() {
		// Loads the selected attachment into the form for editing. With no selection it returns
		// without clearing anything.
		AbstractProducaoAnexo anexo = getTabelaAnexo().getObjetoSelecionado();
		if (anexo == null) {
			return;
		}

		// Records the table row as the edit index, so a later Ok can replace that row rather than
		// add a new one.
		idItemAnexoArquivo = getTabelaAnexo().getSelectedRow();
		getTxtAnexoArquivoDescricao().setValor(anexo.getDescricao());
		// Stores the attachment's name as the current path, not a path from the file chooser. A
		// subclass reading getCaminhoAnexoArquivo after this gets that name.
		setCaminhoAnexoArquivo(anexo.getNome());
	}

	public String getCaminhoAnexoArquivo() {
		return caminhoAnexoArquivo;
	}

	/**
	 * Also called by buscarArquivo, alteraAnexoArquivo and limpaCamposAnexo, so the field always
	 * reflects the last of those actions.
	 */
	public void setCaminhoAnexoArquivo(final String caminhoAnexoArquivo) {
		this.caminhoAnexoArquivo = caminhoAnexoArquivo;
	}

	protected void limpaCamposAnexo() {
		getTxtAnexoArquivoDescricao().setValor(null);
		// The path is reset to an empty string rather than null, so after a clear it is never
		// null.
		setCaminhoAnexoArquivo("");
		idItemAnexoArquivo = -1;
	}

	protected void limpaCamposAnexoComFoco() {
		// Clears the attachment fields and index, then focuses the description field, the same
		// field selecionaAbaFilho focuses for ABA_ANEXO.
		limpaCamposAnexo();
		UtilDesktop.setFocoNoComponente(getTxtAnexoArquivoDescricao());
	}

	/**
	 * Exposes the LOTE feature flag read in the constructor.
	 */
	public boolean isLote() {
		return isLote;
	}

	/**
	 * Exposes the NUMERO_SERIE feature flag read in the constructor.
	 */
	public boolean isNumeroSerie() {
		return isNumeroSerie;
	}

	protected abstract UnicoTable<? extends AbstractProducaoAnexo> getTabelaAnexo();

	/**
	 * Subclass forms are placed in the tabs by getTabbedPanel. getFormOperacao is not placed
	 * anywhere by this class.
	 */
	protected abstract UnicoForm getFormOperacao();

	protected abstract UnicoForm getFormInsumos();

	protected abstract UnicoForm getFormMaquina();

	protected abstract UnicoForm getFormMaoObra();

	protected abstract UnicoForm getFormIndicador();

	protected abstract UnicoForm getFormAnexoArquivo();

	/**
	 * Read by limpaCamposOperacoes, carregaOperacaoEmbalagemUnidadeMedida and
	 * carregaDadosProdutoProduzido, so it must return the same field on every call.
	 */
	protected abstract UnicoPromptTextFieldProduto getTxtOperacaoProduzido();

	/**
	 * Must return the same combo on every call, because limpaCamposOperacoes and
	 * carregaOperacaoEmbalagemUnidadeMedida configure it separately.
	 */
	protected abstract UnicoUnidadeMedidaEmbalagemComboBox getComboOperacaoUnidadeMedida();

	protected abstract UnicoMaskField getTxtOperacaoTempoPadrao();

	protected abstract UnicoUnidadeMedidaEmbalagemComboBox getComboInsumoUnidadeMedida();

	protected abstract UnicoMaskField getTxtMaquinaTempoPadrao();

	protected abstract UnicoMaskField getTxtMaquinaTempoSetupPadrao();

	protected abstract UnicoMaskField getTxtMaoObraTempoPadrao();

	protected abstract UnicoTextField getTxtAnexoArquivoDescricao();

	/**
	 * Called from the insumo prompt listener whenever a product is picked. A thrown
	 * UnicoMensagemUsuarioException is shown to the user.
	 */
	protected abstract void carregaDadosInsumo() throws UnicoMensagemUsuarioException;

	/**
	 * Called from the insumo field's focusLost with the change flag computed there. It mirrors
	 * carregaOperacaoEmbalagemUnidadeMedida for inputs.
	 */
	protected abstract void carregaInsumoEmbalagemUnidadeMedida(boolean alterouProduto);

	/**
	 * Called by the attachment Ok button. It can read the path stored by setCaminhoAnexoArquivo
	 * and the edit index in idItemAnexoArquivo.
	 */
	protected abstract void addAnexoArquivo() throws UnicoMensagemUsuarioException;

	protected abstract void excluirAnexoArquivo();

	protected abstract void abrirAnexoArquivo() throws UnicoMensagemUsuarioException;

}
