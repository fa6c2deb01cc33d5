/*
 * Builds a masked text field with rounded, theme-coloured painting, used to enter a postal code on
 * the point-of-sale screens. The constructor reads colours and the paint effect from the current
 * theme, installs a MaskFormatter and a verifier, and wires its listeners: an optional on-screen
 * keyboard, select-all on focus, a log entry on focus loss, and key remapping through the POS
 * keyboard. The keyPressed and keyTyped handlers share the ignoraTecla flag, so a remapped press
 * must be followed by its typed event before the flag clears.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.Util.UIUtil;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

public class CepInput extends JFormattedTextField {

	static final long serialVersionUID = 1L;

	private static final String mascaraCep = SelfServiceMain.IIiiIiiIIiIi("");

	private boolean obrigatorio;

	/**
	 * Set by keyPressed after a remap outside F1–F12 so that keyTyped swallows exactly one
	 * following typed event, then clears it.
	 */
	boolean ignoraTecla;

	/**
	 * Arc width and height of the rounded shape; 0x1f & 0x6a gives 10 by 10.
	 */
	protected Dimension arcs = new Dimension(0x1f & 0x6a, 0x1f & 0x6a);

	private Color corMoldura;

	private Color foreground;

	private Color background;

	private Color corGradienteFinal;

	/**
	 * Paint mode from the theme: 1 fills a solid rounded background, 2 fills a gradient, and any
	 * other value draws only the border.
	 */
	private int efeito;
	
	CepInput eu;

	/**
	 * Draws the background shape before delegating, which shows only because the field is
	 * non-opaque; super.paintComponent then paints the text on top.
	 */
	protected void paintComponent(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (efeito == -(-1)) {
			graphics2D.setColor(this.background);
			graphics2D.fillRoundRect(5 >> 3, 3 ^ 3, width - (5 >> 2), height - (5 >> 2), arcs.width, arcs.height);
		} else if (this.efeito == 5 >> 1) {
			// Non-cyclic gradient from background at the top-left to corGradienteFinal at
			// (width−1, height−1).
			GradientPaint gradientPaint = new GradientPaint(0, 0, background, width - (3 & 5), height - (4 ^ 5),
					corGradienteFinal, 5 >> 3 != 0);
			graphics2D.setPaint(gradientPaint);

			graphics2D.fillRoundRect(3 >> 2, 2 & 5, width - (3 & 5), height - (3 & 5), arcs.width, arcs.height);
		}
		graphics2D.setColor(corMoldura);
		// The border is drawn in every mode, with width−1 and height−1 so its right and bottom
		// edges stay inside the component.
		graphics2D.drawRoundRect(2 & 5, 2 & 5, width - (3 & 5), height - (3 >> 1), arcs.width, arcs.height);
		super.paintComponent(g);
	}

	public void setEfeito(int efeito) {
		this.efeito = efeito;
	}

	public void setCorMoldura(Color corMoldura) {
		this.corMoldura = corMoldura;
	}

	public void setCorGradienteFinal(Color corGradienteFinal) {
		this.corGradienteFinal = corGradienteFinal;
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		this.foreground = color;
	}

	/**
	 * Keeps a copy because paintComponent fills with this.background rather than reading the Swing
	 * property.
	 */
	public void setBackground(Color color) {
		super.setBackground(color);
		this.background = color;
	}

	public CepInput(boolean obrigatorioArg) {
		this.eu = this;
		// Non-opaque so Swing does not clear the area under the rounded shape; the preferred size
		// works out to 90 by 23.
		setOpaque(3 >> 2 != 0);
		setPreferredSize(new Dimension(0x7f & 0x5a, 0x37 & 0x5f));

		int tamanhoMargem = -(-5);
		setBorder(
				BorderFactory.createEmptyBorder(-(-2), tamanhoMargem, -(-2), tamanhoMargem));
		this.efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
		this.foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
		this.background = AparenciaEvdeMex.getTema().getCorCampoFundo();
		this.corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		this.corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
		// With no fill effect the background becomes a fully transparent colour (alpha 0), set
		// through the overridden setBackground, which also replaces the theme colour copied above.
		if (efeito == 0)
			setBackground(new Color(3 >> 2, (4 ^ 5) != 0));
		setForeground(foreground);
		setCaretColor(foreground);

		this.obrigatorio = obrigatorioArg;

		this.ignoraTecla = 3 >> 2 != 0;

		try {
			MaskFormatter maskFormatter = new MaskFormatter(SelfServiceMain.IIiiIiiIIiIi(""));
			maskFormatter.install(this);
		} catch (ParseException e) {
			PdvControl.getPdvControl().getLog().escreveErro(CarregaPromocaoKit.IIiiIiiIIiIi(""), e);
		}

		this.setInputVerifier(new TelefoneVerifier());

		// These listeners are attached only if the virtual keyboard is enabled when the field is
		// built.
		if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {

			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TecladoVirtualUnicoManager instance = TecladoVirtualUnicoManager.getInstance();
					int i = 3 & 5;
					instance.habilitarTecladoVirtualViaComponente(
							i != 0,
							(2 & 5) != 0,
							i != 0,
							eu.getLocationOnScreen(), 0x7f & 0x28);
				}
			});

			this.addFocusListener(new FocusAdapter() {
				
				@Override
				public void focusGained(FocusEvent e) {
					TecladoVirtualUnicoManager instance = TecladoVirtualUnicoManager.getInstance();
					int i = 3 ^ 3;
					instance.habilitarTecladoVirtualViaComponente(
							i != 0,
							i != 0,
							(2 ^ 3) != 0,
							eu.getLocationOnScreen(), 0x7e & 0x29);
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					// Hides the on-screen keyboard whenever the field loses focus.
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}

		this.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent focusEvent) {
				// Deferred so the select-all runs after the current focus event has been handled
				// rather than inside it.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						((JFormattedTextField) focusEvent.getSource()).selectAll();
					}

				});
			}

			public void focusLost(FocusEvent focusEvent) {
				// Records the formatted value each time the field loses focus.
				PdvControl.getPdvControl().getLog().escreve(TotalizadorOperacao.IIiiIiiIIiIi(""),
						new StringBuilder().insert(3 ^ 3, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""))
								.append(getValue()).toString());
			}

		});

		this.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (PdvControl.getPdvControl() != null) {
					if (PdvControl.getPdvControl().getTeclado() != null) {
						int key = e.getKeyCode();
						// When the POS keyboard maps the code to another one, the event is
						// consumed and the mapped key is posted instead; an unmapped key returns
						// itself and falls through.
						int keyAux = PdvControl.getPdvControl().getTeclado().converte(key);
						if (keyAux != key) {
							e.consume();

							UIUtil.enviaTecla(keyAux);
							// fora de F1-F12 o keyTyped seguinte deve ser descartado
							if ((key < (0x7d & 0x72)) || (key > (0x7b & 0x7f)))
								ignoraTecla = (2 ^ 3) != 0;
							return;
						}
					}
				}
				int keyCode = e.getKeyCode();
				// Enter (key code 10) moves focus to the next component.
				if (keyCode == (0x1e & 0x6b)) {
					((JFormattedTextField) e.getSource()).transferFocus();
				}
			}

			public void keyTyped(KeyEvent e) {

				if (ignoraTecla) {
					e.consume();
					ignoraTecla = (2 & 5) != 0;
					return;
				}

				if (PdvControl.getPdvControl() != null) {
					if (PdvControl.getPdvControl().getTeclado() != null) {
						char key = e.getKeyChar();
						// The same mapping applies to typed characters; the char is widened to int
						// for the comparison.
						int keyAux = PdvControl.getPdvControl().getTeclado().converte(key);
						if (keyAux != key) {
							e.consume();

							UIUtil.enviaTecla(keyAux);
						}
					}
				}
			}
		});
	}

	class TelefoneVerifier extends InputVerifier {

		/**
		 * A mandatory field passes only when its trimmed text has exactly 8 characters (0xa &
		 * 0x7d); an optional field always passes. Returning false makes Swing keep focus in the
		 * field.
		 */
		public boolean verify(JComponent input) {
			String text = ((JTextField) input).getText();
			if (obrigatorio) {
				if (text.trim().length() == (0xa & 0x7d))
					return 5 >> 2 != 0;
				return false;
			} else {
				return true;
			}
		}
	}

	public String getValor() {
		return getText();
	}

	public void setValor(String valor) {
		setText(valor);
	}
}
