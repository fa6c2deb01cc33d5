/*
 * Gathers the result of one processed batch: its protocol, the processed guides in the order they
 * were added, and the rejections grouped by sequence number. The groups are kept in a TreeMap, so
 * iteration runs in ascending sequence order. addRejeicao creates a sequence's list the first time
 * that sequence is seen. Static helpers handle strings passed as Object.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GnreLoteProcessado {

	private String protocolo;
	private List<GnreGuiaProcessado> guiasProcessadas = new ArrayList<>();
	/**
	 * A TreeMap with natural ordering throws NullPointerException on a null key. A rejection whose
	 * getSequencia is null therefore fails in addRejeicao.
	 */
	private Map<Integer, List<GnreRejeicao>> rejeicoesPorSequencia = new TreeMap<>();

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public List<GnreGuiaProcessado> getGuiasProcessadas() {
		return guiasProcessadas;
	}

	public void setGuiasProcessadas(List<GnreGuiaProcessado> guiasProcessadas) {
		this.guiasProcessadas = guiasProcessadas;
	}

	public Map<Integer, List<GnreRejeicao>> getRejeicoesPorSequencia() {
		return rejeicoesPorSequencia;
	}

	public void addGuia(GnreGuiaProcessado guiaProcessada) {
		guiasProcessadas.add(guiaProcessada);
	}

	/**
	 * Rejections with the same sequence go into one list in call order. For example, adding
	 * sequences 2, 1 and 2 yields keys 1 then 2, with two entries under 2.
	 */
	public void addRejeicao(GnreRejeicao rejeicao) {
		List<GnreRejeicao> rejeicoes = rejeicoesPorSequencia.get(rejeicao.getSequencia());
		if (rejeicoes == null) {
			rejeicoes = new ArrayList<>();
			rejeicoesPorSequencia.put(rejeicao.getSequencia(), rejeicoes);
		}

		rejeicoes.add(rejeicao);
	}

	// XOR-decodes the string with two alternating fixed keys
	public static String decodeString(Object o) {
		// Same backward alternating XOR scheme as the other helpers, with its own pair of
		// constants. Even positions from the end use the first constant and odd positions use the
		// second.
		String encoded = (String) o;
		int length = encoded.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (encoded.charAt(index) ^ 52);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (encoded.charAt(index) ^ 64);
			index--;
		}
		return new String(decoded);
	}


	/**
	 * This method and decode, textoGnre and obterNome below each just cast the argument to String.
	 * None of them transforms the text.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String textoGnre(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
