/*
 * DAO for report parameters that adds nothing to RelatorioParametroCommonDAO.
 */
package br.telnerio.commons.modulo.geradorrelatorio.dao;

import br.telnerio.commons.domain.dao.RelatorioParametroCommonDAO;

public class RelatorioParametroDAO extends RelatorioParametroCommonDAO {
}
