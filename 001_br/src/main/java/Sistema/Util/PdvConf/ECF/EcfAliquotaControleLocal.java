/*
 * Fills the aliquota tab with filtered keys from the current fiscal printer. The constructor
 * creates the tab and keeps the shared PdvControl instance. inicializarComponentesECF then reads
 * the printer from it and clears the text area when there is none. Otherwise it writes the string
 * that getTxtAliquotas builds from the printer's aliquota map.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.Util.PdvConf.PanelControleECF;
import Sistema.evlarix.selfservice.model.estado.Estado;

import java.util.SortedMap;

public class EcfAliquotaControleLocal extends PanelControleECF<EcfAliquotaAbaLocal> {

    private final PdvControl pc;

    public EcfAliquotaControleLocal() {
        super(new EcfAliquotaAbaLocal());
        pc = PdvControl.getPdvControl();
    }

    @Override
    public void inicializarComponentesECF() {
        // A null printer passes the cast and takes the branch that clears the text.
        ImpressoraFiscal impressora = (ImpressoraFiscal) pc.getImpressoraFiscal();
        if (impressora == null) {
            panel.getTxtAliquotas().setText("");
        } else {
            panel.getTxtAliquotas().setText(getTxtAliquotas(impressora.getMapaAliquotas()));
        }
    }

    // Lists only the keys that start with one of the two accepted prefixes
    private String getTxtAliquotas(SortedMap<String, String> mapa) {
        StringBuilder all = new StringBuilder();
        // Keys come from a SortedMap, so they appear in the map's key order. Each kept key is
        // followed by the result of the same Estado call that supplies the first prefix. An empty
        // map, or one with no matching keys, yields an empty string.
        for (String aliquota : mapa.keySet()) {
            if (aliquota.startsWith(Estado.IIiiIiiIIiIi("")) || aliquota.startsWith(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""))) {
                all.append(aliquota).append(Estado.IIiiIiiIIiIi(""));
            }
        }
        return all.toString();
    }

}
