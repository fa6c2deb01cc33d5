/*
 * Binds AbstractDAO to NegociacaoFinanceiro; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;

public class NegociacaoFinanceiroCommonDAO extends AbstractDAO<NegociacaoFinanceiro> {
}
