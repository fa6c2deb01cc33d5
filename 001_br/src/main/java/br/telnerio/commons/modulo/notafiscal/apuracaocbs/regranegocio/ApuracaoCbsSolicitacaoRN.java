/*
 * Runs the daily CBS apuração requests to the Receita for each CNPJ base that has a licensed
 * filial with property 1130 set. executarRotina runs three steps in order: abrirSolicitacoesDoDia
 * opens a request per daily service, processarPendentes polls the requests from
 * buscarListaPendentes on a cadence kept per tiquete in ControleConsultaApuracaoCbs and downloads
 * and imports the file once the Receita reports it concluded, and then each CNPJ base is handed to
 * ImportacaoApuracaoCbsRN for revinculação. The request record is saved after each stage, so a
 * later round can resume from the saved point. descreverSituacao turns the latest request per
 * service into text lines for the interface.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.fiscal.AmbienteApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsSolicitacaoDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsSolicitacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.ClienteApuracaoCbsReceita;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.DownloadApuracaoCbsResponse;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.SituacaoApuracaoCbsResponse;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.SolicitacaoApuracaoCbsResponse;
import br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeApuracaoAssistidaCbs;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

/**
 * Orquestra as solicitações de apuração CBS com a Receita Federal.
 * <p>
 * Uma solicitação por CNPJ-base e serviço, por dia. A cada execução da rotina: abre a solicitação
 * do dia para o que ainda não tem; consulta as pendentes respeitando o tempo estimado; e, quando
 * recebido o arquivo, importa os dados.
 */
public class ApuracaoCbsSolicitacaoRN extends AbstractRegraNegocio<ApuracaoCbsSolicitacao, ApuracaoCbsSolicitacaoDAO> {

    /**
     * Each instance owns its own ApuracaoCbsSolicitacaoDAO; callers normally go through
     * getInstance instead.
     */
    public ApuracaoCbsSolicitacaoRN() {
        super(new ApuracaoCbsSolicitacaoDAO());
    }

    /**
     * Returns the instance kept by PoolRegraNegocio for this class.
     */
    public static ApuracaoCbsSolicitacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsSolicitacaoRN.class);
    }

    /**
     * Delegates to the DAO; the same query backs the 30-day window used by descreverSituacao.
     */
    public List<ApuracaoCbsSolicitacao> buscarListaPorCnpjBaseDesde(String cnpjBase, LocalDateTime dataHora) {
        return getDao().buscarListaPorCnpjBaseDesde(cnpjBase, dataHora);
    }

    /**
     * Passed as the return URL argument of solicitar for every request opened here.
     */
    private String getUrlRetorno() {
        return "";
    }

    /** Serviços solicitados todo dia. */
    private List<ServicoApuracaoCbs> getServicosDiarios() {
        // The order of this list sets the order of the lines per CNPJ base in descreverSituacao
        // and the order in which services are opened.
        return Arrays.asList(ServicoApuracaoCbs.DEBITOS, ServicoApuracaoCbs.CREDITOS);
    }

    /**
     * Lower bound, in seconds, for the first wait after opening, applied even when the Receita
     * estimates less or gives no estimate.
     */
    private static int getEsperaMinimaSegundos() {
        return 60;
    }

    /**
     * Intervalos entre consultas, pela quantidade de consultas já feitas: passada a última posição,
     * reaproveita o último intervalo.
     */
    private static int[] getIntervalosConsultaMinutos() {
        // A new array is built on each call, so callers cannot change the cadence by writing into
        // it.
        return new int[]{30, 60, 120};
    }

    /**
     * Width of the window, in days back from the start of today, searched by descreverSituacao.
     */
    private int getDiasSituacao() {
        return 30;
    }

    /** Início das competências cobertas pela apuração assistida. */
    private LocalDateTime getInicioApuracaoAssistida() {
        return LocalDateTime.of(2026, 1, 1, 0, 0);
    }

    /**
     * A new formatter is built on each call; it formats the request and download timestamps in
     * descreverSituacao.
     */
    private static DateTimeFormatter getFormatoDataHora() {
        return DateTimeFormatter.ofPattern(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
    }

    private static DateTimeFormatter getFormatoHora() {
        return DateTimeFormatter.ofPattern(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
    }

    /** Executa a rotina sem avisar o andamento na tela. */
    public List<String> executarRotina(Sessao sessao, org.slf4j.Logger logger) {
        // Passing null is allowed because avisar ignores a null listener.
        return executarRotina(sessao, logger, null);
    }

    /**
     * Executa uma rodada: abre as solicitações do dia, consulta as pendentes e reavalia os itens
     * sem nota de cada CNPJ base.
     *
     * @return descrições das falhas
     */
    public List<String> executarRotina(Sessao sessao, org.slf4j.Logger logger, ListenerProgresso listenerProgresso) {
        // Each avisar call switches the listener to indeterminate progress before its step, as no
        // step reports a count.
        avisar(listenerProgresso, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        // Copied into a new list so the failures of the later step can be appended.
        List<String> falhas = new ArrayList<>(abrirSolicitacoesDoDia(sessao, logger));
        avisar(listenerProgresso, ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        falhas.addAll(processarPendentes(sessao, logger, listenerProgresso));
        avisar(listenerProgresso, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        // Failures in this step go only to the log inside revincularSemNota and never reach the
        // returned list.
        getFiliaisComCredencialPorCnpjBase().keySet().forEach(cnpjBase -> revincularSemNota(sessao, logger, cnpjBase));
        return falhas;
    }

    /** Reavalia os itens sem nota do CNPJ base; falhas só vão para o log. */
    private static void revincularSemNota(Sessao sessao, org.slf4j.Logger logger, String cnpjBase) {
        try {
            ImportacaoApuracaoCbsRN.getInstance().revincularSemNota(sessao, cnpjBase);
        } catch (UnicoMensagemUsuarioException e) {
            logger.error(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), cnpjBase, e);
        }
    }

    /** @throws UnicoMensagemUsuarioException se o CNPJ base não tem credencial na Receita */
    public void validarCredencial(String cnpjBase) throws UnicoMensagemUsuarioException {
        // Rebuilds the whole filial map on each call, so it reflects property and licence changes
        // made since the last call.
        if (!getFiliaisComCredencialPorCnpjBase().containsKey(cnpjBase)) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                    ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * A null listener makes this a no-op, which lets every step run without a screen.
     */
    private static void avisar(ListenerProgresso l, String msg) {
        if (l != null) {
            l.setProgressoIndeterminado(true);
            l.atualizaLabelAcao(msg);
        }
    }

    // 1. ====================================================================================================================
    // 1. Abertura — uma solicitação por CNPJ-base e serviço, por dia
    // ====================================================================================================================

    public List<String> abrirSolicitacoesDoDia(Sessao sessao, org.slf4j.Logger logger) {
        // Taken once, so every service of every CNPJ base is compared against the same start of
        // day even if the round crosses midnight.
        LocalDateTime inicioDia = DataHoraFactory.getData().atStartOfDay();
        List<String> falhas = new ArrayList<>();
        getFiliaisComCredencialPorCnpjBase().forEach((cnpjBase, filial) -> {
            Map<String, List<String>> porMotivo = new LinkedHashMap<>();
            // allMatch on an empty list is true, so a service with no request since the start of
            // today is opened; one request today that was not refused at opening is enough to skip
            // the service.
            getServicosDiarios().stream()
                    // Se todas as solicitações do dia foram recusadas na abertura, tenta de novo.
                    .filter(s -> getDao().buscarListaPorCnpjBaseServicoDesde(cnpjBase, s, inicioDia).stream()
                            .allMatch(ApuracaoCbsSolicitacaoRN::isRecusadaNaAbertura))
                    .forEach(s -> {
                        // The filial used is the one the map picked for the CNPJ base, so its
                        // credentials and ambiente are the ones sent.
                        String motivo = abrirSolicitacao(sessao, logger, filial, cnpjBase, s);
                        if (motivo != null) {
                            // Groups services by identical message; if both daily services fail
                            // with the same message, one failure line names both.
                            porMotivo.computeIfAbsent(motivo, m -> new ArrayList<>()).add(s.getDescricao());
                        }
                    });
            // LinkedHashMap keeps the order in which messages first appeared, so failure lines
            // follow the service order.
            porMotivo.forEach((motivo, servicos) ->
                    falhas.add(descreverFalha(String.join(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), servicos),
                            cnpjBase, motivo)));
        });
        return falhas;
    }

    /** @return o motivo da falha, ou null se a solicitação foi aberta */
    private String abrirSolicitacao(Sessao sessao, org.slf4j.Logger logger, Filial filial,
                                    String cnpjBase, ServicoApuracaoCbs servico) {
        // The record is built before the call so a refusal can also be stored, which is what lets
        // isRecusadaNaAbertura find it in the next round.
        ApuracaoCbsSolicitacao solicitacao = new ApuracaoCbsSolicitacao();
        solicitacao.setIdFilial(filial.getId());
        solicitacao.setCnpjBase(cnpjBase);
        solicitacao.setServico(servico);
        // This timestamp is the base for the first wait computed in proximaConsulta.
        solicitacao.setDataHoraSolicitacao(DataHoraFactory.getDataHora());
        try {
            // Any UnicoMensagemUsuarioException thrown while creating the client or calling the
            // Receita lands in the refusal branch below.
            SolicitacaoApuracaoCbsResponse response = criarCliente(filial).solicitar(servico, cnpjBase, getUrlRetorno());
            solicitacao.setTiquete(response.getTiqueteSolicitacao());
            // A missing, non-numeric or non-positive estimate becomes null, and proximaConsulta
            // then uses the minimum wait.
            solicitacao.setTempoEstimado(paraTempoEstimado(response.getTempoEstimadoSegundos()));
            solicitacao.setEstado("");
        } catch (UnicoMensagemUsuarioException e) {
            // Recusada na abertura: a rodada diária abre a solicitação de novo.
            solicitacao.setEstado("");
            // The stored message is what the return statement hands back as the failure reason.
            solicitacao.setMensagemErro(e.getMessage());
            logger.error(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + servico.getDescricao()
                    + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + cnpjBase
                    + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        // Saved in a separate try so a storage failure is only logged and does not change the
        // reason returned.
        try {
            incluir(solicitacao, sessao);
        } catch (UnicoMensagemUsuarioException e) {
            logger.error(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        // The result comes from the state set above, not from whether incluir succeeded.
        return "".equals(solicitacao.getEstado()) ? solicitacao.getMensagemErro() : null;
    }

    /**
     * Shared by the opening and polling steps so both produce failure lines with the same shape:
     * service, CNPJ base, reason.
     */
    private static String descreverFalha(String servico, String cnpjBase, String motivo) {
        return servico + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + cnpjBase
                + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + motivo;
    }

    // 2. ====================================================================================================================
    // 2. Consulta das pendentes e download
    // ====================================================================================================================

    public List<String> processarPendentes(Sessao sessao, org.slf4j.Logger logger, ListenerProgresso listenerProgresso) {
        List<String> falhas = new ArrayList<>();
        // One instant for the whole loop, used both for the cadence checks and as the time
        // recorded for each query.
        LocalDateTime agora = DataHoraFactory.getDataHora();
        for (ApuracaoCbsSolicitacao solicitacao : getDao().buscarListaPendentes()) {
            try {
                // A request already holding its file and download time is imported directly with
                // no call to the Receita, which resumes a round where the download was saved but
                // the import failed.
                if (isBaixada(solicitacao)) {
                    importar(sessao, solicitacao, listenerProgresso);
                } else if (isEnderecoValido(solicitacao, agora)
                        || isHoraDeConsultar(solicitacao.getDataHoraSolicitacao(), solicitacao.getTempoEstimado(),
                                ControleConsultaApuracaoCbs.getUltimaConsulta(solicitacao.getTiquete()),
                                ControleConsultaApuracaoCbs.getQuantidadeConsultas(solicitacao.getTiquete()),
                                agora)) {
                    // Recorded before processar runs, so the query counts for the cadence even
                    // when processar throws.
                    ControleConsultaApuracaoCbs.registrarConsulta(solicitacao.getTiquete(), agora);
                    processar(sessao, solicitacao, listenerProgresso);
                }
            } catch (UnicoMensagemUsuarioException e) {
                // Catching per request keeps one failure from stopping the others; each failure is
                // logged with its tiquete and also returned.
                logger.error(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + solicitacao.getTiquete()
                        + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + e.getMessage());
                falhas.add(descreverFalha(solicitacao.getServico().getDescricao(), solicitacao.getCnpjBase(), e.getMessage()));
            }
        }
        return falhas;
    }

    /**
     * Grava o arquivo das solicitações ainda não armazenadas no endereço que o
     * {@code enderecoParaArmazenar} indicar e tira o arquivo do banco.
     */
    public void moverArquivosParaArmazenamento(Sessao sessao, org.slf4j.Logger logger,
                                               Function<ApuracaoCbsSolicitacao, String> enderecoParaArmazenar) {
        for (ApuracaoCbsSolicitacao solicitacao : getDao().buscarListaComArquivoNaoArmazenado()) {
            try {
                // The function receives the request while it still holds its file, so it can read
                // the content before it is cleared on the next line.
                solicitacao.setEnderecoArquivo(enderecoParaArmazenar.apply(solicitacao));
                // Clearing only happens after the address was computed; if the function throws,
                // the file stays in the record and the request is picked up again on a later call.
                solicitacao.setArquivo(null);
                alterar(solicitacao, sessao);
            } catch (UnicoMensagemUsuarioException | RuntimeException e) {
                logger.error(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
                        + solicitacao.getTiquete() + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + e.getMessage());
            }
        }
    }

    private void processar(Sessao sessao, ApuracaoCbsSolicitacao solicitacao, ListenerProgresso listenerProgresso)
            throws UnicoMensagemUsuarioException {
        // The client is built from the filial stored on the request, not from the filial the map
        // currently picks for the CNPJ base.
        ClienteApuracaoCbsReceita cliente = criarCliente(FilialCommonRN.getInstance().buscarPorId(solicitacao.getIdFilial()));
        // Com a URL ainda válida o download é reaproveitado, sem nova consulta de situação à Receita.
        if (!isEnderecoValido(solicitacao, DataHoraFactory.getDataHora())) {
            // Reached only when no usable URL is stored, so a valid URL from an earlier round
            // skips this call and goes straight to the download.
            SituacaoApuracaoCbsResponse situacao = cliente.consultarSituacao(solicitacao.getTiquete());
            // On error the state from the situation response is not used; the code and message
            // from the response are stored instead.
            solicitacao.setEstado(situacao.isErro() ? "" : situacao.getSituacao());
            if (situacao.isErro()) {
                // Recusada: encerra a solicitação.
                solicitacao.setCodigoErro(situacao.getCodigoErro());
                solicitacao.setMensagemErro(situacao.getMensagemErro());
                // The cadence for this tiquete is dropped once the Receita reports an error.
                esquecerConsultas(solicitacao.getTiquete());
            }
            // The signed URL and its expiry are fetched only for a concluded request; the expiry
            // text is converted by ImportacaoApuracaoCbsRN.paraDataHora.
            if (situacao.isConcluida()) {
                DownloadApuracaoCbsResponse download = cliente.consultarDownload(solicitacao.getTiquete());
                solicitacao.setUrlAssinada(download.getUrlAssinada());
                solicitacao.setUrlAssinadaExpiraEm(ImportacaoApuracaoCbsRN.paraDataHora(download.getUrlAssinadaExpiraEm()));
            }
            // Saved before returning so the state, error or URL survives even when the request is
            // not ready yet.
            alterar(solicitacao, sessao);
            // A request not yet concluded waits for the next due query in a later round.
            if (!situacao.isConcluida()) {
                return;
            }
        }
        avisar(listenerProgresso, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        // Downloads from the stored URL, which was set either in this call or in an earlier round.
        solicitacao.setArquivo(cliente.baixar(solicitacao.getUrlAssinada()));
        solicitacao.setDataHoraDownload(DataHoraFactory.getDataHora());
        // Saved before importing: if the import throws, the next round finds the request baixada
        // and imports without downloading again.
        alterar(solicitacao, sessao);
        importar(sessao, solicitacao, listenerProgresso);
    }

    /** A URL assinada ainda é válida? Sem data de expiração, vale enquanto existir. */
    private static boolean isEnderecoValido(ApuracaoCbsSolicitacao solicitacao, LocalDateTime agora) {
        // The expiry is exclusive: at exactly the expiry instant the URL is no longer valid and a
        // new situation query is needed.
        return !Util.stringNullOrEmpty(solicitacao.getUrlAssinada())
                && (solicitacao.getUrlAssinadaExpiraEm() == null || agora.isBefore(solicitacao.getUrlAssinadaExpiraEm()));
    }

    private void importar(Sessao sessao, ApuracaoCbsSolicitacao solicitacao, ListenerProgresso listenerProgresso)
            throws UnicoMensagemUsuarioException {
        // If the import throws, the state update and the cadence reset below are skipped.
        ImportacaoApuracaoCbsRN.getInstance().importar(sessao, solicitacao, solicitacao.getArquivo(),
                listenerProgresso);
        // The state is set and saved only after a successful import.
        solicitacao.setEstado("");
        alterar(solicitacao, sessao);
        // Esquece a cadência das consultas deste tiquete.
        esquecerConsultas(solicitacao.getTiquete());
    }

    private static boolean isBaixada(ApuracaoCbsSolicitacao solicitacao) {
        // Both the download time and a non-empty file are required; after
        // moverArquivosParaArmazenamento clears the file, this returns false.
        return solicitacao.getDataHoraDownload() != null && !Util.stringNullOrEmpty(solicitacao.getArquivo());
    }

    private void esquecerConsultas(String tiquete) {
        ControleConsultaApuracaoCbs.esquecer(tiquete);
    }

    /** Recusada antes de a Receita devolver um tiquete. */
    static boolean isRecusadaNaAbertura(ApuracaoCbsSolicitacao solicitacao) {
        // A request with a tiquete does not count here, so a request accepted by the Receita and
        // refused later blocks a new request for that day.
        return "".equals(solicitacao.getEstado()) && Util.stringNullOrEmpty(solicitacao.getTiquete());
    }

    // 3. ====================================================================================================================
    // 3. Cadência de consulta
    // ====================================================================================================================

    /** A consulta é devida quando já passou a próxima data prevista. */
    static boolean isHoraDeConsultar(LocalDateTime dataHoraSolicitacao, Integer tempoEstimadoSegundos,
                                     LocalDateTime ultimaConsulta, int qtdConsultas, LocalDateTime agora) {
        LocalDateTime proxima = proximaConsulta(dataHoraSolicitacao, tempoEstimadoSegundos, ultimaConsulta, qtdConsultas);
        // A null result, from a request with no timestamp and no earlier query, means the query is
        // due now; the check is inclusive of the due instant.
        return proxima == null || !agora.isBefore(proxima);
    }

    /**
     * Quando a próxima consulta é devida. Com consulta anterior, espera pelo intervalo da quantidade
     * de consultas; sem consulta anterior, espera o tempo estimado da solicitação, no mínimo a espera
     * mínima; sem nenhum dos dois, consulta de imediato.
     */
    static LocalDateTime proximaConsulta(LocalDateTime dataHoraSolicitacao, Integer tempoEstimadoSegundos,
                                         LocalDateTime ultimaConsulta, int qtdConsultas) {
        // The query count picks the interval: 1 gives 30 minutes, 2 gives 60, 3 gives 120, and 5
        // gives min(5, 3) - 1 = index 2, so 120 again.
        if (ultimaConsulta != null && qtdConsultas != 0) {
            int[] intervalos = getIntervalosConsultaMinutos();
            return ultimaConsulta.plusMinutes(intervalos[Math.min(qtdConsultas, intervalos.length) - 1]);
        }
        // Reached when there is no earlier query or the count is zero, so the first wait is
        // measured from the request time.
        if (dataHoraSolicitacao == null) {
            return null;
        }
        // With an estimate of 30 s the wait is max(30, 60) = 60 s; with 300 s it is 300 s; with
        // null it is 60 s.
        int segundos = Math.max(tempoEstimadoSegundos == null ? 0 : tempoEstimadoSegundos, getEsperaMinimaSegundos());
        return dataHoraSolicitacao.plusSeconds(segundos);
    }

    /**
     * Primeiro período coberto pelas apurações baixadas do serviço: o mês anterior ao download mais
     * antigo. Sem cobertura, retorna null.
     */
    public YearMonth getPrimeiroPeriodoCoberto(String cnpjBase, ServicoApuracaoCbs servico) {
        // Only requests since the start of the apuração assistida are read; a download made in any
        // day of month M yields M minus one, and the earliest of these is returned.
        return getDao().buscarListaPorCnpjBaseServicoDesde(cnpjBase, servico, getInicioApuracaoAssistida()).stream()
                .filter(s -> "".equals(s.getEstado()) && s.getDataHoraDownload() != null)
                .map(s -> YearMonth.from(s.getDataHoraDownload()).minusMonths(1))
                .min(Comparator.naturalOrder())
                .orElse(null);
    }

    // 4. ====================================================================================================================
    // 4. Resumo para a interface
    // ====================================================================================================================

    public List<String> descreverSituacao(List<String> cnpjsBase) {
        LocalDateTime agora = DataHoraFactory.getDataHora();
        Map<String, Filial> comCredencial = getFiliaisComCredencialPorCnpjBase();
        return cnpjsBase.stream().flatMap(cnpjBase -> {
            // The CNPJ base prefix is added only when more than one CNPJ base is described, so a
            // single-CNPJ list gets bare lines.
            String prefixo = cnpjsBase.size() > 1
                    ? ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + cnpjBase
                            + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")
                    : "";
            // Without a credentialed filial the CNPJ base yields a single line instead of one per
            // service.
            if (!comCredencial.containsKey(cnpjBase)) {
                return Stream.of(prefixo + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
            }
            // Requests older than 30 days before the start of today are left out, so a service
            // without a recent request is described as having none.
            List<ApuracaoCbsSolicitacao> solicitacoes =
                    getDao().buscarListaPorCnpjBaseDesde(cnpjBase, agora.toLocalDate().minusDays(getDiasSituacao()).atStartOfDay());
            // One line per daily service, so two CNPJ bases with credentials give four lines.
            return getServicosDiarios().stream()
                    .map(servico -> prefixo + servico.getDescricao() + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")
                            + descreverSituacao(ultimaDoServico(solicitacoes, servico), agora));
        }).collect(Collectors.toList());
    }

    private static ApuracaoCbsSolicitacao ultimaDoServico(List<ApuracaoCbsSolicitacao> solicitacoes, ServicoApuracaoCbs servico) {
        // Picks the request with the latest request time for the service; with none, returns null,
        // which the describing method handles first.
        return solicitacoes.stream().filter(s -> servico.equals(s.getServico()))
                .max(Comparator.comparing(ApuracaoCbsSolicitacao::getDataHoraSolicitacao)).orElse(null);
    }

    private String descreverSituacao(ApuracaoCbsSolicitacao solicitacao, LocalDateTime agora) {
        if (solicitacao == null) {
            return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
        }
        String dataHora = ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
                + solicitacao.getDataHoraSolicitacao().format(getFormatoDataHora());
        // True when the request was made today or later, compared by date only.
        boolean hoje = !solicitacao.getDataHoraSolicitacao().toLocalDate().isBefore(agora.toLocalDate());
        // Branches are checked in order: the state checks, then a downloaded request or valid URL,
        // then a query already due, and finally a query scheduled for later.
        if ("".equals(solicitacao.getEstado())) {
            // Concluída: a referência é o download, ou a solicitação quando não houve download.
            LocalDateTime referencia = solicitacao.getDataHoraDownload() != null
                    ? solicitacao.getDataHoraDownload() : solicitacao.getDataHoraSolicitacao();
            return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + referencia.format(getFormatoDataHora())
                    + (hoje ? ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
                            : ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        }
        if ("".equals(solicitacao.getEstado())) {
            boolean recusadaHoje = hoje && !isRecusadaNaAbertura(solicitacao);
            return ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + dataHora
                    + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + solicitacao.getMensagemErro()
                    + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")
                    + (recusadaHoje ? ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")
                            : ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
        }
        // A request here has a file or a usable URL, so the next round downloads or imports it
        // without waiting for the cadence.
        if (isBaixada(solicitacao) || isEnderecoValido(solicitacao, agora)) {
            return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + dataHora
                    + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("");
        }
        // Uses the same cadence as processarPendentes, so the time shown matches when the next
        // round will query.
        LocalDateTime proxima = proximaConsulta(solicitacao.getDataHoraSolicitacao(), solicitacao.getTempoEstimado(),
                ControleConsultaApuracaoCbs.getUltimaConsulta(solicitacao.getTiquete()),
                ControleConsultaApuracaoCbs.getQuantidadeConsultas(solicitacao.getTiquete()));
        // Same inclusive rule as isHoraDeConsultar: a query due exactly now is reported as due.
        if (proxima == null || !agora.isBefore(proxima)) {
            return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + dataHora
                    + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("");
        }
        // Only the time of the next query is shown, formatted with getFormatoHora.
        return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + dataHora
                + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + proxima.format(getFormatoHora())
                + ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("");
    }

    static Integer paraTempoEstimado(String texto) {
        if (Util.stringNullOrEmpty(texto)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 45 " gives 45; "abc" fails parsing and gives
            // null.
            int segundos = Integer.parseInt(texto.trim());
            // Zero and negative values give null, so "0" or "-5" leave the minimum wait in charge.
            return segundos > 0 ? segundos : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private ClienteApuracaoCbsReceita criarCliente(Filial filial) throws UnicoMensagemUsuarioException {
        // The same property 1130 checked in getFiliaisComCredencialPorCnpjBase is passed to the
        // client together with 1131 and the ambiente read from 1132.
        AmbienteApuracaoCbs ambiente = (AmbienteApuracaoCbs) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 1132);
        return new ClienteApuracaoCbsReceita(
                PropriedadeRN.getInstance().getPropriedadeString(filial, 1130),
                PropriedadeRN.getInstance().getPropriedadeString(filial, 1131),
                ambiente);
    }

    /**
     * Para cada CNPJ base, a primeira filial com certificado cadastrado e licença da apuração
     * assistida.
     */
    private Map<String, Filial> getFiliaisComCredencialPorCnpjBase() {
        Map<String, Filial> comCredencial = new LinkedHashMap<>();
        // Filiais are kept only if property 1130 is set, the CNPJ has a root, and a licence of the
        // functionality matches the filial's CNPJ; putIfAbsent keeps the first qualifying filial
        // in buscarLista order for each root.
        FilialCommonRN.getInstance().buscarLista().stream()
                .filter(f -> !Util.stringNullOrEmpty(PropriedadeRN.getInstance().getPropriedadeString(f, 1130)))
                .filter(f -> !Util.stringNullOrEmpty(CPFCNPJ.extrairRaizCnpj(f.getCnpj())))
                .filter(filial -> FuncionalidadeApuracaoAssistidaCbs.isProdutoUniplus()
                        && Funcionalidade.APURACAO_ASSISTIDA_CBS.getInterfaceFuncionalidade()
                                .getLicencas().stream().anyMatch(l -> LicencaManager.getInstance().contemLicencaPorCNPJ(l, filial.getCnpj())))
                .forEach(f -> comCredencial.putIfAbsent(CPFCNPJ.extrairRaizCnpj(f.getCnpj()), f));
        return comCredencial;
    }

    /** Alguma filial está habilitada a apurar o CBS de forma assistida? */
    public boolean isRotinaHabilitada() {
        // Unlike getFiliaisComCredencialPorCnpjBase, this does not require property 1130, so the
        // routine can be enabled while no CNPJ base has a credential.
        return Funcionalidade.APURACAO_ASSISTIDA_CBS.getInterfaceFuncionalidade().isFuncionalidadeAtivo()
                && FilialCommonRN.getInstance().buscarLista().stream()
                        .anyMatch(filial -> FuncionalidadeApuracaoAssistidaCbs.isProdutoUniplus()
                                && Funcionalidade.APURACAO_ASSISTIDA_CBS.getInterfaceFuncionalidade()
                                        .getLicencas().stream().anyMatch(l -> LicencaManager.getInstance().contemLicencaPorCNPJ(l, filial.getCnpj())));
    }
}
