/*
 * Checks a branch's parameters and throws UnicoMensagemUsuarioException, with two message texts,
 * at the first rule that fails. validar checks the Filial's code, name and CNPJ. Only when NFC-e
 * integration is enabled does it go on to validarConfiguracoesNfce, which checks registrations,
 * environment, emission mode, certificate, CFOPs and tokens. That second step can fill in a
 * missing emission mode, so the object passed in may change. decifrar rebuilds a text by XOR with
 * a key made from the calling method's name and class name.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.io.File;

public class ValidarParametrosServidor {

    /**
     * Rules run in order and stop at the first failure; the name check runs only once the code is
     * present, so its message can include the code.
     */
    public void validar(ParametrosNfceSatServidor parametro)
            throws UnicoMensagemUsuarioException {
        Filial filial = parametro.getFilial();
        if (Util.stringNullOrEmpty(filial.getCodigo())) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                    RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        } else {
            if (Util.stringNullOrEmpty(filial.getNome())) {
                throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                        RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + filial.getCodigo());
            }
        }
        // Any exception raised by CPFCNPJ.validaCPFCNPJ passes out of validar unchanged, before
        // the NFC-e checks are reached.
        CPFCNPJ.validaCPFCNPJ(1, filial.getCnpj());
        // Without NFC-e integration, certificate, CFOP and token data are never examined.
        if (parametro.getParametroNfceSat().isIntegracaoNfce()) {
            validarConfiguracoesNfce(parametro);
        }
    }

    private void validarConfiguracoesNfce(ParametrosNfceSatServidor pParametro)
            throws UnicoMensagemUsuarioException {
        // The time-zone check runs before any field check, so its failure is reported even when
        // the branch data is also incomplete.
        Util.validarFusoHorarioNfe();
        Filial filial = pParametro.getFilial();
        if (filial.getInscricaoEstadual().equals("")) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                    RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + filial.getCodigo()
                            + InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
        // A municipal registration requires a CNAE, while a branch without a municipal
        // registration may leave the CNAE empty.
        if (!Util.stringNullOrEmpty(filial.getInscricaoMunicipal()) && Util.stringNullOrEmpty(filial.getCnae())) {
            throw new UnicoMensagemUsuarioException( RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        ParametroNfceSat parametroIntegradorContabil = pParametro.getParametroNfceSat();
        // This null check must stay ahead of the later production-environment test, which calls
        // equals on the environment without its own null guard.
        if (parametroIntegradorContabil.getTipoAmbienteNfce() == null) {
            throw new UnicoMensagemUsuarioException(  RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),

                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // A missing emission mode is written back as NORMAL on the caller's ParametroNfceSat; when
        // a mode is set, only NORMAL and CONTINGENCIA_OFF_LINE_NFCE are accepted.
        if (parametroIntegradorContabil.getFormaEmissaoNfce() == null) {
            parametroIntegradorContabil.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
        } else {
            if (!parametroIntegradorContabil.getFormaEmissaoNfce().equals(FormaEmissaoNfe.NORMAL)
                    && !parametroIntegradorContabil.getFormaEmissaoNfce()
                    .equals(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE)) {
                throw new UnicoMensagemUsuarioException(  RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),

                        InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo()
                                + RetornoConsultaCertificado.IiIIiiiiiiIiiI("")
                                + FormaEmissaoNfe.NORMAL + InstrucoesBanrisul.IiIIiiiiiiIiiI("")
                                + FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
            }
        }
        Certificado certificado = pParametro.getCertificado();
        if (certificado.getTipo() == null) {
            throw new UnicoMensagemUsuarioException( RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // Only A3 certificates need a library path that exists on disk and a non-empty password;
        // other types skip both checks.
        if (certificado.getTipo().equals(TipoCertificado.A3)) {
            String diretorioDLL = certificado.getDiretorioDLL();
            // An empty path gives null instead of a File, so a missing path and a nonexistent file
            // end in the same exception.
            File file = Util.stringNullOrEmpty(diretorioDLL) ? null : new File(diretorioDLL);
            if (file == null || !file.exists()) {
                throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                        InstrucoesBanrisul.IiIIiiiiiiIiiI("") + file + RetornoConsultaCertificado.IiIIiiiiiiIiiI("")
                                + filial.getCodigo()
                                + InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }
            if (Util.stringNullOrEmpty(certificado.getSenha())) {
                throw new UnicoMensagemUsuarioException( RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                        InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
            }
        }
        if (pParametro.getCfopVenda() == null) {
            throw new UnicoMensagemUsuarioException(  RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        if (pParametro.getCfopVendaST() == null) {
            throw new UnicoMensagemUsuarioException(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        // The token number is required in every environment, while the token value below is
        // required only in PRODUCAO.
        if (Util.stringNullOrEmpty(parametroIntegradorContabil.getNumeroTokenNfce())) {
            throw new UnicoMensagemUsuarioException( RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }
        if (parametroIntegradorContabil.getTipoAmbienteNfce().equals(TipoAmbienteNfe.PRODUCAO)
                && Util.stringNullOrEmpty(parametroIntegradorContabil.getValorTokenNfce())) {
            throw new UnicoMensagemUsuarioException(  RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + filial.getCodigo());
        }

    }

    // Decifra o texto usando como chave o nome do método e da classe que chamou
    public static String decifrar(final Object pTextoCriptografado) {
        // 5>>2 is 1: frame 0 is decifrar, where the LinkageError is built, so frame 1 is the
        // direct caller. Calling through a wrapper, or renaming the calling class or method,
        // changes the key.
        StackTraceElement lStackTraceElement = new LinkageError().getStackTrace()[5 >> 2];
        StringBuffer lBuffer = new StringBuffer(lStackTraceElement.getClassName());
        // 3&4 is 0, so the key is the method name followed by the fully qualified class name.
        lBuffer.insert(3&4, lStackTraceElement.getMethodName());
        String lChaveCriptografia = lBuffer.toString();

        // An argument that is not a String fails here with a ClassCastException.
        String lTextoCriptografado = (String) pTextoCriptografado;
        int lTamanhoTextoCriptografado = lTextoCriptografado.length();
        char[] lVetorResultado = new char[lTamanhoTextoCriptografado];
        int lA = -(-4);
        int lB = -(-2);
        int lMascaraImpar = lA << lA ^ (lB << lB ^ (-(-3)));
        int lMascaraPar = (-(-2)) << (-(-3)) ^ (-(-5));
        int lUltimoIndiceChave = lChaveCriptografia.length() - -(-1);
        int lIndiceChave = lUltimoIndiceChave;
        // 2^3 is 1, so both the text index and the key index start at their last positions and
        // move backwards.
        int lIndiceTextoResultado = lTamanhoTextoCriptografado - (2 ^ 3);
        // Each key character decodes two text characters: the higher position with lMascaraPar and
        // the lower one with lMascaraImpar. For a 5-character text and a 3-character key,
        // positions 4 and 3 use key[2], 2 and 1 use key[1], and 0 uses key[0].
        while (lIndiceTextoResultado >= 0) {
            lVetorResultado[lIndiceTextoResultado] = (char) (lMascaraPar ^ (lTextoCriptografado.charAt(lIndiceTextoResultado) ^ lChaveCriptografia.charAt(lIndiceChave)));
            lIndiceTextoResultado--;
            // An odd-length text stops here after position 0, which gets only the lMascaraPar
            // step.
            if (lIndiceTextoResultado < 0) {
                break;
            }
            lVetorResultado[lIndiceTextoResultado] = (char) (lMascaraImpar ^ (lTextoCriptografado.charAt(lIndiceTextoResultado) ^ lChaveCriptografia.charAt(lIndiceChave)));
            lIndiceTextoResultado--;
            lIndiceChave--;
            // Longer texts reuse the key from its end again; a 3-character key on a 10-character
            // text uses key indexes 2, 1, 0, 2, 1.
            if (lIndiceChave < 0) {
                lIndiceChave = lUltimoIndiceChave;
            }
        }
        return new String(lVetorResultado);
    }
}
