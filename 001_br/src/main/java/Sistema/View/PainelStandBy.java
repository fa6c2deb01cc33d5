/*
 * Shows one large left-aligned label in a rounded panel, starting with the name passed in; callers
 * may replace it with plain text, with text placed between two fixed strings, or with an image
 * scaled to the display area.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.Terceiros.Serasa;
import Sistema.Util.FontePdv;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import evdemex.AparenciaEvdeMex;

public class PainelStandBy extends RoundedPanel {

	static final long serialVersionUID = 1L;

	private JLabel labelMensagem;

	public PainelStandBy(String nomeEmpresa) {
		super();
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		labelMensagem = new JLabel(nomeEmpresa);
		labelMensagem.setFont(FontePdv.NEGRITO_36);
		add(labelMensagem);
		// Set after the label is created so the theme's title color overrides the default.
		labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
	}

	public void escreveMensagem(String mensagem) {
		labelMensagem.setText(mensagem);
	}

	public void escreveMensagemHtml(String mensagem) {
		labelMensagem.setText(
				Serasa.IIiiIiiIIiIi("") + mensagem + ValidaRegistroUsuario.IIiiIiiIIiIi(""));
	}

	public void exibeImagem(final ImageIcon imageIcon) {
		// Clears the text so only the icon is shown.
		labelMensagem.setText("");
		Dimension painelAreaDisplayDimension = Pdv.getPainelAreaDisplayDimension();
		// Scales to the display area less 30 pixels of width and 20 of height; an 800 by 600 area
		// gives a 770 by 580 image.
		final Image image = imageIcon.getImage().getScaledInstance(
				painelAreaDisplayDimension.getSize().width - 30,
				painelAreaDisplayDimension.getSize().height - 20,
				Image.SCALE_AREA_AVERAGING);
		labelMensagem.setIcon(new ImageIcon(image));
	}
}
