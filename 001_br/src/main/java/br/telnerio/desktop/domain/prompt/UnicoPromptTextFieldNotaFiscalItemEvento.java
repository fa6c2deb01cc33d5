/*
 * Prompt text field for NotaFiscalItem records of one event. The constructor asks
 * NotaFiscalItemCommonRN for an event grid prompt keyed by idEvento. chamaPrompt adds quantity
 * cell renderers to the prompt window's table before handing off to the base prompt. The
 * configurouPrompt flag links the two steps: it makes the renderer setup run once, and it decides
 * whether the grid is flagged for refresh on a given call.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class UnicoPromptTextFieldNotaFiscalItemEvento extends UnicoPromptTextField<NotaFiscalItem, NotaFiscalItemCommonRN> {

    /**
     * Starts false and becomes true during the first chamaPrompt call. It is also the value handed
     * to setAtualizarGrid at the start of each call.
     */
    private boolean configurouPrompt;

    public UnicoPromptTextFieldNotaFiscalItemEvento(Long idEvento) {
        super(
            14,
            ""
        );

        setPromptControler(
            NotaFiscalItemCommonRN
                .getInstance()
                .getGridPromptNotaFiscalItemEvento(
                    Contexto
                        .getInstance()
                        .getSessao(),
                    idEvento
                )
        );
    }

    @Override
    protected void chamaPrompt(String s) throws UnicoMensagemUsuarioException {
        // On the first call the flag is still false, so the refresh flag is off. On every later
        // call it is already true. For example, the first call passes false and the second passes
        // true.
        setAtualizarGrid(configurouPrompt);

        // Quantity renderers are registered only on the first call
        if(
            !configurouPrompt
        ) {
            configurouPrompt = true;

            // This renderer goes under a decoded column key with 2 as its second argument. The one
            // below goes under quantidade with 0. Both use TIPO_DECIMAIS_EM_USO.
            getPromptWindow()
                .getUnicoTablePanel2()
                .getMapRenderer()
                .put(
                    SenhaMagicaDialog.decodeString(""),
                    new QuantidadeProdutoCellRenderer(
                        AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO,
                        2
                    )
                );

            getPromptWindow()
                .getUnicoTablePanel2()
                .getMapRenderer()
                .put(
                    "quantidade",
                    new QuantidadeProdutoCellRenderer(
                        AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO,
                        0
                    )
                );
        }

        super.chamaPrompt(s);

        // This runs only if super.chamaPrompt returns normally. If it throws, the refresh flag
        // keeps the value set at the top of the method.
        setAtualizarGrid(true);
    }

}
