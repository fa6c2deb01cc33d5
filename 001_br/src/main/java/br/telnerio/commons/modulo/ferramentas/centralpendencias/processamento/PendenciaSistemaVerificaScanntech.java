/*
 * Reports Scanntech transactions in error and pending transactions as two events on a filial.
 * verificar passes each filial to resolvePendencias and, once the SCANNTECH functionality is
 * active, runs verifica for that filial and stops the loop. With the functionality active, only
 * the first filial is resolved and checked; with it inactive, every filial is resolved and none is
 * checked. verifica makes two count queries by status and turns each positive count into an event
 * that carries the filial id and the count.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;

import java.util.List;

public class PendenciaSistemaVerificaScanntech implements PendenciaSistema {
    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.SCANNTECH;
    }

    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        for (PendenciaSistemaFilial pendenciaSistemaFilial : filiais) {
            resolvePendencias(Contexto.getInstance().getSessao(), pendenciaSistemaFilial.getFilial().getId());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH)) {
                verifica(pendenciaSistemaFilial);
                // Because of the break, the events land on the first filial only. The count
                // queries below receive no filial id.
                break;
            }
        }
    }

    private void verifica(PendenciaSistemaFilial pendenciaSistemaFilial) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaSistemaFilial.getFilial();
        // Counts transactions whose status is in StatusTransacaoScanntech.getStatusErro(); the
        // second argument is a constant boolean interpreted by ProcessamentoScanntechRN.
        int quantidade = ProcessamentoScanntechRN.getInstance().consultaQuantidadePorStatus(StatusTransacaoScanntech.getStatusErro(), -(-1) != 0);
        if (quantidade > 0) {
            EventoSistema eventoSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filial.getId(), PendenciaSistemaAcaoEnum.PROCESSAMENTO_SCANNTECH_ERRO, PendenciaSistemaTipoEnum.PROCESSAMENTO_SCANNTECH, TipoEventoSistema.PENDENCIA, (3 & 5) != 0);
            // The filial id is stored as the event's only parameter.
            eventoSistema.setParametros(new Object[] {filial.getId()});
            eventoSistema.setQuantidade(quantidade);
            pendenciaSistemaFilial.getDetalhes().add(eventoSistema);
        }

        // The pending count is independent of the error count, so a filial can get both events,
        // one of them, or none.
        quantidade = ProcessamentoScanntechRN.getInstance().consultaQuantidadePorStatus(StatusTransacaoScanntech.getStatusPendentes(), (2 & 5) != 0);
        if (quantidade > 0) {
            EventoSistema eventoSistema = buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), filial.getId(), PendenciaSistemaAcaoEnum.PROCESSAMENTO_SCANNTECH_PENDENTE, PendenciaSistemaTipoEnum.PROCESSAMENTO_SCANNTECH, TipoEventoSistema.PENDENCIA, -(-1) != 0);
            eventoSistema.setParametros(new Object[] {filial.getId()});
            eventoSistema.setQuantidade(quantidade);
            pendenciaSistemaFilial.getDetalhes().add(eventoSistema);
        }
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long filialId) throws UnicoMensagemUsuarioException {
        // Covers the same two actions that verifica can raise, both under PROCESSAMENTO_SCANNTECH.
        resolvePendencia(sessao, filialId, PendenciaSistemaAcaoEnum.PROCESSAMENTO_SCANNTECH_ERRO, PendenciaSistemaTipoEnum.PROCESSAMENTO_SCANNTECH);
        resolvePendencia(sessao, filialId, PendenciaSistemaAcaoEnum.PROCESSAMENTO_SCANNTECH_PENDENTE, PendenciaSistemaTipoEnum.PROCESSAMENTO_SCANNTECH);
    }
}
