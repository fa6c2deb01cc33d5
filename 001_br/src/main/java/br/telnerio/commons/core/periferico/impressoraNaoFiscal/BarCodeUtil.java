/*
 * Builds QR and Code 128 images with ZXing, returning a BufferedImage, an encoded byte array or an
 * InputStream. QR images go from the encoder's BitMatrix through toBufferedImage. Optionally,
 * removerAreaBranca then crops the white margin that getDimensaoBranco finds. The stream and
 * byte-array variants write the matrix with MatrixToImageWriter into memory, and getCode128 reads
 * those bytes back with ImageIO. Every encoding or I/O failure is rethrown as UnicoException, and
 * the class also holds string helpers that cast or XOR-transform their argument.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class BarCodeUtil {

	private BarCodeUtil() {
	}

	/**
	 * Gera imagem a partir de texto
	 */
	public static BufferedImage getQrCode(String text, int tamanho) {
		// Keeps the border the encoder adds around the symbol.
		return getQrCode(text, tamanho, false);
	}

	public static BufferedImage getQrCode(String text, int tamanho, boolean removerBorda) {
		try {
			final QRCodeWriter qrCodeWriter = new QRCodeWriter();
			// Width and height are both tamanho, so the matrix is square and ZXing scales the
			// modules to fit inside it.
			final BitMatrix b = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, tamanho, tamanho);
			final BufferedImage bufferedImage = toBufferedImage(b);
			if (!removerBorda) {// Vai ficar com a borda
				return bufferedImage;
			}
			return removerAreaBranca(bufferedImage);
		} catch (final WriterException e) {
			throw new UnicoException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), e);
		}
	}

	private static BufferedImage toBufferedImage(BitMatrix b) {
		int bWidth = b.getWidth();
		int bHeight = b.getHeight();

		BufferedImage image = new BufferedImage(bWidth, bHeight, BufferedImage.TYPE_BYTE_BINARY);

		// x walks rows and y walks columns, so get(column, row) and setRGB(column, row) use the
		// same order; set bits become black (0) and clear bits white (0xFFFFFF).
		for (int x = 0; x < bHeight; x++) {
			for (int y = 0; y < bWidth; y++) {
				int cor = b.get(y, x) ? 0 : 16777215;
				image.setRGB(y, x, cor);
			}
		}
		return image;
	}

	private static BufferedImage removerAreaBranca(BufferedImage originalImage) {

		final Dimension dimensaoBranco = getDimensaoBranco(originalImage);

		// A null result means no qualifying black pixel was found, so the image is returned
		// uncropped.
		if (dimensaoBranco != null) {
			int x = dimensaoBranco.width;
			int y = dimensaoBranco.height;

			// Crops the same margin from both sides: a Dimension of (8, 10) on a 100x100 image
			// gives a subimage starting at (8, 10) that is 84 wide and 80 high.
			return originalImage.getSubimage(x, y, originalImage.getWidth() - 2 * x, originalImage.getHeight() - 2 * y);
		}

		return originalImage;
	}

	private static Dimension getDimensaoBranco(BufferedImage image) {
		final int MARGEM = 2;
		Dimension dimensaoBranco = null;
		// Scans column by column, top to bottom, so the hit is the topmost black pixel of the
		// leftmost column that has one; black pixels in the first two rows or columns are skipped
		// and the scan goes on.
		for (int x = 0; x < image.getWidth();x++) {
			for (int y = 0; y < image.getHeight();y++) {
				if (image.getRGB(x, y) == 0xff000000) {
					if (x >= MARGEM && y >= MARGEM) {
						// The margin leaves two white pixels before the symbol: a first black
						// pixel at (10, 12) gives a Dimension of (8, 10).
						dimensaoBranco = new Dimension(x - MARGEM, y - MARGEM);
						return dimensaoBranco;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Encodes text as Code 128 at the requested size and returns the bytes MatrixToImageWriter
	 * writes in the format named by the string argument.
	 */
	public static byte[] getCode128ByteArray(String text, int largura, int altura) {
		try {
			final Writer qrCodeWriter = new Code128Writer();
			BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.CODE_128, largura, altura);
			ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(bitMatrix, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), pngOutputStream);
			return pngOutputStream.toByteArray();
		} catch (final WriterException | IOException e) {
			throw new UnicoException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), e);
		}

	}
	
	public static BufferedImage getCode128(String text, int tamanho) {
		try {
			final Writer qrCodeWriter = new Code128Writer();
			// A width of 0 lets the writer use the barcode's own minimum width, so only the height
			// follows tamanho.
			BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.CODE_128, 0, tamanho);
			ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(bitMatrix, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), pngOutputStream);
			// Writing to bytes and reading back through ImageIO turns the BitMatrix into a
			// BufferedImage.
			return ImageIO.read(new ByteArrayInputStream(pngOutputStream.toByteArray()));
		} catch (final WriterException | IOException e) {
			throw new UnicoException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	public static InputStream getInputStreamQrCode(String url, int size) {
		try {
			// Round-tripping through UTF-8 bytes leaves well-formed text unchanged; any Throwable,
			// errors included, is wrapped in UnicoException.
			BitMatrix result = new MultiFormatWriter().encode(new String(url.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8), BarcodeFormat.QR_CODE, size, size);
			ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(result, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), pngOutputStream);
			return new ByteArrayInputStream(pngOutputStream.toByteArray());
		} catch (final Throwable e) {
			throw new UnicoException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	// Decodifica o texto aplicando XOR alternado, do último caractere para o primeiro
	public static String decodificar(Object value) {
		// The last character is XORed with 58 and the one before it with 96, alternating toward
		// index 0; for length 3, indexes 2 and 0 use 58 and index 1 uses 96. A non-String argument
		// throws ClassCastException.
		int resto1 = 96;
		String urlAtual = (String) value;
		char[] tamanho = new char[urlAtual.length()];
		int resto2 = 58;
		for (int x = tamanho.length - 1; x >= 0; x = x - (1)) {
			tamanho[x] = (char) (urlAtual.charAt(x) ^ resto2);
			// This decrement plus the loop's own moves two characters per pass; the break ends
			// odd-length strings right after index 0.
			x = x - (1);
			if (x < 0)
				break;
			tamanho[x] = (char) (urlAtual.charAt(x) ^ resto1);
		}
		return new String(tamanho);

	}


	/**
	 * Each of these three helpers only casts its argument to String, passing null through and
	 * throwing ClassCastException for any other type.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}
}
