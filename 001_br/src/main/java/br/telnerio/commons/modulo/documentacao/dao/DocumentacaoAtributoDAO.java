/*
 * Looks up documentation attribute records through the query helpers inherited from
 * DocumentacaoAtributoCommonDAO. One method returns the list of records that match a class id. The
 * other returns a single record matched on two equality conditions. Both methods build their
 * conditions from strings resolved by helper calls, not from literals.
 */
package br.telnerio.commons.modulo.documentacao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.DocumentacaoAtributoCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;

import java.util.List;

public class DocumentacaoAtributoDAO extends DocumentacaoAtributoCommonDAO {

	public List<DocumentacaoAtributo> buscaAtributosPorClasse(Long idClasse) {
        return this.buscarLista(new Ordem(""), new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idClasse));
    }
	
	public DocumentacaoAtributo buscaAtributo(Long idClasse, String nome) {
    	// Uses buscarPor, which returns one DocumentacaoAtributo rather than a list, with the
    	// class id and the name tested together.
    	return this.buscarPor(new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idClasse), new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome));
    }
	

}
