/*
 * Finds a ManifestoDocumento by vehicle id together with a loading state id and an unloading state
 * id, through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.manifesto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ManifestoDocumentoCommonDAO;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;

public class ManifestoDocumentoDAO extends ManifestoDocumentoCommonDAO {

    /**
     * All three conditions are equality tests in one buscarPor call, so a row must match
     * idVeiculo, idEstadoCarga and idEstadoDescarga at once. Swapping the two state arguments
     * changes which condition each id feeds.
     */
    public ManifestoDocumento buscarPorIdVeiculoIdEstadoCargaIdEstadoDescarga(Long idVeiculo, Long idEstadoCarga, Long idEstadoDescarga) {
        return buscarPor(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVeiculo),
                new Condicao(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoCarga),
                new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstadoDescarga));
    }
}
