/*
 * Lists the Simples Nacional ICMS situation codes, which are three-digit ids except the two-digit
 * fuel code "61". Predicates classify a code for ST, credit, base reduction and FCP decisions.
 * getCstIcmsEquivalente translates each code to a regular CstICMS constant, so code that works on
 * CstICMS can handle Simples items too. Two static methods return fixed subsets.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum CstSNICMS implements AbstractEnum<String> {

    TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS("61", "Tributacao monofasica anterior combustiveis"),
    TRIBUTADO_COM_PERMISSAO_CREDITO("101", "Tributado com permissao credito"),
    TRIBUTADO_SEM_PERMISSAO_CREDITO("102", "Tributado sem permissao credito"),
    ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA("103", "Isento icms simples faixa receita bruta"),
    TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA("201", "Tributado simples com permissao credito com substituicao tributaria"),
    TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA("202", "Tributado simples sem permissao credito com substituicao tributaria"),
    ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA("203", "Isento icms simples faixa receita bruta com substituicao tributaria"),
    IMUNE("300", "Imune"),
    NAO_TRIBUTADO_SIMPLES("400", "Nao tributado simples"),
    ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA("500", "Icms cobrado anteriormente substituicao tributaria"),
    OUTROS("900", "Outros");

    private final String id;
    private final String descricao;

    CstSNICMS(String id, String descricao) {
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
     * Six fixed codes in this order: 102, 103, 300, 400, 500, 900. Arrays.asList makes the list
     * fixed-size.
     */
    public static List<CstSNICMS> getListaTributacaoPaf() {
        return Arrays.asList(TRIBUTADO_SEM_PERMISSAO_CREDITO, ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA, IMUNE, NAO_TRIBUTADO_SIMPLES,
                ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA, OUTROS);
    }

    /**
     * Yields {"201", "202", "203", "500"}. isIcmsSt additionally accepts 900.
     */
    public static String[] getListaCstIcmsST() {
        return Stream.of(TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA,
                TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA,
                ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA,
                ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA).map(CstSNICMS::getId).toArray(String[]::new);
    }

    /**
     * True for 201, 202, 203, 500 and 900.
     */
    public boolean isIcmsSt() {
        return this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA || this == ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    public boolean isIcmsStAnterior() {
        return this == ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * True for 101, 201, 500 and 900. Code 102 and the exempt and immune codes are false.
     */
    public boolean isPossuiCalculoIcms() {
        return this == TRIBUTADO_COM_PERMISSAO_CREDITO || this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    public boolean isPossuiCalculoIcmsVirtual() {
        return this == ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * Only OUTROS (900) has base reduction, unlike CstICMS, where 20 and 70 do as well.
     */
    public boolean isPossuiReducaoBaseIcms() {
        return this == OUTROS;
    }

    public boolean isMonofasicoCombustivel() {
        return this == TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS;
    }

    /**
     * True only for 101 and 201.
     */
    public boolean isSubstituirPor900() {
        return this == TRIBUTADO_COM_PERMISSAO_CREDITO || this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA;
    }

    /**
     * Traced mappings: 101 or 102 give 00; 103 gives 40; 201 or 202 give 10; 203 gives 30; 300 or
     * 400 give 41; 500 gives 60; 61 gives 61. Every other constant is listed, so default is
     * reached only by OUTROS (900), giving 90.
     */
    public CstICMS getCstIcmsEquivalente() {
        switch (this) {
            case TRIBUTADO_COM_PERMISSAO_CREDITO:
            case TRIBUTADO_SEM_PERMISSAO_CREDITO:
                return CstICMS.TRIBUTADO_INTEGRALMENTE;
            case ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA:
                return CstICMS.ISENTA;
            case TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA:
            case TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA:
                return CstICMS.TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA;
            case ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA:
                return CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA;
            case IMUNE:
            case NAO_TRIBUTADO_SIMPLES:
                return CstICMS.NAO_TRIBUTADO;
            case ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA:
                return CstICMS.SUBSTITUICAO_TRIBUTARIA;
            case TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS:
                return CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS;
            default:
                return CstICMS.OUTROS;
        }
    }

    /**
     * True for 201, 202, 203 and 900. Code 500 is excluded even though it counts as ST.
     */
    public boolean isPossuiCalculoFcpST() {
        return this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    /**
     * True for the with-credit codes 101 and 201, plus 900.
     */
    public boolean isAproveitaCredito() {
        return this == TRIBUTADO_COM_PERMISSAO_CREDITO || this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == OUTROS;
    }

    /**
     * True for 201, 202 and 203, the ST codes excluding 500 and 900.
     */
    public boolean isModalidadeBaseCalculoIcmsSTObrigatoria() {
        return this == TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == TRIBUTADO_SIMPLES_SEM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA || this == ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA_COM_SUBSTITUICAO_TRIBUTARIA;
    }
}
