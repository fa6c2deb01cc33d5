/*
 * Binds AbstractDAO to CodigoReduzidoContaContabil entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil;

public class CodigoReduzidoContaContabilCommonDAO extends AbstractDAO<CodigoReduzidoContaContabil> {
}
