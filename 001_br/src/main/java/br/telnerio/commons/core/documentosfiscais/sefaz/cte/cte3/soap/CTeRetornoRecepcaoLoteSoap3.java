/*
 * Points the UniSoapCte3 base at a further CT-e 3 endpoint by overriding URL suffix, SOAP action
 * and log file name. State and transmitter are passed unchanged to the superclass, which owns
 * them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;

import evdemex.processa.ProcessaPagamentoValePresente;

public class CTeRetornoRecepcaoLoteSoap3 extends UniSoapCte3 {

    public CTeRetornoRecepcaoLoteSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        // The endpoint is the base URL plus a fixed suffix, and the log file name below comes from
        // the same helper call.
        return super.getURLSoap() + PedidoCompraNotificacao.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getAcaoSoap() {
        return ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return PedidoCompraNotificacao.IiIIiiiiiiIiiI("");
    }

}
