/*
 * Lists the kinds of e-commerce integration synchronization, each constant pairing a fixed Integer
 * id with a display descricao through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSincronizacaoIntegracaoEcommerce implements AbstractEnum<Integer> {

    IMAGENS(0, "Imagens"),
    GET_ENTIDADES(1, "Get entidades"),
    ENVIO_ENTIDADES(2, "Envio entidades"),
    PRODUTOS(3, "Produtos"),
    NOVOS_PEDIDOS(4, "Novos pedidos");

    /**
     * Ids run 0 to 4 in declaration order, so ordinal() and id coincide for every constant.
     */
    private final Integer id;
    private final String descricao;

    TipoSincronizacaoIntegracaoEcommerce(Integer id, String descricao) {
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
