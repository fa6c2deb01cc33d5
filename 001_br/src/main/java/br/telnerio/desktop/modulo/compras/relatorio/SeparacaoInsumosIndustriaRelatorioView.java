/*
 * Builds a report window where the user assembles a list of either production orders or finished
 * products, then passes that list, the report type and the chosen stock locations to
 * SeparacaoInsumosIndustriaRelatorio. The field tipoFiltroSeparacaoInsumos is the shared mode: the
 * filter combo changes it through updateTela, which swaps the visible table panel and prompt
 * field, and every button handler reads it to pick the table it acts on. Widgets are created
 * lazily by their getters, so getFormPanelParametros creates them and later calls reuse the same
 * instances. The OK button validates the prompt value and appends it to the current table, and
 * executar hands that table's rows to the report.
 */
package br.telnerio.desktop.modulo.compras.relatorio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroSeparacaoInsumos;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.compras.relatorio.SeparacaoInsumosIndustriaRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.producao.prompt.UnicoPromptTextFieldProducaoOrdem;
import br.telnerio.desktop.modulo.produto.ww.BigDecimalColunaDecimalCellRenderer;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class SeparacaoInsumosIndustriaRelatorioView extends JanelaRelatorio2 {

	UnicoEnumComboBox<TipoFiltroSeparacaoInsumos> comboTipoFiltro;

	private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;

	private UnicoCheckBoxListComboBox<LocalEstoque> comboLocalEstoque;

	private UnicoPromptTextFieldProduto editProduto;

	private UnicoPromptTextFieldProducaoOrdem editProducaoOrdem;

	private UnicoButton botaoOk;

	private UnicoTable<Produto> tableProdutos;

	UnicoTable<ProducaoOrdem> tableOrdemProducao;

	private UnicoTableBotoesPanel painelTableOp;

	private UnicoTableBotoesPanel painelTableProduto;

	/**
	 * Current filter mode. It starts at ORDEM_PRODUCAO to match the combo's initial selection and
	 * the panels that start visible, and only updateTela changes it.
	 */
	TipoFiltroSeparacaoInsumos tipoFiltroSeparacaoInsumos = TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO;

	public SeparacaoInsumosIndustriaRelatorioView() {
		super(null, AtualizadorArquivos.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Checked on every call rather than cached, so the location combo is placed in the form and
	 * read for the report only while the LOCAL_ESTOQUE feature is active.
	 */
	private boolean isControlaLocalEstoque() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {

		// When the VARIACAO feature is active, the description displays beside both prompts get
		// width 34 instead of 70.
		boolean isVariacao = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO);
		UnicoForm form = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				this.getComboTipoFiltro(), 25, false, true);
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				this.getComboTipoRelatorio(), 25, false, true);

		// The combo is left out of the form when the feature is off, and
		// getIdsLocalEstoqueSelecionados makes the same check, so a combo that was never placed is
		// never read.
		if (isControlaLocalEstoque())
			form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					this.getComboLocalEstoque(), 60, true);

		// Both prompt pairs are added even though only one is visible at a time; updateTela
		// toggles their visibility and repacks the forms.
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				getEditProduto(), 25, false, false);
		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", this.getEditProduto().getTextDisplay(),
				isVariacao ? 34 : 70, false, false);

		form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""),
				getEditProducaoOrdem(), 25, false, false);
		form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "",
				this.getEditProducaoOrdem().getTextDisplay(), isVariacao ? 34 : 70, false, false);

		form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), this.getBotaoOk(), 10, true);

		UnicoFormPanel formPanel = new UnicoFormPanel();

		// Order of sections: parameter form, order table panel, product table panel. The product
		// panel starts hidden.
		formPanel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), form, true);
		formPanel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), getPainelTableOp(), true);
		formPanel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getPainelTableProduto(), true);

		return formPanel;
	}

	public UnicoEnumComboBox<TipoFiltroSeparacaoInsumos> getComboTipoFiltro() {
		if (comboTipoFiltro == null) {
			comboTipoFiltro = new UnicoEnumComboBox<TipoFiltroSeparacaoInsumos>(TipoFiltroSeparacaoInsumos.class,
					AtualizadorArquivos.IIiiIiiiiIIii("")); //$NON-NLS-1$

			// Selects by position using the enum's id, so this relies on each id matching that
			// item's index in the combo.
			comboTipoFiltro.setSelectedIndex(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO.getId());
			// Reacts when focus leaves the combo rather than on each selection change. The
			// equality check skips updateTela when the mode did not change, so the prompt is not
			// cleared for nothing.
			comboTipoFiltro.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					TipoFiltroSeparacaoInsumos selectedItem = comboTipoFiltro.getSelectedItem();
					if (selectedItem != null && !tipoFiltroSeparacaoInsumos.equals(selectedItem)) {
						updateTela(selectedItem);
					}
				}
			});
		}
		return comboTipoFiltro;
	}

	private UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoEnumComboBox<TipoRelatorio>(TipoRelatorio.class,
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// Defaults to synthetic; executar treats every value other than ANALITICO as
			// non-analytic.
			comboTipoRelatorio.setSelectedIndex(TipoRelatorio.SINTETICO.getId());
		}
		return comboTipoRelatorio;
	}

	private UnicoCheckBoxListComboBox<LocalEstoque> getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			comboLocalEstoque = new UnicoCheckBoxListComboBox<LocalEstoque>(AtualizadorArquivos.IIiiIiiiiIIii(""), null, true);
			// Items are supplied through a loading callback and are limited to the current filial
			// of the Contexto session.
			comboLocalEstoque.setCarregarComboboxListener(() -> {
				return LocalEstoqueRN.getInstance().getComboPorFilial(Contexto.getInstance().getSessao(),
						Collections.singletonList(Contexto.getInstance().getFilial().getId()), false,
						new Integer[] { 3, 2 });
			});
		}
		return comboLocalEstoque;
	}

	/**
	 * Returns an empty list, never null, when the feature is off or nothing is checked. Each
	 * checked entry is cast to ItemComboBox and its id to Long, so other contents would throw
	 * ClassCastException.
	 */
	private List<Long> getIdsLocalEstoqueSelecionados() {
		List<Long> localestoque = new ArrayList<Long>();
		if (!isControlaLocalEstoque())
			return localestoque;

		Object[] obj = this.getComboLocalEstoque().getSelectedObjects();
		if (obj != null) {
			for (Object object : obj) {
				ItemComboBox combo = (ItemComboBox) object;
				localestoque.add((Long) combo.getId());
			}
		}
		return localestoque;
	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// Hidden at first because the screen opens in order mode; updateTela shows it in
			// product mode.
			editProduto.setVisible(false);
			editProduto.setObrigatorio(true);
			editProduto.getTextDisplay().setVisible(false);
		}
		return editProduto;
	}

	private UnicoPromptTextFieldProducaoOrdem getEditProducaoOrdem() {
		if (this.editProducaoOrdem == null) {
			this.editProducaoOrdem = new UnicoPromptTextFieldProducaoOrdem();
			this.editProducaoOrdem.setObrigatorio(true);
			// When a different, non-null order is picked, its product is looked up and the display
			// shows the product code and description joined by a separator. A null or repeated
			// pick, or an order whose product id is null or zero, leaves the display text
			// unchanged.
			this.editProducaoOrdem.setAcaoSelecaoPromptListener((valorAntigo, valorNovo) -> {

				if (valorNovo == null || valorNovo.equals(valorAntigo)) {
					return;
				}

				ProducaoOrdem producaoOrdem = (ProducaoOrdem) valorNovo;

				if (Util.longNullOuZero(producaoOrdem.getIdProduto())) {
					return;
				}

				Produto produto = ProdutoRN.getInstance().buscarPorId(producaoOrdem.getIdProduto());
				if (produto != null) {
					this.editProducaoOrdem.getTextDisplay()
							.setValor(produto.getCodigo() + ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")
									+ produto.getDescricao());
				}
			});
		}

		return editProducaoOrdem;
	}

	private UnicoTable<Produto> getTableProdutos() {
		if (tableProdutos == null) {
			List<UnicoTableModelTwoColuna> colunasProduto = getColunas(false);
			tableProdutos = new UnicoTable<Produto>(colunasProduto);
		}
		return tableProdutos;
	}

	private UnicoTable<ProducaoOrdem> getTableOrdemProducao() {

		if (tableOrdemProducao == null) {
			List<UnicoTableModelTwoColuna> colunasOrdemProducao = getColunas(true);
			// Subclassed only to override row painting for the order table.
			tableOrdemProducao = new UnicoTable<ProducaoOrdem>(colunasOrdemProducao) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component component = super.prepareRenderer(renderer, row, column);
					// The view row index is used directly on the data list, so this assumes view
					// rows and model rows stay in the same order.
					ProducaoOrdem producaoOrdem = tableOrdemProducao.getFonteDados().get(row);
					// Selected rows keep the renderer's selection colours. Unselected rows reset
					// foreground and background explicitly because renderer components are reused
					// and would otherwise carry a status colour into other cells.
					if (!isRowSelected(row)) {
						component.setForeground(Color.BLACK);
						// the status column is painted with the colour of the order's status
						if (tableOrdemProducao.getIndexColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")) == column) {
							component.setBackground(producaoOrdem.getStatus().getCor().getCor());
							return component;
						}
						component.setBackground(Color.WHITE);
					}
					return component;
				}
			};
		}
		return tableOrdemProducao;
	}

	/**
	 * With isOp true it builds seven order columns, with a date renderer on the second and decimal
	 * renderers on the fifth and sixth; otherwise it builds two product columns, 150 and 350 wide.
	 */
	private List<UnicoTableModelTwoColuna> getColunas(boolean isOp) {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		if (isOp) {
			colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), "", 100));
			colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, new DateCellRenderer()));
			colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 200));
			colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100));
			colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100,
					new BigDecimalCellRenderer(0, Integer.valueOf(0))));

			colunas.add(new UnicoTableModelTwoColuna("",
					AtualizadorArquivos.IIiiIiiiiIIii(""), 100,
					new BigDecimalColunaDecimalCellRenderer(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""))));
			colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100));
			return colunas;
		}

		// Product columns: a code-width column followed by a wider one.
		colunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""), "", 150));
		colunas.add(new UnicoTableModelTwoColuna("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 350));

		return colunas;
	}

	/**
	 * Each panel gets its own button instances because the button getters create a new button on
	 * every call. The handlers act through getTableAtual, not the panel's table, which matches
	 * because only the current mode's panel is visible.
	 */
	private UnicoTableBotoesPanel getPainelTableOp() {
		if (painelTableOp == null) {
			painelTableOp = new UnicoTableBotoesPanel();
			painelTableOp.setPreferredSize(new Dimension(800, 400));
			painelTableOp.setTable(getTableOrdemProducao());
			painelTableOp.addBotao(getBotaoIncluir());
			painelTableOp.addBotao(getBotaoExcluir());
			painelTableOp.addBotao(getBotaoMoverAcima());
			painelTableOp.addBotao(getBotaoMoverAbaixo());
		}
		return painelTableOp;
	}

	private UnicoTableBotoesPanel getPainelTableProduto() {
		if (painelTableProduto == null) {
			painelTableProduto = new UnicoTableBotoesPanel();
			painelTableProduto.setPreferredSize(new Dimension(500, 400));
			painelTableProduto.setTable(getTableProdutos());
			painelTableProduto.addBotao(getBotaoIncluir());
			painelTableProduto.addBotao(getBotaoExcluir());
			painelTableProduto.addBotao(getBotaoMoverAcima());
			painelTableProduto.addBotao(getBotaoMoverAbaixo());
			// Hidden until the mode switches to products.
			painelTableProduto.setVisible(false);
		}
		return painelTableProduto;
	}

	private UnicoButton getBotaoOk() {
		if (botaoOk == null) {
			botaoOk = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOk.addActionListener(event -> {
				// OK is the action that actually appends the prompt's value to the current mode's
				// table.
				addRegistro(tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO));
			});
		}
		return botaoOk;
	}

	/**
	 * Despite the include icon, this adds no row; it only clears the current prompt and focuses it
	 * so the next entry can be typed.
	 */
	private UnicoButton getBotaoIncluir() {
		UnicoButton botao = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
		botao.addActionListener(event -> {
			limparRegistro(tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO));
		});
		return botao;
	}

	private UnicoButton getBotaoExcluir() {
		UnicoButton menuItem = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
		menuItem.addActionListener(event -> excluirRegistro());
		return menuItem;
	}

	private UnicoButton getBotaoMoverAcima() {
		UnicoButton menuItem = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
		menuItem.addActionListener(event -> moverAcima());
		return menuItem;
	}

	private UnicoButton getBotaoMoverAbaixo() {
		UnicoButton menuItem = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
		menuItem.addActionListener(event -> moverAbaixo());
		return menuItem;
	}

	/**
	 * Stores the mode first so getTableAtual and the button handlers see it, then toggles panels
	 * and prompts, repacks so the layout fits the newly visible fields, and clears the new mode's
	 * prompt. For example, switching to products hides the order panel and order prompt, shows the
	 * product ones, and focuses an empty product prompt; rows already in the order table are kept.
	 */
	public void updateTela(TipoFiltroSeparacaoInsumos value) {
		tipoFiltroSeparacaoInsumos = value;
		boolean isOp = tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO);
		getPainelTableOp().setVisible(isOp);
		getPainelTableProduto().setVisible(!isOp);
		getEditProducaoOrdem().setVisible(isOp);
		getEditProducaoOrdem().getTextDisplay().setVisible(isOp);
		getEditProduto().setVisible(!isOp);
		getEditProduto().getTextDisplay().setVisible(!isOp);
		getUnicoFormPanel().repackAllForms();

		limparRegistro(isOp);
	}

	/**
	 * The table for the current mode, used by delete, move up and move down.
	 */
	public UnicoTable<?> getTableAtual() {
		if (tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO))
			return getTableOrdemProducao();
		else
			return getTableProdutos();
	}

	/**
	 * The null casts choose the typed setValor overload of each prompt. Focus moves to the cleared
	 * prompt.
	 */
	private void limparRegistro(boolean isOrdemProducao) {
		if (isOrdemProducao) {
			this.getEditProducaoOrdem().setValor((ProducaoOrdem) null);
			UtilDesktop.setFocoNoComponente(this.getEditProducaoOrdem());
		} else {
			this.getEditProduto().setValor((Produto) null);
			UtilDesktop.setFocoNoComponente(this.getEditProduto());
		}

	}

	/**
	 * With no selected row it returns at once without clearing the prompt.
	 */
	private void excluirRegistro() {
		UnicoTable<?> unicoTable = getTableAtual();
		Object object;
		int indice = unicoTable.getSelectedRow();
		if (indice < 0)
			return;

		object = unicoTable.getFonteDados().get(indice);
		if (object != null) {
			// Removes by object, which drops the first equal element. addRegistro rejects
			// duplicates through contains, so that element is the selected one.
			unicoTable.getFonteDados().remove(object);
			unicoTable.fireTableDataChanged();
		}

		// Clears the prompt of the mode that is current after the removal.
		limparRegistro(tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO));
	}

	/**
	 * Swaps the selected row with the one above and moves the selection with it; row 0 or no
	 * selection does nothing. Example: row 2 selected swaps with row 1, and row 1 becomes
	 * selected.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void moverAcima() {
		UnicoTable table = getTableAtual();
		int indice = table.getSelectedRow();
		if (indice <= 0) {
			return;
		}
		int indAnterior = indice - 1;
		Object anterior = table.getObjeto(indAnterior);
		Object atual = table.getObjeto(indice);
		table.getModelo().set(indAnterior, atual);
		table.getModelo().set(indice, anterior);
		table.fireTableDataChanged();
		table.setRowSelectionInterval(indAnterior, indAnterior);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void moverAbaixo() {
		UnicoTable table = getTableAtual();
		int indice = table.getSelectedRow();
		if (indice < 0) {
			return;
		}
		// The last row cannot move down. Example: with three rows, index 2 fails this test and
		// nothing changes.
		if (indice < (table.getFonteDados().size() - 1)) {
			int indProximo = indice + 1;
			Object proximo = table.getObjeto(indProximo);
			Object atual = table.getObjeto(indice);
			table.getModelo().set(indProximo, atual);
			table.getModelo().set(indice, proximo);
			table.fireTableDataChanged();
			table.setRowSelectionInterval(indProximo, indProximo);
		}
	}

	/**
	 * Validates the prompt value and appends it to the matching table. Each failed check shows a
	 * warning, refocuses the prompt and returns, leaving the entered value in place.
	 */
	private void addRegistro(boolean iOrdemProducao) {

		if (iOrdemProducao) {

			ProducaoOrdem producaoOrdem = this.getEditProducaoOrdem().getValor();

			if (producaoOrdem == null) {
				MensagemSistema.showMensagemAtencao(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
				this.getEditProducaoOrdem().requestFocus();
				return;
			}

			// Duplicate check relies on ProducaoOrdem equality, which keeps one entry per order in
			// the table.
			if (getTableOrdemProducao().getFonteDados().contains(producaoOrdem)) {
				MensagemSistema.showMensagemAtencao(AtualizadorArquivos.IIiiIiiiiIIii(""),
						ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
				this.getEditProducaoOrdem().requestFocus();
				return;
			}

			// Fills the order's display fields from the cache before adding it. A product or unit
			// not found in the cache leaves those fields unset.
			Produto produto = CacheSistema.getInstance().getProduto(producaoOrdem.getIdProduto());
			if (produto != null) {
				producaoOrdem.setNomeProdutoFinal(produto.getCodigo() + AtualizadorArquivos.IIiiIiiiiIIii("") + produto.getNome());
			}

			Unidademedida unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(producaoOrdem.getIdUnidadeMedida());
			if (unidadeMedida != null) {
				producaoOrdem.setDescricaoUnidadeMedidaOP(unidadeMedida.getCodigo());
				producaoOrdem.setDecimaisUnidadeMedidaOP(unidadeMedida.getCasasdecimais());

			}

			this.getTableOrdemProducao().getFonteDados().add(producaoOrdem);
			this.getTableOrdemProducao().fireTableDataChanged();
		} else {

			Produto produto = this.getEditProduto().getValor();

			if (produto == null) {
				MensagemSistema.showMensagemAtencao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						AtualizadorArquivos.IIiiIiiiiIIii(""));
				this.getEditProduto().requestFocus();
				return;
			}

			// Only products whose IPPT is MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE are accepted.
			if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
				MensagemSistema.showMensagemAtencao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						AtualizadorArquivos.IIiiIiiiiIIii(""));
				this.getEditProduto().requestFocus();
				return;
			}

			if (getTableProdutos().getFonteDados().contains(produto)) {
				MensagemSistema.showMensagemAtencao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						AtualizadorArquivos.IIiiIiiiiIIii(""));
				this.getEditProduto().requestFocus();
				return;
			}

			// Also requires an assembled technical sheet for the product, checked last after the
			// cheaper local checks.
			if (!FichaTecnicaProducaoOrdemRN.getInstance().verificaExisteFichaMontada(produto.getId())) {
				MensagemSistema.showMensagemAtencao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						AtualizadorArquivos.IIiiIiiiiIIii(""));
				this.getEditProduto().requestFocus();
				return;
			}

			this.getTableProdutos().getFonteDados().add(produto);
			this.getTableProdutos().fireTableDataChanged();
		}

		// Reached only after a successful add, so the prompt is emptied for the next entry.
		limparRegistro(iOrdemProducao);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// The report receives the live row list of the current mode's table only; rows in the
		// other table are ignored. Location ids are empty when the feature is off or nothing is
		// checked.
		boolean isTipoFiltroOrdemProducao = tipoFiltroSeparacaoInsumos.equals(TipoFiltroSeparacaoInsumos.ORDEM_PRODUCAO);

		List<Long> idsLocalEstoquesSelecionados = getIdsLocalEstoqueSelecionados();

		boolean isAnalitico = getComboTipoRelatorio().getValor().equals(TipoRelatorio.ANALITICO);

		SeparacaoInsumosIndustriaRelatorio relatorio = new SeparacaoInsumosIndustriaRelatorio();
		return relatorio.getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(),
				isTipoFiltroOrdemProducao ? getTableOrdemProducao().getFonteDados() : getTableProdutos().getFonteDados(), isAnalitico,
				isTipoFiltroOrdemProducao, idsLocalEstoquesSelecionados);

	}
}
