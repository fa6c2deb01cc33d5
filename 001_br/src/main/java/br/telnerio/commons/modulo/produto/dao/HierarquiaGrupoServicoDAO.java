/*
 * Module-level name for HierarquiaGrupoServicoCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.HierarquiaGrupoServicoCommonDAO;

public class HierarquiaGrupoServicoDAO extends HierarquiaGrupoServicoCommonDAO {
}
