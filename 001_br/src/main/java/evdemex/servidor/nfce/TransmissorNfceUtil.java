/*
 * Builds the local NF-e 4 transmitter used for NFC-e authorization from a branch's fiscal settings
 * and its digital certificate. The overloads form a chain: a branch code is resolved to a Filial,
 * the Filial's certificate is fetched and its stored password decrypted, and the last overload
 * reads the state, HTTP timeout, environment type and A1/A3 certificate data to construct a
 * TransmissorNfe4Local. The class also has static string helpers: one reverses an alternating XOR,
 * and the others return their argument cast to String.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

public class TransmissorNfceUtil {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TransmissorNfceUtil() {
        super();
    }

    /**
     * Delegates straight to the branch-code overload.
     */
    public static TransmissorNfeLocal get(String codigoFilial, VersaoLayoutNfe versao) throws UnicoMensagemUsuarioException {
        return get(codigoFilial);
    }

    /**
     * @see FilialRN#getInstance()
     * @see TransmissorNfeLocal
     */
    public static TransmissorNfeLocal get(String codigoFilial) throws UnicoMensagemUsuarioException {
        // Resolves the branch by its code, and the result is passed on unchecked, so every later
        // step reads from it.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        return get(filial);
    }

    /**
     * @see TransmissorNfeLocal
     */
    public static TransmissorNfeLocal get(Filial filial) throws UnicoMensagemUsuarioException {
        // The last overload hands the password to the transmitter as given, so a non-empty stored
        // password is replaced here by its decrypted form first; a null or empty password is left
        // untouched.
        Certificado certificado = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);
        if (!Util.stringNullOrEmpty(certificado.getSenha())) {
            certificado.setSenha(UnicoCrypt.decript(certificado.getSenha()));
        }
        return get(filial, certificado);
    }

    /**
     * @see TransmissorNfeLocal
     */
    public static TransmissorNfeLocal get(Filial filial, Certificado certificado) throws UnicoMensagemUsuarioException {
        ParametroNfceSat configuracao = filial.getParametroNfceSat();

        // A null password becomes an empty string, so the transmitter never receives null.
        String senha = Util.stringNullOrEmpty(certificado.getSenha()) ? "" : certificado.getSenha();
        String codigoUf = filial.getEstado();
        int timeoutConexaoHttp = configuracao.getTimeoutHttpNfce();

        TipoAmbienteNfe TipoAmbienteNfe = configuracao.getTipoAmbienteNfce();

        TipoCertificado tipoCertificado = certificado.getTipo();
        String diretorioDllA3 = certificado.getDiretorioDLL();
        String aliasA3 = certificado.getAlias();
        byte[] certificadoBinario = certificado.getBinario();

        // Without an environment type no transmitter is built, and a user-facing exception is
        // thrown instead.
        if (TipoAmbienteNfe == null) {
            throw new UnicoMensagemUsuarioException(CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
                    GrupoIBSUF.IiIIiiiiiiIiiI(""));
        } else {
            // The branch's environment enum is mapped to the library's TipoAmbiente; the A3 DLL
            // directory and alias are passed along whatever the certificate type.
            return new TransmissorNfe4Local(codigoUf, TipoAmbiente.getTipoAmbiente(TipoAmbienteNfe), tipoCertificado,
                    senha, certificadoBinario, diretorioDllA3, aliasA3, null, true, timeoutConexaoHttp);
        }
    }

    /**
     * Decodifica a string aplicando XOR alternado (116 e 80) a partir do último caractere.
     */
    public static String decodeStr(Object key) {
        // Characters are processed from the last to the first, so for a three-character input
        // index 2 uses 116, index 1 uses 80 and index 0 uses 116 again; the break ends the loop
        // after index 0 when the length is odd. A null argument or one that is not a String
        // throws.
        String decoded = (String) key;
        char[] secret = new char[decoded.length()];
        int k = decoded.length() - 1;
        while (k >= 0) {
            secret[k] = (char) (decoded.charAt(k) ^ 116);
            k--;
            if (k < 0) break;

            secret[k] = (char) (decoded.charAt(k) ^ 80);
            k--;
        }
        return new String(secret);
    }


    /**
     * Returns the argument unchanged, cast to String; an argument that is not a String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as IiIIiiiiiiIiiI.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Also only casts its argument to String.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
