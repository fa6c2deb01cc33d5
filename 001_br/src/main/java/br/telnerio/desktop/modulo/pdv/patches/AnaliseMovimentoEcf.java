/*
 * Audits fiscal Z reductions in a date range by comparing each one's totals against the totals
 * rebuilt from its logged operations, and writes the findings to a UViewer report. analisar drives
 * everything: it writes titles and parameters, loops over the reductions returned by a query, and
 * routes each mismatch to the helper writers. After that it appends notes for each branch's
 * missing reductions. The class then zips the report together with any operation log files written
 * on the way. The flags diferencaRateio and rzIconsistentes, and the list arquivosZip, are filled
 * during the loop and read at the end, so analisar must finish before compactarArquivos runs.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.blocox.AbstractAnaliseMovimentoEcf;
import br.telnerio.commons.modulo.pdv.regranegocio.LogOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The FindBugs suppression covers the FileWriter in gravarLogOperacao and the default-charset
 * stream writes, which use the platform default encoding. The subclass supplies the report and
 * file logic on top of AbstractAnaliseMovimentoEcf, whose sum and totalizer helpers are used here.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
public class AnaliseMovimentoEcf extends AbstractAnaliseMovimentoEcf {

    /**
     * Report writer, created fresh in analisar and shared by every escreve method; those methods
     * assume a line or level has already been opened around their column calls.
     */
    private UViewer rel;
    /**
     * Set when some reduction has equal overall totals but different individual totalizers; it
     * adds a closing note to the report.
     */
    private boolean diferencaRateio;
    /**
     * Set by escreveReducaoz when ReducaoZRN reports a reduction's values as inconsistent; it adds
     * a closing note.
     */
    private boolean rzIconsistentes;
    /**
     * Kept from analisar because compactarArquivos builds the output file names from its year and
     * month.
     */
    private LocalDate dataInicio;
    /**
     * Every file that will go into the final zip: operation logs added by gravarLogOperacao and
     * the report file added by compactarArquivos.
     */
    private List<File> arquivosZip = new ArrayList<>();

    static {
        // Runs once at class load, so the directory named by this string exists before any report
        // or log file is written.
        Util.criarDiretorio(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    }

    public File analisar(LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        // Stored before anything else so that compactarArquivos, called at the end, can read the
        // start date.
        this.dataInicio = dataInicio;

        SaidaRelatorio saida = new SaidaRelatorio(3, "");
        String nomeArquivo = GeraDocumentacao.IIiiIiiiiIIii("");
        // Ten widths, one for each title written below and for each of the ten columns
        // escreveReducaoz writes per row; changing the column count means changing this array too.
        int[] tamanhos = new int[]{30, 6, 6, 6, 11, 22, 15, 15, 15, 20};
        rel = new UViewer(saida, nomeArquivo, tamanhos);

        // Relatório
        rel.inicioRelatorio();
        rel.inicioTitulo();
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), false);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), false);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), false);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), false);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), false);
        rel.fimTitulo();

        // The branch list is read once and used twice: as report parameters here and for the
        // missing-reduction section after the main loop.
        List<Filial> filiais = FilialRN.getInstance().buscarLista();
        filiais.forEach(filial -> rel.escreveParametro(GeraDocumentacao.IIiiIiiiiIIii(""), filial.toString()));
        rel.escreveParametro(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), dataInicio);
        rel.escreveParametro(GeraDocumentacao.IIiiIiiiiIIii(""), dataFim);
        rel.saltaLinha();

        USelect sqlReducoes = new USelect(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        sqlReducoes.add(new ColunaSQL(""));
        sqlReducoes.add(new Referencia(GeraDocumentacao.IIiiIiiiiIIii("")));
        sqlReducoes.add(new Referencia(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
        sqlReducoes.add(new Condicao(GeraDocumentacao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        sqlReducoes.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFim));
        sqlReducoes.add(new Ordem(GeraDocumentacao.IIiiIiiiiIIii("")));
        sqlReducoes.add(new Ordem(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));

        Sql sql = new Sql(sqlReducoes);
        sql.executaQuery();

        while (sql.next()) {
            // Each result row only supplies an id, so the full ReducaoZ is loaded separately for
            // every row.
            ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarPorId(sql.getLong(""));
            // Both maps are keyed by a String per totalizer. Their sums give the overall figures
            // compared below.
            Map<String, BigDecimal> totalizadoresReducaoZ = getTotalizadoresReducaoZ(reducaoZ);
            Map<String, BigDecimal> totalizadoresOperacoes = getTotalizadoresOperacao(reducaoZ);
            BigDecimal totalReducaoZ = sum(totalizadoresReducaoZ);
            BigDecimal totalOperacoes = sum(totalizadoresOperacoes);

            // Checked first because escreverTotalizaders and isDiferencaRateio look up each Z key
            // in the operations map; maps of different size go to escreveTotalizadoresDiferentes
            // instead, which tolerates missing keys.
            if (totalizadoresReducaoZ.size() != totalizadoresOperacoes.size()) {
                escreveReducaoz(reducaoZ, totalOperacoes, totalReducaoZ, GeraDocumentacao.IIiiIiiiiIIii(""), true);
                escreveTotalizadoresDiferentes(totalizadoresReducaoZ, totalizadoresOperacoes);
                rel.saltaLinha();
                escreverOperacoesInconsistentes(reducaoZ);
            } else if (totalOperacoes.compareTo(totalReducaoZ) != 0) {
                escreveReducaoz(reducaoZ, totalOperacoes, totalReducaoZ, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), true);
                escreverTotalizadores(totalizadoresReducaoZ, totalizadoresOperacoes);
                rel.saltaLinha();
                escreverOperacoesInconsistentes(reducaoZ);
            } else if (isDiferencaRateio(totalizadoresReducaoZ, totalizadoresOperacoes)) {
                diferencaRateio = true;
                escreveReducaoz(reducaoZ, totalOperacoes, totalReducaoZ, GeraDocumentacao.IIiiIiiiiIIii(""), false);
                escreverTotalizadores(totalizadoresReducaoZ, totalizadoresOperacoes);
                rel.saltaLinha();
            }
        }

        // Closing the query before the missing-reduction section, which runs its own lookups
        // through ReducaoZRN.
        sql.close();
        rel.saltaLinha();

        if (diferencaRateio) {
            rel.escreveTexto(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            rel.saltaLinha();
        }
        if (rzIconsistentes) {
            rel.escreveTexto(GeraDocumentacao.IIiiIiiiiIIii(""));
            rel.saltaLinha();
        }

        for (Filial filial : filiais) {
            rel.escreveTexto(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            rel.saltaLinha();

            // For each branch, the missing reductions come back as maps. The casts below expect a
            // String, a LocalDate and an Integer, and a different stored type fails with
            // ClassCastException.
            List<Map<String, Object>> reducoesFaltantes = ReducaoZRN.getInstance().buscarReducoesZFaltantesAD(dataInicio, dataFim, filial.getCodigo());

            // A branch with no missing reductions gets only its header text and no code line.
            if (!Util.collectionNullOrEmpty(reducoesFaltantes)) {
                rel.escreveTexto(GeraDocumentacao.IIiiIiiiiIIii("") + filial.getCodigo());

                for (Map<String, Object> reducao : reducoesFaltantes) {
                    String cnpj = (String) reducao.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                    LocalDate data = (LocalDate) reducao.get(GeraDocumentacao.IIiiIiiiiIIii(""));
                    Integer crz = (Integer) reducao.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                    rel.escreveTexto(cnpj + GeraDocumentacao.IIiiIiiiiIIii("") + crz
                            + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + Util.formataDataHora(data, ""));
                }
            }
        }

        // The report must be closed before compactarArquivos reads rel.getStream(), or the saved
        // report would be incomplete.
        rel.fimRelatorio();
        return compactarArquivos();
    }

    private File compactarArquivos() {
        // Base name is a fixed prefix, then the start year, then the month padded to two digits,
        // so month 3 becomes "03" and files sort in month order.
        String nomeBase = GeraDocumentacao.IIiiIiiiiIIii("") + dataInicio.getYear() + Util.zeroEsquerda(Integer.valueOf(dataInicio.getMonthValue()), 2);
        File arquivoRelatorio = new File(nomeBase + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        // The report file is added last, after any log files, so it is the final entry in the zip.
        arquivosZip.add(arquivoRelatorio);

        try (BufferedOutputStream saida = new BufferedOutputStream(new FileOutputStream(arquivoRelatorio))) {
            saida.write(rel.getStream());
        } catch (IOException e) {
            throw new UnicoException(GeraDocumentacao.IIiiIiiiiIIii(""), e);
        }

        File zipFile = null;
        BufferedInputStream entrada = null;
        // Files are copied into the zip in chunks of up to 1024 bytes. The read loop stops when
        // read returns -1 at end of file.
        byte[] buffer = new byte[1024];
        
        File arquivoZipFinal = new File(nomeBase + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

        try {
            zipFile = arquivoZipFinal;
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
                for (File file : arquivosZip) {
                    // Entries use only the file name, so the directory part of each path is not
                    // stored in the zip.
                    ZipEntry ze = new ZipEntry(file.getName());
                    zos.putNextEntry(ze);
                    entrada = new BufferedInputStream(new FileInputStream(file));
                    for (int len; (len = entrada.read(buffer)) > -1;) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                    entrada.close();
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), e);
        } finally {
            if (entrada != null) {
                try {
                    entrada.close();
                } catch (IOException e) {
                    throw new UnicoException(GeraDocumentacao.IIiiIiiiiIIii(""), e);
                }
                // Source files are removed after zipping, leaving only the zip. This runs only
                // when entrada was assigned, which means at least one file was opened.
                this.arquivosZip.forEach(file -> Util.excluirArquivo(file));
            }
        }

        return zipFile;
    }

    /**
     * Writes one ten-column summary row for a reduction. The last column collects text for each
     * divergence found: not captured by the ECF, values flagged inconsistent, and, when verifica
     * is true, a gap in the sale numbering.
     */
    private void escreveReducaoz(ReducaoZ reducao, BigDecimal totalOperacoes, BigDecimal totalReducaoZ, String tipo, boolean verifica) {
        String divergencia = "";

        if (!isReducaozCapturadaPelaEcf(reducao)) {
            divergencia = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
        }

        // This check also raises the class-wide rzIconsistentes flag, so calling this method has a
        // side effect beyond the row it writes.
        if (!ReducaoZRN.getInstance().isValorConsistente(reducao)) {
            rzIconsistentes = true;
            divergencia += GeraDocumentacao.IIiiIiiiiIIii("");
        }

        if (verifica && isFaltandoOperacoes(reducao)) {
            divergencia += ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
        }

        rel.inicioLinha();
        rel.escreveColuna(reducao.getNumeroSerie());
        rel.escreveColuna(reducao.getCrz());
        rel.escreveColuna(reducao.getPdv());
        rel.escreveColuna(reducao.getFilial());
        rel.escreveColuna(reducao.getData());
        rel.escreveColuna(tipo);
        rel.escreveColuna(totalOperacoes);
        rel.escreveColuna(totalReducaoZ);
        // Difference is operations minus reduction: with 105 from operations and 100 from the
        // reduction the column shows 5, and a negative value means the reduction is higher.
        rel.escreveColuna(totalOperacoes.subtract(totalReducaoZ));
        rel.escreveColuna(divergencia);
        rel.fimLinha();
    }

    /**
     * Lists only the totalizers whose operation value differs from the reduction value, one line
     * each. It walks the reduction's keys and expects each key to exist in the operations map.
     */
    private void escreverTotalizadores(Map<String, BigDecimal> totalizadoresZ, Map<String, BigDecimal> totalizadoresOperacao) {
        BigDecimal totalOperacao;
        BigDecimal diferenca;
        for (Map.Entry<String, BigDecimal> totalizadorZ : totalizadoresZ.entrySet()) {
            totalOperacao = totalizadoresOperacao.get(totalizadorZ.getKey());
            diferenca = totalOperacao.subtract(totalizadorZ.getValue());

            // compareTo is used rather than equals so that values with different scales, such as
            // 1.0 and 1.00, count as equal.
            if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                rel.inicioLinha();
                rel.escreveColuna(GeraDocumentacao.IIiiIiiiiIIii("") + totalizadorZ.getKey()
                        + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + totalOperacao
                        + GeraDocumentacao.IIiiIiiiiIIii("") + totalizadorZ.getValue()
                        + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + diferenca);
                rel.fimLinha();
            }
        }
    }

    private void escreveTotalizadoresDiferentes(Map<String, BigDecimal> totalizadoresZ, Map<String, BigDecimal> totalizadoresOperacao) {
        String prefixo = GeraDocumentacao.IIiiIiiiiIIii("");
        String sufixo = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
        Map<String, BigDecimal> maior = totalizadoresZ;
        Map<String, BigDecimal> menor = totalizadoresOperacao;

        // Whichever map has more entries is iterated, so each key of the larger set gets a line.
        // Prefix and suffix texts switch to match which side is larger. Example: operations with 3
        // keys against a reduction with 2 prints three lines, and the key missing from the
        // reduction shows an empty value.
        if (totalizadoresOperacao.size() > totalizadoresZ.size()) {
            maior = totalizadoresOperacao;
            menor = totalizadoresZ;
            prefixo = GeraDocumentacao.IIiiIiiiiIIii("");
            sufixo = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
        }

        BigDecimal valorMenor;

        for (Map.Entry<String, BigDecimal> nomeColunaTotalizador : maior.entrySet()) {
            valorMenor = menor.get(nomeColunaTotalizador.getKey());

            rel.inicioLinha();
            rel.escreveColuna(prefixo + nomeColunaTotalizador.getKey() + GeraDocumentacao.IIiiIiiiiIIii("")
                    + nomeColunaTotalizador.getValue() + sufixo + (valorMenor != null ? valorMenor : ""));
            rel.fimLinha();
        }
    }

    private void escreverOperacoesInconsistentes(ReducaoZ reducaoZ) {
        // The sale operations for the reduction's serial number and date are listed. With none
        // found, nothing is written, not even the sub-header.
        List<LogOperacao> operacoes = LogOperacaoRN.getInstance().buscarListaOperacoesVendas(reducaoZ.getNumeroSerie(), reducaoZ.getData());

        if (Util.collectionNullOrEmpty(operacoes)) {
            return;
        }

        // Opens a nested block with five columns that matches the five titles and five values per
        // operation; fimNivel at the end closes it.
        rel.inicioNivel(new int[]{10, 10, 10, 10, 10});

        rel.inicioLinha();
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), false);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), true);
        rel.escreveTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), false);
        rel.fimLinha();

        for (LogOperacao operacao : operacoes) {
            rel.inicioLinha();
            rel.escreveColuna(operacao.getUsuario());
            rel.escreveColuna(operacao.getCoo().intValue());
            rel.escreveColuna(operacao.getCcf().intValue());
            rel.escreveColuna(operacao.getCrz().intValue());
            rel.escreveColuna(operacao.getVersao());
            rel.fimLinha();

            rel.inicioLinha();
            // The inconsistency text goes on its own line under each operation row.
            rel.escreveTexto(operacao.getIncosistencias());
            rel.fimLinha();

            // Each listed operation also gets its raw log written to a file that joins the final
            // zip.
            gravarLogOperacao(operacao);
        }

        rel.fimNivel();
    }

    private void gravarLogOperacao(LogOperacao operacao) {
        // The log file name joins the ECF serial, the COO and the operation UUID, so two
        // operations with the same COO on one ECF still get different files.
        File arquivoLog = new File(GeraDocumentacao.IIiiIiiiiIIii("") + operacao.getEcfserie()
                + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + operacao.getCoo()
                + GeraDocumentacao.IIiiIiiiiIIii("") + operacao.getUuidOperacao()
                + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        arquivosZip.add(arquivoLog);

        // The FileWriter uses the platform default encoding.
        try (BufferedWriter buffer = new BufferedWriter(new FileWriter(arquivoLog))) {
            buffer.write(operacao.getLogOperacao());
        } catch (IOException e) {
            throw new UnicoException(GeraDocumentacao.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Returns true at the first totalizer whose operation value differs from the reduction value.
     * It is only reached when grand totals and map sizes are equal, so any difference here means
     * values were split differently among totalizers.
     */
    private boolean isDiferencaRateio(Map<String, BigDecimal> reducaoZ, Map<String, BigDecimal> operacoes) {
        for (Map.Entry<String, BigDecimal> totalizador : reducaoZ.entrySet()) {
            BigDecimal totalOperacao = operacoes.get(totalizador.getKey());
            BigDecimal diferenca = totalOperacao.subtract(totalizador.getValue());

            if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                return true;
            }
        }

        return false;
    }

    private boolean isReducaozCapturadaPelaEcf(ReducaoZ reducaoZ) {
        // A reduction counts as captured by the ECF only if it has an ECF system version and was
        // not imported.
        return !Util.stringNullOrEmpty(reducaoZ.getVersaoAtualSistemaEcf()) && !reducaoZ.isRegistroImportado();
    }

    /**
     * Detects gaps in the sale sequence for the reduction's date and ECF serial. It counts sale
     * operations and takes the minimum and maximum of a numbered column. With min 10 and max 14, a
     * continuous run needs 5 records; finding 4 means one is missing and returns true.
     */
    private boolean isFaltandoOperacoes(ReducaoZ reducaoZ) {
        USelect sqlContagemUltimasVendasEcf = new USelect(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        sqlContagemUltimasVendasEcf.add(new ColunaSQL(Funcao.COUNT, "", GeraDocumentacao.IIiiIiiiiIIii(""), new Object[]{}));
        sqlContagemUltimasVendasEcf.add(new ColunaSQL(Funcao.MIN, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), new Object[]{}));
        sqlContagemUltimasVendasEcf.add(new ColunaSQL(Funcao.MAX, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""), new Object[]{}));
        sqlContagemUltimasVendasEcf.add(new Referencia(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
        sqlContagemUltimasVendasEcf.add(new Referencia(GeraDocumentacao.IIiiIiiiiIIii("")));
        sqlContagemUltimasVendasEcf.add(new Referencia(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
        sqlContagemUltimasVendasEcf.add(new Condicao(GeraDocumentacao.IIiiIiiiiIIii(""), Operador.IGUAL, reducaoZ.getData()));
        sqlContagemUltimasVendasEcf.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.IGUAL,
                reducaoZ.getNumeroSerie()));
        sqlContagemUltimasVendasEcf.add(new Condicao(GeraDocumentacao.IIiiIiiiiIIii(""), Operador.IGUAL,
                TipoOperacao.VENDA.getId().intValue()));
        Sql sqlSelectTotalizadores = new Sql(sqlContagemUltimasVendasEcf);
        sqlSelectTotalizadores.executaQuery();

        // The aggregate query yields a single row, so only the first row is read.
        sqlSelectTotalizadores.next();
        int totalVendas = sqlSelectTotalizadores.getInt(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        int minVendas = sqlSelectTotalizadores.getInt(GeraDocumentacao.IIiiIiiiiIIii(""));
        int maxVendas = sqlSelectTotalizadores.getInt(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

        sqlSelectTotalizadores.close();
        return (maxVendas - minVendas) + 1 != totalVendas;
    }
}
