/*
 * Financial form for the billing view that places thirteen components inherited from
 * FormFinanceiro. These are the document-type combo, then the total, cash and term values, then
 * the money, check, return, other, Pix, digital-wallet, POS cash, POS term and other-installment
 * amounts. Each row's two text arguments come from the static decodificar methods of
 * ActionCadastrarTempoLogarQuery and FilaSMSUtil.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.financeiro.componentes.FormFinanceiro;

public class AbstractFaturamentoViewFinanceiro extends FormFinanceiro {

    public AbstractFaturamentoViewFinanceiro(final UnicoFormPanel formPanel) {
        super(formPanel);
    }

    @Override
    protected void adicionarComponentes() {
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getComboTipoDocumentoFinanceiro(), 50, true);
        // The only call using the six-argument overload, passing false and then true instead of a
        // single true.
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorFinanceiro(), 15, false, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorAVista(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorAPrazo(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorDinheiro(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorCheque(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorDevolucao(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorOutros(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorPix(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorCarteiraDigital(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorPOSAVista(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorPOSAPrazo(), 15, true);
        this.addFormComponente(ActionCadastrarTempoLogarQuery.decodificar(""), FilaSMSUtil.decodificar(""), this.getTxtValorOutrosParcelamentos(), 15, true);
    }
}
