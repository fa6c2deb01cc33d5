/*
 * Complement line in a table check: name, a BigDecimal quantity that allows fractions, and the
 * total value. The class declares setters only, with no getters.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import java.math.BigDecimal;
public class ConferenciaComplementoDTO {
    private String nome;
    private BigDecimal quantidade;
    private BigDecimal valorTotal;

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
}
