/*
 * Throttles requests per key within a one-minute window: callers invoke aguardarVaga before each
 * request, and a key's window blocks once 95% of the given limit has been used in the current
 * minute. Each key gets one window, created in a concurrent map, and registrar is synchronized on
 * that window, so callers sharing a key queue behind each other while different keys proceed
 * independently.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ControleRequisicoesEcommerce {

	private static final Logger LOG = LoggerFactory.getLogger(ControleRequisicoesEcommerce.class);

	private static final long TEMPO_MAXIMO_ESPERA_MILIS = 60000L;

	private static final int PERCENTUAL_LIMITE_UTILIZADO = 95;

	private static final int ESPERAS_MAXIMAS = 3;

	private final Map<String, JanelaRequisicoes> janelas = new ConcurrentHashMap<>();

	
	void aguardarVaga(String chave, Integer limite) {
		// A null or empty key, or a null or zero limit, turns throttling off for that call.
		if (!Util.stringNullOrEmpty(chave) && !Util.intNullOuZero(limite)) {
			JanelaRequisicoes janela = janelas.computeIfAbsent(chave, JanelaRequisicoes::new);
			janela.registrar(getLimiteUtilizado(limite));
		}
	}

	private int getLimiteUtilizado(Integer limite) {
		// Integer division truncates: a limit of 60 gives 57, a limit of 10 gives 9, and a limit
		// of 1 gives 0, which is raised to the minimum of 1.
		return Math.max(limite * PERCENTUAL_LIMITE_UTILIZADO / 100, 1);
	}
	
	
	private static class JanelaRequisicoes {

		private final String chave;
		
		private LocalDateTime dataHoraUltimaSincronizacao;
		private int quantidade;

		private JanelaRequisicoes(String chave) {
			this.chave = chave;
		}

		
		private synchronized void registrar(int limite) {
			reiniciarSeCompletouMinuto();
			int esperas = 0;
			// A single call waits at most three times, each wait capped at one minute, and then
			// counts its request whether or not the quota has freed up.
			while (quantidade >= limite && esperas < ESPERAS_MAXIMAS) { 
				aguardarProximaJanela(limite);
				reiniciarSeCompletouMinuto();
				esperas++;
			}
			quantidade++;
		}

		private void aguardarProximaJanela(int limite) {
			long timeout = ChronoUnit.MILLIS.between(DataHoraFactory.getDataHora(), getDataHoraFimJanela());
			if (timeout <= 0) {
				return;
			}
			timeout = Math.min(timeout, TEMPO_MAXIMO_ESPERA_MILIS);
			LOG.info(GrupoIBSMunicipio.decifrar(""), limite, chave, timeout);
			Util.espera(timeout);
		}

		private void reiniciarSeCompletouMinuto() {
			LocalDateTime dataHora = DataHoraFactory.getDataHora();
			// The window restarts at the current time, not on a minute boundary, once a full
			// minute has passed since it opened.
			if (dataHoraUltimaSincronizacao == null || !dataHora.isBefore(getDataHoraFimJanela())) {
				dataHoraUltimaSincronizacao = dataHora;
				quantidade = 0;
			}
		}

		private LocalDateTime getDataHoraFimJanela() {
			return dataHoraUltimaSincronizacao	.plusMinutes(1);
		}

	}

}
