/*
 * Data access for ProdutoEcommerceAnuncioAssociar rows on top of AbstractDAO. It supplies the
 * table name, lists rows for one ecommerce configuration id and deletes them within a caller's
 * session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioAssociar;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import java.util.List;

import evdemex.OAuth2Client;

public class ProdutoEcommerceAnuncioAssociarDAO extends AbstractDAO<ProdutoEcommerceAnuncioAssociar> {

	@Override
	public String getTabela() {
		return OAuth2Client.IiIIiiiiiiIiiI("");
	}
	
    public List<ProdutoEcommerceAnuncioAssociar> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
    	// A single equality condition on the configuration id goes to the inherited buscarLista.
    	return this.buscarLista(new Condicao(SystaxPis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
	
	public void excluirPorIdConfiguracaoEcommerce(Sessao sessao, Long idConfiguracaoEcommerce) {
		// The delete condition is built from the value getTabela returns; it uses excluir rather
		// than excluirLista.
		Condicao condicao = new Condicao(OAuth2Client.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce);
		excluir(sessao, condicao);
    }

}
