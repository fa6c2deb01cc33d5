/*
 * Exports a filled JasperReports print to an HTML or PDF file, or as XLSX, XLS or plain text into
 * a stream the caller supplies. The two spreadsheet exports share setConfiguration, which reads
 * report-level properties from the JasperPrint and applies each to the exporter configuration,
 * with a fixed default when a property is absent. Every stream export sets input, output and
 * configuration before exportReport does the writing.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.AbstractXlsReportConfiguration;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

public class JasperUtil {

    /**
     * Writes straight to the file path in destino through JasperExportManager; no stream is
     * involved.
     */
    public static void exportarHTML(JasperPrint impressaoJasper, String destino) throws JRException {
        JasperExportManager.exportReportToHtmlFile(impressaoJasper, destino);
    }

    public static void exportarPDF(JasperPrint impressaoJasper, String destino) throws JRException {
        JasperExportManager.exportReportToPdfFile(impressaoJasper, destino);
    }

    public static void exportarXLSX(JasperPrint impressaoJasper, ByteArrayOutputStream out) throws JRException {
        final JRXlsxExporter exportador = new JRXlsxExporter();
        exportador.setExporterInput(new SimpleExporterInput(impressaoJasper));
        // Output goes into the caller's stream, so the bytes are in out once exportReport returns.
        exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(out));

        final SimpleXlsxReportConfiguration conf = new SimpleXlsxReportConfiguration();
        // The configuration is filled from report properties before it is attached to the
        // exporter, so the values are in place when the export runs.
        setConfiguration(conf, impressaoJasper);

        exportador.setConfiguration(conf);
        exportador.exportReport();
    }

    public static void exportarXLS(JasperPrint impressaoJasper, ByteArrayOutputStream out) throws JRException {
        final JRXlsExporter exportador = new JRXlsExporter();
        exportador.setExporterInput(new SimpleExporterInput(impressaoJasper));
        exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(out));

        final SimpleXlsReportConfiguration conf = new SimpleXlsReportConfiguration();
        setConfiguration(conf, impressaoJasper);

        exportador.setConfiguration(conf);
        exportador.exportReport();
    }

    public static void exportarTXT(JasperPrint impressaoJasper, ByteArrayOutputStream out) throws JRException {
        final JRTextExporter exporter = new JRTextExporter();
        exporter.setExporterInput(new SimpleExporterInput(impressaoJasper));
        // Text output is encoded as UTF-8, passed as the charset's name.
        exporter.setExporterOutput(new SimpleWriterExporterOutput(out, StandardCharsets.UTF_8.displayName()));

        final SimpleTextReportConfiguration conf = new SimpleTextReportConfiguration();
        // Page and character sizes are fixed at 10 here instead of being read from report
        // properties as the spreadsheet settings are.
        conf.setPageHeightInChars(10);
        conf.setPageWidthInChars(10);
        conf.setCharHeight(10F);
        conf.setCharWidth(10F);

        exporter.setConfiguration(conf);
        exporter.exportReport();
    }

    /**
     * Takes the abstract XLS configuration, so the same code fills both the XLS and the XLSX
     * configuration. Every setting defaults to true except the white page background, which
     * defaults to false.
     */
    private static void setConfiguration(final AbstractXlsReportConfiguration conf, final JasperPrint impressaoJasper) {
        aplicarConfiguracao(impressaoJasper, PromocaoREST.IiIIiiiiiiIiiI(""), conf::setDetectCellType, true);
        aplicarConfiguracao(impressaoJasper, TransmissorRemoto.IiIIiiiiiiIiiI(""), conf::setRemoveEmptySpaceBetweenColumns,
                true);
        aplicarConfiguracao(impressaoJasper, PromocaoREST.IiIIiiiiiiIiiI(""), conf::setRemoveEmptySpaceBetweenRows, true);
        aplicarConfiguracao(impressaoJasper, TransmissorRemoto.IiIIiiiiiiIiiI(""), conf::setOnePagePerSheet, true);
        aplicarConfiguracao(impressaoJasper, PromocaoREST.IiIIiiiiiiIiiI(""), conf::setCollapseRowSpan, true);
        aplicarConfiguracao(impressaoJasper, TransmissorRemoto.IiIIiiiiiiIiiI(""), conf::setIgnoreCellBorder, true);
        aplicarConfiguracao(impressaoJasper, PromocaoREST.IiIIiiiiiiIiiI(""), conf::setWhitePageBackground, false);
    }

    private static void aplicarConfiguracao(final JasperPrint impressaoJasper, final String propriedadeDeConfiguracao, final Consumer<Boolean> setConfiguracao, final boolean def) {
        final String valorPropriedade = impressaoJasper.getProperty(propriedadeDeConfiguracao);

        // When Util.stringNullOrEmpty flags the value, def is used. Any other text goes through
        // Boolean.valueOf, so only "true" in any letter case gives true, and text such as "1" or
        // "yes" gives false rather than the default.
        setConfiguracao.accept(Util.stringNullOrEmpty(valorPropriedade) ? def : Boolean.valueOf(valorPropriedade));
    }

}
