/*
 * Builds and runs SQL queries over the invoice item table, mostly as read-only lookups for
 * reports, tax totals, delivery and pickup lists, consignment settlement, fixed-asset entries and
 * last-purchase data, plus one update of an item's delivery fields. Nearly every method follows
 * one path: it creates a USelect on getTabela(), adds columns (ColunaSQL), joins (Referencia),
 * filters (Condicao) and orderings (Ordem) in sequence, and then consumes the result. It either
 * returns the builder unexecuted, runs it through Sql (executaQuery, then next() and the getters,
 * then close), or hands it to the inherited helpers buscarLista, transformarSqlParaListaMap and
 * transformarSqlParaObjeto. One lookup uses a hand-written native statement instead of the
 * builder. The class keeps no fields, so calls share no state and can run in any order.
 */
package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import br.telnerio.commons.core.sql.SqlNativo;

import evdemex.nfce.GeraDanfeNfce;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import java.util.HashMap;
import java.util.Map;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorDavItemUltimaVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import java.util.Collection;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.Iterator;
import java.util.stream.Collectors;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;

/**
 * Adds the queries specific to this module to the inherited item DAO, whose table name, helpers
 * and COLUNA_ID constant all methods rely on; it holds no state of its own, so a single instance
 * can serve any number of calls.
 */
public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	
	/**
	 * Returns the ids of the items of one entry invoice whose compared value equals zero, in no
	 * guaranteed order; the list is empty, never null, when nothing matches.
	 */
	public List<Long> buscaListaItemZeradoNotaFiscalEntrada(Long idNotaFiscal){
		USelect strSelect = new USelect(this.getTabela());

		strSelect.add(new ColunaSQL(""));
		strSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));

		strSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		strSelect.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));

		// The comparison uses BigDecimal.ZERO rather than an int, so the builder binds a decimal
		// zero against the decimal column.
		strSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
		strSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		strSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		
		Sql sql = new Sql(strSelect);
		// The query must run before next() is called, and close() comes only after the loop, since
		// every getLong reads from the open result.
		sql.executaQuery();
		List<Long> listaIdItem = new ArrayList<Long>();
		while (sql.next()) {
			listaIdItem.add(sql.getLong(""));
		}
		sql.close();
		
		return listaIdItem;
	}
	
	
	/**
	 * Collects item ids for billed invoices, one per matching row, with the date range, product
	 * list and record list each applied only when given; with all four filters null or empty,
	 * every row passing the fixed conditions is returned.
	 */
	public List<Long> buscaProdutosCompradosPorPeriodo(List<Long> listaIdProduto, LocalDate dtInicial, LocalDate dtFinal, List<Long> listaIdRegistro){
		
		List<Long> listaIds = new ArrayList<>();
		
		USelect sql = new USelect(this.getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		
		// INICIO JOINS
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		// Each Referencia is a join, and these chain from the item table outward; the filtered
		// columns further down only exist once these joins are present.
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		// FINAL JOINS
		
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
		// The yes/no flag is compared as an int through intValue(), matching how the other yes/no
		// filters in this class are bound.
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		// The two CFOP purposes in the list are excluded, so rows with either of them never reach
		// the result even when every other filter matches.
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, Arrays.asList(FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS, FinalidadeEmissaoNfeCFOP.CREDITO_ICMS)));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		
		// A null start date leaves the range open at the bottom; for example, dtInicial null with
		// dtFinal set keeps every matching row up to dtFinal.
		if(dtInicial != null) {
			sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
		}
		
		if(dtFinal != null) {
			sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
		}
		
		// Util.listNullOrEmpty covers both null and empty, so an empty list means no product
		// filter rather than an IN with no values; the list is copied into a Long[] for the
		// builder.
		if(!Util.listNullOrEmpty(listaIdProduto)) {
			sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIdProduto.toArray(new Long[0])));
		}
		
		if(!Util.listNullOrEmpty(listaIdRegistro)) {
			sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIdRegistro.toArray(new Long[0])));
		}
		
		// Orderings apply in the order added, so the first one is the primary sort and the second
		// only breaks ties within it.
		sql.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		
		Sql sqlBuffer = new Sql(sql);
		sqlBuffer.executaQuery();
		while (sqlBuffer.next()) {
			listaIds.add(sqlBuffer.getLong(""));
		}
		sqlBuffer.close();
		
		return listaIds;
	}


	// Builds the query of products sold in a date range, with optional filters
	public USelect buscarProdutosVendidos(LocalDate dataInicial, LocalDate dataFinal, List<String> codigos,
			Long idGrupo, Long idSubgrupo, Filial filial, Long idMarca, boolean somenteValidas, boolean excluirNaoFiscais,
			Long idUnidade, Long idCategoria, Long idListaProduto) {
		// Only builds the query; nothing runs here, and the caller executes the returned USelect.
		// filial must not be null because its id is read below, and both dates are bound as given,
		// with no null check.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
        // str, str2 and strArr are scratch values reused for each three-argument ColunaSQL or
        // Referencia; each block overwrites them right before its add, so only the assignments
        // just above an add reach that call.
        String str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        String str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        String[] strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(str, str2, strArr));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL(str, str2, strArr));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr[1] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new ColunaSQL("", str, strArr));
        // Escolha with a single Caso builds a CASE expression: when the tested column equals 1 it
        // yields the first alternative, otherwise the default, and the result is aliased as one
        // column.
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
            GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		// This Referencia form takes a table, an alias and an array of join columns, the same
		// shape as the three-argument ColunaSQL calls above.
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        str = TributacaoFederal.IiIIiiiiiiIiiI("");
        str2 = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr = new String[1];
        strArr[0] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
        str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
        strArr = new String[2];
        strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
        strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
		select.add(new Referencia(str, str2, strArr));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		// The flag filter is added only when somenteValidas is false, in which case rows must
		// carry EnumSimNao.NAO; when it is true no flag condition is added at all.
		if (!somenteValidas) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		// Unlike the optional filters, the two date bounds are added unconditionally, so a null
		// date is passed to the builder as is.
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        // Only the two codes 0 and 2 pass this IN filter.
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 2}));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		// The join and its condition are added together inside the branch, so the extra table is
		// joined only when the group filter is used; Util.longNullOuZero treats both null and 0 as
		// absent.
		if (!Util.longNullOuZero(idGrupo)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		}
		if (!Util.longNullOuZero(idSubgrupo)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubgrupo));
		}
		// With excluirNaoFiscais the query joins one more table and keeps only rows whose flag is
		// EnumSimNao.NAO.
		if (excluirNaoFiscais) {
			str = GeraDanfeNfce.IiIIiiiiiiIiiI("");
            str2 = TributacaoFederal.IiIIiiiiiiIiiI("");
            strArr = new String[2];
            strArr[0] = GeraDanfeNfce.IiIIiiiiiiIiiI("");
            strArr[1] = TributacaoFederal.IiIIiiiiiiIiiI("");
			select.add(new Referencia(str, str2, strArr));
	        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		if (!Util.longNullOuZero(idMarca)) {
			select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
					TributacaoFederal.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
		}
		// The codes go into a String[] because this column is compared as text, unlike the Long[]
		// id filters elsewhere.
		if(!Util.listNullOrEmpty(codigos)) {
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos.toArray(new String[0])));
		}
		if (!Util.longNullOuZero(idUnidade)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidade));
        }
        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        if (!Util.longNullOuZero(idListaProduto)) {
            // ListaProdutoItemRN runs its own lookup here, while the query is being built, so the
            // product ids are fixed into the condition at that moment rather than read when the
            // query executes.
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        // A single ordering is set, so rows that tie on it come back in whatever order the
        // database returns them.
        select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		return select;
	}

	// Returns the items of the given invoice, one map per row
	public List<Map<String, Object>> buscaPorIdNotaFiscal(Long idNotaFiscal) {
        // Runs the query for one invoice and turns each row into a fresh HashMap, so the returned
        // maps share nothing and callers may change them freely; the list is empty when the
        // invoice has no items.
        List<Map<String, Object>> itens = new ArrayList<>();
        USelect Usql = new USelect(getTabela());
        Usql.add(new ColunaSQL("", ""));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        Usql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        // The assignment inside the parentheses on the next line creates the Sql and runs it in
        // one expression, so itensDaNotaFiscal is set before the loop reads it.
        Sql itensDaNotaFiscal;
        (itensDaNotaFiscal = new Sql(Usql)).executaQuery();
        while (itensDaNotaFiscal.next()) {
            HashMap<String, Object> notaFiscalMap = new HashMap<>();
            // The invoice id placed in each map comes from the parameter rather than from the row,
            // which is equivalent because the query filters on that same id.
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), idNotaFiscal);
            notaFiscalMap.put(GeraDanfeNfce.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(""));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getString(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            notaFiscalMap.put(TributacaoFederal.IiIIiiiiiiIiiI(""), itensDaNotaFiscal.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            itens.add(notaFiscalMap);
        }
        // close() runs only after every row has been copied into its map.
        itensDaNotaFiscal.close();
        return itens;
    }


    /**
     * Adds, over the product's items in invoices that are neither cancelled nor denied, the
     * product of two decimal columns per row; for example, rows (2, 3) and (1, 5) give 2×3 + 1×5 =
     * 11.
     */
    public BigDecimal buscarQuantidadeDevolvida(Long idProduto) {
            USelect select = new USelect(this.getTabela());
            select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()}));
            // The lambda maps each row to its own product, so the Sql call returns one BigDecimal
            // per row and needs no manual next() loop or close here.
            List<BigDecimal> resultSet = new Sql(select).executaQuery(rs -> rs.getBigDecimal("").multiply(rs.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
            // reduce starts at BigDecimal.ZERO, so a product with no matching items yields zero
            // rather than null.
            return resultSet.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    /**
     * Lists the entry items of the session's branch for a date range, leaving out kit parents and
     * keeping only NORMAL or NFE_AUTORIZADA invoices; the company, dates and person filters each
     * apply only when given.
     */
    public List<MapResultSet> buscarListaPorPeriodo(Sessao sessao, LocalDate dataIni, LocalDate dataFin, Long idEmpresa, Long idPessoa) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        // Both branches add exactly one select item at this position, either the cost subquery
        // from CustoProdutoRN when GESTAO_CUSTO_PRECO is active or a plain column otherwise, so
        // the columns that follow keep their places.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            select.add(CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(
                    GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    TributacaoFederal.IiIIiiiiiiIiiI("")
            ));
        } else {
            select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        }
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        // The column is wrapped with Funcao.CASE_EMPTY_OR_NULL and given the two values set just
        // below as parameters, before being added to the select.
        ColunaSQL coluna = new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")});
        coluna.setFuncao(Funcao.CASE_EMPTY_OR_NULL);
        coluna.setParametrosFuncao(new Object[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")});
        select.add(coluna);
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        // The fixed filters follow: yes flag, entry invoice type, no kit parents, and the branch
        // taken from sessao, which must therefore not be null.
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId()}));
        // idEmpresa and idPessoa are skipped when null or 0, and each date bound is skipped when
        // null, so calling with all four empty lists the whole branch for the fixed filters.
        if (!Util.longNullOuZero(idEmpresa)) {
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        if (dataIni != null) {
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataIni));
        }
        if (dataFin != null) {
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFin));
        }
        if(!Util.longNullOuZero(idPessoa)){
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa));
        }

        // The second argument of Ordem is true here, changing how this ordering is applied
        // compared with the one-argument form used elsewhere.
        select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // transformarSqlParaListaMap reads every row into a MapResultSet before close(), so the
        // list remains usable after the statement is closed.
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }


	/**
	 * Metodo reponsavel por retornar os itens de nota referente a entrada/saida de tranferencias
	 * no periodo informado
	 *
	 * @param sessao
	 * @param dataInicial
	 * @param dataFinal
	 * @param idFiltro
	 * @param tipo
	 */
	public List<MapResultSet> buscarTransferenciasPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFiltro, String tipo) {

		// Returns the rows as MapResultSet entries; tipo must not be null, since it is compared
		// with compareTo further down.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		// Formula.mais adds two columns into one computed column with its own alias.
		select.add(new ColunaSQL(
			new Formula(GeraDanfeNfce.IiIIiiiiiiIiiI(""))
				.mais(TributacaoFederal.IiIIiiiiiiIiiI("")),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));

		// As in buscarListaPorPeriodo, the cost column comes from CustoProdutoRN's subquery only
		// when GESTAO_CUSTO_PRECO is active, and either branch adds one column.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			select.add(CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(
				GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		} else {
			select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		}

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("",
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));

		// This column passes through Funcao.CASE_EMPTY_OR_NULL with two parameters before it is
		// added.
		ColunaSQL colunaSQL = new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("") });
		colunaSQL.setFuncao(Funcao.CASE_EMPTY_OR_NULL);
		colunaSQL.setParametrosFuncao(new Object[] {
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("") });
		select.add(colunaSQL);

		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI("")));

		// CFOP
		List listaCFOP = tipo.compareTo(GeraDanfeNfce.IiIIiiiiiiIiiI("")) == 0
			? UtilNotaFiscal.getListaCFOPTransferenciaEntrada()
			: UtilNotaFiscal.getListaCFOPTransferenciaSaida();

		// A tipo that matches the compared string exactly (compareTo == 0) selects the entry CFOP
		// list, and any other value selects the exit list; the opening separator starts a group so
		// that the OR terms below stay together.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		// The loop adds an OR before every term except the first; with a list of A, B and C the
		// group becomes (starts with A OR starts with B OR starts with C), each term a prefix
		// match through COMECE_COM.
		int i = 0;
		while (i < listaCFOP.size()) {
			if (i > 0)
				select.add(new Condicao(OperadorLogico.OU));
			// The list is a raw List, so each entry is cast to String, and i is incremented in the
			// same expression that reads it.
			String cfop = (String)listaCFOP.get(i++);
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, cfop));
		}

		// Closing the group here means the filters after it are ANDed with the whole OR group, not
		// with its last term.
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// The id filter, like the two dates below, is added only when present; the session branch
		// filter after them is unconditional.
		if (!Util.longNullOuZero(idFiltro))
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro));
		if (dataInicial!= null)
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),  Operador.MAIOR_IGUAL_QUE, dataInicial));
		if (dataFinal != null)
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),  Operador.MENOR_IGUAL_QUE, dataFinal));

		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(select);
		sql.executaQuery();
		List<MapResultSet> lista = transformarSqlParaListaMap(sql);
		sql.close();
		return lista;
	}


	/**
	 * Builds the delivery and pickup query for invoice items, adding columns, references and filter conditions.
	 */
	public List<MapResultSet> buscarDadosEntregaRetirada(Long idEmpresa, Long idFilial, TipoRetiradaEntregaItem tipoRetiradaEntrega, LocalDate dataInicio, LocalDate dataFim, Long idCliente, Long[] idsProdutos, Long idDeposito, String textoBusca, Long idSituacao, String codigo, String nomeFiltro, List<Long> idsAnteriores, boolean conferenciaAtiva) {
		// Returns the delivery or pickup rows of billed exit invoices as MapResultSet entries. It
		// returns an empty list without running the main query when a name filter matches no
		// products, and it appends to the caller's idsAnteriores list when that filter matches.
		USelect select = new USelect( getTabela());
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", ""));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", ""));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( "", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		// CASE column: rows where the tested column equals 1 get the first alternative and all
		// others the default.
		select.add( new ColunaSQL( new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		// Each Escolha pairs with the joins just above it. The first Caso whose column is greater
		// than 0 gives the value, the added Caso is tested second, and the third argument is the
		// fallback, so for columns 0 and 7 the second alternative wins.
		Escolha escolha = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		// The same two-case pattern repeats through escolha10 with the tested columns in
		// alternating order, and each one is aliased as its own column.
		Escolha escolha1 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha1.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha1, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		Escolha escolha2 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha2.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha2, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		Escolha escolha3 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha3.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha3, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		Escolha escolha4 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha4.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha4, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		// This five-argument Referencia form starts with an empty first argument, the same shape
		// used by several joins further on.
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha5 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha5.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha5, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha6 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha6.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha6, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha7 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha7.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha7, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha8 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha8.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha8, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha9 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha9.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha9, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha10 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha10.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha10, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		// The fixed filters require an exit invoice and a flag that is not SIM; everything else
		// below is optional or depends on the delivery type.
		select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL , TipoNotaFiscal.SAIDA.getId() ));
		select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue() ));
		// The E and the parenthesis are added explicitly so the type test and its optional OR form
		// one group. For ENTREGA the group reads (type = ENTREGA OR column IS NULL); for any other
		// type it holds only the equality.
		select.add( new Condicao( OperadorLogico.E ));
		select.add( new Condicao( Separador.ABRE_PARENTESIS ));
		select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRetiradaEntrega.getId().intValue()));
		if (tipoRetiradaEntrega.equals(TipoRetiradaEntregaItem.ENTREGA)) {
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		}
		select.add( new Condicao( Separador.FECHA_PARENTESIS ));
		if (!Util.longNullOuZero(idFilial))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		// Only NORMAL, NFE_AUTORIZADA and NFE_EMITIDA_CONTINGENCIA invoices are kept; the list is
		// built here and passed whole to the IN filter.
		List<StatusNotaFiscal> status = new ArrayList<>();
		status.add(StatusNotaFiscal.NORMAL);
		status.add(StatusNotaFiscal.NFE_AUTORIZADA);
		status.add(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA);
		select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status ));
		if (!Util.longNullOuZero(idEmpresa))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		if (!Util.longNullOuZero(idCliente))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		if (dataInicio != null)
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		if (dataFim != null)
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		// The products in idsProdutos are excluded, not selected, because the filter is
		// NAO_CONTIDO_EM.
		if (!Util.arrayNullOrEmpty(idsProdutos)) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsProdutos));
		}
		if (!Util.longNullOuZero(idDeposito))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
		// textoBusca and codigo use Operador.CONTEM, a containment match, and each is skipped when
		// null or empty.
		if (!Util.stringNullOrEmpty(textoBusca))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTEM, textoBusca));
		if (!Util.longNullOuZero(idSituacao))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSituacao));
		if (!Util.stringNullOrEmpty(codigo))
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigo));
		// With a name filter, a user id is looked up first for the given branch and name, then the
		// product ids tied to that user, and those ids become an extra IN filter on the main
		// query.
		if( !Util.stringNullOrEmpty( nomeFiltro ) ) {
			USelect filtro = new USelect( GeraDanfeNfce.IiIIiiiiiiIiiI("") );
			filtro.add( new ColunaSQL( "" ) );
			filtro.add( new Referencia( "" ) );
			filtro.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );
			filtro.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial ) );
			filtro.add(new Condicao("", Operador.IGUAL, nomeFiltro ) );

			// executaValorQuery reads a single value through the lambda.
			Long idUsuario = new Sql(filtro).executaValorQuery(rs -> rs.getLong(""));

			List<Long> idsProdutosFiltro = null;
			// When no user is found, idsProdutosFiltro stays null and the check below turns that
			// into an empty result.
			if( !Util.longNullOuZero( idUsuario ) ) {
				USelect filtroProdutos = new USelect( TributacaoFederal.IiIIiiiiiiIiiI("") );
				filtroProdutos.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				filtroProdutos.add( new Referencia( "" ) );
				filtroProdutos.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );
				// The literal 18 is compared as given.
				filtroProdutos.add( new Condicao( "", Operador.IGUAL, 18 ));
				filtroProdutos.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario ) );
				idsProdutosFiltro = new Sql(filtroProdutos).executaQuery(rs -> rs.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")));
			}
			// A name filter with no products returns an empty list at once, because the main query
			// would otherwise run without the filter it asked for.
			if( Util.listNullOrEmpty( idsProdutosFiltro ) )
				return new ArrayList<>();
			// A null idsAnteriores is replaced by a new list; otherwise the product ids are
			// appended to the caller's own list, which the caller will see changed after the call.
			if( idsAnteriores == null )
				idsAnteriores = new ArrayList<>();
			idsAnteriores.addAll( idsProdutosFiltro );
		}
		// The combined ids, from the caller plus any name-filter products, restrict the rows only
		// when the list is non-empty.
		if(!Util.listNullOrEmpty(idsAnteriores)){
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAnteriores.toArray(new Long[0])) );
		}
		// Three gates must all hold for the conference filter: the CONFERENCIA feature, the branch
		// property 1052 read through PropriedadeRN, and conferenciaAtiva; then only CONFERIDO or
		// CONFERIDO_COM_DIVERGENCIA rows are kept.
		if( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA )
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 1052)) {
			if(conferenciaAtiva) {
				select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				select.add(new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusConferencia.CONFERIDO.getId(), StatusConferencia.CONFERIDO_COM_DIVERGENCIA.getId()));
			}
		}
		select.add(new Ordem( "" ));
		// This overload of transformarSqlParaListaMap takes the builder itself and runs it.
		return transformarSqlParaListaMap( select );
	}


	/**
	 * Loads the full items whose ids are in the array through the inherited buscarLista.
	 */
	public List<NotaFiscalItem> buscaItensPorIds(Long[] ids) {
        return buscarLista(new Condicao[] {
                new Condicao("", Operador.CONTIDO_EM, ids)
        });
	}

	/**
	 * Lists the fixed-asset product items of third-party entry invoices, leaving out kit parents,
	 * for every id or, when id is null or 0, with no id filter.
	 */
	public List<MapResultSet> buscarListaPorPeriodo(Long id) {
		USelect select = new USelect(this.getTabela());
		
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new Referencia(""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        // The four fixed filters: entry type, third-party issue, not a kit parent, and a product
        // type of ATIVO_IMOBILIZADO.
        select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao("", Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
        select.add(new Condicao("", Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, TipoProduto.ATIVO_IMOBILIZADO.getId()));

		if (!Util.longNullOuZero(id)) {
			select.add(new Condicao("", Operador.IGUAL, id));
		}

		// Two orderings, with the first as the primary sort.
		select.add(new Ordem(""));
		select.add(new Ordem(""));
		
		return transformarSqlParaListaMap(select);	
	}
	
	/**
	 * busca os 'itens de notas fiscais' de saída da data informada que tenham produtos que possuem ficha técnica
	 * @param sessao sessão com a filial
	 * @param dataVenda data das notas
	 * @return itens encontrados, ou lista vazia
	 */
	public List<NotaFiscalItem> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate dataVenda) {
		// Works in two passes: this query only gathers item ids, and buscarLista then loads the
		// full objects for those ids.
		USelect select = new USelect(this.getTabela());
		
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", "", ""));
		select.add(new Referencia("", "", "", ""));			
		select.add(new Condicao("", Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		// The branch filter compares with sessao.getFilial().getCodigo(), so sessao and its branch
		// must not be null.
		select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
		select.add(new Condicao("", Operador.IGUAL, dataVenda));
		select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		
		{
			// The block limits the status list to this scope; it holds NORMAL, NFE_AUTORIZADA and
			// NFE_EMITIDA_CONTINGENCIA.
			ArrayList<StatusNotaFiscal> statusNotasValidas = new ArrayList<>();
			statusNotasValidas.add(StatusNotaFiscal.NORMAL);
			statusNotasValidas.add(StatusNotaFiscal.NFE_AUTORIZADA);
			statusNotasValidas.add(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA);
			select.add(new Condicao("", Operador.CONTIDO_EM, statusNotasValidas));
		}
		
		{
			// The subquery is tied to each outer row through IGUAL_REFERENCIA_EXTERNA, and it is
			// added both as a join and as the source of an IN filter.
			USelect subSelect = new USelect("", "");
			subSelect.add(new ColunaSQL("", ""));
			subSelect.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			select.add(new Referencia(subSelect, ""));
			select.add(new Condicao("", Operador.CONTIDO_EM, subSelect));
		}
	
		// filtra pelos produtos que possuem ficha técnica: basta um dos dois indicadores estar ativo
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));		
		select.add(new Condicao(OperadorLogico.OU));		
		select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));		
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// The first pass collects the ids and closes the statement before the second query runs.
		List<Long> idsItens = new ArrayList<>();		
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			idsItens.add(sql.getLong(""));	
		} 
		sql.close(); 
				
		// The second query runs only when ids were found, avoiding an IN with no values; no
		// matches gives a new empty list.
		if (idsItens.size() > 0) {
			return this.buscarLista(new Condicao[] {
					new Condicao("", Operador.CONTIDO_EM, idsItens.toArray(new Long[0]))
			});	
		} else {
			return new ArrayList<>();
		}
	}


	/**
	 * Sums one value over the company's product lines on exit invoices in the date range, keeping
	 * only rows whose compared value is above zero and invoices in NORMAL or NFE_AUTORIZADA
	 * status.
	 */
	public BigDecimal getValorSaidasTributadas(Long empresaId, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresaId));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));

		Sql sql = new Sql(select);
		sql.executaQuery();
		// The result starts at zero and is replaced only when a row comes back, so whatever the
		// aggregate row holds is what gets returned.
		BigDecimal resultado = BigDecimal.ZERO;
		if (sql.next()) {
			resultado = sql.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return resultado;
	}

	/**
	 * Builds three sums over exit product lines in the range, limited to rows where one value is
	 * at most zero or another is null, and to rows matching either of two equality tests; the
	 * result is the first sum minus the other two.
	 */
	public BigDecimal getValorExportacoesNaoTributadas(Long empresaId, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresaId));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		// The explicit E and the parentheses keep each OR pair in its own group; without them the
		// OR would split the whole WHERE clause.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));

		Sql sql = new Sql(select);
		sql.executaQuery();
		BigDecimal resultado = BigDecimal.ZERO;
		if (sql.next()) {
			// The sums are subtracted in the order read; for example, sums of 1000, 100 and 50
			// give 1000 − 100 − 50 = 850.
			resultado = sql.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))).subtract(sql.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return resultado;
	}

	/**
	 * Same three-sum approach as the exports method but without the equality pair, so every
	 * untaxed exit product line in the range and status counts.
	 */
	public BigDecimal getValorSaidasNaoTributadas(Long empresaId, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresaId));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));

		Sql sql = new Sql(select);
		sql.executaQuery();
		BigDecimal resultado = BigDecimal.ZERO;
		if (sql.next()) {
			// The first sum minus the second and third; for sums of 500, 20 and 30 the result is
			// 450.
			resultado = sql.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI(""))).subtract(sql.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		return resultado;
	}

	public List<MapResultSet> buscarItensParaAtivoImobilizado(
		TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao,
		LocalDate dataInicial, LocalDate dataFinal, Long idEstabelecimento,
		Long idProduto, Long idUnidade, List<Long> idsExcluidos,
		Long idItemExcluido) {
		// notaFiscalItemDAO is only another reference to this instance.
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		// Subconsulta correlacionada, usada como coluna da consulta principal
		USelect subSelect = new USelect(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""));
		// The subquery's SUM, correlated to each outer row through IGUAL_REFERENCIA_EXTERNA,
		// becomes the first column of the main query.
		subSelect.add(new ColunaSQL(Funcao.SUM, "", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new Object[0]));
		subSelect.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		subSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
			Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		// When idItemExcluido is given, the subquery joins one more table and leaves that item out
		// of the sum.
		if (!Util.longNullOuZero(idItemExcluido)) {
			subSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
			subSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.DIFERENTE, idItemExcluido));
		}
		USelect select = new USelect(notaFiscalItemDAO.getTabela());
		select.add(new ColunaSQL(subSelect));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		// tipoEmissao is optional, but tipoNota is required, since its getId() is called without a
		// null check.
		if (tipoEmissao != null) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, tipoEmissao.getId()));
		}
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			Operador.IGUAL, tipoNota.getId()));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
			Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(),
			StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		// idUnidade is added with no presence check, unlike the product and establishment filters
		// below.
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			Operador.IGUAL, idUnidade));
		if (!Util.longNullOuZero(idProduto)) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idProduto));
		}
		if (!Util.longNullOuZero(idEstabelecimento)) {
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idEstabelecimento));
		}
		if (dataInicial != null) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		// Items whose ids are in idsExcluidos are dropped through NAO_CONTIDO_EM; a null or empty
		// list adds no filter.
		if (!Util.listNullOrEmpty(idsExcluidos)) {
			select.add(new Condicao("", Operador.NAO_CONTIDO_EM,
				idsExcluidos.toArray(new Long[0])));
		}
		select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

		return notaFiscalItemDAO.transformarSqlParaListaMap(select);
	}

	/**
	 * A null idDav gives an empty list before any query is built; otherwise the items matching
	 * idDav.getIdRepresentada() are read and converted by ConversorDavItemUltimaVenda together
	 * with idDav.
	 */
	public Collection<DavItemUltimaVendaREST> buscarListaPorIdNotaMobile(DavUltimaVendaREST idDav) {
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		if (idDav == null) {
			return new ArrayList<>();
		}
		USelect select = new USelect(notaFiscalItemDAO.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		// The filter value comes from getIdRepresentada() on the given object.
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav.getIdRepresentada()));
		select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI(""), true));
		return ConversorDavItemUltimaVenda.getNfItemRest(idDav, notaFiscalItemDAO.transformarSqlParaListaMap(select));

	}
	/**
	 * Returns an unexecuted DISTINCT builder over one invoice's non-kit-parent items, so repeated
	 * rows collapse to one.
	 */
	public USelect getSelectComboPorNotaFiscalC197(Long idNotaFiscal){
		
		USelect select = new USelect(getTabela());
		select.setDistinct(true);
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				TipoKit.KIT_PAI.getId().intValue()));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

		return select;
	}

	/**
	 * Loads the items whose compared column equals idPedidoCompra through buscarLista.
	 */
	public List<NotaFiscalItem> buscarPorPedidoCompraItem(final Long idPedidoCompra) {
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		return notaFiscalItemDAO.buscarLista(new Condicao[] {
			new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra) });
	}


    /**
     * Reads the non-kit-parent items of one invoice and merges them into one MapResultSet per
     * value of a grouping column, adding up the product value and the tax base of the rows in each
     * group.
     */
    public List<MapResultSet> buscarMapItensParaImportarC197(Long idNota, TipoBaseCalculoObservacoesFiscais tipoBaseCalculoObservacoesFiscais) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

        List<MapResultSet> consolidacao = new ArrayList<>();
        // Collectors.groupingBy buckets the rows by one column, and it throws NullPointerException
        // on a null key, so every row must hold a value there.
        for (Map.Entry<Object, List<MapResultSet>> item : this.<MapResultSet>transformarSqlParaListaMap(select).stream().collect(Collectors.groupingBy(itens -> itens.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))).entrySet()) {
            // The first row of each group is reused as the merged row and changed in place.
            MapResultSet itemNotaFiscal = item.getValue().get(0);
            itemNotaFiscal.put(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
            String cfop;
            // When the first CFOP column is null or empty, the second is used, and the chosen
            // value is written back into the merged row.
            if(Util.stringNullOrEmpty(cfop = (String) itemNotaFiscal.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))) {
                cfop = (String) itemNotaFiscal.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
            }
            itemNotaFiscal.put(GeraDanfeNfce.IiIIiiiiiiIiiI(""), cfop);
            BigDecimal baseICMSIPI = BigDecimal.ZERO;
            BigDecimal valorProduto = BigDecimal.ZERO;
            for (MapResultSet impostoMapResultSet : item.getValue()) {
                // Each value is rounded to the scale stored in the row, using HALF_EVEN, before it
                // is added; for example, 10.125 at scale 2 becomes 10.12. A null scale fails when
                // the Integer is unboxed.
                valorProduto = valorProduto.add(impostoMapResultSet.getBigDecimal("").setScale((Integer) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
                BigDecimal baseCalculoItem;
                // When both the base and a second value are null or zero, the base falls back to a
                // third column.
                if(Util.bigDecimalNullOrZero(baseCalculoItem = (BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""))) && Util.bigDecimalNullOrZero((BigDecimal) impostoMapResultSet.get(""))) {
                    baseCalculoItem = (BigDecimal) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
                }
                // A non-zero value in the tested column replaces the base with another column, and
                // that column is increased by a further amount when isSomarIPI() is true; for
                // example, 100 plus 10 gives 110.
                if(!Util.bigDecimalNullOrZero((BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))) {
                    baseCalculoItem = (BigDecimal) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
                    if(tipoBaseCalculoObservacoesFiscais.isSomarIPI()) {
                        baseCalculoItem = baseCalculoItem.add((BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
                    }
                }
                // The per-row bases add up into the group total; for example, rows with bases 100
                // and 110 give 210.
                baseICMSIPI = baseICMSIPI.add(baseCalculoItem);
            }
            itemNotaFiscal.put("", valorProduto);
            itemNotaFiscal.put(TributacaoFederal.IiIIiiiiiiIiiI(""), baseICMSIPI);
            consolidacao.add(itemNotaFiscal);
        }
        consolidacao.sort((o1, o2) -> Util.compararObjetos((Comparable<Object>) o1.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")), (Integer) o2.get(TributacaoFederal.IiIIiiiiiiIiiI("")))) ;

        return consolidacao;
    }

    /**
     * Gathers related invoice ids from two queries over the items of idNotaFiscalPai and returns
     * them concatenated without removing duplicates, so an id found by both queries appears twice.
     */
    public List<Long> buscarIdNotaRastreabilidadeTerceiros(Long idNotaFiscalPai) {
        List<Long> idsNotaEntradaTerceiros = new ArrayList<>();
        Sql sql;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalPai));
        // The for header runs the query once and then steps with next(), adding one id per row.
        for ((sql = new Sql(select)).executaQuery(); sql.next(); ) idsNotaEntradaTerceiros.add(sql.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        sql.close();

        select = new USelect(getTabela());
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalPai));
        // The second query skips rows whose id is 0 or null, so only real references are added.
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0)));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        for ((sql = new Sql(select)).executaQuery(); sql.next(); ) idsNotaEntradaTerceiros.add(sql.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")));
        sql.close();

        return idsNotaEntradaTerceiros;
    }


	/**
	 * idProdutos must not be null, since it is copied to an array without a check. The items are
	 * loaded first, then a grouped sum per item is merged into each row.
	 */
	public List<MapResultSet> buscarMapItensParaAcertoConsignacao(List<Long> idProdutos, Long idCliente,
			LocalDate dataInicial, LocalDate dataFinal) {
		// buscando os itens de nota dos produtos selecionados
		USelect selectItens = new USelect(getTabela());
		selectItens.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(""));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL("", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				idProdutos.toArray(new Long[idProdutos.size()])));
		selectItens.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));

		// The item rows are read fully here, because their ids feed the IN filter of the sum
		// query.
		List<MapResultSet> itensNota = transformarSqlParaListaMap(selectItens);

		// somando os valores agrupados por item de nota dentro do periodo
		USelect selectValor = new USelect(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		// The sum query runs over another table, joined back to the items and filtered by client
		// and date range.
		selectValor.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		selectValor.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectValor.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		// Each item row's id is pulled out into a Long[] for the IN filter.
		selectValor.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, itensNota.stream()
				.map(nota -> (Long)nota.get(TributacaoFederal.IiIIiiiiiiIiiI(""))).toArray(Long[]::new)));
		selectValor.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		selectValor.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		// Grouping by item yields at most one summed row per item, which makes the id-keyed map
		// below one-to-one.
		selectValor.add(new Agrupamento(TributacaoFederal.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(selectValor);
		sql.executaQuery();
		Map<Long, BigDecimal> valorItens = new HashMap<>();
		while (sql.next()) {
			valorItens.put(sql.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""));
		}
		sql.close();

		// Items without a summed row get null from the map, not zero.
		for (MapResultSet nota : itensNota) {
			nota.put(TributacaoFederal.IiIIiiiiiiIiiI(""), valorItens.get(nota.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
		}

		return itensNota;
	}


	/**
	 * listIdItensNotas must not be null. A subquery limited to one row is placed as the first
	 * column, and the main query keeps positive exit items, not kit parents, whose CFOP type is
	 * DEVOLUCAO or DEVOLUCAO_SIMBOLICA in either of two columns.
	 */
	public List<MapResultSet> buscarMapItensJaAcertadosConsignacao(List<Long> listIdItensNotas) {
		USelect selectItens = new USelect(getTabela());

		// subconsulta limitada a um registro, usada como coluna
		USelect subSelect = new USelect(TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		subSelect.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		subSelect.add(new Referencia("", ""));
		subSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				listIdItensNotas.toArray(new Long[listIdItensNotas.size()])));
		// The literal 2 is compared as given.
		subSelect.add(new Condicao("", Operador.IGUAL, 2));
		subSelect.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		// setLimit(1) keeps the subquery to a single row so that it can serve as a column value.
		subSelect.setLimit(1);

		selectItens.add(new ColunaSQL(subSelect));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(""));
		selectItens.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
		// The E plus parentheses keep the two CFOP IN tests together as one OR group.
		selectItens.add(new Condicao(OperadorLogico.E));
		selectItens.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectItens.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId() }));
		selectItens.add(new Condicao(OperadorLogico.OU));
		selectItens.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId() }));
		selectItens.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectItens.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		selectItens.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));

		return transformarSqlParaListaMap(selectItens);
	}

    /**
     * Unit price of the product in the latest entry note of the supplier (at the filial, when
     * given); null when it was never bought from it.
     */
    public BigDecimal buscarPrecoUltimaCompraFornecedor(Long idFilial, Long idProduto, Long idFornecedor) {
        // The same idFilial is bound twice, so a null branch makes the first placeholder true and
        // turns off the branch filter. Ordering by issue date and then id, both descending, with
        // limit 1 picks a single latest row even when two invoices share a date.
        SqlNativo sql = new SqlNativo("select i.precounitario from notafiscalitem i join notafiscal n on n.id = i.idnotafiscal"
                + " where i.idproduto = ? and n.identidade = ? and n.tipodocumento = ? and (? is null or n.idfilial = ?)"
                + " order by n.emissao desc, n.id desc limit 1");
        // Placeholders are bound in the order they appear in the statement text: product,
        // supplier, entry type, then the branch twice.
        sql.setLong(1, idProduto);
        sql.setLong(2, idFornecedor);
        sql.setString(3, TipoNotaFiscal.ENTRADA.getId());
        sql.setLong(4, idFilial);
        sql.setLong(5, idFilial);
        sql.executaQuery();
        // sql.next() is false when nothing matches, which gives the documented null.
        BigDecimal preco = sql.next() ? sql.getBigDecimal("precounitario") : null;
        sql.close();
        return preco;
    }

    /** Items of the note to be reclassified, in the order they were written. */
    public List<NotaFiscalItem> buscarListaItensReclassificacaoPorNotaFiscal(Long idNotaFiscal) {
        // Ordering by COLUMN_ID returns the items in insertion order of their ids.
        return buscarLista(new Ordem(COLUNA_ID), new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Id of the latest item of the product in a note of the filial issued up to the date; null when none.
     */
    public Long buscaUltimaNotaPorProdutoData(Long idProduto, LocalDate data, Long idFilial) {
        // Uses a single joined table, filters by product, branch and an upper date bound, and
        // keeps one row.
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(""));
        us.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        us.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        us.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
        // Both orderings pass true and the limit keeps a single row, so which item is returned
        // depends entirely on these two orderings.
        us.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));
        us.add(new Ordem("", true));
        us.setLimit(1);

        Sql sql = new Sql(us);
        sql.executaQuery();
        Long id = null;
        if (sql.next()) {
            id = sql.getLong("");
        }
        sql.close();
        return id;
    }

    /**
     * Fetches one entry item of the product for the company on a billed invoice, with a yes flag
     * and several joins; limit 1 together with the ordering picks the row, and
     * transformarSqlParaObjeto turns it into a NotaFiscalItem.
     */
    public NotaFiscalItem buscarDadosUltimaCompraPorProduto(Long idProduto, Long idEmpresa)
    {
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idEmpresa));
        us.add(
            new Condicao(
                TributacaoFederal.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idProduto));
        us.add(
            new Condicao(
                TributacaoFederal.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                TipoNotaFiscal.ENTRADA.getId()));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                StatusNotaFiscal.getListaFaturadas()));
        us.add(
            new Ordem(TributacaoFederal.IiIIiiiiiiIiiI(""), true));
        us.setLimit(1);
        return transformarSqlParaObjeto(us);
    }
    
    /**
     * Adds up one column over the product's items; the invoice filter uses a greater-or-equal
     * comparison with idNotaFiscal, so every invoice id at or above it counts.
     */
    public BigDecimal buscarQuantidadeEntradaPorProdutoNotaFiscal(
         Long idProduto, Long idNotaFiscal)
         {
        USelect us = new USelect(getTabela());
        us.add(
            new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        us.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
            new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idProduto));
        us.add(
            new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_IGUAL_QUE,
                 idNotaFiscal));
        Sql sql = new Sql(us);
        sql.executaQuery();
        // Zero is kept when no row comes back.
        BigDecimal quantidade = BigDecimal.ZERO;
        if (sql.next()) {
         quantidade = sql.getBigDecimal("");
        }
        sql.close();
        return quantidade;
         }
    
    /**
     * Reports whether the invoice has at least one pickup item whose quantity in either of two
     * columns is positive. The item query carries a correlated SUM of the withdrawn quantities as
     * a column.
     */
    public boolean isNotaFiscalPossuiRetiradaExpedicao(Long idNotaFiscal)
    {
        USelect usSomaItensRetiradosNotaFiscal
            =
        new USelect(
             GeraDanfeNfce.IiIIiiiiiiIiiI(""),
             TributacaoFederal.IiIIiiiiiiIiiI(""));
        usSomaItensRetiradosNotaFiscal.add(
             new ColunaSQL(
                 Funcao.SUM,
                 "",
                 "",
                 new Object[0]));
        usSomaItensRetiradosNotaFiscal.add(
             new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI("")));
        // The subquery sums only rows tied to the outer item through IGUAL_REFERENCIA_EXTERNA and
        // in StatusRetirada.RETIRADA status.
        usSomaItensRetiradosNotaFiscal.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL_REFERENCIA_EXTERNA,
                 ""));
        usSomaItensRetiradosNotaFiscal.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usSomaItensRetiradosNotaFiscal.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 StatusRetirada.RETIRADA.getId().intValue()));
        USelect usItens
            = new USelect(getTabela());
        usItens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new ColunaSQL(usSomaItensRetiradosNotaFiscal));
        usItens.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new Referencia(
                 "",
                 ""));
        usItens.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idNotaFiscal));
        usItens.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 TipoRetiradaEntregaItem.RETIRADA.getId().intValue()));
        // The explicit E with parentheses makes the two positive tests a single OR group, ANDed
        // with the invoice and pickup filters.
        usItens.add(
             new Condicao(
                 OperadorLogico.E));
        usItens.add(
             new Condicao(Separador.ABRE_PARENTESIS));
        usItens.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_QUE,
                 0));
        usItens.add(
             new Condicao(
                 OperadorLogico.OU));
        usItens.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_QUE,
                 0));
        usItens.add(
             new Condicao(
                 Separador.FECHA_PARENTESIS));
        // The limit of one is enough, because only the existence of a row matters.
        usItens.setLimit(1);
        Sql sqlTemItens = new Sql(usItens);
        sqlTemItens.executaQuery();
        boolean temNotaFiscalItensRetirados = sqlTemItens.next();
        sqlTemItens.close();
        return temNotaFiscalItensRetirados;
    }
    
    /**
     * Builds one OrigemCalculoBonificacao per item in idsItensNotaParaBonificar, which must not be
     * null; the quantity is one column times a multiplier.
     */
    public List<OrigemCalculoBonificacao> buscarOrigensBonificacao(
         List<Long> idsItensNotaParaBonificar)
    {
        // The outer try catches anything thrown, including from closing the statement, and passes
        // it to rethrow$ so that the method declares no checked exception.
        try {
        USelect usOrigens = new USelect(getTabela());
        usOrigens.add(
             new ColunaSQL(""));
        usOrigens.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(""));
        usOrigens.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

        usOrigens.add(
            new Condicao(
                "",
                Operador.CONTIDO_EM,
                idsItensNotaParaBonificar.toArray(new Long[0])));
        // try-with-resources closes the Sql when the block exits, including on the return below.
        try (Sql sqlOrigens = new Sql(usOrigens)) {
        sqlOrigens.executaQuery();
        List<OrigemCalculoBonificacao> origens = new ArrayList<>();
        while (sqlOrigens.next()) {
         // The multiplier goes through Util.seBigDecimalNullOrZeroEntao with BigDecimal.ONE as the
         // fallback; for example, a quantity of 10 with a multiplier of 12 gives 120.
         BigDecimal qtdeBonificacao =
             sqlOrigens.getBigDecimal("").multiply(
                 Util.seBigDecimalNullOrZeroEntao(
                         sqlOrigens.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI("")),
                         BigDecimal.ONE));
         origens.add(
             new OrigemCalculoBonificacao(
                 sqlOrigens.getLong(""),
                 sqlOrigens.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")),
                 sqlOrigens.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")),
                 qtdeBonificacao,
                 sqlOrigens.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
        }
        return origens;
        }
        } catch (Throwable undeclared) {
         // checked exceptions from closing the query are rethrown unchecked
         throw rethrow$(undeclared);
        }
    }
    
    /** Hands a caught throwable on unchanged when unchecked, wrapped otherwise. */
    private static RuntimeException rethrow$(Throwable throwable) {
        // An Error is thrown directly, a RuntimeException is returned unchanged, and any checked
        // exception is wrapped in a new RuntimeException; the caller writes throw rethrow$(...) so
        // the compiler sees the method end.
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
    }

    /**
     * Adds, for the product and company, the product of two columns per row; for example, rows (4,
     * 2) and (3, 1) give 4×2 + 3×1 = 11, and no rows give zero.
     */
    public BigDecimal buscarQuantidadeEntrada(Long idProduto, Long idEmpresa)
    {
        USelect us
            = new USelect(getTabela());
        us.add(
             new ColunaSQL(""));
        us.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
             new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(
             new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idProduto));
        us.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idEmpresa));
        Sql sql = new Sql(us);
        sql.executaQuery();
        BigDecimal qtdeEstoque = BigDecimal.ZERO;
        while (sql.next()) {
         qtdeEstoque =
             qtdeEstoque.add(
                 sql.getBigDecimal("").
                  multiply(sql.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return qtdeEstoque;
    }


	/* ALIQUOTA MEDIA PREVISTA - PE */
	public List<NotaFiscalItem> buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(LocalDate dataInicio,
			LocalDate dataFim, Long idEmpresa) {

		// Reads company exit items of own issue in the date range, on billed invoices, with two
		// yes flags and two values above zero, and maps each row to a NotaFiscalItem.
		USelect sql = new USelect(this.getTabela());

		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));

		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				StatusNotaFiscal.getListaFaturadas()));
		// Only the codes 0 and 2 pass this IN filter.
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
				BigDecimal.ZERO));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

		Sql psql = new Sql(sql);
		// executaQueryToObject creates each object with NotaFiscalItem::new and fills it from the
		// row.
		List<NotaFiscalItem> rets = psql.executaQueryToObject(NotaFiscalItem::new);

		return rets;
	}
	//Atualiza informacoes de entrega/retira do item da nota
		public void atualizaEntregaRetiradaItem( Long id, Integer indicador, Long idEntrega, Long idLocalEstoque, 
				Long idRetirada ) {

			// A null or 0 id performs no update at all.
			if ( !Util.longNullOuZero( id ) ) { 

				// 3>>2 is 0, so an empty ColunaUPD array is passed and the columns are added
				// afterwards through getColunaUPDs().
				UUpdate consulta = new UUpdate( this.getTabela(), this.getClazz(), id, new ColunaUPD[3>>2]);

				// The indicator and idRetirada are written on every update, even when they are
				// null.
				consulta.getColunaUPDs().add( new ColunaUPD( GeraDanfeNfce.IiIIiiiiiiIiiI(""), indicador ) );
				consulta.getColunaUPDs().add( new ColunaUPD( TributacaoFederal.IiIIiiiiiiIiiI(""), idRetirada ) );

				// The delivery id and the stock location are written only on an enterprise
				// license, and each only when non-zero; the location also needs the LOCAL_ESTOQUE
				// feature.
				if (LicencaManager.getInstance().isEnterprise()) {
					if (!Util.longNullOuZero(idEntrega)) {
					consulta.getColunaUPDs().add(new ColunaUPD(GeraDanfeNfce.IiIIiiiiiiIiiI(""), idEntrega));
					}
					if ( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero( idLocalEstoque ) ) {
						consulta.getColunaUPDs().add( new ColunaUPD( TributacaoFederal.IiIIiiiiiiIiiI(""), idLocalEstoque ) );
					}
				}
				Sql sql = new Sql( consulta );
				sql.executaUpdate();
				sql.close();
			}
		}
		
		//retorna as informacoes de entrega/retirada dos itens da nota
		public HashMap< Long,Integer> verificaItensEntregaRetirada( Long idNota ) {

				// Maps product id to an int value for the invoice's items, skipping rows where one
				// column is null and leaving out cancelled invoices.
				USelect query = new USelect(this.getTabela());
				query.add( new ColunaSQL( "", GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				query.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				
				query.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") } ) );
				
				query.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				query.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );

				query.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota ) );
				query.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL ) );
				query.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,  StatusNotaFiscal.CANCELADA.getId().intValue() ) );
				
				Sql sql = new Sql( query );
				sql.executaQuery();
			
			// HashMap.put replaces the value for a product already present, so when a product has
			// several items only one row's value remains, and which one depends on row order.
			HashMap<Long,Integer> itens =  new HashMap<Long, Integer> ();
			
			while ( sql.next() ) {
					Long idProduto = sql.getLong(TributacaoFederal.IiIIiiiiiiIiiI(""));
					itens.put(idProduto, sql.getInt(GeraDanfeNfce.IiIIiiiiiiIiiI("")));	
			}

			sql.close();	
			return itens;		
		}
}
