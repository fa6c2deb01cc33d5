/*
 * Binds AbstractDAO to ExcecaoEstado; everything comes from the base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.alertafiscal.ExcecaoEstado;

public class ExcecaoEstadoCommonDAO extends AbstractDAO<ExcecaoEstado> {
}
