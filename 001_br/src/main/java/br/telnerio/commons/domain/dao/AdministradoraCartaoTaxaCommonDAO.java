/*
 * Binds AbstractDAO to AdministradoraCartaoTaxa entities and adds no queries of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;

public class AdministradoraCartaoTaxaCommonDAO extends AbstractDAO<AdministradoraCartaoTaxa> {
}
