package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;

import java.io.File;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Supplies the compiled reports and the images of an iReport print model when it is printed on the web, where
 * they are kept in the model store instead of the database.
 */
public interface TrataModeloIReportWeb {

	JasperReport getJarperReport(ModeloImpressaoIReport modelo);

	/**
	 * Local copy of the image of the model, or null when it is not available.
	 */
	File getImagem(ModeloImpressaoIReport imagem);
}
