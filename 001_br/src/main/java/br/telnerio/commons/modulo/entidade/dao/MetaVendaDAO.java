/*
 * Subclass of MetaVendaCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.MetaVendaCommonDAO;

public class MetaVendaDAO extends MetaVendaCommonDAO {
}
