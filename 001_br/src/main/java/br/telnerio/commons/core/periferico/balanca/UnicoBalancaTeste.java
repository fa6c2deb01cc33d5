/*
 * Feeds weights to the UnicoBalanca listener from a file. start runs an endless thread, named
 * after the class, that calls Util.espera(500) after each check. When isEnvia holds and the file
 * exists, capturarPeso reads the file's first line as a BigDecimal and passes it to
 * getListener().setPeso.
 */
package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import evlarix.unipluspos.ContaMesaStatusPos;

public class UnicoBalancaTeste extends UnicoBalanca {

    private final File file = new File(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));

    @Override
    public void start() {
        new Thread(() -> {
            while (true) {
                if (isEnvia() && file.exists()) {
                    capturarPeso();
                }
                Util.espera(500);
            }
        }, getClass().getSimpleName()).start();
    }

    @SneakyThrows
    private void capturarPeso() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            final String str = reader.readLine();
            // An empty file gives a null line, and non-numeric text makes the BigDecimal
            // constructor throw; neither is an IOException, so both pass this catch.
            getListener().setPeso(new BigDecimal(str));
        } catch (IOException ex) {
            throw new UnicoException(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), ex);
        } finally {
            // Util.excluirArquivo runs in finally, so it is called whether or not reading
            // succeeded.
            Util.excluirArquivo(file);
        }
    }

}
