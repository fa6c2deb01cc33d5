/*
 * Binds two native functions that write their results into caller byte arrays, and loads the
 * library lazily. getInstance reads Carregador.INSTANCE, whose static initializer calls carregar,
 * so the library loads on the first getInstance call and is reused afterwards. carregar loads it
 * by absolute path on Linux and through Ponte32.carregar elsewhere.
 */
package Sistema.JNA;

import Sistema.Model.ReducaoZPdv;
import Sistema.RN.ValidaDavPdv;

import br.telnerio.commons.core.jna.ponte.DadosSensiveis;
import br.telnerio.commons.core.jna.ponte.Ponte32;
import br.telnerio.commons.core.util.Util;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;

public interface MkSE extends Library {

    @DadosSensiveis
    public void _SEObtemChaveSeguranca(byte[] certificado, String f, String md5, byte[] kd1);

    @DadosSensiveis
    public void _SEObtemSenhaClienteDireto(byte[] hash, String imei, String k1, String k0, byte[] senha);

    public static MkSE getInstance() {
        return Carregador.INSTANCE;
    }

    final class Carregador {

        static final MkSE INSTANCE;

        static {
            INSTANCE = carregar();
        }

        private Carregador() {
        }
    }

    /**
     * Each direct call loads a new proxy, so callers that want the cached one should use
     * getInstance.
     */
    public static MkSE carregar() {
        if (Util.isLinux()) {
            return Native.load(getBiblioteca().getAbsolutePath(), MkSE.class);
        }
        return Ponte32.carregar(ReducaoZPdv.IIiiIiiIIiIi(""), MkSE.class);
    }

    /**
     * The file name depends on the platform and is passed through Util.getArquivo; only the Linux
     * branch of carregar uses this path.
     */
    public static File getBiblioteca() {
        return new File(Util.getArquivo(Util.isLinux() ? ValidaDavPdv.IIiiIiiIIiIi("")
                : ReducaoZPdv.IIiiIiiIIiIi("")));
    }
}
