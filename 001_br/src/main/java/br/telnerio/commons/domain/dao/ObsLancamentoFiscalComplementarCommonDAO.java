/*
 * Provides database access for ObsLancamentoFiscalComplementar rows. Its getObjeto override starts
 * from the superclass row mapping and then fills display fields from the linked
 * AjusteDocumentoFiscal and Produto, each loaded through its RN singleton.
 * buscarLancamentosPorNotaFiscal works in two steps: a joined query collects matching ids, then
 * buscarLista loads the full records for those ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe que informa permite efetuar operações de acesso ao banco de dados da entidade ObsLancamentoFiscalComplementar.
 *
 * @see AbstractDAO<ObsLancamentoFiscalComplementar>
 *
 */

public class ObsLancamentoFiscalComplementarCommonDAO extends AbstractDAO<ObsLancamentoFiscalComplementar> {

	@Override
	protected ObsLancamentoFiscalComplementar getObjeto(Sql sql) {
		// After the base mapping, each row can cost up to two more lookups, one for the ajuste and
		// one for the produto.
		ObsLancamentoFiscalComplementar obIten = super.getObjeto(sql);
		// A null or zero ajuste id, or an ajuste that is not found, leaves codigoAjuste,
		// descricaoAjuste and codigoE116 unset.
		if (!Util.longNullOuZero(obIten.getIdAjusteDocumentoFiscal())) {
			AjusteDocumentoFiscal ajuste = AjusteDocumentoFiscalCommonRN.getInstance()
					.buscarPorId(obIten.getIdAjusteDocumentoFiscal());
			if (ajuste != null) {
				obIten.setCodigoAjuste(ajuste.getCodigo());
				obIten.setDescricaoAjuste(ajuste.getDescricao());
				obIten.setCodigoE116(ajuste.getCodigoE116());
			}
		}

		// The same rule applies to the product: with no id or no match, the product name and code
		// stay unset.
		if (!Util.longNullOuZero(obIten.getIdProduto())) {
			Produto produto = ProdutoCommonRN.getInstance().buscarPorId(obIten.getIdProduto());

			if (produto != null) {
				obIten.setDescricaoProduto(produto.getNome());
				obIten.setCodigoProduto(produto.getCodigo());
			}
		}
		return obIten;
	}

	public List<ObsLancamentoFiscalComplementar> buscarPorIdObsLancamentoFiscal(Long idObsLancamentoFiscal) {
		// Results are filtered by equality on the parent id and sorted by the given Ordem.
		return this.buscarLista(new Ordem(""),
				new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, idObsLancamentoFiscal));
	}

	@Override
	public String getTabela() {
		// The table name comes from CalculoImpostoRateio.IiIIiiiiiiIiiI, and both the select
		// builders and the inherited queries use this value.
		return CalculoImpostoRateio.IiIIiiiiiiIiiI("");
	}

	/**
	 * Metodo para buscar lista de {@link ObsLancamentoFiscalComplementar} conforme
	 * a {@link NotaFiscal}.
	 * 
	 * @param idNotaFiscal a ser buscado.
	 * @return lista de lançamentos obtida.
	 */
	public List<ObsLancamentoFiscalComplementar> buscarLancamentosPorNotaFiscal(final Long idNotaFiscal) {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL("", ""));
		// Two Referencia entries join this table to the related tables, so the nota fiscal filter
		// below can be applied through those joins.
		select.add(new Referencia(CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
				Query.IiIIiiiiiiIiiI(""),
				CalculoImpostoRateio.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Query.IiIIiiiiiiIiiI(""),
				CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
				Query.IiIIiiiiiiIiiI("")));
		
		// Three conditions filter the result: equality with idNotaFiscal, a non-null column, and a
		// column different from the given value.
		select.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

		Sql sql = new Sql(select);
		sql.executaQuery();

		/* Lista de ids retornados pela consulta */
		List<Long> lista = new ArrayList<Long>();

		// Only one Long column is read from each row; the cursor is closed once every id has been
		// collected.
		while (sql.next()) {
			lista.add(sql.getLong(""));
		}
		sql.close();

		List<ObsLancamentoFiscalComplementar> lancamentos = new ArrayList<ObsLancamentoFiscalComplementar>();
		// An empty id list skips the second query, so the method returns an empty list instead of
		// running CONTIDO_EM with no values; it never returns null.
		if (!Util.listNullOrEmpty(lista)) {
			lancamentos = buscarLista(new Condicao("", Operador.CONTIDO_EM,
					(Long[]) lista.toArray(new Long[lista.size()])));
		}
		
		return lancamentos;
	}

}
