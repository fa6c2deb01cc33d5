/*
 * Deletes and lists ConhecimentoComplementoViagem records for an idConhecimento, each with one
 * equality condition passed to the inherited excluir or buscarLista.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ConhecimentoComplementoViagemCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.util.List;

public class ConhecimentoComplementoViagemDAO extends ConhecimentoComplementoViagemCommonDAO {
	
	/**
	 * The deletion runs in the Sessao the caller supplies, while the read below takes no session.
	 * The filter column here comes from ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI, not from the
	 * accessor used in the read.
	 */
	public void excluirPorConhecimento(Sessao sessao, Long idConhecimento) {
		excluir(sessao, new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 
				idConhecimento));
	}
	
	public List<ConhecimentoComplementoViagem> buscarComplementosPorConhecimento(Long idConhecimento) {
		return buscarLista(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 
				idConhecimento));
	}

}
