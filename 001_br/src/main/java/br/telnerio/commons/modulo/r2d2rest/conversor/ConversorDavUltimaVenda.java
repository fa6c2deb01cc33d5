/*
 * Turns sale query rows into header records, keeping only the newest rows of each group. The list
 * method groups rows by a Long column and sorts each group by a date column, newest first. It then
 * passes up to the requested count of rows per group to the single-row method. There a Boolean
 * flag column decides how number and series are read. The local decoding routine keys on the
 * calling frame, as in the item converter.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConversorDavUltimaVenda {

	public static List<DavUltimaVendaREST> getNotaFiscalRest(List<MapResultSet> listaPojos, int qtdUltimasCompras) {

		List<DavUltimaVendaREST> listaDavUltimaVenda = new ArrayList<DavUltimaVendaREST>();

		// groupingBy collects into a HashMap, so groups come out in no set order, and a null
		// grouping value throws NullPointerException.
		for (Map.Entry<Long, List<MapResultSet>> statement : listaPojos.stream()
				.collect(Collectors.groupingBy(predicate -> ((Long) predicate.get(UBoleto.decodificarTexto("")))))
				.entrySet()) {
			// ordem decrescente de data
			statement.getValue().sort((o1, o2) -> Util.compararObjetos((LocalDate) o1.get(UBoleto.decodificarTexto("")),
					(LocalDate) o2.get(ColunaParametro.decodificarTexto(""))) * -1);
			// With 5 rows and a count of 3, rows 0 to 2 are kept; with 2 rows, both are kept; a
			// count of zero or less adds nothing.
			for (int index = 0; index < qtdUltimasCompras; index++) {
				if (statement.getValue().size() > index) {
					listaDavUltimaVenda.add(getNotaFiscalRest(statement.getValue().get(index)));
				}
			}
		}

		return listaDavUltimaVenda;
	}

	public static DavUltimaVendaREST getNotaFiscalRest(MapResultSet pojo) {
		DavUltimaVendaREST nfRest = new DavUltimaVendaREST();

		// The flag is unboxed, so a null in that column throws NullPointerException.
		boolean tpPdv = (Boolean) pojo.get(ColunaParametro.decodificarTexto(""));
		nfRest.setIdRepresentada(pojo.get(""));
		nfRest.setIdCliente(pojo.get(UBoleto.decodificarTexto("")));
		nfRest.setIdFilial(pojo.get(ColunaParametro.decodificarTexto("")));
		if (tpPdv) {
			nfRest.setNumeroNota(pojo.get(UBoleto.decodificarTexto("")));
			nfRest.setSerie(pojo.get(ColunaParametro.decodificarTexto("")));
		} else {
			// When the flag is false, a null or empty string falls back to an Integer column
			// turned into text, which must then be non-null.
			String numeroNota = pojo.get(UBoleto.decodificarTexto(""));
			String serie = pojo.get(ColunaParametro.decodificarTexto(""));
			if (Util.stringNullOrEmpty(numeroNota)) {
				numeroNota = Integer.toString((Integer) pojo.get(UBoleto.decodificarTexto("")));
			}
			if (Util.stringNullOrEmpty(serie)) {
				serie = Integer.toString((Integer) pojo.get(ColunaParametro.decodificarTexto("")));
			}
			nfRest.setNumeroNota(numeroNota);
			nfRest.setSerie(serie);
		}
		nfRest.setDataLancamento(pojo.get(UBoleto.decodificarTexto("")));
		nfRest.setIdCondicao(pojo.get(ColunaParametro.decodificarTexto("")));
		nfRest.setDsCondicao(pojo.get(UBoleto.decodificarTexto("")));
		nfRest.setDesconto(pojo.get(ColunaParametro.decodificarTexto("")));
		nfRest.setFrete(pojo.get(UBoleto.decodificarTexto("")));
		nfRest.setTotalVenda(pojo.get(ColunaParametro.decodificarTexto("")));
		nfRest.setNotaFiscal(tpPdv);

		return nfRest;
	}

	// Decodifica o texto usando como chave o nome da classe e do método que chamou este método
	public static String decodificarTexto(Object texto) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Here the class name comes before the method name, and the pair masks are 41 and 53; the
		// walk otherwise matches the item converter.
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;
		String textoCodificado = (String) texto;
		int tamanho = textoCodificado.length();
		char[] decodificado = new char[tamanho];
		int posicaoChave = ultimaPosicaoChave;
		int posicao = tamanho - 1;
		while (posicao >= 0) {
			int atual = posicao--;
			decodificado[atual] = (char) (41 ^ (textoCodificado.charAt(atual) ^ chave.charAt(posicaoChave)));
			if (posicao < 0) {
				break;
			}
			int proximo = posicao--;
			decodificado[proximo] = (char) (53 ^ (textoCodificado.charAt(proximo) ^ chave.charAt(posicaoChave)));
			posicaoChave--;
			if (posicaoChave < 0) {
				posicaoChave = ultimaPosicaoChave;
			}
		}
		return new String(decodificado);
	}

}
