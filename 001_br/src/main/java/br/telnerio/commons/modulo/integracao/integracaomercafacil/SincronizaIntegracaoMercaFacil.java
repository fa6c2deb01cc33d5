/*
 * Fetches a space-separated pair of dates from a URL, and launches an external process whose
 * arguments, working directory and environment come from system properties, turning anything it
 * writes to its error stream into a user-facing exception. It also holds a routine that rebuilds a
 * string by XOR-ing each character against the name of the class and method that called it. The
 * two network and process methods share no state and can be called in any order; each reads
 * `PropriedadeRN` afresh.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.HttpPost;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SincronizaIntegracaoMercaFacil {

    /**
     * Returns null for a null or empty URL, otherwise a map with two entries only when both parsed
     * dates are non-null.
     */
    public static HashMap<String, LocalDate> getDataUltimaSincronizacao(String url) throws UnicoMensagemUsuarioException {
        // Runs before the empty-URL check, so the proxy is configured even when the method returns
        // null.
        Util.configuraProxy();
        if (Util.stringNullOrEmpty(url)) {
            return null;
        }
        try {
            String json = HttpPost.post(url, null, null, null);
            // The response must hold at least two space-separated tokens; with one token, reading
            // `versao[1]` throws and the catch turns it into the user exception.
            String[] versao = json.split(" ");
            LocalDate dataGPS = DataHoraFactory.string2LocalDate(versao[0].replace("", ""),
                    Consignacao.IiIIiiiiiiIiiI(""));
            LocalDate dataJAR = DataHoraFactory.string2LocalDate(versao[1].replace("", ""),
                    ProtestoItau.IiIIiiiiiiIiiI(""));
            HashMap<String, LocalDate> dataVersao = null;
            if (dataGPS != null && dataJAR != null) { // para não gerar nullPExceptions
                dataVersao = new HashMap<>();
                dataVersao.put(Consignacao.IiIIiiiiiiIiiI(""), dataGPS);
                dataVersao.put(ProtestoItau.IiIIiiiiiiIiiI(""), dataJAR);
            }
            return dataVersao;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(Consignacao.IiIIiiiiiiIiiI(""),
                    ProtestoItau.IiIIiiiiiiIiiI(""));
        }
    }

    public static void enviar(String nomeJar) throws UnicoMensagemUsuarioException {
        List<String> argumentos = new ArrayList<>();

        argumentos.add(Consignacao.IiIIiiiiiiIiiI(""));
        argumentos.add(ProtestoItau.IiIIiiiiiiIiiI(""));

        // Property 0x2c5 supplies the prefix, and a default is used when it is null or empty; the
        // result is then prefixed with a space and followed by the jar name.
        String proxy = PropriedadeRN.getInstance().getPropriedadeString(null, 0x2c5);
        if (Util.stringNullOrEmpty(proxy)) {
            proxy = Consignacao.IiIIiiiiiiIiiI("");
        } else if (!proxy.endsWith("")) {
            proxy = new StringBuilder().insert(3 - 3, proxy).append("").toString();
        }
        proxy = new StringBuilder().insert(0, " ").append(proxy).append(nomeJar).toString();

        // The third argument joins a fixed text, the jar name, the prefixed value and a fixed
        // suffix into one element, so `ProcessBuilder` passes it as a single argument.
        argumentos.add(new StringBuilder().append(ProtestoItau.IiIIiiiiiiIiiI("")).append(nomeJar).append(proxy).append(Consignacao.IiIIiiiiiiIiiI("")).toString());

        ProcessBuilder pb = new ProcessBuilder(argumentos);
        // Property 0x1b3 is the working directory and is also used below to find the file that
        // must exist.
        pb.directory(new File(PropriedadeRN.getInstance().getPropriedadeString(null, 0x1b3)));
        Map<String, String> environment = pb.environment();

        // The authentication entries are added to the child's environment only when boolean
        // property 0x33 is set.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) (null), 0x33)) {
            String login = PropriedadeRN.getInstance().getPropriedadeString(null, 0x34);
            String senha = PropriedadeRN.getInstance().getPropriedadeString(null, 0x35);
            String usuario = PropriedadeRN.getInstance().getPropriedadeString(null, 0x37);
            String dominio = PropriedadeRN.getInstance().getPropriedadeString(null, 0x38);

            StringBuilder sb = new StringBuilder();
            sb.append(usuario).append(ProtestoItau.IiIIiiiiiiIiiI("")).append(dominio);
            sb.append(Consignacao.IiIIiiiiiiIiiI(""));
            sb.append(login);
            sb.append(ProtestoItau.IiIIiiiiiiIiiI(""));
            sb.append(senha);

            String auth = sb.toString();
            environment.put(Consignacao.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3-3, ProtestoItau.IiIIiiiiiiIiiI("")).append(auth).toString());
            environment.put(Consignacao.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5-5, ProtestoItau.IiIIiiiiiiIiiI("")).append(auth).toString());
        }

        File file = new File(new StringBuilder().insert(6-6,
                        PropriedadeRN.getInstance().getPropriedadeString(null,
                                0x1b3))
                .append(Util.fileSeparator)
                .append(Consignacao.IiIIiiiiiiIiiI("")).toString());
        // The check happens before `pb.start()`, so a missing file fails fast without launching
        // anything.
        if (!file.exists()) {
            throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""));
        }
        environment.put(ProtestoItau.IiIIiiiiiiIiiI(""), file.getAbsolutePath());

        try {
            Process process = pb.start();
            StringBuilder error = new StringBuilder();
            String line;

            // The error stream is read to its end before `waitFor`, so this loop blocks until the
            // child closes that stream.
            try (BufferedReader erro = new BufferedReader(new InputStreamReader(process.getErrorStream(), Consignacao.IiIIiiiiiiIiiI("")))) {
                while ((line = erro.readLine()) != null) {
                    error.append("\n").append(line);
                }
            }

            // The call waits at most five seconds, and its return value is not checked.
            process.waitFor(5000L, TimeUnit.MILLISECONDS);
            // Any error output at all counts as failure; each line is prefixed with a newline, so
            // "a" then "b" become "\na\nb".
            if (error.length() != 0) {
                throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0,Consignacao.IiIIiiiiiiIiiI("")).append(error.toString()).toString());
            }
        } catch (IOException | InterruptedException e) {
            // IOException from `start` or from reading, and interruption, are wrapped with the
            // original as the cause.
            throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), e);
        }
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador.
    public static String decodificar(Object objeto) {
        // Element 0 is this method, so element 1 is the caller; moving a call to another method or
        // class changes the output.
        final StackTraceElement element = new LinkageError().getStackTrace()[1];
        final StringBuffer buffer = new StringBuffer(element.getClassName()).append(element.getMethodName());
        // The key walk starts at the last character of the class name followed by the method name.
        int chaveInicio = buffer.length() - 1;
        // `sep` is 0, because 0xFFFE ^ 0xFFFA is 4 and 00 * 4 is 0; the loop starts at length - 1,
        // because 0xFFFE ^ 0xFFFF is 1.
        final int sep = 00 * (0xFFFE ^ 0xFFFA);
        String soup = (String) objeto;
        int length;
        // A non-String argument throws ClassCastException at the cast; null throws at `length()`.
        char[] mac = new char[length = soup.length()];
        int fc = 20;
        int sc = 14;
        int chave = chaveInicio;
        final int ancora = chaveInicio;
        // Characters are handled in pairs from the end: for length 3, index 2 uses the last key
        // char ^ 14, index 1 the same key char ^ 20, then index 0 the previous key char ^ 14.
        for (int intex = length - (0xFFFE ^ 0xFFFF); intex >= sep; intex--) {
            mac[intex] = (char) (buffer.charAt(chave) ^ soup.charAt(intex) ^ sc);
            if (--intex < sep) {
                break;
            }
            mac[intex] = (char) (buffer.charAt(chave) ^ soup.charAt(intex) ^ fc);
            chave--;
            // The key index wraps back to the last character when the string is longer than twice
            // the key.
            if (chave < sep) {
                chave = ancora;
            }
        }
        return new String(mac);
    }
}
