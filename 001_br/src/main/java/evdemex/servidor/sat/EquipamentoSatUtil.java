/*
 * Updates one tag value inside a file at a fixed path to match a SAT device's serial number; only
 * the BEMATECH brand is handled. The file is read into a StringBuilder and the text between the
 * tag's opening and closing markers is replaced. The file is written back only if that text
 * changed. Read and write IOExceptions are wrapped in UnicoException.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class EquipamentoSatUtil {

    /**
     * A null or empty serial number is replaced by a fixed default; every other brand is left
     * untouched.
     */
    public static void alterarConfiguracoes(String serialNumber, final MarcaSat marca) {
        if (Util.stringNullOrEmpty(serialNumber)) {
            serialNumber = MensagemItemBetha.IiIIiiiiiiIiiI("");
        }
        if (marca == MarcaSat.BEMATECH) {
            configuraBematech(serialNumber);
        }
    }

    /**
     * Does nothing if the file does not exist.
     */
    private static void configuraBematech(final String serialNumber) {
        final File arqLeitora = new File(ConversorResultSet.IiIIiiiiiiIiiI(""));
        if (arqLeitora.exists()) {
            final StringBuilder dadosLeitor = leArquivo(arqLeitora);
            if (alterarTag(dadosLeitor, MensagemItemBetha.IiIIiiiiiiIiiI(""), serialNumber)) {
                gravarArquivo(dadosLeitor.toString(), arqLeitora);
            }
        }
    }

    /**
     * Edits conteudo in place and returns true only when it was changed.
     */
    private static boolean alterarTag(final StringBuilder conteudo, final String tag, final String valor) {
        boolean alterado = false;

        // limitando o inicio e o final da tag
        final int ini = conteudo.indexOf(ConversorResultSet.IiIIiiiiiiIiiI("") + tag + MensagemItemBetha.IiIIiiiiiiIiiI("")) + tag.length() + 2;
        final int fim = conteudo.indexOf(ConversorResultSet.IiIIiiiiiiIiiI("") + tag + MensagemItemBetha.IiIIiiiiiiIiiI(""));

        // trocando o conteudo da tag
        if (ini > -1 && fim > -1 && !conteudo.subSequence(ini, fim).equals(valor)) {
            alterado = true;
            conteudo.replace(ini, fim, valor);
        }
        return alterado;
    }

    /**
     * Reads line by line while the reader reports ready and appends "\n" after each line. The
     * original line endings therefore become "\n", and a last line without a newline gains one.
     */
    private static StringBuilder leArquivo(final File arquivo) {
        final StringBuilder dados;
        try (BufferedReader reader = new BufferedReader(new FileReader(arquivo))) {
            dados = new StringBuilder((int) arquivo.length()); // capacidade do buffer igual ao tamanho do arquivo
            while (reader.ready()) {
                final String linha = reader.readLine();
                if (linha != null) {
                    dados.append(linha).append("\n");
                }
            }
        } catch (final IOException ex) {
            throw new UnicoException(ConversorResultSet.IiIIiiiiiiIiiI(""), ex);
        }
        return dados;
    }

    private static void gravarArquivo(final String conteudo, final File arquivo) {
        // FileWriter truncates and overwrites the file. Like FileReader above, it uses the
        // platform's default charset.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))) {
            writer.write(conteudo);
        } catch (final IOException ex) {
            throw new UnicoException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ex);
        }
    }

}
