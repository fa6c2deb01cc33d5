/*
 * Lists seven integer-keyed constants with display labels, read through getId and getDescricao.
 * Both fields are final and set only by the constructor.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoBaseInventarioSpedItem implements AbstractEnum<Integer> {

    /**
     * Ids run 0 to 6 in declaration order. H010 and H010_UNITARIO reuse the constant name as the
     * start of their label.
     */
    H010(0, "H010"),
    BASE_ICMS_ST_ANTERIOR(1, "Base icms st anterior"),
    H010_UNITARIO(2, "H010 unitario"),
    UNITARIO_SEM_ST_MVA_ADICIONAR(3, "Unitario sem st mva adicionar"),
    MVA(4, "Mva"),
    MVA_ADICIONAR(5, "Mva adicionar"),
    UNITARIO_MVA_ADICIONAR(6, "Unitario mva adicionar");

    private final Integer id;
    private final String descricao;

    TipoCalculoBaseInventarioSpedItem(Integer id, String descricao) {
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
