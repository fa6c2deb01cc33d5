/*
 * Form panel variant whose added fields keep their own font and preferred size, because it turns
 * off density sizing at add time.
 */
package Sistema.Componentes;

import java.awt.Component;

public class FormPanelSimples extends FormPanel {
	public FormPanelSimples(String titulo) {
		super(titulo, Densidade.ALTA);
	}

	public FormPanelSimples(Densidade densidade) {
		super("", densidade);
	}
	
	@Override
	protected void applyDensity(Component campo) {
	}
}
