/*
 * Sends a WhatsApp message by opening WhatsApp Web for the recipient, after first writing any
 * files carried in the malote to disk under the application directory. A recipient whose digits
 * come out empty is rejected with a user message before anything is written.
 */
package br.telnerio.desktop.util.whatsapp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.WhatsApp;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.File;

/**
 * Envio de mensagem abrindo o WhatsApp Web.
 */
public class WhatsAppWebPadrao implements WhatsApp {

    @Override
    public void enviarMensagem(final String destinatario, final String mensagem, final Malote malote) throws UnicoMensagemUsuarioException {
        // Checks only the digits of the recipient, so a value made only of symbols or spaces is
        // rejected too.
        if (Util.stringNullOrEmpty(Util.apenasNumeros(destinatario))) {
            throw new UnicoMensagemUsuarioException(GeraDocumentacao.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        // The directory is created before any file is written into the application folder.
        final File tmpDir = new File(Util.getDiretorioAplicacao() + Util.fileSeparator + GeraDocumentacao.IIiiIiiiiIIii(""));
        Util.criarDiretorio(tmpDir, true);
        // Grava os arquivos do malote no diretório da aplicação
        if (malote != null && !Util.mapNullOrEmpty(malote.getMapArquivos())) {
            // Each map key is used as a file name and its byte array as the file content; a file
            // with the same name is written over the same path.
            malote.getMapArquivos().entrySet().forEach(file -> {
                final StringBuilder path = new StringBuilder();
                Util.byteArray2File(file.getValue(), new File(path.append(Util.getDiretorioAplicacao()).append(Util.fileSeparator).append(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(Util.fileSeparator).append(file.getKey()).toString()));
            });
        }
        // Runs after all files have been written, with the original destinatario rather than its
        // digits only.
        UtilDesktop.abrirWhatsAppWeb(destinatario, mensagem);
    }
}
