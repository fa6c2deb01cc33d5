/*
 * Subclasses ContratoVendaEventoCommonDAO without adding or overriding anything.
 */
package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.domain.dao.ContratoVendaEventoCommonDAO;

public class ContratoVendaEventoDAO extends ContratoVendaEventoCommonDAO {
}
