/*
 * Subclasses CfopPadraoCommonDAO without adding or overriding any member.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.CfopPadraoCommonDAO;

public class CfopPadraoDAO extends CfopPadraoCommonDAO {
}
