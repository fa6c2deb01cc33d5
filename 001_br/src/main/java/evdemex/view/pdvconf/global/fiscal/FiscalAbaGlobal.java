/*
 * Assembles a fiscal settings tab from three form panels: the general panel is added directly,
 * then the NFC-e and CF-e panels each become a further tab through novaAba, with two text
 * arguments apiece.
 */
package evdemex.view.pdvconf.global.fiscal;

import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class FiscalAbaGlobal extends PdvConfAba {

	public FiscalAbaGlobal() {
		super(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		
		// The last argument, (3 & 5) != 0, is 1 != 0, so true.
		this.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new FiscalGeralPanelGlobal(), (3 & 5) != 0);
		this.novaAba(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new FiscalNfcePanelGlobal());
		this.novaAba(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new FiscalCfePanelGlobal());
	}
	
}
