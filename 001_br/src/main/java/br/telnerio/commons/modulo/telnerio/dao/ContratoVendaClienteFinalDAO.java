/*
 * Finds a ContratoVendaClienteFinal by matching both the contract id and the CNPJ through the
 * inherited buscarPor.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ContratoVendaClienteFinal;

import evlarix.unipluspos.CacheTemporario;

public class ContratoVendaClienteFinalDAO extends AbstractDAO<ContratoVendaClienteFinal> {

    /**
     * The cnpj string is compared with equality exactly as given, so its formatting has to match
     * the stored value.
     */
    public ContratoVendaClienteFinal buscarPorIdContratoCNPJ(Long idContrato, String cnpj) {

        return buscarPor(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato),
                         new Condicao(Bridge.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
    }

}
