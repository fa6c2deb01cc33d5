/*
 * Data access for GrupoProdutoEvlarix records, built on the inherited hierarchy DAO. Each loaded
 * group object also gets its optional items and observations attached by group id. popularTabela
 * fills this DAO's table with two native commands, but only while that table is still empty and
 * another table has rows. buscarIdPorCodigo looks up an id by code.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.HierarquiaDAO;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.regranegocio.GrupoObservacaoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoOpcionalRN;

import java.util.List;

public class GrupoProdutoEvlarixDAO extends HierarquiaDAO<GrupoProdutoEvlarix>{

	/**
	 * The grid flag is ignored, so grid and non-grid callers get the same full list from
	 * buscarLista.
	 */
	@Override
	public List<GrupoProdutoEvlarix> buscarTodosGrid(boolean grid) {
		return buscarLista();
	}
	
	public void popularTabela() {
		// The empty-table check means the two commands run at most until the first rows exist, so
		// repeated calls do not insert again.
		if (SqlNativo.count(WSUtils.IiIIiiiiiiIiiI("")) > 0 && SqlNativo.count(getTabela()) == 0) {
			SqlNativo.executaComandoSql(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
			SqlNativo.executaComandoSql(WSUtils.IiIIiiiiiiIiiI(""));
		}
	}
	
	
	@Override
	protected GrupoProdutoEvlarix getObjeto(Sql sql) {
		// Each row costs two extra lookups after the base mapping, both keyed by the id the
		// superclass has just filled in.
		GrupoProdutoEvlarix objeto = super.getObjeto(sql);
		objeto.setOpcionais(GrupoOpcionalRN.getInstance().buscarPorIdGrupo(objeto.getId()));
		objeto.setObservacoes(GrupoObservacaoRN.getInstance().buscarPorIdGrupo(objeto.getId()));
		return objeto;
	}
	
	public Long buscarIdPorCodigo(String codigo){
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new Condicao("", Operador.IGUAL, codigo));
		// Try-with-resources closes the Sql on every path; the first matching row's value is
		// returned, and null when nothing matches.
		try (Sql sql = new Sql(select)){
			sql.executaQuery();
			if(sql.next())
				return sql.getLong("");
			return null;
		}
	}
}
