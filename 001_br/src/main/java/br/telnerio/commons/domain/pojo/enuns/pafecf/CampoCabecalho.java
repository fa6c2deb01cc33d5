/*
 * Names header fields such as CNPJ, IE, RAZAO_SOCIAL and the address parts. Each is keyed by a
 * String id spelled exactly like its constant name, with a title-cased description exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CampoCabecalho implements AbstractEnum<String> {

    BAIRRO("BAIRRO", "Bairro"),
    CEP("CEP", "Cep"),
    CIDADE("CIDADE", "Cidade"),
    CNPJ("CNPJ", "Cnpj"),
    ENDERECO("ENDERECO", "Endereco"),
    ESTADO("ESTADO", "Estado"),
    IE("IE", "Ie"),
    NUMERO("NUMERO", "Numero"),
    RAZAO_SOCIAL("RAZAO_SOCIAL", "Razao social"),
    COMPLEMENTO("COMPLEMENTO", "Complemento"),
    FONE("FONE", "Fone");

    /**
     * The id repeats the constant name but is a separate value, so renaming a constant leaves
     * getId unchanged.
     */
    private final String id;
    private final String descricao;

    CampoCabecalho(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
