/*
 * Edits the global PDV configuration of the current branch. The constructor loads the model and
 * binds it into a GoConfigListaPanel built from the global field set. On save, the panel's field
 * values are copied back into that same model, which is then persisted for the same branch.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;

/**
 * Tela de configurações globais do Uniplus-GO: carrega e grava as configurações
 * globais da filial corrente.
 */
public class UniplusGoGlobalTransacao extends JanelaTransacao<GoConfigListaPanel> {

    private final String codigoFilial;

    private PdvConfGlobalModel model;

    private GoConfigListaPanel listaPanel;

    public UniplusGoGlobalTransacao() {

        super(null, ItemFiltro.IIiiIiiiiIIii(""));

        // The branch code is read once here, so loading and saving both use this value.
        this.codigoFilial = Contexto.getInstance().getFilial().getCodigo();

        bindingPropriedades();
    }

    private void bindingPropriedades() {

        try {

            model = new PDVConfHelper().getConfiguracaoGlobal(codigoFilial);

            listaPanel = new GoConfigListaPanel(GoConfigCampos.criarCamposGlobal());

            setFormPanel(listaPanel);

            // The fields are filled only after the panel has been set as the form panel. A
            // UnicoMensagemUsuarioException from any of these steps goes to tratarErro instead of
            // leaving the constructor.
            listaPanel.bind(model);

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

        // The edited field values must be written into the model before gravarGlobal, or the
        // stored state would not include the changes.
        listaPanel.gravar(model);

        PDVConfHelper h = new PDVConfHelper();

        h.gravarGlobal(codigoFilial, model);
    }
}
