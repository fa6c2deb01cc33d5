/*
 * Lists the two POS card types and maps each to the matching TEF payment type and finalizer
 * document type.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPOS implements AbstractEnum<Integer> {

    CREDITO(0, "Credito"),
    DEBITO(1, "Debito");

    private final Integer id;
    private final String descricao;

    TipoPOS(Integer id, String descricao) {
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
     * Both mappings test only for CREDITO, so any other constant gets the debit variant, for
     * example TipoFormaPagamentoTef.DEBITO and POS_DEBITO.
     */
    public TipoFormaPagamentoTef getTipoTef() {
        return this == CREDITO ? TipoFormaPagamentoTef.CREDITO : TipoFormaPagamentoTef.DEBITO;
    }

    public TipoDocumentoFinalizador getTipoDocumentoFinalizador() {
        return this == CREDITO ? TipoDocumentoFinalizador.POS_CREDITO : TipoDocumentoFinalizador.POS_DEBITO;
    }
}
