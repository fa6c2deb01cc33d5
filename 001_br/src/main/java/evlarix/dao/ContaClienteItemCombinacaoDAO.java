/*
 * Looks up the combinations of an account item, filtered by item id and ordered by id.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;

import java.util.List;

import evlarix.pojo.ContaClienteItemCombinacao;

public class ContaClienteItemCombinacaoDAO extends AbstractDAO<ContaClienteItemCombinacao> {

	public List<ContaClienteItemCombinacao> buscaPorItem(Long idItem) {
		return buscarLista(new Ordem("id"), new Condicao("iditem", Operador.IGUAL, idItem));
	}
}
