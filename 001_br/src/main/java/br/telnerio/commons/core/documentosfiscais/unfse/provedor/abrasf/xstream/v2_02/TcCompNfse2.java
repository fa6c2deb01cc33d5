/*
 * Holds one CompNfse entry of a ListaNfse: the Nfse block plus optional NfseCancelamento and
 * NfseSubstituicao blocks. Each field maps to a child element of the same name. Any field whose
 * element is missing stays null after unmarshalling, so readers must test each one.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcSubstituicaoNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CompNfse")
public class TcCompNfse2 {

    private TcNfse2 Nfse;

    private TcCancelamentoNfse2 NfseCancelamento;

    /**
     * This field uses the shared TcSubstituicaoNfse from the parent xstream package, unlike the
     * two fields above, which use v2_02 types.
     */
    private TcSubstituicaoNfse NfseSubstituicao;

    public TcNfse2 getNfse() {
        return Nfse;
    }

    public void setNfse(TcNfse2 nfse) {
        Nfse = nfse;
    }

    public TcCancelamentoNfse2 getNfseCancelamento() {
        return NfseCancelamento;
    }

    public void setNfseCancelamento(
            TcCancelamentoNfse2 nfseCancelamento) {
        NfseCancelamento = nfseCancelamento;
    }

    public TcSubstituicaoNfse getNfseSubstituicao() {
        return NfseSubstituicao;
    }

    public void setNfseSubstituicao(TcSubstituicaoNfse nfseSubstituicao) {
        NfseSubstituicao = nfseSubstituicao;
    }

}
