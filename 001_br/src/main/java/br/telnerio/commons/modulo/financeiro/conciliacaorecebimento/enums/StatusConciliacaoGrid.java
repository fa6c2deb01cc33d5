/*
 * Three grid statuses, each tying an id and a description to a palette colour: conciliated is
 * green, not conciliated red, payment pending yellow. StatusConciliacaoRecebimento maps its finer
 * statuses onto these.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoGrid implements AbstractEnum<Integer> {

    CONCILIADO(0, "Conciliado", UnicoPaletaCor.GREEN),
    NAO_CONCILIADO(1, "Nao conciliado", UnicoPaletaCor.RED),
    PAGAMENTO_PENDENTE(2, "Pagamento pendente", UnicoPaletaCor.YELLOW);

    private final Integer id;
    private final String descricao;

    /**
     * Assigns the colour even though its field is declared below the getters; as a final field it
     * must be set in this constructor.
     */
    StatusConciliacaoGrid(Integer id, String descricao, UnicoPaletaCor cor) {
        this.id = id;
        this.descricao = descricao;
        this.cor = cor;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
    /** Cor da legenda da grade da conciliacao. */
    private final UnicoPaletaCor cor;

    public UnicoPaletaCor getCor() {
        return cor;
    }
}
