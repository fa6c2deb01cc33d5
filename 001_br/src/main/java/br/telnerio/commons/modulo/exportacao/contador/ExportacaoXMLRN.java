/*
 * Collects the fiscal XML documents of one branch and period (NF-e, NFS-e, NFC-e and CT-e) into
 * ZIP archives, builds a PDF summary report of what was exported, and can e-mail the result to the
 * accountant address in the filter. Each document family runs only when both its filter flag and
 * its module or license check allow it. processarEnvio stores the filter, session and branch CNPJ
 * in fields of the shared instance, then calls one process method per family. Each of these writes
 * entries through escreverArquivo and records report rows through guardaRegistrosParaRelatorio or
 * guardaRegistrosParaRelatorioOperacao. Entries go either to one temporary ZIP or, in daily mode,
 * to one ZIP per date kept in a map. After every stream is closed, relatorio turns the collected
 * rows into grouped grids on a UViewer, and the PDF, the archives and the messages are returned in
 * a RetornoExportacaoXML.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.InutilizacaoCteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import com.lowagie.text.Font;

import jakarta.activation.DataSource;
import jakarta.activation.FileDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipOutputStream;

import evlarix.integracao.food99.json.SponsorshipValue;

import evdemex.helper.ContaClienteLocker;

/**
 * All per-export state lives in instance fields of one shared instance, so processarEnvio must set
 * them before any other method runs. The process, write and report methods read filtros, sessao,
 * cnpjEmpresa and the collections prepared there instead of taking them as parameters.
 */
public class ExportacaoXMLRN {
    private static final String NFE = "";
    private static final String NFSE = "";
    private static final String NFCE = "";
    private static final String CTE = "";
    private static final String ENTRADA = "";
    private static final String SAIDA = "";
    private static final String AUTORIZADOS = "";
    private static final String AUTORIZADOS_PENDENCIA = "";
    private static final String CANCELADOS = "";
    private static final String INUTILIZADO = "";
    private static final String SEPARADOR = "";

    /**
     * Report viewer created by relatorio. processarEnvio calls relatorio only when something was
     * exported, takes the PDF from the viewer's remessa malote and also puts the viewer itself in
     * the result.
     */
    private UViewer rel;
    /**
     * Daily archive files registered by escreverArquivo when the filter separates output by day.
     * The list is recreated empty on each processarEnvio call, and its files are appended to the
     * returned files after the PDF and the single archive.
     */
    private List<File> mapArquivos;
    /**
     * Filter of the current call; every process method reads its per-type flags, period, client
     * and first filial from here.
     */
    private FiltroExportacaoXML filtros;
    /**
     * Messages returned to the caller. processarNFE, processarNFCE and processarCTE add one when
     * they export nothing, and processarEnvio adds one when anything was exported; entries with
     * equal keys replace each other as in any HashMap.
     */
    private Map<String, String> mapMensagem;
    private Sessao sessao;
    /**
     * CNPJ of the first filial in the filter, as stored there. The mask is stripped only where the
     * CNPJ goes into temporary file names; the e-mail and the final message use it unchanged.
     */
    private String cnpjEmpresa;
    /**
     * Report rows gathered while files are written: one per item for notes and NFC-e sales, one
     * per note for third-party CT-e, one per conhecimento and per NFC-e cancellation, and one per
     * range or number for inutilizações. The report methods later filter this list by
     * tipoInformacao.
     */
    private List<DadosRelatorio> listaDeInformacoesParaRelatorio;

    /**
     * Lazily created shared instance; every caller of getInstance works on the same fields, so
     * each export replaces the state of the previous one.
     */
    private static ExportacaoXMLRN exportacaoXMLRN;

    public static ExportacaoXMLRN getInstance() {
        if (exportacaoXMLRN == null) {
            exportacaoXMLRN = new ExportacaoXMLRN();
        }
        return exportacaoXMLRN;
    }

    /**
     * Runs one full export for the filter: writes the selected families into archives, builds the
     * report when anything was found, optionally e-mails the files, and returns them with the
     * messages. The DANFE provider is consulted only for authorized NF-e saídas when the filter
     * asks for DANFE.
     */
    public RetornoExportacaoXML processarEnvio(final Sessao sessao,
                                               final FiltroExportacaoXML filtro,
                                               final ExportacaoDanfeInterface exportacaoDanfe) throws UnicoMensagemUsuarioException {
        // Per-call state is replaced here because the instance is shared; without this reset,
        // messages, daily archives and report rows of an earlier export would be returned again.
        this.filtros = filtro;
        this.sessao = sessao;
        this.mapMensagem = new HashMap<>();
        this.mapArquivos = new ArrayList<>();
        // Runs before the try block, so an empty filial list throws IndexOutOfBoundsException
        // directly instead of the wrapped user-message exception. The first filial is also the one
        // used by most searches and by the report header.
        this.cnpjEmpresa = this.filtros.getFiliais().get(0).getCnpj();
        File zip = null;
        File relatorio = null;
        boolean temenvio = false;
        this.listaDeInformacoesParaRelatorio = new ArrayList<>();
        try {
            // The single archive is created on every call, even in daily mode, because the process
            // methods receive its ZipOutputStream as the default target. In daily mode nothing is
            // written to it, and it is deleted once the streams are closed.
            File tmpfile = createTempFile(ContaClienteLocker.IiIIiiiiiiIiiI("") + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.cnpjEmpresa) + SponsorshipValue.IiIIiiiiiiIiiI(""));

            //mapas para arquivos separados
            Map<LocalDate, ZipOutputStream> zips = new HashMap<>();
            // zips holds one ZipOutputStream per document date and files holds the
            // FileOutputStream under each one; escreverArquivo fills both on demand, and they are
            // closed after the main archive.
            List<FileOutputStream> files = new ArrayList<>();

            // Leaving the try-with-resources finishes the main archive before it is returned or
            // deleted. The daily archives are not part of this block because they are opened
            // lazily during the process calls.
            try (final FileOutputStream fos = new FileOutputStream(tmpfile);
                 final ZipOutputStream zipo = new ZipOutputStream(fos)) {

                // NF-e runs first, so its result is assigned; each later family ORs its own result
                // in, so output from any single family is enough to set temenvio.
                if (this.filtros.isFiltraNfe() && ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL)) {
                    temenvio = processarNFE(zipo, zips, files, this.filtros.isSepararEmArquivosDiarios(), exportacaoDanfe);
                }
                if (this.filtros.isFiltraNfse() && LicencaManager.getInstance().isNfse()) {
                    boolean nfse = processarNFSE(zipo, zips, files, this.filtros.isSepararEmArquivosDiarios());
                    temenvio = temenvio || nfse;
                }
                // NFC-e export is allowed with either of the two license checks.
                if (this.filtros.isFiltraNfce() && (LicencaManager.getInstance().temLicencaUniNfcePlus() || LicencaManager.getInstance().temLicencaUniSatPlus())) {
                    boolean nfce = processarNFCE(zipo, zips, files, this.filtros.isSepararEmArquivosDiarios());
                    temenvio = temenvio || nfce;
                }
                if (this.filtros.isFiltraCte() && ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
                    boolean cte = processarCTE(zipo, zips, files, this.filtros.isSepararEmArquivosDiarios());
                    temenvio = temenvio || cte;
                }

            }

            //fecha zips de arquivos separados
            for (ZipOutputStream migol : zips.values()) {
                // Closing a ZipOutputStream finishes its last entry, writes the central directory
                // and closes the FileOutputStream beneath it. The loop after this one closes those
                // file streams a second time, which FileOutputStream treats as a no-op.
                migol.close();
            }

            //fecha files
            for (FileOutputStream fosciro : files) {
                fosciro.close();
            }


            // With nothing exported, no report is built and no archive is returned; the result
            // then carries only the messages and the current rel field.
            if (temenvio) {
                //com arquivos diários o zip único não é enviado
                if (!this.filtros.isSepararEmArquivosDiarios()) {
                    zip = tmpfile;
                } else {
                    // A failed delete is logged and the export continues; createTempFile has
                    // already marked the file with deleteOnExit.
                    if (!tmpfile.delete()) {
                        LogSistema.escreve(Log.ERRO, ContaClienteLocker.IiIIiiiiiiIiiI("") + tmpfile.getName());
                    }
                }

                // relatorio runs only at this point, after every process method has added its rows
                // and every archive is closed, because it reads the complete
                // listaDeInformacoesParaRelatorio.
                relatorio();

                Malote malote = rel.getRemessa().getMalote();
                // The PDF is read from the malote of the viewer's remessa under the key "pdf" and
                // cast to File.
                relatorio = (File) malote.getMapArquivos().get("pdf");

            }
        } catch (Throwable e) {
            // Every Throwable from the try block becomes one UnicoMensagemUsuarioException that
            // keeps the cause. This includes UnicoException raised while creating or opening
            // temporary files.
            throw new UnicoMensagemUsuarioException(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), e);
        }
        // Files are added in a fixed order: the PDF, then the single archive, then the daily
        // archives in the order escreverArquivo created them. For example, a daily export with
        // documents on three dates returns the PDF and three archives.
        RetornoExportacaoXML retorno = new RetornoExportacaoXML();
        retorno.setRel(this.rel);

        if (relatorio != null) {
            retorno.getArquivos().add(relatorio);
        }

        if (zip != null) {
            retorno.getArquivos().add(zip);
        }

        if (this.mapArquivos.size() > 0) {
            retorno.getArquivos().addAll(this.mapArquivos);
        }

        if (temenvio) {
            if (this.filtros.isEviarPorEmail()) {
                // Every returned file is attached, in the same order. enviaEmail throws when
                // sending fails; the exception then leaves processarEnvio and the final message is
                // not stored.
                this.enviaEmail(this.cnpjEmpresa, retorno.getArquivos().stream().map(FileDataSource::new).toArray(FileDataSource[]::new));
            }
            // The final message text depends on whether e-mail was requested; both variants embed
            // the CNPJ.
            this.mapMensagem.put(SponsorshipValue.IiIIiiiiiiIiiI(""), this.filtros.isEviarPorEmail()
                    ? ContaClienteLocker.IiIIiiiiiiIiiI("") + this.cnpjEmpresa + SponsorshipValue.IiIIiiiiiiIiiI("")
                    : ContaClienteLocker.IiIIiiiiiiIiiI("") + this.cnpjEmpresa + SponsorshipValue.IiIIiiiiiiIiiI(""));
        }

        retorno.setMensagens(this.mapMensagem);

        return retorno;
    }

    /**
     * Exports NF-e XMLs emitted in the period for the first filial and the optional client. This
     * covers authorized entrada and saída documents, cancellations, correction letters, optional
     * DANFE files and inutilized numbers, each behind its own filter flag. Returns true when at
     * least one file was written.
     */
    private boolean processarNFE(final ZipOutputStream zipo, final Map<LocalDate, ZipOutputStream> zips,
                                 final List<FileOutputStream> files,
                                 final boolean separadoPorDia,
                                 ExportacaoDanfeInterface exportacaoDanfe) throws UnicoMensagemUsuarioException {
        // Only the key set matters here. An entrada chave seen once is skipped afterwards, so
        // repeated entrada records with the same chave give one XML and one set of report rows;
        // saída notes are not checked against it.
        Map<String, Integer> chaves = new HashMap<>();// Verifica se já foi processado o xml da nota de entrada
        List<NotaFiscal> notas = NotaFiscalRN.getInstance().buscarNfePorEmissao(this.filtros.getDataInicial(),
                this.filtros.getDataFinal(),
                this.filtros.getFiliais().get(0),
                this.filtros.getCliente());

        // An empty search returns here with a message, before the inutilização step, so inutilized
        // numbers are not exported when the period has no notes.
        if (Util.listNullOrEmpty(notas)) {
            this.mapMensagem.put(ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
            return false;
        }

        boolean gerou = false;

        for (final NotaFiscal nota : notas) {
            // Null entries in the search result are skipped.
            if (nota != null) {
                String chave = nota.getChaveNfe();

                //Entrada
                if (nota.getArquivoXmlAutorizada() != null || (nota.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && nota.getArquivoXmlNotaOriginal() != null && nota.isEmissaoTerceiros())) {
                    // The enclosing test lets a note through if it has an authorized XML, or if it
                    // is a third-party entrada with only its original XML. A saída therefore
                    // reaches its branch only with an authorized XML, because the second
                    // alternative requires ENTRADA.
                    if (nota.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && this.filtros.isNfeEntrada()) {
                        if (!chaves.containsKey(chave)) {
                            chaves.put(chave, 1);
                            // The authorized XML is preferred; the original is used for
                            // third-party entradas that have none.
                            byte[] arquivo = nota.getArquivoXmlAutorizada() != null ? nota.getArquivoXmlAutorizada() : nota.getArquivoXmlNotaOriginal();

                            escreverArquivo(zipo, nota.getEmissao(),
                                    arquivo,
                                    ContaClienteLocker.IiIIiiiiiiIiiI("") + chave + SponsorshipValue.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                            // A note that also has a cancellation XML gets no row in the
                            // authorized grid; it is listed in the cancellation section instead,
                            // when that filter is on.
                            if (nota.getArquivoXmlCancelada() == null) {
                                guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_ENTRADA, nota, null, null, null, null);
                            }

                            gerou = true;
                        }
                    }

                    //Saida
                    else if (nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA) && this.filtros.isNfeSaidaAutorizado()) {
                        escreverArquivo(zipo, nota.getEmissao(), nota.getArquivoXmlAutorizada(), ContaClienteLocker.IiIIiiiiiiIiiI("") + chave + SponsorshipValue.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);

                        if (nota.getArquivoXmlCancelada() == null) {
                            guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_SAIDA_AUTORIZADA, nota, null, null, null, null);
                        }

                        gerou = true;

                        //verifica se tem que enviar danfe
                        if (this.filtros.isEnviarDANFE()) {
                            // The DANFE comes from the caller-supplied provider, looked up by
                            // chave, and goes into the same archive or day as the XML; a null
                            // result skips it without any message.
                            byte[] danfe = exportacaoDanfe.getDanfe(chave);
                            if (danfe != null) {
                                escreverArquivo(zipo, nota.getEmissao(),
                                        danfe,
                                        ContaClienteLocker.IiIIiiiiiiIiiI("") + chave + SponsorshipValue.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                            }
                        }
                    }
                }

                //Cancelada
                if (nota.getArquivoXmlCancelada() != null && this.filtros.isNfeSaidaCancelado()) {
                    // This test does not depend on the entrada and saída branches, so a
                    // cancellation XML is exported even when the authorized one was filtered out.
                    // The same flag covers entrada and saída cancellations, and isNotaSaida picks
                    // the report section.
                    escreverArquivo(zipo, nota.getEmissao(), nota.getArquivoXmlCancelada(), ContaClienteLocker.IiIIiiiiiiIiiI("") + (nota.isNotaSaida() ? "" : "") + " " + "" + "" + chave + SponsorshipValue.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                    if (nota.isNotaSaida()) {
                        guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_SAIDA_CANCELADA, nota, null, null, null, null);
                    } else {
                        guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_ENTRADA_CANCELADA, nota, null, null, null, null);

                    }

                    gerou = true;
                }

                //Carta de Correção
                if (this.filtros.isNfeCartaCorrecao()) {
                    // Letters are searched note by note. Each entry carries the letter's own date,
                    // so in daily mode a letter can land in a different day's archive than its
                    // note. The sequence in the entry name keeps several letters of one note
                    // apart, and each letter adds the note's item rows again.
                    List<CartaCorrecao> ccs = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(nota.getId());
                    for (CartaCorrecao cc : ccs) {
                        if (cc.getArquivoTransmitido() != null) {
                            escreverArquivo(zipo, cc.getDataHora().toLocalDate(), cc.getArquivoTransmitido(),
                                    ContaClienteLocker.IiIIiiiiiiIiiI("") + chave + SponsorshipValue.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(cc.getSequencia(), 2) + ContaClienteLocker.IiIIiiiiiiIiiI(""),
                                    zips, files, separadoPorDia);
                            guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_CARTA_CORRECAO, nota, null, null, null, null);

                            gerou = true;
                        }
                    }
                }
            }
        }

        if (this.filtros.isNfeInutilizado()) {
            // Inutilized ranges are searched with the session's filial id, while the notes above
            // used the filter's first filial.
            List<InutilizacaoNfe> inuts = InutilizacaoNfeRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(
                    this.filtros.getDataInicial(),
                    this.filtros.getDataFinal(),
                    this.sessao.getFilial().getId());

            for (InutilizacaoNfe inut : inuts) {
                if (inut.getArquivoXml() != null) {
                    escreverArquivo(zipo, inut.getData().toLocalDate(), inut.getArquivoXml(), SponsorshipValue.IiIIiiiiiiIiiI("") + inut.getProtocolo() + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                    guardaRegistrosParaRelatorio(EnumTipoInformacao.NFE_INUTILIZADAS, null, inut, null, null, null);

                    gerou = true;
                }
            }
        }

        // Marks the NF-e family as empty for the caller when every document was skipped by its
        // flag or lacked an XML.
        if (!gerou) {
            this.mapMensagem.put(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
        }

        return gerou;
    }

    /**
     * Exports NFS-e XMLs of the period: authorized saída notes and cancellations, each behind its
     * own flag. Unlike the other families, it adds no message when nothing is found.
     */
    private boolean processarNFSE(final ZipOutputStream zipo, final Map<LocalDate, ZipOutputStream> zips, final List<FileOutputStream> files, final boolean separadoPorDia) {
        List<NotaFiscal> notas = NotaFiscalRN.getInstance().buscarNfsePorEmissao(this.filtros.getDataInicial(), this.filtros.getDataFinal(),
                this.filtros.getFiliais().get(0), this.filtros.getCliente());

        if (Util.listNullOrEmpty(notas)) {
            return false;
        }

        boolean gerou = false;
        for (final NotaFiscal nota : notas) {
            if (nota != null) {
                // A note without an access key is named by its NFS-e number instead.
                String chave = Util.stringNullOrEmpty(nota.getChaveNfe()) ? nota.getNumeroNfse() : nota.getChaveNfe();

                //Autorizada
                if (nota.getArquivoXmlAutorizada() != null && nota.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                    // Only saída notes export an authorized XML; entrada NFS-e contribute only
                    // when they carry a cancellation XML.
                    if (this.filtros.isNfseAutorizado()) {
                        escreverArquivo(zipo, nota.getEmissao(), nota.getArquivoXmlAutorizada(), SponsorshipValue.IiIIiiiiiiIiiI("") + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);

                        if (nota.getArquivoXmlCancelada() == null) {
                            guardaRegistrosParaRelatorio(EnumTipoInformacao.NFSE_AUTORIZADA, nota, null, null, null, null);
                        }

                        gerou = true;
                    }
                }

                //Cancelada
                if (nota.getArquivoXmlCancelada() != null && this.filtros.isNfseCancelado()) {
                    escreverArquivo(zipo, nota.getEmissao(), nota.getArquivoXmlCancelada(), SponsorshipValue.IiIIiiiiiiIiiI("") + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                    guardaRegistrosParaRelatorio(EnumTipoInformacao.NFSE_CANCELADA, nota, null, null, null, null);
                    gerou = true;
                }
            }
        }
        return gerou;
    }

    /**
     * Exports NFC-e XMLs from the sale operations of the filial's codigo in the period. For each
     * operation it exports its own NFC-e and, when present, its pending NFC-e; inutilized numbers
     * are added only when no client filter is set. Returns true when anything was written.
     */
    private boolean processarNFCE(final ZipOutputStream zipo, final Map<LocalDate, ZipOutputStream> zips,
                                  final List<FileOutputStream> files,
                                  final boolean separadoPorDia) {
        List<Operacao> notas = OperacaoRN.getInstance().buscaOperacoesExportacaoXmlContador(this.filtros.getFiliais().get(0).getCodigo(),
                this.filtros.getDataInicial(),
                this.filtros.getDataFinal(),
                this.filtros.getCliente());

        // The search result is used without a null check. An empty result returns before the
        // inutilização step, as in processarNFE.
        if (notas.isEmpty()) {
            this.mapMensagem.put(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
            return false;
        }

        boolean gerou = false;
        for (final Operacao operacao : notas) {
            LocalDate data = operacao.getData();
            Long operacaoId = operacao.getId();
            String terminalSerie = operacao.getSatSerie();


            String chave = operacao.getChaveAcessoNfce();

            // The operation's main NFC-e, with XMLs, status and numbers taken from the operation's
            // regular fields.
            if (processarNFCE(zipo, zips, files, separadoPorDia, chave, operacao.getXmlNfceAutorizado(), operacao.getXmlNfceCancelamento(),
                    operacao.getStatusNfce(), data, operacaoId, operacao.getNumeroNfce(), operacao.getSerieNfce(), terminalSerie, operacao.getValorLiquido())) {
                gerou = true;
            }

            String chavePendente = operacao.getChaveAcessoNfcePendente();
            String numeroPendente = operacao.getNumeroNfcePendente();
            String serie = operacao.getSerieNfcePendente();
            byte[] xmlAutorizadoPendente = operacao.getXmlNfceAutorizadoPendente();
            byte[] xmlCanceladoPendente = operacao.getXmlNfceCancelamentoPendente();
            StatusNfce statusNfcePendente = operacao.getStatusNfcePendente();

            // An operation may carry a second, pending NFC-e. It is exported when it has a number
            // or a key and its status is not NUMERACAO_INUTILIZADA, and it shares the operation's
            // date, id, SAT serial and net value with the main one.
            boolean temNfcePendente = !Util.stringNullOrEmpty(numeroPendente) || !Util.stringNullOrEmpty(chavePendente);
            boolean temNfceInutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusNfcePendente);

            if (temNfcePendente && !temNfceInutilizada && processarNFCE(zipo, zips, files, separadoPorDia, chavePendente, xmlAutorizadoPendente,
                    xmlCanceladoPendente, statusNfcePendente, data, operacaoId, numeroPendente, serie, terminalSerie, operacao.getValorLiquido())) {
                gerou = true;
            }
        }

        // The inutilização search takes no client, so inutilized NFC-e numbers are exported only
        // when the filter has none; the search uses the session filial's codigo.
        if (this.filtros.getCliente() == null) {
            if (this.filtros.isNfceInutilizado()) {
                List<InutilizacaoNfce> inuts = InutilizacaoNfceRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(
                        this.filtros.getDataInicial(),
                        this.filtros.getDataFinal(),
                        this.sessao.getFilial().getCodigo());

                for (InutilizacaoNfce inut : inuts) {
                    if (inut.getXmlAutorizado() != null) {
                        escreverArquivo(zipo, inut.getData(), inut.getXmlAutorizado(), SponsorshipValue.IiIIiiiiiiIiiI("") + inut.getChave() + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                        guardaRegistrosParaRelatorio(EnumTipoInformacao.NFCE_INUTILIZADA, null, null, null, null, inut);

                        gerou = true;
                    }
                }
            }
        }

        if (!gerou) {
            this.mapMensagem.put(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
            return false;
        }
        return true;
    }

    /**
     * Writes one NFC-e's authorized and cancellation XMLs under the filter flags and records its
     * report rows; returns true when at least one file was written.
     */
    private boolean processarNFCE(final ZipOutputStream zipo,
                                  final Map<LocalDate, ZipOutputStream> zips,
                                  final List<FileOutputStream> files,
                                  final boolean separadoPorDia,
                                  final String chave,
                                  final byte[] xmlAutorizado,
                                  final byte[] xmlCanceldo,
                                  final StatusNfce statusNfce,
                                  final LocalDate data,
                                  final Long operacaoId,
                                  final String numero,
                                  final String serie,
                                  final String satSerie,
                                  final BigDecimal valorVenda) {
        boolean gerou = false;
        // Only these three statuses allow the authorized XML. For example, an NFC-e with a null
        // status and an authorized XML exports nothing from that XML. Its cancellation XML, if
        // present, is still written, because that branch does not check the status.
        boolean autorizadaSemPendencia = StatusNfce.AUTORIZADA.equals(statusNfce);
        boolean aurorizadaComPendencia = StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfce);
        boolean cancelada = StatusNfce.CANCELADA.equals(statusNfce);
        boolean temStatusValido = autorizadaSemPendencia || aurorizadaComPendencia || cancelada;


        if (xmlAutorizado != null && this.filtros.isNfceAutorizada() && temStatusValido) {
            escreverArquivo(zipo, data, xmlAutorizado, SponsorshipValue.IiIIiiiiiiIiiI("") + (!aurorizadaComPendencia ? "" : "") + "" + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);

            // A cancelled NFC-e still exports its authorized XML but gets no authorized row; its
            // row comes from the cancellation branch below. Ones authorized with pendency go to
            // their own section.
            if (!cancelada) {
                EnumTipoInformacao tipoInformacao = aurorizadaComPendencia ? EnumTipoInformacao.NFCE_DOCUMENTOS_AUTORIZADOS_COM_PENDENCIA : EnumTipoInformacao.NFCE_AUTORIZADA;
                guardaRegistrosParaRelatorioOperacao(tipoInformacao, data, operacaoId, numero, serie, satSerie, valorVenda);
            }

            gerou = true;
        }
        if (xmlCanceldo != null && this.filtros.isNfceCancelado()) {
            escreverArquivo(zipo, data, xmlCanceldo, SponsorshipValue.IiIIiiiiiiIiiI("") + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
            guardaRegistrosParaRelatorioOperacao(EnumTipoInformacao.NFCE_CANCELADA, data, operacaoId, numero, serie, satSerie, valorVenda);

            gerou = true;
        }
        return gerou;
    }

    /**
     * Exports CT-e XMLs under separate flags: issued conhecimentos (authorized or cancelled only),
     * third-party CT-e recorded as entrada notes, and inutilized ranges. Returns true when
     * anything was written.
     */
    private boolean processarCTE(final ZipOutputStream zipo, final Map<LocalDate, ZipOutputStream> zips,
                                 final List<FileOutputStream> files,
                                 final boolean separadoPorDia) {
        // Third-party CT-e are searched even when the entrada flag is off; the list is used
        // further down only when isCteEntrada is set.
        List<NotaFiscal> notasTerceiros = NotaFiscalRN.getInstance().buscaConhecimentoEntradaParaSef(this.filtros.getDataInicial(), this.filtros.getDataFinal(),
                this.filtros.getFiliais().get(0).getId(), this.filtros.getCliente());
        Long pessoaId = null;
        if (this.filtros.getCliente() != null) {
            pessoaId = this.filtros.getCliente().getId();
        }

        // The client filter is reduced to its id, null when absent, and only the two listed
        // statuses are fetched.
        List<ConhecimentoTransporte> conhecimentos = ConhecimentoTransporteRN.getInstance().buscarConhecimentoPorPeriodo(this.filtros.getDataInicial(),
                this.filtros.getDataFinal(), this.filtros.getFiliais().get(0).getId(), pessoaId, null,
                new StatusConhecimento[]{StatusConhecimento.CTE_AUTORIZADA, StatusConhecimento.CANCELADA});
        boolean gerou = false;

        for (final ConhecimentoTransporte conhecimento : conhecimentos) {
            String chave = conhecimento.getChaveAcesso();

            if (conhecimento.getArquivoXmlAutorizada() != null && this.filtros.isCteSaidaAutorizado()) {
                escreverArquivo(zipo, conhecimento.getDataHoraEmissao().toLocalDate(), conhecimento.getArquivoXmlAutorizada(), SponsorshipValue.IiIIiiiiiiIiiI("") + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""),
                        zips, files, separadoPorDia);
                if (conhecimento.getArquivoXmlCancelada() == null) {
                    guardaRegistrosParaRelatorio(EnumTipoInformacao.CTE_SAIDA_AUTORIZADA, null, null, conhecimento, null, null);
                }
                gerou = true;
            }
            if (conhecimento.getArquivoXmlCancelada() != null && this.filtros.isCteSaidaCancelado()) {
                escreverArquivo(zipo, conhecimento.getDataHoraEmissao().toLocalDate(), conhecimento.getArquivoXmlCancelada(), SponsorshipValue.IiIIiiiiiiIiiI("") + chave + ContaClienteLocker.IiIIiiiiiiIiiI(""),
                        zips, files, separadoPorDia);

                guardaRegistrosParaRelatorio(EnumTipoInformacao.CTE_SAIDA_CANCELADA, null, null, conhecimento, null, null);

                gerou = true;
            }
        }


        if (this.filtros.isCteEntrada()) {
            for (final NotaFiscal notaTerceiros : notasTerceiros) {
                if (notaTerceiros.getArquivoXmlAutorizada() != null) {
                    // Third-party entradas are dated with getData, not an emission date, both for
                    // the daily archive and for the report row.
                    escreverArquivo(zipo, notaTerceiros.getData(), notaTerceiros.getArquivoXmlAutorizada(), SponsorshipValue.IiIIiiiiiiIiiI("") + notaTerceiros.getChaveNfe() + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                    guardaRegistrosParaRelatorio(EnumTipoInformacao.CTE_ENTRADA, notaTerceiros, null, null, null, null);

                    gerou = true;
                }
            }
        }

        if (this.filtros.isCteInutilizado()) {
            InutilizacaoCteRN instance = InutilizacaoCteRN.getInstance();
            // Turns the date range into an inclusive time window from midnight of the first day to
            // 23:59:59 of the last, so a one-day range covers that whole day. This search uses the
            // filter's first filial id.
            LocalDateTime inicial = this.filtros.getDataInicial().atTime(0, 0, 0);
            LocalDateTime finalDate = this.filtros.getDataFinal().atTime(23, 59, 59);
            List<InutilizacaoCte> inuts = instance.buscarNumeracoesInutilizadasPorPeriodoComDataHora(inicial, finalDate, this.filtros.getFiliais().get(0).getId());

            for (InutilizacaoCte inut : inuts) {
                if (inut.getArquivoXml() != null) {
                    escreverArquivo(zipo, inut.getDataInutilizacao().toLocalDate(), inut.getArquivoXml(), SponsorshipValue.IiIIiiiiiiIiiI("") + inut.getProtocolo() + ContaClienteLocker.IiIIiiiiiiIiiI(""), zips, files, separadoPorDia);
                    guardaRegistrosParaRelatorio(EnumTipoInformacao.CTE_INUTILIZADA, null, null, null, inut, null);
                    gerou = true;
                }
            }
        }

        if (!gerou) {
            this.mapMensagem.put(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
            return false;
        }

        return true;
    }

    /**
     * Builds one report row and appends it to listaDeInformacoesParaRelatorio; temSequenciaId
     * marks rows that describe a numbering range rather than a single document.
     */
    private void gravaObjetoRelatorio(final boolean temSequenciaId, final EnumTipoInformacao tipoInformacao, final LocalDate data, final String numero, final String serie, final String cfop, final String cst, final BigDecimal aliquota, final BigDecimal baseCalculo, final BigDecimal total, final BigDecimal imposto, final String seguenciaInicial, final String seguenciaFinal, final BigDecimal percentualReducaoICMS) {
        DadosRelatorio dadosRelatorio = new DadosRelatorio();
        dadosRelatorio.temSequenciaid = temSequenciaId;
        dadosRelatorio.tipoInformacao = tipoInformacao;
        dadosRelatorio.data = data;
        dadosRelatorio.documento = numero;
        dadosRelatorio.serie = serie;
        dadosRelatorio.cfop = cfop;
        dadosRelatorio.cst = cst;
        dadosRelatorio.aliquotaIcms = aliquota;
        dadosRelatorio.baseCalculoIcms = baseCalculo;
        dadosRelatorio.total = total;
        dadosRelatorio.valorIcms = imposto;
        dadosRelatorio.seguenciaInicial = seguenciaInicial;
        dadosRelatorio.seguenciaFinal = seguenciaFinal;
        // A reduction percentage is kept only when it is positive, rounded to two decimals with
        // HALF_EVEN: 33.335 becomes 33.34 and 33.325 becomes 33.32. Zero or null leaves the field
        // at the DadosRelatorio default, and that field is part of the grouping key in gridPadrao.
        if (percentualReducaoICMS != null && percentualReducaoICMS.compareTo(BigDecimal.ZERO) > 0) {
            dadosRelatorio.aliquotaRedIcms = percentualReducaoICMS.setScale(2, RoundingMode.HALF_EVEN);
        }
        this.listaDeInformacoesParaRelatorio.add(dadosRelatorio);
    }

    private void guardaRegistrosParaRelatorioOperacao(EnumTipoInformacao tipoInformacao, LocalDate data, Long operacaoId, String numero, String serie, String satSerie, BigDecimal valorVenda) {
        // A cancelled NFC-e gives one row with the operation's net value and no CFOP or CST, so it
        // appears only in the list grid of montaRelatorio2.
        if (tipoInformacao.equals(EnumTipoInformacao.NFCE_CANCELADA)) {
            gravaObjetoRelatorio(false, tipoInformacao, data, numero, serie, null, null, null, null, valorVenda, null, null, null, null);
        } else {
            // For the other types, the operation's items are loaded, and rows are written only for
            // items that are not cancelled and only when the type is NFCE_AUTORIZADA.
            List<Item> listaItens = ItemRN.getInstance().buscarListaPorIdOperacao(operacaoId);
            listaItens.forEach(item -> {
                if (tipoInformacao.equals(EnumTipoInformacao.NFCE_AUTORIZADA) && !item.isCancelado()) {
                    // Items that are not PRODUTO keep the default CST from this call together with
                    // the item ICMS rate. PRODUTO items take the CST ICMS id, or the Simples
                    // Nacional code when the CST ICMS is null.
                    String cst = SponsorshipValue.IiIIiiiiiiIiiI("");
                    BigDecimal aliquotaIcms = item.getPercentualIcms();
                    if (item.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
                        cst = item.getCstIcms() != null ? item.getCstIcms().getId() : item.getCstSNIcms().getId();
                        aliquotaIcms = item.getPercentualIcms();
                    }
                    // The CFOP is cut to its first four characters, so "510201" becomes "5102" and
                    // groups with plain 5102 rows in gridPadrao.
                    String cfop = item.getCfop();
                    if (cfop.length() > 4) {
                        cfop = item.getCfop().substring(0, 4);
                    }
                    // The SAT serial replaces the NFC-e series when present, so the documents of
                    // one piece of equipment group together in the date header.
                    gravaObjetoRelatorio(false, tipoInformacao, data, numero, Util.stringNullOrEmpty(satSerie) ? serie : satSerie, cfop, cst,
                            aliquotaIcms, item.getBaseIcms(), item.getPrecoLiquido(), item.getIcms(), null, null, item.getAliquotaReducaoIcmsNfceSat());
                }
            });
        }
    }


    /**
     * Adds report rows for whichever sources are non-null; every caller passes exactly one. Notes
     * give one row per item, except for CTE_ENTRADA, while inutilizações and conhecimentos give
     * one row each.
     */
    private void guardaRegistrosParaRelatorio(EnumTipoInformacao tipoInformacao, NotaFiscal nota, InutilizacaoNfe inut, ConhecimentoTransporte conhecimento, InutilizacaoCte inutCte, InutilizacaoNfce inutNfce) {
        if (nota != null) {
            // Third-party CT-e give a single note-level row. The note's modelo is passed as the
            // series, and the CST falls back from the regular code to the Simples Nacional code
            // and then to an empty string.
            if (tipoInformacao.equals(EnumTipoInformacao.CTE_ENTRADA)) {
                String cst = nota.getCstIcmsConhecimento() != null ? nota.getCstIcmsConhecimento().getId() : (nota.getCstIcmsSnConhecimento() != null ? nota.getCstIcmsSnConhecimento().getId() : "");
                gravaObjetoRelatorio(false, tipoInformacao, nota.getData(), nota.getNumeroNotaFiscal(), nota.getModelo(), nota.getCfopConhecimentoTransporte().getCodigo(), cst, nota.getAliquotaIcms(), nota.getBaseIcms(), nota.getValorTotalNota(), null, null, null, nota.getPercentualRedBaseIcmsConhec());
            } else {
                // One row per item, each carrying the note's number, so a three-item note adds
                // three rows. gridPadrao merges them by CFOP and CST, and the list grid shows the
                // number only once.
                List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(nota.getId());
                for (NotaFiscalItem item : itens) {
                    String cfop = item.getCfop();
                    if (cfop.length() > 4) {
                        cfop = item.getCfop().substring(0, 4);
                    }
                    // A blank regular CST falls back to the Simples Nacional code.
                    String cst = Util.stringNullOrEmpty(item.getSituacaotributaria()) ? item.getSituacaotributariaSN() : item.getSituacaotributaria();
                    gravaObjetoRelatorio(false, tipoInformacao, nota.getEmissao(), nota.getNumeroNotaFiscal(), nota.getModelo(), cfop, cst, item.getPercentualIcms(), item.getBaseIcms(), item.getTotal(), item.getIcms(), null, null, item.getPercentualReducaoIcms());
                }
            }
        }
        // NF-e inutilizações become range rows: no document number, and the start and end
        // sequences stored as strings.
        if (inut != null) {
            gravaObjetoRelatorio(true, tipoInformacao, inut.getData().toLocalDate(), null, inut.getSerie(), null, null, null, null, null, null, inut.getSequenciaInicial().toString(), inut.getSequenciaFinal().toString(), null);
        }
        // An NFC-e inutilização gives a row with a single number and no range flag, so the list
        // grid shows it by document.
        if (inutNfce != null) {
            gravaObjetoRelatorio(false, tipoInformacao, inutNfce.getData(), inutNfce.getNumero(), inutNfce.getSerie(), null, null, null, null, null, null, null, null, null);
        }
        // The CT-e nature-of-operation code is cut to four characters, like the item CFOPs.
        if (conhecimento != null) {
            String cfop = conhecimento.getCodigoNaturezaOperacao();
            if (cfop.length() > 4) {
                cfop = conhecimento.getCodigoNaturezaOperacao().substring(0, 4);
            }
            gravaObjetoRelatorio(false, tipoInformacao, conhecimento.getDataHoraEmissao().toLocalDate(), conhecimento.getNumeroConhecimento(), conhecimento.getSerie(), cfop, conhecimento.getCstIcms().getId(), conhecimento.getAliquotaIcms(), conhecimento.getBaseCalculoIcmsDifal(), conhecimento.getValorTotalPrestacaoServicos(), conhecimento.getValorIcms(), null, null, conhecimento.getPercentualReducaoBaseCalculo());
        }
        // CT-e inutilizações are range rows, like the NF-e ones.
        if (inutCte != null) {
            gravaObjetoRelatorio(true, tipoInformacao, inutCte.getDataInutilizacao().toLocalDate(), null, inutCte.getSerie(), null, null, null, null, null, null, inutCte.getNumeroInicial().toString(), inutCte.getNumeroFinal().toString(), null);
        }
    }

    /**
     * Sends the given attachments to the accountant address in the filter. ti goes into the
     * subject and into the body, together with the filial name and the formatted period.
     */
    private void enviaEmail(final String ti, final DataSource... anexos) throws UnicoMensagemUsuarioException {
        final String emailTo = this.filtros.getEmailContador();
        final String assunto = SponsorshipValue.IiIIiiiiiiIiiI("") + ti;
        final String mensagem = ContaClienteLocker.IiIIiiiiiiIiiI("") + this.filtros.getFiliais().get(0).getNome() + SponsorshipValue.IiIIiiiiiiIiiI("") + ti
                + ContaClienteLocker.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.filtros.getDataInicial(), "")
                + SponsorshipValue.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.filtros.getDataFinal(), "");

        // A false return from Email.enviar becomes a user-message exception, which processarEnvio
        // does not catch.
        if (!Email.enviar(this.sessao, emailTo, null, assunto, mensagem, anexos, null, false)) {
            throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Writes one entry either to the single archive or, in daily mode, to the archive of the given
     * date, creating that archive on first use.
     */
    private void escreverArquivo(final ZipOutputStream zipo, final LocalDate data, final byte[] arquivo,
                                 final String nome, final Map<LocalDate, ZipOutputStream> zips,
                                 final List<FileOutputStream> files,
                                 final boolean separadoPorDia) {
        ZipOutputStream zipSaida = zipo;
        // The assignment inside the test runs only in daily mode. Otherwise zipSaida stays the
        // single archive; in daily mode the date's archive is taken from zips, and a null result
        // opens a new one. Documents of two different days end up in two archives, while documents
        // of the same day share one.
        if (separadoPorDia && (zipSaida = zips.get(data)) == null) {
            //será gerado um zip com as notas sem aplicar no grandão e adicionado a lista de arquivos
            File zipDiario = createTempFile(ContaClienteLocker.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, SponsorshipValue.IiIIiiiiiiIiiI("")) + "" + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.cnpjEmpresa) + ContaClienteLocker.IiIIiiiiiiIiiI(""));
            // The new file is registered, and its stream kept in files, before the ZipOutputStream
            // is built, so processarEnvio later returns the file and closes the stream.
            this.mapArquivos.add(zipDiario);
            try {
                FileOutputStream newFos = new FileOutputStream(zipDiario);
                files.add(newFos);
                zipSaida = new ZipOutputStream(newFos);
                zips.put(data, zipSaida);
            } catch (FileNotFoundException e) {
                throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
            }
        }

        // The entry name is nome exactly as the caller built it.
        Util.escreveInputStreamInZipEntry2(zipSaida, arquivo, nome);
    }

    /**
     * Creates a temporary file with nome as prefix and marks it for deletion when the JVM exits.
     * File.createTempFile rejects prefixes shorter than three characters, and its IOException is
     * rethrown as UnicoException.
     */
    private File createTempFile(final String nome) {
        try {
            File out = File.createTempFile(nome, ContaClienteLocker.IiIIiiiiiiIiiI(""));
            out.deleteOnExit();
            return out;
        } catch (IOException e) {
            throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Formats the period for the report header: both dates with a separator, a single date with
     * its own prefix, or null when both are absent.
     */
    private String getDataPeriodo(final LocalDate inicial, final LocalDate finalDate) {
        StringBuilder periodo = null;
        if (inicial != null && finalDate != null) {
            periodo = new StringBuilder();
            periodo.append(Util.formataDataHora(inicial, ""));
            periodo.append(ContaClienteLocker.IiIIiiiiiiIiiI(""));
            periodo.append(Util.formataDataHora(finalDate, ""));
        } else if (inicial != null) {
            periodo = new StringBuilder();
            periodo.append(SponsorshipValue.IiIIiiiiiiIiiI(""));
            periodo.append(Util.formataDataHora(inicial, ""));
        } else if (finalDate != null) {
            periodo = new StringBuilder();
            periodo.append(ContaClienteLocker.IiIIiiiiiiIiiI(""));
            periodo.append(Util.formataDataHora(finalDate, ""));
        }

        if (periodo != null) {
            return periodo.toString();
        }

        return null;
    }


    /**
     * Responsável por montar o relatório
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void relatorio() throws UnicoMensagemUsuarioException {
        String titulo = SponsorshipValue.IiIIiiiiiiIiiI("");
        int orientacao = 1;
        int[] colunas = {30, 30, 30};
        this.rel = new UViewer(true, titulo, orientacao, "", colunas);
        this.rel.setFonte(new Font(2, 8, 0));
        this.rel.inicioRelatorio();

        //cabeçalho
        this.rel.escreveTextoSemFundo(ContaClienteLocker.IiIIiiiiiiIiiI("") + this.filtros.getFiliais().get(0).toString());
        this.rel.escreveTextoSemFundo(SponsorshipValue.IiIIiiiiiiIiiI("") + getDataPeriodo(this.filtros.getDataInicial(), this.filtros.getDataFinal()));

        // The order of these calls is the order of the sections in the PDF. These first sections
        // show per-date CFOP and CST grids plus a total grid, and a type with no rows adds
        // nothing.
        montaRelatorio(EnumTipoInformacao.NFE_ENTRADA);
        montaRelatorio(EnumTipoInformacao.NFE_SAIDA_AUTORIZADA);
        montaRelatorio(EnumTipoInformacao.NFSE_AUTORIZADA);
        montaRelatorio(EnumTipoInformacao.CTE_ENTRADA);
        montaRelatorio(EnumTipoInformacao.CTE_SAIDA_AUTORIZADA);
        montaRelatorio(EnumTipoInformacao.NFCE_AUTORIZADA);
        montaRelatorio(EnumTipoInformacao.NFCE_DOCUMENTOS_AUTORIZADOS_COM_PENDENCIA);


        // These sections list documents or ranges without CFOP detail; cancellations show values,
        // inutilizações do not.
        montaRelatorio2(EnumTipoInformacao.NFE_CARTA_CORRECAO);
        montaRelatorio2(EnumTipoInformacao.NFE_SAIDA_CANCELADA);
        montaRelatorio2(EnumTipoInformacao.NFE_ENTRADA_CANCELADA);
        montaRelatorio2(EnumTipoInformacao.NFSE_CANCELADA);
        montaRelatorio2(EnumTipoInformacao.CTE_SAIDA_CANCELADA);
        montaRelatorio2(EnumTipoInformacao.NFCE_CANCELADA);
        montaRelatorio2(EnumTipoInformacao.NFE_INUTILIZADAS);
        montaRelatorio2(EnumTipoInformacao.CTE_INUTILIZADA);
        montaRelatorio2(EnumTipoInformacao.NFCE_INUTILIZADA);


        this.rel.setGrauCinzaTexto((float) 0.8);
        this.rel.setFonte(new Font(2, 12, 1));
        this.rel.escreveTexto(ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // Summary 1 sums the entradas and summary 2 sums the authorized documents of all families.
        montaResumoGeral(1);
        montaResumoGeral(2);

        this.rel.fimRelatorio();
    }


    /**
     * Writes one section for a type: a heading, then for each distinct date in ascending order a
     * line with the series and documents of that date and a grid for that date, then a grid with
     * totals over all dates.
     */
    private void montaRelatorio(EnumTipoInformacao tipoInformacao) {
        List<DadosRelatorio> dados = this.listaDeInformacoesParaRelatorio.stream().filter(d -> tipoInformacao.equals(d.tipoInformacao)).collect(Collectors.toList());
        if (!dados.isEmpty()) {
            this.rel.setGrauCinzaTexto((float) 0.8);
            this.rel.setFonte(new Font(2, 12, 1));
            this.rel.escreveTexto(tipoInformacao.getDescricao());
            // The sorted list keeps duplicates, and jaPassou lets each date through only once, so
            // rows dated A, B, A print A and then B.
            List<LocalDate> datas = dados.stream().map(d -> d.data).sorted().collect(Collectors.toList());
            HashMap<LocalDate, Integer> jaPassou = new HashMap<>();
            for (LocalDate data : datas) {
                if (!jaPassou.containsKey(data)) {
                    this.rel.setGrauCinzaTexto((float) 0.7);
                    this.rel.setFonte(new Font(2, 7, 1));
                    this.rel.escreveTexto(Util.formataDataHora(data, "") + SponsorshipValue.IiIIiiiiiiIiiI("") + buscaDocumentosPorSerieData(dados, data, tipoInformacao));
                    gridPadrao(dados, data, false);
                    this.rel.saltaLinha();
                    jaPassou.put(data, 1);
                }
            }
            this.rel.saltaLinhas(3);
            this.rel.setGrauCinzaTexto((float) 0.8);
            this.rel.setFonte(new Font(2, 10, 1));
            this.rel.escreveTexto(ContaClienteLocker.IiIIiiiiiiIiiI("") + tipoInformacao.getDescricao() + SponsorshipValue.IiIIiiiiiiIiiI(""));
            gridPadrao(dados, null, true);
            this.rel.saltaLinhas(6);
        }
    }

    /**
     * i selects the summary: 1 for NFE_ENTRADA and CTE_ENTRADA rows, 2 for the five authorized
     * types, and any other value writes nothing. The double negation in each filter keeps the rows
     * whose type is one of those listed.
     */
    private void montaResumoGeral(int i) {
        if (this.listaDeInformacoesParaRelatorio == null || this.listaDeInformacoesParaRelatorio.size() <= 0) {
            return;
        }
        if (i == 1) {
            List<DadosRelatorio> dadosResumo = this.listaDeInformacoesParaRelatorio.stream().filter(d -> !(!EnumTipoInformacao.NFE_ENTRADA.equals(d.tipoInformacao)
                    && !EnumTipoInformacao.CTE_ENTRADA.equals(d.tipoInformacao)
            )).collect(Collectors.toList());
            if (!dadosResumo.isEmpty()) {
                this.rel.setGrauCinzaTexto((float) 0.7);
                this.rel.setFonte(new Font(2, 9, 1));
                this.rel.escreveTexto(ContaClienteLocker.IiIIiiiiiiIiiI(""));
                gridPadrao(dadosResumo, null, true);
            }
            // The spacing after the entradas summary is added even when it had no rows.
            this.rel.saltaLinhas(3);
        }
        if (i == 2) {
            List<DadosRelatorio> dadosResumo = this.listaDeInformacoesParaRelatorio.stream().filter(d -> !(!EnumTipoInformacao.NFE_SAIDA_AUTORIZADA.equals(d.tipoInformacao)
                    && !EnumTipoInformacao.CTE_SAIDA_AUTORIZADA.equals(d.tipoInformacao)
                    && !EnumTipoInformacao.NFSE_AUTORIZADA.equals(d.tipoInformacao)
                    && !EnumTipoInformacao.NFCE_AUTORIZADA.equals(d.tipoInformacao)
                    && !EnumTipoInformacao.NFCE_DOCUMENTOS_AUTORIZADOS_COM_PENDENCIA.equals(d.tipoInformacao)
            )).collect(Collectors.toList());
            if (!dadosResumo.isEmpty()) {
                this.rel.setGrauCinzaTexto((float) 0.7);
                this.rel.setFonte(new Font(2, 9, 1));
                this.rel.escreveTexto(SponsorshipValue.IiIIiiiiiiIiiI(""));
                gridPadrao(dadosResumo, null, true);
            }
        }
    }

    /**
     * Writes a seven-column grid grouped by CFOP, CST, ICMS rate and reduction rate, summing base,
     * ICMS and total. With mostraTotais false, only rows of the given date count; with true, all
     * rows count and data is ignored.
     */
    private void gridPadrao(List<DadosRelatorio> list, LocalDate data, boolean mostraTotais) {
        List<DadosRelatorioGrid> geradados = new ArrayList<>();
        // The seven widths match the seven columns written per row and the seven footer cells
        // below.
        this.rel.inicioNivel(new int[]{10, 20, 20, 20, 20, 10, 20});

        //cabeçalho
        this.rel.setGrauCinzaTitulo((float) 0.9);
        this.rel.setFonte(new Font(2, 8, 1));
        this.rel.inicioTitulo();
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), false);
        this.rel.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), true);
        this.rel.fimTitulo();

        if (list != null) {
            if (!mostraTotais) {
                if (list.stream().anyMatch(l -> l.data.equals(data))) {
                    List<DadosRelatorio> dados = list.stream().filter(l -> l.data.equals(data)).collect(Collectors.toList());
                    for (DadosRelatorio dado : dados) {
                        //tem cfop e CST existente?
                        if (geradados.stream().anyMatch(newDados -> newDados.cfop.equals(dado.cfop)
                                && newDados.cst.equals(dado.cst)
                                && newDados.aliquotaIcms.equals(dado.aliquotaIcms)
                                && newDados.aliquotaRedIcms.equals(dado.aliquotaRedIcms)
                        )) {
                            // A row that matches an existing group is added to it: two 5102 / 00 /
                            // 18% rows with bases 100 and 50 give one row with base 150.
                            DadosRelatorioGrid gridDados = geradados.stream().filter(newDados -> newDados.cfop.equals(dado.cfop)
                                    && newDados.cst.equals(dado.cst)
                                    && newDados.aliquotaIcms.equals(dado.aliquotaIcms)
                                    && newDados.aliquotaRedIcms.equals(dado.aliquotaRedIcms)).findFirst().orElse(new DadosRelatorioGrid());
                            // Removing and re-adding moves the group to the end of the list; the
                            // order does not matter because the rows are sorted before printing.
                            geradados.remove(gridDados);
                            gridDados.baseCalculoIcms = gridDados.baseCalculoIcms.add(dado.baseCalculoIcms);
                            gridDados.total = gridDados.total.add(dado.total);
                            gridDados.valorIcms = gridDados.valorIcms.add(dado.valorIcms);
                            geradados.add(gridDados);
                        } else {
                            DadosRelatorioGrid gridDados = new DadosRelatorioGrid();
                            gridDados.cfop = dado.cfop;
                            gridDados.cst = dado.cst;
                            gridDados.aliquotaRedIcms = dado.aliquotaRedIcms;
                            gridDados.aliquotaIcms = dado.aliquotaIcms;
                            gridDados.baseCalculoIcms = dado.baseCalculoIcms;
                            gridDados.total = dado.total;
                            gridDados.valorIcms = dado.valorIcms;
                            geradados.add(gridDados);
                        }
                    }
                }
            } else {
                for (DadosRelatorio dado : list) {
                    //tem cfop e CST existente?
                    if (geradados.stream().anyMatch(newDados -> newDados.cfop.equals(dado.cfop)
                            && newDados.cst.equals(dado.cst)
                            && newDados.aliquotaIcms.equals(dado.aliquotaIcms)
                            && newDados.aliquotaRedIcms.equals(dado.aliquotaRedIcms)
                    )) {
                        DadosRelatorioGrid gridDados = geradados.stream().filter(newDados -> newDados.cfop.equals(dado.cfop)
                                && newDados.cst.equals(dado.cst)
                                && newDados.aliquotaIcms.equals(dado.aliquotaIcms)
                                && newDados.aliquotaRedIcms.equals(dado.aliquotaRedIcms)).findFirst().orElse(new DadosRelatorioGrid());
                        geradados.remove(gridDados);
                        gridDados.baseCalculoIcms = gridDados.baseCalculoIcms.add(dado.baseCalculoIcms);
                        gridDados.total = gridDados.total.add(dado.total);
                        gridDados.valorIcms = gridDados.valorIcms.add(dado.valorIcms);
                        geradados.add(gridDados);
                    } else {
                        DadosRelatorioGrid gridDados = new DadosRelatorioGrid();
                        gridDados.cfop = dado.cfop;
                        gridDados.cst = dado.cst;
                        gridDados.aliquotaRedIcms = dado.aliquotaRedIcms;
                        gridDados.aliquotaIcms = dado.aliquotaIcms;
                        gridDados.baseCalculoIcms = dado.baseCalculoIcms;
                        gridDados.total = dado.total;
                        gridDados.valorIcms = dado.valorIcms;
                        geradados.add(gridDados);
                    }
                }
            }
        }

        BigDecimal baseCalculoIcmsTotal = BigDecimal.ZERO;
        BigDecimal valorIcmsTotal = BigDecimal.ZERO;
        BigDecimal totalTotal = BigDecimal.ZERO;

        this.rel.setFonte(new Font(2, 8, 0));
        // Sorting by CST and then stably by CFOP makes CFOP the main order, with CST ordering the
        // rows within each CFOP.
        List<DadosRelatorioGrid> collect = geradados.stream().sorted(Comparator.comparing(g -> g.cst)).sorted(Comparator.comparing(g -> g.cfop)).collect(Collectors.toList());
        for (DadosRelatorioGrid rows : collect) {
            this.rel.inicioLinha();
            this.rel.escreveColuna(rows.cfop, false);
            this.rel.escreveColuna(rows.cst, true);
            this.rel.escreveColuna(rows.aliquotaRedIcms, false);
            this.rel.escreveColuna(rows.aliquotaIcms, false);
            this.rel.escreveColuna(rows.baseCalculoIcms, false);
            this.rel.escreveColuna(rows.valorIcms, false);
            this.rel.escreveColuna(rows.total, true);
            this.rel.fimLinha();

            // The footer sums treat null and zero values as zero.
            baseCalculoIcmsTotal = baseCalculoIcmsTotal.add(Util.bigDecimalNullOrZero(rows.baseCalculoIcms) ? BigDecimal.ZERO : rows.baseCalculoIcms);
            valorIcmsTotal = valorIcmsTotal.add(Util.bigDecimalNullOrZero(rows.valorIcms) ? BigDecimal.ZERO : rows.valorIcms);
            totalTotal = totalTotal.add(Util.bigDecimalNullOrZero(rows.total) ? BigDecimal.ZERO : rows.total);
        }
        this.rel.setFonte(new Font(2, 8, 1));
        this.rel.setGrauCinzaRodape((float) 0.9);
        this.rel.inicioRodape();
        // Only the first footer cell differs between a per-date grid and a total grid.
        if (!mostraTotais) {
            this.rel.escreveRodape(1, "");
        } else {
            this.rel.escreveRodape(1, SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
        this.rel.escreveRodape(2, "");
        this.rel.escreveRodape(3, "");
        this.rel.escreveRodape(4, "");
        this.rel.escreveRodape(5, baseCalculoIcmsTotal, 2);
        this.rel.escreveRodape(6, valorIcmsTotal, 2);
        this.rel.escreveRodape(7, totalTotal, 2);
        this.rel.fimRodape();
        this.rel.fimNivel();
    }

    /**
     * Writes a section for a list type and skips it when the type has no rows.
     */
    private void montaRelatorio2(EnumTipoInformacao tipoInformacao) {
        List<DadosRelatorio> dados = this.listaDeInformacoesParaRelatorio.stream().filter(d -> tipoInformacao.equals(d.tipoInformacao)).collect(Collectors.toList());
        if (!dados.isEmpty()) {
            this.rel.setGrauCinzaTexto((float) 0.8);
            this.rel.setFonte(new Font(2, 12, 1));
            this.rel.escreveTexto(tipoInformacao.getDescricao());
            gridInutilizadasCanceladas(dados, tipoInformacao);
            this.rel.saltaLinhas(3);
        }
    }

    private void gridInutilizadasCanceladas(List<DadosRelatorio> list, EnumTipoInformacao tipoInformacao) {
        // Inutilização types have no value column, so their grid has three columns and no footer.
        boolean mostraTotais = !(tipoInformacao == EnumTipoInformacao.NFE_INUTILIZADAS
                || tipoInformacao == EnumTipoInformacao.NFCE_INUTILIZADA
                || tipoInformacao == EnumTipoInformacao.CTE_INUTILIZADA);
        if (mostraTotais) {
            this.rel.inicioNivel(new int[]{25, 25, 25, 25});
        } else {
            this.rel.inicioNivel(new int[]{25, 25, 25});
        }

        //cabeçalho
        this.rel.setGrauCinzaTitulo((float) 0.9);
        this.rel.setFonte(new Font(2, 8, 1));
        this.rel.inicioTitulo();
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), true);
        this.rel.escreveTitulo(ContaClienteLocker.IiIIiiiiiiIiiI(""), true);
        if (mostraTotais) {
            this.rel.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), true);
        }
        this.rel.fimTitulo();

        this.rel.setFonte(new Font(2, 8, 0));
        List<DadosRelatorio> dadosRelatorios = null;
        //Cria um map pode ser via documento ou seuência dados.
        HashMap<String, Integer> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            // Sorting compares strings: range rows sort by start sequence when any row is a range,
            // other rows by document, so "10" comes before "9".
            if (list.stream().filter(d -> d.temSequenciaid).collect(Collectors.toList()).size() > 0) {// separados por sequencia Id
                dadosRelatorios = list.stream().sorted(Comparator.comparing(s -> s.seguenciaInicial)).collect(Collectors.toList());
            } else {//separados por documentos
                dadosRelatorios = list.stream().sorted(Comparator.comparing(d -> d.documento)).collect(Collectors.toList());
            }
            BigDecimal total = BigDecimal.ZERO;
            for (DadosRelatorio dado : dadosRelatorios) {
                boolean escreve = true;
                //verifica se deve exibir os dados se for por sequencia não precisa verificar documento.
                if (Util.stringNullOrEmpty(dado.seguenciaFinal) && map.containsKey(dado.documento)) {//se passou os documentos não repetem na lista!
                    escreve = false;
                }
                if (escreve) {
                    this.rel.inicioLinha();
                    this.rel.escreveColuna(dado.serie, true);
                    this.rel.escreveColuna(Util.formataDataHora(dado.data, ""), true);
                    if (Util.stringNullOrEmpty(dado.seguenciaFinal)) {
                        this.rel.escreveColuna(dado.documento, true);
                        map.put(dado.documento, 1);
                    } else if (Util.stringNullOrEmpty(dado.seguenciaFinal)) {
                        this.rel.escreveColuna(dado.seguenciaInicial, true);
                    } else {
                        this.rel.escreveColuna(dado.seguenciaInicial + ContaClienteLocker.IiIIiiiiiiIiiI("") + dado.seguenciaFinal, true);
                    }

                    // The value column comes from each printed row's total, and null totals are
                    // left out of the sum.
                    if (mostraTotais) {
                        this.rel.escreveColuna(dado.total, 2);

                        if (dado.total != null) {
                            total = total.add(dado.total);
                        }

                    }
                    this.rel.fimLinha();
                }
            }

            if (mostraTotais) {
                this.rel.setFonte(new Font(2, 8, 1));
                this.rel.setGrauCinzaRodape((float) 0.9);
                this.rel.inicioRodape();
                this.rel.escreveRodape(1, SponsorshipValue.IiIIiiiiiiIiiI(""));
                this.rel.escreveRodape(2, "");
                this.rel.escreveRodape(3, "");
                this.rel.escreveRodape(4, total, 2);
                this.rel.fimRodape();
            }
        }

        this.rel.fimNivel();
    }

    /**
     * Builds the text shown beside each date in montaRelatorio. For each distinct series, in
     * sorted order, it writes a prefix and that series' documents of the date, either as a list or
     * as first and last when the type's isMostraInicioFim is set.
     */
    private String buscaDocumentosPorSerieData(List<DadosRelatorio> list, LocalDate data, EnumTipoInformacao tipoInformacao) {
        StringBuilder sb = new StringBuilder();
        int serie = 0;
        List<DadosRelatorio> dados = new ArrayList<>();
        if (list.stream().anyMatch(l -> l.data.equals(data))) {
            dados.addAll(list.stream().filter(l -> l.data.equals(data)).collect(Collectors.toList()));
        }
        if (dados.size() > 0) {
            List<String> series = dados.stream().map(d -> d.serie).sorted().collect(Collectors.toList());
            HashMap<String, Integer> jaPassou = new HashMap<>();
            HashMap<String, Integer> escreveu = new HashMap<>();

            for (String s : series) {
                //verifica se já passou a série
                if (!jaPassou.containsKey(s)) {
                    String in = "";
                    String fi = "";

                    // The first series gets a different prefix from the ones after it; serie
                    // counts the series already written.
                    if (serie == 0) {
                        sb.append(ContaClienteLocker.IiIIiiiiiiIiiI("") + s + SponsorshipValue.IiIIiiiiiiIiiI(""));
                    } else {
                        sb.append(ContaClienteLocker.IiIIiiiiiiIiiI("") + s + SponsorshipValue.IiIIiiiiiiIiiI(""));
                    }


                    if (dados.stream().anyMatch(d -> d.serie.equals(s))) {
                        List<Long> documentosNumericos = new ArrayList<>();
                        // The documents of the series are checked, and the numeric ones are
                        // collected once each so they can be ordered as numbers.
                        boolean temNaoNumerico = false;
                        for (DadosRelatorio data2 : dados.stream().filter(d -> d.serie.equals(s)).collect(Collectors.toList())) {
                            if (Util.isApenasNumeros(data2.documento)) {
                                if (!documentosNumericos.contains(Long.parseLong(data2.documento))) {
                                    documentosNumericos.add(Long.parseLong(data2.documento));
                                }
                            } else {
                                temNaoNumerico = true;
                            }
                        }
                        List<Long> documentosOrdenados = documentosNumericos.stream().sorted().collect(Collectors.toList());
                        //é numero?
                        if (!temNaoNumerico) {
                            for (Long numero : documentosOrdenados) {
                                long docu = numero;
                                List<DadosRelatorio> encontrados = dados.stream().filter(d -> d.documento.contains(Long.toString(docu))).collect(Collectors.toList());
                                for (DadosRelatorio encontrado : encontrados) {
                                    if (!escreveu.containsKey(encontrado.documento)) {
                                        if (!tipoInformacao.isMostraInicioFim()) {
                                            if (Util.stringNullOrEmpty(in)) {
                                                in = encontrado.documento;
                                            } else {
                                                in += ContaClienteLocker.IiIIiiiiiiIiiI("") + encontrado.documento;
                                            }
                                        } else {
                                            if (Util.stringNullOrEmpty(in)) {
                                                in = encontrado.documento;
                                            } else {
                                                fi = encontrado.documento;
                                            }
                                        }
                                        // escreveu is shared by all series of this date, so a
                                        // document number that was already written is not
                                        // repeated.
                                        escreveu.put(encontrado.documento, 1);
                                    }
                                }
                            }
                        } else {
                            // When any document is not numeric, rows are taken in their list
                            // order, without sorting.
                            for (DadosRelatorio m : dados.stream().filter(d -> d.serie.equals(s)).collect(Collectors.toList())) {
                                if (!tipoInformacao.isMostraInicioFim()) {
                                    if (Util.stringNullOrEmpty(in)) {
                                        in = m.documento;
                                    } else {
                                        if (!escreveu.containsKey(m.documento)) {
                                            in += SponsorshipValue.IiIIiiiiiiIiiI("") + m.documento;
                                        }
                                    }
                                    escreveu.put(m.documento, 1);
                                } else {
                                    if (Util.stringNullOrEmpty(in)) {
                                        in = m.documento;
                                    } else {
                                        fi = m.documento;
                                    }
                                }
                            }
                        }
                    }
                    // Without a last document only in is appended; otherwise the first and last
                    // documents are joined by a separator.
                    if (Util.stringNullOrEmpty(fi)) {
                        sb.append(in);
                    } else {
                        sb.append(in + ContaClienteLocker.IiIIiiiiiiIiiI("") + fi);
                    }
                    serie++;
                    jaPassou.put(s, 1);
                }
            }

        }
        return sb.toString();
    }

}
