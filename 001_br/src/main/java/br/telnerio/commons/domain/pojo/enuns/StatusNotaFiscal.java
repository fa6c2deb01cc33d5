/*
 * Enumerates the fourteen fiscal note states with ids 0 to 13, covering plain notes, NF-e and
 * NFS-e, and derives everything the rest of the code asks of a state from them. That includes the
 * invoiced list, the XML export category, the Sintegra code, colours and the removal action. It
 * also answers whether the note may be transmitted, edited, resent as NFS-e or sent by EPEC.
 * Several of these sets overlap on purpose, so a constant added later must be checked against
 * every method. A constant without its own case falls to a default: INVALIDO, N, WHITE, NENHUMA or
 * false.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import java.util.Arrays;
import java.util.List;

public enum StatusNotaFiscal implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    CANCELADA(1, "Cancelada"),
    NFE_AGUARDANDO_RECIBO(2, "Nfe aguardando recibo"),
    NFE_AGUARDANDO_PROCESSAMENTO(3, "Nfe aguardando processamento"),
    NFE_PROBLEMAS_CONSULTA_RECIBO(4, "Nfe problemas consulta recibo"),
    NFE_AUTORIZADA(5, "Nfe autorizada"),
    NFE_REJEITADA(6, "Nfe rejeitada"),
    NFE_NEGADA(7, "Nfe negada"),
    NFE_NEGADA_PENDENTE_ESTORNO(8, "Nfe negada pendente estorno"),
    NFE_EMITIDA_CONTINGENCIA(9, "Nfe emitida contingencia"),
    NFE_EMITIDA_EPEC(10, "Nfe emitida epec"),
    NFSE_AGUARDANDO_RETORNO(11, "Nfse aguardando retorno"),
    NFSE_AUTORIZADA(12, "Nfse autorizada"),
    NFSE_REJEITADA(13, "Nfse rejeitada");

    private final Integer id;
    private final String descricao;

    StatusNotaFiscal(Integer id, String descricao) {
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
     * Holds the same five constants that getStatusExportacao maps to AUTORIZADO, so the two must
     * be kept in step.
     */
    public static List<StatusNotaFiscal> getListaFaturadas() {
        return Arrays.asList(NORMAL, NFE_AUTORIZADA, NFE_EMITIDA_CONTINGENCIA, NFE_EMITIDA_EPEC, NFSE_AUTORIZADA);
    }

    /**
     * For example, NFE_EMITIDA_EPEC gives AUTORIZADO and NFE_NEGADA_PENDENTE_ESTORNO gives
     * DENEGADO, while NFE_REJEITADA and the three waiting states fall to INVALIDO.
     */
    public StatusDocumentoFiscalExportacaoXML getStatusExportacao() {
        switch (this) {
            case NORMAL:
            case NFE_AUTORIZADA:
            case NFE_EMITIDA_CONTINGENCIA:
            case NFE_EMITIDA_EPEC:
            case NFSE_AUTORIZADA:
                return StatusDocumentoFiscalExportacaoXML.AUTORIZADO;
            case CANCELADA:
                return StatusDocumentoFiscalExportacaoXML.CANCELADO;
            case NFE_NEGADA:
            case NFE_NEGADA_PENDENTE_ESTORNO:
                return StatusDocumentoFiscalExportacaoXML.DENEGADO;
            default:
                return StatusDocumentoFiscalExportacaoXML.INVALIDO;
        }
    }

    /** Situacao do documento no Sintegra: N normal, S cancelado, 2 denegado. */
    public String getSituacaoSintegra() {
        if (this == CANCELADA) {
            return "S";
        }
        if (this == NFE_NEGADA || this == NFE_NEGADA_PENDENTE_ESTORNO) {
            return "2";
        }
        // Every other state falls back to "N", including rejected, waiting and contingency notes.
        return "N";
    }

    /**
     * Six states allow transmission; the authorised, cancelled, denied and three waiting states do
     * not, so a note sent and still awaiting a reply cannot be sent again here.
     */
    public boolean isPermiteTransmitir() {
        return this == NORMAL || this == NFE_REJEITADA || this == NFE_EMITIDA_CONTINGENCIA || this == NFE_EMITIDA_EPEC || this == NFE_PROBLEMAS_CONSULTA_RECIBO || this == NFSE_REJEITADA;
    }

    /**
     * Narrower than isPermiteTransmitir: contingency, EPEC and recibo-problem notes may be
     * transmitted but not edited.
     */
    public boolean isPermiteAlterar() {
        return this == NORMAL || this == NFE_REJEITADA || this == NFSE_REJEITADA;
    }

    /**
     * Authorised notes are green, cancelled or denied red, rejected orange, contingency or EPEC
     * yellow, and the four waiting or recibo-problem states blue; NORMAL has no case and is white.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case NFE_AUTORIZADA:
            case NFSE_AUTORIZADA:
                return UnicoPaletaCor.GREEN;
            case CANCELADA:
            case NFE_NEGADA:
            case NFE_NEGADA_PENDENTE_ESTORNO:
                return UnicoPaletaCor.RED;
            case NFE_REJEITADA:
            case NFSE_REJEITADA:
                return UnicoPaletaCor.ORANGE;
            case NFE_EMITIDA_CONTINGENCIA:
            case NFE_EMITIDA_EPEC:
                return UnicoPaletaCor.YELLOW;
            case NFE_AGUARDANDO_RECIBO:
            case NFE_AGUARDANDO_PROCESSAMENTO:
            case NFE_PROBLEMAS_CONSULTA_RECIBO:
            case NFSE_AGUARDANDO_RETORNO:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }

    /**
     * Returns the display description as the justification, for example "Nfe rejeitada" for
     * NFE_REJEITADA.
     */
    public String getJustificativa() {
        return getDescricao();
    }

    /**
     * The deletable states match isPermiteAlterar exactly, and the cancellable ones are the four
     * authorised or provisionally issued states; CANCELADA, denied and waiting states give
     * NENHUMA.
     */
    public TipoAcaoExcluir getTipoAcaoExcluirNotaFiscal() {
        switch (this) {
            case NORMAL:
            case NFE_REJEITADA:
            case NFSE_REJEITADA:
                return TipoAcaoExcluir.EXCLUIR;
            case NFE_AUTORIZADA:
            case NFE_EMITIDA_CONTINGENCIA:
            case NFE_EMITIDA_EPEC:
            case NFSE_AUTORIZADA:
                return TipoAcaoExcluir.CANCELAR;
            default:
                return TipoAcaoExcluir.NENHUMA;
        }
    }

    /**
     * Only NFS-e states qualify, and only when rejected or still awaiting a reply.
     */
    public boolean isPermiteRetransmitirNfse() {
        return this == NFSE_REJEITADA || this == NFSE_AGUARDANDO_RETORNO;
    }

    /**
     * A subset of isPermiteTransmitir that leaves out NFSE_REJEITADA and notes already issued in
     * contingency or EPEC.
     */
    public boolean isPermiteTransmissaoEPEC() {
        return this == NORMAL || this == NFE_REJEITADA || this == NFE_PROBLEMAS_CONSULTA_RECIBO;
    }
}
