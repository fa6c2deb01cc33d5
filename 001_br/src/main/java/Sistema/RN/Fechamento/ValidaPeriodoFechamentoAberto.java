/*
 * Decides whether a terminal may go on working when its open closing record is too old. The login
 * entry point checks only non-ECF terminals and the stand-by entry point checks only ECF
 * terminals. Each check runs only when manterSaldoEmCaixa holds. When the check runs, validar
 * compares the hours since the closing's date-time with a configured maximum. When that maximum is
 * exceeded, it shows a message, runs the closing action and reports false. A static helper builds
 * strings using the caller's class and method name as its key.
 */
package Sistema.RN.Fechamento;

import Sistema.Control.FechamentoPdvAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

public class ValidaPeriodoFechamentoAberto {
    private final PdvControl pc = PdvControl.getPdvControl();

    /**
     * On an ECF terminal this always returns true; otherwise it returns true unless
     * manterSaldoEmCaixa holds and validar fails.
     */
    public boolean validarNoLogin(FechamentoPdv fechamento) {
        if (pc.isPdvEcf()) {
            return true;
        }

        return manterSaldoEmCaixa() ? validar(fechamento) : true;
    }

    /**
     * Together with validarNoLogin, this means each terminal type is checked at only one of the
     * two points.
     */
    public boolean validarNoStandByAcao(FechamentoPdv fechamento) {
        if (pc.isPdvEcf()) {
            return manterSaldoEmCaixa() ? validar(fechamento) : true;
        }

        return true;
    }

    private boolean manterSaldoEmCaixa() {
        // The configuration is read only when fechamentoPdvAtivo is false, and only a value of
        // exactly 1 enables the check.
        return pc.fechamentoPdvAtivo() || 
                pc.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi("")) == 1;
    }

    private boolean validar(FechamentoPdv fechamento) {
        int periodoMaximoFechamentoAberto = pc.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        // The comparison is strict: with a maximum of 24, a difference of 24 passes and 25 fails.
        if (Util.getDiferencaEmHoras(fechamento.getDataHora(), DataHoraFactory.getDataHora()) > periodoMaximoFechamentoAberto) {
            pc.exibeMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi("")
                    + periodoMaximoFechamentoAberto + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            // The closing action is started before false is returned, so callers only need to stop
            // their own flow.
            pc.executaAcao(FechamentoPdvAcao.getAcao(true));

            return false;
        }

        return true;
    }

    // Decodes a string using the calling class and method name as the key.
    public static String IIiiIiiIIiIi(Object encoded) {
        // Index 1 of a fresh throwable's trace is the method that called this one, so the output
        // changes if a call moves to another class or method.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;

        while (index >= 0) {
            // Characters are paired from the end, and the key index steps back once per pair. It
            // wraps to the last key character after reaching 0.
            chars[index] = (char) (17 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            // Stops here for odd lengths, where the first character has no partner.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (86 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        return new String(chars);
    }
}
