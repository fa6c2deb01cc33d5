/*
 * Four constants, with integer ids 0 to 3 in declaration order and labels, returned by getId and
 * getDescricao. DESABILITADO takes id 3.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCartaoManual implements AbstractEnum<Integer> {

    CREDITO_DEBITO(0, "Credito debito"),
    CREDITO(1, "Credito"),
    DEBITO(2, "Debito"),
    DESABILITADO(3, "Desabilitado");

    private final Integer id;
    private final String descricao;

    TipoCartaoManual(Integer id, String descricao) {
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
