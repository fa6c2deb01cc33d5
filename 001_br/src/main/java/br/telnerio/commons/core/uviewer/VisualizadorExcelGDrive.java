/*
 * Extends the XLSX spreadsheet viewer and overrides getRemessa.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;

import java.io.File;

public class VisualizadorExcelGDrive extends VisualizadorExcel_XLSX {

    private static final String REPORT_DIR = "relatorios";

    @Override
    public Remessa getRemessa() {
        // No file is added to this Malote, so the returned Remessa carries none of the report's
        // output.
        Malote malote = new Malote();

        return new Remessa(malote);
    }

    private File getReportDir() {

        File reportDir = new File("relatorios");
        if (!reportDir.exists()) {
            Util.criarDiretorio(reportDir);
        }
        return reportDir;
    }

}
