/*
 * Lists CartaCorrecaoConhecimentoLacre records through the inherited buscarLista with a single
 * equality condition. The condition matches the column named by
 * ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI against the given idCartaCorrecao.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.CartaCorrecaoConhecimentoLacreCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoLacre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.util.List;

public class CartaCorrecaoConhecimentoLacreDAO extends CartaCorrecaoConhecimentoLacreCommonDAO {

	public List<CartaCorrecaoConhecimentoLacre> buscaListaPorIdCartaCorrecao(Long idCartaCorrecao) {
		return buscarLista(new Condicao(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idCartaCorrecao));
	}

}
