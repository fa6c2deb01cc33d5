/*
 * Lists the combo services linked to one product. It builds one equality condition on idProduto
 * and passes it to the inherited buscarLista, which runs the query.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ComboServicoCommonDAO;
import br.telnerio.commons.domain.pojo.ComboServico;

import java.util.List;

public class ComboServicoDAO extends ComboServicoCommonDAO {
	
	public List<ComboServico> buscarListaPorProduto(Long idProduto) {
		Condicao cond = new Condicao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
		return buscarLista(cond);
	}
	
}
