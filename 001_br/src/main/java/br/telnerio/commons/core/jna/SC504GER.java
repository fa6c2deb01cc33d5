/*
 * Binds a native stdcall terminal-server library and exposes it only through loadLibrary, so there
 * is no shared instance and callers must handle a null result. The existence check and the load
 * use names from two separate helper calls. tc_sendtext accepts any Structure, so the caller must
 * supply a layout the native code expects.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;

public interface SC504GER extends StdCallLibrary {
    public int tc_startserver(int[] plport, int num_port, int opcao);
    public void tc_finishserver();
    public int tc_sendtext(int endereco, Structure data);
    public int tc_fillscreen(int endereco, short inverter);

    /**
     * Results come back through caller-supplied arrays, which must be allocated before the call.
     */
    boolean GetSerial(int tipo[], int tamanho[], byte conteudo[], int info[]);

    /**
     * Carrega a biblioteca nativa se o arquivo da biblioteca existir, caso contrário retorna <code>null</code>.
     * @return {@link SC504GER} ou <code>null</code>
     */
    public static SC504GER loadLibrary() {
        File arquivo = new File(ResultadoSicoob.IiIIiiiiiiIiiI(""));
        if(!arquivo.exists()) {
            return null;
        }
        return Native.loadLibrary(TomadorModerna.IiIIiiiiiiIiiI(""), SC504GER.class);
    }

}
