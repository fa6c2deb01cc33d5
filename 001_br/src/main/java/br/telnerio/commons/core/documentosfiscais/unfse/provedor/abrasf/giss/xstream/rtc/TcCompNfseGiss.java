/*
 * Holds one composed NFSe item: the document, an optional cancellation, an optional substitution
 * and the IBS/CBS totals group. Its static decoder XORs characters with two fixed keys chosen by
 * their position counted from the end.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcSubstituicaoNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCancelamentoNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcCompNfseGiss {

    /**
     * Field names follow the element names so that XStream's default mapping matches them.
     */
    private TcNfseGiss Nfse;

    private TcCancelamentoNfse2 NfseCancelamento;

    private TcSubstituicaoNfse NfseSubstituicao;

    /**
     * The IBSCBSTotal element maps to this field, which reuses IBSCBSRetorno instead of a class of
     * its own.
     */
    @XStreamAlias("IBSCBSTotal")
    private IBSCBSRetorno grupoInformacoesIBSCBS;

    public TcNfseGiss getNfse() {
        return Nfse;
    }

    public void setNfse(TcNfseGiss nfse) {
        Nfse = nfse;
    }

    public TcCancelamentoNfse2 getNfseCancelamento() {
        return NfseCancelamento;
    }

    public void setNfseCancelamento(TcCancelamentoNfse2 nfseCancelamento) {
        NfseCancelamento = nfseCancelamento;
    }

    public TcSubstituicaoNfse getNfseSubstituicao() {
        return NfseSubstituicao;
    }

    public void setNfseSubstituicao(TcSubstituicaoNfse nfseSubstituicao) {
        NfseSubstituicao = nfseSubstituicao;
    }

    public IBSCBSRetorno getGrupoInformacoesIBSCBS() {
        return grupoInformacoesIBSCBS;
    }

    public void setGrupoInformacoesIBSCBS(IBSCBSRetorno grupoInformacoesIBSCBS) {
        this.grupoInformacoesIBSCBS = grupoInformacoesIBSCBS;
    }

    // Decodes a string masked with two alternating XOR keys, walking from the end
    public static String decodeText(Object obj) {
        int seed = -(-3);
        int maskSeed = seed << seed ^ -(-5);
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int even = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-4);
        int odd = (1 ^ 3) << -(-3) ^ (-(-3) ^ -(-5));
        // Index starts at the last character (2 ^ 3 is 1); an empty string returns "".
        int index = length - (2 ^ 3);
        while (index >= 0) {
            // The last character and every second one before it use the odd key; the rest use the
            // even key.
            chars[index] = (char) (text.charAt(index--) ^ odd);
            // Ends the loop once position 0 has been written.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index--) ^ even);
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String; a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
