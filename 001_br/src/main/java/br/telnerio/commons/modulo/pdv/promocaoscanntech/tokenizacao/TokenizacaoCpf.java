/*
 * Sends CPFs that are not yet tokenized to a remote tokenization service in batches, then later
 * queries those batches and applies the results. enviarLoteCpfTokenizacao first runs a native
 * update. It then loops: fetch untokenized CPFs, remove duplicates, send them, and save a batch
 * record and a processing record. The loop repeats until the fetch comes back empty or a send
 * fails or is rejected. consultarLote reads one batch or every pending batch and asks the service
 * for each result. It stores tokens, marks entities tokenized or invalid, and updates both the
 * batch and its processing record. Both entry points overwrite the shared progresso field, so
 * progress titles go to the listener passed by the most recent call.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.CpfToken;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LoteTokenizacaoCpf;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.domain.pojo.StatusEnvioCpfToken;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfEntidade;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.pdv.regranegocio.CpfTokenRN;
import br.telnerio.commons.modulo.pdv.regranegocio.LoteTokenizacaoCpfRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TokenizacaoCpf extends ConexaoTokenizacaoCpf {

    /**
     * Progress listener set by each public entry point; null means titles are only logged.
     */
    private ListenerProgresso progresso;

    public TokenizacaoCpf(Sessao sessao, ConfiguracaoScanntech configuracaoScanntech) throws UnicoMensagemUsuarioException {
        super(sessao, configuracaoScanntech);
    }

    /**
     * Always logs the title; it is forwarded only when a listener was supplied, and
     * consultarTodosLotes passes none.
     */
    private void atualizaProgresso(String titulo) {
        logar(titulo);
        if (progresso != null) {
            progresso.atualizaTitulo(titulo);
        }
    }

    /**
     * Send failures do not propagate: an exception during sending is recorded as an ERRO_ENVIO
     * batch and ends the run, as does a status the service rejects.
     */
    public void enviarLoteCpfTokenizacao(ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        this.progresso = progresso;

        // Runs before the first fetch; it catches its own failures, so sending always proceeds.
        atualizaEntidadesCpfInvalido();

        atualizaProgresso(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        Map<Long, String> mapCpfs = CpfTokenRN.getInstance().buscarCpfsNaoTokenizados(0);
        // With nothing to send, only a progress message is emitted and the loop body never runs.
        if (Util.mapNullOrEmpty(mapCpfs)) {
            atualizaProgresso(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }

        while (!Util.mapNullOrEmpty(mapCpfs)) {

            RetornoEnvioLoteCpfDTO retornoEnvioLoteCpfDTO = null;

            // A fresh processing record is built for each batch, and one timestamp taken for the
            // session's branch is shared by the processing and batch records.
            ProcessamentoScanntech processamentoScanntech = new ProcessamentoScanntech();
            processamentoScanntech.setTipoOrigem(TipoProcessamentoScanntech.TOKENIZACAO_CPF);
            LocalDateTime agora = DataHoraFactory.getDataHora(getSessao().getIdFilial());

            // The map is keyed by entity id, and several entities may share a CPF. For example,
            // {10:"A", 11:"B", 12:"A"} becomes ["A","B"], so two CPFs are sent while three entity
            // ids are updated below.
            List<String> listaCpf = removerCpfsDuplicados(mapCpfs);
            atualizaProgresso(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + listaCpf.size() + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            try {
                retornoEnvioLoteCpfDTO = enviaLoteParaTokenizar(listaCpf);
            } catch (Throwable t) {
                processamentoScanntech.setRetorno(t.getMessage());
                processamentoScanntech.setStatus(StatusTokenizacaoCpfLote.ERRO_ENVIO.getStatusTransacaoScanntech());
                processamentoScanntech.setDataHoraProcessamento(agora);
                ProcessamentoScanntechRN.getInstance().incluir(processamentoScanntech, getSessao());

                LoteTokenizacaoCpf loteErro = new LoteTokenizacaoCpf();
                loteErro.setIdLote(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                loteErro.setStatus(StatusTokenizacaoCpfLote.ERRO_ENVIO);
                loteErro.addMensagemRetorno(t.getMessage());
                loteErro.setDataHoraEnvio(agora);
                LoteTokenizacaoCpfRN.getInstance().incluir(loteErro, getSessao());
            }
            // Ends the run after a failed send; without this, the status lookup below would
            // dereference null.
            if (retornoEnvioLoteCpfDTO == null) {
                break;
            }

            StatusTokenizacaoCpfLote statusTokenizacaoCpfLote = StatusTokenizacaoCpfLote.getPorStatusJson(retornoEnvioLoteCpfDTO.getStatus());
            LoteTokenizacaoCpf loteTokenizacaoCpf = new LoteTokenizacaoCpf();
            loteTokenizacaoCpf.setIdLote(retornoEnvioLoteCpfDTO.getIdLote());
            loteTokenizacaoCpf.setStatus(statusTokenizacaoCpfLote);
            loteTokenizacaoCpf.setQtdCpfs(listaCpf.size());
            loteTokenizacaoCpf.setDataHoraEnvio(agora);
            // Only an accepted batch tags its entities as PROCESSANDO with the returned batch id.
            // It uses every key of the map rather than the deduplicated list, so all entities
            // sharing a CPF are tagged.
            if (statusTokenizacaoCpfLote.isStatusOk()) {
                atualizaProgresso(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + retornoEnvioLoteCpfDTO.getIdLote() + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));

                StatusTokenizacaoCpfEntidade status = StatusTokenizacaoCpfEntidade.PROCESSANDO;
                // Copied into local variables because the lambda can capture only effectively
                // final values, and mapCpfs is reassigned at the end of the loop.
                List<Long> ids = new ArrayList<>(mapCpfs.keySet());
                String idLote = retornoEnvioLoteCpfDTO.getIdLote();
                persistir(() -> {
                    CpfTokenRN.getInstance().atualizaStatusTokenizacaoEntidade(status, idLote, ids);
                });
            } else {
                // A rejected batch keeps the service's status and error text in its message
                // instead of tagging entities.
                loteTokenizacaoCpf.addMensagemRetorno(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + retornoEnvioLoteCpfDTO.getStatus() + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + retornoEnvioLoteCpfDTO.getMensagemErro());
            }

            // The batch is saved whether it was accepted or rejected. The processing record then
            // mirrors its status, message and id.
            LoteTokenizacaoCpfRN.getInstance().incluir(loteTokenizacaoCpf, getSessao());

            processamentoScanntech.setStatus(loteTokenizacaoCpf.getStatus().getStatusTransacaoScanntech());
            processamentoScanntech.setDataHoraProcessamento(agora);
            processamentoScanntech.setRetorno(loteTokenizacaoCpf.getMensagemRetorno());
            processamentoScanntech.setIdLote(loteTokenizacaoCpf.getIdLote());
            ProcessamentoScanntechRN.getInstance().incluir(processamentoScanntech, getSessao());

            // A rejected batch stops the run only after both records are saved.
            if (!statusTokenizacaoCpfLote.isStatusOk()) {
                break;
            }

            atualizaProgresso(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            // Refetched with the same argument as the first fetch; the loop continues while this
            // returns entries.
            mapCpfs = CpfTokenRN.getInstance().buscarCpfsNaoTokenizados(0);
        }

    }

    /**
     * Checks every pending batch without a progress listener.
     */
    public void consultarTodosLotes() throws UnicoMensagemUsuarioException {
        consultarLote(null, null, true);
    }

    public void consultarLote(ListenerProgresso progresso, String idLoteOriginal, boolean todosLotesPendentes) throws UnicoMensagemUsuarioException {
        this.progresso = progresso;
        List<LoteTokenizacaoCpf> lotesCpfTokenizacao = new ArrayList<>();
        if (todosLotesPendentes) {
            lotesCpfTokenizacao = LoteTokenizacaoCpfRN.getInstance().buscarListaProcessamentoPendentes();
        } else {
            lotesCpfTokenizacao.add(LoteTokenizacaoCpfRN.getInstance().buscarPorIdLote(idLoteOriginal));
        }

        // cont is post-incremented inside the progress title, so the first batch shows as 1 of
        // totalPendentes.
        int cont = 1;
        int totalPendentes = lotesCpfTokenizacao.size();

        for (LoteTokenizacaoCpf loteCpf : lotesCpfTokenizacao) {

            // The message starts empty, so it holds only what this query adds.
            loteCpf.setMensagemRetorno("");

            // A failure here affects only this batch: the error text is added, the status stays as
            // loaded, and both records are still saved before the next batch.
            try {

                atualizaProgresso(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + loteCpf.getId() + ClassificacaoPromocao.IiIIiiiiiiIiiI("") + (cont++) + "" + totalPendentes + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                log.info(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), loteCpf.getIdLote());
                RetornoLoteCpfTokenizadosDTO retorno = consultaLoteTokenizacao(loteCpf.getIdLote());
                trataRetornoConsultaLote(loteCpf, retorno);
            } catch (Throwable t) {
                log.info(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), loteCpf.getIdLote(), t.getMessage());
                loteCpf.addMensagemRetorno(t.getMessage());
            }

            // The processing record for this batch id and type receives the batch's current
            // status, message and return time. If the query itself failed, the return time is
            // whatever the batch already held.
            ProcessamentoScanntech processamentoScanntech = ProcessamentoScanntechRN.getInstance().buscarGeraPorLote(getSessao(), loteCpf.getIdLote(), TipoProcessamentoScanntech.TOKENIZACAO_CPF);
            processamentoScanntech.setStatus(loteCpf.getStatus().getStatusTransacaoScanntech());
            processamentoScanntech.setRetorno(loteCpf.getMensagemRetorno());
            processamentoScanntech.setDataHoraProcessamento(loteCpf.getDataHoraRetorno());
            ProcessamentoScanntechRN.getInstance().alterar(processamentoScanntech, getSessao());

            LoteTokenizacaoCpfRN.getInstance().alterar(loteCpf, getSessao());
        }
    }

    /**
     * Catches any Throwable and marks the batch ERRO_PROCESSAMENTO. Entity and token changes
     * written before the failure are not undone.
     */
    private void trataRetornoConsultaLote(LoteTokenizacaoCpf loteCpf, RetornoLoteCpfTokenizadosDTO retorno) {
        LocalDateTime agora = DataHoraFactory.getDataHora();
        try {
            StatusTokenizacaoCpfLote statusTokenizacaoCpfLote = retorno.getStatusTokenizacaoCpfLote();
            loteCpf.addMensagemRetorno(retorno.getMensagem());

            // An EMPTY_BATCH reply counts as SUCESSO once more than 60 whole minutes have passed
            // since sending. Sent at 10:00 and queried at 11:01 gives 61 and succeeds; a query at
            // 11:00:59 gives 60 after truncation and stays EMPTY_BATCH.
            if (statusTokenizacaoCpfLote == StatusTokenizacaoCpfLote.EMPTY_BATCH && loteCpf.getDataHoraEnvio() != null && Duration.between(loteCpf.getDataHoraEnvio(), agora).toMinutes() > 60) {
                statusTokenizacaoCpfLote = StatusTokenizacaoCpfLote.SUCESSO;
                loteCpf.addMensagemRetorno(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            }

            // Tokenized CPFs are handled before invalid ones, and each step appends its own log of
            // CPFs to the batch message.
            processaCpfsTokenizados(loteCpf, retorno);
            processaCpfsNaoTokenizados(loteCpf, retorno);

            // Status and return time are set only after both steps finish, so an exception in
            // either step leaves the catch's ERRO_PROCESSAMENTO instead.
            loteCpf.setDataHoraRetorno(agora);
            loteCpf.setStatus(statusTokenizacaoCpfLote);

            // A success that returned no CPFs in either list resets every entity still tagged with
            // this batch to NAO_TOKENIZADO and clears its batch id.
            if (statusTokenizacaoCpfLote == StatusTokenizacaoCpfLote.SUCESSO && Util.listNullOrEmpty(retorno.getCpfsTokenizados())
                    && Util.listNullOrEmpty(retorno.getCpfsNaoTokenizados())) {
                List<Long> ids = EntidadeRN.getInstance().buscarIdsPorIdLoteTokenizacao(loteCpf.getIdLote());
                if (!Util.listNullOrEmpty(ids)) {
                    StatusTokenizacaoCpfEntidade status = StatusTokenizacaoCpfEntidade.NAO_TOKENIZADO;
                    persistir(() -> {
                        CpfTokenRN.getInstance().atualizaStatusTokenizacaoEntidade(status, "", ids);
                    });
                }
            }

        } catch (Throwable t) {
            loteCpf.addMensagemRetorno(t.getMessage());
            loteCpf.setStatus(StatusTokenizacaoCpfLote.ERRO_PROCESSAMENTO);
            loteCpf.setDataHoraRetorno(agora);
        }
    }

    /**
     * For each CPF the service could not tokenize, every entity with that CPF is marked
     * CPF_INVALIDO and tagged with this batch. The whole reply's text is also added to the
     * message.
     */
    private void processaCpfsNaoTokenizados(LoteTokenizacaoCpf loteCpf, RetornoLoteCpfTokenizadosDTO retorno) throws UnicoMensagemUsuarioException {
        StringBuilder msgAuxLog = new StringBuilder(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        if (!Util.listNullOrEmpty(retorno.getCpfsNaoTokenizados())) {
            atualizaProgresso(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            int cont = 1;
            int totalDividas = retorno.getCpfsNaoTokenizados().size();
            loteCpf.addMensagemRetorno(retorno.toString());
            for (DetalhesCpfTokenizadoDTO cpfNao : retorno.getCpfsNaoTokenizados()) {
                atualizaProgresso(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + cont++ + "" + totalDividas + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                List<Entidade> entidades = EntidadeRN.getInstance().buscarListaPorCpfCnpj(cpfNao.getCpf());
                msgAuxLog.append(cpfNao.getCpf()).append(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                for (Entidade entidade : entidades) {
                    entidade.setStatusTokenizacaoCpf(StatusTokenizacaoCpfEntidade.CPF_INVALIDO);
                    entidade.setIdLoteTokenizacaoCpf(loteCpf.getIdLote());
                    EntidadeRN.getInstance().alterar(entidade, getSessao());
                }
            }
        } else {
            msgAuxLog.append(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }
        loteCpf.addMensagemRetorno(msgAuxLog.toString());
    }

    /**
     * For each tokenized CPF the token is saved first, and then every entity with that CPF is
     * marked TOKENIZADO and tagged with this batch.
     */
    private void processaCpfsTokenizados(LoteTokenizacaoCpf loteCpf, RetornoLoteCpfTokenizadosDTO retorno) throws UnicoMensagemUsuarioException {
        StringBuilder msgAuxLog = new StringBuilder(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        if (!Util.listNullOrEmpty(retorno.getCpfsTokenizados())) {
            atualizaProgresso(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            int cont = 1;
            int totalDividas = retorno.getCpfsTokenizados().size();

            for (DetalhesCpfTokenizadoDTO cpfSim : retorno.getCpfsTokenizados()) {
                atualizaProgresso(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("") + cont++ + "" + totalDividas + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                gravarCpfToken(cpfSim, loteCpf.getIdLote());
                List<Entidade> entidades = EntidadeRN.getInstance().buscarListaPorCpfCnpj(cpfSim.getCpf());
                msgAuxLog.append(cpfSim.getCpf()).append("\n");
                for (Entidade entidade : entidades) {
                    entidade.setStatusTokenizacaoCpf(StatusTokenizacaoCpfEntidade.TOKENIZADO);
                    entidade.setIdLoteTokenizacaoCpf(loteCpf.getIdLote());
                    EntidadeRN.getInstance().alterar(entidade, getSessao());
                }
            }
        } else {
            msgAuxLog.append(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        }
        loteCpf.addMensagemRetorno(msgAuxLog.toString());
    }

    /**
     * LinkedHashSet drops repeated CPFs while keeping first-seen order; a null or empty map yields
     * an empty list.
     */
    private static List<String> removerCpfsDuplicados(Map<Long, String> mapCpfs) {
        if (Util.mapNullOrEmpty(mapCpfs)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new LinkedHashSet<>(mapCpfs.values()));
    }

    /**
     * Finds the stored token by formatted CPF, or by token when no CPF match exists, then inserts
     * or updates it. The status becomes PENDENTE_ENVIO for a new record, a changed CPF or token,
     * or a null status; otherwise it is kept. For example, a stored token "T1" with a reply of
     * "T2" makes tokenDiferente true and resets the status to pending.
     */
    private void gravarCpfToken(DetalhesCpfTokenizadoDTO cpfSim, String idLote) throws UnicoMensagemUsuarioException {
        String cpfFormatado = CPFCNPJ.formataCpfCnpj(cpfSim.getCpf());
        CpfToken cpfToken = CpfTokenRN.getInstance().buscarPorCpf(cpfFormatado);

        // The fallback by token finds a record saved under different CPF text, which cpfDifente
        // then flags so it is sent again.
        if (cpfToken == null && !Util.stringNullOrEmpty(cpfSim.getToken())) {
            cpfToken = CpfTokenRN.getInstance().buscarPorToken(cpfSim.getToken());
        }

        boolean incluir = cpfToken == null;
        String cpfSalvo = incluir ? null : cpfToken.getCpf();
        String tokenSalvo = incluir ? null : cpfToken.getToken();

        boolean cpfDifente = !cpfFormatado.equals(cpfSalvo);
        boolean hasToken = !Util.stringNullOrEmpty(cpfSim.getToken());
        // A reply without a token never counts as a token change.
        boolean tokenDiferente = hasToken && !cpfSim.getToken().equals(tokenSalvo);

        if (incluir) {
            cpfToken = new CpfToken();
            cpfToken.setStatus(StatusEnvioCpfToken.PENDENTE_ENVIO);
        } else if (cpfDifente || tokenDiferente) {
            cpfToken.setStatus(StatusEnvioCpfToken.PENDENTE_ENVIO);
        } else if (cpfToken.getStatus() == null) {
            cpfToken.setStatus(StatusEnvioCpfToken.PENDENTE_ENVIO);
        }
        // The CPF is always stored formatted, but the token is written only when the reply has
        // one, so an empty reply token never erases a stored token.
        cpfToken.setCpf(cpfFormatado);
        if (hasToken) {
            cpfToken.setToken(cpfSim.getToken());
        }
        cpfToken.setIdLoteTokenizacao(idLote);

        if (incluir) {
            CpfTokenRN.getInstance().incluir(cpfToken, getSessao());
        } else {
            CpfTokenRN.getInstance().alterar(cpfToken, getSessao());
        }
    }

    /**
     * Runs a native update whose text includes the CPF_INVALIDO status id. Any failure is only
     * logged, so the caller is never interrupted.
     */
    private void atualizaEntidadesCpfInvalido() {
        try {
            String sql = ClassificacaoPromocao.IiIIiiiiiiIiiI("") + StatusTokenizacaoCpfEntidade.CPF_INVALIDO.getId() + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("");
            try (SqlNativo sqlNativo = new SqlNativo(sql)) {
                sqlNativo.executaUpdate();
            }
        } catch (Throwable t) {
            logar(ClassificacaoPromocao.IiIIiiiiiiIiiI("") + t.getMessage());
        }
    }

}
