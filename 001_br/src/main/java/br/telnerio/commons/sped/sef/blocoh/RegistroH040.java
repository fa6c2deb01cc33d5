/*
 * Accumulates the inventory subtotal for one possession indicator and writes it as a three-column
 * line: register code, indicator, and the total with two decimals. The total has no setter; it
 * starts at zero and changes only through somaValorTotal.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.sped.fiscal.PosseItem;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "H040", descricao = "SUBTOTAIS POR POSSUIDOR/PROPRIETARIO")
public class RegistroH040 extends RegistroSef implements RegistroSefBlocoH {

					public static final long serialVersionUID = 1113331054658210331L;

					private PosseItem posseItem;
					private BigDecimal valorTotal = BigDecimal.ZERO;

					public PosseItem getPosseItem() {
										return this.posseItem;
					}

					public void setPosseItem(PosseItem posseItem) {
										this.posseItem = posseItem;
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
										// Each call adds to the running total, so 10.00 then 5.50
										// gives 15.50. A null argument makes add throw
										// NullPointerException.
										this.valorTotal = this.valorTotal.add(valorTotal);
					}

					@Override
					public String getLayout() {
										appendString(getSb(), getRegistro());
										appendEnum(getSb(), getPosseItem());
										appendNumero(getSb(), getValorTotal(), 2);
										appendFim(getSb());

										return getSb().toString();
					}
}
