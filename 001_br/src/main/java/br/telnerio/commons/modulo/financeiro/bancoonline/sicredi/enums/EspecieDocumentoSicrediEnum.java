/*
 * Lists eleven document kinds, each carrying three strings: a two-digit code returned as the
 * AbstractEnum id, a display description, and a separate value read through getValorSicredi.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EspecieDocumentoSicrediEnum implements AbstractEnum<String> {

    /**
     * The third value does not always equal the constant name: DUPLICATA_MERCANTIL gives
     * DUPLICATA_MERCANTIL_INDICACAO and NOTA_SEGURO gives NOTA_SEGUROS, so name() cannot stand in
     * for getValorSicredi.
     */
    DUPLICATA_MERCANTIL("02", "Duplicata mercantil", "DUPLICATA_MERCANTIL_INDICACAO"),
    DUPLICATA_SERVICO("04", "Duplicata de serviço", "DUPLICATA_SERVICO_INDICACAO"),
    DUPLICATA_RURAL("06", "Duplicata rural", "DUPLICATA_RURAL"),
    LETRA_CAMBIO("07", "Letra de câmbio", "LETRA_CAMBIO"),
    NOTA_PROMISSORIA("12", "Nota promissória", "NOTA_PROMISSORIA"),
    NOTA_PROMISSORIA_RURAL("13", "Nota promissória rural", "NOTA_PROMISSORIA_RURAL"),
    NOTA_SEGURO("16", "Nota de seguro", "NOTA_SEGUROS"),
    RECIBO("17", "Recibo", "RECIBO"),
    NOTA_DEBITO("19", "Nota de débito", "NOTA_DEBITO"),
    CARTAO_CREDITO("31", "Cartão de crédito", "CARTAO_CREDITO"),
    BOLETO_PROPOSTA("32", "Boleto de proposta", "BOLETO_PROPOSTA");

    /**
     * A String, not a number, so leading zeros such as in "02" are kept.
     */
    private final String id;
    private final String descricao;
    private final String valorSicredi;

    EspecieDocumentoSicrediEnum(String id, String descricao, String valorSicredi) {
        this.id = id;
        this.descricao = descricao;
        this.valorSicredi = valorSicredi;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getValorSicredi() {
        return valorSicredi;
    }
}
