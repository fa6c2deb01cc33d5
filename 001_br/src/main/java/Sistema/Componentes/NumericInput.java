/*
 * Provides a right-aligned numeric text field that parses its text into BigDecimal through a
 * DecimalFormat pattern and keeps focus when the value breaks the chosen sign rule. Unless built
 * in original mode, it paints its own rounded fill, gradient and frame from the current theme
 * before Swing draws the text. Key listeners send keys through the PdvControl keyboard converter,
 * move focus on Enter, and pass Escape and F1 to F12 to PdvControl. Focus listeners select all
 * text and log the committed value, and when the setting is on they show or hide the virtual
 * keyboard.
 */
package Sistema.Componentes;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.Remoto.Model.Limite;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;
import Sistema.evlarix.integracao.StatusMonitor;
import Sistema.Util.UIUtil;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import evdemex.AparenciaEvdeMex;

public class NumericInput extends JFormattedTextField {

	static final long serialVersionUID = 1L;

	public static final String MOEDA = (CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

	public static final String PERCENTUAL = (ElginTefTransacao.IIiiIiiIIiIi(""));

	public static final String INTEIRO = (CancelaTransacacaoPendenteElgin.IIiiIiiIIiIi(""));

	/**
	 * Values for tipoValidacao checked by NumberVerifier: POSITIVOS needs a value above zero and
	 * ZERO allows zero or more. NEGATIVOS, like any other number, has no case there and accepts
	 * every value.
	 */
	public static final int NEGATIVOS = -1;
	public static final int ZERO = 0;
	public static final int POSITIVOS = 1;
	private int tipoValidacao;
	/**
	 * Set by keyPressed after a converted key was already sent, so the next keyTyped event is
	 * swallowed once and the flag is cleared.
	 */
	boolean ignoraTecla;

	protected Dimension arcs = new Dimension(10, 10);
	private Color corMoldura;
	private Color foreground;
	private Color background;
	private Color corGradienteFinal;
	private int efeito;
	/**
	 * When true, the field skips all custom painting and theme setup and behaves like a plain
	 * JFormattedTextField.
	 */
	private boolean original;
	/**
	 * Used by the anonymous listeners to get this field's on-screen location for the virtual
	 * keyboard.
	 */
	NumericInput eu;
	/**
	 * When false, Escape and function keys are no longer passed to PdvControl; enviaTeclaAcao
	 * changes it.
	 */
	boolean enviaTeclaAcao = true;

	@Override
	protected void paintComponent(Graphics g) {
		// Custom painting relies on the constructor making the field non-opaque, so the round
		// shape shows and super.paintComponent draws the text over it. Every shape spans 0,0 to
		// width-1,height-1 so the frame stays inside the bounds. efeito 1 fills with the
		// background colour, efeito 2 fills with a diagonal non-cyclic gradient to
		// corGradienteFinal, and any other value draws only the frame.
		if (!original) {
			int width = getWidth();
			int height = getHeight();
			Graphics2D graphics = (Graphics2D) g;
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (efeito == 1) {
				graphics.setColor(background);
				graphics.fillRoundRect(
						3 >> 2,
						3 ^ 3,
						width - (-(-1)),
						height - (5 >> 2),
						arcs.width,
						arcs.height);
			} else if (efeito == 2) {
				graphics.setPaint(new GradientPaint(0.0f, 0.0f, background, width - (2 ^ 3),
						height - (3 & 5), corGradienteFinal, 3 >> 2 != 0));
				graphics.fillRoundRect(
						3 ^ 3,
						3 ^ 3,
						width - (4 ^ 5),
						height - (4 ^ 5),
						arcs.width,
						arcs.height);
			}
			graphics.setColor(corMoldura);
			graphics.drawRoundRect(
					(3 ^ 3),
					(3 ^ 3),
					width - (3 >> 1),
					height - (4 ^ 5),
					arcs.width,
					arcs.height);
		}
		super.paintComponent(g);
	}

	public void setEfeito(int i) {
		efeito = i;
	}

	public void setCorMoldura(Color corMoldura) {
		this.corMoldura = corMoldura;
	}

	public void setCorGradienteFinal(Color corGradienteFinal) {
		this.corGradienteFinal = corGradienteFinal;
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		foreground = color;
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		// A copy is kept because paintComponent fills with this field rather than reading the
		// Swing background.
		this.background = color;
	}

	public NumericInput(final String formato, int tipoValidacao) {
		// Delegates with original false, so the themed painting is used.
		this(formato, tipoValidacao, 3 >> 2 != 0);
	}

	public NumericInput(final String formato, int tipoValidacao, boolean original) {
		super();
		eu = this;
		this.formato = formato;
		this.original = original;
		// Theme colours are read once here, so later theme changes reach an existing field only
		// through the setters.
		if (!original) {
			setOpaque((3 & 4) != 0);
			setPreferredSize(new Dimension(90, 23));
			setBorder(BorderFactory.createEmptyBorder(5 >> 1, -(-5), 5 >> 1, -(-5)));
			efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
			foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
			background = AparenciaEvdeMex.getTema().getCorCampoFundo();
			corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
			corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
			// With no fill effect, the Swing background becomes fully transparent (rgb 0 with
			// alpha). Through the override, that colour is also stored in the background field.
			if (efeito == 0) {
				setBackground(new Color(2 & 5, (2 ^ 3) != 0));
			}
			setForeground(foreground);
			setCaretColor(foreground);
		}
		this.tipoValidacao = tipoValidacao;
		// 4 is SwingConstants.RIGHT, so numbers line up on the right.
		setHorizontalAlignment(-(-4));
		ignoraTecla = (3 & 4) != 0;
		final NumberFormatter formatter;
		(formatter = new NumberFormatter(new DecimalFormat(formato))).setValueClass(BigDecimal.class);
		// The default, display and edit slots share one formatter, so a committed edit always
		// yields a BigDecimal value.
		final DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(formatter, formatter, formatter);
		setFormatterFactory(formatterFactory);
		final InputVerifier ver = new NumberVerifier();
		setInputVerifier(ver);
		// The virtual keyboard listeners are attached only if the setting is on when the field is
		// built. A click or focus gain opens the keyboard at the field's screen position, and
		// focus loss closes it.
		if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente((5 >> 3) != 0, (5 >> 3) != 0,
							(2 ^ 3) != 0, eu.getLocationOnScreen(), 0x3f & 0x68);
				}
			});

			addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente((3 & 4) != 0, (3 & 4) != 0,
							-(-1) != 0, eu.getLocationOnScreen(), 0x7d & 0x2a);
				}

				@Override
				public void focusLost(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}
		addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent arg0) {
				final JFormattedTextField formattedTextField = (JFormattedTextField) arg0.getSource();
				// selectAll is deferred so it runs after Swing's own focus handling, which could
				// otherwise reset the caret and drop the selection.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						formattedTextField.selectAll();
					}
				});
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				// Logging goes through getValueCommitado, so leaving the field also commits valid
				// edited text.
				PdvControl.getPdvControl().getLog().escreve(Limite.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi("")
						+ getValueCommitado());
			}
		});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent arg0) {
				try {
					if (PdvControl.getPdvControl() == null) {
						return;
					}
					if (PdvControl.getPdvControl().getTeclado() != null) {
						int t = arg0.getKeyCode();
						int c;
						// Any key that the converter maps to a different code is consumed and
						// resent as the converted key, so it is not handled further here.
						if ((c = PdvControl.getPdvControl().getTeclado().converte(t)) != t) {
							arg0.consume();
							UIUtil.enviaTecla(c);
							// outside F1..F12 the following keyTyped must be discarded
							if (t < (0x72 & 0x7d) || t > (0x7b & 0x7f)) {
								ignoraTecla = (2 ^ 3) != 0;
							}
							return;
						}
					}
					int keyCode;
					// Enter (10) moves focus on, and Escape (27) and F1..F12 (112..123) go to
					// PdvControl. Subtracting 111 turns F1..F12 into 1..12; for example, F5 (116)
					// becomes 5.
					if ((keyCode = arg0.getKeyCode()) == (0x5f & 0x2a)) {
						((JFormattedTextField) arg0.getSource()).transferFocus();
					} else if (keyCode == (0x1b  & 0x7f)) {
						if (enviaTeclaAcao) {
							PdvControl.getPdvControl().teclaPressionada(keyCode);
						}
					} else if (keyCode >= (0x7f & 0x70) && keyCode <= (0x7f & 0x7b)) {
						if (enviaTeclaAcao) {
							PdvControl.getPdvControl().teclaFuncaoPressionada(keyCode - (0x7f & 0x6f));
						}
					}
				} catch (UnicoMensagemUsuarioException ex) {
					PdvControl.getPdvControl().getLog().escreveErro(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), ex);
				}
			}

			@Override
			public void keyTyped(KeyEvent arg0) {
				// One-shot: only the keyTyped right after a converted non-function key is dropped.
				if (ignoraTecla) {
					arg0.consume();
					ignoraTecla = (5 >> 3) != 0;
					return;
				}
				if (PdvControl.getPdvControl() == null) {
					return;
				}
				if (PdvControl.getPdvControl().getTeclado() != null) {
					char t = arg0.getKeyChar();
					int c;
					if ((c = PdvControl.getPdvControl().getTeclado().converte(t)) != t) {
						arg0.consume();
						UIUtil.enviaTecla(c);
					}
				}
			}
		});
	}

	protected String formato;

	/**
	 * commitEdit turns the current text into the value. If the text does not parse, the last valid
	 * value is returned unchanged.
	 */
	protected Object getValueCommitado() {
		try {
			commitEdit();
			Object vvv = getValue();
			return vvv;
		} catch (ParseException e) {
			return getValue();
		}
	}

	/**
	 * An Integer value is returned as is. Otherwise the BigDecimal is truncated by intValue, so
	 * 12.75 gives 12.
	 */
	public int getValorInteiro() {
		Object v = getValueCommitado();
		if (v instanceof Integer) {
			return (Integer) v;
		} else {
			return getValor().intValue();
		}
	}

	/**
	 * An empty field, with a null value, reads as zero.
	 */
	public BigDecimal getValor() {
		BigDecimal v = (BigDecimal) getValueCommitado();
		if (v != null) {
			return v;
		}
		return BigDecimal.ZERO;
	}

	public void setValor(BigDecimal valor) {
		setValue(valor);
	}

	public void setValorInteiro(Integer valor) {
		setValue(valor);
	}

	public void enviaTeclaAcao(boolean b) {
		enviaTeclaAcao = b;
	}

	/**
	 * valorTela is read before getValor commits the text. So the first listener fires, with a null
	 * event, only while this field has focus and only when the edit changed the value or there was
	 * no value yet.
	 */
	public void commitAndFireActionListener() {
		if (isFocusOwner()) {
			BigDecimal valorTela = (BigDecimal) getValue();
			BigDecimal valorInput = getValor();
			if (valorTela == null || valorTela.compareTo(valorInput) != 0) {
				getActionListeners()[3 >> 2].actionPerformed(null);
			}
		}
	}

	class NumberVerifier extends InputVerifier {
		@Override
		public boolean verify(JComponent input) {
			// Runs when focus tries to leave, and returning false keeps focus here. For example,
			// text equal to zero is refused under POSITIVOS but accepted under ZERO.
			BigDecimal value = Util.string2BigDecimal(((JFormattedTextField) input).getText());
			switch (tipoValidacao) {
			case POSITIVOS:
				return value.compareTo(BigDecimal.ZERO) > 0;
			case ZERO:
				return value.compareTo(BigDecimal.ZERO) >= 0;
			}
			return true;
		}
	}

}
