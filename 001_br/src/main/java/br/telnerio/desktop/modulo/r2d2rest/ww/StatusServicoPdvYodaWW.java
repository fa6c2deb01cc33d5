/*
 * Shows an embedded browser page with a PDV service status for the current branch. The constructor
 * refuses to open when boolean property 712 of the branch is false, throwing a user message. The
 * page address is built from a fixed prefix followed by branch string properties 696 and 697.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.NavegadorWeb;

public class StatusServicoPdvYodaWW extends NavegadorWeb {

    /**
     * Captured at field initialization, which runs before the constructor body, so the property
     * check and `getUrl` see the branch current at creation.
     */
    private Filial filial = Contexto.getInstance().getFilial();

    public StatusServicoPdvYodaWW() throws UnicoMensagemUsuarioException {
        super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        setTextoErroOffline(ImportarPedidoRN.IIiiIiiiiIIii(""));
        // The superclass constructor has already run before this check, so its setup happens even
        // when this throws.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 712)) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ImportarPedidoRN.IIiiIiiiiIIii("") + Util.newLine()
                    + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected String getUrl() {
        // Properties 696 and 697 are appended in that order; the empty string between them adds
        // nothing.
        return ImportarPedidoRN.IIiiIiiiiIIii("") + PropriedadeRN.getInstance().getPropriedadeString(filial, 696) + ""
                + PropriedadeRN.getInstance().getPropriedadeString(filial, 697);
    }

}
