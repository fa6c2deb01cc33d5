/*
 * Reads an encrypted password from a classpath resource and decrypts it with UnicoCrypt, turning
 * any read failure into an unchecked UnicoException.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.util.ForcarEncerramentoMFEUtil;
import br.telnerio.commons.core.util.UnicoCrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class SenhaBanco {

    // Lê o recurso com a senha criptografada e devolve a senha descriptografada.
    public String getPwd() {
        String str;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(
            Propriedade.IiIIiiiiiiIiiI("")), StandardCharsets.UTF_8))) {

            StringBuilder b = new StringBuilder();
            // Each line is re-appended with a newline, so the decrypted text keeps its line
            // breaks, including one after the last line.
            while (reader.ready()) {
                b.append(reader.readLine()).append("\n");
            }
            str = UnicoCrypt.decript(b.toString());
        }
        catch (IOException e1) {
            // The reader is already closed by try-with-resources when this runs.
            throw new UnicoException(ForcarEncerramentoMFEUtil.IiIIiiiiiiIiiI(""), e1);
        }
        return str;
    }
}
