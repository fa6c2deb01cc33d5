/*
 * REST client variant whose file operations come from AbstractClientCargaBase and whose ClientRest
 * constructor receives a string from a static call.
 */
package Sistema.Remoto.Cargabase;

import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.Remoto.ClientRest;

class ClientCargaBaseRest extends ClientRest implements AbstractClientCargaBase {

    ClientCargaBaseRest() {
        super(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
    }

}
