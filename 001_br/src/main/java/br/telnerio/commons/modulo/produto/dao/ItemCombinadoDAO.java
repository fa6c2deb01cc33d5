/*
 * Module-level name for ItemCombinadoCommonDAO; it adds no members.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.ItemCombinadoCommonDAO;

public class ItemCombinadoDAO extends ItemCombinadoCommonDAO {
}
