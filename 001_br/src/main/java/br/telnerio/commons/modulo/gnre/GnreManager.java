/*
 * Manages GNRE tax guides for the session's branch: it sends batches, polls for their results and
 * applies them, loads each state's GNRE rules into the database, and prints guides as PDF.
 * processarGnres drives the main path. It validates the records, builds one guide per record for
 * the configured version and saves them, then sends the batch. Next it waits and polls the receipt
 * through getResultadoProcessamento, and hands the result to processarRetornoV1 or
 * processarRetornoV2. carregarConfigEstados asks the transmitter for each state's configuration
 * and saves it through popularConfiguracaoGnrePorEstado, one transaction per state. A GnreManager
 * shares one lazily created transmitter and one session across all of these calls.
 */
package br.telnerio.commons.modulo.gnre;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreFactory;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoCampoAdicional;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoExigenciaValor;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.CampoAdicional;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ConsultaConfigUf;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.DetalhamentoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.PeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.Produto;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.Receita;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.RetornoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.TipoDocumentoOrigem;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.MotivoRejeicao;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.pojo.gnre.GnreCampoAdicional;
import br.telnerio.commons.domain.pojo.gnre.GnreDetalhamentoReceita;
import br.telnerio.commons.domain.pojo.gnre.GnrePeriodoApuracao;
import br.telnerio.commons.domain.pojo.gnre.GnreProduto;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreCampoAdicionalRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreDetalhamentoReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnrePeriodoApuracaoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreProdutoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreReceitaRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreTipoDocumentoOrigemRN;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

/**
 * Every remote call goes through the transmitter from getTransmissorGnre. Every progress message
 * goes through mandarMensagem, so callers may pass a null listener to run silently.
 */
public class GnreManager {

    /**
     * Created on the first getTransmissorGnre call and then reused for the life of this manager,
     * so it stays bound to the branch the session had at that moment.
     */
    private TransmissorGnre transmissorGnre;
    /**
     * Supplies the branch and its GNRE parameters (version, environment, wait time, attempt count)
     * to every method that does not take its own session argument.
     */
    private final Sessao sessao;

    public GnreManager(Sessao sessao) {
        this.sessao = sessao;
    }

    /**
     * Uses lazy creation without synchronization, so one instance is meant to be used from one
     * thread. Concurrent first calls could each build a transmitter.
     */
    public TransmissorGnre getTransmissorGnre() throws UnicoMensagemUsuarioException {
        if (this.transmissorGnre == null) {
            this.transmissorGnre = TransmissorGnreFactory.getTransmissorGnre(sessao.getFilial());
        }
        return this.transmissorGnre;
    }

    /**
     * A null result, or a result with no situation, is returned as is. The caller must handle
     * null.
     */
    public ConsultaConfigUf consultarConfiguracaoUF(String siglaUF, Integer tipoReceita) throws UnicoMensagemUsuarioException {
        ConsultaConfigUf consultaConfigUf = this.getTransmissorGnre().consultarConfigUf(siglaUF, tipoReceita);
        // Any situation code other than the fixed accepted one becomes a user error carrying the
        // service's own description. A successful call can therefore still throw.
        if (consultaConfigUf != null && consultaConfigUf.getSituacaoConsulta() != null && !consultaConfigUf.getSituacaoConsulta().getCodigo().equalsIgnoreCase(ProdutoNFE.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") + consultaConfigUf.getSituacaoConsulta().getDescricao());
        }
        return consultaConfigUf;
    }

    /**
     * Passes straight to the transmitter. processarGnres interprets the reception situation, not
     * this method.
     */
    public RetornoLote enviarLote(List<GuiaGnre> guias) throws UnicoMensagemUsuarioException {
        return this.getTransmissorGnre().enviarLote(guias);
    }

    /**
     * Passes straight to the transmitter. getResultadoProcessamento calls it once per polling
     * attempt and treats null as a failed attempt.
     */
    public ResultadoLote consultarRecibo(Long numeroRecibo) throws UnicoMensagemUsuarioException {
        return this.getTransmissorGnre().consultarRecibo(numeroRecibo);
    }

    /**
     * Ids are processed in list order. A missing record, a status that does not allow
     * transmission, or a state without a linked entity throws before anything is saved or sent, so
     * an invalid id leaves the whole batch untouched.
     */
    public void processarGnres(List<Long> listaIds, ListenerProcesso traceback) throws UnicoMensagemUsuarioException {
        List<Gnre> gnres = new ArrayList<>();
        List<GuiaGnre> guias = new ArrayList<>();

        // Stops at once when the branch has no financial document type set for GNRE, whether it is
        // null or zero, before any record is loaded.
        if (Util.longNullOuZero(sessao.getFilial().getParametroGNRE().getIdTipoDocumentoFinanceiroGnre())) {
            throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
        }

        // The version is read once and used for every guide in this batch, including the choice of
        // return handler later. Mixed versions are never built in one call.
        VersaoGnre versaoGnre = sessao.getFilial().getParametroGNRE().getVersaoGnre();

        // gnres and guias grow in step, so the guide at each position belongs to the record at the
        // same position.
        for (Long id : listaIds) {
            Gnre gnre = GnreRN.getInstance().buscarPorId(id);

            if (gnre == null) {
                throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") + id + ImportacaoBase.IiIIiiiiiiIiiI(""));
            } else if (!gnre.getStatus().isPermiteTransmitir()) {
                throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + gnre.getId() + ProdutoNFE.IiIIiiiiiiIiiI("") + gnre.getStatus().getDescricao() + ImportacaoBase.IiIIiiiiiiIiiI(""));
            }
            gnres.add(gnre);

            Estado estado = EstadoRN.getInstance().buscarPorId(gnre.getIdEstado());
            // A state must have a linked entity before any guide can be built for it.
            // Util.longNullOuZero treats both null and 0 as missing.
            if (Util.longNullOuZero(estado.getIdEntidade())) {
                throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + estado.getCodigo() + ProdutoNFE.IiIIiiiiiiIiiI(""));
            }

            GuiaGnre guiaGnre;

            this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + id);
            // V1 is the only value that selects the V1 builder. Every other version, including
            // null, builds a V2 guide.
            if (VersaoGnre.V1.equals(versaoGnre)) {
                guiaGnre = GnreRN.getInstance().getGuiaGnreV1(gnre);
            } else {
                guiaGnre = GnreRN.getInstance().getGuiaGnreV2(gnre);
            }

            guias.add(guiaGnre);
            gnre.setGuiaGnre(guiaGnre);
        }
        // All built guides are saved before the batch is sent, so the database holds what was
        // transmitted even when sending then fails.
        GnreRN.getInstance().atualizarDadosListaGnre(sessao.getFilial().getParametroGNRE().getTipoAmbienteGnre(), versaoGnre, gnres, sessao);

        this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI(""));

        // The batch goes out as a single call holding every guide built above.
        RetornoLote retornoLote = this.enviarLote(guias);

        // No reply at all marks every record with a batch transmission error before throwing, so
        // the caller only sees the exception.
        if (retornoLote == null || retornoLote.getSituacaoRecepcao() == null) {
            GnreRN.getInstance().atualizarStatusListaGnre(StatusGnre.ERRO_TRANSMISSAO_LOTE, ProdutoNFE.IiIIiiiiiiIiiI(""), gnres, sessao);
            throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
        } else if (!retornoLote.getSituacaoRecepcao().getCodigo().equals(100)) {
            GnreRN.getInstance().atualizarListaGnreComRetornoLote(retornoLote, gnres, sessao);
            throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), retornoLote.getSituacaoRecepcao().toString());
        } else {
            this.mandarMensagem(traceback, retornoLote.getSituacaoRecepcao().getCodigo() + ImportacaoBase.IiIIiiiiiiIiiI("") + retornoLote.getSituacaoRecepcao().getDescricao());
            this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI(""));
            GnreRN.getInstance().atualizarListaGnreComRetornoLote(retornoLote, gnres, sessao);

            Object resultadoProcessamento;
            // The receipt number from the accepted reception is polled. A null result after
            // polling, even when polling itself ended cleanly, marks every record with a receipt
            // query error and throws.
            if ((resultadoProcessamento = this.getResultadoProcessamento(traceback, retornoLote.getRecibo().getNumero(), gnres)) != null) {
                this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI(""));
                if (VersaoGnre.V1.equals(versaoGnre)) {
                    // The polled result is cast by version: a String for V1 and a
                    // ResultadoProcessamentoLote for V2. A transmitter returning another type
                    // would fail here with ClassCastException.
                    this.processarRetornoV1((String) resultadoProcessamento, gnres, traceback);
                } else {
                    this.processarRetornoV2((ResultadoProcessamentoLote) resultadoProcessamento, traceback);
                }
            } else {
                GnreRN.getInstance().atualizarStatusListaGnre(StatusGnre.ERRO_CONSULTAR_RECIBO, ProdutoNFE.IiIIiiiiiiIiiI(""), gnres, sessao);
                throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Returns whatever the concluded ResultadoLote holds as its result, cast to the caller's type,
     * or throws a communication error once the attempts run out.
     */
    private <R> R getResultadoProcessamento(ListenerProcesso traceback, Long numeroRecibo, List<Gnre> gnres) throws UnicoMensagemUsuarioException {

        // The configured wait is in seconds and becomes milliseconds, for example 5 gives 5000.
        // The value must be non-null, and int multiplication sets the upper limit.
        int esperaParaProximaConsulta = this.sessao.getFilial().getParametroGNRE().getTempoParaConsultaLote().intValue() * 1000;

        this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + sessao.getFilial().getParametroGNRE().getTempoParaConsultaLote() + ProdutoNFE.IiIIiiiiiiIiiI(""));
        // One full wait always comes before the first query, so a batch is never queried the
        // instant it was sent.
        Util.espera(esperaParaProximaConsulta);

        this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + numeroRecibo);

        ResultadoLote resultadoLote;
        Object resultadoProcessamento = null;
        boolean processamentoConcluido = false;
        // For example, with 3 attempts: wait, query 1 replies 400, wait, query 2 replies 401,
        // wait, query 3 replies 400 and the loop breaks without waiting. With no conclusion, 3 >=
        // 3 raises the communication error.
        int numeroTentativas = this.sessao.getFilial().getParametroGNRE().getNumeroTentativasEnviarGnre();
        int numTentativaAtual = 1;
        int numeroTentativa;
        // The counter is declared outside the loop so the check after it can see how far the
        // attempts went. With 0 attempts the loop never runs, the counter stays 1, and the method
        // throws.
        for (numeroTentativa = numTentativaAtual; numeroTentativa <= numeroTentativas; numeroTentativa++) {
            // A null reply uses up an attempt but starts no wait, so the next query follows at
            // once.
            if ((resultadoLote = this.consultarRecibo(numeroRecibo)) != null) {
                this.mandarMensagem(traceback, resultadoLote.getSituacaoProcessamentoLote().getCodigo() + ProdutoNFE.IiIIiiiiiiIiiI("") + resultadoLote.getSituacaoProcessamentoLote().getDescricao());
                // Os codigos 400 e 401 indicam que o lote ainda esta em processamento
                if (!resultadoLote.getSituacaoProcessamentoLote().getCodigo().equals(400)
                        && !resultadoLote.getSituacaoProcessamentoLote().getCodigo().equals(401)) {
                    this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI(""));
                    // Any code other than 400 or 401 ends polling, rejections included. The
                    // records are updated with the lot result before its content is handed back.
                    GnreRN.getInstance().atualizarListaGnreComResultadoLote(resultadoLote, gnres, sessao);
                    resultadoProcessamento = resultadoLote.getResultado();
                    processamentoConcluido = true;
                    break;
                } else {
                    this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + sessao.getFilial().getParametroGNRE().getTempoParaConsultaLote() + ProdutoNFE.IiIIiiiiiiIiiI(""));
                    // The last still-processing attempt breaks out instead of waiting, which
                    // avoids a wait that no query would follow.
                    if (numeroTentativa >= numeroTentativas) {
                        break;
                    }
                    Util.espera(esperaParaProximaConsulta);
                }
            } else {
                // After a null reply on the final attempt the loop ends with the counter one past
                // the limit, which still satisfies the check below.
                this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI(""));
            }
        }

        // processamentoConcluido is what separates success from running out. Every path out of the
        // loop without a conclusion reaches this check with the counter at or above the limit.
        if (!processamentoConcluido && numeroTentativa >= numeroTentativas) {
            GnreRN.getInstance().atualizarStatusListaGnre(StatusGnre.ERRO_COMUNICAO, ImportacaoBase.IiIIiiiiiiIiiI(""), gnres, sessao);
            throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        } else {
            // Unchecked cast. The type is only known by the caller's choice of version.
            return (R) resultadoProcessamento;
        }

    }

    /**
     * The raw V1 text is parsed by GnreProcessadorRetorno first, and each parsed guide is then
     * matched to the sent records by id.
     */
    private void processarRetornoV1(String resultadoProcessamento, List<Gnre> gnres, ListenerProcesso traceback) throws UnicoMensagemUsuarioException {
        GnreLoteProcessado gnreLoteProcessado = GnreProcessadorRetorno.getInstance().processarRetorno(resultadoProcessamento);

        // Nested scan over the parsed guides and the records. A parsed guide whose identifier
        // matches no record is ignored, and an id listed twice would update the same record twice.
        for (GnreGuiaProcessado guia : gnreLoteProcessado.getGuiasProcessadas()) {
            for (Gnre gnre : gnres) {
                if (gnre.getId().equals(guia.getIdentificadorGuia())) {
                    GnreRN.getInstance().atualizarGnreV1(gnreLoteProcessado.getProtocolo(), guia, gnre, sessao);
                    this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + gnre.getId() + ImportacaoBase.IiIIiiiiiiIiiI("") + gnre.getResultadoProcessamentoLote());
                }
            }
        }
    }

    /**
     * The V2 result is applied in two passes. The first pass only reports each guide's situation
     * and rejection reasons. The second pass saves each guide, but only when the lot carries a
     * PDF.
     */
    private void processarRetornoV2(ResultadoProcessamentoLote resultadoProcessamentoLote, ListenerProcesso traceback) throws UnicoMensagemUsuarioException {
        Gnre gnre;
        for (GuiaResultadoProcessamentoLote guia : resultadoProcessamentoLote.getGuias()) {
            // The record is looked up only to show its id in the message. A guide without a
            // matching record still gets its situation reported.
            if ((gnre = GnreRN.getInstance().buscarPorId(guia.getIdentificadorGuia())) != null) {
                this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + gnre.getId() + ImportacaoBase.IiIIiiiiiiIiiI("") + guia.getSituacaoGuia().getDescricao());
            } else {
                this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + guia.getSituacaoGuia().getDescricao());
            }

            // Rejection reasons are optional per guide. Each reason becomes a message of code and
            // description, plus the field name when one is given.
            if (guia.getMotivosRejeicao() != null) {
                for (MotivoRejeicao motivoRejeicao : guia.getMotivosRejeicao().getMotivoRejeicao()) {
                    String mensagem = motivoRejeicao.getCodigo() + ImportacaoBase.IiIIiiiiiiIiiI("") + motivoRejeicao.getDescricao();
                    if (!Util.stringNullOrEmpty(motivoRejeicao.getCampo())) {
                        mensagem += ProdutoNFE.IiIIiiiiiiIiiI("") + motivoRejeicao.getCampo() + ImportacaoBase.IiIIiiiiiiIiiI("");
                    }
                    this.mandarMensagem(traceback, mensagem);
                }
                // The blank message separates one guide's rejection list from the next guide's
                // output.
                this.mandarMensagem(traceback, "");
            }
        }

        // Guides are saved only when the lot carries a PDF. With no PDF, atualizarGnreV2 is not
        // called for any guide in this lot.
        if (!Util.stringNullOrEmpty(resultadoProcessamentoLote.getPdfGuias())) {
            Map<Object, String> mapaPdfs = new HashMap<>();
            // A lot with several guides comes back as one PDF, and each guide's own pages must be
            // cut out of it. A single guide takes the whole PDF unchanged.
            if (resultadoProcessamentoLote.getGuias().size() > 1) {
                // O PDF do lote e dividido por pagina e cada guia e localizada pela linha digitavel
                Base64.Encoder encoder = Base64.getEncoder();
                try {
                    // The Base64 text is decoded to bytes before PDFBox loads it. Bad Base64 or a
                    // corrupt PDF falls into the catch below.
                    PDDocument documentoCompleto = PDDocument.load(Base64.getDecoder().decode(resultadoProcessamentoLote.getPdfGuias()));
                    Splitter splitter = new Splitter();
                    PDFTextStripper pdfTextStripper = new PDFTextStripper();
                    // Splitter with default settings yields one document per page, so each guide
                    // is expected to fit on one page.
                    List<PDDocument> guiasExtraidas = splitter.split(documentoCompleto);

                    for (GuiaResultadoProcessamentoLote guiaProcessada : resultadoProcessamentoLote.getGuias()) {
                        for (PDDocument guiaExtraida : guiasExtraidas) {
                            // Spaces are removed from the page text before the search, so a line
                            // that appears with spaces in the PDF still matches a linhaDigitavel
                            // written without them.
                            String conteudoPdf = pdfTextStripper.getText(guiaExtraida).replace(" ", "");
                            if (conteudoPdf.contains(guiaProcessada.getLinhaDigitavel())) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                guiaExtraida.save(baos);
                                String pdfGuia = encoder.encodeToString(baos.toByteArray());
                                // The first page that matches wins. A guide with no matching page
                                // gets no map entry and later receives null as its PDF.
                                mapaPdfs.put(guiaProcessada.getIdentificadorGuia(), pdfGuia);
                                break;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure while splitting or matching, errors included, becomes a
                    // UnicoException, so this lot's guides are never saved.
                    throw new UnicoException(ProdutoNFE.IiIIiiiiiiIiiI(""), t);
                }
            } else {
                // With exactly one guide the PDF is stored as received, still in Base64, with no
                // split or decoding.
                mapaPdfs.put(resultadoProcessamentoLote.getGuias().get(0).getIdentificadorGuia(), resultadoProcessamentoLote.getPdfGuias());
            }

            // Each record is loaded again by id and saved with its situation and, when present,
            // its own Base64 PDF from the map.
            for (GuiaResultadoProcessamentoLote guiaProcessada : resultadoProcessamentoLote.getGuias()) {
                gnre = GnreRN.getInstance().buscarPorId(guiaProcessada.getIdentificadorGuia());
                GnreRN.getInstance().atualizarGnreV2(guiaProcessada, mapaPdfs.get(guiaProcessada.getIdentificadorGuia()), gnre, sessao);
                this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + gnre.getId() + ProdutoNFE.IiIIiiiiiiIiiI("") + gnre.getResultadoProcessamentoLote());
            }
        }
    }

    /**
     * Loops over every state ordered by code, except the skipped one. Errors from a single state's
     * query are reported and that state is skipped. An exception raised while saving ends the
     * whole run through the outer catch.
     */
    public void carregarConfigEstados(ListenerProcesso traceback) {
        try {
            // Failing to load the state list goes straight to the outer catch, and no state is
            // processed.
            List<Estado> estados = EstadoRN.getInstance().buscarListaOrdemCodigo();
            for (Estado estado : estados) {
                // A state whose code equals this fixed value is skipped completely, with no
                // message and no query.
                if (estado.getCodigo().equals(ImportacaoBase.IiIIiiiiiiIiiI(""))) {
                    continue;
                }
                this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + estado.getCodigo());

                ConsultaConfigUf consultaConfigUf = null;
                try {
                    // One particular state is queried once per revenue type instead of once with
                    // no type, and the receitas from all answers are merged.
                    if (estado.getCodigo().equalsIgnoreCase(ImportacaoBase.IiIIiiiiiiIiiI(""))) {
                        // Consulta por tipo de receita e junta as receitas retornadas
                        for (TipoReceita tipoReceita : TipoReceita.values()) {
                            try {
                                // Each revenue type is queried separately. An answer without
                                // receitas adds nothing.
                                ConsultaConfigUf consultaConfigUfAux = this.getTransmissorGnre().consultarConfigUf(estado.getCodigo(), tipoReceita.getId());
                                if (consultaConfigUfAux != null && consultaConfigUfAux.getReceitas() != null) {
                                    // The first non-empty answer becomes the result, so its
                                    // situation is the one checked later, and later answers only
                                    // add their receitas to its list.
                                    if (consultaConfigUf == null) {
                                        consultaConfigUf = consultaConfigUfAux;
                                    } else {
                                        // Receitas are appended to the first answer's list as they
                                        // come. A revenue appearing in two answers is listed
                                        // twice, and the save step then adds a second record for
                                        // it.
                                        consultaConfigUf.getReceitas().addAll(consultaConfigUfAux.getReceitas());
                                    }
                                }
                            } catch (UnicoMensagemUsuarioException u) {
                                // A failed type is logged and skipped, so the other types still
                                // count. If every type fails, the state falls through to the null
                                // branch below.
                                LogSistema.escreve(Log.ERRO, Util.getStackTrace(u));
                            }
                        }
                    } else {
                        // A null revenue type asks for the state's whole configuration in one
                        // call.
                        consultaConfigUf = this.getTransmissorGnre().consultarConfigUf(estado.getCodigo(), null);
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    String msg = ex.getMessage();
                    this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + estado.getCodigo() + ImportacaoBase.IiIIiiiiiiIiiI("") + msg);
                    // A query failure for this state is reported with its message and the loop
                    // moves on to the next state.
                    continue;
                }

                // Reading the situation assumes it is present. consultarConfiguracaoUF, by
                // contrast, guards against a null situation.
                if (consultaConfigUf != null) {
                    this.mandarMensagem(traceback, consultaConfigUf.getSituacaoConsulta().getCodigo() + ProdutoNFE.IiIIiiiiiiIiiI("") + consultaConfigUf.getSituacaoConsulta().getDescricao());
                    // Only an answer with the fixed accepted situation code is saved. Any other
                    // code is just reported.
                    if (consultaConfigUf.getSituacaoConsulta().getCodigo().equalsIgnoreCase(ImportacaoBase.IiIIiiiiiiIiiI(""))) {
                        this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + estado.getCodigo());
                        // Each state is saved in its own transaction, so states already committed
                        // stay saved when a later state fails.
                        UnicoTransacao.beginTransaction();
                        this.popularConfiguracaoGnrePorEstado(sessao, estado, consultaConfigUf);
                        UnicoTransacao.commit();
                        this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + estado.getCodigo() + ProdutoNFE.IiIIiiiiiiIiiI(""));
                    }
                } else {
                    // A null configuration reports the state and saves nothing, so its existing
                    // GNRE data is left as it was.
                    this.mandarMensagem(traceback, ImportacaoBase.IiIIiiiiiiIiiI("") + estado.getCodigo());
                }
            }
        } catch (UnicoMensagemUsuarioException ex) {
            // Reports the error that ended the run. States committed before it are not undone.
            this.mandarMensagem(traceback, ProdutoNFE.IiIIiiiiiiIiiI("") + ex.getMessage() + ImportacaoBase.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Every progress message passes through here. A null listener turns progress reporting off,
     * and the second argument is always 0.
     */
    private void mandarMensagem(ListenerProcesso traceback, String msg) {
        if (traceback != null) {
            traceback.mandarMensagem(msg, 0);
        }
    }

    /**
     * Works as an upsert by code. The state's flags are overwritten, each receita in the answer is
     * inserted or updated, and so are its child lists. Nothing in the database is deleted, so
     * entries missing from the answer stay as they are. It runs in whatever transaction the caller
     * opened, and the sessao parameter is used rather than the field.
     */
    public void popularConfiguracaoGnrePorEstado(Sessao sessao, Estado estado, ConsultaConfigUf consultaConfigUf)
            throws UnicoMensagemUsuarioException {

        // The state's own flags are saved first, before any receita, so they are set even when a
        // later receita fails.
        estado.setExigeReceita(consultaConfigUf.isExigeReceita());
        estado.setExigeUfFavorecida(consultaConfigUf.isExigeUfFavorecida());
        EstadoRN.getInstance().alterar(estado, sessao);

        // Loaded once per state. Existing receitas are matched against this local list, and it
        // shrinks as matches are used.
        List<GnreReceita> gnrereceitas = GnreReceitaRN.getInstance().buscarListaPorIdEstado(estado.getId());

        // An answer with no receitas updates only the state's flags.
        if (!Util.listNullOrEmpty(consultaConfigUf.getReceitas())) {
            for (Receita receita : consultaConfigUf.getReceitas()) {
                // A match needs the stored revenue type's id to equal the answer's code read as an
                // integer. A non-numeric code throws NumberFormatException, and an unmatched code
                // starts a new GnreReceita.
                GnreReceita gnreReceita = gnrereceitas.stream().filter(rece -> rece.getReceita() != null && rece.getReceita().getId().intValue() == Integer.parseInt(receita.getCodigo())).findFirst().orElseGet(GnreReceita::new);

                // A matched receita is taken off the local list, so a code repeated in the answer
                // adds a second record and never updates the same one twice.
                if (!Util.longNullOuZero(gnreReceita.getId())) {
                    gnrereceitas.removeIf(c -> c.getId().equals(gnreReceita.getId()));
                }

                gnreReceita.setIdEstado(estado.getId());
                // The revenue type is looked up by the numeric code. If EnumUtils.getPorId finds
                // no type for the code, it decides what is stored.
                gnreReceita.setReceita(EnumUtils.getPorId(TipoReceita.class, Integer.parseInt(receita.getCodigo())));
                gnreReceita.setDescricao(receita.getDescricao());
                gnreReceita.setCourier(receita.getCourier());
                gnreReceita.setExigeCamposAdicionais(receita.isExigeCamposAdicionais());
                gnreReceita.setExigeContribuinteDestinatario(receita.isExigeContribuinteDestinatario());
                gnreReceita.setExigeDetalhamentoReceita(receita.isExigeDetalhamentoReceita());
                gnreReceita.setExigeDocumentoOrigem(receita.isExigeDocumentoOrigem());
                gnreReceita.setExigeParcela(receita.isExigeParcela());
                gnreReceita.setExigePeriodoApuracao(receita.isExigePeriodoApuracao());
                gnreReceita.setExigePeriodoReferencia(receita.isExigePeriodoReferencia());
                gnreReceita.setExigeProduto(receita.isExigeProduto());
                gnreReceita.setValorExigido(receita.getValorExigido());
                gnreReceita.setExigeContribuinteEmitente(receita.isExigeContribuinteEmitente());
                // The answer gives three states for convênio, and only EXIGIDO maps to true. Any
                // other value, null included, is stored as false.
                gnreReceita.setExigeConvenio(TipoExigenciaValor.EXIGIDO.equals(receita.getExigeConvenio()));

                gnreReceita.setExigeDataPagamento(receita.isExigeDataPagamento());
                gnreReceita.setExigeDataVencimento(receita.isExigeDataVencimento());
                gnreReceita.setExigeValorFecp(receita.isExigeValorFecp());

                // A new receita takes the id that incluir returns, because every child saved below
                // stores that id.
                if (Util.longNullOuZero(gnreReceita.getId())) {
                    gnreReceita.setId(GnreReceitaRN.getInstance().incluir(gnreReceita, sessao));
                } else {
                    GnreReceitaRN.getInstance().alterar(gnreReceita, sessao);
                }

                // Additional fields are matched by code within this receita. Matched entries stay
                // in the list, so a code repeated in the answer updates the same record again.
                if (!Util.listNullOrEmpty(receita.getCamposAdicionais())) {
                    List<GnreCampoAdicional> campoAdicionais = GnreCampoAdicionalRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());

                    for (CampoAdicional campoAdicional : receita.getCamposAdicionais()) {
                        // An unmatched code creates a new GnreCampoAdicional, which is inserted
                        // below because its id is empty.
                        GnreCampoAdicional gnreCampoAdicional = campoAdicionais.stream()
                                .filter(ca -> ca.getCodigo().equals(campoAdicional.getCodigo()))
                                .findFirst()
                                .orElseGet(GnreCampoAdicional::new);

                        gnreCampoAdicional.setCasasDecimais(campoAdicional.getCasasDecimais());
                        gnreCampoAdicional.setCodigo(campoAdicional.getCodigo());
                        gnreCampoAdicional.setIdReceita(gnreReceita.getId());
                        gnreCampoAdicional.setObrigatorio(campoAdicional.isObrigatorio());

                        // A numeric field with no size in the answer is saved with size 12. Other
                        // types keep the size as given, null included.
                        if (TipoCampoAdicional.NUMERICO.equals(campoAdicional.getTipo()) && campoAdicional.getTamanho() == null) {
                            gnreCampoAdicional.setTamanho(12);
                        } else {
                            gnreCampoAdicional.setTamanho(campoAdicional.getTamanho());
                        }

                        gnreCampoAdicional.setTipo(campoAdicional.getTipo());
                        gnreCampoAdicional.setTitulo(campoAdicional.getTitulo());

                        // The same rule applies to every child type. A null or 0 id means insert,
                        // and anything else means update.
                        if (Util.longNullOuZero(gnreCampoAdicional.getId())) {
                            GnreCampoAdicionalRN.getInstance().incluir(gnreCampoAdicional, sessao);
                        } else {
                            GnreCampoAdicionalRN.getInstance().alterar(gnreCampoAdicional, sessao);
                        }
                    }
                }

                // Revenue details, periods, products and source document types below all follow
                // the pattern used for the additional fields: match by code within the receita,
                // then update or insert.
                if (!Util.listNullOrEmpty(receita.getDetalhamentosReceita())) {
                    List<GnreDetalhamentoReceita> detalhamentos = GnreDetalhamentoReceitaRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());
                    for (DetalhamentoReceita detalhamentoReceita : receita.getDetalhamentosReceita()) {
                        GnreDetalhamentoReceita gnreDetalhamentoReceita = detalhamentos.stream().filter(det -> det.getCodigo().equals(detalhamentoReceita.getCodigo())).findFirst().orElseGet(GnreDetalhamentoReceita::new);
                        gnreDetalhamentoReceita.setCodigo(detalhamentoReceita.getCodigo());
                        gnreDetalhamentoReceita.setIdReceita(gnreReceita.getId());
                        gnreDetalhamentoReceita.setDescricao(detalhamentoReceita.getDescricao());
                        if (Util.longNullOuZero(gnreDetalhamentoReceita.getId())) {
                            GnreDetalhamentoReceitaRN.getInstance().incluir(gnreDetalhamentoReceita, sessao);
                        } else {
                            GnreDetalhamentoReceitaRN.getInstance().alterar(gnreDetalhamentoReceita, sessao);
                        }
                    }
                }

                // Assessment periods are upserted by code, and those absent from the answer are
                // left in place.
                if (!Util.listNullOrEmpty(receita.getPeriodosApuracao())) {
                    List<GnrePeriodoApuracao> periodosApuracaos = GnrePeriodoApuracaoRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());
                    for (PeriodoApuracao periodoApuracao : receita.getPeriodosApuracao()) {
                        GnrePeriodoApuracao gnrePeriodoApuracao = periodosApuracaos.stream().filter(pr -> pr.getCodigo().equals(periodoApuracao.getCodigo())).findFirst().orElseGet(GnrePeriodoApuracao::new);
                        gnrePeriodoApuracao.setCodigo(periodoApuracao.getCodigo());
                        gnrePeriodoApuracao.setIdReceita(gnreReceita.getId());
                        gnrePeriodoApuracao.setDescricao(periodoApuracao.getDescricao());
                        if (Util.longNullOuZero(gnrePeriodoApuracao.getId())) {
                            GnrePeriodoApuracaoRN.getInstance().incluir(gnrePeriodoApuracao, sessao);
                        } else {
                            GnrePeriodoApuracaoRN.getInstance().alterar(gnrePeriodoApuracao, sessao);
                        }
                    }
                }

                // Products are upserted by code under this receita.
                if (!Util.listNullOrEmpty(receita.getProdutos())) {
                    List<GnreProduto> produtos = GnreProdutoRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());
                    for (Produto produto : receita.getProdutos()) {
                        GnreProduto gnreProduto = produtos.stream().filter(p -> p.getCodigo().equals(produto.getCodigo())).findFirst().orElseGet(GnreProduto::new);
                        gnreProduto.setCodigo(produto.getCodigo());
                        gnreProduto.setIdReceita(gnreReceita.getId());
                        gnreProduto.setDescricao(produto.getDescricao());
                        if (Util.longNullOuZero(gnreProduto.getId())) {
                            GnreProdutoRN.getInstance().incluir(gnreProduto, sessao);
                        } else {
                            GnreProdutoRN.getInstance().alterar(gnreProduto, sessao);
                        }
                    }
                }

                // Source document types are upserted by code under this receita.
                if (!Util.listNullOrEmpty(receita.getTiposDocumentosOrigem())) {
                    List<GnreTipoDocumentoOrigem> tiposDocumentosOrigem = GnreTipoDocumentoOrigemRN.getInstance().buscarListaPorIdReceita(gnreReceita.getId());

                    for (TipoDocumentoOrigem tipoDocumentoOrigem : receita.getTiposDocumentosOrigem()) {
                        GnreTipoDocumentoOrigem gnreTipoDocumentoOrigem = tiposDocumentosOrigem.stream().filter(td -> td.getCodigo().equals(tipoDocumentoOrigem.getCodigo())).findFirst().orElseGet(GnreTipoDocumentoOrigem::new);
                        gnreTipoDocumentoOrigem.setCodigo(tipoDocumentoOrigem.getCodigo());
                        gnreTipoDocumentoOrigem.setIdReceita(gnreReceita.getId());
                        gnreTipoDocumentoOrigem.setDescricao(tipoDocumentoOrigem.getDescricao());
                        if (Util.longNullOuZero(gnreTipoDocumentoOrigem.getId())) {
                            GnreTipoDocumentoOrigemRN.getInstance().incluir(gnreTipoDocumentoOrigem, sessao);
                        } else {
                            GnreTipoDocumentoOrigemRN.getInstance().alterar(gnreTipoDocumentoOrigem, sessao);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every id must load a record whose status allows printing, and all must share one version. V2
     * guides print from their stored PDFs and all others through the V1 report. An empty list
     * leaves the version null and takes the V1 path.
     */
    public byte[] imprimirGnre(List<Long> ids, Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Gnre> gnres = new ArrayList<>();
        VersaoGnre versaoGnre = null;

        for (Long id : ids) {
            Gnre gnre = GnreRN.getInstance().buscarPorId(id);
            // The first record that cannot be printed stops the whole call, and nothing is
            // printed.
            if (!gnre.getStatus().isPermiteImprimir()) {
                throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + gnre.getId() + ProdutoNFE.IiIIiiiiiiIiiI("") + gnre.getStatus().getDescricao() + ImportacaoBase.IiIIiiiiiiIiiI(""));
            }

            // The first record sets the version. Any later record with a different version throws,
            // since the two kinds print by different means.
            if (versaoGnre == null || gnre.getVersao().equals(versaoGnre)) {
                versaoGnre = gnre.getVersao();
                gnres.add(gnre);
            } else {
                throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
            }
        }

        // Only V2 uses stored PDFs. V1 and a null version both go to the report.
        if (VersaoGnre.V2.equals(versaoGnre)) {
            return imprimirGnreV2(gnres);
        } else {
            return imprimirGnreV1(gnres, sessao);
        }
    }

    /**
     * Builds one map of report fields per record and fills the bundled Jasper report with them,
     * one row per map, then exports the result as one PDF.
     */
    private byte[] imprimirGnreV1(List<Gnre> gnres, Sessao sessao) throws UnicoMensagemUsuarioException {

        // Each map is one data source row. The field names are the report's keys, so renaming a
        // key breaks that field in the report.
        List<Map<String, ?>> listaBeans = new ArrayList<>();
        for (Gnre gnre : gnres) {
            Map<String, Object> beanParams = new HashMap<>();

            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Util.formatarLinhaDigitavelConvenio(gnre.getLinhaDigitavel()));
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getCodigoBarras());
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), Util.all2Atring(gnre.getParcela()));
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), Util.formataDataHora(gnre.getPeriodoApuracao(), ProdutoNFE.IiIIiiiiiiIiiI("")));

            // The state, branch, recipient entity and city are each optional. When one is missing
            // its keys are simply absent, and the report sees null for them.
            Estado estado = EstadoRN.getInstance().buscarPorId(gnre.getIdEstado());
            if (estado != null) {
                beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), estado.getCodigo());
            }
            // The revenue code is read without a null check, so every printed record must have a
            // revenue set.
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), gnre.getReceita().getCodigo());
            beanParams.put("", Util.all2Atring(gnre.getNumeroControle()));
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), DataHoraFactory.localDate2Date(gnre.getVencimento()));
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), GnreRN.getInstance().resolverValorDocumentoOrigem(gnre));

            // gnre.getValor() is added under two different keys, so two report fields show the
            // same amount.
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getValor());
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), gnre.getAtualizacaoMonetaria());
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getJuros());
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), gnre.getMulta());
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getValor());
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), DataHoraFactory.localDate2Date(gnre.getLimitePagamento()));
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getInformacoesComplementares());
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), gnre.getConvenio());
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), gnre.getDescricaoProdutoRetorno());

            Filial filial = FilialRN.getInstance().buscarPorId(gnre.getIdFilial());
            if (filial != null) {
                beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), filial.getRazaoSocialCompleta());
                beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), filial.getEndereco());
                beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), filial.getCidade());
                beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), filial.getCnpj());
                beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), filial.getEstado());
                beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), filial.getCep());
                beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), filial.getTelefone());
            }

            // The entity's address is read without a check, so a recipient with no address record
            // throws here.
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(gnre.getIdContribuinteDestinatario());
            if (entidade != null) {
                beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), entidade.getCnpjCpf());

                Cidade cidade;
                if ((cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade())) != null) {
                    beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), cidade.getNome());
                }
            }

            // The third copy flag comes from the sessao parameter's branch, not from the record's
            // own branch.
            beanParams.put(ImportacaoBase.IiIIiiiiiiIiiI(""), sessao.getFilial().getParametroGNRE().isEmitir3ViaBoletoGnre());
            // True only for records sent in homologation, so the report can mark test guides.
            beanParams.put(ProdutoNFE.IiIIiiiiiiIiiI(""), TipoAmbiente.HOMOLOGACAO.equals(gnre.getTipoAmbiente()));

            listaBeans.add(beanParams);
        }

        // The report template is loaded from the bundled resources, so a missing resource is known
        // only when the report is filled.
        InputStream arquivoRelatorio = RecursosDocumentosFiscais.get(ImportacaoBase.IiIIiiiiiiIiiI(""));
        JRMapCollectionDataSource beansRelatorio = new JRMapCollectionDataSource(listaBeans);
        try {
            // The second argument is null, so the report gets no parameters and every value comes
            // from the row maps.
            JasperPrint printRelatorio = JasperFillManager.fillReport(arquivoRelatorio, null, beansRelatorio);
            return JasperExportManager.exportReportToPdf(printRelatorio);
        } catch (JRException ex) {
            // A Jasper failure becomes a user error and keeps the original exception as its cause.
            throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""), ex, true);
        }
    }

    /**
     * Every record is checked for a stored PDF before any decoding, so a missing PDF is reported
     * by record id before any work is done.
     */
    private byte[] imprimirGnreV2(List<Gnre> gnres) throws UnicoMensagemUsuarioException {
        for (Gnre gnre : gnres) {
            if (Util.stringNullOrEmpty(gnre.getGuiaPdf())) {
                throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + gnre.getId() + ProdutoNFE.IiIIiiiiiiIiiI(""));
            }
        }

        // Several guides are decoded from Base64 and joined in list order into a single PDF.
        if (gnres.size() > 1) {
            List<byte[]> pdfs = new ArrayList<>();
            for (Gnre gnre : gnres) {
                pdfs.add(Base64.getDecoder().decode(gnre.getGuiaPdf()));
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Util.concatPDFsSimplificado(pdfs, baos);
            return baos.toByteArray();
        } else {
            // One guide is returned as its decoded PDF with no further processing.
            return Base64.getDecoder().decode(gnres.get(0).getGuiaPdf());
        }
    }

    // Decodifica um texto usando como chave o nome do metodo e da classe de quem chama
    public static String decodificar(Object null_string) {
        // Stack index 1 is the direct caller, so the key comes from whoever calls this method.
        // Renaming or moving that caller changes the key, and every text it decodes then comes out
        // wrong.
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        // Inserting at 0 puts the method name first and the class name after it.
        String key = new StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
        // The key is read from its last character backwards and wraps back to the end when it
        // passes the first character.
        int kcurr = key.length() - 1;
        String toEncrypt = (String) null_string;
        // Output has the same length as the input. A null input throws at length(), and a value
        // that is not a String throws ClassCastException at the cast above.
        int i = toEncrypt.length(), j, key_pos = kcurr;
        char tcurr[] = new char[i];
        // These two constants alternate with the key character across positions. Their values are
        // fixed inputs of the transform.
        int shift_even = 108, shift_odd = 115;
        // Walks the input backwards two positions per step. For length 5: positions 4 and 3 use
        // the last key character, 2 and 1 the one before it, and 0 the one before that, and then
        // the loop stops.
        for (j = i - 1; j >= 0; j--) {
            // The later position of each pair is XORed with shift_even and the current key
            // character.
            tcurr[j] = (char) (shift_even ^ (toEncrypt.charAt(j) ^ key.charAt(key_pos)));
            j--;
            if (j < 0) {
                break;
            }
            // The earlier position of the pair uses shift_odd with the same key character. Only
            // then does the key position move.
            tcurr[j] = (char) (shift_odd ^ (toEncrypt.charAt(j) ^ key.charAt(key_pos)));
            // The key moves back once per pair of characters, so each key character covers two
            // input characters.
            key_pos--;
            if (key_pos < 0) {
                key_pos = kcurr;
            }
        }
        // Builds a new String from the XOR results in their original positions.
        return new String(tcurr);
    }
}
