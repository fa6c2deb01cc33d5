/*
 * Binds AbstractDAO to crm Categoria entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.crm.Categoria;

public class CategoriaCommonDAO extends AbstractDAO<Categoria> {
}
