/*
 * Adds nothing to OrdemServicoFaturamentoCommonDAO; all of its behaviour is inherited.
 */
package br.telnerio.commons.modulo.ordemservico.dao;

import br.telnerio.commons.domain.dao.OrdemServicoFaturamentoCommonDAO;

public class OrdemServicoFaturamentoDAO extends OrdemServicoFaturamentoCommonDAO {
}
