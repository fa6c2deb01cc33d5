/*
 * Groups four configuration tabs under one tabbed pane, each tab's panel created on first access
 * and kept for reuse. The constructor adds the pane built by getAbas, which creates all four
 * panels, so the tab getters return the same objects the pane shows.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.desktop.UnicoTabbedPane;

public class TEFPOSAba extends Aba {

    /**
     * These values match the order of the add calls in getAbas counted from zero:
     * getCorrespBancAba is the third add and getPosIntegradoAba the fourth.
     */
    public static final int ABA_CORRESPONDENTE = 2;
    public static final int ABA_POS_INTEGRADO  = 3;

    private TEFAba tefAba;
    private POSAba posAba;
    private CorrespondenteBancarioAba correspBancAba;
    private PosIntegradoAba posIntegradoAba;
    private UnicoTabbedPane abas;

    public TEFPOSAba() {
        super(RetornoMercafacil.IIiiIiiIIiIi(""));
        add(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), getAbas());
    }

    /**
     * Builds the pane once. The add sequence fixes each tab's position and has to stay in line
     * with the ABA_ constants above.
     */
    public UnicoTabbedPane getAbas() {
        if (abas == null) {

            abas = new UnicoTabbedPane();
            abas.add(RetornoMercafacil.IIiiIiiIIiIi(""), getTefAba());
            abas.add(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), getPosAba());
            abas.add(RetornoMercafacil.IIiiIiiIIiIi(""), getCorrespBancAba());
            abas.add(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), getPosIntegradoAba());

        }
        return abas;
    }

    public TEFAba getTefAba() {
        if (tefAba == null) {
            tefAba = new TEFAba();
        }
        return tefAba;
    }

    public POSAba getPosAba() {
        if (posAba == null) {
            posAba = new POSAba();
        }
        return posAba;
    }

    public CorrespondenteBancarioAba getCorrespBancAba() {
        if (correspBancAba == null) {
            correspBancAba = new CorrespondenteBancarioAba();
        }
        return correspBancAba;
    }

    public PosIntegradoAba getPosIntegradoAba() {
        if (posIntegradoAba == null) {
            posIntegradoAba = new PosIntegradoAba();
        }
        return posIntegradoAba;
    }

}
