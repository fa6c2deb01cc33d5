/*
 * Works out a product's regular and promotional price for sync. It starts from the product's own
 * price and a promotion of zero. When ProdutoRN finds a current price for the branch, product and
 * delivery table, both values are replaced by it. A cashback adjustment is then applied, and the
 * values are wrapped in PrecoProduto.
 */
package evlarix.integracao.helper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;

public class SincronizacaoHelper {
	
	public static PrecoProduto getPrecoProduto(Produto produto, BigDecimal descontoCashback, Long idTabelaPrecoDelivery, Sessao sessao) {
		BigDecimal preco = produto.getPreco();
		BigDecimal precoPromocional = BigDecimal.ZERO;

		ProdutoPreco precoVigente = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), idTabelaPrecoDelivery));

		if (precoVigente != null) {
			preco = precoVigente.getPreco();
			precoPromocional = precoVigente.getPrecoPromocao();
		}

		// The cashback amount is added only when there is a non-zero discount and no delivery
		// price table. The amount is computed by Util.valorDesconto at scale 2, so a table price
		// is left as it is.
		if (!Util.bigDecimalNullOrZero(descontoCashback) && Util.longNullOuZero(idTabelaPrecoDelivery)) {
			preco = preco.add(Util.valorDesconto(preco, descontoCashback, 2));
			precoPromocional = precoPromocional.add(Util.valorDesconto(precoPromocional, descontoCashback, 2));
		}

		PrecoProduto precoProduto = new PrecoProduto();
		precoProduto.setPreco(preco);
		precoProduto.setPrecoPromocional(precoPromocional);

		return precoProduto;
	}
	
	public static final class PrecoProduto {
		private BigDecimal preco;
		private BigDecimal precoPromocional;

		public BigDecimal getPreco() {
			// Getters lazily turn a null into zero, but getPrecoVigente reads the raw fields.
			if (this.preco == null) {
				this.preco = BigDecimal.ZERO;
			}
			return preco;
		}

		public void setPreco(BigDecimal preco) {
			this.preco = preco;
		}

		public BigDecimal getPrecoPromocional() {
			if (this.precoPromocional == null) {
				this.precoPromocional = BigDecimal.ZERO;
			}
			return precoPromocional;
		}

		public void setPrecoPromocional(BigDecimal precoPromocional) {
			this.precoPromocional = precoPromocional;
		}

		/**
		 * A non-zero promotion wins. For example, a price of 10 with a promotion of 8 gives 8,
		 * while a promotion of 0 or null gives 10.
		 */
		public BigDecimal getPrecoVigente() {
			if (!Util.bigDecimalNullOrZero(this.precoPromocional)) {
				return this.precoPromocional;
			}
			return this.preco;
		}
	}

}
