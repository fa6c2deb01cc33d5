/*
 * Capitalizes the first letter of labels and buttons inside a JIDE date popup by hooking its whole
 * component tree. vigiar marks each JComponent with a client property keyed by the class name so
 * it is hooked once. It then adds a property listener to each label or button, and a container
 * listener so that children added later are hooked too. For a DateChooserPanel, its JPopupMenu
 * fields are read by reflection whenever the popup is shown or a watched property fires, and those
 * menus are walked the same way.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.PopupPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.HierarchyEvent;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Faz o calendário JIDE exibir nomes capitalizados, atuando apenas sobre a
 * apresentação dos rótulos e botões.
 */
public final class CalendarioNomesCapitalizados {

	private static final String VIGIADO = CalendarioNomesCapitalizados.class.getName();
	private static final int TAMANHO_ABREVIACAO_DIA = 4;

	private CalendarioNomesCapitalizados() {
	}

	public static PopupPanel aplicar(PopupPanel popup) {
		vigiar(popup, popup);
		popup.addHierarchyListener(e -> {
			// Reacts only when the showing state changed and the popup is now visible.
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && popup.isShowing()) {
				vigiarListaDeMeses(popup);
			}
		});
		return popup;
	}

	private static void vigiar(Component c, PopupPanel popup) {
		if (c instanceof JComponent) {
			JComponent js = (JComponent) c;
			// Only JComponents can carry the mark; other components are walked without it.
			if (js.getClientProperty(VIGIADO) != null) {
				return;
			}
			js.putClientProperty(VIGIADO, Boolean.TRUE);
		}
		if (c instanceof JLabel || c instanceof AbstractButton) {
			c.addPropertyChangeListener(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), e -> {
				capitalizarTexto(c);
				vigiarListaDeMeses(popup);
			});
			capitalizarTexto(c);
		}
		if (c instanceof Container) {
			Container j = (Container) c;
			j.addContainerListener(new ContainerAdapter() {
				@Override
				public void componentAdded(ContainerEvent e) {
					vigiar(e.getChild(), popup);
				}
			});
			Arrays.stream(j.getComponents()).forEach(f -> vigiar(f, popup));
		}
	}

	private static void vigiarListaDeMeses(PopupPanel popup) {
		if (!(popup instanceof DateChooserPanel)) {
			return;
		}
		// Repeated scans add nothing, because menus already marked are skipped at the top of
		// vigiar.
		Arrays.stream(DateChooserPanel.class.getDeclaredFields())
				.filter(f -> JPopupMenu.class.isAssignableFrom(f.getType()))
				.map(f -> lerCampo(f, popup))
				.filter(JPopupMenu.class::isInstance)
				.forEach(l -> vigiar((Component) l, popup));
	}

	private static Object lerCampo(Field f, Object alvo) {
		try {
			f.setAccessible(true);
			return f.get(alvo);
		} catch (IllegalAccessException | RuntimeException e) {
			// An unreadable field yields null, which the isInstance filter then drops.
			return null;
		}
	}

	private static void capitalizarTexto(Component c) {
		if (c instanceof JLabel) {
			JLabel l = (JLabel) c;
			String t = capitalizar(l.getText());
			// setText runs only when something changed; a second pass over capitalized text
			// returns it as is, because its first character is no longer lowercase.
			if (t != null && !t.equals(l.getText())) {
				l.setText(t);
			}
		} else if (c instanceof AbstractButton) {
			AbstractButton b = (AbstractButton) c;
			String t = capitalizar(b.getText());
			if (t != null && !t.equals(b.getText())) {
				b.setText(t);
			}
		}
	}

	private static String capitalizar(String t) {
		if (t == null || t.isEmpty() || !Character.isLowerCase(t.charAt(0))) {
			return t;
		}
		String r = Character.toUpperCase(t.charAt(0)) + t.substring(1);
		// textos curtos com o sufixo perdem o último caractere
		if (r.length() <= TAMANHO_ABREVIACAO_DIA && r.endsWith(LogCampoItem.IIiiIiiiiIIii(""))) {
			r = r.substring(0, r.length() - 1);
		}
		return r;
	}
}
