package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Extrai códigos de barras de boletos de um PDF, tentando primeiro a camada de
 * texto e, se nada for encontrado, lendo a imagem do código de barras
 * renderizada a partir de cada página.
 */
public class ExtratorCodigoBarrasBoletoPdf {

	/** Resolução usada para renderizar a página e decodificar o código de barras. */
	private static final int DPI_LEITURA_BARRAS = 200;

	/** Limita o número de páginas varridas. */
	private static final int MAXIMO_PAGINAS_LIDAS = 20;

	private static final int TAMANHO_LINHA_DIGITAVEL = 47;

	private ExtratorCodigoBarrasBoletoPdf() {
	}

	/**
	 * Extrai todos os códigos de boleto existentes no PDF informado, primeiro
	 * lendo a camada de texto e, não havendo resultado, decodificando os códigos
	 * de barras da imagem de cada página.
	 *
	 * @param pdfBytes conteúdo do PDF
	 * @return códigos de barras encontrados, vazia quando nada foi localizado
	 */
	public static List<CodigoBarrasBoleto> extrairTodos(byte[] pdfBytes) {
		if (pdfBytes == null || pdfBytes.length == 0) {
			return new ArrayList<>();
		}
		try (PDDocument document = PDDocument.load(pdfBytes)) {
			List<CodigoBarrasBoleto> daCamadaDeTexto = extrairDaCamadaDeTexto(document);
			return !Util.listNullOrEmpty(daCamadaDeTexto) ? daCamadaDeTexto : extrairDasBarras(document);
		} catch (Throwable e) {
			LogSistema.escreve(Log.ERRO, GerarNfseEnvio.IiIIiiiiiiIiiI("")
					+ Util.getStackTrace(e));
			return new ArrayList<>();
		}
	}

	private static List<CodigoBarrasBoleto> extrairDaCamadaDeTexto(PDDocument document) throws IOException {
		PDFTextStripper stripper = new PDFTextStripper();
		stripper.setStartPage(1);
		stripper.setEndPage(Math.min(document.getNumberOfPages(), MAXIMO_PAGINAS_LIDAS));
		String texto = stripper.getText(document);
		if (Util.stringNullOrEmpty(texto)) {
			return new ArrayList<>();
		}

		// Chave pelo código de barras (44 dígitos) para não repetir o mesmo
		// boleto encontrado mais de uma vez.
		Map<String, CodigoBarrasBoleto> porCodigoBarras = new LinkedHashMap<>();
		for (String linha : texto.split(HibridoBanrisul.IiIIiiiiiiIiiI(""))) {
			for (CodigoBarrasBoleto codigo : procuraLinhasDigitaveis(Util.apenasNumeros(linha))) {
				porCodigoBarras.putIfAbsent(codigo.getCodigoDeBarras(), codigo);
			}
		}
		return new ArrayList<>(porCodigoBarras.values());
	}

	private static List<CodigoBarrasBoleto> procuraLinhasDigitaveis(String somenteNumeros) {
		List<CodigoBarrasBoleto> encontrados = new ArrayList<>();
		int posicao = 0;

		while (posicao + TAMANHO_LINHA_DIGITAVEL <= somenteNumeros.length()) {
			CodigoBarrasBoleto codigo = CodigoBarrasBoleto
					.deLinhaDigitavelOuNulo(somenteNumeros.substring(posicao, posicao + TAMANHO_LINHA_DIGITAVEL));
			if (codigo != null) {
				encontrados.add(codigo);
				posicao += TAMANHO_LINHA_DIGITAVEL;
			} else {
				posicao++;
			}
		}
		return encontrados;
	}

	/** Decodifica os códigos de barras da imagem de cada página. */
	private static List<CodigoBarrasBoleto> extrairDasBarras(PDDocument document) {
		PDFRenderer renderizador = new PDFRenderer(document);
		int totalPaginas = Math.min(document.getNumberOfPages(), MAXIMO_PAGINAS_LIDAS);
		Map<String, CodigoBarrasBoleto> porCodigoBarras = new LinkedHashMap<>();
		for (int pagina = 0; pagina < totalPaginas; pagina++) {
			CodigoBarrasBoleto codigo = decodificaBarras(renderizador, pagina);
			if (codigo != null) {
				porCodigoBarras.putIfAbsent(codigo.getCodigoDeBarras(), codigo);
			}
		}
		return new ArrayList<>(porCodigoBarras.values());
	}

	private static CodigoBarrasBoleto decodificaBarras(PDFRenderer renderizador, int pagina) {
		return CodigoBarrasBoleto.deCodigoDeBarrasOuNulo(lerBarrasDaPagina(renderizador, pagina));
	}

	private static String lerBarrasDaPagina(PDFRenderer renderizador, int pagina) {
		try {
			BufferedImage imagem = renderizador.renderImageWithDPI(pagina, DPI_LEITURA_BARRAS);
			return lerBarrasItf(imagem);
		} catch (Throwable ignore) {
			return null;
		}
	}

	/**
	 * Tenta ler os códigos de barras do tipo ITF (Interleaved 2 of 5) presentes na
	 * imagem informada.
	 *
	 * @param imagem imagem da página
	 * @return texto lido ou null
	 */
	public static String lerBarrasItf(BufferedImage imagem) {
		try {
			BufferedImageLuminanceSource fonte = new BufferedImageLuminanceSource(imagem);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(fonte));
			Map<DecodeHintType, Object> dicas = new EnumMap<>(DecodeHintType.class);
			dicas.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.ITF));
			dicas.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			Result resultado = new MultiFormatReader().decode(bitmap, dicas);
			return resultado != null ? resultado.getText() : null;
		} catch (Throwable ignore) {
			return null;
		}
	}

	/**
	 * Lê os códigos de barras ITF de cada página do PDF, preservando a ordem.
	 * Códigos vazios e repetidos são desconsiderados.
	 */
	public static List<String> lerBarrasDasPaginas(byte[] pdfBytes) {
		if (pdfBytes == null || pdfBytes.length == 0) {
			return new ArrayList<>();
		}
		try (PDDocument document = PDDocument.load(pdfBytes)) {
			PDFRenderer renderizador = new PDFRenderer(document);
			return IntStream.range(0, Math.min(document.getNumberOfPages(), MAXIMO_PAGINAS_LIDAS))
					.mapToObj(pagina -> lerBarrasDaPagina(renderizador, pagina))
					.filter(valor -> !Util.stringNullOrEmpty(valor))
					.distinct()
					.collect(Collectors.toList());
		} catch (Throwable e) {
			LogSistema.escreve(Log.ERRO, GerarNfseEnvio.IiIIiiiiiiIiiI("")
					+ Util.getStackTrace(e));
			return new ArrayList<>();
		}
	}

	/**
	 * Decodifica um texto cifrado, aplicando XOR alternado a partir do último
	 * caractere.
	 */
	public static String decodificaTexto(Object cifrado) {
		String texto = (String) cifrado;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int posicao = tamanho - 1;
		while (posicao >= 0) {
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 50);
			posicao--;
			if (posicao < 0) {
				break;
			}
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 20);
			posicao--;
		}
		return new String(caracteres);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
