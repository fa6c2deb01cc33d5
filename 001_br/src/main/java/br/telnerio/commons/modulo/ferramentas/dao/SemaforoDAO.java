/*
 * Empty subclass that exposes SemaforoCommonDAO unchanged in this module's package.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.domain.dao.SemaforoCommonDAO;

public class SemaforoDAO extends SemaforoCommonDAO {
}
