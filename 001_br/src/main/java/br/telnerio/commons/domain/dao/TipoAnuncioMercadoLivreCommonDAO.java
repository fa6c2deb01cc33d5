/*
 * Binds AbstractDAO to TipoAnuncioMercadoLivre and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;

public class TipoAnuncioMercadoLivreCommonDAO extends AbstractDAO<TipoAnuncioMercadoLivre> {
}
