/*
 * Maps fiscal document situations to two-digit String codes "00" to "08" plus "99", and groups
 * them through boolean predicates that compare the constant's identity against fixed sets of
 * constants.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoDocumentoFiscal implements AbstractEnum<String> {

    DOCUMENTO_REGULAR("00", "Documento regular"),
    DOCUMENTO_REGULAR_EXTEMPORANEO("01", "Escrituração extemporânea de documento regular"),
    DOCUMENTO_CANCELADO("02", "Documento cancelado"),
    DOCUMENTO_CANCELADO_EXTEMPORANEO("03", "Escrituração extemporânea de documento cancelado"),
    NFE_DENEGADA("04", "NF-e, NFC-e ou CT-e denegado"),
    NFE_NUMERACAO_INUTILIZADA("05", "NF-e, NFC-e ou CT-e com numeração inutilizada"),
    DOCUMENTO_FISCAL_COMPLEMENTAR("06", "Documento fiscal complementar"),
    DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO("07", "Escrituração extemporânea de documento complementar"),
    DOCUMENTO_EM_REGIME_ESPECIAL("08", "Documento fiscal emitido com base em regime especial ou norma específica"),
    INVALIDO("99", "Inválido");

    private final String id;
    private final String descricao;

    SituacaoDocumentoFiscal(String id, String descricao) {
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

    /**
     * True only for "02" and "03", that is, cancelled documents whether they were booked on time
     * or late.
     */
    public boolean isCancelado() {
        return this == DOCUMENTO_CANCELADO || this == DOCUMENTO_CANCELADO_EXTEMPORANEO;
    }

    /**
     * True for "00", "01", "06", "07" and "08"; the cancelled codes, "04", "05" and "99" return
     * false.
     */
    public boolean isTributa() {
        return this == DOCUMENTO_REGULAR || this == DOCUMENTO_REGULAR_EXTEMPORANEO || this == DOCUMENTO_FISCAL_COMPLEMENTAR
                || this == DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO || this == DOCUMENTO_EM_REGIME_ESPECIAL;
    }

    /**
     * Excludes only "05" and "99", so cancelled and "04" documents still return true.
     */
    public boolean isGeraC010() {
        return this != NFE_NUMERACAO_INUTILIZADA && this != INVALIDO;
    }

    /**
     * Delegates to isTributa, so the two predicates always agree.
     */
    public boolean isGerarC195() {
        return isTributa();
    }

    /**
     * Uses the same test as isGeraC010: false only for "05" and "99".
     */
    public boolean isEscriturarSPED2023() {
        return this != NFE_NUMERACAO_INUTILIZADA && this != INVALIDO;
    }
}
