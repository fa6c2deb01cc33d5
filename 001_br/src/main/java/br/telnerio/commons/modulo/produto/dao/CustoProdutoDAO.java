package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import java.util.List;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {
	
	/** Busca uma lista de custos pelo ID da nota fiscal
	 * 
	 * @return List
	 */
	public List<CustoProduto> buscarListaPorNotaFiscal(Long idNotaFiscal) {
		return buscarLista(
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}
	
	public CustoProduto buscarPorProdutoNotaFiscal(Long idProduto, Long idNotaFiscal) {
		return buscarPor(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public List<CustoProduto> buscarListaPorRegistroProducao(Long idRegistroProducao) {
		return buscarLista(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
	}

	public List<CustoProduto> buscarListaPorProducaoApontamento(Long idProducaoApontamento) {
		return buscarLista(
				new Condicao(
						InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));
	}

	public List<CustoProduto> buscarListaPorDesmontagem(Long idDesmontagem) {
		return buscarLista(
				new Condicao(
						DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDesmontagem));
	}
}
