/*
 * Builds the coupon identifier sent to CresceVendas by joining the branch, the end time formatted
 * by Util, the user and the PDV with fields that depend on the fiscal model. For an NFC-e it adds
 * the number (through Util.string2long) and the access key. For SAT it adds the series first, and
 * for any other model it adds the COO and the sequence.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;

public class GeraCompraID {

    /**
     * Gera o ID da operação para envio ao CresceVendas.
     *
     * @param operacao Operação que irá gerar o ID.
     * @return ID da operação.
     */
    public String gerar(Operacao operacao) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(operacao.getFilial()).append("")
                .append(Util.formataDataHora(operacao.getHoraFinal(), DetServicosInfisc.IiIIiiiiiiIiiI(""))).append("")
                .append(operacao.getUsuario()).append("")
                .append(operacao.getPdv()).append("");

        // The model ids are compared with equals against the operation value, so a null model
        // falls through to the COO branch.
        if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(operacao.getModeloNfce())) {
            sb.append(Util.string2long(operacao.getNumeroNfce())).append("")
                    .append(operacao.getNumeroChaveAcessoNfce());
        } else if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.getModeloNfce())) {
            sb.append(operacao.getSatSerie()).append("")
                    .append(Util.string2long(operacao.getNumeroNfce())).append("")
                    .append(operacao.getNumeroChaveAcessoNfce());
        } else {
            sb.append(operacao.getCoo()).append("")
                    .append(operacao.getSequencia());
        }

        return sb.toString();
    }

}
