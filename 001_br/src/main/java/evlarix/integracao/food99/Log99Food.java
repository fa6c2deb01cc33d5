/*
 * Holds the one static PdvLog instance for this integration's logging; the private constructor
 * blocks instantiation.
 */
package evlarix.integracao.food99;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import evdemex.servidor.PdvLog;

public class Log99Food {

    public static final PdvLog INT_FIS = new PdvLog(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
            ResultadoSicoob.IiIIiiiiiiIiiI(""));

    private Log99Food() {
    }

}
