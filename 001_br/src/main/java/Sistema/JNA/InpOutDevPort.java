/*
 * Implements InpOut32 in Java over a file opened with RandomAccessFile, treating each port address
 * as a byte offset. Inp32 seeks and reads one byte, and Out32 seeks and writes one. Instances come
 * only from abrir, which returns null if opening fails. Both methods are synchronized because the
 * seek and the following read or write share one file position.
 */
package Sistema.JNA;

import Sistema.Model.CupomVinculado;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class InpOutDevPort implements InpOut32 {

    private static final String DISPOSITIVO = CancelaTransacaoMercafacil.IIiiIiiIIiIi("");

    private final RandomAccessFile portas;

    private InpOutDevPort(RandomAccessFile portas) {
        this.portas = portas;
    }

    public static InpOutDevPort abrir() {
        try {
            final RandomAccessFile portas = new RandomAccessFile(CupomVinculado.IIiiIiiIIiIi(
                ""),
                    CancelaTransacaoMercafacil.IIiiIiiIIiIi(""));
            return new InpOutDevPort(portas);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static String getDispositivo() {
        return CupomVinculado.IIiiIiiIIiIi("");
    }

    @Override
    public synchronized int Inp32(int i) {
        try {
            portas.seek(i);

            int lido;
            // 3>>2 is 0, so end of file yields 0, the same as a zero byte, and the catch below
            // also yields 0 (2&5); a 0 result alone cannot tell these cases apart.
            if ((lido = portas.read()) < 0) {
                return 3>>2;
            }
            return lido;
        } catch (IOException e) {
            return 2&5;
        }
    }

    @Override
    public synchronized void Out32(int i, int i1) {
        try {
            portas.seek(i);
            // The two masks combine to 0xff and keep only the low byte; for example 0x1A5 becomes
            // 0xA5, which is also all that write(int) stores.
            portas.write(i1 & 0x000002ff & 0x00007dff);
        } catch (IOException e) {
            // Write failures are logged, not thrown, so the caller of Out32 gets no error; the
            // last argument is false because 3>>2 is 0.
            LogSistema.escreve(Log.INFO,
                    CancelaTransacaoMercafacil.IIiiIiiIIiIi("")
                            + i + CupomVinculado.IIiiIiiIIiIi("") + e.getMessage(),
                    3>>2 != 0);
        }
    }

}
