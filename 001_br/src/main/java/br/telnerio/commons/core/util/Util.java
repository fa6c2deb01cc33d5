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

/**
 * Classe contendo métodos utilitarios
 *
 */
public class Util {
	
	public static final String CNPJ_TELNERIO_FORMATADO = "";
	public static final String CNPJ_TELNERIO_SEM_FORMATACAO = "";
	public static final String CNPJ_DEMONSTRACAO = "";
	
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
	
	public static final Pattern PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO = Pattern.compile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	public final static Pattern PATTERN_NAO_ASCII = Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")); 
	public static final int TAMANHO_CHAVE_FISCAL = 44;
	public static final int TAMANHO_CHAVE_FISCAL_NFSE = 50;
	
	private static final Random RANDOM = new Random();
	
	public static final String fileSeparator = System.getProperties().getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	public static final String lineSeparator = System.getProperties().getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
	public static final String PATHTMP = System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	
	public static final int WINDOWS = 0;
	
	private static final int LINUX = 1;
	public static final BigDecimal DEZ = new BigDecimal(10);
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
	
	public static final BigDecimal CEM = new BigDecimal(100);
	
	public static final String MASCARA_VALOR = "";

	private final static FastDateFormat FAST_DATE_FORMAT_DATA_8 = FastDateFormat.getInstance("");
	
	private static final DateTimeFormatter ISO_DATE_OPTIONAL_TIME = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart()
            .appendLiteral('T')
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .toFormatter();

	private static final Collator COLLATOR_PT_BR = criarCollatorPtBr();

	private static final Pattern ENTIDADE_NOMEADA = Pattern.compile(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

	private static final Set<String> ENTIDADES_DO_XML = Set.of(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
			ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
			DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
			ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
			DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

	public static final Charset CHARSET_WINDOWS_1252 = Charset.forName(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
	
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
		String retorno = value;
		for (int i = 0; i < mascara.length(); i++) {
			String caractere = mascara.substring(i, i + 1);
			retorno = retorno.replace(caractere, "");
		}
		return retorno.trim();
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
		while (i < value.length() - 1 && value.charAt(i) == '0') {
			i++;
		}
		return value.substring(i);
	}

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

	public static String padl(String input, int size) {
		StringBuilder sb = new StringBuilder(input);
		for (int i = sb.length(); i < size; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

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
	
	public static BigDecimal calcularValorBase(BigDecimal valorDestaque, BigDecimal aliquota) {
		BigDecimal retorno = BigDecimal.ZERO;
		if (!Util.bigDecimalNullOrZero(valorDestaque) && !Util.bigDecimalNullOrZero(aliquota)) {
			return CEM.multiply(valorDestaque).divide(aliquota, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
		}
		return retorno;
	}
	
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
	
	public static BigDecimal valorDesconto(BigDecimal valorBase, BigDecimal percentual, int scale) {
		return valorDesconto(valorBase, percentual, scale, BigDecimal.ROUND_HALF_EVEN);
	}

	public static BigDecimal valorDesconto(BigDecimal valorBase, BigDecimal percentual, int scale, int roundingMode) {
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

	public static void espera(int milliseconds) {

		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			LogSistema.escreveErroFatal(e);
		}
	}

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
		BigDecimal retorno = BigDecimal.ZERO;
		try {
			value = value.replace(',', '.');
			retorno = new BigDecimal(value);
		} catch (NumberFormatException e) {
			LogSistema.escreveErroFatal(e);
		}
		return bigdecimal2Double(retorno, scale);
	}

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
		Double numVal = string2Double(value, scale);
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.applyPattern(pattern);

		return decimalFormat.format(numVal);
	}
	
}
