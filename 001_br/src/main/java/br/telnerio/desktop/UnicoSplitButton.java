/*
 * Dropdown-only split button that removes itself from its parent container once its popup menu
 * holds no items, and that can hide itself when none of its menu entries is visible.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;

import com.jidesoft.swing.JideSplitButton;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.stream.Stream;

public class UnicoSplitButton extends JideSplitButton implements UnicoComponent {

	public static final long serialVersionUID = 6315951097396228849L;

	private boolean autoRemoverDeComponentPai = true;

	public UnicoSplitButton(String text) {
		super(text);
		setAlwaysDropdown(true);
		// Watching removals on the popup drives the self-removal: each removed item rechecks the
		// count, so deleting the last entry detaches the button from its parent.
		getPopupMenu().addContainerListener(new ContainerListener() {

			@Override
			public void componentRemoved(ContainerEvent e) {
				if (getItemCount() <= 0) {
					verificaSeTodosItensForamExcluidos();
				}
			}

			@Override
			public void componentAdded(ContainerEvent e) {
			}
		});
	}

	public boolean isAutoRemoverDeComponentPai() {
		return autoRemoverDeComponentPai;
	}

	public void setAutoRemoverDeComponentPai(boolean autoRemoverDeComponentPai) {
		this.autoRemoverDeComponentPai = autoRemoverDeComponentPai;
	}

	/**
	 * Retira o botão do componente pai quando não restam itens no menu
	 */
	final void verificaSeTodosItensForamExcluidos() {
		if (getItemCount() == 0)
			if (getParent() != null) {
				getParent().remove(this);
			}
	}

	public void setVisibleWhenChildrenVisible() {
		boolean temVisivel;
		// With no menu entries at all the button stays visible; otherwise it shows only if at
		// least one entry is visible, so three items that are all hidden hide the button too.
		if (Util.arrayNullOrEmpty(getMenuComponents())) {
			temVisivel = true;
		} else {
			temVisivel = Stream.of(getMenuComponents()).filter(comp -> comp.isVisible()).findFirst().isPresent();
		}

		this.setVisible(temVisivel);
	}
}
