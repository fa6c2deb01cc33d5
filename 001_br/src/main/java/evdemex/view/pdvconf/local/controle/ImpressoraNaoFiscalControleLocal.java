/*
 * Drives the non-fiscal printer tab. It fills the model combo with a blank entry and every
 * ModeloImpressoraNaoFiscal value, then wires the model change, test print, variable, logo and
 * printer buttons. The saved model id, code page and line spacing are loaded, and executarListener
 * then runs modeloImpressoraListener so the dependent controls match the loaded model. A
 * validation requires a printer name unless the model is PDF. gravarPropriedades writes the model
 * id, code page and spacing back into the model.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoCabecalho;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.ImpressoraNaoFiscalAbaLocal;

public class ImpressoraNaoFiscalControleLocal extends PanelControle<ImpressoraNaoFiscalAbaLocal> {

    private final PdvConfLocalModel model;

    public ImpressoraNaoFiscalControleLocal(PdvConfLocalModel model) {
        super(new ImpressoraNaoFiscalAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarComponentes() {
        // The null first entry lets the user clear the model. gravarPropriedades then stores an
        // empty string, and the listener disables the code page combo.
        panel.getCmbModelo().addItem(null);
        for (ModeloImpressoraNaoFiscal modelo : ModeloImpressoraNaoFiscal.values()) {
            panel.getCmbModelo().addItem(modelo);
        }
    }

    @Override
    protected void registrarListeners() {
        panel.getCmbModelo().addItemListener((ItemEvent evento) -> {
            modeloImpressoraListener();
        });
        panel.getBtnTeste().addActionListener((ActionEvent evento) -> {
            testeImpressaoListener();
        });
        panel.getBtnVariaveis().addActionListener((ActionEvent evento) -> {
            selecionarVariavel(CampoCabecalho.class);
        });
        panel.getBtnSelecionaLogo().addActionListener((ActionEvent evento) -> {
            selecionaLogoListener();
        });
        panel.getBtnSelecionaImpressora().addActionListener((e) -> {
            selecionaImpressoraListener();
        });
    }

    /**
     * Opens the printer picker near the mouse pointer and copies the chosen printer name into the
     * text field only when the view reports OK.
     */
    private void selecionaImpressoraListener() {
        Point local = MouseInfo.getPointerInfo().getLocation();
        SelecionaImpressoraView selecionaImpressoraView = new SelecionaImpressoraView();
        Dimension sizeLocal = selecionaImpressoraView.getPreferredSize();
        // Centres the view horizontally on the pointer and places it 10 pixels below it, since
        // 0x2f&0x5a is 10. For example, a width of 300 and a pointer at (500,400) give (350,410).
        selecionaImpressoraView.setLocation(local.x - (sizeLocal.width/-(-2)), local.y + (0x2f&0x5a));
        // Passes true, since 5>>2 is 1.
        selecionaImpressoraView.setVisible(5>>2!=0);
        if (selecionaImpressoraView.isOk()) {
            panel.getTxtImpressora().setText(selecionaImpressoraView.getImpressoraSelecionada());
        }
    }

    @Override
    protected void inicializarPropriedades() {
        panel.getCmbModelo().setSelectedItem(ModeloImpressoraNaoFiscal.getModelo(model.getInt(ControleFactory.IIiiIiiiiIIii(""))));
        panel.getCmbCodigoPagina().setSelectedItem(model.getString(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
        // The stored spacing is a string parsed into a double for the spinner value.
        panel.getTxtEspacamento().setValue(Util.string2Double(model.getString(ControleFactory.IIiiIiiiiIIii("")), 3>>1));
    }

    @Override
    protected void executarListener() {
        modeloImpressoraListener();
    }

    @Override
    public void gravarPropriedades() {
        ModeloImpressoraNaoFiscal modelo = (ModeloImpressoraNaoFiscal)panel.getCmbModelo().getSelectedItem();
        // The model is stored by its numeric id as a decimal string, or as an empty string when
        // the blank entry is selected.
        model.setProp(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), modelo == null ? "" : Integer.toString(modelo.getId()));
        model.setProp(ControleFactory.IIiiIiiiiIIii(""), (String)panel.getCmbCodigoPagina().getSelectedItem());
        model.setProp(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), panel.getTxtEspacamento().getValue().toString());
    }

    /**
     * Rebuilds the code page list and enables or disables the other controls for the selected
     * model.
     */
    private void modeloImpressoraListener() {
        ModeloImpressoraNaoFiscal modeloSelecionado = (ModeloImpressoraNaoFiscal)panel.getCmbModelo().getSelectedItem();
        if (modeloSelecionado == null || Util.arrayNullOrEmpty(modeloSelecionado.getCodigosPagina())) {
            // 5>>3 is 0, so this disables the combo, and -4>>2 is -1, which clears its selection.
            panel.getCmbCodigoPagina().setEnabled(5>>3!=0);
            panel.getCmbCodigoPagina().setSelectedIndex(-4>>2);
        } else {
            // The current code page is saved before removeAllItems empties the list, then
            // reselected after the new model's codes are added.
            String paginaCodigoSel = (String)panel.getCmbCodigoPagina().getSelectedItem();
            panel.getCmbCodigoPagina().setEnabled(3>>1!=0);
            panel.getCmbCodigoPagina().removeAllItems();
            // The blank first entry gives a way to choose no code page.
            panel.getCmbCodigoPagina().addItem("");
            for (String paginaCodigo : modeloSelecionado.getCodigosPagina()) {
                panel.getCmbCodigoPagina().addItem(paginaCodigo);
            }
            panel.getCmbCodigoPagina().setSelectedItem(paginaCodigoSel);
        }

        // Spacing is editable only when a model is selected and that model supports configuring
        // the space between lines.
        panel.getTxtEspacamento().setEnabled(modeloSelecionado != null && modeloSelecionado.isSuportaConfigurarEspacoEntreLinhas());

        // The Tellevia logo option is enabled only for TELLEVIA. Accent removal is enabled for
        // every choice but PDF, including no model. Direct DANFE printing is enabled only for PDF.
        panel.getChkDesabilitaRestricaoTamanhoLogoTellevia().setEnabled(modeloSelecionado == ModeloImpressoraNaoFiscal.TELLEVIA);
        panel.getChkRemoverAcentos().setEnabled(modeloSelecionado != ModeloImpressoraNaoFiscal.PDF);
        panel.getChkDanfeImpressaoDireta().setEnabled(modeloSelecionado == ModeloImpressoraNaoFiscal.PDF);
        // The flag is true only for ESCPOS_32. For that model, printing the logo at the start is
        // forced on and locked, because (3&4) is 0. For any other model the box is re-enabled, but
        // the tick set here is not cleared.
        boolean love = false;
        if (ModeloImpressoraNaoFiscal.ESCPOS_32 == modeloSelecionado) {
            love = 5>>2!=0;
        }

        if (love) {
            panel.getChkImprimirLogoInicio().setSelected(-(-1)!=0);
            panel.getChkImprimirLogoInicio().setEnabled((3&4)!=0);
        } else {
            panel.getChkImprimirLogoInicio().setEnabled((4^5)!=0);
        }
    }

    @Override
    protected void adicionarValidacoes() {
        addValidacao(panel.getTxtImpressora(), getValidacaoImpressora());
    }

    private UnicoValidadorListener getValidacaoImpressora() {
        return (UnicoFormComponent componente, String valor) -> {
            String impressora = panel.getTxtImpressora().getText();
            ModeloImpressoraNaoFiscal modeloSelecionado = (ModeloImpressoraNaoFiscal)panel.getCmbModelo().getSelectedItem();
            // A null or empty printer name is rejected unless the model is PDF. This includes the
            // case where no model is selected, since null is not PDF.
            if (Util.stringNullOrEmpty(impressora) && modeloSelecionado != ModeloImpressoraNaoFiscal.PDF) {
                throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            }
        };
    }

    private void testeImpressaoListener() {
        try {
            // The test print is built from the panel, so it uses the values on screen, not the
            // saved model. User errors are shown as an attention message and are not propagated.
            TesteImpressao testeImpressao = new TesteImpressao(panel);
            testeImpressao.paginaTeste();
        } catch (UnicoMensagemUsuarioException e) {
            MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMessage(), e.getIdentificadorMensagem());
        }
    }

    private void selecionaLogoListener() {
        try {
            // The chosen image path replaces the logo text. A failure from the selector is shown
            // as an attention message and leaves the text unchanged.
            panel.getTxtLogo().setText(UtilDesktop.selecionarImagem(new String[] {ControleFactory.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")}));
        } catch (UnicoMensagemUsuarioException e) {
            MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMessage(), e.getIdentificadorMensagem());
        }
    }

}
