/*
 * Signs Bloco X XML with a branch's certificate and reports whether a usable certificate is
 * configured. getCertificado loads the branch's certificate record, decrypts its stored password,
 * opens the key store and extracts the private key and X509 certificate, then rejects a
 * certificate whose date is missing or not later than DataHoraFactory.getData().
 * getInfoCertificadoBlocoX wraps that lookup so that failures become error fields of the result
 * rather than exceptions. The single shared instance serializes both signing overloads on its own
 * monitor.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.io.File;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import evdemex.geracaoarquivo.AssinaXml;
import evdemex.geracaoarquivo.CertificadoAssinatura;

public class AssinaBlocoX {

    private static final AssinaBlocoX instance = new AssinaBlocoX();

    public static AssinaBlocoX getInstance() {
        return instance;
    }

    private AssinaBlocoX() {
    }

    /**
     * Both overloads are synchronized on the singleton, so only one signature, String or File,
     * runs at a time across threads; a new AssinaXml is built for each call.
     */
    public synchronized String assinar(CertificadoAssinatura certificado, String xml) {
        return new AssinaXml(certificado).assinar(xml);
    }

    public synchronized void assinar(CertificadoAssinatura certificado, File xml) {
        new AssinaXml(certificado).assinar(xml);
    }

    public CertificadoAssinatura getCertificado(Long idFilial) throws UnicoMensagemUsuarioException {
        Certificado certificadoDB = CertificadoRN.getInstance().getCertificadoBlocoX(idFilial);
        // A branch with no Bloco X certificate registered is reported as a user-facing error, not
        // as a null result.
        if (certificadoDB == null) {
            throw new UnicoMensagemUsuarioException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        }
        return preparaCertificadoBlocoX(new CertificadoAssinatura(), certificadoDB);
    }

    private CertificadoAssinatura preparaCertificadoBlocoX(CertificadoAssinatura certificadoAssinado, Certificado certificadoDB) throws UnicoMensagemUsuarioException {
        // When no password is stored, senha keeps its initial value and is used as is to open both
        // the key store and the key.
        String senha = "";
        if (!Util.stringNullOrEmpty(certificadoDB.getSenha())) {
            senha = UnicoCrypt.decript(certificadoDB.getSenha());
        }
        DadosCertificado dados = DadosCertificadoUtil.carregarCertificado(certificadoDB.getTipoCertificado(), certificadoDB.getBinario(), certificadoDB.getDiretorioDLL(), senha, certificadoDB.getAlias());
        // A null decrypted password or a failed load returns null instead of throwing, so
        // getCertificado can return null; getInfoCertificadoBlocoX then leaves the result without
        // certificate or error.
        if (senha == null || dados == null || dados.getKeyStore() == null) {
            return null;
        }
        try {
            // Key and certificate are read under the alias reported by the loaded data, not the
            // stored alias passed to the loader.
            PrivateKey privateKey = (PrivateKey) dados.getKeyStore().getKey(dados.getAlias(), senha.toCharArray());
            certificadoAssinado.setCertificate((X509Certificate) dados.getKeyStore().getCertificate(dados.getAlias()));
            certificadoAssinado.setPrivateKey(privateKey);
            // A date failure here propagates unchanged; only the three key store exceptions below
            // are wrapped.
            validaDataCertificado(certificadoAssinado);
        } catch (UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException ex) {
            throw new UnicoMensagemUsuarioException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""), ex);
        }
        return certificadoAssinado;
    }

    private void validaDataCertificado(CertificadoAssinatura certificadoAssinado) throws UnicoMensagemUsuarioException {
        // The certificate is refused both when its date is missing and when it is not in the
        // future; the second message also carries the date.
        if (certificadoAssinado.getDataCertificado() == null) {
            throw new UnicoMensagemUsuarioException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        }
        // compareTo <= 0 means a date equal to DataHoraFactory.getData() already fails, not just
        // an earlier one.
        if (certificadoAssinado.getDataCertificado().compareTo(DataHoraFactory.getData()) <= 0) {
            throw new UnicoMensagemUsuarioException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI("") + certificadoAssinado.getDataCertificado());
        }
    }

    public InfoCertificadoBlocoX getInfoCertificadoBlocoX(Sessao sessao, CertificadoAssinatura certificado) {
        // Takes the branch id from the session; a session without a branch throws
        // NullPointerException here.
        return getInfoCertificadoBlocoX(sessao.getFilial().getId(), certificado);
    }

    public InfoCertificadoBlocoX getInfoCertificadoBlocoX(Long idFilial, CertificadoAssinatura certificado) {
        InfoCertificadoBlocoX info = new InfoCertificadoBlocoX();
        // A certificate supplied by the caller is accepted without checking its date; only the
        // lookup path validates it.
        if (certificado != null) {
            info.setConfigurado(Boolean.TRUE);
            info.setCertificado(certificado);
        } else {
            try {
                CertificadoAssinatura cert = getCertificado(idFilial);
                if (cert != null) {
                    info.setConfigurado(Boolean.TRUE);
                    info.setCertificado(cert);
                }
            } catch (UnicoMensagemUsuarioException e) {
                // The error code and message are stored instead of thrown and configurado is not
                // set, so callers must inspect these fields.
                info.setCodigoErro(e.getCodigoErro());
                info.setMsgErro(e.getMensagemSemCodigoDeErro());
            }
        }
        return info;
    }
}
