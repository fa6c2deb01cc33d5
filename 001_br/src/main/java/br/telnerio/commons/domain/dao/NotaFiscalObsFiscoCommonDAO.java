/*
 * Binds AbstractDAO to NotaFiscalObsFisco; everything comes from the base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsFisco;

public class NotaFiscalObsFiscoCommonDAO extends AbstractDAO<NotaFiscalObsFisco> {
}
