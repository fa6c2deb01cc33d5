/*
 * Origin of a turnstile order slip, with PDV (id 0) as its only constant. Its id and description
 * are exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemComandaCatraca implements AbstractEnum<Integer> {

    PDV(0, "Pdv");

    private final Integer id;
    private final String descricao;

    OrigemComandaCatraca(Integer id, String descricao) {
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
