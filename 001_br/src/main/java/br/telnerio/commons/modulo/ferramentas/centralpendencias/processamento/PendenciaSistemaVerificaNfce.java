/*
 * Builds the NFC-e pending-item entries shown for each branch. Counts come from the
 * ContadorAlertas singleton: contingencies, disablings (inutilizações), authorization problems and
 * cancellations. For every branch, verificar first refreshes the four count fields, then calls
 * resolvePendencias for all five action/type pairs. Only when at least one count is positive does
 * it run the certificate check and the four count checks. Each check that fires obtains an
 * EventoSistema from buscaGeraEventoPendenciaSistema, fills in quantity and solution text, and
 * appends it to the branch's detail list.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.time.LocalDate;
import java.util.List;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.servidor.ContadorAlertas;

public class PendenciaSistemaVerificaNfce implements PendenciaSistema {
    /**
     * These counters are shared per-instance state. contarPendencias overwrites all four on each
     * loop pass, and the verifica methods read them, so the verifica calls must run after
     * contarPendencias for the same branch.
     */
    private int qtdContingenciasPendentes;
    private int qtdInutilizacoesPendentes;
    private int qtdAutorizacoesPendentes;
    private int qtdCancelamentosPendentes;
    
    @Override
    public void verificar(List<PendenciaSistemaFilial> filiais) throws UnicoMensagemUsuarioException {
        // Each branch is processed in full, counting, resolving and then re-adding events, before
        // the next branch overwrites the counters.
        for (PendenciaSistemaFilial pendenciaFilial : filiais) {
            this.contarPendencias(pendenciaFilial.getFilial());

            Sessao sessao = Contexto.getInstance().getSessao();

            // This runs for every branch, even when every count is zero. A branch with nothing
            // pending still has all five action/type pairs passed to resolvePendencia and then
            // gets no new event.
            this.resolvePendencias(sessao, pendenciaFilial.getFilial().getId());

            // Example: counts 0, 0, 2, 0 give a total of 2. The certificate check runs and only
            // verificaAutorizacoes adds a count-based event. With all counts at 0, even a missing
            // certificate produces no event.
            if (this.qtdContingenciasPendentes + this.qtdInutilizacoesPendentes + this.qtdAutorizacoesPendentes + this.qtdCancelamentosPendentes > 0) {
                this.verificaCertificado(pendenciaFilial, sessao);

                this.verificaContingencias(pendenciaFilial, sessao);

                this.verificaInutilizacoes(pendenciaFilial, sessao);

                this.verificaAutorizacoes(pendenciaFilial, sessao);

                this.verificaCancelamentos(pendenciaFilial, sessao);
            }
        }
    }

    private void contarPendencias(Filial filial) {
        // Counts are looked up by the branch code, while the events below are keyed by the branch
        // id.
        this.qtdContingenciasPendentes = ContadorAlertas.getInstance().getTotalContingencias(filial.getCodigo()); 
        this.qtdInutilizacoesPendentes = ContadorAlertas.getInstance().getTotalInutilizacoes(filial.getCodigo());
        this.qtdAutorizacoesPendentes = ContadorAlertas.getInstance().getTotalProblemasAutorizacao(filial.getCodigo());
        this.qtdCancelamentosPendentes = ContadorAlertas.getInstance().getTotalCancelamentos(filial.getCodigo());
    }

    private void verificaContingencias(PendenciaSistemaFilial pendenciaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        // Quantity and solution text always come from the current counter, whether the returned
        // event is new or found again.
        if (this.qtdContingenciasPendentes > 0) {

            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(sessao, 
                                                                         filial.getId(), 
                                                                         PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CONTINGENCIA, 
                                                                         PendenciaSistemaTipoEnum.CONTINGENCIA_NFCE, 
                                                                         this.getTipoEvento(),
                                                                         true);

            evento.setQuantidade(this.qtdContingenciasPendentes);

            // Unlike the other three checks, the text starts from the action's own solution and
            // only gets a suffix appended.
            String solucao = PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CONTINGENCIA.getSolucao();

            LocalDate dataContingenciaMaisAntiga = ContadorAlertas.getInstance().getDataContingenciaMaisAntiga(filial.getCodigo());
            if (dataContingenciaMaisAntiga != null) {
                // Day difference between the oldest contingency date and the current date from
                // DataHoraFactory.
                int diasPendencia = Util.getDiferencaEmDias(dataContingenciaMaisAntiga, DataHoraFactory.getData());

                // A result of 0 or less leaves the base solution text unchanged. A result of 3,
                // for example, appends text fragments around the formatted oldest date and the
                // number 3.
                if (diasPendencia > 0) {
                    solucao += RegistroUsuarioResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataContingenciaMaisAntiga, "") + CardapioDTO.IiIIiiiiiiIiiI("") + diasPendencia + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");
                }
            }

            evento.setSolucaoPersonalizada(solucao);

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    private void verificaInutilizacoes(PendenciaSistemaFilial pendenciaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        if (this.qtdInutilizacoesPendentes > 0) {

            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(sessao, 
                                                                         filial.getId(), 
                                                                         PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_INUTILIZACAO, 
                                                                         PendenciaSistemaTipoEnum.INUTILIZACAO_NFCE, 
                                                                         this.getTipoEvento(),
                                                                         true);

            evento.setQuantidade(this.qtdInutilizacoesPendentes);

            // The text is built only from fragments around the pending count; the action's
            // getSolucao text is not used here.
            String solucao = CardapioDTO.IiIIiiiiiiIiiI("") + this.qtdInutilizacoesPendentes + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");

            LocalDate dataInutilizacaoMaisAntiga = ContadorAlertas.getInstance().getDataInutilizacaoMaisAntiga(filial.getCodigo());
            // Without an oldest date the text stays at the count part alone; with one, the
            // formatted date is appended between two more fragments.
            if (dataInutilizacaoMaisAntiga != null) {
                solucao += CardapioDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInutilizacaoMaisAntiga, "") + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");
            }

            evento.setSolucaoPersonalizada(solucao);

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    private void verificaAutorizacoes(PendenciaSistemaFilial pendenciaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        // Same pattern as inutilizações: the event is created only for a positive count, and the
        // text is the count plus an optional oldest date.
        if (this.qtdAutorizacoesPendentes > 0) {

            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(sessao, 
                                                                         filial.getId(), 
                                                                         PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_AUTORIZACAO, 
                                                                         PendenciaSistemaTipoEnum.AUTORIZACAO_NFCE, 
                                                                         this.getTipoEvento(),
                                                                         true);

            evento.setQuantidade(this.qtdAutorizacoesPendentes);

            String solucao = CardapioDTO.IiIIiiiiiiIiiI("") + this.qtdAutorizacoesPendentes + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");

            LocalDate dataProblemaAutorizacaoMaisAntiga = ContadorAlertas.getInstance().getDataProblemaAutorizacaoMaisAntiga(filial.getCodigo());
            if (dataProblemaAutorizacaoMaisAntiga != null) {
                solucao += CardapioDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataProblemaAutorizacaoMaisAntiga, "") + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");
            }

            evento.setSolucaoPersonalizada(solucao);

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    private void verificaCancelamentos(PendenciaSistemaFilial pendenciaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        // Same pattern for cancellations, using the cancellation counter and the oldest
        // cancellation date.
        if (this.qtdCancelamentosPendentes > 0) {

            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(sessao, 
                                                                         filial.getId(), 
                                                                         PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CANCELAMENTO, 
                                                                         PendenciaSistemaTipoEnum.CANCELAMENTO_NFCE, 
                                                                         this.getTipoEvento(),
                                                                         true);

            evento.setQuantidade(this.qtdCancelamentosPendentes);

            String solucao = CardapioDTO.IiIIiiiiiiIiiI("") + this.qtdCancelamentosPendentes + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");

            LocalDate dataCancelamentoMaisAntiga = ContadorAlertas.getInstance().getDataCancelamentoMaisAntiga(filial.getCodigo());
            if (dataCancelamentoMaisAntiga != null) {
                solucao += CardapioDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataCancelamentoMaisAntiga, "") + RegistroUsuarioResponse.IiIIiiiiiiIiiI("");
            }

            evento.setSolucaoPersonalizada(solucao);

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    private void verificaCertificado(PendenciaSistemaFilial pendenciaFilial, Sessao sessao) throws UnicoMensagemUsuarioException {
        Filial filial = pendenciaFilial.getFilial();

        // The certificate object is only tested for null, so any non-null result counts as
        // present.
        Object certificado = CertificadoRN.getInstance().getCertificadoFilialOuNull(filial);

        // A missing certificate is filed under the CADASTRO type rather than an NFC-e type,
        // matching the fifth pair in resolvePendencias.
        if (certificado == null) {
            
            EventoSistema evento = this.buscaGeraEventoPendenciaSistema(sessao, 
                                                                        filial.getId(), 
                                                                        PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CERTIFICADO, 
                                                                        PendenciaSistemaTipoEnum.CADASTRO, 
                                                                        this.getTipoEvento(),
                                                                        true);

            // The branch id is stored as the event's only parameter; the count-based events set no
            // parameters.
            evento.setParametros(new Object[] {filial.getId()});

            pendenciaFilial.getDetalhes().add(evento);
        }
    }

    @Override
    public CategoriaEventoSistema getCategoria() {
        return CategoriaEventoSistema.NFCE;
    }

    @Override
    public void resolvePendencias(Sessao sessao, Long idFilial) throws UnicoMensagemUsuarioException{
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CONTINGENCIA, PendenciaSistemaTipoEnum.CONTINGENCIA_NFCE);
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_INUTILIZACAO, PendenciaSistemaTipoEnum.INUTILIZACAO_NFCE);
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_AUTORIZACAO, PendenciaSistemaTipoEnum.AUTORIZACAO_NFCE);
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CANCELAMENTO, PendenciaSistemaTipoEnum.CANCELAMENTO_NFCE);
        this.resolvePendencia(sessao, idFilial, PendenciaSistemaAcaoEnum.PENDENCIA_NFCE_CERTIFICADO, PendenciaSistemaTipoEnum.CADASTRO);
    }

    /**
     * Every event this class creates is requested with TipoEventoSistema.PENDENCIA.
     */
    private TipoEventoSistema getTipoEvento() {
        return TipoEventoSistema.PENDENCIA;
    }
}
