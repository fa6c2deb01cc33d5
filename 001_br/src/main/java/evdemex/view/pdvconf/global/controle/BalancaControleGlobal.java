/*
 * Connects the scale tab's label panel to the global configuration model. inicializarPropriedades
 * copies stored values into the two radio buttons and the DV combo, and gravarPropriedades writes
 * the panel state back. The panel field it uses comes from PanelControle, which receives a new
 * BalancaAbaGlobal in the constructor.
 */
package evdemex.view.pdvconf.global.controle;

import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.DicaDoDia;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.balanca.BalancaAbaGlobal;
import evdemex.view.pdvconf.global.balanca.BalancaEtiquetaPanelGlobal;

public class BalancaControleGlobal extends PanelControle<BalancaAbaGlobal> {

	private final PdvConfGlobalModel model;

	public BalancaControleGlobal(PdvConfGlobalModel model) {
		super(new BalancaAbaGlobal());

		this.model = model;
	}

	@Override
	protected void inicializarPropriedades() {
		BalancaEtiquetaPanelGlobal panelEtiqueta = panel.getPanelEtiqueta();

		// Each radio button is set from its own integer test: quantity is selected when its value
		// is 0, and price total when its value is 1.
		panelEtiqueta.getRdBalancaEtiquetaQuantidade().setSelected(model.getInt(WindowListenerBuilder.IIiiIiiiiIIii("")) == 0);
		panelEtiqueta.getRdBalancaEtiquetaPrecoTotal().setSelected(model.getInt(DicaDoDia.IIiiIiiiiIIii("")) == 1);
		panelEtiqueta.getCmbEtiquetaBalancaDV().setSelectedItem(model.getString(WindowListenerBuilder.IIiiIiiiiIIii("")));
	}

	@Override
	public void gravarPropriedades() {
		BalancaEtiquetaPanelGlobal panelEtiqueta = panel.getPanelEtiqueta();

		// Only the price-total button's boolean is saved. The cast to String passes null through
		// when the combo has no selection.
		model.setProp(DicaDoDia.IIiiIiiiiIIii(""), panelEtiqueta.getRdBalancaEtiquetaPrecoTotal().isSelected());
		model.setProp(WindowListenerBuilder.IIiiIiiiiIIii(""), (String) panelEtiqueta.getCmbEtiquetaBalancaDV().getSelectedItem());
	}

}
