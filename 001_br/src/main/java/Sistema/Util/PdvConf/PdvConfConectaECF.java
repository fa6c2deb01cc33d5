/*
 * Connects the fiscal printer while the PDV is being configured: it reads the saved printer
 * settings, resolves the model, stores its id in the local model and initializes the device built
 * by the factory. On success it reconciles the grand total before registering the device on the
 * shared PdvControl. PdvConfECFView clears that reference when its window closes.
 */
package Sistema.Util.PdvConf;

import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalFactory;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import evdemex.ModeloEcf;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class PdvConfConectaECF {

    private final PdvControl pc;
    private final PdvConfLocalModel model;

    public PdvConfConectaECF(PdvConfLocalModel model) {
        this.pc = PdvControl.getPdvControl();
        this.model = model;
    }

    public void conectar() {
        // Returns at once if a device is already registered, so repeated calls never open a second
        // connection.
        if (pc.getImpressoraFiscal() != null) {
            return;
        }
        ImpressoraFiscalControle ifc = new ImpressoraFiscalControle();
        ifc.carrega();
        ModeloEcf modeloEcf = ModeloEcf.get(Util.string2int(ifc.getModelo()));
        model.setProp(CancelaCompraCresceVendas.decodificar(""), modeloEcf.getId().intValue());

        ImpressoraFiscal fit = ImpressoraFiscalFactory.getImpressoraFiscal(pc, modeloEcf);
        String valor = model.getString(ParcelaFinanciamentoPretendido.decodificar(""));
        // The device is registered only after the grand total has been reconciled; on failure
        // nothing is registered and a message is shown.
        if (fit.inicializa(valor, true, true, false, true)) {
            reconstruirGTSeDiferente(fit, ifc);
            pc.setImpressoraFiscal(fit);
        } else {
            pc.exibeMensagem("", CancelaCompraCresceVendas.decodificar(""));
        }

    }

    private void reconstruirGTSeDiferente(ImpressoraFiscal fit, ImpressoraFiscalControle ifc) {
        BigDecimal gt = fit.getGrandeTotal();
        // compareTo ignores scale, so 10.0 and 10.00 count as equal; only a real difference
        // overwrites the stored total with the device's and calls grava.
        if (ifc.getGtAtual().compareTo(gt) != 0) {
            ifc.setGtAtual(gt);
            ifc.grava();
            pc.exibeMensagem(ParcelaFinanciamentoPretendido.decodificar(""), CancelaCompraCresceVendas.decodificar(""));
        }
    }

    // decodifica do fim para o início, alternando duas chaves
    public static String decodificar(final Object o) {
        String s = (String) o;
        char[] c = new char[s.length()];
        int i = c.length - 1;
        while (i >= 0) {
            c[i] = (char) (s.charAt(i) ^ 58);
            i--;
            if (i < 0) {
                break;
            }
            c[i] = (char) (s.charAt(i) ^ 65);
            i--;
        }
        return new String(c);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
