package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CampoCabecalho implements AbstractEnum<Integer> {

    BAIRRO(0, "Bairro"),
    CEP(1, "Cep"),
    CIDADE(2, "Cidade"),
    CNPJ(3, "Cnpj"),
    ENDERECO(4, "Endereco"),
    ESTADO(5, "Estado"),
    IE(6, "Ie"),
    NUMERO(7, "Numero"),
    RAZAO_SOCIAL(8, "Razao social"),
    COMPLEMENTO(9, "Complemento"),
    FONE(10, "Fone");

    private final Integer id;
    private final String descricao;

    CampoCabecalho(Integer id, String descricao) {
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
