/*
 * Abstract base for label-preview dialogs. Each subclass supplies the form, the labels and the
 * report parameters, while acaoOk runs validation, view saving, label assignment, report building
 * and display in that order. The dialog's content is a Janela that wraps the form panel, and both
 * are built lazily. The quantity field lives here so every subclass gets the same field with a
 * default of one.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.preview;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public abstract class JanelaModeloEtiquetaPreview extends UnicoDialog {

    private UnicoNumberField txtQuantidade;
    private ModeloEtiquetaModel model;
    private int idTela;
    private Janela janela;
    private UnicoFormPanel formPanel;



    protected abstract UnicoForm criarForm();

    protected abstract List<Etiqueta> getEtiquetas();

    protected abstract Map<String, Object> getParametros();

    protected JanelaModeloEtiquetaPreview(ModeloEtiquetaModel model, int idTela) {
        super(Intervalo.IIiiIiiiiIIii(""));
        this.model = model;
        // idTela is read only later, in getJanela, when the view is saved and loaded.
        this.idTela = idTela;
    }

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {

        // Validating first means an invalid form throws before any view is saved or report is
        // built.
        getFormPanel().validaForm();

        //gravar antes de imprimir
        getJanela().gravarVisaoTela();

        // The labels must be set on the shared model before getRelatorio, which receives that
        // model.
        model.setEtiquetas(getEtiquetas());

        Sessao sessao = Contexto.getInstance().getSessao();
        EtiquetaJasperRelatorio jasperRelatorio = new EtiquetaJasperRelatorio(true);

        Remessa remessa = jasperRelatorio.getRelatorio(sessao, model, getParametros(), 1, 1);
        // The dialog is hidden before the report viewer opens.
        this.setVisible(false);
        JanelaRelatorio.visualizar(false, remessa, null);
    }

    @Override
    protected JPanel criarContentPanel() {
        return getJanela();
    }


    public Janela getJanela() {

        if (janela == null) {
            janela = new Janela(null, null);
            // Creating the Janela calls getFormPanel, which in turn calls the subclass's
            // criarForm.
            janela.addPainelTrabalho(getFormPanel());
            janela.setFocusCycleRoot(false);
            janela.setFocusTraversalPolicyProvider(false);

            // Remover botao fechar
            janela.getBtnFechar().setVisible(false);

            // The screen id is set before carregarVisaTela so that the load uses this screen's
            // saved view.
            janela.setTelaGravarVisao(idTela);
            janela.carregarVisaTela();
        }

        return janela;
    }


    public UnicoFormPanel getFormPanel() {


        if (formPanel == null) {
            // The null check means criarForm runs at most once, whatever the number of calls to
            // this getter.
            formPanel = new UnicoFormPanel<>();
            formPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), criarForm(), true);
            formPanel.packAllForms();
        }

        return formPanel;
    }


    protected UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            txtQuantidade = new UnicoNumberField("", "");
            txtQuantidade.setValor(BigDecimal.ONE);
            txtQuantidade.setComportamentoAtual(1);
        }

        return txtQuantidade;
    }


}
