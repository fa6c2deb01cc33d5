/*
 * Shows one bold check box per list item in a two-column grid. On request, it reports each box's
 * state back through the supplied callback.
 */
package Sistema.Componentes;

import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class PanelCheckBox<E extends AbstractPojo> extends RoundedPanel {


	private List<E> lista;
	private Map<E, CheckBox> mapBoxes = new HashMap<>();
	private BiConsumer<E, Boolean> funcaoSet;

	public PanelCheckBox(List<E> lista, BiConsumer<E, Boolean> funcaoSet) {
		super((3 & 5) != 0);
		this.lista = lista;
		this.funcaoSet = funcaoSet;
		initComponents();
	}

	private void initComponents() {
		// Rows are size/2+1, so 5 items give 3 rows; GridLayout uses this row count, with 5-pixel
		// gaps.
		int c = lista.size() / (1 ^ 3) + (2 ^ 3);
		int f = -(-5);
		setLayout(new GridLayout(c, -(-2), f, f));
		for (Iterator<E> i = lista.iterator(); i.hasNext();) {
			E e = i.next();
			CheckBox chk = new CheckBox(e.toString());
			chk.setFont(FontePdv.NEGRITO_18);
			add(chk);
			// Items that are equal by equals share one map key, so only the last box made for them
			// is reported.
			mapBoxes.put(e, chk);
		}
	}

	/**
	 * Calls funcaoSet for every mapped item with true or false; because the map is a HashMap, the
	 * calls come in no fixed order.
	 */
	public void selecionarObjetos() {
		for (Iterator<Map.Entry<E, CheckBox>> i = mapBoxes.entrySet().iterator(); i.hasNext();) {
			Map.Entry<E, CheckBox> e = i.next();
			funcaoSet.accept(e.getKey(), e.getValue().isSelected());
		}
	}

}
