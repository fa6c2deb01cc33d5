/*
 * Table model for a tree table with a fixed column count. Names and widths are padded or cut to
 * that count: missing names become "" and missing widths become -1. No cell styles are applied.
 */
package br.telnerio.desktop.tree;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTableModel;

import java.util.List;

public class UnicoManualTreeTableModel extends TreeTableModel implements StyleModel {

	private int quantidadeColunas = 0;
	private int[] tamanhosColunas;
	String[] nomesColunas;
	
	/**
	 * nomesColunas and tamanhosColunas must be non-null, because both helpers read their length.
	 */
	public UnicoManualTreeTableModel(List<Row> rows, String[] nomesColunas, int[] tamanhosColunas, int quantidadeColunas) { 
		super();
		tratarNomesColunas(nomesColunas, quantidadeColunas);
		tratarTamanhosColunas(tamanhosColunas, quantidadeColunas);
		this.quantidadeColunas = quantidadeColunas;
		this.addRows(rows);
	}

	/**
	 * Example: names {"A","B"} with 3 columns gives {"A","B",""}. Any names past the count are
	 * dropped.
	 */
	private void tratarNomesColunas(String[] nomesColunas, int quantidadeColunas) {
		String[] nomes = new String[quantidadeColunas];
		for (int i=0; i<quantidadeColunas; i++) {
			if (i< nomesColunas.length) {
				nomes[i] = nomesColunas[i];
			} else {
				nomes[i] = "";
			}
		}
		this.nomesColunas = nomes;
	}
	
	/**
	 * Example: widths {100} with 3 columns gives {100,-1,-1}.
	 */
	private void tratarTamanhosColunas(int[] tamanhosColunas, int quantidadeColunas) {
		int[] tamanhos = new int[quantidadeColunas];
		for (int i=0; i<quantidadeColunas; i++) {
			if (i< tamanhosColunas.length) {
				tamanhos[i] = tamanhosColunas[i];
			} else {
				// -1: coluna sem tamanho definido
				tamanhos[i] = -1;
			}
		}
		this.tamanhosColunas = tamanhos;
	}
	
	@Override
	public int getColumnCount() {
		return quantidadeColunas;
	}
	
	@Override
	public boolean isCellStyleOn() {
        return false;
	}

    @Override
    public CellStyle getCellStyleAt(int row, int col) {
        return null;
    }
    
    @Override
    public String getColumnName(int col) {
    	// col must be below quantidadeColunas; a larger index fails with an array index error.
    	return nomesColunas[col];
    }
    
    /**
     * Returns a copy, so callers cannot change the stored widths.
     */
    public int[] getTamanhosColunas() {
    	if (tamanhosColunas != null) {
    		return tamanhosColunas.clone();	
    	} else {
    		return null;
    	}
    	
    }

}
