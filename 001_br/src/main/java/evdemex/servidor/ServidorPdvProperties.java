/*
 * Keeps key/value settings in an insertion-ordered map that is read from and written back to a
 * text file with one entry per line, split at a separator from EtiquetaEnvioEcommerce. carregar
 * adds to the map without clearing it, so later lines or files replace the values of equal keys.
 * gravar writes entries in the order their keys were first added, keeping the file's line order.
 * getPropriedade and setPropriedade only touch the map in memory, and nothing reaches disk until
 * gravar runs.
 */
package evdemex.servidor;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FileReader and FileWriter use the platform default charset, so reading and writing must happen
 * under the same encoding.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ServidorPdvProperties {
    private final Map<String, String> map = new LinkedHashMap<>();

    /**
     * Carrega o mapa a partir do arquivo informado.
     *
     * @param arquivo
     */
    public void carregar(File arquivo) {
        try( final BufferedReader reader = new BufferedReader(new FileReader(arquivo))){
            while (reader.ready()) {
                String linha = reader.readLine();
                if (linha == null) {
                    continue;
                }
                int i = linha.indexOf(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
                // -4 >> 2 is -1, so the test means i >= 0, that is, the separator was found.
                if (i > -4 >> 2) {
                    // 5 >> 3 is 0 and i + -(-1) is i + 1. The key is the trimmed text before the
                    // separator, and the value is the trimmed text starting one character after
                    // it, which fits a one-character separator.
                    map.put(linha.substring(5 >> 3, i).trim(), linha.substring(i + -(-1)).trim());
                } else {
                    // A line without the separator is kept whole as a key with a null value.
                    // gravar writes it back as key, separator and an empty value.
                    map.put(linha, null);
                }
            }
        } catch (IOException e) {
            // Read failures are wrapped in the unchecked UnicoException, and entries already read
            // stay in the map.
            throw new UnicoException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Grava o mapa no arquivo informado.
     *
     * @param arquivo
     */
    public void gravar(File arquivo) {
        try( final BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))){
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String valor = entry.getValue();
                // A null value is written as empty text so the word "null" never reaches the file.
                if (valor == null) {
                    valor = "";
                }
                // Every line ends with CRLF whatever the platform.
                writer.write(new StringBuilder().append(entry.getKey()).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).append(valor).append("\r\n").toString());
            }
        } catch (IOException e) {
            // FileWriter truncates the file on opening, so a failure midway leaves only the lines
            // written so far.
            throw new UnicoException(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Retorna a propriedade de acordo com a chave passada.
     *
     * @param chave
     *
     * @return String
     */
    public String getPropriedade(String chave) {
        return this.map.get(chave);
    }

    /**
     * Define a propriedade de acordo com a chave e o valor.
     *
     * @param chave
     * @param valor
     */
    public void setPropriedade(String chave, String valor){
        this.map.put(chave, valor);
    }
}
