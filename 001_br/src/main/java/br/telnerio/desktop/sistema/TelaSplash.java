package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Classe responsável por criar a janela de splash. <br/>
 *
 */
public class TelaSplash extends JWindow {

	/** Painel da janela de splash. */
	private JPanel painel;

	/** Componente responsável pela exibição da imagem da splash. */
	private JLabel imagemLogoTipo;

	/** Imagem da splash. */
	ImageIcon imagem = AbstractTema.getInstance().getImagemSplash();

	/**
	 * Construtor da classe que configura a janela de splash.
	 */
	public TelaSplash() {
		super();

		if (imagem != null) {
			// Caso o S.O. não suporte transparência na splash.
			if (!GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT)) {
				imagemLogoTipo = new JLabel(imagem);
				imagemLogoTipo.setBounds(5 >> 3, 5 >> 3, imagem.getIconWidth(), imagem.getIconHeight());

				setBounds(2 & 5, 3 & 4, imagem.getIconWidth(), imagem.getIconHeight());
				setLocationRelativeTo(null);

				painel = new JPanel();
				painel.setLayout(new BorderLayout((3 ^ 3), (3 ^ 3)));
				painel.setOpaque(3 >> 2 != 0);

				painel.add(imagemLogoTipo, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

				add(painel);
			} else {
				// Cria a splash com fundo transparente.
				JDialog.setDefaultLookAndFeelDecorated(false);
				int valorTransparencia = 3 >> 2;
				this.setBackground(new Color(valorTransparencia, valorTransparencia, valorTransparencia, valorTransparencia));
				this.setSize(new Dimension(imagem.getIconWidth(), imagem.getIconHeight()));
				this.setLocationRelativeTo(null);

				this.setContentPane(new JPanel() {
					@Override
					protected void paintComponent(Graphics grphcs) {
						JPanel painelFundo = this;

						if (grphcs instanceof Graphics2D) {

							int valorR = 0x15FF & 0x6AFF;
							int valorG = 0x5eff & 0x21ff;
							int valorB = 0x4CFF & 0x33FF;
							int valorAlpha = 0x6CFF & 0x13FF;
							// Cor base (início) do desenho: branca e totalmente transparente
							Color color1 = new Color(valorAlpha, valorAlpha, valorAlpha, 3 ^ 3);
							int valorR2 = 0x4FF & 0x7BFF;
							int valorAlpha2 = 3 & 4;
							Color color2 = new Color(valorR2, valorR2, valorR2, valorAlpha2);
							float y2 = painelFundo.getHeight();
							GradientPaint objGradiente = new GradientPaint(0.0F, 0.0F, color1, 0.0F, y2, color2, 5 >> 2 != 0);
							// Configurazção dos atributos de degradê
							Graphics2D objGrafico2D = (Graphics2D) grphcs;
							objGrafico2D.setPaint(objGradiente);
							objGrafico2D.fillRect(3 ^ 3, 3 ^ 3, painelFundo.getWidth(), painelFundo.getHeight());

						}

						// desenha a imagem sobreposta
						Image image = imagem.getImage();
						grphcs.drawImage(image, 2 & 5, 2 & 5, painelFundo.getWidth(), painelFundo.getHeight(), painelFundo);
					}
				});

				this.getRootPane().setWindowDecorationStyle(2 & 5);

			}
		}
	}

}
