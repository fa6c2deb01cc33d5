/*
 * Extends SaldoFiscalCommonDAO as is, without new or overridden members.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.SaldoFiscalCommonDAO;

public class SaldoFiscalDAO extends SaldoFiscalCommonDAO {
}
