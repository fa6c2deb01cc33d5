/*
 * Builds the coupon identifier by concatenating Operacao fields: branch, formatted end time, user
 * and PDV, with a separator string between them. The fiscal model then picks the tail. NFC-e and
 * SAT both end with the numeric document number and the access key, and SAT puts its serial first.
 * Any other model ends with the ECF serial when present, then COO and sequence.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;

public class GeraCouponID {

/**
 * 
 * Função de gerar ID do coupom para a MercaFacil.
 */
    public String gerar(final Operacao operacao) {

        final StringBuilder retorno = new StringBuilder(64);

        retorno.append(operacao.getFilial()).append("")
                .append(Util.formataDataHora(operacao.getHoraFinal(), TcDadosTomador1.IiIIiiiiiiIiiI(""))).
                append("").append(operacao.getUsuario()).append("")
                .append(operacao.getPdv()).append("");

        // getModeloNfce() must be non-null, because equals is called on it.
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
        	
            retorno.append(Util.string2long(operacao.getNumeroNfce())).append("")
            	.append(operacao.getNumeroChaveAcessoNfce());
            
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {

            retorno.append(operacao.getSatSerie()).append("").append(Util.string2long(operacao.getNumeroNfce())).append("")
                .append(operacao.getNumeroChaveAcessoNfce());
            
        } else {
            
            // A null or empty ECF serial and its separator are left out, so the tail starts at the
            // COO.
            if (!Util.stringNullOrEmpty(operacao.getEcfSerie())) {
                retorno.append(operacao.getEcfSerie()).append("");
            }

            retorno.append(operacao.getCoo()).append("").append(operacao.getSequencia());
        }

        return retorno.toString();
    }
}
