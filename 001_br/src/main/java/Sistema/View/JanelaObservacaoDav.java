/*
 * Shows a read-only observation text in a word-wrapped, vertically scrolling area with a single
 * close button. The window title is a fixed prefix followed by the given titulo. The text is set
 * once in the constructor, after the components exist, and the close button only hides the dialog.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaInput;
import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;

public class JanelaObservacaoDav extends Dialog {

	private static final PdvControl PC = PdvControl.getPdvControl();

	private TextAreaInput textObs;

	public JanelaObservacaoDav(final String titulo, final String observacao) {
		super(PC.getFrame(), new StringBuilder(
				SwingDebugUtil.IIiiIiiIIiIi("")).append(titulo).toString());
		this.desabilitaMenuFiscal();
		this.initComponents();
		// This must follow initComponents, because textObs is created there; calling it earlier
		// would throw a NullPointerException.
		this.textObs.setText(observacao);
		this.setSize(640, 360);
		// A null argument centers the window on the screen, not over the owner frame.
		this.setLocationRelativeTo(null);
	}

	private void initComponents() {
		this.textObs = new TextAreaInput();
		this.textObs.setWrapStyleWord(true);
		this.textObs.setLineWrap(true);
		this.textObs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.textObs.setAutoscrolls(false);
		// Not focusable and not editable, so the user can only read and scroll. With word wrapping
		// on, long lines break at word boundaries inside the area's width.
		this.textObs.setFocusable(false);
		this.textObs.setEditable(false);
		this.textObs.setFont(FontePdv.NEGRITO_18);

		final Scroll scrollObs = new Scroll(false);
		scrollObs.setViewportView(this.textObs);
		scrollObs
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		final Button btnFechar = new Button(RetornoMercafacil.IIiiIiiIIiIi(""));
		// Closing hides the dialog without disposing it.
		btnFechar.addActionListener(l -> this.setVisible(false));

		final RoundedPanel rpBotoes = new RoundedPanel(false);
		rpBotoes.setLayout(new FlowLayout(FlowLayout.CENTER));
		rpBotoes.add(btnFechar);

		this.setLayout(new BorderLayout());
		this.add(scrollObs, SwingDebugUtil.IIiiIiiIIiIi(""));
		this.add(rpBotoes, RetornoMercafacil.IIiiIiiIIiIi(""));
	}

}
