/*
 * Empty subclass of RequisicaoCommonDAO; RequisicaoRN constructs one as its data access object.
 */
package br.telnerio.commons.modulo.almoxarifado.dao;

import br.telnerio.commons.domain.dao.RequisicaoCommonDAO;

public class RequisicaoDAO extends RequisicaoCommonDAO {
}
