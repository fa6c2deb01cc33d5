/*
 * Recipient manifestation states for received invoices, each linked to an NF-e event, a log action
 * type and a palette colour. Only four states have an event. buscarEventos and buscarPorTipoEvento
 * both rely on getTipoEventoNFE, so changing it changes both.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum SituacaoManifestacaoDestinatario implements AbstractEnum<Integer> {

    SEM_MANIFESTACAO(0, "Sem manifestacao"),
    CIENCIA(1, "Ciencia"),
    CONFIRMADA(2, "Confirmada"),
    DESCONHECIDA(3, "Desconhecida"),
    NAO_REALIZADA(4, "Nao realizada"),
    CTE_OPERACAO_DESACORDO(5, "Cte operacao desacordo"),
    MANIFESTADO_ANTERIORMENTE(6, "Manifestado anteriormente");

    private final Integer id;
    private final String descricao;

    SituacaoManifestacaoDestinatario(Integer id, String descricao) {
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
     * CIENCIA, CONFIRMADA, DESCONHECIDA and NAO_REALIZADA each map to their own event. The other
     * three states give null.
     */
    public TipoEventoNFE getTipoEventoNFE() {
        switch (this) {
            case CIENCIA:
                return TipoEventoNFE.CIENCIA_OPERACAO;
            case CONFIRMADA:
                return TipoEventoNFE.CONFIRMACAO_OPERACAO;
            case DESCONHECIDA:
                return TipoEventoNFE.DESCONHECIMENTO_OPERACAO;
            case NAO_REALIZADA:
                return TipoEventoNFE.OPERACAO_NAO_REALIZADA;
            default:
                return null;
        }
    }

    /**
     * Runs getTipoEventoNFE over all states in declaration order and drops the nulls. The result
     * is four events, starting with CIENCIA_OPERACAO.
     */
    public static List<TipoEventoNFE> buscarEventos() {
        return Stream.of(values()).map(SituacaoManifestacaoDestinatario::getTipoEventoNFE).filter(java.util.Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Reverses getTipoEventoNFE: a null or unmapped event yields SEM_MANIFESTACAO. Each event maps
     * from one state only, so findFirst is unambiguous; for example, CONFIRMACAO_OPERACAO gives
     * CONFIRMADA.
     */
    public static SituacaoManifestacaoDestinatario buscarPorTipoEvento(TipoEventoNFE tipoEvento) {
        return Stream.of(values()).filter(situacao -> tipoEvento != null && situacao.getTipoEventoNFE() == tipoEvento).findFirst()
                .orElse(SEM_MANIFESTACAO);
    }

    public boolean isOperacaoDesconhecidaNaoRealizada() {
        return this == DESCONHECIDA || this == NAO_REALIZADA;
    }

    public boolean isPedirJustificativa() {
        return this == NAO_REALIZADA;
    }

    /**
     * Returns the description plus a trailing space, e.g. "Ciencia ".
     */
    public String getDescricaoAcaoLog() {
        return getDescricao() + " ";
    }

    /**
     * Returns the same log action type for every state.
     */
    public TipoLogAcaoUsuario getTipoLogAcaoUsuario() {
        return TipoLogAcaoUsuario.MANIFESTACAO_DESTINATARIO;
    }

    /**
     * SEM_MANIFESTACAO has no case and falls through to WHITE. DESCONHECIDA and NAO_REALIZADA
     * share RED.
     */
    public UnicoPaletaCor getPaleta() {
        switch (this) {
            case CIENCIA:
                return UnicoPaletaCor.YELLOW;
            case CONFIRMADA:
                return UnicoPaletaCor.GREEN;
            case DESCONHECIDA:
            case NAO_REALIZADA:
                return UnicoPaletaCor.RED;
            case CTE_OPERACAO_DESACORDO:
                return UnicoPaletaCor.ORANGE;
            case MANIFESTADO_ANTERIORMENTE:
                return UnicoPaletaCor.BLUE;
            default:
                return UnicoPaletaCor.WHITE;
        }
    }
}
