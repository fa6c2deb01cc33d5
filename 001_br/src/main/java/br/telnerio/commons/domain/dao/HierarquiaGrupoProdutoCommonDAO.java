/*
 * Data access for product-group hierarchy records, built on HierarquiaDAO for codigo-based
 * navigation. It adds a lookup by equality on one column and its own grid query. The grid query
 * maps commission values and two CST enums into new HierarquiaGrupoProduto objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

import java.util.ArrayList;
import java.util.List;

public class HierarquiaGrupoProdutoCommonDAO extends HierarquiaDAO<HierarquiaGrupoProduto> {

	@Override
	public String getTabela() {
		return PromocaoREST.IiIIiiiiiiIiiI("");
	}

	/**
	 * Delegates to AbstractDAO's buscarLista with a single equality condition on the ncm argument.
	 * No ordering is given here.
	 */
	public List<HierarquiaGrupoProduto> buscarListaPorNcm(String ncm) {
		return this.buscarLista(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm));
	}

	@Override
	public List<HierarquiaGrupoProduto> buscarTodosGrid(boolean filtrar) {
		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL(""));
		us.add(new ColunaSQL(""));
		us.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(Chave.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(Chave.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(Chave.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI("")));

		// Same pattern as the combo filter: one more reference is added, and rows whose flag
		// equals 1 are dropped.
		if (filtrar) {
			us.add(new Referencia(Chave.IiIIiiiiiiIiiI("")));
			us.add(new Condicao(PromocaoREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		}

		us.add(new Ordem(""));

		List<HierarquiaGrupoProduto> lista = new ArrayList<>();
		Sql sql = new Sql(us);
		sql.executaQuery();
		while (sql.next()) {
			HierarquiaGrupoProduto hierarquia = new HierarquiaGrupoProduto();
			hierarquia.setId(sql.getLong(""));
			hierarquia.setCodigo(sql.getString(""));
			hierarquia.setNome(sql.getString(Chave.IiIIiiiiiiIiiI("")));
			hierarquia.setComissao(sql.getBigDecimal(PromocaoREST.IiIIiiiiiiIiiI("")));
			hierarquia.setComissaoAVista(sql.getBigDecimal(Chave.IiIIiiiiiiIiiI("")));
			hierarquia.setComissaoAPrazo(sql.getBigDecimal(PromocaoREST.IiIIiiiiiiIiiI("")));
			hierarquia.setComissaoQuitacao(sql.getBigDecimal(Chave.IiIIiiiiiiIiiI("")));
			// Both CST columns are read as strings and resolved through EnumUtils.getPorId against
			// their enum classes.
			hierarquia.setCstICMS(EnumUtils.getPorId(CstICMS.class, sql.getString(PromocaoREST.IiIIiiiiiiIiiI(""))));
			hierarquia.setCstSNICMS(EnumUtils.getPorId(CstSNICMS.class, sql.getString(Chave.IiIIiiiiiiIiiI(""))));

			lista.add(hierarquia);
		}
		sql.close();

		return lista;
	}

}
