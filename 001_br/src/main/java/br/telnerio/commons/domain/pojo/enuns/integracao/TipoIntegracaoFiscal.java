/*
 * Enumerates the fiscal integration providers, ids 0 to 4, and answers capability questions about
 * each through boolean methods. Each method compares this against a fixed set of constants, so the
 * answers hold no state and depend only on the constant.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoIntegracaoFiscal implements AbstractEnum<Integer> {

    IMENDES(0, "Imendes"),
    CTRIBUTARIA_API(1, "Ctributaria api"),
    ESS(2, "Ess"),
    ALERTA_FISCAL(3, "Alerta fiscal"),
    FGF(4, "Fgf");

    private final Integer id;
    private final String descricao;

    TipoIntegracaoFiscal(Integer id, String descricao) {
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
     * True for every constant except id 2.
     */
    public boolean isPossuiEnvioProdutos() {
        return this == IMENDES || this == FGF || this == ALERTA_FISCAL || this == CTRIBUTARIA_API;
    }

    public boolean isUtilizaCheckTributacaoFinal() {
        return this == IMENDES;
    }

    /**
     * True for ids 2 and 4 only.
     */
    public boolean isInformaDiretorio() {
        return this == ESS || this == FGF;
    }

    /**
     * True for ids 0 and 1. isVerificaSeAtualizaTributacaoNfeComTributacaoNFCe, isRetornaCFOP and
     * isVerificaSeAtualizaPisCofinsEntrada test the same pair, so a new provider must be added to
     * each method separately.
     */
    public boolean isPossuiTributacaoNfe() {
        return this == IMENDES || this == CTRIBUTARIA_API;
    }

    public boolean isVerificaSeAtualizaTributacaoNfeComTributacaoNFCe() {
        return this == IMENDES || this == CTRIBUTARIA_API;
    }

    public boolean isInformaSeControlaProdutosEnviados() {
        return this == IMENDES || this == ALERTA_FISCAL;
    }

    public boolean isRetornaCFOP() {
        return this == IMENDES || this == CTRIBUTARIA_API;
    }

    public boolean isInformaCodigoCliente() {
        return this == FGF;
    }

    /**
     * True for ids 1 and 3. Together with isInformaLogin and isInformaSenha (ids 0 and 4), every
     * constant except id 2 asks for exactly one kind of credential.
     */
    public boolean isInformaToken() {
        return this == CTRIBUTARIA_API || this == ALERTA_FISCAL;
    }

    public boolean isInformaAud() {
        return this == ALERTA_FISCAL;
    }

    public boolean isInformaLogin() {
        return this == IMENDES || this == FGF;
    }

    public boolean isInformaSenha() {
        return this == IMENDES || this == FGF;
    }

    public boolean isInformaSePodeCadastrarProduto() {
        return this == IMENDES;
    }

    public boolean isVerificaSeAtualizaPisCofinsEntrada() {
        return this == IMENDES || this == CTRIBUTARIA_API;
    }
}
