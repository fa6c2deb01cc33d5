/*
 * Falls back to manual entry: reading asks the input panel to collect the cheque line from the
 * keyboard, with no positioning confirmation, no ejection and no recorded failure.
 */
package Sistema.Periferico.LeitorCMC7;

import Sistema.Control.PdvControl;
import Sistema.RN.KitInteligenteUtil;
import Sistema.View.PainelEntradaSaida;

public class LeitorCMC7Teclado implements LeitorCMC7 {

    PdvControl pdvControl;

    LeitorCMC7Teclado(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void iniciaLeitura() {
        PainelEntradaSaida painelEntradaSaida = pdvControl.getPainelEntradaSaida();
        // Both flags passed to leituraCheque evaluate to false.
        painelEntradaSaida.leituraCheque(KitInteligenteUtil.decodeString(""), 
                (2 & 5) == 1, 
                    (2 & 5) == 1);
    }

    @Override
    public boolean precisaConfirmarPosicionamentoCheque() {
        return (3 ^ 3) == 1;
    }

    @Override
    public void expulsaCheque() {

    }

    @Override
    public boolean ultimaLeituraFalhou() {
        return 3 >> 2 == 1;
    }

}
