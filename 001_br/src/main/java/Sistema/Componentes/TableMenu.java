/*
 * Pairs a scroll pane with a transparent panel that collects buttons, and provides a static text
 * decoder keyed on its caller.
 */
package Sistema.Componentes;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TableMenu {
	private JPanel menuPanel;
	private JScrollPane table;
	
	public TableMenu(JScrollPane scrollPane) {
		this.table = scrollPane;
		menuPanel = new JPanel();
		menuPanel.setOpaque(false);
	}
	
	public void addButton(Button button) {
		menuPanel.add(button);
	}
	
	public JScrollPane getTable() {
		return table;
	}
	
	public JPanel getMenuPanel() {
		return menuPanel;
	}
	
	/**
	 * Decodifica o texto usando como chave o nome da classe e do método chamador.
	 */
	public static String decodificar(Object texto) {
		// Index 1 of a new throwable's stack trace is the method that called decodificar, so the
		// key is that caller's class name followed by its method name.
		final StackTraceElement e = new LinkageError().getStackTrace()[1];
		final String stringMetodo = new StringBuffer(e.getMethodName()).insert(
				0, e.getClassName()).toString();
		// The argument must be a String, or this cast fails.
		String str = (String) texto;
		char[] valor = new char[str.length()];
		int chaveBase1 = 73;
		int chaveBase2 = 91;
		int cc = stringMetodo.length() - 1;
		int lim = cc;
		int tam = str.length() - 1;
		// The loop walks the text backwards in pairs: the later char of each pair is XORed with 91
		// and the earlier with 73, both with the same key char. The key index then steps back one,
		// wrapping to the key's last char. Example for length 5: chars 4 and 3 use the key's last
		// char, chars 2 and 1 the one before it, and char 0 alone uses 91 with the third from the
		// end.
		while (tam >= 0) {
			int ll = tam;
			tam--;
			valor[ll] = ((char) (chaveBase2 ^ (str.charAt(ll) ^ stringMetodo
							.charAt(cc))));
			if (tam < 0)
				break;
			int ii = tam;
			tam--;
			valor[ii] = ((char) (chaveBase1 ^ (str.charAt(ii) ^ stringMetodo
							.charAt(cc))));
			cc--;
			if (cc < 0)
				cc = lim;
		}
		return new String(valor);
	}
}
