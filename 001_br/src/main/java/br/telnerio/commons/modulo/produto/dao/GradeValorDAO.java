/*
 * Module-level name for GradeValorCommonDAO; it inherits all of its behaviour.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.GradeValorCommonDAO;

public class GradeValorDAO extends GradeValorCommonDAO {
}
