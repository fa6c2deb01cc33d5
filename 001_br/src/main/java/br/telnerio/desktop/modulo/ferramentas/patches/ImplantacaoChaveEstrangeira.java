/*
 * Asks SGBDManager.analiseImplantacaoChavesEstrangeiras for foreign keys and writes a
 * formatted-text report with two lines per key. The first line gives the key's table, name and
 * referenced table. The second gives the SQL text that SGBDManager generates for that key's
 * orphan-records query. A null or empty result raises a UnicoMensagemUsuarioException, and no
 * report is built.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

public class ImplantacaoChaveEstrangeira extends AbstractPatch {
	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		List<ChaveEstrangeira> chavesEstrangeirasZeradas = SGBDManager.getInstance().analiseImplantacaoChavesEstrangeiras();

		if (Util.collectionNullOrEmpty(chavesEstrangeirasZeradas)) {
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}

		// Uses TEXTO_FORMATADO output, which lets the generated SQL be read as text; the companion
		// patch for zeroed keys uses PDF.
		UViewer uviewer = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), new int[]{50, 50, 50});
		uviewer.inicioRelatorio();
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), false);
		uviewer.escreveTitulo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), false);
		uviewer.escreveTitulo(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), false);

		uviewer.fimTitulo();
		for (ChaveEstrangeira ch : chavesEstrangeirasZeradas) {
			uviewer.inicioLinha();
			uviewer.escreveColuna(ch.getNomeTabela());
			uviewer.escreveColuna(ch.getNome());
			uviewer.escreveColuna(ch.getTabelaReferencia());
			uviewer.fimLinha();
			// This second line uses escreveTexto rather than three cells, so the SQL is not split
			// across the report's columns.
			uviewer.inicioLinha();
			// The orphan-records query is only turned into SQL text by geraSql and printed. This
			// code never executes it.
			USelect sqlRegistrosOrfaosChaveEstrangeira = SGBDManager.getInstance().getSqlRegistrosOrfaosChaveEstrangeira(ch);
			uviewer.escreveTexto(SGBDManager.getInstance().geraSql(sqlRegistrosOrfaosChaveEstrangeira));
			uviewer.fimLinha();

		}

		uviewer.fimRelatorio();
		JanelaRelatorio2.visualizar(uviewer.getRemessa());
	}

}
