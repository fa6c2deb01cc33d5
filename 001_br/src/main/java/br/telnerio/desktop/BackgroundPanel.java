/*
 * Paints a panel background: the whole area is filled with the background colour, then an optional
 * image is scaled to cover the panel while keeping its aspect ratio, centred, and drawn with a set
 * opacity. paintComponent asks calculaRedimensionamentoImagem for the target size and derives the
 * offsets from it, so any overflow is cropped equally on both sides.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {

	private BufferedImage imagem;
	/**
	 * Alpha in the 0..1 range for the image's composite; the no-argument constructor leaves it at
	 * 0F until setOpacidade255 is called.
	 */
	private float opacidade;

	public BackgroundPanel() {
		super();
	}

	public BackgroundPanel(BufferedImage imagem, float opacidade) {
		super();
		this.imagem = imagem;
		this.opacidade = opacidade;
	}

	public void setImagem(BufferedImage imagem) {
		this.imagem = imagem;
	}

	public void setOpacidade255(int valor255) {
		// For example 128 gives 128/255 ≈ 0.50; the quotient is passed to Util.clamp with bounds 0
		// and 1 before AlphaComposite receives it.
		this.opacidade = Util.clamp(valor255 / 255F, 0F, 1F);
	}

	@Override
	protected void paintComponent(Graphics graficos) {

		Graphics2D graficos2d = (Graphics2D) graficos;
		Dimension tamanho = getSize();

		graficos2d.setColor(getBackground());
		graficos2d.fillRect(0, 0, (int) tamanho.getWidth(), (int) tamanho.getHeight());

		if (imagem != null) {

			Dimension dimensaoImagem = new Dimension(imagem.getWidth(), imagem.getHeight());

			dimensaoImagem = calculaRedimensionamentoImagem(dimensaoImagem, tamanho);

			// centraliza o background
			int x = (int) ((tamanho.getWidth() / 2) - (dimensaoImagem.getWidth() / 2));
			// When the scaled image is larger than the panel these offsets go negative, e.g. -133
			// for a width of 1066 in an 800-wide panel.
			int y = (int) ((tamanho.getHeight() / 2) - (dimensaoImagem.getHeight() / 2));

			graficos2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graficos2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graficos2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			graficos2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
			graficos2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			graficos2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

			graficos2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.opacidade));

			graficos2d.drawImage(
					imagem,
					x, y,
					(int) dimensaoImagem.getWidth(), (int) dimensaoImagem.getHeight(),
					null);

			// Restores full opacity so later painting with the same Graphics is not faded.
			graficos2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));

		}

	}

	protected Dimension calculaRedimensionamentoImagem(Dimension dimensaoImagem, Dimension tamanho) {

		int largura = dimensaoImagem.width;
		int altura = dimensaoImagem.height;

		int novaLargura;
		int novaAltura;

		/*
		 * Redimensiona a imagem mantendo a proporcao para que cubra todo o espaco disponivel: primeiro ajusta pela
		 * largura e, se a altura resultante nao cobrir o espaco, ajusta pela altura.
		 */

		novaLargura = tamanho.width;
		// Integer division; for a 400x300 image in an 800x800 panel this gives 800*300/400 = 600,
		// too short, so the branch below yields 1066x800.
		novaAltura = novaLargura * altura / largura;

		if (novaAltura < tamanho.height) {

			novaAltura = tamanho.height;
			novaLargura = novaAltura * largura / altura;

		}

		return new Dimension(novaLargura, novaAltura);

	}

}
