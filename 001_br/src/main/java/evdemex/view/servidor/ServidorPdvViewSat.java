/*
 * Shows a read-only Swing panel with a one-column table that lists the branch name of each SAT
 * server parameter entry. The entries are copied into a list once at construction, and both the
 * row count and each row lookup read that list, so later changes to the source are not shown.
 */
package evdemex.view.servidor;

import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import evdemex.servidor.ParametrosNfceSatServidor;

@SuppressWarnings("serial")
public class ServidorPdvViewSat extends JPanel{
	
	private final List<ParametrosNfceSatServidor> parametrosNfce = new ArrayList<>(
			ParametrosNfceSatServidor.getParametrosSat());
	
	/**
	 * The only column index; getValueAt returns null for any other index, and the header array
	 * defines a single column.
	 */
	private static final int FILIAL = 0;
	
	private JTable table;
	private AbstractTableModel tableModel;

	
	/**
	 * This is the default constructor
	 */
	public ServidorPdvViewSat() {
		super();
		
		this.setLayout(new BorderLayout());
		
		JScrollPane minhaTabela = new JScrollPane(getTable());
		this.add(minhaTabela, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
	}
	
	private JTable getTable(){
		if(table == null){
			// Unlike the NFC-e view, the table keeps the default renderer and column widths; only
			// the font and row height are set.
			table = new JTable(getTableModel());
			table.setFont(new Font(PainelDePrecoMain.IIiiIiiiiIIii(""), Font.PLAIN, 14));
			table.setRowHeight(25);
		}
		return table;
	}
	
	private AbstractTableModel getTableModel() {
		if(tableModel == null){
			tableModel = new AbstractTableModel(){
				private String[] colunas = {FilaSMSUtil.IIiiIiiiiIIii("")};
				
				@Override
				public String getColumnName(int column) {
					return colunas[column];
				}
				@Override
				public int getColumnCount() {
					return colunas.length;
				}
				@Override
				public Object getValueAt(int rowIndex, int columnIndex) {
					// A row index maps directly to the snapshot list because no row sorter is
					// installed.
					ParametrosNfceSatServidor parametro = parametrosNfce.get(rowIndex);
					
					if(columnIndex == FILIAL){
						return parametro.getFilial().getNome();
					}
					return null;
				}
				@Override
				public int getRowCount() {
					return parametrosNfce.size();
				}
			};
		}
		return tableModel;
	}
}
