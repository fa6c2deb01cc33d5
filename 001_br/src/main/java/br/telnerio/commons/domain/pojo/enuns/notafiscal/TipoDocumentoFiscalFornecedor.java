/*
 * Classifies a supplier's fiscal document as NFE, CTE or NFSE, either from the two model digits
 * inside an access key or by constant. It also links each kind to the query sequence that fetches
 * it. Lookup by number goes through EnumUtils.getPorId with the Integer id.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.TipoGestaoNfeConsulta;

public enum TipoDocumentoFiscalFornecedor implements AbstractEnum<Integer> {

    NFE(55, "Nfe"),
    CTE(57, "Cte"),
    NFSE(0, "Nfse");

    private final Integer id;
    private final String descricao;

    TipoDocumentoFiscalFornecedor(Integer id, String descricao) {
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

    /** O modelo do documento ocupa as posicoes 21 e 22 da chave de acesso. */
    public static TipoDocumentoFiscalFornecedor porChaveAcesso(String chaveAcesso) {
        // A null key, or one shorter than 22 characters, cannot hold the model digits, so it is
        // treated as NFSE.
        if (chaveAcesso == null || chaveAcesso.length() < 22) {
            return NFSE;
        }
        try {
            // substring(20, 22) takes the characters at indexes 20 and 21. For example "57" parses
            // to 57, the id of CTE, and "00" parses to 0, the id of NFSE. NFE is passed as the
            // third argument, and non-numeric digits land in the catch and also yield NFE.
            return EnumUtils.getPorId(TipoDocumentoFiscalFornecedor.class, Integer.valueOf(chaveAcesso.substring(20, 22)), NFE);
        } catch (NumberFormatException e) {
            return NFE;
        }
    }

    /** Sequence (NSU) of the distribution queries that brings this kind of document. */
    public TipoGestaoNfeConsulta getTipoGestaoNfeConsulta() {
        // NFE has no case of its own and takes the default, NSU.
        switch (this) {
            case CTE:
                return TipoGestaoNfeConsulta.NSU_CTE;
            case NFSE:
                return TipoGestaoNfeConsulta.NSU_NFSE;
            default:
                return TipoGestaoNfeConsulta.NSU;
        }
    }
}
