/*
 * Enumerates nine financial event kinds, from CADASTRO at id 0 to PRORROGACAO at id 8, and each id
 * matches its ordinal. The enum carries only the id and display text and adds no derived
 * behaviour.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEventoFinanceiro implements AbstractEnum<Integer> {

    CADASTRO(0, "Cadastro"),
    BAIXA(1, "Baixa"),
    DESCONTO_TAXA_CARTAO(2, "Desconto taxa cartao"),
    DESCONTO(3, "Desconto"),
    NEGOCIACAO(4, "Negociacao"),
    ACRESCIMO(5, "Acrescimo"),
    CHEQUE_DEVOLVIDO(6, "Cheque devolvido"),
    TIPO_COBRANCA(7, "Tipo cobranca"),
    PRORROGACAO(8, "Prorrogacao");

    private final Integer id;
    private final String descricao;

    TipoEventoFinanceiro(Integer id, String descricao) {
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
