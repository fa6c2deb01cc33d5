/*
 * Gathers static helpers used across the program: text cleanup and padding, number parsing, money
 * and percentage arithmetic, check-digit calculation, file, stream, zip and Base64 conversion, PDF
 * and image handling, and system, network and database queries. Most methods work only on their
 * arguments and on static constants built once at class load, such as the pt-BR collator, the
 * compiled patterns, the date formatters and one shared Random. Many helpers build on one another:
 * padding reuses replicate and left, comparisons reuse stringNullOrEmpty, and fiscal key
 * validation chains limpaChaveAlfaNumerica, digitoVerificadorChaveAlfaNumerica and getDv. A few
 * methods change process-wide state: configuraProxy sets system properties and the default
 * Authenticator, and conectaBase reconfigures the shared ConnectionSql connection.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.Collator;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import org.apache.commons.lang3.time.FastDateFormat;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ie.InscricaoEstadual;
import br.telnerio.commons.core.util.ie.InscricaoEstadualFactory;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.DateTimeException;
import java.time.temporal.Temporal;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xml.utils.XMLChar;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.apache.commons.lang.exception.ExceptionUtils;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.IOUtils;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;
import javax.swing.JComponent;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.SGBD;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.Base64;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import java.time.Year;
import java.util.UUID;
import java.util.zip.Deflater;
import lombok.SneakyThrows;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import relatorios.Relatorio;
import java.io.BufferedOutputStream;
import java.nio.file.CopyOption;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.time.Month;
import java.util.zip.GZIPInputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import br.telnerio.commons.core.sistema.Contexto;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.management.ManagementFactory;
import java.nio.file.LinkOption;
import java.time.Duration;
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
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.text.ParseException;
import javax.swing.text.MaskFormatter;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import java.awt.AlphaComposite;
import java.security.SecureRandom;
import java.util.Formatter;
import org.apache.commons.compress.utils.Sets;
import org.apache.commons.lang3.StringUtils;
import br.telnerio.commons.core.execoes.EnumCodigoErro;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.time.format.DateTimeParseException;
import java.util.function.Function;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.net.MalformedURLException;
import java.time.LocalTime;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;
import org.jetbrains.annotations.NotNull;

/**
 * Classe contendo métodos utilitarios
 *
 */
public class Util {
	
	public static final String CNPJ_TELNERIO_FORMATADO = "";
	public static final String CNPJ_TELNERIO_SEM_FORMATACAO = "";
	public static final String CNPJ_DEMONSTRACAO = "";
	
	/**
	 * Lookup used by getHexString: a 4-bit value from 0 to 15 indexes the character written for
	 * it, so each input byte yields two output bytes, high nibble first.
	 */
	private static final byte[] HEX_CHAR_TABLE = {
	  (byte) '0', (byte) '1', (byte) '2', (byte) '3',
	  (byte) '4', (byte) '5', (byte) '6', (byte) '7',
	  (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
	  (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
	};
	public final static String MASCARA_CEP = "";
	public final static String MASCARA_CHAVE_ACESSO = "";
	public final static String MASCARA_CHAVE_ACESSO_CONTIGENCIA = "";
	public final static String MASCARA_CHAVE_ACESSO_DACTE = "";
	public final static String MASCARA_CHAVE_ACESSO_DACTE_V3 = "";
	public final static String MASCARA_TELEFONE = "";
	public final static String MASCARA_TELEFONE_9_DIGITOS = "";
	
	/**
	 * Compiled once and shared. limpaChaveAlfaNumerica removes every match from an upper-cased
	 * key, and digitoVerificadorChaveAlfaNumerica rejects a key that still contains a match.
	 */
	public static final Pattern PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO = Pattern.compile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	/**
	 * Applied by converteCaractereAscii to the NFD form of a single non-ASCII character; what the
	 * pattern leaves decides the replacement character.
	 */
	public final static Pattern PATTERN_NAO_ASCII = Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")); 
	/**
	 * The same two lengths are accepted, as literals, by validaChaveFiscalQuantidadeCaracteres: 44
	 * characters, or 50 for the NFSE form below.
	 */
	public static final int TAMANHO_CHAVE_FISCAL = 44;
	public static final int TAMANHO_CHAVE_FISCAL_NFSE = 50;
	
	/**
	 * One generator shared by every caller and used by gerarCodigoNumericoNfe; gerarTokenUrl
	 * creates its own SecureRandom instead.
	 */
	private static final Random RANDOM = new Random();
	
	/**
	 * These three values are read from the system properties once, when the class is initialized,
	 * so later changes to the properties do not reach them; getArquivo and similar methods read
	 * the property again on each call.
	 */
	public static final String fileSeparator = System.getProperties().getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	public static final String lineSeparator = System.getProperties().getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	public static final String PATHTMP = System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	
	/**
	 * getOS returns 0 or 1, and these two constants name those results.
	 */
	public static final int WINDOWS = 0;
	
	private static final int LINUX = 1;
	public static final BigDecimal DEZ = new BigDecimal(10);
	/**
	 * Multiplied by itself in getEspacoLivre and getEspacoTotal to divide a byte count by
	 * 1,048,576, giving megabytes.
	 */
	public static final BigDecimal MIL_VINTE_QUATRO = new BigDecimal(1024);
	public static final BigDecimal DEZ_MIL = new BigDecimal(10000);
	
	public static final String CARACTERES_NAO_PERMITIDOS_CAMPOS_TEXTO = "";
	
	private static final String CARACTERES_VALIDOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.";
	
	private static final String CARACTERES_VALIDOS_CODIGO_NOTA = "0123456789";

	public static final String UTF8_BOM = "";
	
	public static final String TAG_NEGRITO_ABERTURA = "";
	
	public static final String TAG_NEGRITO_FECHAMENTO = "";
	
	/**
	 * Os seguintes caracteres são reservados em nomes de arquivos do Windows e proibidas em geral no Linux ou UNIX:
	 */ 
	private static final String CARACTERES_PROIBIDOS_SISTEMA_OPERACIONAL = "";
	
	public static final String CARACTERES_ACENTUADOS = "";
	
	public static final String CARACTERES_NAO_ACENTUADOS = "";
	
	public static final String CARACTERES_NAO_ACENTUADOS_SEM_ESPACOS = "";
	
	public static final BigDecimal _9999 = new BigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	
	/**
	 * Factor for the percentage calculations below: fractions are multiplied by it and percentages
	 * are divided by it.
	 */
	public static final BigDecimal CEM = new BigDecimal(100);
	
	public static final String MASCARA_VALOR = "";

	private final static FastDateFormat FAST_DATE_FORMAT_DATA_8 = FastDateFormat.getInstance("");
	
	/**
	 * Accepts an ISO local date optionally followed by 'T' and an ISO local time.
	 * stringISO2LocalDateWeb ignores a time part if present, while stringISO2LocalDateTimeWeb
	 * needs it, because a LocalDateTime cannot be built from the date alone and parse then throws
	 * DateTimeParseException.
	 */
	private static final DateTimeFormatter ISO_DATE_OPTIONAL_TIME = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart()
            .appendLiteral('T')
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .toFormatter();

	/**
	 * Built once by criarCollatorPtBr and used by compararOrdemNatural for text that is not purely
	 * numeric.
	 */
	private static final Collator COLLATOR_PT_BR = criarCollatorPtBr();

	/**
	 * For each match, substituirEntidadesHtmlEmXml passes the whole match and capture group 1 to
	 * caractereDaEntidadeHtml.
	 */
	private static final Pattern ENTIDADE_NOMEADA = Pattern.compile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

	/**
	 * Entity names, compared with capture group 1, that substituirEntidadesHtmlEmXml leaves as
	 * written. Set.of builds an immutable set and throws at class initialization if two of the
	 * elements are equal.
	 */
	private static final Set<String> ENTIDADES_DO_XML = Set.of(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
			ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
			DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
			ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
			DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

	/**
	 * Fallback charset for bytesXmlParaString when the bytes are not valid UTF-8. Charset.forName
	 * throws for an unsupported name, and here that would fail class initialization.
	 */
	public static final Charset CHARSET_WINDOWS_1252 = Charset.forName(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	
	/**
	 * SECONDARY strength ignores case but still tells accented letters from plain ones, so "ação"
	 * and "AÇÃO" compare equal while "acao" sorts apart from them.
	 */
	private static Collator criarCollatorPtBr() {
		Collator collator = Collator.getInstance(new Locale(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""));
		collator.setStrength(Collator.SECONDARY);
		return collator;
	}

	/**
	 * Remove do texto cada caractere presente na máscara.
	 */
	public static String limpaMascara(String value, String mascara) {
		if (value == null) {
			return null;
		}
		// Each mask character is removed from the whole value in turn, and the result is trimmed,
		// so value "12.345-6" with mask ".-" becomes "123456". A null value returns null, but a
		// null mask throws NullPointerException.
		String retorno = value;
		for (int i = 0; i < mascara.length(); i++) {
			String caractere = mascara.substring(i, i + 1);
			retorno = retorno.replace(caractere, "");
		}
		return retorno.trim();
	}

	/**
	 * A null value gives an empty string without calling toString; any other object is converted
	 * to text and passed to the String overload.
	 */
	public static String apenasNumeros(Object value) {
		return value == null ? "" : apenasNumeros(value.toString());
	}

	public static String apenasNumeros(String value) {
		if (value == null) {
			return "";
		}
		return value.replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
	}

	public static String apenasLetras(String value) {
		if (value == null) {
			return "";
		}
		return value.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Blank or null text is not numeric. Every char must pass Character.isDigit, which also
	 * accepts non-ASCII digits, while a sign, a space or a decimal point makes the result false.
	 */
	public static boolean isApenasNumeros(String value) {
		if (stringNullOrEmpty(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compara dois textos: vazios ficam por último, numéricos antes dos demais,
	 * números pelo valor e textos pelo collator pt-BR.
	 */
	public static int compararOrdemNatural(String a, String b) {
		// Boolean.compare puts false before true, so a filled value sorts before an empty one and
		// two empty values compare equal.
		boolean aVazio = stringNullOrEmpty(a);
		boolean bVazio = stringNullOrEmpty(b);
		if (aVazio || bVazio) {
			return Boolean.compare(aVazio, bVazio);
		}
		boolean aNumerico = isApenasNumeros(a);
		if (aNumerico != isApenasNumeros(b)) {
			if (aNumerico) {
				return -1;
			}
			return 1;
		}
		if (!aNumerico) {
			return COLLATOR_PT_BR.compare(a, b);
		}
		// Numeric strings are compared by value without parsing, so digit runs longer than a long
		// still work. Once leading zeros are stripped, the shorter string is the smaller number,
		// and equal lengths compare character by character. Example: "007" against "10" becomes
		// "7" against "10", lengths 1 and 2, so the result is -1.
		String aSemZeros = removerZerosEsquerda(a);
		String bSemZeros = removerZerosEsquerda(b);
		if (aSemZeros.length() != bSemZeros.length()) {
			return Integer.compare(aSemZeros.length(), bSemZeros.length());
		}
		return aSemZeros.compareTo(bSemZeros);
	}

	/**
	 * Remove zeros à esquerda, mantendo ao menos um caractere.
	 */
	private static String removerZerosEsquerda(String value) {
		int i = 0;
		// The loop stops one character before the end, so "000" becomes "0" rather than an empty
		// string, and the length comparison in compararOrdemNatural still holds for zero.
		while (i < value.length() - 1 && value.charAt(i) == '0') {
			i++;
		}
		return value.substring(i);
	}

	/**
	 * Keeps each character that does not occur in a looked-up string, which is fetched again for
	 * every character. Null gives an empty string.
	 */
	public static String limpaString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			if (!DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("").contains(value.substring(i, i + 1))) {
				sb.append(value.substring(i, i + 1));
			}
		}
		return sb.toString();
	}

	/**
	 * A new formatter is built on each call. A null ldt returns null, and an invalid pattern
	 * throws IllegalArgumentException.
	 */
	public static String localDateTime2String(LocalDateTime ldt, String pattern) {
		if (ldt != null) {
			return DateTimeFormatter.ofPattern(pattern).format(ldt);
		}
		return null;
	}

	public static LocalDate localDateTime2LocalDate(LocalDateTime ldt) {
		LocalDate ld = null;
		if (ldt != null) {
			ld = ldt.toLocalDate();
		}
		return ld;
	}

	/**
	 * Appends spaces at the end until the length reaches size. Text already at least that long is
	 * returned unchanged, and a null input throws NullPointerException from the StringBuilder
	 * constructor.
	 */
	public static String padl(String input, int size) {
		StringBuilder sb = new StringBuilder(input);
		for (int i = sb.length(); i < size; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * Inserts spaces at the start until the length reaches size, which right-aligns the text:
	 * ("42", 5) gives "   42". formataNumero uses this to align numbers.
	 */
	public static String padr(String input, int size) {
		StringBuilder sb = new StringBuilder(input);
		for (int i = sb.length(); i < size; i++) {
			sb.insert(0, ' ');
		}
		return sb.toString();
	}
	
	public static BigDecimal percentual(BigDecimal part, BigDecimal total) {
		return percentual(part, total, 2);
	}
	
	/**
	 * Divides with 10 intermediate decimals and rounds only once, at the end. Example: part 1 and
	 * total 3 give 0.3333333333, times 100 is 33.33333333, which becomes 33.33. A total of zero or
	 * below returns zero instead of dividing, and a null argument throws NullPointerException.
	 */
	public static BigDecimal percentual(BigDecimal part, BigDecimal total, int scale) {
		if (total.compareTo(BigDecimal.ZERO)>0) {
			return part.divide(total, 10, RoundingMode.HALF_EVEN).multiply(CEM).setScale(scale, RoundingMode.HALF_EVEN);
		} else {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Método para concatenar strings com a finalidade de formar uma string
	 * com mais tamanho, mas onde os espaços são adicionados pra saciar a diferença
	 * de tamanho entre as duas strings.
	 * 
	 * @param strA String a ser aumentada de tamanho
	 * @param strB String que irá concatenar com a string A
	 * @param tam Aproveitamento do tamanho que apontarão para o tamanho dos espaços
	 * @return Uma string que será um "texto" aumentado
	 */
	public static String padSeparar( String strA, String strB, int tam ) {
		// The gap is never negative, so when strA and strB together already reach tam they are
		// joined with no space. Example: ("Total", "10,00", 15) has 10 characters of text and puts
		// five spaces between them.
		int qtde = tam - ( strA.length()  + strB.length() );
		qtde = Math.max( qtde, 0 );
		return new StringBuilder().insert(0, strA ).append(Util.replicate( " ", qtde ) ).append( strB ).toString();
	}
	
	/**
	 * Calcula o aumento percentual do valor atual em relação ao anterior.
	 * Ex: Se valor atual = 150 e valor Anterior = 100 é retornado 50%
	 * Retorna zero se algum valor for nulo ou se o valor atual não for maior que o anterior.
	 * 
	 * @param valorAtual Valor Atual
	 * @param valorAnterior Valor Anterior
	 * 
	 * @return Percentual de aumento do valor atual sobre o anterior.
	 */
	public static BigDecimal calcularAumentoEmPercentualEntreDoisValores(BigDecimal valorAtual, BigDecimal valorAnterior) {
		// Example: valorAtual 150 and valorAnterior 100 give 1.5 minus 1, which is 0.5, times 100,
		// which is 50.00. A valorAnterior of zero with a positive valorAtual reaches divide and
		// throws ArithmeticException.
		BigDecimal retorno = BigDecimal.ZERO;
		if(valorAtual!=null && valorAnterior!=null) {
			if (valorAtual.compareTo(valorAnterior)>0) {
				retorno = valorAtual.divide(valorAnterior, 10, RoundingMode.HALF_EVEN)
						.subtract(BigDecimal.ONE).multiply(CEM)
						.setScale(2, RoundingMode.HALF_EVEN);
			}
		}
		return retorno;
	}
	
	/**
	 * Recovers the base from a tax amount and its rate as 100 times valorDestaque divided by
	 * aliquota; 18 at rate 18 gives 100.00. Null or zero in either argument returns zero, which
	 * also keeps the division away from a zero rate.
	 */
	public static BigDecimal calcularValorBase(BigDecimal valorDestaque, BigDecimal aliquota) {
		BigDecimal retorno = BigDecimal.ZERO;
		if (!Util.bigDecimalNullOrZero(valorDestaque) && !Util.bigDecimalNullOrZero(aliquota)) {
			return CEM.multiply(valorDestaque).divide(aliquota, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
		}
		return retorno;
	}
	
	/**
	 * Computes (aliquota / valor - 1) * 100 and makes it positive. Example: aliquota 12 and valor
	 * 18 give 0.6666... minus 1, which is -0.3333..., times 100 is -33.33, returned as 33.33.
	 * Twenty intermediate decimals leave the rounding to the final two places, and a zero valor
	 * throws ArithmeticException.
	 */
	public static BigDecimal calcularReducao(BigDecimal aliquota, BigDecimal valor) {
		BigDecimal retorno = (aliquota
			.divide(valor, 20, RoundingMode.HALF_EVEN)
				.subtract(BigDecimal.ONE))
				    .multiply(CEM)
				    	.setScale(2, RoundingMode.HALF_EVEN);
		if (retorno.compareTo(BigDecimal.ZERO) < 0) {
			retorno = retorno.abs();
		}
		return retorno;
	}
	
	/**
	 * Metodo para realizar uma divisão simples con dois valores e retornar como percentual.
	 * 
	 * 1- Caso a parte decimal do percentual seja maior ou igual a 0.95 o valor será arredondado para cima
	 * 		Ex: 4.96 será arredondado para 5.00
	 * 
	 * 2- Caso a parte decimal do percentual seja menor ou igual a 0.05 o valor será desprezado
	 * 		Ex: 5.04 será arredondado para 5.00
	 * 
	 * @param dividendo Valor dividendo
	 * @param divisor Valor do divisor
	 * 
	 * @return BigDecimal com o percentual arredondado.
	 */
	public static BigDecimal percentualComArredondamento(BigDecimal dividendo, BigDecimal divisor) {
		// Example: 4.96 has fraction 0.96, at least 0.95, so it becomes 5.00; 5.04 has fraction
		// 0.04, at most 0.05, so it becomes 5.00; 5.50 stays 5.50. A negative result has a
		// negative fraction and is returned as computed.
		BigDecimal result = Util.percentual(dividendo, divisor);
		BigDecimal frac = result.subtract(new BigDecimal(result.intValue()));
		
		if (frac.compareTo(BigDecimal.ZERO)>0) {
			BigDecimal entre95e100 = BigDecimal.valueOf(0.95).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal entre005e030 = BigDecimal.valueOf(0.05).setScale(2, RoundingMode.HALF_EVEN);
			
			if (frac.compareTo(entre005e030)<=0) {
				result = new BigDecimal(result.intValue()).setScale(2, RoundingMode.HALF_EVEN);
			} else if (frac.compareTo(entre95e100)>=0) {
				result = new BigDecimal(result.intValue()).add(BigDecimal.ONE).setScale(2, RoundingMode.HALF_EVEN);
			}
		}

		return result;
	}
	
	/**
	 * Passes the legacy int constant for half-even rounding to the overload below.
	 */
	public static BigDecimal valorDesconto(BigDecimal valorBase, BigDecimal percentual, int scale) {
		return valorDesconto(valorBase, percentual, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	public static BigDecimal valorDesconto(BigDecimal valorBase, BigDecimal percentual, int scale, int roundingMode) {
		// Computes valorBase * percentual / 100 with 10 decimals, then applies the caller's scale
		// and rounding; 200 at 15 with scale 2 gives 30.00.
		return valorBase.multiply(percentual).divide(CEM, 10, RoundingMode.HALF_EVEN).setScale(scale, roundingMode);
	}

	/**
	 * Replicar char c por size vezes
	 * 
	 * @param c    char a ser replicado
	 * @param size tamanho da cadeia de retorno
	 * @return String replicada
	 */
	public static String replicate(char c, int size) {
		// A size of zero or below returns an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * Replicar String s por i vezes
	 * 
	 * @param s String a ser replicada
	 * @param i numero de vezes que deve ser replicado
	 * @return String replicada
	 */
	public static String replicate(String s, int i) {
		// The buffer capacity is s.length() * i, or just i when s is null. A null s is appended as
		// the text "null" each time, so (null, 2) gives "nullnull", and a count of zero or below
		// gives an empty string.
		if (i > 0) {
			StringBuilder sb = new StringBuilder( s != null ? s.length() * i : i);
			for (int j = 0; j < i; j++) {
				sb.append(s);
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Sleeps on the calling thread. An interruption is logged and not rethrown; Thread.sleep has
	 * already cleared the thread's interrupted flag by then, and the method returns early.
	 */
	public static void espera(int milliseconds) {

		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			LogSistema.escreveErroFatal(e);
		}
	}

	/**
	 * Same as the int version: an interruption is logged instead of being propagated.
	 */
	public static void espera(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			LogSistema.escreveErroFatal(e);
		}

	}

	/**
	 * Caso o valor não possa ser convertido para double
	 * converter para zero
	 */
	public static double string2Double(String value, int scale) {
		// A comma is taken as the decimal point, so "12,345" becomes 12.345, and bigdecimal2Double
		// then truncates it to 12.34 with scale 2 instead of rounding. Unparseable text logs the
		// error and yields 0.0, but null throws NullPointerException from replace, which is not
		// caught here.
		BigDecimal retorno = BigDecimal.ZERO;
		try {
			value = value.replace(',', '.');
			retorno = new BigDecimal(value);
		} catch (NumberFormatException e) {
			LogSistema.escreveErroFatal(e);
		}
		return bigdecimal2Double(retorno, scale);
	}

	/**
	 * Rounds toward zero before converting, so 1.999 with scale 2 becomes 1.99 and -1.999 becomes
	 * -1.99. A null value counts as zero, and the double returned can still carry binary
	 * representation error.
	 */
	public static double bigdecimal2Double(BigDecimal value, int scale) {
		// Caso value seja null setar como zero
		if (value == null) {
			value = BigDecimal.ZERO;
		}
		value = value.setScale(scale, RoundingMode.DOWN);
		return value.doubleValue();
	}

	/**
	 * Formata um numero, utilizando padrão;
	 */
	public static String formataNumero(String value, String pattern, int scale) {
		// Parses through string2Double, so scale truncates the value before DecimalFormat applies
		// its own rounding. Text that cannot be parsed is formatted as zero.
		Double numVal = string2Double(value, scale);
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.applyPattern(pattern);

		return decimalFormat.format(numVal);
	}

	/**
	 * A null valor formats as zero. The result is right-aligned to tamanhoString with padr, and
	 * longer output is not cut.
	 */
	public static String formataNumero(BigDecimal valor, String pattern, int tamanhoString) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		DecimalFormat die = new DecimalFormat();
		die.applyPattern(pattern);
		return padr(die.format(valor), tamanhoString);
	}

	/**
	 * Returns an empty string for null and when the pattern asks for a field the temporal lacks,
	 * such as an hour on a LocalDate. An invalid pattern still throws IllegalArgumentException,
	 * because that is not a DateTimeException.
	 */
	public static String formataDataHora(Temporal data, String pattern) {
		if (data == null) {
			return "";
		}
		try {
			return DateTimeFormatter.ofPattern(pattern).format(data);
		} catch (DateTimeException e) {
			return "";
		}
	}

	/**
	 * Returns 1 when the lower-cased system property named by a looked-up string starts with
	 * another looked-up prefix, and 0 otherwise; a missing property counts as an empty string and
	 * gives 0.
	 */
	public static int getOS() {
		int tipoSO = 0;

		String os = System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").toLowerCase();
		if (os.startsWith(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
			tipoSO = 1;
		}
		return tipoSO;
	}

	/**
	 * A null value throws NullPointerException from toString, while the String overload treats
	 * null as empty.
	 */
	public static String zeroEsquerda(Object value, int tam) {
		return zeroEsquerda(value.toString(), tam);
	}

	public static String zeroEsquerda(String value, int tam) {
		String retorno = value;

		if (retorno == null) {
			retorno = "";
		}
		for (int i = retorno.length(); i < tam; i++) {
			retorno = "" + retorno;
		}
		return retorno;
	}

	public static String zeroDireita(String value, int tam) {
		return value + Stream.generate(() -> "").limit(tam - value.length()).collect(Collectors.joining());
	}
	
	/**
	 * Text that BigDecimal cannot parse becomes zero. The result is then shifted left by decimal
	 * places with movePointLeft, reading the text as a fixed-point number with implied decimals:
	 * "12345" with 2 gives 123.45.
	 */
	public static BigDecimal string2BigDecimal(String valor, int tamanho, int decimal) {
		BigDecimal bd;
		String moeda;
		try {
			moeda = valor;
			if (stringNullOrEmpty(moeda)) {
				moeda = "";
			}
			bd = new BigDecimal(moeda);
		} catch (NumberFormatException e) {
			bd = BigDecimal.ZERO;
		}
		bd = bd.movePointLeft(decimal);
		return bd;
	}

	/**
	 * After a looked-up string is removed, a comma is taken as the decimal point and the value is
	 * rounded half-even to decimal places, so a parsed 12.345 with 2 gives 12.34. Null and
	 * unparseable input both become zero at the requested scale.
	 */
	public static BigDecimal string2BigDecimal(String valor, int decimal) {
		BigDecimal bd;
		try {
			String moeda = valor;
			moeda = moeda.replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
			moeda = moeda.replace(',', '.');
			bd = new BigDecimal(moeda);
		} catch (NumberFormatException e) {
			bd = BigDecimal.ZERO;
		} catch (NullPointerException e) {
			bd = BigDecimal.ZERO;
		}
		bd = bd.setScale(decimal, RoundingMode.HALF_EVEN);
		return bd;
	}

	/**
	 * Zero always comes back with scale 2, whatever decimal asks for. Other values are cut with
	 * the legacy int rounding mode 1, ROUND_DOWN, so "1,239" with 2 gives 1.23. Unparseable text
	 * becomes zero at the requested scale, while null throws NullPointerException from replace.
	 */
	public static BigDecimal string2BigDecimalXml(String valor, int decimal) {
		BigDecimal bd;
		try {
			String moeda = valor;
			moeda = moeda.replace(',', '.');
			bd = new BigDecimal(moeda);
			if (bd.compareTo(BigDecimal.ZERO) == 0) {
				bd = BigDecimal.ZERO;
				decimal = (0 - -2);
			}
		} catch (NumberFormatException e) {
			bd = BigDecimal.ZERO;
		}
		bd = bd.setScale(decimal, (0 - -1));
		return bd;
	}

	/**
	 * Like the two-argument form but without rescaling: the result keeps the scale written in the
	 * text, so a parsed 1.50 keeps scale 2. Null and unparseable input return BigDecimal.ZERO.
	 */
	public static BigDecimal string2BigDecimal(String value) {
		BigDecimal bd;
		try {
			String moeda = value;
			moeda = moeda.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
			moeda = moeda.replace(',', '.');
			bd = new BigDecimal(moeda);
		} catch (NumberFormatException e) {
			bd = BigDecimal.ZERO;
		} catch (NullPointerException e) {
			bd = BigDecimal.ZERO;
		}
		return bd;
	}

	/**
	 * Parses exactly as the BigDecimal constructor does, so a comma or a grouping separator in the
	 * text makes the result zero.
	 */
	public static BigDecimal string2BigDecimalNoReplace(String value) {
		BigDecimal bd = BigDecimal.ZERO;
		try {
			bd = new BigDecimal(value);
		} catch (NumberFormatException e) {
			bd = BigDecimal.ZERO;
		} catch (NullPointerException e) {
			bd = BigDecimal.ZERO;
		}
		return bd;
	}

	/**
	 * An invalid pattern returns an empty string. A null valor also gives an empty string, because
	 * DecimalFormat.format throws IllegalArgumentException for an object that is not a number, and
	 * that is caught here too.
	 */
	public static String bigDecimal2String(BigDecimal valor, String format) {
		BigDecimal moeda = valor;
		DecimalFormat moedaFormat = null;
		try {
			moedaFormat = new DecimalFormat(format);
			return moedaFormat.format(moeda);
		} catch (IllegalArgumentException e) {
		}
		return "";
	}

	/**
	 * Null and text outside the int range both give 0, so 0 cannot tell a real zero from bad
	 * input. Surrounding spaces are not trimmed and also make the result 0.
	 */
	public static int string2int(String valor) {
		try {
			return Integer.parseInt(valor);
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Unlike string2int, surrounding spaces are trimmed before parsing; null and invalid text give
	 * 0.
	 */
	public static long string2Long(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0L;
		} catch (NullPointerException e) {
			return 0L;
		}
	}

	/**
	 * Returns a boxed zero, never null, for null or invalid text.
	 */
	public static Integer string2Integer(String valor) {
		Integer retorno;
		try {
			retorno = Integer.valueOf(Integer.parseInt(valor));
		} catch (NumberFormatException e) {
			retorno = Integer.valueOf(0);
		} catch (NullPointerException e) {
			retorno = Integer.valueOf(0);
		}
		return retorno;
	}

	/**
	 * A null value becomes an empty string rather than the text "null" that String.valueOf would
	 * give.
	 */
	public static String all2Atring(Object value) {
		String result = "";
		if (value != null) {
			result = String.valueOf(value);
		}
		return result;
	}

	/**
	 * Formats valor with a DecimalFormat built from a looked-up pattern, rewrites the text with
	 * two regex replacements and returns the scale of the number parsed back, so the answer
	 * depends on how many decimals that pattern keeps and how it rounds.
	 */
	public static int getCasasDecimais(BigDecimal valor) {
		DecimalFormat decimalFormat = new DecimalFormat(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		String s = decimalFormat.format(valor);
		s = s.replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
		s = s.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		return new BigDecimal(s).scale();
	}

	/**
	 * Subtracts the discount that valorDesconto computes with half-even rounding at scale: 200 at
	 * 15 percent with scale 2 gives 170.00.
	 */
	public static BigDecimal valorComDesconto(BigDecimal valor, BigDecimal desconto, int scale) {
		return valor.subtract(valorDesconto(valor, desconto, scale));
	}

	/**
	 * HALF_DOWN sends an exact half downward: a product of 0.125 becomes 0.12, while 2.5 times
	 * 1.005, which is 2.5125, becomes 2.51 as usual.
	 */
	public static BigDecimal valorTotal(BigDecimal quantidade, BigDecimal valorUnitario) {
		return quantidade.multiply(valorUnitario).setScale(2, RoundingMode.HALF_DOWN);
	}

	/**
	 * Retorna o valor unitário que, multiplicado pela quantidade, reconstrói o valor total.
	 * As precisões de precisaoMinima a precisaoMaxima são testadas em sequência e é usada a primeira
	 * cujo produto, arredondado para precisaoRecebida, é igual ao valor total arredondado para precisaoRecebida.
	 * Se nenhuma precisão reconstrói o total, é usada a divisão com precisaoMaxima.
	 * @return valor unitário que reconstroi o valor total
	 */
	public static BigDecimal valorUnitarioQueReconstroiTotal(BigDecimal valorTotal, BigDecimal qtde, int precisaoMinima, int precisaoMaxima, int precisaoRecebida) {
		// se o valor total ou a quantidade forem nulos ou zero o valor unitário será zero
		if (bigDecimalNullOrZero(valorTotal) || bigDecimalNullOrZero(qtde)) {
			return BigDecimal.ZERO;
		}

		// Example: total 10.00, qtde 3, precisions 2 to 4, received 2. At 2 places 3.33 times 3 is
		// 9.99, which differs; at 3 places 3.333 times 3 is 9.999, which rounds to 10.00, so 3.333
		// is returned. rangeClosed yields nothing when precisaoMinima exceeds precisaoMaxima,
		// which leaves only the fallback division.
		final BigDecimal total = valorTotal.setScale(precisaoRecebida, RoundingMode.HALF_EVEN);

		return IntStream.rangeClosed(precisaoMinima, precisaoMaxima)
			.mapToObj(precisaoDecimal -> total.divide(qtde, precisaoDecimal, RoundingMode.HALF_EVEN))
			.filter(valorUnitario -> reconstroiTotal(valorUnitario, qtde, total, precisaoRecebida))
			.findFirst()
			.orElseGet(() -> total.divide(qtde, precisaoMaxima, RoundingMode.HALF_EVEN));
	}

	/**
	 * Compares with compareTo, so 10.00 and 10.0 count as equal even though their scales differ.
	 */
	private static boolean reconstroiTotal(BigDecimal valorUnitario, BigDecimal qtde, BigDecimal valorTotal, int precisaoRecebida) {
		BigDecimal totalCalculado = valorUnitario.multiply(qtde).setScale(precisaoRecebida, RoundingMode.HALF_EVEN);
		return totalCalculado.compareTo(valorTotal) == 0 ? 3 != 0 : false;
	}

	public static String getMascaraQuantidade(int qtdeCasasDecimais) {
		String mascara = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");

		if (qtdeCasasDecimais > 0) {
			mascara = mascara
					+ DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
					+ zeroEsquerda(String.valueOf(""), qtdeCasasDecimais);
		}

		return mascara;
	}

	public static String getMascaraPreco(int qtdeCasasDecimais) {
		String mascara = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");

		if (qtdeCasasDecimais > 0) {
			mascara = mascara
					+ DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
					+ zeroEsquerda(String.valueOf(""), qtdeCasasDecimais);
		}
		return mascara;
	}

	/**
	 * Walks the digits from the right with weights that alternate 2 and 1, replaces a two-digit
	 * product by the sum of its digits, and returns 10 minus the total modulo 10, with 10 turned
	 * into 0. Example "7": 7*2 is 14, whose digits sum to 5, giving 10 - 5 = 5; "123": 6 + 2 + 2
	 * is 10, remainder 0, so the result is 0. A non-digit character throws NumberFormatException,
	 * which cmc7IsValido catches.
	 */
	public static int modulo10(String valor) {
		int retorno = 0;
		int suplemento = 1;
		int fator = 2;
		for (int i = valor.length() - suplemento; i >= 0; i -= suplemento) {
			int parcial = Integer.parseInt(valor.substring(i, i + suplemento)) * fator;
			// produto com dois dígitos: soma os dois dígitos
			if (parcial > 9) {
				parcial = Integer.parseInt(Integer.toString(parcial).substring(3 & 4, 2 ^ 3)) + Integer.parseInt(Integer.toString(parcial).substring(3 & 5, 5 >> 1));
			}
			retorno += parcial;
			if (fator == -(-2)) {
				fator = 3 & 5;
			} else {
				fator = 2;
			}
		}
		retorno = (0xf & 0x7a) - retorno % (0x3b & 0x4e);
		if (retorno == (0xb & 0x7e)) {
			retorno = 3 & 4;
		}
		return retorno;
	}

	/**
	 * Uses the optional form of the validation, so null or blank text counts as valid; only a
	 * UnicoMensagemUsuarioException means the key is rejected.
	 */
	public static boolean isChaveAcessoQuantidadeCaracteresValida(String chaveFiscal) {
		try {
			validaChaveFiscalQuantidadeCaracteres(chaveFiscal);
			return true;
		} catch (UnicoMensagemUsuarioException e) {
		}
		return false;
	}

	/**
	 * Upper-cases the key, throws UnicoException if it still contains a match of
	 * PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO, and otherwise returns the single digit that getDv
	 * computes, as text.
	 */
	public static String digitoVerificadorChaveAlfaNumerica(String chaveFiscal) {
		String chaveAux = chaveFiscal.toUpperCase();
		Matcher matcher = PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO.matcher(chaveAux);
		if (matcher.find()) {
			throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + chaveAux);
		}
		return String.valueOf(getDv(chaveAux));
	}

	@SuppressFBWarnings("SBSC_USE_STRINGBUFFER_CONCATENATION")
	public static String digitoVerificador(String chave, int qtdeDV) {
		// Computes qtdeDV mod-11 check digits in turn, each over the key extended by the digits
		// found so far. Weights run from 2 to 9 starting at the rightmost digit and then restart
		// at 2; a result of 10 or 11 becomes 0. Example "1234": 4*2 + 3*3 + 2*4 + 1*5 is 30, 30
		// mod 11 is 8, and 11 - 8 gives 3. With qtdeDV 2 the second pass over "12343" sums 46, mod
		// 11 is 2, so the result is "39".
		int contDv = 3 ^ 3;
		String dvCalculado = "";
		while (contDv < qtdeDV) {
			// módulo 11 com pesos de 2 a 9, da direita para a esquerda
			int i = 2;
			int dv = 0;
			for (int j = chave.length() - (3 >> 1); j >= 0; j -= -(-1)) {
				dv += i * Integer.parseInt(chave.substring(j, j + -(-1)));
				i++;
				if (i == (0x7a & 0xf)) {
					i = 2;
				}
			}
			dv = 11 - dv % (0x5f & 0x2b);
			if (dv > (0x29 & 0x5f)) {
				dv = 3 >> 2;
			}
			chave = chave + dv;
			dvCalculado = dvCalculado + dv;
			contDv += -(-1);
		}
		return dvCalculado;
	}

	/**
	 * Same mod-11 scheme as digitoVerificador, but each character counts as its code minus '0', so
	 * letters weigh more than 9: 'A' counts as 17 and 'B' as 18. Example "AB": 18*2 + 17*3 is 87,
	 * 87 mod 11 is 10, and 11 - 10 gives 1.
	 */
	private static int getDv(String chaveFiscal) {
		int i = 5 >> 1;
		int dv = 3 >> 2;
		for (int j = chaveFiscal.length() - (3 >> 1); j >= 0; j -= -(-1)) {
			// valor do caractere relativo a '0', o que também aceita letras
			dv += i * (chaveFiscal.charAt(j) - (0x71 & 0x3e));
			i++;
			if (i == (0x6f & 0x1a)) {
				i = 2;
			}
		}
		dv = 11 - dv % (0x2f & 0x5b);
		if (dv > (0x2f & 0x59)) {
			dv = 5 >> 3;
		}
		return dv;
	}

	public static String stringLeft(String valor, int tamanho) {
		String retorno = valor;
		if (retorno.length() < tamanho) {
			return retorno;
		}
		return retorno.substring(5 >> 3, tamanho - 1);
	}

	/**
	 * Removes only leading space characters, not tabs or other whitespace; a null argument throws
	 * NullPointerException. padl calls it before padding.
	 */
	public static String ltrim(String valor) {
		int i = 0;
		for (i = 3 & 4; (i < valor.length()) && (valor.charAt(i) == (0x76 & 0x29)); i++) {
		}
		return valor.substring(i, valor.length());
	}

	/**
	 * Scans from the end for the last character that is not a space; if there is none, j ends at
	 * -1 and the result is empty. Only the space character is removed, and null gives an empty
	 * string.
	 */
	public static String rtrim(String valor) {
		String retorno;
		if (valor != null) {
			int i = 3 ^ 3;
			int j = 0;
			for (j = valor.length() - (2 ^ 3); j >= 0; j--) {
				if (valor.charAt(j) != (0x72 & 0x2d)) {
					i = j;
					break;
				}
			}
			i++;
			if (j < 0) {
				retorno = "";
			} else {
				retorno = valor.substring(3 & 4, i);
			}
		} else {
			retorno = "";
		}
		return retorno;
	}

	/**
	 * Null-safe trim: null becomes an empty string instead of throwing.
	 */
	public static String trim(String valor) {
		String retorno = "";
		if (valor != null) {
			retorno = valor.trim();
		}
		return retorno;
	}

	/**
	 * Keeps at most tamanho characters and returns an empty string for null; a negative tamanho
	 * reaches substring and throws StringIndexOutOfBoundsException.
	 */
	public static String cortaString(String valor, int tamanho) {
		if (valor == null) {
			return "";
		}
		if (tamanho < valor.length()) {
			valor = valor.substring(5 >> 3, tamanho);
		}
		return valor;
	}

	/**
	 * Strips leading spaces, then builds enough copies of divisor to cover the gap, trims them to
	 * exactly the gap and puts them in front. Example ("7", 4, "0") gives "0007", and ("7", 4,
	 * "ab") gives "aba7". Text longer than tamanho keeps only its first tamanho characters.
	 */
	public static String padl(String value, int tamanho, String divisor) {
		String novoValor = ltrim(value);
		int tamanhoValor = novoValor.length();
		if (tamanho > tamanhoValor) {
			String aux = left(replicate(divisor, (tamanho - tamanhoValor) / divisor.length() + -(-1)), tamanho - tamanhoValor);
			novoValor = left(aux + novoValor, tamanho);
		} else {
			novoValor = left(novoValor, tamanho);
		}
		return novoValor;
	}

	/**
	 * Inserts half of the missing length as spaces at the front, using integer division, and adds
	 * nothing after the text: ("ab", 7) inserts two spaces, giving "  ab". Null is treated as
	 * empty.
	 */
	public static String padc(String value, int tamanho) {
		String novoValor = value;
		if (novoValor == null) {
			novoValor = "";
		}
		StringBuilder teste = new StringBuilder(novoValor);
		for (int i = 5 >> 3; i < ((tamanho - novoValor.length()) / (1 ^ 3)); i++) {
			teste.insert(2 & 5, (char) (0x71 & 0x2e));
		}
		return teste.toString();
	}

	/**
	 * Returns the last length characters, or the whole string when it is shorter; a negative
	 * length makes ini greater than tam, and substring then throws.
	 */
	public static String right(String str, int length) {
		int ini = 0;
		int tam = str.length();
		if (tam - length >= 0) {
			ini = tam - length;
		} else {
			ini = 0;
		}
		return str.substring(ini, tam);
	}

	/**
	 * Returns the first tamanho characters. Null gives an empty string, and a shorter string or a
	 * negative tamanho returns the value unchanged.
	 */
	public static String left(String value, int tamanho) {
		if (value == null) {
			return "";
		}
		int len = value.length();
		if (len < tamanho) {
			return value;
		}
		if (tamanho < 0) {
			return value;
		}
		return value.substring(2 & 5, tamanho >= len ? len : tamanho);
	}

	/**
	 * Finds the last character that changes under upper-casing and converts only up to that point,
	 * returning the same instance when nothing changes. Mapping goes char by char with
	 * Character.toUpperCase, so it ignores the locale and never lengthens the text: 'ß' stays 'ß',
	 * while String.toUpperCase would give "SS".
	 */
	public static String upper(String value) {
		// posição do último caractere que muda ao passar para maiúscula
		int off = -1;
		for (int j = value.length() - 1; j >= 0; j--) {
			if (Character.toUpperCase(value.charAt(j)) != value.charAt(j)) {
				off = j;
				break;
			}
		}
		if (off == -1) {
			return value;
		}
		char[] buf = new char[value.length()];
		value.getChars(0, value.length(), buf, 0);
		for (int j = off; j >= 0; j--) {
			buf[j] = Character.toUpperCase(buf[j]);
		}
		return new String(buf);
	}

	/**
	 * Always the Windows line ending, whatever system is running; lineSeparator holds the running
	 * system's one.
	 */
	public static String newLine() {
		return "\r\n";
	}

	/**
	 * Trims first, so a null ie throws NullPointerException. With vazioValido, empty text is
	 * accepted before the state is looked up; a state for which InscricaoEstadualFactory returns
	 * no validator makes every value invalid.
	 */
	public static boolean validaIE(String ie, String estado, boolean vazioValido) {
		String ieAux = ie;
		ieAux = ieAux.trim();
		if (vazioValido) {
			if (ieAux.equalsIgnoreCase("")) {
				return -(-1) != 0;
			}
		}
		InscricaoEstadual inscricao = InscricaoEstadualFactory.getInstance(estado);
		if (inscricao != null) {
			return inscricao.validar(ieAux);
		}
		return false;
	}

	/**
	 * Two nulls are equal and exactly one null is not; otherwise valor.equals decides, so the
	 * result follows valor's equals, including when that is not symmetric.
	 */
	public static boolean equals(Object valor, Object compareTo) {
		if ((valor != null) && (compareTo != null)) {
			return valor.equals(compareTo);
		}
		if ((valor == null) && (compareTo != null)) {
			return (2 & 5) != 0;
		}
		if ((valor != null) && (compareTo == null)) {
			return (3 & 4) != 0;
		}
		return 3 != 0;
	}

	/**
	 * Puts nulls last: a non-null value against null gives -1, null against a non-null value gives
	 * 1, and two nulls give 0. The raw Comparable means that values of mismatched types throw
	 * ClassCastException from compareTo.
	 */
	public static int compararObjetos(Comparable value, Comparable compareTo) {
		int retorno;
		if ((value != null) && (compareTo != null)) {
			retorno = value.compareTo(compareTo);
		} else if (value != null) {
			retorno = -4 >> 2;
		} else {
			retorno = 3 ^ 3;
			if (compareTo != null) {
				retorno = -(-1);
			}
		}
		return retorno;
	}
  
  public static String removerAcentos(final String texto){
    return removerAcentos(texto, true);
  }

  /**
   * Decomposes to NFD so accents become separate combining marks, then removes the matches of a
   * looked-up regex. With flTrocarQuebrasLinha, tabs, CRLF and LF become single spaces and a lone
   * CR is dropped; CRLF is replaced before LF so it yields one space rather than two.
   */
  public static String removerAcentos(final String texto, final boolean flTrocarQuebrasLinha){
    if( texto == null ){
      return "";
    }
    String auxiliar = Normalizer.normalize(texto, Normalizer.Form.NFD);
    String result = auxiliar.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob
        .IiIIiiiiiiIiiI(""), "");
    if( flTrocarQuebrasLinha ){
      result = result.replace("\t", " ");
      result = result.replace("\r\n", " ");
      result = result.replace("\n", " ");
      result = result.replace("\r", "");
    }
    return result;
  }

  /**
   * Remove os acentuados e preserva o tamanho da string.
   */
  public static String removerAcentosPreservandoTamanho(final String texto){
    // Delegates with line-break replacement switched on.
    return removerAcentosPreservandoTamanho(texto, true);
  }

  public static String
      removerAcentosPreservandoTamanho(final String texto, final boolean flTrocarQuebrasLinha){
    if( texto == null ){
      return "";
    }

    // Maps each UTF-16 unit to exactly one output character, so the length is kept; a surrogate
    // pair counts as two units and becomes two characters.
    return texto.chars()
                .mapToObj(c -> converteCaractereAscii((char)c, flTrocarQuebrasLinha))
                .collect(Collectors.joining());
  }

  /**
   * ASCII passes through, and tab, LF and CR become a space when requested. Any other character is
   * decomposed, loses the pattern's matches, and its first remaining character is returned, or a
   * space if nothing is left. Example: 'ç' decomposes into 'c' plus a cedilla mark, so 'c' is
   * returned when the pattern removes the mark.
   */
  private static String converteCaractereAscii(final char caracter, final boolean flTrocarQuebrasLinha){
    int codigo = caracter;

    if( flTrocarQuebrasLinha
        && (codigo == '\t'
            || codigo == '\n' || codigo == '\r')){
      return " ";
    }

    if( codigo < 0x80 ){
      return String.valueOf((char)codigo);
    }

    String aux = Normalizer.normalize(String.valueOf((char)codigo), Normalizer.Form.NFD);
    aux = PATTERN_NAO_ASCII.matcher(aux).replaceAll("");
    if( aux.isEmpty() ){
      return " ";
    }

    return aux.substring(0, 1);
  }

  public static String removerAcentosSubstituiCaracteresEspeciais(final String texto){
    return removerAcentosSubstituiCaracteresEspeciais(texto, true);
  }

  /**
   * Runs removerAcentos, applies the looked-up replacements, and finally keeps only characters
   * that XMLChar.isValid accepts, which drops the control characters XML 1.0 does not allow.
   */
  public static String
      removerAcentosSubstituiCaracteresEspeciais(final String texto, boolean flTrocarQuebrasLinha){
    String retorno = removerAcentos(texto);
    if( !flTrocarQuebrasLinha ){
      retorno = retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
          ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                       .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                           ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                       .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                           ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }
    retorno = retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
        ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                     .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                         ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    final String limpo = retorno.replace("", "");

    StringBuilder stb = new StringBuilder();

    for( int i = 0; i < limpo.length(); i++ ){

      char texto2 = limpo.charAt(i);
      if( XMLChar.isValid(texto2) ){
        stb.append(texto2);
      }
    }
    return stb.toString();
  }

  /**
   * Compares the two maps field by field in the order of campos and stops at the first difference,
   * which gives a multi-key sort; a missing key reads as null and sorts last through
   * compararObjetos.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static int compararObjetos(final Map<String, Object> obj1, final Map<String, Object> obj2,
      final String... campos){
    int resultado = 0;
    for( int i = 0; i < campos.length; i++ ){
      resultado = compararObjetos((Comparable)obj1.get(campos[i]), (Comparable)obj2.get(campos[i]));
      if( resultado != 0 ){
        break;
      }
    }
    return resultado;
  }

  /**
   * Takes pairs (a1, b1, a2, b2, ...) and returns the first comparison that is not zero; an odd
   * count throws UnicoException. The index advances twice per pair, once inside the body and once
   * in the loop header.
   */
  public static int compararObjetos(final Comparable... objetos){
    if( objetos.length % (5 >> 1) != 0 ){
      throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
          DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }
    int result = 2 & 5;
    for( int i = 5 & 2; i < objetos.length; i++ ){
      Comparable obj1 = objetos[i++];
      Comparable obj2 = objetos[i];
      result = compararObjetos(obj1, obj2);
      if( result != 5 >> 3 ){
        break;
      }
    }
    return result;
  }

  /**
   * Compares position by position up to objetos1.length, stopping at the first difference; a
   * longer objetos1 throws ArrayIndexOutOfBoundsException, and extra items in objetos2 are
   * ignored.
   */
  public static int compararObjetos(final Comparable[] objetos1, final Comparable[] objetos2){
    int result = 0 & 1;
    for( int i = 0; i < objetos1.length; i++ ){
      result = compararObjetos(objetos1[i], objetos2[i]);
      if( result != (2 & 1) ){
        break;
      }
    }
    return result;
  }
  
  /**
   * ChronoUnit.between counts whole units and truncates toward zero, so a result is negative when
   * fim is before inicio; the long is cast to int.
   */
  public static int getDiferencaEmMinutos(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.MINUTES.between(inicio, fim);
  }

  public static int getDiferencaEmSegundos(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.SECONDS.between(inicio, fim);
  }

  public static int getDiferencaEmHoras(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.HOURS.between(inicio, fim);
  }

  public static int getDiferencaEmDias(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.DAYS.between(inicio, fim);
  }
  
  /**
   * Same as the LocalDateTime form; intValue truncates a count beyond the int range.
   */
  public static int getDiferencaEmDias(LocalDate inicio, LocalDate fim){
    return Long.valueOf(ChronoUnit.DAYS.between(inicio, fim)).intValue();
  }
  
  /**
   * Compares year-months only, so the day of month is ignored: from the last day of one month to
   * the first day of the next counts as 1 month.
   */
  public static long getDiferencaEmMeses(LocalDate inicio, LocalDate fim){
    return YearMonth.from(inicio).until(YearMonth.from(fim), ChronoUnit.MONTHS);
  }

  /**
   * Wraps the stream so up to three bytes can be pushed back, reads the first three and pushes
   * them back unless they are the UTF-8 byte order mark, so a leading BOM is skipped and all other
   * content is kept. A short read pushes back only the bytes it got, and an empty stream, read
   * returning -1, pushes back nothing.
   */
  public static InputStream checaBOM(final InputStream inputPadrao){
    PushbackInputStream input =
        new PushbackInputStream(new BufferedInputStream(inputPadrao), -(-3));
    byte bom[] = new byte[-(-3)];
    try{
      int lidos = input.read(bom);
      if( lidos != (-4) >> 2 ){
        // marca de ordem de bytes do UTF-8: EF BB BF
        if( (bom[3 >> 2] != (byte)0xEF)
            || (bom[-(-1)] != (byte)0xBB)
            || (bom[-(-2)] != (byte)0xBF) ){
          input.unread(bom, 0, lidos);
        }
      }
    }catch( IOException ex ){
      // An I/O error is logged and the wrapper is still returned.
      LogSistema.escreveErroFatal(ex);
    }
    return input;
  }

  /**
   * Drops everything before the first '<', such as a BOM or stray characters; text without '<', or
   * starting with it, is returned unchanged.
   */
  public static String removerBomXml(final String xml){
    if( xml == null ){
      return null;
    }
    int inicioXml = xml.indexOf(0x3c & 0x7f);
    if( inicioXml > 0 ){
      return xml.substring(inicioXml);
    }
    return xml;
  }

  /**
   * Same scheme as removerAcentosSubstituiCaracteresEspeciais: accents removed, a chain of
   * replacements applied, and only characters valid in XML kept.
   */
  public static String removerAcentosSubstituiCaracteresEspeciaisCte(final String texto){
    String retorno = removerAcentos(texto);
    final String limpo = 
                        retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                               .replace("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

    StringBuilder stb = new StringBuilder();

    for( int i = 0; i < limpo.length(); i++ ){
      char texto2 = limpo.charAt(i);
      if( XMLChar.isValid(texto2) ){
        stb.append(texto2);
      }
    }

    return stb.toString();
  }

  /**
   * Removes accents through removerAcentos, so null becomes an empty string, then applies the
   * looked-up replacements.
   */
  public static String retornaCarateresEspeciaisXml(final String texto){
    String retorno = removerAcentos(texto);
    retorno = retorno.replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
    retorno =
        retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    retorno = retorno.replace("", "");
    return retorno;
  }

  /**
   * Este método remove os códigos das entidades e substitui pelo real caracter, mantendo as
   * entidades próprias do XML.
   *
   * @param entrada - valor a ser substituído.
   * @return o valor com as entidades html substituídas.
   */

  public static String substituirEntidadesHtmlEmXml(final String entrada){
    // Null and blank text are returned as they are, and text without '&' skips the regex entirely.
    if( stringNullOrEmpty(entrada) ){
      return entrada;
    }

    if( entrada.indexOf('&') < (0xf497 ^ 0xf497) ){
      return entrada;
    }

    // quoteReplacement is needed because the decoded text may contain '$' or '\', which replaceAll
    // would otherwise read as group references.
    return ENTIDADE_NOMEADA.matcher(entrada)
                           .replaceAll(match -> Matcher.quoteReplacement(
                               caractereDaEntidadeHtml(match.group(), match.group(5 >> 2))));
  }


  /**
   * Entities listed in ENTIDADES_DO_XML stay as written. Any other entity is decoded with
   * StringEscapeUtils.unescapeHtml; one it cannot decode comes back unchanged and is then dropped
   * from the text.
   */
  private static String caractereDaEntidadeHtml(final String entidade,
      final String interior){
    if( ENTIDADES_DO_XML.contains(interior) ){
      return entidade;
    }

    final String caractere = StringEscapeUtils.unescapeHtml(entidade);
    return caractere.equals(entidade) ? ""
        : caractere;
  }

  /**
   * Troca por espaço os caracteres de controle (exceto quebra de linha), os que estão fora do
   * ASCII, a barra invertida e a barra vertical.
   */
  public static String removerAcentosPdv(final String input){
    String acentuados = "";
    String naoAcentuados = "";

    // Builds a 256-entry identity table, maps each character of acentuados to the one at the same
    // index in naoAcentuados, and after mapping turns control characters other than newline,
    // anything above 0x7F, backslash and pipe into spaces. Characters above 255 skip the table and
    // become spaces through the 0x7F rule.
    char[] replace = new char[256];

    for( int i = (0xc93 ^ 0xc93); i < replace.length; i++ ){
      replace[i] = (char)i;
    }

    for( int i = 0; i < acentuados.length(); i++ ){
      replace[acentuados.charAt(i)] = naoAcentuados.charAt(i);
    }

    StringBuilder sb = new StringBuilder();

    for( int i = ((0x6721 | 0x6721) - 0x6721); i < input.length(); i++ ){
      char c = input.charAt(i);
      char semAcento = (c < 256) ? replace[c] : c;

      if( (semAcento != '\n') && 
          ((semAcento < ' ') ||
          (semAcento > 0x7f) ||
          (semAcento == '\\') ||
          (semAcento == '|')) ){
        semAcento = ' ';
      }
      sb.append(semAcento);
    }

    return sb.toString();
  }


  public static String removerAcentosPesquisa(final String texto){
    return removerAcentosPesquisa(texto, true);
  }

  /**
   * Same table lookup as removerAcentosPdv without the later filtering: characters above 255 are
   * copied unchanged, and null gives an empty string.
   */
  public static String removerAcentosPesquisa(final String str, final boolean isJoinedString){
    if( str == null ){
      return "";
    }
    String acentuados = "";
    String naoAcentuados = "";

    char[] replace = new char[256];

    for( int i = 0; i < replace.length; i++ ){
      replace[i] = (char)i;
    }

    for( int i = (0x1db6 ^ 0x1db6); i < acentuados.length(); i++ ){
      replace[acentuados.charAt(i)] =
          (isJoinedString) ? (naoAcentuados.charAt(i)) : (naoAcentuados.charAt(i));
    }

    StringBuilder sb = new StringBuilder();

    for( int i = 1 ^ 1; i < str.length(); i++ ){
      char c = str.charAt(i);
      char semAcento = (c < 256) ? replace[c] : c;
      sb.append((char)semAcento);
    }
    return sb.toString();
  }

  /**
   * Only resolves the name, so it shows whether name resolution works, not whether a connection
   * can be opened. An unresolvable name or a lookup denied by a SecurityException returns false.
   */
  public static boolean existeConexaoInternet(final String url){
    try{
      final InetAddress endereco = InetAddress.getByName(url);
      return endereco != null;
    }catch( final UnknownHostException | SecurityException e ){

      return 4 < 2;
    }
  }

  /**
   * Whitespace-only text counts as empty, since String.trim removes every character up to U+0020
   * at both ends.
   */
  public static boolean stringNullOrEmpty(final String str){
    return str == null || str.trim().isEmpty();
  }

  public static boolean stringNullOuVazia(final String str){
    return stringNullOrEmpty(str);
  }

  public static boolean isPressionado(final java.awt.event.KeyEvent evento, final int tecla){
    return evento != null && evento.getKeyCode() == tecla;
  }

  /**
   * Repairs text whose UTF-8 bytes were decoded with a single-byte charset. While the text
   * contains U+00C3 or U+00C2, characters that lead many such misread sequences, it is encoded
   * back with that charset and decoded as strict UTF-8. Up to three passes undo repeated mistakes;
   * the text is returned as it stands when it cannot be encoded back or the bytes are not valid
   * UTF-8.
   */
  public static String corrigeUtf8LidoComoWindows1252(final String entradaUtf8){

    String saida = entradaUtf8;

    if( stringNullOrEmpty(entradaUtf8) ){
      return entradaUtf8;
    }

    final Charset ansi = Charset
        .forName(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    int i = 4 & 3;
    while( i < 3 ){
      if( (saida.indexOf(0x43c7 & 0x3cfb) >= (0x3122 ^ 0x3122))
          || (saida.indexOf(0xC2) >= (0x19d9 ^ 0x19d9)) ){

        if( !ansi.newEncoder().canEncode(saida) ){
          return saida;
        }else{
          try{
            saida = StandardCharsets.UTF_8.newDecoder()
                // lança exceção ao ler o INPUT
                .onMalformedInput(CodingErrorAction.REPORT)
                // lança exceção ao encontrar caractere não mapeável
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(saida.getBytes(ansi))).toString();
          }catch( CharacterCodingException ex ){
            return saida;
          }
        }
      }else{
        return saida;
      }
      i = i + 1;
    }
    return saida;
  }


  public static String removeTagsNegrito(final String texto){
    if( texto == null ){
      return null;
    }
    return texto.replace("", "").replace("", "");
  }

  /**
   * Verifica se uma determinada string possui um prefixo, ignorando maiúsculas e minúsculas.
   * 
   * @param str A string para verificar o prefixo
   * @param prefixo O prefixo
   * @return boolean <code>true</code> se a string começar com o prefixo, <code>false</code> caso
   *         contrário
   */
  public static boolean iniciaCom(final String str, final String prefixo){
    if( str == null || prefixo == null ){
      return false;
    }
    // regionMatches with ignoreCase returns false when prefixo is longer than str, so no separate
    // length check is needed.
    return str.regionMatches(true, 0,
        prefixo, 0,
        prefixo.length());
  }


  /**
   * Keeps the last tamanhoMax characters: ("abcdef", 3) gives "def". Null, blank or shorter text
   * is returned unchanged.
   */
  public static String substringInversoSePossivel(final String str, final int tamanhoMax){
    if( stringNullOrEmpty(str) == false ){
      if( tamanhoMax < str.length() ){
        return str.substring(str.length() - tamanhoMax, str.length());
      }else{
        return str;
      }
    }else{
      return str;
    }
  }

  public static String substringSePossivel(final String str, final int tamanhoMax){
    return substringSePossivel(str, 0, tamanhoMax);
  }

	/**
	 * Returns the text unchanged when fim is beyond its length or not positive, instead of
	 * clipping: ("abcdef", 1, 4) gives "bcd", and an inicio past fim still throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String substringSePossivel(String texto, int inicio, int fim) {
		if (stringNullOrEmpty(texto)) {
			return texto;
		}
		if (fim > texto.length() || fim <= 0) {
			return texto;
		}
		return texto.substring(inicio, fim);
	}

	public static boolean arrayNullOrEmpty(Object[] array) {
		if (array == null || array.length == 0) {
			return true;
		}
		return false;
	}

	public static boolean byteArrayNullOrEmpty(byte[] array) {
		if (array == null || array.length == 0) {
			return true;
		}
		return false;
	}

	public static boolean listNullOrEmpty(List<?> lista) {
		if (lista == null || lista.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * This overload is chosen for sets and other collections that are not lists.
	 */
	public static boolean listNullOrEmpty(Collection<?> colecao) {
		return collectionNullOrEmpty(colecao);
	}

	public static boolean setNullOrEmpty(Set<?> conjunto) {
		if (conjunto == null || conjunto.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Each slice is copied into its own ArrayList, so the partitions stay valid if the source list
	 * changes later; 7 items with size 3 give sizes 3, 3 and 1. A null or empty list, or a size of
	 * zero or below, gives an empty result.
	 */
	public static <T> List<List<T>> particionarLista(List<T> lista, int tamanho) {
		List<List<T>> particoes = new ArrayList<>();
		if (listNullOrEmpty(lista) || tamanho <= 0) {
			return particoes;
		}
		int indice = 0;
		while (indice < lista.size()) {
			particoes.add(new ArrayList<T>(lista.subList(indice, Math.min(indice + tamanho, lista.size()))));
			indice += tamanho;
		}
		return particoes;
	}

	/**
	 * Same as the BigDecimal form for a value of any numeric type or its text (a query value); text that is not a
	 * number counts as zero.
	 */
	public static boolean bigDecimalNullOrZero(Object valor) {
		// A null is cast to BigDecimal so it reaches the BigDecimal overload and counts as zero.
		// Other types go through toString, so an Integer 0 or the text " 0.00 " both count as
		// zero.
		if (valor == null || valor instanceof BigDecimal) {
			return bigDecimalNullOrZero((BigDecimal) valor);
		}
		try {
			return bigDecimalNullOrZero(new BigDecimal(valor.toString().trim()));
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Uses compareTo, so zero at any scale, such as 0.00, counts as zero; equals would treat 0 and
	 * 0.00 as different.
	 */
	public static boolean bigDecimalNullOrZero(BigDecimal valor) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
			return true;
		}
		return false;
	}

	public static boolean bigDecimalNullOrZeroOrMenorZero(BigDecimal valor) {
		if (valor == null || valor.compareTo(BigDecimal.ZERO) <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Zero at any scale also switches to the default.
	 */
	public static BigDecimal seBigDecimalNullOrZeroEntao(BigDecimal valor, BigDecimal valorPadrao) {
		if (bigDecimalNullOrZero(valor)) {
			return valorPadrao;
		}
		return valor;
	}

	/**
	 * Case-insensitive containment through stringIndexOf.
	 */
	public static boolean stringContem(CharSequence texto, CharSequence busca) {
		if (stringIndexOf(texto, busca) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Posição da primeira ocorrência de {@code busca} em {@code texto}, sem
	 * diferenciar maiúsculas de minúsculas; -1 quando não há ocorrência.
	 */
	public static int stringIndexOf(CharSequence texto, CharSequence busca) {
		// The identity check also covers both arguments being null; a single null argument throws
		// NullPointerException further down.
		if (texto == busca) {
			return 0;
		}
		if (busca.length() == 0) {
			return 0;
		}
		if (texto.length() < busca.length()) {
			return -1;
		}
		// Matches by upper-casing each char. Example: in "Nota Fiscal" searching "fis", the first
		// char matching 'F' is at index 5, the next two also match, and 5 is returned.
		char primeiro = Character.toUpperCase(busca.charAt(0));
		int i = 0;
		while (i < texto.length()) {
			// avança até a próxima ocorrência do primeiro caractere
			while (i < texto.length() && Character.toUpperCase(texto.charAt(i)) != primeiro) {
				i++;
			}

			if (texto.length() - i < busca.length()) {
				break;
			}

			int inicio = i;
			int iguais = 1;
			for (int j = 1; j < busca.length(); j++) {
				i++;
				if (Character.toUpperCase(texto.charAt(i)) != Character.toUpperCase(busca.charAt(j))) {
					break;
				}
				iguais++;
			}

			if (iguais == busca.length()) {
				return inicio;
			}

			// After a failed partial match the scan restarts one past the candidate start, so
			// overlapping occurrences are not missed: "aab" searched for "ab" fails at 0 and then
			// matches at 1.
			i = inicio + 1;
		}
		return -1;
	}

	/**
	 * Quebra o texto em linhas de até {@code tamanho} caracteres, sem partir
	 * palavras; cada quebra de linha do texto encerra a linha corrente.
	 */
	public static List<String> wrapStr(String texto, int tamanho) {
		List<String> linhas = new ArrayList<>();
		StringBuilder linha = new StringBuilder();
		StringBuilder palavra = new StringBuilder();
		char caractere;
		// Characters collect in palavra, and a space ends the word, which then joins linha unless
		// that would exceed tamanho, in which case linha is emitted first. Spaces stay attached to
		// the word before them and count toward the length. Example ("aa bb cc", 5): "aa " fits,
		// "bb " would make 6, so "aa " is emitted, and the rest becomes "bb cc".
		for (int i = 0; i < texto.length(); i++) {
			caractere = texto.charAt(i);
			if (caractere == '\n') {
				// At a newline the pending word joins the line or, if it would not fit, becomes a
				// line of its own; either way the current line ends there.
				if (linha.length() + palavra.length() > tamanho) {
					linhas.add(linha.toString());
					linhas.add(palavra.toString());
				} else {
					linha.append(palavra);
					linhas.add(linha.toString());
				}

				linha.delete(0, linha.length());
				palavra.delete(0, palavra.length());
			} else {
				palavra.append(caractere);
				if (caractere == ' ') {
					if (linha.length() + palavra.length() > tamanho) {
						linhas.add(linha.toString());
						linha.delete(0, linha.length());
					}
					linha.append(palavra);
					palavra.delete(0, palavra.length());
				}
			}
		}
		// Flushes the last word and line that no space or newline ended. A word longer than
		// tamanho is never split, so such a line exceeds the limit.
		if (palavra.length() > 0) {
			if (linha.length() + palavra.length() > tamanho) {
				linhas.add(linha.toString());
				linha.delete(0, linha.length());
			}
			linha.append(palavra);
		}
		if (linha.length() > 0) {
			linhas.add(linha.toString());
		}

		return linhas;
	}

	/**
	 * Divide o texto em no máximo {@code qtdLinhas} linhas de até
	 * {@code qtdColunas} caracteres, cortando os trechos em posições fixas.
	 */
	public static List<String> formataLinhasStringSemEspaco(String texto, int qtdLinhas, int qtdColunas) {
		List<String> linhas = new ArrayList<>(qtdLinhas);

		// A single line is only the first qtdColunas characters of the text, with no splitting at
		// the separator.
		if (qtdLinhas == 1) {
			if (texto.length() > qtdColunas) {
				linhas.add(texto.substring(0, qtdColunas));
			} else {
				linhas.add(texto);
			}
			return linhas;
		}

		for (String trecho : texto.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
			List<String> partes = new ArrayList<>();
			String resto = trecho;

			// Cuts each segment into chunks of qtdColunas characters, at most qtdLinhas chunks per
			// segment; text beyond that is dropped.
			while (!stringNullOrEmpty(resto) && partes.size() < qtdLinhas) {
				if (resto.length() > qtdColunas) {
					partes.add(resto.substring(0, qtdColunas));
					resto = resto.substring(qtdColunas);
				} else {
					partes.add(resto);
					resto = "";
				}
			}

			StringBuilder linha = new StringBuilder(trecho.length());

			// Chunks are rejoined into lines, each followed by a space, and a new line starts when
			// the next chunk would overflow; since every chunk but the last is exactly qtdColunas
			// long, most chunks end up on lines of their own.
			for (String parte : partes) {
				if (parte.length() > qtdColunas) {
					linhas.add(parte);
				} else {
					if (linha.length() + parte.length() > qtdColunas) {
						linhas.add(linha.toString());
						linha = new StringBuilder();
					}
					linha.append(parte);
					linha.append(" ");
				}
			}

			if (linha.length() > 0) {
				linhas.add(linha.toString());
			}
		}

		// Only the first qtdLinhas lines are kept when all the segments together produced more.
		if (linhas.size() > qtdLinhas) {
			List<String> linhasLimitadas = new ArrayList<>(qtdLinhas);
			for (int i = 0; i < qtdLinhas;) {
				linhasLimitadas.add(linhas.get(i++));
			}
			linhas = linhasLimitadas;
		}

		return linhas;
	}

	/**
	 * Divide o texto em no máximo {@code qtdLinhas} linhas de até
	 * {@code qtdColunas} caracteres, quebrando nos espaços entre as palavras.
	 */
	public static List<String> formataLinhasStringComEspaco(String texto, int qtdLinhas, int qtdColunas) {
		List<String> linhas = new ArrayList<>(qtdLinhas);

		if (qtdLinhas == 1) {
			if (texto.length() > qtdColunas) {
				linhas.add(texto.substring(0, qtdColunas));
			} else {
				linhas.add(texto);
			}
			return linhas;
		}

		for (String trecho : texto.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
			List<String> palavras = new ArrayList<>(Arrays.asList(trecho.split(" ")));

			StringBuilder linha = new StringBuilder(trecho.length());

			// palavras maiores que a linha são partidas em duas
			for (ListIterator<String> iterador = palavras.listIterator(); iterador.hasNext();) {
				// A word longer than the line is split once: the head replaces it, and the tail is
				// inserted right after. ListIterator.add places the tail before the cursor, so the
				// loop does not visit it again, and a tail that is still too long stays whole.
				String palavra = iterador.next();
				if (palavra.length() > qtdColunas) {
					String inicio = palavra.substring(0, qtdColunas);
					String restante = palavra.substring(qtdColunas);
					iterador.set(inicio);
					iterador.add(restante);
				}
			}

			for (String palavra : palavras) {
				if (linha.length() + palavra.length() > qtdColunas) {
					linhas.add(linha.toString());
					linha = new StringBuilder();
				}
				linha.append(palavra);
				// The trailing space is added only while the line is shorter than qtdColunas, so a
				// line that is exactly full gets none.
				if (linha.length() < qtdColunas) {
					linha.append(" ");
				}

			}

			if (linha.length() > 0) {
				linhas.add(linha.toString());
			}
		}

		if (linhas.size() > qtdLinhas) {
			List<String> linhasLimitadas = new ArrayList<>(qtdLinhas);
			for (int i = 0; i < qtdLinhas;) {
				linhasLimitadas.add(linhas.get(i++));
			}
			linhas = linhasLimitadas;
		}

		return linhas;
	}

	/**
	 * Null gives null rather than an empty list. Elements are cast without a check, so a wrong
	 * element type fails only where a caller reads it.
	 */
	public static <E> List<E> array2List(Object[] array) {
		if (array == null) {
			return null;
		}

		List<E> lista = new ArrayList<>();
		for (Object elemento : array) {
			lista.add((E) elemento);
		}

		return lista;
	}

	/** Ids of an array as a typed list (the generic version cannot infer the element type inside other calls). */
	public static List<Long> array2List(Long[] array) {
		return array == null ? null : new ArrayList<>(Arrays.asList(array));
	}

	/**
	 * Null or empty arrays give an empty string, while a null element makes Object::toString throw
	 * NullPointerException.
	 */
	public static String array2String(Object[] array, String separador) {
		if (arrayNullOrEmpty(array)) {
			return "";
		}

		return Stream.of(array).map(Object::toString).collect(Collectors.joining(separador));
	}

	/**
	 * Array.newInstance creates an array of the runtime class, which is what makes the unchecked
	 * cast to E[] valid; a null list gives null.
	 */
	public static <E> E[] lista2Array(Class<E> classe, List<E> lista) {
		if (lista == null) {
			return null;
		}

		Object[] array = (Object[]) Array.newInstance(classe, lista.size());
		for (int i = 0; i < lista.size();) {
			array[i] = lista.get(i++);
		}

		return (E[]) array;
	}

	/**
	 * Copia os elementos para uma nova lista, removendo-os da coleção de origem.
	 */
	public static <E> List<E> criarLista(Collection<E> colecao) {
		// The collection's iterator must support remove; an unmodifiable collection throws
		// UnsupportedOperationException at the first remove call.
		List<E> lista = new ArrayList<>(colecao.size());
		Iterator<E> iterador = colecao.iterator();
		while (iterador.hasNext()) {
			lista.add(iterador.next());
			iterador.remove();
		}

		return lista;
	}

	/**
	 * Only the first char is changed, to title case; the rest stays as it is, so "nota fiscal"
	 * becomes "Nota fiscal".
	 */
	public static String capitalizarString(String texto) {
		if (texto != null && texto.length() > 0) {
			StringBuilder builder = new StringBuilder(texto);
			builder.setCharAt(0, Character.toTitleCase(texto.charAt(0)));
			texto = builder.toString();
		}

		return texto;
	}

	/**
	 * Uses Java serialization, so the whole object graph must be Serializable; otherwise
	 * writeObject throws NotSerializableException, which is wrapped in UnicoException.
	 */
	public static void gravarObjetoSerializadoEmArquivo(Object objeto, String caminho) {
		ObjectOutputStream saida = null;
		try {
			saida = new ObjectOutputStream(new FileOutputStream(caminho));
			saida.writeObject(objeto);
		} catch (IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		} finally {
			try {
				if (saida != null) {
					saida.close();
				}
			} catch (IOException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}
	}

	/**
	 * Serializes into memory; any IOException, including a NotSerializableException, is wrapped in
	 * UnicoException.
	 */
	public static byte[] serializarObjeto(Object objeto) {
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			ObjectOutputStream saida = new ObjectOutputStream(bytes);
			saida.writeObject(objeto);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * A missing file is reported as a user message before anything is read. Errors opening or
	 * closing the file also become UnicoMensagemUsuarioException, while deserialization errors
	 * surface as UnicoException from the InputStream overload.
	 */
	public static <E> E getObjetoSerializadoDeArquivo(String caminho) throws UnicoMensagemUsuarioException {
		File arquivo = new File(caminho);
		if (!arquivo.exists()) {
			throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(caminho).append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).toString());
		}

		try (FileInputStream entrada = new FileInputStream(caminho)) {
			return getObjetoSerializadoDeInputStream(entrada);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).append(caminho).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).toString());
		}
	}

	public static <E> E getObjetoSerializadoDeInputStream(byte[] bytes) {
		return getObjetoSerializadoDeInputStream(new ByteArrayInputStream(bytes));
	}

	/**
	 * The cast to E is unchecked, so a type mismatch throws ClassCastException at the caller's
	 * assignment. Closing the ObjectInputStream also closes the stream passed in.
	 */
	public static <E> E getObjetoSerializadoDeInputStream(InputStream entrada) {
		ObjectInputStream entradaObjeto = null;
		Object objeto = null;
		try {
			entradaObjeto = new ObjectInputStream(entrada);
			objeto = entradaObjeto.readObject();
		} catch (ClassNotFoundException | IOException e) {
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
		} finally {
			try {
				if (entradaObjeto != null) {
					entradaObjeto.close();
				}
			} catch (IOException e) {
				throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
			}
		}

		return (E) objeto;
	}

	public static String tiraZerosDaFrente(String texto) {
		try {
			// Numeric text round-trips through Long, which drops leading zeros: "00123" becomes
			// "123" and "-0012" becomes "-12".
			texto = Long.valueOf(texto).toString();
		} catch (NumberFormatException e) {
			while (texto.startsWith("")) {
				texto = texto.substring(1);
			}
		}
		return texto;
	}

	public static boolean longNullOuZero(Long valor) {
		// equals needs the long literal 0L; a plain 0 would box to Integer, and Long.equals never
		// matches an Integer.
		if (valor == null || valor.equals(0L)) {
			return true;
		}

		return false;
	}

	public static boolean longNullOuZeroOuNegativo(Long valor) {
		if (valor == null || valor.equals(0L) || valor < 0L) {
			return true;
		}

		return false;
	}

	public static boolean intNullOuZero(Integer valor) {
		if (valor == null || valor.equals(0)) {
			return true;
		}

		return false;
	}

	public static String getStackTrace(Throwable erro) {
		return ExceptionUtils.getFullStackTrace(erro);
	}

    /**
     * Walks the cause chain from ExceptionUtils.getThrowables and returns true if any exception in
     * it is an instance of any of the given classes, subclasses included; a null throwable returns
     * false.
     */
    public static boolean isCausadaPor(Throwable throwable, Class<?>... throwables) {
        return throwable != null && Arrays.stream(ExceptionUtils.getThrowables(throwable)).anyMatch(e1 -> Arrays.stream(throwables).anyMatch(e2 -> e2.isInstance(e1)));
    }

    /**
     * <b>Função: </b>Verificar se o sistema está executando sobre um Sistema Operacional LINUX.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return TRUE - Se sobre LINUX.<br>
     * FALSE - Não é LINUX.
     */
    public static boolean isLinux() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase().startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Verificar se o sistema está executando sobre um Sistema Operacional WINDOWS.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return TRUE - Se sobre WINDOWS.<br>
     * FALSE - Não é WINDOWS.
     */
    public static boolean isWindows() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase().startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão do usuário conectado no sistema.
     * <p>
     * <b>Pré-condições: </b>Estar em ambiente conectado.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta do usuário.
     */
    public static String getDiretorioUsuario() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta da aplicação em execução.
     */
    public static String getDiretorioAplicacao() {
        return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Obter um arquivo no diretório padrão da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param arquivo Nome do arquivo.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivo(String arquivo) {
        // Joins with the separator property read at call time, unlike the fileSeparator field,
        // which is cached at class load.
        return getDiretorioAplicacao() + System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")) + arquivo;
    }

    /**
     * <b>Função: </b>Obter um arquivo no diretório TEMPORÁRIO
     * da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param arquivo Nome do arquivo.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivoTemporario(String arquivo) {
        return getDiretorioTemporario() + System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + arquivo;
    }

    /**
     * <b>Função: </b>Reconhecer o diretório padrão/TEMPORÁRIO da aplicação em execução.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @return Pasta da aplicação em execução.
     */
    public static String getDiretorioTemporario() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * <b>Função: </b>Obter um arquivo em um diretório informado.
     * <p>
     * <b>Pré-condições: </b>Estar sendo chamado por uma aplicação execuando.
     * <p>
     * <b>Pós-condições: </b>Processo executado normalmente.
     *
     * @param diretorio Diretório absoluto.
     * @param arquivo Nome do arquivo para ser agregado ao diretório
     * informado.
     * @return Arquivo como diretório absoluto.
     */
    public static String getArquivo(String diretorio, String arquivo) {
        return diretorio + System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) + arquivo;
    }

    /**
     * Returns a new ArrayList copy of the arguments.
     */
    public static List<String> string2List(final String... data) {
        return Util.array2List(data);
    }

    /**
     * Follows String.split, so trailing empty parts are dropped: "a,b,," split on "," gives [a,
     * b].
     */
    public static <E> List<E> stringSplit2List(String conteudo, String regex) {
        return Util.array2List(conteudo.split(regex));
    }

    /**
     * A null element throws NullPointerException from toString.
     */
    public static String list2String(List list, String separador) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            if (list.indexOf(o) != list.size() - 1) {
                sb.append(o.toString()).append(separador);
            } else {
                sb.append(o.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Copies one byte per read call until the end of the stream, and a null stream does nothing.
     * The input stream is not closed here.
     */
    public static void salvarInputStreamEmDisco(InputStream print, String path) {
        if (print != null) {
            try {
                OutputStream output = new FileOutputStream(path);
                int read = 0;
                while ((read = print.read()) != -1) {
                    output.write(read);
                }
                output.flush();
                output.close();
            } catch (IOException e) {
                throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
            }
        }
    }

    /**
     * Sets the named property to BigDecimal.ZERO on every pojo through BeanUtil.
     */
    public static void zeraValorListaPojo(List<? extends AbstractPojo> abstractPojos, String atributo) {
        for (AbstractPojo itens : abstractPojos) {
            BeanUtil.set(itens, atributo, BigDecimal.ZERO);
        }
    }

    /**
     * Class.forName also initializes the class it loads; an unknown name is wrapped in
     * UnicoException.
     */
    public static Class getClass(String name) {
        Class classe = null;
        try {
            classe = Class.forName(name);
        } catch (ClassNotFoundException c) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), c);
        }
        return classe;
    }

    public static String getMd5String(String MyFilePath) {
        return getMd5String(new File(MyFilePath));
    }

    /**
     * The digest is read as an unsigned BigInteger, signum 1, and written in base 16; toString(16)
     * drops leading zero digits, which is why the text goes through zeroEsquerda with length 32.
     */
    public static String getMd5String(File arquivo) {
        return zeroEsquerda(new BigInteger(1, getMd5Arquivo(arquivo)).toString(0x10), 0x20);
    }

    /**
     * Takes the first IPv4 site-local address over all interfaces, in the order NetworkInterface
     * reports them. When there is none, SocketException is thrown on purpose to reach the fallback
     * text, and an Error is caught the same way.
     */
    public static String getIpLocal() {
        InetAddress endereco = null;
        try {
            endereco = Collections.list(NetworkInterface.getNetworkInterfaces()).stream().flatMap(i -> Collections.list(i.getInetAddresses()).stream())
                    .filter(e -> e instanceof Inet4Address && e.isSiteLocalAddress())
                    .findFirst().orElseThrow(SocketException::new);
            return endereco.getHostAddress();
        } catch (SocketException | Error e) {
            return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
    }

    /**
     * When getOS reports 1, a fixed looked-up text is returned without reading any interface.
     * Otherwise the hardware address of the interface bound to the local host address is formatted
     * from its first six bytes; any failure is logged, and a missing or short address gives the
     * fallback text.
     */
    public static String getEnderecoMac() {
        String endereco = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        if (getOS() == 1) {
            return endereco;
        } else {
            byte[] mac = null;
            try {
                InetAddress ip = InetAddress.getLocalHost();
                NetworkInterface network = NetworkInterface.getByInetAddress(ip);
                mac = network.getHardwareAddress();
            } catch (Throwable t) {
                LogSistema.escreveErroFatal(t);
            }

            if (mac != null && mac.length >= 6) {
                return String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                        mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]).toUpperCase();
            } else {
                return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
            }
        }
    }

    /**
     * Collects the hardware address of every interface that has one, in enumeration order and
     * without duplicates. On any failure it logs and returns what was collected up to that point.
     */
    public static List<String> getListaEnderecoMac() {
        List<String> response = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface network = networkInterfaces.nextElement();
                byte[] mac = network.getHardwareAddress();
                if (mac != null && mac.length >= 6) {
                    String value = String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                            mac[0],
                            mac[1],
                            mac[2],
                            mac[3],
                            mac[4],
                            mac[5]).toUpperCase();
                    if (!response.contains(value)) {
                        response.add(value);
                    }
                }
            }
        } catch (Throwable t) {
            LogSistema.escreveErroFatal(t);
        }
        return response;
    }

    public static String getNomeMaquina() {
        String hostName = "";
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            hostName = "";
        }
        return hostName;
    }

    public static boolean collectionNullOrEmpty(final Collection<?> col) {
        if ((col == null) || col.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean mapNullOrEmpty(final Map<?, ?> map) {
        if ((map == null) || map.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Streams the file through the digest in 1 KB blocks, so the file is never held in memory at
     * once; the loop ends on a read that returns 0 or -1.
     */
    private static byte[] getMd5Arquivo(File input) {
        MessageDigest md;
        try (InputStream is = new FileInputStream(input);) {
            md = MessageDigest.getInstance(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            byte[] buffer = new byte[1024];
            for (int read = 0; (read = is.read(buffer)) > 0;) {
                md.update(buffer, 0, read);
            }
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e2) {
            throw new UnicoException(null, e2);
        }
    }

    /**
     * Hashes the whole array in one update and formats the digest the same way as getMd5String.
     */
    public static String getMd5(byte[] content) {
        try {
            MessageDigest crypt;
            crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.update(content);
            return zeroEsquerda(new BigInteger(1, crypt.digest()).toString(0x10),
                    0x20);
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoException(null, e);
        }
    }

    /**
     * Turns each source item into a new instance of classe2 through mesclarObjetos and appends it
     * to lista2; lista1 is not changed.
     */
    public static void mesclarListaObjetos(List lista1, List lista2, Class<?> classe2) {
        for (Object lista1Obj : lista1) {
            Object Obj2 = mesclarObjetos(lista1Obj, classe2);
            if (Obj2 != null) {
                lista2.add(Obj2);
            }
        }
    }

    /**
     * Walks up the superclass chain collecting non-static declared fields until it reaches
     * AbstractPojo, whose own fields are left out. A class that does not extend AbstractPojo walks
     * past Object, and the null superclass then throws NullPointerException.
     */
    public static List<Field> buscarListaAtributosPojo(Class classe1) {
        Class clazz1 = classe1;
        List<Field> atributos = new ArrayList<>();
        while (!clazz1.equals(AbstractPojo.class)) {
            Field[] fields = clazz1.getDeclaredFields();
            for (int i = 0, len = fields.length; i < len; i++) {
                Field field = fields[i];
                if (!Modifier.isStatic(field.getModifiers())) {
                    atributos.add(field);
                }
            }
            clazz1 = clazz1.getSuperclass();
        }

        return atributos;
    }

    /**
     * Copies each non-static field declared directly on the source class, not inherited ones: it
     * reads the field through BeanUtil and calls the setter named by a looked-up prefix plus the
     * capitalized field name, with the field's exact type. A missing setter or no-arg constructor
     * becomes UnicoException.
     */
    private static Object mesclarObjetos(Object objOrigem, Class classe2) {
        try {
            Object objNovo = classe2.newInstance();
            Field[] fields = objOrigem.getClass().getDeclaredFields();
            for (int j = 0, len = fields.length; j < len; j++) {
                Field field = (Field) fields[j];
                if (!Modifier.isStatic(field.getModifiers())) {
                    String name = field.getName();
                    Class tipo = field.getType();
                    Object value = BeanUtil.get(objOrigem, name, new Object[0]);
                    String setMethodName = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + name.substring(0, 1).toUpperCase() + name.substring(1);
                    Method setMethod = objNovo.getClass().getMethod(setMethodName, new Class[]{tipo});
                    setMethod.invoke(objNovo, new Object[]{value});
                }
            }
            return objNovo;
        } catch (IllegalAccessException | IllegalArgumentException | SecurityException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies through a stream and flushes before closing the entry; zipOut stays open for further
     * entries.
     */
    public static void escreveInputStreamInZipEntry2(ZipOutputStream zipOut, byte[] content, String zipEntry) {
        try (InputStream is = new ByteArrayInputStream(content)) {
            zipOut.putNextEntry(new ZipEntry(zipEntry));
            IOUtils.copy(is, zipOut);
            zipOut.flush();
            zipOut.closeEntry();
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Writes one whole entry and closes it; the caller still has to finish or close zipOut.
     */
    public static void escreveInputStreamInZipEntry(ZipOutputStream zipOut, byte[] content, String zipEntry) {
        try {
            zipOut.putNextEntry(new ZipEntry(zipEntry));
            zipOut.write(content);
            zipOut.closeEntry();
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Copies the current entry's data from the zip stream into a temp file whose suffix is cut
     * from the entry name at the last occurrence of a looked-up string, and returns a stream over
     * that file. The temp file is not deleted here, and any failure becomes UnicoException.
     */
    public static InputStream zipEntryToInputStream(ZipInputStream in, ZipEntry entry) {
        try {
            byte[] buffer = new byte[1024];
            File temp = File.createTempFile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), entry.getName().substring(entry.getName().lastIndexOf(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))));
            FileOutputStream out = new FileOutputStream(temp);
            for (int len = 0; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
            }
            out.close();
            return new FileInputStream(temp);
        } catch (final Throwable t) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Sums the named BigDecimal property through BeanUtil, skipping nulls; an empty list gives
     * zero.
     */
    public static BigDecimal getSomaValor(List list, String nomeAtributoValor) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal valor;
        for (Object item : list) {
            valor = (BigDecimal) BeanUtil.get(item, nomeAtributoValor, new Object[0]);
            if (valor != null) {
                total = total.add(valor);
            }
        }
        return total;
    }

    /**
     * Replaces only the first occurrence: the prefix up to the end of that occurrence gets the
     * replacement, and the rest is appended unchanged, so ("a-b-c", "-", "+") gives "a+b-c".
     */
    public static String replaceFirst(String str, String charSequence1, String charSequence2) {
        int index = str.indexOf(charSequence1);
        str = new StringBuilder()
                .insert(0, str.substring(0, index + charSequence1.length()).replace(charSequence1, charSequence2))
                .append(str.substring(index + charSequence1.length()))
                .toString();

        return str;
    }

    /**
     * Replacements run one after another in the map's iteration order, so each later key is also
     * searched for in text produced by earlier replacements.
     */
    public static String replacePorMap(String texto, Map<String, String> mapa) {
        String result = texto;
        if (!mapNullOrEmpty(mapa)) {
            for (Map.Entry<String, String> s : mapa.entrySet()) {
                result = result.replace(s.getKey(), s.getValue());
            }
        }
        return result;
    }

    /**
     * Multiplies the nonzero digits, starting from 1: "a1b23" gives 1 * 2 * 3 = 6, and text
     * without nonzero digits gives 1.
     */
    public static long getSomaNumeros(String str) {
        long result = 1L;
        for (int i = 0; i < str.length(); ++i) {
            String s = str.charAt(i) + "";
            if (Character.isDigit(s.charAt(0))) {
                int j = string2int(s);
                if (j > 0) {
                    result *= j;
                }
            }
        }
        return result;
    }

    public static BigDecimal calculaFatorConversaoQuantidade(final BigDecimal valor, final BigDecimal fatorConversao, final int scala) {
        return calculaFatorConversaoQuantidade(valor, fatorConversao).setScale(scala, RoundingMode.HALF_EVEN);
    }

    /**
     * A null or zero factor counts as 1, so the value comes back unchanged; a null valor throws
     * NullPointerException.
     */
    public static BigDecimal calculaFatorConversaoQuantidade(final BigDecimal valor, final BigDecimal fatorConversao) {
        BigDecimal factor = fatorConversao;

        if (Util.bigDecimalNullOrZero(factor)) {
            factor = BigDecimal.ONE;
        }
        return valor.multiply(factor);
    }

    /**
     * Calcula o fator de conversão do preço unitário utilizando a quantidade por produto.<br>
     * <p>
     * preço unitário / qtd <br>
     * </p>
     * 
     * @param preco: Preço para a <i>Conversão</i>.
     * @param qtd: Quantidade de itens (pode ser nula ou zero; nesse caso é considerada 1).
     * @param casas: Número de casas decimais para o resultado
     * @return O preço convertido no tipo BigDecimal.
     */
    public static BigDecimal calculaFatorConversaoPrecoUnitario(BigDecimal preco, BigDecimal qtd, int casas) {
        if (bigDecimalNullOrZero(qtd)) {
            qtd = BigDecimal.ONE;
        }
        // Divides with 10 decimals before rounding to casas: price 10 with qtd 3 and 2 places
        // gives 3.33.
        return preco.divide(qtd, 10, RoundingMode.HALF_EVEN).setScale(casas,
                RoundingMode.HALF_EVEN);
    }

    /**
     * Obtém a unidade de medida acrescida da quantidade da embalagem, quando esta for positiva e diferente de 1.
     * 
     * @param unidade unidade de medida
     * @param qtd quantidade de unidades
     * @param decimaisBancoDados casas decimais escolhidas pelo banco
     * @return String concatenada com a unidade e quantidade conforme parâmetros informado
     */
    public static String getUnidadeMedidaEmbalagem(String unidade, BigDecimal qtd, int decimaisBancoDados) {
        if (qtd != null) {
            // The quantity is rounded to the database decimals first, so a value that rounds to 1
            // adds nothing, and one that rounds to 0 is treated as 1 and adds nothing either.
            BigDecimal qtdAjustado = qtd.setScale(decimaisBancoDados, RoundingMode.HALF_EVEN);
            BigDecimal qtdEmbalagem = qtdAjustado.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ONE : qtdAjustado;
            if (qtdEmbalagem.compareTo(BigDecimal.ONE) != 0 && qtdEmbalagem.compareTo(BigDecimal.ZERO) > 0) {
                unidade = new StringBuilder().insert(0, unidade)
                        .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append(bigDecimal2String(qtdEmbalagem, getMascaraQuantidade(decimaisBancoDados)))
                        .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .toString();
            }
        }

        return unidade;
    }

    /**
     * A null or zero quantity is shown as 1, and a quantity of 1 is formatted with no decimals;
     * the unit is trimmed, with null becoming empty.
     */
    public static String getDescricaoEmbalagemEcommerce(String unidade, BigDecimal qtd, int decimaisBancoDados) {
        BigDecimal qtdEmbalagem = seBigDecimalNullOrZeroEntao(qtd, BigDecimal.ONE);
        int decimaisBancoDadosParaExibicao = (BigDecimal.ONE.compareTo(qtdEmbalagem) == 0) ? 0 : decimaisBancoDados;
        return new StringBuilder()
                .append(bigDecimal2String(qtdEmbalagem, getMascaraQuantidade(decimaisBancoDadosParaExibicao)))
                .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).append(trim(unidade)).toString();
    }

    public static LocalDate getDataPadrao() {
        return DataHoraFactory.of(1753, 1, 1);
    }

    /**
     * @param data
     * @return data formatada para uso no sql
     */
    public static String formatarDataSQL(LocalDate data) {
        // Wraps the date, formatted through formataDataHora with a looked-up pattern, between two
        // looked-up strings.
        StringBuilder dataSQL = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        dataSQL.append(formataDataHora(data, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        dataSQL.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        return dataSQL.toString();
    }

    /**
     * @param dataHora
     * @return data e hora formatadas para uso no sql
     */
    public static String formatarDataHoraSQL(LocalDateTime dataHora) {
        StringBuilder dataSQL = new StringBuilder(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        dataSQL.append(formataDataHora(dataHora, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        dataSQL.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        return dataSQL.toString();
    }

    /**
     * Formata uma string para uso no sql.
     * 
     * @param valorString texto a ser formatado
     * @return texto formatado
     */
    public static String formatarString(String valorString) {

        if (valorString.indexOf('\'') > -1) {
            valorString = valorString.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

        if (valorString.indexOf("") > -1) {
            valorString = valorString.replace("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        StringBuilder valorFormatado = new StringBuilder(valorString.length() + 2);

        valorFormatado.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        valorFormatado.append(valorString);
        valorFormatado.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

        return valorFormatado.toString();
    }

    /**
     * Retorna a lista com os ids dos pojos informados.
     */
    public static List<Long> getListaId(Collection<? extends AbstractPojo> lista) {
        // Keeps the collection's iteration order; a pojo with a null id adds a null.
        List<Long> arrayId = new ArrayList<>(lista.size());
        for (AbstractPojo pojo : lista) {
            arrayId.add(pojo.getId());
        }
        return arrayId;
    }

    /**
     * @return lista de valores formatados para utilização em SQLS.
     */
    private static String formatarLista(Collection lista) {

        // Strings, LocalDates and Numbers are formatted for SQL, while other types add only their
        // separator; deleteCharAt afterwards drops the final separator.
        StringBuilder listaFormatada = new StringBuilder(lista.size() * 10);

        listaFormatada.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

        Object valor = null;

        for (Iterator iterator = lista.iterator(); iterator.hasNext();) {
            valor = iterator.next();

            if (valor instanceof String) {
                listaFormatada.append(formatarString((String) valor));
            } else if (valor instanceof LocalDate) {
                listaFormatada.append(formatarDataSQL((LocalDate) valor));
            } else if (valor instanceof Number) {
                listaFormatada.append(valor);
            }

            listaFormatada.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        listaFormatada.deleteCharAt(listaFormatada.length() - 1); // separador a mais no final
        listaFormatada.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

        return listaFormatada.toString();

    }

    /**
     * formata lista de enums
     */
    public static String formataListaEnum(Collection<? extends AbstractEnum> lista) {

        // Collects each enum's id and formats the list with formatarLista.
        List<Object> arrayId = new ArrayList<>(lista.size());
        for (AbstractEnum pojo : lista) {
            arrayId.add(pojo.getId());
        }

        return formatarLista(arrayId);
    }

    /**
     * Converte uma String em um byte. Nulos e valores fora do range [-128;127] geram Zeros.
     * 
     * @param str
     * @return o Byte da String informada
     */
    public static byte string2byte(String str) {
        // Byte.parseByte does not trim, so " 5" gives 0, as do null and text outside -128 to 127.
        try {
            return Byte.parseByte(str);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    public static String getAliasColunaSQL(ColunaSQL coluna) {
        return coluna.getAlias();
    }

    /**
     * @return lista com um fuso horário para cada diferença de horário, ordenada por essa diferença
     */
    public static List<String> getListaTimeZone() {
        // Keys come from each zone's raw offset. Because this is a TreeMap, zones with the same
        // key replace one another, so the last id in getAvailableIDs order wins for each offset,
        // and the list comes out ordered by key.
        Map<BigDecimal, String> treeMap = new TreeMap<>();
        Date date = new Date();

        String[] ids = TimeZone.getAvailableIDs();

        for (int i = 0; i < ids.length; i++) {
            TimeZone tz = TimeZone.getTimeZone(ids[i]);
            String timeZoneString = null;
            // The display name uses the daylight-saving variant when the zone is in daylight time
            // at this moment, while the key uses the raw offset, which leaves daylight saving out.
            if (tz.inDaylightTime(date)) {
                timeZoneString = tz.getDisplayName(true, TimeZone.LONG);
            } else {
                timeZoneString = tz.getDisplayName(false, TimeZone.LONG);
            }

            int rawOffset = tz.getRawOffset();

            int milisegundosMinuto = 60000;
            int milisegundosHora = 3600000;

            // Integer division truncates toward zero, so an offset of minus 3 h 30 min gives
            // difHora -3 and difMinutos 30, taken from the absolute minute count of 210.
            int difHora = rawOffset / milisegundosHora;
            int difMinutos = Math.abs(rawOffset / milisegundosMinuto) % 60;

            BigDecimal difHoras = new BigDecimal(
                    "" + difHora + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + difMinutos);

            treeMap.put(difHoras, ids[i] + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + timeZoneString);
        }

        List<String> sorteadaList = treeMap.entrySet().stream()
                .map((entry) -> {
                    String horas = formataNumero(entry.getKey().setScale(0, RoundingMode.DOWN),
                            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0);
                    String minutos = formataNumero(entry.getKey().remainder(BigDecimal.ONE)
                            .movePointRight(entry.getKey().scale()).abs(),
                            ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0);
                    return entry.getValue() + " " + horas + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                            + minutos;
                })
                .collect(Collectors.toList());

        return sorteadaList;
    }

    public static void byteArray2File(byte[] byteArray, File file) {
        byteArray2File(byteArray, file, false);
    }

    /**
     * Grava no arquivo um conteudo guardado como bytes ou como arquivo em disco (copiado), como
     * os arquivos de um malote.
     */
    public static void byteArray2File(Object conteudo, File file) {
        // A File is copied with FileUtils.copyFile; anything else is cast to byte[], so another
        // type throws ClassCastException.
        if (conteudo instanceof File) {
            try {
                FileUtils.copyFile((File) conteudo, file);
            } catch (IOException e) {
                throw new UnicoException("", e.getMessage());
            }
        } else {
            byteArray2File((byte[]) conteudo, file, false);
        }
    }

    /**
     * Método que cria um arquivo a partir de um Array de Bytes.<br>
     * 
     * @param byteArray Array de bytes do arquivo
     * @param file Que iremos grava o conteudo
     * @param apagarExistente Se true, apaga o arquivo caso exista, caso contrário não faz nada.
     */
    public static void byteArray2File(byte byteArray[], File file, boolean apagarExistente) {
        // mkdirs also returns false when the folders already exist, which is only logged. With
        // apagarExistente the old file is deleted first; without it, FileOutputStream still
        // truncates the file and replaces its content.
        if (file.getParentFile() != null) {// Cria o diretório pai, se houver.
            if (!file.getParentFile().mkdirs()) {
                LogSistema.escreve(Log.INFO, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                        + file.getParentFile().getAbsolutePath());
            }
        }

        if (apagarExistente) {
            if (file.exists()) {
                if (!file.delete()) {
                    LogSistema.escreve(Log.INFO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")
                            + file.getAbsolutePath());
                }
            }
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArray);
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Método que cria um Array de Bytes através de um arquivo
     * 
     * @param file Do qual será extraido o conteúdo para o Array de Bytes
     * @return Array de bytes com os dados do arquivo
     * @throws UnicoMensagemUsuarioException
     */
    public static byte[] file2ByteArray(File file) throws UnicoMensagemUsuarioException {
        return file2ByteArray(file, true);
    }

    /**
     * Método que cria um Array de Bytes através de um InputStream
     * 
     * @param inputStream origem de um InputStream
     * @return Array de bytes
     */
    public static byte[] inputStream2ByteArray(InputStream inputStream) {
        // Reads to the end of the stream into memory with IOUtils; the stream is not closed here.
        try {
            return IOUtils.toByteArray(inputStream);
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Método que cria um Array de Bytes através de um arquivo
     * 
     * @param file Do qual será extraido o conteúdo para o Array de Bytes
     * @param mostraErro Se true, dispara uma exceção para o usuário em caso de erro de leitura; caso contrário
     *        retorna null
     * @return Array de bytes com os dados do arquivo
     * @throws UnicoMensagemUsuarioException
     */
    public static byte[] file2ByteArray(File file, boolean mostraErro) throws UnicoMensagemUsuarioException {

        try (RandomAccessFile arquivo = new RandomAccessFile(file.getPath(),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            byte byteArray[] = new byte[(int) arquivo.length()];

            if (arquivo.read(byteArray) == -1) {
                throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }

            return byteArray;
        } catch (IOException ie) {
            // With mostraErro false, an I/O failure returns null instead of a user message.
            if (mostraErro) {
                throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + file.getPath());
            }
            return null;
        }

    }

    /**
     * Empty text counts as numeric here, because the loop never runs; only the ASCII digits 0 to 9
     * are accepted, and null gives false.
     */
    public static boolean verificaNumeroCampo(String valor) {

        boolean verificaNumero = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres nao numéricos.
        int i = 0;

        while (i < valor.length() && verificaNumero == true) {
            // Número de 0 a 9
            String caracteres = "0123456789";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // é número
            } else {
                // não é número
                verificaNumero = false;
            }

            i++;
        }

        return verificaNumero;
    }

    public static boolean verificaObservacaoComplementar(String valor) {

        boolean verificaObservacao = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres específicos.
        int i = 0;

        while (i < valor.length() && verificaObservacao == true) {
            // Caracteres não permitidos
            String caracteres = "";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // possui caracteres específicos
                verificaObservacao = false;
            }

            i++;
        }

        return verificaObservacao;
    }

    /**
     * Same check as verificaNumeroCampo: true for empty text, false for null, ASCII digits only.
     */
    public static boolean verificaCodigoNota(String valor) {

        boolean verificaNumero = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres nao numéricos.
        int i = 0;

        while (i < valor.length() && verificaNumero == true) {
            // Caracteres aceitos
            String caracteres = "0123456789";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // Caracteres válidos
            } else {
                // Caracteres inválidos
                verificaNumero = false;
            }

            i++;
        }

        return verificaNumero;
    }

    /**
     * Accepts only upper-case ASCII letters, digits and '.', so lower case fails; empty text is
     * valid and null is not.
     */
    public static boolean validarCaracteres(String valor) {
        boolean numLetra = true;

        if (valor == null) {
            return false;
        }

        int i = 0;

        while (i < valor.length() && numLetra == true) {

            String caracteres = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.";

            // Caracteres permitidos
            if (caracteres.contains((valor.substring(i, i + 1)))) {

            } else {
                // Possui Caracteres não permitidos
                numLetra = false;
            }

            i++;
        }

        return numLetra;
    }

    /**
     * Localiza recursivamente, em containerEntrada e seus componentes, ocorrências de um item graficamente gerenciado
     * pela classe java genérica. O parâmetro do tipo Class corresponde a classe java desta instância.
     * 
     * @param <T> tipo do componente procurado
     * @param type Classe específica do item gráfico de Swing
     * @param containerEntrada container onde a busca começa
     * @param parar se true, procura também dentro dos componentes já encontrados
     * @return componentes encontrados
     */
    public static <T extends JComponent> List<T> getDescendantsOfType(Class<T> type, Container containerEntrada,
            boolean parar) {
        // A match is added and, when parar is false, its children are not searched; components
        // that do not match are always searched. Each component is cast to Container for the
        // recursive call.
        List<T> elementos = new ArrayList<>();

        for (Component component : containerEntrada.getComponents()) {
            if (type.isAssignableFrom(component.getClass())) {
                elementos.add(type.cast(component));
            }

            // verifica se deve continuar ou não
            if (parar || !type.isAssignableFrom(component.getClass())) {
                elementos.addAll(getDescendantsOfType(type, (Container) component, parar));
            }
        }

        return elementos;
    }

    /**
     * Carrega a lista de produtos que devem ser atualizados através do arquivo de Patch
     * 
     * @return lista com IdProduto
     */
    public static List<Long> carregaListaIdProdutosParaPatch() {
        String fileAtual = null;
        List<Long> listaId = new ArrayList<>();
        String registro;
        try {
            // Reads one id per line, as UTF-8, from a file under the application folder joined
            // with the cached fileSeparator. A missing file or read error returns null, while a
            // line that is not a number throws NumberFormatException.
            fileAtual = getDiretorioAplicacao() + fileSeparator + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");

            FileInputStream fis = new FileInputStream(fileAtual);

            // lê o arquivo como UTF-8
            InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);

            BufferedReader reader = new BufferedReader(isr);

            try {
                while ((registro = reader.readLine()) != null) {
                    listaId.add(Long.valueOf(registro.trim()));
                }

            } finally {
                reader.close();
                isr.close();
                fis.close();
            }

        } catch (IOException e) {
            return null;
        }

        return listaId;
    }

    /**
     * Returns the NUL character, char 0, for null or empty text.
     */
    public static char pegaPrimeiroCharString(String texto) {
        int c = 0;
        if (texto != null && !texto.isEmpty()) {
            c = texto.charAt(0);
        }
        return (char) c;
    }

    public static boolean verificaRegistrosCount(int registros, int maxRegistros) {
        return registros > maxRegistros;
    }

    /**
     * Exact, case-sensitive match against any item; a null texto throws NullPointerException when
     * there is at least one item.
     */
    public static boolean stringExistsIn(String texto, String... colecao) {
        for (String string : colecao) {
            if (texto.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match: true if texto contains any item, and an empty item matches any text.
     */
    public static boolean stringContaisIn(String texto, String[] colecao) {
        for (String string : colecao) {
            if (texto.contains(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converte os bytes de um XML em String, como UTF-8 ou, se não forem UTF-8 válido, como Windows-1252.
     * 
     * @param byteArray
     * @return texto do XML, ou null se byteArray for nulo
     */
    public static String bytesXmlParaString(byte[] byteArray) {
        // REPORT makes invalid UTF-8 throw instead of inserting replacement characters, which is
        // what triggers the fallback; new String with the fallback charset never throws, so any
        // byte sequence gets decoded.
        try {
            return byteArray == null ? null : StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(byteArray)).toString();
        } catch (CharacterCodingException e) {
            return new String(byteArray, CHARSET_WINDOWS_1252);
        }
    }

    /**
     * Converte um Byte Array em String. Retorna null se o conjunto de caracteres não for suportado.
     * 
     * @param bytes
     * @return texto convertido
     */
    public static String byteArrayToString(byte[] bytes) {
        // The charset is named by a looked-up string; if the runtime does not support it, null is
        // returned.
        try {
            return new String(bytes, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Converte um InputStream para String utilizando leitura por bloco.
     * 
     * @param in
     * @return conteúdo do stream como UTF-8
     */
    public static String inputStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            // A stream whose available() reports 0 is reset to its mark first, so a stream already
            // read once is read again from there. A stream without mark support throws on reset,
            // and that becomes UnicoException.
            if (in.available() == 0) {
                in.reset();
            }
            for (int len = 0; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ex);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Converte o conteúdo de um arquivo para String, assumindo ser do tipo UTF-8.
     * 
     * @param arquivo
     * @return conteúdo do arquivo
     */
    public static String file2String(File arquivo) {
        return file2String(arquivo, StandardCharsets.UTF_8);
    }

    /**
     * Converte o conteúdo de um arquivo para String, utilizando o charset informado (UTF-8 se nulo).
     * 
     * @param arquivo
     * @param charset
     * @return conteúdo do arquivo
     */
    public static String file2String(File arquivo, Charset charset) {
        try {
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            // readAllLines drops the line terminators, and the lines are joined with nothing, so
            // "a\nb" comes back as "ab".
            return Files.readAllLines(arquivo.toPath(), charset).stream().collect(Collectors.joining());
        } catch (IOException ex) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ex);
        }
    }


    public static InputStream stringToInputStream(final String arquivoEntrada) {
        try {
            return new ByteArrayInputStream(arquivoEntrada.getBytes(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        } catch (UnsupportedEncodingException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * The divisor is 2 to the 20th, so the exact division always terminates and cannot throw; the
     * result is megabytes with two decimals. getFreeSpace returns 0 for a path that names no
     * partition.
     */
    public static BigDecimal getEspacoLivre(String caminho) {
        File drive = new File(caminho);
        return new BigDecimal(drive.getFreeSpace()).divide(MIL_VINTE_QUATRO.multiply(MIL_VINTE_QUATRO)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    public static BigDecimal getEspacoTotal(String caminho) {
        File drive = new File(caminho);
        return new BigDecimal(drive.getTotalSpace()).divide(MIL_VINTE_QUATRO.multiply(MIL_VINTE_QUATRO)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    public static String getNomeExecutavelPgDump() {
        if (isWindows()) {
            return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        }
        return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
    }

    public static boolean isExisteInstalacaoPostgres() {
        return new File(getDiretorioAplicacao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")
                + getNomeExecutavelPgDump()).exists();
    }

    /**
     * Passes when the dump program exists under getDiretorioPostgres or under a looked-up fixed
     * folder, or whenever UnicoSistema reports debug mode.
     */
    public static boolean isExisteInstalacaoPostgresOuCaminhoConfigurado() {
        String nomeProgramaPgDump = getNomeExecutavelPgDump();
        if (Files.exists(Paths.get(getDiretorioPostgres() + nomeProgramaPgDump)) == false
                && Files.exists(Paths.get(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + nomeProgramaPgDump)) == false
                && UnicoSistema.isDebug() == false) {
            return false;
        }
        return true;
    }

    /**
     * Formats the current zoned time with a looked-up pattern and throws a user message when its
     * last two characters equal a looked-up value; the message includes the zone id and the
     * formatted text.
     */
    public static void validarFusoHorarioNfe() throws UnicoMensagemUsuarioException {
        ZonedDateTime dataComHora = DataHoraFactory.getDataHoraTimeZone();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        String fuso = formatter.format(dataComHora);
        if (fuso.substring(fuso.length() - 2).equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + dataComHora.getZone()
                    + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + fuso
                    + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    // Inserts a line break after every qtdeCar characters.
    public static String quebraStringEmLinhas(String texto, int qtdeCar) {
        // Text no longer than qtdeCar is returned as is, and no break follows the last chunk. With
        // qtdeCar 3, "abcdefg" becomes "abc", break, "def", break, "g".
        if (texto.length() > qtdeCar) {
            StringBuffer resultado = new StringBuffer();
            int indice = 0;
            for (int qtde = 0; indice < texto.length(); qtde++) {
                if (indice != 0 && qtde == qtdeCar) {
                    resultado.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                    qtde = 0;
                }
                resultado.append(texto.charAt(indice++));
            }
            return resultado.toString();
        } else {
            return texto;
        }
    }

    public static boolean isMac() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase()
                .startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * Blank input returns an array holding one null, not an empty array. Spaces are removed before
     * splitting, and each part that is not an int stays null after its error is logged.
     */
    public static Integer[] explodeToIntegerArray(String itens) {
        if (itens == null || itens.trim().isEmpty()) {
            return new Integer[1];
        }
        itens = itens.replaceAll(" ", "");
        if (itens.isEmpty()) {
            return new Integer[1];
        }
        String[] itensVet = itens.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        Integer[] vetResultado = new Integer[itensVet.length];
        for (int indice = 0; indice < vetResultado.length; indice++) {
            try {
                vetResultado[indice] = Integer.parseInt(itensVet[indice]);
            } catch (NumberFormatException e) {
                LogSistema.escreveErroFatal(e);
            }
        }
        return vetResultado;
    }

    /**
     * Discounts montante by (1 + taxa/100) to the power nParcela with HALF_DOWN at 2 places: 110
     * at 10 for one period gives 100.00. A rate of zero or below returns zero, not the montante.
     */
    public static BigDecimal valorPresente(BigDecimal montante, BigDecimal taxa, int nParcela) {
        BigDecimal base = montante;
        BigDecimal taxaJuros = taxa.movePointLeft(2);
        BigDecimal resultado = BigDecimal.ZERO;
        if (taxa.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal divisor = BigDecimal.ONE.add(taxaJuros).pow(nParcela);
            resultado = base.divide(divisor, 2, BigDecimal.ROUND_HALF_DOWN);
        }
        return resultado;
    }

    /**
     * Finds only public no-argument methods, inherited ones included; otherwise the error is
     * logged and null returned.
     */
    public static Method getMethod(String nomeMetodo, Class<?> classe) {
        try {
            return classe.getMethod(nomeMetodo, new Class<?>[0]);
        } catch (SecurityException | NoSuchMethodException e) {
            LogSistema.escreveErroFatal(e);
            return null;
        }
    }

    /**
     * Picks a DecimalFormat pattern by the value's scale, 0 to 3, with a default for other scales,
     * then right-aligns the text to width with padr.
     */
    public static String formataNumero(BigDecimal valor, int width) {
        String qtd_caso_decimais = "";
        switch (valor.scale()) {
            case 1:
                qtd_caso_decimais = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
                break;
            case 2:
                qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
                break;
            case 3:
                qtd_caso_decimais = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
                break;
            case 0:
                while (true) {
                    if (0 == 0) {
                        qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
                        break;
                    }
                }
                break;
            default:
                qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        }
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(qtd_caso_decimais);
        return padr(df.format(valor), width);
    }

    public static String formataNumero(BigDecimal valor, String formato) {
        valor = valor == null ? BigDecimal.ZERO : valor;
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(formato);
        return df.format(valor);
    }

    /**
     * Fills the SGBD URL template by replacing three placeholders with host, port and database,
     * using the POSTGRES template when sgbd is null; the credentials depend on
     * UnicoSistema.isGnio. The returned connection belongs to the caller, who must close it.
     */
    public static Connection getConexao(SGBD sgbd, String host, String porta, String baseDados, boolean autoCommit) {
        String driverName = sgbd != null ? sgbd.getUrl() : SGBD.POSTGRES.getUrl();
        driverName = driverName.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), host);
        driverName = driverName.replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), porta);
        driverName = driverName.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), baseDados);
        String login = UnicoSistema.isGnio() ? "" : ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        String senha = UnicoSistema.isGnio() ? "" : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        try {
            Connection result = DriverManager.getConnection(driverName, login, senha);
            result.setAutoCommit(autoCommit);
            return result;
        } catch (SQLException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Only fills a ParametroConexao; no connection is opened.
     */
    public static ParametroConexao getParametroConexao(SGBD sgbd, String host, String porta, String baseDados) {
        ParametroConexao parametro = new ParametroConexao();
        parametro.setSgdb(sgbd);
        parametro.setHost(host);
        parametro.setPorta(porta);
        parametro.setBaseDados(baseDados);
        if (UnicoSistema.isGnio()) {
            parametro.setUsuario("");
            parametro.setSenha("");
        } else {
            parametro.setUsuario(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            parametro.setSenha(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return parametro;
    }

    /**
     * Changes the shared ConnectionSql configuration, so every later user of that connection works
     * on the new database; autocommit is switched on after a successful connect.
     */
    public static void conectaBase(String baseDados) {
        if (baseDados == null) {
            baseDados = UnicoSistema.isGnio() ? "" : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        ConnectionSql.getConfiguraConexao().setBaseDados(baseDados);
        if (ConnectionSql.conectaBancoDados() == false) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + baseDados);
        }
        try {
            ConnectionSql.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        try {
            if (outputStream == null) {
                return;
            }
            outputStream.close();
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Relies on available(), which is only an estimate, so a stream that has data but reports 0
     * counts as empty; an IOException also counts as empty.
     */
    public static boolean inputStreamNullOrEmpty(InputStream inputStream) {
        if (inputStream == null) {
            return true;
        }
        try {
            if (inputStream.available() > 0) {
                return false;
            }
        } catch (IOException e) {
            // a stream that cannot be read counts as empty
        }
        return true;
    }

    public static LocalDate stringISO2LocalDateWeb(String data) {
        return LocalDate.parse(data, ISO_DATE_OPTIONAL_TIME);
    }

    public static LocalDateTime stringISO2LocalDateTimeWeb(String data) {
        return LocalDateTime.parse(data, ISO_DATE_OPTIONAL_TIME);
    }

    /**
     * Casts each getCodigo result to String, so a pojo whose code is another type throws
     * ClassCastException.
     */
    public static String[] formataArrayCodigo(Collection<? extends AbstractPojo> colecao) {
        List<String> lista = new ArrayList<>(colecao.size());
        for (AbstractPojo objeto : colecao) {
            lista.add((String) objeto.getCodigo());
        }
        return lista.toArray(new String[lista.size()]);
    }

    /**
     * Writes UTF-8 and replaces any existing file at that path.
     */
    public static void salvarStringEmArquivo(String texto, String caminhoArquivo) throws UnicoMensagemUsuarioException {
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(caminhoArquivo), StandardCharsets.UTF_8))) {
            out.write(texto);
            out.flush();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Base64.getDecoder rejects invalid input with IllegalArgumentException, which is not an
     * IOException and so does not become the user message.
     */
    public static void decodeBase64PDF(String base64, String caminhoArquivo) throws UnicoMensagemUsuarioException {
        try {
            byte[] decodedBytes = Base64.getDecoder().decode(base64);
            try (FileOutputStream fos = new FileOutputStream(caminhoArquivo)) {
                fos.write(decodedBytes);
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    /**
     * Line terminators are dropped, so lines are joined directly; closing the readers also closes
     * the stream passed in.
     */
    public static String lerArquivo(InputStream file) throws UnicoMensagemUsuarioException {
        StringBuilder conteudo = new StringBuilder();
        String linha;
        try (InputStreamReader f = new InputStreamReader(file, StandardCharsets.UTF_8)) {
            try (BufferedReader b = new BufferedReader(f)) {
                while ((linha = b.readLine()) != null) {
                    conteudo.append(linha);
                }
            }
            return conteudo.toString();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * A null idParticipante throws NullPointerException, while null entries in the array are
     * compared through equals and simply do not match.
     */
    public static boolean intExistsIn(Integer idParticipante, Integer[] idsNaoPermitidos) {
        for (Integer id : idsNaoPermitidos) {
            if (idParticipante.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single copy over a ResultSet data source.
     */
    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, ResultSet resultSet) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRResultSetDataSource(resultSet), 1);
    }

    /**
     * Dados: ResultSet, lista de mapas (coluna -> valor) ou null, quando o relatório lê pela própria conexão.
     */
    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, Object dados, int copias) throws UnicoMensagemUsuarioException {
        // Any other type, null included, leaves jrds null, and the private overload then fills the
        // report from the shared ConnectionSql connection.
        JRDataSource jrds = null;
        if (dados instanceof ResultSet) {
            jrds = new JRResultSetDataSource((ResultSet) dados);
        } else if (dados instanceof Collection) {
            jrds = new JRMapCollectionDataSource((Collection<Map<String, ?>>) dados);
        } else if (dados instanceof JRDataSource) {
            jrds = (JRDataSource) dados;
        }
        return executaRelatorioEmPDF(subDir, parametros, jrds, copias);
    }

    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, List<Map<String, ?>> dados) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRMapCollectionDataSource(dados), 1);
    }


    /**
     * The compiled report is loaded again for each copy, because filling consumes the InputStream,
     * and the same data source is filled once per copy; it is rewound between copies so each copy
     * sees every row. All copies are exported together into one PDF in memory.
     */
    private static ByteArrayOutputStream executaRelatorioEmPDF(String nomeRelatorio,
                                                               Map<String, Object> parametros,
                                                               JRDataSource jrds,
                                                               int qtdeCopias) throws UnicoMensagemUsuarioException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            List<JasperPrint> jasperPrintList = new ArrayList<>();

            for (int i = 0; i < qtdeCopias; i++) {
                InputStream relatorio = Relatorio.getRelatorio(nomeRelatorio);
                JasperPrint jasperPrint;

                // A map data source counts as usable only when its data list is present; otherwise
                // the report reads through the shared connection.
                if (jrds != null && (!(jrds instanceof JRMapCollectionDataSource)
                        || (((JRMapCollectionDataSource) jrds).getData() != null))) {
                    jasperPrint = JasperFillManager.fillReport(relatorio, parametros, jrds);

                    if (jrds instanceof JRMapCollectionDataSource) {
                        ((JRMapCollectionDataSource) jrds).moveFirst();
                    } else if (jrds instanceof JRResultSetDataSource) {
                        // The ResultSet is reached by reflection on a public field named by a
                        // looked-up string and rewound with beforeFirst, which needs a scrollable
                        // ResultSet; any failure here is only logged.
                        try {
                            //Reseta o ResultSet
                            Field f = jrds.getClass().getField(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                            if (f != null) {
                                f.setAccessible(true);
                                ((ResultSet) f.get(jrds)).beforeFirst();
                            }
                        } catch (Throwable th) {
                            LogSistema.escreveErroFatal(th);
                        }
                    }
                } else {
                    java.sql.Connection conn = ConnectionSql.getConnection();
                    jasperPrint = JasperFillManager.fillReport(relatorio, parametros, conn);
                }

                jasperPrintList.add(jasperPrint);
            }

            JRPdfExporter exporter = new JRPdfExporter(DefaultJasperReportsContext.getInstance());
            exporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST, jasperPrintList);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);
            exporter.exportReport();

            return baos;
        } catch (JRException | NullPointerException ge) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ge);
        }
    }

    /**
     * Calcula o valor presente dada uma série de parâmetros
     *
     * @param diasCorridos - Número de dias
     * @param valorFuturo  - Valor futuro
     * @param taxaDesconto - Taxa de desconto, em percentual
     * @return valor presente
     */
    public static BigDecimal calculaValorPresente(Integer diasCorridos, BigDecimal valorFuturo,
                                                  BigDecimal taxaDesconto) {
        // Turns the monthly rate into a daily factor with an exponent of 1/30, rounded to six
        // decimals, then discounts over diasCorridos in double arithmetic. Example: valorFuturo
        // 100 at rate 3 over 30 days gives about 100 / 1.03, which is 97.09.
        BigDecimal raizMensal = BigDecimal.ONE.divide(new BigDecimal(30), 6,
                BigDecimal.ROUND_HALF_DOWN);
        double potenciaRaiz =
                Math.pow(taxaDesconto.movePointLeft(2).add(BigDecimal.ONE).doubleValue(),
                        raizMensal.doubleValue());
        double valorPresente =
                valorFuturo.doubleValue() / Math.pow(potenciaRaiz, diasCorridos.doubleValue());
        return new BigDecimal(valorPresente).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * Recebe dois números e verifica a percentagem de diferença
     *
     * @param valor      primeiro valor
     * @param valorDiff  segundo valor
     * @param inverterDiff caso seja verdadeiro, o retorno é o percentual de valorDiff sobre valor, menos 100. Caso contrário, 100 menos o percentual de valor sobre valorDiff. <br><br>O inicio da calculo é por 100%, assim sendo,<br> o retorno seria para o caso de 75%: 75.00
     * @return valor em percentage, ou zero se algum dos valores não for positivo
     */
    public static BigDecimal getPercentualDiferenca(final BigDecimal valor,
                                                    final BigDecimal valorDiff, boolean inverterDiff) {
        // Both divisions round to a whole percent before subtracting. Example with valor 100 and
        // valorDiff 75: inverted, 7500 / 100 is 75 and 75 - 100 gives -25.00; not inverted, 10000
        // / 75 is 133.33, which rounds to 133, and 100 - 133 gives -33.00.
        if (valor.compareTo(BigDecimal.ZERO) <= 0 || valorDiff.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal percentage;
        if (inverterDiff) {
            percentage =
                    valorDiff.movePointRight(2).divide(valor, 0, java.math.BigDecimal.ROUND_HALF_EVEN);
            return percentage.subtract(CEM)
                    .setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
        } else {
            percentage =
                    valor.movePointRight(2).divide(valorDiff, 0, java.math.BigDecimal.ROUND_HALF_EVEN);
            return CEM.subtract(percentage).setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
        }
    }

    /**
     * Month.length(leap) gives 28 or 29 for February and the fixed length for every other month.
     */
    public static int getUltimoDiaMes(int mes, int ano) {
        Boolean isBissexto = Year.isLeap(ano);
        LocalDate data = DataHoraFactory.of(ano, mes, 1);
        return data.getMonth().length(isBissexto);
    }

    /**
     * Concatena o conteúdo de um inputStream em uma string.
     *
     * @param inputStream stream a ser lido
     * @return conteúdo final do inputStream convertido para uma String
     * @throws UnicoMensagemUsuarioException em caso de erro na leitura
     */
    @SneakyThrows
    public static String inputStream2String(InputStream inputStream)
            throws UnicoMensagemUsuarioException {
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();

        try {
            // Rewinds streams that support mark, so a ByteArrayInputStream is read again from its
            // start. Line terminators are dropped, and the stream is closed through the reader.
            if (inputStream.markSupported()) {
                inputStream.reset();
            }
            in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

            String linha;
            while ((linha = in.readLine()) != null) {
                sb.append(linha);
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Converte um inputStream em uma lista de Strings.
     * 1 linha = 1 item na lista.
     */
    public static List<String> inputStream2List(InputStream inputStream)
            throws UnicoMensagemUsuarioException {
        return inputStream2List(inputStream, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * Converte um inputStream em uma lista de Strings.
     * 1 linha = 1 item na lista.
     */
    @SneakyThrows
    public static List<String> inputStream2List(InputStream inputStream, String charSet)
            throws UnicoMensagemUsuarioException {
        // lines() is collected inside the try, while the reader is still open. An unknown charset
        // name throws UnsupportedEncodingException, an IOException, which becomes the user
        // message.
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(inputStream, charSet))) {
            return in.lines().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Verifica se o valor do percentual é igual ou acima de 1000, caso positivo o valor será dividido por 100
     *
     * @param valorPercentual a ser verificado
     * @return valor dividido por 100 ou o mesmo valor do parâmetro
     */
    public static BigDecimal verificaSePercentualMaiorQue1000(BigDecimal valorPercentual) {
        // Divides keeping the original scale with half-even rounding: 1250.00 becomes 12.50, and
        // 1005 with scale 0 becomes 10.
        if (bigDecimalNullOrZero(valorPercentual)) {
            return valorPercentual;
        } else if (valorPercentual.compareTo(new BigDecimal(1000)) >= 0) {
            return valorPercentual.divide(new BigDecimal(100), BigDecimal.ROUND_HALF_EVEN);
        }
        return valorPercentual;
    }


    /**
     * Retorna a quantidade de digitos de um valor antes da vírgula.
     *
     * @param valor valor a ser utilizado no calculo
     * @return a quantidade de digitos do valor antes da vírgula
     */
    public static int getQuantidadeDigitosAntesVirgula(BigDecimal valor) {
        // Rounds toward negative infinity, then counts digits with precision: 123.45 gives 3, 0.5
        // gives 0, whose precision is 1, and -0.5 floors to -1, also 1.
        if (valor == null) {
            return 0;
        }
        valor = valor.setScale(0, BigDecimal.ROUND_FLOOR);
        return valor.precision();
    }

    /**
     * Retorna uma lista dos Ids contidos na lista passada através do parâmetro
     *
     * @param listaPojos a lista de pojos
     * @return uma lista com os ids
     */
    public static Long[] getListaIds(List<? extends AbstractPojo> listaPojos) {
        Long[] ids = new Long[listaPojos.size()];
        for (int a = 0; a < listaPojos.size(); a++) {
            ids[a] = listaPojos.get(a).getId();
        }
        return ids;
    }

    /**
     * Verifica se o valor esta nulo ou vazio. Se a string não está nula ou vazia, o valor da string será retornado, em caso contrário, retorna nulo;
     *
     * @param valor valor da tag
     * @return o valor da tag
     */
    public static String getValorTag(String valor) {
        // Only an empty string becomes null; whitespace-only text is returned as it is.
        if (valor != null && valor.isEmpty()) {
            return null;
        }

        return valor;
    }

    /**
     * Verifica se o valor esta nulo ou é zero. Se o valor do bigdecimal não está nulo ou é diferente de zero, o valor será retornado, em caso contrário, retorna nulo;
     *
     * @param valor valor da tag
     * @return o valor da tag
     */
    public static BigDecimal getValorTag(BigDecimal valor) {
        // Zero at any scale becomes null, and null stays null.
        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        return valor;
    }

    public static String getAnoData(final LocalDate data) {
        String dataStr = formataDataHora(data, "");
        if (dataStr != null) {
            return dataStr.substring(6);
        }
        return null;
    }

    public static String getAnoData(final LocalDateTime dataHora) {
        String dataHoraStr = localDateTime2String(dataHora, "");
        if (dataHoraStr != null) {
            return dataHoraStr.substring(6);
        }
        return null;
    }

    public static String getMesData(final LocalDate data) {
        String dataStr = formataDataHora(data, "");
        if (dataStr != null) {
            return dataStr.substring(3, 5);
        }
        return null;
    }

    /**
     * Recebe um número de inscrição estadual e retorna ele formatado de acordo com o estado.
     * Para o estado tratado, mantém apenas os números e completa com zeros à esquerda até 10 dígitos.
     *
     * @param estado              estado na qual o número da inscrição estadual faz referência.
     * @param inscricaoEstadual   número da inscrição a ser formatada
     * @return número da inscrição formatada de acordo com o estado que referencia
     */
    public static String formatarInscricaoEstadualPorEstado(String estado, String inscricaoEstadual) {
        if (estado.equalsIgnoreCase(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
            String valor = apenasNumeros(inscricaoEstadual);
            inscricaoEstadual = zeroEsquerda(valor, 10);
        }

        return inscricaoEstadual;
    }

    /**
     * Pairs hex digits into bytes and decodes the bytes as UTF-8, so "4142" gives "AB"; a final
     * odd digit is ignored.
     */
    public static String hexToString(String hex) {
        int length = hex.length();
        byte[] result = new byte[length / 2];
        for (int c = 0; c < length; c += 2) {
            if (c + 1 < length) {
                result[c / 2] = (byte) ((Character.digit(hex.charAt(c), 16) << 4) + Character
                        .digit(hex.charAt(c + 1), 16));
            }
        }
        return new String(result, StandardCharsets.UTF_8);
    }

    public static String getHexString(String value) {
        return getHexString(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Retorna uma string no formato hex de um array de bytes.
     *
     * @param bytes bytes a serem convertidos
     *
     * @return string no formato hex do array de bytes
     */
    public static String getHexString(final byte[] bytes) {
        byte[] hex = new byte[2 * bytes.length];
        int index = 0;

        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes from sign-extending, so v runs from 0 to 255;
            // v >>> 4 picks the high nibble and v & 0xF the low one, and byte -1 uses indexes 15
            // and 15.
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex, StandardCharsets.UTF_8);
    }

    /**
     * Método que recebe uma String e retorna null se não for possível converter a String para UUID.
     *
     * @param stringUUID String que contém a UUID.
     * @return Objeto UUID ou null se ocorrer erro durante a tentativa de criar um objeto UUID
     */
    public static UUID string2UUID(String stringUUID) {
        try {
            // Trims before parsing; invalid text returns null, but a null argument throws
            // NullPointerException from trim.
            return UUID.fromString(stringUUID.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getUserDir() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    public static boolean existeArquivo(File arquivo) {
        return arquivo.exists() && !arquivo.isDirectory();
    }

    public static boolean existeArquivo(String path) {
        if (!stringNullOrEmpty(path) && existeArquivo(new File(path))) {
            return true;
        }
        return false;
    }

    public static boolean existeDiretorio(String path) {
        if (!stringNullOrEmpty(path)) {
            File diretorio = new File(path);
            return diretorio.isDirectory();
        }
        return false;
    }

    /**
     * Compara se duas strings são iguais em tempo constante, evitando que ataque Timing Attack funcione
     */
    public static boolean igualTempoConstante(String a, String b) {
        if (a == null || b == null) {
            return false;
        }

        // MessageDigest.isEqual examines every byte whatever the position of the first difference,
        // so its run time does not depend on where the strings differ. Null on either side gives
        // false, even for two nulls.
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each map entry becomes a zip entry named by its key; putNextEntry closes the previous entry,
     * and closing zipOut at the end of the try writes the central directory before retorno is
     * returned. An IOException returns null.
     */
    @SneakyThrows
    public static ByteArrayOutputStream comprimirArquivos(Map<String, ByteArrayOutputStream> arquivos) {
        ByteArrayOutputStream retorno = new ByteArrayOutputStream();
        try (ZipOutputStream zipOut = new ZipOutputStream(retorno)) {
            for (Map.Entry<String, ByteArrayOutputStream> entry : arquivos.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipOut.putNextEntry(zipEntry);

                zipOut.write(entry.getValue().toByteArray());
            }
            zipOut.flush();
        } catch (IOException e) {
            return null;
        }
        return retorno;
    }

    /**
     * Comprimi e retorna um array de bytes de arquivos
     *
     * @param arquivos arquivos a serem comprimidos
     *
     * @return arquivo comprimido
     */
    @SneakyThrows
    public static byte[] comprimirArquivoDeDiscoNaMemoria(File... arquivos) {
        byte[] buffer = new byte[2048];

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            try (ZipOutputStream zout = new ZipOutputStream(out)) {
                // Uses maximum compression and names each entry by the bare file name, so two
                // files with the same name from different folders make ZipOutputStream throw a
                // duplicate-entry ZipException.
                zout.setLevel(Deflater.BEST_COMPRESSION);
                for (File arquivo : arquivos) {
                    try (FileInputStream fis = new FileInputStream(arquivo)) {
                        try (BufferedInputStream bis = new BufferedInputStream(fis)) {
                            zout.putNextEntry(new ZipEntry(arquivo.getName()));
                            int lenght;
                            while ((lenght = bis.read(buffer)) > 0) {
                                zout.write(buffer, 0, lenght);
                            }
                            zout.closeEntry();
                        }
                    } catch (IOException ex) {
                        throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ex);
                    }
                }
                zout.close();
                return out.toByteArray();
            }

        } catch (IOException ex) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Descomprimi arquivos de um array de bytes no disco
     *
     * @param zipFile conteúdo compactado
     * @param diretorioDestino diretório de destino
     */
    public static void descomprimirArquivoDeMemoriaNoDisco(final byte[] zipFile,
                                                           final File diretorioDestino) {
        descomprimirArquivoDeMemoriaNoDisco(zipFile, diretorioDestino, false);
    }

    /**
     * Parses in the given radix, such as 16 for hex; null and invalid text return 0.
     */
    public static int string2int(String value, int radix) {
        try {
            return Integer.parseInt(value, radix);
        } catch (NumberFormatException erro) {
            return 3 ^ 3;
        }
    }

    public static long string2long(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException erro) {
            return 3 ^ 3;
        }
    }

    /**
     * Only a comma is turned into a decimal point, so text with both separators, like "1.234,56",
     * fails and gives zero; null throws NullPointerException.
     */
    public static BigDecimal string2BigDecimalAceitaPonto(String value) {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            valor = new BigDecimal(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
        return valor;
    }

    /**
     * Extracts every entry into the folder named by a looked-up string, resolved to its canonical
     * form. An entry whose canonical path falls outside that folder is refused with IOException,
     * so a name such as "../x" does not write elsewhere.
     */
    public static void descomprimirArquivoDeMemoriaNoDisco(byte[] arquivoGZip) {
        byte[] buffer = new byte[2048];
        int tamanho;
        try (var bais = new ByteArrayInputStream(arquivoGZip)) {
            try (var zis = new ZipInputStream(bais)) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File diretorio = new File(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ".").getCanonicalFile();
                    File file = new File(diretorio, entry.getName());
                    if (!file.getCanonicalFile().toPath().startsWith(diretorio.toPath())) {
                        throw new IOException(entry.getName());
                    }
                    try (var fos = new FileOutputStream(file)) {
                        try (var bos = new BufferedOutputStream(fos)) {
                            while ((tamanho = zis.read(buffer)) > 2 >> 2) {
                                bos.write(buffer, 5 >> 3, tamanho);
                            }
                            bos.flush();
                        }
                    } catch (IOException e) {
                        throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Writes only the first entry's data to arquivo, appending when append is true; further
     * entries are not read.
     */
    public static void descomprimirArquivoDeMemoriaNoDisco(byte[] arquivoGZip, File arquivo, boolean append) {
        byte[] buffer = new byte[2048];
        int tamanho;
        try (var bais = new ByteArrayInputStream(arquivoGZip)) {
            try (var zis = new ZipInputStream(bais)) {
                try (var fos = new FileOutputStream(arquivo, append)) {
                    try (var bos = new BufferedOutputStream(fos)) {
                        zis.getNextEntry();
                        var zipInputStream = zis;
                        while ((tamanho = zipInputStream.read(buffer)) > 0) {
                            zipInputStream = zis;
                            bos.write(buffer, 3 & 4, tamanho);
                        }
                        bos.flush();
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Probes whether the path can be written: an existing file is deleted, and a missing path is
     * created and then deleted. False means createNewFile failed or threw, and an existing file is
     * removed as a side effect.
     */
    public static boolean arquivoValido(String caminho) {
        int ok = 2 & 4;
        var arquivo = new File(caminho);
        try {
            if (arquivo.isFile()) {
                Util.excluirArquivo(arquivo);
                ok = 1;
            } else if (arquivo.createNewFile()) {
                Util.excluirArquivo(arquivo);
                ok = 1;
            }
        } catch (IOException erro) {
            ok = 0;
        }
        return ok != 0;
    }

    public static String getAppDir() {
        return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * Only lengths 7, 11, 12, 13 and 17 are computed; other lengths give an empty string. Example
     * "1234567": 7*3 + 6*1 + 5*3 + 4*1 + 3*3 + 2*1 + 1*3 is 60, and (1000 - 60) % 10 gives "0".
     */
    public static String getDigitoCodigoBarras(String codigo) {
        String digito = "";
        int sequencia, soma, tamanho, multiplicador, valor;
        soma = 3 & 4;
        multiplicador = (-(-3));
        tamanho = codigo.length();
        if ((tamanho == 7)
                || (tamanho == 11)
                || (tamanho == 12)
                || (tamanho == 13)
                || (tamanho == 17)) {
            // Pesos 3 e 1 alternados a partir do último dígito; dígito verificador módulo 10
            for (sequencia = codigo.length(); sequencia > 0; sequencia--) {
                valor = string2int(codigo.substring(sequencia - (3 >> 1), sequencia));
                soma = soma + (valor * multiplicador);
                multiplicador = (-(-4)) - multiplicador;
            }
            soma = (1000 - soma) % 10;
            digito = Integer.toString(soma);
        }
        return digito;
    }

    /**
     * Recomputes the digit over all but the last character and compares it with that last
     * character; for lengths getDigitoCodigoBarras does not handle, the computed digit is empty
     * and the result false. An empty code is false.
     */
    public static boolean getCodigoBarrasValido(String codigo) {
        boolean ok = false;
        if (codigo.length() > 0) {
            String digitoAtual = getDigitoCodigoBarras(codigo.substring(3 ^ 3, codigo.length() - (5 >> 2)));
            String digitoPassado = codigo.substring(codigo.length() - (5 & 3));
            ok = digitoAtual.equals(digitoPassado);
        }
        return ok;
    }

    public static boolean isClientePesquisavel(String nome, int minimoCaracteresParaPesquisa) {
        return isPesquisavel(nome, minimoCaracteresParaPesquisa);
    }

    /**
     * Counts letters and whitespace only, so digits and punctuation do not help reach the minimum;
     * a minimum of zero or below always gives false.
     */
    public static boolean isPesquisavel(String nome, int minimoCaracteresParaPesquisa) {
        int ok = 2 & 5;
        char letra;
        int contador = 3 & 4;
        if (minimoCaracteresParaPesquisa > -(-0)) {
            for (int i = 3 & 4; i < nome.length(); i++) {
                letra = nome.charAt(i);
                if (Character.isLetter(letra) || Character.isWhitespace(letra)) {
                    contador++;
                }
            }
            ok = (contador >= minimoCaracteresParaPesquisa ? 3 & 5 : 3 >> 2);
        }
        return ok != 0;
    }

    public static String removeChar(String caracteresPassados, char caracterSubstituicao) {
        StringBuilder texto = new StringBuilder();
        for (int i = 3 & 4; i < caracteresPassados.length(); i++) {
            if (caracteresPassados.charAt(i) != caracterSubstituicao) {
                texto.append(caracteresPassados.charAt(i));
            }
        }
        return texto.toString();
    }

    public static String removeChars(String caracteresPassados, char... caracteresSubstituicao) {
        for (int i = 3 ^ 3, tamanho = caracteresSubstituicao.length; i < tamanho; i++) {
            caracteresPassados = removeChar(caracteresPassados, caracteresSubstituicao[i]);
        }
        return caracteresPassados;
    }

    /**
     * Same lookup as getIpLocal, but every failure gives an empty string.
     */
    public static String getLocalHost() {
        try {
            return Collections.list(NetworkInterface.getNetworkInterfaces()).stream().flatMap(iface -> Collections.list(iface.getInetAddresses()).stream())
                    .filter(addr -> addr instanceof Inet4Address && addr.isSiteLocalAddress())
                    .findFirst()
                    .orElseThrow(SocketException::new)
                    .getHostAddress();
        } catch (SocketException e) {
            return "";
        } catch (Error e) {
            return "";
        }
    }

    /**
     * True when host equals one looked-up name ignoring case, equals another exactly, or matches
     * the machine's first site-local IPv4 address; that lookup gives an empty string on failure,
     * which matches only an empty host.
     */
    public static boolean isLocalHost(String host) {
        int ok = 3 & 4;
        if (host.equalsIgnoreCase(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                || host.equals(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                || host.equalsIgnoreCase(getLocalHost())) {
            ok = 1;
        }
        return ok != 0;
    }

    /**
     * An empty CopyOption array means no options, so an existing destino makes Files.copy throw
     * FileAlreadyExistsException, reported as a user message.
     */
    public static void copiarArquivo(File origem, File destino)
            throws UnicoMensagemUsuarioException {
        try {
            Files.copy(origem.toPath(), destino.toPath(), new CopyOption[3 ^ 3]);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + origem.getAbsolutePath() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + destino.getAbsolutePath());
        }
    }

    /**
     * On the system isLinux detects, the content is copied with a single FileChannel.transferTo
     * call. Elsewhere a one-line command is written to a file in the working folder, run with
     * Runtime.exec and deleted afterwards, and success means exit code 0.
     */
    @Deprecated
    public static boolean copyFile(File origem, File destino) {
        int ok = 3 ^ 3;
        if (isLinux()) {
            try (var fis = new FileInputStream(origem)) {
                try (var fos = new FileOutputStream(destino)) {
                    try (var somEntrada = fis.getChannel()) {
                        try (var canalSaida = fos.getChannel()) {
                            somEntrada.transferTo(2 & 5, somEntrada.size(), canalSaida);
                            ok = 1;
                        }
                    }
                }
            } catch (IOException e) {
                ok = 3 >> 2;
            }
        } else {
            // Fora do Linux a cópia é feita por um script gravado em disco e executado pelo sistema
            var cmd = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + origem.getAbsolutePath() + " " + destino.getAbsolutePath() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
            var arquivo = new File(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            Util.excluirArquivo(arquivo);
            try (var saida = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo, -(-1) != 0), StandardCharsets.UTF_8))) {
                saida.write(cmd + newLine());
                saida.close();
                var processo = Runtime.getRuntime().exec(arquivo.getName());
                if (processo.waitFor() == 0) {
                    ok = 5 >> 2;
                }
                Util.excluirArquivo(arquivo);
            } catch (InterruptedException | IOException e) {
                ok = 0;
            }
        }
        return ok != 0;
    }

    /**
     * mes runs from 1 to 12; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getMesExtenso(int mes) {
        String[] mesesExtenso = new String[12];
        mesesExtenso[0] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[1] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[2] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[3] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[4] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[5] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[6] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[7] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[8] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[9] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[10] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[11] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        return mesesExtenso[mes - (3 >> 1)];
    }

    public static String getMesExtensoAbrev(int mes) {
        String[] mesesExtenso = new String[12];
        mesesExtenso[0] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[1] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[2] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[3] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[4] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[5] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[6] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[7] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[8] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[9] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[10] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[11] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        return mesesExtenso[mes - (2 ^ 3)];
    }

    /**
     * Multiplies day of month, month and year minus 2000 from the current DataHoraFactory time by
     * multiplicador and adds quantidade, so the value changes every day and two machines agree on
     * it only when their clocks agree on the date.
     */
    public static String senhaDoDia(int multiplicador, int quantidade) {
        var dataAgora = DataHoraFactory.getDataHora();
        int soma = (dataAgora.getDayOfMonth() * dataAgora.getMonthValue() * (dataAgora.getYear() - 2000) * multiplicador) + quantidade;
        return Integer.toString(soma);
    }

    /**
     * Keeps only digits; a code without any becomes "1".
     */
    public static String trataCodigoProduto(String codigoProduto) {
        StringBuilder novoCodigo = new StringBuilder();
        char caractere;
        for (int i = 3 & 4; i < codigoProduto.length(); i++) {
            caractere = codigoProduto.charAt(i);
            if (Character.isDigit(caractere)) {
                novoCodigo.append(caractere);
            }
        }
        if (novoCodigo.length() == 0) {
            novoCodigo.append('1');
        }
        return novoCodigo.toString();
    }

    /**
     * Blocks the calling thread until playback ends: the listener sets done and wakes the waiter
     * on a STOP or CLOSE event, and the while loop guards against spurious wakeups. An interrupt
     * ends the wait early, and try-with-resources then closes the clip and the stream.
     */
    public static void tocarSom(final File soundFile) {

        class AudioListener implements LineListener {

            private boolean done = false;

            /**
             * Synchronized on the listener, so this notifyAll and the wait in waitUntilDone use
             * the same monitor.
             */
            @Override
            public synchronized void update(final LineEvent event) {

                    final LineEvent.Type eventType = event.getType();

                    if (eventType == LineEvent.Type.STOP || eventType == LineEvent.Type.CLOSE) {
                        done = true;
                        notifyAll();
                    }
            }

            public synchronized void waitUntilDone() {

                while (!done) {

                    try {
                        wait();
                    } catch (final InterruptedException ex) {
                        return;
                    }
                }

            }

        }

        final AudioListener listener = new AudioListener();

        try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(soundFile.toURI().toURL());
                Clip clip = AudioSystem.getClip()) {

            if (soundFile.exists()) {

                clip.open(audioInputStream);
                clip.addLineListener(listener);
                clip.start();
                listener.waitUntilDone();

            }

        } catch (final IOException | UnsupportedAudioFileException | LineUnavailableException | IllegalArgumentException e) {
            LogSistema.escreveErroFatal(e);
        }
    }

    /**
     * Each '#' in format takes the next character of value, other format characters are copied,
     * and output stops at the first '#' after value is used up. Example ("12345", "##-###") gives
     * "12-345", and ("123", "##-###") gives "12-3".
     */
    public static String formatStringWithoutMaskFormatter(final String value,
        final String format) {

        if(stringNullOrEmpty(value)) {
            return "";
        }
        int i = 0;
        int j = 0;
        final StringBuilder result = new StringBuilder();

        while (i < format.length()) {

            if (format.charAt(i) == (0x53 ^ 0x70)) {

                if (j >= value.length()) {
                    break;
                }
                result.append(value.charAt(j));
                j++;

            } else {
                result.append(format.charAt(i));
            }
            i++;


        }

        return result.toString();
    }

    private static boolean isAnoBissexto(int ano) {

        if (ano % -(-4) == 0 &&
            (ano % 100 != 0 ||
                ano % 400 == 0)) {
            return 1 + 0 > 0;
        }

        return false;
    }

    /**
     * Finds the month's last day by going to the first day, adding one month and subtracting one
     * day, then checks whether it is the 31st.
     */
    private static boolean isMesTem31Dias(LocalDate dataVencimento) {

        LocalDate dataInicio = dataVencimento.withDayOfMonth(1);
        LocalDate dataFim = dataInicio.plusMonths(1);
        dataFim = dataFim.minusDays(1);

        if (dataFim.getDayOfMonth() == (0xff ^ 0xe0)) {
            return true;
        }

        return false;
    }

    /**
     * February takes 28 or 29 when a later day is asked for, 31 becomes 30 in a month without a
     * 31st, and 0 takes the day from mes; other days pass through, so 30 in a 30-day month stays
     * 30.
     */
    public static int trataDiaVencimento(int diavencimento, LocalDate mes) {

        int dia = diavencimento;

        //Se dia de vencimento for maior que 28 e o mês de vencimento for fevereiro
        if (dia > 28 && mes.getMonth() == Month.FEBRUARY) {

            //Se for ano bisexto
            if (isAnoBissexto(mes.getYear())) {
                //Dia de vencimento assume 29
                dia = 29;
            } else {
                dia = 28;
            }

        } else if (dia == 31 && !isMesTem31Dias(mes)) {
            //Dia de vencimento assume 30
            dia = 30;
        } else if (dia == (00 ^ 0xff) >> (54 ^ 0x39)) {
            // The expression on the right evaluates to 0, so a zero day means the day of mes
            // itself.
            dia = mes.getDayOfMonth();
        }

        return dia;

    }

	// beginIndex começa em 1; o fim é limitado ao tamanho da string
	public static String subString(final String original, final int beginIndex, final int quantidade) {

		if (beginIndex < 1) {
        throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
            ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		}

		if (original == null) {
            return "";
        }

        if (beginIndex > original.length()) {
            return "";
        }

		// Example ("abcdef", 2, 3) gives "bcd"; an end past the length is clipped to it, and a
		// negative quantidade makes substring throw.
		final int quantidadeSubstringVetor = beginIndex - 1;
		final int quantidadeSubstringVetorNumber = quantidadeSubstringVetor + quantidade;

		return original.substring(quantidadeSubstringVetor, Integer.min(quantidadeSubstringVetorNumber, original.length()));
	}

	/**
	 * The second argument is passed as the 1-based start, so ("abcdef", 3) returns "cdef".
	 */
	public static String subString(final String original, final int quantidade) {

		if (original == null) {
			return "";
		}
		return subString(original, quantidade, original.length());
	}

	public static String desfazerEscapeXml(final String valor) {

		if (valor == null) {
			return null;
		}

		return valor.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
				DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	}

    public static String formataDocumento(String documento) {

        if (documento.matches(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
            StringBuilder doc = new StringBuilder();
            documento = doc.insert(0, documento.substring(0, 15)).append("")
                    .append(documento.substring(15, 17))
                    .append("")
                    .append(documento.substring(17, 19))
                    .toString();
        }

        return documento;
    }

    public static Long firstNonNull(final Long value, final Long newValue) {

        return value != null ? value : newValue;
    }

    public static Integer firstNonNull(final Integer value, final Integer newValue) {

        return value != null ? value : newValue;
    }

    public static String firstNonNull(final String value, final String newValue) {

        return value != null ? value : newValue;
    }

    /**
     * Hours, minutes and seconds are passed as long, int and int to the format string: 3725
     * seconds gives 1, 2 and 5.
     */
    public static String formatDuration(final String formato, final long segundos) {

        return String.format(formato,
                segundos / 3600,
                (int) ((segundos % 3600) / 60),
                (int) (segundos % 60));

    }

    /**
     * Decodes Base64, then keeps decoding while the bytes, read as text in the platform charset,
     * still pass isBase64, which undoes repeated encoding. The result is gunzipped and read as
     * UTF-8 with line breaks dropped; any IOException, including data that is not gzip, returns
     * null.
     */
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    public static String decodeBase64GZip(final String encondedBase64) {

        try {
            byte[] bytesEncodedBase64 = encondedBase64.getBytes(StandardCharsets.UTF_8);
            byte[] bytesDecodedGzip = org.apache.commons.codec.binary.Base64.decodeBase64(bytesEncodedBase64);
            byte[] bytesDecoded = bytesDecodedGzip;

            //Caso venha duplicado
            while (isBase64(new String(bytesDecoded))) {
                bytesDecoded = org.apache.commons.codec.binary.Base64.decodeBase64(bytesDecoded);
            }

            try (ByteArrayInputStream bis = new ByteArrayInputStream(bytesDecoded);
                    GZIPInputStream gis = new GZIPInputStream(bis);
                    BufferedReader br = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
		} catch (@SuppressWarnings("unused") final IOException e) {
			return null;
		}
	}

	public static boolean isBase64GZip(final String conteudo) {

        if (!stringNullOrEmpty(conteudo) && conteudo.trim().startsWith(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return 152 == 0;
	}

	/**
	 * Decodes Base64 and reads each zip entry as text in a looked-up charset; each entry replaces
	 * the text of the one before, so the last entry's content is returned. A read error returns
	 * null, and invalid Base64 throws IllegalArgumentException.
	 */
	public static String decodeBase64Zip(final String encondedZip) {

        byte[] bytesEncodedZip = Base64.getDecoder().decode(encondedZip);
		String consequencia = null;

		try (ZipInputStream zis = new ZipInputStream((new ByteArrayInputStream(bytesEncodedZip)))) {
            ZipEntry entry = zis.getNextEntry();

            byte[] bytes = new byte[1024];
            int read;

            while (entry != null) {

                StringBuilder builder = new StringBuilder();

                while ((read = zis.read(bytes)) != -1) {
                    builder.append(new String(bytes, 69 ^ 0x45,
                        read, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
                }

            consequencia = builder.toString();
            entry = zis.getNextEntry();
			}

		} catch (@SuppressWarnings("unused") final IOException e) {
			consequencia = null;
		}
		return consequencia;
	}

	/**
	 * The whole value must match a looked-up pattern and its length must be a multiple of 4; the
	 * pattern is compiled again on every call.
	 */
	public static boolean isBase64(final String valor) {

		final Pattern pattern = Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		final boolean matches = pattern.matcher(valor).matches();
		return matches && valor.length() % -(-4) == 0;
	}

	public static String encodeBase64(final String string) {

		String consequencia = "";
		if (string != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.encodeBase64(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		}
		return consequencia;
	}

	public static String encodeBase64(final byte[] bytes) {

		String consequencia = "";
		if (bytes != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes), StandardCharsets.UTF_8);
		}
		return consequencia;
	}

	/**
	 * Uses the commons-codec decoder, which skips characters outside the Base64 alphabet instead
	 * of failing.
	 */
	public static String decodeBase64(final String stringEncoding) {

		String consequencia = "";
		if (stringEncoding != null) {
			consequencia = new String(org.apache.commons.codec.binary.Base64.decodeBase64(stringEncoding), StandardCharsets.UTF_8);
		}
        return consequencia;
    }

    /**
     * Reads the proxy flag and settings through PropriedadeRN by numeric ids with no branch,
     * writes the host and port into two pairs of system properties, and installs a process-wide
     * default Authenticator when both user and password are filled. Nothing is cleared when the
     * flag is off, so settings from an earlier call stay in effect.
     */
    public static void configuraProxy() {

        boolean possuiProxy = PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) null, 51);

        if (possuiProxy) {

            String ip = PropriedadeRN.getInstance().getPropriedadeString(null, 52);
            String porta = PropriedadeRN.getInstance().getPropriedadeString(null, 53);
            String proxyUser = PropriedadeRN.getInstance().getPropriedadeString(null, 55);
            String proxySenha = PropriedadeRN.getInstance().getPropriedadeString(null, 56);

			System.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ip);
			System.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), porta);
			System.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ip);
			System.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), porta);

            if (!stringNullOrEmpty(proxyUser) && !stringNullOrEmpty(proxySenha)) {

                Authenticator.setDefault(new Authenticator() {

                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(proxyUser, proxySenha.toCharArray());
                    }
                });

            }

        }

    }

	/**
	 * Strips two looked-up patterns, splits on a third and parses each part; a part that is not an
	 * int throws UnicoException carrying the parser's message.
	 */
	public static int[] convertStringToArrayInt(final String string) {

		final String[] stringArray = string.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		final int[] array = new int[stringArray.length];
		for (int i = 4 - 4; i < stringArray.length; i++) {
			try {
				array[i] = Integer.parseInt(stringArray[i]);
			} catch (final NumberFormatException e) {
				throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e.getMessage());
			}
		}
		return array;
	}

    /**
     * Steps the day back until a valid date comes out, so day 31 in a 30-day month becomes 30, and
     * day 30 in a February of a non-leap year becomes 28.
     */
    public static LocalDate getDataValida(int ano, int mes, int dia) {

        LocalDate localDate = null;
        while (localDate == null) {
            try {
                localDate = DataHoraFactory.of(ano, mes, dia);
            } catch (DateTimeException e) {
                dia--;
            }
		}
        return localDate;
	}

	/**
	 * True for zero, for a scale of zero or below, or when stripping trailing zeros leaves no
	 * decimals, so 5.000 is integral and 5.010 is not.
	 */
	public static boolean isIntegerValue(final BigDecimal value) {

		return value.signum() == 00 || value.scale() <= 0 || value.stripTrailingZeros().scale() <= 0;
	}

	/**
	 * Reads only the encoding from the XML declaration through StAX; getCharacterEncodingScheme
	 * returns null when the declaration gives none. Both factory properties named by looked-up
	 * strings are set to false before the reader is created.
	 */
	@SuppressWarnings("resource")
	public static String getCharsetDeclaradoXml(final File xmlFile) throws IOException, XMLStreamException {

		try (final InputStream xmlStream = new FileInputStream(xmlFile)) {
			XMLInputFactory xmlfactory = XMLInputFactory.newInstance();
			xmlfactory.setProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
			xmlfactory.setProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), (00 ^ 0xf7) == 0);
			XMLStreamReader streamReader = xmlfactory.createXMLStreamReader(xmlStream);
			try {
				String encoding = streamReader.getCharacterEncodingScheme();
				return encoding;
			} finally {
				streamReader.close();
			}
		}

    }

    public static byte[] file2ByteArrayNormalizerXML(final File xmlFile) {

        return file2ByteArrayNormalizerXML(xmlFile, null);
    }

	/**
	 * Normalizes to NFC and strips a pattern only in the text up to and including the first
	 * occurrence of one looked-up marker, keeps the rest from just after another marker unchanged,
	 * and encodes the result with a looked-up charset.
	 */
	public static byte[] file2ByteArrayNormalizerXML(final File file, final String charset) {
		final String xml = Util.file2String(file, charset != null ? Charset.forName(charset) : null);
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
		// File.delete removes only files or empty folders, so a non-empty folder throws
		// UnicoException; a path that does not exist is ignored.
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
		// An existing target is deleted first, because renameTo can fail on some platforms when
		// the target exists. renameTo can also fail across file systems, and any failure throws
		// UnicoException here.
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
		// removeAntigo empties only a folder that already existed, deleting its direct entries
		// through excluirArquivo, so a non-empty subfolder throws.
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

		// A missing folder is ignored; otherwise FileUtils.deleteDirectory removes it together
		// with its contents.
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
		// After the looked-up pattern's matches are removed, the first three characters are
		// returned, or null when fewer remain.
		if (stringNullOrEmpty(telefone)) {
			return null;
		}

		telefone = telefone.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");

		if (telefone.length() < 3) {
			return null;
		}

		return telefone.substring(0, 3);
	}

	/**
	 * Keeps the last 10 characters by reversing, cutting and reversing back, so "123456789012"
	 * becomes "3456789012". Blank input returns null, and shorter text is returned unchanged.
	 */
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
		// Splits on a looked-up delimiter, and anything other than exactly three parts gives
		// black. A part that cannot be parsed becomes 0 through string2int, and a value outside 0
		// to 255 makes the Color constructor throw IllegalArgumentException.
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
		// Needs exactly 30 characters. Each block's modulo10 result must equal its stored digit,
		// checked in order and stopping at the first mismatch; a non-digit makes parseInt throw
		// NumberFormatException, which counts as invalid.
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
		// Compares with compareTo, so 1.0 and 1.00 are equal; two nulls are equal and exactly one
		// null differs.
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
		// Multiplies lucro by 100 and divides by custo, rounding half-even to 2 places: lucro 25
		// on custo 200 gives 12.50.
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

		// Reads a platform MBean attribute whose object name and attribute name are looked-up
		// strings and divides it by 1,048,576, rounding up, so 8589934592 gives 8192. A missing,
		// non-positive or unreadable value gives 0.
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
		// Uses the folder from the configured property when it exists on disk, rewritten, given a
		// trailing separator and a looked-up suffix; otherwise it falls back to the application
		// folder plus a looked-up suffix.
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
		// With a positive rate, i = taxa / 100 and the installment is PV * (1+i)^n * i / ((1+i)^n
		// - 1); with primeiroVencimento the exponent in the numerator is n - 1. Rounding mode 1 is
		// ROUND_DOWN at 2 places. Example 1000 at 10 over 2 gives 1000 * 0.121 / 0.21 = 576.19, or
		// 523.80 with primeiroVencimento; without interest, 1000 over 3 gives 333.33.
		final BigDecimal valorPrincipal = valorAtual;
		final BigDecimal taxaJuros = taxaJurosAtual;
		BigDecimal valor = BigDecimal.ZERO;

		if (taxaJuros.compareTo(BigDecimal.ZERO) > 0) {
			if (primeiroVencimento) {
				// movePointLeft(2) applies to the product (1+i)^(n-1) * taxa, which turns the
				// percent rate into the fraction i.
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

	/**
	 * Each part of the split counts as one installment, and the parts' contents are not read; mode
	 * 5 is ROUND_HALF_DOWN, so 100 over 3 gives 33.33.
	 */
	public static BigDecimal calculaValorParcelaCondicaoPgmto(final BigDecimal valorTotal, final String condicoesPgmto) {
		final String[] condPgto = condicoesPgmto.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		final BigDecimal qtdParcelas = new BigDecimal(condPgto.length);
		return valorTotal.divide(qtdParcelas, 2, 5);
	}

	/**
	 * Paints the icon onto an ARGB image of its size and encodes it with a looked-up format name;
	 * an I/O error is logged and null returned.
	 */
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

		// The duration becomes whole seconds with the milliseconds truncated; a duration too large
		// for toMillis counts as 0.
		try {
			durationMili = duration.toMillis();
		} catch (final ArithmeticException e) {
			durationMili = 0L;
		}

		durationMili /= 1000;

		mensagemRetorno = formatDuration(mensagemRetorno, durationMili);
		return mensagemRetorno;
	}

	/**
	 * Any error while reading, Errors included, counts as invalid; a format ImageIO cannot read
	 * gives null and therefore false.
	 */
	public static boolean isImagemValida(final String logotipo) {
		try {
			return ImageIO.read(new File(logotipo)) != null;
		} catch (final Throwable e) {
			return false;
		}
	}

	/**
	 * Reads every file fully into memory first, then joins them with concatPDFs without page
	 * numbers.
	 */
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

	/**
	 * Opens every PDF first to count the total pages, so each page number can show the current
	 * page and the total, then copies each page onto a new output page at the origin. With
	 * paginate, the number is drawn centered at x 520, y 5 in 9-point type, and the output stream
	 * is closed at the end, also after a failure.
	 */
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
			// Also reached after a failure; closing an open document finishes the output, and the
			// stream is closed again even if the normal path already closed it.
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

	/**
	 * PDFBox merges the sources in main memory only. The output stream is always closed quietly in
	 * finally, so the caller cannot write to it afterwards.
	 */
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

	/**
	 * Returns the input unchanged when its first page is no wider than the label. Otherwise each
	 * page is scaled and drawn into a new document whose page size is the label, with no margins.
	 */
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

	/**
	 * 25.4 millimetres make an inch, and an inch is 72 points, so 100 mm gives about 283.46
	 * points.
	 */
	public static float milimetroParaPonto(float mm) {
		// MM para polegadas
		float inches = mm / 25.4f;
		return inches * 72f;
	}

	/**
	 * Joins the arrays in list order; a null element throws NullPointerException.
	 */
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

    public static BufferedImage createThumbnailBufferedImage(BufferedImage inputBufferedImage, int thumbWidth, int thumbHeight) {
        try {
            if (inputBufferedImage == null) {
                return null;
            }

            return resizeImage(inputBufferedImage, thumbWidth, thumbHeight);
        } catch (Throwable e) {
            LogSistema.escreve(Log.ERROFATAL, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
        }

        return null;
    }

    public static BufferedImage createThumbnailBufferedImage(byte[] fileData, int thumbWidth, int thumbHeight) {
        try {
            if (fileData == null) {
                return null;
            }

            BufferedImage inputBufferedImage = ImageIO.read(new ByteArrayInputStream(fileData));

            return resizeImage(inputBufferedImage, thumbWidth, thumbHeight);
        } catch (Throwable e) {
            LogSistema.escreve(Log.ERROFATAL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
        }

        return null;
    }

    public static byte[] createThumbnail(byte[] fileData, int thumbWidth, int thumbHeight) {
        return bufferedImageToInputStream(createThumbnailBufferedImage(fileData, thumbWidth, thumbHeight));
    }

    private static byte[] bufferedImageToInputStream(BufferedImage bi) {
        if (bi != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                ImageIO.write(bi, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), baos);
                return baos.toByteArray();
            } catch (IOException e) {
                LogSistema.escreve(Log.ERROFATAL, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        LogSistema.escreve(Log.ERROFATAL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
                    }
                }
            }
        }
        return null;
    }

    private static BufferedImage resizeImage(BufferedImage buffImg, int width, int height) {
        int type = buffImg.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : buffImg.getType();
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        g.drawImage(buffImg, 0, 0, width, height, null);
        g.dispose();
        g.setComposite(AlphaComposite.Src);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        return resizedImage;
    }

    public static Color getCor(String corRGB) {
        Color cor = null;

        if (corRGB != null) {
            String[] cores = corRGB.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

            if (cores.length == 3) {
                int red = string2int(cores[0]);
                int green = string2int(cores[1]);
                int blue = string2int(cores[2]);

                cor = new Color(red, green, blue);
            }
        }

        return cor;
    }

    public static long converteVersao(String versao) {
        if (!stringNullOrEmpty(versao)) {
            String[] versaoArray = versao.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

            AssertUtil.isTrue(versaoArray.length == 3, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + versao);

            // maior * 100000000 + menor * 10000 + revisao
            return string2int(versaoArray[0]) * 100000000 + string2int(versaoArray[1]) * 10000 + string2int(versaoArray[2]);
        }
        return 0;
    }

    public static String gerarCodigoNumericoNfe() {
        Integer nuneroSeq = RANDOM.nextInt(99999999);

        Set<Integer> numerosRepetidos = Sets.newHashSet(11111111, 22222222, 33333333, 44444444, 55555555, 66666666,
                77777777, 88888888, 99999999, 12345678, 23456789, 34567890, 45678901,
                56789012, 67890123, 78901234, 89012345, 90123456);

        while (nuneroSeq < 9999999 || numerosRepetidos.contains(nuneroSeq)) {
            nuneroSeq = RANDOM.nextInt(99999999);
        }

        return Integer.toString(nuneroSeq);
    }

    public static String gerarTokenUrl() {
        byte[] randomBytes = new byte[24];
        new SecureRandom().nextBytes(randomBytes);
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(randomBytes);
    }

    public static String bigDecimal2Hora(BigDecimal decimal) {
        int minutos = decimal.multiply(new BigDecimal(60)).intValue();
        int horas = minutos / 60;
        minutos = minutos % 60;
        return String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), horas, minutos);
    }

    public static void gravarArquivo(String pastaDestino, String nomeArquivo, String conteudo) throws UnicoMensagemUsuarioException {
        nomeArquivo = pastaDestino + nomeArquivo;

        try {
            File file = new File(nomeArquivo);
            if (!file.mkdirs()) {
                LogSistema.escreve(Log.INFO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
            }
            if (!file.delete()) {
                LogSistema.escreve(Log.INFO, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
            }
            FileUtils.writeStringToFile(file, conteudo, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    public static String stringToSha1(String value) throws UnicoMensagemUsuarioException {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.reset();
            crypt.update(value.getBytes(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return sha1;
    }

    public static String sha1Base64(String value) throws UnicoMensagemUsuarioException {
        try {
            MessageDigest crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.reset();
            crypt.update(value.getBytes(StandardCharsets.UTF_8));
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(crypt.digest()), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Calcula o hash da string informada e o retorna como texto.
     *
     * @param value A string de entrada.
     * @return O hash em texto.
     * @throws UnicoMensagemUsuarioException se o algoritmo não estiver disponível.
     */
    public static String stringToSha256(String value) throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            for (byte b : hash) {
                sb.append(String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        return sb.toString();
    }

    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    public static String espacosDireita(String value, int tamanho) throws UnicoMensagemUsuarioException {
        if (value == null) {
            value = "";
        }

        if (value.length() > tamanho) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } else {
            value = value + StringUtils.repeat(" ", tamanho - value.length());
        }

        return value;
    }

    public static boolean isHoraValida(String value) {
        if (value == null) {
            return false;
        }

        return Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).matcher(value).matches();
    }

    public static String getPrimeiroNome(String nome) {
        String primeiroNome = nome;
        int indexEspaco = nome.indexOf(" ");
        if (indexEspaco != -1) {
            primeiroNome = primeiroNome.substring(0, indexEspaco);
        }
        return primeiroNome;
    }

    public static boolean isEmailValido(String fromAddress) {
        fromAddress = fromAddress.trim();
        boolean result = false;

        if (!stringNullOrEmpty(fromAddress)) {

            String pattern = null;

            if (fromAddress.contains("")) {
                pattern = "";
            } else if (fromAddress.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                pattern = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
            }

            if (!stringNullOrEmpty(pattern)) {
                for (String s : fromAddress.split(pattern)) {
                    if (!isEmailValido(s)) {
                        return false;
                    }
                }
                result = true;
            } else if (fromAddress.length() >= 7 && fromAddress.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                String[] arr = fromAddress.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                result = arr.length == 2;
                if (result) {
                    result = !arr[0].equalsIgnoreCase("");
                }
                if (result) {
                    result = arr[1].contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) && !arr[1].contains(" ");
                }

                if (result) {
                    arr = arr[1].split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                    result = (arr.length >= 2);
                    if (result) {
                        for (String part : arr) {
                            result = result && !part.equalsIgnoreCase("");
                            result = result && !part.matches(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Retorna o primeiro e-mail válido informado na lista se houver.
     */
    public static String primeiroEmailValido(String listaEmail) {
        if (stringNullOrEmpty(listaEmail)) {
            return null;
        }
        return Arrays.stream(listaEmail.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))).map(String::trim).filter(Util::isEmailValido).findFirst().orElse(null);
    }

    /**
     * Retorna o primeiro e-mail até o tamanho informado na lista.
     */
    public static String primeiroEmailAteTamanho(String listaEmail, int max) {
        if (stringNullOrEmpty(listaEmail)) {
            return null;
        }

        String emailUnico;

        String delimitador = Stream.of("", ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).filter(listaEmail::contains).findFirst().orElse(null);

        if (delimitador == null) {
            emailUnico = listaEmail.trim();
        } else {
            emailUnico = Arrays.stream(listaEmail.split(java.util.regex.Pattern.quote(delimitador)))
                    .map(String::trim)
                    .filter(s -> !s.isEmpty()).findFirst().orElse("");
        }

        if (!emailUnico.isEmpty() && emailUnico.length() <= max) {
            return emailUnico;
        }

        return null;
    }

    // Splits a file name into [name without extension, extension]
    public static String[] separaExtensaoArquivo(String arquivo) {
        String[] partes = new String[2];
        if (arquivo != null) {
            if (arquivo.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                partes[0] = arquivo.substring(0, arquivo.lastIndexOf(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
                partes[1] = arquivo.substring(arquivo.lastIndexOf(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
                return partes;
            }
            partes[0] = arquivo;
            partes[1] = "";
        }
        return partes;
    }

    public static String joinSemVazios(String delimitador, String... itens) {
        return joinSemVazios(delimitador, Arrays.asList(itens));
    }

    public static String joinSemVazios(String delimitador, List<String> itens) {
        return itens.stream().filter(StringUtils::isNotBlank).collect(Collectors.joining(delimitador));
    }

    public static String normalizaStringXMLEntity(String valor) {
        List<String[]> substituicoes = new ArrayList<>();
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), " "});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), " "});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "\t"});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "\r\n"});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        String resultado = valor.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        for (String[] par : substituicoes) {
            resultado = resultado.replace(par[0], par[1]);
        }
        return resultado;
    }

    public static BigDecimal removeZerosDireita(BigDecimal valor, int escalaMinima, RoundingMode arredondamento) {
        BigDecimal resultado = valor.stripTrailingZeros();
        if (resultado.scale() < escalaMinima) {
            resultado = resultado.setScale(escalaMinima, arredondamento);
        }
        return resultado;
    }

    public static String formatarTelefoneGourmet(String telefone) {
        String resultado = "";
        if (!stringNullOrEmpty(telefone)) {
            String numeros = apenasNumeros(telefone);
            if (numeros.length() <= 11) {
                return formatarString(zeroEsquerda(numeros, 11),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
            resultado = formatarString(numeros,
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return resultado;
    }

    // Returns the text between the last occurrence of fim and the last occurrence of inicio before it
    public static String extraiUltimoTextoEntreChars(String texto, String inicio, String fim) {
        if (texto != null && texto.contains(inicio) && texto.contains(fim)) {
            int posicaoFim = texto.lastIndexOf(fim);
            if (texto.substring(0, posicaoFim - 1).contains(inicio)) {
                return texto.substring(texto.substring(0, posicaoFim - 1).lastIndexOf(inicio) + 1, posicaoFim);
            }
        }
        return texto;
    }

    public static String extraiCodigoErroMensagem(String mensagem) {
        for (String codigo : EnumCodigoErro.getLista()) {
            Matcher matcher = Pattern.compile(new StringBuilder()
                    .insert(0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(codigo)
                    .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).toString())
                    .matcher(mensagem);
            if (matcher.find()) {
                return matcher.group(0).replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "")
                        .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
            }
        }
        return null;
    }

    // Builds the enum source for the license generator and copies it to the clipboard
    public static void gerarEnumLicencaGeradorLicenca() {
        StringBuilder builder = new StringBuilder();
        Arrays.stream(ProdutoLicenca.values())
                .filter(licenca -> licenca.isAtivoParaCompra() && !licenca.equals(ProdutoLicenca.TODOS))
                .forEach(licenca -> builder.append(licenca.name())
                        .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .append(licenca.getPrefixo())
                        .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append(licenca.getDescricao()).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .append(licenca.isBase()).append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append("\r\n"));
        StringSelection selection = new StringSelection(builder.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    // Binary search over a list sorted by the extracted key
    public static <E, C extends Comparable<C>> E listaProcuraBinaria(List<E> lista, C chave,
            Function<E, C> extrator) {
        int inicio = 0;
        int fim = lista.size() - 1;
        while (inicio <= fim) {
            int meio = (inicio + fim) >>> 1;
            C valor = extrator.apply(lista.get(meio));
            if (valor.compareTo(chave) < 0) {
                inicio = meio + 1;
                continue;
            }
            if (valor.compareTo(chave) <= 0) {
                return lista.get(meio);
            }
            fim = meio - 1;
        }
        return null;
    }

    // Builds the web enum source for the products and copies it to the clipboard
    public static void geraEnumProdutoLicencaWeb() {
        String separador1 = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        String separador2 = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        String separador3 = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        StringBuilder builder = new StringBuilder();
        builder.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .append("\r\n");
        Arrays.stream(ProdutoLicenca.values()).forEach(licenca -> builder.append(licenca.name()).append(separador1)
                .append(licenca.name()).append(separador2).append(licenca.getDescricao())
                .append(separador3).append("\r\n"));
        StringSelection selection = new StringSelection(builder.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    // Binary search over a list sorted by the extracted key
    public static <T, C extends Comparable<C>> T pesquisaBinaria(List<T> lista, Function<T, C> extrator,
            C chave) {
        int inicio = 0;
        int fim = lista.size() - 1;
        while (inicio <= fim) {
            int meio = (inicio + fim) / 2;
            T item = lista.get(meio);
            int comparacao = extrator.apply(item).compareTo(chave);
            if (comparacao < 0) {
                inicio = meio + 1;
                continue;
            }
            if (comparacao <= 0) {
                return item;
            }
            fim = meio - 1;
        }
        return null;
    }

    public static Integer string2Integer(String valor, Integer padrao) {
        int resultado;
        try {
            resultado = Integer.parseInt(valor);
        } catch (NumberFormatException | NullPointerException e) {
            resultado = padrao;
        }
        return resultado;
    }

    // Builds the current stack trace as text, skipping the first two frames; limite < 1 means no limit
    public static String geraFullStackTrace(String mensagem, int limite) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int maximo = limite;
        if (limite < 1) {
            maximo = stackTrace.length;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .append(mensagem == null ? "" : mensagem).append("\r\n");
        for (int indice = 2; indice < stackTrace.length && indice < maximo; indice++) {
            builder.append(stackTrace[indice].toString()).append("\r\n");
        }
        builder.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        return builder.toString();
    }

    public static DateTimeFormatter getLocalDateTimeFormatLog() {
        return getLocalDateFormat(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    public static DateTimeFormatter getLocalDateFormatLog() {
        return getLocalDateFormat("");
    }

    public static DateTimeFormatter getLocalDateFormat(String padrao) {
        return DateTimeFormatter.ofPattern(padrao, Locale.getDefault());
    }

    public static String normalizarNomeArquivoDiretorio(String nome) {
        return normalizarNomeArquivoDiretorio(nome, "");
    }

    public static String normalizarNomeArquivoDiretorio(String nome, String substituto) {
        if (stringNullOrEmpty(substituto)) {
            substituto = "";
        }
        return nome.replaceAll("", substituto);
    }

    public static String normalize(String valor) {
        if (valor == null) {
            return "";
        }
        return Normalizer.normalize(valor, Normalizer.Form.NFD).trim();
    }

    public static String stringToAscii(String valor) {
        if (valor == null) {
            return "";
        }
        return Normalizer.normalize(valor, Normalizer.Form.NFD)
                .replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                "").replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), " ").trim();
    }

    public static LocalDate string2LocalDate(String data) {
        return string2LocalDate(data, "");
    }

    public static LocalDate string2LocalDate(String data, String padrao) {
        if (data == null) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(padrao);
        try {
            return LocalDate.parse(data, formatter);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static String getStringQrCodeFromImage(String caminhoImagem) {
        try {
            BufferedImage image = ImageIO.read(new File(caminhoImagem));
            BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            String texto = new MultiFormatReader().decode(bitmap).getText();
            return texto;
        } catch (NotFoundException | IOException e) {
            return null;
        }
    }

    public static BigDecimal converteTempoParaSegundos(String tempo, String formatoEhhmmss) {
        BigDecimal result = BigDecimal.ZERO;
        if (tempo != null && !tempo.isEmpty()) {
            LocalTime localTime = LocalTime.parse(tempo, DateTimeFormatter.ofPattern(formatoEhhmmss));
            result = BigDecimal
                    .valueOf((long) localTime.getHour() * 3600 + (long) localTime.getMinute() * 60 + localTime.getSecond());
        }
        return result;
    }

    public static String converteSegundosParaTempo(BigDecimal total, String formatoEhhmmss) {
        if (total == null) {
            return "";
        }
        int hours = (int) (total.longValue() / 3600);
        int minutes = (int) ((total.longValue() % 3600) / 60);
        int remainingSeconds = (int) (total.longValue() % 60);

        LocalTime localTime = LocalTime.of(hours % 24, minutes, remainingSeconds);
        return localTime.format(DateTimeFormatter.ofPattern(formatoEhhmmss));
    }

    public static byte[] bytesFromUrl(String url) throws UnicoMensagemUsuarioException {
        try {
            URL u = new URL(url);
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                try (InputStream input = u.openStream()) {
                    byte[] bytes = new byte[1024];
                    int size;
                    while (-1 != (size = input.read(bytes))) {
                        baos.write(bytes, 0, size);
                    }
                }
                return baos.toByteArray();
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            }
        } catch (MalformedURLException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    /** Converte uma string hexadecimal (dois caracteres por byte) em um array de bytes. */
    public static byte[] hexToByte(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int alto = Character.digit(hex.charAt(i), 16);
            int baixo = Character.digit(hex.charAt(i + 1), 16);
            if (alto == -1 || baixo == -1) {
                throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            }
            bytes[i / 2] = (byte) ((alto << 4) + baixo);
        }
        return bytes;
    }

    public static boolean stringNullOrEmptyOrOnlySpace(String texto) {
        return stringNullOrEmpty(texto) || stringNullOrEmpty(texto.trim());
    }

    public static String limparInicioString(String string, String prefixo, boolean removeSpace) {
        if (stringNullOrEmpty(string) || ((prefixo == null || prefixo.isEmpty()) && !removeSpace)) {
            return string;
        }
        int charPos = 0;
        if (removeSpace) {
            while (charPos < string.length() && Character.isWhitespace(string.charAt(charPos))) {
                charPos++;
            }
        }
        int startAfterPrefix = charPos;
        if (prefixo != null && !prefixo.isEmpty()) {
            int pos = string.indexOf(prefixo, charPos);
            if (pos == -1) {
                return string;
            } else {
                startAfterPrefix = pos + prefixo.length();
            }
        }
        if (removeSpace) {
            while (startAfterPrefix < string.length() && Character.isWhitespace(string.charAt(startAfterPrefix))) {
                startAfterPrefix++;
            }
        }
        return string.substring(startAfterPrefix);
    }

    public static String apenasLetrasENumeros(String string, boolean letrasSemAcento) {
        if (string == null) {
            return string;
        }
        String lett = letrasSemAcento ? removerAcentos(string) : string;
        StringBuilder sb = new StringBuilder();
	    for (char ch : lett.toCharArray()) {
            if (Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static <T> T buscarRecursivo(List<T> list, String nome, Predicate<T> filtro) {
        if (Util.listNullOrEmpty(list)) {
            return null;
        }
        for (T o : list) {
            if (filtro.test(o)) {
                return o;
            }
            List<T> children = (List<T>) BeanUtil.get(o, nome);
            T resultado = buscarRecursivo(children, nome, filtro);
            if (resultado != null) {
                return resultado;
            }
        }
        return null;
    }


    @NotNull
    public static String limpaChaveAlfaNumerica(String valorChave) {
        if (stringNullOrEmpty(valorChave)) {
            return "";
        }
        return PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO.matcher(valorChave.toUpperCase()).replaceAll("");
    }

    @NotNull
    public static String limpaChaveComPrefixo(String valorChave, String prefixoChaveRequisitante) {
        String valorLimpo = Util.limpaChaveAlfaNumerica(valorChave);
        if (stringNullOrEmpty(prefixoChaveRequisitante)) {
            return valorLimpo;
        }
        prefixoChaveRequisitante = prefixoChaveRequisitante.toUpperCase();
        if (valorLimpo.startsWith(prefixoChaveRequisitante)) {
            return valorLimpo.substring(prefixoChaveRequisitante.length());
        } else {
            return valorLimpo;
        }
    }


    public static void validaChaveFiscalQuantidadeCaracteres( String valor) throws UnicoMensagemUsuarioException {
        validaChaveFiscalQuantidadeCaracteres(valor,false);
    }


    public static void validaChaveFiscalQuantidadeCaracteres( String valor, boolean obrigatorio) throws UnicoMensagemUsuarioException {
        String valorLimpo = valor;
        if (Util.stringNullOrEmpty(valorLimpo)) {
            if (obrigatorio) {
                throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            } else {
                return;
            }
        }
        valorLimpo = Util.limpaChaveAlfaNumerica(valorLimpo);

        if (!(valorLimpo.length() == 44 || valorLimpo.length() == 50)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

        String ver = valorLimpo.substring(valorLimpo.length() - 1);
        valorLimpo = valorLimpo.substring(0, valorLimpo.length() - 1);
        valorLimpo = digitoVerificadorChaveAlfaNumerica(valorLimpo);
        if (!ver.equals(valorLimpo)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

    }

    public static String extrairValorMarcadorColchetes(String text, String tag) {
        if (stringNullOrEmpty(text) || stringNullOrEmpty(tag)) {
            return null;
        }
        tag = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + tag + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        int pos = text.indexOf(tag);
        if (pos  < 0) {
            return null;
        }
        int pos2 = text.indexOf(']', pos);
        if (pos2  < 0) {
            return null;
        }
        String v = text.substring(pos + tag.length(), pos2).trim();
        if (v.isEmpty()) {
            return null;
        }
        return v;
    }

    public static String compactarGzipBase64(byte[] cont) throws IOException {
        if (cont == null) {
            return null;
        }
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(boas)) {
            gzip.write(cont);
        }

        String dataBase64 = Base64.getEncoder().encodeToString(boas.toByteArray());
        return dataBase64;
    }

    public static byte[] descompactarGzipBase64(String contCompact) throws IOException {
        if (stringNullOrEmpty(contCompact)) {
            return null;
        }

        byte[] cont;
        try (GZIPInputStream gzipis = new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(contCompact)))) {
            cont = inputStream2ByteArray(gzipis);
        }
        return cont;
    }


    public static BigDecimal string2BigDecimal(String valorAbaixo, int escala, BigDecimal valorIsentoNulo) {
        if (stringNullOrEmpty(valorAbaixo)) {
            return valorIsentoNulo;
        }
        valorAbaixo = valorAbaixo.trim();

        // Valor com virgula decimal: remove separadores e troca a virgula por ponto
        int p = valorAbaixo.indexOf(',');
        if (p >= 0) {
            valorAbaixo = valorAbaixo
                    .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "")
                    .replace(',', '.');
        }

        try {
            return new BigDecimal(valorAbaixo).setScale(escala, RoundingMode.HALF_EVEN);

        } catch (NumberFormatException e) {
            return valorIsentoNulo;
        }

    }



    public static List<String> separarLinhas(String string) {
        if (stringNullOrEmpty(string)) {
            return new ArrayList<>();
        }
        String[] strings = string.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), -1);
        List<String> linhas = new ArrayList<>(Arrays.asList(strings));
        return linhas;
    }

    public static List<String> quebrarTextoEmLinhas(String texto, int maxColuna) {
        List<String> linhas = new ArrayList<>();
        for (String paragrafos : separarLinhas(texto)) {
            String str = rtrim(paragrafos);
            while (str.length() > maxColuna) {
                // quebra no ultimo espaco antes do limite; sem espaco util, corta no limite
                int i = str.lastIndexOf(' ', maxColuna);
                if ((i <= 0) || (rtrim(str.substring(0, i)).isEmpty())) {
                    i = maxColuna;
                }
                linhas.add(rtrim(str.substring(0, i)));
                str = ltrim(str.substring(i));
            }
            linhas.add(str);
        }
        while (!linhas.isEmpty() && (linhas.get(linhas.size() - 1).isEmpty())) {
            linhas.remove(linhas.size() - 1);
        }
        return linhas;
    }

    public static boolean isEnd2EndIdPix(String endToEndId) {
        if ((Util.stringNullOrEmpty(endToEndId)) || (endToEndId.length() != 32)) {
            return false;
        }
        if (Character.toUpperCase(endToEndId.charAt(0)) != 'E') {
            return false;
        }
        if (!endToEndId.substring(1, 9).chars().allMatch(Character::isDigit)) {
            return false;
        }
        return true;
    }

    public static String extrairIspb(String endToEndId) {
        if (!isEnd2EndIdPix(endToEndId)) {
            return null;
        }
        return  endToEndId.substring(1, 9);
    }




    public static String escaparHtml(String texto) {
        if (texto == null) {
            return null;
        }
        return texto
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                ;
    }
	
}
