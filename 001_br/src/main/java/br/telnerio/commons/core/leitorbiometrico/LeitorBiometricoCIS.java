/*
 * Implements the reader contract on a native SDK loaded at start-up. On Linux it builds a
 * CISSDKFutronic from two library files; elsewhere it loads one library through Ponte32 as a
 * CIS_SDK. iniciar checks that the files exist, loads the binding, calls the SDK start routine and
 * only then sets inicializado, which finalizar and lerDigital consult. Status codes from start,
 * stop and capture go through tratarRetorno, where 1 is success and any other code becomes a
 * UnicoMensagemUsuarioException carrying the code. The comparison additionally treats -2 as a
 * plain non-match.
 */
package br.telnerio.commons.core.leitorbiometrico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.CISSDKFutronic;
import br.telnerio.commons.core.jna.CIS_SDK;
import br.telnerio.commons.core.jna.ponte.Ponte32;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LeitorBiometricoCIS implements LeitorBiometrico {

    /**
     * Null until the first iniciar; finalizar leaves it assigned, and a later iniciar replaces it.
     */
    private CIS_SDK instance;
    /**
     * volatile so a flag change made by one thread is seen by others calling iniciar or
     * lerDigital.
     */
    private volatile boolean inicializado;

    @Override
    public void iniciar() throws UnicoMensagemUsuarioException {
        // Already started: returns without reloading the library or calling the SDK start again.
        if (inicializado) {
            return;
        }

        List<File> bibliotecas = getBibliotecas();
        // All files are checked before anything loads; the first missing one, in getBibliotecas
        // order, is named in the message.
        File arquivoFaltante = bibliotecas.stream().filter(file -> !file.exists()).findFirst().orElse(null);
        if (arquivoFaltante != null) {
            throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + arquivoFaltante.getName()
                            + PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        instance = Util.isLinux() ?
                new CISSDKFutronic(bibliotecas.get(0), bibliotecas.get(1)) :
                Ponte32.carregar(bibliotecas.get(0).getAbsolutePath(), CIS_SDK.class);

        // The flag is set only after the start call returns 1; if tratarRetorno throws,
        // inicializado stays false, so the next iniciar loads again.
        tratarRetorno(instance.CIS_SDK_Biometrico_Iniciar());
        inicializado = true;
    }

    /**
     * Does nothing when not started; the flag is cleared only when the stop call returns 1, so a
     * failing stop leaves the reader marked as started.
     */
    @Override
    public synchronized void finalizar() throws UnicoMensagemUsuarioException {
        if (inicializado) {
            tratarRetorno(instance.CIS_SDK_Biometrico_Finalizar());
            inicializado = false;
        }
    }


    @Override
    public byte[] lerDigital() throws UnicoMensagemUsuarioException {
        // Capture is refused until iniciar succeeds, which also keeps a null instance from being
        // used here.
        if (!inicializado) {
            throw new UnicoMensagemUsuarioException(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        // The SDK fills a fixed 669-byte buffer, so every template returned here is 669 bytes
        // long.
        byte[] buffer = new byte[669];
        tratarRetorno(instance.CIS_SDK_Biometrico_LerDigital(buffer));
        return buffer;
    }

    @Override
    public boolean isDigitaisIguais(byte[] digital1, byte[] digital2) throws UnicoMensagemUsuarioException {
        // No started check here, so instance must come from a prior iniciar. Example: 1 gives
        // true, -2 gives false without an exception, and -10 throws through tratarRetorno.
        int result = instance.CIS_SDK_Biometrico_CompararDigital(digital1, digital2);
        // 1 e -2 não são tratados como erro
        if (result != 1 && result != -2) {
            tratarRetorno(result);
        }
        return result == 1;
    }

    @Override
    public String getVersaoDll() {
        return instance.CIS_SDK_Versao();
    }

    @Override
    public MarcaLeitorBiometrico getMarca() {
        return MarcaLeitorBiometrico.CIS;
    }

    /**
     * 1 returns normally; 0, -1, -10 to -18 and -21 to -29 each select their own message. Example:
     * -13 throws with the prefix text, then "-13", a space and the -13 branch's message.
     */
    private void tratarRetorno(int retorno) throws UnicoMensagemUsuarioException {
        if (retorno != 1) {

            String msg;
            if (retorno == 0) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -1) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -10) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -11) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -12) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -13) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -14) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -15) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -16) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -17) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -18) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -21) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -22) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -23) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -24) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -25) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -26) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -27) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else if (retorno == -28) {
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");

            } else if (retorno == -29) {
                msg = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

            } else {
                // Covers every unlisted code, such as -2 from start, stop or capture, since only
                // the comparison handles -2 itself.
                msg = HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("");
            }

            throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + retorno + " " + msg);
        }
    }

    private List<File> getBibliotecas() {
        // Order matters: on Linux iniciar passes index 0 and 1 to CISSDKFutronic by position.
        if (Util.isLinux()) {
            File[] bibliotecas = new File[2];
            bibliotecas[0] = new File(Util.getArquivo(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
            bibliotecas[1] = new File(Util.getArquivo(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")));

            return Arrays.asList(bibliotecas);

        } else {
            // Other systems need one library file, so the existence check in iniciar covers just
            // that file.
            return Collections.singletonList(new File(Util.getArquivo(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))));
        }
    }

}
