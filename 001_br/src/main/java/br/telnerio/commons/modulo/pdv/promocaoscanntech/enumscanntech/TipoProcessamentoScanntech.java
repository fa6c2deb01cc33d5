/*
 * Four origins of a Scanntech processing record, with ids 0 to 3. BuscaPromocaoScanntech tags each
 * promotion lookup with PROMOCAO (3). The descriptions are fixed text returned by getDescricao.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProcessamentoScanntech implements AbstractEnum<Integer> {

    MOVIMIENTOS(0, "Movimientos"),
    TOKENIZACAO_CPF(1, "Tokenizacao cpf"),
    CIERRESDIARIOS(2, "Cierresdiarios"),
    PROMOCAO(3, "Promocao");

    private final Integer id;
    private final String descricao;

    TipoProcessamentoScanntech(Integer id, String descricao) {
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
