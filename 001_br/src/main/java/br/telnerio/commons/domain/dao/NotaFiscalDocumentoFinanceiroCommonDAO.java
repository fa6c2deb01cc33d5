/*
 * Lists and deletes NotaFiscalDocumentoFinanceiro rows on top of
 * AbstractDocumentoFinanceiroCommonDAO. buscarAutorizacaoPos picks between a three-condition and a
 * two-condition query depending on which codes are nonzero.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalDocumentoFinanceiroCommonDAO extends AbstractDocumentoFinanceiroCommonDAO<NotaFiscalDocumentoFinanceiro>{

	public void excluirPorIdNotaFiscal(Sessao sessao, Long id) {
		// Deletes, inside the caller's session, the rows matching id.
		excluir(sessao, new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	public List<NotaFiscalDocumentoFinanceiro> buscarListaPorIdNotaFiscal(Long id) {
		// A null id returns null rather than an empty list, so callers must check for it.
		if(id == null) {
			return null;
		}
		
		Ordem ordem = new Ordem("");
		// Applies the Ordem along with the single equality condition.
		return buscarLista(ordem, new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	public List<NotaFiscalDocumentoFinanceiro> buscarAutorizacaoPos(Long codAutorizacao, Long codReferencia, Long tid){
		
		List<NotaFiscalDocumentoFinanceiro> ret = new ArrayList<>();
		// A null or zero codAutorizacao skips both queries and returns the empty list.
		if(!Util.longNullOuZero(codAutorizacao)) {
			
			// When both codReferencia and tid are present, all three values are filtered together.
			if(!Util.longNullOuZero(codReferencia) && !Util.longNullOuZero(tid)) {
				return buscarLista(new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, codAutorizacao), 
						new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, codReferencia),
						new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, tid));
			}
			
			// When only codReferencia is present, two conditions are used. Here codAutorizacao and
			// codReferencia are bound to the opposite pair of columns compared with the branch
			// above.
			if(!Util.longNullOuZero(codReferencia)) {
				return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, codAutorizacao), 
						new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, codReferencia));
			}
			
		}
		
		
		// Reached when codReferencia is null or zero, and then the result is empty even if tid is
		// set.
		return ret;
	}
	

	
}
