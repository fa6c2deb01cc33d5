/*
 * Binds AbstractDAO to SequenciaEvento; no members are added here.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.SequenciaEvento;

public class SequenciaEventoCommonDAO extends AbstractDAO<SequenciaEvento> {
}
