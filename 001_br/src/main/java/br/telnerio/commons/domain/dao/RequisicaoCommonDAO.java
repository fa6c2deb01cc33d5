/*
 * Binds AbstractDAO to Requisicao and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.Requisicao;

public class RequisicaoCommonDAO extends AbstractDAO<Requisicao> {
}
