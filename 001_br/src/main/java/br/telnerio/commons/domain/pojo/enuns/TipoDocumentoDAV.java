/*
 * Lists the DAV document kinds. From each constant it derives the traceability type, a print
 * title, a billing flag, a menu program code, two table names and a print model type. Callers use
 * these switch mappings to route a document to its tracking, window, storage and printing. Every
 * derived value comes from the constant alone, so the enum keeps no state beyond its id and
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDocumentoDAV implements AbstractEnum<Integer> {

    /**
     * The ids are distinct, 1 to 8, but not in declaration order: ORCAMENTO is first with id 2. So
     * ordinal() never equals getId(), and lookups by stored code must compare getId().
     */
    ORCAMENTO(2, "Orcamento"),
    PEDIDO(4, "Pedido"),
    PREVENDA(1, "Prevenda"),
    DAV_OS(5, "Dav os"),
    PEDIDO_FATURAMENTO(3, "Pedido faturamento"),
    ORCAMENTO_FATURAMENTO(8, "Orcamento faturamento"),
    VENDA_NFCE(6, "Venda nfce"),
    DAV(7, "Dav");

    private final Integer id;
    private final String descricao;

    TipoDocumentoDAV(Integer id, String descricao) {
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
     * PREVENDA and DAV have no case of their own and fall to the default PDV. Every other constant
     * maps to the traceability type that matches it.
     */
    public TipoRastreabilidadeDocumento getTipoRastreabilidadeDocumento() {
        switch (this) {
            case PEDIDO:
                return TipoRastreabilidadeDocumento.PEDIDO;
            case PEDIDO_FATURAMENTO:
                return TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO;
            case ORCAMENTO:
                return TipoRastreabilidadeDocumento.ORCAMENTO;
            case ORCAMENTO_FATURAMENTO:
                return TipoRastreabilidadeDocumento.ORCAMENTO_FATURAMENTO;
            case DAV_OS:
                return TipoRastreabilidadeDocumento.ORDEMSERVICO;
            case VENDA_NFCE:
                return TipoRastreabilidadeDocumento.NFC_E;
            default:
                return TipoRastreabilidadeDocumento.PDV;
        }
    }

    /**
     * Uppercases the description, so PEDIDO_FATURAMENTO prints as "PEDIDO FATURAMENTO".
     */
    public String getTituloImpressao() {
        return getDescricao().toUpperCase();
    }

    /**
     * Only the two billing variants count, so plain PEDIDO and ORCAMENTO return false.
     */
    public boolean isFaturamento() {
        return this == PEDIDO_FATURAMENTO || this == ORCAMENTO_FATURAMENTO;
    }

    /** Menu program that opens the work window of the document; 0 when it has none of its own. */
    public int getPrograma() {
        switch (this) {
            case PREVENDA:
                return 102;
            case ORCAMENTO:
                return 103;
            case DAV_OS:
                return 105;
            case PEDIDO:
                return 111;
            case PEDIDO_FATURAMENTO:
                return 126;
            case ORCAMENTO_FATURAMENTO:
                return 146;
            // VENDA_NFCE and DAV land here, and so would any new constant.
            default:
                return 0;
        }
    }

    /**
     * Returns the lowercased constant name, for example "dav_os" for DAV_OS. Renaming a constant
     * changes the table it points to.
     */
    public String getTabelaCamposExtra() {
        return name().toLowerCase();
    }

    /**
     * Gives the same string as getTabelaCamposExtra.
     */
    public String getTabelaVisao() {
        return name().toLowerCase();
    }

    /** Tipo de modelo de impressao configuravel do documento; null quando o documento nao tem modelo. */
    public br.telnerio.commons.core.impressao.TipoModelo getTipoModelo() {
        switch (this) {
            case ORCAMENTO:
                return br.telnerio.commons.core.impressao.TipoModelo.ORCAMENTO;
            case PEDIDO:
                return br.telnerio.commons.core.impressao.TipoModelo.PEDIDO;
            case ORCAMENTO_FATURAMENTO:
                return br.telnerio.commons.core.impressao.TipoModelo.ORCAMENTO_FATURAMENTO;
            case PEDIDO_FATURAMENTO:
                return br.telnerio.commons.core.impressao.TipoModelo.PEDIDO_FATURAMENTO;
            case DAV_OS:
                return br.telnerio.commons.core.impressao.TipoModelo.DAVOS;
            // PREVENDA, VENDA_NFCE and DAV reach this branch, so callers must check for null
            // before printing with a model.
            default:
                return null;
        }
    }
}
