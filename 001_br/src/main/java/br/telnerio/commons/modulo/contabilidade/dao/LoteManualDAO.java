/*
 * Subclasses LoteManualCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.domain.dao.LoteManualCommonDAO;

public class LoteManualDAO extends LoteManualCommonDAO {
}
