/*
 * Builds and runs queries over promotion-product rows. Simple lookups by promotion, product and
 * gift flag pass lists of Condicao to the inherited buscarLista and buscarPor. The heavier
 * searches assemble a USelect step by step: plain conditions are added in sequence, and explicit
 * E/OU operators between ABRE_PARENTESIS and FECHA_PARENTESIS markers form grouped alternatives,
 * so every opened group needs its matching close. buscarProdutoEmOutrasPromocoesAtiva runs its
 * query and maps one long per row, getPromocaoPorProdutoPeriodoPauta only returns its select for
 * the caller to run, and buscaPromocaoPorProdutoMobile runs a sub-select first and then loads
 * entities by the collected ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PromocaoProdutoCommonDAO extends AbstractDAO<PromocaoProduto> {
	
	/**
	 * Returns every row whose filtered column equals the given id, using a single equality
	 * condition through the inherited list search.
	 */
	public List<PromocaoProduto> buscarProdutosPorIdPromocao(Long id) {
		
		return this.buscarLista(
				new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		
	}

	/**
	 * Buscar os produtos que não são brindes, por promocao
	 */
	public List<PromocaoProduto> buscarProdutosSemBrindesPorIdPromocao(Long idPromocao) {
		// The second condition compares against the integer id of EnumSimNao.NAO, so only rows
		// flagged "no" in that column come back.
		return buscarLista(
				new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
				new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
	}
	
	/**
	 * Busca os produtos que são brinde 
	 */
	public List<PromocaoProduto> buscarProdutosBrindesPorIdPromocao(Long idPromocao) {
		// Same lookup as the non-gift search, but the flag column must equal the integer id of
		// EnumSimNao.SIM.
		return buscarLista(
				new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao),
				new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
	}

	public PromocaoProduto buscaPorProdutoPromocao(Long idPromocao, long idProduto) {
		// Expects at most one match through buscarPor; note that the first condition is compared
		// with idProduto and the second with idPromocao, the reverse of the parameter order.
		return buscarPor(
				new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
	}

	public List<PromocaoProduto> buscaListaPorProdutoPromocao(Long idProduto, List<Long> ids) {
		// The id list is turned into a Long array so CONTIDO_EM can test membership, and the
		// second condition requires equality with the single id passed first.
		return buscarLista(
				new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, ids)),
				new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	/**
	 * Returns the long read from each row matching the product, the promotion's loyalty flag,
	 * client category, optional product category, an overlapping date period, the "no" flags and
	 * the set of competing responsible parties.
	 */
	public List<Long> buscarProdutoEmOutrasPromocoesAtiva(Long idProduto, Integer idCategoria, Promocao promocao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));

		select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));

		// A promotion with a null or zero id has not been stored yet, so only a stored promotion
		// adds the extra reference and excludes its own id from the results.
		if (!Util.longNullOuZero(promocao.getId())) {
			select.add(new Referencia("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, promocao.getId()));
		}

		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// The boolean loyalty flag is stored as an integer, so true becomes 1 and false becomes 0.
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.isClienteFidelidade() ? 1 : 0));
		
		// Without a client category (null or zero) the grouped test accepts a column that is NULL
		// or equals 0L; otherwise the column must equal the promotion's category.
		if(Util.longNullOuZero(promocao.getIdCategoriaCliente())) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.getIdCategoriaCliente()));
		}

		if (idCategoria != null) {
			// Correlated sub-query: IGUAL_REFERENCIA_EXTERNA ties it to the outer row, and
			// setLimit(1) keeps it to a single value so it can be selected as a column.
			USelect subQuery = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""));

			subQuery.add(new ColunaSQL(""));
			subQuery.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
			subQuery.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI("")));
			subQuery.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria.intValue()));
			subQuery.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			subQuery.setLimit(1);

			select.add(new ColunaSQL(subQuery));
			// Requiring IS_NOT_NULL keeps only rows where the category lookup found something,
			// which applies only when idCategoria was supplied.
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		}

		// períodos que se sobrepõem ao período da promoção
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		// First alternative: the first compared column lies on or after the start and the second
		// on or before the end, so a stored range inside the promotion's range matches.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.OU));
		// Second alternative: the stored pair straddles the promotion's end date; for a promotion
		// from 10 to 20, a pair of 15 and 25 matches because 15 <= 20 and 25 >= 20.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataFinal()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.OU));
		// Third alternative: the pair straddles the start date; for a promotion from 10 to 20, a
		// pair of 5 and 15 matches because 5 <= 10 and 15 >= 10.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, promocao.getDataInicial()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		// After the period group closes, the column must equal NAO, and the next group accepts NAO
		// or NULL so rows without a value still qualify.
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		

		// Restricts the results to the responsible parties returned by
		// ResponsavelPromocao.getResponsaveisConcorrentes for this promotion's responsible party.
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ResponsavelPromocao.getResponsaveisConcorrentes(promocao.getResponsavelPromocao())));
	 
		// Each result row yields one long through the mapping lambda, so the list may hold
		// repeated values when several rows match.
		return UnicoQueryExecutor.executarLista(select,
				(l) -> l.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Builds, but does not run, the select for promotions of a product in force on a date; the
	 * caller executes the returned USelect.
	 */
	public USelect getPromocaoPorProdutoPeriodoPauta(Long idProduto, Long idPauta, LocalDate data, TipoPromocao tipoPauta, Long idRede,
			boolean zerados) {

		// A null date falls back to DataHoraFactory.getData() and a null idPauta to 0L, so the
		// later conditions never compare against null.
		data = data == null ? DataHoraFactory.getData() : data;
		idPauta = idPauta == null ? 0L : idPauta;

		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL("", "", ResponseVariacao.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(new Coalesce(ResponseVariacao.IiIIiiiiiiIiiI(""), ""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""),
				TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(ResponseVariacao.IiIIiiiiiiIiiI(""), ""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
				ResponseVariacao.IiIIiiiiiiIiiI("")));

		// A PRAZO type requires the type column to equal PRAZO's id; any other type, including
		// null, accepts rows whose type differs from PRAZO or is NULL.
		if (tipoPauta == TipoPromocao.PRAZO) {
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
		} else {
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPromocao.PRAZO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		// The first column must be on or before the date and the second on or after it, so the
		// date must fall inside the stored period, both ends included.
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));

		// When zerados is false an extra coalesced reference is joined and its column must equal
		// 0; when it is true that filter is left out.
		if (!zerados) {
			select.add(new Referencia(new Coalesce(ResponseVariacao.IiIIiiiiiiIiiI(""), ""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}

		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// Only responsible parties listed by ResponsavelPromocao.getPromocoesSistema are accepted.
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ResponsavelPromocao.getPromocoesSistema()));
		
		select.add(new Condicao(OperadorLogico.E));
		// The column must equal idPauta or hold -1; with a null idPauta this means 0 or -1.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPauta));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		// With idRede null or zero, the group holds only the IS_NULL test below.
		if (!Util.longNullOuZero(idRede)) {
			select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRede));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Ordem(ResponseVariacao.IiIIiiiiiiIiiI("")));
		}
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		return select;
	}

	/**
	 * Busca os produtos de promoção para o mobile cuja responsabilidade é da EMPRESA
	 */
	public List<PromocaoProduto> buscaPromocaoPorProdutoMobile() {
		List<PromocaoProduto> promocoes = new ArrayList<PromocaoProduto>();
		
		// The sub-select picks the ids whose responsible party equals the integer id of
		// ResponsavelPromocao.EMPRESA.
		USelect subSelect = new USelect(this.getTabela());
		subSelect.add(new ColunaSQL("", ""));		
		subSelect.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
				
		subSelect.add(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
				
		Sql sql = new Sql(subSelect);
		sql.executaQuery();
		List<Long> promocaoProdutoIDs = new ArrayList<Long>();
		// Reads one long per row until next() returns false, then closes the Sql before any entity
		// is loaded.
		while(sql.next()) {
			promocaoProdutoIDs.add(sql.getLong(""));			
		}
		
		sql.close();
		
		// With no ids the method returns the empty list created at the start and skips the second
		// query, so CONTIDO_EM never gets an empty array.
		if (!Util.listNullOrEmpty(promocaoProdutoIDs)) {
			promocoes = buscarLista(
					new Condicao("", Operador.CONTIDO_EM, promocaoProdutoIDs.toArray(new Long[0])));
		}
		
		return promocoes;
	}
}
