/*
 * Two constants, IPM and IPM_NOVO, with ids 0 and 1. Their methods answer capability questions by
 * identity checks. IPM_NOVO alone uses a certificate, nacional tags and inutilizacao, IPM alone
 * has the AIDF file, and both have their own printing. Several methods return the same answer for
 * either constant.
 */
package br.telnerio.commons.domain.pojo.enuns.nfse;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.ProvedorDisponivel;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ProvedorUnicoNfse implements AbstractEnum<Integer> {

    IPM(0, "Ipm"),
    IPM_NOVO(1, "Ipm novo");

    private final Integer id;
    private final String descricao;

    ProvedorUnicoNfse(Integer id, String descricao) {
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

    public boolean isUsaCertificado() {
        return this == IPM_NOVO;
    }

    public boolean isEnvioEmLote() {
        return false;
    }

    public boolean isImpressaoComCertificado() {
        return this == IPM_NOVO;
    }

    public boolean isPossuiClasseStub() {
        return false;
    }

    public boolean isPossuiImpressaoPropria() {
        return this == IPM || this == IPM_NOVO;
    }

    /**
     * Looks up ProvedorDisponivel by this constant's name. That enum therefore needs constants
     * spelled IPM and IPM_NOVO, or valueOf throws IllegalArgumentException.
     */
    public ProvedorDisponivel getProvedor() {
        return ProvedorDisponivel.valueOf(name());
    }

    public TipoRetornoProvedorNfse getTipoRetorno() {
        return TipoRetornoProvedorNfse.SINCRONO;
    }

    /**
     * HALF_EVEN sends ties to the even neighbour: rounding to two places, 2.345 becomes 2.34 and
     * 2.355 becomes 2.36.
     */
    public java.math.RoundingMode getRoundingMode() {
        return java.math.RoundingMode.HALF_EVEN;
    }

    public boolean isPossuiTagsNacional() {
        return this == IPM_NOVO;
    }

    public boolean isPossuiInutilizacao() {
        return this == IPM_NOVO;
    }

    public boolean isPossuiArquivoAIDF() {
        return this == IPM;
    }
}
