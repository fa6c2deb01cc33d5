/*
 * Runs a stored Jasper report and opens its result. The constructor titles the window with the
 * report's code and description, reloads the report by id and builds the parameter view. imprimir
 * compiles the stored JRXML bytes and fills the report using the view's parameters and the shared
 * SQL connection. It exports to a time-stamped temporary file in the format picked by the output
 * radio buttons, falling back to PDF, and opens that file with the desktop's default application.
 * I/O and Jasper errors reach the user as UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.modulo.geradorrelatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JasperUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import br.telnerio.commons.modulo.geradorrelatorio.regranegocio.RelatorioRN;
import br.telnerio.desktop.modulo.geradorrelatorio.ww.RelatorioProgramadoView;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class RelatorioProgramado extends JanelaRelatorio<RelatorioProgramadoView> {

    public static final long serialVersionUID = -5378425420859865481L;
    /**
     * Holds the copy reloaded from the database by id, not the object passed to the constructor;
     * imprimir reads only this copy.
     */
    private Relatorio relatorio;

    public RelatorioProgramado(Relatorio relatorio) {
        super(null, relatorio.getCodigo() + PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + relatorio.getDescricao());
        // The view on the next line is built from the argument, while printing uses this reloaded
        // copy.
        this.relatorio = RelatorioRN.getInstance().buscarPorId(relatorio.getId());
        setFormPanel(new RelatorioProgramadoView(relatorio));
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // Nothing is printed when the reload found no report or the report has no stored bytes;
        // the method returns silently.
        if (relatorio == null) {
            return;
        }
        byte[] bytesRelatorio = relatorio.getBytesRelatorio();
        if (bytesRelatorio == null) {
            return;
        }
        try {
            // The bytes are parsed as JRXML and compiled on every print; no compiled form is kept
            // between runs.
            JasperReport report = JasperCompileManager.compileReport(JRXmlLoader.load(new ByteArrayInputStream(bytesRelatorio)));
            // The report's queries run on the connection from ConnectionSql, with the parameter
            // values the view collected.
            JasperPrint print = JasperFillManager.fillReport(report, getFormPanel().getParametros(), ConnectionSql.getConnection());
            String arquivoTemporario;
            // The radio buttons are checked in order (HTML, Excel, text); when none of these is
            // selected, the PDF branch runs.
            if (getSaidaImpressaoPanel().getRadHtml().isSelected()) {
                // The file name joins the report description, the current date-time formatted with
                // a pattern, and a suffix, so each run gets a time-stamped name.
                arquivoTemporario = Util.getArquivoTemporario(relatorio.getDescricao() +
                        Util.localDateTime2String(DataHoraFactory.getDataHora(), ImpressaoOSUtil.IIiiIiiiiIIii("")) + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                JasperUtil.exportarHTML(print, arquivoTemporario);
            } else if (getSaidaImpressaoPanel().getRadExcel().isSelected()) {
                arquivoTemporario = Util.getArquivoTemporario(relatorio.getDescricao() +
                        Util.localDateTime2String(DataHoraFactory.getDataHora(), ImpressaoOSUtil.IIiiIiiiiIIii("")) + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                // The spreadsheet is exported into memory first and then written to the file in
                // one call; the text branch below does the same.
                FileOutputStream saida = new FileOutputStream(new File(arquivoTemporario));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                JasperUtil.exportarXLS(print, bytes);
                saida.write(bytes.toByteArray());
                saida.flush();
                saida.close();
            } else if (getSaidaImpressaoPanel().getRadArquivoTexto().isSelected()) {
                arquivoTemporario = Util.getArquivoTemporario(relatorio.getDescricao() +
                        Util.localDateTime2String(DataHoraFactory.getDataHora(), ImpressaoOSUtil.IIiiIiiiiIIii("")) + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                FileOutputStream saida = new FileOutputStream(new File(arquivoTemporario));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                JasperUtil.exportarTXT(print, bytes);
                saida.write(bytes.toByteArray());
                saida.flush();
                saida.close();
            } else {
                arquivoTemporario = Util.getArquivoTemporario(relatorio.getDescricao() +
                        Util.localDateTime2String(DataHoraFactory.getDataHora(), ImpressaoOSUtil.IIiiIiiiiIIii("")) + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                JasperUtil.exportarPDF(print, arquivoTemporario);
            }
            // Opens whichever file the chosen branch produced, using the operating system's
            // default application.
            Desktop.getDesktop().open(new File(arquivoTemporario));
        } catch (IOException | JRException e) {
            // Wraps both error kinds in one user-facing exception and keeps the original as the
            // cause.
            throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), e);
        }
    }
}
