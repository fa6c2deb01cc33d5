/*
 * Expedition-module DAO for transfer requests, adding nothing to its base.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.domain.dao.RequisicaoTransferenciaCommonDAO;

public class RequisicaoTransferenciaDAO extends RequisicaoTransferenciaCommonDAO {
}
