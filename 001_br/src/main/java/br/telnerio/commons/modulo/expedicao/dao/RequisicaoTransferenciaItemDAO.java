/*
 * Expedition-module DAO for transfer request items, adding nothing to its base.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.domain.dao.RequisicaoTransferenciaItemCommonDAO;

public class RequisicaoTransferenciaItemDAO extends RequisicaoTransferenciaItemCommonDAO {
}
