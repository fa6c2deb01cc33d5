/*
 * Text field for picking a ContaContabilReferencial, with a prompt controller built from the
 * current session. Its chamaPrompt takes a window from the command bar's program list, puts it in
 * prompt mode, links it to the parent window and opens it as a document. When that document
 * closes, a non-null return value from the window is copied into this field. If the window is a
 * ContaContabilReferencialWW, the initial value and focus also go to its filter field on the event
 * thread.
 */
package br.telnerio.desktop.modulo.contabilidade.prompt;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilReferencial;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilReferencialRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilReferencialWW;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import javax.swing.SwingUtilities;

public class UnicoPromptTextFieldContaContabilReferencial extends UnicoPromptTextField<ContaContabilReferencial, ContaContabilReferencialRN> {

	public static final long serialVersionUID = 6481740813853818356L;

	public UnicoPromptTextFieldContaContabilReferencial() {
		super(0x56 & 0x3d, ExceptionHandler.IIiiIiiiiIIii(""));
		// The controller is built with the session current at the moment the field is constructed.
		this.setPromptControler(ContaContabilReferencialRN.getInstance().getPrompt(Contexto.getInstance().getSessao()));
	}

	@Override
	protected void chamaPrompt(String valorInicial) throws UnicoMensagemUsuarioException {
		UnicoPromptTextFieldContaContabilReferencial referencial = this;
		// Saved because the mandatory flag is switched off while the document is opened and must
		// be put back at the end.
		boolean obrigatorio = this.isObrigatorio();
		// Reads a fixed entry of the command bar's program list; that window is the one opened and
		// later read for the result.
		final Janela janelaTrabalharCom = UnicoCommandBar.getInstance().getPrograma().get(0x1394 & 0x6fff).getJanela();
		if (janelaTrabalharCom instanceof ContaContabilReferencialWW) {
			// Deferred to the event thread, so the filter field is filled and focused after the
			// current event finishes; valorInicial is captured by the inner class.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ContaContabilReferencialWW ww = (ContaContabilReferencialWW) janelaTrabalharCom;
					ww.setValorInicialPesquisa(valorInicial);
					ww.setComponenteDefault(ww.getTreeTablePanel().getFilterField().getTextField());
					UtilDesktop.setFocoNoComponente(ww.getTreeTablePanel().getFilterField().getTextField());
				}
			});
		}
		// Applies to every window returned by the lookup, not only the ContaContabilReferencialWW
		// branch above.
		janelaTrabalharCom.setModoPrompt("");

		final Janela janelaPai = referencial.getJanelaPai();
		// Without a parent window the id link and focus bookkeeping are skipped; the result is
		// still copied on close.
		if (janelaPai != null) {
			janelaTrabalharCom.setIdJanelaPai(janelaPai.getId());
			janelaPai.setUltimoComponenteComFoco(referencial);
		}
		referencial.setObrigatorio(false);
		TrabalharComFrame.addDocument(janelaTrabalharCom).addDocumentComponentListener(new DocumentComponentAdapter() {
			@Override
			public void documentComponentClosed(DocumentComponentEvent event) {
				// A null return leaves the field's current value as it was; otherwise the value is
				// set and focus comes back to this field.
				Object valorRetornoPrompt = janelaTrabalharCom.getValorRetornoPrompt();
				if (valorRetornoPrompt != null) {
					referencial.setValor(valorRetornoPrompt);
					UtilDesktop.setFocoNoComponente(referencial);
				}
			}

			@Override
			public void documentComponentActivated(DocumentComponentEvent event) {
				// Each time the prompt document is activated again, the parent is told once more
				// that this field had focus last.
				if (janelaPai != null) {
					janelaPai.setUltimoComponenteComFoco(referencial);
				}
			}

		});
		// Restores the mandatory flag saved at the start, after the listener is registered.
		referencial.setObrigatorio(obrigatorio);
	}

}
