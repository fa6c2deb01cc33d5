/*
 * Manages the vehicles attached to a transport document. getObjeto enriches each mapped row with
 * code, name and plate taken from the matching MeioTransporte. The other two methods list or
 * delete those rows by the document id, and the delete runs on the caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.MeioTransporteCommonRN;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class ConhecimentoTransporteVeiculoCommonDAO extends AbstractDAO<ConhecimentoTransporteVeiculo> {
    /**
     * Deletes every vehicle row whose compared column equals idConhecimento.
     */
    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
        excluir(sessao, new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }

    @Override
    protected ConhecimentoTransporteVeiculo getObjeto(Sql sql) {
        ConhecimentoTransporteVeiculo conhecimentoTransporteVeiculo = super.getObjeto(sql);

        MeioTransporte meioTransporte;

        // All three display fields come from one lookup by idMeioTransporte. When no transport
        // record is found, code, name and plate are left as the base mapping set them, so callers
        // may see them empty.
        if ((meioTransporte = MeioTransporteCommonRN.getInstance().buscarPorId(conhecimentoTransporteVeiculo.getIdMeioTransporte())) != null) {
            conhecimentoTransporteVeiculo.setCodigoMeioTransporte(meioTransporte.getCodigo());
            conhecimentoTransporteVeiculo.setNomeMeioTransporte(meioTransporte.getDescricao());
            conhecimentoTransporteVeiculo.setPlacaMeioTransporte(meioTransporte.getPlacaVeiculo());
        }

        return conhecimentoTransporteVeiculo;
    }

    public List<ConhecimentoTransporteVeiculo> buscaListaPorConhecimento(Long idConhecimento) {
        // Lists the vehicle rows whose compared column equals idConhecimento; each passes through
        // getObjeto.
        return buscarLista(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }
}
