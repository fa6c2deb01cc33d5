/*
 * Shows a modal dialog over the POS frame with wrapped read-only text and an optional image. It
 * records in confirmou how the dialog was closed, and isConfirmado reports that value. Keys
 * pressed on either button go to one handler: Enter or C close with true, N closes with false, and
 * the up and down arrows scroll the text. A null image hides the image label.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.ByteToImageIcon;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.desktop.KeyPressedKeyListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JanelaInfoCliente extends Dialog {
	private Scroll scrollPane;
	private boolean confirmou;
	private JLabel lblImagem;
	private byte[] imagem;

	public JanelaInfoCliente(String info, byte[] imagem) {
		super(PdvControl.getPdvControl().getFrame(), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
		// DOCUMENT_MODAL blocks input to the owner's window hierarchy while the dialog is shown.
		setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);

		// Runs before the layout is built. getLblImagem creates the label lazily, so the same
		// instance is the one added to the panel below.
		setImagem(imagem);
		
		Button btnConfirmar = new Button(ValidacaoControle.IIiiIiiIIiIi(""));
		btnConfirmar.setText(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
		btnConfirmar.setMnemonic(0x4e & 0x7f);
		btnConfirmar.addActionListener(e->{
			confirmou = 5 >> 3 != 0;
			setVisible(3 >> 2 != 0);
		});
		// The confirm button's key listener calls btnCancelarKeyPressed, and the other button's
		// calls btnConfirmarKeyPressed. Both end in teclaPressionada, so either focused button
		// handles keys the same way.
		btnConfirmar.addKeyListener((KeyPressedKeyListener) e-> btnCancelarKeyPressed(e));
		
		Button btnNao = new Button(ValidacaoControle.IIiiIiiIIiIi(""));
		btnNao.setMnemonic(0x7f & 0x43);
		btnNao.setMnemonic(0x1f & 0x6a);
		btnNao.addActionListener(e->{
			confirmou = (4 ^ 5) != 0;
			setVisible((2 & 5) != 0);
		});
		btnNao.addKeyListener((KeyPressedKeyListener) e-> btnConfirmarKeyPressed(e));
		
		// 3 >> 1 is 1, which is FlowLayout.CENTER.
		JPanel panelKey = new JPanel(new FlowLayout(3 >> 1));
		panelKey.add(btnNao);
		panelKey.add(btnConfirmar);
		panelKey.setOpaque(3 >> 2 != 0);

		JTextArea lblInfo = new TextAreaDisplay();
		lblInfo.setLineWrap(5 >> 2 != 0);
		// The text is not focusable, so keystrokes stay on the buttons, whose listeners do the
		// scrolling.
		lblInfo.setFocusable(5 >> 3 != 0);
		lblInfo.setWrapStyleWord(-(-1) != 0);
		lblInfo.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
		lblInfo.setText(info);
		lblInfo.setEditable((3 ^ 3) != 0);
		lblInfo.setOpaque((3 ^ 3) != 0);
		lblInfo.setFont(FontePdv.NEGRITO_14);
		// A caret at position 0 keeps the view at the start of the text.
		lblInfo.setCaretPosition(2 & 5);
		
		scrollPane = new Scroll((2 & 5) != 0, lblInfo);
		// 0x7c & 0x17 is 20, the step requested for each arrow key in teclaPressionada.
		scrollPane.getVerticalScrollBar().setUnitIncrement(0x7c & 0x17);
		scrollPane.setAutoscrolls((3 & 4) != 0);
		// -4 >> 2 is -1, which the scrollbar model clamps to its minimum, the top.
		scrollPane.getVerticalScrollBar().setValue(-4 >> 2);
		// 0x74 & 0x1f is 20, which is VERTICAL_SCROLLBAR_AS_NEEDED.
		scrollPane.setVerticalScrollBarPolicy(0x74 & 0x1f);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollPane, ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
		panel.add(getLblImagem(), ValidacaoControle.IIiiIiiIIiIi(""));
		panel.setOpaque((2 & 5) != 0);
		
		RoundedPanel rpPrincipal = new RoundedPanel();
		rpPrincipal.setOpaque(5 >> 2 != 0);
		rpPrincipal.setComBorda((3 ^ 3) != 0);
		rpPrincipal.setComFundo((3 & 5) != 0);
		rpPrincipal.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
		rpPrincipal.setLayout(new BorderLayout());
		rpPrincipal.add(panel, ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
		rpPrincipal.add(panelKey, ValidacaoControle.IIiiIiiIIiIi(""));
		
		add(rpPrincipal);
		setLocationRelativeTo(null);
		// 0x4adf & 0x37aa is 650, giving a 650 by 650 dialog. It is centered on the POS frame
		// again after sizing, because the earlier centering used the size before this call.
		setSize(new Dimension(0x4adf & 0x37aa,0x4adf & 0x37aa));
		setLocationRelativeTo(PdvControl.getPdvControl().getFrame());
		desabilitaMenuFiscal();
		// 3 >> 1 is 1, which is HIDE_ON_CLOSE. Closing the window hides the dialog and leaves
		// confirmou unchanged.
		setDefaultCloseOperation(3 >> 1);
		setHabilitaESC((2 ^ 3) != 0);
		
		// Focus is requested on btnNao, one of the two buttons whose key listeners feed
		// teclaPressionada.
		btnNao.setFocusable(-(-1) != 0);
		btnNao.requestFocus();
	}

	public boolean isConfirmado() {
		return confirmou;
	}
	
	private void btnConfirmarKeyPressed(KeyEvent evt) {
		teclaPressionada(evt);
	}

	private void btnCancelarKeyPressed(KeyEvent evt) {
		teclaPressionada(evt);
	}

	private void teclaPressionada(KeyEvent evt) {
		// Key codes pass through the POS keyboard converter first, so the cases match the
		// converted code rather than the raw one.
		switch (PdvControl.getPdvControl().getTeclado().converte(evt.getKeyCode())) {
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_C:
				confirmou = (3 & 5) != 0;
				setVisible((2 & 5) != 0);
				break;
		case KeyEvent.VK_UP:
				int a1 = scrollPane.getVerticalScrollBar().getValue();
				// Direction -1 asks for the upward step and 1 below asks for the downward step.
				// The scrollbar's setValue keeps the result within its range.
				int b1 = scrollPane.getVerticalScrollBar().getUnitIncrement(-4 >> 2);
				scrollPane.getVerticalScrollBar().setValue(a1- b1);
			break;
		case KeyEvent.VK_DOWN:
				int a2 = scrollPane.getVerticalScrollBar().getValue();
				int b2 = scrollPane.getVerticalScrollBar().getUnitIncrement(3 & 5);
				scrollPane.getVerticalScrollBar().setValue(a2+ b2);
			break;
		case KeyEvent.VK_N:
			boolean bb = 5 >> 3 != 0;
			confirmou = bb;
			setVisible(bb);
			break;
		}
	}

	private void setImagem(byte[] imagem) {
		if (imagem == null) {
			getLblImagem().setIcon(null);
			getLblImagem().setVisible((2 & 5) != 0);
		}else {	        
			// Non-null bytes become the label's icon through ByteToImageIcon, and the label is
			// made visible.
			getLblImagem().setIcon(new ByteToImageIcon(imagem, 0x5efe & 0x236d, 0x7f67 & 0x19c).getIcone());
			getLblImagem().setVisible(3 >> 1 != 0);
		}
	}

	private JLabel getLblImagem() {
		if (lblImagem == null) {
			lblImagem = new Label();
			lblImagem.setVisible(5 >> 3 != 0);
			// 3 >> 2 is 0, which is SwingConstants.CENTER.
			lblImagem.setHorizontalAlignment(3 >> 2);
		}
		return lblImagem;
	}

}
