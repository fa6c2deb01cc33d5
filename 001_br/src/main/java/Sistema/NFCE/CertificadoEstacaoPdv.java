/*
 * Builds the digital certificate that a PDV station uses for NFC-e. getCertificado first asks
 * getCertificadoEstacao, which reads the certificate type, alias, DLL directory and encrypted
 * password from the PdvControl configuration. Only when that returns null does getCertificado fall
 * back to the branch certificate from CertificadoRN and decrypt its password. decodeLiteral XORs
 * each character of a string with one of two fixed keys.
 */
package Sistema.NFCE;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.PromocaoItemKit;
import Sistema.RN.Periferico.NovaBalanca;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCertificadoNfe;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;

import evdemex.Genexus.Encryption;

public final class CertificadoEstacaoPdv {

    /**
     * Private constructor, since every method here is static.
     */
    private CertificadoEstacaoPdv() {
    }

    /**
     * Obter o certificado
     */
    public static Certificado getCertificado(final Filial filial) throws UnicoMensagemUsuarioException {
        // A station certificate, when one is configured, takes precedence over the branch
        // certificate, so the CertificadoRN lookup is skipped.
        final Certificado certificado = CertificadoEstacaoPdv.getCertificadoEstacao();
        if (certificado != null) {
            return certificado;
        }
        final Certificado certificadofilial = CertificadoRN.getInstance().getCertificadoFilial(filial);
        // The branch password is passed through UnicoCrypt.decript only when it is non-empty; a
        // null or empty password is returned unchanged.
        if (!Util.stringNullOrEmpty(certificadofilial.getSenha())) {
            certificadofilial.setSenha(UnicoCrypt.decript(certificadofilial.getSenha()));
        }
        return certificadofilial;
    }

    /**
     * Obter o certificado da estação, caso houver um certificado configurado na
     * estação ele terá precedencia do certificado da filial
     *
     */
    public static Certificado getCertificadoEstacao() {
        final Configuracao configuracao = PdvControl.getPdvControl().getConfiguracao();
        final TipoCertificadoNfe tipoCertificado = EnumUtils.getPorId(TipoCertificadoNfe.class,
                configuracao.getInt(PromocaoItemKit.IIiiIiiIIiIi("")));
        // If no type is configured, or the type is A1, the station has no certificate of its own
        // and the caller falls back to the branch certificate.
        if ((tipoCertificado == null) || TipoCertificadoNfe.A1.equals(tipoCertificado)) {
            return null;
        }
        final String alias = configuracao.getString(NovaBalanca.IIiiIiiIIiIi(""));
        final String diretorioDll = configuracao.getString(PromocaoItemKit.IIiiIiiIIiIi(""));
        final String senhaCriptografada = configuracao.getString(NovaBalanca.IIiiIiiIIiIi(""));
        // MSCAPI needs only an alias. Every other type that reaches this point needs both a DLL
        // directory and an encrypted password, and a missing value again yields null.
        if (TipoCertificadoNfe.MSCAPI.equals(tipoCertificado)) {
            if (Util.stringNullOrEmpty(alias)) {
                return null;
            }
        } else {
            if (Util.stringNullOrEmpty(diretorioDll) || Util.stringNullOrEmpty(senhaCriptografada)) {
                return null;
            }
        }
        final Certificado certificado = new Certificado();
        certificado.setDescricao(PromocaoItemKit.IIiiIiiIIiIi(""));
        // The NFe certificate type is mapped to TipoCertificado through its code.
        certificado.setTipo(TipoCertificado.getPorCodigo(tipoCertificado.getCodigo()));
        certificado.setAlias(alias);
        // The alias is set for every type, but the DLL directory and password only for non-MSCAPI
        // types; the password is decoded with Encryption.decrypt64 before it is stored.
        if (!TipoCertificadoNfe.MSCAPI.equals(tipoCertificado)) {
            certificado.setDiretorioDLL(diretorioDll);
            certificado.setSenha(Encryption.decrypt64(senhaCriptografada));
        }
        return certificado;
    }

    /**
     * Decode
     */
    public static String decodeLiteral(Object encoded) {
        int[] keys = new int[]{
            (-(-5) ^ 5 >> 1) << -(-4) ^ (5 >> 1) << (5 & 3),
            -(-5) << -(-3) ^ 5 >> 2,
            -(-5) << -(-3) ^ (1 ^ 3)
        };

        // The argument must be a String: any other type throws ClassCastException, and null fails
        // at length().
        String s = (String) encoded;
        char[] array = new char[s.length()];
        int pp = array.length - (5 & 3);
        // Walks backwards from the last character in pairs: the last character is XORed with
        // keys[2] and the one before it with keys[1], alternating down to index 0. An empty string
        // skips the loop and returns an empty string.
        for (int i = pp; i >= 0; i--) {
            array[i] = (char) (s.charAt(i) ^ keys[2]);
            i--;
            if (i < 0) {
                break;
            }
            array[i] = (char) (s.charAt(i) ^ keys[1]);
        }
        return new String(array);
    }

    /**
     * Returns its argument cast to String, without changing it.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Works the same as IIiiIiiIIiIi: a plain cast to String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
