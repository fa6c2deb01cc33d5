/*
 * Lists the IPI tax situation codes as string ids, where codes below 50 are entries and codes from
 * 50 up are exits. Entry and exit filtering parses each id to an int and compares it with 50.
 * getCstEntrada maps an exit code to its entry counterpart by subtracting 50, with explicit cases
 * and a fallback. Every id must stay numeric, or Integer.parseInt throws.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum CstIPI implements AbstractEnum<String> {

    ENTRADA_COM_RECUPERACAO_DE_CREDITO("00", "Entrada com recuperacao de credito"),
    ENTRADA_ISENTA("02", "Entrada isenta"),
    ENTRADA_NAO_TRIBUTADA("03", "Entrada nao tributada"),
    ENTRADA_IMUNE("04", "Entrada imune"),
    ENTRADA_COM_SUSPENSAO("05", "Entrada com suspensao"),
    OUTRAS_ENTRADAS("49", "Outras entradas"),
    SAIDA_TRIBUTADA("50", "Saida tributada"),
    SAIDA_ISENTA("52", "Saida isenta"),
    SAIDA_NAO_TRIBUTADA("53", "Saida nao tributada"),
    SAIDA_IMUNE("54", "Saida imune"),
    SAIDA_COM_SUSPENSAO("55", "Saida com suspensao"),
    OUTRAS_SAIDAS("99", "Outras saidas");

    private final String id;
    private final String descricao;

    CstIPI(String id, String descricao) {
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

    /**
     * Yields {"00", "02", "03", "04", "05", "49"} in declaration order.
     */
    public static String[] getArrayDeIdsEntrada() {
        return getListaIdPorTipoNota(TipoNotaFiscal.ENTRADA).toArray(new String[0]);
    }

    /** Entradas tem CST abaixo de 50 e saidas de 50 em diante. */
    public static List<String> getListaIdPorTipoNota(TipoNotaFiscal tipoNotaFiscal) {
        // The constant is the receiver of equals, so a null argument counts as not-entry and
        // returns the exit ids instead of throwing.
        boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        return Stream.of(values()).filter(cst -> (Integer.parseInt(cst.getId()) < 50) == entrada).map(CstIPI::getId)
                .collect(Collectors.toList());
    }

    /**
     * Returns the single id "00" as a plain String, not a list.
     */
    public static String getCstsGeradorasCredito() {
        return ENTRADA_COM_RECUPERACAO_DE_CREDITO.getId();
    }

    public boolean isSaida() {
        return Integer.parseInt(id) >= 50;
    }

    /**
     * Only 00 and 50 count as taxed. Exempt, immune, suspended and "other" codes do not.
     */
    public boolean isTributado() {
        return this == ENTRADA_COM_RECUPERACAO_DE_CREDITO || this == SAIDA_TRIBUTADA;
    }

    public boolean isCstGeradoraCredito() {
        return this == ENTRADA_COM_RECUPERACAO_DE_CREDITO;
    }

    /**
     * Entry codes other than 00, which are 02, 03, 04, 05 and 49. Exit codes are always false.
     */
    public boolean isCstNaoGeradoraCredito() {
        return !isSaida() && this != ENTRADA_COM_RECUPERACAO_DE_CREDITO;
    }

    /**
     * Returns false for every constant.
     */
    public boolean isAliquotaZero() {
        return false;
    }

    /** CST de entrada correspondente a uma CST de saida (mesmo tratamento, codigo menos 50). */
    public String getCstEntrada() {
        return getCstEntradaCorrespondente().getId();
    }

    /**
     * Entry codes map to themselves. For exits, "%02d" pads the difference so it matches ids: 52
     * becomes 2, which becomes "02", ENTRADA_ISENTA. 55 becomes "05". 50 and 99 are handled before
     * the arithmetic. If the lookup yields null, OUTRAS_ENTRADAS is used.
     */
    private CstIPI getCstEntradaCorrespondente() {
        if (!isSaida()) {
            return this;
        }
        if (this == SAIDA_TRIBUTADA) {
            return ENTRADA_COM_RECUPERACAO_DE_CREDITO;
        }
        if (this == OUTRAS_SAIDAS) {
            return OUTRAS_ENTRADAS;
        }
        CstIPI entrada = EnumUtils.getPorId(CstIPI.class, String.format("%02d", Integer.parseInt(id) - 50));
        return entrada != null ? entrada : OUTRAS_ENTRADAS;
    }
}
