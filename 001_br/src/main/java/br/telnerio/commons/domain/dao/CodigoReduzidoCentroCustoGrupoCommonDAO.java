/*
 * Binds AbstractDAO to CodigoReduzidoCentroCustoGrupo entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;

public class CodigoReduzidoCentroCustoGrupoCommonDAO extends AbstractDAO<CodigoReduzidoCentroCustoGrupo> {
}
