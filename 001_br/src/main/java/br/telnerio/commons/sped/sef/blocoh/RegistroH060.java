/*
 * Accumulates the inventory subtotal for one classification code held in ncm and writes the
 * register code, the ncm, and the total with two decimals. The total begins at zero and changes
 * only through somaValorTotal.
 */
package br.telnerio.commons.sped.sef.blocoh;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoH;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "H060", descricao = "SUBTOTAIS POR NCM")
public class RegistroH060 extends RegistroSef implements RegistroSefBlocoH {

					public static final long serialVersionUID = 371785770214722310L;

					private String ncm;
					private BigDecimal valorTotal = BigDecimal.ZERO;

					public String getNcm() {
										return this.ncm;
					}

					public void setNcm(String ncm) {
										this.ncm = ncm;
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
										// Adds to the running total, so two calls with 7.10 give
										// 14.20. A null argument makes add throw
										// NullPointerException.
										this.valorTotal = this.valorTotal.add(valorTotal);
					}

					@Override
					public String getLayout() {
										appendString(getSb(), getRegistro());
										appendString(getSb(), getNcm());
										appendNumero(getSb(), getValorTotal(), 2);
										appendFim(getSb());

										return getSb().toString();
					}
}
