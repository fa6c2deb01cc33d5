/*
 * Keeps, in static concurrent maps shared by the whole process, the moment of the last query and a
 * running query count for each key. registrarConsulta updates both maps, the getters read them,
 * and esquecer drops both entries for a key.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Guarda em memoria, por chave, o momento da ultima consulta e a quantidade de
 * consultas realizadas.
 */
public final class ControleConsultaApuracaoCbs {

	private static final Map<String, LocalDateTime> ULTIMA_CONSULTA = new ConcurrentHashMap<>();
	private static final Map<String, Integer> QUANTIDADE_CONSULTAS = new ConcurrentHashMap<>();

	private ControleConsultaApuracaoCbs() {
	}

	public static LocalDateTime getUltimaConsulta(String chave) {
		return ULTIMA_CONSULTA.get(chave);
	}

	public static int getQuantidadeConsultas(String chave) {
		// An unknown or forgotten key reads as 0 rather than null.
		return QUANTIDADE_CONSULTAS.getOrDefault(chave, 0);
	}

	public static void registrarConsulta(String chave, LocalDateTime momento) {
		ULTIMA_CONSULTA.put(chave, momento);
		// merge stores 1 for a new key and otherwise adds 1, so the count goes 1, 2, 3 on
		// successive registrations.
		QUANTIDADE_CONSULTAS.merge(chave, 1, Integer::sum);
	}

	public static void esquecer(String chave) {
		ULTIMA_CONSULTA.remove(chave);
		QUANTIDADE_CONSULTAS.remove(chave);
	}

}
