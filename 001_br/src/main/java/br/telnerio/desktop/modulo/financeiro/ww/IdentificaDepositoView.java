/*
 * Shows a dialog that marks a current-account entry as identified. It loads the entry by id in the
 * constructor, then shows the dialog at once. The form holds a document field, an entity prompt
 * limited to active entities, and the prompt's display text. On save, the entry is copied for the
 * audit and then given the entity id, the identified flag and the document. Three rule calls,
 * update, advance and audit, then run between ConnectionSql.inicioTransacao and commit.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import javax.swing.JPanel;

public class IdentificaDepositoView extends UnicoDialog {

	private UnicoTextField documento;
	private UnicoPromptTextFieldEntidade comboEntidade;
	private ContaCorrenteLancamento lancamento;

	public IdentificaDepositoView(Long idLancamento) {
		super(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		
		// The entry must be loaded before the dialog is shown, since gravarObjeto works on this
		// field.
		lancamento = ContaCorrenteLancamentoRN.getInstance().buscarPorId(idLancamento);
		
		// -(-1) != 0 is true, so the dialog becomes visible from inside the constructor.
		setVisible(-(-1) != 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel = new UnicoFormPanel();
		painel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getPanel(), (3&5) != 0);
		return painel;
	}

	private UnicoForm getPanel() {
		UnicoForm panel = new UnicoForm();
		panel.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getDocumento(), 
				30 & 117, (3&4) != 0, (2^3) != 0);
		panel.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getComboEntidade(), 
				84 & 63, (3&4) != 0, (3&4) != 0);
		// The third row shows the entity prompt's display text next to it. It passes null where
		// the other rows pass a second label.
		panel.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 
				null, getComboEntidade().getTextDisplay(), 127 & 40, (5>>2) == 0, (2^3) != 0);
		
		return panel;
	}

	public UnicoTextField getDocumento() {
		if (documento == null) {
			documento = new UnicoTextField(62 & 95, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
		return documento;
	}

	public UnicoPromptTextFieldEntidade getComboEntidade() {
		if (comboEntidade == null) {
			comboEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.TODOS });
			// NAO_PERMITIR keeps inactive entities from being chosen in this prompt.
			comboEntidade.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return comboEntidade;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The parent save runs first; if it throws, the entry is left unchanged.
		super.gravarObjeto();
		
		// The copy is taken before any setter runs, so the audit can compare the old values with
		// the new ones.
		ContaCorrenteLancamento lancamentoAnterior = (ContaCorrenteLancamento) lancamento.clonar();
		
		// An entity must be selected, because getValor().getId() is read without a null check.
		lancamento.setIdEntidade(getComboEntidade().getValor().getId());
		lancamento.setIdentificado(-(-1) != 0);
		lancamento.setDocumento(getDocumento().getValorString());
		// The transaction opens only after the fields are set, so it holds just the three database
		// calls.
		ConnectionSql.inicioTransacao();
		
		ContaCorrenteLancamentoRN.getInstance().alterar(lancamento, Contexto.getInstance().getSessao());
		// The advance is created from the entry after it has been updated, so it sees the new
		// entity and document.
		ContaCorrenteLancamentoRN.getInstance().incluirAdiantamento(lancamento, Contexto.getInstance().getSessao());
		ContaCorrenteLancamentoRN.getInstance().gravaAuditoriaContaCorrenteLancamento(Contexto.getInstance().getSessao(), lancamentoAnterior, lancamento);
		
		// Commits the update, the advance and the audit record together.
		ConnectionSql.commit();
		
	}
	

}
