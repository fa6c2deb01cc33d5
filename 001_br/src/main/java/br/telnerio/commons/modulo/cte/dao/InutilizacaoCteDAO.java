/*
 * Subclasses InutilizacaoCteCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.domain.dao.InutilizacaoCteCommonDAO;

public class InutilizacaoCteDAO extends InutilizacaoCteCommonDAO {
}
