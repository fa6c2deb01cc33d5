/*
 * Empty subclass that exposes LogEmailCommonDAO unchanged in this module's package.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.domain.dao.LogEmailCommonDAO;

public class LogEmailDAO extends LogEmailCommonDAO {
}
