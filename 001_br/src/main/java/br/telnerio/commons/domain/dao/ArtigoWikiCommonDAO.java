/*
 * Binds AbstractDAO to ArtigoWiki entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.ArtigoWiki;

public class ArtigoWikiCommonDAO extends AbstractDAO<ArtigoWiki> {
}
