/*
 * Accumulates the inventory subtotal for one item type and writes it as the register code, the
 * type, and the total with two decimals. The total begins at zero and, having no setter, changes
 * only through somaValorTotal, so adding the same value twice counts it twice.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.domain.pojo.enuns.TipoProdutoSef;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "H050", descricao = "SUBTOTAIS POR TIPO DE ITEM")
public class RegistroH050 extends RegistroSef implements RegistroSefBlocoH {

					public static final long serialVersionUID = 8529240167804890982L;

					private TipoProdutoSef tipoProduto;
					private BigDecimal valorTotal = BigDecimal.ZERO;

					public TipoProdutoSef getTipoProduto() {
										return this.tipoProduto;
					}

					public void setTipoProduto(TipoProdutoSef tipoProduto) {
										this.tipoProduto = tipoProduto;
					}

					public BigDecimal getValorTotal() {
										return this.valorTotal;
					}

					/**
					 * Método para somar os valores totais
					 *
					 * @param valorTotal
					 */
					public void somaValorTotal(BigDecimal valorTotal) {
										// Keeps a running sum: adding 100.00, 20.25 and -5.00 in
										// turn leaves 115.25. A null argument makes add throw
										// NullPointerException.
										this.valorTotal = this.valorTotal.add(valorTotal);
					}

					@Override
					public String getLayout() {
										appendString(getSb(), getRegistro());
										appendEnum(getSb(), getTipoProduto());
										appendNumero(getSb(), getValorTotal(), 2);
										appendFim(getSb());

										return getSb().toString();
					}
}
