/*
 * Simulates a dial-up TEF manager in the background: once a second it checks each
 * GerenciadorTefDiscado for a request file and answers it. Before each answer it reloads the debug
 * properties into the instance fields. The BANESE manager gets a short fixed-width reply built
 * from the first request line. Every other manager gets a multi-line reply whose values are looked
 * up by prefix in the request. Requests are read and then deleted by leArquivo, and replies are
 * written to one shared temporary file that gravaArquivo renames onto the target.
 */
package Sistema.Tef;

import Sistema.Model.ImagemPromocional;
import Sistema.View.DoInBackgroundEnhanced;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Simula um gerenciador de TEF discado: monitora os arquivos de solicitacao de cada gerenciador
 * e grava as respostas conforme as propriedades de depuracao.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class TefDiscadoDebug {

    private static final String ARQUIVO_PROPRIEDADES = ImagemPromocional.decode("");

    /**
     * Properties.load adds to the entries already present, so a key removed from the file keeps
     * the value from an earlier load.
     */
    private Properties properties = new Properties();
    /**
     * The fields below hold the answer settings from loadPropriedades and are read by both answer
     * methods.
     */
    boolean aprovado;
    boolean credito;
    String rede;
    String tipo;
    String mensagem;
    String numeroCheque;
    int parcelas;

    /**
     * Each call starts a separate polling thread that loops forever, pausing one second between
     * passes.
     */
    public void responde() {

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    monitoraRequisicoes();
                    Util.espera(1000);
                }
            }
        });
        t.start();
    }

    /**
     * Managers are checked in enum order, and every one with an existing request file is answered
     * in the same pass. Properties are reloaded per request, so edits to the file take effect
     * without a restart.
     */
    final void monitoraRequisicoes() {
        for (GerenciadorTefDiscado tefDiscado : GerenciadorTefDiscado.values()) {
            if (tefDiscado.getArquivoSolicitacao().exists()) {
                loadPropriedades();
                if (tefDiscado == GerenciadorTefDiscado.BANESE) {
                    atendeBanese();
                } else {
                    atendeGerenciadorPadrao(tefDiscado);
                }
            }
        }
    }

    /**
     * tipo is derived from credito, so it must be set after credito. If the file cannot be opened
     * or read, the catch block sets fixed defaults: approved, credit and one installment.
     */
    private void loadPropriedades() {
        try (FileInputStream fis = new FileInputStream(DoInBackgroundEnhanced.decode(""))) {
            properties.load(fis);
            aprovado = properties.getProperty(ImagemPromocional.decode("")).equals(DoInBackgroundEnhanced.decode(""));
            credito = properties.getProperty(ImagemPromocional.decode("")).equals(DoInBackgroundEnhanced.decode(""));
            rede = properties.getProperty(ImagemPromocional.decode(""));
            tipo = (credito) ? DoInBackgroundEnhanced.decode("") : ImagemPromocional.decode("");
            parcelas = Util.string2int(properties.getProperty(DoInBackgroundEnhanced.decode("")));
            mensagem = properties.getProperty(ImagemPromocional.decode(""));
            numeroCheque = properties.getProperty(DoInBackgroundEnhanced.decode(""));
        } catch (IOException e) {
            // sem as propriedades, usa valores padrao
            aprovado = true;
            credito = true;
            rede = ImagemPromocional.decode("");
            // credito was just set to true, so tipo here always takes the credit value.
            tipo = (credito) ? DoInBackgroundEnhanced.decode("") : ImagemPromocional.decode("");
            parcelas = 1;
            mensagem = DoInBackgroundEnhanced.decode("");
            numeroCheque = ImagemPromocional.decode("");
        }
    }

    /**
     * Reads and deletes the request, then writes a one-line status file before it builds the
     * actual response.
     */
    private void atendeBanese() {
        List<String> linhasArquivo = leArquivo(GerenciadorTefDiscado.BANESE.getArquivoSolicitacao());

        // grava o arquivo de status
        List<String> linhasResposta = new ArrayList<>();
        linhasResposta.add(DoInBackgroundEnhanced.decode(""));
        gravaArquivo(GerenciadorTefDiscado.BANESE.getArquivoStatus(), linhasResposta);

        // agora respondemos efetivamente
        linhasResposta = new ArrayList<>();

        // Precondition: the request has a first line of at least 10 characters. The text from
        // index 10 on is matched against three prefixes.
        String valor = linhasArquivo.get(0).substring(10);
        String valorF = null;
        if (valor.startsWith(ImagemPromocional.decode(""))) {
            // Drops the first character before the rest is converted to a number and reformatted
            // by Util.
            String vl = valor.substring(1);
            vl = Util.formataNumero(Util.string2BigDecimal(vl, 12, 2), 0);
            valorF = DoInBackgroundEnhanced.decode("") + vl;
        } else if (valor.startsWith(ImagemPromocional.decode(""))) {
            valorF = DoInBackgroundEnhanced.decode("");
        } else if (valor.startsWith(ImagemPromocional.decode(""))) {
            valorF = DoInBackgroundEnhanced.decode("");
        }

        // When the value matches none of the prefixes, valorF stays null and only the status file
        // is written.
        if (valorF != null) {
            if (aprovado) {
                // completa com espacos ate 40 posicoes
                String valorBemFormatado = valorF + Util.replicate(' ', 40 - valorF.length());
                linhasResposta.add(ImagemPromocional.decode("") + valorBemFormatado);
            } else {
                linhasResposta.add(DoInBackgroundEnhanced.decode("") + mensagem);
            }
            gravaArquivo(GerenciadorTefDiscado.BANESE.getArquivoResposta(), linhasResposta);
        }
    }

    /**
     * Returns all lines in order and then deletes the file, so a request is handled once. If
     * reading fails, the error is wrapped in UnicoException and the file is not deleted.
     */
    private List<String> leArquivo(File arquivo) {
        List<String> linhas = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(arquivo));
            String str;
            while ((str = br.readLine()) != null) {
                linhas.add(str);
            }
            br.close();
        } catch (IOException e) {
            throw new UnicoException(ImagemPromocional.decode(""), e);
        }
        Util.excluirArquivo(arquivo);
        return linhas;
    }

    /**
     * Overwrites one fixed temporary file and then renames it onto the target, so the target
     * appears only after all lines are written. Because every reply uses the same temporary file,
     * calls must not overlap.
     */
    private void gravaArquivo(File arquivo, List<String> linhas) {
        File arquivoNovo = new File(DoInBackgroundEnhanced.decode(""));
        try {
            FileWriter fw = new FileWriter(arquivoNovo, false);
            for (String linha : linhas) {
                fw.write(linha + ImagemPromocional.decode(""));
            }
            fw.close();
            Util.renomearArquivo(arquivoNovo, arquivo);
        } catch (IOException e) {
            throw new UnicoException(DoInBackgroundEnhanced.decode(""), e);
        }
    }

    /**
     * Keeps the text from index 10 of the last line that starts with id, so a repeated id yields
     * its final value, and it returns null when no line matches. For example, the line "ABC-000 =
     * 150" with id "ABC-000" yields "150".
     */
    private String pesquisaValor(List<String> lista, String id) {
        String result = null;
        for (String str : lista) {
            if (str.startsWith(id)) {
                result = str.substring(10);
            }
        }
        return result;
    }


    /**
     * Reads and deletes the request, then takes the operation and amount fields from it.
     */
    private void atendeGerenciadorPadrao(GerenciadorTefDiscado gerenciador) {
        List<String> arquivo = leArquivo(gerenciador.getArquivoSolicitacao());

        String operacao = pesquisaValor(arquivo, ImagemPromocional.decode(""));
        String valor = pesquisaValor(arquivo, DoInBackgroundEnhanced.decode(""));

        // For this one operation, only a single-line status file is written and no response file.
        if (operacao.equals(ImagemPromocional.decode(""))) {
            List<String> linhas = new ArrayList<>();
            linhas.add(DoInBackgroundEnhanced.decode(""));
            gravaArquivo(gerenciador.getArquivoStatus(), linhas);
            return;
        }


        // grava o arquivo de status
        List<String> resposta = new ArrayList<>();
        // Otherwise the status file echoes the requested amount before the response is built.
        resposta.add(ImagemPromocional.decode("") + valor);
        gravaArquivo(gerenciador.getArquivoStatus(), resposta);
        String msg = "";

        // When this optional field is present, msg holds its reformatted amount plus up to two
        // optional complements, each appended only if found. When the field is absent, msg stays
        // empty.
        String ensaio = pesquisaValor(arquivo, DoInBackgroundEnhanced.decode(""));
        if (ensaio != null) {
            msg = ImagemPromocional.decode("") + Util.formataNumero(Util.string2BigDecimal(ensaio, 12, 2), 0);
            String complemento = pesquisaValor(arquivo, DoInBackgroundEnhanced.decode(""));
            if (complemento != null) {
                msg += ImagemPromocional.decode("") + complemento;
            }
            String complemento2 = pesquisaValor(arquivo, DoInBackgroundEnhanced.decode(""));
            if (complemento2 != null) {
                msg += ImagemPromocional.decode("") + complemento2;
            }
        }


        String sb = "";
        // Only one operation adds a suffix to the network line, and its last part is chosen by
        // credito.
        if (operacao.equals(DoInBackgroundEnhanced.decode(""))) {
            sb = ImagemPromocional.decode("");
            sb += (credito) ? DoInBackgroundEnhanced.decode("") : ImagemPromocional.decode("");
        }

        // monta o arquivo de resposta
        resposta = new ArrayList<>();
        // Each response line is a prefix followed by a value from the request or from
        // loadPropriedades. The optional field line is added only when that field was in the
        // request.
        resposta.add(DoInBackgroundEnhanced.decode("") + operacao);
        resposta.add(ImagemPromocional.decode("") + valor);
        if (ensaio != null) {
            resposta.add(DoInBackgroundEnhanced.decode("") + ensaio);
        }
        // The transaction state comes from aprovado as loaded for this request.
        String estadoTransacao = (aprovado) ? DoInBackgroundEnhanced.decode("") : ImagemPromocional.decode("");
        resposta.add(ImagemPromocional.decode("") + estadoTransacao);
        resposta.add(DoInBackgroundEnhanced.decode("") + rede);
        resposta.add(ImagemPromocional.decode("") + tipo);
        resposta.add(DoInBackgroundEnhanced.decode("") + valor);
        resposta.add(ImagemPromocional.decode("") + parcelas);
        // The date and the date-time are taken when the reply is built, each formatted with its
        // own pattern.
        resposta.add(DoInBackgroundEnhanced.decode("") + Util.formataDataHora(DataHoraFactory.getData(), (ImagemPromocional.decode(""))));
        resposta.add(DoInBackgroundEnhanced.decode("") + Util.formataDataHora(DataHoraFactory.getDataHora(), (ImagemPromocional.decode(""))));
        resposta.add(DoInBackgroundEnhanced.decode(""));
        resposta.add(ImagemPromocional.decode(""));
        resposta.add(DoInBackgroundEnhanced.decode("") + operacao + ImagemPromocional.decode("") + valor + DoInBackgroundEnhanced.decode(""));
        resposta.add(ImagemPromocional.decode("") + rede + sb + DoInBackgroundEnhanced.decode(""));
        resposta.add(ImagemPromocional.decode("") + msg + DoInBackgroundEnhanced.decode(""));
        resposta.add(ImagemPromocional.decode("") + mensagem);
        resposta.add(DoInBackgroundEnhanced.decode("") + numeroCheque);
        // The response file is written after the status file has already been replaced.
        gravaArquivo(gerenciador.getArquivoResposta(), resposta);
    }
}
