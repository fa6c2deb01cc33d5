/*
 * Layouts for the stock movement report: a product listing, id 0, or a lot listing, id 1, which
 * MovimentacaoEstoqueRelatorio matches against its modelo argument.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MovimentacaoEstoqueModelo implements AbstractEnum<Integer> {

    LISTAGEM_PRODUTOS(0, "Listagem produtos"),
    LISTAGEM_LOTE(1, "Listagem lote");

    private final Integer id;
    private final String descricao;

    MovimentacaoEstoqueModelo(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * The product listing is always offered; the lot listing is added only when controlaLote is
     * true, so the combo has one or two entries.
     */
    public static List<MovimentacaoEstoqueModelo> buscarListaCombo(boolean controlaLote, boolean gestaoCustoPreco) {
        List<MovimentacaoEstoqueModelo> lista = new ArrayList<>();
        lista.add(LISTAGEM_PRODUTOS);
        if (controlaLote) {
            lista.add(LISTAGEM_LOTE);
        }
        return lista;
    }
}
