/*
 * Subclasses HistoricoContabilCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.domain.dao.HistoricoContabilCommonDAO;

public class HistoricoContabilDAO extends HistoricoContabilCommonDAO {
}
