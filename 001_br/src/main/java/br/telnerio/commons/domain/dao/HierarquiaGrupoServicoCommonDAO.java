/*
 * Data access for service-group hierarchy records. It uses HierarquiaDAO's inherited queries and
 * adds an existence check for an exact codigo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;

import java.util.List;

public class HierarquiaGrupoServicoCommonDAO extends HierarquiaDAO<HierarquiaGrupoServico> {

	@Override
	public List<HierarquiaGrupoServico> buscarTodosGrid(boolean filtrar) {
		return this.buscarLista();
	}

	/**
	 * Returns true when any row has exactly this codigo. Only the first result is read, so
	 * duplicate codes still give true.
	 */
	public boolean isHierarquiaCadastrada(String codigo) {
		boolean isHierarquiaCadastrada = false;

		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL(""));
		us.add(new Referencia("codigo", "codigo"));
		us.add(new Condicao("codigo", Operador.IGUAL, codigo));

		Sql sql = new Sql(us);
		sql.executaQuery();
		isHierarquiaCadastrada	= sql.next();
		sql.close();

		return isHierarquiaCadastrada;
	}

}
