/*
 * Reads and copies per-filial configuration records, each found by an integer key and a filial id,
 * through ConfiguracaoCommonDAO. Lookups either target one filial or fall back from the matrix to
 * the first record for a key, and copiarConfiguracoes replaces one filial's whole set with copies
 * of another's.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfiguracaoCommonDAO;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;

import java.time.LocalDateTime;
import java.util.List;

public class ConfiguracaoCommonRN extends AbstractRegraNegocio<Configuracao, ConfiguracaoCommonDAO> {

	public ConfiguracaoCommonRN() {
		super(new ConfiguracaoCommonDAO());
	}

	public Configuracao buscarPorChave(int chave, Long idFilial) {
		return this.getDao().buscarPorChave(chave, idFilial);
	}

	/**
	 * Método que retorna o valor de uma configuração em específico a partir de
	 * uma chave, buscando primeiro na matriz.
	 */
	public String buscarValorDaMatriz(int chave) {
		// Two-step lookup: the matrix filial first, skipped when buscarIdMatriz returns null, then
		// buscarPrimeiraPorChave for the key; the result is null when neither finds a record.
		Long idMatriz = FilialCommonRN.getInstance().buscarIdMatriz();
		Configuracao configuracao = null;
		if (idMatriz != null) {
			configuracao = this.getDao().buscarPorChave(chave, idMatriz);
		}
		// Caso não seja encontrada a configuração na
		// matriz, buscamos a primeira configuração.
		if (configuracao == null) {
			configuracao = this.getDao().buscarPrimeiraPorChave(chave);
		}

		if (configuracao != null) {
			return configuracao.getValor();
		}
		return null;
	}

	public static ConfiguracaoCommonRN getInstance() {
		return (PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCommonRN.class));
	}

	public List<Configuracao> buscarListaPorIdFilial(Long idFilial) {
		return ((ConfiguracaoCommonDAO) this.getDao()).buscarListaPorIdFilial(idFilial);
	}

	public List<Configuracao> buscarLista(List<Integer> chaves) {
		return ((ConfiguracaoCommonDAO) this.getDao()).buscarLista(chaves);
	}

	public List<Configuracao> buscarListaPorIdFilial(List<Integer> chaves, Long idFilial) {
		return ((ConfiguracaoCommonDAO) this.getDao()).buscarListaPorIdFilial(chaves, idFilial);
	}

	/**
	 * The destination is cleared before the source is read, so a null or empty source leaves the
	 * destination with no configurations.
	 */
	public void copiarConfiguracoes(Sessao sessao, Filial filialC, Filial filialN) throws UnicoMensagemUsuarioException {
		// Excluindo todas as configurações da filial de destino
		this.getDao().excluirPorIdFilial(sessao, filialN.getId());
		// Copiando todas as configurações da filial de origem
		List<Configuracao> listaCC = this.buscarListaPorIdFilial(filialC.getId());
		if (Util.listNullOrEmpty(listaCC) == false) {
			for (Configuracao configuracaoCC : listaCC) {
				// Each loaded source record is reused as the new record: its id is cleared and its
				// filial switched before incluir stores it.
				configuracaoCC.setId(null);
				configuracaoCC.setIdFilial(filialN.getId());
				this.incluir(configuracaoCC, sessao);
			}
		}
	}

	public LocalDateTime buscarDataUltimaExecucaoTarefaDashBoard(Sessao sessao) {
		// The value stored under this fixed key for the session's filial is parsed into a
		// date-time with a pattern supplied by a helper call; without a record the result is null.
		Configuracao configuracaoData = ConfiguracaoCommonRN.getInstance().buscarPorChave(2000001, sessao.getIdFilial());
		if (configuracaoData != null) {
			return DataHoraFactory.string2LocalDateTime(configuracaoData.getValor(), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
		} else {
			return null;
		}

	}
}
