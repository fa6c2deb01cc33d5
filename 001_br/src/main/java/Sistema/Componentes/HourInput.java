/*
 * A time-entry text field for the point-of-sale screens. It draws itself as a rounded box in theme
 * colours and installs an input mask. It reads and writes its text as a LocalTime through a shared
 * format pattern. Key events first pass through the terminal keyboard's converter; remapped keys
 * are re-sent as new events. Enter moves focus on, while Escape and F1–F12 go to the controller
 * unless enviaTeclaAcao is false.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.RN.TotalizaVasilhame;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.View.TentarNovamente;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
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
import java.text.SimpleDateFormat;
import java.time.LocalTime;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

public class HourInput extends JFormattedTextField {
	private static final String formato = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
	private static final String mascara = TotalizaVasilhame.IIiiIiiIIiIi("");

	private SimpleDateFormat dateFormatter;
	/**
	 * Set when keyPressed has already re-sent a remapped non-function key, so the matching
	 * keyTyped event is swallowed once and then cleared.
	 */
	boolean ignoraTecla;
	protected Dimension arcs;
	private Color corMoldura, foreground, background, corGradienteFinal;
	private int efeito;
	/**
	 * Reference to this field, used by the anonymous listeners to find its on-screen location.
	 */
	HourInput eu;
	/**
	 * Gates whether Escape and function keys are forwarded to the controller; the constructor sets
	 * it to true.
	 */
	boolean enviaTeclaAcao;

	@Override
	protected void paintComponent(Graphics g) {
		int width = this.getWidth();
		int height = this.getHeight();
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Draws the rounded panel with borders.
		if (efeito == 1) {
			g2.setColor(background);
			// The width - 1 and height - 1 keep the rounded shape and its stroke inside the
			// component bounds.
			g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height); //paint background
		} else if (efeito == 2) {
			g2.setPaint(new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false));
			g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height); //paint background
		}
		g2.setColor(corMoldura);
		g2.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height); //paint border
		// Runs last so the text and caret are painted over the custom background.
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

	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		foreground = fg;
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		background = bg;
	}

	public HourInput() {
		super();
		this.arcs = new Dimension(10, 10);
		enviaTeclaAcao = true;
		eu = this;
		setOpaque(false);
		setPreferredSize(new Dimension(90,23));
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
		foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
		background = AparenciaEvdeMex.getTema().getCorCampoFundo();
		corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
		// An alpha-0 colour makes the component background fully transparent when no fill effect
		// is used.
		if (this.efeito == 0) this.setBackground(new Color(0, true));
		this.setForeground(foreground);
		setCaretColor(foreground);
		ignoraTecla = false;
		try {
			MaskFormatter m = new MaskFormatter(mascara);
			m.install(this);
		} catch (ParseException e) {
			PdvControl.getPdvControl().getLog().escreveErro(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""),e);
		}
		dateFormatter = new SimpleDateFormat(mascara);
		// Strict parsing rejects out-of-range values instead of rolling them over.
		dateFormatter.setLenient(false);

		setInputVerifier(new DataVerifier());

		if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent arg0) {
					// A click and a focus gain both open the virtual keyboard at this field's
					// screen position; only the first boolean argument differs between them.
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true, eu.getLocationOnScreen(), 40);
				}
			});

			this.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(false, false, true, eu.getLocationOnScreen(), 40);
				}

				@Override
				public void focusLost(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}

		this.addFocusListener(new FocusListener() { 
			@Override
			public void focusGained(FocusEvent fe) {
				final JFormattedTextField formattedTextField = (JFormattedTextField)fe.getSource();
				// Deferred so the selection is made after the focus change finishes, not undone by
				// caret placement from the same click.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						formattedTextField.selectAll();
					}
				});

			}

			@Override
			public void focusLost(FocusEvent fe) {
				PdvControl.getPdvControl().getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""),
						new StringBuilder().insert(0, TentarNovamente.IIiiIiiIIiIi("")).append(getValue()).toString());
			}

		});

		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evento) {
				if (PdvControl.getPdvControl() == null) return;
				try {
					if (PdvControl.getPdvControl().getTeclado() == null) return;
					int keyCode = evento.getKeyCode();
					int convertido;
					if ((convertido = PdvControl.getPdvControl().getTeclado().converte(keyCode)) != keyCode) {
						evento.consume();
						UIUtil.enviaTecla(convertido);
						// Keys 112–123 are F1–F12, which produce no keyTyped event, so ignoraTecla
						// stays false; any other remapped key would type a character, which the
						// flag suppresses.
						if (keyCode >= 112 && keyCode <= 123) return;
						ignoraTecla = true;
						return;
					}
					// Key code 10 is Enter.
					if (keyCode == 10) {
						(((JFormattedTextField)evento.getSource())).transferFocus();
						return;
					}
					if (keyCode == 27 && enviaTeclaAcao) {
						PdvControl.getPdvControl().teclaPressionada(keyCode);
						return;
					}
					if (keyCode >= 112 && keyCode <= 123 && enviaTeclaAcao) {
						// Maps F1–F12 to 1–12; for example, F5 (116) becomes 5.
						PdvControl.getPdvControl().teclaFuncaoPressionada(keyCode - 111);
						return;
					}
				} catch (UnicoMensagemUsuarioException e) {
					PdvControl.getPdvControl().getLog().escreveErro(TentarNovamente.IIiiIiiIIiIi(""),e);
					return;
				}
			}

			@Override
			public void keyTyped(KeyEvent evento) {
				if (ignoraTecla) {
					evento.consume();
					ignoraTecla = false;
					return;
				}
				if (PdvControl.getPdvControl() == null) return;
				if (PdvControl.getPdvControl().getTeclado() == null) return;
				char c = evento.getKeyChar(); // Since keyTyped is called AFTER
											  // keyPressed you will not see
											  // difference between KEY_PRESSED
											  // and KEY_TYPED if you do not
											  // call consume() on the event.
				int convertido;
				if ((convertido = PdvControl.getPdvControl().getTeclado().converte(c)) != c) {
					evento.consume();
					UIUtil.enviaTecla(convertido);
				}
			}
		});
	}

	/**
	 * Returns whatever string2LocalTime gives for the current masked text under the pattern passed
	 * here.
	 */
	public LocalTime getValor() {
		return DataHoraFactory
				.string2LocalTime(this.getText(), RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
	}

	public void setValor(LocalTime data) {
		setText(Util.formataDataHora(data, mascara));
	}

	private static class DataVerifier extends InputVerifier {
		@Override
		public boolean shouldYieldFocus(JComponent input) {
			// Always yields, so focus can leave even when verify reports invalid text.
			return true;
		}

		@Override
		public boolean verify(JComponent input) {
			JFormattedTextField ftf = (JFormattedTextField) input;
			LocalTime data =
					DataHoraFactory.string2LocalTime(ftf.getText().toLowerCase(), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
			if (data == null) return false;
			return true;
		}
	}

	public void enviaTeclaAcao(boolean b) {
		enviaTeclaAcao = b;
	}
}
