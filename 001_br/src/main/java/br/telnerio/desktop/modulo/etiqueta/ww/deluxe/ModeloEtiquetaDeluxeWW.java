/*
 * Lists the label models of one layout and chooses which child transaction opens for them. The
 * transacaoScript flag selects ModeloEtiquetaScriptTransacao instead of
 * ModeloEtiquetaDeluxeTransacao. The include-script button sets the flag. Alter, view and delete
 * recompute it from the selected row's type column before delegating. criaTransacaoFilha reads the
 * flag and resets it after using it.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.deluxe;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModelDeluxe;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.etiqueta.ww.ModeloEtiquetaScriptTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class ModeloEtiquetaDeluxeWW extends JanelaTrabalharCom<ModeloEtiquetaRN> {

    private final ModeloEtiquetaModelDeluxe model;
    /**
     * One-shot flag: true makes the next child transaction a script transaction;
     * criaTransacaoFilha sets it back to false when it uses it.
     */
    private boolean transacaoScript;
    private UnicoButton btnIncluirScript;

    public ModeloEtiquetaDeluxeWW(ModeloEtiquetaModelDeluxe deluxe) {
        super(null, ConfiguracaoVendas.IIiiIiiiiIIii("") + deluxe.getLayoutEtiqueta().getDescricao());

        this.model = deluxe;

        // The grid is obtained from the business rule for the current session and this layout, so
        // the list only reflects that layout.
        getTablePanel().setGridControler(ModeloEtiquetaRN.getInstance().getGridDeluxe(Contexto.getInstance().getSessao(), deluxe.getLayoutEtiqueta()));

        setColunaDescricao("");

        montaJanela();

        // The default include button is relabeled and hidden, leaving the include-script button
        // added at position 1 as the visible include action.
        getBtnIncluir().setText(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        setBtnIncluirVisible(false);
        addButtonAcao(getBtnIncluirScript(), 1);

        // Alt+F2 triggers the same action as clicking the include-script button.
        configuraTeclaAtalho(KeyEvent.VK_F2, InputEvent.ALT_DOWN_MASK, getBtnIncluirScript().getActionPerformed());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        String descricao = new StringBuilder().insert(0, ConfiguracaoVendas.IIiiIiiiiIIii("")).append(model.getLayoutEtiqueta().getDescricao()).toString();
        if (transacaoScript) {
            // Reset before returning, so a later include without the script button opens the
            // graphic transaction.
            transacaoScript = false;
            return new ModeloEtiquetaScriptTransacao(getId(), descricao, model);
        } else {
            return new ModeloEtiquetaDeluxeTransacao(getId(), descricao, model);
        }
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        // The flag is recomputed from the selected row before delegating, so a child transaction
        // created during super.alterar matches that row's type; visualizar and excluir follow the
        // same order.
        atualizarVariavelTransacaoScript();
        super.alterar();
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        atualizarVariavelTransacaoScript();
        super.visualizar();
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        atualizarVariavelTransacaoScript();
        super.excluir();
    }

    private void atualizarVariavelTransacaoScript() {
        // With no row selected the flag keeps its previous value.
        if (isLinhaSelecionada()) {
            String tipo = getTablePanel().getValorFromLinhaSelecionadaString(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            // The type column may hold either the SCRIPT description or its id as text, so both
            // forms are accepted; any other value sets the flag to false, and a null value throws
            // NullPointerException.
            transacaoScript = tipo.equals(TipoEtiqueta.SCRIPT.getDescricao()) || tipo.equals(TipoEtiqueta.SCRIPT.getId().toString());
        }
    }

    public UnicoButton getBtnIncluirScript() {
        if (btnIncluirScript == null) {
            btnIncluirScript = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnIncluirScript.addActionListener(event -> {
                try {
                    // The flag must be set before incluir, because criaTransacaoFilha reads it to
                    // pick the script transaction.
                    transacaoScript = true;
                    incluir();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnIncluirScript;
    }


}
