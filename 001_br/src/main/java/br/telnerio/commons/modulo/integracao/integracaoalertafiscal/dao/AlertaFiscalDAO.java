/*
 * Adds nothing of its own; all data access comes from the common DAO it extends.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.dao;

import br.telnerio.commons.domain.dao.AlertaFiscalCommonDAO;

public class AlertaFiscalDAO extends AlertaFiscalCommonDAO {
}
