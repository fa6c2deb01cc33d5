/*
 * Runs lookups, flags, counts and totals over one table of Dav records by building USelect queries
 * from columns, references, conditions, orderings, groupings and limits, and running them through
 * Sql or the inherited buscarPor, buscarLista, buscarPorId and transformarSqlParaListaMap helpers.
 * Methods that read Sql directly follow the same order each time: build the select, call
 * executaQuery, read with next and the typed getters, then close. The largest, smallest and most
 * recent order lookups and the order count and average all call addFiltroFilialInativa, so they
 * share its extra reference and condition. No state is kept between calls.
 */
package br.telnerio.commons.modulo.pvdav.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DavCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.TotalVenda;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.RelatorioVendaREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lists davitem and logitem, each paired by position with the iddav column given at the same index
 * in campos.
 */
@ExcluirFilhos(tabelas = { "davitem", "logitem" }, campos = { "iddav", "iddav" })
public class DavDAO extends DavCommonDAO {

	// Returns true as soon as the query yields a row, with no count taken; tipoDocumentoDAV must
	// be non-null because its id is unboxed with intValue.
	public boolean existeCodigoDav(TipoDocumentoDAV tipoDocumentoDAV, Long codigo) {
		boolean blnRetorno = false;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, codigo));
		select.add(new Condicao("", Operador.IGUAL, tipoDocumentoDAV.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			blnRetorno = true;
		}

		sql.close();

		return blnRetorno;
	}

	public Dav buscarPorCodigoLong(Long codigoDav) {
		return buscarPor(new Condicao("", Operador.IGUAL, codigoDav));
	}

	public Dav buscarPorPedidoCliente(String pedidoCliente) {
		return buscarPor(new Condicao("", Operador.IGUAL, pedidoCliente));
	}

	public List<Dav> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return buscarLista(new Condicao("", Operador.IGUAL, idNotaFiscal));
	}

	// Reads one status id and maps it through EnumUtils.getPorId; both a missing row and an id
	// that maps to null give StatusDAV.FECHADO, so callers never receive null.
	public StatusDAV getStatusDav(Long idDav) {

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idDav));

		StatusDAV retorno = null;

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			retorno = EnumUtils.getPorId(StatusDAV.class, sql.getInt(""));
		}

		sql.close();

		// The default is applied after close, so it also covers an id that getPorId could not
		// resolve.
		if (retorno == null) {
			retorno = StatusDAV.FECHADO;
		}

		return retorno;
	}

	// Counts as printed only when the column holds exactly 1; 0, any other number and a missing
	// row all give false.
	public boolean isImpresso(Long idDav) {
		boolean blnRetorno = false;

		USelect select = new USelect(getTabela());
		select.add(new Referencia(""));
		select.add(new ColunaSQL(""));
		select.add(new Condicao("", Operador.IGUAL, idDav));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			if (sql.getInt("") == 1) {
				blnRetorno = true;
			}
		}

		sql.close();

		return blnRetorno;
	}

	// Unlike isImpresso, any value above zero counts here, so 2 gives true in this method.
	public boolean isImpressoEmEcf(Long idDav) {
		boolean blnRetorno = false;

		USelect select = new USelect(getTabela());
		select.add(new Referencia(""));
		select.add(new ColunaSQL(""));
		select.add(new Condicao("", Operador.IGUAL, idDav));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			if (sql.getInt("") > 0) {
				blnRetorno = true;
			}
		}

		sql.close();

		return blnRetorno;
	}

	// tipoDocumento must be non-null because its id is unboxed before the condition is built.
	public Dav buscarPorCodigoETipoDocumento(Long codigo, TipoDocumentoDAV tipoDocumento) {
		return buscarPor(new Condicao("", Operador.IGUAL, codigo),
				new Condicao("", Operador.IGUAL, tipoDocumento.getId().intValue()));
	}

	// Selects only the id of one row and then loads the full Dav through buscarPorId, so two
	// queries run per call.
	public Dav buscarUltimoPedido(Long idDestinumero) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));

		select.add(new Condicao("", Operador.IGUAL, idDestinumero));
		// Only PEDIDO and PEDIDO_FATURAMENTO documents count, and cancelled ones are left out by
		// the DIFERENTE condition below.
		select.add(new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()));
		select.add(new Condicao("", Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));

		this.addFiltroFilialInativa(select);

		// Two orderings followed by a limit of 1 pick the single first row; the second ordering
		// breaks ties left by the first.
		select.add(new Ordem("", true));
		select.add(new Ordem("", true));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		Long idDav = null;
		// When no row matches, idDav stays null and is passed to buscarPorId as it is.
		if (sql.next()) {
			idDav = sql.getLong("");
		}
		sql.close();

		return this.buscarPorId(idDav);
	}

	// Same filters and single-id lookup as buscarUltimoPedido, but with one ordering; it differs
	// from buscarMenorPedido only in passing true to Ordem.
	public Dav buscarMaiorPedido(Long idDesti) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));

		select.add(new Condicao("", Operador.IGUAL, idDesti));
		select.add(new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()));
		select.add(new Condicao("", Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));

		this.addFiltroFilialInativa(select);

		select.add(new Ordem("", true));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		Long idDav = null;

		if (sql.next()) {
			idDav = sql.getLong("");
		}

		sql.close();

		return this.buscarPorId(idDav);

	}

	// Uses the one-argument Ordem where buscarMaiorPedido passes true, so the two return opposite
	// ends of the same filtered rows.
	public Dav buscarMenorPedido(Long idDesti) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));

		select.add(new Condicao("", Operador.IGUAL, idDesti));
		select.add(new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()));
		select.add(new Condicao("", Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));

		this.addFiltroFilialInativa(select);

		select.add(new Ordem(""));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		Long idDav = null;

		if (sql.next()) {
			idDav = sql.getLong("");
		}

		sql.close();

		return this.buscarPorId(idDav);
	}

	// Returns BigDecimal.ZERO when the query gives no row; otherwise the COUNT value as read from
	// the result.
	public BigDecimal buscarQuantidadePedidos(Long idDesti) {
		BigDecimal quantidadePedidos = BigDecimal.ZERO;

		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()));
		select.add(new Condicao("", Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));
		select.add(new Condicao("", Operador.IGUAL, idDesti));

		this.addFiltroFilialInativa(select);

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			quantidadePedidos = sql.getBigDecimal("");
		}

		sql.close();

		return quantidadePedidos;
	}

	// Selects a COUNT and a SUM over the same filters as buscarQuantidadePedidos and divides one
	// by the other.
	public BigDecimal buscarValorMedioPedidos(Long idDesti) {
		BigDecimal valorMedioPedido = BigDecimal.ZERO;

		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", ""));
		select.add(new ColunaSQL(Funcao.SUM, "", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()));
		select.add(new Condicao("", Operador.DIFERENTE, StatusDAV.CANCELADO.getId().intValue()));
		select.add(new Condicao("", Operador.IGUAL, idDesti));

		this.addFiltroFilialInativa(select);

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			// The division runs only when the checked value is positive, so no rows or a zero
			// count leave the result at ZERO instead of dividing by zero.
			if (sql.getBigDecimal("").compareTo(BigDecimal.ZERO) > 0) {
				// Divides at 10 decimal places and then rounds to 2, both HALF_EVEN; for example
				// 100 over 3 gives 33.3333333333 and then 33.33.
				valorMedioPedido = sql.getBigDecimal("")
						.divide(sql.getBigDecimal(""), 10, RoundingMode.HALF_EVEN)
						.setScale(2, RoundingMode.HALF_EVEN);
			}
		}

		sql.close();

		return valorMedioPedido;
	}

	// Sums per document type for the given filiais and for ABERTO or FECHADO documents only;
	// listFilial must be non-null because it is turned into an array.
	public HashMap<String, BigDecimal> getTotalDavPorTipo(List<Filial> listFilial, LocalDate dataInicial,
			LocalDate dataFinal) {
		final HashMap<String, BigDecimal> mapResult = new HashMap<String, BigDecimal>();

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(Funcao.SUM, "", ""));
		select.add(new Referencia(""));
		select.add(new Referencia(""));
		select.add(new Referencia(""));

		select.add(new Condicao("", Operador.CONTIDO_EM, StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()));
		select.add(new Condicao("", Operador.CONTIDO_EM, (Filial[]) listFilial.toArray(new Filial[0])));

		// Each date bound is optional and inclusive; leaving both null sums over all dates.
		if (dataInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		select.add(new Agrupamento(""));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Keys are the type descriptions rather than ids, so two types sharing a description would
		// overwrite one another, the later row winning; each sum is rounded to 2 places HALF_EVEN.
		while (sql.next()) {
			mapResult.put(EnumUtils.getPorId(TipoDocumentoDAV.class, sql.getInt("")).getDescricao(),
					sql.getBigDecimal("").setScale(2, RoundingMode.HALF_EVEN));
		}
		sql.close();

		return mapResult;

	}

	// Joins the ids of matching rows into one string in the order the rows arrive, with a
	// separator added only between entries and a closing literal appended even when nothing
	// matched.
	public String buscarCodigosPorListaId(List<Long> listId, TipoDocumentoDAV tipoDocumentoDAV) {

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listId.toArray(new Long[0])));
		select.add(new Condicao("", Operador.IGUAL, tipoDocumentoDAV.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();

		StringBuilder strIdDavs = new StringBuilder("");

		while (sql.next()) {
			if (!strIdDavs.toString().equals("")) {
				strIdDavs.append("");
			}
			strIdDavs.append(sql.getLong(""));
		}
		strIdDavs.append("");

		sql.close();

		return strIdDavs.toString();
	}

	// Also matches on the date from DataHoraFactory.getData(), so a serie and numeroFiscal
	// recorded on another day is not found.
	public Dav buscarPorIdentificacao(int serie, String numeroFiscal, Long id) {
		return this.buscarPor(new Condicao("", Operador.IGUAL, DataHoraFactory.getData()),
				new Condicao("", Operador.IGUAL, serie), new Condicao("", Operador.IGUAL, numeroFiscal),
				new Condicao("", Operador.IGUAL, id));
	}

	// The primitive numero is boxed with Long.valueOf so it reaches the condition as a Long.
	public Dav buscarPorCodigo(int serie, long numero, Long id) {

		return this.buscarPor(new Condicao("", Operador.IGUAL, serie),
				new Condicao("", Operador.IGUAL, Long.valueOf(numero)), new Condicao("", Operador.IGUAL, id));

	}

	// Resolves the filial by code first and returns an empty mutable list when the code is
	// unknown, so no query runs in that case.
	public List<Dav> buscarPrevendasPendentes(String codigoFilial, LocalDate ate) {

		Filial filial = FilialCommonRN.getInstance().buscarPorCodigo(codigoFilial);

		if (filial != null) {
			// The date bound uses MENOR_QUE, so records dated exactly on ate are left out.
			USelect select = new USelect(getTabela(), new Ordem(""),
					new Condicao("", Operador.IGUAL, filial.getId()),
					new Condicao("", Operador.IGUAL, 0), new Condicao("", Operador.IGUAL, 1),
					new Condicao("", Operador.CONTIDO_EM, 0, 1),
					new Condicao("", Operador.MENOR_QUE, ate));

			return buscarLista(select);
		} else {
			return new ArrayList<>();
		}

	}

	// Same filial resolution and empty-list fallback as buscarPrevendasPendentes; here the date
	// bound is inclusive, MAIOR_IGUAL_QUE de.
	public List<Dav> buscarListaOSEmitidas(String codigoFilial, LocalDate de) {

		Filial filial = FilialCommonRN.getInstance().buscarPorCodigo(codigoFilial);

		if (filial != null) {

			USelect select = new USelect(getTabela(), new Condicao(""
					, Operador.IGUAL, filial.getId()), new Condicao(""
					, Operador.IGUAL, 5), new Condicao(""
					, Operador.MAIOR_IGUAL_QUE, de));

			select.add(new Ordem(""));

			return buscarLista(select);
		} else {
			return new ArrayList<>();
		}

	}

	public Dav buscarPorCodigoMobile(String genUUID) {
		return buscarPor(new Condicao("", Operador.IGUAL, genUUID));
	}

    // Builds its select from its own table name rather than getTabela, and groups sums per several
    // columns for one entidade from dataInicio onward; entidade must be non-null.
    public List<RelatorioVendaREST> buscarVendasPorVendedor(Entidade entidade, Long usuarioId, LocalDate dataInicio, List<Long> filiais) {
        USelect select = new USelect("");
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new Referencia(""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        // Only notes whose status is NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA are counted.
        select.add(new Condicao("", Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
        // A null or zero usuarioId drops the user filter, so all users are included; a null or
        // empty filiais list likewise drops the filial filter.
        if (!Util.longNullOuZero(usuarioId)) {
            select.add(new Condicao("", Operador.IGUAL, usuarioId));
        }
        select.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Long[0])));
        }
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));

        select.add(new Ordem(""));
        select.add(new Ordem(""));
        select.add(new Ordem(""));

        select.add(new Agrupamento(""));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(""));

        // Rows come back as a list of maps, which RelatorioVendaREST then turns into report
        // objects.
        return RelatorioVendaREST.getRelatorioVendaRESTT(transformarSqlParaListaMap(select));
    }

	public Dav buscaPorCodigoECommerce(String string) {
		return buscarPor(new Condicao("", Operador.IGUAL, string));
	}
	
	// Returns null when the query gives no row, not an empty TotalVenda, so callers must check;
	// dataInicial is always applied while filiais and dataFinal are optional.
	public TotalVenda totaisEmVendasApartirDataWidgetWeb(List<Long> filiais,LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV... tipoDocumentoDAV ) {
    	TotalVenda totalVenda = null;
		USelect select = new USelect(this.getTabela())
    					.add(new ColunaSQL(Funcao.SUM, "", ""))
    					.add(new ColunaSQL(Funcao.COUNT, "", ""))
    					.add(new Referencia("", ""))
    					.add(new Referencia("", ""))
                        .add(new Referencia("", ""))
                        .add(new Referencia("", ""))
    					.add(new Condicao("", Operador.MAIOR_IGUAL_QUE,dataInicial ))
    					.add(new Condicao("", Operador.CONTIDO_EM,StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()))
    					.add(new Condicao("", Operador.CONTIDO_EM,Arrays.asList(tipoDocumentoDAV)));
		if (!Util.listNullOrEmpty(filiais)) {
    		select.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Long[0])));
    	}
    	if(dataFinal != null ) {
    		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE,dataFinal ));
    	}
    	
    	Sql sql = new Sql(select);
    	sql.executaQuery();
    	if(sql.next()) {
    		totalVenda = new TotalVenda();
    		// The count is read as an int and the sum as a BigDecimal into the same TotalVenda.
    		totalVenda.setQtdVendas(sql.getInt(""));
    		totalVenda.setTotalEmVendas(sql.getBigDecimal(""));    		
    	}
    	sql.close();
    		
    	return totalVenda;
    }
	
	public Dav buscarPorIdCupom(Long cupomId) {
		return buscarPor(new Condicao("", Operador.IGUAL, cupomId));
	}

	// Only ORCAMENTO and PEDIDO documents of the given department are returned.
	public List<Dav> buscarDavsGeradas(Long idDepartamentoComercial) {
		 
		return buscarLista(new Condicao("", Operador.IGUAL, idDepartamentoComercial),
				new Condicao("", Operador.CONTIDO_EM, TipoDocumentoDAV.ORCAMENTO.getId(),
						TipoDocumentoDAV.PEDIDO.getId()));
	}
	
	public Dav buscaPorCodigoECommerce(String string, Long idEcommerce) {
		return buscarPor(new Condicao("", Operador.IGUAL, string), new Condicao("", Operador.IGUAL, idEcommerce));
	}

	// Picks PEDIDO documents of one e-commerce whose local and e-commerce statuses still need
	// syncing, plus those whose sync flag equals EnumSimNao.NAO.
	public List<Dav> buscaListaDavAtualizarEcommerce(Long idEcommerce, int numeroDias, List<Long> listFilialIntegrada) {
		
		List<Condicao> conds = new ArrayList<>();
		
		conds.add(new Condicao("", Operador.IGUAL, idEcommerce));
		conds.add(new Condicao("", Operador.IGUAL, TipoDocumentoDAV.PEDIDO.getId().intValue()));
		conds.add(new Condicao("", Operador.CONTIDO_EM, StatusDAV.CANCELADO_PDV.getId(),
																StatusDAV.CANCELADO.getId(), StatusDAV.PDV.getId(), StatusDAV.FECHADO.getId()));
		// The explicit E and the parenthesis markers go into a flat list, so they must stay
		// balanced and in this order; the outer group is four alternatives joined by OU.
		conds.add(new Condicao(OperadorLogico.E));
		conds.add(new Condicao(Separador.ABRE_PARENTESIS));
		conds.add(new Condicao(Separador.ABRE_PARENTESIS));
		// First alternative: cancelled locally, CANCELADO or CANCELADO_PDV, while the e-commerce
		// status is not yet CANCELADO.
		conds.add(new Condicao("", Operador.CONTIDO_EM, StatusDAV.CANCELADO.getId(), StatusDAV.CANCELADO_PDV.getId()));
		conds.add(new Condicao(OperadorLogico.E));
		conds.add(new Condicao("", Operador.DIFERENTE, StatusPedidoEcommerce.CANCELADO.getId().intValue()));
		conds.add(new Condicao(Separador.FECHA_PARENTESIS));
		conds.add(new Condicao(OperadorLogico.OU));
		conds.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Second alternative: PDV status locally with the e-commerce side at NF_EMITIDA or
		// NF_EMITIDA_NAO_SINC.
		conds.add(new Condicao("", Operador.IGUAL, StatusDAV.PDV.getId().intValue()));
		conds.add(new Condicao(OperadorLogico.E));
		conds.add(new Condicao("", Operador.CONTIDO_EM, StatusPedidoEcommerce.NF_EMITIDA.getId(),StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.getId()));
		conds.add(new Condicao(Separador.FECHA_PARENTESIS));
		conds.add(new Condicao(OperadorLogico.OU));		
		conds.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Third alternative: FECHADO locally with the e-commerce side pending invoicing or pending
		// cancellation.
		conds.add(new Condicao("", Operador.IGUAL, StatusDAV.FECHADO.getId().intValue()));
		conds.add(new Condicao(OperadorLogico.E));
		conds.add(new Condicao("", Operador.CONTIDO_EM, StatusPedidoEcommerce.PENDENTE_FATURAMENTO.getId(),StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.getId()));
		conds.add(new Condicao(Separador.FECHA_PARENTESIS));
		conds.add(new Condicao(OperadorLogico.OU));
		conds.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Fourth alternative: the flag equals NAO, whatever the statuses are.
		conds.add(new Condicao("", Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		conds.add(new Condicao(Separador.FECHA_PARENTESIS));
		conds.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// Without an integrated filial list the result is limited to dates from numeroDias before
		// today, for example 7 days back when numeroDias is 7; with a list, the filiais limit it
		// instead and no date limit is added.
		if(Util.listNullOrEmpty(listFilialIntegrada)){
			conds.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData().minusDays(numeroDias)));
		}else {
			conds.add(new Condicao("", Operador.CONTIDO_EM, listFilialIntegrada.toArray(new Long[0])));
		}
		
		
		return buscarLista(conds.toArray(new Condicao[0]));
	}

	// Each optional filter is added only when given: idVendedor when non-null and non-zero, the
	// two lists when non-empty and each date bound when non-null, both bounds inclusive.
	public List<Dav> buscaPedidosExportados(Long idEcommerce, Long idVendedor, List<Long> listFilialIntegrada, List<Long> listLojaIntegrada, LocalDate dataInicial, LocalDate dataFinal) {
		List<Condicao> conds = new ArrayList<>();
		conds.add(new Condicao("", Operador.DIFERENTE, ""));
		conds.add(new Condicao("", Operador.IGUAL, idEcommerce));
		if(!Util.longNullOuZero(idVendedor)){	
			conds.add(new Condicao("", Operador.IGUAL, idVendedor));
		}
		if(!Util.listNullOrEmpty(listFilialIntegrada)) {
			conds.add(new Condicao("", Operador.CONTIDO_EM, listFilialIntegrada.toArray(new Long[0])));
		}
		if(!Util.listNullOrEmpty(listLojaIntegrada)) {
			conds.add(new Condicao("", Operador.CONTIDO_EM, listLojaIntegrada.toArray(new Long[0])));
		}
		if(dataInicial!=null) {
			conds.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));			
		}
		if(dataFinal!=null) {
			conds.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));		
		}
		
		return buscarLista(Util.lista2Array(Condicao.class, conds));
		
	}

	// Mutates the caller's select by adding a join reference and an equality-to-zero condition; it
	// is called before the ordering and limit in the order lookups, and in the count, average and
	// total methods.
	private void addFiltroFilialInativa(USelect select) {

		select.add(new Referencia("", "", ""));
		select.add(new Condicao("", Operador.IGUAL, 0));

	}

}
