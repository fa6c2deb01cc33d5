/*
 * Binds AbstractDAO to CodigoReduzidoCentroCusto entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;

public class CodigoReduzidoCentroCustoCommonDAO extends AbstractDAO<CodigoReduzidoCentroCusto> {
}
