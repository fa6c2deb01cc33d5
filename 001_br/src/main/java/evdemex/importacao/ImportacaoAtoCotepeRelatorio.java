/*
 * Builds a one-column UViewer report that prints the warnings list and then the errors list, and
 * returns the resulting Remessa. Both lists are kept exactly as passed to the constructor.
 */
package evdemex.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;

import java.util.List;

public class ImportacaoAtoCotepeRelatorio {
	
	private List<String> erros;
	private List<String> advertencias;
	
	public ImportacaoAtoCotepeRelatorio(List<String> erros, List<String> advertencias) {
		this.erros = erros;
		this.advertencias = advertencias;
	}
	
	public Remessa imprimir() throws UnicoMensagemUsuarioException {		
		SaidaRelatorio saida = new SaidaRelatorio();
		String tipo = FileUtilDesktop.IiIIiiiiiiIiiI("");
		// The array has one entry (4 ^ 5 = 1), and index 0 (3 & 4) gets 0x67 & 0x7c = 100.
		int[] colunas = new int[4 ^ 5];
		colunas[3 & 4] = 0x67 & 0x7c;
		UViewer uviewer = new UViewer(saida, tipo, colunas);

		uviewer.inicioRelatorio();
		
		/* Advertencias */

		this.imprimeLista(uviewer, InformacaoProtocolo.IiIIiiiiiiIiiI(""), this.advertencias);
				
		/* Erros */

		this.imprimeLista(uviewer, FileUtilDesktop.IiIIiiiiiiIiiI(""), this.erros);
		
		uviewer.fimRelatorio();
		
		return uviewer.getRemessa();				
	}

	/**
	 * A null or empty list prints nothing, not even its title. Otherwise each entry takes one
	 * line, followed by two blank lines.
	 */
	private void imprimeLista(UViewer uviewer, String titulo, List<String> lst) {
		if (!Util.collectionNullOrEmpty(lst)) {
			uviewer.escreveTexto(titulo);

			for (String s : lst) {
				uviewer.inicioLinha();
				uviewer.escreveColuna(s);
				uviewer.fimLinha();
			}

			uviewer.saltaLinha();
			uviewer.saltaLinha();
		}
	}

}
