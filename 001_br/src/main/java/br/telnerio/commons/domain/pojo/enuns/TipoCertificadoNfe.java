/*
 * Three constants with integer ids and labels, readable through getId, getDescricao and a second
 * accessor for the same id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCertificadoNfe implements AbstractEnum<Integer> {

    MSCAPI(0, "Mscapi"),
    A3(1, "A3"),
    A1(2, "A1");

    private final Integer id;
    private final String descricao;

    TipoCertificadoNfe(Integer id, String descricao) {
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
     * Returns the same Integer as getId, so MSCAPI gives 0 and A1 gives 2.
     */
    public Integer getCodigo() {
        return id;
    }
}
