/*
 * Binds AbstractDAO to ComposicaoCustoMedioMensal entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.estoque.ComposicaoCustoMedioMensal;

public class ComposicaoCustoMedioMensalCommonDAO extends AbstractDAO<ComposicaoCustoMedioMensal> {
}
