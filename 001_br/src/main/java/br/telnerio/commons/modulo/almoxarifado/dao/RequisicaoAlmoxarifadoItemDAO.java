/*
 * Empty subclass that inherits everything from RequisicaoAlmoxarifadoItemCommonDAO and gives this
 * module its own type.
 */
package br.telnerio.commons.modulo.almoxarifado.dao;

import br.telnerio.commons.domain.dao.RequisicaoAlmoxarifadoItemCommonDAO;

public class RequisicaoAlmoxarifadoItemDAO extends RequisicaoAlmoxarifadoItemCommonDAO {
}
