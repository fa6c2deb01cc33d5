/*
 * Lists the PIS/COFINS tax situation codes as two-digit string ids. getSaida and getEntrada parse
 * the id and split at 50, with 99 counting as both. getTributado is the shared taxed test that
 * drives both getTipoTributacao and the exit-to-entry mapping in getCstEntrada. Ids must remain
 * numeric for the parsing to work.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CstPisCofins implements AbstractEnum<String> {

    TRIBUTAVEL_ALIQUOTA_NORMAL("01", "Tributavel aliquota normal"),
    TRIBUTAVEL_ALIQUOTA_DIFERENCIADA("02", "Tributavel aliquota diferenciada"),
    TRIBUTAVEL_ALIQUOTA_POR_UNIDADE("03", "Tributavel aliquota por unidade"),
    TRIBUTAVEL_MONOFASICO("04", "Tributavel monofasico"),
    TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA("05", "Tributavel substituicao tributaria"),
    TRIBUTAVEL_ALIQUOTA_ZERO("06", "Tributavel aliquota zero"),
    ISENTA_CONTRIBUICAO("07", "Isenta contribuicao"),
    SEM_INCIDENCIA_CONTRIBUICAO("08", "Sem incidencia contribuicao"),
    SUSPENCAO_CONTRIBUICAO("09", "Suspencao contribuicao"),
    OUTRAS_OPERACOES_SAIDA("49", "Outras operacoes saida"),
    OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO("50", "Operacoes credito tributada mercado interno"),
    CREDITO_PRESUMIDO_TRIBUTADO_MERC_INTERNO("60", "Credito presumido tributado merc interno"),
    OPERACAO_AQUISICAO_DIREITO_CREDITO("73", "Operacao aquisicao direito credito"),
    OUTRAS_OPERACOES_ENTRADA("98", "Outras operacoes entrada"),
    OUTRAS_OPERACOES("99", "Outras operacoes");

    private final String id;
    private final String descricao;

    CstPisCofins(String id, String descricao) {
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
     * Lookup by id string is delegated to EnumUtils.getPorId.
     */
    public static CstPisCofins getById(String id) {
        return EnumUtils.getPorId(CstPisCofins.class, id);
    }

    /** CSTs de 01 a 49 sao de saida; de 50 a 99 de entrada (98 e 99 valem para ambas). */
    public Boolean getSaida() {
        // For example, "49" gives true, "50" gives false and "99" gives true.
        int codigo = Integer.parseInt(id);
        return codigo < 50 || codigo == 99;
    }

    /**
     * True for 50, 60, 73, 98 and 99, so 99 is both entry and exit. Returns a boxed Boolean.
     */
    public Boolean getEntrada() {
        int codigo = Integer.parseInt(id);
        return codigo >= 50;
    }

    /**
     * Covers the exit codes 01, 02 and 03 plus the entry credit codes 50 and 60.
     */
    public Boolean getTributado() {
        return this == TRIBUTAVEL_ALIQUOTA_NORMAL || this == TRIBUTAVEL_ALIQUOTA_DIFERENCIADA || this == TRIBUTAVEL_ALIQUOTA_POR_UNIDADE
                || this == OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO || this == CREDITO_PRESUMIDO_TRIBUTADO_MERC_INTERNO;
    }

    /**
     * The exit-only part of getTributado: 01, 02 and 03.
     */
    public Boolean getTributadoNFCe() {
        return this == TRIBUTAVEL_ALIQUOTA_NORMAL || this == TRIBUTAVEL_ALIQUOTA_DIFERENCIADA || this == TRIBUTAVEL_ALIQUOTA_POR_UNIDADE;
    }

    public TipoTributacaoPisCofins getTipoTributacao() {
        // Code 03 is also taxed, so it must be tested before getTributado. Otherwise it would be
        // classed as ALIQUOTA rather than QUANTIDADE.
        if (this == TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
            return TipoTributacaoPisCofins.QUANTIDADE;
        }
        if (getTributado()) {
            return TipoTributacaoPisCofins.ALIQUOTA;
        }
        // Codes 49, 98 and 99 become OUTROS. Whatever is left (04 to 09) is NAO_TRIBUTADO.
        if (this == OUTRAS_OPERACOES_SAIDA || this == OUTRAS_OPERACOES_ENTRADA || this == OUTRAS_OPERACOES) {
            return TipoTributacaoPisCofins.OUTROS;
        }
        return TipoTributacaoPisCofins.NAO_TRIBUTADO;
    }

    public boolean isAliquotaZero() {
        return this == TRIBUTAVEL_ALIQUOTA_ZERO;
    }

    /**
     * Every exit code except 99, that is 01 to 49.
     */
    public boolean isNfseNacional() {
        return getSaida() && this != OUTRAS_OPERACOES;
    }

    /** CST de entrada correspondente, usado ao gerar uma nota de entrada a partir de uma de saida. */
    public String getCstEntrada() {
        return getCstEntradaCorrespondente().getId();
    }

    /**
     * The getEntrada check runs first, so 50, 60, 73, 98 and 99 return themselves. Taxed exits 01,
     * 02 and 03 map to 50. Exits 04 to 09 map to 73. Only 49 reaches the final fallback, 98.
     */
    private CstPisCofins getCstEntradaCorrespondente() {
        if (getEntrada()) {
            return this;
        }
        if (getTributado()) {
            return OPERACOES_CREDITO_TRIBUTADA_MERCADO_INTERNO;
        }
        if (this == TRIBUTAVEL_MONOFASICO || this == TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA || this == TRIBUTAVEL_ALIQUOTA_ZERO
                || this == ISENTA_CONTRIBUICAO || this == SEM_INCIDENCIA_CONTRIBUICAO || this == SUSPENCAO_CONTRIBUICAO) {
            return OPERACAO_AQUISICAO_DIREITO_CREDITO;
        }
        return OUTRAS_OPERACOES_ENTRADA;
    }

    /**
     * Prefixes the description with " - ", for example " - Isenta contribuicao".
     */
    public String getDescricaoRelatorio() {
        return " - " + getDescricao();
    }
}
