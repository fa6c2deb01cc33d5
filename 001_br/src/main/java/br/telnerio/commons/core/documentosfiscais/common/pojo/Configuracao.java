/*
 * Holds the mutable settings used to sign and send fiscal documents: environment, transmission
 * certificate type, signing and transmission certificate data, SSL protocols and proxy. Every
 * field starts null and is filled through setters. When no transmission certificate is set, the
 * signing certificate is used in its place. Three static helpers turn an Object argument into a
 * String, one of them by XOR.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * The getters and setters hand out and keep the caller's own array and objects. Changing the SSL
 * protocol array after setting it therefore changes this configuration too.
 */
@SuppressFBWarnings(value = "EI_EXPOSE_REP", justification = "Mantido por compatibilidade")
public class Configuracao {

    private TipoAmbiente tipoAmbiente;

    private TipoCertificado tipoCertificadoTransmissao;

    private DadosCertificado dadosCertificadoAssinatura;

    private DadosCertificado dadosCertificadoTrasmissao;

    private String[] sslProtocolos;

    private Proxy proxy;

    public Configuracao() {
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String[] getSslProtocolos() {
        return sslProtocolos;
    }

    public void setSslProtocolos(String[] sslProtocolos) {
        this.sslProtocolos = sslProtocolos;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public DadosCertificado getDadosCertificadoAssinatura() {
        return dadosCertificadoAssinatura;
    }

    public void setDadosCertificadoAssinatura(DadosCertificado dadosCertificadoAssinatura) {
        this.dadosCertificadoAssinatura = dadosCertificadoAssinatura;
    }

    public DadosCertificado getDadosCertificadoTrasmissao() {
        // With no transmission certificate set, the signing certificate is returned, so one
        // certificate serves both roles. If both are null, the result is null.
        if(dadosCertificadoTrasmissao == null) {
            return dadosCertificadoAssinatura;
        }
        return dadosCertificadoTrasmissao;
    }

    public void setDadosCertificadoTrasmissao(DadosCertificado dadosCertificadoTrasmissao) {
        this.dadosCertificadoTrasmissao = dadosCertificadoTrasmissao;
    }

    public TipoCertificado getTipoCertificadoTransmissao() {
        return tipoCertificadoTransmissao;
    }

    public void setTipoCertificadoTransmissao(TipoCertificado tipoCertificadoTransmissao) {
        this.tipoCertificadoTransmissao = tipoCertificadoTransmissao;
    }

    // Decodes an obfuscated string by XOR-ing alternating characters, from the end, with two fixed keys.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // This gives key = 4 | 1 = 5 and key2 = 5 << 3 = 40.
        int key = 1 << 2 | 1;
        int key2 = key << 3;
        char[] xformed = new char[((String)encoded).length()];
        // The walk starts at the last character. For a three-character input, indices 2 and 0 are
        // XOR-ed with 5 and index 1 with 40. The break stops an odd-length input once index 0 is
        // done.
        int idx = xformed.length - 1;
        while (idx >= 0) {
            int left = idx--;
            char c = ((String)encoded).charAt(left);
            xformed[left] = (char)(c ^ key);
            if (idx < 0) break;
            int right = idx--;
            xformed[right] = (char)(((String)encoded).charAt(right) ^ key2);
        }
        return new String(xformed);
    }


    /**
     * Returns the argument unchanged, cast to String. A non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
