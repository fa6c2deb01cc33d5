/*
 * Extends SocketFactory so that the KeyStore built from a Configuracao also trusts a fixed set of
 * root certificates. The roots are read once, during class initialisation, from bundled
 * RecursosDocumentosFiscais resources. CertificateFactory parses them, and they are kept in a
 * static map keyed by resource name that every instance shares. Each getKeyStore call copies that
 * map into the key store returned by the superclass. Loading and insertion errors go to LogSistema
 * through registrar and are never thrown, so a bad root only leaves that certificate out.
 */
package br.telnerio.commons.core.bancoonline;

import br.telnerio.commons.core.documentosfiscais.common.SocketFactory;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.LinkedHashMap;
import java.util.Map;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

import evlarix.pojo.ContainerContaRest;

import evdemex.processa.ProcessaProducao;

public class SocketFactoryBancoOnline extends SocketFactory {

    private static final String DIRETORIO_RAIZES = "";

    /**
     * Static fields initialise in textual order, so this array must stay above
     * CERTIFICADOS_RAIZES. Otherwise carregarRaizes would read null and the outer catch would
     * leave the map empty.
     */
    private static final String[] RAIZES = new String[]{ContainerContaRest.IiIIiiiiiiIiiI("")};

    /**
     * LinkedHashMap keeps the roots in RAIZES order, and nothing in this class writes to the map
     * after loading.
     */
    private static final Map<String, Certificate> CERTIFICADOS_RAIZES = carregarRaizes();

    public SocketFactoryBancoOnline(Configuracao configuracao) {
        super(configuracao);
    }

    // Acrescenta os certificados raiz carregados ao KeyStore da configuração.
    @Override
    protected KeyStore getKeyStore() {
        KeyStore keyStore = super.getKeyStore();
        CERTIFICADOS_RAIZES.forEach((alias, certificado) -> {
            try {
                // A trusted-certificate entry with the same alias is replaced on every call. A
                // failure for one alias is logged, and the remaining roots are still added.
                keyStore.setCertificateEntry(alias, certificado);
            } catch (Throwable erro) {
                registrar(ContainerContaRest.IiIIiiiiiiIiiI("") + alias + ProcessaProducao.IiIIiiiiiiIiiI(""), erro);
            }

        });
        return keyStore;
    }

    private static Map<String, Certificate> carregarRaizes() {
        Map<String, Certificate> certificados = new LinkedHashMap<>();

        try {
            String[] raizes = RAIZES;
            int quantidade = raizes.length;

            int i;
            for(i = 0; i < quantidade; ++i) {
                String nome = raizes[i];

                try {
                    InputStream stream = RecursosDocumentosFiscais.get(DIRETORIO_RAIZES + nome);
                    Throwable erroPrincipal = null;

                    try {
                        // A missing resource is logged and skipped; continue still runs the
                        // finally block, which has no stream to close.
                        if (stream == null) {
                            registrar(ContainerContaRest.IiIIiiiiiiIiiI("") + nome + ProcessaProducao.IiIIiiiiiiIiiI("") + DIRETORIO_RAIZES + ContainerContaRest.IiIIiiiiiiIiiI(""), (Throwable)null);
                            continue;
                        }

                        certificados.put(nome, CertificateFactory.getInstance(ProcessaProducao.IiIIiiiiiiIiiI("")).generateCertificate(stream));
                    } catch (Throwable erro) {
                        // Keeping the error lets a later close failure be attached as suppressed.
                        // The parse error is then what the outer catch logs for this root before
                        // it moves on to the next name.
                        erroPrincipal = erro;
                        throw erro;
                    } finally {
                        if (stream != null) {
                            if (erroPrincipal != null) {
                                try {
                                    stream.close();
                                } catch (Throwable erroFechamento) {
                                    erroPrincipal.addSuppressed(erroFechamento);
                                }
                            } else {
                                stream.close();
                            }
                        }

                    }
                } catch (Throwable erro) {
                    registrar(ContainerContaRest.IiIIiiiiiiIiiI("") + nome, erro);
                }
            }
        } catch (Throwable erro) {
            registrar(ProcessaProducao.IiIIiiiiiiIiiI(""), erro);
        }

        return certificados;
    }

    private static void registrar(String mensagem, Throwable erro) {
        // Appends a stack trace only when an error is given, so a missing resource logs just the
        // message.
        LogSistema.escreve(Log.ERRO, ContainerContaRest.IiIIiiiiiiIiiI("") + mensagem + (erro != null ? ProcessaProducao.IiIIiiiiiiIiiI("") + Util.getStackTrace(erro) : ""), false);
    }
}
