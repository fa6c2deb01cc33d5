/*
 * Reads Sintegra inventory records of a company for one month or a span of months, and tests
 * whether a month already has an inventory. The two list methods work in two steps: a USelect
 * gathers the matching ids, the inherited buscarLista then loads the records by those ids, and an
 * empty list comes back without the second step when no id matches. possuiInventarioPorPeriodo
 * only checks whether the query returns a first row.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class InventarioSintegraDAO extends AbstractDAO<InventarioSintegra> {

	/**
	 * Matches on year and month through YEAR and MONTH, so the day of primeiroDiaDoMes has no
	 * effect.
	 */
	public List<InventarioSintegra> buscaListaPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.YEAR, ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.MONTH, ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getYear()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getMonthValue()));
		select.add(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		
		List<Long> identificacoes = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			identificacoes.add(sql.getLong(""));
		}

		sql.close();
		
		if (Util.listNullOrEmpty(identificacoes)) {
			return new ArrayList<>();
		}

		// Loads the full records for the collected ids in one CONTIDO_EM lookup.
		return buscarLista(new Condicao("", Operador.CONTIDO_EM, identificacoes.toArray(new Long[identificacoes.size()])));
	}

	/**
	 * When idGerado is non-null and non-zero, that record is excluded, so the answer says whether
	 * some other inventory exists in the month; null or zero lets any row count.
	 */
	public boolean possuiInventarioPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa, Long idGerado) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.YEAR, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.MONTH, PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getYear()));
		select.add(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getMonthValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		if (!Util.longNullOuZero(idGerado)) {
			select.add(new Condicao("", Operador.DIFERENTE, idGerado));			
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		// No limit is set, but only the first next() is read, so the answer is true as soon as one
		// row exists.
		boolean possuiRegistro = sql.next();
		sql.close();
		
		return possuiRegistro;
	}

	/**
	 * Both bounds are inclusive and cover whole months, whatever days the two arguments carry.
	 */
	public List<InventarioSintegra> buscaListaPorIntervaloDePeriodo(LocalDate primeiroDiaDoMesInicial, LocalDate primeiroDiaDoMesFinal, Long idEmpresa) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		// The start is moved back to day 1, so an argument on the 20th still includes the whole
		// month.
		select.add(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, primeiroDiaDoMesInicial.withDayOfMonth(1)));
		// End of the final month: move ahead one month, go to its day 1 and step back a day; for
		// February in a leap year this gives the 29th, otherwise the 28th.
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, primeiroDiaDoMesFinal.plusMonths(1).withDayOfMonth(1).minusDays(1)));
		select.add(new Condicao(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		
		List<Long> identificacoes = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			identificacoes.add(sql.getLong(""));
		}

		sql.close();
		
		// An empty id list returns at once, so CONTIDO_EM never receives an empty array.
		if (Util.listNullOrEmpty(identificacoes)) {
			return new ArrayList<>();
		}

		return buscarLista(new Condicao("", Operador.CONTIDO_EM, identificacoes.toArray(new Long[identificacoes.size()])));
	}
	
}
