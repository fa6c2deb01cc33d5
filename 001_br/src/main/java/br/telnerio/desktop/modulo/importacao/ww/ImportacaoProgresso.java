/*
 * Shares one static ProcessoManager among all callers and creates it on first use or when a
 * restart is requested. Every overload ends in the three-argument getInstance, which clears the
 * instance when reiniciar is true and otherwise returns the existing one. On creation it centers
 * the progress window and sets its close operation; visivel is not read.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.ProcessoManager;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ImportacaoProgresso extends JanelaProgresso {

	private static ProcessoManager INSTANCE;

	public static ProcessoManager getInstance() {
		return getInstance(false);
	}

	public static ProcessoManager getInstance(boolean reiniciar) {
		// 3>>2 != 0 is false, so both flags passed on are false and any existing instance is
		// returned.
		return getInstance(PainelDePrecoMain.IIiiIiiiiIIii(""), 3>>2 != 0, 3>>2 != 0);
	}

	public static ProcessoManager getInstance(boolean visivel, boolean reiniciar) {
		return getInstance(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), visivel, reiniciar);
	}

	@SuppressFBWarnings(value = { "LI_LAZY_INIT_UPDATE_STATIC" }, justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
	public static ProcessoManager getInstance(String nomeProcesso, boolean visivel, boolean reiniciar) {
		if (reiniciar) {
			INSTANCE = null;
		}

		if (INSTANCE == null) {
			INSTANCE = new ProcessoManager<String>(nomeProcesso);
			// -(-1)!=0 is true; passing null to setLocationRelativeTo centers the window on the
			// screen.
			INSTANCE.getJanelaProgresso(-(-1)!=0).setLocationRelativeTo(null);
			// 3>>2 is 0, the value of WindowConstants.DO_NOTHING_ON_CLOSE, so closing the window
			// does nothing.
			INSTANCE.getJanelaProgresso().setDefaultCloseOperation(3>>2);
		}

		return INSTANCE;
	}
}
