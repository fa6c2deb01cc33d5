/*
 * Spells a non-negative amount in Portuguese words. toString splits the value into reais and
 * centavos. escreverInteiro spells each part by cutting it into groups of three digits from the
 * right, naming each group with escreverGrupo plus its scale word, and joining the groups with "e"
 * or a comma. Setting valorMonetario to false spells only the integer part.
 */
package br.telnerio.commons.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A money value written out in Portuguese words, as on receipts and promissory notes:
 * "cento e vinte e três reais e quarenta e cinco centavos".
 */
public class Extenso {

	private static final String[] UNIDADES = {"zero", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
			"dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
	private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
	private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
			"setecentos", "oitocentos", "novecentos"};
	/**
	 * Gives singular and plural scale names per group of three digits; the integer part must stay
	 * below a quadrillion for escreverInteiro to find a name.
	 */
	private static final String[][] ESCALAS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"}, {"trilhão", "trilhões"}};

	private final BigDecimal valor;
	private boolean valorMonetario = true;

	/**
	 * Null reads as zero; the value is rounded to cents.
	 */
	public Extenso(BigDecimal valor) {
		// abs drops the sign, so -3.50 is spelled like 3.50; HALF_EVEN rounding makes 2.345 into
		// 2.34 and 2.355 into 2.36.
		this.valor = (valor == null ? BigDecimal.ZERO : valor.abs()).setScale(2, RoundingMode.HALF_EVEN);
	}

	public Extenso(long valor) {
		this(BigDecimal.valueOf(valor));
	}

	/**
	 * False writes the number alone, without "reais" and "centavos".
	 */
	public Extenso setValorMonetario(boolean valorMonetario) {
		this.valorMonetario = valorMonetario;
		return this;
	}

	@Override
	public String toString() {
		long inteiro = valor.longValue();
		if (!valorMonetario) {
			return escreverInteiro(inteiro);
		}
		// The fraction is shifted two places, so 12.34 gives 34 centavos.
		int centavos = valor.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		StringBuilder sb = new StringBuilder();
		if (inteiro > 0) {
			sb.append(escreverInteiro(inteiro));
			// Whole millions take "de" before the currency word, as in "dois milhões de reais";
			// 1,500,000 does not.
			if (inteiro % 1_000_000L == 0 && inteiro >= 1_000_000L) {
				sb.append(" de");
			}
			sb.append(inteiro == 1 ? " real" : " reais");
		}
		if (centavos > 0) {
			if (sb.length() > 0) {
				sb.append(" e ");
			}
			sb.append(escreverInteiro(centavos)).append(centavos == 1 ? " centavo" : " centavos");
		}
		// Only a zero value reaches this point.
		if (sb.length() == 0) {
			sb.append("zero real");
		}
		return sb.toString();
	}

	private static String escreverInteiro(long numero) {
		if (numero == 0) {
			return UNIDADES[0];
		}
		StringBuilder sb = new StringBuilder();
		int escala = 0;
		boolean ultimoGrupoSemCentena = false;
		while (numero > 0) {
			int grupo = (int) (numero % 1000);
			if (grupo > 0) {
				String texto = escreverGrupo(grupo);
				// At the thousands scale a group of one loses its word, so 1000 reads "mil" and
				// not "um mil".
				if (escala == 1 && grupo == 1) {
					texto = "";
				}
				String nomeEscala = ESCALAS[escala][grupo == 1 ? 0 : 1];
				String parte = (texto + (nomeEscala.isEmpty() ? "" : (texto.isEmpty() ? "" : " ") + nomeEscala)).trim();
				if (sb.length() > 0) {
					// The joiner depends on the lower group already written: "e" when that group
					// is under 100 or a whole hundred, otherwise a comma. So 1200 gives "mil e
					// duzentos" and 1234 gives "mil, duzentos e trinta e quatro".
					sb.insert(0, ultimoGrupoSemCentena ? " e " : ", ");
				}
				sb.insert(0, parte);
				ultimoGrupoSemCentena = grupo < 100 || grupo % 100 == 0;
			}
			numero /= 1000;
			escala++;
		}
		return sb.toString();
	}

	private static String escreverGrupo(int numero) {
		// Exactly 100 is "cem", while 101 to 199 use "cento", as in "cento e um".
		if (numero == 100) {
			return "cem";
		}
		StringBuilder sb = new StringBuilder();
		int centena = numero / 100;
		int resto = numero % 100;
		if (centena > 0) {
			sb.append(CENTENAS[centena]);
		}
		if (resto > 0) {
			if (sb.length() > 0) {
				sb.append(" e ");
			}
			// Numbers below 20 come whole from UNIDADES; from 20 up, the tens word and the unit
			// are joined by "e", so 45 gives "quarenta e cinco".
			if (resto < 20) {
				sb.append(UNIDADES[resto]);
			} else {
				sb.append(DEZENAS[resto / 10]);
				if (resto % 10 > 0) {
					sb.append(" e ").append(UNIDADES[resto % 10]);
				}
			}
		}
		return sb.toString();
	}
}
