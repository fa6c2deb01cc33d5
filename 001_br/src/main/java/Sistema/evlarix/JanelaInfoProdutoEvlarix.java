/*
 * Displays a product's gourmet information text in a read-only, word-wrapping text area inside a
 * scroll pane. The dialog is titled with the product description and has a single OK button that
 * hides it.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Componentes.EvlarixTextArea;
import Sistema.Control.PdvControl;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.Remoto.Model.Limite;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.Produto;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JanelaInfoProdutoEvlarix extends Dialog {
	public JanelaInfoProdutoEvlarix(final Produto produto, final PdvControl pc) {
		super(pc.getFrame(), produto.getDescricao());
		final BotaoEvlarix botaoOk;
		(botaoOk = new BotaoEvlarix(Limite.IIiiIiiIIiIi(""))).addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// 2 >> 2 != 0 is false, so OK hides the dialog. Closing from the frame does the
				// same because of HIDE_ON_CLOSE below.
				JanelaInfoProdutoEvlarix.this.setVisible(2 >> 2 != 0);
			}
		});
		final JPanel panelButtons;
		(panelButtons = new JPanel(new FlowLayout(-(-1)))).add(botaoOk);

		final EvlarixTextArea areaCampoTexto = new EvlarixTextArea();
		// 3 >> 1 and 5 >> 2 both equal 1, so line wrap and word-boundary wrapping are both on and
		// long text stays within the area's width.
		areaCampoTexto.setLineWrap(3 >> 1 != 0);
		areaCampoTexto.setWrapStyleWord(5 >> 2 != 0);
		areaCampoTexto.requestFocus();
		areaCampoTexto.setText(produto.getInformacoesGourmet());
		// 2 >> 2 is 0, so editing is turned off; the operator can read and scroll the text but
		// cannot change it.
		areaCampoTexto.setEditable(2 >> 2 != 0);
		areaCampoTexto.setFont(FontePdv.NEGRITO_16);

		final EvlarixScroll panelComScroll = new EvlarixScroll(areaCampoTexto);

		final JPanel panelPadrao;
		(panelPadrao = new JPanel()).setOpaque(2 >> 2 != 0);
		panelPadrao.setBorder(BorderFactory.createEmptyBorder(5 >> 0, 5, 5, 5));
		panelPadrao.setLayout(new BorderLayout());
		panelPadrao.add(panelComScroll, ContaClienteEvdeMex.IIiiIiiIIiIi(""));
		panelPadrao.add(panelButtons, Limite.IIiiIiiIIiIi(""));

		this.add(panelPadrao);
		// The dialog is centred once with no owner, then again after setSize, so the final
		// position is based on the final size over pc's frame.
		this.setLocationRelativeTo(null);
		this.setSize(new Dimension(0x3bfd & 0x45f6, 0x576f & 0x29bc));
		this.setLocationRelativeTo(pc.getFrame());
		this.desabilitaMenuFiscal();
		this.setDefaultCloseOperation(1);
		// 3 >> 1 != 0 is true, so the ESC option is turned on here, unlike the false passed by the
		// two other dialogs in this package.
		this.setHabilitaESC(3 >> 1 != 0);
	}
}
