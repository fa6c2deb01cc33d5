/*
 * Data access for micro-terminal settings: lookup by IP, deletion of every record one by one, and
 * saving a list where each element is inserted or updated depending on its id.
 */
package evlarix.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;

import java.util.List;

import evlarix.pojo.ConfiguracaoMicroTerminal;

public class ConfiguracaoMicroTerminalDAO extends AbstractDAO<ConfiguracaoMicroTerminal> {

	public ConfiguracaoMicroTerminal buscarPorIp(String ip) {
		return buscarPor(new Condicao("ip", Operador.IGUAL, ip));
	}

	public void excluirTodos() {
		for (ConfiguracaoMicroTerminal configuracao : buscarLista()) {
			// Deletes each record separately, passing a null session to excluir. An empty table
			// deletes nothing.
			excluir(null, configuracao);
		}
	}

	public void gravarLista(Sessao sessao, List<ConfiguracaoMicroTerminal> lista) {
		for (ConfiguracaoMicroTerminal configuracao : lista) {
			// A null id marks a record that was never saved, so it is inserted. Any record with an
			// id is updated.
			if (configuracao.getId() == null) {
				incluir(sessao, configuracao);
			} else {
				alterar(sessao, configuracao);
			}
		}
	}
}
