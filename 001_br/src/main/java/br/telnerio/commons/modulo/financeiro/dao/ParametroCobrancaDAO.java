/*
 * Two billing-parameter lookups keyed by checking account: one returns every match, the other
 * returns a single row further narrowed by an availability string.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ParametroCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;

import java.util.List;

public class ParametroCobrancaDAO extends ParametroCobrancaCommonDAO {

	public List<ParametroCobranca> buscarListaPorContaCorrente(Long idContaCorrente) {
		
		// Returns every parameter whose account column equals idContaCorrente, as a list.
		return buscarLista(new Condicao(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
		
	}

	public ParametroCobranca buscarParametroPorContaCorrente(Long contaId, String disponivelPara) {
		
		// Passes two equality conditions together to buscarPor, one on contaId and one on the
		// disponivelPara string, for a single result.
		return buscarPor(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, contaId),
				new Condicao(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, disponivelPara));
		
	}
	
	
}
