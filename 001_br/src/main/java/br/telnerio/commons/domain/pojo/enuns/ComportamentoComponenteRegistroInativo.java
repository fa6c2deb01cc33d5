/*
 * How a component treats an inactive record: refuse it, allow it, or check it on save. Ids 0 to 2
 * follow declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ComportamentoComponenteRegistroInativo implements AbstractEnum<Integer> {

    NAO_PERMITIR(0, "Nao permitir"),
    PERMITIR(1, "Permitir"),
    VALIDAR_AO_GRAVAR(2, "Validar ao gravar");

    private final Integer id;
    private final String descricao;

    ComportamentoComponenteRegistroInativo(Integer id, String descricao) {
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
