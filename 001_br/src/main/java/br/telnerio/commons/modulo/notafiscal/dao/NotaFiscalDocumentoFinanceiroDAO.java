/*
 * Subclasses NotaFiscalDocumentoFinanceiroCommonDAO with an empty body, adding no members.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.NotaFiscalDocumentoFinanceiroCommonDAO;

public class NotaFiscalDocumentoFinanceiroDAO extends NotaFiscalDocumentoFinanceiroCommonDAO {
}
