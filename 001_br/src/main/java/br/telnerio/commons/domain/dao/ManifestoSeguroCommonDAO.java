/*
 * Lists and deletes the seguro rows of a manifesto by matching one column against the manifesto
 * id, using the AbstractDAO helpers. Each loaded ManifestoSeguro is enriched in getObjeto with the
 * name of its responsible Entidade and the description of its tipo de responsável.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoSeguro;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.List;

public class ManifestoSeguroCommonDAO extends AbstractDAO<ManifestoSeguro> {
	
	public List<ManifestoSeguro> buscarListaPorIdManifesto(Long idManifesto) {
		// Equality filter on the column named by AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI;
		// results are built through getObjeto below.
		return buscarLista(new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	public void excluirPorIdManifesto(Sessao sessao, Long idManifesto) {
		// Deletion uses the caller's sessao and takes its column name from
		// TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI.
		excluir(sessao, new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
	}
	
	
	@Override
	protected ManifestoSeguro getObjeto(Sql sql) {
		ManifestoSeguro manifestoSeguro = super.getObjeto(sql);
		
		if (manifestoSeguro != null) {
			// One lookup through EntidadeCommonRN per loaded row; without a match nomeResponsavel
			// is not set here.
			Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(manifestoSeguro.getIdResponsavelSeguro());
			if (entidade != null) {
				manifestoSeguro.setNomeResponsavel(entidade.getNome());
				
			}
			// The two enrichments are independent: the tipo description is copied even when no
			// Entidade was found.
			if (manifestoSeguro.getTipoResponsavel() != null) {
				manifestoSeguro.setDescTipoResponsavel(manifestoSeguro.getTipoResponsavel().getDescricao());
			}
		}
		
		return manifestoSeguro;
	}
}
