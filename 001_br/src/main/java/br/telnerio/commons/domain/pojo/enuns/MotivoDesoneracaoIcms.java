/*
 * Lists ICMS relief reasons, each with a numeric id and display text, and gives the reasons
 * offered for a CST.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MotivoDesoneracaoIcms implements AbstractEnum<Integer> {

    SUFRAMA(7, "Suframa"),
    OUTROS(9, "Outros");

    private final Integer id;
    private final String descricao;

    MotivoDesoneracaoIcms(Integer id, String descricao) {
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
     * A null cst gives a new, empty, modifiable list. Any other cst, whatever its value, gives
     * both constants in declaration order as a fixed-size list.
     */
    public static List<MotivoDesoneracaoIcms> getMotivoDesoneracaoPorCST(CstICMS cst) {
        if (cst == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(values());
    }
}
