/*
 * Empty subclass that reuses all behaviour of RequisicaoAlmoxarifadoCommonDAO from this module's
 * package.
 */
package br.telnerio.commons.modulo.almoxarifado.dao;

import br.telnerio.commons.domain.dao.RequisicaoAlmoxarifadoCommonDAO;

public class RequisicaoAlmoxarifadoDAO extends RequisicaoAlmoxarifadoCommonDAO {
}
