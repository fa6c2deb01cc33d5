/*
 * Enumerates three inventory generation modes. Each carries a geraInventario flag, which is true
 * for CADASTRO and FINAL_PERIODO and false only for NAO_INFORMAR.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGeracaoInventario implements AbstractEnum<Integer> {

    CADASTRO(0, "Cadastro", true),
    FINAL_PERIODO(1, "Final periodo", true),
    NAO_INFORMAR(2, "Nao informar", false);

    private final Integer id;
    private final String descricao;

    TipoGeracaoInventario(Integer id, String descricao, boolean geraInventario) {
        this.id = id;
        this.descricao = descricao;
        this.geraInventario = geraInventario;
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
     * Assigned in the constructor for each constant even though it is declared after the getters,
     * and exposed through isGeraInventario.
     */
    private boolean geraInventario;

    public boolean isGeraInventario() {
        return geraInventario;
    }
}
