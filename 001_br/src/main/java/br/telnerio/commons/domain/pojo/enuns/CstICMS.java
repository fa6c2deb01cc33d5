/*
 * Lists the ICMS tax situation codes, each pairing a two-digit string id with a description.
 * Static methods return fixed subsets of codes for particular document contexts. Instance
 * predicates classify one code for calculation steps such as substitution (ST), base reduction,
 * FCP and desonerated amounts. getTributacaoProduto folds all fifteen codes into four
 * TributacaoProduto categories. The only state is the id and description fixed per constant.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum CstICMS implements AbstractEnum<String> {

    TRIBUTADO_INTEGRALMENTE("00", "Tributado integralmente"),
    TRIBUTACAO_MONOFASICA_COMBUSTIVEIS("02", "Tributacao monofasica combustiveis"),
    TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA("10", "Tributado com substituicao tributaria"),
    TRIBUTACAO_MONOFASICA_RETENCAO_COMBUSTIVEIS("15", "Tributacao monofasica retencao combustiveis"),
    REDUCAO_BASE_CALCULO("20", "Reducao base calculo"),
    ISENTO_COM_SUBSTITUICAO_TRIBUTARIA("30", "Isento com substituicao tributaria"),
    ISENTA("40", "Isenta"),
    NAO_TRIBUTADO("41", "Nao tributado"),
    SUSPENSAO("50", "Suspensao"),
    DIFERIMENTO("51", "Diferimento"),
    TRIBUTACAO_MONOFASICA_DIFERIDA_COMBUSTIVEIS("53", "Tributacao monofasica diferida combustiveis"),
    SUBSTITUICAO_TRIBUTARIA("60", "Substituicao tributaria"),
    TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS("61", "Tributacao monofasica anterior combustiveis"),
    REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA("70", "Reducao base calculo substituicao tributaria"),
    OUTROS("90", "Outros");

    /**
     * The code is kept as a zero-padded string ("00", "02", ...), so it is compared as text, not
     * as a number.
     */
    private final String id;
    private final String descricao;

    CstICMS(String id, String descricao) {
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
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove codes. The order is
     * the one written here: 00, 20, 40, 41, 60, 61, 90.
     */
    public static List<CstICMS> getListaCstNfceSat() {
        return Arrays.asList(TRIBUTADO_INTEGRALMENTE, REDUCAO_BASE_CALCULO, ISENTA, NAO_TRIBUTADO, SUBSTITUICAO_TRIBUTARIA,
                TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS, OUTROS);
    }

    /**
     * Same seven-code shape as the NFC-e/SAT list, but with DIFERIMENTO (51) in place of code 61.
     */
    public static List<CstICMS> getListaCSTConhecimento() {
        return Arrays.asList(TRIBUTADO_INTEGRALMENTE, REDUCAO_BASE_CALCULO, ISENTA, NAO_TRIBUTADO, DIFERIMENTO,
                SUBSTITUICAO_TRIBUTARIA, OUTROS);
    }

    /**
     * Returns ids rather than constants: {"10", "30", "60", "70"}. Unlike isIcmsSt, this array
     * leaves out OUTROS (90).
     */
    public static String[] getListaCstIcmsST() {
        return Stream.of(TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA, ISENTO_COM_SUBSTITUICAO_TRIBUTARIA, SUBSTITUICAO_TRIBUTARIA,
                REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA).map(CstICMS::getId).toArray(String[]::new);
    }

    /**
     * Codes matched by no case fall to default and become TRIBUTADO: 00, 02, 15, 20, 53 and 90.
     * Code 61 is grouped with substitution, while the other fuel single-phase codes count as
     * taxed.
     */
    public TributacaoProduto getTributacaoProduto() {
        switch (this) {
            case ISENTA:
                return TributacaoProduto.ISENTO;
            case NAO_TRIBUTADO:
            case SUSPENSAO:
            case DIFERIMENTO:
                return TributacaoProduto.NAO_TRIBUTADO;
            case TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA:
            case ISENTO_COM_SUBSTITUICAO_TRIBUTARIA:
            case SUBSTITUICAO_TRIBUTARIA:
            case REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA:
            case TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS:
                return TributacaoProduto.SUBSTITUICAO_TRIBUTARIA;
            default:
                return TributacaoProduto.TRIBUTADO;
        }
    }

    /**
     * True for 10, 30, 60, 70 and also 90, so OUTROS counts as ST here even though
     * getListaCstIcmsST omits it.
     */
    public boolean isIcmsSt() {
        return this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_COM_SUBSTITUICAO_TRIBUTARIA || this == SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    public boolean isIcmsStAnterior() {
        return this == SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * True for 00, 10, 20, 51, 60, 70 and 90. False for 30, the exempt and suspended codes (40,
     * 41, 50) and the fuel single-phase codes.
     */
    public boolean isPossuiCalculoIcms() {
        return this == TRIBUTADO_INTEGRALMENTE || this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO || this == DIFERIMENTO || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA || this == OUTROS || this == SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * Only 60 has a virtual ICMS calculation, which matches isIcmsStAnterior.
     */
    public boolean isPossuiCalculoIcmsVirtual() {
        return this == SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * Base reduction applies to 20, 70 and the catch-all 90.
     */
    public boolean isPossuiReducaoBaseIcms() {
        return this == REDUCAO_BASE_CALCULO || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    /**
     * True for all four fuel single-phase codes: 02, 15, 53 and 61.
     */
    public boolean isMonofasicoCombustivel() {
        return this == TRIBUTACAO_MONOFASICA_COMBUSTIVEIS || this == TRIBUTACAO_MONOFASICA_RETENCAO_COMBUSTIVEIS || this == TRIBUTACAO_MONOFASICA_DIFERIDA_COMBUSTIVEIS || this == TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS;
    }

    /**
     * The ST codes 10, 30 and 70 may be booked as 60. Code 60 itself and 90 are excluded.
     */
    public boolean isPodeEscriturarComo60() {
        return this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_COM_SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * True for 20, 40, 41, 51 and 90. Code 50 is not included here but is included in
     * isCalculaIcmsDesoneradoSemDesconto.
     */
    public boolean isCalcularIcmsDesoneradoCte() {
        return this == REDUCAO_BASE_CALCULO || this == ISENTA || this == NAO_TRIBUTADO || this == DIFERIMENTO || this == OUTROS;
    }

    /**
     * True for 40, 41 and 50. Only 40 and 41 also satisfy isCalcularIcmsDesoneradoCte.
     */
    public boolean isCalculaIcmsDesoneradoSemDesconto() {
        return this == ISENTA || this == NAO_TRIBUTADO || this == SUSPENSAO;
    }

    /**
     * Same set as isPossuiCalculoIcms except 60, so code 60 computes ICMS but not internal FCP.
     */
    public boolean isPossuiCalculoFcpInterno() {
        return this == TRIBUTADO_INTEGRALMENTE || this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO || this == DIFERIMENTO || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    /**
     * True for 10, 30, 70 and 90, which is the isIcmsSt set without 60.
     */
    public boolean isPossuiCalculoFcpST() {
        return this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_COM_SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    /**
     * True for 10, 30 and 70, the same three codes as isPodeEscriturarComo60.
     */
    public boolean isModalidadeBaseCalculoIcmsSTObrigatoria() {
        return this == TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_COM_SUBSTITUICAO_TRIBUTARIA || this == REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA;
    }
}
