/*
 * Table of PIS/COFINS situation codes for operations that generate credit, with fourteen constants
 * whose Integer id equals the number in the name. CST_50 to CST_56 are operations with a right to
 * credit and CST_60 to CST_66 are presumed credits on acquisitions. The id and description come
 * from the constructor and are read through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TabelaOperacaoGeradoraCredito implements AbstractEnum<Integer> {

    /**
     * The last digit picks the same revenue linkage in both groups; for example, CST_53 and CST_63
     * both describe taxed plus untaxed domestic revenue, differing only in direct versus presumed
     * credit.
     */
    CST_50(50, "Operação com direito a crédito - vinculada exclusivamente a receita tributada no mercado interno"),
    CST_51(51, "Operação com direito a crédito - vinculada exclusivamente a receita não tributada no mercado interno"),
    CST_52(52, "Operação com direito a crédito - vinculada exclusivamente a receita de exportação"),
    CST_53(53, "Operação com direito a crédito - vinculada a receitas tributadas e não-tributadas no mercado interno"),
    CST_54(54, "Operação com direito a crédito - vinculada a receitas tributadas no mercado interno e de exportação"),
    CST_55(55, "Operação com direito a crédito - vinculada a receitas não-tributadas no mercado interno e de exportação"),
    CST_56(56, "Operação com direito a crédito - vinculada a receitas tributadas e não-tributadas no mercado interno, e de exportação"),
    CST_60(60, "Crédito presumido - operação de aquisição vinculada exclusivamente a receita tributada no mercado interno"),
    CST_61(61, "Crédito presumido - operação de aquisição vinculada exclusivamente a receita não-tributada no mercado interno"),
    CST_62(62, "Crédito presumido - operação de aquisição vinculada exclusivamente a receita de exportação"),
    CST_63(63, "Crédito presumido - operação de aquisição vinculada a receitas tributadas e não-tributadas no mercado interno"),
    CST_64(64, "Crédito presumido - operação de aquisição vinculada a receitas tributadas no mercado interno e de exportação"),
    CST_65(65, "Crédito presumido - operação de aquisição vinculada a receitas não-tributadas no mercado interno e de exportação"),
    CST_66(66, "Crédito presumido - operação de aquisição vinculada a receitas tributadas e não-tributadas no mercado interno, e de exportação");

    /**
     * Integer ids carry no leading zero, unlike the two-character String codes in the other
     * tables.
     */
    private final Integer id;
    private final String descricao;

    TabelaOperacaoGeradoraCredito(Integer id, String descricao) {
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
    private String codigoNatureza;

    public String getCodigoNatureza() {
        return codigoNatureza;
    }
}
