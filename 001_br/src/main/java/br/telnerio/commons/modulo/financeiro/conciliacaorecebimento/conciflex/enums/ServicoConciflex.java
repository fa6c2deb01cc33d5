/*
 * Names seven service operations with ids 0 to 6 and descriptions. getUrl turns each constant name
 * into a lowercase string.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ServicoConciflex implements AbstractEnum<Integer> {

    BUSCAR_VENDAS(0, "Buscar vendas"),
    BUSCAR_PAGAMENTOS(1, "Buscar pagamentos"),
    ENVIAR_VENDAS(2, "Enviar vendas"),
    BUSCAR_BANDEIRAS(3, "Buscar bandeiras"),
    BUSCAR_OPERADORAS(4, "Buscar operadoras"),
    BUSCAR_PRODUTOS(5, "Buscar produtos"),
    AUTENTICAR(6, "Autenticar");

    private final Integer id;
    private final String descricao;

    ServicoConciflex(Integer id, String descricao) {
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
     * Only lowercases name() and keeps the underscores: BUSCAR_VENDAS gives "buscar_vendas", so
     * renaming a constant changes the string.
     */
    public String getUrl() {
        return name().toLowerCase();
    }
}
