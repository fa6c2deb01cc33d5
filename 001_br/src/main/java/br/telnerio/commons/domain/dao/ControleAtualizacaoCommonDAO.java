/*
 * Binds AbstractDAO to ControleAtualizacao and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.crm.ControleAtualizacao;

public class ControleAtualizacaoCommonDAO extends AbstractDAO<ControleAtualizacao> {
}
