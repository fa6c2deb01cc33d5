package br.telnerio.commons.core.util.agendador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

/**
 * Wrapper do {@link ProcessBuilder} que permite ler o conteúdo
 * do stdout (saída padrão do processo) e stderr (erros padrão do processo).
 * <br>
 * Esta classe deve ser preferida à {@link ProcessBuilder} apenas em casos onde
 * o output do prcoesso é necessário, ou seja, nunca em casos "dispare e
 * esqueça".
 * <br>
 * A leitura das informações ocorre em threads separadas.
 *
 * @see ProcessBuilder
 */
@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "SC_START_IN_CTOR"},
        justification = "Mantido por compatibilidade")
public class ProcessBuilderWrapper {

    private final StringWriter infos;
    private final StringWriter errors;
    private final int status;

    /**
     * Construtor.
     *
     * @param diretorioDeTrabalho diretório de trabalho do processo.
     * @param comandoELinha comando e linha(s), quando houver.
     * @param variaveisAmbiente váriaveis de ambiente, no formato nome e
     * valor.
     */
    public ProcessBuilderWrapper(final File diretorioDeTrabalho,
            final List<String> comandoELinha,
            final String... variaveisAmbiente) {
        infos = new StringWriter();
        errors = new StringWriter();

        ProcessBuilder builder = new ProcessBuilder(comandoELinha);

        if (diretorioDeTrabalho != null) {
            builder.directory(diretorioDeTrabalho);
        }

        if (variaveisAmbiente != null && variaveisAmbiente.length > 0) {
            Map<String, String> environment = builder.environment();
            for (String nameValue : variaveisAmbiente) {
                String[] details = nameValue.split(RetencaoInfisc.decifra(""));
                environment.put(details[0], details[1]);
            }
        }

        try {
            Process process = builder.start();

            // any error message?
            StreamBoozer errorBoozer = new StreamBoozer(
                    process.getErrorStream(), new PrintWriter(errors, true));

            // any output?
            StreamBoozer outputBoozer = new StreamBoozer(
                    process.getInputStream(), new PrintWriter(infos, true));

            // kick them off
            errorBoozer.start();
            outputBoozer.start();

            // aguarda o término do processo
            status = process.waitFor();

            // join on async reads
            errorBoozer.join();
            outputBoozer.join();

        } catch (IOException | InterruptedException ex) {
            throw new UnicoException(DavUltimaVendaREST.decifra(""), ex);
        }
    }

    /**
     * Construtor.
     *
     * @param comandoELinha comando e linha(s), quando houver.
     */
    public ProcessBuilderWrapper(final List<String> comandoELinha) {
        this(null, comandoELinha, new String[0]);
    }

    /**
     * @return erros da saída de erro padrão - processo associado ao wrapper.
     */
    public String getErrors() {
        return errors.toString();
    }

    /**
     * @return informações da saída padrão - processo associado ao wrapper.
     */
    public String getInfos() {
        return infos.toString();
    }

    /**
     * @return Código de retorno do processo.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Thread auxiliar.
     */
    @SuppressFBWarnings(value = "SIC_INNER_SHOULD_BE_STATIC",
            justification = "Mantido por compatibilidade")
    class StreamBoozer extends Thread {

        private final InputStream in;
        private final PrintWriter pw;

        StreamBoozer(final InputStream in, final PrintWriter pw) {
            this.in = in;
            this.pw = pw;
        }

        @Override
        public void run() {
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(in))) {
                String line;
                while ((line = br.readLine()) != null) {
                    pw.println(line);
                }
            } catch (IOException ioe) {
                throw new UnicoException(DeliveryAddress.decifra(""),
                        ConversorLimiteCreditoFormaPgmto.decifra(""));
            }
        }
    }

    /**
     * Decifra um texto usando como chave o nome do método e da classe que
     * chamam este método.
     *
     * @param in texto cifrado.
     * @return texto decifrado.
     */
    public static String decifra(final Object in) {
        // elemento 1 da pilha: método chamador
        final StackTraceElement st =
                new LinkageError().getStackTrace()[1];
        String one = new StringBuffer(st.getMethodName())
                .append(st.getClassName()).toString();
        String cip = (String) in;
        char[] buffer = new char[cip.length()];

        int key = 5;
        int k2 = 105;
        int ix = one.length() - 1;
        int pix = ix;
        int i = buffer.length - 1;
        // percorre do fim para o início, alternando as duas chaves
        while (i >= 0) {
            buffer[i] = (char) (key ^ (cip.charAt(i) ^ one.charAt(ix)));
            i--;
            if (i < 0) {
                break;
            }
            buffer[i] = (char) (k2 ^ (cip.charAt(i) ^ one.charAt(ix)));
            i--;
            ix--;
            if (ix < 0) {
                ix = pix;
            }
        }

        return new String(buffer);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
