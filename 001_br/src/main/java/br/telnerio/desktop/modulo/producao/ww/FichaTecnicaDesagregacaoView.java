/*
 * Builds a Swing editor for a disaggregation technical sheet: the header picks a master product
 * and a quantity or percentage mode, and the item form adds, edits, deletes and reorders the loss
 * or reclassified products that come out of it. Items are held as Nivel rows in a
 * NivelTreeTableModel shown in a JIDE TreeTable, where each direct item of the sheet product can
 * carry the nested structure of its own sheet. Every refresh goes through the model's
 * fireTableDataChanged, which recomputes the footer totals and re-sorts rows by sequence before
 * repainting. The fields idItem, itemFichaTecnica and nivelAlterado carry the edit state between
 * loading a row into the form and confirming it with the OK button. The base gross price typed in
 * the header is copied into every row by atualizaCamposParaValidacaoItens to derive real cost and
 * line value.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Panel that owns every component through lazily created getters, so each component is built once
 * on first access no matter which getter reaches it first.
 */
public class FichaTecnicaDesagregacaoView extends UnicoFormPanel {

	public static final long serialVersionUID = 3192601494149603076L;

	/**
	 * Created by getTableModel and wrapped by the sortable model in getTreeTable; the inner
	 * model's fireTableDataChanged reads this field back to decide whether totals can be computed
	 * yet.
	 */
	private NivelTreeTableModel tableModel;
	private TreeTable treeTable;

	UnicoPromptTextFieldProduto editProdutoFicha;
	private UnicoEnumComboBox<TipoFichaTecnicaDesagregacao> comboTipoDesagregacao;

	UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField editUnidadeMedida;
	private UnicoNumberField editQuantidadePercentual;
	private UnicoNumberField editGrauCusto;
	private UnicoNumberField editQuantidadeTotal;
	private UnicoNumberField editValorTotal;

	private UnicoButton botaoCarregarOutraFichaTecnica;
	private UnicoButton botaoOkProduto;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;

	private UnicoButton botaoMoverAcima;
	private UnicoButton botaoMoverAbaixo;

	/**
	 * Row chosen for editing by carregaItemFichaTecnicaParaAlterar; atualizaNivel removes this
	 * exact row before inserting the rebuilt one, so it must match the row whose index is in
	 * idItem.
	 */
	private Nivel nivelAlterado;

	/**
	 * Entry the item form is filling; limpaCamposItem replaces it with a fresh instance, and
	 * carregaItem and addItemFichaTecnica write product data, quantity and cost into it.
	 */
	private FichaTecnicaDesagregacao itemFichaTecnica;
	/**
	 * -1 puts the OK button in insert mode; any other value is the selected table row being edited
	 * and sends the entry to updateItem instead of addItem.
	 */
	private int idItem = -1;
	private UnicoForm formItem;
	private UnicoFormPanel<?> panelItens;
	private UnicoTableBotoesPanel panelBotoes;
	String codigosProdutos = null;
	/**
	 * Base gross price typed in the header; atualizaCamposParaValidacaoItens and
	 * addItemFichaTecnica copy it into every entry as the cost before applying the cost degree.
	 */
	UnicoNumberField editPrecoBaseBrutoValidacao;
	private UnicoNumberField editValorTotalValidacao;
	private UnicoLabel labelTotalPercentual;
	private UnicoLabel labelTotalValor;

	/**
	 * Cria a tela carregando a ficha tecnica do produto informado
	 */
	public FichaTecnicaDesagregacaoView(Produto produto) {
		super();
		initComponents();

		// Deferred to the event queue so the fields are filled and focus is requested after
		// construction and layout have returned.
		SwingUtilities.invokeLater(() -> {
			getEditProdutoFicha().setValor(produto != null ? produto.getId() : null);
			limpaCamposItem();

			// Without a product the sheet stays empty and editable so the user can pick the master
			// product first.
			if (produto == null) {
				getEditProdutoFicha().requestFocus();
				return;
			}
			// Base price must be set before criaListaNivel, because the rebuild ends in
			// atualizaCamposParaValidacaoItens, which multiplies this value into every row.
			atualizaPrecoCustoBase(produto.getPrecoCustoBaseDesagregacao());
			// Locks the header product and the reload button so a sheet opened for a given product
			// cannot be swapped for another one.
			getEditProdutoFicha().setEnabled(false);

			getBotaoCarregarOutraFichaTecnica().setEnabled(false);

			try {
				// A load failure is reported to the user instead of escaping the event-queue task.
				criaListaNivel();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}

		});
	}

	/**
	 * Inicializacao dos componentes da tela
	 */
	public void initComponents() {
		// Stacks the two header rows and the item panel vertically; the last argument of
		// addFormComponente appears to close a row, since only the final field of each header form
		// passes true.
		UnicoForm formHeader = new UnicoForm("");
		formHeader.addFormComponente("", "", getEditProdutoFicha(), 25, false, false);
		formHeader.addFormComponente("", "", getEditProdutoFicha().getTextDisplay(), 34, false, false);
		formHeader.addFormComponente("", "", getComboTipoDesagregacao(), 15, false, true);
		UnicoForm formHeader2 = new UnicoForm("");
		formHeader2.addFormComponente("", "", getEditPrecoBaseBrutoValidacao(), 20, false, false);
		formHeader2.addFormComponente("", "", getEditValorTotalValidacao(), 20, false, true);
		this.add("", formHeader, true);
		this.add("", formHeader2, true);
		this.add("", getPanelItens(), true);

		// F2, F3 and F4 reuse the very listeners of the Include, Alter and Delete buttons, so the
		// shortcuts follow the same checks, including the enabled test in
		// carregaItemFichaTecnicaParaAlterar.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
	}

	/**
	 * Button bar bound to the tree table; it holds include, alter, delete and the two move buttons
	 * in that order.
	 */
	public UnicoTableBotoesPanel getPanelBotoes() {
		if (panelBotoes == null) {
			panelBotoes = new UnicoTableBotoesPanel();
			panelBotoes.setLarguraPadraoBotao(55);
			panelBotoes.setTitulo("");
			panelBotoes.setTable(getTreeTable());
			panelBotoes.addBotao(getBotaoIncluir());
			panelBotoes.addBotao(getBotaoAlterar());
			panelBotoes.addBotao(getBotaoExcluir());
			panelBotoes.addBotao(getBotaoMoverAcima());
			panelBotoes.addBotao(getBotaoMoverAbaixo());
			panelBotoes.setPreferredSize(new Dimension(800, 390));
		}
		return panelBotoes;
	}

	public UnicoFormPanel<?> getPanelItens() {
		if (panelItens == null) {
			panelItens = new UnicoFormPanel<>();
			panelItens.setTitulo("");
			panelItens.add("", getFormItem(), true);
			panelItens.add("", getPanelBotoes(), true);
			panelItens.add("", getPanelTotais(), true);
		}
		return panelItens;
	}

	/**
	 * Item form row: product code and description, read-only unit, quantity or percentage, cost
	 * degree, then the OK button that calls addItemFichaTecnica.
	 */
	public UnicoForm getFormItem() {
		if (formItem == null) {
			formItem = new UnicoForm("");
			formItem.addFormComponente("", "", getEditProduto(), 25, false, false);
			formItem.addFormComponente("", "", getEditProduto().getTextDisplay(), 30, false, false);
			formItem.addFormComponente("", "", getEditUnidadeMedida(), 5, false, false);
			formItem.addFormComponente("", "", getEditQuantidadePercentual(), 18, false, false);
			formItem.addFormComponente("", "", getEditGrauCusto(), 10, false, false);

			formItem.addFormComponente("", getBotaoOkProduto(), null, 9, true);

		}
		return formItem;
	}

	/**
	 * Builds a new footer panel on every call; getPanelItens calls it only once because that panel
	 * is cached. The label widths place the totals under the quantity and value columns.
	 */
	private UnicoFormPanel<?> getPanelTotais() {
		UnicoFormPanel<?> formTotais = new UnicoFormPanel<>();
		formTotais.setPreferredSize(new Dimension(200, 20));
		getLabelTotalPercentual().setPreferredSize(new Dimension(484, 20));
		getLabelTotalPercentual().setOrientation(4);
		getLabelTotalValor().setPreferredSize(new Dimension(151, 20));
		getLabelTotalValor().setOrientation(4);
		formTotais.add("", getLabelTotalPercentual(), false);
		formTotais.add("", getEditQuantidadeTotal(), false);
		formTotais.add("", getLabelTotalValor(), false);
		formTotais.add("", getEditValorTotal(), false);
		return formTotais;
	}

	public UnicoLabel getLabelTotalPercentual() {
		if (labelTotalPercentual == null) {
			labelTotalPercentual = new UnicoLabel("");
		}
		return labelTotalPercentual;
	}

	public UnicoLabel getLabelTotalValor() {
		if (labelTotalValor == null) {
			labelTotalValor = new UnicoLabel("");
		}
		return labelTotalValor;
	}

	public UnicoPromptTextFieldProduto getEditProdutoFicha() {
		if (editProdutoFicha == null) {
			editProdutoFicha = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);

			// Rejects any header product whose reclassification type is not MESTRE: the value is
			// cleared, focus returns, a balloon is shown and the exception stops the selection.
			editProdutoFicha.addValidador(((formComponent, valor) -> {
				Produto produtoAux;
				if ((produtoAux = editProdutoFicha.getValor()) != null
						&& !TipoProdutoReclassificacao.MESTRE.equals(produtoAux.getTipoProdutoReclassificacao())) {
					getEditProdutoFicha().setValor((Produto) null);
					UtilDesktop.setFocoNoComponente(getEditProdutoFicha());
					MensagemSistema.showMensagemBalaoInformacao(editProdutoFicha, "");
					throw new UnicoMensagemUsuarioException("", "");
				}
			}));

			editProdutoFicha.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent arg0) {
					// nao faz nada
				}

				@Override
				public void focusGained(FocusEvent arg0) {
					// Once the header product is locked, focus that lands on it is passed on to
					// the item product field so tabbing does not stop on a disabled field.
					if (getEditProdutoFicha().getValor() != null && !getEditProdutoFicha().isEnabled()) {
						getEditProduto().requestFocus();
					}
				}
			});
		}
		return editProdutoFicha;
	}

	public UnicoEnumComboBox<TipoFichaTecnicaDesagregacao> getComboTipoDesagregacao() {
		if (comboTipoDesagregacao == null) {
			comboTipoDesagregacao = new UnicoEnumComboBox<>(TipoFichaTecnicaDesagregacao.class, "");
			// Switching mode retitles the quantity field, the footer label and tree column 5, and
			// sets how many decimals the quantity field accepts.
			comboTipoDesagregacao.addItemListener(arg0 -> {
				String titulo = (TipoFichaTecnicaDesagregacao.QUANTIDADE
						.equals(comboTipoDesagregacao.getSelectedItem()) ? "" : "");
				// Moving to QUANTIDADE is refused when an existing item cannot be shown in its
				// unit's decimals; the combo is put back to PERCENTUAL, which fires this listener
				// again on the other branch.
				if (comboTipoDesagregacao.getSelectedItem() == TipoFichaTecnicaDesagregacao.QUANTIDADE
						&& itemFichaTecnica != null) {
					if (!getTableModel().validaAlteracaoTipo()) {
						MensagemSistema.showMensagemAtencao("",
								"");
						comboTipoDesagregacao.setSelectedItem(TipoFichaTecnicaDesagregacao.PERCENTUAL);
						return;
					}
					// In quantity mode the field takes the decimals of the current item's unit,
					// which carregaItem stored on itemFichaTecnica.
					getEditQuantidadePercentual().setCasasDecimais(itemFichaTecnica.getDecimaisUnidade());
				} else {
					// Percentage mode and the case with no current item fall back to four decimal
					// places.
					getEditQuantidadePercentual().setCasasDecimais(2 + 2);
				}
				getFormItem().getFormItem("").setTitulo(titulo);
				getLabelTotalPercentual().setText(new StringBuilder(5 ^ 0).append("").append(titulo.toLowerCase()).toString());
				// Column 5 is the quantity or percentage column returned by Nivel.getValueAt, so
				// its header follows the selected mode.
				getTreeTable().getColumnModel().getColumn(1 + 4).setHeaderValue(titulo);
				getFormItem().repack();
			});
		}
		return comboTipoDesagregacao;
	}

	/**
	 * Reloads the tree for the chosen header product, then locks the header field and moves focus
	 * to the item product once the event queue runs.
	 */
	public void populaFicha() throws UnicoMensagemUsuarioException {
		criaListaNivel();
		SwingUtilities.invokeLater(() -> {
			getEditProdutoFicha().setEnabled(false);
			getEditProduto().requestFocus();
		});
	}

	public UnicoButton getBotaoCarregarOutraFichaTecnica() {
		if (botaoCarregarOutraFichaTecnica == null) {
			botaoCarregarOutraFichaTecnica = new UnicoButton("", "", IconesFactory.Botoes.LIMPAR);
			botaoCarregarOutraFichaTecnica.setFocusable(false);
			// Returns the screen to its empty state: clears the item form and the tree, unlocks
			// and clears the header product, and puts focus back on it.
			botaoCarregarOutraFichaTecnica.addActionListener(arg0 -> SwingUtilities.invokeLater(() -> {
				limpaCamposItem();

				getTableModel().clear();

				getEditProdutoFicha().setEnabled(true);
				getEditProdutoFicha().setValor((Long) null);

				getEditUnidadeMedida().setValor("");

				getEditProdutoFicha().requestFocus();
			}));

		}
		return botaoCarregarOutraFichaTecnica;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(null);
			// Item products must be of type PERDA or RECLASSIFICADO; any other product is cleared
			// and refused the same way as the header validator does.
			editProduto.addValidador(((formComponent, valor) -> {
				Produto produtoAux;
				if ((produtoAux = editProduto.getValor()) != null
						&& !TipoProdutoReclassificacao.PERDA.equals(produtoAux.getTipoProdutoReclassificacao())
						&& !TipoProdutoReclassificacao.RECLASSIFICADO.equals(produtoAux.getTipoProdutoReclassificacao())) {
					getEditProduto().setValor((Produto) null);
					UtilDesktop.setFocoNoComponente(getEditProduto());
					MensagemSistema.showMensagemBalaoInformacao(editProduto, "");
					throw new UnicoMensagemUsuarioException("", "");
				}

			}));

			editProduto.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent arg0) {
					// nao faz nada

				}

				@Override
				public void focusGained(FocusEvent arg0) {
					// Mirrors the header listener: a disabled item field holding a value hands
					// focus back to the header product.
					if (getEditProduto().getValor() != null && !getEditProduto().isEnabled()) {
						getEditProdutoFicha().requestFocus();
					}
				}
			});
		}
		return editProduto;
	}

	public UnicoTextField getEditUnidadeMedida() {
		if (editUnidadeMedida == null) {
			// Unit is display only; carregaItem and carregaDadosItem fill it from the product.
			editUnidadeMedida = new UnicoTextField(1 + 4, "");
			editUnidadeMedida.setEnabled(false);
		}
		return editUnidadeMedida;
	}

	public UnicoNumberField getEditQuantidadePercentual() {
		if (editQuantidadePercentual == null) {
			editQuantidadePercentual = new UnicoNumberField("", "");
			// Starts with four decimal places; the mode listener and carregaItem change this
			// later.
			editQuantidadePercentual.setCasasDecimais(0x72 - 0x6e);
		}
		return editQuantidadePercentual;
	}

	public UnicoNumberField getEditGrauCusto() {
		if (editGrauCusto == null) {
			editGrauCusto = new UnicoNumberField("", "");
			// Cost degree defaults to one, so the real cost equals the base price unless the user
			// changes it; limpaCamposItem restores this default after each item.
			editGrauCusto.setValor(BigDecimal.ONE);
			editGrauCusto.setComportamentoAtual(1);
			editGrauCusto.setCasasDecimais(0x67 - 0x63);
		}
		return editGrauCusto;
	}

	/**
	 * Read-only footer fields filled by calculaTotalFicha with the sums of quantity or percentage
	 * and of line value.
	 */
	public UnicoNumberField getEditQuantidadeTotal() {
		if (editQuantidadeTotal == null) {
			editQuantidadeTotal = new UnicoNumberField("", "");
			editQuantidadeTotal.setEditable(false);
			editQuantidadeTotal.setPreferredSize(new Dimension(100, 20));
			editQuantidadeTotal.setCasasDecimais(0x67 - 0x63);
		}
		return editQuantidadeTotal;
	}

	public UnicoNumberField getEditValorTotal() {
		if (editValorTotal == null) {
			editValorTotal = new UnicoNumberField("", "");
			editValorTotal.setEditable(false);
			editValorTotal.setPreferredSize(new Dimension(100, 20));
		}
		return editValorTotal;
	}

	public UnicoButton getBotaoOkProduto() {
		if (botaoOkProduto == null) {
			botaoOkProduto = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			botaoOkProduto.addActionListener(arg0 -> addItemFichaTecnica());
		}
		return botaoOkProduto;
	}

	public UnicoButton getBotaoIncluir() {

		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton("", "", IconesFactory.Botoes.INCLUIR);
			botaoIncluir.setNomeAcao("");
			// Include only clears the form; the entry is actually added when OK is pressed while
			// idItem is -1.
			botaoIncluir.addActionListener(arg0 -> limpaCamposItem());
		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {

		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton("", "", IconesFactory.Botoes.ALTERAR);
			botaoAlterar.setNomeAcao("");
			// Alter loads the selected row into the form; OK then saves it through updateItem.
			botaoAlterar.addActionListener(arg0 -> carregaItemFichaTecnicaParaAlterar());
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {

		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton("", "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.setNomeAcao("");
			// Delete removes every selected row, not just the one the form is editing.
			botaoExcluir.addActionListener(arg0 -> removeItemFichaTecnica());
		}
		return botaoExcluir;
	}

	public UnicoButton getBotaoMoverAcima() {
		if (botaoMoverAcima == null) {
			botaoMoverAcima = new UnicoButton("", "", IconesFactory.Botoes.UP);
			botaoMoverAcima.setNomeAcao("");
			// Moves the selected direct item above the previous direct item by swapping their
			// sequence numbers.
			botaoMoverAcima.addActionListener(arg0 -> moverParaCima());
		}
		return botaoMoverAcima;
	}

	/**
	 * Altera a ordem de produtos da lista subindo o item selecionado na lista
	 */
	public void moverParaCima() {
		// Only rows whose parent is the sheet product reach this method with the button enabled,
		// because the selection listener in getTreeTable disables it for nested rows.
		int selectedRow;
		// Row 0 has nothing above it, and -1 means no selection.
		if ((selectedRow = getTreeTable().getSelectedRow()) <= 0) {
			return;
		}

		int iterator = selectedRow - 1;
		FichaTecnicaDesagregacao filho = ((Nivel) getTableModel().getRowAt(selectedRow)).getFichaTecnicaDesagregacao();
		FichaTecnicaDesagregacao pai = ((Nivel) getTableModel().getRowAt(iterator)).getFichaTecnicaDesagregacao();
		// ignora as linhas que nao sao itens diretos do produto da ficha
		while (pai.getIdProdutoPai() != null && pai.getIdProdutoPai() != 0 && !pai.getIdProdutoPai().equals(getEditProdutoFicha().getValor().getId())) {
			if (--iterator < 0) {
				return;
			}
			pai = ((Nivel) getTableModel().getRowAt(iterator)).getFichaTecnicaDesagregacao();
		}

		// Swapping sequence numbers is what keeps the new order, because fireTableDataChanged
		// re-sorts all rows by sequence.
		int seqFilho = filho.getSequencia();
		filho.setSequencia(pai.getSequencia());
		pai.setSequencia(seqFilho);

		Nivel removerNivel = (Nivel) getTableModel().getRowAt(selectedRow);
		getTableModel().moveUpRow(removerNivel);
		getTableModel().fireTableDataChanged();
		// Rows shift after the move and re-sort, so the moved entry is found again by product id
		// and reselected.
		int buscaLinhaParaSelecionar = buscaLinhaParaSelecionar(filho);
		getTreeTable().setRowSelectionInterval(buscaLinhaParaSelecionar, buscaLinhaParaSelecionar);

	}

	public UnicoButton getBotaoMoverAbaixo() {
		if (botaoMoverAbaixo == null) {
			botaoMoverAbaixo = new UnicoButton("", "", IconesFactory.Botoes.DOWN);
			botaoMoverAbaixo.setNomeAcao("");
			botaoMoverAbaixo.addActionListener(arg0 -> moverParaBaixo());
		}
		return botaoMoverAbaixo;
	}

	/**
	 * Altera a ordem de produtos da lista descendo o item selecionado na lista
	 */
	public void moverParaBaixo() {
		int selectedRow;
		// Stops when nothing is selected or the selected row is the last one.
		if ((selectedRow = getTreeTable().getSelectedRow()) < 0 || selectedRow + 1 >= getTableModel().getRowCount()) {
			return;
		}
		int iterator = selectedRow + 1;
		FichaTecnicaDesagregacao filho = ((Nivel) getTableModel().getRowAt(selectedRow)).getFichaTecnicaDesagregacao();
		FichaTecnicaDesagregacao pai = ((Nivel) getTableModel().getRowAt(iterator)).getFichaTecnicaDesagregacao();
		// ignora as linhas que nao sao itens diretos do produto da ficha
		while (pai.getIdProdutoPai() != null && pai.getIdProdutoPai() != 0 && !pai.getIdProdutoPai().equals(getEditProdutoFicha().getValor().getId())) {
			if (++iterator >= getTableModel().getRowCount()) {
				return;
			}
			pai = ((Nivel) getTableModel().getRowAt(iterator)).getFichaTecnicaDesagregacao();
		}

		// Same sequence swap as moverParaCima, with the next direct item; for sequences 2 and 3
		// the moved entry becomes 3 and the other 2.
		int seqFilho = filho.getSequencia();
		filho.setSequencia(pai.getSequencia());
		pai.setSequencia(seqFilho);

		Nivel removerNivel = (Nivel) getTableModel().getRowAt(selectedRow);
		getTableModel().moveDownRow(removerNivel);
		getTableModel().fireTableDataChanged();
		int buscaLinhaParaSelecionar = buscaLinhaParaSelecionar(filho);
		getTreeTable().setRowSelectionInterval(buscaLinhaParaSelecionar, buscaLinhaParaSelecionar);
	}

	/**
	 * Returns the index of the first row whose product id matches the entry, or the row count when
	 * none does; a product repeated in nested rows resolves to its first occurrence.
	 */
	private int buscaLinhaParaSelecionar(FichaTecnicaDesagregacao ficha) {
		int i = 0;
		do {
			if (((Nivel) getTableModel().getRowAt(i)).getFichaTecnicaDesagregacao().getIdProduto().equals(ficha.getIdProduto())) {
				return i;
			}
			i++;
		} while (getTableModel().getRowCount() >= i + 1);

		return i;
	}

	/**
	 * Checks run in order and stop at the first failure, each moving focus to the field to fix:
	 * header product, current item, item product, positive quantity, valid cost degree, valid
	 * quantity, item differing from the sheet product, and no loop back to the sheet product.
	 */
	private void addItemFichaTecnica() {
		// Verificar se produto da ficha
		if (getEditProdutoFicha().getValor() == null) {
			MensagemSistema.showMensagemAtencao("", "");

			getEditProdutoFicha().requestFocus();
			return;
		}

		// No current entry means carregaItem has not prepared one yet, so the user is sent back to
		// the product field.
		if (itemFichaTecnica == null) {
			getEditProduto().requestFocusInWindow();
			return;
		}

		if (getEditProduto().getValor() == null) {
			getEditProduto().requestFocus();
			return;
		}

		// Zero or negative quantities are refused, so a 0 typed in either mode is rejected.
		if (getEditQuantidadePercentual().getValor().compareTo(BigDecimal.ZERO) <= 0) {
			MensagemSistema.showMensagemAtencao("",
					"");

			getEditQuantidadePercentual().requestFocus();
			return;
		}

		if (!getEditGrauCusto().validar()) {
			MensagemSistema.showMensagemAtencao("", "");

			getEditGrauCusto().requestFocus();
			return;
		}

		if (!getEditQuantidadePercentual().validar()) {

			getEditQuantidadePercentual().requestFocus();
			return;
		}

		// The sheet product cannot be one of its own outputs.
		if (getEditProduto().getValor().getId().equals(getEditProdutoFicha().getValor().getId())) {
			MensagemSistema.showMensagemAtencao("",
					"" + itemFichaTecnica.getDescricaoProduto() + "");

			getEditProduto().requestFocus();
			return;
		}

		// Asks the business rules whether the sheet product already appears inside the chosen
		// item's structure, which would make the tree recursive.
		if (FichaTecnicaDesagregacaoRN.getInstance().verificaSeProdutoPaiEstaNosInsumos(
				getEditProduto().getValor().getId(), 0, getEditProdutoFicha().getValor().getId(), 0)) {
			MensagemSistema.showMensagemAtencao("",
					"");

			getEditProduto().requestFocus();
			return;
		}

		itemFichaTecnica.setProduto(getEditProduto().getValor());
		itemFichaTecnica.setQuantidadePercentual(getEditQuantidadePercentual().getValor());
		itemFichaTecnica.setGrauCusto(getEditGrauCusto().getValor());
		itemFichaTecnica.setPrecoCusto(getEditPrecoBaseBrutoValidacao().getValor());

		// Real cost is the base price times the cost degree, rounded half-even to the sheet
		// product's cost decimals; for example 12.50 × 0.8 gives 10.00 with two decimals.
		itemFichaTecnica.setPrecoCustoReal(itemFichaTecnica.getPrecoCusto().multiply(itemFichaTecnica.getGrauCusto())
				.setScale(getEditProdutoFicha().getValor().getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));

		itemFichaTecnica.setQuantidadeItemValidacao(Util.CEM.multiply(itemFichaTecnica.getQuantidadePercentual()));

		// A new entry receives the next free sequence before addItem, so existeProduto compares it
		// against the sequence of every existing item; an edited entry keeps its sequence and is
		// only checked against the others.
		if (idItem == -1) {
			itemFichaTecnica.setSequencia(buscaSequencia());
			getTableModel().addItem(itemFichaTecnica);
			getTreeTable().scrollRectToVisible(getTreeTable().getCellRect(getTableModel().getRowCount() - 1, 0, true));

		} else {
			getTableModel().updateItem(itemFichaTecnica, idItem);
			getTreeTable().scrollRectToVisible(getTreeTable().getCellRect(idItem, 0, true));
			// Resetting idItem ends edit mode, so the next OK inserts again.
			idItem = -1;

		}

		// Recomputes cost and value for every row, the new one included, before the form is
		// cleared for the next item.
		atualizaCamposParaValidacaoItens();
		limpaCamposItem();
	}

	/**
	 * Starts a new entry: insert mode, fresh itemFichaTecnica, empty product, default quantity
	 * with four decimals and cost degree one. Also called after every add, update and delete.
	 */
	private void limpaCamposItem() {
		idItem = -1;
		itemFichaTecnica = new FichaTecnicaDesagregacao();
		getEditUnidadeMedida().setText(null);
		getEditQuantidadePercentual().setEnabled(true);
		getEditQuantidadePercentual().aplicaValorDefault();
		getEditQuantidadePercentual().setCasasDecimais(0x67 - 0x63);
		getEditGrauCusto().setValor(BigDecimal.ONE);
		getEditProduto().setValor((Long) null);
		getFormItem().setTitulo("");
		getEditProduto().requestFocus();
		codigosProdutos = null;
	}

	/**
	 * Loads the selected row into the form for editing and leaves the table unchanged until OK.
	 */
	final void carregaItemFichaTecnicaParaAlterar() {
		// F3 and double-click call this directly, so the enabled flag set by the selection
		// listener is what keeps nested rows from being edited.
		if (!getBotaoAlterar().isEnabled()) {
			return;
		}

		if (getTreeTable().getSelectedRow() > -1) {
			idItem = getTreeTable().getSelectedRow();

			// Remembered so atualizaNivel can remove exactly this row when the edited entry is
			// saved.
			nivelAlterado = (Nivel) getTableModel().getRowAt(idItem);

			FichaTecnicaDesagregacao fichaTecnicaDesagregacao = ((Nivel) getTableModel().getRowAt(idItem))
					.getFichaTecnicaDesagregacao();
			// The form edits the object returned by clonar rather than the row's own entry, then
			// carregaItem refreshes unit, cost and hierarchy data from the product.
			itemFichaTecnica = FichaTecnicaDesagregacaoRN.getInstance().clonar(fichaTecnicaDesagregacao);
			this.carregaItem(ProdutoRN.getInstance().buscarPorId(itemFichaTecnica.getIdProduto()));

			getEditProduto().setValor(itemFichaTecnica.getIdProduto());
			getEditQuantidadePercentual().setValor(itemFichaTecnica.getQuantidadePercentual());
			getEditGrauCusto().setValor(itemFichaTecnica.getGrauCusto());
			getFormItem().setTitulo("");
		}
	}

	/**
	 * Selected rows are collected first and removed afterwards, because removing while walking
	 * indices would shift the rows still to be read.
	 */
	private void removeItemFichaTecnica() {
		List<Nivel> niveisRemovidos = new ArrayList<>();

		int[] selectedRows;
		if ((selectedRows = getTreeTable().getSelectedRows()).length < 1) {
			return;
		}

		for (int linhaTabela : selectedRows) {
			Nivel rowAt;
			if ((rowAt = (Nivel) getTableModel().getRowAt(linhaTabela)) != null) {
				niveisRemovidos.add(rowAt);
			}
		}
		for (Nivel nivel : niveisRemovidos) {
			getTableModel().removeRow(nivel);
		}
		getTableModel().fireTableDataChanged();
		limpaCamposItem();
	}

	/**
	 * Prepares itemFichaTecnica from a chosen product; a null product leaves the entry as it is.
	 */
	final void carregaItem(Produto produtoItem) {
		if (produtoItem != null) {
			if (itemFichaTecnica == null) {
				itemFichaTecnica = new FichaTecnicaDesagregacao();
			}

			List<FichaTecnicaDesagregacao> listaFichaTecnicaDesagregacao;
			// A product that has its own sheet entries is marked COMPONENTE_PAI, otherwise
			// COMPONENTE.
			if ((listaFichaTecnicaDesagregacao = FichaTecnicaDesagregacaoRN.getInstance()
					.buscarListaPorIdProduto(produtoItem.getId(), null)) != null
					&& listaFichaTecnicaDesagregacao.size() > 0) {
				itemFichaTecnica.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);
			} else {
				itemFichaTecnica.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
			}

			Unidademedida unidademedida = UnidademedidaRN.getInstance()
					.buscarPorId(produtoItem.getIdUnidadeMedida());

			itemFichaTecnica.setUnidadeMedida(unidademedida.getCodigo());
			itemFichaTecnica.setDecimaisUnidade(unidademedida.getCasasdecimais());

			getEditUnidadeMedida().setText(produtoItem.getUnidadeMedida());
			// In quantity mode the quantity field takes the decimals of this product's unit.
			if (getComboTipoDesagregacao().getSelectedItem() == TipoFichaTecnicaDesagregacao.QUANTIDADE) {
				getEditQuantidadePercentual().setCasasDecimais(itemFichaTecnica.getDecimaisUnidade());
			}

			// The entry is attached under the header product, which the selection listener and
			// buscaProdutosFicha use to tell direct items from nested ones.
			itemFichaTecnica.setIdProdutoPai(getEditProdutoFicha().getValor().getId());
			itemFichaTecnica.setIdProduto(produtoItem.getId());
			itemFichaTecnica.setCodigoProduto(produtoItem.getCodigo());

			// Cost comes from the disassembly rules for the current session, not from the product
			// record.
			itemFichaTecnica.setCusto(DesmontagemItemRN.getInstance()
					.getCustoProduto(Contexto.getInstance().getSessao(), produtoItem.getId()));

			itemFichaTecnica.setDecimaisCusto(produtoItem.getCasasDecimaisPrecoCusto());

			itemFichaTecnica.setDescricaoProduto(produtoItem.getNome());
			itemFichaTecnica.setIdUnidadeMedida(produtoItem.getIdUnidadeMedida());

		}
	}

	/**
	 * Next sequence is one more than the largest in the model rows, so sequences 1, 3 and 2 give 4
	 * and an empty sheet gives 1.
	 */
	public Integer buscaSequencia() {
		Integer sequencia = 0;
		for (Nivel nivel : (List<Nivel>) getTableModel().getRows()) {
			if (nivel.getFichaTecnicaDesagregacao().getSequencia().compareTo(sequencia) > 0) {
				sequencia = nivel.getFichaTecnicaDesagregacao().getSequencia();
			}
		}
		return sequencia + 1;
	}

	/**
	 * Returns only entries whose parent is the header product; nested rows are left out, and the
	 * list is empty while no header product is chosen.
	 */
	public List<FichaTecnicaDesagregacao> buscaProdutosFicha() {
		List<FichaTecnicaDesagregacao> produtosFicha = new ArrayList<>();
		if (getEditProdutoFicha().getValor() != null) {
			for (Nivel item : (List<Nivel>) getTableModel().getRows()) {
				if (item.getFichaTecnicaDesagregacao().getIdProdutoPai().equals(getEditProdutoFicha().getValor().getId())) {
					produtosFicha.add(item.getFichaTecnicaDesagregacao());
				}
			}
		}
		return produtosFicha;
	}

	public TreeTable getTreeTable() {
		if (treeTable == null) {

			// The sortable wrapper is built on the view's model, but sorting is turned off below
			// so the on-screen order stays the sequence order applied in fireTableDataChanged.
			SortableTreeTableModel model = new StripeSortableTreeTableModel(getTableModel());
			model.setDefaultSortableOption(2);
			model.setSortableOption(0, 1);
			// Anonymous subclass that returns no tooltip text for any cell.
			treeTable = new TreeTable(model) {
				public static final long serialVersionUID = 4948650687663621952L;

				@Override
				public String getToolTipText(MouseEvent e) {
					return null;
				}
			};
			treeTable.setPreferredScrollableViewportSize(new Dimension(1024, 400));
			// Keeping the selection across data changes lets the move methods and the totals
			// refresh run without losing the selected row.
			treeTable.setClearSelectionOnTableDataChanges(false);
			treeTable.setShowTreeLines(false);
			treeTable.expandAll();

			treeTable.setShowLeafNodeTreeLines(true);
			treeTable.setSortable(false);

			// Column widths in model order: sequence, code, description, unit, reclassification
			// type, quantity or percentage, cost degree, real cost and value; the last four get
			// BigDecimal renderers.
			int i = 0;
			treeTable.getColumnModel().getColumn(i++).setPreferredWidth(40);

			treeTable.getColumnModel().getColumn(i++).setPreferredWidth(90);

			treeTable.getColumnModel().getColumn(i++).setPreferredWidth(245);

			treeTable.getColumnModel().getColumn(i++).setPreferredWidth(30);

			treeTable.getColumnModel().getColumn(i++).setPreferredWidth(100);

			treeTable.getColumnModel().getColumn(i).setPreferredWidth(80);

			treeTable.getColumnModel().getColumn(i++).setCellRenderer(new BigDecimalCellRenderer(2));

			treeTable.getColumnModel().getColumn(i).setPreferredWidth(70);

			treeTable.getColumnModel().getColumn(i++).setCellRenderer(new BigDecimalCellRenderer());
			treeTable.getColumnModel().getColumn(i).setPreferredWidth(70);
			treeTable.getColumnModel().getColumn(i++).setCellRenderer(new BigDecimalCellRenderer());
			treeTable.getColumnModel().getColumn(i).setPreferredWidth(70);

			treeTable.getColumnModel().getColumn(i).setCellRenderer(new BigDecimalCellRenderer());

			// Enables edit, delete and move only for direct items of the header product; nested
			// rows from a component's own sheet can be viewed but not changed here.
			treeTable.getSelectionModel().addListSelectionListener(arg0 -> {
				int idItem = treeTable.getSelectedRow();

				if (getTableModel().getRows().size() > 0 && idItem >= 0) {

					Nivel rowAt;
					FichaTecnicaDesagregacao fichaTecnicaDesagregacao = (rowAt = (Nivel) getTableModel()
							.getRowAt(idItem)) != null ? rowAt.getFichaTecnicaDesagregacao() : null;

					if (fichaTecnicaDesagregacao != null && fichaTecnicaDesagregacao.getIdProdutoPai() != null
							&& fichaTecnicaDesagregacao.getIdProdutoPai() != 0
							&& fichaTecnicaDesagregacao.getIdProdutoPai().equals(getEditProdutoFicha().getValor().getId())) {
						getBotaoAlterar().setEnabled(true);
						getBotaoExcluir().setEnabled(true);

						getBotaoMoverAcima().setEnabled(true);
						getBotaoMoverAbaixo().setEnabled(true);
					} else {
						getBotaoAlterar().setEnabled(false);
						getBotaoExcluir().setEnabled(false);

						getBotaoMoverAcima().setEnabled(false);
						getBotaoMoverAbaixo().setEnabled(false);
					}

				}

			});
			// Double-click goes through the same enabled check as the Alter button.
			treeTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						carregaItemFichaTecnicaParaAlterar();
					}
				}
			});
		}
		return treeTable;
	}

	/**
	 * Model is created on first access and shared by the tree, the totals and every edit method.
	 */
	private NivelTreeTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new NivelTreeTableModel();
		}
		return tableModel;
	}

	/**
	 * Cria lista de produtos para ficha tecnica a partir do produto ja dado na primeira etapa da
	 * ficha
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void criaListaNivel() throws UnicoMensagemUsuarioException {
		// Rebuilds the tree for the header product from scratch; with no product it ends with an
		// empty model and zero totals.
		getTableModel().clear();

		List<Nivel> listaNivels = new ArrayList<>();
		Produto produtoAux;
		List<FichaTecnicaDesagregacao> listaFilhos;

		// Recupera Produto da ficha tecnica
		if ((produtoAux = getEditProdutoFicha().getValor()) != null) {
			// The quantity field title is set from the product's stored mode after the current
			// event finishes, and the form is repacked to fit it.
			SwingUtilities.invokeLater(() -> {
				getFormItem().getFormItem("").setTitulo(TipoFichaTecnicaDesagregacao.QUANTIDADE
						.equals(produtoAux.getTipoFichaTecnicaDesagregacao()) ? "" : "");
				getFormItem().repack();
			});

			getTreeTable().getColumnModel().getColumn(4 + 1).setHeaderValue(TipoFichaTecnicaDesagregacao.QUANTIDADE
					.equals(produtoAux.getTipoFichaTecnicaDesagregacao()) ? "" : "");
			// Gera filhos do produto
			try {
				// Fetches the whole structure below the product as one flat list; a
				// StackOverflowError from that call is turned into a message the user sees.
				listaFilhos = FichaTecnicaDesagregacaoRN.getInstance()
						.buscarListaPorIdProdutoComEstrutura(produtoAux.getId(), null);
			} catch (StackOverflowError e2) {
				throw new UnicoMensagemUsuarioException("",
						"");
			}

			// Each entry gets its unit, cost and hierarchy type, then the direct children of the
			// sheet product are split off as top-level rows.
			if (!Util.listNullOrEmpty(listaFilhos)) {
				List<FichaTecnicaDesagregacao> listaPais = new ArrayList<>();
				for (FichaTecnicaDesagregacao fich : listaFilhos) {
					carregaDadosItem(fich);
					if (fich.getIdProdutoPai().equals(produtoAux.getId())) {
						listaPais.add(fich);
					}
				}

				// Removing the direct children leaves only deeper entries in listaFilhos, which
				// getNivelFilhos then hangs under their parents.
				for (FichaTecnicaDesagregacao fich : listaPais) {
					listaFilhos.remove(fich);
				}

				for (FichaTecnicaDesagregacao fichaTecnicaDesagregacao : listaPais) {
					listaNivels.add(
							getNivelFilhos(listaFilhos, fichaTecnicaDesagregacao, new Nivel(fichaTecnicaDesagregacao)));
				}
			}
		}
		// Replaces the rows in one step and recomputes costs, values and totals for the loaded
		// tree.
		getTableModel().setOriginalRows(listaNivels);
		getTableModel().fireTableDataChanged();
		atualizaCamposParaValidacaoItens();
	}

	private void calculaTotalFicha(List<Nivel> nRows) {
		codigosProdutos = null;
		BigDecimal totalPercentual = BigDecimal.ZERO;
		BigDecimal totalValor = BigDecimal.ZERO;
		for (Nivel row : nRows) {
			totalPercentual = totalPercentual.add(row.getFichaTecnicaDesagregacao().getQuantidadePercentual());
			totalValor = totalValor.add(row.getFichaTecnicaDesagregacao().getValorTotalValidacao());

		}
		getEditQuantidadeTotal().setValor(totalPercentual);
		getEditValorTotal().setValor(totalValor);
	}

	/**
	 * Appends a new top-level row for the entry, with the product's own structure nested under it
	 * when it has one.
	 */
	private void addNovoNivel(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {
		List<Nivel> listaNivel = getTableModel().getRows();
		Produto produtoAux;
		List<FichaTecnicaDesagregacao> listaFilhos;

		// Recupera produto do item
		if ((produtoAux = ProdutoRN.getInstance().buscarPorId(fichaTecnicaDesagregacao.getIdProduto())) != null) {
			// Gera filhos do produto
			listaFilhos = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProdutoComEstrutura(produtoAux.getId(),
					null);

			// When the item product has its own sheet, its entries are completed and attached as
			// children; otherwise the row is a leaf.
			if (listaFilhos != null && listaFilhos.size() > 0) {
				for (FichaTecnicaDesagregacao fich : listaFilhos) {
					carregaDadosItem(fich);
				}
				listaNivel.add(getNivelFilhos(listaFilhos, fichaTecnicaDesagregacao, new Nivel(fichaTecnicaDesagregacao)));
			} else {
				listaNivel.add(new Nivel(fichaTecnicaDesagregacao));
			}
		}

		// Totals are recomputed here and again by fireTableDataChanged on the same rows.
		calculaTotalFicha(listaNivel);

		getTableModel().setOriginalRows(listaNivel);
		getTableModel().fireTableDataChanged();

	}

	/**
	 * Saves an edited entry: refuses a product already used by another direct item, then replaces
	 * the old row with a rebuilt one.
	 */
	private void atualizaNivel(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {
		if (getTableModel().existeProduto(fichaTecnicaDesagregacao.getIdProduto(),
				fichaTecnicaDesagregacao.getSequencia())) {
			MensagemSistema.showMensagemAtencao("",
					"" + itemFichaTecnica.getDescricaoProduto() + "");

			getEditProduto().requestFocus();
			return;
		}

		// Removes the row loaded by carregaItemFichaTecnicaParaAlterar; the rebuilt row goes in
		// below and is placed by the sequence sort.
		getTableModel().removeRow(nivelAlterado);

		Produto produtoAux;
		List<FichaTecnicaDesagregacao> listaFilhos;

		// Recupera produto do item
		if ((produtoAux = ProdutoRN.getInstance().buscarPorId(fichaTecnicaDesagregacao.getIdProduto())) != null) {
			// Gera filhos do produto
			listaFilhos = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProdutoComEstrutura(produtoAux.getId(),
					null);

			// Rebuilds the children from the database, so a changed product also brings its own
			// structure.
			if (listaFilhos != null && listaFilhos.size() > 0) {
				for (FichaTecnicaDesagregacao fich : listaFilhos) {
					carregaDadosItem(fich);
				}
				getTableModel().addRow(
						getNivelFilhos(listaFilhos, fichaTecnicaDesagregacao, new Nivel(fichaTecnicaDesagregacao)));
			} else {
				Nivel nivel = new Nivel(fichaTecnicaDesagregacao);
				getTableModel().addRow(nivel);
				// Only the leaf case reselects the new row; the case with children leaves the
				// selection to the table.
				getTreeTable().setSelectedRow(nivel);
			}
		}

		getTableModel().fireTableDataChanged();

	}

	/**
	 * Recursively hangs under pai every entry whose parent product is ficha's product and returns
	 * pai. The whole list is scanned at every level, so a product with two parents in the list is
	 * attached under both.
	 */
	private Nivel getNivelFilhos(List<FichaTecnicaDesagregacao> listaFilhos, FichaTecnicaDesagregacao ficha,
			Nivel pai) {
		if (listaFilhos != null) {

			for (FichaTecnicaDesagregacao fich : listaFilhos) {
				// For example, with A under the sheet and B and C listed with parent A, A's row
				// gets B and C as children, and B's own children are found by the next call.
				if (fich.getIdProdutoPai().equals(ficha.getIdProduto())) {
					Nivel nivelFilho = getNivelFilhos(listaFilhos, fich, new Nivel(fich));
					pai.addChild(nivelFilho);
				}

			}

		}

		return pai;
	}

	/**
	 * Recupera no banco os dados de unidade e custo do produto do item
	 * 
	 * @param fichaTecnicaDesagregacao
	 */
	private void carregaDadosItem(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {

		// A null entry is skipped.
		if (fichaTecnicaDesagregacao == null) {
			return;
		}

		Produto produtoItem;

		// Recupera produto para recuperar dados de custos e unidade
		if ((produtoItem = ProdutoRN.getInstance().buscarPorId(fichaTecnicaDesagregacao.getIdProduto())) != null) {
			List<FichaTecnicaDesagregacao> listaFichaTecnicaDesagregacao;

			// Verifica se existe estrutura para o produto
			if ((listaFichaTecnicaDesagregacao = FichaTecnicaDesagregacaoRN.getInstance()
					.buscarListaPorIdProduto(produtoItem.getId(), null)) != null && listaFichaTecnicaDesagregacao.size() > 0) {
				// Same hierarchy rule as carregaItem: a product with its own sheet entries becomes
				// COMPONENTE_PAI.
				fichaTecnicaDesagregacao.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);
			} else {
				fichaTecnicaDesagregacao.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
			}

			Unidademedida unidademedida = UnidademedidaRN.getInstance()
					.buscarPorId(produtoItem.getIdUnidadeMedida());
			fichaTecnicaDesagregacao.setUnidadeMedida(unidademedida.getCodigo());
			fichaTecnicaDesagregacao.setDecimaisUnidade(unidademedida.getCasasdecimais());

			// Also writes the unit into the form field, so after a load it shows the unit of the
			// last entry processed until limpaCamposItem clears it.
			getEditUnidadeMedida().setText(produtoItem.getUnidadeMedida());

			fichaTecnicaDesagregacao.setIdProduto(produtoItem.getId());
			fichaTecnicaDesagregacao.setCodigoProduto(produtoItem.getCodigo());
			fichaTecnicaDesagregacao.setDescricaoProduto(produtoItem.getNome());
			fichaTecnicaDesagregacao.setIdUnidadeMedida(produtoItem.getIdUnidadeMedida());
			fichaTecnicaDesagregacao.setDecimaisCusto(produtoItem.getCasasDecimaisPrecoCusto());
			// Cost uses the same session-based disassembly lookup as carregaItem.
			fichaTecnicaDesagregacao.setCusto(DesmontagemItemRN.getInstance()
					.getCustoProduto(Contexto.getInstance().getSessao(), produtoItem.getId()));

		}
	}

	/**
	 * Tree row wrapping one sheet entry; children are added with addChild by getNivelFilhos.
	 */
	private static class Nivel extends DefaultExpandableRow {
		private FichaTecnicaDesagregacao fichaTecnicaDesagregacao;

		public Nivel(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {
			super();

			this.fichaTecnicaDesagregacao = fichaTecnicaDesagregacao;
		}

		/**
		 * Maps the nine model columns to entry values; any other index returns null.
		 */
		@Override
		public Object getValueAt(int iColumn) {

			if (iColumn == 0) {
				return fichaTecnicaDesagregacao.getSequencia();
			} else if (iColumn == 1) {
				return fichaTecnicaDesagregacao.getCodigoProduto();
			} else if (iColumn == 2) {
				return fichaTecnicaDesagregacao.getDescricaoProduto();
			} else if (iColumn == 3) {
				return fichaTecnicaDesagregacao.getUnidadeMedida();
			} else if (iColumn == 0x31 - 0x2d) {
				// Column 4 shows the item product's reclassification type, read through the
				// Produto object set on the entry.
				return fichaTecnicaDesagregacao.getProduto().getTipoProdutoReclassificacao();
			} else if (iColumn == 5) {
				// Quantity or percentage and cost degree are shown with four decimals, rounded
				// half-even.
				return fichaTecnicaDesagregacao.getQuantidadePercentual().setScale(0x52 - 0x4e, RoundingMode.HALF_EVEN);
			} else if (iColumn == 6) {
				return fichaTecnicaDesagregacao.getGrauCusto().setScale(0x52 - 0x4e, RoundingMode.HALF_EVEN);
			} else if (iColumn == 7) {
				// Real cost uses the entry's cost decimals and line value uses two, both
				// half-even.
				return fichaTecnicaDesagregacao.getPrecoCustoReal()
						.setScale(fichaTecnicaDesagregacao.getDecimaisCusto(), RoundingMode.HALF_EVEN);
			} else if (iColumn == 8) {
				return fichaTecnicaDesagregacao.getValorTotalValidacao()
						.setScale(2, RoundingMode.HALF_EVEN);
			}
			return null;
		}

		public FichaTecnicaDesagregacao getFichaTecnicaDesagregacao() {
			return fichaTecnicaDesagregacao;
		}

		public void setFichaTecnicaDesagregacao(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {
			this.fichaTecnicaDesagregacao = fichaTecnicaDesagregacao;
		}
	}

	/**
	 * Inner model that holds the Nivel rows, guards adds and updates against duplicate products,
	 * and shows rows with children in bold.
	 */
	private class NivelTreeTableModel extends TreeTableModel implements StyleModel {
		public static final long serialVersionUID = 2564389870093323667L;
		CellStyle BOLD = new CellStyle();

		/**
		 * Nine column titles, matching the indexes handled in Nivel.getValueAt.
		 */
		final String[] colunas;

		public NivelTreeTableModel() {
			super();

			BOLD.setFontStyle(Font.BOLD);

			int i = 0;
			colunas = new String[9];
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i++] = "";
			colunas[i] = "";

		}

		/**
		 * Empties the model and fires a change, which also resets the footer totals to zero.
		 */
		public void clear() {
			setOriginalRows(null);
			fireTableDataChanged();
		}

		/**
		 * Refuses a product that is already a direct item with another sequence; otherwise the
		 * view builds and appends its row.
		 */
		public void addItem(FichaTecnicaDesagregacao fichaTecnicaDesagregacao) {
			if (getView().getTableModel().existeProduto(getView().getEditProduto().getValor().getId(),
					fichaTecnicaDesagregacao.getSequencia())) {
				MensagemSistema.showMensagemAtencao("",
						"" + getView().itemFichaTecnica.getDescricaoProduto() + "");

				getView().getEditProduto().requestFocus();
				return;
			}

			getView().addNovoNivel(fichaTecnicaDesagregacao);
		}

		/**
		 * Any non-negative row index sends the entry to atualizaNivel; the index itself is only
		 * checked, the row replaced is nivelAlterado.
		 */
		public void updateItem(FichaTecnicaDesagregacao fichaTecnicaDesagregacao, int id) {
			if (id > -1) {
				getView().atualizaNivel(fichaTecnicaDesagregacao);
			}
		}

		/**
		 * Verifica se o produto de fato pertence a ficha tecnica para esse produto
		 */
		public boolean existeProduto(Long idProduto, int sequencia) {
			// Only direct items are compared, and an item with the same sequence is treated as the
			// entry being edited, so saving an item with its own product does not count as a
			// duplicate.
			for (FichaTecnicaDesagregacao item : getView().buscaProdutosFicha()) {
				if (item.getIdProduto() != null && item.getIdProduto().equals(idProduto)
						&& !item.getSequencia().equals(sequencia)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns false when a direct item in a unit with zero decimals holds a fractional
		 * quantity; for example 2.5 keeps scale 1 after stripTrailingZeros and blocks the change,
		 * while 2.000 strips to scale 0 and passes.
		 */
		public boolean validaAlteracaoTipo() {
			for (FichaTecnicaDesagregacao item : getView().buscaProdutosFicha()) {
				if (item.getIdProduto() != null && item.getDecimaisUnidade() == 0
						&& item.getQuantidadePercentual().stripTrailingZeros().scale() != 0) {
					return false;
				}
			}
			return true;
		}

		@Override
		public void fireTableDataChanged() {
			// The view's field is still null while this model is being constructed, so totals and
			// sorting are skipped until getTableModel has stored it.
			if (getView().tableModel != null) {
				getView().calculaTotalFicha(getView().tableModel.getRows());
				((List<Nivel>) getView().tableModel.getRows()).sort((n1, n2) -> {
					// Rows are ordered by ascending sequence before listeners repaint; null rows
					// compare as equal.
					if (n1 != null && n2 != null) {
						return n1.getFichaTecnicaDesagregacao().getSequencia()
								.compareTo(n2.getFichaTecnicaDesagregacao().getSequencia());
					}
					return 0;
				});

			}
			super.fireTableDataChanged();
		}

		@Override
		public int getColumnCount() {
			return colunas.length;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		@Override
		public String getColumnName(int column) {
			return colunas[column];
		}

		/**
		 * Rows that have children are drawn bold, so components with their own sheet stand out.
		 */
		@Override
		public CellStyle getCellStyleAt(int row, int column) {
			ExpandableRow nivel = (ExpandableRow) getRowAt(row);

			if (nivel.hasChildren()) {
				return BOLD;
			}
			return null;
		}

		@Override
		public boolean isCellStyleOn() {
			return true;
		}

		/**
		 * Reaches the enclosing view, whose fields and helpers the model methods use.
		 */
		private FichaTecnicaDesagregacaoView getView() {
			return FichaTecnicaDesagregacaoView.this;
		}
	}

	/**
	 * Sortable wrapper that keeps cell styling on but returns no style for any cell.
	 */
	static class StripeSortableTreeTableModel extends SortableTreeTableModel implements StyleModel {
		public static final long serialVersionUID = -177317857147003929L;

		public StripeSortableTreeTableModel(TableModel model) {
			super(model);
		}

		@Override
		public CellStyle getCellStyleAt(int row, int column) {
			return null;
		}

		@Override
		public boolean isCellStyleOn() {
			return true;
		}
	}

	public UnicoNumberField getEditPrecoBaseBrutoValidacao() {
		if (editPrecoBaseBrutoValidacao == null) {
			editPrecoBaseBrutoValidacao = new UnicoNumberField("", "");
			editPrecoBaseBrutoValidacao.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent arg0) {
					// nao faz nada
				}

				// When the base price field is disabled and holds a value, focus arriving there
				// moves on to the Include button.
				@Override
				public void focusGained(FocusEvent arg0) {
					if (getEditPrecoBaseBrutoValidacao().getValor() != null
							&& !getEditPrecoBaseBrutoValidacao().isEnabled()) {
						getBotaoIncluir().requestFocusInWindow();
					}
				}
			});
		}
		return editPrecoBaseBrutoValidacao;
	}

	/**
	 * Read-only header field filled by atualizaPrecoCustoBase.
	 */
	public UnicoNumberField getEditValorTotalValidacao() {
		if (editValorTotalValidacao == null) {
			editValorTotalValidacao = new UnicoNumberField("", "");
			editValorTotalValidacao.setEnabled(false);
		}
		return editValorTotalValidacao;
	}

	/**
	 * Recomputes every row from the header base price, then fires a change so the footer totals
	 * follow.
	 */
	final void atualizaCamposParaValidacaoItens() {
		BigDecimal valorTotal = BigDecimal.ZERO;
		BigDecimal quantidadeTotal = BigDecimal.ZERO;
		for (Nivel item : (List<Nivel>) getTableModel().getRows()) {
			FichaTecnicaDesagregacao fichaDesagregacao = item.getFichaTecnicaDesagregacao();
			Unidademedida unidadeMedida = UnidademedidaRN.getInstance()
					.buscarPorId(fichaDesagregacao.getIdUnidadeMedida());
			// Multiplying and then dividing by Util.CEM leaves the quantity unchanged apart from
			// rounding, so the validation quantity is the entry's quantity at its unit's decimals,
			// or three decimals when the unit is not found.
			fichaDesagregacao.setQuantidadeItemValidacao((Util.CEM.multiply(fichaDesagregacao.getQuantidadePercentual())
					.divide(Util.CEM, 10, RoundingMode.HALF_EVEN))
							.setScale(unidadeMedida != null ? unidadeMedida.getCasasdecimais() : 0x67 - 0x64,
									RoundingMode.HALF_EVEN));

			// Every row gets the same base price; only the cost degree varies the real cost.
			fichaDesagregacao.setPrecoCusto(getEditPrecoBaseBrutoValidacao().getValor());
			fichaDesagregacao.setPrecoCustoReal(getEditPrecoBaseBrutoValidacao().getValor()
					.multiply(fichaDesagregacao.getGrauCusto()).setScale(fichaDesagregacao.getDecimaisCusto(), RoundingMode.HALF_EVEN));

			// Line value is validation quantity times real cost at two decimals; for example 0.25
			// with base 20.00 and degree 1.2 gives real cost 24.00 and value 6.00.
			fichaDesagregacao.setValorTotalValidacao(fichaDesagregacao.getQuantidadeItemValidacao()
					.multiply(fichaDesagregacao.getPrecoCustoReal())
					.setScale(2, RoundingMode.HALF_EVEN));

			valorTotal = valorTotal.add(fichaDesagregacao.getValorTotalValidacao());
			quantidadeTotal = quantidadeTotal.add(fichaDesagregacao.getQuantidadeItemValidacao());
		}
		// Refreshing the model recomputes the footer sums from the values just written.
		getTableModel().fireTableDataChanged();

	}

	/**
	 * Sets the base price and shows it multiplied by Util.CEM, rounded half-even to two decimals,
	 * as the comparison total.
	 */
	final void atualizaPrecoCustoBase(BigDecimal precoCustoBase) {
		getEditPrecoBaseBrutoValidacao().setValor(precoCustoBase);
		getEditValorTotalValidacao().setValor(Util.CEM.multiply(precoCustoBase).setScale(2, RoundingMode.HALF_EVEN));

	}

}
