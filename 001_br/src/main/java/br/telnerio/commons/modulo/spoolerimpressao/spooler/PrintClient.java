/*
 * Sends one PrintRequest to a spooler over TCP and returns the one-byte reply. The connect and the
 * read each wait up to 15 seconds. The request is written as a 4-byte length followed by its JSON
 * in UTF-8. Any IOException, including a timeout, is logged and the method returns -1. A read at
 * end of stream also returns -1.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.util.ByteUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class PrintClient {

    private static final int TIMEOUT_MS = 15000;

    private String socketHost;
    private int socketPort;

    public PrintClient(String socketHost, int socketPort) {
        this.socketHost = socketHost;
        this.socketPort = socketPort;
    }

    public int sendPrintRequest(PrintRequest printRequest) {

        SpoolerLogger.info(PaginacaoBanrisul.IiIIiiiiiiIiiI("") + printRequest.toString());

        try (Socket socket = new Socket()) {

            socket.connect(new InetSocketAddress(socketHost, socketPort), TIMEOUT_MS);
            // With the read timeout set, a silent server raises SocketTimeoutException, an
            // IOException, after 15000 ms.
            socket.setSoTimeout(TIMEOUT_MS);

            OutputStream os = socket.getOutputStream();
            InputStream is = socket.getInputStream();

            // The length prefix counts bytes, not characters; "é" is 2 bytes in UTF-8.
            byte[] data = JSONUtil.getJSONObject(printRequest).toString().getBytes(StandardCharsets.UTF_8);

            // 4-byte length prefix followed by the JSON payload
            os.write(ByteUtil.intBytes(data.length), 0, 4);
            os.write(data, 0, data.length);
            os.flush();

            // Yields the reply byte as 0 to 255, or -1 if the server closed the connection without
            // replying.
            int response = is.read();

            return response;

        } catch (IOException ex) {
            SpoolerLogger.erro(ComandaItem.IiIIiiiiiiIiiI(""), ex);
        }

        // An arithmetic shift of -4 by 2 gives -1, so an error looks the same as a closed stream.
        return -4 >> 2;
    }

}
