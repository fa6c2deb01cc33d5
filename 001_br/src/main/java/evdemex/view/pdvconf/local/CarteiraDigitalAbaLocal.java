/*
 * A configuration tab with a single section holding one text area. The constructor builds the form
 * through getFormGeral, which obtains the area from its caching getter, so the area is created
 * during construction with its length limit already set.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import evdemex.view.pdvconf.PdvConfAba;

public class CarteiraDigitalAbaLocal extends PdvConfAba {

    private UnicoTextArea txtClientIDTokenShipay;
    

    public CarteiraDigitalAbaLocal() {
        super(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

        add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), getFormGeral(), (2 ^ 3)!=0);
    }

    private UnicoForm getFormGeral(){

        UnicoForm f = new UnicoForm();

        // -(-3) passes the int 3, and (2 ^ 3)!=0 is true.
        f.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), getTxtClientIDTokenShipay(), 0x2ff8 & 0x5087, -(-3), (2 ^ 3)!=0);

        return f;
    }
    
    public UnicoTextArea getTxtClientIDTokenShipay(){

    	if(txtClientIDTokenShipay==null){
            txtClientIDTokenShipay = new UnicoTextArea("");
            // The maximum length is applied only once, when the area is first created, so later
            // getter calls return the same limited instance.
            txtClientIDTokenShipay.setTamanhoMaximo(0x30fb & 0x4ffe);
        }
        return txtClientIDTokenShipay;
    }

}
