/*
 * Catalogue of 100 components with ids 0 to 99 and labels, read only through the AbstractEnum
 * getters. Constants are declared in blocks that share a word in their names, such as the SERVICO,
 * PRODUTO, ICMS and FCP entries. Ids rise by one across the whole list, so each id equals
 * ordinal().
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoComponenteItemTributavel implements AbstractEnum<Integer> {

    /**
     * These ids are independent of same-named constants in TipoCalculoImposto; for example,
     * BASE_ICMS is 37 here and 2 there.
     */
    BASE_IR(0, "Base ir"),
    ALIQUOTA_IR(1, "Aliquota ir"),
    /**
     * Ids 2 to 15 form the SERVICO block, with the BOTAO_ entry at 4 placed right after the
     * DESCRICAO_ADICIONAL entry at 3.
     */
    SERVICO(2, "Servico"),
    DESCRICAO_ADICIONAL_SERVICO(3, "Descricao adicional servico"),
    BOTAO_DESCRICAO_ADICIONAL_SERVICO(4, "Botao descricao adicional servico"),
    PRECO_SERVICO(5, "Preco servico"),
    QUANTIDADE_SERVICO(6, "Quantidade servico"),
    DESCONTO_SERVICO(7, "Desconto servico"),
    TOTAL_SERVICO(8, "Total servico"),
    NATUREZA_OPERACAO_SERVICO(9, "Natureza operacao servico"),
    CST_PIS_COFINS_SERVICO(10, "Cst pis cofins servico"),
    ALIQUOTA_PIS_SERVICO(11, "Aliquota pis servico"),
    ALIQUOTA_COFINS_SERVICO(12, "Aliquota cofins servico"),
    TIPO_CREDITO_SERVICO(13, "Tipo credito servico"),
    CONTRIBUICAO_SOCIAL_APURADA_SERVICO(14, "Contribuicao social apurada servico"),
    RECEITA_SEM_CONTRIBUICAO_SERVICO(15, "Receita sem contribuicao servico"),
    /**
     * PAUTA (16) stands alone between the service block and the IPI entries, which follow at 17 to
     * 21.
     */
    PAUTA(16, "Pauta"),
    BASE_IPI(17, "Base ipi"),
    CST_IPI(18, "Cst ipi"),
    TIPO_VALOR_IPI(19, "Tipo valor ipi"),
    VALOR_ALIQUOTA_IPI(20, "Valor aliquota ipi"),
    ENQUADRAMENTO_IPI(21, "Enquadramento ipi"),
    /**
     * Ids 22 to 30 are the PIS and COFINS product entries. The service side has a single
     * CONTRIBUICAO_SOCIAL_APURADA entry, while the product side splits it into PIS (28) and COFINS
     * (29).
     */
    BASE_PIS_PRODUTO(22, "Base pis produto"),
    BASE_COFINS_PRODUTO(23, "Base cofins produto"),
    CST_PIS_COFINS_PRODUTO(24, "Cst pis cofins produto"),
    ALIQUOTA_PIS_PRODUTO(25, "Aliquota pis produto"),
    ALIQUOTA_COFINS_PRODUTO(26, "Aliquota cofins produto"),
    TIPO_CREDITO_PRODUTO(27, "Tipo credito produto"),
    CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO(28, "Contribuicao social apurada pis produto"),
    CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO(29, "Contribuicao social apurada cofins produto"),
    RECEITA_SEM_CONTRIBUICAO_PRODUTO(30, "Receita sem contribuicao produto"),
    /**
     * Ids 31 to 34 hold the II, DESPESAS_ADUANEIRAS and IOF entries.
     */
    BASE_II(31, "Base ii"),
    VALOR_II(32, "Valor ii"),
    DESPESAS_ADUANEIRAS(33, "Despesas aduaneiras"),
    VALOR_IOF(34, "Valor iof"),
    /**
     * ICMS entries run from 35 to 53, with CST_ICMS_ORIGINAL (36) kept separate from CST_ICMS
     * (35).
     */
    CST_ICMS(35, "Cst icms"),
    CST_ICMS_ORIGINAL(36, "Cst icms original"),
    BASE_ICMS(37, "Base icms"),
    TIPO_VALOR_ICMS(38, "Tipo valor icms"),
    VALOR_ALIQUOTA_ICMS(39, "Valor aliquota icms"),
    ALIQUOTA_REDUCAO_ICMS(40, "Aliquota reducao icms"),
    ORIGEM_PRODUTO(41, "Origem produto"),
    PERCENTUAL_DIFERIMENTO_ICMS(42, "Percentual diferimento icms"),
    CREDITO_ICMS_PRODUTO(43, "Credito icms produto"),
    REDUCAO_BASE_ICMS_EFETIVO(44, "Reducao base icms efetivo"),
    BASE_ICMS_EFETIVO(45, "Base icms efetivo"),
    ALIQUOTA_ICMS_EFETIVO(46, "Aliquota icms efetivo"),
    /**
     * The constant name uses a lower-case l, so name() and valueOf use that exact mixed-case
     * spelling, while the label reads Percentual.
     */
    PERCENTUAl_APROVEITAMENTO_SN(47, "Percentual aproveitamento sn"),
    VALOR_APROVEITAMENTO_SN(48, "Valor aproveitamento sn"),
    VALOR_ICMS_DESONERADO(49, "Valor icms desonerado"),
    MOTIVO_ICMS_DESONERADO(50, "Motivo icms desonerado"),
    BASE_ICMS_MONO_ANT(51, "Base icms mono ant"),
    ALIQUOTA_ICMS_MONO_ANT(52, "Aliquota icms mono ant"),
    ICMS_MONO_ANT(53, "Icms mono ant"),
    /**
     * ICMS ST entries run from 54 to 65, including the ANTERIOR and UF_DESTINO entries.
     */
    BASE_ICMS_ST(54, "Base icms st"),
    VALOR_ICMS_ST(55, "Valor icms st"),
    BASE_ICMS_ST_ANTERIOR(56, "Base icms st anterior"),
    VALOR_ICMS_ST_ANTERIOR(57, "Valor icms st anterior"),
    MODALIDADE_BC_ICMS_ST(58, "Modalidade bc icms st"),
    VALOR_MVA_PAUTA(59, "Valor mva pauta"),
    ALIQUOTA_ICMS_ST(60, "Aliquota icms st"),
    PERCENTUAL_ST_ANTERIOR(61, "Percentual st anterior"),
    VALOR_ICMS_SUBSTITUTO(62, "Valor icms substituto"),
    BC_ST_UF_DESTINO(63, "Bc st uf destino"),
    ST_UF_DESTINO(64, "St uf destino"),
    POSSUI_ICMS_ST_NOTA_ORIGEM(65, "Possui icms st nota origem"),
    /**
     * FCP entries at 66 to 72 repeat the ANTERIOR pattern with BASE_FCP_ST_ANTERIOR,
     * VALOR_FCP_ST_ANTERIOR and PERCENTUAL_FCP_ANTERIOR.
     */
    ALIQUOTA_FCP_INTERNO(66, "Aliquota fcp interno"),
    VALOR_FCP_INTERNO(67, "Valor fcp interno"),
    ALIQUOTA_FCP_ST(68, "Aliquota fcp st"),
    VALOR_FCP_ST(69, "Valor fcp st"),
    BASE_FCP_ST_ANTERIOR(70, "Base fcp st anterior"),
    VALOR_FCP_ST_ANTERIOR(71, "Valor fcp st anterior"),
    PERCENTUAL_FCP_ANTERIOR(72, "Percentual fcp anterior"),
    /**
     * Ids 73 to 76 group the DIFERENCIAL_ENTRADA entries.
     */
    VALOR_ICMS_DIFERENCIAL_ENTRADA(73, "Valor icms diferencial entrada"),
    ALIQUOTA_ICMS_DIFERENCIAL_ENTRADA(74, "Aliquota icms diferencial entrada"),
    OBSERVACAO_ICMS_DIFERENCIAL_ENTRADA(75, "Observacao icms diferencial entrada"),
    AJUSTE_ICMS_DIFERENCIAL_ENTRADA(76, "Ajuste icms diferencial entrada"),
    /**
     * Ids 77 and 78 are the ITEM_REFERENCIADO_PRODUTO and ITEM_NFCE_REFERENCIADO_PRODUTO pair.
     */
    ITEM_REFERENCIADO_PRODUTO(77, "Item referenciado produto"),
    ITEM_NFCE_REFERENCIADO_PRODUTO(78, "Item nfce referenciado produto"),
    /**
     * The IBS and CBS transferencia values sit at 79 and 80, between the referenced items and the
     * product block.
     */
    VALOR_IBS_TRANSFERENCIA(79, "Valor ibs transferencia"),
    VALOR_CBS_TRANSFERENCIA(80, "Valor cbs transferencia"),
    /**
     * The PRODUTO block runs from 81 to 94, with separate TRIBUTAVEL variants of unit and quantity
     * at 85 and 91.
     */
    PRODUTO(81, "Produto"),
    DESCRICAO_ADICIONAL_PRODUTO(82, "Descricao adicional produto"),
    BOTAO_DESCRICAO_ADICIONAL_PRODUTO(83, "Botao descricao adicional produto"),
    UNIDADE_MEDIDA(84, "Unidade medida"),
    UNIDADE_MEDIDA_TRIBUTAVEL(85, "Unidade medida tributavel"),
    SALDO_PRODUTO(86, "Saldo produto"),
    SALDO_PREVISTO_PRODUTO(87, "Saldo previsto produto"),
    NATUREZA_OPERACAO_PRODUTO(88, "Natureza operacao produto"),
    PRECO_PRODUTO(89, "Preco produto"),
    QUANTIDADE_PRODUTO(90, "Quantidade produto"),
    QUANTIDADE_PRODUTO_TRIBUTAVEL(91, "Quantidade produto tributavel"),
    TIPO_DESCONTO(92, "Tipo desconto"),
    DESCONTO_PRODUTO(93, "Desconto produto"),
    TOTAL_PRODUTO(94, "Total produto"),
    /**
     * Ids 95 to 99 close the list with the PEDIDO_COMPRA and export entries; the next free id is
     * 100.
     */
    NUMERO_PEDIDO_COMPRA(95, "Numero pedido compra"),
    NUMERO_ITEM_PEDIDO_COMPRA(96, "Numero item pedido compra"),
    DRAWBACK(97, "Drawback"),
    NR_REGISTRO_EXPORTACAO(98, "Nr registro exportacao"),
    CHAVE_NFE_EXPORTACAO(99, "Chave nfe exportacao");

    private final Integer id;
    private final String descricao;

    TipoComponenteItemTributavel(Integer id, String descricao) {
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
