package Requisitos.Control.MenuFiscal;

import Requisitos.Utils.GeraAssinaturaEAD;

import Sistema.Componentes.FormPanel;
import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.StandbyAcao;
import Sistema.Remoto.ClientPaf;
import Sistema.Remoto.ClientPafFactory;
import Sistema.Util.DownloadArquivo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;
import javax.swing.SwingWorker;

/**
 * Base for actions whose subclass produces a PAF file in executarTarefa; this class signs it
 * (except in NFC-e mode) and reports the path.
 */
public abstract class ArquivosPafAcao<P extends FormPanel> extends AbstractAcaoFormPanel<P> {

    /**
     * Created with the instance; download uses its SSL context in network mode.
     */
    protected final ClientPaf client = ClientPafFactory.getIt(getPC());
    /**
     * The panel given to the constructor is reused on every executa, so its field values persist
     * between uses.
     */
    private P panel;

    protected abstract File executarTarefa() throws UnicoMensagemUsuarioException;

    protected ArquivosPafAcao(P panel) {
        this.panel = panel;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve("ACAO    ", getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("Volta");
        getPC().getPainelMenu().habilitaOpcao(3, "Ok");
        setFormPanel(panel);
    }

    @Override
    public void trataRequisicaoFuncao(int numero) throws UnicoMensagemUsuarioException {
        switch (numero) {
            case 3: // opção "Ok"
                new Tarefa().execute();
                break;
        }
    }

    @Override
    public void trataRequisicaoControle(int numero) throws UnicoMensagemUsuarioException {
        switch (numero) {
            case 27: // ESC
                getPC().executaAcao(new StandbyAcao());
                break;
        }
    }

    private class Tarefa extends SwingWorker<Void, Void> {

        @Override
        protected Void doInBackground() throws UnicoMensagemUsuarioException {
            getPC().getPainelInfo().setaMensagem("Gerando arquivo");
            getPC().setEnabledComponentsButton(false, getFormPanel());
            File arquivo = executarTarefa();
            // The EAD signature is applied only outside NFC-e mode.
            if (getPC().isNfce() == false) {
                GeraAssinaturaEAD.assinaArquivo(arquivo.getPath());
            }
            getPC().exibeMensagem("PDV1448", "Foi gerado o arquivo " + arquivo);

            return null;
        }

        @Override
        protected void done() {
            try {
                get();
            } catch (InterruptedException | ExecutionException ee) {
                trataExceptionSwingWork(ee);
            } finally {
                getPC().getPainelInfo().setaMensagem("");
                getPC().setEnabledComponentsButton(true, getFormPanel());
            }
        }
    }

    /**
     * Standalone: url is a local path and that file is renamed to arquivo. Network: url is
     * appended to the server address with backslashes turned into slashes, e.g. "dir\\f.txt"
     * becomes "<server>/dir/f.txt". A failed download becomes a user message naming the full URL.
     */
    protected void download(final File arquivo, String url) throws UnicoMensagemUsuarioException {
        if (getPC().isModoOperacaoRede() == false) {
            Util.renomearArquivo(new File(url), arquivo);
        } else {
            final String urlArq = getPC().getEnderecoServidor() + "/" + url.replace("\\", "/");
            try {
                DownloadArquivo download = new DownloadArquivo();
                SSLSocketFactory factory = client.getSSLContext().getSocketFactory();
                download.download(urlArq, arquivo, factory);
            } catch (IOException ex) {
                throw new UnicoMensagemUsuarioException("PDV1450", "Erro ao baixar o arquivo: " + urlArq, ex);
            }
        }
    }

    /**
     * ".xml" anywhere in the url selects the .xml extension, not only at the end; every other url
     * gets ".txt".
     */
    protected File getArquivoPelaUrl(String url, String nomeArquivo) {
        if (url.contains(".xml")) {
            return new File(Util.getArquivo("pafecf", nomeArquivo + ".xml"));
        } else {
            return new File(Util.getArquivo("pafecf", nomeArquivo + ".txt"));
        }
    }
}
