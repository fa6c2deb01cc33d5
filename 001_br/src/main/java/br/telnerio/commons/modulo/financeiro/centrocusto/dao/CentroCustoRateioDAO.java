/*
 * Adds no members to CentroCustoRateioCommonDAO, so all behaviour comes from the parent.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.dao;

import br.telnerio.commons.domain.dao.CentroCustoRateioCommonDAO;

public class CentroCustoRateioDAO extends CentroCustoRateioCommonDAO {
}
