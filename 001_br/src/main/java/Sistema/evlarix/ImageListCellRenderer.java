/*
 * Renders list entries as tiles. BlocoSimples values are returned as they are, and ContaStruct
 * values are drawn through one shared BlocoSimples. Anything else becomes a plain label.
 */
package Sistema.evlarix;

import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ImageListCellRenderer implements ListCellRenderer {

    /**
     * One instance serves every ContaStruct cell, so each call must reset all of its fields,
     * including the image when there is none.
     */
    private static final BlocoSimples bloco = new BlocoSimples();

    public Component getListCellRendererComponent(JList list, Object value, int index,
						  boolean isSelected, boolean cellHasFocus) {
	if (value instanceof BlocoSimples) {
	    return (BlocoSimples) value;
	} else if (value instanceof ContaStruct) {
	    ContaStruct c = (ContaStruct) value;
	    bloco.setTextoBase(String.valueOf(c.num));
	    if(c.img == null){
		bloco.setImagem(null);
	    }else{
		bloco.setImagem(c.img.getIcon());
	    }
	    bloco.setTextoTopo(c.textoTopo);
	    bloco.setApagado(!c.ocupada);
	    return bloco;
	}
	return new JLabel(CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
    }
}
