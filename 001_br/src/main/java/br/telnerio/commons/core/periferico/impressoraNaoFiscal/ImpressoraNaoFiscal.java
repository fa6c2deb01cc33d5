/*
 * Builds receipt output for non-fiscal printers from text marked with inline tags, leaving the
 * device byte encoding to subclasses through the abstract write, cut, barcode, bitmap and QR code
 * methods. getBytesImpressao prints the optional header, then feeds each line to escreveLinha,
 * which strips the tags and calls those methods, and they append bytes to a shared in-memory
 * buffer through add. Subclasses call inicializaImpressora before writing, to create that buffer
 * and pick a print service. They call finalizaImpressora to send the buffered bytes as one or more
 * print jobs, split on recorded command boundaries when the device buffer is limited. setCabecalho
 * must run before setLogoTipo, because building the logo needs the header.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public abstract class ImpressoraNaoFiscal {

	/**
	 * Spacing runs from 1 to 3 in steps of 0.1, which gives 21 distinct values.
	 */
	public static final BigDecimal MIN_ESPACO_ENTRE_LINHAS = BigDecimal.valueOf(1D);
	public static final BigDecimal MAX_ESPACO_ENTRE_LINHAS = BigDecimal.valueOf(3D);
	public static final BigDecimal INC_ESPACO_ENTRE_LINHAS = BigDecimal.valueOf(0.1D);

	public static final String CENTRO = "";
	public static final String DIREITA = "<DIR>";
	public static final String EXPANDIDO = "<EXP>";
	public static final String CONDENSADO = "<COND>";
	public static final String AMPLIADO = "<AMPL>";
	public static final String NEGRITO = "";
	public static final String ITALICO = "";
	public static final String SUBLINHADO = "";
	public static final String IMAGEM = "<IMG>";
	public static final String QRCODE = "<QRCODE>";
	public static final String QRCODE_TEXTO = "<QRCODETEXTO>";
	public static final String CODE128_SEMNUMERO = "";
	public static final String TAG_CODE128_SEMNUMERO_SAT = "";
	public static final String BEEP = "<BEEP>";
	public static final String SEPARADOR_TRACEJADO = "----------------";
	public static final String SEPARADOR_ASTERISCO = "****************";
	public static final String SEPARADOR_SINAL_MAIOR = ">>>>>>>>>>>>>>>";
	public static final String LINHA_EM_BRANCO = "<BRANCO>";
	public static final String INICIO_IMPRESSAO_TICKET = "<INICIOIMPRESSAOTICKET>";
	public static final String FIM_IMPRESSAO_TICKET = "<FIMIMPRESSAOTICKET>";
	public static final String CABECALHO = "<CABECALHO>";
	public static final String PICOTE = "***PICOTE***";

	/**
	 * Widest logo, in pixels, kept when no logo width is configured; criarLogo scales wider images
	 * down to this.
	 */
	private static final int LARGURA_MAXIMA_LOGO = 200;

	/**
	 * Line feed byte; finalizaImpressora treats this same value as a line end when it splits
	 * output.
	 */
	protected final byte[] LF = { 0x0A };
	private PrintService impressora;
	/**
	 * Output being built; it stays null until inicializaImpressora runs, which is why the byte
	 * getters fall back to an empty array.
	 */
	private ByteArrayOutputStream baos;
	/**
	 * Byte offsets in baos where device commands start and end, recorded by marcarInicioDeComando
	 * and marcarFimDeComando and read only by finalizaImpressora to keep commands whole when it
	 * splits output.
	 */
	private final Set<Integer> iniciosDeComando = new HashSet<>();
	private final Set<Integer> finsDeComando = new HashSet<>();

	private String impressaoMobile;

	private Properties properties;
	private String[] cabecalho;
	private String arquivoBackup;
	private BufferedImage logoTipo;
	private boolean imprimirLogoInicio;
	private long tamanhoLogo;
	private int alturaLogo;
	private int larguraLogo;
	private int tempoEspera = 2000;
	private boolean corteParcial;
	private boolean desabilitaRestricaoTamanhoLogoTellevia;
	private double espacamentoEntreLinhas;
	private boolean removeAcentos;
	/**
	 * When true, inicializaImpressora neither looks up nor requires a print service.
	 */
	private boolean naoCriarPrintService;

	// *****************************************************************************************************************
	//							ABSTRACTS
	// *****************************************************************************************************************
	public abstract ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal();

	public abstract void inicializa(String porta, int baudRate, String modelo, boolean debug) throws UnicoMensagemUsuarioException;

	public abstract void finaliza() throws UnicoMensagemUsuarioException;

	public abstract void escreve(String str, Fonte fonte, Efeito efeito, boolean beep);

	public abstract void acionaGuilhotinha();

	public abstract void codigoBarras(CodigoBarras tipo, String data, int height);

	public abstract void abreGaveta();

	public abstract void beep();

	public abstract void imprimeBitmap(BufferedImage bitmap, boolean alinha, String[] cabecalho);

	public abstract void imprimeBitmap(File jpg, boolean alinha, String[] cabecalho);

	public abstract void imprimeQRCode(String texto, int tamanho, String[] nomeImposto);

	public abstract boolean isGavetaAberta();

	/**
	 * Zero means no limit, and finalizaImpressora then sends the whole output as one job; a
	 * positive size makes it split the output.
	 */
	public int getTamanhoBuffer() {
		return 0;
	}

	public void setNaoCriarPrintService(boolean naoCriarPrintService) {
		this.naoCriarPrintService = naoCriarPrintService;
	}

	public void imprimeBitmap(File jpg, boolean alinha) {
		imprimeBitmap(jpg, alinha, null);
	}

	public void escreve(String str, Fonte fonte, Efeito efeito) {
		escreve(str, fonte, efeito, true);
	}

	/**
	 * Returns a copy so callers cannot alter the header in place; the setter copies as well.
	 */
	public String[] getCabecalho() {
		if (cabecalho != null) {
			return Arrays.copyOf(cabecalho, cabecalho.length);
		} else {
			return null;
		}
	}

	public void setCabecalho(String[] cabecalho) {
		if (cabecalho != null) {
			this.cabecalho = Arrays.copyOf(cabecalho, cabecalho.length);
		} else {
			this.cabecalho = null;
		}
	}

	/**
	 * Checks the file named by arquivoBackup, the same path finalizaImpressora writes each output
	 * to.
	 */
	public boolean existeArquivoBackup() {
		return Util.existeArquivo(getArquivoBackup());
	}

	public String getArquivoBackup() {
		return arquivoBackup;
	}

	public void setArquivoBackup(String arquivoBackup) {
		this.arquivoBackup = arquivoBackup;
	}

	public BufferedImage getLogoTipo() {
		return logoTipo;
	}

	public void setLarguraLogo(int larguraLogo) {
		this.larguraLogo = larguraLogo;
	}

	public void setAlturaLogo(int alturaLogo) {
		this.alturaLogo = alturaLogo;
	}

	/**
	 * A null array leaves the current logo and size untouched; otherwise the image is decoded and
	 * scaled through criarLogo, which throws unless the header is already set.
	 */
	public void setLogoTipo(byte[] byteArray) {
		if (byteArray != null) {
			logoTipo = criarBufferedImage(byteArray);
			tamanhoLogo = byteArray.length;
		}
	}

	/**
	 * A path that is not a regular file clears the logo and sets its size to 0.
	 */
	public void setLogoTipo(File file) {
		logoTipo = criarBufferedImage(file);
		tamanhoLogo = file.isFile() ? file.length() : 0;
	}

	public long getTamanhoLogo() {
		return tamanhoLogo;
	}

	public int getTempoEspera() {
		return tempoEspera;
	}

	public void setTempoEspera(int tempoEspera) {
		this.tempoEspera = tempoEspera;
	}

	public boolean isImprimirLogoInicio() {
		return imprimirLogoInicio;
	}

	public void setImprimirLogoInicio(boolean imprimirLogoInicio) {
		this.imprimirLogoInicio = imprimirLogoInicio;
	}

	private BufferedImage criarBufferedImage(File file) {
		try {
			if (!file.isFile()) {
				return null;
			}

			return criarLogo(ImageIO.read(file));
		} catch (IOException ex) {
			throw new UnicoException(X509Data.IiIIiiiiiiIiiI(""), ex);
		}
	}

	private BufferedImage criarBufferedImage(byte[] byteArray) {
		try (ByteArrayInputStream bais = new ByteArrayInputStream(byteArray)) {
			return criarLogo(ImageIO.read(bais));
		} catch (IOException ex) {
			throw new UnicoException(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ex);
		}
	}

	/**
	 * Width and height computed here are written back into larguraLogo and alturaLogo, so later
	 * logos reuse them instead of recomputing. Example: header of 5 lines, image 150 by 40, no
	 * sizes set: there is no downscale since 150 is within 200, the width becomes 150 and the
	 * height max(5 * 11, 40) = 55, giving a 150 by 55 thumbnail.
	 */
	private BufferedImage criarLogo(BufferedImage bufferedImage) {
		// A propriedade cabecalho deve estar definida para que seja possível criar o logo
		if (cabecalho == null || cabecalho.length == 0) {
			throw new UnicoException(X509Data.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		}

		// Se a largura do logotipo não está definida é considerada a largura da imagem
		boolean redimensionarAutomaticamente = larguraLogo <= 0;

		// Realiza o redimensionamento pela largura máxima do logotipo
		boolean redimensionarPorLargura = redimensionarAutomaticamente && bufferedImage.getWidth() > LARGURA_MAXIMA_LOGO;
		if (redimensionarPorLargura) {
			bufferedImage = Util.redimensionarLarguraMaxima(bufferedImage, LARGURA_MAXIMA_LOGO);
		}

		// Calcula o tamanho da altura do logotipo
		if (alturaLogo <= 0) {
			// A downscaled image keeps its new height as is; otherwise the height grows to at
			// least 11 pixels per header line.
			alturaLogo = redimensionarPorLargura ? bufferedImage.getHeight() : Math.max(cabecalho.length * 11, bufferedImage.getHeight());
		}

		// Se a largura não está definida deve ser considerada a largura da imagem
		if (redimensionarAutomaticamente) {
			larguraLogo = bufferedImage.getWidth();
		}

		// Retorna a imagem redimensionada
		return Util.createThumbnailBufferedImage(bufferedImage, larguraLogo, alturaLogo);
	}

	// *****************************************************************************************************************
	//							MÉTODOS
	// *****************************************************************************************************************
	public Integer[] getColunas() {
		// Default column counts per font, indexed by the Fonte id; a new array is built on each
		// call, so callers may change it without affecting others.
		Integer[] colunas = new Integer[3];
		colunas[0] = 64;
		colunas[1] = 48;
		colunas[2] = 24;

		return colunas;
	}

	/**
	 * Wraps the three column counts in the same order as getColunas.
	 */
	public ColunaImpressora getColunasImpressora() {
		Integer[] arr = getColunas();

		return new ColunaImpressora(arr[0], arr[1], arr[2]);
	}

	public String getCrLf() {
		return "\r\n";
	}

	public void escreveTraco(Fonte fonte) {
		// A full-width rule: as many dashes as the font has columns, e.g. 48 for a font mapped to
		// index 1, followed by CRLF.
		String trace = Util.replicate('-', getColunas()[fonte.getId()]);
		escreve(trace + getCrLf(), fonte, Efeito.NORMAL);
	}

	public void escreveTexto(String texto, Fonte fonte, Efeito efeito, Orientacao orientacao) {
		String str;
		String[] linhas;
		int colunas = getColunas()[fonte.getId()];

		// split takes a regex, but CRLF holds no special characters, so it splits on literal CRLF
		// pairs; text without one stays a single line.
		linhas = texto.split(getCrLf());
		for (int i = 0, s = linhas.length; i < s; i++) {
			str = linhas[i];
			// Left-aligned lines go out as they are; the others are padded to the font's column
			// count by Util.padr or Util.padc.
			if (orientacao == Orientacao.ESQUERDA) {
				escreve(str, fonte, efeito);
			} else if (orientacao == Orientacao.DIREITA) {
				escreve(Util.padr(str, colunas), fonte, efeito);
			} else {
				escreve(Util.padc(str, colunas), fonte, efeito);
			}
		}
	}

	public void imprimirCabecalho() {
		if (Util.arrayNullOrEmpty(cabecalho)) {
			return;
		}

		// Se possuir logotipo mas o mesmo não deve ser impresso no início
		if (logoTipo != null) {
			// When the logo does not come first, the header lines are handed to imprimeBitmap
			// together with the logo. When it does come first, the logo is printed aligned and the
			// header text follows as separate lines.
			if (!isImprimirLogoInicio()) {
				imprimeBitmap(logoTipo, false, cabecalho);
			} else {
				imprimeBitmap(logoTipo, true, null);
				imprimirTextoCabecalho();
			}
			return;
		}

		imprimirTextoCabecalho();
	}

	private void imprimirTextoCabecalho() {
		String linha;
		Efeito efeito = Efeito.NORMAL;
		Fonte fonte = Fonte.NORMAL;

		for (String str : cabecalho) {
			linha = str;

			if (removeAcentos) {
				linha = Util.removerAcentos(linha);
			}

			// Reset for every line, so a tag on one header line does not carry over to the next.
			efeito = Efeito.NORMAL;
			fonte = Fonte.NORMAL;

			// *** negrito
			if (linha.contains(NEGRITO)) {
				efeito = Efeito.NEGRITO;
				linha = linha.replaceAll(NEGRITO, "");
			}

			// *** condensado
			if (linha.contains(CONDENSADO)) {
				fonte = Fonte.CONDENSADO;
				linha = linha.replaceAll(CONDENSADO, "");
			}

			if (linha.contains(CENTRO)) {
				linha = linha.replaceAll(CENTRO, "");
			}

			// Each header line is centred on the column count of the font chosen for it.
			escreveTexto(linha, fonte, efeito, Orientacao.CENTRALIZADA);
		}
	}

	/**
	 * Left margin in columns that centres a bitmap, at 12 pixels per column on the index 1 column
	 * count. With the default 48 columns, a 240 pixel image takes 20 columns, leaving (48 - 20) /
	 * 2 = 14; an image wider than the paper gives 0.
	 */
	int centralizarImagem(BitMapImage bitmap) {
		int espaco = getColunas()[1] - (bitmap.width / 12);
		espaco = espaco / 2;
		return espaco > 0 ? espaco : 0;
	}

	public void imprimir(String texto) throws UnicoMensagemUsuarioException {
		imprimir(texto, true);
	}

	/**
	 * Builds the bytes, then lets the subclass finish with finaliza and the finalizaImpressao
	 * hook; the byte array returned by the build is not used here.
	 */
	public void imprimir(String texto, boolean comCabecalho) throws UnicoMensagemUsuarioException {
		getBytesImpressao(texto, comCabecalho);
		finaliza();
		finalizaImpressao();
	}

	/**
	 * Image, QR code, barcode, cut and enlarged lines are handled whole and return early, so no
	 * other tag on those lines is applied. Any other line has its alignment, font, effect and beep
	 * tags stripped and combined.
	 */
	protected void escreveLinha(String str) throws UnicoMensagemUsuarioException {
		// Remove os acentos do texto
		if (removeAcentos) {
			str = Util.removerAcentos(str);
		}

		// *** imagem
		int inicio = str.indexOf(IMAGEM);
		if (inicio > -1) {
			// Everything after the tag is taken as the image file path.
			String nome = str.substring(inicio + IMAGEM.length());
			imprimeBitmap(new File(nome), false);
			return;
		}

		// *** qrcode
		inicio = str.indexOf(QRCODE);
		if (inicio > -1) {
			parseQrCode(inicio, str);
			return;
		}

		// *** código de barras
		inicio = str.indexOf(CODE128_SEMNUMERO);
		if (inicio > -1) {
			// The text after the first marker, up to the second marker, is the height, and
			// everything after the second marker is the barcode data; a line without both markers
			// raises UnicoMensagemUsuarioException.
			String texto = str.substring(inicio + CODE128_SEMNUMERO.length());
			int inicioBarra = texto.indexOf(X509Data.IiIIiiiiiiIiiI(""));
			int meioBarras = texto.indexOf(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
			if (inicioBarra != -1 && meioBarras != -1) {
				int altura = Util.string2int(texto.substring(inicioBarra + 1, meioBarras));
				String codBarra = texto.substring(meioBarras + 1);
				codigoBarrasSemNumero(CodigoBarras.CODE128, codBarra, altura);
			} else {
				throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
			}

			return;
		}

		// *** picote
		inicio = str.indexOf(PICOTE);
		// A cut marker anywhere fires the cutter and drops the rest of the line.
		if (inicio > -1) {
			acionaGuilhotinha();
			return;
		}

		// Item tags are removed before the enlarged check, so they never reach the printed text.
		inicio = str.indexOf("<item>");
		if (inicio > -1) {
			str = str.replace("<item>", "");
		}

		inicio = str.indexOf("</item>");
		if (inicio > -1) {
			str = str.replace("</item>", "");
		}

		// *** ampliado
		inicio = str.indexOf(AMPLIADO);
		if (inicio > -1) {
			parseAmpliado(str);
			return;
		}

		Orientacao orientacao = null;
		Fonte fonte = Fonte.NORMAL;
		Efeito efeito = Efeito.NORMAL;

		// *** centro
		inicio = str.indexOf(CENTRO);
		if (inicio > -1) {
			orientacao = Orientacao.CENTRALIZADA;
			str = str.replace(CENTRO, "");
		}

		// *** direita
		inicio = str.indexOf(DIREITA);
		// For the PDF model the right-alignment tag is neither applied nor removed, so it stays in
		// the text passed on.
		if (inicio > -1 && !isPDF()) {
			orientacao = Orientacao.DIREITA;
			str = str.replace(DIREITA, "");
		}

		// *** expandido
		inicio = str.indexOf(EXPANDIDO);
		if (inicio > -1) {
			// When both font tags appear, condensed wins because it is checked later.
			fonte = Fonte.EXPANDIDO;
			str = str.replace(EXPANDIDO, "");
		}

		// *** condensado
		inicio = str.indexOf(CONDENSADO);
		if (inicio > -1) {
			fonte = Fonte.CONDENSADO;
			str = str.replace(CONDENSADO, "");
		}

		// *** negrito
		inicio = str.indexOf(NEGRITO);
		if (inicio > -1) {
			// Effects overwrite one another, so with several effect tags only the last one checked
			// applies, in the order underline, then italic, then bold.
			efeito = Efeito.NEGRITO;
			str = str.replace(NEGRITO, "");
		}

		// *** itálico
		inicio = str.indexOf(ITALICO);
		if (inicio > -1) {
			efeito = Efeito.ITALICO;
			str = str.replace(ITALICO, "");
		}

		// *** sublinhado
		inicio = str.indexOf(SUBLINHADO);
		if (inicio > -1) {
			efeito = Efeito.SUBLINHADO;
			str = str.replace(SUBLINHADO, "");
		}

		// *** beep
		inicio = str.indexOf(BEEP);
		// The beep fires while the line is parsed, before its text is written.
		if (inicio != -1) {
			str = str.replace(BEEP, "");
			beep();
		}

		// Only a line with an explicit alignment goes through escreveTexto for padding; other
		// styled lines are written unpadded.
		if (orientacao == null && efeito == Efeito.NORMAL && fonte == Fonte.NORMAL) {
			escreve(str, Fonte.NORMAL, Efeito.NORMAL);
		} else if (orientacao != null) {
			escreveTexto(str, fonte, efeito, orientacao);
		} else {
			escreve(str, fonte, efeito);
		}
	}

	/**
	 * Alignment is read before the size tag: centre first, and right only when there is no centre
	 * tag. The factor defaults to 1 and is read from between the two markers after the tag,
	 * keeping only the text after the second marker.
	 */
	private void parseAmpliado(String str) {
		String txt = str;
		Orientacao orientacao = null;
		if (txt.contains(CENTRO)) {
			orientacao = Orientacao.CENTRALIZADA;
			txt = txt.replace(CENTRO, "");
		} else if (txt.contains(DIREITA)) {
			orientacao = Orientacao.DIREITA;
			txt = txt.replace(DIREITA, "");
		}

		Efeito efeito = Efeito.NORMAL;
		if (txt.contains(NEGRITO)) {
			efeito = Efeito.NEGRITO;
			txt = txt.replace(NEGRITO, "");
		}

		int fator = 1;
		int posTag = txt.indexOf(AMPLIADO) + AMPLIADO.length();
		txt = txt.substring(posTag);

		int inicio = txt.indexOf(X509Data.IiIIiiiiiiIiiI(""));
		int fim = txt.indexOf(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		if (inicio > -1 && fim > -1) {
			fator = Util.string2int(txt.substring(inicio + 1, fim));
			txt = txt.substring(fim + 1);
		}

		escreveAmpliado(txt, fator, efeito, orientacao);
	}

	/**
	 * The base version prints with the expanded font and does not use fator; getColunasAmpliado
	 * and alinharAmpliado give the column count for a factor.
	 */
	public void escreveAmpliado(String texto, int fator, Efeito efeito, Orientacao orientacao) {
		if (orientacao == null) {
			escreve(texto, Fonte.EXPANDIDO, efeito);
		} else {
			escreveTexto(texto, Fonte.EXPANDIDO, efeito, orientacao);
		}
	}

	public int getFatorAmpliacaoMaximo() {
		return 1;
	}

	/**
	 * Divides the normal font's columns by the factor: with 48 normal columns, factor 2 gives 24
	 * and factor 3 gives 16, while factors of 1 or less keep 48.
	 */
	public int getColunasAmpliado(int fator) {
		if (fator > 1) {
			return getColunas()[Fonte.NORMAL.getId()] / fator;
		} else {
			return getColunas()[Fonte.NORMAL.getId()];
		}
	}

	/**
	 * A left or null orientation returns the text unchanged; otherwise it is padded to the
	 * enlarged column count.
	 */
	protected String alinharAmpliado(String texto, int fator, Orientacao orientacao) {
		if (orientacao != null && orientacao != Orientacao.ESQUERDA) {
			int colunas = getColunasAmpliado(fator);
			return orientacao == Orientacao.DIREITA ? Util.padr(texto, colunas) : Util.padc(texto, colunas);
		}

		return texto;
	}

	/**
	 * The size defaults to 165 and is replaced only by a positive number between the two markers;
	 * in that case the payload starts after the second marker, and otherwise the markers stay in
	 * the payload. Text after the QR text tag is split into the names passed as the third argument
	 * and cut from the payload.
	 */
	private void parseQrCode(int inicio, String str) {
		String[] impostos = null;
		String texto = str.substring(inicio + QRCODE.length());
		int tamanho = 165;

		int posIni = texto.indexOf(X509Data.IiIIiiiiiiIiiI(""));
		int posFim = texto.indexOf(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		if (posIni > -1 && posFim > -1) {
			int t = Util.string2int(texto.substring(posIni + 1, posFim));
			if (t > 0) {
				tamanho = t;
				texto = texto.substring(posFim + 1);
			}
		}

		posIni = texto.indexOf(QRCODE_TEXTO);
		if (posIni > -1) {
			String txt = texto.substring(posIni + QRCODE_TEXTO.length());
			impostos = txt.split(X509Data.IiIIiiiiiiIiiI(""));
			texto = texto.substring(0, posIni);
		}

		imprimeQRCode(texto, tamanho, impostos);
	}

	private boolean isPDF() {
		return getModeloImpressoraNaoFiscal() == ModeloImpressoraNaoFiscal.PDF;
	}

	public byte[] getBytesImpressao(String texto) throws UnicoMensagemUsuarioException {
		return getBytesImpressao(texto, true); // Considera que irá imprimir o cabeçalho
	}

	/**
	 * inicializaImpressao runs before the header, so subclasses can prepare the output before
	 * anything is written.
	 */
	public byte[] getBytesImpressao(String texto, boolean comCabecalho) throws UnicoMensagemUsuarioException {
		String str;
		String[] linhas;
		inicializaImpressao();
		if (comCabecalho) {
			imprimirCabecalho();
		}

		// The limit -1 keeps trailing empty strings, so text ending in a newline yields a final
		// empty line that still goes to escreveLinha.
		linhas = texto.split("\n", -1);
		for (int i = 0, s = linhas.length; i < s; i++) {
			str = linhas[i];
			escreveLinha(str);
		}

		// Every build ends with a cut after the last line.
		acionaGuilhotinha();

		// Empty when inicializaImpressora never created the buffer.
		return baos != null ? baos.toByteArray() : new byte[0];
	}

	public byte[] getBytesImpressao() {
		return baos != null ? baos.toByteArray() : new byte[0];
	}

	/**
	 * Empty hooks, run at the start of getBytesImpressao and at the end of imprimir.
	 */
	public void inicializaImpressao() throws UnicoMensagemUsuarioException {
	}

	public void finalizaImpressao() throws UnicoMensagemUsuarioException {
	}

	/**
	 * Names of every print service that accepts printable documents, in the order the lookup
	 * returns them.
	 */
	public static List<String> getImpressoras() {
		List<String> l = new ArrayList<>();
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor, null);
		for (PrintService p : printService) {
			l.add(p.getName());
		}

		return l;
	}

	void inicializaImpressora(String PortaImpressora) throws UnicoMensagemUsuarioException {
		// Starts a fresh 32 KiB buffer and clears the command marks, so any earlier output is
		// discarded.
		baos = new ByteArrayOutputStream(1024 * 32);

		iniciosDeComando.clear();
		finsDeComando.clear();

		// carregar quais as strings de comandos necessarios para esta impressora
		File f = new File(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		// The command file is optional; when it exists, verificaProperties takes device bytes from
		// it.
		if (f.exists()) {
			properties = new Properties();
			try (FileReader reader = new FileReader(f)) {
				properties.load(reader);
			} catch (IOException ex) {
				throw new UnicoException(X509Data.IiIIiiiiiiIiiI(""), ex);
			}
		}

		if (!naoCriarPrintService) {
			PrintService[] printService = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
			// The loop does not stop at the first match, so when several services match the port
			// the last one wins.
			for (PrintService p : printService) {
				if (p.getName() != null) {
					String nomeDoLocal = null;
					// A service matches when its full name, or the last segment of its split name,
					// contains the port text, ignoring case.
					String[] x = p.getName().split(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
					if (x.length > 0) {
						nomeDoLocal = x[x.length - 1];
					}

					if (p.getName().toLowerCase().contains(PortaImpressora.toLowerCase())) {
						impressora = p;
					} else if (nomeDoLocal != null && nomeDoLocal.toLowerCase().contains(PortaImpressora.toLowerCase())) {
						impressora = p;
					}
				}
			}

			// A user error is raised when no service has been chosen.
			if (impressora == null) {
				throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("").concat(PortaImpressora).concat(X509Data.IiIIiiiiiiIiiI("")));
			}
		}

	}

	/**
	 * Overwrites the backup file with the exact bytes about to be sent; write errors are only
	 * logged, so printing goes on.
	 */
	private void gravarBackup(byte[] backup) {
		try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(new File(arquivoBackup)))) {
			outputStream.write(backup);
		} catch (IOException ex) {
			LogSistema.escreveErroFatal(ex);
		}
	}

	/**
	 * Needs the buffer created by inicializaImpressora. The file is copied in 4096 byte blocks
	 * into the cleared buffer, and the command marks are cleared, so finalizaImpressora sees the
	 * backup as plain bytes with no command boundaries.
	 */
	public void imprimirArquivoBackup() throws UnicoMensagemUsuarioException {
		baos.reset();
		iniciosDeComando.clear();
		finsDeComando.clear();

		try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(arquivoBackup))) {
			byte[] b = new byte[4096];
			int y;
			while ((y = inputStream.read(b)) > 0) {
				baos.write(b, 0, y);
			}
		} catch (IOException ex) {
			throw new UnicoException(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ex);
		}

		finalizaImpressora();
	}

	public void codigoBarrasSemNumero(CodigoBarras tipo, String data, int height) {
		BufferedImage img = null;
		// Scales the height by 3.9, so a height of 10 gives 39 pixels; types other than CODE128
		// print nothing.
		int altura = (int) (height * 3.9);
		if (tipo == CodigoBarras.CODE128) {
			img = BarCodeUtil.getCode128(data, altura);
		}

		if (img != null) {
			imprimeBitmap(img, true, null);
		}
	}

	void finalizaImpressora() throws UnicoMensagemUsuarioException {
		// Snapshots the output and the marks, then resets them, so the instance can build the next
		// output while this one is sent.
		final byte[] resultado = baos.toByteArray();
		baos.reset();

		final Set<Integer> iniciosClone = new HashSet<>(iniciosDeComando);
		final Set<Integer> finsClone = new HashSet<>(finsDeComando);

		iniciosDeComando.clear();
		finsDeComando.clear();

		if (arquivoBackup != null) {
			gravarBackup(resultado);
		}

		final int tamanhoBuffer = getTamanhoBuffer();

		// With a limit set and output larger than it, bytes are grouped into pieces that end at a
		// line feed outside a command, at a command end, or at the limit, and whole pieces are
		// packed into buffer-sized jobs. Example with a limit of 8, no marks and the lines abc,
		// defg and h: abc plus LF fills 4 bytes, defg plus LF would make 9, so 4 bytes are sent
		// and 5 kept, and h joins those 5 in a final 6 byte job.
		if (tamanhoBuffer != 0 && tamanhoBuffer < resultado.length) {
			final byte[] buffer = new byte[tamanhoBuffer];

			int posicao = 0;

			int index = 0;

			boolean separarComando = true;

			final ByteArrayOutputStream comando = new ByteArrayOutputStream(512);

			while (index < resultado.length) {
				comando.write(resultado[index]);

				// Fora de um comando enquanto nenhum início foi marcado, ou quando o próximo byte encerra um comando
				final boolean enterEscape = (separarComando && !iniciosClone.contains(index)) || finsClone.contains(index + 1);

				// separarComando stays false from a marked start until the byte just before a
				// marked end, so line feeds inside a command never split it.
				separarComando = enterEscape;

				// Capping a piece at the limit ensures it always fits into an empty buffer below.
				if ((resultado[index] == 0x0A && enterEscape) || finsClone.contains(index + 1) || comando.size() >= tamanhoBuffer) {
					final byte[] comandoBytes = comando.toByteArray();

					if (posicao + comandoBytes.length <= tamanhoBuffer) {
						System.arraycopy(comandoBytes, 0, buffer, posicao, comandoBytes.length);
						posicao += comandoBytes.length;
					} else {
						criarTrabalhoImpressao(buffer, posicao);
						System.arraycopy(comandoBytes, 0, buffer, 0, comandoBytes.length);
						posicao = comandoBytes.length;
					}

					comando.reset();
				}

				++index;
			}

			final byte[] comandoBytes = comando.toByteArray();

			// The trailing piece is sent with the last buffer when both fit, otherwise as a job of
			// its own.
			if (posicao > 0) {
				if (posicao + comandoBytes.length <= tamanhoBuffer) {
					System.arraycopy(comandoBytes, 0, buffer, posicao, comandoBytes.length);
					criarTrabalhoImpressao(buffer, posicao + comandoBytes.length);
				} else {
					criarTrabalhoImpressao(buffer, posicao);
					criarTrabalhoImpressao(comandoBytes, comandoBytes.length);
				}
			} else if (comandoBytes.length > 0) {
				criarTrabalhoImpressao(comandoBytes, comandoBytes.length);
			}
		} else {
			// Output within the limit, or with no limit, goes out as one job.
			criarTrabalhoImpressao(resultado, resultado.length);
		}
	}

	/**
	 * Marks record baos.size(), the offset of the next byte to be written, so the start mark is
	 * set before a command's bytes and the end mark after them. An end offset is one past the
	 * command's last byte, matching the index + 1 test in finalizaImpressora.
	 */
	void marcarInicioDeComando() {
		iniciosDeComando.add(baos.size());
	}

	void marcarFimDeComando() {
		finsDeComando.add(baos.size());
	}

	/**
	 * Sends the first size bytes to the chosen service with an auto-detected flavor; print
	 * failures become UnicoMensagemUsuarioException.
	 */
	void criarTrabalhoImpressao(byte[] resultado, int size) throws UnicoMensagemUsuarioException {
		ByteArrayInputStream is = new ByteArrayInputStream(resultado, 0, size);
		SimpleDoc meuDoc = new SimpleDoc(is, DocFlavor.INPUT_STREAM.AUTOSENSE, null);
		DocPrintJob imprimir = impressora.createPrintJob();
		try {
			imprimir.print(meuDoc, null);
		} catch (PrintException e) {
			throw new UnicoMensagemUsuarioException(X509Data.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * ByteArrayOutputStream.write(byte[]) declares IOException through OutputStream, hence the
	 * wrapping; the single-byte write declares none.
	 */
	void add(byte[] b) {
		try {
			baos.write(b);
		} catch (IOException ex) {
			throw new UnicoException(X509Data.IiIIiiiiiiIiiI(""), ex);
		}
	}

	void add(byte b) {
		baos.write(b);
	}

	/**
	 * Returns false when the operation has an entry in the loaded properties and its bytes were
	 * written, one byte per split piece. Returns true when the caller must emit its own default
	 * bytes.
	 */
	boolean verificaProperties(String operacao) {
		if (properties != null && properties.containsKey(operacao)) {
			final String prop = properties.getProperty(operacao);
			String[] cmd = prop.split(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
			for (String str : cmd) {
				add(new byte[] { Util.string2byte(str) });
			}
			return false;
		}
		return true;
	}

	/**
	 * Writes n CRLF pairs and returns false, so 3 gives 6 bytes; 0 writes nothing and returns
	 * false, and a negative n writes nothing and returns true.
	 */
	boolean avancaLinhas(int n) {
		if (n > 0) {
			add(Util.replicate("\r\n", n).getBytes());
			return false;
		} else {
			return n != 0;
		}
	}

	public boolean isCorteParcial() {
		return corteParcial;
	}

	public void setCorteParcial(boolean corteParcial) {
		this.corteParcial = corteParcial;
	}

	public boolean isDesabilitaRestricaoTamanhoLogoTellevia() {
		return desabilitaRestricaoTamanhoLogoTellevia;
	}

	public void setEspacamentoEntreLinhas(double espacamentoEntreLinhas) {
		this.espacamentoEntreLinhas = espacamentoEntreLinhas;
	}
	
	public double getEspacamentoEntreLinhas() {
		return espacamentoEntreLinhas;
	}
	
	public void setRemoveAcentos(boolean removeAcentos) {
		this.removeAcentos = removeAcentos;
	}

	public boolean isRemoveAcentos() {
		return removeAcentos;
	}

	/**
	 * Encodes with the named charset; an unknown name becomes a runtime UnicoException.
	 */
	public byte[] toBytes(String str, String charset) {
		try {
			return str.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new UnicoException(X509Data.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Converts the pixel to luminance with the 0.299, 0.587 and 0.114 weights, truncated to a
	 * whole number, and prints only values below 127. Black gives 0 and prints, white gives 255
	 * and does not, and 0x7E7E7E prints while 0x808080 does not.
	 */
	protected boolean deveQueimarDot(int argb) {
		float intensidade = (int)((((argb >> 16) & 0x000000FF) * 0.299F) +
								  (((argb >> 8) & 0x000000FF) * 0.587F) +
								  (((argb >> 0)  & 0x000000FF) * 0.114F));
		return intensidade < 127;
	}

	/**
	 * Empty hooks for devices with a display; the base class does nothing with the text, the image
	 * or the timeout.
	 */
	public void displayMensagem(String texto, int timeOut) throws UnicoMensagemUsuarioException {
	}

	public void displayImagem(byte[] imagem, int timeOut) throws UnicoMensagemUsuarioException {
	}

	public String getImpressaoMobile() {
		return impressaoMobile;
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public ImpressoraNaoFiscal setImpressaoMobile(String impressaoMobile) {
		this.impressaoMobile = impressaoMobile;
		return this;
	}

	/**
	 * Null gives an empty string. Only the tags listed here are removed, so image, QR code,
	 * enlarged, beep and other tags stay in the text.
	 */
	public static String removerTags(String texto) {
		if (texto == null) {
			return "";
		}

		return texto.replace("", "")
				.replace("<DIR>", "")
				.replace("<EXP>", "")
				.replace("<COND>", "")
				.replace("", "")
				.replace("", "")
				.replace("", "")
				.replace("<CABECALHO>", "");

	}

}
