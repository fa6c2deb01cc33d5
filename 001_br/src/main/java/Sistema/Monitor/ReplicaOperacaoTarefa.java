/*
 * Pushes records stored locally at the point of sale to a remote replication client and then
 * updates each sent row locally, so one run of executar drains several pending queues in a fixed
 * order. Each replicarX method loads a pending list, and a per-item method sends the item through
 * clientReplicacao and then runs an update keyed by the item's id. The update always follows the
 * send in the same method, so an exception from the send leaves that row as it was. Accounts and
 * the status of other PDVs are sent only when pdvControl reports this till as the replicating
 * till. Both collaborators are held in fields shared by every method.
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.Remoto.ClientReplicacao;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.evlarix.SincronizadorEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.DocumentoEcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.LogOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.commons.modulo.pdv.regranegocio.StatusPdvRN;

import java.util.List;

import lombok.SneakyThrows;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusReplicacaoServidorPrimario;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.ControleSupervisorGourmetRN;

import evdemex.dto.pdv.replicacao.OperacaoRequest;

public class ReplicaOperacaoTarefa extends PdvTarefa {

    /**
     * Shared singleton; the next field reads it during initialization, so this declaration must
     * stay above clientReplicacao or that initializer would see null.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * Resolved once, when the task is constructed, so every send in every run goes through the
     * same client instance.
     */
    private final ClientReplicacao clientReplicacao = pdvControl.getRemotoClient().getClientReplicacao();

    public ReplicaOperacaoTarefa(int aMilliSegundos) {
        super(aMilliSegundos);
    }

    /**
     * No step catches exceptions, so an exception from any step ends this run and skips every step
     * after it. Cancellations are sent before operations.
     */
    @Override
    public void executar()
            throws UnicoMensagemUsuarioException {
        replicarCancelamentos();

        replicarOperacoes();
        replicarLogOperacao();
        replicarControleSupervisorSemOperacao();

        replicarEcfs();
        replicarReducoesZ();
        replicarDocumentosEcf();
        replicarStatusPdvSecundarios();
        replicarEventoSistema();
        replicarPosIntegrado();

        replicarContasSemOperacaoServidorPrimario();
    }

    /**
     * Pages through pending operations in batches of 20 plus however many invalid ones the
     * previous batch held. For example, a first fetch of 20 with 3 invalid leads to a second fetch
     * of 23. If that one returns 15, the loop stops because 15 < 23. Invalid operations are
     * skipped, neither sent nor updated.
     */
    private void replicarOperacoes()
            throws UnicoMensagemUsuarioException {
        List<Operacao> listaOperacoes;

        int limit = 20;
        // As inválidas continuam pendentes e voltam na próxima busca: busca-se além delas
        int invalidas = 0;
        int buscadas;
        do {
            buscadas = limit + invalidas;
            listaOperacoes = OperacaoRN.getInstance().buscarOperacoesParaReplicar(buscadas);
            invalidas = 0;
            for (Operacao operacao : listaOperacoes) {
                if (OperacaoRN.getInstance().isOperacaoInvalida(operacao)) {
                    invalidas++;
                    continue;
                }
                replicarOperacao(operacao);
            }
        } while (listaOperacoes.size() >= buscadas);
    }

    /**
     * Sends one operation, together with its linked RPS operation when it has one, then updates
     * the supervisor controls, the calculator and the operation rows. The updates follow the send,
     * so a failed send leaves all of them untouched.
     */
    private void replicarOperacao(Operacao operacao) throws UnicoMensagemUsuarioException {
        // The linked customer account is only considered on the replicating till and only when the
        // operation carries an account hash. Any other case goes straight to sending the
        // operation.
        if (operacao.getHashContaCliente() != null
                && pdvControl.isCaixaReplicador()) {
            ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(operacao.getHashContaCliente());
            if (contaCliente != null) {
                // Only an account that is both closed and flagged as opened offline, and that has
                // at least one item, is pushed. An account with no items is silently skipped here.
                if (contaCliente.isFechada() && contaCliente.isAbertaOffline()){
                    List list = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
                    if (!Util.collectionNullOrEmpty(list)) {
                        // Replica a conta e seus itens para o servidor primário.
                        SincronizadorEvlarix.replicarContaParaServidorPrimario(contaCliente, list);
                    }
                }
            }
        }

        Operacao rps = null;
        // idRps of null or 0 both mean no linked RPS, and rps stays null in the request.
        if (!Util.longNullOuZero(operacao.getIdRps())) {
            rps = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getIdRps());
        }

        OperacaoRequest operacaoRequest = new OperacaoRequest();
        operacaoRequest.setOperacao(operacao);
        operacaoRequest.setRps(rps);
        clientReplicacao.operacao(operacaoRequest);
        pdvControl.getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), getLogOperacao(operacao));

        // Each supervisor control attached to the operation is updated individually by id. A null
        // or empty list skips this.
        if (!Util.collectionNullOrEmpty(operacao.getControleSupervisorPdvs())) {
            for (ControleSupervisorPdv supervisorPdv : operacao.getControleSupervisorPdvs()) {
                marcarControleSupervisor(supervisorPdv.getId());
            }
        }

        // The calculator row is only touched when the FECHAMETNO_PDV feature is licensed and the
        // operation has a calculator.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)
                && operacao.getCalculadora() != null) {
            marcarCalculadoraFechamentoReplicada(operacao.getCalculadora().getId());
        }

        // The RPS row is updated before the operation row, each with the
        // OPERACAO_CONFIRMADA_NO_SERVIDOR status and its own replication id.
        if (rps != null) {
            marcarOperacao(rps.getId(), StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR.getId(), rps.getReplicacao().getId());
        }

        marcarOperacao(operacao.getId(), StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR.getId(), operacao.getReplicacao().getId());
    }

    /**
     * Handles two independent queues, each capped at 100 rows per run: first operations that are
     * themselves cancellations, then standalone cancellation records.
     */
    private void replicarCancelamentos()
            throws UnicoMensagemUsuarioException {

        int limit = 100;
        // Operações de cancelamento pendentes de replicação.
        for (Operacao operacao : OperacaoRN.getInstance().buscarOperacoesDeCancelamentoPendentes(limit)) {
            replicarCancelamento(operacao);
        }

        // Cancelamentos pendentes de replicação.
        List<CancelamentoOperacao> lista = CancelamentoOperacaoRN.getInstance().buscarListaCancelamentosPendentesReplicacao(limit);
        for (CancelamentoOperacao cancelamentoOperacao : lista) {
            replicarCancelamentoNfcePendente(cancelamentoOperacao);
        }
    }

    /**
     * Sends a cancellation operation along with its RPS and cancellation record, either of which
     * may be null. The request is sent regardless, and only the non-null parts are updated
     * afterwards.
     */
    private void replicarCancelamento(Operacao operacao) throws UnicoMensagemUsuarioException {
        Operacao rps = OperacaoRN.getInstance().buscarRps(operacao);

        CancelamentoOperacao cancelamentoOperacao = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());

        OperacaoRequest operacaoRequest = new OperacaoRequest();
        operacaoRequest.setRps(rps);
        operacaoRequest.setOperacao(operacao);
        operacaoRequest.setCancelamentoOperacao(cancelamentoOperacao);
        clientReplicacao.cancelamentoOperacao(operacaoRequest);

        pdvControl.getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + getLogOperacao(operacao));

        if (cancelamentoOperacao != null) {
            marcarCancelamento(cancelamentoOperacao.getId());
        }

        // The cancelled operation is updated even when no cancellation record was found.
        marcarOperacao(operacao.getId(), StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR.getId(), operacao.getReplicacao().getId());

        if (rps != null) {
            marcarOperacao(rps.getId(), StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR.getId(), operacao.getReplicacao().getId());
        }
    }

    /**
     * When the referenced operation no longer exists locally, nothing is sent or logged. The
     * cancellation record is still updated, so it leaves the pending list either way.
     */
    private void replicarCancelamentoNfcePendente(CancelamentoOperacao cancelamentoOperacao) throws UnicoMensagemUsuarioException {
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(cancelamentoOperacao.getIdOperacao());

        OperacaoRequest operacaoRequest = new OperacaoRequest();
        operacaoRequest.setOperacao(operacao);
        operacaoRequest.setCancelamentoOperacao(cancelamentoOperacao);

        if (operacao != null) {
            clientReplicacao.cancelamentoNfcePendente(operacaoRequest);
            pdvControl.getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + getLogOperacao(operacao));
        }

        marcarCancelamento(cancelamentoOperacao.getId());
    }

    /**
     * Sends every pending operation log in one pass, with no page limit.
     */
    private void replicarLogOperacao()
            throws UnicoMensagemUsuarioException {
        List<LogOperacao> listaOperacoes = LogOperacaoRN.getInstance().buscarListaPendenteReplicacao();
        for (LogOperacao operacao : listaOperacoes) {
            replicarLogOperacao(operacao);
        }
    }

    /**
     * Each log row is updated right after its own send, binding the log id as parameter 1. A
     * failure midway leaves later rows pending for a later run.
     */
    private void replicarLogOperacao(LogOperacao operacao)
            throws UnicoMensagemUsuarioException {

        clientReplicacao.logOperacao(operacao);
        SqlNativo sql = new SqlNativo(DestaxaClient.IIiiIiiIIiIi(""));
        sql.setLong(1, operacao.getId());
        sql.executaUpdate();
        sql.close();
    }

    /**
     * PDV supervisor controls are sent before gourmet ones. The 0L argument is passed unchanged to
     * the lookup.
     */
    private void replicarControleSupervisorSemOperacao()
            throws UnicoMensagemUsuarioException {
        // Env PDV
        List<ControleSupervisorPdv> listaPdvs = ControleSupervisorPdvCommonRN.getInstance().getListControleSupervisorFaltaReplicar(0L);
        for (ControleSupervisorPdv pdv : listaPdvs) {
            replicarControleSupervisorSemOperacao(pdv);
        }
        // Env Gourmet
        List<ControleSupervisorGourmet> listaGourmet = ControleSupervisorGourmetRN.getInstance().buscarListaParaReplicar();
        for (ControleSupervisorGourmet cs : listaGourmet) {
            replicarControleSupervisorSemOperacao(cs);
        }
    }

    /**
     * The log line concatenates hash, date/time, supervisor user, user and release type between
     * fixed separators. The row is updated only after the send and log complete.
     */
    private void replicarControleSupervisorSemOperacao(ControleSupervisorGourmet controleSupervisor) throws UnicoMensagemUsuarioException {
        clientReplicacao.controleSupervisorGourmet(controleSupervisor);
        pdvControl.getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("") + controleSupervisor.getHash()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + controleSupervisor.getDataHora()
                + DestaxaClient.IIiiIiiIIiIi("") + controleSupervisor.getIdUsuarioSupervisor()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + controleSupervisor.getIdUsuario()
                + DestaxaClient.IIiiIiiIIiIi("") + controleSupervisor.getTipoLiberacao()
                + CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        marcarControleSupervisorGourmet(controleSupervisor.getId());
    }

    /**
     * Same flow as the gourmet overload, but for PDV controls, updated through
     * marcarControleSupervisor, which is also used after a full operation is sent.
     */
    private void replicarControleSupervisorSemOperacao(ControleSupervisorPdv controleSupervisor) throws UnicoMensagemUsuarioException {
        clientReplicacao.controleSupervisor(controleSupervisor);
        pdvControl.getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + controleSupervisor.getHashControle()
                + DestaxaClient.IIiiIiiIIiIi("") + controleSupervisor.getDataHora()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + controleSupervisor.getIdUsuarioSupervisor()
                + DestaxaClient.IIiiIiiIIiIi("") + controleSupervisor.getIdUsuario()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + controleSupervisor.getTipoLiberacao()
                + DestaxaClient.IIiiIiiIIiIi(""));
        marcarControleSupervisor(controleSupervisor.getId());
    }

    /**
     * All pending ECF rows are sent in one pass, with no limit.
     */
    private void replicarEcfs()
            throws UnicoMensagemUsuarioException {
        List<Ecf> listaEcfs = EcfRN.getInstance().buscarEcfsParaReplicar();
        for (Ecf ecf : listaEcfs) {
            replicaEcf(ecf);
        }
    }

    private void replicaEcf(Ecf ecf)
            throws UnicoMensagemUsuarioException {
        clientReplicacao.ecf(ecf);
        SqlNativo sql = new SqlNativo(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        sql.setLong(1, ecf.getId());
        sql.executaUpdate();
        sql.close();
    }

    private void replicarReducoesZ()
            throws UnicoMensagemUsuarioException {
        List<ReducaoZ> lista = ReducaoZRN.getInstance().buscarReducaoZParaReplicar();
        for (ReducaoZ reducaoZ : lista) {
            replicarReducaoZ(reducaoZ);
        }
    }

    /**
     * Public and synchronized, so outside callers and this task's own loop run one at a time on
     * the same task instance.
     */
    public synchronized void replicarReducaoZ(ReducaoZ reducaoZ)
            throws UnicoMensagemUsuarioException {

        clientReplicacao.reducaoz(reducaoZ);
        SqlNativo sql = new SqlNativo(DestaxaClient.IIiiIiiIIiIi(""));
        sql.setLong(1, reducaoZ.getId());
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Fiscal documents are capped at 100 per run. The rest stay for later runs.
     */
    private void replicarDocumentosEcf()
            throws UnicoMensagemUsuarioException {
        List<DocumentoEcf> lista = DocumentoEcfRN.getInstance().buscarDocumentosParaReplicar(100);
        for (DocumentoEcf documentoEcf : lista) {
            replicaDocumentoEcf(documentoEcf);
        }
    }

    private void replicaDocumentoEcf(DocumentoEcf documentoEcf)
            throws UnicoMensagemUsuarioException {
        clientReplicacao.documentoEcf(documentoEcf);
        SqlNativo sql = new SqlNativo(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        sql.setLong(1, documentoEcf.getId());
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Unlike the other steps, no local row is updated here, so every status returned is sent again
     * on every run of the replicating till.
     */
    private void replicarStatusPdvSecundarios() {
        // Envia o Status de todos caixas secundários.
        if (!pdvControl.isCaixaReplicador()) {
            return;
        }
        String codigoFilial = pdvControl.getSessao().getFilial().getCodigo();
        int numeroPdv = pdvControl.getNumeroPdvInt();

        // The entry matching this till's own branch code and PDV number is skipped. Only other
        // tills' statuses are sent.
        for (StatusPdv statusPdv : StatusPdvRN.getInstance().buscarListaParaExibirStatus()) {
            if (statusPdv.getFilial().equals(codigoFilial)
                    && statusPdv.getPdv().equals(numeroPdv)) {
                continue;
            }
            clientReplicacao.statusPdv(statusPdv);
        }

    }

    /**
     * All pending system events are sent in one pass, each followed by its own update bound to the
     * event id.
     */
    private void replicarEventoSistema()
            throws UnicoMensagemUsuarioException {
        List<EventoSistema> listaOperacoes = EventoSistemaCommonRN.getInstance().buscarListaPendenteReplicacao();
        for (EventoSistema eventoSistema : listaOperacoes) {
            replicarEventoSistema(eventoSistema);
        }
    }

    private void replicarEventoSistema(EventoSistema eventoSistema)
            throws UnicoMensagemUsuarioException {

        clientReplicacao.eventoSistema(eventoSistema);
        SqlNativo sql = new SqlNativo(DestaxaClient.IIiiIiiIIiIi(""));
        sql.setLong(1, eventoSistema.getId());
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Parameter binding order matters to the statement: 1 is the status, 2 the operation id, 3 the
     * replication id.
     */
    private void marcarOperacao(final Long idOperacao, final int statusReplicacao, final int idReplicacao) {
        SqlNativo sql = new SqlNativo(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        sql.setInt(1, statusReplicacao);
        sql.setLong(2, idOperacao);
        sql.setInt(3, idReplicacao);
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Binds only the cancellation record id. Used after both the cancellation-operation path and
     * the standalone pending-cancellation path.
     */
    private void marcarCancelamento(Long idCancelamentoOperacao) {
        SqlNativo sql = new SqlNativo(DestaxaClient.IIiiIiiIIiIi(""));
        sql.setLong(1, idCancelamentoOperacao);
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Shared by the operation path and the standalone supervisor path, so a control sent either
     * way is updated the same way.
     */
    private void marcarControleSupervisor(Long idControle) {
        SqlNativo sql = new SqlNativo(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        sql.setLong(1, idControle); // update
        sql.executaUpdate();
        sql.close();
    }

    private void marcarControleSupervisorGourmet(Long idControle) {
        SqlNativo sql = new SqlNativo(DestaxaClient.IIiiIiiIIiIi(""));
        sql.setLong(1, idControle);
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Binds the calculator id. Reached only through replicarOperacao when the closing feature is
     * active.
     */
    private void marcarCalculadoraFechamentoReplicada(final Long idCalculadora) {
        SqlNativo sql = new SqlNativo(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
        sql.setLong(1, idCalculadora);
        sql.executaUpdate();
        sql.close();
    }

    /**
     * Builds the log text by joining id, branch, date, user, PDV, sequence and type description
     * with fixed separators. For NFC-e operations it shows the NFC-e number, otherwise the COO,
     * then the UUID.
     */
    private String getLogOperacao(Operacao operacao) {
        return DestaxaClient.IIiiIiiIIiIi("") + operacao.getId()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + operacao.getFilial()
                + DestaxaClient.IIiiIiiIIiIi("") + operacao.getData()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + operacao.getUsuario()
                + DestaxaClient.IIiiIiiIIiIi("") + operacao.getPdv()
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + operacao.getSequencia()
                + DestaxaClient.IIiiIiiIIiIi("") + operacao.getTipo().getDescricao()
                + (operacao.isNfce() ? CancelaOperacaoAberta.IIiiIiiIIiIi("") + operacao.getNumeroNfce() : DestaxaClient.IIiiIiiIIiIi("") + operacao.getCoo())
                + CancelaOperacaoAberta.IIiiIiiIIiIi("") + operacao.getUuid()
                + DestaxaClient.IIiiIiiIIiIi("");
    }

    private void replicarPosIntegrado()
            throws UnicoMensagemUsuarioException {
        List<PosIntegrado> listaOperacoes = PosIntegradoRN.getInstance().buscarListaPendenteReplicacao();
        for (PosIntegrado posIntegrado : listaOperacoes) {
            replicarPosIntegrado(posIntegrado);
        }
    }

    /**
     * SneakyThrows lets checked exceptions from building or closing Sql propagate without being
     * declared. The try-with-resources closes the statement even if the update throws.
     */
    @SneakyThrows
    private void replicarPosIntegrado(PosIntegrado posIntegrado)
            throws UnicoMensagemUsuarioException {
        clientReplicacao.posIntegrado(posIntegrado);
        // Builds an update of the PosIntegrado table for this id that sets one column to 0, after
        // the send has returned.
        try (Sql sql = new Sql(new UUpdate(PosIntegradoRN.getInstance().getTabela(), PosIntegrado.class, posIntegrado.getId(),
                new ColunaUPD(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0)))) {
            sql.executaUpdate();
        }
    }

    /**
     * Runs only on the replicating till and covers accounts not tied to any operation. Accounts
     * tied to operations are handled inside replicarOperacao.
     */
    @SneakyThrows
    private void replicarContasSemOperacaoServidorPrimario() throws UnicoMensagemUsuarioException {
        if (!pdvControl.isCaixaReplicador()) {
            return;
        }
        // Replica as contas que não estão vinculadas a operações.
        List<ContaCliente> listaContas = ContaClienteRN.getInstance().buscarContasSemOperacaoReplicarServidorPrimario();
        for (ContaCliente contaCliente : listaContas) {
            List list = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
            // An account with no items is neither sent nor updated, so it is left exactly as it
            // was.
            if (!Util.collectionNullOrEmpty(list)) {
                SincronizadorEvlarix.replicarContaParaServidorPrimario(contaCliente, list);
                //Marcar como replicado
                try (Sql sql = new Sql(new UUpdate(ContaClienteRN.getInstance().getTabela(), ContaCliente.class, contaCliente.getId(),
                        new ColunaUPD(DestaxaClient.IIiiIiiIIiIi(""), StatusReplicacaoServidorPrimario.REPLICADO.getId())))) {
                    sql.executaUpdate();
                }
            }
        }
    }
}
