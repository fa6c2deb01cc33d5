package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoColunaEntidade implements AbstractEnum<Integer> {

    NOME(0, "Nome"),
    COD_PAIS(1, "Cod pais"),
    CNPJ(2, "Cnpj"),
    CPF(3, "Cpf"),
    COD_MUN(4, "Cod mun"),
    SUFRAMA(5, "Suframa"),
    ENDERECO(6, "Endereco"),
    NUMERO_ENDERECO(7, "Numero endereco"),
    COMPLEMENTO(8, "Complemento"),
    BAIRRO(9, "Bairro");

    private final Integer id;
    private final String descricao;

    TipoColunaEntidade(Integer id, String descricao) {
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
