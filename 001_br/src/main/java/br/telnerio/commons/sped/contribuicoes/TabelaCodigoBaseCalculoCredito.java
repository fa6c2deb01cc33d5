/*
 * Table of credit calculation-base codes, each a two-character String id with a Portuguese
 * description of the acquisition or activity that generates the credit. Ids run consecutively from
 * "01" to "18" with no gaps, and "13" is the general bucket for other operations with a right to
 * credit. Callers read the code with getId and the text with getDescricao.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TabelaCodigoBaseCalculoCredito implements AbstractEnum<String> {

    /**
     * The ids are Strings, so the leading zero is kept; the shown RegistroC396 stores its
     * calculation-base code as a plain String rather than as this enum.
     */
    BENS_REVENDA("01", "Aquisição de bens para revenda"),
    BENS_INSUMO("02", "Aquisição de bens utilizados como insumo"),
    SERVICOS_INSUMO("03", "Aquisição de serviços utilizados como insumo"),
    ENERGIA("04", "Energia elétrica e térmica, inclusive sob a forma de vapor"),
    ALUGUEIS_PREDIOS("05", "Aluguéis de prédios"),
    ALUGUEIS_MAQUINAS("06", "Aluguéis de máquinas e equipamentos"),
    ARMAZENAGEM_FRETE("07", "Armazenagem de mercadoria e frete na operação de venda"),
    ARRENDAMENTO_MERCANTIL("08", "Contraprestações de arrendamento mercantil"),
    MAQUINAS_DEPRECIACAO("09", "Máquinas, equipamentos e outros bens incorporados ao ativo imobilizado (crédito sobre encargos de depreciação)"),
    MAQUINAS_AQUISICAO("10", "Máquinas, equipamentos e outros bens incorporados ao ativo imobilizado (crédito com base no valor de aquisição)"),
    EDIFICACOES("11", "Amortização e depreciação de edificações e benfeitorias em imóveis"),
    DEVOLUCAO_VENDAS("12", "Devolução de vendas sujeitas à incidência não-cumulativa"),
    OUTRAS_OPERACOES("13", "Outras operações com direito a crédito"),
    TRANSPORTE_CARGAS("14", "Atividade de transporte de cargas - subcontratação"),
    IMOBILIARIA_CUSTO_INCORRIDO("15", "Atividade imobiliária - custo incorrido de unidade imobiliária"),
    IMOBILIARIA_CUSTO_ORCADO("16", "Atividade imobiliária - custo orçado de unidade não concluída"),
    SERVICOS_LIMPEZA("17", "Atividade de prestação de serviços de limpeza, conservação e manutenção"),
    ESTOQUE_ABERTURA("18", "Estoque de abertura de bens");

    /**
     * Immutable once the constant is built; each of the eighteen constants sets both fields
     * through the constructor.
     */
    private final String id;
    private final String descricao;

    TabelaCodigoBaseCalculoCredito(String id, String descricao) {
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
}
