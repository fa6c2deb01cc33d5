/*
 * Lists tax classification records in a JanelaTrabalharCom grid bound to
 * ClassificacaoTributariaIbsCbsRN and opens ClassificacaoTributariaIbsCbsTransacao as the child
 * window for editing a row. An extra action button, also bound to F6, imports classifications
 * through ConformidadeFacilAPI for the current session while a progress window runs, then reloads
 * the grid. The constructor sets the rule and builds the window before it adds the button.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.conformidadefacil.ConformidadeFacilAPI;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UtilJanelaProgresso;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class ClassificacaoTributariaIbsCbsWW extends JanelaTrabalharCom<ClassificacaoTributariaIbsCbsRN> {

	public UnicoButton botaoAtualizar;

	public ClassificacaoTributariaIbsCbsWW() {
		super(null, SpoolerApp.IIiiIiiiiIIii(""));
		setRegraNegocio(ClassificacaoTributariaIbsCbsRN.getInstance());
		montaJanela();
		addButtonAcao(getBotaoAtualizar());
		setColunaDescricao(GradeManager.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new ClassificacaoTributariaIbsCbsTransacao(getId(), 
				SpoolerApp.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Created lazily, so the F6 shortcut and the listener are attached only once, on the first
	 * call; later calls return the same button and add no duplicate handlers.
	 */
	public UnicoButton getBotaoAtualizar() {
		if(botaoAtualizar == null) {
			botaoAtualizar = new UnicoButton(GradeManager.IIiiIiiiiIIii(""),
					SpoolerApp.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPORTAR);
			configuraTeclaAtalho(KeyEvent.VK_F6, botaoAtualizar.getActionPerformed());
			botaoAtualizar.addActionListener((ActionEvent event) -> {
				atualizarClassificacoes();
			});
		}
		return botaoAtualizar;
	}
	
	private void atualizarClassificacoes() {
		// The import and the refresh run as one task, so the table reloads only after importarCst
		// returns; if the import throws, atualizaTabela is skipped and the grid keeps its old
		// rows.
		new UtilJanelaProgresso<Void>(() -> {
			ConformidadeFacilAPI conformidadeFacilAPI = new ConformidadeFacilAPI();
			conformidadeFacilAPI.importarCst(Contexto.getInstance().getSessao());
			atualizaTabela();
			// The Void task type needs an explicit null return.
			return null;
		}, GradeManager.IIiiIiiiiIIii(""), 
				SpoolerApp.IIiiIiiiiIIii(""), 
				true).iniciar(); 
	}
}
