/*
 * Offers two constants with integer ids 0 and 1 and readable labels. Both values are fixed in the
 * constructor and handed back unchanged by the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCadastroUnidadeMedidaProdutoXML implements AbstractEnum<Integer> {

    CADASTRAR_UNIDADE_E_CRIAR_EMBALAGEM(0, "Cadastrar unidade e criar embalagem"),
    MANTER_DO_XML_E_CADASTRA_EMBALAGEM(1, "Manter do xml e cadastra embalagem");

    private final Integer id;
    private final String descricao;

    TipoCadastroUnidadeMedidaProdutoXML(Integer id, String descricao) {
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
