/*
 * Sends an HTTP request with an optional URL-encoded form and/or raw body and returns the response
 * body as text. postForm and postContents both delegate to post. post opens the connection,
 * applies every header, writes the form parameters and then the raw content to one output stream,
 * and reads the reply until end of stream. A failure to connect becomes a user-facing
 * UnicoMensagemUsuarioException, and other I/O failures are wrapped in UnicoException.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

@SuppressFBWarnings(value = "WMI_WRONG_MAP_ITERATOR", justification = "Compatibilidade")
public class HttpPost {

    public static String postForm(String endereco, Map cabecalhos, Map formulario) throws UnicoMensagemUsuarioException {
        return post(endereco, cabecalhos, formulario, null);
    }

    public static String postContents(String endereco, Map cabecalhos, String conteudo) throws UnicoMensagemUsuarioException {
        return post(endereco, cabecalhos, null, conteudo);
    }

    public static String post(String endereco, Map cabecalhos, Map formulario, String conteudo) throws UnicoMensagemUsuarioException {
        try {
            URL url = new URL(endereco);

            HttpURLConnection conexao = (HttpURLConnection) url.openConnection();

            conexao.setRequestMethod(TcFaixa.IiIIiiiiiiIiiI(""));
            // (4 ^ 5) is 1, so input and output are both enabled; output must be on before
            // getOutputStream is called below.
            conexao.setDoInput((4 ^ 5) != 0);
            conexao.setDoOutput(0x1 == 0x1);

            if (cabecalhos != null) {
                for (Iterator itCabecalhos = cabecalhos.keySet().iterator(); itCabecalhos.hasNext();) {
                    // Keys and values are cast to String, so other types throw ClassCastException,
                    // which is not caught here.
                    String chave = (String) itCabecalhos.next();
                    String valor = (String) cabecalhos.get(chave);
                    conexao.setRequestProperty(chave, valor);
                }
            }

            DataOutputStream saida = null;
            try {
                saida = new DataOutputStream(conexao.getOutputStream());

                if (formulario != null) {
                    Iterator itFormulario = formulario.keySet().iterator();
                    StringBuilder parametros = new StringBuilder();
                    int contadorChaves = 0x3 & 0x4;
                    int contadorParametros = 0x3 >> 2;

                    while (itFormulario.hasNext()) {
                        String chave = (String) itFormulario.next();
                        String valor = (String) formulario.get(chave);
                        // Entries with a null value are left out, and the separator goes only
                        // before the second and later written parameters, so skipped entries leave
                        // no stray separator; only the value is URL-encoded, using the platform
                        // default charset.
                        if (valor != null) {
                            String valorCodificado = URLEncoder.encode(valor);
                            if (contadorParametros > 0) {
                                parametros.append(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
                            }
                            parametros.append(chave).append(TcFaixa.IiIIiiiiiiIiiI("")).append(valorCodificado);
                            contadorParametros++;
                        }
                        contadorChaves++;
                    }
                    // writeBytes keeps only the low eight bits of each char.
                    saida.writeBytes(parametros.toString());
                }

                // When both a form and content are given, the content follows the form data in the
                // same body.
                if (conteudo != null) {
                    saida.writeBytes(conteudo);
                }
            }
            finally {
                // The stream is flushed and closed even when writing fails, before the response is
                // requested.
                if (saida != null) {
                    saida.flush();
                    saida.close();
                }
            }

            // The response is read byte by byte and each byte becomes one char, with no charset
            // decoding.
            InputStream entrada = (InputStream) conexao.getContent();
            StringBuilder resposta = new StringBuilder();

            // -0x4 >> 2 and -0x1 >> 1 are both -1 because the shift keeps the sign, so the loop
            // stops at end of stream.
            int lido = -0x4 >> 2;
            while ((lido = entrada.read()) != (-0x1 >> 1)) {
                resposta.append((char) lido);
            }
            conexao.disconnect();
            return resposta.toString();
        } catch (ConnectException e) {
            throw new UnicoMensagemUsuarioException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""));
        } catch (IOException e) {
            throw new UnicoException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), e);
        }
    }
    
}
