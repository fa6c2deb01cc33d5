package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ie.InscricaoEstadual;
import br.telnerio.commons.core.util.ie.InscricaoEstadualFactory;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.DateTimeException;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class Util {
	public static final Pattern PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO;

	public static String formataNumero(BigDecimal valor, String pattern, int tamanhoString) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		DecimalFormat die = new DecimalFormat();
		die.applyPattern(pattern);
		return padr(die.format(valor), tamanhoString);
	}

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

	public static int getOS() {
		int tipoSO = 0;

		String os = System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "").toLowerCase();
		if (os.startsWith(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
			tipoSO = 1;
		}
		return tipoSO;
	}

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

	public static int string2int(String valor) {
		try {
			return Integer.parseInt(valor);
		} catch (NumberFormatException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	public static long string2Long(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0L;
		} catch (NullPointerException e) {
			return 0L;
		}
	}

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

	public static String all2Atring(Object value) {
		String result = "";
		if (value != null) {
			result = String.valueOf(value);
		}
		return result;
	}

	public static int getCasasDecimais(BigDecimal valor) {
		DecimalFormat decimalFormat = new DecimalFormat(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		String s = decimalFormat.format(valor);
		s = s.replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
		s = s.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		return new BigDecimal(s).scale();
	}

	public static BigDecimal valorComDesconto(BigDecimal valor, BigDecimal desconto, int scale) {
		return valor.subtract(valorDesconto(valor, desconto, scale));
	}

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

		final BigDecimal total = valorTotal.setScale(precisaoRecebida, RoundingMode.HALF_EVEN);

		return IntStream.rangeClosed(precisaoMinima, precisaoMaxima)
			.mapToObj(precisaoDecimal -> total.divide(qtde, precisaoDecimal, RoundingMode.HALF_EVEN))
			.filter(valorUnitario -> reconstroiTotal(valorUnitario, qtde, total, precisaoRecebida))
			.findFirst()
			.orElseGet(() -> total.divide(qtde, precisaoMaxima, RoundingMode.HALF_EVEN));
	}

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

	public static boolean isChaveAcessoQuantidadeCaracteresValida(String chaveFiscal) {
		try {
			validaChaveFiscalQuantidadeCaracteres(chaveFiscal);
			return true;
		} catch (UnicoMensagemUsuarioException e) {
		}
		return false;
	}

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

	public static String ltrim(String valor) {
		int i = 0;
		for (i = 3 & 4; (i < valor.length()) && (valor.charAt(i) == (0x76 & 0x29)); i++) {
		}
		return valor.substring(i, valor.length());
	}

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

	public static String trim(String valor) {
		String retorno = "";
		if (valor != null) {
			retorno = valor.trim();
		}
		return retorno;
	}

	public static String cortaString(String valor, int tamanho) {
		if (valor == null) {
			return "";
		}
		if (tamanho < valor.length()) {
			valor = valor.substring(5 >> 3, tamanho);
		}
		return valor;
	}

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

	public static String newLine() {
		return "\r\n";
	}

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
}
