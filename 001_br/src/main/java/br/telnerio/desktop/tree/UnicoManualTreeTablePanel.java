/*
 * Panel that wraps a lazily created TreeTable in a scroll pane, with a header panel and a footer
 * panel that callers can fill. When a model is set, columns with known widths are sized, and
 * horizontal auto-resize is chosen by comparing their total with the screen width. Cell renderers
 * are chosen per cell from the value's type, then overridden by a per-column map, then adjusted by
 * an optional configurer. Selection helpers read the selected row through the current model.
 */
package br.telnerio.desktop.tree;

import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class UnicoManualTreeTablePanel extends JPanel {
	
	private TreeTable treeTable;
	
	private UnicoPanel panelCabecalho;
	private UnicoPanel panelRodape;
	/**
	 * Per-column renderer overrides, keyed by the string form of the column identifier.
	 */
	private Map<String, TableCellRenderer> mapRenderer;
	
	transient UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer = null;
	
	public UnicoManualTreeTablePanel() {
		//organizar componentes
		setLayout(new BorderLayout());
		
		JScrollPane scrollPane = new JScrollPane(getTreeTable());
				
		add(getPanelCabecalho(), AtualizadorArquivos.IIiiIiiiiIIii(""));
		add(scrollPane, ImportarPedidoRN.IIiiIiiiiIIii(""));
		add(getPanelRodape(), AtualizadorArquivos.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Example: widths {300,-1,500} total 800. On a 1920-pixel-wide screen that is narrower, so all
	 * columns stretch; a total of 2500 turns auto-resize off and lets the table scroll sideways.
	 * Models of any other class leave the total at 0, so their columns always stretch.
	 */
	public void setModel(TreeTableModel modelo) {
		getTreeTable().setModel(modelo);
		double larguraTotal = 0;
		if (modelo instanceof UnicoManualTreeTableModel) {
			for (int i=0; i<treeTable.getColumnCount(); i++) {
				// The column count equals the model's quantidadeColunas, so i stays inside the
				// width array.
				int tamanho = ((UnicoManualTreeTableModel)modelo).getTamanhosColunas()[i];
				if (tamanho> -1) {
					larguraTotal += tamanho;
					treeTable.getColumnModel().getColumn(i).setPreferredWidth(tamanho);
				}
			}
		}
		if (larguraTotal < (Toolkit.getDefaultToolkit().getScreenSize().getWidth())) {
			treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		} else {
			treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		treeTable.expandAll();
		
		this.repaint();
		this.revalidate();
	}

	public TreeTable getTreeTable() {
		if (treeTable == null) {
			// Created once, on first call, so the constructor and every later caller share the
			// same table.
			treeTable = new TreeTable() {
				@Override
				protected TableCellRenderer createCellRenderer() {
					return RenderizadorArvoreComRecorte.criar();
				}
				@Override
				public TableCellEditor getCellEditor(int row, int col) {
					// Only the tree column gets the custom text editor, built new on each call.
					if (col == 0) { 
						return new UnicoTextCellEditor(40);
					}
					return super.getCellEditor(row, col);
				}
				@Override
				public TableCellRenderer getCellRenderer(int arg0, int arg1) {
					// Order matters. A type-based renderer replaces the default, a map entry for
					// the column replaces both, and the configurer runs last on whatever was
					// chosen. Boolean values always get a fresh checkbox renderer. The other types
					// are only replaced when the default is not already of that renderer class.
					TableCellRenderer padrao = super.getCellRenderer(arg0, arg1);
					Object valor = getValueAt(arg0, arg1);
					if (valor instanceof BigDecimal && !(padrao instanceof BigDecimalCellRenderer)) {
						padrao = new BigDecimalCellRenderer();
					} else if (valor instanceof Date && !(padrao instanceof DateCellRenderer)) {
						padrao = new DateCellRenderer();
					} else if (valor instanceof LocalDate && !(padrao instanceof LocalDateCellRenderer)) {
						padrao =  new LocalDateCellRenderer();
						((DefaultTableCellRenderer)padrao).setHorizontalAlignment(SwingConstants.LEFT);	
					} else if (valor instanceof LocalDateTime && !(padrao instanceof LocalDateTimeCellRenderer)) {
						padrao =  new LocalDateTimeCellRenderer();
						((DefaultTableCellRenderer)padrao).setHorizontalAlignment(SwingConstants.LEFT);	
					} else if (valor instanceof Boolean) {
						padrao = new BooleanCheckBoxCellRenderer();
					}
					TableCellRenderer rendererEspecial = getMapRenderer().get(getTreeTable().getColumnModel().getColumn(arg1).getIdentifier().toString());
					if (rendererEspecial != null) {
						padrao = rendererEspecial;	
					} 
					// Falls back to a plain renderer so the cast to Component below always has an
					// object.
					if (padrao == null) {
						padrao = new DefaultTableCellRenderer();
					}
					((Component)padrao).setBackground(Color.WHITE);
					
					if(configuradorTableCellRenderer != null) configuradorTableCellRenderer.configuraRenderer((Component)padrao, arg0, arg1);
					return padrao;
				}
			};
			
			treeTable.setName(ImportarPedidoRN.IIiiIiiiiIIii(""));
            treeTable.setSelectRowWhenToggling(true);
            treeTable.setSelectInsertedRows(true);
            treeTable.setShowTreeLines(false);
            treeTable.setSortable(false);
            treeTable.expandAll();
            
            
		}
		return treeTable;
	}

	
	public void addComponenteCabecalho(Component componente) {
		// Container.add with index -1 appends at the end, after the inner panel created in
		// getPanelCabecalho.
		addComponenteCabecalho(componente, -1);
	}
	
	public void addComponenteCabecalho(Component componente, int posicao) {
		getPanelCabecalho().add(componente, posicao);
	}
	
	public void removeComponentCabecalho(Component componente) {
		getPanelCabecalho().remove(componente);
	}
	
	public void addComponenteRodape(Component componente) {
		getPanelRodape().add(componente);
	}
	
	public void removeComponentRodape(Component componente) {
		getPanelRodape().remove(componente);
	}
	
	public boolean isLinhaSelecionada() {
		if (treeTable != null) {
			// False both when nothing is selected (-1) and when the table has not been created
			// yet.
			return treeTable.getSelectedRow() > -1 ? true : false;	
		} else {
			return false;
		}
		
	}
	
	public boolean isLinhaSelecionadaPossuiFilhos() {
		if (!isLinhaSelecionada()) {
			return false;
		}
		// The selected view row is read from the current model's rows, so this assumes the table
		// model is a TreeTableModel.
		Row linha = ((TreeTableModel)treeTable.getModel()).getRowAt(treeTable.getSelectedRow());
		if (linha instanceof UnicoTreeTableRow) {
			return ((UnicoTreeTableRow) linha).hasChildren();
		} else {
			return false;
		}
	}
	
	public UnicoTreeTableRow getLinhaSelecionada() {
		if (!isLinhaSelecionada()) {
			return null;
		} else {
			// The selected row must be a UnicoTreeTableRow; any other row class fails the cast.
			return (UnicoTreeTableRow)((TreeTableModel)treeTable.getModel()).getRowAt(treeTable.getSelectedRow());
		}
	}
	
	public UnicoPanel getPanelCabecalho() {
		if (panelCabecalho == null) {
			int distancia = 1;
			panelCabecalho = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, distancia, distancia));
			
			int distanciaPanelInferior = 1;
			// An empty inner panel is added first, so it is child 0 of the header panel.
			UnicoPanel panelInferior = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, distanciaPanelInferior, distanciaPanelInferior));
			
			panelCabecalho.add(panelInferior);
		}
		return panelCabecalho;
	}
	
	public UnicoPanel getPanelRodape() {
		if (panelRodape == null) {
			panelRodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		}
		return panelRodape;
	}
	
	public Map<String, TableCellRenderer> getMapRenderer() {
		if (mapRenderer == null) {
			mapRenderer = new HashMap<>(); 
			
		}
		return mapRenderer;
	}

	public void setConfiguradorTableCellRenderer(UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer) {
		this.configuradorTableCellRenderer = configuradorTableCellRenderer;
	}
	
	
}
