/*
 * Subclass of EntidadeDependenteCommonDAO that adds nothing; all behavior is inherited.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.EntidadeDependenteCommonDAO;

public class EntidadeDependenteDAO extends EntidadeDependenteCommonDAO {
}
