/*
 * Subclasses ConhecimentoObsContribuinteCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.domain.dao.ConhecimentoObsContribuinteCommonDAO;

public class ConhecimentoObsContribuinteDAO extends ConhecimentoObsContribuinteCommonDAO {
}
