/*
 * Enumerates the delivery states of a load document with integer ids 0 to 2 and display
 * descriptions, and offers a fixed subset of the final outcomes for history use.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum StatusCargaDocumento implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    ENTREGUE(1, "Entregue"),
    NAO_ENTREGUE(2, "Nao entregue");

    private final Integer id;
    private final String descricao;

    StatusCargaDocumento(Integer id, String descricao) {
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
     * Returns ENTREGUE and NAO_ENTREGUE and leaves out PENDENTE; Arrays.asList gives a fixed-size
     * list, so callers cannot add or remove entries.
     */
    public static List<StatusCargaDocumento> getListaParaHistorico() {
        return Arrays.asList(ENTREGUE, NAO_ENTREGUE);
    }
}
