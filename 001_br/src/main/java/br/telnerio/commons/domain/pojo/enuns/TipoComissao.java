/*
 * Three integer-keyed constants with labels, plus a sequence number that orders them independently
 * of their ids.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoComissao implements AbstractEnum<Integer> {

    MANUAL(0, "Manual"),
    QUITACAO(1, "Quitacao"),
    FATURAMENTO(2, "Faturamento");

    private final Integer id;
    private final String descricao;

    TipoComissao(Integer id, String descricao) {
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

    /** Order of the commission types in the statements: billing, then settlement, then the manual entries. */
    public Integer getSequencia() {
        // FATURAMENTO has id 2 but sequence 1, QUITACAO keeps 1, and MANUAL has id 0 but falls to
        // sequence 3. The default branch also gives 3 to any constant added later.
        switch (this) {
            case FATURAMENTO:
                return 1;
            case QUITACAO:
                return 2;
            default:
                return 3;
        }
    }
}
