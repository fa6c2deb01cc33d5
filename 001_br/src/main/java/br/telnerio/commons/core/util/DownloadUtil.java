package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingWorker;

/**
 * Realiza download de uma URL informada e informa o andamento em um
 * {@link ListenerProgresso}. O Download é realizado em uma thread.
 */
public class DownloadUtil
{
    private ErroProcessoListener erroProcessoListener;

    /**
     * Faz o download do <code>downloadURL</code> para o destino. Caso o
     * <code>listenerProgresso</code> não seja nulo, informa o andamento dessa
     * operação para mostrar em ecrã. Também não é garantido que a thread de EDT
     * execute esses listeners. Veja {@link SwingWorker#process} ,
     * {@link ListenerProgresso#atualizaLabelAcao(java.lang.String)} e
     * {@link
     * ListenerProgresso#atualizaTitulo(java.lang.String)}. Ao
     * finalizar, requisita que a caixa de progresso se feche. Essa operação não
     * é atômica, e duas caixas de progresso podem ser abertas e geradas da mesma
     * instância. Múltiplas threads podem disparar este método
     * concorrentemente.
     *
     * @param listenerProgresso - Listener a ser preenchido com o progressos.
     * Pode ser nulo. Caso se passe null, o progresso não será mostrado.
     * @param downloadURL - URL de download.
     * @param destino - Arquivo de destino onde escrever o download.
     */
    public void download(ListenerProgresso listenerProgresso, String downloadURL,
                         String destino)
    {
        new DownloadTask(listenerProgresso, downloadURL, destino).execute();
    }

    class DownloadTask extends SwingWorker<Void, Void>
    {
        private static final int BUFFER_SIZE = 4096;
        private ListenerProgresso listenerProgresso;
        private String            downloadURL;
        private String            destino;

        DownloadTask(ListenerProgresso listenerProgresso, String downloadURL, String destino)
        {
            this.listenerProgresso = listenerProgresso;
            this.downloadURL = downloadURL;
            this.destino = destino;
        }

        @Override
        protected Void doInBackground() throws UnicoMensagemUsuarioException
        {
            try
            {
                String fileName = downloadURL.substring(downloadURL.lastIndexOf("") + 1);
                if (listenerProgresso != null)
                {
                    listenerProgresso
                    .atualizaLabelAcao(new StringBuilder()
                                       .append(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""))
                                       .append(fileName)
                                       .toString());
                }

                URL url = new URL(downloadURL);
                URLConnection refConexao = url.openConnection();
                refConexao.addRequestProperty(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(
                                                  ""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                refConexao.setConnectTimeout(20000); //20 segundos
                refConexao.setReadTimeout(20000); //20 segundos

                long tamanhoConteudo = refConexao.getContentLengthLong();

                byte[] dataBuffer = new byte[BUFFER_SIZE];
                long downloadLength = 0;
                int bytesRead;

                //divide o arquivo em 100 partes.
                final int partes = 100;
                int progresso;

                try (InputStream remoteStream = refConexao.getInputStream();
                        FileOutputStream localfile = new FileOutputStream(destino);
                        BufferedOutputStream cache = new BufferedOutputStream(localfile))
                {
                    if (listenerProgresso != null)
                    {
                        listenerProgresso.setProgressoMaximo(partes);
                    }
                    while ((bytesRead = remoteStream.read(dataBuffer)) != -1)
                    {
                        cache.write(dataBuffer, 0, bytesRead);
                        downloadLength += bytesRead;
                        progresso = (int) ((partes * downloadLength) / tamanhoConteudo);
                        if (listenerProgresso != null)
                        {
                            listenerProgresso.setProgresso(progresso);
                        }
                    }
                }
                return null;
            }
            catch (Throwable ex)
            {
                throw new UnicoMensagemUsuarioException(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(
                        ""), new StringBuilder()
                                                        .append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
                                                        .append(downloadURL)
                                                        .toString(), ex);
            }
        }

        @Override
        protected void done()
        {
            try
            {
                get();
            }
            catch (Throwable ex)
            {
                if (getDownloadUtil().erroProcessoListener != null)
                {
                    getDownloadUtil().erroProcessoListener.erro(ex);
                }
            }
            if (listenerProgresso != null)
            {
                listenerProgresso.fechar();
            }
        }

        private DownloadUtil getDownloadUtil()
        {
            return DownloadUtil.this;
        }
    }

    public void setErroProcessoListener(ErroProcessoListener erroProcessoListener)
    {
        this.erroProcessoListener = erroProcessoListener;
    }

    public static String decodificar(Object StringCifrada)
    {
        // a chave é formada pelo nome da classe e do método que chamou este método
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String buff = new StringBuffer(chamador.getClassName()).append(chamador.
                                             getMethodName()).toString();
        int ultimaPosicaoBuff = buff.length() - 1;
        int posicaoBuff = ultimaPosicaoBuff;

        String strTemp = (String) StringCifrada;

        int tamanhoStr = strTemp.length();
        char[] strFinal = new char[tamanhoStr];
        int chaveCalcA = 121;
        int chaveCalcB = 85;
        int posicao = tamanhoStr - 1;
        while (posicao >= 0)
        {
            strFinal[posicao]
            = (char) (chaveCalcB ^ (strTemp.charAt(posicao) ^ buff.charAt(
                          posicaoBuff)));
            posicao--;
            if (posicao < 0)
            {
                break;
            }
            strFinal[posicao]
            = (char) (chaveCalcA ^ (strTemp.charAt(posicao) ^ buff.charAt(
                          posicaoBuff)));
            posicao--;
            posicaoBuff--;

            if (posicaoBuff < 0)
            {
                posicaoBuff = ultimaPosicaoBuff;
            }
        }
        return new String(strFinal);
    }
}
