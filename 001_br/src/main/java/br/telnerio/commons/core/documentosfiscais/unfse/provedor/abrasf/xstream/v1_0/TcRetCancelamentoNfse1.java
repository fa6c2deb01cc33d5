/*
 * Maps a RetCancelamento element whose only child, NfseCancelamento, is read into or written from
 * a TcCancelamentoNfse1.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetCancelamento")
public class TcRetCancelamentoNfse1 {

    private TcCancelamentoNfse1 NfseCancelamento;

    public TcCancelamentoNfse1 getNfseCancelamento() {
        return NfseCancelamento;
    }

    public void setNfseCancelamento(TcCancelamentoNfse1 nfseCancelamento) {
        NfseCancelamento = nfseCancelamento;
    }

}
