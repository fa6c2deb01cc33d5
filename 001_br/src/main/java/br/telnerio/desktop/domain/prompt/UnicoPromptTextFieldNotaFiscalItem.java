/*
 * Text field with a lookup prompt for NotaFiscalItem records. The constructor passes a width of 14
 * and a decoded caption to UnicoPromptTextField, then installs the controller that
 * NotaFiscalItemCommonRN.getPromptRemessaTerceiros builds for the current session.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;

public class UnicoPromptTextFieldNotaFiscalItem extends UnicoPromptTextField<NotaFiscalItem, NotaFiscalItemCommonRN> {

    public UnicoPromptTextFieldNotaFiscalItem() {
        super(
            14,
            ExportarTabelasDispositivoExternoMain.decodeString("")
        );

        // The session is read from the Contexto singleton once, here at construction, so the
        // controller is bound to whatever session is current when the field is created.
        setPromptControler(
            NotaFiscalItemCommonRN
                .getInstance()
                .getPromptRemessaTerceiros(
                    Contexto
                        .getInstance()
                        .getSessao()
                )
        );
    }

}
