/*
 * Provides the transaction window for one print model type and, when given, one series id. Both
 * constructors store the type and series before configura(), which builds the ModeloImpressaoView
 * from those fields. configura() also sets the header business rule and marks the window
 * printable. It then registers four action buttons, three of them with F8, F7 and F6 shortcuts,
 * and each button's listener calls a method of that view. setIdBinding fills the view's iReport
 * list from stored data or from defaults, and grava saves NOTAFISCAL models through
 * ModeloImpressaoRN using the window's series id.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.ModeloImpressaoIReport;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoIReportRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.List;

/**
 * Janela de Transação de modelos de impressão.
 * 
 */
public final class ModeloImpressaoTransacao extends JanelaTransacao<ModeloImpressaoView> {

    /**
     * Constante referente ao ID da versão serial.<br>
     * <code>serialVersionUID: long = 1L</code>
     */
    public static final long serialVersionUID = 1L;

    /**
     * Campo de tipo modelo de impressão.
     */
    private TipoModelo tipoModelo;

    /**
     * Botão régua.
     */
    private UnicoButton btnRegua;

    /**
     * Botão para exportar o modelo
     */
    private UnicoButton btnExportarModelo;

    /**
     * Botão para importar o modelo
     */
    private UnicoButton btnImportarModelo;

    /**
     * Botão comandos.
     */
    private UnicoButton btnComandos;

    /**
     * Id da série.
     */
    private Long idSerie;

    /**
     * Construtor.
     * 
     * @param nome
     *        nome da janela
     * @param tituloJanela
     *        título da janela
     * @param tipoModelo
     *        tipo modelo de impressão
     */
    ModeloImpressaoTransacao(final String nome, final String tituloJanela, final TipoModelo tipoModelo) {
        super(nome, tituloJanela);
        // The type is assigned before configura() because configura passes it to the new view;
        // this constructor leaves idSerie null, so the view receives a null series.
        this.tipoModelo = tipoModelo;
        configura();
    }

    /**
     * Construtor.
     * 
     * @param enumeracao
     *        enum
     * @param idNumeracaoSerie
     *        id
     */
    public ModeloImpressaoTransacao(final TipoModelo enumeracao, final Long idNumeracaoSerie) {
        // The title joins a fixed text with the type description, so a null enumeracao throws
        // NullPointerException here, before any field is set.
        super(null, SpoolerApp.IIiiIiiiiIIii("") + enumeracao.getDescricao());
        this.tipoModelo = enumeracao;
        this.idSerie = idNumeracaoSerie;
        // Both fields are assigned before configura() so the view is built with the type and the
        // series id that grava later stamps on saved records.
        configura();
    }

    @Override
    public void setIdBinding(final Object idSelecionado) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idSelecionado);

        // In any mode other than 0 and 4, the selected id is cast to Long and looked up as a
        // ModeloImpressaoCabecalho; an id of another type throws ClassCastException.
        if (getModo() != 0 && getModo() != 4) {
            ModeloImpressaoCabecalho modeloImpressaoCabecalho = (ModeloImpressaoCabecalho) ModeloImpressaoCabecalhoRN
                    .getInstance().buscarPorId((Long) idSelecionado);

            // When no header exists for the id, the form's iReport list is left unchanged rather
            // than cleared.
            if (modeloImpressaoCabecalho != null) {
                List<ModeloImpressaoIReport> modelosImpressaoIReport = ModeloImpressaoIReportRN.getInstance()
                        .buscarRelatoriosPorModelo((Long) idSelecionado);
                this.getFormPanel().setModelosImpressaoIReport(modelosImpressaoIReport);
            }
        }

        // Only mode 0 seeds defaults, and only for the two production types; any other type in
        // mode 0 keeps the form's current values.
        if (getModo() == 0) {
            if (tipoModelo.in(TipoModelo.ORDEM_PRODUCAO, TipoModelo.FICHA_TECNICA_PRODUCAO)) {

                this.getFormPanel().getComboTipoImpressao().setValor(TipoImpressao.IREPORT_CONFIGURADO);

                // Production order and production technical sheet each get their own file name and
                // default iReport list, both under IREPORT_CONFIGURADO.
                if (tipoModelo.equals(TipoModelo.ORDEM_PRODUCAO)) {
                    this.getFormPanel().getEditArquivoIReport().setValor(UnicoStatusBar.IIiiIiiiiIIii(""));
                    List<ModeloImpressaoIReport> listaDefault = ModeloImpressaoRN.getInstance()
                            .getListaArquivosIReportOrdemProducaoDefault();
                    this.getFormPanel().setModelosImpressaoIReport(listaDefault);
                } else {
                    // Ficha técnica de produção
                    this.getFormPanel().getEditArquivoIReport().setValor(SpoolerApp.IIiiIiiiiIIii(""));
                    List<ModeloImpressaoIReport> listaDefaultFTP = ModeloImpressaoRN.getInstance()
                            .getListaArquivosIReportFichaTecnicaProducaoDefault();
                    this.getFormPanel().setModelosImpressaoIReport(listaDefaultFTP);
                }
            }
        }
    }

    /**
     * Configura a janela informando onde será exibido os dados realizando os aspectos de visualização da janela.<br>
     * Método padrão para todas que contenha alguma Janela de Transação tanto de cadastro quanto de edição.
     */
    private void configura() {
        // Configura Regra de Negócio
        this.setRegraNegocio(ModeloImpressaoCabecalhoRN.getInstance());

        // Configura form panel
        super.setFormPanel(new ModeloImpressaoView(tipoModelo, idSerie));

        // Configura imprimível
        super.setTransacaoImprimivel(true);

        // Configura as ações(Atalhos de teclado).
        this.configuraTeclaAtalho(KeyEvent.VK_F8, getBtnRegua().getActionPerformed());
        // Each getter builds its button on first call, so the shortcut and the toolbar entry share
        // one instance and one listener.
        addButtonAcao(getBtnRegua());
        this.configuraTeclaAtalho(KeyEvent.VK_F7, getBtnExportarModelo().getActionPerformed());
        addButtonAcao(getBtnExportarModelo());
        this.configuraTeclaAtalho(KeyEvent.VK_F6, getBtnImportarModelo().getActionPerformed());
        addButtonAcao(getBtnImportarModelo());
        // The commands button is added to the toolbar without a shortcut key.
        addButtonAcao(getBtnComandos());
    }

    /**
     * Botão para importar o modelo.
     * 
     * @return botão para importar o modelo
     */
    private UnicoButton getBtnImportarModelo() {
        // Only the first call creates the button and attaches the listener, so repeated calls
        // never stack duplicate listeners.
        if (this.btnImportarModelo == null) {
            this.btnImportarModelo = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPORTAR);
            btnImportarModelo.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            btnImportarModelo.addActionListener(event -> {
                // Import failures are handed to UnicoTratamentoExcecao instead of escaping the
                // Swing listener.
                try {
                    getFormPanel().importarModelo();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return this.btnImportarModelo;
    }

    /**
     * Botão para exportar o modelo.
     * 
     * @return botão para exportar o modelo
     */
    private UnicoButton getBtnExportarModelo() {
        if (this.btnExportarModelo == null) {
            this.btnExportarModelo = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXPORTAR);
            btnExportarModelo.setNomeAcao(SpoolerApp.IIiiIiiiiIIii(""));
            btnExportarModelo.addActionListener(event -> {
                // exportarModelo is called without a catch, since it is invoked here without
                // handling any checked exception.
                getFormPanel().exportarModelo();
            });
        }
        return this.btnExportarModelo;
    }

    /**
     * Botão para imprimir a régua.
     * 
     * @return botão para imprimir a régua
     */
    private UnicoButton getBtnRegua() {
        if (this.btnRegua == null) {
            this.btnRegua = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPRIMIR);
            btnRegua.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Same lazy pattern as import; ruler printing errors go to the common error handler.
            btnRegua.addActionListener(event -> {
                try {
                    getFormPanel().imprimirRegua();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnRegua;
    }

    /**
     * Botão para mostrar os comandos.
     * 
     * @return botão para mostrar os comandos
     */
    private UnicoButton getBtnComandos() {
        if (this.btnComandos == null) {
            this.btnComandos = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.PREFERENCIA);
            // Unlike the other three buttons, this one gets no action name.
            btnComandos.addActionListener(event -> {
                getFormPanel().mostrarComandos();
            });
        }
        return this.btnComandos;
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // Printing uses the view's model print instead of the inherited transaction printing.
        this.getFormPanel().imprimirModelo();
    }

    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
        // Only NOTAFISCAL models bypass the inherited save; the layout comes from the form and is
        // stamped with this window's series id.
        if (TipoModelo.NOTAFISCAL.equals(tipoModelo)) {
            final Layout layoutModeloImpressao = this.getFormPanel().getLayoutModeloImpressao();
            layoutModeloImpressao.setIdSerie(idSerie);
            ModeloImpressaoRN.getInstance().salvaModelo(sessao, layoutModeloImpressao, null);

            // For configured iReport printing, all stored iReport rows of the series are deleted
            // and the form's list is re-saved with the same series id. The deletion must come
            // first. For example, if series 7 has three stored rows and the form holds two, series
            // 7 ends with exactly those two.
            if (TipoImpressao.IREPORT_CONFIGURADO.equals(layoutModeloImpressao.getTipoImpressao())) {
                ModeloImpressaoIReportRN.getInstance().excluirPorIdSerie(sessao, idSerie);
                this.getFormPanel().getModelosImpressaoIReport()
                        .forEach(modelo -> modelo.setIdSerie(idSerie));

                ModeloImpressaoIReportRN.getInstance().gravarLista(sessao, null,
                        this.getFormPanel().getModelosImpressaoIReport());
            }
        } else {
            // Every other model type uses the inherited save.
            super.grava(sessao);
        }
    }
}
