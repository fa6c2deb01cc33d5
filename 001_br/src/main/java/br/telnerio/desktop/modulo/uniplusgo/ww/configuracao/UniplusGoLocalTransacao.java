/*
 * Edits the Go settings of a single PDV in the current branch: the constructor fixes the branch
 * code, PDV number and description, and builds a list panel with a read-only header above it.
 * setIdBinding loads the branch's global configuration, derives the PDV model from it and binds it
 * to the panel. grava either deletes the PDV's record (mode 2) or copies the panel back into that
 * same model, sets the description and saves it through PDVConfHelper. Because the model field is
 * shared, setIdBinding must run before a non-delete grava.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.PdvConfLocalGo;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalGoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class UniplusGoLocalTransacao extends JanelaTransacao<GoConfigListaPanel> {

    /**
     * Captured once at construction, so saves use the branch active when the window opened, while
     * excluir reads the branch id from Contexto again at delete time.
     */
    private final String codigoFilial;
    private final Integer pdv;
    private final String descricao;

    private GoConfigListaPanel listaPanel;
    private PdvConfLocalModel model;
    private UnicoFormPanel cabecalho;

    private UnicoNumberField txtPdv;
    private UnicoTextField txtDescricao;

    public UniplusGoLocalTransacao(String id, Integer pdv, String descricao) {
        // String concatenation appends the PDV number to the title, giving "null" if pdv is null.
        super(id, ActionEncerrarMdfe.IIiiIiiiiIIii("") + pdv);

        this.codigoFilial = Contexto.getInstance().getFilial().getCodigo();
        this.pdv = pdv;
        this.descricao = descricao;
        // getCabecalho runs here, so the header exists before any binding and the same instance is
        // later shown or hidden.
        this.listaPanel = new GoConfigListaPanel(GoConfigCampos.criarCamposLocal(), getCabecalho());

        setFormPanel(listaPanel);
        setRegraNegocio(PdvConfLocalGoRN.getInstance());

    }

    /**
     * Built lazily on first call and cached, so the form is created and packed only once.
     */
    private UnicoFormPanel getCabecalho() {

        if (this.cabecalho == null) {

            UnicoForm form = new UnicoForm(FilaSMSUtil.IIiiIiiiiIIii(""));

            form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getTxtPdv(), 15, false, true);
            form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getTxtDescricao(), 50, false, true);

            cabecalho = new UnicoFormPanel();
            cabecalho.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), form, true);
            cabecalho.packAllForms();

        }

        return cabecalho;

    }

    private UnicoNumberField getTxtPdv() {
        if (txtPdv == null) {
            txtPdv = new UnicoNumberField("", FilaSMSUtil.IIiiIiiiiIIii(""));
            /* Não pode ser alterado pdv */
            txtPdv.setEnabled(false);
        }

        return txtPdv;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(60, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }

        return txtDescricao;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {

        // Loaded first because getConfiguracaoPdvGo takes the global configuration as an input
        // when building the PDV model.
        final PdvConfGlobalModel configuracaoGlobal = new PDVConfHelper().getConfiguracaoGlobal(codigoFilial);

        model = new PDVConfHelper().getConfiguracaoPdvGo(codigoFilial, pdv, configuracaoGlobal);

        /* Modo 0: inclusão */
        boolean notFinded = getModo() == 0;

        /* O cabeçalho só aparece fora da inclusão */
        getCabecalho().setVisible(notFinded ? false : true);
        // In inclusion the header is hidden and the model takes the constructor's description;
        // otherwise the header shows the stored PDV and description.
        if (notFinded) {
            model.setDescricao(descricao);
        } else {

            getTxtPdv().setValor(model.getPdv());
            getTxtDescricao().setValor(model.getDescricao());

        }

        // Bind only after the description has been settled, so the panel sees the final model.
        listaPanel.bind(model);
    }

    @Override
    protected void grava(Sessao sessaoCopia) throws UnicoMensagemUsuarioException {

        /* Modo 2: exclusão */
        if (getModo() == 2) {
            excluir(sessaoCopia);
            // Returning here keeps a delete from also running the save path below.
            return;
        }

        // Panel values are copied first and the description is set afterwards, so the description
        // written below is the one saved.
        listaPanel.gravar(model);

        /*
         Na inclusão grava a descrição original
         */
        if (getModo() == 0) {
            model.setDescricao(descricao);
        } else {
            // Throws on a blank description, which aborts grava before gravarLocalGo is called.
            validarDescricao();
            model.setDescricao(getTxtDescricao().getValorString());
        }

        new PDVConfHelper().gravarLocalGo(codigoFilial, pdv, model);

    }

    private void validarDescricao() throws UnicoMensagemUsuarioException {
        // Focus moves to the field before the exception, so the user is placed on the field that
        // needs input.
        if (Util.stringNullOrEmpty(getTxtDescricao().getValorString())) {
            getTxtDescricao().grabFocus();
            throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
    }

    private void excluir(Sessao sessaoCopia) throws UnicoMensagemUsuarioException {

        // Looks the record up by branch id and PDV; when none is found nothing is deleted and no
        // error is raised.
        PdvConfLocalGo pdvGo = PdvConfLocalGoRN.getInstance().buscarPorFilialPdv(Contexto.getInstance().getFilial().getId(), pdv);
        if (pdvGo != null) {
            PdvConfLocalGoRN.getInstance().excluir(pdvGo, sessaoCopia);
        }

    }
}
