/*
 * Reads rows of the table named by getTabela() by building USelect objects, returning either
 * MapResultSet rows or ArquivoRemessa objects. The listing method adds columns, a reference,
 * optional filter conditions and two orderings, then hands the select to
 * transformarSqlParaListaMap. The two lookups by user/filial and by account run their select
 * through Sql, read one long from the first row, close the Sql and load the record with
 * buscarPorId. buscarUltimaRemessaGerada instead relies on the inherited buscarListaDetail. Each
 * method builds its select from scratch, and no state is kept between calls.
 */
package br.telnerio.commons.modulo.cobrancaescritural.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ArquivoRemessaCommonDAO;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.time.LocalDate;
import java.util.List;

public class ArquivoRemessaDAO extends ArquivoRemessaCommonDAO {

	/**
	 * Each filter argument may be null, and a null argument adds no condition, so with all three
	 * null every row is returned. For example, a non-null dataInicio with a null dataFim produces
	 * only the MAIOR_IGUAL_QUE condition, leaving the range open at the top.
	 */
	public List<MapResultSet> buscarArquivosRemessa(LocalDate dataInicio,
			LocalDate dataFim, Long codigo) {
		ArquivoRemessaDAO dao = this;
		USelect select = new USelect(dao.getTabela());
		// Twenty plain columns are added first, and only this one uses the two-argument
		// constructor with an empty first string. Two more columns follow, each built from a name,
		// an alias and a parts array.
		select.add(new ColunaSQL("", CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
		String nomeA = CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
		String aliasA = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
		// -(-1) is 1 and 2 & 5 is 0, so partesA holds exactly one entry, at index 0. partesB is
		// built the same way.
		String[] partesA = new String[-(-1)];
		partesA[2 & 5] = CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(nomeA, aliasA, partesA));
		String nomeB = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
		String aliasB = CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
		String[] partesB = new String[-(-1)];
		partesB[2 & 5] = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(nomeB, aliasB, partesB));
		select.add(new Referencia(CobrancaMercadoLivre
				.IiIIiiiiiiIiiI("")));
		// Both bounds are inclusive: MAIOR_IGUAL_QUE for the start and MENOR_IGUAL_QUE for the
		// end, so a row falling on either boundary date is kept.
		if (dataInicio != null) {
			select.add(new Condicao(InformacaoAgropecuariaNFE
					.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}

		if (dataFim != null) {
			select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
					Operador.MENOR_IGUAL_QUE, dataFim));
		}

		if (codigo != null) {
			select.add(new Condicao(InformacaoAgropecuariaNFE
					.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
		}

		// Both ordering flags evaluate to true, since 3 >> 1 and 4 ^ 5 are each 1, which differs
		// from 0.
		select.add(new Ordem(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
				3 >> 1 != 0));
		select.add(new Ordem(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
				(4 ^ 5) != 0));
		return dao.transformarSqlParaListaMap(select);
	}

	/**
	 * Passes an Ordem with flag true (3 >> 1 != 0), the value 1, and a Condicao array of size 2 &
	 * 5 = 0, so no condition is given. The element at index 3 >> 2 = 0 is returned, and a null or
	 * empty list gives null.
	 */
	public ArquivoRemessa buscarUltimaRemessaGerada() {
		PojoDetailList list;
		if (!Util.listNullOrEmpty(list = buscarListaDetail(new Ordem("",
				3 >> 1 != 0), -(-1), new Condicao[2 & 5]))) {
			return (ArquivoRemessa) list.get(3 >> 2);
		}
		return null;
	}

	/**
	 * Util.longNullOuZero decides whether the user condition is added. The filial condition
	 * depends only on filtrarPorFilial, so idFilial is passed as is, even when null.
	 */
	public ArquivoRemessa buscarUltimaRemessaGeradaPeloUsuarioFilial(
			Long idUsuario, Long idFilial, boolean filtrarPorFilial) {
		ArquivoRemessaDAO dao = this;
		USelect select;
		(select = new USelect(dao.getTabela())).setLimit(5 >> 2);
		select.add(new ColunaSQL(""));
		select.add(new Referencia(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		String tabela = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
		String coluna = CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
		// partes has one slot (-(-1) = 1), which is filled at index 5 >> 3 = 0.
		String[] partes = new String[-(-1)];
		partes[5 >> 3] = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
		select.add(new Referencia(tabela, coluna, partes));
		if (!Util.longNullOuZero(idUsuario)) {
			select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, idUsuario));
		}

		if (filtrarPorFilial) {
			select.add(new Condicao(InformacaoAgropecuariaNFE
					.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		select.add(new Ordem("", 3 >> 1 != 0));
		ArquivoRemessa remessa = null;
		Sql sql;
		(sql = new Sql(select)).executaQuery();
		if (sql.next()) {
			remessa = dao.buscarPorId(sql.getLong(""));
		}

		sql.close();
		return remessa;
	}

	public ArquivoRemessa buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(
			Long idConta, InstrucaoCobranca instrucaoCobranca) {
		ArquivoRemessaDAO dao = this;
		USelect select = new USelect(dao.getTabela());
		// -(-1) is 1, so the select is limited to one row, and the Ordem flag below, -(-1) != 0,
		// is true.
		select.setLimit(-(-1));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
		// The idConta condition is always added, with no null check.
		select.add(new Condicao(InformacaoAgropecuariaNFE
				.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta));
		// A null instrucaoCobranca adds neither the extra Referencia nor its condition, so
		// remittances with any instruction match. Otherwise the comparison uses
		// getId().intValue().
		if (instrucaoCobranca != null) {
			select.add(new Referencia(CobrancaMercadoLivre
					.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoAgropecuariaNFE
					.IiIIiiiiiiIiiI(""), Operador.IGUAL, instrucaoCobranca
					.getId().intValue()));
		}

		select.add(new Ordem("", -(-1) != 0));
		ArquivoRemessa remessa = null;
		Sql sql;
		(sql = new Sql(select)).executaQuery();
		if (sql.next()) {
			remessa = dao.buscarPorId(sql.getLong(""));
		}

		sql.close();
		return remessa;
	}

}
