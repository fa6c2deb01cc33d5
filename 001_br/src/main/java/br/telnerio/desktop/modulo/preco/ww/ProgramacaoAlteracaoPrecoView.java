/*
 * Swing form panel for building a scheduled price change: a header with date, an optional branch
 * and a description, an entry row for picking a product and a label quantity, a table of priced
 * items and, when the pauta feature is on, a table of the selected item's pautas. Pressing OK runs
 * inserirItem, which checks the product against the table and against other schedules on the same
 * date, then chamaJanelaComporPreco opens the pricing dialog and addItem turns its result into a
 * row. alterarItem reopens that dialog filled from a row and stores the row index in idItem, so
 * the following addItem replaces the row instead of appending. The branch combo stays enabled only
 * while the item table is empty.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemEmbalagemRN;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemPautaPrecoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class ProgramacaoAlteracaoPrecoView extends UnicoFormPanel<ProgramacaoAlteracaoPreco> {
	/**
	 * Row index currently being edited; -1 means the next addItem appends a new row. Set by
	 * alterarItem and reset to -1 by addItem and limpaItens.
	 */
	private int idItem = -1;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;
	private UnicoButton btnInserir;
	private UnicoButton btnOk;
	private UnicoDateField editDataProgramada;
	private UnicoTextField txtDescricao;
	private UnicoForm formPrincipal;
	private UnicoNumberField txtQtdEtiquetas;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTable<ProgramacaoAlteracaoPrecoItem> table;
	private UnicoTable<ProgramacaoAlteracaoPrecoItemPautaPreco> tablePautas;
	private UnicoTableBotoesPanel panelBotoes;

	/**
	 * This is the default constructor
	 */
	ProgramacaoAlteracaoPrecoView() {
		// The getters create components lazily, so building the layout first makes the shortcuts
		// below bind to the same button instances shown on screen; F2, F3 and F4 reuse each
		// button's own action listener.
		initComponents();
		setComponentDefault(getEditDataProgramada());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBtnInserir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBtnAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBtnExcluir().getActionPerformed());
	}

	private void initComponents() {
		// Layout order is header form, then a panel holding the entry row plus the item table with
		// its buttons, then the pauta table only when PAUTA_PRECO_CADASTRO is active. The same
		// feature flag also decides, in getTable and getColunas, whether selection loads pautas or
		// fixed pauta columns are shown instead.
		add("", getFormPrincipal(), true);

		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.setTitulo("");
		panel.add(getFormItens(), "");
		panel.add(getTableBotoesPanel(), "");
		add("", panel, true);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			UnicoTableBotoesPanel panel1 = new UnicoTableBotoesPanel();
			panel1.setTitulo("");
			panel1.setTable(this.getTablePautas());
			add("", panel1, true);
		}
	}

	private UnicoTableBotoesPanel getTableBotoesPanel() {
		// Created once and cached; the three action buttons share a default width of 80 inside the
		// table's button bar.
		if (panelBotoes == null) {
			panelBotoes = new UnicoTableBotoesPanel();
			panelBotoes.setTitulo("");
			panelBotoes.setTable(getTable());
			panelBotoes.setLarguraPadraoBotao(80);
			panelBotoes.addBotao(getBtnInserir());
			panelBotoes.addBotao(getBtnAlterar());
			panelBotoes.addBotao(getBtnExcluir());
			panelBotoes.setPreferredSize(new java.awt.Dimension(940, 220));
		}
		return panelBotoes;
	}

	/**
	 * This method initializes formPrincipal
	 * 
	 * @return br.telnerio.desktop.UnicoForm
	 */
	public UnicoForm getFormPrincipal() {
		if (formPrincipal == null) {
			formPrincipal = new UnicoForm("");
			formPrincipal.addFormComponente("", "", getEditDataProgramada(),
					15, true);
			// The branch combo is only part of the header when PRECO_POR_FILIAL is active;
			// otherwise getObjeto fills the branch id from the session.
			if (habilitaPrecoPorFilial()) {
				formPrincipal.addFormComponente("", "", getComboFilial(),
						67, true);
			}
			formPrincipal.addFormComponente("", "", getTxtDescricao(),
					67, true);
		}
		return formPrincipal;
	}

	/**
	 * Este metodo inicializa o componente formItens
	 *
	 * @return br.telnerio.desktop.UnicoForm
	 */
	public UnicoForm getFormItens() {
		// Unlike the other getters this builds a new form on each call around the shared cached
		// components; it is called once from initComponents.
		UnicoForm formItens = new UnicoForm();
		formItens.addFormComponente("", "",
				this.getEditProduto(), 27, false, false);

		formItens.addFormComponente("", "",
				this.getEditProduto().getTextDisplay(), 50, false, false);


		formItens.addFormComponente("", "", this.getTxtQtdEtiquetas(),
				15, false, false);
		formItens.addFormComponente("", null, getBtnOk(), 12, false, true);

		return formItens;

	}

	public UnicoButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new UnicoButton("", "", IconesFactory.Botoes.GRAVAR);
			// Does nothing until a product is chosen; a user-message exception raised while
			// inserting is shown through UnicoTratamentoExcecao instead of leaving the listener.
			btnOk.addActionListener(e -> {
				if (getEditProduto().getValor() != null) {
					try {
						inserirItem();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return btnOk;
	}

	/**
	 * This method initializes btnInserir
	 * 
	 * @return br.telnerio.desktop.UnicoButton
	 */
	public UnicoButton getBtnInserir() {
		if (btnInserir == null) {
			btnInserir = new UnicoButton("", IconesFactory.Botoes.INCLUIR);
			btnInserir.setNomeAcao("");
			btnInserir.setText("");
			btnInserir.setPreferredSize(new java.awt.Dimension(108, 31));
			btnInserir
					.addActionListener(e -> limpaItens());
			btnInserir.setVerticalTextPosition(SwingConstants.BOTTOM);
			btnInserir.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return btnInserir;
	}

	public UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton("", IconesFactory.Botoes.ALTERAR);
			btnAlterar.setNomeAcao("");
			btnAlterar.setText("");
			btnAlterar.setPreferredSize(new java.awt.Dimension(108, 31));
			// Opens the pricing dialog for the selected row; see alterarItem.
			btnAlterar.addActionListener(e -> alterarItem());
			btnAlterar.setVerticalTextPosition(SwingConstants.BOTTOM);
			btnAlterar.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return btnAlterar;
	}

	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton("", IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setNomeAcao("");
			btnExcluir.setText("");
			btnExcluir.setPreferredSize(new java.awt.Dimension(108, 31));
			// Removes the selected row from the in-memory list only; see excluirItem.
			btnExcluir.addActionListener(e -> excluirItem());
			btnExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
			btnExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		return btnExcluir;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox("", null);
			comboFilial.setObrigatorio(true);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
			// The list of branches depends on a boolean property of the current branch: when true
			// the empresa filter is null, otherwise the list is limited to the session branch's
			// empresa; both calls pass the session branch id.
			comboFilial.setCarregarComboboxListener(() -> {
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
						781)) {
					return FilialRN.getInstance().getComboEmpresaFilial(null, Contexto.getInstance().getSessao().getIdFilial());
				} else {
					return FilialRN.getInstance().getComboEmpresaFilial(Contexto.getInstance().getSessao().getFilial().getIdEmpresa(),
						Contexto.getInstance().getSessao().getIdFilial());
				}
			});
			// When the combo's editor loses focus, the chosen branch is looked up and its name is
			// written onto every item row, so the branch column of the table follows the header.
			comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					Filial filial = FilialRN.getInstance().buscarPorId(getComboFilial().getValorLong());

					for (ProgramacaoAlteracaoPrecoItem item : getTable().getFonteDados()) {
						item.setFilial(filial.getNome());
					}
					getTable().fireTableDataChanged();
				}
			});

			// Deferred to the event thread: selects the context branch when nothing is selected
			// yet, and locks the combo when that branch's indicator is FILIAL.
			SwingUtilities.invokeLater(() -> {
				Filial filial = Contexto.getInstance().getFilial();
				if (comboFilial.getValor() == null) {
					comboFilial.setValor(filial.getId());
				}
				if (filial.getIndicadorFilial() == IndicadorFilial.FILIAL) {
					comboFilial.setEnabled(false);
				}
			});
		}
		return comboFilial;
	}

	/**
	 * @return br.telnerio.desktop.UnicoDateField
	 */
	UnicoDateField getEditDataProgramada() {
		if (editDataProgramada == null) {
			editDataProgramada = new UnicoDateField("");
			// Required and defaulting to the current date;
			// isProdutoExisteOutraProgramacaoMesmaData uses this date to look for clashing
			// schedules.
			editDataProgramada.setObrigatorio(true);
			editDataProgramada.setValorDefault(DataHoraFactory.getData());
		}
		return editDataProgramada;
	}

	/**
	 * This method initializes txtDescricao
	 * 
	 * @return br.telnerio.desktop.UnicoTextField
	 */
	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField("");
		}
		return txtDescricao;
	}

	/**
	 * Este metodo inicializa o componente editProduto
	 * 
	 * @return br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto
	 */
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {

			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);

			// Rejects an inactive product by throwing a user-message exception; a null product
			// passes through unchecked.
			editProduto.addPromptListener(produto -> {

				if ((produto != null) && (produto.isInativo())) {
					throw new UnicoMensagemUsuarioException("", "");
				}

			});

		}

		return editProduto;
	}

	/**
	 * This method initializes txtQtdEtiquetas
	 *
	 * @return br.telnerio.desktop.UnicoNumberField
	 */
	private UnicoNumberField getTxtQtdEtiquetas() {
		if (txtQtdEtiquetas == null) {
			txtQtdEtiquetas = new UnicoNumberField("", "");
			// Label quantity starts at 1; limpaItens later clears the text, and the value is read
			// by chamaJanelaComporPreco when the item is added.
			txtQtdEtiquetas.setValorDefault(Integer.valueOf(1));
		}
		return txtQtdEtiquetas;
	}

	/**
	 * Este metodo inicializa o componente table
	 * 
	 * @return
	 *         br.telnerio.desktop.UnicoTable<br.telnerio.commons.domain.pojo
	 *         .ProgramacaoAlteracaoPrecoItem>
	 */
	public UnicoTable<ProgramacaoAlteracaoPrecoItem> getTable() {

		if (table == null) {
			// Columns come from getColunas, so their count depends on configuration; selection
			// reloads the pauta table only when the pauta feature is active, matching whether that
			// table exists.
			table = new UnicoTable<>(getColunas());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				table.getSelectionModel().addListSelectionListener(
						e -> carregaPautas());
			}
		}

		return table;
	}

	/**
	 * Builds the item columns in a fixed order: an optional branch column, then the fixed columns,
	 * one of two variants chosen by the price-calculation mode, three more decimal columns, and
	 * finally up to four pauta columns. For example, with the pauta feature off, pautas active and
	 * only the first and third pauta flags set, two pauta columns are added, each header completed
	 * by its companion string property.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {

		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		if (habilitaPrecoPorFilial()) {
			colunas.add(new UnicoTableModelTwoColuna("", "", 200));
		}
		colunas.add(new UnicoTableModelTwoColuna("", "", 30));
		colunas.add(new UnicoTableModelTwoColuna("", ""));
		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));

		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));

		String modo = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
				203);

		// The mode property is stored as a string, so it is compared against the MARKUP id
		// converted to text; any other value, including null, selects the second variant.
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modo)) {
			colunas.add(new UnicoTableModelTwoColuna("", "",
					new BigDecimalCellRenderer()));
		} else {
			colunas.add(new UnicoTableModelTwoColuna("", "",
					new BigDecimalCellRenderer()));
		}

		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));

		// Fixed pauta columns only appear when the pauta feature is off; with it on, pautas are
		// shown in the separate table instead.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			if (isPautasPrecoAtivas()) {
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6)) {
					colunas.add(new UnicoTableModelTwoColuna("",
							"" + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
									7),
							new BigDecimalCellRenderer()));
				}
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9)) {
					colunas.add(new UnicoTableModelTwoColuna("",
							"" + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
									10),
							new BigDecimalCellRenderer()));
				}
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12)) {
					colunas.add(new UnicoTableModelTwoColuna("",
							"" + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
									13),
							new BigDecimalCellRenderer()));
				}
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15)) {
					colunas.add(new UnicoTableModelTwoColuna("",
							"" + PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
									16),
							new BigDecimalCellRenderer()));
				}
			}
		}
		return colunas;
	}

	/**
	 * Este metodo inicializa o componente tablePautas
	 * 
	 * @return
	 *         br.telnerio.desktop.UnicoTable<br.telnerio.commons.domain.pojo
	 *         .ProgramacaoAlteracaoPrecoItemPautaPreco>
	 */
	public UnicoTable<ProgramacaoAlteracaoPrecoItemPautaPreco> getTablePautas() {

		if (tablePautas == null) {
			// Anonymous subclass so the renderer of the price column can be chosen per call from
			// the currently selected item row.
			tablePautas = new UnicoTable<ProgramacaoAlteracaoPrecoItemPautaPreco>(getColunasPautas()) {
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					TableCellRenderer cellRenderer = super.getCellRenderer(row, column);

					// coluna de preco usa as casas decimais do item selecionado
					if (column == 2) {

						// Reads the main table's selection, so pauta prices are formatted with the
						// selected item's price decimals; an item reporting 0 falls back to 2. For
						// example, an item with 3 price decimals renders its pauta prices with 3
						// places.
						ProgramacaoAlteracaoPrecoItem proItem = (ProgramacaoAlteracaoPrecoItem) ProgramacaoAlteracaoPrecoView.this.getTable()
								.getObjetoSelecionado();

						if (proItem != null) {
							int casaDecimais = proItem.getCasasDecimaisPreco();
							if (casaDecimais == 0) {
								casaDecimais = 2;
							}
							cellRenderer = new BigDecimalCellRenderer(
									0, Integer.valueOf(casaDecimais));
						}
					}
					// Without a selected item, or for other columns, the default renderer from the
					// column definition is kept.
					return cellRenderer;
				}
			};

			tablePautas.setPreferredScrollableViewportSize(new Dimension(400, 130));
		}

		return tablePautas;
	}

	/**
	 * Three columns, of which only index 2 uses a decimal renderer; that is the index the override
	 * in getTablePautas replaces.
	 */
	private List<UnicoTableModelTwoColuna> getColunasPautas() {

		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		colunas.add(new UnicoTableModelTwoColuna("", ""));
		colunas.add(new UnicoTableModelTwoColuna("", ""));
		colunas.add(new UnicoTableModelTwoColuna("", "",
				new BigDecimalCellRenderer()));

		return colunas;
	}

	/**
	 * ProgramacaoAlteracaoPrecoItemRN builds the row from the dialog's price formation, the
	 * previous price and the label quantity. With idItem at -1 the row is appended and the view
	 * scrolls to the end; otherwise the row at idItem is replaced, for example idItem 2 in a
	 * five-row table overwrites the third row, and idItem returns to -1. The entry row is cleared
	 * either way.
	 */
	private void addItem(FormacaoPreco formPreco, BigDecimal precoAntigo, BigDecimal qtdEtiquetas) {

		ProgramacaoAlteracaoPrecoItem item = ProgramacaoAlteracaoPrecoItemRN.getInstance().getItemProgramacaoAlteracaoPreco(formPreco, precoAntigo, qtdEtiquetas, null);
	
		if (idItem == -1) {
			getTable().getFonteDados().add(item);
			getTable().fireTableDataChanged();
			
			// The item was just appended, so size minus one is its row index.
			getTable().scrollRectToVisible(
					getTable().getCellRect(((getItens().size() - 1)),
							0, true));
		} else {
			updateItem(item, idItem);
			getTable().scrollRectToVisible(
				getTable().getCellRect(idItem, 0, true));
			idItem = -1;
		}

		limpaItens();
	}

	private void updateItem(ProgramacaoAlteracaoPrecoItem item, int index) {
		// A negative index leaves the table untouched.
		if (index > -1) {
			getTable().getFonteDados().set(index, item);
			getTable().fireTableDataChanged();
		}
	}

	private void limpaItens() {
		// Resetting idItem here cancels any pending edit, so every caller that clears the entry
		// row also returns the form to append mode.
		idItem = -1;
		getEditProduto().setText("");
		getEditProduto().getTextDisplay().setText("");
		getEditProduto().marcarValido();
		getTxtQtdEtiquetas().setText("");
	}

	private List<ProgramacaoAlteracaoPrecoItem> getItens() {
		return getTable().getFonteDados();
	}

	/**
	 * Loads the header date and the stored items of a schedule. Each item gets a display-only
	 * branch name: the context branch's name when the schedule belongs to it, otherwise the name
	 * looked up by the schedule's branch id. The table source is replaced even when no items come
	 * back, and the branch combo lock is then recalculated from the new row count.
	 */
	void carregaItensProgramacaoAlteracaoPreco(final Long idProgramacao) {
		ProgramacaoAlteracaoPreco programacaoAlteracaoPreco = ProgramacaoAlteracaoPrecoRN
				.getInstance().buscarPorId(idProgramacao);
		if (programacaoAlteracaoPreco != null) {
			getEditDataProgramada().setValor(programacaoAlteracaoPreco.getDataProgramada());
		}
		
		List<ProgramacaoAlteracaoPrecoItem> itens = ProgramacaoAlteracaoPrecoItemRN
				.getInstance().buscarListaPorIdProgramacao(idProgramacao);

		if (programacaoAlteracaoPreco != null && !Util.listNullOrEmpty(itens)) {
			for (ProgramacaoAlteracaoPrecoItem item : itens) {
				if (Contexto.getInstance().getFilial().getId().equals(programacaoAlteracaoPreco.getIdFilial())) {
					item.setFilial(Contexto.getInstance().getFilial().getNome());
				} else {
					Filial filial = FilialRN.getInstance().buscarPorId(programacaoAlteracaoPreco.getIdFilial());
					if (filial != null) {
						item.setFilial(filial.getNome());
					}
				}
			}
		}
		getTable().setFonteDados(itens);
		getTable().fireTableDataChanged();

		habilitarDesabilitarCabecalho();
	}

	private boolean itemExiste(Long idProduto) {
		// Duplicates are detected only by product id among rows already in the table.
		return getTable().getFonteDados().stream().anyMatch(item -> item.getIdProduto().equals(idProduto));

	}

	/**
	 * Retorna true quando o produto ja esta em outra programacao na mesma data e o usuario
	 * opta por nao remove-lo dela.
	 */
	private boolean isProdutoExisteOutraProgramacaoMesmaData(Produto produto, Filial filial) throws UnicoMensagemUsuarioException {
		// The clash lookup uses the header date and the branch passed in. An empty result returns
		// false without asking. On YES the product is removed from each clashing schedule right
		// away through the RN with the session, before this schedule is saved, and false lets
		// insertion continue; on NO, true stops it.
		boolean existe = false;
		List<ProgramacaoAlteracaoPrecoItem> propgramacoes;
		if (!Util.listNullOrEmpty(propgramacoes = ProgramacaoAlteracaoPrecoItemCommonRN.getInstance()
				.buscaProgramacaoPorProdutoNasFiliaisNaData(getEditDataProgramada().getLocalDate(), produto.getId(), filial))) {
			// Collects the ids of the clashing schedules into one string for the question shown
			// below.
			String ids = propgramacoes.stream().map(item -> item.getIdProgramacao().toString())
					.collect(Collectors.joining(""));
			if (MensagemSistema.showMensagemPerguntaYESNO("", new StringBuilder("")
					.append(produto.getCodigo()).append("").append(ids).append("")
					.append(Util.newLine()).append("").toString()) == JOptionPane.YES_OPTION) {
				// deletar dessas programacoes refente ao produto
				for (ProgramacaoAlteracaoPrecoItem item : propgramacoes) {
					// This removal is immediate and independent of the pricing dialog that
					// follows, so cancelling that dialog does not bring the removed items back.
					ProgramacaoAlteracaoPrecoItemRN.getInstance().excluirPorIdProgramacaoIdItem(
							Contexto.getInstance().getSessao(), item.getIdProgramacao(),
							produto.getId());
				}
				existe = false;
			} else {
				existe = true;
			}
		}
		return existe;
	}

	private void inserirItem() throws UnicoMensagemUsuarioException {


		// An invalid product only moves focus back to the product field; nothing is inserted or
		// cleared.
		if (!getEditProduto().isValido()) {

			UtilDesktop.setFocoNoComponente(getEditProduto());

		} else {

			Produto produtoEscolhido = getEditProduto().getValor();

			if (!itemExiste(produtoEscolhido.getId())) {

				// The clash check uses the context branch, not the value of the header combo.
				if (!isProdutoExisteOutraProgramacaoMesmaData(produtoEscolhido, Contexto.getInstance().getFilial())) {
					chamaJanelaComporPreco(produtoEscolhido);
				} else {
					limpaItens();
				}
				// Runs after either outcome so the branch combo locks once the table has a row.
				habilitarDesabilitarCabecalho();

			} else {
				limpaItens();
				// The entry row is cleared before throwing, so the duplicate product does not stay
				// selected.
				throw new UnicoMensagemUsuarioException("", "");
			}
		}

	}

	private void chamaJanelaComporPreco(Produto produtoEscolhido) {
		// The branch id is passed only when pricing per branch is active; the branch combo of the
		// dialog is then disabled so the price is always formed for the header branch.
		JanelaProgramacaoPrecoProduto form = new JanelaProgramacaoPrecoProduto(
				produtoEscolhido.getId(), 24, habilitaPrecoPorFilial() ? getComboFilial().getValorLong() : null);
		
		form.getPanelFormacaoPreco().getComboFilial().setEnabled(false);
		form.setVisible(true);

		// The dialog result is read as soon as setVisible returns; a cancelled dialog only clears
		// the entry row.
		if (form.isOk()) {
			FormacaoPreco formacaoPreco = form.getFormacaoPreco();
			BigDecimal precoAntigo;

			// The previous price shown on the row comes from the branch-specific price when
			// pricing per branch is active, otherwise from the product's own price.
			if (habilitaPrecoPorFilial()) {
				precoAntigo = FormacaoPrecoProdutoRN.getInstance()
						.getPrecoProduto(getComboFilial().getValorLong(), produtoEscolhido.getId());
				addItem(formacaoPreco, precoAntigo, getTxtQtdEtiquetas().getValor());
			} else {
				addItem(formacaoPreco, produtoEscolhido.getPreco(), getTxtQtdEtiquetas().getValor());
			}

			String kits;
			// A kit notice is shown only when the product is a component of at least one kit and
			// either of two boolean properties of the session branch is set.
			if (!Util.stringNullOrEmpty(kits = KitRN.getInstance().getDescricaoKitsPorIdComponente(produtoEscolhido.getId())) &&
					(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 243)
							|| PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 244))) {
				MensagemSistema.showMensagemInformacao("", new StringBuilder("")
						.append(produtoEscolhido.getNome()).append("").append(Util.newLine())
						.append(kits).append(Util.newLine()).append("").toString());
			}

		} else {
			limpaItens();
		}
	}

	/**
	 * Stores the selected row in idItem so the later addItem replaces it, then fills the dialog
	 * with every cost, tax and freight value stored on the item, the margin fields that match the
	 * item's calculation mode, its pautas in the shape matching the pauta feature, minimum price
	 * and packaging, and recalculates before showing it.
	 */
	private void alterarItem() {
		if (getTable().getSelectedRow() > -1) {
			idItem = getTable().getSelectedRow();

			ProgramacaoAlteracaoPrecoItem item = getTable().getFonteDados().get(idItem);

			JanelaProgramacaoPrecoProduto f = new JanelaProgramacaoPrecoProduto(item.getIdProduto(), 24, getComboFilial().getValorLong());
			f.setIdFilial(getComboFilial().getValorLong());

			f.getPanelFormacaoPreco().getComboFilial().setEnabled(false);

			f.setModoCalculoPreco(true);
			f.setValorUltimaCompra(item.getPrecoUltimaCompra());
			f.setCustoCompra(item.getCustoCompra());
			f.setDesconto(item.getDesconto());
			f.setPercentualICMSSTEntrada(item.getPercentualIcmsStEntrada());
			f.setICMSSTEntrada(item.getValorIcmsStEntrada());
			f.setPercentualFcpEntrada(item.getPercentualFcpEntrada());
			f.setPercentualFcpSTEntrada(item.getPercentualFcpStEntrada());
			f.setFcpST(item.getValorFcpStEntrada());
			f.setIPI(item.getPercentualIpi());
			f.setBaseIPI(item.getValorBaseIpi());
			f.setValorIPI(item.getValorIpi());
			f.setICMSEntrada(item.getPercentualIcmsEntrada());
			f.setPercentualDiferimentoICMSEntrada(item.getPercentualDiferidoIcmsEntrada());
			f.setPercentualOutrosImpostosCusto(item.getPercentualOutrosImpostosCusto());
			f.setBasePisCofinsEntrada(item.getBasePisCofinsEntrada());
			f.setAliquotaPisCofinsEntradaPreco(item.getPercentualPisCofinsEntrada());
			f.setValorPisCofinsEntrada(item.getValorPisCofinsEntrada());
			// Recomputes the cost fields of the dialog's own formation from the item's
			// last-purchase price, after the entry taxes above are set and before the freight and
			// other cost values are applied.
			FormacaoPrecoRN.getInstance().calcularValoresCustoPorPrecoUltimaCompra(Contexto.getInstance().getSessao(), f.getFormacaoPreco(), item.getPrecoUltimaCompra(), false, false, false);
			f.setValorFreteConhecimento(item.getValorFreteConhecimento());
			f.setValorLancamentoSpedCusto(item.getValorLancamentoSpedCusto());
			f.setValorVendor(item.getValorVendor());
			f.setValorICMSPisCofinsConhecimento(item.getValorICMSPisCofinsConhecimento());
			f.setFreteOutrasDespesas(item.getValorFreteOutrasDespesas());
			f.setValorOutrosValoresCusto(item.getValorOutrosValoresCusto());

			// Markup items only carry the two markup percentages; other items restore the full set
			// of sale percentages that make up the margin.
			if (item.getModoCalculoPreco() == ModoCalculoPreco.MARKUP) {
				f.setPercentualMarkup(item.getPercentualMarkup());
				f.setPercentualMarkupAjustado(item.getPercentualMarkupAjustado());
			} else {
				f.setPercentualIcmsSaida(item.getPercentualIcmsSaida());
				f.setPercentualDespesasVariaveisVenda(item.getPercentualIpiSaida());
				f.setPercentualCustoIndireto(item.getPercentualCustoIndireto());
				f.setPercentualOutrosImpostosPreco(item.getPercentualOutrosImpostosPreco());
				f.setPercentualComissao(item.getPercentualComissao());
				f.setPercentualPisCofinsSaida(item.getPercentualPisCofinsSaida());
				f.setPercentualLucro(item.getPercentualLucro());
				f.setPercentualLucroAjustado(item.getPercentualLucroAjustado());
			}
			f.setPrecoVenda(item.getPrecoVendaAjustado());
			// With the pauta feature active, pautas travel as a list built from the item's pauta
			// records; otherwise the four fixed pauta prices, quantities and percentages are
			// restored.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				f.setPautas(ProgramacaoAlteracaoPrecoItemRN.getInstance().getListaPautasProgramacao(item.getPautasPreco()));
			} else {
				f.setPrecoVendaPauta1(item.getPrecoVendaAjustadoPauta1());
				f.setPrecoVendaPauta2(item.getPrecoVendaAjustadoPauta2());
				f.setPrecoVendaPauta3(item.getPrecoVendaAjustadoPauta3());
				f.setPrecoVendaPauta4(item.getPrecoVendaAjustadoPauta4());
				f.setQuantidadePauta1(item.getQuantidadePauta1());
				f.setQuantidadePauta2(item.getQuantidadePauta2());
				f.setQuantidadePauta3(item.getQuantidadePauta3());
				f.setQuantidadePauta4(item.getQuantidadePauta4());
				f.setPercentualPauta1(item.getPercentualpauta1());
				f.setPercentualPauta2(item.getPercentualpauta2());
				f.setPercentualPauta3(item.getPercentualpauta3());
				f.setPercentualPauta4(item.getPercentualpauta4());
			}
			f.setPrecoMinimoVenda(item.getPrecoMinimoVenda());
			f.setPercentualPrecoMinimoVenda(item.getPercentualPrecoMinimoVenda());
			f.setEmbalagens(ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().itensParaEmbalagensPorIdProduto(item.getIdProduto(), item.getEmbalagens()));
			// Recalculation runs after every setter so the dialog opens showing values derived
			// from all the restored inputs.
			f.recalcular();

			f.setVisible(true);

			if (f.isOk()) {
				// The previous price and label quantity are taken from the existing row, so
				// editing only changes the price formation.
				addItem(f.getFormacaoPreco(), item.getPrecoAnterior(), item.getQtdeEtiqueta());
				limpaItens();
			}
		}
	}

	private void excluirItem() {
		// Removes the row from the in-memory list only; clearing the entry row also drops any
		// pending edit index, and the branch combo unlocks when the table becomes empty.
		if (getTable().getSelectedRow() > -1) {
			int idx = getTable().getSelectedRow();
			getTable().getFonteDados().remove(idx);
			getTable().fireTableDataChanged();
			limpaItens();
			habilitarDesabilitarCabecalho();
		}
	}

	private void habilitarDesabilitarCabecalho() {
		// The branch combo is enabled only while there are no rows, because each row was priced
		// for the branch selected when it was added.
		boolean valor = getTable().getRowCount() == 0;
		getComboFilial().setEnabled(valor);
	}

	private boolean habilitaPrecoPorFilial() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	private boolean isPautasPrecoAtivas() {
		// True only when pautas are active in the system and at least one of the four pauta flags
		// of the current branch is set.
		if (PautaPreco.getInstance().isPautaAtivaSistema() && (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15))) {
			return true;
		}
		return false;
	}

	@Override
	public ProgramacaoAlteracaoPreco getObjeto() throws UnicoMensagemUsuarioException {
		// Without per-branch pricing the header has no branch combo, so the schedule is always
		// assigned the session branch.
		ProgramacaoAlteracaoPreco programacao = super.getObjeto();
		if (programacao != null && !habilitaPrecoPorFilial()) {
			programacao.setIdFilial(Contexto.getInstance().getSessao().getIdFilial());
		}
		return programacao;
	}

	private void carregaPautas() {
		// Pautas already held by the selected item are reused; only when that list is null or
		// empty are they fetched by the item's id. With no selection the pauta table is given a
		// null source.
		ProgramacaoAlteracaoPrecoItem item = (ProgramacaoAlteracaoPrecoItem) getTable().getObjetoSelecionado();
		List<ProgramacaoAlteracaoPrecoItemPautaPreco> listaPautas = null;
		if (item != null && Util.listNullOrEmpty(listaPautas = item.getPautasPreco())) {
			listaPautas = ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().buscarListaPorIdProgramacao(item.getId());
		}
		getTablePautas().setFonteDados(listaPautas);
		getTablePautas().fireTableDataChanged();
	}
}
