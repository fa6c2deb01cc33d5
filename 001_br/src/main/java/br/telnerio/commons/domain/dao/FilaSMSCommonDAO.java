/*
 * Binds AbstractDAO to FilaSMS and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.FilaSMS;

public class FilaSMSCommonDAO extends AbstractDAO<FilaSMS> {
}
