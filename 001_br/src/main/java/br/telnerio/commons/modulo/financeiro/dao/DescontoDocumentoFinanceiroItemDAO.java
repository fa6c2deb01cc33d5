/*
 * Empty subclass of the item common DAO; all of its behaviour is inherited.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.DescontoDocumentoFinanceiroItemCommonDAO;

public class DescontoDocumentoFinanceiroItemDAO extends DescontoDocumentoFinanceiroItemCommonDAO {
}
