package br.telnerio.commons.core.util.licenca;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Tem por objetivo criar conversões para a data recebida.
 */
public class Codificacao {

	/**
	 * Retorna a base de cálculo utilizada como referência para converter as
	 * datas recebidas.
	 * 
	 * @return {@link LocalDate} representado a data base para cálculo.
	 */
	public static LocalDate getDataBaseCalculo() {
		return DataHoraFactory.of(1999, 7, 30);
	}

	/**
	 * Realiza a conversão da data em base 35 relativa a partir da dat base de
	 * cálculo.
	 * 
	 * @param date Data para ser transformada em base 35.
	 * @return uma Sring representado a data em base 35.
	 */
	public static String codificarData(final LocalDate date) {
		return Base35.gerarBase35(Long.valueOf((ChronoUnit.DAYS.between(getDataBaseCalculo(), date)))
				.intValue());
	}

	/**
	 * Converte uma data codificada em base 35 para uma data {@link LocalDate}.
	 * 
	 * @param dataCodificadaEmBase35
	 *            Data codificada em base 35 para realizar a conversão para
	 *            {@link LocalDate}.
	 * @return {@link LocalDate} data decodificada a partir do formato base 35.
	 */
	public static LocalDate decodificarData(final String dataCodificadaEmBase35) {
		final int numberEncodedBase10 = Base35.decodificaBase35(dataCodificadaEmBase35);

		return getDataBaseCalculo().plusDays(numberEncodedBase10);
	}

	/**
	 * Tem por finalidade ofuscar o valor da data codificada na base 35,
	 * reposicionando seus caracteres conforme o vetor de posições.
	 * 
	 * @param dataEncondedBase35
	 *            Data base 35 para ser embaralhada
	 * @return Uma string representando a data embaralhada.
	 */
	public static String embaralhar(final String dataEncondedBase35) {
		final StringBuilder string = new StringBuilder();

		for (final Integer val : posicoesEmbaralhamento) {
			string.append(dataEncondedBase35.charAt(val));
		}
		return string.toString();
	}

	/**
	 * Tem por finalidade retornar um valor anteriormente embaralhado. Para fazer
	 * este desembaralhamento é necessário utilizar o mesmo vetor de posições
	 * utilizados no embaralhamento.
	 * 
	 * @param dataEncondedBase35
	 *            Data para ser desembaralhada.
	 * @return Uma String contendo a data desembaralhada.
	 */
	public static String desembaralhar(final String dataEncondedBase35) {
		final String[] vetorDesembaralhamento = new String[posicoesEmbaralhamento.length];

		for (int i = 0; i < posicoesEmbaralhamento.length; i++) {
			final int posicao = posicoesEmbaralhamento[i];
			final String caracter = new StringBuilder().insert(0, "")
					.append(dataEncondedBase35.charAt(i))
					.toString();
			vetorDesembaralhamento[posicao] = caracter;
		}

		return String.join("", vetorDesembaralhamento);
	}

	/**
	 * Tem por finalidade representar as posições base para realizar o embaralhamento
	 * dos caracteres da data codificada em base 35.
	 */
	private static Integer[] posicoesEmbaralhamento = new Integer[] { 16, 8, 14, 6, 13, 5, 17, 11, 3, 1, 12, 9, 7,
			4, 10, 15, 2, 0 };
}
