/*
 * Returns the financial document types offered to mobile, keeping only active types that are
 * flagged for mobile sending and whose action is one of the cheque, receivable, card or digital
 * wallet actions.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.ArrayList;
import java.util.List;

public class TipoDocumentoController {
	
	public List<TipoDocumentoFinanceiro> getTipoDocumentoList() {
		List<TipoDocumentoFinanceiro> lista = TipoDocumentoFinanceiroRN.getInstance().buscarLista();
		List<TipoDocumentoFinanceiro> listaFinal = new ArrayList<>();
		
		for (TipoDocumentoFinanceiro documentoFinanceiro : lista) {
			// The action is compared by identity against six TipoAcaoFinanceiro values, all three
			// conditions must hold, and the matching entries keep the order of the source list.
			if ((documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.CHEQUE
					|| documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.CHEQUE_TERCEIRO 
					|| documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.RECEBER 
					|| documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.CARTEIRA_DIGITAL 
					|| documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO 
					|| documentoFinanceiro.getAcao() == TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO) 
					&& !documentoFinanceiro.isInativo() 
					&& documentoFinanceiro.isEnviamobile()) {
				listaFinal.add(documentoFinanceiro);
			}
		}
		
		return listaFinal;
	}
}
