/*
 * Queries RetornoIntegracaoFiscalProduto rows that belong to one integration return, identified by
 * idRetornoIntegracao. buscarListaProdutosPorRetornoIntegracao loads whole records through the
 * inherited buscarLista. buscarListaIdsPorRetornoIntegracao builds a USelect by hand and runs it
 * through Sql to read a single Long column. isPossuiProdutoNaoAtualizado builds a flat list of
 * Condicao tokens for the inherited buscarPor. All three filter on the column named by
 * Response.IiIIiiiiiiIiiI("") being equal to the given id.
 */
package br.telnerio.commons.modulo.integracao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Response;

public class RetornoIntegracaoFiscalProdutoDAO extends AbstractDAO<RetornoIntegracaoFiscalProduto>
{
	public List<RetornoIntegracaoFiscalProduto> buscarListaProdutosPorRetornoIntegracao(Long idRetornoIntegracao)
	{
		return buscarLista(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRetornoIntegracao));
	}
	public List<Long> buscarListaIdsPorRetornoIntegracao(Long idRetornoIntegracao, String nomeCampo)
	{
		// The select starts from this DAO's table and returns only nomeCampo, which is also the
		// column read from each row, so it must hold a value getLong can read.
		USelect sSelect = new USelect(getTabela());
		sSelect.add(new ColunaSQL(nomeCampo));
		// The first Referencia is added only when nomeCampo differs, ignoring case, from the name
		// given by DetalheImpostoPisNFE.IiIIiiiiiiIiiI; the Referencia after it is always added.
		if (!nomeCampo.equalsIgnoreCase(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")))
			sSelect.add(new Referencia(Response.IiIIiiiiiiIiiI("")));
		sSelect.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
		sSelect.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRetornoIntegracao));
		if (!nomeCampo.equalsIgnoreCase(""))
			sSelect.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		List<Long> sLista = new ArrayList<Long>();
		Sql sSql = new Sql(sSelect);
		sSql.executaQuery();
		// Rows are collected in the order the query returns them, and a query with no rows gives
		// an empty list. close releases the query once every row has been read.
		while (sSql.next())
			sLista.add(sSql.getLong(nomeCampo));
		sSql.close();
		return sLista;
	}
	public boolean isPossuiProdutoNaoAtualizado(Long idRetornoIntegracao)
	{
		// The tokens are read in order as: id equals the given value AND (first column IS NULL OR
		// second column = 0) AND the remaining checks. The parentheses keep both OU alternatives
		// under the id match.
		List<Condicao> sCondicoes = new ArrayList<Condicao>();
		sCondicoes.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRetornoIntegracao));
		sCondicoes.add(new Condicao(OperadorLogico.E));
		sCondicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		sCondicoes.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sCondicoes.add(new Condicao(OperadorLogico.OU));
		sCondicoes.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		sCondicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		sCondicoes.add(new Condicao(OperadorLogico.E));
		sCondicoes.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sCondicoes.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		// The method returns true when buscarPor finds a record for these conditions and false
		// when it returns null.
		return buscarPor(1, Util.lista2Array(Condicao.class, sCondicoes)) != null;
	}
}
