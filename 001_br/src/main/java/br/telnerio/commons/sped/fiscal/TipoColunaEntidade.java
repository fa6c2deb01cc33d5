/*
 * Enumerates ten columns, each with a zero-padded two-digit string id. The sequence skips "07", so
 * the ids are not contiguous and cannot be derived from ordinal().
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Campos do registro 0150 cuja alteração é informada no registro 0175; o id é o número do campo.
 */
public enum TipoColunaEntidade implements AbstractEnum<String> {

    NOME("03", "Nome"),
    COD_PAIS("04", "Cod pais"),
    CNPJ("05", "Cnpj"),
    CPF("06", "Cpf"),
    COD_MUN("08", "Cod mun"),
    SUFRAMA("09", "Suframa"),
    ENDERECO("10", "Endereco"),
    NUMERO_ENDERECO("11", "Numero endereco"),
    COMPLEMENTO("12", "Complemento"),
    BAIRRO("13", "Bairro");

    private final String id;
    private final String descricao;

    TipoColunaEntidade(String id, String descricao) {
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
