/*
 * Catalogue of 128 identifiers with integer ids 0 to 127 and labels. Apart from the getters, its
 * only behaviour is one static choice of the starting identifier for a TipoRegistroProduto.
 * Several names differ by a single word or spelling yet are separate constants, so any lookup by
 * name or id must be exact.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

public enum TipoCalculoImposto implements AbstractEnum<Integer> {

    /**
     * CST_PIS (0) and CST_ICMS (7) are the two values that getTipoCalculoInicialImposto returns.
     */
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
    /**
     * ICMS_APROVEITAMENTO_SN (20) and ICMS_APROVEITADO_SN (81) are separate constants with
     * separate ids, and valueOf accepts only the exact spelling of each.
     */
    ICMS_APROVEITAMENTO_SN(20, "Icms aproveitamento sn"),
    PIS_COFINS_RETIDO(21, "Pis cofins retido"),
    /**
     * BASE_ICMS_ST (22) is distinct from BASE_ST (69). Likewise FCP_VALOR_ST (23), FCP_ST (79) and
     * VALOR_FCPST (116) are three different values.
     */
    BASE_ICMS_ST(22, "Base icms st"),
    FCP_VALOR_ST(23, "Fcp valor st"),
    /**
     * ALIQUOTA_IMPOSTO_RENDA (24), ALIQUOTA_IR (44) and BASE_IMPOSTO_RENDA (60) are independent
     * entries despite their related names.
     */
    ALIQUOTA_IMPOSTO_RENDA(24, "Aliquota imposto renda"),
    BASE_ICMS_PARA_ELE_MESMO(25, "Base icms para ele mesmo"),
    PERCENTUAL_DIFERIMENTO_ICMS(26, "Percentual diferimento icms"),
    ICMS_ST(27, "Icms st"),
    BASE_ICMS_EFETIVO(28, "Base icms efetivo"),
    /**
     * MODALIDADE_BC_ST (29), MODALIDADE_BASE_ST (90) and MODALIDADE_ST (93) are three distinct
     * constants.
     */
    MODALIDADE_BC_ST(29, "Modalidade bc st"),
    VALOR_DIFERENCIAL_ICMS_ENTRADA(30, "Valor diferencial icms entrada"),
    VALOR_ICMS_EFETIVO(31, "Valor icms efetivo"),
    ALIQUOTA_ICMS_EFETIVO(32, "Aliquota icms efetivo"),
    ALIQUOTA_PAUTA_MVA(33, "Aliquota pauta mva"),
    /**
     * TABELAS_SPED_PIS_COFINS sits at 34, before the sorted run that follows, and is distinct from
     * TABELAS_SPED (104) and TABELA_SPED (106).
     */
    TABELAS_SPED_PIS_COFINS(34, "Tabelas sped pis cofins"),
    /**
     * From ALIQUOTA onward, the constants run in ASCII name order, so BASE4 precedes BASE_3 and
     * TABELAS_SPED precedes TABELA_SPED. Ids 0 to 34 above follow no name order.
     */
    ALIQUOTA(35, "Aliquota"),
    ALIQUOTA2(36, "Aliquota2"),
    ALIQUOTA_DIFAL(37, "Aliquota difal"),
    ALIQUOTA_DIFERENCIAL_ALIQUOTA_ICMS(38, "Aliquota diferencial aliquota icms"),
    ALIQUOTA_DIFERIDO(39, "Aliquota diferido"),
    ALIQUOTA_DIFERIDO_FCP(40, "Aliquota diferido fcp"),
    ALIQUOTA_EFETIVO(41, "Aliquota efetivo"),
    ALIQUOTA_FCP(42, "Aliquota fcp"),
    ALIQUOTA_FCPST(43, "Aliquota fcpst"),
    ALIQUOTA_IR(44, "Aliquota ir"),
    ALIQUOTA_MONOFASICO(45, "Aliquota monofasico"),
    ALIQUOTA_MONOFASICO_ICMS(46, "Aliquota monofasico icms"),
    ALIQUOTA_PIS_COFINS_RETIDO(47, "Aliquota pis cofins retido"),
    ALIQUOTA_PRESUMIDO(48, "Aliquota presumido"),
    ALIQUOTA_ST(49, "Aliquota st"),
    ALIQUOTA_ST_PRESUMIDO(50, "Aliquota st presumido"),
    APROXIMADO(51, "Aproximado"),
    BASE(52, "Base"),
    BASE2(53, "Base2"),
    BASE4(54, "Base4"),
    BASE_3(55, "Base 3"),
    BASE_COFINS(56, "Base cofins"),
    BASE_EFETIVO(57, "Base efetivo"),
    BASE_FCP(58, "Base fcp"),
    BASE_FCP_ST(59, "Base fcp st"),
    BASE_IMPOSTO_RENDA(60, "Base imposto renda"),
    BASE_IPI(61, "Base ipi"),
    BASE_MONOFASICO(62, "Base monofasico"),
    BASE_MONOFASICO_ICMS(63, "Base monofasico icms"),
    BASE_PIS_COFINS(64, "Base pis cofins"),
    BASE_PRESUMIDO(65, "Base presumido"),
    BASE_PROPRIO(66, "Base proprio"),
    BASE_REDUCAO_FCP(67, "Base reducao fcp"),
    BASE_REDUZIDA(68, "Base reduzida"),
    BASE_ST(69, "Base st"),
    BASE_ST_PRESUMIDO(70, "Base st presumido"),
    CALCULO_ALIQUOTA(71, "Calculo aliquota"),
    COFINS(72, "Cofins"),
    CREDITO_PRESUMIDO(73, "Credito presumido"),
    CST_COFINS(74, "Cst cofins"),
    CST_DESONERADO(75, "Cst desonerado"),
    CST_SERVICO_PROV_DIVERSOS(76, "Cst servico prov diversos"),
    CST_ST_SUBSTITUICAO_MANUAL(77, "Cst st substituicao manual"),
    DADOS_SPED(78, "Dados sped"),
    FCP_ST(79, "Fcp st"),
    FCP_ST_SUBSTITUICAO_MANUAL(80, "Fcp st substituicao manual"),
    ICMS_APROVEITADO_SN(81, "Icms aproveitado sn"),
    ICMS_DIFERIDO(82, "Icms diferido"),
    ICMS_PRESUMIDO(83, "Icms presumido"),
    ICMS_ST_RETIDO_ANTERIOR(84, "Icms st retido anterior"),
    INCENTIVO_FISCAL_PISCOFINS(85, "Incentivo fiscal piscofins"),
    IPI_NAO_DESTACADO(86, "Ipi nao destacado"),
    IPI_REMESSA_ENTREGA_FUTURA(87, "Ipi remessa entrega futura"),
    MANUAL(88, "Manual"),
    MODALIDADE(89, "Modalidade"),
    MODALIDADE_BASE_ST(90, "Modalidade base st"),
    MODALIDADE_EFETIVO(91, "Modalidade efetivo"),
    MODALIDADE_IPI(92, "Modalidade ipi"),
    MODALIDADE_ST(93, "Modalidade st"),
    MODO_CALCULO(94, "Modo calculo"),
    OPERACAO_DESONERADA(95, "Operacao desonerada"),
    ORIGEM(96, "Origem"),
    ORIGEM_2(97, "Origem 2"),
    ORIGEM_PRODUTO(98, "Origem produto"),
    PAUTA_ST(99, "Pauta st"),
    PIS(100, "Pis"),
    REDUCAO_BASE(101, "Reducao base"),
    SIMULACAO_IMPOSTO_APROXIMADO(102, "Simulacao imposto aproximado"),
    ST_RETIDO_ANTERIR(103, "St retido anterir"),
    TABELAS_SPED(104, "Tabelas sped"),
    TABELAS_SPED_DIFERENCIAL_ALIQUOTA_ICMS(105, "Tabelas sped diferencial aliquota icms"),
    TABELA_SPED(106, "Tabela sped"),
    TIPO_CREDITO(107, "Tipo credito"),
    TIPO_DO_IMPOSTO(108, "Tipo do imposto"),
    TOTAL(109, "Total"),
    VALOR(110, "Valor"),
    VALOR3(111, "Valor3"),
    VALOR4(112, "Valor4"),
    VALOR_DIFERENCIAL_ALIQUOTA_ICMS(113, "Valor diferencial aliquota icms"),
    VALOR_EFETIVO(114, "Valor efetivo"),
    VALOR_FCP(115, "Valor fcp"),
    VALOR_FCPST(116, "Valor fcpst"),
    VALOR_FCP_DIFERIDO(117, "Valor fcp diferido"),
    VALOR_MANUAL_FCPST(118, "Valor manual fcpst"),
    VALOR_MANUAL_ST(119, "Valor manual st"),
    VALOR_MONOFACIDO_ICMS(120, "Valor monofacido icms"),
    VALOR_MONOFASICO(121, "Valor monofasico"),
    VALOR_PIS_COFINS(122, "Valor pis cofins"),
    VALOR_PIS_COFINS_RETIDO(123, "Valor pis cofins retido"),
    VALOR_PRESUMIDO(124, "Valor presumido"),
    VALOR_ST(125, "Valor st"),
    VALOR_ST_COM_VALOR_PRESUMIDO(126, "Valor st com valor presumido"),
    /**
     * Ids run 0 to 127 with no gap and no repeat, each equal to ordinal(); appending a constant
     * with id 128 keeps that property.
     */
    VALOR_ST_PRESUMIDO(127, "Valor st presumido");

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

    /**
     * Compares with equals on the SERVICO constant, so SERVICO maps to CST_PIS, and any other
     * TipoRegistroProduto, null included, maps to CST_ICMS.
     */
    public static TipoCalculoImposto getTipoCalculoInicialImposto(TipoRegistroProduto tipo) {
        return TipoRegistroProduto.SERVICO.equals(tipo) ? CST_PIS : CST_ICMS;
    }
}
