/*
 * Table model that takes its columns from a descriptor array and its rows from a list. Each
 * descriptor row holds, at ATRIB, the Map key or bean property read for that column, at NOME the
 * header, at TIPO the column Class and at TAM an Integer size. ajustarTamanhoColunas applies TAM
 * either as percentages of the total width or as pixel widths.
 */
package Sistema.Componentes;

import br.telnerio.commons.core.util.BeanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class PdvTableModel<E> extends AbstractTableModel {

	private static final int TAM = 3;

	private static final int TIPO = 2;

	private static final int NOME = 1;

	private static final int ATRIB = 0;

	private Object colunas[][];

	private List<E> lista;
	
	private boolean ajusteColunaPercentual;

	public PdvTableModel(Object[][] colunas){
		this(colunas, new ArrayList<E>());
	}

	public PdvTableModel(Object[][] colunas, List<E> lista){
		super();
		// clone copies only the outer array, so the descriptor rows stay shared with the caller.
		this.colunas = colunas != null ? colunas.clone() : null;
		this.lista = lista;
	}

	@Override public int getRowCount() {
		return lista.size();
	}

	@Override public int getColumnCount() {
		return colunas.length;
	}

	@Override public String getColumnName(int column) {
		return (String) colunas[column][NOME];
	}

	@Override public Class<?> getColumnClass(int arg0) {
		return (Class<?>) colunas[arg0][TIPO];
	}

	@Override public Object getValueAt(int rowIndex, int columnIndex) {
		Object aux = lista.get(rowIndex);
		// Map rows are looked up using the ATRIB value as a key; any other row is read through
		// BeanUtil as the property it names.
		if (aux instanceof Map) {
			return ((Map<?, ?>) aux).get(colunas[columnIndex][ATRIB]);
		}
	    return (BeanUtil.get((Object) aux, (String) colunas[columnIndex][ATRIB], new Object[0]));
	}

	/**
	 * Swaps the row list; no change event is fired here.
	 */
	public void setLista(List<E> list){
		lista = list;
	}

	public List<E> getLista(){
		return this.lista;
	}


	public void setAjusteColunaPercentual(boolean ajusteColunaPercentual){
		this.ajusteColunaPercentual = ajusteColunaPercentual;
	}

	public void ajustarTamanhoColunas(JTable tabela){
		if (ajusteColunaPercentual)
			ajustarColunaPorPercentual(tabela);
		else
			ajustarColunaPorTamanho(tabela);
	}

	private void ajustarColunaPorPercentual(JTable tabela){
		int totalColumnWidth = tabela.getColumnModel().getTotalColumnWidth();
		for(int i = 0; i < colunas.length; i++){
			int percentual;
			// A TAM of zero or less leaves the column alone. Example: a total width of 500 and a
			// TAM of 20 give round(500 * 0.20) = 100 pixels.
			if ((percentual = ((Integer)colunas[i][TAM])) > 0)
				tabela.getColumnModel().getColumn(i).setPreferredWidth(
						Math.round( totalColumnWidth * (percentual/100f)) );
		}
	}

	private void ajustarColunaPorTamanho(JTable tabela){
		for(int i = 0; i < colunas.length; i++){
			int tamanho;
			if ((tamanho = ((Integer)colunas[i][TAM])) > 0)
				tabela.getColumnModel().getColumn(i).setPreferredWidth(tamanho);
		}
	}

}
