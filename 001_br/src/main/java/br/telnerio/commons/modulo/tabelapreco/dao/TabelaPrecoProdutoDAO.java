/*
 * Lists the products of one price table through a single USelect over this DAO's table. The select
 * adds plain and three-part columns, a Referencia, an equality filter on the table id, an optional
 * equality-with-0 filter and an order clause. It then maps the result to TabelaPrecoProduto
 * objects.
 */
package br.telnerio.commons.modulo.tabelapreco.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;

import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

public class TabelaPrecoProdutoDAO extends AbstractDAO<TabelaPrecoProduto> {

	public List<TabelaPrecoProduto> buscarPorIdTabelaPreco(Long idTabelaPreco, boolean isFiltrarPorProduto) {
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroAlertaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroAlertaResponse.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
				ErroAlertaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
				ErroAlertaResponse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ErroAlertaResponse.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
				ErroAlertaResponse.IiIIiiiiiiIiiI("")));
		// Only rows belonging to the given price table are returned; idTabelaPreco is compared
		// with Operador.IGUAL.
		select.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco));
		// When true, a second condition keeps only rows whose column equals 0, narrowing the list
		// the first condition already limited to this table.
		if (isFiltrarPorProduto)
			select.add(new Condicao(ErroAlertaResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Ordem("", false));
		// Runs in two steps: the select is executed into a list of maps, and that list is then
		// converted into TabelaPrecoProduto objects.
		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

}
