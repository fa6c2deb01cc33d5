package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoComponenteItemTributavel implements AbstractEnum<Integer> {

    BASE_IR(0, "Base ir"),
    ALIQUOTA_IR(1, "Aliquota ir"),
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
    PAUTA(16, "Pauta"),
    PERCENTUAL_ST_ANTERIOR(17, "Percentual st anterior"),
    BASE_ICMS_ST_ANTERIOR(18, "Base icms st anterior"),
    VALOR_ICMS_SUBSTITUTO(19, "Valor icms substituto"),
    BC_ST_UF_DESTINO(20, "Bc st uf destino"),
    ST_UF_DESTINO(21, "St uf destino"),
    BASE_FCP_ST_ANTERIOR(22, "Base fcp st anterior"),
    VALOR_FCP_ST_ANTERIOR(23, "Valor fcp st anterior"),
    CREDITO_ICMS_PRODUTO(24, "Credito icms produto"),
    BASE_IPI(25, "Base ipi"),
    CST_IPI(26, "Cst ipi"),
    ENQUADRAMENTO_IPI(27, "Enquadramento ipi"),
    TIPO_VALOR_IPI(28, "Tipo valor ipi"),
    VALOR_ALIQUOTA_IPI(29, "Valor aliquota ipi"),
    BASE_II(30, "Base ii"),
    VALOR_II(31, "Valor ii"),
    DESPESAS_ADUANEIRAS(32, "Despesas aduaneiras"),
    VALOR_IOF(33, "Valor iof"),
    ORIGEM_PRODUTO(34, "Origem produto"),
    CST_ICMS(35, "Cst icms"),
    BASE_ICMS(36, "Base icms"),
    TIPO_VALOR_ICMS(37, "Tipo valor icms"),
    VALOR_ALIQUOTA_ICMS(38, "Valor aliquota icms"),
    PERCENTUAL_DIFERIMENTO_ICMS(39, "Percentual diferimento icms"),
    POSSUI_ICMS_ST_NOTA_ORIGEM(40, "Possui icms st nota origem"),
    VALOR_ICMS_DIFERENCIAL_ENTRADA(41, "Valor icms diferencial entrada"),
    ALIQUOTA_ICMS_DIFERENCIAL_ENTRADA(42, "Aliquota icms diferencial entrada"),
    OBSERVACAO_ICMS_DIFERENCIAL_ENTRADA(43, "Observacao icms diferencial entrada"),
    AJUSTE_ICMS_DIFERENCIAL_ENTRADA(44, "Ajuste icms diferencial entrada"),
    ALIQUOTA_FCP_INTERNO(45, "Aliquota fcp interno"),
    VALOR_FCP_INTERNO(46, "Valor fcp interno"),
    ALIQUOTA_FCP_ST(47, "Aliquota fcp st"),
    VALOR_FCP_ST(48, "Valor fcp st"),
    ALIQUOTA_ICMS_ST(49, "Aliquota icms st"),
    MODALIDADE_BC_ICMS_ST(50, "Modalidade bc icms st"),
    VALOR_MVA_PAUTA(51, "Valor mva pauta"),
    BASE_ICMS_ST(52, "Base icms st"),
    PERCENTUAL_FCP_ANTERIOR(53, "Percentual fcp anterior"),
    VALOR_ICMS_ST(54, "Valor icms st"),
    VALOR_ICMS_ST_ANTERIOR(55, "Valor icms st anterior"),
    REDUCAO_BASE_ICMS_EFETIVO(56, "Reducao base icms efetivo"),
    BASE_ICMS_EFETIVO(57, "Base icms efetivo"),
    ALIQUOTA_ICMS_EFETIVO(58, "Aliquota icms efetivo"),
    ALIQUOTA_REDUCAO_ICMS(59, "Aliquota reducao icms"),
    CST_ICMS_ORIGINAL(60, "Cst icms original"),
    BASE_PIS_PRODUTO(61, "Base pis produto"),
    BASE_COFINS_PRODUTO(62, "Base cofins produto"),
    CST_PIS_COFINS_PRODUTO(63, "Cst pis cofins produto"),
    ALIQUOTA_PIS_PRODUTO(64, "Aliquota pis produto"),
    ALIQUOTA_COFINS_PRODUTO(65, "Aliquota cofins produto"),
    TIPO_CREDITO_PRODUTO(66, "Tipo credito produto"),
    CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO(67, "Contribuicao social apurada pis produto"),
    CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO(68, "Contribuicao social apurada cofins produto"),
    RECEITA_SEM_CONTRIBUICAO_PRODUTO(69, "Receita sem contribuicao produto"),
    PERCENTUAl_APROVEITAMENTO_SN(70, "Percentual aproveitamento sn"),
    VALOR_APROVEITAMENTO_SN(71, "Valor aproveitamento sn"),
    VALOR_ICMS_DESONERADO(72, "Valor icms desonerado"),
    MOTIVO_ICMS_DESONERADO(73, "Motivo icms desonerado"),
    BASE_ICMS_MONO_ANT(74, "Base icms mono ant"),
    ALIQUOTA_ICMS_MONO_ANT(75, "Aliquota icms mono ant"),
    ICMS_MONO_ANT(76, "Icms mono ant"),
    ITEM_REFERENCIADO_PRODUTO(77, "Item referenciado produto"),
    ITEM_NFCE_REFERENCIADO_PRODUTO(78, "Item nfce referenciado produto"),
    VALOR_IBS_TRANSFERENCIA(79, "Valor ibs transferencia"),
    VALOR_CBS_TRANSFERENCIA(80, "Valor cbs transferencia"),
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
    NUMERO_ITEM_PEDIDO_COMPRA(95, "Numero item pedido compra"),
    DRAWBACK(96, "Drawback"),
    NR_REGISTRO_EXPORTACAO(97, "Nr registro exportacao"),
    CHAVE_NFE_EXPORTACAO(98, "Chave nfe exportacao"),
    NUMERO_PEDIDO_COMPRA(99, "Numero pedido compra");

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
