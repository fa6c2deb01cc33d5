/*
 * Looks up one ManifestoCondutorVeiculo row by driver id and manifest id together, through the
 * inherited buscarPor.
 */
package br.telnerio.commons.modulo.manifesto.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ManifestoCondutorVeiculoCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;

import evdemex.processa.ProcessaProducao;

public class ManifestoCondutorVeiculoDAO extends ManifestoCondutorVeiculoCommonDAO {

    /**
     * Both conditions are equality tests in one buscarPor call, so a row must match idMotorista
     * and idManifesto at once.
     */
    public ManifestoCondutorVeiculo buscarPorIdMotoristaIdManifesto(Long idMotorista, Long idManifesto) {
        return buscarPor(new Condicao(ProcessaProducao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMotorista),
                new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }
}
