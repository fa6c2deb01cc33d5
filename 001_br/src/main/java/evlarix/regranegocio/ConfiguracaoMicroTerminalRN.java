/*
 * Business-rule layer for ConfiguracaoMicroTerminal records that passes lookup by IP, delete-all
 * and bulk save straight to ConfiguracaoMicroTerminalDAO and adds no checks of its own. Callers
 * get the shared instance through getInstance, which asks PoolRegraNegocio for it and casts the
 * result.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.ConfiguracaoMicroTerminalDAO;
import evlarix.pojo.ConfiguracaoMicroTerminal;

public class ConfiguracaoMicroTerminalRN extends
		AbstractRegraNegocio<ConfiguracaoMicroTerminal, ConfiguracaoMicroTerminalDAO> {

	public ConfiguracaoMicroTerminalRN() {
		super(new ConfiguracaoMicroTerminalDAO());
	}

	public ConfiguracaoMicroTerminal getPorIp(String ip){
		return getDao().buscarPorIp(ip);
	}
	
	public static ConfiguracaoMicroTerminalRN getInstance() {
		return (ConfiguracaoMicroTerminalRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ConfiguracaoMicroTerminalRN.class);
	}

	/**
	 * Unlike gravarLista, this takes no Sessao and hands the DAO no session.
	 */
	public void excluirTodos() {
		getDao().excluirTodos();
	}

	public void gravarLista(Sessao sessao, List<ConfiguracaoMicroTerminal> lista) {
		getDao().gravarLista(sessao, lista);
	}
}
