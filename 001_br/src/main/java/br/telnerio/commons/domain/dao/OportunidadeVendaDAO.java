/*
 * Binds AbstractDAO to OportunidadeVenda; everything comes from the base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.OportunidadeVenda;

public class OportunidadeVendaDAO extends AbstractDAO<OportunidadeVenda> {
}
