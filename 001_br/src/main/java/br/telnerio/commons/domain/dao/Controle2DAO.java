/*
 * Binds AbstractDAO to Controle2; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.sql.Controle2;

public class Controle2DAO extends AbstractDAO<Controle2> {
}
