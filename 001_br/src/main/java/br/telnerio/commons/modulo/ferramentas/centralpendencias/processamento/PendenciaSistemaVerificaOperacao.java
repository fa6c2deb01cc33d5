/*
 * Adds one pending-processing entry per branch when the ContadorAlertas singleton reports
 * operations still waiting to be processed. For each branch, verificar first calls
 * resolvePendencias for the single action/type pair this class uses, then verificaOperacoes reads
 * the count. If the count is positive, an event from buscaGeraEventoPendenciaSistema gets the
 * quantity and a solution text, and is appended to the branch's details. No counts are kept in
 * fields, so each branch's values are read fresh inside verificaOperacoes.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.time.LocalDate;
import java.util.List;

import evlarix.helper.PedidoUtil;

import evdemex.servidor.ContadorAlertas;

public class PendenciaSistemaVerificaOperacao implements PendenciaSistema {

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        for (PendenciaSistemaFilial pendenciaFilial : filiais) {
            // Resolving before counting means a branch whose count drops to zero ends this pass
            // with no new event for this pair.
            this.resolvePendencias(Contexto.getInstance().getSessao(), pendenciaFilial.getFilial().getId());

            this.verificaOperacoes(pendenciaFilial);
        }
    }

    private void verificaOperacoes(PendenciaSistemaFilial pendenciaFilial) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        // Looked up by branch code, while the event below uses the branch id.
        int qtdPendenciasOperacional = ContadorAlertas.getInstance().getTotalPendenciasProcessamento(filial.getCodigo());

        if (qtdPendenciasOperacional > 0) {

            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), 
                                                                        filial.getId(), 
                                                                        PendenciaSistemaAcaoEnum.PENDENCIA_PROCESSAMENTO_OPERACAO, 
                                                                        PendenciaSistemaTipoEnum.PENDENCIA_PROCESSAMENTO, 
                                                                        TipoEventoSistema.PENDENCIA,
                                                                        true);
            evento.setQuantidade(qtdPendenciasOperacional);

            // The action's solution text is the base. The oldest date is appended in dd/MM/yyyy
            // form, for example 05/03/2024, between two text fragments, and only when a date
            // exists.
            String solucao = PendenciaSistemaAcaoEnum.PENDENCIA_PROCESSAMENTO_OPERACAO.getSolucao();

            LocalDate dataProcessamentoMaisAntiga = ContadorAlertas.getInstance().getDataProcessamentoMaisAntiga(filial.getCodigo());
            if (dataProcessamentoMaisAntiga != null) {
                solucao += PedidoUtil.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataProcessamentoMaisAntiga, "dd/MM/yyyy") + PendenciaSistemaRN.IiIIiiiiiiIiiI("");
            }

            evento.setSolucaoPersonalizada(solucao);

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.PENDENCIAS_PDV;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException{
        // Only the PENDENCIA_PROCESSAMENTO_OPERACAO / PENDENCIA_PROCESSAMENTO pair is created by
        // this class, so it is the only pair resolved here.
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_PROCESSAMENTO_OPERACAO, PendenciaSistemaTipoEnum.PENDENCIA_PROCESSAMENTO);
    }
}
