/*
 * Looks up an EcfAutorizada by serial number and CNPJ together, through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.EcfAutorizada;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

public class EcfAutorizadaDAO extends AbstractDAO<EcfAutorizada> {

    public EcfAutorizada buscarPorNumeroSerieCnpj(String numeroSerie, String cnpj) {
        // Passes two equality conditions, one on numeroSerie and one on cnpj, and the strings are
        // compared exactly as passed.
        return buscarPor(new Condicao(PDVControlFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie),
                new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
    }
}
