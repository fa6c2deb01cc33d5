/*
 * Shows a point-of-sale message dialog that displays plain text or HTML with up to five buttons
 * (yes, no, lock, OK and a neutral reprint button) and records the user's choice. Each public
 * display method sets the title and text, chooses which buttons are visible and what they say,
 * clears the result flags, sizes and centres the window, and then calls setVisible(true). Callers
 * read getResposta, isBloquear or getReimprime once that call returns. Clicks and keyboard
 * shortcuts on the yes, no, lock and neutral buttons write the same three flags and hide the
 * dialog. After configurarSelfChekout, exibe also starts a thread that counts down on the OK
 * button and ends the dialog after ten seconds unless something stops it first.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.PdvConfConectaECF;
import Sistema.Util.UIUtil;

import br.telnerio.desktop.KeyPressedKeyListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import evdemex.AparenciaEvdeMex;

/**
 * One set of components is reused by every display call, so each call must reset the visibility,
 * labels and flags it depends on.
 */
public class Mensagem extends Dialog {

	/**
	 * Supplies the parent frame, the self-checkout mode, the key-code conversion used by the key
	 * listeners, and the log.
	 */
	private final PdvControl pc;

	private Button btnSim;

	private Button btnNao;

	private Button btnOk;

	private Button btnBloquear;

	private Button btnNeutro;

	private JTextArea textMensagem;

	private JEditorPane textMensagemHtml;

	/**
	 * The yes choice sets resposta, the lock choice sets bloquear and the neutral choice sets
	 * reimprimir. Each display method resets only the flags it clears itself, so a flag that a
	 * method does not reset keeps its value from an earlier display.
	 */
	private boolean resposta, bloquear, reimprimir;

	/**
	 * True only while escolhaTresOpcoes is showing with exibeEscape set. In that state, ESC in a
	 * button key listener selects the neutral button instead of meaning "no".
	 */
	private boolean escapeNoBotaoNeutro;

	/**
	 * When true, every display method calls movePonteiroMouseMeioDaTela before showing the dialog.
	 */
	private boolean moverCursorCentroTela;

	/**
	 * configurarSelfChekout turns on mensagemComContador, which enables the countdown in exibe.
	 * contadorAtivo is the running flag that the countdown thread reads. OK, ESC, window closing
	 * and key presses on the buttons clear it.
	 */
	private boolean mensagemComContador, contadorAtivo;

	/**
	 * Holds the thread from the latest dispararContador call; finalizarThreadContador joins it.
	 */
	private Thread threadContador;

	/**
	 * A single scroll pane whose viewport switches between the plain text area and the HTML pane.
	 */
	private final Scroll scroll = new Scroll(false);

	public Mensagem(PdvControl pc) {
		super(pc.getFrame(), PdvConfConectaECF.IIiiIiiIIiIi(""));
		this.pc = pc;
		// Creates all five buttons and the text area through the lazy getters. Display methods
		// then use the fields directly, so this call must come before any of them.
		initComponents();
	}

	/**
	 * Shows a message with at most the OK button. If exibeOk is false, no button is visible, and
	 * the dialog ends only through ESC, window closing or the countdown.
	 */
	public void exibe(final String titulo, final String mensagem, final boolean exibeOk, final String msgOk) {
		setTitle(titulo);
		resposta = false;
		btnNeutro.setVisible(false);
		textMensagem.setText(mensagem);
		btnOk.setVisible(exibeOk);
		btnNao.setVisible(false);
		btnSim.setVisible(false);
		btnBloquear.setVisible(false);
		if (exibeOk) {
			// A null msgOk falls back to a fixed label from CancelaOperacao.IIiiIiiIIiIi;
			// setTextButton also picks the mnemonic from the label.
			setTextButton(btnOk, msgOk == null ? CancelaOperacao.IIiiIiiIIiIi("") : msgOk);
			btnOk.requestFocus();
		}
		movePonteiroMouseMeioDaTela();
		// Starts the countdown only when configurarSelfChekout enabled it; exibe is the only
		// display method that calls this.
		dispararContador();
		ajustaTamanho();
		repaint();
		setVisible(true);
	}

	/**
	 * Asks a yes/no question with fixed labels and focus on yes. It shows whatever the viewport
	 * holds, which the HTML overload resets to the text area after it closes.
	 */
	public void confirma(final String titulo, final String mensagem) {
		setTitle(titulo);
		btnNeutro.setVisible(false);
		textMensagem.setText(mensagem);
		btnOk.setVisible(false);
		btnBloquear.setVisible(false);
		setTextButton(btnNao, PdvConfConectaECF.IIiiIiiIIiIi(""));
		setTextButton(btnSim, CancelaOperacao.IIiiIiiIIiIi(""));
		btnNao.setVisible(true);
		btnSim.setVisible(true);
		btnSim.requestFocus();
		resposta = false;
		movePonteiroMouseMeioDaTela();
		ajustaTamanho();
		repaint();
		setVisible(true);
	}

	/**
	 * Self-checkout always uses 600×300. Otherwise the text is split with a string from
	 * PdvConfConectaECF.IIiiIiiIIiIi. If that gives more than five pieces, the height is 37 pixels
	 * per piece of a second split with CancelaOperacao.IIiiIiiIIiIi; for example, 8 pieces give
	 * 600×296. Five or fewer pieces give 491×220.
	 */
	private void ajustaTamanho() {
		if (this.pc.isSelfCheckout()) {
			setSize(600, 300);
		} else if (textMensagem.getText().split(PdvConfConectaECF.IIiiIiiIIiIi("")).length > 5) {
			setSize(600, textMensagem.getText().split(CancelaOperacao.IIiiIiiIIiIi("")).length * 37);
		} else {
			setSize(491, 220);
		}
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Uses the default yes and no labels. posicaoBotaoSim true puts focus on yes; false puts it on
	 * no.
	 */
	public void confirma(final String titulo, final String mensagem, final boolean posicaoBotaoSim) {
		confirma(titulo, mensagem, posicaoBotaoSim, false, new String[] { PdvConfConectaECF.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") });
	}

	/**
	 * Same default labels, with the option to render the message as HTML.
	 */
	public void confirma(final String titulo, final String mensagem, final boolean posicaoBotaoSim, final boolean isHtml) {
		confirma(titulo, mensagem, posicaoBotaoSim, isHtml, new String[] { PdvConfConectaECF.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") });
	}

	/**
	 * Index 0 of nomesBotoes labels yes and index 1 labels no. Fewer than two names throws
	 * ArrayIndexOutOfBoundsException when the labels are set.
	 */
	public void confirma(final String titulo, final String mensagem, final boolean posicaoBotaoSim, final boolean isHtml, final String... nomesBotoes) {
		setTitle(titulo);
		btnNeutro.setVisible(false);
		// HTML goes into the lazily built editor pane at a fixed 500×300, and ajustaTamanho is
		// skipped later so that size is kept.
		if (isHtml) {
			this.getTextMensagemHtml().setText(mensagem);
			this.getTextMensagemHtml().setSize(500, 300);
			scroll.setViewportView(this.getTextMensagemHtml());

			this.scroll.setSize(500, 300);
			this.scroll.repaint();
			this.setSize(500, 300);
		} else {
			scroll.setViewportView(this.getTextMensagem());
			textMensagem.setText(mensagem);
		}
		btnBloquear.setVisible(false);
		btnOk.setVisible(false);

		btnSim.setVisible(true);
		btnNao.setVisible(true);
		setTextButton(btnSim, nomesBotoes[0]);
		setTextButton(btnNao, nomesBotoes[1]);

		if (posicaoBotaoSim) {
			btnSim.requestFocus();
		} else {
			btnNao.requestFocus();
		}

		resposta = false;

		movePonteiroMouseMeioDaTela();
		if (!isHtml) {
			ajustaTamanho();
		}
		// Needed because the viewport may now hold a different component than at the last layout.
		revalidate();
		repaint();
		setVisible(true);
		// Puts the plain text area back in the viewport after the dialog closes, so later calls
		// that only set textMensagem show their text.
		scroll.setViewportView(this.getTextMensagem());
	}

	private void setTextButton(final Button botao, final String text) {
		// The character right after the first occurrence of the marker string becomes the
		// mnemonic. If the marker is the last character, charAt(p + 1) throws.
		final int p = text.indexOf(PdvConfConectaECF.IIiiIiiIIiIi(""));
		if (p > -1) {
			botao.setMnemonic(text.charAt(p + 1));
			// Removes every occurrence of a string from CancelaOperacao.IIiiIiiIIiIi from the
			// shown label.
			botao.setText(text.replace(CancelaOperacao.IIiiIiiIIiIi(""), ""));
		} else {
			// Without a marker the first character becomes the mnemonic, so an empty label throws
			// StringIndexOutOfBoundsException.
			botao.setMnemonic(text.charAt(0));
			botao.setText(text);
		}

		Dimension tamanho;

		// Width is 7.15 pixels per character of the label before removal, with a 100-pixel floor.
		// For example, 20 characters give 143 and 13 characters give 100. Height stays 43.
		if (text.length() * 7.15 > 100) {
			tamanho = new Dimension((int) (text.length() * 7.15), 43);
		} else {
			tamanho = new Dimension(100, 43);
		}
		// In self-checkout, the button sizes set by configurarSelfChekout are left untouched.
		if (!this.pc.isSelfCheckout()) {
			botao.setMaximumSize(tamanho);
			botao.setMinimumSize(tamanho);
			botao.setPreferredSize(tamanho);
		}
		// Recomputes the layout for the new label; the calling display method then sets the final
		// size through ajustaTamanho.
		pack();
	}

	/**
	 * Yes/no with an added lock choice. The labels are set with setText directly, so the buttons
	 * keep whatever mnemonics they had before (initially 'S' and 'N' from criarBotao).
	 */
	public void saida(final String titulo, final String mensagem) {
		setTitle(titulo);
		btnNeutro.setVisible(false);
		bloquear = false;
		textMensagem.setText(mensagem);
		btnOk.setVisible(false);
		btnBloquear.setVisible(true);
		btnNao.setVisible(true);
		btnNao.setText(PdvConfConectaECF.IIiiIiiIIiIi(""));
		btnSim.setVisible(true);
		btnSim.setText(CancelaOperacao.IIiiIiiIIiIi(""));
		btnSim.requestFocus();
		resposta = false;
		movePonteiroMouseMeioDaTela();
		ajustaTamanho();
		repaint();
		setVisible(true);
	}

	/**
	 * Yes, an optional cancel and the neutral reprint button. Resets all three flags so the caller
	 * can tell yes, cancel and reprint apart afterwards.
	 */
	public void confirmaImpressaoComprovanteTef(final String title, final String msg, final boolean camcelarVisivel) {
		setTitle(title);
		textMensagem.setText(msg);
		btnSim.setVisible(true);
		btnSim.setText(PdvConfConectaECF.IIiiIiiIIiIi(""));
		btnNao.setVisible(camcelarVisivel);
		btnNao.setText(CancelaOperacao.IIiiIiiIIiIi(""));
		btnNeutro.setVisible(true);
		btnBloquear.setVisible(false);
		btnOk.setVisible(false);
		bloquear = false;
		resposta = false;
		reimprimir = false;
		movePonteiroMouseMeioDaTela();
		ajustaTamanho();
		repaint();
		setVisible(true);
	}

	public boolean getResposta() {
		return resposta;
	}

	public boolean isBloquear() {
		return bloquear;
	}

	/**
	 *
	 * desc Obtem flag indicando se usuario selecionou reimprimir comprovante TEF.
	 *
	 * @return true se Botao Reimprimir foi clicado.
	 *
	 */
	public boolean getReimprime() {
		return reimprimir;
	}

	private void initComponents() {
		scroll.setViewportBorder(BorderFactory.createEmptyBorder(4, 4, 1, 4));
		scroll.setViewportView(getTextMensagem());

		// The panel order is yes, lock, OK, neutral, no; posicionarBotaoNeutroPorUltimo depends on
		// neutral sitting just before no.
		final JPanel panelBotoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
		panelBotoes.setOpaque(false);
		panelBotoes.add(getBtnSim());
		panelBotoes.add(getBtnBloquear());
		panelBotoes.add(getBtnOk());
		panelBotoes.add(getBtnNeutro());
		panelBotoes.add(getBtnNao());
		// The layout constraints for the scroll pane and the button panel come from IIiiIiiIIiIi
		// strings.
		getContentPane().add(scroll, PdvConfConectaECF.IIiiIiiIIiIi(""));
		getContentPane().add(panelBotoes, CancelaOperacao.IIiiIiiIIiIi(""));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing the window from its frame stops the countdown thread.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				finalizarThreadContador();
			}
		});
		UIUtil.setCorRotulos(this);
	}

	private Button getBtnSim() {
		if (btnSim == null) {
			btnSim = criarBotao(PdvConfConectaECF.IIiiIiiIIiIi(""), 'S');

			// A click returns yes and clears the lock flag.
			btnSim.addActionListener(e -> {
                resposta = true;
                bloquear = false;
                setVisible(false);
            });

			// Key codes pass through pc.getTeclado().converte before comparison. S or this
			// button's mnemonic means yes; any other key goes through the same chain used by the
			// other buttons.
			btnSim.addKeyListener((KeyPressedKeyListener) e -> {
                final int ke = pc.getTeclado().converte(e.getKeyCode());
                boolean blockAFechar = false;
                if (ke != KeyEvent.VK_S && ke != btnSim.getMnemonic()) {
                    // This ESC-to-neutral test must come before the general ESC branch, which
                    // would otherwise treat ESC as "no".
                    if (ke == KeyEvent.VK_ESCAPE && escapeNoBotaoNeutro && btnNeutro.isVisible()) {
                        reimprimir = true;
                        resposta = false;
                        setVisible(false);
                    } else if (ke == KeyEvent.VK_N || ke == btnNao.getMnemonic() || ke == KeyEvent.VK_ESCAPE) {
                        resposta = blockAFechar;
                        bloquear = blockAFechar;
                        reimprimir = blockAFechar;
                        setVisible(blockAFechar);
                    } else if (ke == KeyEvent.VK_B && btnBloquear.isVisible()) {
                        resposta = false;
                        bloquear = true;
                        reimprimir = blockAFechar;
                        setVisible(false);
                    } else if ((ke == KeyEvent.VK_R || ke == btnNeutro.getMnemonic()) && btnNeutro.isVisible()) {
                        reimprimir = true;
                        resposta = blockAFechar;
                        setVisible(blockAFechar);
                    } else {
                        // Tab is forwarded through UIUtil.enviaTecla; any other unmatched key
                        // leaves the dialog open.
                        if (ke == KeyEvent.VK_TAB) {
                            UIUtil.enviaTecla(ke);
                        }
                    }
                } else {
                    resposta = true;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(false);
                }
                // Every key press on this button stops the countdown, whether or not the key was
                // handled.
                finalizarThreadContador();
            });

		}
		return btnSim;
	}

	private Button getBtnNao() {
		if (btnNao == null) {
			btnNao = criarBotao(CancelaOperacao.IIiiIiiIIiIi(""), 'N');
			// A click clears resposta and bloquear but leaves reimprimir unchanged.
			btnNao.addActionListener(e -> {
                resposta = false;
                bloquear = false;
                setVisible(false);
            });
			// Same chain as the yes button, with the yes test checked first.
			btnNao.addKeyListener((KeyPressedKeyListener) e -> {
                final int ke = pc.getTeclado().converte(e.getKeyCode());
                boolean blockAFechar = false;
                if (ke == KeyEvent.VK_S || ke == btnSim.getMnemonic()) {
                    resposta = true;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_ESCAPE && escapeNoBotaoNeutro && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = false;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_N || ke == btnNao.getMnemonic() || ke == KeyEvent.VK_ESCAPE) {
                    resposta = blockAFechar;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(blockAFechar);
                } else if (ke == KeyEvent.VK_B && btnBloquear.isVisible()) {
                    resposta = false;
                    bloquear = true;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if ((ke == KeyEvent.VK_R || ke == btnNeutro.getMnemonic()) && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = blockAFechar;
                    setVisible(blockAFechar);
                } else {
                    if (ke == KeyEvent.VK_TAB) {
                        UIUtil.enviaTecla(ke);
                    }
                }
                finalizarThreadContador();
            });
		}
		return btnNao;
	}

	private Button getBtnOk() {
		if (btnOk == null) {
			btnOk = criarBotao(PdvConfConectaECF.IIiiIiiIIiIi(""), 'O');
			// OK has no key listener. Clearing contadorAtivo first means the countdown thread,
			// once woken, neither clicks OK nor disposes the dialog.
			btnOk.addActionListener(e -> {
                contadorAtivo = false;
                setVisible(false);
                resposta = true;
                finalizarThreadContador();
            });
		}
		return btnOk;
	}

	private Button getBtnBloquear() {
		if (btnBloquear == null) {
			btnBloquear = criarBotao(CancelaOperacao.IIiiIiiIIiIi(""), 'B');
			// A click sets only bloquear; resposta keeps the false value set when the dialog was
			// shown.
			btnBloquear.addActionListener(e -> {
                bloquear = true;
                setVisible(false);
            });
			// Same key chain as the other buttons.
			btnBloquear.addKeyListener((KeyPressedKeyListener) e -> {
                final int ke = pc.getTeclado().converte(e.getKeyCode());
                boolean blockAFechar = false;
                if (ke == KeyEvent.VK_S || ke == btnSim.getMnemonic()) {
                    resposta = true;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_ESCAPE && escapeNoBotaoNeutro && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = false;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_N || ke == btnNao.getMnemonic() || ke == KeyEvent.VK_ESCAPE) {
                    resposta = blockAFechar;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(blockAFechar);
                } else if (ke == KeyEvent.VK_B && btnBloquear.isVisible()) {
                    resposta = false;
                    bloquear = true;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if ((ke == KeyEvent.VK_R || ke == btnNeutro.getMnemonic()) && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = blockAFechar;
                    setVisible(blockAFechar);
                } else {
                    if (ke == KeyEvent.VK_TAB) {
                        UIUtil.enviaTecla(ke);
                    }
                }
                finalizarThreadContador();
            });
		}
		return btnBloquear;
	}

	private Button getBtnNeutro() {
		if (btnNeutro == null) {
			btnNeutro = criarBotao(PdvConfConectaECF.IIiiIiiIIiIi(""), 'R');
			// A click marks reprint and clears resposta.
			btnNeutro.addActionListener(e -> {
                reimprimir = true;
                resposta = false;
                setVisible(false);
            });
			// Same key chain as the other buttons.
			btnNeutro.addKeyListener((KeyPressedKeyListener) e -> {
                final int ke = pc.getTeclado().converte(e.getKeyCode());
                boolean blockAFechar = false;
                if (ke == KeyEvent.VK_S || ke == btnSim.getMnemonic()) {
                    resposta = true;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_ESCAPE && escapeNoBotaoNeutro && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = false;
                    setVisible(false);
                } else if (ke == KeyEvent.VK_N || ke == btnNao.getMnemonic() || ke == KeyEvent.VK_ESCAPE) {
                    resposta = blockAFechar;
                    bloquear = blockAFechar;
                    reimprimir = blockAFechar;
                    setVisible(blockAFechar);
                } else if (ke == KeyEvent.VK_B && btnBloquear.isVisible()) {
                    resposta = false;
                    bloquear = true;
                    reimprimir = blockAFechar;
                    setVisible(false);
                } else if ((ke == KeyEvent.VK_R || ke == btnNeutro.getMnemonic()) && btnNeutro.isVisible()) {
                    reimprimir = true;
                    resposta = blockAFechar;
                    setVisible(blockAFechar);
                } else {
                    if (ke == KeyEvent.VK_TAB) {
                        UIUtil.enviaTecla(ke);
                    }
                }
                finalizarThreadContador();
            });

		}
		return btnNeutro;
	}

	/**
	 * Every button starts at 100×43 with a bold font; setTextButton and reconfigurarBotao may
	 * resize it later.
	 */
	private Button criarBotao(final String text, final char tecla) {
		final Dimension tamanho = new Dimension(100, 43);
		final Button btn = new Button(text);
		btn.setMnemonic(tecla);
		btn.setMaximumSize(tamanho);
		btn.setMinimumSize(tamanho);
		btn.setPreferredSize(tamanho);
		btn.setFont(FontePdv.NEGRITO_14);
		return btn;
	}

	/**
	 * Created once with a 461×110 preferred size.
	 */
	private JTextArea getTextMensagem() {
		if (textMensagem == null) {
			textMensagem = new TextAreaDisplay();
			textMensagem.setPreferredSize(new Dimension(461, 110));
			textMensagem.setFont(FontePdv.NEGRITO_18);
			textMensagem.setLineWrap(true);
			textMensagem.setWrapStyleWord(true);
			textMensagem.setAutoscrolls(false);
			textMensagem.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			textMensagem.setOpaque(false);
			textMensagem.setEditable(false);
			// Not focusable and not editable, so keyboard focus stays on the buttons whose
			// listeners handle the shortcuts.
			textMensagem.setFocusable(false);
		}
		return this.textMensagem;
	}

	/**
	 * Built only when the first HTML confirmation needs it. The client property key and the
	 * content type come from IIiiIiiIIiIi strings.
	 */
	private JEditorPane getTextMensagemHtml() {
		if (textMensagemHtml == null) {
			textMensagemHtml = new JEditorPane();
			textMensagemHtml.putClientProperty(CancelaOperacao.IIiiIiiIIiIi(""), Boolean.TRUE);
			textMensagemHtml.setEditable(false);
			textMensagemHtml.setFont(FontePdv.NEGRITO_18);
			textMensagemHtml.setOpaque(false);
			textMensagemHtml.setContentType(PdvConfConectaECF.IIiiIiiIIiIi(""));
			textMensagemHtml.setForeground(AparenciaEvdeMex.getTema().getCorValorFrente());
		}
		return textMensagemHtml;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void escPressionado() {
		// ESC handled by the dialog also stops the countdown.
		finalizarThreadContador();
	}

	private void movePonteiroMouseMeioDaTela() {
		// Does nothing unless setMoverCursorCentroTela enabled it.
		if (!moverCursorCentroTela) {
			return;
		}
		final Point l = getLocation();
		final int x = getSize().width / 2;
		final int y = getSize().height / 2;
		try {
			// Moves the system pointer to the dialog's centre. For example, a dialog at (100, 200)
			// sized 491×220 puts the pointer at (345, 310).
			new Robot().mouseMove(l.x + x, l.y + y);
		} catch (final AWTException e) {
			// If Robot cannot be created, the error is logged and the dialog is still shown.
			pc.getLog().escreveErro(CancelaOperacao.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 *
	 * desc Configura se o ponteiro do mouse deve ser movido para o centro da janela
	 *
	 * @param mover true para mover o ponteiro ao exibir a mensagem
	 */
	public void setMoverCursorCentroTela(final boolean mover) {
		moverCursorCentroTela = mover;
	}

	public void configurarSelfChekout(final int widthBotoes, final int heightBotoes) {
		// From now on, exibe runs the countdown.
		this.mensagemComContador = true;

		this.getTextMensagem().setFont(FontePdv.NEGRITO_23);
		final Font fontScout = this.getBtnOk().getFont();
		// The new button font is bold and five points larger than the OK button's current font.
		final Font fontUp = fontScout.deriveFont(Font.BOLD, (float) fontScout.getSize() + 5F);
		final Dimension tamBotoes = new Dimension(widthBotoes, heightBotoes);

		final Color corFundo = AparenciaEvdeMex.getTema().getCorBotaoNeutroFundo();

		// Only the no button gets the theme's neutral background and frame colour.
		this.getBtnNao().setBackground(corFundo);
		this.getBtnNao().setCorMoldura(corFundo);
		this.reconfigurarBotao(this.getBtnNao(), tamBotoes, fontUp);
		this.reconfigurarBotao(this.getBtnSim(), tamBotoes, fontUp);
		this.reconfigurarBotao(this.getBtnBloquear(), tamBotoes, fontUp);
		this.reconfigurarBotao(this.getBtnOk(), tamBotoes, fontUp);
		this.reconfigurarBotao(this.getBtnNeutro(), tamBotoes, fontUp);

		this.pack();
	}

	/**
	 * Sets only the preferred size. setFocusable(false) means these buttons' key listeners stop
	 * receiving keys.
	 */
	private void reconfigurarBotao(final Button botao, final Dimension tamBotoes, final Font fontUp) {
		botao.setPreferredSize(tamBotoes);
		botao.setFont(fontUp);
		botao.setFocusable(false);
	}

	/**
	 * Synchronized on the dialog, the same monitor the countdown thread waits on.
	 */
	private synchronized void dispararContador() {
		if (!this.mensagemComContador) {
			return;
		}
		this.contadorAtivo = true;
		this.threadContador = new Thread(() -> {
            // Ten one-second steps: the label shows the original text followed by 10, 9 and so on
            // down to 1, and the loop ends after the wait that follows 1.
            int tempoEspera = 10;
            final String textoBtn = this.getBtnOk().getText();
            while (this.contadorAtivo && tempoEspera > 0) {
                final String textoBtnContagem = new StringBuilder().insert(0, textoBtn)
                        .append(CancelaOperacao.IIiiIiiIIiIi(""))
                        .append(tempoEspera--)
                        .append(PdvConfConectaECF.IIiiIiiIIiIi(""))
                        .toString();
                // Label changes are posted to the event dispatch thread because this code runs on
                // the countdown thread.
                SwingUtilities.invokeLater(() -> {
                    this.getBtnOk().setText(textoBtnContagem);
                });
                synchronized (Mensagem.this) {
                    try {
                        // wait releases the monitor, so finalizarThreadContador can enter, clear
                        // the flag and call notifyAll to end the wait early; the loop condition
                        // then fails.
                        Mensagem.this.wait(1000); // espera 1 Segundo.
                    } catch (final InterruptedException e) {
                        this.pc.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), e);
                    }
                }
            }
            // Restores the OK label whether the countdown was stopped or ran out.
            SwingUtilities.invokeLater(() -> {
                this.getBtnOk().setText(textoBtn);
            });
            // Reached with the flag still set only when the count ran out. Self-checkout disposes
            // the dialog; otherwise OK is clicked as if by the user.
            if (this.contadorAtivo) {
                this.contadorAtivo = false;
                if (getPC().isSelfCheckout()) {
                    this.dispose();
                } else {
                    this.getBtnOk().doClick();
                }


            }
        }, PdvConfConectaECF.IIiiIiiIIiIi(""));
		this.threadContador.start();
	}

	@SuppressFBWarnings("IS2_INCONSISTENT_SYNC")
	private void finalizarThreadContador() {
		// Does nothing unless countdown mode is on and a thread has been started.
		if (this.mensagemComContador && this.threadContador != null) {
			try {
				synchronized (Mensagem.this) {
					// The flag is cleared and notifyAll is called under the monitor so the waiting
					// thread wakes and sees the loop condition fail.
					this.contadorAtivo = false;
					Mensagem.this.notifyAll();
				}
				// The join runs outside the synchronized block. Inside it, the countdown thread
				// could not reacquire the monitor to leave wait, and join would never return.
				Mensagem.this.threadContador.join();
			} catch (final InterruptedException e) {
				this.pc.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), e);
			}
		}
	}

	/**
	 *
	 * desc Exibe erro de impressão com até três botões.
	 *
	 * @param title título da janela
	 * @param msg texto da mensagem
	 * @param escolha botão que receberá o foco
	 * @param strings textos dos botões
	 */
	public void escolhaErroImpressao(final String title, final String msg, final int escolha, final String... strings) {
		// Passes exibeEscape as false, so ESC means "no" here.
		this.escolhaTresOpcoes(title, msg, false, escolha, strings);
	}

	public boolean isReimprimir() {
		return this.reimprimir;
	}

	/**
	 * desc Exibe três botões em janela modal.
	 *
	 * @param title
	 * @param texto
	 * @param exibeEscape
	 * @param focoBotao Botão que será posicionado foco.
	 * @param nomesBotoes
	 *
	 * @see {@link Mensagem#escapeNoBotaoNeutro}
	 * @see {@link Mensagem#posicionarBotaoNeutroPorUltimo(boolean)}
	 *
	 */
	public void escolhaTresOpcoes(final String title, final String texto, final boolean exibeEscape, final int focoBotao,
			final String... nomesBotoes) {
		this.setTitle(title);
		// salvando valores das propriedades que serão alteradas para reaplica
		// posteriormente as originais.
		final int closeOperationParaRestaurar = this.getDefaultCloseOperation();
		final boolean habilitaESCParaRestaurar = this.isHabilitaESC();

		// ESC handling and the window close button are disabled, so the choice comes only through
		// the buttons or their key shortcuts.
		this.setHabilitaESC(false);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Aqui sera permitido que esc simule combo no botao neutro.
		this.escapeNoBotaoNeutro = exibeEscape;
		// Aqui posiciona botao neutro por ultimo quando o esc estiver no botao neutro.
		this.posicionarBotaoNeutroPorUltimo(exibeEscape);

		this.textMensagem.setText(texto);
		this.btnBloquear.setVisible(false);
		this.btnOk.setVisible(false);

		this.btnSim.setVisible(true);
		this.btnNao.setVisible(true);
		// The neutral button is shown only when exactly three names are given. Buttons without a
		// name keep the labels from an earlier display.
		this.btnNeutro.setVisible(nomesBotoes.length == 3);
		if (nomesBotoes.length > 0) {
			this.setTextButton(this.btnSim, nomesBotoes[0]);
			if (nomesBotoes.length > 1) {
				this.setTextButton(this.btnNao, nomesBotoes[1]);
				if (nomesBotoes.length > 2) {
					this.setTextButton(this.btnNeutro, nomesBotoes[2]);
				}
			}
		}

		// 0 focuses yes, 1 focuses no, and any other value focuses the neutral button.
		if (focoBotao == 0) {
			this.btnSim.requestFocus();
		} else if (focoBotao == 1) {
			this.btnNao.requestFocus();
		} else {
			this.btnNeutro.requestFocus();
		}

		this.resposta = false;
		// bloquear is not reset here.
		this.reimprimir = false;

		this.movePonteiroMouseMeioDaTela();
		this.ajustaTamanho();
		this.repaint();

		this.setVisible(true);

		// Restauras as propriedades originais.
		this.escapeNoBotaoNeutro = false;
		this.posicionarBotaoNeutroPorUltimo(false);
		this.setDefaultCloseOperation(closeOperationParaRestaurar);
		this.setHabilitaESC(habilitaESCParaRestaurar);
	}

	/**
	 * desc move o botão neutro para ser exibido por último ou logo antes do botao não.
	 *
	 * @param parBotaoNeutroPorUltimo
	 */
	private void posicionarBotaoNeutroPorUltimo(final boolean parBotaoNeutroPorUltimo) {
		// Returns early if the neutral button has no parent.
		final Container container = this.btnNeutro.getParent();
		if (container == null) {
			return;
		}
		container.remove(this.btnNeutro);
		if (parBotaoNeutroPorUltimo) {
			container.add(this.btnNeutro);
		} else {
			// With the order yes, lock, OK, neutral, no, removing neutral moves no to index 3.
			// Inserting at 3 puts neutral back before no, while adding without an index puts it
			// last.
			container.add(this.btnNeutro, container.getComponentZOrder(this.btnNao));
		}
		container.revalidate();
	}

}
