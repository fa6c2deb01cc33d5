/*
 * Kit role of a product with ids 0 to 3: not a kit, kit parent, kit component or kit child. The
 * ids follow declaration order, and each constant has a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoKit implements AbstractEnum<Integer> {

    SEM_KIT(0, "Sem kit"),
    KIT_PAI(1, "Kit pai"),
    KIT_COMPONENTE(2, "Kit componente"),
    KIT_FILHO(3, "Kit filho");

    private final Integer id;
    private final String descricao;

    TipoKit(Integer id, String descricao) {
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
