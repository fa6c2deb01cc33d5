package Sistema.Tef.MercadoPago;

import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

/**
 * Transacoes oferecidas pela maquininha do Mercado Pago; o id e o codigo da forma de pagamento gravado no comprovante.
 */
public enum TipoTransacaoMercadoPago {
    DEBITO_VISTA(1, TipoFormaPagamentoTef.DEBITO, "à vista"),
    CREDITO_VISTA(2, TipoFormaPagamentoTef.CREDITO, "à vista"),
    CREDITO_PARCELADO_ADM(3, TipoFormaPagamentoTef.CREDITO, "parcelado pela administradora"),
    CREDITO_PARCELADO_LOJA(4, TipoFormaPagamentoTef.CREDITO, "parcelado pela loja"),
    VOUCHER(5, TipoFormaPagamentoTef.VOUCHER, ""),
    PIX(6, TipoFormaPagamentoTef.PIX, ""),
    CARTEIRA_DIGITAL(7, TipoFormaPagamentoTef.CARTEIRA_DIGITAL, "");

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
