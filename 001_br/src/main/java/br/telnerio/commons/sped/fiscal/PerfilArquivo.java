/*
 * Lists file profiles with Integer ids that are not in letter order: PERFIL_C is 0, PERFIL_A 1 and
 * PERFIL_B 2, so look them up by id rather than by name order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PerfilArquivo implements AbstractEnum<Integer> {

    PERFIL_C(0, "Perfil c"),
    PERFIL_A(1, "Perfil a"),
    PERFIL_B(2, "Perfil b");

    private final Integer id;
    private final String descricao;

    PerfilArquivo(Integer id, String descricao) {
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
}
