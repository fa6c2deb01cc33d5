/*
 * Renders combo list cells with BasicComboBoxRenderer, then replaces the label text with the
 * result of the supplied function.
 */
package Sistema.Componentes;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ComboBoxRender<T> extends BasicComboBoxRenderer {

    private Function<T, String> funcaoTexto;
    
	public ComboBoxRender(Function<T, String> funcaoToString) {
        this.funcaoTexto = funcaoToString;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		
		Component super1 = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if(value!=null){
			// Null values keep the default text; the cast is unchecked, so items must match the
			// function's type.
			setText(this.funcaoTexto.apply((T) value));
			setFont(list.getFont());
		}

		// BasicComboBoxRenderer returns itself, so this carries the text and font just set.
		return super1;
	}

}
