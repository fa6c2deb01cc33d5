/*
 * Chooses the NFC-e payment form for one payment from the finalizer's document type and the
 * payment's own data. The constructor stores both objects and getIt reads them, with no other
 * state. The flag passed to getIt picks either the rules of technical note 2023.04 or the older
 * fixed mapping per type. Both paths send generic TEF types to getFormaPagamentoTef, which maps
 * the TEF payment id held on the payment.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

public class DefineFormaPagamentoNfce {

    private Finalizador finalizador;
    private Pagamento pagamento;

    public DefineFormaPagamentoNfce(Finalizador finalizador, Pagamento pagamento) {
        this.finalizador = finalizador;
        this.pagamento = pagamento;
    }

    /**
     * When the flag is true the 2023.04 rules apply, and otherwise the deprecated older mapping is
     * used.
     */
    public FormaPagamentoNFE getIt(boolean nt_2023_04) {
        if (nt_2023_04) {
            return getFormaNt202304();
        }
        return getFormaAntiga();
    }

    /**
     * Forma de pagamento conforme a Nota tecnica 2023.04
     */
    private FormaPagamentoNFE getFormaNt202304() {

        // This is the default form tied to the document type, and it can be null, which is why the
        // default branch below has fallbacks.
        FormaPagamentoNFE formaPagamentoNfe = finalizador.getTipoDocumento().getFormaPagamentoNfe();

        switch (finalizador.getTipoDocumento()) {
            case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
                // An empty wallet name, or one matching the other fixed value, is treated as plain
                // PIX, and any other wallet name is reported as a digital wallet transfer.
                if (pagamento.getCarteiraDigital().equalsIgnoreCase("") || pagamento.getCarteiraDigital().equalsIgnoreCase(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                    return FormaPagamentoNFE.PIX;
                } else {
                    return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
                }
            case TEF_CARTEIRA_DIGITAL_PIX:
            case TEF:
                return getFormaPagamentoTef();
            case POS_CREDITO:
            case POS_DEBITO:
                /* Com motivo de pagamento POS informado, a forma é registrada como falha */
                if (Util.stringNullOrEmpty(pagamento.getMotivoPagamentoPOS())) {
                    return formaPagamentoNfe;
                } else {
                    return FormaPagamentoNFE.FALHA;
                }
            case CREDIARIO:
                // Under these rules a crediário payment uses the form set on the finalizer when
                // there is one, while the older mapping always reports store credit.
                if (finalizador.getFormaPagamentoNfce() != null) {
                    return finalizador.getFormaPagamentoNfce();
                } else {
                    return formaPagamentoNfe;
                }
            default:
                // The fallback order is the type's default form, then the finalizer's configured
                // form, then OUTROS, so a type with no default on a finalizer with no form ends as
                // OUTROS.
                if (formaPagamentoNfe != null) {
                    return formaPagamentoNfe;
                } else if (finalizador.getFormaPagamentoNfce() != null) {
                    return finalizador.getFormaPagamentoNfce();
                } else {
                    return FormaPagamentoNFE.OUTROS;
                }
        }
    }

    private FormaPagamentoNFE getFormaPagamentoTef() {

        // The TEF payment id stored on the payment is resolved to its enum constant by id, and the
        // switch then maps each known kind to the matching NFC-e form.
        TipoFormaPagamentoTef tipoFormaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pagamento.getTefFormaPagamento());
        switch (tipoFormaPagamentoTef) {
            case CREDITO:
                return FormaPagamentoNFE.CARTAO_CREDITO;
            case DEBITO:
                return FormaPagamentoNFE.CARTAO_DEBITO;
            case PIX:
                return FormaPagamentoNFE.PIX;
            case CARTEIRA_DIGITAL:
                return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
            default:
                return FormaPagamentoNFE.CARTAO_CREDITO; /* não deve cair aqui, mas caso caia, vou assumir esse */
        }
    }

    @Deprecated
    private FormaPagamentoNFE getFormaAntiga() {
        // Most types map to a fixed form here, without the type's default form. CASH_BACK and
        // RESGATE_DOTZ both report the loyalty/cashback form, and unlisted types use the
        // finalizer's form or else OUTROS.
        switch (finalizador.getTipoDocumento()) {
            case DINHEIRO:
                return FormaPagamentoNFE.DINHEIRO;
            case CHEQUE:
            case CMC7:
                return FormaPagamentoNFE.CHEQUE;
            case CREDIARIO:
                return FormaPagamentoNFE.CREDITO_LOJA;
            case POS_CREDITO:
                return FormaPagamentoNFE.CARTAO_CREDITO;
            case POS_DEBITO:
                return FormaPagamentoNFE.CARTAO_DEBITO;
            case VALE_PRESENTE:
                return FormaPagamentoNFE.VALE_PRESENTE;
            case CASH_BACK:
                return FormaPagamentoNFE.FIDELIDADE_CASHBACK_CRED_VIRTUAL;
            case RESGATE_DOTZ:
                return FormaPagamentoNFE.FIDELIDADE_CASHBACK_CRED_VIRTUAL;
            case PIX:
                return FormaPagamentoNFE.PIX;
            case CARTEIRA_DIGITAL_PIX_INTEGRACAO:
                if (pagamento.getCarteiraDigital().equalsIgnoreCase("") || pagamento.getCarteiraDigital().equalsIgnoreCase(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))) {
                    return FormaPagamentoNFE.PIX;
                } else {
                    return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
                }
            case CARTEIRA_DIGITAL:
                return FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL;
            case TEF_CREDITO:
                return FormaPagamentoNFE.CARTAO_CREDITO;
            case TEF_DEBITO:
                return FormaPagamentoNFE.CARTAO_DEBITO;
            case TEF_CARTEIRA_DIGITAL_PIX:
            case TEF:
                return getFormaPagamentoTef();
            default:
                if (finalizador.getFormaPagamentoNfce() != null) {
                    return finalizador.getFormaPagamentoNfce();
                } else {
                    return FormaPagamentoNFE.OUTROS;
                }
        }
    }
}
