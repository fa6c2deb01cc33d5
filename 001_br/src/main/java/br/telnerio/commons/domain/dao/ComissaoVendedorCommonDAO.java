/*
 * Reads seller commission records (ComissaoVendedor), using the inherited buscarLista helper for
 * simple filtered lookups and hand-built queries for counting, summing and a divergence report.
 * Each lookup passes one or more Condicao filters to buscarLista. The count and sum methods build
 * a USelect, wrap it in Sql, execute it, read every row and then close the query. The report
 * concatenates a native SQL string around the CREDITO and QUITACAO ids and turns each row into a
 * map. The class declares no fields of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO comum para persistir dados do objeto ComissaoVendedor.
 */
public class ComissaoVendedorCommonDAO extends AbstractDAO<ComissaoVendedor>
{

	/**
	 * Construtor
	 */
	public ComissaoVendedorCommonDAO()
	{
		super();
	}

	/**
	 * One IGUAL condition on idDocumento, so every commission returned shares that value.
	 */
	public List<ComissaoVendedor> buscaComissoesBaixadasPorDocumento(Long idDocumento) {
		return buscarLista(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
	}

	public List<ComissaoVendedor> buscarComissoesPorIdsNotas(List<Long> idsNotas) {
		// The list is converted to a Long array so that CONTIDO_EM can match any of the given ids;
		// no null or empty check is done before the conversion.
		return buscarLista(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
			(Long[]) Util.lista2Array(Long.class, idsNotas)));
	}

	public List<ComissaoVendedor> buscarComissoesPorIdsNotasDevolucao(List<Long> idsNotas) {
		// This is the same any-of-these-ids filter as buscarComissoesPorIdsNotas, but its
		// condition is built with the CresceVendasPromocaoProduto lookup rather than the
		// ConsultarLoteRpsRespostaGiss one.
		return buscarLista(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) Util.lista2Array(Long.class, idsNotas)));
	}

	public Boolean temComissaoJaBaixada(Long id) {
		Boolean condicao = false;
		// Passes three conditions together: equality on id, a not-null check, and a
		// greater-than-zero check.
		List comissoesBaixadas = buscarLista(
			new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
			new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
			new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)
		);
		// A null list and an empty list both leave the flag false, so the result is true only when
		// some row matched.
		if (comissoesBaixadas != null && comissoesBaixadas.size() > 0)
			condicao = true;
		return condicao;
	}
	public Boolean isBaixaFinanceiroPossuiComissaoGerada(Long id) {
		// Builds a COUNT select with one Referencia and an equality filter on id, then compares
		// the count read back with zero.
		USelect sql = new USelect(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(Funcao.COUNT, "", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		Sql query = new Sql(sql);
		query.executaQuery();
		int qtd = 0;
		// Each row overwrites qtd, so the last row's count decides. With no rows, qtd stays 0 and
		// the method returns false.
		while (query.next()) {
			qtd = query.getInt(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		}
		query.close();
		return qtd > 0;
	}

	public List<ComissaoVendedor> buscarComissoesPorIdFinanceiro(Long idFinanceiro) {
		// One IGUAL condition on idFinanceiro.
		return buscarLista(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
	}

	/**
	 * Retornar o valor comissão já gerada
	 */
	public BigDecimal buscarValorComissaoJaGeradaPorDocumento(Long idDocumento, Long idBaixaFinanceiro) {
		// Sums one column across three Referencias. Rows are kept only when they match the
		// document, have a commission type other than MANUAL, pass both CREDITO movement
		// conditions, and match the given baixa id.
		USelect sql = new USelect(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL(Funcao.SUM, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ""));
		sql.add(new Referencia(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
		sql.add(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoComissao.MANUAL.getId()));
		sql.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMovimentoComissao.CREDITO.getId()));
		sql.add(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMovimentoComissao.CREDITO.getId()));
		sql.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBaixaFinanceiro));
		Sql query = new Sql(sql);
		query.executaQuery();

		// Starts at ZERO so that a query with no rows yields zero. A null read from the SUM is
		// also mapped to ZERO below, so callers never receive null.
		BigDecimal valor = BigDecimal.ZERO;
		while (query.next()) {
			valor = query.getBigDecimal("");
		}
		query.close();

		if (valor != null) return valor;

		return BigDecimal.ZERO;
	}

	/**
	 * SneakyThrows lets checked exceptions from SqlNativo, including its close in the
	 * try-with-resources, propagate without a throws clause.
	 */
	@SneakyThrows
	public List<Map<String, Object>> buscarDocumentosComSaldoComissaoDivergente() {

		// The ids of CREDITO and QUITACAO are spliced between text fragments, so the query text
		// changes if those enum ids change.
		String sql = ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")
			+ TipoMovimentoComissao.CREDITO.getId()
			+ CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")
			+ TipoComissao.QUITACAO.getId()
			+ ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");

		List<Map<String, Object>> documentos = new ArrayList<>();

		// Try-with-resources closes the native query even when reading a row throws.
		try (SqlNativo query = new SqlNativo(sql)) {
			query.executaQuery();
			while (query.next()) {
				// Each row gets a fresh map holding, in order, a long, an int, a long, a string,
				// two longs and seven BigDecimals. Any two keys that come out equal overwrite each
				// other.
				Map<String, Object> item = new HashMap<>();
				item.put("", query.getLong(""));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getInt(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getLong(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getLong(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getLong(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				item.put(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), query.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
				documentos.add(item);
			}
		}

		// Returns an empty list, not null, when no row comes back.
		return documentos;
	}

}
