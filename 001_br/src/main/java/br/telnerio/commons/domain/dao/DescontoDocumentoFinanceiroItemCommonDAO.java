/*
 * Reads and checks discount items that belong to financial documents, using the AbstractDAO base
 * for table access. Each loaded item is given its document type from the FinanceiroDado that
 * FinanceiroDadoCommonRN returns for the item's document id. Lookups and deletes by discount pass
 * one equality condition to the base helpers. The existence check builds a USelect on this DAO's
 * table, adds optional filters, runs it once and closes the Sql before returning.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;

import java.util.List;

import evlarix.integracao.anotaai.json.Discount;
import evlarix.integracao.ifood.jsonv2.Status;

public class DescontoDocumentoFinanceiroItemCommonDAO extends AbstractDAO<DescontoDocumentoFinanceiroItem> {

	@Override
	public String getTabela() {
		return Status.IiIIiiiiiiIiiI("");
	}

	/**
	 * The base class maps the row first, and a null result is returned unchanged. The type id and
	 * description are copied only when both the FinanceiroDado and its document type are non-null;
	 * otherwise they keep the values left by the base mapping.
	 */
	@Override
	protected DescontoDocumentoFinanceiroItem getObjeto(Sql sql) {
		DescontoDocumentoFinanceiroItem objeto = super.getObjeto(sql);
		if (objeto != null) {
			final FinanceiroDado dado = FinanceiroDadoCommonRN.getInstance().buscarPorId(objeto.getIdDocumentoFinanceiro());

			if (dado != null && dado.getTipoDocumento() != null) {
				objeto.setIdTipoDocumentoFinanceiro(dado.getTipoDocumento().getId());
				objeto.setTipoDocumentoFinanceiro(dado.getTipoDocumento().getDescricao());
			}
		}

		return objeto;
	}

	/**
	 * Returns every item whose discount column equals idDesconto, using a single IGUAL condition.
	 */
	public List<DescontoDocumentoFinanceiroItem> getListByIdDesconto(Long idDesconto) {
		return this.buscarLista(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesconto));
	}

	/**
	 * Passes the caller's Sessao and one equality condition to excluirLista, so all items matching
	 * idDesconto are removed together.
	 */
	public void deleteByIdDesconto(Sessao sessao, Long idDesconto) {
		this.excluirLista(sessao, new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesconto));
	}
	
	public boolean isDocumentoExisteEmDescontoNaoEfetivado(Long idDescontoIgnorado, Long idDocumentoFinanceiro, boolean somenteAbertos) {
		boolean existe = false;
		Sql sql = null;
		USelect select = null;

		select = new USelect(getTabela());
		select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Status.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""),
				new String[] { Status.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(Discount.IiIIiiiiiiIiiI("")));

		// If longNullOuZero treats the id as null or zero, no exclusion filter is added and every
		// discount is searched.
		if (!Util.longNullOuZero(idDescontoIgnorado)) {
			select.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idDescontoIgnorado));
		}

		select.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFinanceiro));

		// Compares the status column with the integer value of ABERTO's id.
		if (somenteAbertos) {
			select.add(new Condicao(Status.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoDescontoFinanceiro.ABERTO.getId().intValue()));
		}

		sql = new Sql(select);

		sql.executaQuery();
		// Only the first row is checked, so one or many matches both give true.
		if (sql.next()) {
			existe = true;
		}

		sql.close();

		return existe;
	}
}
