/*
 * acaoManual drives the whole run. For each filial it calls buscarPromocoes, which tries the URLs
 * from getUrls in order and returns a CabecalhoPromocao marked as connected or failed. It then
 * stores one ProcessamentoScanntech per filial and writes rows into a PDF UViewer. The
 * constructor's sessao and configuracao are the only shared state. configuracao supplies filiais,
 * credentials, company code and URLs, and it is updated and saved at the end only when no filial
 * failed.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.FilialScanntechDTO;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import evdemex.servidor.PdvLog;
import evdemex.servidor.ScanntechLog;

/**
 * Busca as promocoes vigentes de cada filial configurada na Scanntech, registra o processamento e monta o relatorio do
 * que foi recebido.
 */
public class BuscaPromocaoScanntech {

    /**
     * buscarPromocoes logs each HTTP status with info and each thrown failure with erro.
     */
    private final PdvLog log = ScanntechLog.LOG;
    private final Sessao sessao;
    /**
     * Read for filiais, URLs, credentials and company code, and written back by acaoManual after a
     * run with no failure.
     */
    private final ConfiguracaoScanntech configuracao;

    public BuscaPromocaoScanntech(Sessao sessao, ConfiguracaoScanntech configuracao) {
        this.sessao = sessao;
        this.configuracao = configuracao;
    }

    /**
     * Executada a pedido do usuario: busca as promocoes de todas as filiais e devolve o relatorio do processamento.
     */
    public RetornoProcessamentoPromocaoScanntech acaoManual() throws UnicoMensagemUsuarioException {
        RetornoProcessamentoPromocaoScanntech retorno = new RetornoProcessamentoPromocaoScanntech();
        // The flag starts true, and any filial whose lookup fails sets it to false. That both
        // marks the result and blocks the ultimaCargaPromocao update at the end.
        retorno.setProcessamentoOk(true);

        // The title block is closed before the first row. Every row below writes five columns, the
        // same count as the titles written here.
        UViewer viewer = new UViewer(SaidaRelatorio.PDF, RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), 10, 12, 48, 15, 15);
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo(RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // Read once, so every processing record of this run and the saved ultimaCargaPromocao
        // carry the same instant.
        LocalDateTime agora = DataHoraFactory.getDataHora();
        List<FilialScanntechDTO> filiais = configuracao.getFiliais();
        // With no filial configured, only the session's filial is queried, through a one-element
        // list holding a DTO with just that id.
        if (Util.listNullOrEmpty(filiais)) {
            filiais = new ArrayList<>();
            FilialScanntechDTO filialSessao = new FilialScanntechDTO();
            filialSessao.setId(sessao.getIdFilial());
            filiais.add(filialSessao);
        }

        for (FilialScanntechDTO filial : filiais) {
            // Never null, because buscarPromocoes returns a header marked failed instead of
            // throwing.
            CabecalhoPromocao cabecalho = buscarPromocoes(filial.getId());

            ProcessamentoScanntech processamento = new ProcessamentoScanntech();
            processamento.setTipoOrigem(TipoProcessamentoScanntech.PROMOCAO);
            processamento.setIdFilial(filial.getId());
            processamento.setDataHoraProcessamento(agora);
            // Holds the raw body on success, or the error text on failure.
            processamento.setRetornoWebService(cabecalho.getJson());
            // On success, retorno holds the promotion count as text, so 12 promotions give "12".
            // On failure it repeats the error text.
            if (cabecalho.isConexaoOK()) {
                processamento.setStatus(StatusTransacaoScanntech.ENVIADO);
                processamento.setRetorno(String.valueOf(cabecalho.getTotalPromocoes()));
            } else {
                retorno.setProcessamentoOk(false);
                processamento.setStatus(StatusTransacaoScanntech.ERRO);
                processamento.setRetorno(cabecalho.getJson());
            }
            // Saved before any report row, so a filial is recorded whether or not rows follow for
            // it.
            ProcessamentoScanntechRN.getInstance().incluir(processamento, sessao);

            // A failed filial gets one row with its id and the error text, and skips the promotion
            // rows. The blank columns keep the five-column layout.
            if (!cabecalho.isConexaoOK()) {
                viewer.inicioLinha();
                viewer.escreveColuna(String.valueOf(filial.getId()));
                viewer.escreveColuna("");
                viewer.escreveColuna(cabecalho.getJson());
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.fimLinha();
                continue;
            }
            // A successful answer with no promotions adds no row for that filial, although its
            // processing record was still saved.
            if (!Util.listNullOrEmpty(cabecalho.getPromocoes())) {
                for (PromocaoScanntech promocao : cabecalho.getPromocoes()) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(String.valueOf(filial.getId()));
                    viewer.escreveColuna(String.valueOf(promocao.getId()));
                    viewer.escreveColuna(promocao.getDescricao());
                    // A missing start or end date prints as an empty column; only the date part is
                    // formatted.
                    viewer.escreveColuna(promocao.getInicio() != null ? Util.formataDataHora(promocao.getInicio().toLocalDate(), "") : "");
                    viewer.escreveColuna(promocao.getFim() != null ? Util.formataDataHora(promocao.getFim().toLocalDate(), "") : "");
                    viewer.fimLinha();
                }
            }
        }

        // The report is finished before it is handed to the result, so the caller receives a
        // closed document.
        viewer.fimRelatorio();
        retorno.setRelatorio(viewer);

        // Only a run in which every filial answered moves ultimaCargaPromocao forward and saves
        // the configuration; after a partial failure the previous value stays.
        if (retorno.isProcessamentoOk()) {
            configuracao.setUltimaCargaPromocao(agora);
            ConfiguracaoScanntechCommonRN.getInstance().alterar(configuracao, sessao);
        }
        return retorno;
    }

    /**
     * Consulta as promocoes da filial, tentando as urls configuradas em ordem ate uma responder.
     */
    private CabecalhoPromocao buscarPromocoes(Long idFilial) {
        // Holds the failure of the last URL tried and becomes the reported error. It stays null
        // when getUrls returns no URL, because the loop then never runs.
        String erro = null;
        for (String url : getUrls()) {
            // Trailing slashes are stripped before the path is added, so base/ and base// both
            // give base/, then the company code, /locales/, the filial id and /promociones. Filial
            // 7, for example, ends in /locales/7/promociones.
            String endereco = new StringBuilder(url.replaceAll("/+$", "")).append('/').append(configuracao.getCodigoEmpresa())
                    .append("/locales/").append(idFilial).append("/promociones").toString();
            try {
                // HTTP Basic credentials are usuario and senha joined by a colon and
                // Base64-encoded from UTF-8 bytes. A null part is sent as empty, so a missing
                // senha still encodes "usuario:".
                String autorizacao = Base64.getEncoder().encodeToString(new StringBuilder((configuracao.getUsuario() != null ? configuracao.getUsuario() : ""))
                        .append(':').append((configuracao.getSenha() != null ? configuracao.getSenha() : "")).toString().getBytes(StandardCharsets.UTF_8));
                // ignoreHttpErrors returns non-2xx responses instead of throwing, so their status
                // and body reach the error text. ignoreContentType lets a JSON body be read. The
                // timeout is 60 seconds, given in milliseconds.
                Connection.Response response = Jsoup.connect(endereco).ignoreContentType(true).ignoreHttpErrors(true)
                        .timeout((int) TimeUnit.SECONDS.toMillis(60)).method(Connection.Method.GET)
                        .header("Accept", "application/json").header("Authorization", "Basic " + autorizacao).execute();
                String json = response.body();
                log.info(endereco + " " + response.statusCode());
                // A response is accepted only with a 2xx status, a non-empty body and a body that
                // parses to a non-null header. Anything else records the status and body, such as
                // "401 " followed by the body, and the next URL is tried.
                if (response.statusCode() >= 200 && response.statusCode() < 300 && !Util.stringNullOrEmpty(json)) {
                    CabecalhoPromocao cabecalho = JSONUtil.getObject(json, CabecalhoPromocao.class);
                    if (cabecalho != null) {
                        // The raw body is kept with the parsed header so the processing record can
                        // store it.
                        cabecalho.setJson(json);
                        cabecalho.setConexaoOK(true);
                        return cabecalho;
                    }
                }
                erro = response.statusCode() + " " + json;
            } catch (Throwable t) {
                erro = t.getMessage();
                log.erro(endereco + " " + erro);
            }
        }
        // Reached only when no URL gave an accepted answer; the header carries no promotions, only
        // the last error text.
        CabecalhoPromocao cabecalhoErro = new CabecalhoPromocao();
        cabecalhoErro.setConexaoOK(false);
        cabecalhoErro.setJson(erro);
        return cabecalhoErro;
    }

    /**
     * Collects url1 to url4 in that fixed order, skipping null or empty entries and trimming the
     * rest. This makes the first set URL always the first one tried.
     */
    private List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (String url : new String[] {configuracao.getUrl1(), configuracao.getUrl2(), configuracao.getUrl3(), configuracao.getUrl4()}) {
            if (!Util.stringNullOrEmpty(url)) {
                urls.add(url.trim());
            }
        }
        return urls;
    }

}
