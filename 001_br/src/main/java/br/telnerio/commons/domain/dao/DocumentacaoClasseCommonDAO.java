/*
 * Loads documentation class records: every row when isSoLeitura is true, otherwise only rows whose
 * column named by BlocoxServiceURL.IiIIiiiiiiIiiI is different from 1.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;

import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

public class DocumentacaoClasseCommonDAO extends AbstractDAO<DocumentacaoClasse> {

	public List<DocumentacaoClasse> buscaDocumentacao(boolean isSoLeitura) {
		List<DocumentacaoClasse> lista = null;
		if (isSoLeitura) {
			lista = buscarLista();
		} else {
			lista = buscarLista(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""),Operador.DIFERENTE, 1));
		}
		return lista;
	}
}
