/*
 * Enumerates fifteen operation kinds with string ids "0" to "14" in declaration order. Ids from
 * "10" upward have two characters, so comparing ids as strings does not follow numeric order: "10"
 * sorts before "2".
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacao implements AbstractEnum<String> {

    ENTRADA("0", "Entrada"),
    SAIDA("1", "Saida"),
    VENDA("2", "Venda"),
    VENDA_NAO_CONCLUIDA("3", "Venda nao concluida"),
    DESCARGA_PREVENDAS("4", "Descarga prevendas"),
    RESGATE_CARTAO_FIDELIDADE("5", "Resgate cartao fidelidade"),
    RPS("6", "Rps"),
    VENDA_MANUAL("7", "Venda manual"),
    ADIANTAMENTO("8", "Adiantamento"),
    CORRESPONDENTE_BANCARIO("9", "Correspondente bancario"),
    RECARGA_CELULAR("10", "Recarga celular"),
    PRE_PAGO("11", "Pre pago"),
    TICKET_REFEICAO("12", "Ticket refeicao"),
    TROCO_REPIQUE("13", "Troco repique"),
    VALE_GAS("14", "Vale gas");

    private final String id;
    private final String descricao;

    TipoOperacao(String id, String descricao) {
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
