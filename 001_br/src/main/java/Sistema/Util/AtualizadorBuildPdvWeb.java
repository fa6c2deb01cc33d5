/*
 * Keeps the installed build in step with the server. atualizar reads the server's version over
 * HTTP and compares it with the running version. On a mismatch it fetches the expected MD5 for
 * that version, then reuses or downloads the matching zip and hands it to atualizarSistema. Each
 * step that fails logs and returns null or false, so the update stops without throwing. Logging,
 * the download folder, MD5 checking, the SSL context and the final install come from the
 * AtualizadorBuildPdv superclass.
 */
package Sistema.Util;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.UnicoSistema;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.io.IOException;

import javax.ws.rs.core.Response;

public class AtualizadorBuildPdvWeb extends AtualizadorBuildPdv {

    /**
     * Shared PdvControl instance, the source of the configuration, server address and log used by
     * every step below.
     */
    private final PdvControl pc = PdvControl.getPdvControl();

    @Override
    public void atualizar() {

        // A zero in this integer setting turns the whole update off before any network call is
        // made.
        if (pc.getConfiguracao().getInt(ProcessamentoOperacao.IIiiIiiIIiIi("")) == 0) {
            return;
        }

        logar(Conveniado.IIiiIiiIIiIi(""));

        final String versaoServidor = getVersaoServidor();
        // Null means the server could not be reached or did not answer 200 OK; the reason has
        // already been logged.
        if (versaoServidor == null) {
            return;
        }

        final String versaoAtual = UnicoSistema.getVersao();

        logar(ProcessamentoOperacao.IIiiIiiIIiIi("") + versaoAtual + Conveniado.IIiiIiiIIiIi("") + versaoServidor);

        // Plain string equality: any difference, including a lower server version or extra text,
        // starts a download of the server's build.
        if (versaoAtual.equals(versaoServidor)) {
            logar(ProcessamentoOperacao.IIiiIiiIIiIi(""));
            return;
        }

        logar(Conveniado.IIiiIiiIIiIi("") + versaoServidor);
        baixarNovaVersaoDepoisAtualizar(versaoServidor);
    }

    /**
     * The MD5 is needed first because both a cached zip and a freshly downloaded one are accepted
     * only if they match it; without an MD5 nothing is installed.
     */
    private void baixarNovaVersaoDepoisAtualizar(final String versaoRemota) {
        final String md5 = getMd5Versao(versaoRemota);
        if (md5 == null) {
            return;
        }

        final String pastaVersoesBaixadas = getDiretorioVersoesBaixadas();
        final String nomeZip = ProcessamentoOperacao.IIiiIiiIIiIi("") + versaoRemota + Conveniado.IIiiIiiIIiIi("");
        final File arquivoZip = new File(pastaVersoesBaixadas, nomeZip);

        boolean baixou = false;

        // A zip left from an earlier attempt is reused only when its MD5 matches; otherwise
        // control falls through and the same file is downloaded again.
        if (arquivoZip.exists()) {

            logar(ProcessamentoOperacao.IIiiIiiIIiIi(""));
            if (isMd5Valido(arquivoZip, md5)) {
                atualizarSistema(arquivoZip);
                return;
            }
        }
        baixou = baixarArquivo(arquivoZip, md5);
        if (baixou) {
            atualizarSistema(arquivoZip);
        }
    }

    private boolean baixarArquivo(final File arquivoZip, final String md5) {

        // The base folder is a configuration string whose default is the CDN base URL plus a fixed
        // suffix, and the local zip's file name is appended, so the remote name always equals the
        // local one.
        final String caminhoArquivoNaCdn = pc.getConfiguracao().getString(Conveniado.IIiiIiiIIiIi(""), UnicoSistema.getUrlBaseCdnBuilds() + ProcessamentoOperacao.IIiiIiiIIiIi("")) + arquivoZip.getName();

        logar(Conveniado.IIiiIiiIIiIi(""));
        pc.getLog().escreve(ProcessamentoOperacao.IIiiIiiIIiIi(""), caminhoArquivoNaCdn);

        try {
            DownloadArquivo downloadZip = new DownloadArquivo();
            downloadZip.download(caminhoArquivoNaCdn, arquivoZip, getSSLContext().getSocketFactory());

            // A download that completes but has a different MD5 returns false, so the install is
            // skipped.
            if (isMd5Valido(arquivoZip, md5)) {
               return true;
            }

            return false;
        } catch (IOException e) {
            logarExcecao(Conveniado.IIiiIiiIIiIi(""), e);
            return false;
        }

    }

    /**
     * Asks LogTrackerSpring for the MD5 registered for this version; a null answer and a
     * UnicoMensagemUsuarioException both end in a log line and a null result.
     */
    private String getMd5Versao(final String versao) {
        logar(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        final LogTrackerSpring tracker = new LogTrackerSpring();

        try {
            final String md5 = tracker.buscarBuilds(versao);
            if (md5 != null) {
                return md5;
            }

            logar(Conveniado.IIiiIiiIIiIi("") + versao);

        } catch (UnicoMensagemUsuarioException e) {
            logarExcecao(ProcessamentoOperacao.IIiiIiiIIiIi(""), e);
        }
        return null;
    }

    private String getVersaoServidor() {


        try {
            logar(Conveniado.IIiiIiiIIiIi(""));

            final String url = pc.getEnderecoServidor() + ProcessamentoOperacao.IIiiIiiIIiIi("");
            pc.getLog().escreve(Conveniado.IIiiIiiIIiIi(""), url);

            WrapperComunicationService wrapper = new WrapperComunicationService();

            WebResource webResource = wrapper.create(url);
            // The accepted type, header, content type, method and empty body are all fixed; the
            // body read back on success is the version text itself.
            ClientResponse response = webResource.accept(new String[]{ProcessamentoOperacao.IIiiIiiIIiIi("")})
                    .header(Conveniado.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi("")).type(Conveniado.IIiiIiiIIiIi(""))
                    .method(ProcessamentoOperacao.IIiiIiiIIiIi(""), ClientResponse.class, "");

            if (!readResponse(response)) {
                logar(Conveniado.IIiiIiiIIiIi(""));
                pc.getLog().escreve(ProcessamentoOperacao.IIiiIiiIIiIi(""), response.toString());
                return null;
            }

            return (String) response.getEntity(String.class);
        } catch (ClientHandlerException e) {
            logarExcecao(Conveniado.IIiiIiiIIiIi(""), e);
        }
        return null;
    }

    /**
     * True only for status 200; any other code, including other 2xx codes such as 204, counts as a
     * failure.
     */
    private boolean readResponse(ClientResponse response) {

        if (Response.Status.fromStatusCode(response.getStatus()) == Response.Status.OK) {
            return true;
        }

        return false;
    }
}
