/*
 * Delete-button behaviour, with ids 0 to 2: none, delete or cancel.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoExcluir implements AbstractEnum<Integer> {

    NENHUMA(0, "Nenhuma"),
    EXCLUIR(1, "Excluir"),
    CANCELAR(2, "Cancelar");

    private final Integer id;
    private final String descricao;

    TipoAcaoExcluir(Integer id, String descricao) {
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
     * Enabled for EXCLUIR and CANCELAR; only NENHUMA disables the button.
     */
    public boolean isHabilitaBotao() {
        return this != NENHUMA;
    }

    /**
     * The label is the description unchanged, for example "Excluir" for EXCLUIR.
     */
    public String getDescricaoBotao() {
        return getDescricao();
    }
}
