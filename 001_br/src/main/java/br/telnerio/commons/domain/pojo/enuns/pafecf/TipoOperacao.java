/*
 * Catalogues operation types, each with an Integer id (0 to 45 in declaration order) and a
 * description. Static helpers build the groups callers test against: the cupom-fiscal ids, the
 * sales list, the invoiced list built on top of it, and a list of types named for non-replication.
 * Instance methods answer membership in those groups and translate, in both directions, between
 * the four types that have a separate not-concluded counterpart and that counterpart.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum TipoOperacao implements AbstractEnum<Integer> {

    VENDA(0, "Venda"),
    VENDA_MANUAL(1, "Venda manual"),
    RECEBIMENTO(2, "Recebimento"),
    RESGATE_CARTAO_FIDELIDADE(3, "Resgate cartao fidelidade"),
    SAIDA(4, "Saida"),
    EMISSAO_NFE(5, "Emissao nfe"),
    VENDA_NAO_CONCLUIDA(6, "Venda nao concluida"),
    VALE_GAS(7, "Vale gas"),
    SANGRIA(8, "Sangria"),
    SUPRIMENTO(9, "Suprimento"),
    RPS(10, "Rps"),
    ENTRADA(11, "Entrada"),
    PRE_PAGO(12, "Pre pago"),
    DESCARGA_PREVENDAS(13, "Descarga prevendas"),
    VALE_PRESENTE(14, "Vale presente"),
    FALTA_CAIXA(15, "Falta caixa"),
    RECARGA_CELULAR(16, "Recarga celular"),
    SOBRA_CAIXA(17, "Sobra caixa"),
    CORRESPONDENTE_BANCARIO(18, "Correspondente bancario"),
    SUPRIMENTO_AUTOMATICO(19, "Suprimento automatico"),
    PIX_SAQUE(20, "Pix saque"),
    TICKET_REFEICAO(21, "Ticket refeicao"),
    VENDA_ENTREGA_FUTURA(22, "Venda entrega futura"),
    VENDA_GARANTIA_ESTENDIDA(23, "Venda garantia estendida"),
    CONSULTA_PRECO(24, "Consulta preco"),
    VENDA_CONTRATO_FINANCIAMENTO(25, "Venda contrato financiamento"),
    ACERTO_CARTAO_FIDELIDADE(26, "Acerto cartao fidelidade"),
    DOACAO(27, "Doacao"),
    TROCO_REPIQUE(28, "Troco repique"),
    VENDA_ENTREGA_FUTURA_LISTA_PRESENTES(29, "Venda entrega futura lista presentes"),
    DOCUMENTO_REJEITADO_NAO_CONCLUIDO(30, "Documento rejeitado nao concluido"),
    VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO(31, "Venda entrega futura contrato financiamento"),
    RPS_NAO_CONCLUIDO(32, "Rps nao concluido"),
    CANCELAMENTO_CORRESPONDENTE_BANCARIO(33, "Cancelamento correspondente bancario"),
    SANGRIA_AUTOMATICA(34, "Sangria automatica"),
    PAGAMENTO_PARCIAL(35, "Pagamento parcial"),
    EMISSAO_NFE_NAO_CONCLUIDO(36, "Emissao nfe nao concluido"),
    CANCELAMENTO_RECEBIMENTO(37, "Cancelamento recebimento"),
    VENDA_COM_ENTREGA(38, "Venda com entrega"),
    NFCE_OPERACAO_NAO_FISCAL(39, "Nfce operacao nao fiscal"),
    CANCELADO_SAT(40, "Cancelado sat"),
    NFCE_OPERACAO_NAO_FISCAL_NAO_CONCLUIDO(41, "Nfce operacao nao fiscal nao concluido"),
    NFCE_SUBSTITUIDA_NAO_CONCLUIDA(42, "Nfce substituida nao concluida"),
    ADIANTAMENTO(43, "Adiantamento"),
    CARTAO_FIDELIDADE(44, "Cartao fidelidade"),
    VALE_GAS_UNIMAIS(45, "Vale gas unimais");

    private final Integer id;
    private final String descricao;

    TipoOperacao(Integer id, String descricao) {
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
     * Builds a new Integer[] of the ids of the seven sale types on each call; the same seven
     * constants open getVendas, which adds VENDA_MANUAL.
     */
    public static Integer[] getTiposCupomFiscal() {
        return Stream.of(VENDA, VENDA_ENTREGA_FUTURA, VENDA_GARANTIA_ESTENDIDA, VENDA_CONTRATO_FINANCIAMENTO, VENDA_ENTREGA_FUTURA_LISTA_PRESENTES, VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO, VENDA_COM_ENTREGA).map(TipoOperacao::getId).toArray(Integer[]::new);
    }

    /**
     * Returns a fixed-size list from Arrays.asList: callers can set elements, but add or remove
     * throws UnsupportedOperationException, which is why getListaFaturadas copies it first.
     */
    public static List<TipoOperacao> getVendas() {
        return Arrays.asList(VENDA, VENDA_ENTREGA_FUTURA, VENDA_GARANTIA_ESTENDIDA, VENDA_CONTRATO_FINANCIAMENTO, VENDA_ENTREGA_FUTURA_LISTA_PRESENTES, VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO, VENDA_COM_ENTREGA, VENDA_MANUAL);
    }

    public static List<TipoOperacao> getListaFaturadas() {
        // Copies into an ArrayList so the two extra types can be appended; the result holds the
        // eight sales plus EMISSAO_NFE and RPS, ten entries in all.
        List<TipoOperacao> lista = new ArrayList<>(getVendas());
        lista.add(EMISSAO_NFE);
        lista.add(RPS);
        return lista;
    }

    /**
     * Seven types: CONSULTA_PRECO and every constant whose name ends in NAO_CONCLUIDO or
     * NAO_CONCLUIDA; like getVendas, the list is fixed-size.
     */
    public static List<TipoOperacao> getTiposNaoReplicar() {
        return Arrays.asList(CONSULTA_PRECO, VENDA_NAO_CONCLUIDA, RPS_NAO_CONCLUIDO, EMISSAO_NFE_NAO_CONCLUIDO,
                NFCE_OPERACAO_NAO_FISCAL_NAO_CONCLUIDO, NFCE_SUBSTITUIDA_NAO_CONCLUIDA, DOCUMENTO_REJEITADO_NAO_CONCLUIDO);
    }

    public boolean isVenda() {
        // True for the eight types of getVendas and also for VENDA_NAO_CONCLUIDA, so an unfinished
        // sale still counts as a sale here.
        return getVendas().contains(this) || this == VENDA_NAO_CONCLUIDA;
    }

    public boolean isCupomFiscal() {
        // Compares by id: the array is wrapped as a list and List.contains uses equals, so Integer
        // values match even when they are not the same object. VENDA_MANUAL is a sale but not a
        // cupom fiscal.
        return Arrays.asList(getTiposCupomFiscal()).contains(id);
    }

    public boolean isConcluido() {
        // False only for the four types getTipoConcluido maps elsewhere, e.g. RPS_NAO_CONCLUIDO
        // maps to RPS, which differs, so false; every other type, including
        // NFCE_SUBSTITUIDA_NAO_CONCLUIDA and DOCUMENTO_REJEITADO_NAO_CONCLUIDO, maps to itself and
        // gives true.
        return getTipoConcluido() == this;
    }

    /** Tipo gravado enquanto a operacao ainda nao foi concluida. */
    public TipoOperacao getTipoNaoConcluido() {
        // Only four types have a counterpart; any other, including one already not concluded,
        // comes back unchanged, so calling it twice gives the same result.
        switch (this) {
            case VENDA:
                return VENDA_NAO_CONCLUIDA;
            case RPS:
                return RPS_NAO_CONCLUIDO;
            case EMISSAO_NFE:
                return EMISSAO_NFE_NAO_CONCLUIDO;
            case NFCE_OPERACAO_NAO_FISCAL:
                return NFCE_OPERACAO_NAO_FISCAL_NAO_CONCLUIDO;
            default:
                return this;
        }
    }

    public TipoOperacao getTipoConcluido() {
        // Inverse of getTipoNaoConcluido over the same four pairs, e.g. EMISSAO_NFE_NAO_CONCLUIDO
        // gives EMISSAO_NFE; for VENDA, RPS, EMISSAO_NFE and NFCE_OPERACAO_NAO_FISCAL,
        // getTipoNaoConcluido().getTipoConcluido() returns the starting type.
        switch (this) {
            case VENDA_NAO_CONCLUIDA:
                return VENDA;
            case RPS_NAO_CONCLUIDO:
                return RPS;
            case EMISSAO_NFE_NAO_CONCLUIDO:
                return EMISSAO_NFE;
            case NFCE_OPERACAO_NAO_FISCAL_NAO_CONCLUIDO:
                return NFCE_OPERACAO_NAO_FISCAL;
            default:
                return this;
        }
    }

    /**
     * The report label is the plain description, so a change to a descricao also changes it in
     * reports.
     */
    public String getDescricaoRelatorio() {
        return getDescricao();
    }
}
