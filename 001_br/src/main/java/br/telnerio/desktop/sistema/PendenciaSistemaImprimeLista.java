/*
 * Builds a one-column text report of pending items, either a single titled list or one titled
 * section per map entry, and shows it in JanelaRelatorio2. Each imprimir call runs
 * inicializaRelatorio, then escreve, then finalizaRelatorio against one static UViewer field, so
 * two print calls running at the same time would write into the same report. IIiiIiiiiIIii turns
 * an input text into another text by XOR with characters of the calling method and class names.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import java.util.List;
import java.util.Map;

/**
 * O objetivo desta classe eh pegar uma Map e imprimir.
 */
public class PendenciaSistemaImprimeLista {

	private static UViewer rel;

	public static void imprimir(List<String> listaPendencias, String titulo, SaidaImpressaoPanel pPanelSaida) throws UnicoMensagemUsuarioException {
		inicializaRelatorio(titulo, pPanelSaida);

		escreve(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), listaPendencias);

		finalizaRelatorio();

	}

	public static void imprimir(Map<String, List<String>> mapPendencias, String titulo, SaidaImpressaoPanel pPanelSaida) throws UnicoMensagemUsuarioException {

		inicializaRelatorio(titulo, pPanelSaida);

		for (Map.Entry<String, List<String>> entry : mapPendencias.entrySet()) {
			escreve(entry.getKey(), entry.getValue());
		}

		finalizaRelatorio();

	}

	private static void inicializaRelatorio(String titulo, SaidaImpressaoPanel pPanelSaida) throws UnicoMensagemUsuarioException {

		if (pPanelSaida != null) {
			// With an output panel, the panel's output kind and delimiter are used. Otherwise the
			// report falls back to formatted text, with a single column width of 100 in both
			// cases.
			rel = new UViewer(true, titulo, pPanelSaida.getSaida(), pPanelSaida.getDelimitador(), new int[] { 100 });
		} else {
			rel = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, titulo, new int[] { 100 });
		}

		rel.inicioRelatorio();
	}

	private static void escreve(String titulo, List<String> pendencias) {

		rel.escreveTexto(titulo);

		// Each item becomes its own report line holding a single column.
		for (String pendencia : pendencias) {
			rel.inicioLinha();
			rel.escreveColuna(pendencia);
			rel.fimLinha();
		}

	}

	private static void finalizaRelatorio() throws UnicoMensagemUsuarioException {

		rel.saltaLinha();
		rel.saltaLinha();
		rel.fimRelatorio();

		JanelaRelatorio2.visualizar(rel.getRemessa());

	}

	/**
	 * Decodifica um texto usando como chave o nome do metodo e da classe que chamou.
	 */
	public static String IIiiIiiiiIIii(Object objEntrada) {

		// Stack index 1 is the direct caller, so the result depends on which method and class call
		// this. Moving a call elsewhere changes its output.
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String oqueEh = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
		final int lastIndexOfChave = oqueEh.length() - 1;
		final int chave = 1 << 3;
		final int mask0 = 10;
		final int mask1 = 108;

		String entrada = (String) objEntrada;

		// A null input fails here with a NullPointerException, and an empty input returns an empty
		// string.
		int edn = entrada.length();
		char[] result = new char[edn];
		int mask00 = lastIndexOfChave;
		int ik = edn - 1;
		int jk = mask00;

		// cada par de caracteres usa a mesma posicao da chave, percorrida de tras para frente
		for (int ln = mask00; ik >= 0; ik--) {
			result[ik] = (char) ((entrada.charAt(ik)) ^ (oqueEh.charAt(jk)) ^ mask1);
			if (--ik < 0)
				break;
			result[ik] = (char) ((entrada.charAt(ik)) ^ (oqueEh.charAt(jk)) ^ mask0);
			if (--jk < 0)
				jk = ln;
		}

		return new String(result);

	}

}
