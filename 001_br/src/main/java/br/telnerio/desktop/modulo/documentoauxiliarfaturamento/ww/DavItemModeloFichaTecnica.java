/*
 * Dialog for choosing a model product and its variation, then loading that product's technical
 * sheet into two linked tables. Pressing OK looks the sheet up for the session's branch and skips
 * material and sub-item components. It builds one upper-table row per remaining component, and
 * each row carries a nested list built from that component's own technical sheet. Selecting an
 * upper row copies its nested list into the lower options table, where checking one option
 * unchecks all the others. All widgets are created lazily on first access and then reused, so
 * every getter returns the same instance to the panels, listeners and action handler.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoComponenteFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboVariacaoProduto;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

@SuppressWarnings("unchecked")
public class DavItemModeloFichaTecnica extends UnicoDialog {

	public static final long serialVersionUID = 157355540531802824L;

	/**
	 * Package-private, unlike the other widget fields, so code in the same package can read the
	 * chosen model product directly.
	 */
	UnicoAutoCompletionComboBox comboProdutoModelo;
	private UnicoComboVariacaoProduto comboVariacao;
	private UnicoButton botaoOkProduto;
	UnicoTable<HashMap<String, Object>> tableItens;
	private UnicoTable<HashMap<String, Object>> tableOpcoes;
	private UnicoFormPanel panelSuperior;
	private UnicoFormPanel panelCentral;
	
	/**
	 * The dialog title comes from a helper call; the content itself is built later in
	 * criarContentPanel.
	 */
	public DavItemModeloFichaTecnica() {
		super(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Stacks the selection panel above the two tables; the lazy getters create the widgets the
	 * first time this runs.
	 */
	@Override
	protected JPanel criarContentPanel(){
		UnicoFormPanel unicoFormPanelPai = new UnicoFormPanel();
		
		unicoFormPanelPai.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getPanelSuperior(), true);
		unicoFormPanelPai.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getPanelCentral(), true);
		
		return unicoFormPanelPai;
	}
	
	
	/**
	 * The combo fills its list from the product business layer's model-product controller each
	 * time it needs loading.
	 */
	public UnicoAutoCompletionComboBox  getComboProdutoModelo(){
		if(comboProdutoModelo == null) {
			comboProdutoModelo = new UnicoAutoCompletionComboBox (JanelaTransacaoImpressao.IIiiIiiiiIIii(""),null);
			comboProdutoModelo.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return ProdutoRN.getInstance().getComboProdutoModeloFichaTecnica();
				}
				
			});
			// The listener sits on the editor component because the text editor, not the combo
			// itself, receives keyboard focus while the user types a product.
			comboProdutoModelo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Temporary focus loss, such as switching windows, is ignored so the variation
					// list is rebuilt only when the user really leaves the field; getValorLong may
					// yield null when nothing valid is chosen.
					if(!Util.isTemporary(e)){
						atualizaComboVariacao(comboProdutoModelo.getValorLong());
				 }
				}
			});
		}
	return comboProdutoModelo;
	}
	
	public UnicoComboVariacaoProduto getComboVariacao() {
		if (comboVariacao == null) {
			comboVariacao = new UnicoComboVariacaoProduto(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return comboVariacao;
	}
	
	/**
	 * Besides creating the button, this wires the whole load step: the handler reads the two
	 * combos, queries the technical sheet and replaces the upper table's data.
	 */
	public UnicoButton getBotaoOkProduto(){	
		if(botaoOkProduto == null){
			botaoOkProduto = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoOkProduto.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			botaoOkProduto.addActionListener(new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent evt){
				
					Produto produtoPai;
					List<HashMap<String, Object>> listaItens = null;
					Long idProduto = getComboProdutoModelo().getValorLong();
					// When no product is chosen or the id is not found, listaItens stays null, so
					// the table below is emptied rather than left with stale rows.
					if(idProduto != null && (produtoPai = ProdutoRN.getInstance().buscarPorId(idProduto)) != null){
					
						// The variation is read as the combo currently shows it, so the product
						// field should lose focus first for this value to match the chosen
						// product.
						Integer variacaoProduto = (Integer)getComboVariacao().getValor();
					
						// Passed unchanged to both sheet lookups below, so the top-level and
						// nested queries use the same price-table and production-order flags.
						boolean validarTabelaDePreco = false;
						Filial filial = Contexto.getInstance().getSessao().getFilial();
						boolean isFilialOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filial);
						
						List<FichaTecnicaProduto> lista;
						if((lista = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(idProduto, variacaoProduto, filial.getId(), validarTabelaDePreco , isFilialOrdemProducao)) != null) {
							
							listaItens = new ArrayList<HashMap<String,Object>>();
							
							loopItemGrade:
							for (FichaTecnicaProduto itemGrade : lista) {
								
								// MATERIAL and SUB_ITENS components never reach the table; every
								// other component type becomes one row.
								if (TipoComponenteFichaTecnica.MATERIAL.equals(itemGrade.getTipoComponenteFichaTecnica())) {
									continue loopItemGrade;
								}
								else if (TipoComponenteFichaTecnica.SUB_ITENS.equals(itemGrade.getTipoComponenteFichaTecnica())) {
									continue loopItemGrade;
								}
								else {
								
									// Product and variation are looked up separately so the row
									// can show code, name and variation description. Each is
									// null-guarded, leaving blank cells when a lookup finds
									// nothing.
									Produto produto = ProdutoRN.getInstance().buscarPorId(itemGrade.getIdProduto());
									Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(itemGrade.getIdProduto(), TipoVariacao.TIPO_VARIACAO.getId(), itemGrade.getVariacaoProduto());
									
									HashMap<String, Object> mapItem = new HashMap<String, Object>();
								
									mapItem.put(WindowListenerBuilder.IIiiIiiiiIIii(""), itemGrade);
									
									mapItem.put(Fontes.IIiiIiiiiIIii(""), itemGrade.getIdProduto());
									mapItem.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (variacao != null ? variacao.getOrdem() : null));
									mapItem.put(Fontes.IIiiIiiiiIIii(""), (produto != null ? produto.getCodigo() : null));
									mapItem.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (produto != null ? produto.getNome() : null));
									mapItem.put(Fontes.IIiiIiiiiIIii(""), variacao);
									mapItem.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (variacao != null ? variacao.getDescricao() : null));
									
									// The quantity is rounded to the decimal places of the
									// product's unit of measure with banker's rounding. For
									// example, 2.345 at two places becomes 2.34 and 2.355 becomes
									// 2.36. A missing product makes the unit id 0.
									mapItem.put("", itemGrade.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais((produto != null ? produto.getIdUnidadeMedida().longValue() : 0L)), RoundingMode.HALF_EVEN));
									
									mapItem.put(Fontes.IIiiIiiiiIIii(""), itemGrade.getTipoComponenteFichaTecnica());											
									
									List<HashMap<String, Object>> listaItemGrade = null ;
									
									// A second lookup with the component's own product and
									// variation lists its alternatives; these rows feed the lower
									// table when this row is selected.
									List<FichaTecnicaProduto> listaOpcoes = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(itemGrade.getIdProduto(), itemGrade.getVariacaoProduto(), filial.getId(), validarTabelaDePreco , isFilialOrdemProducao);

									if(listaOpcoes != null) {
										listaItemGrade = new ArrayList<HashMap<String, Object>>();
										
										for(FichaTecnicaProduto opcao :  listaOpcoes) {
											
											Produto produto2 = ProdutoRN.getInstance().buscarPorId(opcao.getIdProduto());
											Variacao variacao2 = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(opcao.getIdProduto(), TipoVariacao.TIPO_VARIACAO.getId(), opcao.getVariacaoProduto());
											
											HashMap<String, Object> mapItem2 = new HashMap<String, Object>();
											
											// Each option starts unchecked; the lower table's
											// setValueAt keeps at most one checked.
											mapItem2.put(WindowListenerBuilder.IIiiIiiiiIIii(""), false);
											mapItem2.put(Fontes.IIiiIiiiiIIii(""), opcao);
											
											mapItem2.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (produto2 != null ? produto2.getId() : null));
											mapItem2.put(Fontes.IIiiIiiiiIIii(""), (produto2 != null ? produto2.getCodigo() : null));
											mapItem2.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (produto2 != null ? produto2.getNome(): null));
											mapItem2.put(Fontes.IIiiIiiiiIIii(""), variacao2);
											mapItem2.put(WindowListenerBuilder.IIiiIiiiiIIii(""), (variacao2 != null ? variacao2.getDescricao() : null));
											
											mapItem2.put("", opcao.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais((produto != null ? produto.getIdUnidadeMedida().longValue() : 0L)), RoundingMode.HALF_EVEN));
										
											listaItemGrade.add(mapItem2);
										}
									}
									// Stored even when null, so selecting a component without
									// options clears the lower table.
									mapItem.put(Fontes.IIiiIiiiiIIii(""), listaItemGrade);
									
									listaItens.add(mapItem);
								}
							}
						}
					}
					// Replacing the data source and then firing the change lets the table redraw
					// with the new rows, or with none when the lookup found nothing.
					getTableItens().setFonteDados(listaItens);
					getTableItens().fireTableDataChanged();
					
				}
				
			});		
		}
		
		return botaoOkProduto;
	}
	
	public UnicoFormPanel getPanelSuperior() {
		if (panelSuperior == null) {
			panelSuperior  = new UnicoFormPanel<>();
			
			UnicoForm formInformacoesBasicas = new UnicoForm();
			// The widths 70, 20 and 15 set how the form divides the row among product, variation
			// and the OK button.
			formInformacoesBasicas.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getComboProdutoModelo(), 70, false);
			formInformacoesBasicas.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), getComboVariacao(), 20, false);
			formInformacoesBasicas.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getBotaoOkProduto(), 15, true);
			
			panelSuperior.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), formInformacoesBasicas, true);
			panelSuperior.packAllForms();
		}
		return panelSuperior;
	}
	
	public UnicoFormPanel getPanelCentral() {
		if (panelCentral == null) {
			panelCentral = new UnicoFormPanel();
			
			// Both table panels get the same 800 by 200 preferred size, so the two tables share
			// the central area evenly.
			UnicoTableBotoesPanel itemGrade = new UnicoTableBotoesPanel();
			itemGrade.setPreferredSize(new Dimension(800, 200));
			itemGrade.setTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			itemGrade.setTable(getTableItens());
			
			UnicoTableBotoesPanel itemOpcionais = new UnicoTableBotoesPanel();
			itemOpcionais.setPreferredSize(new Dimension(800, 200));
			itemOpcionais.setTitulo(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			itemOpcionais.setTable(getTableOpcoes());
			
			panelCentral.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), itemGrade, true);
			panelCentral.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), itemOpcionais, true);
			
			panelCentral.packAllForms();
		}
		return panelCentral;
	}
	
	/**
	 * The subclass overrides rendering and editing for column 3 only; the selection listener links
	 * this table to the options table.
	 */
	public UnicoTable<HashMap<String, Object>> getTableItens(){
		if(tableItens == null) {
			tableItens = new UnicoTable<HashMap<String,Object>>(getColunasTableItens()) {
				public static final long serialVersionUID = -8001354038781189581L;

				@Override
				public TableCellRenderer getCellRenderer(int row, int col) {
					if (col == 3) {
						// A fresh renderer is created on every call, formatting the column with
						// zero decimal places.
						return new BigDecimalCellRenderer(0);
					} else {
						return super.getCellRenderer(row, col);
					}
				}

				@Override
				public boolean isCellEditable(int row, int col) {
					// Column 3 becomes editable only on rows whose value under the looked-up key
					// equals LABEL_QUANTIDADE; every other cell follows the base table's rule.
					if (col == 3) {
						HashMap<String, Object> linha = this.getFonteDados().get(row);
						if (linha != null && (TipoComponenteFichaTecnica.LABEL_QUANTIDADE.equals(linha.get(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")))) ) {
							return true;
						}
					}
					return super.isCellEditable(row, col);
				}
			};
			
			tableItens.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// A selection of -1, which occurs when the selection is cleared, leaves lista
					// null so the options table empties.
					int selectedRow = tableItens.getSelectedRow();
					
					List<HashMap<String, Object>> lista = null;
					if (selectedRow >= 0) {						
						// The cast expects the row's value under this key to be a list of option
						// rows, or null.
						lista = (List<HashMap<String, Object>>)tableItens.getFonteDados().get(selectedRow).get(CPTerminalProtocolo.IIiiIiiiiIIii(""));
					}
					
					getTableOpcoes().setFonteDados(lista);
					getTableOpcoes().fireTableDataChanged();
				}
			});
			
			// These five widths match the five columns built in getColunasTableItens; adding or
			// removing a column there needs a matching change here.
			tableItens.getColumnModel().getColumn(0).setMaxWidth(100);
			tableItens.getColumnModel().getColumn(1).setMaxWidth(330);
			tableItens.getColumnModel().getColumn(2).setMaxWidth(150);
			tableItens.getColumnModel().getColumn(3).setMaxWidth(100);
			tableItens.getColumnModel().getColumn(4).setMaxWidth(120);
		}								
		return tableItens;
	}
	
	public UnicoTable<HashMap<String, Object>> getTableOpcoes(){
		if(tableOpcoes == null) {
			tableOpcoes = new UnicoTable<HashMap<String,Object>>(getColunasTableOpcoes()) {
				public static final long serialVersionUID = 244816846375103542L;
				@Override
				public void setValueAt(Object aValue, int row, int column) {
					// For example, if option 0 is checked and the user checks option 2, every flag
					// is cleared first and then row 2 is set, leaving only row 2 checked. Setting
					// false leaves none checked.
					if (column == 0) {
						// a marcação é exclusiva: desmarca todas as opções antes de gravar o novo valor
						for (HashMap<String, Object> item : getFonteDados()) {
							item.put(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), false);
						}
					}
					super.setValueAt(aValue, row, column);
					// The whole table is refreshed, not just the edited cell, because the loop
					// above changed flags on other rows too.
					fireTableDataChanged();
				}
			};
			// Five widths for the five columns of getColunasTableOpcoes, in the same order.
			tableOpcoes.getColumnModel().getColumn(0).setMaxWidth(80);
			tableOpcoes.getColumnModel().getColumn(1).setMaxWidth(100);
			tableOpcoes.getColumnModel().getColumn(2).setMaxWidth(370);
			tableOpcoes.getColumnModel().getColumn(3).setMaxWidth(150);
			tableOpcoes.getColumnModel().getColumn(4).setMaxWidth(100);
		}
		return tableOpcoes;
	}
	
	
	private List<UnicoTableModelTwoColuna> getColunasTableItens() {
		List<UnicoTableModelTwoColuna> fonteDados = new ArrayList<UnicoTableModelTwoColuna>();
		
		fonteDados.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ""));
		fonteDados.add(new UnicoTableModelTwoColuna(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
		fonteDados.add(new UnicoTableModelTwoColuna(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
		fonteDados.add(new UnicoTableModelTwoColuna("", JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		fonteDados.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		
		return fonteDados;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTableOpcoes() {
		List<UnicoTableModelTwoColuna> fonteDados = new ArrayList<UnicoTableModelTwoColuna>();
		
		// The first column is the option checkbox, rendered and edited through the JIDE boolean
		// checkbox renderer and editor.
		fonteDados.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		fonteDados.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ""));
		fonteDados.add(new UnicoTableModelTwoColuna(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
		fonteDados.add(new UnicoTableModelTwoColuna(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
		// The last column uses the decimal renderer for the option quantities rounded in the OK
		// handler.
		fonteDados.add(new UnicoTableModelTwoColuna("", JanelaTransacaoImpressao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
		
		return fonteDados;
	}
	
	/**
	 * Called on focus loss with the product id, which may be null; the variation combo reloads its
	 * entries for that product.
	 */
	public void atualizaComboVariacao(Long idProduto) {
		getComboVariacao().populaComboVariacaoProduto(idProduto);
	}
	
}
