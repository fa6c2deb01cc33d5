package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

import evlarix.integracao.abrahao.json.OrderResult;

/**
 * Classe que informa permite efetuar operações de acesso ao banco de dados da entidade Opcional.
 *
 * @see AbstractDAO<Opcional>
 *
 */

public class OpcionalCommonDAO extends AbstractDAO<Opcional> {

	/**
	 * Verifica se existe algum opcional cadastrado.
	 */	
	public boolean existeOpcional() {
		int count = 0;
		
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(Funcao.COUNT, "", AtmTransferReference.IiIIiiiiiiIiiI(""), new Object[] {}));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			count =  sql.getInt(OrderResult.IiIIiiiiiiIiiI(""));
		}

		sql.close();

		return (count > 0);
	}
}
