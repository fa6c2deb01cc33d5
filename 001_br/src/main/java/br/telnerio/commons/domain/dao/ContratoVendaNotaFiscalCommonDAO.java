/*
 * Binds AbstractDAO to ContratoVendaNotaFiscal and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;

public class ContratoVendaNotaFiscalCommonDAO extends AbstractDAO<ContratoVendaNotaFiscal> {
}
