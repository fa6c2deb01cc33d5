/*
 * Finds product commission entries for one commission pauta type. It can return all of them, or
 * the entry for one product within that type. It does this by pairing ids with equality conditions
 * for the inherited buscarLista and buscarPor.
 */
package br.telnerio.commons.modulo.comissao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.TipoComissaoPautaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;

import java.util.List;

public class TipoComissaoPautaProdutoDAO extends TipoComissaoPautaProdutoCommonDAO {

	public List<TipoComissaoPautaProduto> buscarProdutosPorTipoComissaoPauta(Long idTipoComissaoPauta) {
		// A single condition on the pauta type id means every product row of that type is
		// requested.
		return buscarLista(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta));
	}

	public TipoComissaoPautaProduto buscarComissaoPorTipoComissaoPautaProduto(Long idProduto, Long idTipoComissaoPauta) {
		// The product condition comes first, and the pauta type condition reuses the column
		// expression from the list query.
		return buscarPor(
				new Condicao(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoComissaoPauta)
		);
	}

}
