/*
 * Binds AbstractDAO to ConhecimentoComplementoViagem entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;

public class ConhecimentoComplementoViagemCommonDAO extends AbstractDAO<ConhecimentoComplementoViagem> {
}
