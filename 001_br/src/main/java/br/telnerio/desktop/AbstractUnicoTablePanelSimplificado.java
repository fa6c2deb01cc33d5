/*
 * Shows a list of simplified POJOs in a sortable, filterable JIDE grid whose columns come from a
 * saved grid view for the subclass's POJO class. The grid view is loaded once. Each of its columns
 * is matched by reflection to an annotated field of that class to build the table model, and a
 * quick-filter field wraps that model so the table displays the filtered rows. The constructor
 * sets off a chain of lazy getters (header, filter field, model, grid view), so the abstract
 * getClasseSimplificada must already work while the object is being built. Subclasses load rows
 * through popularTable, usually from atualizarDadosTable, and column edits made in the header menu
 * arrive through reconfigurarTablePanel and are persisted by gravarVisao.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoColunaPojoSimplificado;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.VisaoGridRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public abstract class AbstractUnicoTablePanelSimplificado<POJO extends AbstractPojoSimplificado> extends UnicoPanel implements TableComVisao {
	
	 /**
	  * Built lazily from the grid view columns; the table does not show this model directly but
	  * the quick filter's display model that wraps it.
	  */
	 private UnicoTableModelTwo<POJO> model = null;
	
	 /**
	  * Package-private and also read directly by popularTable and configuraAutoResizeTable, which
	  * therefore need getTablePojo to have run first.
	  */
	 UnicoTable<POJO> tablePojo;
	
	 private UnicoButton botaoAtualizar;

	 private QuickTableFilterField quickTxtPesquisa;

	 private UnicoPanel panelPesquisa;

	 private JPanel panelCabecalho;

	private VisaoGrid visaoGrid;

	 public AbstractUnicoTablePanelSimplificado() {
	        super(new BorderLayout());
	        
	        // Building the header first already creates the quick filter field and the model
	        // through getPanelPesquisa and getQuickTxtPesquisa, and getTablePojo then reuses both.
	        add(getPanelCabecalho(), WhatsAppEnvio.IIiiIiiiiIIii(""));
	        add(new JScrollPane(getTablePojo(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), ItemFiltro.IIiiIiiiiIIii(""));
	        
	        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	        
	        // This must come after the table is wrapped in the scroll pane, because the listener
	        // is attached to the table's parent, which is then the viewport.
	        this.configuraAutoResizeTable();
	    }
	 
	 public JPanel getPanelCabecalho() {
	        if (panelCabecalho == null) {
	            panelCabecalho = new JPanel(new BorderLayout(1, 2));
	            // Alignment 2 is FlowLayout.RIGHT, so the refresh button sits at the right edge
	            // with 1 px horizontal and 2 px vertical gaps.
	            JPanel panel = new JPanel(new FlowLayout(2, 1, 2));
	            panel.add(getBotaoAtualizar());
	            panelCabecalho.add(panel, WhatsAppEnvio.IIiiIiiiiIIii(""));
	            panelCabecalho.add(getPanelPesquisa(), ItemFiltro.IIiiIiiiiIIii(""));
	        }
	        return panelCabecalho;
	    }

	 public UnicoPanel getPanelPesquisa() {
	        if (panelPesquisa == null) {
	            panelPesquisa = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
	            panelPesquisa.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
				UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
				panel.add(new JLabel(WhatsAppEnvio.IIiiIiiiiIIii("")), ItemFiltro.IIiiIiiiiIIii(""));
				panel.add(getQuickTxtPesquisa(), WhatsAppEnvio.IIiiIiiiiIIii(""));
	            panelPesquisa.add(panel);
	        }
	        return panelPesquisa;
	    }
	 
	 public QuickTableFilterField getQuickTxtPesquisa() {
	        if (quickTxtPesquisa == null) {
	            quickTxtPesquisa = new QuickTableFilterField();
	            // The field is bound to the raw model, and getTablePojo later installs the field's
	            // display model on the table, so typing here filters what the table shows.
	            quickTxtPesquisa.setTableModel(getModel());
		            quickTxtPesquisa.setWildcardEnabled(true);
	            quickTxtPesquisa.setObjectConverterManagerEnabled(true);
	        }
	        return quickTxtPesquisa;
	    }

	 public void configuraAutoResizeTable() {
	        // On each resize, if the columns fit, they are stretched to fill the width; otherwise
	        // resizing is turned off so the horizontal scrollbar appears. For example, a preferred
	        // width of 800 in a 1000 px viewport gives AUTO_RESIZE_ALL_COLUMNS.
	        tablePojo.getParent().addComponentListener(new ComponentAdapter() {
	            public void componentResized(ComponentEvent e) {
	                if (tablePojo.getPreferredSize().width < tablePojo.getParent().getWidth()) {
	                    tablePojo.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	                } else {
	                    tablePojo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	                }
	            }
	        });
	    }

	@SuppressWarnings({"serial", "unchecked"})
	public UnicoTable<POJO> getTablePojo() {
		if (tablePojo == null) {
			tablePojo = new UnicoTable<POJO>() {
				
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					// The renderer is picked from the runtime type of the cell value, so cells in
					// one column can get different renderers; a renderer that is already of the
					// matching class is kept.
					TableCellRenderer renderer = super.getCellRenderer(row, column);
					
					Object cellValue = getValueAt(row, column);
					if(cellValue instanceof BigDecimal && !(renderer instanceof BigDecimalCellRenderer)) {
						renderer = new BigDecimalCellRenderer();
					} else if(cellValue instanceof Date && !(renderer instanceof DateCellRenderer)) {
						renderer = new DateCellRenderer();
					} else if (cellValue instanceof LocalDate && !(renderer instanceof LocalDateCellRenderer)) {
						renderer = new LocalDateCellRenderer();
						((DefaultTableCellRenderer) renderer).setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
					} else if (cellValue instanceof LocalDateTime && !(renderer instanceof LocalDateTimeCellRenderer)) {
						renderer = new LocalDateTimeCellRenderer();
						((DefaultTableCellRenderer) renderer).setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
					} else if (cellValue instanceof Boolean) {
						renderer = new BooleanCheckBoxCellRenderer();	
					}
					
					// A non-null renderer from the subclass always overrides the type-based choice
					// above.
					TableCellRenderer r = AbstractUnicoTablePanelSimplificado.this.getCellRenderer(row, column);
					if(r != null)
						renderer = r;
					
					if(renderer == null)
						renderer = new DefaultTableCellRenderer();
					
					// Every renderer handed out is cast to Component and given a white background,
					// so any renderer returned by the subclass must be a Component.
					final Component componentRenderer = (Component)renderer;
					componentRenderer.setBackground(Color.WHITE);
					
					return renderer;
				}
				
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
					// Super's component is built first, and the subclass may then replace it;
					// returning null keeps the default.
					Component componente = super.prepareRenderer(renderer, rowIndex, vColIndex);
					Component novoComponente = AbstractUnicoTablePanelSimplificado.this
							.prepareRenderer(componente, rowIndex, vColIndex);
					if(novoComponente != null)
						componente = novoComponente;
					
					return componente;
				}
				@Override
				public void configurarColunas() {
					// Column identifiers are set to the model column names; gravarVisao and
					// getValorFromLinhaSelecionadaLong look columns up by these identifiers.
					for (int i = 0; i < modelo.getColunas().length; i++) {
						UnicoTableModelTwoColuna coluna = modelo.getColunas()[i];
						this.getColumnModel().getColumn(i).setIdentifier(coluna.getNome());
						// A width of 0 or less hides the column by pinning its min, max and
						// preferred widths to 0 rather than removing it.
						if (coluna.getTamanho() > 0) {
							this.getColumnModel().getColumn(i).setPreferredWidth(coluna.getTamanho());
						} else {
							// Coluna oculta
							this.getColumnModel().getColumn(i).setMaxWidth(0);
							this.getColumnModel().getColumn(i).setMinWidth(0);
							this.getColumnModel().getColumn(i).setPreferredWidth(0);
						}
				}
			}
			};
			tablePojo.setPreferredScrollableViewportSize(new Dimension(1000, 300));
			final AutoFilterTableHeader header = new AutoFilterTableHeader(tablePojo);
			header.setAutoFilterEnabled(true);
			header.setShowFilterIcon(true);
			header.setShowSortArrow(true);
			tablePojo.setTableHeader(header);
			TableHeaderPopupMenuInstaller tableMenuInstaller = new TableHeaderPopupMenuInstaller(tablePojo);
			tableMenuInstaller.addTableHeaderPopupMenuCustomizer(new UnicoConfiguradorColunaPopupMenuCustomizer2(this) {
				@Override
		     	public void validarGridaAoGravar(List<ColunaSQL> colunas) throws UnicoMensagemUsuarioException {
					super.validarGridaAoGravar(colunas);
					// Columns are grouped by name and the first group with more than one entry
					// stops the save; the message quotes the descriptions of the first two
					// duplicates.
					Optional<Map.Entry<String, List<ColunaSQL>>> nomesRepetidos = colunas.stream().collect(Collectors.groupingBy(ColunaSQL::getNome)).entrySet().
							stream().filter(e -> e.getValue().size() > 1)
							.findFirst();
					if (nomesRepetidos.isPresent()) {
						List<ColunaSQL> nomeRepetido = nomesRepetidos.get().getValue();
						throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""),
								ImpressaoOSUtil.IIiiIiiiiIIii("") + nomeRepetido.get(0).getDescricao() + SwingExceptionHandler.IIiiIiiiiIIii("") + nomeRepetido.get(1).getDescricao() + ImpressaoOSUtil.IIiiIiiiiIIii(""));
					}
				}
			});
			// The custom model is set first and then replaced by the quick filter's display model,
			// so the visible rows and sorting go through the filter layer.
			tablePojo.setModelo(getModel());
			IFilterableTableModel filterableModel = ((IFilterableTableModel)getQuickTxtPesquisa().getDisplayTableModel());
			// Any leftover filters are cleared and filtering is switched on, so the header auto
			// filters and the quick field apply from the start.
			filterableModel.clearFilters();
			filterableModel.setFiltersApplied(true);
			tablePojo.setModel(filterableModel);
			tablePojo.setOptimized(true);
			tablePojo.setName(ItemFiltro.IIiiIiiiiIIii(""));
			// With single selection, getSelectedRow identifies the one selected row used by the
			// getValorFromLinhaSelecionada methods.
			tablePojo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tablePojo.setSortable(true);
			tablePojo.configurarColunas();
		}
		
		return tablePojo;
	}
	
	public boolean isLinhaSelecionada() {
		return getTablePojo().getSelectedRow() != -1;
	}
	
	@SuppressWarnings("unchecked")
	public <E> E getValorFromLinhaSelecionada(final int colunaIndex) {
		if (isLinhaSelecionada())
			return (E)getTablePojo().getModel().getValueAt(getTablePojo().getSelectedRow(), colunaIndex);
		return null;
	}
	
	/**
	 * Este evento é utilizado na sobreposição para determinar qual {@link TableCellRenderer}
	 * deverá ser utilizado naquela coluna de qualquer tipo (long, BigDecimal, Date, LocalDate, Boolean)
	 * 
	 * @param rowIndex
	 * @param vColIndex
	 */
	public abstract TableCellRenderer getCellRenderer(final int rowIndex, final int vColIndex);
	
	/**
	 * Este evento é utilizado na sobreposição para fazer tratamentos visuais em determinadas
	 * linhas/colunas da {@link JTable}.
	 * 
	 * @param rowIndex
	 * @param vColIndex
	 */
	public abstract Component prepareRenderer(Component c, int rowIndex, int vColIndex);
	
	/**
	 * Cria o model na primeira chamada a partir das colunas da visão do grid.
	 * 
	 * @return Retorna o model para a {@link JTable}
	 */
	public UnicoTableModelTwo<POJO> getModel() {
		if (model == null) {
			// The columns come from buscarColunas, so the first call also loads the grid view.
			model = new UnicoTableModelTwo<POJO>(buscarColunas());
		}
		return model;
	}

	public void popularTable(List<POJO> resultado) {
		// The wait cursor covers the swap of the data source and the data-changed event; this uses
		// the field directly, so the table must already exist.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tablePojo.setFonteDados(resultado);
		tablePojo.fireTableDataChanged();
		setCursor(Cursor.getDefaultCursor());
	}
	
	public UnicoButton getBotaoAtualizar() {
		if (botaoAtualizar == null) {
			botaoAtualizar = new UnicoButton("", IconesFactory.Botoes.REFRESH);
			botaoAtualizar.setName(WhatsAppEnvio.IIiiIiiiiIIii(""));
			botaoAtualizar.setFocusable(false);
			// F5 triggers the same action as the button; the nested getBotaoAtualizar call returns
			// this same instance because the field was assigned just above.
			Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBotaoAtualizar().getActionPerformed());
			botaoAtualizar.addActionListener(e -> atualizarDadosTable());
		}
		return botaoAtualizar;
	}
	
	@Override
	public Class<?> getClassePojoSimplificado(){
		return getClasseSimplificada();
	}
	
	private List<UnicoTableModelTwoColuna> buscarColunas() {
		List<UnicoTableModelTwoColuna> dados = new ArrayList<>();
	
		// Grid view columns whose code does not match an annotated field of the POJO class yield
		// null and are dropped, so the model can have fewer columns than the view.
		this.getVisaoGrid().getColunas().forEach(col -> {
			UnicoTableModelTwoColuna utmtc = gerarUnicoTableModelTwoColuna(col.getCodigo(), col.getTexto(), col.getLargura());
			if(utmtc != null) {
				dados.add(utmtc);
			}
		});
	
		return dados;
	}
	
	public abstract void atualizarDadosTable();
	
	public abstract Class<? extends AbstractPojoSimplificado> getClasseSimplificada();

	@Override
	public String getTabela() {
		return null;
	}

	@Override
	public JTable getTable() {
		return getTablePojo();
	}

	@Override
	public boolean possuiTabela() {
		return false;
	}
	
	@Override
	public List<ColunaSQL> getColunasSQL() {
		List<ColunaSQL> colunas = new ArrayList<>();
		
		this.buscarColunas().forEach(coluna -> {
			ColunaSQL colunaSQL = new ColunaSQL(coluna.getNome(), coluna.getDescricao());
			// A column counts as visible only when its width is above 0, matching how
			// configurarColunas hides zero-width columns.
			colunaSQL.setVisivel(coluna.getTamanho() > 0 ? true : false );
			colunaSQL.setDescricao(coluna.getDescricao());
			colunaSQL.setTamanho(coluna.getTamanho());
			colunas.add(colunaSQL);
		});
		
		return colunas;
	}

	@Override
	public boolean isPermiteExcluirVisao() {
		return false;
	}

	@Override
	public boolean isVisaoDefault() {
		return false;
	}

	@Override
	public void excluirVisaoAtual() {
		
	}

	@Override
	public void resetarVisaoDefault() {
		
	}
	
	@Override
	public void reconfigurarTablePanel(List<ColunaSQL> colunaSQL, String tabela, boolean exibirImplataveis) {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		List<ColunaVisaoGrid> colunasGrid = new ArrayList<>();

		// The list index becomes each column's order in the grid view, and every column is kept
		// there even when no model column can be built for it.
		IntStream.range(0,colunaSQL.size()).forEach(index -> {
			ColunaSQL coluna = colunaSQL.get(index);
			colunasGrid.add(new ColunaVisaoGrid(coluna.getNome(), coluna.getDescricao(), coluna.getTamanho(), index, coluna.isVisivel()));
			UnicoTableModelTwoColuna utmtc = gerarUnicoTableModelTwoColuna(coluna.getNome(), coluna.getDescricao(), coluna.getTamanho());
			if(utmtc != null) {
				colunas.add(utmtc);
			}
		});
		
		// The model columns are replaced first, then the structure change is fired, and only then
		// are widths and identifiers reapplied, since the structure change rebuilds the table
		// columns.
		this.getModel().setColunas(colunas);
		this.getModel().fireTableStructureChanged();
		this.getTablePojo().configurarColunas();
		this.getVisaoGrid().setColunas(colunasGrid);
	}
	
	
	public VisaoGrid getVisaoGrid() {
		if (visaoGrid == null) {
			// Loaded once per panel by POJO class and cached; later changes are made on this same
			// object before gravarVisao saves it.
			visaoGrid = VisaoGridRN.getInstance().buscarVisaoGrid(getClasseSimplificada());
		}
		
		return visaoGrid;
	}
	
	public void gravarVisao() throws UnicoMensagemUsuarioException {
		// Grid view columns are indexed by code, which matches the table column identifiers set in
		// configurarColunas.
		Map<String, ColunaVisaoGrid> mapColunas = this.getVisaoGrid().getColunas().
				stream().
				collect(Collectors.toMap(ColunaVisaoGrid::getCodigo, Function.identity()));
		
		IntStream.range(0, this.getTablePojo().

				getModel().

				getColumnCount()).
				forEach(index -> {
					// Each view position is stored as the column order and the current width as
					// its width; for example, a column dragged to the front with width 120 gets
					// order 0 and width 120.
					TableColumn column = this.getTablePojo().getColumnModel().getColumn(index);
					ColunaVisaoGrid colPojo = mapColunas.get(column.getIdentifier());
					colPojo.setOrdem(index);
					colPojo.setLargura(column.getWidth());
				});

		// The updated grid view is written for the current session inside a transaction that is
		// committed right after.
		ConnectionSql.inicioTransacao();
		VisaoGridCommonRN.getInstance().
				gravarGridPojoSimplificado(Contexto.getInstance().
						getSessao(), this.getVisaoGrid());
		ConnectionSql.commit();
	}

	private UnicoTableModelTwoColuna gerarUnicoTableModelTwoColuna(String nomeObjeto, String descricao, int tamanho) {
		Field field = null;
		AnotacaoColunaPojoSimplificado annotation = null;
		UnicoTableModelTwoColuna unicoTableModelTwoColuna = null;

		try {
			// getDeclaredField only sees fields declared on the class itself, so a field that is
			// missing there leaves field null and the method returns null.
			Field f = this.getClasseSimplificada().getDeclaredField(nomeObjeto);
			field = f;
			annotation = f.getAnnotation(AnotacaoColunaPojoSimplificado.class);
		} catch (NoSuchFieldException ignored) {
			// Campo inexistente na classe: a coluna é descartada
		}

		if (field != null && annotation != null) {
			// The column type is the annotation's tipoDado unless that is Void.class, in which
			// case the field's own type is used; a BigDecimal field with the default Void type
			// gives a BigDecimal column.
			unicoTableModelTwoColuna = new UnicoTableModelTwoColuna(
					nomeObjeto,
					descricao,
					tamanho,
					null,
					null,
					!annotation.tipoDado().equals(Void.class) ?
							annotation.tipoDado() :
							field.getType()
			);
		}

		return unicoTableModelTwoColuna;
	}

	public Long getValorFromLinhaSelecionadaLong(String nomeColuna) {
		try {
			//Pega o Indice da coluna
			int viewColumnIndex = getTablePojo().getColumnModel().getColumnIndex(nomeColuna);

			//Pega o valor da coluna selecionada
			Object resultado = getValorFromLinhaSelecionada(getTablePojo().convertColumnIndexToModel(viewColumnIndex));

			//Se for BigDecimal converte para long
			if(resultado instanceof BigDecimal) {
				// longValue drops the fraction, so a BigDecimal of 12.9 yields 12.
				return ((BigDecimal) resultado).longValue();
			} else {
				return (Long) resultado;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}

}
