/*
 * Abstract DAO base that ties AbstractDAO to subclasses of AbstractDocumentoFinanceiro.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;

public abstract class AbstractDocumentoFinanceiroCommonDAO<E extends AbstractDocumentoFinanceiro> extends AbstractDAO<E> {
}
