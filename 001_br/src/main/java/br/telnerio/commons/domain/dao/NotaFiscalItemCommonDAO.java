/*
 * Binds AbstractDAO to NotaFiscalItem and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

public class NotaFiscalItemCommonDAO extends AbstractDAO<NotaFiscalItem> {
}
