/*
 * Binds AbstractDAO to OrdemProducaoEvlarix; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import evlarix.pojo.OrdemProducaoEvlarix;

public class OrdemProducaoEvlarixCommonDAO extends AbstractDAO<OrdemProducaoEvlarix> {
}
