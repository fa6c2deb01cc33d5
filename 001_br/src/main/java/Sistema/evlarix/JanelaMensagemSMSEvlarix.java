/*
 * Collects a free-text message from the operator in a modal dialog, with a live label comparing
 * the number of typed characters to the text area's maximum. OK stores the typed text in texto and
 * sets clicouOk to true. Cancel stores an empty string and sets clicouOk to false. Both then hide
 * the window, so a caller's setVisible(true) returns and the caller can read clicouOk and texto.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JanelaMensagemSMSEvlarix extends Dialog {
	private JLabel labelContadorCaracteres;

	/**
	 * This result flag keeps its previous value if the window is closed from the frame. It is
	 * therefore false, the field default, when the first showing ends that way.
	 */
	public boolean clicouOk;

	/**
	 * This stays null until OK or Cancel has run; Cancel sets it to the empty string, not to null.
	 */
	public String texto;

	UnicoTextArea areaTexto;

	public JanelaMensagemSMSEvlarix(final PdvControl pc) {
		super(pc.getFrame(), "");
		final BotaoEvlarix botaoOk = new BotaoEvlarix(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		final BotaoEvlarix botaoCancelar = new BotaoEvlarix(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		final JPanel panelButtons;
		(panelButtons = new JPanel(new FlowLayout(2 ^ 3))).add(botaoOk);
		panelButtons.add(botaoCancelar);
		this.areaTexto = new UnicoTextArea(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		// The maximum length set here is also the total that the counter label shows.
		this.areaTexto.setTamanhoMaximo(0x1fe & 0x7ea1);
		this.areaTexto.setColumns(0x77 & 0x3a);
		this.areaTexto.setRows(0x5f & 0x26);
		// All three document callbacks recompute the label, so the count stays current through
		// typing, deleting and attribute changes.
		this.areaTexto.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(final DocumentEvent e) {
				JanelaMensagemSMSEvlarix.this.atualizarLabelContadorCaracteres();
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				JanelaMensagemSMSEvlarix.this.atualizarLabelContadorCaracteres();
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				JanelaMensagemSMSEvlarix.this.atualizarLabelContadorCaracteres();
			}
		});
		// Enter não deve ter ação padrão na área de texto
		this.areaTexto.getKeymap().removeKeyStrokeBinding(KeyStroke.getKeyStroke(0x6b & 0x1e, 3 & 4));
		final JPanel painel;
		(painel = new JPanel()).setOpaque(3 >> 2 != 0);
		painel.setBorder(BorderFactory.createEmptyBorder(5 >> 0, 5, 5, 5));
		painel.setLayout(new BorderLayout());
		painel.add(new JScrollPane(this.areaTexto), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		this.labelContadorCaracteres = new JLabel();
		final UnicoPanel panelLabel = new UnicoPanel(new FlowLayout(5 >> 1));
		panelLabel.setOpaque(3 >> 2 != 0);
		panelLabel.add(this.labelContadorCaracteres);
		painel.add(panelLabel, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		final RoundedPanel panelPadrao = new RoundedPanel();
		panelPadrao.setComFundo((2 ^ 3) != 0);
		panelPadrao.setLayout(new BorderLayout());
		panelPadrao.add(painel, ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		panelPadrao.add(panelButtons, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		this.add(panelPadrao);
		this.setLocationRelativeTo(null);
		this.setSize(new Dimension(0x4dfe & 0x332d, 0x33fb & 0x4cfe));
		this.setLocationRelativeTo(pc.getFrame());
		this.desabilitaMenuFiscal();
		// 2 ^ 3 is 1, which is HIDE_ON_CLOSE. Closing from the frame hides the dialog without
		// changing clicouOk or texto.
		this.setDefaultCloseOperation(2 ^ 3);
		this.setTitle(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
		this.setHabilitaESC(2 >> 2 != 0);
		// 5 >> 2 is 1, so the dialog is modal and setVisible(true) blocks until one of the buttons
		// hides it.
		this.setModal(5 >> 2 != 0);
		botaoOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// 2 ^ 3 is 1, so clicouOk becomes true. The text is copied out of the area before
				// the window is hidden.
				JanelaMensagemSMSEvlarix.this.clicouOk = (2 ^ 3) != 0;
				JanelaMensagemSMSEvlarix.this.texto = JanelaMensagemSMSEvlarix.this.areaTexto.getText();
				JanelaMensagemSMSEvlarix.this.setVisible((3 & 4) != 0);
			}
		});
		botaoCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// 2 & 5 is 0, so clicouOk becomes false and any typed text is discarded in favour
				// of an empty string.
				JanelaMensagemSMSEvlarix.this.clicouOk = (2 & 5) != 0;
				JanelaMensagemSMSEvlarix.this.texto = "";
				JanelaMensagemSMSEvlarix.this.setVisible((3 & 4) != 0);
			}
		});
		// This call is needed because no document event fires until the text changes, so without
		// it the label would start out empty.
		this.atualizarLabelContadorCaracteres();
	}

	/**
	 * Fills the label by passing the current text length and getTamanhoMaximo as the two integer
	 * arguments of a format string.
	 */
	public void atualizarLabelContadorCaracteres() {
		// The document listener is attached before the label is created, so this guard skips any
		// update that arrives while the label is still null.
		if (this.labelContadorCaracteres != null) {
			final int qtdeCaracteres = this.areaTexto.getText().length();
			final int qtdeTotalCaracteres = this.areaTexto.getTamanhoMaximo();
			final String contatorCaracteres = String.format(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""),
					new Object[] { Integer.valueOf(qtdeCaracteres), Integer.valueOf(qtdeTotalCaracteres) });
			this.labelContadorCaracteres.setText(contatorCaracteres);
			this.labelContadorCaracteres.repaint();
		}
	}
}
