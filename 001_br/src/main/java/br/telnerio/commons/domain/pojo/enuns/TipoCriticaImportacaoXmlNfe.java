/*
 * Lists the checks raised against products, services, units, suppliers and carriers while
 * importing NF-e XML. Each constant pairs an Integer id, which runs 0 to 22 in declaration order,
 * with a description. getAcoesDisponiveis turns a check into the user actions that can resolve it,
 * as TipoAcaoImportacaoXml values.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum TipoCriticaImportacaoXmlNfe implements AbstractEnum<Integer> {

    PRODUTO_NAO_CADASTRADO(0, "Produto nao cadastrado"),
    SERVICO_NAO_CADASTRADO(1, "Servico nao cadastrado"),
    UNIDADEMEDIDA_NAO_CADASTRADA(2, "Unidademedida nao cadastrada"),
    NCM_DIFERENTE(3, "Ncm diferente"),
    CEST_DIFERENTE(4, "Cest diferente"),
    ORIGEM_DIFERENTE(5, "Origem diferente"),
    UNIDADE_MEDIDA_DIFERENTE(6, "Unidade medida diferente"),
    EAN_DIFERENTE(7, "Ean diferente"),
    EAN_EMBALAGEM_DIFERENTE(8, "Ean embalagem diferente"),
    CNPJ_FABRICANTE(9, "Cnpj fabricante"),
    ESCALA_PRODUCAO(10, "Escala producao"),
    EAN_TRIBUTAVEL(11, "Ean tributavel"),
    PRODUTO_POSSUI_GRADE(12, "Produto possui grade"),
    PRODUTO_INATIVO(13, "Produto inativo"),
    ESTADO_TRANSPORTADORA(14, "Estado transportadora"),
    OP_FISCAL(15, "Op fiscal"),
    PRODUTO_POSSUI_NUMEROSERIE(16, "Produto possui numeroserie"),
    FORNECEDOR_NAO_CADASTRADO(17, "Fornecedor nao cadastrado"),
    TRANSPORTADORA_NAO_CADASTRADA(18, "Transportadora nao cadastrada"),
    PRODUTO_INEXISTENTE(19, "Produto inexistente"),
    SERVICO_INEXISTENTE(20, "Servico inexistente"),
    UNIDADE_MEDIDA_INEXISTENTE(21, "Unidade medida inexistente"),
    UNIDADE_MEDIDA_NAO_COMPATIVEL_EMBALAGEM_PRODUTO(22, "Unidade medida nao compativel embalagem produto");

    private final Integer id;
    private final String descricao;

    TipoCriticaImportacaoXmlNfe(Integer id, String descricao) {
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
     * Each of the five "not registered" checks offers SEM_ACAO, CADASTRAR and ASSOCIAR, so a
     * missing record can be created or linked to an existing one. Every other check, such as
     * NCM_DIFERENTE or PRODUTO_INATIVO, falls through to SEM_ACAO and ATUALIZAR. A new constant
     * therefore gets the update pair unless it is added to the condition. The returned lists are
     * fixed-size.
     */
    public List<TipoAcaoImportacaoXml> getAcoesDisponiveis() {
        if (this == PRODUTO_NAO_CADASTRADO || this == SERVICO_NAO_CADASTRADO || this == UNIDADEMEDIDA_NAO_CADASTRADA
                || this == FORNECEDOR_NAO_CADASTRADO || this == TRANSPORTADORA_NAO_CADASTRADA) {
            return Arrays.asList(TipoAcaoImportacaoXml.SEM_ACAO, TipoAcaoImportacaoXml.CADASTRAR, TipoAcaoImportacaoXml.ASSOCIAR);
        }
        return Arrays.asList(TipoAcaoImportacaoXml.SEM_ACAO, TipoAcaoImportacaoXml.ATUALIZAR);
    }
}
