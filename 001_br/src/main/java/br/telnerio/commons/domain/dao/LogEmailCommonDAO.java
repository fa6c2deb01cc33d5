/*
 * Binds AbstractDAO to LogEmail and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.ferramentas.LogEmail;

public class LogEmailCommonDAO extends AbstractDAO<LogEmail> {
}
