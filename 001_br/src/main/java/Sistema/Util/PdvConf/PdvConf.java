/*
 * Starts the configuration window: command-line arguments choose demo-jar mode, a jar is added to
 * the class path, global look and settings are configured, and a password check may end the
 * process before PdvConfJanela is shown. The decodificar helper turns stored strings into text at
 * run time.
 */
package Sistema.Util.PdvConf;

import Sistema.Model.OperacaoParaRecuperar;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.View.Pdv;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.ConfiguraJspWin;
import br.telnerio.commons.core.util.JarClassLoader;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.util.ExtratorEvdeMexJar;
import br.telnerio.desktop.util.UtilDesktop;

import java.util.Arrays;

public class PdvConf {

    public static void main(final String[] args) {
        // Demo-jar mode is the default, also when args is null or empty; one matching argument
        // turns it off and skips jar extraction.
        boolean pdvDemoJar = true;
        if (args != null && args.length > 0) {
            for (final String arg : args) {
                if (arg.equals(IdentificaConsumidor.decodificar(""))) {
                    pdvDemoJar = false;
                    break;
                }
            }
        }
        if (pdvDemoJar) {
            ExtratorEvdeMexJar.extrair();
        }
        JarClassLoader.addJarToClassPatch(OperacaoParaRecuperar.decodificar(""));
        Pdv.setPdvDemoJar(pdvDemoJar);
        AbstractTema.setInstance(TemaFactory.getTema());
        UnicoSistema.setPlus(true);
        ConfiguraJspWin.configurar();
        UtilDesktop.instalarDicaVaziaInvisivel();
        // The same decode call as in the loop also waives the password; a failed check exits with
        // status 0 before any window opens.
        if (args == null || !Arrays.asList(args).contains(IdentificaConsumidor.decodificar(""))) {
            if (!PdvConfSenhaView.isSenhaOk()) {
                System.exit(0);
            }
        }
        new PdvConfJanela().setVisible(true);
    }

    // decodifica do fim para o início, alternando duas chaves
    public static String decodificar(final Object o) {
        String s = (String) o;
        char[] c = new char[s.length()];
        int i = c.length - 1;
        // A 3-character string gets index 2 XORed with 19, index 1 with 88 and index 0 with 19; a
        // null argument throws NullPointerException on length.
        while (i >= 0) {
            c[i] = (char) (s.charAt(i) ^ 19);
            i--;
            if (i < 0) {
                break;
            }
            c[i] = (char) (s.charAt(i) ^ 88);
            i--;
        }
        return new String(c);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
