/*
 * Loads purchase-analysis rows for order items, adding the branch text and rounding the quantity
 * to the product's unit, and finds or deletes rows by order-item id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraItemPedido;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.util.List;

public class AnaliseCompraItemPedidoCommonDAO extends AbstractDAO<AnaliseCompraItemPedido> {

	@Override
	protected AnaliseCompraItemPedido getObjeto(Sql sql) {
		AnaliseCompraItemPedido objeto = super.getObjeto(sql);
		if (objeto != null) {
			Produto produto = ProdutoRN.getInstance().buscarPorId(objeto.getIdProduto());
			if(produto != null) {
				// Rescales the quantity to the decimal places of the product's unit of measure
				// with rounding mode 6, which is BigDecimal's half-even; with 2 places, 1.235
				// becomes 1.24. The quantity is left as loaded when the product is not found.
				objeto.setQuantidade(objeto.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), 6));
			}
			// The branch lookup result is used directly, so the row's branch id must resolve to a
			// record.
			objeto.setFilial(FilialCommonRN.getInstance().buscarPorId(objeto.getIdFilial()).toString());
		}
		return objeto;
	}

	public List<AnaliseCompraItemPedido> buscaItensAnalisePorItemPedido(Long idItemPedido) {
		return buscarLista(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
	}

	/**
	 * Deletes through the caller's session every row whose order-item column equals the id.
	 */
	public void excluirPorIdItemPedido(Sessao sessao, Long idItemPedido) {
		excluir(sessao, new Condicao(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
	}
}
