package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.AWTException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.text.MaskFormatter;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

public class Util {

	private static final FastDateFormat FAST_DATE_FORMAT_DATA_8;

	public static void concatPDFs(final List<byte[]> streamOfPDFFiles, final OutputStream outputStream, final boolean paginate) throws UnicoMensagemUsuarioException {

		final Document document = new Document();
		try {
			final List<PdfReader> pdfs = new ArrayList<>();
			int qtdePaginas = 0;
			for (final byte[] b : streamOfPDFFiles) {
				final PdfReader pdf = new PdfReader(b);
				pdfs.add(pdf);
				qtdePaginas = qtdePaginas + pdf.getNumberOfPages();
			}

			final PdfWriter writer = PdfWriter.getInstance(document, outputStream);
			document.open();
			final BaseFont bf = BaseFont.createFont(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), BaseFont.NOT_EMBEDDED);
			final PdfContentByte cb = writer.getDirectContent();

			PdfImportedPage page;
			int pageOfCurrentReaderPDF = 0;
			int paginaAtual = 0;
			for (final PdfReader pdf : pdfs) {
				pageOfCurrentReaderPDF = 0;
				while (pageOfCurrentReaderPDF < pdf.getNumberOfPages()) {
					document.newPage();
					pageOfCurrentReaderPDF++;
					paginaAtual++;
					page = writer.getImportedPage(pdf, pageOfCurrentReaderPDF);
					cb.addTemplate(page, 0, 0);

					// gera paginação.
					if (paginate) {
						cb.beginText();
						cb.setFontAndSize(bf, 9);
						cb.showTextAligned(PdfContentByte.ALIGN_CENTER, paginaAtual + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + qtdePaginas, 520, 5, 0);
						cb.endText();
					}
				}
			}

			outputStream.flush();
			document.close();
			outputStream.close();
		} catch (IOException | DocumentException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		} finally {
			if (document.isOpen()) {
				document.close();
			}

			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final IOException e) {
				LogSistema.escreveErroFatal(e);
			}
		}

	}

	public static void concatPDFsSimplificado(final List<byte[]> streamOfPDFFiles, final OutputStream outputStream) throws UnicoMensagemUsuarioException {

		try {
			final PDFMergerUtility PDFmerger = new PDFMergerUtility();
			for (final byte[] b : streamOfPDFFiles) {
				PDFmerger.addSource(new ByteArrayInputStream(b));
			}

			PDFmerger.setDestinationStream(outputStream);
			PDFmerger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
			outputStream.flush();
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		} finally {
			IOUtils.closeQuietly(outputStream);
		}
	}

	public static byte[] ajustarPdfParaEtiqueta(byte[] pdfInputStream, float larguraEtiquetaMM, float alturaEtiquetaMM) throws UnicoMensagemUsuarioException {
		PdfReader leitor = null;

		try {
			leitor = new PdfReader(pdfInputStream);

			// Tamanho da etiqueta em pontos
			float largura = milimetroParaPonto(larguraEtiquetaMM);
			float altura = milimetroParaPonto(alturaEtiquetaMM);

			Rectangle etiquetaTamanho = new Rectangle(largura, altura);
			Rectangle pdfOriginalPagina = leitor.getPageSizeWithRotation(1);

			if (pdfOriginalPagina.getWidth() <= etiquetaTamanho.getWidth()) {
				return pdfInputStream;
			}

			ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();

			// Documento para o PDF ajustado
			Document documentoAjustado = new Document(etiquetaTamanho, 0, 0, 0, 0);
			PdfWriter writer = PdfWriter.getInstance(documentoAjustado, outputSteam);
			documentoAjustado.open();

			PdfContentByte content = writer.getDirectContent();

			// Processar cada página do PDF
			for (int i = 1; i <= leitor.getNumberOfPages(); i++) {
				Rectangle paginaOriginal = leitor.getPageSizeWithRotation(i);

				// Proporção da página do PDF original para o tamanho da etiqueta
				float escalaX = etiquetaTamanho.getWidth() / (paginaOriginal.getWidth() / 2);
				float escalaY = etiquetaTamanho.getHeight() / (paginaOriginal.getHeight() / 2);

				// Usar a menor escala para manter proporção, reduzida a 95%
				float escalaMinima = Math.min(escalaX, escalaY) * 0.95f;

				// Adicionar página ao documento ajustado
				documentoAjustado.newPage();
				PdfImportedPage page = writer.getImportedPage(leitor, i);

				// Alinhar Topo
				content.addTemplate(page, escalaMinima, 0, 0, escalaMinima, 0, etiquetaTamanho.getHeight() - (escalaMinima * paginaOriginal.getHeight()));
			}

			documentoAjustado.close();

			byte[] finalPdf = outputSteam.toByteArray();

			return finalPdf;
		} catch (IOException | DocumentException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + e.getMessage());
		} finally {
			if (leitor != null) {
				leitor.close();
			}
		}
	}

	public static float milimetroParaPonto(float mm) {
		// MM para polegadas
		float inches = mm / 25.4f;
		return inches * 72f;
	}

	public static byte[] concatByteArrays(final List<byte[]> bytes) throws UnicoMensagemUsuarioException {

		try (final ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			for (final byte[] b : bytes) {
				outputStream.write(b);
			}
			return outputStream.toByteArray();
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}
	}

	public static byte[] getArrayFromImage(Image image) {

		if (image == null) {
			return null;
		}

		int w = image.getWidth(null);
		int h = image.getHeight(null);

		@SuppressWarnings("UnusedAssignment")
		BufferedImage bImage = null;
		Graphics g = (bImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)).createGraphics();
		g.drawImage(image, 0, 0, null);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bImage, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), bos);
		} catch (IOException e) {
			return null;
		}

		return bos.toByteArray();
	}

	public static Image getImagemFromPath(String path) {
		Image image;
		try {
			image = ImageIO.read(new File(path));
		} catch (IOException e) {
			image = null;
		}
		return image;
	}

	public static Image getImageFromBytes(byte[] buf) {

		if (buf == null) {
			return null;
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(buf);

		Image img = null;
		try {
			img = ImageIO.read(bis);
		} catch (IOException e) {
		}
		return img;
	}

	public static Image getImageFromFile(File input) {

		if (input == null) {
			return null;
		}

		Image img = null;
		try {
			img = ImageIO.read(input);
		} catch (IOException e) {
		}
		return img;
	}

	public static Image getImageFromArquivo(String caminho) {
		File input;
		Image image;

		if (stringNullOrEmpty(caminho)) {
			return null;
		}

		try {
			input = new File(caminho);
			image = ImageIO.read(input);
		} catch (IOException e) {
			image = null;
		}
		return image;
	}

	public static BufferedImage getImageFromUrl(final String url) {

		if (stringNullOrEmpty(url)) {
			return null;
		}

		try {
			return ImageIO.read(new URL(url));
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] getCapturaTela(final Window window, final String formatoImagem) {

		if (window == null || !window.isShowing()) {
			return null;
		}

		try {
			BufferedImage image = new Robot().createScreenCapture(new java.awt.Rectangle(window.getWidth(), window.getHeight()));

			try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {

				ImageIO.write(image, formatoImagem, baos);
				baos.flush();
				return baos.toByteArray();
			}
		} catch (IOException | AWTException e) {
			LogSistema.escreve(Log.ERROFATAL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Boolean.FALSE);
		}

		return null;
	}

	public static int clamp(final int var, final int min, final int max) {
		int resultado = var;

		if (resultado < min) {
			resultado = min;
		} else if (resultado > max) {
			resultado = max;
		}

		return resultado;
	}

	public static BigDecimal clamp(final BigDecimal var, final BigDecimal min, final BigDecimal max) {
		BigDecimal resultado = var;

		if (resultado.compareTo(min) < 0) {
			resultado = min;
		} else if (resultado.compareTo(max) > 0) {
			resultado = max;
		}

		return resultado;
	}

	public static float clamp(final float var, final float min, final float max) {
		float resultado = var;

		if (resultado < min) {
			resultado = min;
		} else if (resultado > max) {
			resultado = max;
		}

		return resultado;
	}

	public static boolean isInteger(final String s) {
		if (s == null) {
			return false;
		}

		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	public static boolean isTemporary(final FocusEvent fe) {
		return Boolean.FALSE;
	}

	public static String date2String(final Date dt) {
		if (dt != null) {
			return FAST_DATE_FORMAT_DATA_8.format(dt);
		}
		return null;
	}

	public static <T extends AbstractEnum<Integer>> T getEnumConstant(final Class<T> enumToReturn, Object code, final T defaultEnum) {

		if (code != null) {

			if (code instanceof String) {
				code = code.toString().trim();
				if (((String) code).isEmpty()) {
					return defaultEnum;
				}
			}

			try {
				for (final AbstractEnum<?> num : (AbstractEnum[]) enumToReturn.getEnumConstants()) {
					final Object valorEnum = num.getClass().getMethod(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).invoke(num);
					if (valorEnum instanceof Integer) {
						if (valorEnum.equals(Integer.valueOf(code.toString()))) {
							return (T) num;
						}
					} else if ((valorEnum instanceof String) && ((String) valorEnum).equalsIgnoreCase(code.toString())) {
						return (T) num;
					}
				}
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
		}

		return defaultEnum;
	}

	public static String formatarString(final String string, final String stringFormatacao) {
		String returnedTel = string;

		final String format = stringFormatacao;
		final MaskFormatter mask;
		try {
			mask = new MaskFormatter(format);
			mask.setValueContainsLiteralCharacters(false);
			returnedTel = mask.valueToString(string);
		} catch (ParseException e) {
		}

		return returnedTel;
	}

	public static String formatarTelefone(final String telefone) {
		String returnedTel = "";
		if (!Util.stringNullOrEmpty(telefone)) {
			String phone = apenasNumeros(telefone);
			if (phone.length() <= 10) {
				// Completa com zeros à esquerda até 11 dígitos.
				phone = zeroEsquerda(phone, 11);
				returnedTel = formatarString(phone, "");
			} else {
				returnedTel = formatarString(phone, "");
			}
		}
		return returnedTel;
	}

	/**
	 * Normaliza o telefone conforme a máscara passada como argumento. Se o número tiver um dígito a menos que a
	 * quantidade de casas da máscara, é completado com zero à esquerda. Se a quantidade de dígitos não corresponder
	 * à máscara, retorna null.
	 *
	 * @param numero telefone a normalizar
	 * @param mascara máscara de formatação
	 * @return telefone formatado ou null
	 */
	public static String normalizarTelefone(final String numero, final String mascara) {
		String telefone = apenasNumeros(numero);
		final int mascaraNumeroCasasNumericas = mascara.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").length();

		if (telefone.length() == mascaraNumeroCasasNumericas - 1) {
			telefone = zeroEsquerda(telefone, mascaraNumeroCasasNumericas);
		}

		if (telefone.length() == mascaraNumeroCasasNumericas) {
			return formatarString(telefone, mascara);
		} else {
			return null;
		}
	}

	public static String formatarStringComVerificacao(final String string, final String mascara) {
		String returnedValue = "";

		if ((string != null) && !string.isEmpty()) {
			returnedValue = formatarString(string, mascara);
		}

		return returnedValue;
	}

	public static BufferedImage redimensionarLarguraMaxima(BufferedImage bufferedImage, int larguraMaxima) {
		if (bufferedImage == null || larguraMaxima <= 0) {
			return bufferedImage;
		}
		if (bufferedImage.getWidth() > larguraMaxima) {
			int alturaMaxima = Math.max(1, bufferedImage.getHeight() * larguraMaxima / bufferedImage.getWidth());
			return reduzirImagem(bufferedImage, larguraMaxima, alturaMaxima);
		}
		return bufferedImage;
	}

	private static BufferedImage reduzirImagem(BufferedImage source, int maxWidth, int maxHeight) {
		int type = source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		BufferedImage ret = source;
		int w = source.getWidth();
		int h = source.getHeight();
		do {
			w = Math.max(maxWidth, w / 2);
			h = Math.max(maxHeight, h / 2);
			ret = desenharRedimensionada(ret, w, h, type);
		} while (w > maxWidth || h > maxHeight);
		return ret;
	}

	private static BufferedImage desenharRedimensionada(BufferedImage source, int width, int height, int type) {
		BufferedImage scaledBufferedImage = new BufferedImage(width, height, type);
		Graphics2D g = scaledBufferedImage.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			g.drawImage(source, 0, 0, width, height, null);
		} finally {
			g.dispose();
		}
		return scaledBufferedImage;
	}

}
