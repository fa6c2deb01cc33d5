/*
 * Binds AbstractDAO to TributacaoEntradaAlertaFiscal and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoEntradaAlertaFiscal;

public class TributacaoEntradaAlertaFiscalCommonDAO extends AbstractDAO<TributacaoEntradaAlertaFiscal> {
}
