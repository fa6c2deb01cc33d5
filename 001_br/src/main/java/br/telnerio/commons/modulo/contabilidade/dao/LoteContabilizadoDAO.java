/*
 * Subclasses LoteContabilizadoCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.domain.dao.LoteContabilizadoCommonDAO;

public class LoteContabilizadoDAO extends LoteContabilizadoCommonDAO {
}
