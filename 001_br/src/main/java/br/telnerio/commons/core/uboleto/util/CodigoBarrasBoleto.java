package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Representa o código de barras de um boleto, sempre de 44 posições (também a
 * partir da linha digitável de 47).
 *
 */
public class CodigoBarrasBoleto {

	private static final int TAMANHO_LINHA_DIGITAVEL = 47;
	private static final int TAMANHO_CODIGO_BARRAS = 44;

	private static final String IDENTIFICADOR_ARRECADACAO = "";
	private static final int POSICAO_DIGITO_GERAL = 4;

	/** Data base usada para calcular o vencimento a partir do fator. */
	private static final LocalDate DATA_BASE_FATOR_VENCIMENTO = DataHoraFactory.of(1997, 10, 7);

	/** Dias somados ao vencimento para o ciclo seguinte do fator de vencimento. */
	private static final int DIAS_CICLO_FATOR_VENCIMENTO = 9000;

	private final String linhaDigitavel;
	private final String codigoDeBarras;

	private CodigoBarrasBoleto(String linhaDigitavel, String codigoDeBarras) {
		this.linhaDigitavel = linhaDigitavel;
		this.codigoDeBarras = codigoDeBarras;
	}

	/**
	 * Obtém o código a partir da linha digitável informada, englobando todas as
	 * possíveis exceções que possam ocorrer, transformando-as em mensagens ao
	 * usuário.
	 */
	public static CodigoBarrasBoleto deLinhaDigitavel(String entrada) throws UnicoMensagemUsuarioException {
		String linhaDigitavel = Util.apenasNumeros(entrada);

		if (Util.stringNullOrEmpty(linhaDigitavel)) {
			throw new UnicoMensagemUsuarioException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
					ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		}
		if (linhaDigitavel.startsWith(IDENTIFICADOR_ARRECADACAO)) {
			throw new UnicoMensagemUsuarioException(	CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),	ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		}
		if (linhaDigitavel.length() != TAMANHO_LINHA_DIGITAVEL) {
			throw new UnicoMensagemUsuarioException(	CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),	ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + linhaDigitavel.length() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		}
		String codigoDeBarras = montaCodigoDeBarras(linhaDigitavel);
		if (!isDigitoGeralValido(codigoDeBarras)) {
			throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
					CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		}
		return new CodigoBarrasBoleto(linhaDigitavel, codigoDeBarras);
	}

	/**
	 * Obtém o código a partir da linha digitável informada, sem exceções,
	 * retornando null caso o código não seja válido.
	 */
	public static CodigoBarrasBoleto deLinhaDigitavelOuNulo(String linhaDigitavel) {
		try {
			return deLinhaDigitavel(linhaDigitavel);
		} catch (UnicoMensagemUsuarioException e) {
			return null;
		}
	}

	/**
	 * Obtém o código a partir do código de barras informado, sem exceções,
	 * retornando null caso o código não seja válido.
	 */
	public static CodigoBarrasBoleto deCodigoDeBarrasOuNulo(String codigoDeBarras) {
		String cod = Util.apenasNumeros(codigoDeBarras);
		if (cod.length() != TAMANHO_CODIGO_BARRAS || cod.startsWith(IDENTIFICADOR_ARRECADACAO)
				|| !isDigitoGeralValido(cod)) {
			return null;
		}
		try {
			return new CodigoBarrasBoleto(linhaDigitavelDe(cod), cod);
		} catch (UnicoMensagemUsuarioException e) {
			return null;
		}
	}

	/** Detecta se o código é de arrecadação (contas, tributos) pelo início. */
	public static boolean isArrecadacao(String codigoDeBarras) {
		return Util.apenasNumeros(codigoDeBarras).startsWith(IDENTIFICADOR_ARRECADACAO);
	}

	/**
	 * Obtém a linha digitável a partir do código de barras.
	 */
	public static String linhaDigitavelDe(String codigoDeBarras) throws UnicoMensagemUsuarioException {
		return Util.apenasNumeros(
				new GeradorDeLinhaDigitavel().geraLinhaDigitavelPara(Util.apenasNumeros(codigoDeBarras)));
	}

	private static String montaCodigoDeBarras(String linhaDigitavel) {
		StringBuilder codigoDeBarras = new StringBuilder();
		// Posições 1 a 4 da linha digitável vão antes (banco e moeda)
		codigoDeBarras.append(linhaDigitavel, 0, 4);
		// Depois o dígito verificador geral, posição 33 da linha
		codigoDeBarras.append(linhaDigitavel.charAt(32));
		// Depois vão as posições 34 a 47 da linha digitável
		codigoDeBarras.append(linhaDigitavel, 33, 47);
		// E finalmente as posições 5 a 9, 11 a 20 e 22 a 31, sem os dígitos
		// verificadores de cada campo
		codigoDeBarras.append(linhaDigitavel, 4, 9);
		codigoDeBarras.append(linhaDigitavel, 10, 20);
		codigoDeBarras.append(linhaDigitavel, 21, 31);
		return codigoDeBarras.toString();
	}

	private static boolean isDigitoGeralValido(String codigoDeBarras) {
		StringBuilder builder = new StringBuilder();
		builder.insert(0, codigoDeBarras.substring(0, 4));
		builder.append(codigoDeBarras.substring(5));
		GeradorDeDigitoPadrao gerador = new GeradorDeDigitoPadrao();
		return gerador.geraDigitoMod11(builder.toString(), 1)
				== Character.getNumericValue(codigoDeBarras.charAt(POSICAO_DIGITO_GERAL));
	}

	public String getCodigoDeBarras() {
		return codigoDeBarras;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	/** Valor nominal do boleto (posições 10 a 19 do código). */
	public BigDecimal getValor() {
		BigDecimal centavos = new BigDecimal(codigoDeBarras.substring(9, 19));
		return centavos.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
	}

	/**
	 * Fator de vencimento codificado no código de barras (posições 6 a 9).
	 * Zero indica boleto sem vencimento (em aberto).
	 */
	public int getFatorVencimento() {
		return Integer.parseInt(codigoDeBarras.substring(5, 9));
	}

	/**
	 * Possíveis datas de Vencimento codificadas no código de barras: a obtida
	 * somando o fator à data base e a mesma somada de um ciclo do fator, nessa
	 * ordem. Vazia quando o boleto não tem vencimento. Alguns vencimentos podem
	 * soar irreais, como os iniciais de 1997, e seguem à disposição para
	 * avaliação.
	 */
	public List<LocalDate> getVencimentosPossiveis() {
		int fator = getFatorVencimento();
		if (fator == 0) {
			return Arrays.asList(new LocalDate[0]);
		}
		LocalDate vencimentoAntigo = DATA_BASE_FATOR_VENCIMENTO.plusDays(fator);
		return Arrays.asList(vencimentoAntigo, vencimentoAntigo.plusDays(DIAS_CICLO_FATOR_VENCIMENTO));
	}

	/**
	 * Valida os dígitos verificadores de cada campo da linha digitável,
	 * complementando a validação do código de barras (dígito geral).
	 */
	public boolean isDigitosDeCampoValidos() {
		GeradorDeDigitoPadrao gerador = new GeradorDeDigitoPadrao();
		return gerador.geraDigitoMod10(linhaDigitavel.substring(0, 9)) == Character.getNumericValue(linhaDigitavel.charAt(9))
				&& gerador.geraDigitoMod10(linhaDigitavel.substring(10, 20)) == Character.getNumericValue(linhaDigitavel.charAt(20))
				&& gerador.geraDigitoMod10(linhaDigitavel.substring(21, 31)) == Character.getNumericValue(linhaDigitavel.charAt(31));
	}

	public String getCodigoBanco() {
		return codigoDeBarras.substring(0, 3);
	}

	/**
	 * Entre as datas de "Vencimento" informadas, devolve a data quando todas são
	 * iguais e correspondem a uma das possíveis datas de Vencimento do código,
	 * senão null. Quando a lista é vazia ou nula, usa o Vencimento possível mais
	 * próximo da data de referência, null se ela não existir.
	 *
	 * @param vencimentosInformados possíveis datas de Vencimento
	 * @param dataReferencia        data usada para desempatar quando a lista de
	 *                              datas não é informada
	 * @return data que corresponde a um dos Vencimentos possíveis, ou null
	 */
	public LocalDate escolherVencimento(List<LocalDate> vencimentosInformados, LocalDate dataReferencia) {
		List<LocalDate> possiveis = getVencimentosPossiveis();
		if (Util.listNullOrEmpty(possiveis) || Util.listNullOrEmpty(vencimentosInformados) && dataReferencia == null) {
			return null;
		}
		if (!Util.listNullOrEmpty(vencimentosInformados)) {
			boolean sugestoesSaoPossiveis = vencimentosInformados.stream().distinct().count() == 1
					&& possiveis.contains(vencimentosInformados.get(0));
			return sugestoesSaoPossiveis ? vencimentosInformados.get(0) : null;
		}
		return possiveis.stream()
				.min(Comparator.comparingLong(possivel -> Math.abs(ChronoUnit.DAYS.between(dataReferencia, possivel))))
				.orElse(null);
	}

	/**
	 * Valida se a data informada corresponde a alguma das possíveis datas de
	 * Vencimento. Boletos sem Vencimento aceitam qualquer data informada; o mesmo
	 * ocorre quando a data informada não é conhecida.
	 */
	public boolean isVencimentoCompativel(LocalDate vencimento) {
		List<LocalDate> possiveis = getVencimentosPossiveis();
		if (Util.listNullOrEmpty(possiveis) || vencimento == null) {
			return true;
		}
		return possiveis.stream().anyMatch(vencimento::isEqual);
	}

	/**
	 * Valida se o valor informado corresponde ao valor nominal codificado. Valores
	 * não informados são desconsiderados.
	 */
	public boolean isValorCompativel(BigDecimal valor) {
		BigDecimal valorCodificado = getValor();
		if (Util.bigDecimalNullOrZero(valorCodificado) || valor == null) {
			return true;
		}
		return valorCodificado.compareTo(valor) == 0;
	}

	@Override
	public String toString() {
		return codigoDeBarras;
	}
}
