/*
 * Kinds of receivable title, each pairing an integer id with a label; ids run 0 to 2 in
 * declaration order, with OUTROS covering whatever is neither cheque nor duplicata.
 */
package br.telnerio.commons.modulo.integracao.integracaoboavista.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTituloBoaVista implements AbstractEnum<Integer> {

    CHEQUE(0, "Cheque"),
    DUPLICATA(1, "Duplicata"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    TipoTituloBoaVista(Integer id, String descricao) {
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
