/*
 * Signatory identification for the accounting SPED file, currently only CONTADOR with id 0. The id
 * and display text are final and exposed through AbstractEnum.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IdentificacaoSignatario implements AbstractEnum<Integer> {

    CONTADOR(0, "Contador");

    private final Integer id;
    private final String descricao;

    IdentificacaoSignatario(Integer id, String descricao) {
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
