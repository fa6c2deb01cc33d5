package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

public enum TipoCalculoImposto implements AbstractEnum<Integer> {

    CST_PIS(0, "Cst pis"),
    TOTAL_ITEM(1, "Total item"),
    BASE_ICMS(2, "Base icms"),
    BASE_PIS(3, "Base pis"),
    CST_IPI(4, "Cst ipi"),
    VALOR_PIS(5, "Valor pis"),
    VALOR_IPI(6, "Valor ipi"),
    CST_ICMS(7, "Cst icms"),
    VALOR_COFINS(8, "Valor cofins"),
    BASE_ICMS_ST_PRESUMIDO(9, "Base icms st presumido"),
    ALIQUOTA_COFINS(10, "Aliquota cofins"),
    AJUSTAR_ICMS_ST_MANUAL(11, "Ajustar icms st manual"),
    MODO_CALCULO_IPI(12, "Modo calculo ipi"),
    ALIQUOTA_PIS(13, "Aliquota pis"),
    ALIQUOTA_ICMS(14, "Aliquota icms"),
    ALIQUOTA_IPI(15, "Aliquota ipi"),
    AJUSTAR_FCP_ST_MANUAL(16, "Ajustar fcp st manual"),
    VALOR_ICMS(17, "Valor icms"),
    REDUCAO_BASE_ICMS(18, "Reducao base icms"),
    REDUCAO_BASE_FCP_INTERNO(19, "Reducao base fcp interno"),
    ICMS_APROVEITAMENTO_SN(20, "Icms aproveitamento sn"),
    PIS_COFINS_RETIDO(21, "Pis cofins retido"),
    BASE_ICMS_ST(22, "Base icms st"),
    FCP_VALOR_ST(23, "Fcp valor st"),
    ALIQUOTA_IMPOSTO_RENDA(24, "Aliquota imposto renda"),
    BASE_ICMS_PARA_ELE_MESMO(25, "Base icms para ele mesmo"),
    PERCENTUAL_DIFERIMENTO_ICMS(26, "Percentual diferimento icms"),
    ICMS_ST(27, "Icms st"),
    BASE_ICMS_EFETIVO(28, "Base icms efetivo"),
    MODALIDADE_BC_ST(29, "Modalidade bc st"),
    VALOR_DIFERENCIAL_ICMS_ENTRADA(30, "Valor diferencial icms entrada"),
    VALOR_ICMS_EFETIVO(31, "Valor icms efetivo"),
    ALIQUOTA_ICMS_EFETIVO(32, "Aliquota icms efetivo"),
    ALIQUOTA_PAUTA_MVA(33, "Aliquota pauta mva"),
    TABELAS_SPED_PIS_COFINS(34, "Tabelas sped pis cofins");

    private final Integer id;
    private final String descricao;

    TipoCalculoImposto(Integer id, String descricao) {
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

    public static TipoCalculoImposto getTipoCalculoInicialImposto(TipoRegistroProduto tipo) {
        return TipoRegistroProduto.SERVICO.equals(tipo) ? CST_PIS : CST_ICMS;
    }
}
