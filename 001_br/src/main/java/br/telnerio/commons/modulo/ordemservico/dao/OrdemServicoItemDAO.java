/*
 * Adds nothing to OrdemServicoItemCommonDAO; all of its behaviour is inherited.
 */
package br.telnerio.commons.modulo.ordemservico.dao;

import br.telnerio.commons.domain.dao.OrdemServicoItemCommonDAO;

public class OrdemServicoItemDAO extends OrdemServicoItemCommonDAO {
}
