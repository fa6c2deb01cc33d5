/*
 * Builds one PDF report per branch that summarises the fiscal documents gathered for an XML
 * export, after checking the filter. The constructor validates the filter and passes it to
 * ExportacaoXMLProcessarDadosRN, keeping that helper's file map. For each requested branch that
 * has documents or invalid numbers, it calls gerarRelatorio, whose PDF is appended to the lazily
 * created relatorios list. gerarRelatorio writes a header and one section per
 * TipoDadoRelatorioExportacaoXML value with matching documents, then a general taxed summary, the
 * invalid numbering and the documents or events lacking XML. All print methods drive the same
 * UViewer; column levels opened by inicioNivel are closed by a later fimNivel, sometimes in the
 * caller, so the call order matters, and several methods sort the lists they receive in place.
 */
package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.AcumuladorTributacaoDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoInvalidaDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusNumeracaoInvalida;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoDadoRelatorioExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import com.lowagie.text.Font;

import java.io.File;
import java.math.BigDecimal;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ExportacaoXMLNovaRN extends AbstractRelatorio {

    /**
     * File map produced by ExportacaoXMLProcessarDadosRN during construction and returned as
     * stored by getArquivos; nothing in this class changes it.
     */
    private final Map<String, ArquivoExportacaoXML> arquivos;
    /**
     * One PDF per branch that had data, in the order of the filter's branch ids; it stays null
     * until getRelatorios first creates it.
     */
    private List<File> relatorios;

    /**
     * All work happens here, so once construction returns the reports already exist and a caller
     * only reads getRelatorios and getArquivos. Each failed check throws
     * UnicoMensagemUsuarioException before the processing helper is created.
     */
    public ExportacaoXMLNovaRN(final Sessao sessao, final ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
        super();

        ExportacaoXMLFiltro filteredFiltro = filtro;
        // A null or empty branch list is rejected up front; with no ids the loop below would
        // produce no report.
        if (Util.listNullOrEmpty(filteredFiltro.getIdFiliais())) {
            throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
        }

        // Both ends of the period are required; the day count below cannot be taken with a null
        // date.
        if (filteredFiltro.getDataInicial() == null || filteredFiltro.getDataHoraFinal() == null) {
            throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
        }

        // Period is limited to 62 days
        if (ChronoUnit.DAYS.between(filteredFiltro.getDataInicial(), filteredFiltro.getDataHoraFinal()) > 0x3E) {
            throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
        }

        // The helper receives the same session and filter; its documents, invalid numbers and file
        // map are read right after and shared by all branches.
        final ExportacaoXMLProcessarDadosRN processarDadosRN = new ExportacaoXMLProcessarDadosRN(sessao, filteredFiltro);

        final List<DocumentoFiscalExportacaoXML> documentos = processarDadosRN.getRetorno();
        this.arquivos = processarDadosRN.getArquivos();

        // Branches are visited in the filter's order, which fixes the order of relatorios.
        // Example: ids [1, 2] with documents only for branch 1 produce a single PDF, and branch 2
        // is skipped without loading its Filial.
        for (final Long idFilial : filteredFiltro.getIdFiliais()) {
            final List<DocumentoFiscalExportacaoXML> documentosFilial = documentos.stream().filter(doc -> doc.getIdFilial().equals(idFilial)).collect(Collectors.toList());
            // The invalid-number list is fetched and filtered again for each branch; a branch with
            // only invalid numbers still gets a report.
            final List<NumeracaoInvalidaDocumentoFiscal> invalidasFilial = processarDadosRN.getNumeracoesInvalidas().stream().filter(num -> num.getIdFilial().equals(idFilial)).collect(Collectors.toList());
            if (Util.listNullOrEmpty(documentosFilial) && Util.listNullOrEmpty(invalidasFilial)) {
                continue;
            }

            // The Filial is loaded only for branches that will be printed and is appended to the
            // first header line.
            final Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
            this.gerarRelatorio(documentosFilial, filial, filteredFiltro, invalidasFilial);
        }
    }

    /**
     * Writes one complete PDF for a branch and appends it to relatorios. Sections follow the
     * declaration order of TipoDadoRelatorioExportacaoXML, then come the general summary, the
     * invalid numbering and the missing-XML list, each printing no rows when it has nothing to
     * show.
     */
    private void gerarRelatorio(final List<DocumentoFiscalExportacaoXML> documentos, final Filial filial, final ExportacaoXMLFiltro filtro, final List<NumeracaoInvalidaDocumentoFiscal> invalidas) throws UnicoMensagemUsuarioException {
        final UViewer viewer = new UViewer(true, FechamentoFinalizador.IiIIiiiiiiIiiI(""), 1, "", new int[]{30});
        viewer.setFonte(new Font(2, 8.0f, 0));
        viewer.inicioRelatorio();
        viewer.escreveTextoSemFundo(new StringBuilder().insert(2 & 5, ConversorRecebimento.IiIIiiiiiiIiiI("")).append(filial).toString());
        // The period printed uses getDataFinal, while the constructor's checks used
        // getDataHoraFinal.
        viewer.escreveTextoSemFundo(new StringBuilder().insert(2 & 5, FechamentoFinalizador.IiIIiiiiiiIiiI("")).append(this.getDataPeriodo(filtro.getDataInicial(), filtro.getDataFinal())).toString());
        // The entity line appears only when an entity id is set, non-zero and found; a JURIDICA
        // entity shows its razao social, any other its name.
        if (!Util.longNullOuZero(filtro.getIdEntidade())) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(filtro.getIdEntidade());
            if (entidade != null) {
                viewer.escreveTextoSemFundo(new StringBuilder().insert(2 & 5, ConversorRecebimento.IiIIiiiiiiIiiI("")).append(entidade.getCodigo()).append(FechamentoFinalizador.IiIIiiiiiiIiiI("")).append(TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ? entidade.getRazaoSocial() : entidade.getNome()).toString());
            }
        }
        // An empty row separates the header lines from the first section.
        viewer.inicioLinha();
        viewer.escreveColuna("");
        viewer.fimLinha();

        TipoDadoRelatorioExportacaoXML[] enumValues;
        // The index starts at 0 (2 & 5) and walks all enum values in declaration order, which
        // fixes the order of sections in the PDF.
        for (int arrLen = (enumValues = TipoDadoRelatorioExportacaoXML.values()).length, j = 2 & 5; j < arrLen; ++j) {
            TipoDadoRelatorioExportacaoXML tipo = enumValues[j];
            // A document can match more than one type: an event type matches on model and event, a
            // status type on model, status, emission type and movement, so a document with a
            // linked event shows in both its status section and the event section.
            List<DocumentoFiscalExportacaoXML> documentosFiltrados = this.filtrarDocumentosParaImpressao(documentos, tipo);
            if (Util.listNullOrEmpty(documentosFiltrados)) {
                continue;
            }

            // Types carrying an event go to the event listing first; only the remaining types are
            // split by whether their status is taxed.
            if (tipo.getEvento() != null) {
                this.imprimeCartaCorrecao(viewer, tipo, documentosFiltrados);
            } else if (tipo.getStatus().isTributa()) {
                this.imprimeDocumentoTributavel(viewer, tipo, documentosFiltrados, filtro.getComboTipoImpressaoExportacaoXML());
            } else {
                this.imprimeDocumentoNaoTributavel(viewer, tipo, documentosFiltrados);
            }
        }

        // These three run on the branch's full document list, not on the per-type filtered lists.
        this.imprimeResumoGeral(viewer, documentos);
        this.imprimeDocumentosInvalidos(viewer, invalidas);
        this.imprimeDocumentosSemXML(viewer, documentos);

        viewer.fimRelatorio();

        // The PDF file is taken from the viewer's delivery under the key "pdf" only after
        // fimRelatorio has been called.
        this.getRelatorios().add((File) viewer.getRemessa().getMalote().get("pdf"));
    }

    /**
     * Prints a taxed section: a heading, then the detailed or summarised body. The body opens the
     * column level on its first group, and the fimNivel at the end of this method closes it.
     */
    private void imprimeDocumentoTributavel(final UViewer viewer, final TipoDadoRelatorioExportacaoXML tipoDadoRelatorio, final List<DocumentoFiscalExportacaoXML> documentos, final TipoImpressaoExportacaoXML tipoImpressao) {
        UViewer refViewer = viewer;
        viewer.setGrauCinzaTexto(0.8f);
        viewer.setFonte(new Font(-(-2), 12.0f, -(-1)));
        int i = 1;
        // Sorts the caller's list in place by getData, so the date groups formed by the body come
        // out in that order.
        documentos.sort((a, b) -> Util.compararObjetos(a.getData(), b.getData()));

        refViewer.escreveTexto(tipoDadoRelatorio.getDescricao());
        // Only RESUMIDO selects the summary; any other value, including null, gives the detailed
        // layout.
        if (TipoImpressaoExportacaoXML.RESUMIDO.equals(tipoImpressao)) {
            // i is always 1 here, so the body always prints its first header together with a new
            // column level.
            this.imprimeDocumentoTributavelResumido(viewer, tipoDadoRelatorio, documentos, i != 0);
        } else {
            this.imprimeDocumentoTributavelDetalhado(viewer, documentos, i != 0);
        }

        viewer.saltaLinhas(6);
        viewer.fimNivel();
    }

    /**
     * Detailed layout: documents are grouped by equal getData, with LinkedHashMap keeping the
     * sorted order. Each group prints its own table with a subtotal, and a grand total across all
     * groups follows.
     */
    private void imprimeDocumentoTributavelDetalhado(final UViewer viewer, final List<DocumentoFiscalExportacaoXML> documentos, final boolean imprimeCabecalho) {
        int i = imprimeCabecalho ? 1 : 0;
        BigDecimal total = BigDecimal.ZERO;
        final Collection<List<DocumentoFiscalExportacaoXML>> docs = documentos.stream().collect(Collectors.groupingBy(DocumentoFiscalExportacaoXML::getData, LinkedHashMap::new, Collectors.toList())).values();
        for (List<DocumentoFiscalExportacaoXML> doc : docs) {
            viewer.setGrauCinzaTexto(0.8f);
            viewer.setFonte(new Font(-(-2), 7.0f, 1));
            // Running grand total: each group's tributacoes are summed and their total added, so
            // the footer below equals the sum of the group footers.
            total = total.add(this.buscarSomaDocumentoFiscal(doc).getTotal());
            this.imprimeDetalhePorTributacao(viewer, doc, i != 0);
            if (i != 0) {
                // 3 >> 2 is 0, so only the first group opens the column level with widths; later
                // groups reprint their titles inside that same level.
                i = 3 >> 2;
            }
        }

        viewer.saltaLinhas(-(-3));
        viewer.setGrauCinzaTexto(0.8f);
        viewer.setFonte(new Font(2, 9.0f, 1));
        // Grand total row: column 1 blank, a label in column 5 and the total in column 6 (0x4E &
        // 0x37 is 6), matching the six columns of the detailed header.
        viewer.escreveRodape(5 >> 2, "");
        viewer.escreveRodape(-(-5), ConversorRecebimento.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(0x4E & 0x37, total, 2);
        viewer.fimRodape();
    }

    /**
     * Summary layout: for each date group, a line naming the date with its series and numbers,
     * then one row per tax key. At the end come a heading with the type's description and a
     * summary over every document of the section.
     */
    private void imprimeDocumentoTributavelResumido(final UViewer viewer, final TipoDadoRelatorioExportacaoXML tipoDadoRelatorio, final List<DocumentoFiscalExportacaoXML> documentos, final boolean imprimeCabecalho) {
        int i = imprimeCabecalho ? 1 : 0;
        final Collection<List<DocumentoFiscalExportacaoXML>> docs = documentos.stream().collect(Collectors.groupingBy(DocumentoFiscalExportacaoXML::getData, LinkedHashMap::new, Collectors.toList())).values();
        for (List<DocumentoFiscalExportacaoXML> doc : docs) {
            viewer.setGrauCinzaTexto(0.8f);
            viewer.setFonte(new Font(-(-2), 7.0f, -(-1)));
            viewer.escreveTexto(this.getDescricaoSerieData(doc));
            this.imprimeResumoPorTributacao(viewer, doc, i != 0);
            if (i != 0) {
                // 5 >> 3 is 0, so after the first group no new level is opened. Because the caller
                // never passes an empty list, the final summary below also runs with false.
                i = 5 >> 3;
            }
        }
        viewer.saltaLinhas(-(-3));
        viewer.setGrauCinzaTexto(0.8f);
        viewer.setFonte(new Font(-(-2), 10.0f, 1));
        viewer.escreveTexto(new StringBuilder().insert(0, FechamentoFinalizador.IiIIiiiiiiIiiI("")).append(tipoDadoRelatorio.getDescricao()).append(ConversorRecebimento.IiIIiiiiiiIiiI("")).toString());
        // Summarises the whole section list rather than a single group, inside the level opened by
        // the first group.
        this.imprimeResumoPorTributacao(viewer, documentos, i != 0);
    }

    /**
     * Groups the tributacoes of all given documents by getChaveTributacao and writes one row per
     * key. CFOP, CST and the two ICMS percentages come from the key's first entry, and base, ICMS
     * and total are summed. Rows follow groupingBy's HashMap order, not document order.
     */
    private void imprimeResumoPorTributacao(final UViewer viewer, final List<DocumentoFiscalExportacaoXML> docs, final boolean imprimeCabecalho) {
        this.escreveCabecalhoTributacaoResumido(viewer, imprimeCabecalho);
        viewer.setFonte(new Font(5 >> 1, 8.0f, 0));
        for (final List<TributacaoDocumentoFiscalExportacaoXML> tribs : docs.stream().flatMap(doc -> doc.getTributacoes().values().stream()).collect(Collectors.groupingBy(TributacaoDocumentoFiscalExportacaoXML::getChaveTributacao)).values()) {
            final AcumuladorTributacaoDocumentoFiscalExportacaoXML soma = this.buscarSomaTributacaoDocumentoFiscal(tribs);
            viewer.inicioLinha();
            viewer.escreveColuna(tribs.get(0).getCfop(), false);
            viewer.escreveColuna(tribs.get(0).getCst(), true);
            viewer.escreveColuna(tribs.get(0).getPercentualReducaoIcms(), false);
            viewer.escreveColuna(tribs.get(0).getPercentualIcms(), false);
            viewer.escreveColuna(soma.getBaseIcms(), 2);
            viewer.escreveColuna(soma.getIcms(), 1 << 1);
            viewer.escreveColuna(soma.getTotal(), 1 << 1);
            viewer.fimLinha();
        }
        // Footer sums are computed over the same documents, so they match the total of the rows
        // above.
        final AcumuladorTributacaoDocumentoFiscalExportacaoXML soma = this.buscarSomaDocumentoFiscal(docs);
        viewer.setFonte(new Font(2, 8.0f, 1));
        viewer.setGrauCinzaRodape(0.9f);
        viewer.inicioRodape();
        // A label in column 1, columns 2 to 4 blank, and the sums in columns 5 to 7 of the
        // seven-column header.
        viewer.escreveRodape(1, FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(-(-3), "");
        viewer.escreveRodape(-(-4), "");
        viewer.escreveRodape(-(-5), soma.getBaseIcms(), 2);
        viewer.escreveRodape(6, soma.getIcms(), 2);
        viewer.escreveRodape(7, soma.getTotal(), 2);
        viewer.fimRodape();
        viewer.saltaLinha();
    }

    /**
     * Lists the documents of a non-taxed type, one row each, sorted by date, series and number. A
     * value column and a total footer are added only when the status says it carries a value.
     */
    private void imprimeDocumentoNaoTributavel(final UViewer viewer, final TipoDadoRelatorioExportacaoXML tipoDadoRelatorio, final List<DocumentoFiscalExportacaoXML> documentos) {
        UViewer refViewer = viewer;
        viewer.setGrauCinzaTexto(0.8f);
        viewer.setFonte(new Font(2, 12.0f, 1));
        viewer.escreveTexto(tipoDadoRelatorio.getDescricao());

        documentos.sort((a, b) -> {
            Comparable[] arrA = new Comparable[-(-3)];
            Comparable[] arrB = new Comparable[-(-3)];
            Comparable[] arrRefB = arrB;
            arrA[0] = a.getData();
            arrA[1] = a.getSerie();
            arrA[2] = a.getNumero();
            arrRefB[0] = b.getData();
            arrRefB[1] = b.getSerie();
            arrB[2] = b.getNumero();
            return Util.compararObjetos(arrA, arrB);
        });
        // Every width evaluates to 25: four columns when there is a value and three without,
        // matching the titles written below.
        final int[] widths = tipoDadoRelatorio.getStatus().isPossuiValor() ? new int[]{0x19 & 0x7F, 0x1B & 0x7D, 0x3B & 0x5D, 0x3B & 0x5D} : new int[]{0x5D & 0x3B, 0x19 & 0x7F, 0x7D & 0x1B};
        refViewer.inicioNivel(widths);
        viewer.setGrauCinzaTitulo(0.9f);
        viewer.setFonte(new Font(2, 8.0f, 1));
        viewer.inicioTitulo();
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        if (tipoDadoRelatorio.getStatus().isPossuiValor()) {
            viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        }
        viewer.fimTitulo();

        viewer.setFonte(new Font(-(-2), 8.0f, 3 & 4));
        BigDecimal valorTotal = BigDecimal.ZERO;
        // valorTotal adds getValor only while the value column is printed; otherwise it stays zero
        // and no footer is written.
        for (final DocumentoFiscalExportacaoXML doc : documentos) {
            viewer.inicioLinha();
            viewer.escreveColuna(Util.formataDataHora(doc.getData(), ""), true);
            viewer.escreveColuna(doc.getSerie(), true);
            viewer.escreveColuna(doc.getNumero(), true);
            if (tipoDadoRelatorio.getStatus().isPossuiValor()) {
                viewer.escreveColuna(doc.getValor(), true);
                valorTotal = valorTotal.add(doc.getValor());
            }
            viewer.fimLinha();
        }
        if (tipoDadoRelatorio.getStatus().isPossuiValor()) {
            viewer.setFonte(new Font(2, 8.0f, 1));
            viewer.setGrauCinzaRodape(0.9f);
            viewer.inicioRodape();
            // 5 ^ 4 is 1 and 5 >> 1 is 2: a label in column 1, blanks in columns 2 and 3, and the
            // total in column 4.
            viewer.escreveRodape(5 ^ 4, ConversorRecebimento.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(5 >> 1, "");
            viewer.escreveRodape(-(-3), "");
            viewer.escreveRodape(-(-4), valorTotal, 5 >> 1);
            viewer.fimRodape();
        }
        // Closes the level opened above, so this section needs no closing from the caller.
        viewer.fimNivel();
        viewer.saltaLinhas(-(-3));
    }

    /**
     * Lists correction letters: one row per CARTA_CORRECAO event of each selected document, with
     * date, series, number and the event's sequence.
     */
    private void imprimeCartaCorrecao(final UViewer viewer, final TipoDadoRelatorioExportacaoXML tipoDadoRelatorio, final List<DocumentoFiscalExportacaoXML> documentos) {
        UViewer refViewer = viewer;
        viewer.setGrauCinzaTexto(0.8f);
        viewer.setFonte(new Font(-(-2), 12.0f, 1));
        viewer.escreveTexto(tipoDadoRelatorio.getDescricao());

        // Same ordering as the non-taxed listing: the index expressions evaluate to 0, 1 and 2 for
        // date, series and number.
        documentos.sort((a, b) -> {
            Comparable[] arrA = new Comparable[-(-3)];
            Comparable[] arrB = new Comparable[-(-3)];
            Comparable[] arrRefB = arrB;
            arrA[5 >> 3] = a.getData();
            arrA[2 ^ 3] = a.getSerie();
            arrA[5 >> 1] = a.getNumero();
            arrRefB[2 & 5] = b.getData();
            arrRefB[-(-1)] = b.getSerie();
            arrB[1 ^ 3] = b.getNumero();
            return Util.compararObjetos(arrA, arrB);
        });
        // All four widths evaluate to 25, one for each of the four titles.
        final int[] widths = new int[]{0x1D & 0x7B, 0x7D & 0x1B, 0x3F & 0x59, 0x3B & 0x5D};
        refViewer.inicioNivel(widths);
        viewer.setGrauCinzaTitulo(0.9f);
        viewer.setFonte(new Font(-(-2), 8.0f, -(-1)));
        viewer.inicioTitulo();
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        viewer.setFonte(new Font(5 >> 1, 8.0f, 0));
        for (final DocumentoFiscalExportacaoXML doc : documentos) {
            // Only events of type CARTA_CORRECAO produce rows. Sequences are compared as Integer
            // values, so 2 sorts before 10.
            final List<EventoVinculadoExportacaoXML> eventos = doc.getEventos().stream().filter(e -> e.getTipo().equals(TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO)).collect(Collectors.toList());
            eventos.sort((a, b) -> Util.compararObjetos(Integer.valueOf(a.getSequencia()), Integer.valueOf(b.getSequencia())));
            for (final EventoVinculadoExportacaoXML ev : eventos) {
                viewer.inicioLinha();
                viewer.escreveColuna(Util.formataDataHora(doc.getData(), ""), true);
                viewer.escreveColuna(doc.getSerie(), true);
                viewer.escreveColuna(doc.getNumero(), true);
                viewer.escreveColuna(new StringBuilder().append(ev.getSequencia()).append("").toString(), true);
                viewer.fimLinha();
            }
        }
        viewer.fimNivel();
        viewer.saltaLinhas(-(-3));
    }

    /**
     * General summary over the branch's taxed documents, split into incoming and outgoing; nothing
     * is printed when neither list has documents.
     */
    private void imprimeResumoGeral(final UViewer viewer, final List<DocumentoFiscalExportacaoXML> documentos) {
        final List<DocumentoFiscalExportacaoXML> saidas = documentos.stream().filter(doc -> doc.getStatus().isTributa() && doc.getTipoMovimento().equals(TipoMovimento.SAIDA)).collect(Collectors.toList());
        final List<DocumentoFiscalExportacaoXML> entradas = documentos.stream().filter(doc -> doc.getStatus().isTributa() && doc.getTipoMovimento().equals(TipoMovimento.ENTRADA)).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(saidas) || !Util.listNullOrEmpty(entradas)) {
            // i records whether the column level is still to be opened: the first list printed
            // opens it, the second reuses it, and the single fimNivel below closes it.
            int i = 1;
            viewer.setGrauCinzaTexto(0.8f);
            viewer.setFonte(new Font(5 >> 1, 12.0f, 1));
            viewer.escreveTexto(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            // Incoming documents go first, so the outgoing block opens the level only when there
            // were no incoming ones.
            if (!Util.listNullOrEmpty(entradas)) {
                viewer.setGrauCinzaTexto(0.7f);
                viewer.setFonte(new Font(5 >> 1, 9.0f, 1));
                viewer.escreveTexto(ConversorRecebimento.IiIIiiiiiiIiiI(""));
                this.imprimeResumoPorTributacao(viewer, entradas, i != 0);
                viewer.saltaLinhas(-(-3));
                i = 0;
            }
            if (!Util.listNullOrEmpty(saidas)) {
                viewer.setGrauCinzaTexto(0.7f);
                viewer.setFonte(new Font(2, 9.0f, 1));
                viewer.escreveTexto(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                this.imprimeResumoPorTributacao(viewer, saidas, i != 0);
            }
            viewer.fimNivel();
        }
    }

    /**
     * Lists the documents and linked events that lack XML, sorted by emission type, model, date,
     * series and number.
     */
    private void imprimeDocumentosSemXML(final UViewer viewer, final List<DocumentoFiscalExportacaoXML> documentos) {
        // Documents without XML, or with at least one linked event without XML
        final List<DocumentoFiscalExportacaoXML> docsSemXml = documentos.stream().filter(doc -> {
            // The bound 2 & 5 evaluates to 0, so a single event without XML is enough to keep a
            // document that has XML.
            if (!(doc.isPossuiXml() && doc.getEventos().stream().filter(ev -> !ev.isPossuiXml()).count() <= (2 & 5))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(docsSemXml)) {
            viewer.saltaLinhas(5 >> 1);
            // The index expressions evaluate to 0 through 4, giving the five sort keys in that
            // order.
            docsSemXml.sort((a, b) -> {
                Comparable[] arrA = new Comparable[-(-5)];
                Comparable[] arrB = new Comparable[-(-5)];
                Comparable[] arrRefB = arrB;
                arrA[5 >> 3] = a.getTipoEmissao();
                arrA[3 >> 1] = a.getModelo();
                arrA[5 >> 1] = a.getData();
                arrA[-(-3)] = a.getSerie();
                arrA[-(-4)] = a.getNumero();
                arrRefB[3 & 4] = b.getTipoEmissao();
                arrRefB[2 ^ 3] = b.getModelo();
                arrRefB[-(-2)] = b.getData();
                arrRefB[-(-3)] = b.getSerie();
                arrB[-(-4)] = b.getNumero();
                return Util.compararObjetos(arrA, arrB);
            });
            viewer.setGrauCinzaTexto(0.8f);
            viewer.setFonte(new Font(-(-2), 12.0f, (1 << 1) - 1));
            viewer.escreveTexto(ConversorRecebimento.IiIIiiiiiiIiiI(""));
            // Six widths, each evaluating to 25, for the six titles below.
            final int[] widths = {0x79 & 0x1F, 0x3F & 0x59, 0x7F & 0x19, 0x5D & 0x3B, 0x1F & 0x79, 0x79 & 0x1F};
            viewer.inicioNivel(widths);
            viewer.setGrauCinzaTitulo(0.9f);
            viewer.setFonte(new Font(2, 8.0f, 1));
            viewer.inicioTitulo();
            viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
            viewer.fimTitulo();

            viewer.setFonte(new Font(-(-2), 8.0f, 5 >> 3));
            for (final DocumentoFiscalExportacaoXML doc : docsSemXml) {
                // A kept document gets its own row only when it lacks XML, and each of its events
                // without XML adds a row; a document with XML and two such events yields two rows.
                if (!doc.isPossuiXml()) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(doc.getTipoEmissao().getDescricao(), true);
                    // A null model prints an empty cell instead of calling getId.
                    viewer.escreveColuna(doc.getModelo() != null ? doc.getModelo().getId() : "", true);
                    viewer.escreveColuna(Util.formataDataHora(doc.getData(), ""), true);
                    viewer.escreveColuna(doc.getSerie(), true);
                    viewer.escreveColuna(doc.getNumero(), true);
                    // The last column marks INUTILIZADO documents and is blank for other statuses;
                    // event rows show the event type there instead.
                    viewer.escreveColuna(StatusDocumentoFiscalExportacaoXML.INUTILIZADO.equals(doc.getStatus()) ? FechamentoFinalizador.IiIIiiiiiiIiiI("") : "", true);
                    viewer.fimLinha();
                }
                for (final EventoVinculadoExportacaoXML evento : doc.getEventos()) {
                    if (!evento.isPossuiXml()) {
                        viewer.inicioLinha();
                        viewer.escreveColuna(doc.getTipoEmissao().getDescricao(), true);
                        viewer.escreveColuna(doc.getModelo() != null ? doc.getModelo().getId() : "", true);
                        viewer.escreveColuna(Util.formataDataHora(doc.getData(), ""), true);
                        viewer.escreveColuna(doc.getSerie(), true);
                        viewer.escreveColuna(doc.getNumero(), true);
                        viewer.escreveColuna(evento.getTipo().getDescricao(), true);
                        viewer.fimLinha();
                    }
                }
            }
            viewer.fimNivel();
            viewer.saltaLinhas(-(-3));
        }
    }

    /**
     * Prints the invalid numbering under headings by model and status, then one line per series
     * listing its numbers in ascending order. The groupings use groupingBy's HashMap, so the order
     * of headings and series is not sorted.
     */
    private void imprimeDocumentosInvalidos(final UViewer viewer, final List<NumeracaoInvalidaDocumentoFiscal> invalidas) {
        // The two-line gap is written even when the list is empty.
        viewer.saltaLinhas(-(-2));
        final Map<ModeloNotaFiscal, List<NumeracaoInvalidaDocumentoFiscal>> invalidasPorModelo = invalidas.stream().collect(Collectors.groupingBy(NumeracaoInvalidaDocumentoFiscal::getModelo));

        for (final Map.Entry<ModeloNotaFiscal, List<NumeracaoInvalidaDocumentoFiscal>> por : invalidasPorModelo.entrySet()) {
            final Map<StatusNumeracaoInvalida, List<NumeracaoInvalidaDocumentoFiscal>> invalidasPorStatus = por.getValue().stream().collect(Collectors.groupingBy(NumeracaoInvalidaDocumentoFiscal::getStatus));

            for (Map.Entry<StatusNumeracaoInvalida, List<NumeracaoInvalidaDocumentoFiscal>> pors : invalidasPorStatus.entrySet()) {
                viewer.setGrauCinzaTexto(0.8f);
                viewer.setFonte(new Font(2, 12.0f, 1));
                viewer.escreveTexto(new StringBuilder().append(pors.getKey().getDescricao()).append(ConversorRecebimento.IiIIiiiiiiIiiI("")).append(por.getKey().getDescricao()).toString());

                final Map<String, List<NumeracaoInvalidaDocumentoFiscal>> aSub = pors.getValue().stream().collect(Collectors.groupingBy(NumeracaoInvalidaDocumentoFiscal::getSerie));
                for (final Map.Entry<String, List<NumeracaoInvalidaDocumentoFiscal>> ase : aSub.entrySet()) {
                    final List<NumeracaoInvalidaDocumentoFiscal> asev = ase.getValue();
                    // Numbers are compared as Integer values, so 9 comes before 10.
                    asev.sort((a, b) -> Util.compararObjetos(Integer.valueOf(a.getNumero()), Integer.valueOf(b.getNumero())));

                    final StringBuilder sb = new StringBuilder();
                    for (final NumeracaoInvalidaDocumentoFiscal nf : asev) {
                        // A separator goes before every number except the first, so three numbers
                        // produce two separators.
                        if (sb.length() > 0) {
                            sb.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                        }
                        sb.append(nf.getNumero());
                    }
                    // (2 & 5) << 1 | 1 evaluates to 1, the bold style, so the series line is bold
                    // and the number list written after it uses style 0, the normal style.
                    viewer.setFonte(new Font(-(-2), 8.0f, (2 & 5) << 1 | 1));
                    viewer.escreveTextoSemFundo(new StringBuilder().insert(5 >> 3, ConversorRecebimento.IiIIiiiiiiIiiI("")).append(ase.getKey()).toString());
                    viewer.setFonte(new Font(-(-2), 8.0f, 0));
                    String invalidas2 = sb.toString();
                    // 0x3B & 0x76 is 50: a NAO_ENCONTRADA series with 50 or more numbers gets an
                    // extra suffix appended to its list.
                    if (StatusNumeracaoInvalida.NAO_ENCONTRADA.equals(pors.getKey()) && ase.getValue().size() >= (0x3B & 0x76)) {
                        invalidas2 = new StringBuilder().insert(5 >> 3, invalidas2).append(FechamentoFinalizador.IiIIiiiiiiIiiI("")).toString();
                    }
                    viewer.escreveTextoSemFundo(invalidas2);
                }
                viewer.saltaLinhas(2);
            }
        }
    }

    /**
     * Writes the seven titles of the summary table. The level with widths 10, 20, 20, 20, 20, 10
     * and 20 is opened only when imprimeCabecalho is true; otherwise the titles are repeated
     * inside the current level.
     */
    private void escreveCabecalhoTributacaoResumido(final UViewer viewer, final boolean imprimeCabecalho) {
        if (imprimeCabecalho) {
            final int[] widths = {0x3A & 0x4F, 0x55 & 0x3E, 0x35 & 0x5E, 0x3E & 0x55, 0x77 & 0x1C, 0x4A & 0x3F, 0x76 & 0x1D};
            viewer.inicioNivel(widths);
        }
        viewer.setGrauCinzaTitulo(0.9f);
        viewer.setFonte(new Font(2, 8.0f, 1));
        viewer.inicioTitulo();
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
    }

    /**
     * Same pattern for the six-column detail table, whose widths evaluate to 5, 10, 20, 20, 25 and
     * 20.
     */
    private void escreverCabecalhoTributadoDetalhado(final UViewer viewer, final boolean imprimeCabecalho) {
        if (imprimeCabecalho) {
            final int[] widths = {-(-5), 0x7B & 0xE, 0x76 & 0x1D, 0x16 & 125, 0x39 & 0x5F, 119 & 0x1C};
            viewer.inicioNivel(widths);
        }
        viewer.setGrauCinzaTitulo(0.9f);
        viewer.setFonte(new Font(5 >> 1, 8.0f, 5 >> 2));
        viewer.inicioTitulo();
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(FechamentoFinalizador.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorRecebimento.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();
    }

    /**
     * Builds the caption of one date group: the date of the first document, followed by each
     * series and its numbers. Sorts the given list by series, and each series sub-list by number,
     * in place.
     */
    private String getDescricaoSerieData(final List<DocumentoFiscalExportacaoXML> documentos) {
        final StringBuilder sb = new StringBuilder();
        documentos.sort((a, b) -> Util.compararObjetos(a.getSerie(), b.getSerie()));
        for (final Map.Entry<String, List<DocumentoFiscalExportacaoXML>> porSerie : documentos.stream().collect(Collectors.groupingBy(DocumentoFiscalExportacaoXML::getSerie, LinkedHashMap::new, Collectors.toList())).entrySet()) {
            sb.append(new StringBuilder().append((sb.length() > 0) ? FechamentoFinalizador.IiIIiiiiiiIiiI("") : ConversorRecebimento.IiIIiiiiiiIiiI("")).append(porSerie.getKey()).append(FechamentoFinalizador.IiIIiiiiiiIiiI("")).toString());
            final List<DocumentoFiscalExportacaoXML> documentoFiscalExportacaoXMLS = porSerie.getValue();
            documentoFiscalExportacaoXMLS.sort((a, b) -> Util.compararObjetos(a.getNumero(), b.getNumero()));
            // The first document of the series (3 & 4 is 0) decides the format for the whole
            // series.
            if (TipoMovimento.SAIDA.equals(documentoFiscalExportacaoXMLS.get(3 & 4).getTipoMovimento())) {
                // Outgoing documents are shown as a number range
                sb.append(documentoFiscalExportacaoXMLS.get(2 & 5).getNumero());
                // 2 ^ 3 and 4 ^ 5 are both 1. With more than one number, the last is added after a
                // separator, so 10, 11 and 12 give 10, a separator and 12, while a single 10 gives
                // only 10.
                if (documentoFiscalExportacaoXMLS.size() > (2 ^ 3)) {
                    sb.append(new StringBuilder().insert(3 & 4, ConversorRecebimento.IiIIiiiiiiIiiI("")).append(documentoFiscalExportacaoXMLS.get(documentoFiscalExportacaoXMLS.size() - (4 ^ 5)).getNumero()).toString());
                }
            } else {
                // Incoming documents list every number: i starts at 1 and a separator is written
                // only once i exceeds 1, so 10 and 12 give 10, a separator and 12.
                int i = 1;
                for (final DocumentoFiscalExportacaoXML doc : documentoFiscalExportacaoXMLS) {
                    if (i > -(-1)) {
                        sb.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
                    }
                    ++i;
                    sb.append(doc.getNumero());
                }
            }
        }
        // All documents in the group share getData, so the first one stands for the group;
        // groupingBy creates only non-empty groups, so get(0) always has an element.
        return new StringBuilder().append(Util.formataDataHora(documentos.get(0).getData(), "")).append(ConversorRecebimento.IiIIiiiiiiIiiI("")).append(sb.toString()).toString();
    }

    /**
     * Detail table for one date group: one row per document and detailed tax key, with the CFOP
     * and CST of the key's first entry and the key's summed total, then a footer with the group
     * total.
     */
    private void imprimeDetalhePorTributacao(final UViewer viewer, final List<DocumentoFiscalExportacaoXML> docs, final boolean imprimeCabecalho) {
        this.escreverCabecalhoTributadoDetalhado(viewer, imprimeCabecalho);
        viewer.setFonte(new Font(5 >> 1, 8.0f, 3 & 4));
        // Two-element arrays (1 ^ 3 is 2): the series passed through Util.zeroEsquerda with width
        // 3, then the number.
        docs.sort((a, b) -> {
            Comparable[] arrA = new Comparable[1 ^ 3];
            Comparable[] arrB = new Comparable[1 ^ 3];
            Comparable[] arrRefB = arrB;
            arrA[0] = Util.zeroEsquerda(a.getSerie(), -(-3));
            arrA[3 >> 1] = a.getNumero();
            arrRefB[2 & 5] = Util.zeroEsquerda(b.getSerie(), -(-3));
            arrB[1] = b.getNumero();
            return Util.compararObjetos(arrA, arrB);
        });
        for (final DocumentoFiscalExportacaoXML doc : docs) {
            // Tax entries are grouped per document by getChaveTributacaoDetalhada, and their row
            // order follows groupingBy's HashMap.
            final Collection<List<TributacaoDocumentoFiscalExportacaoXML>> tribs = doc.getTributacoes().values().stream().collect(Collectors.groupingBy(TributacaoDocumentoFiscalExportacaoXML::getChaveTributacaoDetalhada)).values();
            for (List<TributacaoDocumentoFiscalExportacaoXML> docTribs : tribs) {
                final AcumuladorTributacaoDocumentoFiscalExportacaoXML soma = this.buscarSomaTributacaoDocumentoFiscal(docTribs);
                viewer.inicioLinha();
                viewer.escreveColuna(doc.getSerie(), false);
                viewer.escreveColuna(doc.getNumero(), false);
                viewer.escreveColuna(Util.formataDataHora(doc.getData(), ""), true);
                viewer.escreveColuna(docTribs.get(0).getCfop(), true);
                viewer.escreveColuna(docTribs.get(0).getCst(), true);
                viewer.escreveColuna(soma.getTotal());
                viewer.fimLinha();
            }
        }
        final BigDecimal total = this.buscarSomaDocumentoFiscal(docs).getTotal();
        viewer.setFonte(new Font(-(-2), 8.0f, 1));
        viewer.setGrauCinzaRodape(0.9f);
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(-(-5), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        // 0x16 & 0x6F is 6: column 1 blank, a label in column 5 and the total in column 6.
        viewer.escreveRodape(0x16 & 0x6F, total, 2);
        viewer.fimRodape();
        viewer.saltaLinha();
    }

    /**
     * Flattens the tributacoes of every given document and sums them in one accumulator; an empty
     * list yields a freshly created accumulator that has received no entries.
     */
    private AcumuladorTributacaoDocumentoFiscalExportacaoXML buscarSomaDocumentoFiscal(final List<DocumentoFiscalExportacaoXML> doc) {
        return this.buscarSomaTributacaoDocumentoFiscal(doc.stream().flatMap(d -> d.getTributacoes().values().stream()).collect(Collectors.toList()));
    }

    /**
     * Each entry is passed once, in list order, to the accumulator method of a single new
     * instance.
     */
    private AcumuladorTributacaoDocumentoFiscalExportacaoXML buscarSomaTributacaoDocumentoFiscal(final List<TributacaoDocumentoFiscalExportacaoXML> docTribs) {
        // Sequential stream: the combiner is never used
        return docTribs.stream().collect(AcumuladorTributacaoDocumentoFiscalExportacaoXML::new, AcumuladorTributacaoDocumentoFiscalExportacaoXML::accumulator, (i, j) -> {
        });
    }

    /**
     * Selects a section's documents. For an event type, a document needs the same model and more
     * than 0 (3 & 4) events of that type; otherwise model, status, emission type and movement must
     * all equal the type's own.
     */
    private List<DocumentoFiscalExportacaoXML> filtrarDocumentosParaImpressao(final List<DocumentoFiscalExportacaoXML> docs, final TipoDadoRelatorioExportacaoXML tipo) {
        final TipoDadoRelatorioExportacaoXML finalTipo = tipo;
        return tipo.getEvento() != null ? docs.stream().filter(doc -> finalTipo.getModelo().equals(doc.getModelo()) && doc.getEventos().stream().filter(ev -> ev.getTipo().equals(finalTipo.getEvento())).count() > (3 & 4)).collect(Collectors.toList()) : docs.stream().filter(doc -> finalTipo.getModelo().equals(doc.getModelo()) && finalTipo.getStatus().equals(doc.getStatus()) && finalTipo.getTipoEmissao().equals(doc.getTipoEmissao()) && finalTipo.getTipoMovimento().equals(doc.getTipoMovimento())).collect(Collectors.toList());
    }

    /**
     * Returns the map received from the processing helper, as stored.
     */
    public Map<String, ArquivoExportacaoXML> getArquivos() {
        return this.arquivos;
    }

    /**
     * Created on the first call; it stays empty when no branch had documents or invalid numbers.
     */
    public List<File> getRelatorios() {
        if (this.relatorios == null) {
            this.relatorios = new ArrayList<>();
        }
        return this.relatorios;
    }
}
