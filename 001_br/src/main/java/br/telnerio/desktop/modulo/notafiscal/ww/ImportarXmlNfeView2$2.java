/*
 * Import-panel action that hands a zipped byte array to the view's processarArquivo and then
 * advances to the next step. A wait cursor is shown while this runs, and user-message errors are
 * reported instead of propagated.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;

class ImportarXmlNfeView2$2 extends PanelImportarParaNota {
    final ImportarXmlNfeView2 view;

    ImportarXmlNfeView2$2(ImportarXmlNfeView2 view) {
        this.view = view;
    }

    @Override
    public void acaoImportarNfe(byte[] zipArquivos) {

        try {
        	
            getTransacao().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        	
           view.processarArquivo(view.tipo, zipArquivos, null, false);
           // This is skipped when processarArquivo throws, so a failed import never advances the
           // step.
           view.doProximoPasso();

        } catch (UnicoMensagemUsuarioException e) {
        	    
            UnicoTratamentoExcecao.tratarErro(e);

        }  finally {
            // This runs on both success and failure, so the wait cursor is always restored.
            getTransacao().
                setCursor(Cursor.getDefaultCursor());
        }
        
    }

}
