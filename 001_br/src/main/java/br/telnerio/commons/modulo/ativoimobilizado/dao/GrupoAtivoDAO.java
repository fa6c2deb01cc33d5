/*
 * Empty subclass of GrupoAtivoCommonDAO; GrupoAtivoRN builds one for its rules.
 */
package br.telnerio.commons.modulo.ativoimobilizado.dao;

import br.telnerio.commons.domain.dao.GrupoAtivoCommonDAO;

public class GrupoAtivoDAO extends GrupoAtivoCommonDAO {
}
