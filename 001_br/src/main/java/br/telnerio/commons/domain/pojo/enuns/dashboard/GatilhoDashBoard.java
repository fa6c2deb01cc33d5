/*
 * Declares dashboard triggers with no constants, plus a lookup that returns the triggers whose
 * name matches a class's simple name, ignoring case.
 */
package br.telnerio.commons.domain.pojo.enuns.dashboard;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum GatilhoDashBoard implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    GatilhoDashBoard(Integer id, String descricao) {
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

    public static List<GatilhoDashBoard> getPorClasse(Class<?> classe) {
        // There are no constants, so the stream is empty and an empty list is returned for any
        // class.
        return Stream.of(values()).filter(gatilho -> gatilho.name().equalsIgnoreCase(classe.getSimpleName())).collect(Collectors.toList());
    }
}
