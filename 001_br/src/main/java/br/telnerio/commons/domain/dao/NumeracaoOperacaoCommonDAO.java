/*
 * Binds AbstractDAO to NumeracaoOperacao; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.pafecf.NumeracaoOperacao;

public class NumeracaoOperacaoCommonDAO extends AbstractDAO<NumeracaoOperacao> {
}
