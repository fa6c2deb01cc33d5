/*
 * Runs SGBDManager.anularChavesEstrangeirasZeradas and lists the foreign keys it returns in a PDF
 * report, one row per key with its table, name and referenced table. A null or empty result raises
 * a UnicoMensagemUsuarioException for aplicar's caller, and no report is built.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

public class AnularChavesEstrangeirasZeradas extends AbstractPatch {
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<ChaveEstrangeira> chavesEstrangeirasZeradas = SGBDManager.getInstance().anularChavesEstrangeirasZeradas();

		// Util.collectionNullOrEmpty covers both null and an empty list, so the loop below always
		// has at least one key.
		if (Util.collectionNullOrEmpty(chavesEstrangeirasZeradas)) {
			throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
		}

		// Three entries, matching the three titles and the three cells written per row.
		UViewer uviewer = new UViewer(SaidaRelatorio.PDF, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), new int[]{50, 50, 50});
		uviewer.inicioRelatorio();
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(GerenciadorTarefas.IIiiIiiiiIIii(""), false);
		uviewer.escreveTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), false);
		uviewer.escreveTitulo(GerenciadorTarefas.IIiiIiiiiIIii(""), false);

		uviewer.fimTitulo();
		for (ChaveEstrangeira ch : chavesEstrangeirasZeradas) {
			uviewer.inicioLinha();
			uviewer.escreveColuna(ch.getNomeTabela());
			uviewer.escreveColuna(ch.getNome());
			uviewer.escreveColuna(ch.getTabelaReferencia());
			uviewer.fimLinha();
		}

		uviewer.fimRelatorio();
		// The report opens in JanelaRelatorio2 only after fimRelatorio has closed it.
		JanelaRelatorio2.visualizar(uviewer.getRemessa());
	}

}
