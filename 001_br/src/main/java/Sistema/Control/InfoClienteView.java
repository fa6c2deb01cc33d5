/*
 * Displays the client's information text in a bold label inside a transparent vertical panel, and
 * places the client's photo, when present, in a rounded panel sent to the auxiliary display area.
 * Both labels are created lazily and reused across calls.
 */
package Sistema.Control;

import Sistema.Componentes.ByteToImageIcon;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.InformacoesCliente;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.Util.FontePdv;
import Sistema.evlarix.selfservice.model.estado.Estado;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import evdemex.pojo.Cliente;

public class InfoClienteView extends FormPanel {

	private Label lblCliente;
	private Label lbImagem;

	public InfoClienteView(String caption) {
		super(caption, Densidade.BAIXA);
		getPanel();
	}

	private void getPanel() {
		JPanel panel = new JPanel();
		// 5>>>2 is 1, BoxLayout.Y_AXIS; (2&5)!=0 is false, so the panel is transparent.
		panel.setLayout(new BoxLayout(panel, 5>>>2));
		panel.setOpaque((2&5)!=0);
		panel.add(getLblCliente());
		add(panel);
	}

	public Label getLbImagem() {

		if (lbImagem == null) {
			lbImagem = new Label();
			// Both alignments evaluate to 0, centring the icon; the maximum size is 320 by 240,
			// and the empty border is 40 at the bottom and 0 elsewhere.
			lbImagem.setHorizontalAlignment(((byte) 2) & ((byte) 5));
			lbImagem.setVerticalAlignment(3>>2);
			lbImagem.setMaximumSize(new Dimension(0x7e4 & 0x795b, 0x2cf6 & 0x53f9));
			lbImagem.setBorder(BorderFactory.createEmptyBorder(5>>3, 5>>3, 0x6c & 0x3b, 5>>3));
		}
		return lbImagem;
	}

	public Label getLblCliente() {
		if (lblCliente == null) {
			lblCliente = new Label();
			lblCliente.setFont(FontePdv.NEGRITO_18);
			lblCliente.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return lblCliente;
	}

	protected void mostraCliente(Cliente cliente) {

		getLblCliente().setText(InformacoesCliente.getInformacoes(cliente, (4 ^ 5) != 0, (4 ^ 5) != 0));

		if (cliente.getImagem() != null) {
			// The size arguments evaluate to 390 and 370. With no image, the icon is cleared so a
			// previous client's photo does not remain.
			ImageIcon imagem = new ByteToImageIcon(cliente.getImagem(), 0x29d6 & 0x57af, 0x117a & 0x6ff7).getIcone();
			getLbImagem().setIcon(imagem);
			JPanel panel = new RoundedPanel();
			panel.setLayout(new BorderLayout());
			panel.add(this.getLbImagem(), Estado.IIiiIiiIIiIi(""));
			PdvControl.getPdvControl().setaAreaAuxiliar1(panel);
		} else {
			getLbImagem().setIcon(null);
		}
	}

}
