package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.swing.ImageIcon;
import org.apache.commons.io.FileUtils;

public class Util {

	public static final BigDecimal CEM;

	public static byte[] file2ByteArrayNormalizerXML(final File file, final Charset charset) {
		final String xml = Util.file2String(file, charset);
		// Normaliza apenas o trecho inicial do XML
		final String replaceAll = normalizar(xml.substring(0,
				xml.indexOf(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + 1));
		final String iniciaTag = xml.substring(xml.indexOf(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + 1);
		final String concatXml = replaceAll + iniciaTag;
		try {
			return concatXml.getBytes(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		} catch (final UnsupportedEncodingException e) {
			return null;
		}
	}

	private static String normalizar(final String str) {
		return Normalizer.normalize(str, Normalizer.Form.NFC).replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Remove um arquivo, seja diretorio ou arquivo normal.
	 *
	 * @param caminho
	 *            - String com o caminho onde se encontra o/a arquivo ou diretorio a ser excluido.
	 */
	public static void excluirArquivo(final String caminho) {
		excluirArquivo(new File(caminho));
	}

	/**
	 * Remove um arquivo, seja diretorio ou arquivo normal.
	 *
	 * @param file
	 *            - Arquivo ou diretório a ser excluído.
	 */
	public static void excluirArquivo(final File file) {
		if (file.exists() && !file.delete()) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + file);
		}
	}

	/**
	 * Remove multiplos arquivos
	 */
	public static void excluirArquivos(final File... arquivos) {
		if (arquivos != null) {
			for (final File arquivo : arquivos) {
				excluirArquivo(arquivo);
			}
		}
	}

	/**
	 * Renomeia o caminho de um arquivo.
	 *
	 * @param currentLocation
	 *            - String com o caminho absoluto onde se encontra o arquivo.
	 * @param newLocation
	 *            - String com o novo caminho onde o arquivo deve ficar.
	 */
	public static void renomearArquivo(final String currentLocation, final String newLocation) {
		final File source = new File(currentLocation);
		final File target = new File(newLocation);

		renomearArquivo(source, target);
	}

	/**
	 * Renomeia o caminho de um arquivo.
	 *
	 * @param source
	 *            - Arquivo a ser renomeado.
	 * @param target
	 *            - Arquivo renomeado.
	 */
	public static void renomearArquivo(final File source, final File target) {
		if (target.exists() && !target.delete()) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + target
							+ ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}

		if (!source.renameTo(target)) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + source
							+ DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + target);
		}
	}

	/**
	 * Metodo que cria um diretório, repetindo todos os diretórios superiores, para o diretório informado através do parâmetro indicado.
	 *
	 * @param strPathDir
	 *            - diretório que se deseja criar.
	 */
	public static void criarDiretorio(final String strPathDir) {
		criarDiretorio(new File(strPathDir));
	}

	/**
	 * Metodo que cria um diretório, repetindo todos os diretórios superiores, para o diretório informado através do parâmetro indicado. Nao remove o
	 * conteudo de um diretório existente.
	 *
	 * @param dir
	 *            - diretório que se deseja criar.
	 */
	public static void criarDiretorio(final File dir) {
		criarDiretorio(dir, false);
	}

	/**
	 * Metodo que cria um diretório, repetindo todos os diretórios superiores, para o diretório informado através do parâmetro indicado.
	 *
	 * @param dir
	 *            - diretório que se deseja criar.
	 */
	public static void criarDiretorio(final File dir, final boolean removeAntigo) {
		boolean criado = false;
		if (!dir.exists()) {
			if (dir.mkdirs()) {
				criado = true;
			} else {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
						DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + dir);
			}
		}

		if (!criado && removeAntigo) {
			excluirArquivos(dir.listFiles());
		}
	}

	/**
	 * Metodo que apaga o diretório informado, através do parâmetro indicado.
	 *
	 * @param strPathDir
	 *            - diretório que se deseja apagar.
	 */
	public static void excluirDiretorio(final String strPathDir) {

		if (!Files.exists(Paths.get(strPathDir), new LinkOption[0])) {
			return;
		}

		try {
			FileUtils.deleteDirectory(new File(strPathDir));
		} catch (final IOException e) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + strPathDir);
		}
	}

	/**
	 * Metodo que extrai o DDD dado um numero de telefone.
	 *
	 * @param telefone
	 *            - numero de telefone
	 * @return String - retorna DDD ou null se nao for possivel encontra-lo
	 */
	public static String extrairDDDTelefone(String telefone) {
		if (stringNullOrEmpty(telefone)) {
			return null;
		}

		telefone = telefone.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");

		if (telefone.length() < 3) {
			return null;
		}

		return telefone.substring(0, 3);
	}

	public static String removePaisTelefone(final String telefone) {
		String result = telefone;

		if (stringNullOrEmpty(result)) {
			return null;
		}

		// Mantem apenas os 10 ultimos digitos do telefone
		if (result.length() > 10) {
			final StringBuilder sb = new StringBuilder(result);
			result = new StringBuilder(sb.reverse().substring(0, 10)).reverse().toString();
		}

		return result;
	}


	/**
	 * Formata a linha digitavel de convenio de acordo com a mascara correspondente.
	 *
	 * @param expression
	 *            - numero da linha digitavel
	 * @return String - retorna linha digitavel formatada
	 */
	public static String formatarLinhaDigitavelConvenio(final String expression) {
		final String mask = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
		return formatarString(expression, mask);
	}

	/**
	 * Retorna true caso o SO seja 32 bits ou false caso contrário.
	 *
	 * @return true/false
	 */
	public static boolean isOS32bits() {
		return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
				.contains(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna true caso o SO seja 64 bits ou false caso contrário.
	 *
	 * @return true/false
	 */
	public static boolean isOS64bits() {
		return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
				.contains(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna true caso a JVM seja 32 bits ou false caso contrário.
	 *
	 * @return true/false
	 */
	public static boolean isJVM32bits() {
		return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
				.contains(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna true caso a JVM seja 64 bits ou false caso contrário.
	 *
	 * @return true/false
	 */
	public static boolean isJVM64bits() {
		return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
				.contains(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna o valor recebido como primeiro parametro ou o segundo parametro caso seja o primeiro nulo.
	 *
	 * @param <E>
	 *            - Assinatura do objeto ao qual sera feita a verificacao, qualquer instancia de Objeto e permitido.
	 * @param valor
	 *            - valor a ser verificado
	 * @param padrao
	 *            - valor de retorno caso o valor recebido como parametro seja nulo
	 * @return valor ou padrao conforme especificado no bloco JavaDoc
	 */
	public static <E> E getOrElse(final E valor, final E padrao) {
		return valor == null ? padrao : valor;
	}

	/**
	 * Dado um RGB em uma String retorna um objeto Color
	 *
	 * @param rgb
	 *            - valor com os componentes R, G e B separados por delimitador
	 * @return Color - retorna objeto Color com o RGB informado ou uma cor preta caso o RGB nao seja encontrado
	 */
	public static Color getRGB(final String rgb) {
		final String[] rgbArray = rgb.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

		if (rgbArray.length == 3) {
			final int red = string2int(rgbArray[0]);
			final int green = string2int(rgbArray[1]);
			final int blue = string2int(rgbArray[2]);

			return new Color(red, green, blue);
		} else {
			return Color.BLACK;
		}
	}

	/**
	 * Retorna 'true' se o cmc7 for válido, detectado com base no cálculo (mod 10) de cada um dos seus três blocos
	 *
	 * @return 'true' se válido
	 */
	public static boolean cmc7IsValido(final String cmc7) {
		boolean cmc7IsValido = false;
		final int tamanhoCmc7SemZeros = 30;

		if (cmc7.length() == tamanhoCmc7SemZeros) {
			try {
				// Valida 1ºBloco
				//Pegando os dígitos 1 a 7
				final int mod10_1_DigitoVerificador = modulo10(cmc7.substring(0, 7));
				//Pegando o 19 dígito;
				final int digitoVerificador1 = Integer.parseInt(cmc7.substring(18, 19));
				if (mod10_1_DigitoVerificador != digitoVerificador1) {
					cmc7IsValido = false;
				} else {
					// Valida 2ºBloco
					//Pegando os dígitos 9 a 18;
					final int mod10_2_DigitoVerificador = modulo10(cmc7.substring(8, 18));
					//Pegando o 8 dígito;
					final int digitoVerificador2 = Integer.parseInt(cmc7.substring(7, 8));
					if (mod10_2_DigitoVerificador != digitoVerificador2) {
						cmc7IsValido = false;
					} else {
						// Valida 3ºBloco
						//Pegando os dígitos 20 a 29;
						final int mod10_3_DigitoVerificador = modulo10(cmc7.substring(19, 29));
						//Pegando o 30 dígito;
						final int digitoVerificador3 = Integer.parseInt(cmc7.substring(29, 30));
						if (mod10_3_DigitoVerificador != digitoVerificador3) {
							cmc7IsValido = false;
						} else {
							cmc7IsValido = true;
						}
					}
				}
			} catch (final NumberFormatException e) {
				cmc7IsValido = false;
			}
		}
		return cmc7IsValido;
	}

	/**
	 * Verfica se a diferença entre os dois números é maior que dois centavos
	 */
	public static boolean isDiferencaMaiorQueDoisCentavos(final BigDecimal a, final BigDecimal b) {
		final BigDecimal doisCentavos = new BigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		return a.subtract(b).abs().compareTo(doisCentavos) > 0;
	}

	/**
	 * Verifica se valores decimais são diferentes
	 */
	public static boolean isBigDecimalDiferente(final BigDecimal a, final BigDecimal b) {
		boolean resposta = false;

		if (a != null && b != null) {
			if (a.compareTo(b) != 0) {
				resposta = true;
			}
		} else if (a != b) {
			resposta = true;
		}

		return resposta;
	}

	/**
	 * Retorna o percentual do lucro sobre o custo, ou zero caso o custo nao seja positivo.
	 */
	public static BigDecimal getMargemLucro(final BigDecimal lucro, final BigDecimal custo) {
		BigDecimal resultado;
		if (custo.compareTo(BigDecimal.ZERO) > 0) {
			resultado = lucro.multiply(CEM).divide(custo, 2, RoundingMode.HALF_EVEN);
		} else {
			resultado = BigDecimal.ZERO;
		}

		return resultado;
	}

	/**
	 * Retorna a memoria do SO em MB, ou 0 caso nao seja possivel obte-la.
	 */
	public static int getMemoriaOS() {

		try {
			final MBeanServer beanServer = ManagementFactory.getPlatformMBeanServer();

			final ObjectName objectName = new ObjectName(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			final Object attribute = beanServer.getAttribute(objectName, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

			final BigDecimal memorySize = new BigDecimal(attribute.toString());
			if (memorySize.compareTo(BigDecimal.ZERO) <= 0) {
				return 0;
			}

			final BigDecimal memoryInMB = memorySize.divide(new BigDecimal(1024 * 1024), 6, RoundingMode.UP);

			return memoryInMB.intValue();

		} catch (final AttributeNotFoundException | InstanceNotFoundException | MalformedObjectNameException | MBeanException
				| ReflectionException e) {
			LogSistema.escreveErroFatal(e);
		}
		return 0;
	}

	/**
	 * Diretório para os arquivos do postgres.
	 *
	 * @return String
	 */
	public static String getDiretorioPostgres() {
		String result;
		final String webProperty = Contexto.getInstance().getProperties().getProperty("");
		if (!stringNullOrEmpty(webProperty)) {
			final String diretorio = webProperty.trim();
			if (Files.exists(Paths.get(diretorio), new LinkOption[0])) {
				final String dirWebproperty = diretorio.replace("", "");
				result = dirWebproperty.endsWith("") ? dirWebproperty : dirWebproperty + "";
				result = result + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
			} else {
				result = getDiretorioAplicacao() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
			}
		} else {
			result = getDiretorioAplicacao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
		}
		return result;
	}

	/**
	 * Calcula o valor da prestacao com base na taxa de juros percentual; sem juros divide o valor pela quantidade de prestacoes.
	 */
	public static BigDecimal valorPrestacao(final BigDecimal valorAtual, final BigDecimal taxaJurosAtual, final int quantidadePrestacao,
			final boolean primeiroVencimento) {
		final BigDecimal valorPrincipal = valorAtual;
		final BigDecimal taxaJuros = taxaJurosAtual;
		BigDecimal valor = BigDecimal.ZERO;

		if (taxaJuros.compareTo(BigDecimal.ZERO) > 0) {
			if (primeiroVencimento) {
				valor = valorPrincipal.multiply(taxaJuros.movePointLeft(2).add(BigDecimal.ONE).pow(quantidadePrestacao - 1)
						.multiply(taxaJuros).movePointLeft(2)).divide(taxaJuros.movePointLeft(2).add(BigDecimal.ONE).pow(quantidadePrestacao)
								.subtract(BigDecimal.ONE), 2, 1);
			} else {
				valor = valorPrincipal.multiply(taxaJuros.movePointLeft(2).add(BigDecimal.ONE).pow(quantidadePrestacao).multiply(taxaJuros)
						.movePointLeft(2))
						.divide(taxaJuros.movePointLeft(2).add(BigDecimal.ONE).pow(quantidadePrestacao).subtract(BigDecimal.ONE), 2, 1);
			}
		} else {
			valor = valorPrincipal.divide(new BigDecimal(quantidadePrestacao), 2, 1);
		}
		return valor;
	}

	public static BigDecimal calculaValorParcelaCondicaoPgmto(final BigDecimal valorTotal, final String condicoesPgmto) {
		final String[] condPgto = condicoesPgmto.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		final BigDecimal qtdParcelas = new BigDecimal(condPgto.length);
		return valorTotal.divide(qtdParcelas, 2, 5);
	}

	public static byte[] extractBytes(final ImageIcon imageIcon) {
		final BufferedImage bi = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D graphics = bi.createGraphics();
		imageIcon.paintIcon(null, graphics, 0, 0);
		graphics.dispose();

		byte[] imageInByte = null;
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageOutputStream ios = ImageIO.createImageOutputStream(baos)) {
			ImageIO.write(bi, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ios);
			imageInByte = baos.toByteArray();
		} catch (final IOException e) {
			LogSistema.escreveErroFatal(e);
		}

		return imageInByte;
	}

	/**
	 * Constroi uma string com a duracao informada, usando a mensagem padrao.
	 */
	public static String printDurationToString(final Duration duration) {
		return printDurationToString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), duration);
	}

	/**
	 * Implementacao do metodo printDurationToString(Duration) que permite definir uma mensagem antes da duracao.
	 */
	public static String printDurationToString(final String mensagem, final Duration duration) {
		Long durationMili;
		String mensagemRetorno = mensagem;

		try {
			durationMili = duration.toMillis();
		} catch (final ArithmeticException e) {
			durationMili = 0L;
		}

		durationMili /= 1000;

		mensagemRetorno = formatDuration(mensagemRetorno, durationMili);
		return mensagemRetorno;
	}

	public static boolean isImagemValida(final String logotipo) {
		try {
			return ImageIO.read(new File(logotipo)) != null;
		} catch (final Throwable e) {
			return false;
		}
	}

	public static void mesclarPdfs(final List<String> arquivosMesclar, final String arquivoSaida) throws UnicoMensagemUsuarioException {
		try {
			final List<byte[]> arquivos = new ArrayList<>();
			for (final String arquivo : arquivosMesclar) {
				arquivos.add(Files.readAllBytes(Paths.get(arquivo)));
			}
			concatPDFs(arquivos, new FileOutputStream(arquivoSaida), false);
		} catch (final IOException e) {
			throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		}
	}
}
