/*
 * Reads and writes Embalagem records on top of AbstractDAO. popularEmbalagemComDadosProdutos
 * copies rows from a query into new COMPRA-type records through incluir. Each lookup builds an
 * ordered list of Condicao tokens and passes it to the inherited buscarLista or buscarPor. In that
 * list, logical operators and parentheses are separate entries, so they must sit exactly between
 * the conditions they join. isProdutoPossuiEmbalagem instead runs its own COUNT select against
 * getTabela().
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class EmbalagemCommonDAO extends AbstractDAO<Embalagem>{

	/**
	 * Selects rows where one column is not null and another differs from a fixed value. Each row
	 * becomes a new Embalagem holding the product id, unit id and conversion factor, typed COMPRA
	 * and inserted through incluir with the caller's session, so every call inserts one record per
	 * matching row.
	 */
	public void popularEmbalagemComDadosProdutos(Sessao sessao) {
		USelect sqlPrincipal = new USelect(ParametrosUnirConta.IiIIiiiiiiIiiI(""));
		sqlPrincipal.add(new ColunaSQL("",""));
		sqlPrincipal.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI("")));
		sqlPrincipal.add(new ColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI("")));
		sqlPrincipal.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sqlPrincipal.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		Sql sqlQuery = new Sql(sqlPrincipal);
		sqlQuery.executaQuery();
		while (sqlQuery.next()) {
			Embalagem e = new Embalagem();
			e.setIdProduto(sqlQuery.getLong(""));
			e.setIdUnidadeMedida(sqlQuery.getLong(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
			e.setFatorConversao(sqlQuery.getBigDecimal(ParametrosUnirConta.IiIIiiiiiiIiiI("")));
			e.setTipoEmbalagem(TipoEmbalagem.COMPRA);
			incluir(sessao, e);
		}
		sqlQuery.close();
	}

	/**
	 * Matches rows whose column equals idProduto. With somenteAtivos the tokens become [cond, E,
	 * (, cond = NAO id, OU, cond IS NULL, )]; the parentheses keep the OU from widening the
	 * idProduto filter.
	 */
	public List<Embalagem> buscarPorIdProduto(Long idProduto, boolean somenteAtivos){
		List<Condicao> listCond = new ArrayList<>();
		listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		if(somenteAtivos) {
			listCond.add(new Condicao(OperadorLogico.E));
			listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			listCond.add(new Condicao(OperadorLogico.OU));
			listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			listCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// Converted to an array because buscarLista takes the conditions as an array argument.
		Condicao[] cond = listCond.toArray(new Condicao[listCond.size()]);
		
		return buscarLista(cond);
	}
	
	/**
	 * Same filters as buscarPorIdProduto, plus a CONTIDO_EM test against a fixed two-element
	 * array.
	 */
	public List<Embalagem> buscarEmbalagensVendaPorIdProduto(Long idProduto,boolean somenteAtivos){
		List<Condicao> listCond = new ArrayList<>();
		listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] {"", ""}));
		if(somenteAtivos) {
			listCond.add(new Condicao(OperadorLogico.E));
			listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			listCond.add(new Condicao(OperadorLogico.OU));
			listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			listCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		Condicao[] cond = listCond.toArray(new Condicao[listCond.size()]);
		return buscarLista(cond);
	}
	
	/**
	 * Returns a single match through buscarPor. A null tipoEmbalagem or COMPRAVENDA adds no type
	 * filter. Any other type matches its own id or COMPRAVENDA; COMPRA, for example, gives (type =
	 * COMPRA id OU type = COMPRAVENDA id).
	 */
	public Embalagem buscarPorCodigoBarras(String codigoBarras, TipoEmbalagem tipoEmbalagem) {
		List<Condicao> listCond = new ArrayList<>();
		listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBarras));
		if (tipoEmbalagem != null && !tipoEmbalagem.equals(TipoEmbalagem.COMPRAVENDA)) {
			listCond.add(new Condicao(OperadorLogico.E));
			listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmbalagem.getId().intValue()));
			listCond.add(new Condicao(OperadorLogico.OU));
			listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmbalagem.COMPRAVENDA.getId().intValue()));
			listCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		// This NAO-or-null group is added on every path, so the E always follows at least the
		// barcode condition.
		listCond.add(new Condicao(OperadorLogico.E));
		listCond.add(new Condicao(Separador.ABRE_PARENTESIS));
		listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		listCond.add(new Condicao(OperadorLogico.OU));
		listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		listCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		return buscarPor(Util.lista2Array(Condicao.class, listCond));
	}
	
	/**
	 * The product filter is added only when Util.longNullOuZero(cdProduto) is false; otherwise
	 * rows for any product are returned. Two fixed equality filters, against 1 and 0, always
	 * apply, and the result is ordered by one column.
	 */
	public List<Embalagem> buscarEmbalagensExportarBalanca(Long cdProduto) {
		List<Condicao> listCond = new ArrayList<>();
		if(!Util.longNullOuZero(cdProduto)) {			
			listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdProduto));
		}
		listCond.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		listCond.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		Condicao[] cond = listCond.toArray(new Condicao[listCond.size()]);
		return buscarLista(new Ordem(ParametrosUnirConta.IiIIiiiiiiIiiI("")), cond);
	}
	
	/**
	 * Counts rows for idProduto across the two Referencia entries, with a column fixed at 0.
	 * Returns true only when the count read from the first row is above zero, and false if the
	 * query returns no row.
	 */
	public boolean isProdutoPossuiEmbalagem(Long idProduto) {
		USelect sel = new USelect(getTabela());
		sel.add(new ColunaSQL(Funcao.COUNT, "", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		sel.add(new Referencia(ParametrosUnirConta.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ClienteMercosEcommerce.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sel.add(new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		boolean retorno = false;
		Sql sql = new Sql(sel);
		sql.executaQuery();
		if (sql.next()) {
			retorno = sql.getInt(ParametrosUnirConta.IiIIiiiiiiIiiI("")) > 0;
		}
		sql.close();
		return retorno;
	}
	
	/**
	 * Both conditions are passed together, so buscarPor needs a row that matches the product and
	 * the unit at once.
	 */
	public Embalagem buscarEmbalagemPorIdProdutoidUnidade(Long idProduto, Long idUnidade) {
		return buscarPor(
						new Condicao(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
						new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidade)
						);
	}
}
