/*
 * Dialog that holds a confirmation flag, false by default, which callers set and read back through
 * the accessors.
 */
package Sistema.evlarix;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FechamentoDialog extends JDialog {

	boolean confirmou = false;

	public FechamentoDialog(JFrame janela, String titulo) {
		super(janela, titulo);

	}

	public void setConfirmou(boolean confirmou) {
		this.confirmou = confirmou;
	}

	public boolean isConfirmou() {
		return this.confirmou;
	}

}
