/*
 * A JTable made see-through, with no grid lines, no cell spacing and fixed column order, whose
 * text colour defaults to the theme's table colour.
 */
package Sistema.Componentes;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import evdemex.AparenciaEvdeMex;

/**
 * Classe utilizada para especializar a classe {@link javax.swing.JTable} setando cores padrões. 
 */
public class Tabela extends JTable {

	public Tabela(TableModel model) {
		this(model, AparenciaEvdeMex.getTema().getCorTabelaFrente());
	}
	
	public Tabela(TableModel model, Color backGroundColor) {
		super();
		if (model != null)
			setModel(model);
		// opaca is true, so each !opaca below passes false: the table is not opaque, shows no grid
		// lines and does not allow header reordering.
		boolean opaca = true;
		setOpaque(!opaca);
		int margin = 0;		
		setIntercellSpacing(new Dimension(margin, margin));
		// A colour of zero with alpha enabled is fully transparent, so whatever is behind the
		// table shows through.
		setBackground(new Color(0, opaca));
		setShowHorizontalLines(!opaca);
		setShowVerticalLines(!opaca);
		setForeground(backGroundColor);
		getTableHeader().setReorderingAllowed(!opaca);
	}
	
	/**
	 * Only a PdvTableModel sizes the columns; with any other model this method does nothing.
	 */
	public void ajustarTamanhoColunas() {		
		if (getModel() instanceof PdvTableModel)
			((PdvTableModel)getModel()).ajustarTamanhoColunas(this);
	}
}
