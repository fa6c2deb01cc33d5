/*
 * Binds AbstractDAO to CheckIn entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.CheckIn;

public class CheckInCommonDAO extends AbstractDAO<CheckIn> {
}
