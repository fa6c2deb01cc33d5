/*
 * Shows a dialog where the user picks a product group, a month count from 1 to 9, a quantity flag,
 * an inactive flag and, under an enterprise licence, a branch filter, then loads the matching
 * ProdutoSugestao rows into a table with a checkbox column. The load button reads those controls
 * and calls carregaProdutos, which replaces the table model's rows with the result of
 * BuscarProdutosPedidoCompraRN.buscarPorGrupo. The mark and unmark buttons set the selecao flag on
 * every row, buscarProdutosSelecionados gathers the flagged rows, and gravarObjeto raises a
 * user-message exception if a flagged row has no non-zero suggestion. Each control is built lazily
 * by its getter and cached in its field, so criarContentPanel, the listeners and the load logic
 * all share the same instances. The enterprise licence check decides both the extra table column
 * and which column index gets unit-of-measure decimals.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.ProdutoSugestao;
import br.telnerio.commons.modulo.compras.regranegocio.BuscarProdutosPedidoCompraRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class JanelaSelecaoProdutosPorGrupo extends UnicoDialog {

	private static final long serialVersionUID = 1020893481303511059L;

	private UnicoButton btnCarregarProdutos;
	
	private UnicoCheckBox checkApenasProdutosComQuantidade;

	private UnicoComboBox comboQuantidadeMeses;
	
	private UnicoButton desmarcarTodosAction;
	
	private UnicoHierarquiaComponente editGrupoProdutos;

	private UnicoButton marcarTodosAction;
	
	/**
	 * Rows are ProdutoSugestao objects; their selecao flag is what alteraSelecaoProdutos writes
	 * and buscarProdutosSelecionados reads.
	 */
	private UnicoTable<ProdutoSugestao> tableItens;

	private UnicoCheckBox checkMostrarInativos;

	private UnicoFilialComboBox comboFilialFiltro;
	
	public JanelaSelecaoProdutosPorGrupo() {
		super(SwingExceptionHandler.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setTitulo("");

		UnicoForm form = new UnicoForm();
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getEditGrupoProdutos(), 35 , false);
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, getCheckApenasProdutosComQuantidade(), 30 , false);
		form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboQuantidadeMeses(), 10 , false);
		form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckMostrarInativos(), 30 , LicencaManager.getInstance().isEnterprise());
		// The branch combo is placed on the form only under an enterprise licence, but the load
		// button calls getComboFilialFiltro in every case, so the combo is still created and its
		// getFiliais result is still passed to the search.
		if(LicencaManager.getInstance().isEnterprise()) {
			form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboFilialFiltro(), 103 , false);
		}
		form.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, getBtnCarregarProdutos(), 20 , true);
		UnicoTableBotoesPanel painelTabela = new UnicoTableBotoesPanel();
		painelTabela.setPreferredSize(new Dimension(800, 350));
		painelTabela.setTable(getTableItens());
		
		panel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), form, true);
		panel.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), painelTabela, true);
		
		UnicoForm formBotoes = new UnicoForm();
		formBotoes.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getMarcarTodosAction(), 5 , false);
		formBotoes.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, getDesmarcarTodosAction(), 5 , true);
		
		panel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), formBotoes, true);		
		
		return panel;
	}

	public UnicoButton getBtnCarregarProdutos() {
		if (btnCarregarProdutos == null) {
			btnCarregarProdutos = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnCarregarProdutos.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));

			btnCarregarProdutos
					.addActionListener(e -> {
						// The group id is read as a Long and passed on to the search without any
						// check.
						Long grupo = getEditGrupoProdutos().getValor();

						try {													
							// The Integer cast holds because the combo model only contains the
							// Integers 1 to 9; if nothing is selected, no search runs and the
							// table keeps its previous rows.
							if (getComboQuantidadeMeses() != null
									&& getComboQuantidadeMeses().getSelectedItem() != null) {
								carregaProdutos(
										grupo,
										getCheckApenasProdutosComQuantidade()
												.isSelected(),
										(Integer) getComboQuantidadeMeses()
												.getSelectedItem(),
										getComboFilialFiltro().getFiliais());
							}
						} catch (UnicoMensagemUsuarioException exception) {
							// A failure raised by the search ends here; because carregaProdutos
							// clears the model before querying, the table is left empty in that
							// case.
							UnicoTratamentoExcecao.tratarErro(exception);
						}
					});
		}
		return btnCarregarProdutos;
	}

	public UnicoCheckBox getCheckApenasProdutosComQuantidade() {
		if (checkApenasProdutosComQuantidade == null) {
			checkApenasProdutosComQuantidade = new UnicoCheckBox(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			checkApenasProdutosComQuantidade
					.setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
		}
		return checkApenasProdutosComQuantidade;
	}

	public UnicoComboBox getComboQuantidadeMeses() {
		if (comboQuantidadeMeses == null) {
			comboQuantidadeMeses = new UnicoComboBox(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			// A DefaultComboBoxModel built from an array selects its first item, so 1 month is
			// selected from the start and the load button's null check passes without user action.
			comboQuantidadeMeses.setModel(new DefaultComboBoxModel<>(new Integer[] { 1, 2,
					3, 4, 5, 6, 7, 8, 9 }));
		}
		return comboQuantidadeMeses;
	}

	public UnicoButton getDesmarcarTodosAction() {
		if (desmarcarTodosAction == null) {
			desmarcarTodosAction = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			desmarcarTodosAction.setText("");
			desmarcarTodosAction.addActionListener(e -> alteraSelecaoProdutos(false));
		}
		return desmarcarTodosAction;
	}

	public UnicoHierarquiaComponente getEditGrupoProdutos() {
		if (editGrupoProdutos == null) {
			editGrupoProdutos = new UnicoHierarquiaComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
			editGrupoProdutos.setSelecionaApenasUltimoNivel(false);
		}
		return editGrupoProdutos;
	}

	public UnicoButton getMarcarTodosAction() {
		if (marcarTodosAction == null) {
			marcarTodosAction = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
			marcarTodosAction.setText("");
			marcarTodosAction.addActionListener(e -> alteraSelecaoProdutos(true));
		}
		return marcarTodosAction;
	}

	public UnicoTable<ProdutoSugestao> getTableItens() {
		if (tableItens == null) {
			tableItens = new UnicoTable<ProdutoSugestao>(
					getColunaTableItens()) {
				
				private static final long serialVersionUID = 1262059394025843767L;

				/*
				 * (non-Javadoc)
				 * 
				 * @see br.telnerio.desktop.UnicoTable#getCellRenderer(int, int)
				 */
				@Override
				public TableCellRenderer getCellRenderer(int linha, int coluna) {
					// The condition groups as (enterprise and column 7) or column 6. Without the
					// enterprise column the table has 7 columns and index 6 is the last, editable
					// one; the enterprise column at index 1 pushes that to 7, and 6 then also
					// matches. For a matched cell, the row's product unit of measure is looked up
					// by id and its casasdecimais becomes the renderer's fixed scale, so a unit
					// with 3 decimals gets scale 3.
					if (LicencaManager.getInstance().isEnterprise() && coluna == 7 || coluna == 6) {						
						// This unit lookup runs on every render call for a matched cell, and the
						// scale is set again each time, so each row is drawn with its own unit's
						// decimals.
						Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(getFonteDados().get(linha).getObjProduto().getIdUnidadeMedida());
						BigDecimalCellRenderer renderer = (BigDecimalCellRenderer) super.getCellRenderer(linha, coluna);
						renderer.setEscalaFixa(unidademedida.getCasasdecimais());						
						return renderer;
					} else {
						return super.getCellRenderer(linha, coluna);	
					}
										
				}

				/* (non-Javadoc)
				 * @see br.telnerio.desktop.UnicoTable#getCellEditor(int, int)
				 */
				@Override
				public TableCellEditor getCellEditor(int linha, int coluna) {
					// Uses the same column rule as the renderer; the editor's number field takes
					// the unit's casasdecimais, so a value typed into a row follows that row's
					// unit, not a fixed column setting.
					if (LicencaManager.getInstance().isEnterprise()
							&& coluna == 7 || coluna == 6) {
						
					Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(getFonteDados().get(linha).getObjProduto().getIdUnidadeMedida());
					BigDecimalCellEditor editor = (BigDecimalCellEditor) super.getCellEditor(linha, coluna);																		
					editor.getNumberField().setCasasDecimais(unidademedida.getCasasdecimais());
					
					return editor;
				} else {
					return super.getCellEditor(linha, coluna);
				}
				}

				
			};
			tableItens.setSortable(true);
		}
		return tableItens;
	}
	
	/**
	 * Builds the columns in display order: a checkbox column, an enterprise-only column, two more
	 * plain columns, then four numeric columns. Only the checkbox column and the last numeric
	 * column are given editors, and the column indexes tested in getCellRenderer and getCellEditor
	 * depend on this order.
	 */
	private List<UnicoTableModelTwoColuna> getColunaTableItens() {
		List<UnicoTableModelTwoColuna> listaRetorno = new ArrayList<>();
		listaRetorno.add(new UnicoTableModelTwoColuna("",
				CPTerminalProtocolo.IIiiIiiiiIIii(""), 5,
				new BooleanCheckBoxCellRenderer(),
				new BooleanCheckBoxCellEditor()));

		if (LicencaManager.getInstance().isEnterprise()) {
			listaRetorno.add(new UnicoTableModelTwoColuna(
					SwingExceptionHandler.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), 40));
		}

		listaRetorno.add(new UnicoTableModelTwoColuna(
				SwingExceptionHandler.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), 120));
		listaRetorno.add(new UnicoTableModelTwoColuna("",
				SwingExceptionHandler.IIiiIiiiiIIii(""), 150));
		listaRetorno.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""),
				SwingExceptionHandler.IIiiIiiiiIIii(""), 70,
				new BigDecimalCellRenderer(2)));
		listaRetorno.add(new UnicoTableModelTwoColuna("",
				CPTerminalProtocolo.IIiiIiiiiIIii(""), 70,
				new BigDecimalCellRenderer()));
		listaRetorno.add(new UnicoTableModelTwoColuna(
				SwingExceptionHandler.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), 70,
				new BigDecimalCellRenderer()));
		listaRetorno.add(new UnicoTableModelTwoColuna(
				SwingExceptionHandler.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), 70,new BigDecimalCellRenderer(),
				new BigDecimalCellEditor("")));
		return listaRetorno;
	}

	/**
	 * Sets the flag directly on the model's row objects, which alone tells the table nothing, so
	 * fireTableDataChanged is called afterwards to repaint the checkbox column.
	 */
	public void alteraSelecaoProdutos(boolean selecao) {

		for (ProdutoSugestao item : getTableItens()
				.getModelo().getFonteDados()) {
			item.setSelecao(selecao);
		}
		getTableItens().fireTableDataChanged();
	}

	/**
	 * Returns a new list holding only the flagged rows, in model order; an empty table or no
	 * flagged rows gives an empty list.
	 */
	public ArrayList<ProdutoSugestao> buscarProdutosSelecionados() {
		ArrayList<ProdutoSugestao> lista = new ArrayList<>();
		for (ProdutoSugestao item : (getTableItens().getModelo().getFonteDados())) {
			if (item.isSelecao()) {
				lista.add(item);
			}
		}
		return lista;
	}

	/**
	 * Replaces the table contents in three steps: clear, query, then add the result and refresh.
	 * The inactive flag is read here from its checkbox, not passed in by the caller. If the query
	 * throws, the exception reaches the caller after the model has already been cleared.
	 */
	public void carregaProdutos(Long codigoGrupo,
			Boolean apenasComQuantidade, int quantidadeMeses, List<Filial> filiais)
			throws UnicoMensagemUsuarioException {
		getTableItens().getModelo().clear();
		
		List<ProdutoSugestao> consultar = BuscarProdutosPedidoCompraRN
				.getInstance().buscarPorGrupo(
						Contexto.getInstance().getSessao(), codigoGrupo,
						apenasComQuantidade, quantidadeMeses, getCheckMostrarInativos()
								.isSelected(), filiais);

		getTableItens().getModelo().addAll(consultar);
		// The refresh is needed because rows were added to the model directly.
		getTableItens().fireTableDataChanged();
	}

	/**
	 * Returns every loaded row, selected or not, read through the table instead of its model as
	 * the other methods do.
	 */
	public List<ProdutoSugestao> getListaProdutos() {
		return getTableItens().getFonteDados();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.UnicoDialog#gravarObjeto()
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Only validates and stores nothing; it stops at the first selected row that fails, and if
		// no row is selected it returns without error.
		for (ProdutoSugestao item : buscarProdutosSelecionados()){
			
			// A row fails only when both values are null or zero: editarsugestao 0 with
			// sugestaosistema null throws, while editarsugestao 0 with sugestaosistema 5 passes.
			// The message is built from that row's getProduto and getDescricao.
			if(Util.bigDecimalNullOrZero(item.getEditarsugestao())
					&& Util.bigDecimalNullOrZero(item.getSugestaosistema())){
				throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder().insert(0, CPTerminalProtocolo.IIiiIiiiiIIii("")).append(item.getProduto()).append(SwingExceptionHandler.IIiiIiiiiIIii("")).append(item.getDescricao()).append(CPTerminalProtocolo.IIiiIiiiiIIii("")).toString());
			}					
		}
	}

	public UnicoCheckBox getCheckMostrarInativos() {
		if (checkMostrarInativos == null) {
			checkMostrarInativos = new UnicoCheckBox(SwingExceptionHandler.IIiiIiiiiIIii(""),
					CPTerminalProtocolo.IIiiIiiiiIIii(""));
		}
		return checkMostrarInativos;
	}
	
	public UnicoFilialComboBox getComboFilialFiltro() {
		if (comboFilialFiltro == null) {
			comboFilialFiltro = new UnicoFilialComboBox(null, "", null, false);
			comboFilialFiltro.setPreferredSize(new Dimension(300, 20));
			// selecionarTodos runs once, when the combo is created, so getFiliais starts from that
			// state even when the combo is never placed on the form.
			comboFilialFiltro.selecionarTodos();
		}
		return comboFilialFiltro;
	}
}
