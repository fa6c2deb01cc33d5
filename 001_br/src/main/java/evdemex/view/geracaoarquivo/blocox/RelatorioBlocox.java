/*
 * Shows the warnings from generating a Bloco X file as a one-column report titled with the file
 * type's description, opened in the report window. A null or empty list opens nothing.
 */
package evdemex.view.geracaoarquivo.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.util.List;

/**
 * Relatório das advertências encontradas ao gerar um arquivo do Bloco X (redução Z ou estoque).
 */
public class RelatorioBlocox {

	/**
	 * Has a private constructor because only the static method is used; the class is never
	 * instantiated.
	 */
	private RelatorioBlocox() {
	}

	public static void imprimirAdvertencias(List<String> advertencias, TipoArquivoBlocoX tipoArquivo) throws UnicoMensagemUsuarioException {
		if (Util.collectionNullOrEmpty(advertencias)) {
			return;
		}

		// The third UViewer argument, 120, is passed as given; each warning goes into a single
		// column, one warning per line.
		UViewer uviewer = new UViewer(new SaidaRelatorio(), "Advertências do Bloco X - " + tipoArquivo.getDescricao(), 120);
		uviewer.inicioRelatorio();
		for (String advertencia : advertencias) {
			uviewer.inicioLinha();
			uviewer.escreveColuna(advertencia);
			uviewer.fimLinha();
		}
		uviewer.fimRelatorio();

		// The Remessa is taken only after fimRelatorio, once the report is complete.
		Remessa remessa = uviewer.getRemessa();
		JanelaRelatorio.visualizar(remessa);
	}
}
