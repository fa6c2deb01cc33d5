/*
 * Prints one label for the product selected in a ConsultaProdutoNovo on a background SwingWorker.
 * doInBackground resolves the printer port and loads the last used label model. It then builds a
 * single EtiquetaProduto with its price, asks the consulta for a Remessa and prints it, setting
 * consulta.emitiuEtiqueta on success. done() copies the result back into that same flag and always
 * hides the progress window. The worker reads shared state from the consulta:
 * idUltimoModeloEtiqueta, produtoSelecionado and the last label quantity.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

class ConsultaProdutoNovo$7 extends SwingWorker<Boolean, Void> {

    final PreferenciaUsuario preferenciaUsuario;
    final JanelaProgresso janelaProgresso;
    final ModeloEtiquetaProduto model;
    final ConsultaProdutoNovo consulta;

    /**
     * Only consulta is null-checked, yet preferenciaUsuario, janelaProgresso and model are each
     * used directly in doInBackground, so they must be non-null too.
     */
    ConsultaProdutoNovo$7(ConsultaProdutoNovo consulta, PreferenciaUsuario preferenciaUsuario,
            JanelaProgresso janelaProgresso, ModeloEtiquetaProduto model) {
        super();
        this.preferenciaUsuario = preferenciaUsuario;
        this.janelaProgresso = janelaProgresso;
        this.model = model;
        Objects.requireNonNull(consulta);
        this.consulta = consulta;
    }

    @Override
    protected Boolean doInBackground() {
        // The wait cursor is reset in the finally block, so it is restored whether printing
        // succeeds or fails.
        consulta.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String portaImpressora = preferenciaUsuario.getPortaImpressoraEtiqueta();
        // A null or empty port in the user's preferences falls back to a fixed port string.
        if (Util.stringNullOrEmpty(portaImpressora)) {
            portaImpressora = ItemFiltro.IIiiIiiiiIIii(""); //$NON-NLS-1$
        }

        janelaProgresso.atualizaTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii("")); //$NON-NLS-1$

        // Both the label model and the price field lookup use the id of the last label model
        // recorded on the consulta.
        ModeloEtiqueta modelo = ModeloEtiquetaRN.getInstance().buscarPorId(consulta.idUltimoModeloEtiqueta, true);

        String nomeCampoPreco = model.getCampoPreco(
                ModeloEtiquetaCampoRN.getInstance().buscaCampos(consulta.idUltimoModeloEtiqueta, model.getCamposConfigPreco()));

        model.setModeloEtiqueta(modelo);
        // setModeloEtiqueta runs before the price is loaded, and the label carries the last label
        // quantity for the selected product.
        EtiquetaProduto etiqueta = new EtiquetaProduto(consulta.produtoSelecionado, consulta.getQtdUltimaEtiqueta());
        model.carregaPrecoProduto(consulta.produtoSelecionado, etiqueta, nomeCampoPreco, 
        		 null ,0L, consulta.produtoSelecionado.getPreco() );
        // Each run prints exactly one label, passed as a single-element list.
        model.setEtiquetas(Collections.singletonList(etiqueta));

        // The map is seeded with one entry at 0 before getRemessa receives it.
        Map<String, Long> map = new ConcurrentHashMap<>();
        map.put(ItemFiltro.IIiiIiiiiIIii(""), 0L); //$NON-NLS-1$

        try {

            // temScript is true only when the model's label script is non-empty; a null modelo
            // fails here inside the try and ends in the generic warning branch.
            boolean temScript = !Util.stringNullOrEmpty(modelo.getScriptEtiqueta());
            janelaProgresso.atualizaTitulo(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            Remessa remessa = consulta.getRemessa(map, model, temScript);
            // singular or plural label depending on the quantity
            janelaProgresso
                    .atualizaTitulo(ItemFiltro.IIiiIiiiiIIii("") //$NON-NLS-1$
                            + consulta.getQtdUltimaEtiqueta() + (consulta.getQtdUltimaEtiqueta().compareTo(BigDecimal.ONE) <= 0 ? ImportarAtivacaoRN.IIiiIiiiiIIii("") : ItemFiltro.IIiiIiiiiIIii("")) //$NON-NLS-1$ //$NON-NLS-2$
                            + ImportarAtivacaoRN.IIiiIiiiiIIii("") //$NON-NLS-1$
            );
            // With a quantity of 1 or less, such as 0.5, the first suffix is chosen for the title,
            // and with 2 the second; emitiuEtiqueta becomes true only if imprime returns normally.
            consulta.imprime(remessa, portaImpressora);

            consulta.emitiuEtiqueta = true;
        } catch (UnicoMensagemUsuarioException umue) {
            // User-facing errors from any step in the try are shown through UnicoTratamentoExcecao
            // and leave emitiuEtiqueta unchanged.
            UnicoTratamentoExcecao.tratarErro(umue);
        } catch (Throwable t) {
            consulta.setCursor(Cursor.getDefaultCursor());
            // A Throwable that wraps a UnicoMensagemUsuarioException is shown the same way; any
            // other Throwable produces a generic warning message.
            if (t.getCause() instanceof UnicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) t.getCause());
            } else {
                MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""),
                        ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            }
        } finally {
            // Focus returns to the product edit field after every attempt, whether it succeeded or
            // not.
            consulta.getEditProduto().requestFocusInWindow();
            consulta.setCursor(Cursor.getDefaultCursor());
        }
        return consulta.emitiuEtiqueta;
    }

    @Override
    protected void done() {
        try {
            // get() yields the value doInBackground returned, and done() writes it back into the
            // same consulta flag.
            consulta.emitiuEtiqueta = get();
        } catch (InterruptedException | ExecutionException ex) {
            // A failure caused by a UnicoMensagemUsuarioException is shown to the user, while any
            // other is rethrown wrapped in UnicoException after the finally block hides the
            // progress window.
            if (ex.getCause() instanceof UnicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) ex.getCause());
            } else {
                throw new UnicoException(ItemFiltro.IIiiIiiiiIIii(""), ex); //$NON-NLS-1$
            }
        } finally {
            janelaProgresso.setVisible(false);
        }

    }

}
