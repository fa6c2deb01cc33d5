/*
 * Lays out radio buttons as form items and puts them in a Swing ButtonGroup so that at most one is
 * selected. A single change listener, built in the constructor, is attached to every radio; when
 * the radio it hears from is selected, it runs selecionaRadio and then passes the event on to the
 * listeners registered through addChangeListener. getIndexSelecionado finds the position of the
 * selected radio by walking the form's item map.
 */
package br.telnerio.desktop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UnicoButtonGroup extends UnicoForm {

	public static final long serialVersionUID = -1518125520746858647L;

	private ButtonGroup buttonGroup;
	/**
	 * Casts the event source to UnicoRadioButton, so it must only be attached to such radios, as
	 * addRadioButton does.
	 */
	private transient ChangeListener changeListener;
	/**
	 * Created lazily by getChangeListeners, so callers never see null.
	 */
	private List<ChangeListener> changeListeners;

	
	public UnicoButtonGroup() {
		super();
		buttonGroup  = new ButtonGroup();
		iniciaComponente();
		// Only the constructor without a label also sets all margins to zero.
		setMargem(0, 0, 0, 0);
	}

	
	public UnicoButtonGroup(final String label) {
		super(label);
		buttonGroup  = new ButtonGroup();
		iniciaComponente();
	}

	private void iniciaComponente() {
		
		changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// A ChangeListener hears every model change, such as press or rollover, so the
				// registered listeners may run more than once while a radio stays selected.
				if (((UnicoRadioButton) evt.getSource()).isSelected()) {
					selecionaRadio((UnicoRadioButton) evt.getSource());
					executaChangeListeners(evt);
					
				}
			}
		};
	}

	public void addRadioButton(final String label,
			final UnicoRadioButton radio, final int tamanhoPorc,
			final boolean removerLabel, final boolean elasticidadei) {

		addFormComponente(label, null, radio, tamanhoPorc, removerLabel,
				elasticidadei);
		radio.addChangeListener(changeListener);
		buttonGroup.add(radio);
	}

	public void addRadioButton(final String label,
			final UnicoRadioButton radio, final int tamanhoPorc,
			final boolean elasticidadei) {

		// Passes true for removerLabel.
		addRadioButton(label, radio, tamanhoPorc, true, elasticidadei);
		
		

	}

	protected void selecionaRadio(final UnicoRadioButton radioSelecionado) {
		for (Map.Entry<String, UnicoFormItem> entrada : getListaItens().entrySet()) {
			if (entrada.getValue().getComponent().equals(radioSelecionado)) {
				UnicoRadioButton radio = (UnicoRadioButton) entrada.getValue()
						.getComponent();
				if (radio != radioSelecionado) {
					((UnicoRadioButton) radio).setSelected(false);
				}

			}
		}
	}

	/**
	 * Every form item is cast to UnicoRadioButton, so the form must hold only radios. The index
	 * follows the map's iteration order. If none is selected, the item count is returned: for
	 * example, 3 for three unselected radios.
	 */
	public int getIndexSelecionado() {
		int index = 0;
		for (Map.Entry<String, UnicoFormItem> entrada : getListaItens().entrySet()) {
			if (((UnicoRadioButton) entrada.getValue().getComponent())
					.isSelected()) {
				return index;
			}
			index++;
		}
		return index;
	}


	/**
	 * @return the changeListeners
	 */
	public List<ChangeListener> getChangeListeners() {
		if (changeListeners == null){
			changeListeners = new ArrayList<ChangeListener>();
		}
		
		return changeListeners;
	}
	public void addChangeListener(ChangeListener l) {
		getChangeListeners().add(l);
	}
	/**
	 * Runs listeners in the order they were added; callers can change that list directly through
	 * getChangeListeners.
	 */
	final void executaChangeListeners(ChangeEvent e) {
		for (ChangeListener changeListener : getChangeListeners()) {
			changeListener.stateChanged(e);
		}
	}

}
