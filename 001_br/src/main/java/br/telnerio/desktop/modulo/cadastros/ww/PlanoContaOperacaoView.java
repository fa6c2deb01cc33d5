/*
 * Lays out one row per operation type in a single tab, each row holding a chart-of-accounts field
 * and a clear button. Each field is registered under its enum name, which
 * PlanoContaOperacaoTransacao uses both to fill the field and to read it back.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class PlanoContaOperacaoView extends UnicoFormPanel {
	
	/**
	 * Ten types; their order sets both the row order and the order in which grava saves them.
	 */
	private final TipoOperacao[] tipos = new TipoOperacao[] { TipoOperacao.SUPRIMENTO, TipoOperacao.VENDA, TipoOperacao.RECEBIMENTO,
												  			  TipoOperacao.VALE_PRESENTE, TipoOperacao.CORRESPONDENTE_BANCARIO,
												  			  TipoOperacao.RECARGA_CELULAR, TipoOperacao.PRE_PAGO, 
                                                              TipoOperacao.SOBRA_CAIXA , TipoOperacao.FALTA_CAIXA,
                                                              TipoOperacao.VALE_GAS};


    public PlanoContaOperacaoView() {
    	this.initComponents();
    }
	
	
	private void initComponents() {
		
		UnicoForm form = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		
		for ( TipoOperacao tipo : tipos ) {
			
			final UnicoPlanoContasComponente componente = new UnicoPlanoContasComponente();
			
			final UnicoButton btnLimpar = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			// Kept out of focus traversal, so tabbing skips the button.
			btnLimpar.setFocusable(false);
			// Clearing sets the value to null, which makes grava delete the stored record for that
			// type.
			btnLimpar.addActionListener(evt -> componente.setValor(null));
			
			form.addFormComponente(tipo.name(), tipo.getDescricao(), componente, 60, false, false);
			
			// The button is keyed by the type name plus a suffix, so its key never collides with
			// the field's key; its width is 7 against the field's 60.
			form.addFormComponente(tipo.name() + VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, btnLimpar, 7, false, true);
			
		}

		
		this.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);
		
		
	}


	/**
	 * Returns the array itself rather than a copy, so a caller that changes it also changes what
	 * the view and grava iterate.
	 */
	public TipoOperacao[] getTipos() {
		return tipos;
	}
	

}
