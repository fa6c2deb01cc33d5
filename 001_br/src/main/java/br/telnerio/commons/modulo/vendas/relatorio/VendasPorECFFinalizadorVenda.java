/*
 * Holds one finalizer of a sale: its description, its type and a running total. The total can be
 * accumulated with somarValorTotalFinalizador or replaced with the setter. The user-grouped report
 * prints the description and total, unless the type is an exchange of goods.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

import java.math.BigDecimal;

public class VendasPorECFFinalizadorVenda {
    private String descricao;
    private BigDecimal valorTotalFinalizador;
    private TipoDocumentoFinalizador tipoDocumentoFinalizador;

    /**
     * Starting at zero lets the first somarValorTotalFinalizador call add without a null check.
     */
    public VendasPorECFFinalizadorVenda() {
        this.valorTotalFinalizador = BigDecimal.ZERO;
    }

    /**
     * Package-private accumulator. BigDecimal.add throws NullPointerException for a null valor,
     * and the stored total must also be non-null.
     */
    void somarValorTotalFinalizador(BigDecimal valor) {
        this.valorTotalFinalizador = this.valorTotalFinalizador.add(valor);
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValorTotalFinalizador() {
        return this.valorTotalFinalizador;
    }

    public void setValorTotalFinalizador(BigDecimal valorTotalFinalizador) {
        this.valorTotalFinalizador = valorTotalFinalizador;
    }

    public TipoDocumentoFinalizador getTipoDocumentoFinalizador() {
        return this.tipoDocumentoFinalizador;
    }

    public void setTipoDocumentoFinalizador(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
        this.tipoDocumentoFinalizador = tipoDocumentoFinalizador;
    }
}
