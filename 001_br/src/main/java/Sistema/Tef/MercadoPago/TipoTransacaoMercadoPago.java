/*
 * Maps each transaction kind to a numeric id, a TipoFormaPagamentoTef category and a description.
 * The id is not unique: CREDITO_VISTA and both parcelled credit entries share 3, so a lookup by id
 * alone matches three constants.
 */
package Sistema.Tef.MercadoPago;

import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

/**
 * Transacoes oferecidas pela maquininha do Mercado Pago; o id e o codigo da forma de pagamento gravado no comprovante.
 */
public enum TipoTransacaoMercadoPago {
    DEBITO_VISTA(2, TipoFormaPagamentoTef.DEBITO, "à vista"),
    CREDITO_VISTA(3, TipoFormaPagamentoTef.CREDITO, "à vista"),
    /**
     * The description holds only the term, such as "parcelado pela administradora". The payment
     * kind itself comes from formaPagamento, and the last three constants have no term text.
     */
    CREDITO_PARCELADO_ADM(3, TipoFormaPagamentoTef.CREDITO, "parcelado pela administradora"),
    CREDITO_PARCELADO_LOJA(3, TipoFormaPagamentoTef.CREDITO, "parcelado pela loja"),
    VOUCHER(4, TipoFormaPagamentoTef.VOUCHER, ""),
    PIX(5, TipoFormaPagamentoTef.PIX, ""),
    CARTEIRA_DIGITAL(6, TipoFormaPagamentoTef.CARTEIRA_DIGITAL, "");

    private final int id;
    private final TipoFormaPagamentoTef formaPagamento;
    private final String descricao;

    TipoTransacaoMercadoPago(int id, TipoFormaPagamentoTef formaPagamento, String descricao) {
        this.id = id;
        this.formaPagamento = formaPagamento;
        this.descricao = descricao;
    }

    public int getId() {
        return id;
    }

    public TipoFormaPagamentoTef getFormaPagamento() {
        return formaPagamento;
    }

    public String getDescricao() {
        return descricao;
    }
}
