/*
 * Holds one application-wide theme, stored and read through static accessors. Subclasses supply
 * the system name, icons, splash and background images, a style code and a success flag.
 * getNomeSistemaDefault picks a name from the first matching UnicoSistema check, in a fixed order.
 * It then appends a suffix when LicencaManager reports the current branch's CNPJ as MEI.
 */
package br.telnerio.commons.aparencia;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import javax.swing.ImageIcon;

public abstract class AbstractTema {

    /**
     * Null until setInstance is called; getInstance returns whatever was last set and creates
     * nothing itself.
     */
    private static AbstractTema instance;

    public abstract String getNomeSistema();
    public abstract ImageIcon getIcone();
    public abstract ImageIcon getImagemSplash();
    public abstract ImageIcon getPanoDeFundo();
    public abstract ImageIcon getIconeSobre();
    public abstract int getEstilo();

    public abstract boolean inicouComSucesso();

    public static AbstractTema getInstance() {
        return instance;
    }

    public static void setInstance(AbstractTema aInstance) {
        instance = aInstance;
    }

    public static String getNomeSistemaDefault() {
        // The checks run top to bottom and the first true one wins, so isPlusStart is tested
        // before isPlus. Anything unmatched falls back to the MANAGER family description.
        String tema;
        if (UnicoSistema.isGnio()) {
            tema = Familia.GNIO.getDescricao();
        } else if (UnicoSistema.isCombo()) {
            tema = DAVPDVFacade.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isGourmet()) {
            tema = Parametros.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isGourmetStarter()) {
            tema = DAVPDVFacade.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isServiceStarter()) {
            tema = Parametros.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isService()) {
            tema = DAVPDVFacade.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isStoreStarter()) {
            tema = Parametros.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isStore()) {
            tema = DAVPDVFacade.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isMarketStarter()) {
            tema = Parametros.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isMarket()) {
            tema = DAVPDVFacade.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isSuperMarket()) {
            tema = Parametros.IiIIiiiiiiIiiI("");
        } else if(UnicoSistema.isPlusStart()) {
            tema = Familia.PLUS_START.getDescricao();
        } else if(UnicoSistema.isPlus()) {
            tema = Familia.PLUS.getDescricao();
        } else {
            tema = Familia.MANAGER.getDescricao();
        }


        // The null check on the branch keeps getCnpj from being called when the context has no
        // branch; in that case no suffix is added.
        if(Contexto.getInstance().getFilial() != null &&
                LicencaManager.getInstance().isMEI(Contexto.getInstance().getFilial().getCnpj())) {
            tema = tema + DAVPDVFacade.IiIIiiiiiiIiiI("");
        }

        return tema;
    }
}
