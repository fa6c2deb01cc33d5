/*
 * Enumerates invoice event kinds, each with an integer id and a display text, and classifies them
 * by id range. getAutorEvento splits the 21xxxx ids from all others. getListaPorAutor keeps one
 * author's ids between 100000 and 600000, and isSvrs keeps ids below 210000 except EPEC. The small
 * ids and the 6106xx ids fall outside both the list and isSvrs.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Ids are not in declaration order and include 0, so ordinal() and getId() differ: ACEITE_DEBITO
 * has id 0, while CANCELAMENTO, the first constant, has 110111.
 */
public enum TipoEventoNFE implements AbstractEnum<Integer> {

    CANCELAMENTO(110111, "Cancelamento"),
    CARTACORRECAO(110110, "Cartacorrecao"),
    CANCELAMENTO_SUBSTITUICAO(110112, "Cancelamento substituicao"),
    COMPROVANTE_ENTREGA(110130, "Comprovante entrega"),
    CANCELAMENTO_COMPROVANTE_ENTREGA(110131, "Cancelamento comprovante entrega"),
    EPEC(110140, "Epec"),
    ECONF(110750, "Econf"),
    ECONF_CANCELAMENTO(110751, "Econf cancelamento"),
    CONFIRMACAO_OPERACAO(210200, "Confirmacao operacao"),
    CIENCIA_OPERACAO(210210, "Ciencia operacao"),
    DESCONHECIMENTO_OPERACAO(210220, "Desconhecimento operacao"),
    OPERACAO_NAO_REALIZADA(210240, "Operacao nao realizada"),
    CANCELAMENTO_EVENTO(1, "Cancelamento evento"),
    CONSULTA_DOCUMENTOS_DESTINADOS(2, "Consulta documentos destinados"),
    DOWNLOAD(3, "Download"),
    CTE_AUTORIZADO(610600, "Cte autorizado"),
    CTE_CANCELADO(610601, "Cte cancelado"),
    MDFE_AUTORIZADO(610610, "Mdfe autorizado"),
    MDFE_CANCELADO(610611, "Mdfe cancelado"),
    ACEITE_DEBITO(0, "Aceite debito"),
    APROPRIACAO_CREDITO(4, "Apropriacao credito"),
    ATUALIZACAO_DATA_PREVISAO_ENTREGA(5, "Atualizacao data previsao entrega"),
    CREDITO_BENS_SERVICOS(6, "Credito bens servicos"),
    CREDITO_COMBUSTIVEL(7, "Credito combustivel"),
    CREDITO_PRESUMIDO(8, "Credito presumido"),
    FORNECIMENTO_NAO_REALIZADO(9, "Fornecimento nao realizado"),
    IMOBILIZACAO_ITEM(10, "Imobilizacao item"),
    IMPORTACAO_ALC_ZF(11, "Importacao alc zf"),
    IMPORTACAO_ALC_ZFM(12, "Importacao alc zfm"),
    NOTIFICACAO_PREVISAO_ENTREGA(13, "Notificacao previsao entrega"),
    PAGAMENTO_CREDITO_PRESUMIDO(14, "Pagamento credito presumido"),
    PERECIMENTO(15, "Perecimento"),
    PERECIMENTO_ADQUIRENTE(16, "Perecimento adquirente"),
    PERECIMENTO_FORNECEDOR(17, "Perecimento fornecedor"),
    SOLICITACAO_CREDITO_PRESUMIDO(18, "Solicitacao credito presumido");

    private final Integer id;
    private final String descricao;

    TipoEventoNFE(Integer id, String descricao) {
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

    /** Eventos de manifestacao (2102xx) sao do destinatario; os demais eventos de codigo 1101xx do emitente. */
    public AutorEvento getAutorEvento() {
        // Any id outside 210000 to 219999 counts as EMITENTE, including the small ids and the
        // 6106xx ids. For example, CIENCIA_OPERACAO (210210) gives DESTINATARIO and DOWNLOAD (3)
        // gives EMITENTE.
        return id >= 210000 && id < 220000 ? AutorEvento.DESTINATARIO : AutorEvento.EMITENTE;
    }

    public static List<TipoEventoNFE> getListaPorAutor(AutorEvento autorEvento) {
        // Keeps ids strictly between 100000 and 600000 in declaration order. DESTINATARIO returns
        // the four 2102xx events and EMITENTE returns the eight 1101xx and 1107xx events. A null
        // argument matches nothing, because getAutorEvento never returns null, so it yields an
        // empty list.
        return Stream.of(values()).filter(tipo -> tipo.id > 100000 && tipo.id < 600000 && tipo.getAutorEvento() == autorEvento).collect(Collectors.toList());
    }

    /** Eventos de manifestacao e EPEC sao transmitidos ao ambiente nacional, nao a SVRS. */
    public boolean isSvrs() {
        // True, for example, for CANCELAMENTO (110111) and ECONF (110750). False for EPEC
        // (110140), CONFIRMACAO_OPERACAO (210200) and DOWNLOAD (3).
        return id > 100000 && id < 210000 && this != EPEC;
    }

    /**
     * Each check compares against one constant, so isCte is false for CTE_CANCELADO, which has its
     * own check below; the MDFE pair works the same way.
     */
    public boolean isCte() {
        return this == CTE_AUTORIZADO;
    }

    public boolean isCteCancelado() {
        return this == CTE_CANCELADO;
    }

    public boolean isMdfe() {
        return this == MDFE_AUTORIZADO;
    }

    public boolean isMdfeCancelado() {
        return this == MDFE_CANCELADO;
    }
}
