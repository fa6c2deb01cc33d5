/*
 * Lists the kit records that belong to one account item by matching column idcontaitem, on top of
 * the consumption-item DAO it extends.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;

import java.util.List;

import evlarix.pojo.ContaClienteKit;

public class ContaClienteKitDAO extends ItemConsumoDAO<ContaClienteKit> {

	public List<ContaClienteKit> buscarPorContaClienteItem(Long idContaItem) {
		return buscarLista(new Condicao("idcontaitem", Operador.IGUAL, idContaItem));
	}
}
