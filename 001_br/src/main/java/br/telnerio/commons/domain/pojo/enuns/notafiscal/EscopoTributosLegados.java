package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import java.time.LocalDate;

public enum EscopoTributosLegados implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    ICMS_ISS_II(1, "Icms iss ii"),
    PIS_COFINS(2, "Pis cofins"),
    IPI(3, "Ipi"),
    TODOS(4, "Todos");

    private final Integer id;
    private final String descricao;

    EscopoTributosLegados(Integer id, String descricao) {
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

    public boolean isNenhum() {
        return this == NENHUM;
    }

    public boolean isPermiteIcmsIssII() {
        return this == TODOS || this == ICMS_ISS_II;
    }

    public boolean isPermitePisCofins() {
        return this == TODOS || this == PIS_COFINS;
    }

    public boolean isPermiteIpi() {
        return this == TODOS || this == IPI;
    }

    /** Notas de debito e credito so destacam os tributos legados quando o tipo da nota os exige. */
    public static boolean isOpcaoDestacarAplicavel(FinalidadeEmissaoNfeCFOP finalidade, TipoNotaDebito tipoNotaDebito,
            TipoNotaCredito tipoNotaCredito) {
        // Returns false on a null finalidade, or when both note types are null. One non-null type
        // together with a debit/credit finalidade is enough.
        return finalidade != null && finalidade.isDebitoCredito() && (tipoNotaDebito != null || tipoNotaCredito != null);
    }

    public static EscopoTributosLegados resolver(FinalidadeEmissaoNfeCFOP finalidade, TipoNotaDebito tipoNotaDebito,
            TipoNotaCredito tipoNotaCredito, boolean destacar, LocalDate data) {
        if (!isOpcaoDestacarAplicavel(finalidade, tipoNotaDebito, tipoNotaCredito)) {
            return TODOS;
        }
        return destacar ? TODOS : NENHUM;
    }

    /**
     * True exactly for ICMS_ISS_II, PIS_COFINS and IPI.
     */
    public boolean isParcial() {
        return this != NENHUM && this != TODOS;
    }
}
