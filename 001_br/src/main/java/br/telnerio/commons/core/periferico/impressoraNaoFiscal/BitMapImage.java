/*
 * Turns an image, read from a file or given directly, into a monochrome bitmap. The constructor
 * first enlarges the image by an integer factor with bilinear interpolation. It then packs each
 * pixel column into bytes of eight vertical pixels, top pixel in the high bit, stored as
 * mapa[byteRow][column]. The number of byte rows is rounded up to a multiple of 3, and the padding
 * rows stay zero.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.FileUtilDesktop;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import evlarix.integracao.abrahao.json.TableResult;

public class BitMapImage {

	/**
	 * The height of the image in pixels.
	 */
	int height;
	/**
	 * The width of the image in pixels.
	 */
	int width;
	/**
	 * The height of the image in bytes.
	 */
	int height2;
	/**
	 * The monochrome bit map.
	 */
	byte[][] mapa;

	public BitMapImage(File fileImagem, int fator) {
		this(leArquivo(fileImagem),fator);
	}

	/**
	 * Converte a imagem em mapa de bits monocromático, com 8 pixels verticais por byte.
	 */
	public BitMapImage(BufferedImage image, int fator) {
		image = getScaledImage(image, fator);
		this.width = image.getWidth();
		this.height = image.getHeight();
		// Integer division plus the remainder check rounds up: a 50-pixel-tall image gives 6, then
		// 7 byte rows.
		this.height2 = image.getHeight() / 8;
		if (image.getHeight() % 8 > 0) {
			this.height2 += 1;
		}
		//Ajustar o tamanho para o módulo 3
		int resto = (this.height2 % 3);
		// With 7 byte rows the remainder is 1, so 2 rows are added for 9.
		if (resto > 0) 
		{
			int diferenca = (3-resto);
			this.height2 += diferenca;
		}
	
		this.mapa = new byte[this.height2][this.width];

		for (int x = 0; x < this.width; x = x + (1)) {
			int bit = 0;
			int mapCounter = 0;
			int mapData = 0;

			for (int y = 0;y < image.getHeight(); y = y + (1)) {
				final Color c = new Color(image.getRGB(x, y));
				// Weighted luminance runs from 0 to 255, and pixels below 127 count as dark and
				// set a bit; Color(int) ignores alpha, so fully transparent pixels with RGB 0
				// count as dark.
				final double l = c.getRed() * 0.30 + c.getGreen() * 0.59 + c.getBlue() * 0.11;

				if (l < 127) {
					mapData = (mapData + (1 << (7 - mapCounter)));
				}
				mapCounter = mapCounter + 1;
				if (mapCounter == 8) {
					mapa[bit][x] = (byte) mapData;
					bit++;
					mapCounter = 0;
					mapData = 0;
				}
			}
			// Stores the partial last byte when the height is not a multiple of 8; its unused low
			// bits stay 0.
			if (mapCounter > 0) {
				mapa[bit++][x] = (byte) mapData;
			}
		}

	}

	public static BufferedImage getScaledImage(BufferedImage srcImg, int factor) {
		// Factor 1 keeps the size; a factor of 0 or less gives a non-positive size, and
		// BufferedImage then throws IllegalArgumentException.
		final int w = srcImg.getWidth() * factor;
		final int h = srcImg.getHeight() * factor;
		final BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		final Graphics2D g2 = resizedImg.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(srcImg, 0, 0, w, h, null);
		g2.dispose();
		return resizedImg;
	}

	public static BufferedImage leArquivo(File fileLogo) {
		try {
			return ImageIO.read(fileLogo);
		} catch (final IOException e) {
			throw new UnicoException(TableResult.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI(""), e);
		}
	}

}
