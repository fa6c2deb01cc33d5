/*
 * Gathers the fiscal documents that match an export filter (NF-e, NFS-e, NFC-e and CF-e SAT, CT-e,
 * their number disablings and linked cancellation or correction events) and writes each XML into
 * zip archives kept per branch CNPJ, and per day if the filter asks for it. All work happens in
 * the constructor. Each processar method runs one query, turns its rows into
 * DocumentoFiscalExportacaoXML objects held in its own map or list, and sends the XML bytes
 * through escreveArquivoXMLs and getZipOut. The two correction-letter steps read the keys of maps
 * filled by earlier steps, so the call order matters. When the numbering-gap check is on, the
 * steps also feed every number they read into a shared validator model. That model is checked
 * after the archives are closed, and callers then read getRetorno, getArquivos and
 * getNumeracoesInvalidas.
 */
package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoInvalidaDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ValidadorNumeracaoDocumentoFiscalModel;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoPisCofinsECFRelatorio;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import java.time.LocalDate;
import java.util.Set;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import java.util.HashSet;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

public class ExportacaoXMLProcessarDadosRN {

    /**
     * Session of the caller; used to build the NFS-e manager for the standard print layout.
     */
    private final Sessao sessao;
    /**
     * Filter given to the constructor, kept so that getZipOut and escreveDanfe can read the
     * per-day and DANFE options without passing the filter along.
     */
    private final ExportacaoXMLFiltro filtros;

    /**
     * Own-issue CT-e documents keyed by a long column of the CT-e query;
     * processarCTeSaidaCartaCorrecao uses these keys to find the CT-e that each correction letter
     * belongs to.
     */
    private HashMap<Long, DocumentoFiscalExportacaoXML> ctesSaida;
    /**
     * One entry per number inside each disabled CT-e range, so a range of n numbers adds n
     * entries.
     */
    private List<DocumentoFiscalExportacaoXML> ctesSaidaInutilizados;
    /**
     * Third-party CT-e documents, one entry per query row, with no deduplication.
     */
    private List<DocumentoFiscalExportacaoXML> ctesEntrada;
    /**
     * NFC-e and SAT documents keyed by the digit 1 (the sale itself) or 2 (its cancellation
     * document) followed by the record code. For example, code 345 gives keys "1345" and "2345",
     * so both documents built from one row stay separate.
     */
    private HashMap<String, DocumentoFiscalExportacaoXML> nfcesSats;
    /**
     * Disabled NFC-e numbers, deduplicated by number, series and branch before they are added
     * here.
     */
    private List<DocumentoFiscalExportacaoXML> nfcesInutilizados;
    /**
     * NF-e and NFS-e documents keyed by note id. One note spans many item rows, so the map decides
     * whether a row starts a new document or adds taxes to an existing one.
     */
    private HashMap<Long, DocumentoFiscalExportacaoXML> notas;
    /**
     * One entry per number inside each disabled NF-e range.
     */
    private List<DocumentoFiscalExportacaoXML> nfesInutilizados;
    /**
     * Open zip archives keyed by CNPJ, with the ISO date appended when the export is split by day;
     * created on demand by getZipOut and closed in the constructor's finally block.
     */
    private Map<String, ArquivoExportacaoXML> arquivos;
    /**
     * Final list of every exported document, filled in a fixed order at the end of the
     * constructor.
     */
    private List<DocumentoFiscalExportacaoXML> retorno;
    /**
     * Per-instance branch cache, read by the DANFE and NFS-e print steps so that each branch is
     * looked up once.
     */
    private CacheLocal cache;
    /**
     * Collects numbers, series, branches and statuses for the gap check; filled only while the
     * filter's gap check is on.
     */
    private ValidadorNumeracaoDocumentoFiscalModel modelValidadorNumeracao;
    /**
     * Result of the gap check, set once after all archives have been closed.
     */
    private List<NumeracaoInvalidaDocumentoFiscal> numeracoesInvalidas;
    /**
     * One national NFS-e manager per branch id, each with its own session.
     */
    private Map<Long, NFSeManagerRN> cacheNFSeManagerRN;

    /**
     * Does the whole export at construction time. Any failure in a step, checked or not, is
     * wrapped in a UnicoMensagemUsuarioException, and the archives are closed whether the steps
     * succeed or fail.
     */
    public ExportacaoXMLProcessarDadosRN(Sessao pSessao, ExportacaoXMLFiltro pFiltro) throws UnicoMensagemUsuarioException {
        sessao = pSessao;
        filtros = pFiltro;

        try {

            // Must run before processarNFeSaidaCartaCorrecao, which queries correction letters
            // only for the note ids this step stores.
            processarNotaFiscal(pFiltro);

            // Runs only when no entity filter is set, because a disabled number range has no
            // entity.
            processarNfeInutilizacao(pFiltro);

            // Reads getNotas().keySet(), so it sees NF-e and NFS-e of own issue as well as
            // third-party notes, but only those stored by processarNotaFiscal.
            processarNFeSaidaCartaCorrecao(pFiltro);

            // Builds the NFC-e and SAT documents and then writes their XMLs in a second query;
            // also feeds SAT cancellations to the gap check.
            processarNfceSAT(pFiltro);

            processarNfceInutilizacao(pFiltro);

            // Must run before processarCTeSaidaCartaCorrecao, which reads the keys of
            // getCtesSaida().
            processarCTeSaida(pFiltro);

            processarCTeSaidaInutilizacao(pFiltro);

            processarCTeSaidaCartaCorrecao(pFiltro);

            processarCTeEntrada(pFiltro);

            // Writes the PIS/COFINS report PDF for each branch into an archive keyed by branch
            // name rather than CNPJ.
            processarRelatorioApuracaoPisCofins(pFiltro);

            // The result list is built in this fixed order: notes, disabled NF-e, NFC-e and SAT,
            // disabled NFC-e, own CT-e, disabled CT-e, third-party CT-e. Changing the order
            // changes the order the caller sees.
            getRetorno().addAll(getNotas().values());

            getRetorno().addAll(getNfesInutilizados());

            getRetorno().addAll(getNfcesSats().values());

            getRetorno().addAll(getNfcesInutilizados());

            getRetorno().addAll(getCtesSaida().values());

            getRetorno().addAll(getCtesSaidaInutilizados());

            getRetorno().addAll(getCtesEntrada());

        } catch (Throwable e) {
            // Throwable is caught, so runtime errors and errors from the query layer also reach
            // the user as one message. The original is kept as the cause.
            throw new UnicoMensagemUsuarioException(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
        } finally {
            // Every archive created so far is closed, even after a failure. The zip stream is
            // closed before its file stream so that the zip trailer is written first. Each close
            // has its own try block, so one failure neither skips the other close nor stops the
            // loop.
            for (ArquivoExportacaoXML arquivoExportacao : getArquivos().values()) {
                try {
                    arquivoExportacao.getZipOut().close();
                } catch (IOException ex) {
                    LogSistema.escreve(Log.ERRO, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                }
                try {
                    arquivoExportacao.getFileOutputStream().close();
                } catch (IOException ex) {
                    LogSistema.escreve(Log.ERRO, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }

        // Runs only when the processing succeeded, since an exception leaves the constructor from
        // the catch block. Every call that feeds the model is guarded by isValidarSaltoNumeracao,
        // so with the check off the validator receives an empty model.
        ValidadorNumeracaoDocumentoFiscal validadorNumeracao = new ValidadorNumeracaoDocumentoFiscal(getModelValidadorNumeracao());
        setNumeracoesInvalidas(validadorNumeracao.getNumeracoesInvalidas());
    }

    /**
     * Does nothing unless the filter asks for the PIS/COFINS report. Each selected branch gets its
     * own report run.
     */
    private void processarRelatorioApuracaoPisCofins(ExportacaoXMLFiltro pFiltro) throws UnicoMensagemUsuarioException {
        if (pFiltro.isRelatorioApuracaoPisCofins()) {
            for (Long idFilial : pFiltro.getIdFiliais()) {
                ApuracaoPisCofinsECFRelatorio relatorio = new ApuracaoPisCofinsECFRelatorio();
                // The report is produced as a Malote holding one or more named files. Only the
                // detailed-print flag comes from the filter; the other arguments are fixed.
                Malote malote = relatorio.getRelatorio(SaidaRelatorio.PDF, idFilial,
                        pFiltro.getDataInicial(),
                        pFiltro.getDataFinal(),
                        true,
                        true,
                        true,
                        true,
                        TipoImpressaoExportacaoXML.DETALHADO.equals(pFiltro.getComboTipoImpressaoRelatorio()),
                        true,
                        true,
                        0,
                        null,
                        "",
                        false)
                        .getMalote();
                // Each file in the Malote is extracted and written as a zip entry. The branch
                // value is looked up again for every file of the same branch.
                for (String nomeArquivo : malote.getConteudo()) {
                    byte[] conteudo = malote.extrai(nomeArquivo);
                    Object filial = FilialRN.getInstance().buscarValorPorID(idFilial, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    String nomeFilial = "";
                    // When the branch lookup returns null, the archive key is built from an empty
                    // name followed by the start date.
                    if (filial != null) {
                        nomeFilial = filial.toString();
                    }
                    // The archive is chosen by branch name and the filter's start date, so with
                    // per-day splitting the report lands in the archive of the first day of the
                    // period.
                    Util.escreveInputStreamInZipEntry2(getZipOut(nomeFilial, pFiltro.getDataInicial()), conteudo,
                            PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }


    /**
     * Reads NF-e and NFS-e items in one query, builds one document per note, writes their XMLs,
     * cancellation events and optional NFS-e print, and adds up taxes per note. With the gap check
     * on, own NF-e are read for every status and filtered here instead of in SQL.
     */
    private void processarNotaFiscal(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
        final List<StatusNotaFiscal> statusNFe = this.buscarListaStatusNFeSaida(filtro);
        final List<StatusNotaFiscal> statusNFSe = this.buscarListaStatusNFseSaida(filtro);
        // NFS-e are exported only when at least one NFS-e status was chosen. NF-e rows are read
        // when statuses were chosen or when the gap check needs every number.
        final boolean exportarNFSe = !Util.listNullOrEmpty(statusNFSe);
        boolean validarNumeracaoNFe = filtro.isValidarSaltoNumeracao() || !Util.listNullOrEmpty(statusNFe);
        boolean nfeTerceiros = filtro.isNfeTerceiros();
        NfseManagerRN managerNfse = null;
        // The municipal NFS-e manager is built only for the standard print option. National NFS-e
        // use the per-branch cache instead.
        if (filtro.isNfseImpressaoPadrao()) {
            managerNfse = new NfseManagerRN(this.sessao);
        }

        // The query is skipped when none of the three groups is wanted, so the map stays empty and
        // the NF-e correction-letter step does nothing.
        if (exportarNFSe || validarNumeracaoNFe || nfeTerceiros) {
            USelect select = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            // Fixed conditions: issue date within the period, branch in the selected ids, and
            // items that are not kit parents. The entity filter is added only for a non-zero id.
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[]{})));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
            if (!Util.longNullOuZero(filtro.getIdEntidade()))
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getIdEntidade()));

            // The fixed conditions are ANDed with one parenthesised block that ORs the wanted
            // groups. For example, third-party notes and NFS-e without own NF-e give
            // "(third-party) OR (NFS-e)".
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            // NF-e de terceiros (entrada)
            if (nfeTerceiros) {
                select.add(new Condicao(Separador.ABRE_PARENTESIS));

                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }

            // NF-e própria; sem validação de salto, apenas os status pedidos
            if (validarNumeracaoNFe) {
                // OR is written only when a group already precedes this one, so the block never
                // starts with a dangling operator.
                if (nfeTerceiros) {
                    select.add(new Condicao(OperadorLogico.OU));
                }
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
                // With the gap check on, the status filter is left out so that every own NF-e
                // number reaches the validator. Rows with unwanted statuses are dropped later in
                // the loop.
                if (!filtro.isValidarSaltoNumeracao()) {
                    select.add(new Condicao(OperadorLogico.E));
                    select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusNFe));
                }
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            // NFS-e própria de saída
            if (exportarNFSe) {
                // The OR is needed only if either earlier group was added. NFS-e are always
                // filtered by status in SQL because they do not take part in the gap check.
                if (nfeTerceiros || validarNumeracaoNFe)
                    select.add(new Condicao(OperadorLogico.OU));

                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NFS_E_SAIDA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusNFSe));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // The query is read row by row, and each note id is looked up in the map to tell a new
            // note from further items of one already built.
            Sql sql = new Sql(select, 150);
            sql.executaQuery();
            // uma linha por item: a nota é criada na primeira linha e as tributações são somadas em todas
            while (sql.next()) {
                Long idNota = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                // The item type is read for every row because it decides the CST used in the tax
                // grouping below.
                TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                DocumentoFiscalExportacaoXML notaFiscal = this.getNotas().get(idNota);
                if (notaFiscal == null) {
                    boolean entrada = TipoNotaFiscal.ENTRADA.getId().equals(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    String numero = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    String numero_substituto = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    // For an NFS-e with a substitute number, that number replaces the regular one,
                    // and it also becomes the key when the key column is empty, so the file name
                    // is never left without an identifier.
                    if (ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo) && !Util.stringNullOrEmpty(numero_substituto)) {
                        numero = numero_substituto;
                    }
                    String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    StatusNotaFiscal status = EnumUtils.getPorId(StatusNotaFiscal.class, sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    String chave = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    if (ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo) && Util.stringNullOrEmpty(chave)) {
                        chave = numero_substituto;
                    }
                    byte[] xml = null;
                    // Which stored XML is exported depends on the issuer: own documents use one
                    // column, or a separate column when the status maps to DENEGADO; third-party
                    // documents use another column.
                    if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        if (StatusDocumentoFiscalExportacaoXML.DENEGADO.equals(status.getStatusExportacao())) {
                            xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                        } else
                            xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    } else
                        xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                    // Own NF-e go to the validator only while the gap check is on. Notes whose
                    // status was not chosen are skipped. A skipped note is never stored, so each
                    // of its later item rows passes through this block again.
                    if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo) && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        if (filtro.isValidarSaltoNumeracao()) {
                            this.getModelValidadorNumeracao().adicionarNFe(numero, serie, idFilial, status);
                        }
                        // lida apenas para a validação de numeração
                        if (!statusNFe.contains(status))
                            continue;
                    }
                    notaFiscal = new DocumentoFiscalExportacaoXML();
                    notaFiscal.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    notaFiscal.setModelo(modelo);
                    notaFiscal.setNumero(numero);
                    notaFiscal.setSerie(serie);
                    notaFiscal.setChave(chave);
                    notaFiscal.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    notaFiscal.setValor(sql.getBigDecimal(""));
                    notaFiscal.setPossuiXml(xml != null);
                    notaFiscal.setTipoMovimento(entrada ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA);
                    notaFiscal.setTipoEmissao(tipoEmissao);
                    notaFiscal.setIdFilial(idFilial);
                    // Third-party notes are always exported as authorized, whatever status the
                    // query returns.
                    if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao)) {
                        notaFiscal.setStatus(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
                    } else {
                        notaFiscal.setStatus(status.getStatusExportacao());
                    }
                    // The note is stored before its XML is written, so later rows of the same note
                    // skip this block and only add taxes.
                    this.getNotas().put(idNota, notaFiscal);
                    this.escreveArquivoXMLs(notaFiscal, xml);

                    // The NFS-e print is made only for own NFS-e with the standard print option
                    // on. National NFS-e use the per-branch manager. Others need the municipal
                    // manager and a branch with a configured NFS-e provider; if no image is
                    // produced, nothing is written.
                    if (filtro.isNfseImpressaoPadrao() && ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo)
                            && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);
                        if (nota != null) {
                            byte[] imagem = null;
                            if (nota.isNfseNacional()) {
                                imagem = this.getManagerNFSeNacional(nota.getIdFilial()).buscarDanfe(nota);
                            } else if (managerNfse != null){
                                Filial filial = this.getCache().getFilial(idFilial);
                                if (filial != null && filial.getParametroNFSE().getProvedorUnicoNfse() != null) {
                                    imagem = managerNfse.gerarArquivoPadraoImpressao(filial, nota);
                                }
                            }

                            if (imagem != null)
                                this.escreveImpressaoNfse(notaFiscal, imagem);
                        }
                    }

                    // A cancelled note gets a cancellation event with its own XML. When the
                    // cancellation date is null the note's issue date is used, so the event always
                    // has a date for the per-day archive choice.
                    if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(notaFiscal.getStatus())) {
                        byte[] xmlCancelamento = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                        EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
                        evento.setPossuiXml(xmlCancelamento != null);
                        evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
                        evento.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                        if (evento.getData() == null) {
                            evento.setData(notaFiscal.getData());
                        }
                        notaFiscal.getEventos().add(evento);
                        this.escreveArquivoXMLs(notaFiscal, evento, xmlCancelamento);
                    }
                }
                // Taxes are added only for statuses that tax. The same check also runs on item
                // rows after the first, so every item of a taxing note is counted.
                if (notaFiscal.getStatus().isTributa()) {
                    BigDecimal icms = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    BigDecimal baseIcms = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    BigDecimal total = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    BigDecimal icmsPercentual = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    BigDecimal reducao = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    // For service items the CST is a fixed value. For other items it comes from
                    // one of two columns, depending on whether the first column is empty.
                    String cst = TipoRegistroProduto.SERVICO.equals(tipoRegistro) ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""):
                            !Util.stringNullOrEmpty(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))) ? sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) : sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    String cfop = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                    // CFOP values longer than four characters are cut to the first four, for
                    // example "51020" becomes "5102", so that variants fall into one group.
                    if (!Util.stringNullOrEmpty(cfop) && cfop.length() > 4) {
                        cfop = cfop.substring(0, 4);
                    }
                    // agrupa por CST, CFOP, alíquota e redução de ICMS
                    String chave = new StringBuilder().append(cst).append(cfop)
                            .append(icmsPercentual).append(reducao).toString();

                    TributacaoDocumentoFiscalExportacaoXML tributacao = notaFiscal.getTributacoes().get(chave);
                    if (tributacao == null) {
                        tributacao = new TributacaoDocumentoFiscalExportacaoXML();
                        tributacao.setCfop(cfop);
                        tributacao.setCst(cst);
                        tributacao.setPercentualIcms(icmsPercentual);
                        tributacao.setPercentualReducaoIcms(reducao);
                        notaFiscal.getTributacoes().put(chave, tributacao);
                    }
                    tributacao.somaBaseIcms(baseIcms);
                    tributacao.somaIcms(icms);
                    tributacao.somaTotal(total);
                }
            }
            sql.close();
        }
    }


	
	/**
	 * Reads disabled NF-e number ranges in the period, feeds each number to the gap check, and, if
	 * disabled NF-e are wanted, creates one document per number. Skipped when an entity filter is
	 * set.
	 */
	private void processarNfeInutilizacao(ExportacaoXMLFiltro  filtro) throws UnicoMensagemUsuarioException {
		
		if ((filtro.isNfeEmissaoPropriaInutilizado() || filtro.isValidarSaltoNumeracao()) 
				&& Util.longNullOuZero(filtro.getIdEntidade())) {
			
			USelect sel = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(""));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					new String[] { TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") }));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			
			sel.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
					, Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[] {})));
			// The period uses the date-time bounds of the filter, not the date-only ones used by
			// the note query.
			sel.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataHoraInicial()));
			sel.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
			Sql sql = new Sql(sel);
			sql.executaQuery();
			
			while (sql.next()) {
				
				byte[] arquivoXml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				LocalDate dataEmissao = sql.getDate("");
				// Each row is a closed range from the start number to the end number, inclusive.
				Long numeroInicial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				Long numeroFinal = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long numeroAtual = numeroInicial;
				Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				String protocolo = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				
				DocumentoFiscalExportacaoXML nota = null;
				
				// Range walk: start 10 and end 12 visit 10, 11 and 12. When only the gap check is
				// wanted, the numbers go to the validator and no documents are created.
				while (numeroAtual <= numeroFinal) {
					
					if (filtro.isValidarSaltoNumeracao()) {
						getModelValidadorNumeracao().adicionarNFeInutilizada(String.valueOf(numeroAtual), 
								serie, 
								idFilial);
						
						if (!filtro.isNfeEmissaoPropriaInutilizado()) {
							numeroAtual += 1;
							continue;
						}
					}
						
					
					//gera aqui uma nota para ser usada na geracao do xml da inutilizacao
					nota = new DocumentoFiscalExportacaoXML();
					nota.setTipoMovimento(TipoMovimento.SAIDA);					
					nota.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));					
					nota.setModelo(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
					nota.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);					
					nota.setNumero(numeroAtual.toString());					
					nota.setSerie(serie);
					nota.setChave("");
					nota.setData(dataEmissao);
					nota.setValor(BigDecimal.ZERO);
					nota.setPossuiXml(arquivoXml != null);
					nota.setNumeroInicialInutilizacao(numeroInicial.toString());
					nota.setNumeroFinalInutilizacao(numeroFinal.toString());
					nota.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
					nota.setIdFilial(idFilial);
					nota.setProtocoloInutilizacao(protocolo);					
					
					getNfesInutilizados().add(nota);					
					numeroAtual += 1;
					
				}
				
				// The XML is written once per range, with the last document built. Its file name
				// comes from the protocol, so the range gives a single entry. When no document was
				// built, nothing is written.
				if (nota != null) {
					escreveArquivoXMLs(nota, arquivoXml);
				}
			}
			
			sql.close();
		}
	}

	/**
	 * Adds authorized NF-e correction letters as events of notes already in the map and writes
	 * their XMLs. Only runs when the option is on and processarNotaFiscal stored at least one
	 * note.
	 */
	private void processarNFeSaidaCartaCorrecao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {

		DocumentoFiscalExportacaoXML nota = null;
		EventoVinculadoExportacaoXML eventoVinculadoExportacao = null;

		Set<Long> idsNotas = getNotas().keySet();

		if (filtro.isNfeEmissaoPropriaCartaCorrecao()
				&& !Util.collectionNullOrEmpty(idsNotas)) {

			USelect sel = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			sel.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

			sel.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			// The query is limited to the ids already in the map, so every returned row refers to
			// a stored note.
			sel.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
					, Operador.CONTIDO_EM, idsNotas.toArray(new Long[] {})));
			sel.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCartaCorrecao.AUTORIZADA.getId().intValue()));

			Sql sql = new Sql(sel);
			sql.executaQuery();

			while (sql.next()) {
				Long idNota = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				byte[] arquivoXml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

				nota = getNotas().get(idNota);

				eventoVinculadoExportacao = new EventoVinculadoExportacaoXML();
				eventoVinculadoExportacao.setPossuiXml(arquivoXml != null);
				eventoVinculadoExportacao.setTipo(TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO);
				// The sequence is kept because getNomeArquivoPorEvento appends it to the file
				// name, so several letters for one note get distinct entries.
				eventoVinculadoExportacao.setSequencia(sql.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				eventoVinculadoExportacao.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

				nota.getEventos().add(eventoVinculadoExportacao);

				escreveArquivoXMLs(nota, eventoVinculadoExportacao, arquivoXml);
				
			}

			sql.close();
		}
	}


    /**
     * Reads NFC-e and SAT sale items, builds the sale and its cancellation documents through
     * gerarNFCeSAT, then writes their XMLs in a second query. With the gap check on, it also adds
     * cancelled SAT numbers from a third query.
     */
    private void processarNfceSAT(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
        List<StatusNfce> listaStatusNfce = this.buscarListaStatusNFCe(filtro);
        // Disabled numbers are left to processarNfceInutilizacao. The list is a fresh ArrayList
        // from buscarListaStatusNFCe, so removing from it here changes nothing outside this call.
        listaStatusNfce.remove(StatusNfce.NUMERACAO_INUTILIZADA);
        boolean buscarStatus = filtro.isValidarSaltoNumeracao() || !Util.listNullOrEmpty(listaStatusNfce);


        if (buscarStatus) {
            USelect select = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));

            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));

            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia("", "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

            // Branches are matched by their codes, not their ids. The period starts at the
            // date-only start and ends at the date-time end.
            select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais().toArray(new String[0])));
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));

            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(), ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()}));
            /*DIFERENTE DE KIT*/
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

            /* Condicao Diferente zerado */
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

            // The status filter is added in SQL only when the gap check is off. Otherwise every
            // status is read and gerarNFCeSAT drops the unwanted ones after feeding the validator.
            if (!filtro.isValidarSaltoNumeracao() && !Util.listNullOrEmpty(listaStatusNfce))
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaStatusNfce));

            if (!Util.stringNullOrEmpty(filtro.getCodigoEntidade())) {
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getCodigoEntidade()));
            }

            // Rows are ordered by two columns of the query.
            select.add(new Ordem(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

            Sql consulta = new Sql(select, 150);
            consulta.executaQuery();

            while (consulta.next()) {
                StatusNfce status = EnumUtils.getPorId(StatusNfce.class, consulta.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

                ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                String numero = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                Long codigo = consulta.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                String codigoFilial = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                String serie = consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                String nomeEntidade = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                LocalDate data = consulta.getDate("");

                BigDecimal liquido = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal outras = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal descontos = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal produtos = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal servicos = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal frete = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                String cnpjCpf = consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                LocalDate dataSaida = consulta.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                Long chaveNFE = consulta.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                String hintProduto;

                // Service items use a fixed CST-like value; other items take one of two columns,
                // chosen by whether the first is empty.
                if (TipoRegistroProduto.SERVICO.equals(tipoRegistro)) {
                    hintProduto = TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("");
                } else {
                    hintProduto = !Util.stringNullOrEmpty(consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) ? consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) : consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }

                // Arguments bind by position, not by name. The value read into codigoFilial fills
                // the numero parameter, nomeEntidade fills serie, serie fills chave, numero fills
                // cfop, and chaveNFE fills codigoFilial. Change both sides together.
                this.gerarNFCeSAT(filtro, 1, codigo, modelo, status, codigoFilial, nomeEntidade, serie, data, liquido, hintProduto,
                        numero, outras, descontos, produtos, servicos, frete, cnpjCpf, dataSaida, chaveNFE, listaStatusNfce);

                StatusNfce statusCancelamento = EnumUtils.getPorId(StatusNfce.class, consulta.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                String numeroCancelamento = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                boolean existeNumeracaoCancelada = !Util.stringNullOrEmpty(numeroCancelamento);
                boolean statusNumeracaoInutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusCancelamento);

                // A second document, with prefix 2 and the same code, is built only when the row
                // carries a cancellation number whose status is not a disabled number. It takes
                // its own series, key and cancellation date.
                if (existeNumeracaoCancelada && !statusNumeracaoInutilizada) {
                    this.gerarNFCeSAT(filtro, 2, codigo, modelo, statusCancelamento, numeroCancelamento, consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")), consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), data, liquido, hintProduto,
                            numero, outras, descontos, produtos, servicos, frete, cnpjCpf,
                            (consulta.getDateTime(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) != null) ? consulta.getDateTime(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toLocalDate() : null, chaveNFE, listaStatusNfce);
                }
            }
            consulta.close();

            // XMLs are written after the loop, when every document and its cancellation event
            // exist, so one pass of the XML query can fill both.
            this.escreverXmlsNFCeSAT(filtro, listaStatusNfce);

            // Cancelled SAT records are added to the validator as cancelled SAT numbers, so they
            // are not reported as gaps in the SAT sequence.
            if (filtro.isValidarSaltoNumeracao()) {
                USelect selectCancelados = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                selectCancelados.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

                selectCancelados.add(new Referencia("", ""));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new Referencia("", ""));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

                selectCancelados.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais().toArray(new String[0])));
                selectCancelados.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
                selectCancelados.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
                selectCancelados.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
                selectCancelados.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.CANCELADO_SAT.getId().intValue()));
                selectCancelados.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));

                Sql consultaCancelados = new Sql(selectCancelados);
                consultaCancelados.executaQuery();

                while (consultaCancelados.next()) {
                    this.getModelValidadorNumeracao().adicionarNFCeSAT(
                            consultaCancelados.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
                            consultaCancelados.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
                            consultaCancelados.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
                            StatusNfce.CANCELADA, ModeloNotaFiscal.CUPOM_FISCAL_SAT);
                }

                consultaCancelados.close();
            }
        }
    }


	/**
	 * Registers one NFC-e or SAT row: feeds the gap check, builds the document the first time its
	 * key appears, and adds the row's taxes to it. The parameter names give the role each value
	 * has inside this method.
	 */
	private void gerarNFCeSAT(ExportacaoXMLFiltro filtro, int documento, Long codigo, ModeloNotaFiscal modelo, StatusNfce status, String numero, String serie, String chave,
			LocalDate dataEmissao, BigDecimal totalNota, String cst, String cfop, BigDecimal aliquota, BigDecimal baseIcms, BigDecimal valorIcms,
			BigDecimal percentualReducao, BigDecimal totalIcms, String cnpj, LocalDate dataCancelamento, Long codigoFilial, List<StatusNfce> statusValidosSalto)
			throws UnicoMensagemUsuarioException {

		// With the gap check on, every row reaches the validator, including rows whose status was
		// not chosen. Those rows then stop here.
		if (filtro.isValidarSaltoNumeracao()) {
			this.getModelValidadorNumeracao()
				.adicionarNFCeSAT(numero, serie, codigoFilial, status, modelo);
			if (!statusValidosSalto.contains(status)) {
				return;
			}
		}

		// Key is the document digit followed by the code, for example documento 2 and codigo 345
		// give "2345". The prefix is a single digit, so the two documents of one code never
		// collide.
		String chave2 = documento + "" + codigo;
		DocumentoFiscalExportacaoXML nota = this.getNfcesSats()
			.get(chave2);

		if (nota == null) {
			nota = new DocumentoFiscalExportacaoXML();
			nota.setCnpjFilial(cnpj);
			nota.setTipoMovimento(TipoMovimento.SAIDA);
			nota.setModelo(modelo);
			nota.setStatus(status.getStatusExportacao());
			nota.setNumero(numero);
			nota.setSerie(serie);
			nota.setChave(chave);
			nota.setData(dataEmissao);
			nota.setValor(totalNota);
			nota.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
			nota.setIdFilial(codigoFilial);
			this.getNfcesSats()
				.put(chave2, nota);

			// A cancelled document gets one cancellation event when it is first built. Its XML is
			// attached later by escreverXmlDocumentoNFCeSAT.
			if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(nota.getStatus())) {
				EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
				evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
				if (dataCancelamento != null) // Se tiver data de cancelamento, preenche, senão preenche com data da
					// emissão
					evento.setData(dataCancelamento);
				else
					evento.setData(dataEmissao);
				nota.getEventos()
					.add(evento);
			}
		}

		if (nota.getStatus()
			.isTributa()) {
			// Same grouping as the NF-e taxes: the concatenation of CST, CFOP, rate and reduction
			// selects the group, and equal keys add up.
			String chaveTributacao = cst + cfop + aliquota + percentualReducao;
			TributacaoDocumentoFiscalExportacaoXML tributacao = nota.getTributacoes()
				.get(chaveTributacao);
			if (tributacao == null) {
				tributacao = new TributacaoDocumentoFiscalExportacaoXML();
				tributacao.setCfop(cfop);
				tributacao.setCst(cst);
				tributacao.setPercentualIcms(aliquota);
				tributacao.setPercentualReducaoIcms(percentualReducao);
				nota.getTributacoes()
					.put(chaveTributacao, tributacao);
			}
			tributacao.somaBaseIcms(baseIcms);
			tributacao.somaIcms(valorIcms);
			tributacao.somaTotal(totalIcms);
		}
	}

	/**
	 * Writes the sale and cancellation XMLs of the documents already built, using a second query
	 * with the same branch, period, model and entity rules as the item query. Returns at once when
	 * no document was built.
	 */
	private void escreverXmlsNFCeSAT(ExportacaoXMLFiltro filtro, List<StatusNfce> statusValidosSalto) throws UnicoMensagemUsuarioException {
		try {
			if (this.getNfcesSats().isEmpty()) {
				return;
			}

			USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", ""));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", ""));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

			select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais()
				.toArray(new String[filtro.getCodigoFiliais()
					.size()])));
			select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId()
				.intValue()));
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
			// Somente CF-e SAT e NFCe
			select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] { ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(),
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId() }));
			select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			// The status filter is applied only when the gap check is off, the same rule as the
			// item query, so this query returns the same set of documents.
			if (!filtro.isValidarSaltoNumeracao()) {
				if (!Util.listNullOrEmpty(statusValidosSalto))
					select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusValidosSalto));
			}
			if (!Util.stringNullOrEmpty(filtro.getCodigoEntidade()))
				select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getCodigoEntidade()));

			// Busca XML de Documento
			try (Sql sql = new Sql(select, 20)) {
				sql.executaQuery();
				while (sql.next()) {
					// Each row is looked up under two different key prefixes, each with its own
					// pair of byte columns. A key with no document yields null, which
					// escreverXmlDocumentoNFCeSAT ignores.
					Long idDoc = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
					this.escreverXmlDocumentoNFCeSAT(this.getNfcesSats()
						.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + idDoc), sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
							sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
					this.escreverXmlDocumentoNFCeSAT(this.getNfcesSats()
						.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") + idDoc), sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
							sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				}
			}
		} catch (Throwable undeclared$) {
			// Any throwable, checked or not, leaves this method unchanged, without being wrapped,
			// and reaches the constructor's catch.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Writes a document's XML and the cancellation XML of each of its cancellation events. A null
	 * document, meaning a key not built, is silently ignored.
	 */
	private void escreverXmlDocumentoNFCeSAT(DocumentoFiscalExportacaoXML doc, byte[] xml, byte[] xmlCancelamento) throws UnicoMensagemUsuarioException {
		if (doc == null)
			return;
		doc.setPossuiXml(xml != null);
		this.escreveArquivoXMLs(doc, xml);
		for (EventoVinculadoExportacaoXML evento : doc.getEventos())
			if (TipoEventoVinculadoExportacaoXML.CANCELAMENTO.equals(evento.getTipo())) {
				evento.setPossuiXml(xmlCancelamento != null);
				this.escreveArquivoXMLs(doc, evento, xmlCancelamento);
			}
	}

	/**
	 * Exports disabled NFC-e numbers, one document per row, and feeds them to the gap check.
	 * Returns when neither disabled NFC-e nor the gap check is wanted, or when an entity filter is
	 * set.
	 */
	private void processarNfceInutilizacao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if ((!filtro.isNfceInutilizado() && !filtro.isValidarSaltoNumeracao()) || !Util.longNullOuZero(filtro.getIdEntidade()))
			return;

		HashSet<String> identInutilizacaoValidas = new HashSet<>();
		// Busca numeração de NFCe inutilizado
		USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
				new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		// Branch codes are converted with an array presized from the id list. toArray returns an
		// array of the right length even if the two sizes differ.
		select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais()
			.toArray(new String[filtro.getIdFiliais()
				.size()])));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			byte[] valeXml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			String numero = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			String serie = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			Long filialInutilizacao = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

			// The validator receives every row. Rows seen only for the gap check stop before the
			// deduplication below.
			if (filtro.isValidarSaltoNumeracao()) {
				this.getModelValidadorNumeracao()
					.adicionarNFCeInutilizada(numero, serie, filialInutilizacao);
				if (!filtro.isNfceInutilizado())
					continue;
			}

			// Deduplication key: number "15", series "1", branch 3 give "1513". A repeated key is
			// skipped, so only the first row for a number is exported and written.
			String identInutilizacao = numero + "" + serie + "" + filialInutilizacao;

			if (identInutilizacaoValidas.contains(identInutilizacao))
				continue;

			identInutilizacaoValidas.add(identInutilizacao);

			DocumentoFiscalExportacaoXML inutilizado = new DocumentoFiscalExportacaoXML();
			// When the model column holds no known id, the document defaults to NFC-e.
			inutilizado.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
					ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA));
			inutilizado.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
			inutilizado.setNumero(numero);
			inutilizado.setSerie(serie);
			inutilizado.setChave("");
			inutilizado.setData(sql.getDate(""));
			inutilizado.setValor(BigDecimal.ZERO);
			inutilizado.setPossuiXml(valeXml != null);
			// A disabled NFC-e is one number, so the start and end of the range are both that
			// number.
			inutilizado.setNumeroInicialInutilizacao(numero);
			inutilizado.setNumeroFinalInutilizacao(numero);
			inutilizado.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			inutilizado.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
			inutilizado.setIdFilial(filialInutilizacao);
			inutilizado.setProtocoloInutilizacao(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			inutilizado.setTipoMovimento(TipoMovimento.SAIDA);
			this.getNfcesInutilizados()
				.add(inutilizado);

			this.escreveArquivoXMLs(inutilizado, valeXml);
		}
		sql.close();
	}


	/**
	 * Exports own CT-e in the period, with an optional cancellation event and one tax group each,
	 * and feeds every number to the gap check when it is on.
	 */
	private void processarCTeSaida(ExportacaoXMLFiltro configSc) throws UnicoMensagemUsuarioException {
	    List<StatusConhecimento> status = buscarListaStatusCTe(configSc);

	    // Only query when numbering gaps are checked or there are statuses to export
	    if (configSc.isValidarSaltoNumeracao() || (!Util.listNullOrEmpty(status))) {
	        USelect select = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	        select.add(new ColunaSQL(""));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                new String[] { TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") }));

	        select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
	                new String[] { PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") }));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	        select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        // Picks the service taker's data according to who takes the service
	        Escolha entidades = new Escolha(new Caso(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.DESTINATARIO.getId()), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
	                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.EXPEDIDOR.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.RECEBEDOR.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        entidades.add(new Caso(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
	                Operador.IGUAL, TomadorServico.REMETENTE.getId()), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	        select.add(new Referencia(entidades, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	        select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, configSc.getDataHoraInicial()));
	        select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, configSc.getDataHoraFinal()));
	        select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, configSc.getIdFiliais().toArray(new Long[0])));

	        if (!Util.longNullOuZero(configSc.getIdEntidade())) {
	            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, configSc.getIdEntidade()));
	        }
	        // The status filter goes into SQL only without the gap check, the same rule as for
	        // NF-e and NFC-e.
	        if (!configSc.isValidarSaltoNumeracao() && !Util.listNullOrEmpty(status)) {
	            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
	        }

	        Sql sql = new Sql(select);
	        sql.executaQuery();

	        while (sql.next()) {

	            byte[] xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	            String numero = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
	            String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

	            Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	            StatusConhecimento status2 = EnumUtils.getPorId(StatusConhecimento.class, sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

	            // Every CT-e feeds the numbering check; only the wanted statuses are exported
	            if (configSc.isValidarSaltoNumeracao()) {
	                // With the gap check on, the status is tested here after the number has gone
	                // to the validator.
	                getModelValidadorNumeracao().adicionarCTe(numero, serie, idFilial, status2);
	                if (!status.contains(status2)) {
	                    continue;
	                }
	            }

	            DocumentoFiscalExportacaoXML documentoFiscal = new DocumentoFiscalExportacaoXML();
	            documentoFiscal.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	            // The movement is ENTRADA only when one column equals a fixed value; any other
	            // value, including another value of that column, gives SAIDA.
	            documentoFiscal.setTipoMovimento(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).equals(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA);
	            documentoFiscal.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
	            documentoFiscal.setStatus(status2.getStatusExportacao());
	            documentoFiscal.setNumero(numero);
	            documentoFiscal.setSerie(serie);
	            documentoFiscal.setChave(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setData(sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setValor(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	            documentoFiscal.setPossuiXml(xml != null ? true : false);
	            documentoFiscal.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
	            documentoFiscal.setIdFilial(idFilial);
	            // A later row with the same long value replaces the earlier document in the map.
	            getCtesSaida().put(sql.getLong(""), documentoFiscal);

	            escreveArquivoXMLs(documentoFiscal, xml);
	            // Cancelled CT-e get a cancellation event with the XML from a separate column,
	            // written under the event's name and date.
	            if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(documentoFiscal.getStatus())) {
	                byte[] xmlEvento = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));

	                EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
	                evento.setPossuiXml(xmlEvento != null ? true : false);
	                evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
	                evento.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) != null ? sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) : sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                documentoFiscal.getEventos().add(evento);
	                escreveArquivoXMLs(documentoFiscal, evento, xmlEvento);
	            }
	            // A CT-e has a single tax group per row, stored under a column value instead of
	            // the concatenated key used for notes.
	            if (documentoFiscal.getStatus().isTributa()) {
	                TributacaoDocumentoFiscalExportacaoXML tributacao = new TributacaoDocumentoFiscalExportacaoXML();
	                tributacao.setCfop(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.setCst(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.setPercentualIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.setPercentualReducaoIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.somaBaseIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
	                tributacao.somaIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
	                tributacao.somaTotal(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

	                documentoFiscal.getTributacoes().put(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), tributacao);
	            }

	        }

	        sql.close();
	    }

	}


	/**
	 * Same range expansion as processarNfeInutilizacao, for own CT-e: every number goes to the gap
	 * check, and documents are created only when disabled CT-e are wanted. Skipped with an entity
	 * filter.
	 */
	private void processarCTeSaidaInutilizacao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if ((filtro.isValidarSaltoNumeracao() || filtro.isCteEmissaoPropriaInutilizado())
				&& Util.longNullOuZero(filtro.getIdEntidade())) {
			USelect squery = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			squery.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			squery.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					filtro.getIdFiliais().toArray(new Long[] {})));
			squery.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					filtro.getDataHoraInicial()));
			squery.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					filtro.getDataHoraFinal()));
			Sql sql = new Sql(squery);
			sql.executaQuery();
			while (sql.next()) {
				byte[] xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				LocalDate data = sql.getDate(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				Long inicial = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long numeroInicialInutilizacao = inicial;
				Long numeroFinalInutilizacao = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				String protocolo = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				DocumentoFiscalExportacaoXML cteSaida = null;
				// one document per number in the disabled range; the XML is written once for the range
				for (Long i = inicial; i <= numeroFinalInutilizacao; i += 1) {
					if (filtro.isValidarSaltoNumeracao()) {
						this.getModelValidadorNumeracao().adicionarCTeInutilizado(String.valueOf(i), serie, idFilial);
						if (!filtro.isCteEmissaoPropriaInutilizado()) {
							continue;
						}
					}
					cteSaida = new DocumentoFiscalExportacaoXML();
					cteSaida.setTipoMovimento(TipoMovimento.SAIDA);
					cteSaida.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
					cteSaida.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
					cteSaida.setStatus(StatusDocumentoFiscalExportacaoXML.INUTILIZADO);
					cteSaida.setNumero(i.toString());
					cteSaida.setSerie(serie);
					cteSaida.setChave("");
					cteSaida.setData(data);
					cteSaida.setValor(BigDecimal.ZERO);
					cteSaida.setPossuiXml(xml != null ? true : false);
					cteSaida.setNumeroInicialInutilizacao(numeroInicialInutilizacao.toString());
					cteSaida.setNumeroFinalInutilizacao(numeroFinalInutilizacao.toString());
					cteSaida.setTipoEmissao(TipoEmissaoNotaFiscal.PROPRIA);
					cteSaida.setIdFilial(idFilial);
					cteSaida.setProtocoloInutilizacao(protocolo);
					this.getCtesSaidaInutilizados().add(cteSaida);
				}
				if (cteSaida != null) {
					this.escreveArquivoXMLs(cteSaida, xml);
				}
			}
			sql.close();
		}
	}

	/**
	 * Adds authorized CT-e correction letters as events of CT-e already in getCtesSaida, and
	 * writes their XMLs. Only runs when the option is on and that map is not empty.
	 */
	private void processarCTeSaidaCartaCorrecao(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		Set<Long> idsCTesSaida = this.getCtesSaida().keySet();
		if (filtro.isCteEmissaoPropriaCartaCorrecao() && !Util.collectionNullOrEmpty(idsCTesSaida)) {
			USelect query = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
			query.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
			                       idsCTesSaida.toArray(new Long[] {})));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.IGUAL, StatusCartaCorrecaoConhecimento.AUTORIZADA.getId().intValue()));
			Sql sql = new Sql(query);
			sql.executaQuery();
			while (sql.next()) {
				Long idCTeSaida = sql.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				byte[] xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				// The query is limited to the map's keys, so each row finds the CT-e stored by
				// processarCTeSaida.
				DocumentoFiscalExportacaoXML cteSaida = this.getCtesSaida().get(idCTeSaida);
				EventoVinculadoExportacaoXML eventoVinculado = new EventoVinculadoExportacaoXML();
				eventoVinculado.setPossuiXml(xml != null ? true : false);
				eventoVinculado.setTipo(TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO);
				eventoVinculado.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				eventoVinculado.setSequencia(sql.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteSaida.getEventos().add(eventoVinculado);
				this.escreveArquivoXMLs(cteSaida, eventoVinculado, xml);
			}
			sql.close();
		}
	}

	/**
	 * Exports third-party CT-e registered as transport notes in the period, each as an authorized
	 * incoming document with one tax group. Runs only when the filter asks for third-party CT-e.
	 */
	private void processarCTeEntrada(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
		if (filtro.isCteTerceiros()) {
			USelect query = new USelect(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			query.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 0
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 1
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 2
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 3
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 4
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 5
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 6
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 7
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 8
			query.add(new ColunaSQL(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 9
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 10
			query.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "")); // 11
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 12
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 13
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 14
			query.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 15
			query.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 16
			query.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 17
			query.add(new Referencia(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))); // 18
			query.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))); // 19
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));
			query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId()));
			query.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
			                       Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[] {})));
			if (!Util.longNullOuZero(filtro.getIdEntidade())) {
				query.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 
				                       Operador.IGUAL, filtro.getIdEntidade()));
			}
			Sql sql = new Sql(query);
			sql.executaQuery();
			while (sql.next()) {
				byte[] xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
				// Third-party CT-e are always exported as authorized and as TERCEIROS, whatever
				// their stored status.
				DocumentoFiscalExportacaoXML cteEntrada = new DocumentoFiscalExportacaoXML();
				cteEntrada.setCnpjFilial(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setTipoMovimento(TipoMovimento.ENTRADA);
				cteEntrada.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
				cteEntrada.setStatus(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
				cteEntrada.setNumero(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteEntrada.setSerie(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setChave(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				cteEntrada.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				cteEntrada.setValor(sql.getBigDecimal(""));
				cteEntrada.setPossuiXml(xml != null ? true : false);
				cteEntrada.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
				cteEntrada.setIdFilial(sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				this.getCtesEntrada().add(cteEntrada);
				this.escreveArquivoXMLs(cteEntrada, xml);
				TributacaoDocumentoFiscalExportacaoXML tributacao = new TributacaoDocumentoFiscalExportacaoXML();
				// The CFOP keeps only its digits before it is stored.
				tributacao.setCfop(Util.apenasNumeros(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))));
				// The CST is taken from one of two columns, depending on whether the first one is
				// empty.
				tributacao.setCst(!Util.stringNullOrEmpty(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))) ? 
				                  sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) : sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.setPercentualIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				tributacao.setPercentualReducaoIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.somaBaseIcms(sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				tributacao.somaIcms(sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
				tributacao.somaTotal(sql.getBigDecimal(""));
				cteEntrada.getTributacoes().put(sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), tributacao);
			}
			sql.close();
		}
	}


    /**
     * Turns the export statuses chosen in the filter into every CT-e status that maps to one of
     * them. Several CT-e statuses can share one export status, so a single choice can select many.
     * Returns a new mutable list, empty when nothing matches.
     */
    private List<StatusConhecimento> buscarListaStatusCTe(ExportacaoXMLFiltro filtro) {
        List<StatusConhecimento> lista = new ArrayList<>();
        for (StatusConhecimento status : StatusConhecimento.values()) {
            if (filtro.getStatusCTesEmissaoPropria().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    /**
     * Same mapping for NFC-e and SAT statuses. The returned list is new and mutable, which
     * processarNfceSAT relies on when it removes the disabled-number status.
     */
    private List<StatusNfce> buscarListaStatusNFCe(ExportacaoXMLFiltro filtro) {
        List<StatusNfce> lista = new ArrayList<>();
        for (StatusNfce status : StatusNfce.values()) {
            if (filtro.getStatusNFCe().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    /**
     * Maps the chosen own NF-e export statuses to note statuses. An empty result, with the gap
     * check off, leaves own NF-e out of the note query.
     */
    private List<StatusNotaFiscal> buscarListaStatusNFeSaida(ExportacaoXMLFiltro filtro) {
        List<StatusNotaFiscal> lista = new ArrayList<>();
        for (StatusNotaFiscal status : StatusNotaFiscal.values()) {
            if (filtro.getStatusNfeEmissaoPropria().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    /**
     * Maps the chosen NFS-e export statuses to note statuses. An empty result turns off NFS-e
     * export in processarNotaFiscal.
     */
    private List<StatusNotaFiscal> buscarListaStatusNFseSaida(ExportacaoXMLFiltro filtro) {
        List<StatusNotaFiscal> lista = new ArrayList<>();
        for (StatusNotaFiscal status : StatusNotaFiscal.values()) {
            if (filtro.getStatusNfseSaida().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    /**
     * Writes a document's own XML, with no linked event.
     */
    private void escreveArquivoXMLs(DocumentoFiscalExportacaoXML documento, byte[] arquivo) throws UnicoMensagemUsuarioException {
        escreveArquivoXMLs(documento, null, arquivo);
    }

    /**
     * Writes a zip entry only when the bytes exist and the document's export status allows
     * writing. The event's date, or else the document's date, picks the per-day archive, so an
     * event can land in a different day's archive than its document.
     */
    private void escreveArquivoXMLs(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento, byte[] arquivo) throws UnicoMensagemUsuarioException {
        if (arquivo != null && documento.getStatus().isEscreveArquivo()) {
            LocalDate data = evento != null ? evento.getData() : documento.getData();
            String nomeArquivo = getNomeArquivo(documento, evento);
            Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), data), arquivo, nomeArquivo);
            // The DANFE step gets the same XML bytes and date, and decides for itself whether to
            // produce a PDF.
            escreveDanfe(documento, evento, arquivo, data);
        }
    }

    /**
     * Adds a DANFE PDF for own authorized NF-e when the filter asks for it. Calls for linked
     * events never produce one.
     */
    private void escreveDanfe(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento, byte[] arquivo, LocalDate data) throws UnicoMensagemUsuarioException {

        boolean isAutorizada = StatusDocumentoFiscalExportacaoXML.AUTORIZADO.equals(documento.getStatus());
        boolean isNfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(documento.getModelo());
        // DANFE only for the document itself, never for a linked event
        int tipoEvento = evento != null ? 1 : 0;
        boolean isEmissaoPropria = TipoEmissaoNotaFiscal.PROPRIA.equals(documento.getTipoEmissao());

        if (filtros.isNfeDanfe() && tipoEvento == 0 && isAutorizada && isNfe && isEmissaoPropria) {
            Filial filial = getCache().getFilial(documento.getIdFilial());

            // The PDF is generated from the exported XML itself, using the branch's NF-e image and
            // the authorized status.
            byte[] danfe = Danfe2.getInstance().geraDanfeWeb(
                    documento.getChave(), filial.getParametroNFE().getImagemNfe(),
                    new ByteArrayInputStream(arquivo), false, null, null, null, null,
                    false, UnicoSistema.getNomeSistema(), filial, StatusNotaFiscal.NFE_AUTORIZADA);
            // The DANFE entry sits in a fixed subfolder under the same model and movement-status
            // folders as the XML, named after the access key.
            String nomeArquivo = documento.getModelo().getNomeParaExportacaoXML()
                    + Util.fileSeparator
                    + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                    + documento.getStatus().getNomeParaExportacaoXML()
                    + Util.fileSeparator
                    + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                    + Util.fileSeparator
                    + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                    + documento.getChave()
                    + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("");
            // The PDF goes into the same archive as its XML, chosen by CNPJ and the same date.
            Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), data), danfe, nomeArquivo);
        }
    }

    /**
     * Writes the NFS-e print into a fixed subfolder of the document's model and status folders,
     * named by document number, in the archive of the document's issue date.
     */
    private void escreveImpressaoNfse(DocumentoFiscalExportacaoXML documento, byte[] arquivo) {
        String nomeArquivo = documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + documento.getStatus().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                + Util.fileSeparator
                + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                + documento.getNumero()
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
        Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), documento.getData()), arquivo, nomeArquivo);
    }

    /**
     * Events and documents use different naming rules. The event overload also places the file
     * under the event type's folder instead of the document status folder.
     */
    private String getNomeArquivo(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento) {
        if (evento != null) {
            return getNomeArquivoPorEvento(documento, evento);
        } else {
            return getNomeArquivoPorDocumento(documento);
        }
    }

    /**
     * Path is model name / movement description without accents, a space, status name / identifier
     * plus extension. The status extension wins, and the model's extension is used when the status
     * has none.
     */
    private String getNomeArquivoPorDocumento(DocumentoFiscalExportacaoXML documento) {
        String extensao = documento.getStatus().getExtensaoParaExportacaoXML();
        if (Util.stringNullOrEmpty(extensao)) {
            extensao = documento.getModelo().getExtensaoParaExportacaoXML();
        }
        String chave = documento.getChave();
        // A disabled number is named by its disabling protocol, so all documents of one range
        // share one file name. The number is the last fallback when the key or protocol is empty.
        if (StatusDocumentoFiscalExportacaoXML.INUTILIZADO.equals(documento.getStatus())) {
            chave = documento.getProtocoloInutilizacao();
        }
        if (Util.stringNullOrEmpty(chave)) {
            chave = documento.getNumero();
        }

        return documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + documento.getStatus().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + chave
                + extensao;
    }

    /**
     * Event file name is the key, or the number when the key is empty, followed by the event
     * type's extension. Correction letters then get their sequence appended, for example sequence
     * 2 adds "2" after the extension.
     */
    private String getNomeArquivoPorEvento(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento) {
        String nomeSimplificado = (!Util.stringNullOrEmpty(documento.getChave()) ? documento.getChave() : documento.getNumero())
                + evento.getTipo().getExtensaoParaExportacaoXML();
        if (TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO.equals(evento.getTipo())) {
            nomeSimplificado = nomeSimplificado + evento.getSequencia() + "";
        }
        return documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + evento.getTipo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + nomeSimplificado;
    }

    /**
     * Returns the open zip for a CNPJ, with the ISO date appended when splitting by day; the date
     * must not be null in that mode. The first call for a key creates a temporary file, marks it
     * for deletion at exit and stores both streams for the constructor to close.
     */
    private ZipOutputStream getZipOut(String cnpjFilial, LocalDate data) {
        String nomeArquivo = cnpjFilial
                + (getFiltros().isSepararPorDia() ? data.toString() : "");
        ArquivoExportacaoXML arquivoExportacao = getArquivos().get(nomeArquivo);
        if (arquivoExportacao == null) {
            arquivoExportacao = new ArquivoExportacaoXML();
            // The entry is stored before the temporary file is created, and an IOException is
            // turned into an unchecked UnicoException.
            getArquivos().put(nomeArquivo, arquivoExportacao);
            try {
                File arquivoZip = File.createTempFile(
                        TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                        + (getFiltros().isSepararPorDia() ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) + "" : "")
                        + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjFilial)
                        + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                arquivoZip.deleteOnExit();
                arquivoExportacao.setFile(arquivoZip);
                FileOutputStream fileOutputStream = new FileOutputStream(arquivoZip);
                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
                arquivoExportacao.setFileOutputStream(fileOutputStream);
                arquivoExportacao.setZipOut(zipOutputStream);
            } catch (IOException e) {
                throw new UnicoException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
            }
        }
        return arquivoExportacao.getZipOut();
    }

    /**
     * Each collection getter creates its collection on first use, so the processing steps never
     * see null and a step that found nothing still leaves an empty collection.
     */
    private HashMap<Long, DocumentoFiscalExportacaoXML> getCtesSaida() {
        if (ctesSaida == null) {
            this.ctesSaida = new HashMap<>();
        }
        return ctesSaida;
    }

    private List<DocumentoFiscalExportacaoXML> getCtesEntrada() {
        if (ctesEntrada == null) {
            this.ctesEntrada = new ArrayList<>();
        }
        return ctesEntrada;
    }

    private List<DocumentoFiscalExportacaoXML> getCtesSaidaInutilizados() {
        if (ctesSaidaInutilizados == null) {
            this.ctesSaidaInutilizados = new ArrayList<>();
        }
        return ctesSaidaInutilizados;
    }

    private HashMap<String, DocumentoFiscalExportacaoXML> getNfcesSats() {
        if (nfcesSats == null) {
            this.nfcesSats = new HashMap<>();
        }
        return nfcesSats;
    }

    private List<DocumentoFiscalExportacaoXML> getNfcesInutilizados() {
        if (nfcesInutilizados == null) {
            this.nfcesInutilizados = new ArrayList<>();
        }
        return nfcesInutilizados;
    }

    private HashMap<Long, DocumentoFiscalExportacaoXML> getNotas() {
        if (notas == null) {
            this.notas = new HashMap<>();
        }
        return notas;
    }

    private List<DocumentoFiscalExportacaoXML> getNfesInutilizados() {
        if (nfesInutilizados == null) {
            this.nfesInutilizados = new ArrayList<>();
        }
        return nfesInutilizados;
    }

    private ExportacaoXMLFiltro getFiltros() {
        return filtros;
    }

    private CacheLocal getCache() {
        if (cache == null) {
            cache = new CacheLocal();
        }
        return cache;
    }

    private ValidadorNumeracaoDocumentoFiscalModel getModelValidadorNumeracao() {
        if (modelValidadorNumeracao == null) {
            modelValidadorNumeracao = new ValidadorNumeracaoDocumentoFiscalModel();
        }
        return modelValidadorNumeracao;
    }

    /**
     * Public for the caller, which gets the archives after the constructor has closed their
     * streams; each holds the temporary zip file.
     */
    public Map<String, ArquivoExportacaoXML> getArquivos() {
        if (arquivos == null) {
            arquivos = new HashMap<>();
        }
        return arquivos;
    }

    /**
     * Public result list, filled by the constructor in the fixed order described there.
     */
    public List<DocumentoFiscalExportacaoXML> getRetorno() {
        if (retorno == null) {
            this.retorno = new ArrayList<>();
        }
        return retorno;
    }

    /**
     * Returns the gap-check result, or a new empty list when it was never set.
     */
    public List<NumeracaoInvalidaDocumentoFiscal> getNumeracoesInvalidas() {
        if (numeracoesInvalidas == null) {
            this.numeracoesInvalidas = new ArrayList<>();
        }
        return numeracoesInvalidas;
    }

    private void setNumeracoesInvalidas(List<NumeracaoInvalidaDocumentoFiscal> numeracoesInvalidas) {
        this.numeracoesInvalidas = numeracoesInvalidas;
    }

    /**
     * One manager per branch id, each built with a session created for that branch, and reused for
     * every national NFS-e of the branch.
     */
    private NFSeManagerRN getManagerNFSeNacional(Long codigo) {
        if (cacheNFSeManagerRN == null) {
            cacheNFSeManagerRN = new HashMap<>();
        }
        return cacheNFSeManagerRN.computeIfAbsent(codigo, (chave) -> new NFSeManagerRN(Sessao.createSessao(codigo)));
    }

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the cast is erased, so the
		// original throwable is thrown as is; the return type lets the caller write throw
		// rethrow$(e).
		throw (T) thrown;
	}
}
