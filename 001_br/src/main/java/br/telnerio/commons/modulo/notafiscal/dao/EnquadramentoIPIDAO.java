/*
 * Extends EnquadramentoIPICommonDAO as is, adding no fields or methods.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.EnquadramentoIPICommonDAO;

public class EnquadramentoIPIDAO extends EnquadramentoIPICommonDAO {
}
