/*
 * Reads dashboard configurations per user through the generic DAO. It offers a single lookup by
 * user and code, an ordered list by user, and an existence check that builds and runs its own
 * query. All three filter on the same user column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.dashboard.ConfiguracaoDashBoard;

import java.util.List;

import evlarix.integracao.food99.json.AckEvent;
import evlarix.pojo.dto.selfservice.ComandaItem;

public class ConfiguracaoDashBoardCommonDAO extends AbstractDAO<ConfiguracaoDashBoard> {
	
	/**
	 * Both conditions are passed together, so the user and the code must match in the same row.
	 */
	public ConfiguracaoDashBoard buscarPorCodigoUsuario(Long idUsuario, String codigo) {
		return buscarPor(new Condicao(AckEvent.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario),
						 new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo)
					    );
	}

	public List<ConfiguracaoDashBoard> buscarConfiguracoesPorUsuario(Long usuario) {
		return buscarLista(new Ordem(""), new Condicao(AckEvent.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario));
	}
	
	public boolean isGraficosConfigurados(Long usuario) {
		USelect select = new USelect(getTabela())
												 .add(new ColunaSQL(""))
												 .add(new Referencia(ComandaItem.IiIIiiiiiiIiiI("")))
												 .add(new Condicao(AckEvent.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario));
		// Limit 1 is enough because only whether any row exists matters; next() on the result is
		// true when at least one row came back.
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean existeRegistro = sql.next();
		// The flag is read from next() before the cursor is closed, so closing does not affect the
		// returned value.
		sql.close();
		
		return existeRegistro;
	}
}
