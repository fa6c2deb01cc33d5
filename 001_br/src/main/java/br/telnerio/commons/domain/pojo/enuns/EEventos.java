/*
 * Lists the record kinds that a permission can target, with ids 0 to 7. getAcesso gives one shared
 * access level for all of them. getCampo derives, from the constant's name, the property that
 * holds the controlled value.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EEventos implements AbstractEnum<Integer> {

    TIPO_DOC_FINANCEIRO_RECEBER(0, "Tipo doc financeiro receber"),
    TIPO_DOC_FINANCEIRO_PAGAR(1, "Tipo doc financeiro pagar"),
    CFOP(2, "Cfop"),
    LOCAL_ESTOQUE(3, "Local estoque"),
    CONDICAO_PAGAMENTO(4, "Condicao pagamento"),
    FORNECEDOR(5, "Fornecedor"),
    CLIENTE(6, "Cliente"),
    REQUISICAO_ALMOXARIFADO(7, "Requisicao almoxarifado");

    private final Integer id;
    private final String descricao;

    EEventos(Integer id, String descricao) {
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
     * Returns the id of PerfilPermissaoAcesso.INCLUSIVO for every constant.
     */
    public Integer getAcesso() {
        return PerfilPermissaoAcesso.INCLUSIVO.getId();
    }

    /** Propriedade do registro que guarda o valor controlado pela permissao. */
    public String getCampo() {
        // Converts the constant name to camelCase. For example, TIPO_DOC_FINANCEIRO_RECEBER
        // becomes "tipoDocFinanceiroReceber", and CFOP becomes "cfop". The first part stays lower
        // case and later parts get an upper-case first letter. None of the current names has a
        // doubled or trailing underscore, so no part is empty when charAt(0) reads it.
        StringBuilder campo = new StringBuilder();
        for (String parte : name().toLowerCase().split("_")) {
            campo.append(campo.length() == 0 ? parte : Character.toUpperCase(parte.charAt(0)) + parte.substring(1));
        }
        return campo.toString();
    }
}
