/*
 * Binds AbstractDAO to AlertaFiscal entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.alertafiscal.AlertaFiscal;

public class AlertaFiscalCommonDAO extends AbstractDAO<AlertaFiscal> {
}
