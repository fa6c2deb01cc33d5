/*
 * Finds one documentation class record by two string values, using the buscarPor helper inherited
 * from the common DAO.
 */
package br.telnerio.commons.modulo.documentacao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.DocumentacaoClasseCommonDAO;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class DocumentacaoClasseDAO extends DocumentacaoClasseCommonDAO {

	public DocumentacaoClasse buscaClassePorNome(String nomeClasse, String nome) {
    	// nomeClasse and nome feed two separate equality conditions, and each argument is passed
    	// to Condicao unchanged.
    	return this.buscarPor(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeClasse), new Condicao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome));
    }
	
}
