/*
 * Subclasses LoteManualItemCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.domain.dao.LoteManualItemCommonDAO;

public class LoteManualItemDAO extends LoteManualItemCommonDAO {
}
