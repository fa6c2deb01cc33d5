/*
 * Lists the fiscal notes of one document type (entry or exit) in a grid and runs the actions a
 * user can take on the selected notes. The constructor builds the toolbar, split menus, extra
 * print actions, a filter panel and two hidden detail tables for items and events; most later
 * behaviour is decided there, from license, module, feature and branch-property checks. Almost
 * every action reads the focused row id through getIDNotafiscalSelecionada, or the checked ids
 * when the grid uses check boxes. It then loads the note through NotaFiscalRN, opens a process
 * window or a document with TrabalharComFrame.addDocument, and usually refreshes the grid. The
 * fields mei, idTransacaoFinanceira and incluir are set by incluir, alterar, excluir and
 * visualizar before the base class runs, and criaTransacaoFilha reads them when it builds the
 * child NotaFiscalTransacao2.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.expedicao.componentes.ComponenteConferencia;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import javax.swing.JLabel;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import java.awt.Color;
import java.util.Arrays;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.Cursor;
import java.awt.Font;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import br.telnerio.desktop.modulo.produto.ww.GestaoCustoPrecoJanela;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import java.awt.event.KeyEvent;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGeracaoAutomaticaNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorNotaFiscalAutomaticaXML;
import br.telnerio.desktop.modulo.preco.ww.PrecificacaoView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.enuns.nfse.TipoRetornoProvedorNfse;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteWW;
import br.telnerio.desktop.util.UtilDesktop;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import br.telnerio.commons.core.documentosfiscais.util.CCE;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarEmailSelecaoNfe;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarNotificacaoListaNfe;
import com.google.common.collect.ImmutableList;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoSaidaImpressaoNfse;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.modulo.financeiro.impressao.FinanceiroImpressaoDesktop;
import br.telnerio.desktop.modulo.notafiscal.nfe.ImprimirDANFE;
import br.telnerio.desktop.modulo.notafiscal.nfe.InutilizacaoNfeWW;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaInutilizacaoNfse;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaIdentificacaoVenda;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaVolumeNota;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

/**
 * One instance serves one TipoNotaFiscal, fixed at construction. Buttons, menus and filter fields
 * are built once, by lazy getters or by the constructor, so the license and feature checks that
 * decide which of them exist are not run again while the window stays open.
 */
public class NotaFiscalWW2
extends JanelaTrabalharCom<NotaFiscalRN> {
    /**
     * Package-private so code in the same package can read the document type. isNotaEntrada and
     * isNotaSaida compare against it, it picks the main grid and the column set, and it goes
     * unchanged into every NotaFiscalTransacao2 created through criaTransacaoFilha.
     */
    final TipoNotaFiscal tipoDocumento;
    /**
     * Comes from getTituloView of the document type. It is passed as the child transaction's title
     * and set again by transacaoSalvaComSucesso after a save.
     */
    private final String tituloTransacao;
    private JLabel lbAmbienteNfe;
    private JLabel lbStatusServicoNFe;
    /**
     * True only while incluir() is running the base include. criaTransacaoFilha checks it so that
     * a new note does not ask NotaFiscalRN whether the row focused in the grid is a transfer.
     */
    private boolean incluir;
    /**
     * Filled once by getUsuario from the context and reused for the client-access filters.
     */
    private Usuario usuario;
    private UnicoCheckBox checkListarItens;
    private UnicoCheckBox checkListarEventos;
    private UnicoTablePanel<NotaFiscalEventoRN> tableEventos;
    private UnicoButton btnImportar;
    private UnicoButton btnTransmitir;
    private UnicoMenuItem btnObservacoesFiscais;
    private UnicoMenuItem btnCartaCorrecao;
    private UnicoMenuItem btnEventos;
    private UnicoMenuItem btnComprovanteEntrega;
    private UnicoMenuItem btnImpressaoCartaCorrecao;
    private UnicoMenuItem btnImprimirDanfe;
    private UnicoMenuItem btnPreVisualizarDanfe;
    private UnicoMenuItem btnAtualizarStatus;
    private UnicoMenuItem btnInutilizarNumeracao;
    private UnicoMenuItem btnInutilizarNumeracaoNfse;
    private UnicoMenuItem btnConsultarInutilizacoes;
    private UnicoMenuItem btnConsultarNfe;
    private UnicoMenuItem btnValidarXmlNfe;
    private UnicoMenuItem btnEnviarEmailSelecao;
    private UnicoMenuItem btnEnviarEmailNfe;
    private UnicoMenuItem btnEnviarEmailNfse;
    private UnicoMenuItem btnEnviarWhatsApp;
    private UnicoMenuItem btnSalvarXml;
    private UnicoMenuItem btnSalvarXmlNfse;
    private UnicoMenuItem btnConsultarDocumentosDestinados;
    private UnicoMenuItem btnConhecimentosRelacionados;
    private UnicoMenuItem btnAtualizaStatusNfse;
    private UnicoMenuItem btnImprimirNfse;
    private UnicoMenuItem btnImportarRetornoNfse;
    private UnicoMenuItem btnRetransmitirNfse;
    private UnicoMenuItem btnImportarAIDFs;
    private UnicoMenuItem btnRastreabilidade;
    private UnicoMenuItem btnDevolucao;
    private UnicoMenuItem btnEntregaRetirada;
    private UnicoMenuItem btnDevolucaoCompleta;
    private UnicoMenuItem btnTransferencia;
    private UnicoMenuItem btnPrecificarNota;
    private UnicoMenuItem btnTransmitirEpec;
    private UnicoMenuItem btnAcertoConsignacao;
    private UnicoMenuItem btnGestaoCustoPreco;
    private UnicoSplitButton btnMenuNFe;
    private UnicoSplitButton btnMenuNFSe;
    private UnicoSplitButton btnMenuOutrasOpcoes;
    /**
     * Copied from the selected note in alterar, excluir and visualizar, and set to null at the
     * start of incluir. This way a new note does not inherit the financial transaction of the last
     * note opened. criaTransacaoFilha hands it to the child transaction.
     */
    private Long idTransacaoFinanceira;
    private UnicoTablePanel<NotaFiscalItemRN> tableItens;
    private UnicoButton btnVariacoes;
    private UnicoButton btnNumeroSerie;
    private ComponenteConferencia botaoMenuConferencia;
    private UnicoEnumComboBox<StatusConferencia> comboConferencia;
    private UnicoEnumComboBox<EnumSimNao> comboPrecoPendente;
    private UnicoEnumComboBox<PendenciaRps> comboPendenciaRps;
    private UnicoEnumComboBox<StatusNotaFiscalConsignacaoEntrada> comboConsignacao;
    private UnicoDateField txtDataDe;
    private UnicoDateField txtDataAte;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboEstado;
    /**
     * Set to false or true by the two include buttons, or from NotaFiscalRN.isNotaMei before
     * alter, delete and view. criaTransacaoFilha passes it to the child transaction.
     */
    boolean mei;
    private UnicoSplitButton botaoIncluir;
    private UnicoButton botaoIncluirNotaFiscal;
    private UnicoButton botaoIncluirMEI;

    public NotaFiscalWW2(TipoNotaFiscal tipoDocumento)
    throws UnicoMensagemUsuarioException {
        // The base JanelaTrabalharCom is built with no parent and a title from
        // NotaFiscalTransmissao.IIiiIiiiiIIii; nothing else in this class is set up yet at this
        // point.
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // The IBS/CBS licensing check runs before any field or component is built. When it throws
        // UnicoMensagemUsuarioException, the constructor fails and no window exists.
        ClassificacaoTributariaIbsCbsRN.getInstance().validarLicenciamento(Contexto.getInstance().getFilial());
        this.tipoDocumento = tipoDocumento;
        this.tituloTransacao = tipoDocumento.getTituloView();

        // The same view title is used as the window id and as its caption. The id later becomes
        // the parent id handed to child documents through getId().
        this.setId(tipoDocumento.getTituloWW());
        this.setTitulo(tipoDocumento.getTituloWW());
        // The grid controller is chosen from the session and the document type. configurarTable
        // and the column customization below work on this table, so they must run after it.
        this.getTablePanel().setGridControler(NotaFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao(), this.tipoDocumento));

        this.setColunaDescricao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        // The print button is hidden only for entry notes under the Start license. For example, an
        // exit note gives !false, which is true, so it stays visible whatever the license.
        this.setBtnImprimirVisible(!this.isNotaEntrada() || !LicencaManager.getInstance().isStart());

        // MEI branches get a split include button instead of the default one
        if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj()) && this.isNotaSaida()) {
            this.getBtnIncluir().setVisible(false);
        }

        // montaJanela builds the base layout. Table configuration, action buttons, footer labels
        // and work panels are added only after this call.
        this.montaJanela();

         this.configurarTable();

        // The customizable columns for this document type are set on the panel, and again on the
        // popup customizer below when one exists. The null check keeps the constructor from
        // failing when the panel has no customizer.
        this.getTablePanel().setColunasCustomizavel(NotaFiscalRN.getInstance().getColunaGridCustomizavelNotaFiscalWW2(tipoDocumento));

        this.getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid());

        if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(NotaFiscalRN.getInstance().getColunaGridCustomizavelNotaFiscalWW2(tipoDocumento));
        }

        if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj()) && this.isNotaSaida()) {
            // Position 0 puts the MEI split include button first in the action bar, in the slot of
            // the default include hidden above.
            this.addButtonAcao(this.getBotaoIncluir(), 0);
        }

        // Contract printing is registered only for exit notes. The other adicionarImpressao
        // methods below each check their own module, license or type condition inside.
        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento)) {
            this.adicionarImpressaoContrato();
        }
        this.adicionarImpressaoDanfe();
        // The entry-note mirror print is skipped when cost/price management is active;
        // adicionarImpressaoEspelhoNota also requires an entry note.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            this.adicionarImpressaoEspelhoNota();
        }
        this.adicionarImpressaoPadraoNota();
        this.adicionarImpressaoEtiquetaProduto();
        this.adicionarImpressaoBoleto();
        this.adicionarImpressaoEtiquetaVolume();
        this.adicionarImpressaoEtiquetaDanfeSimplificada();
        this.adicionarImpressaoEtiquetaIdentificacaoVenda();
        // Action buttons are added in this order: import, transmit, NFe menu, NFSe menu, the
        // optional conference menu, then other options.
        this.addButtonAcao(this.getBtnImportar());
        this.addButtonAcao(this.getBtnTransmitir());
        this.addButtonAcao(this.getBtnMenuNFe());
        this.addButtonAcao(this.getBtnMenuNFSe());
        // && binds tighter than ||, so the test reads (exit and branch property 907) or (entry and
        // branch property 906). createPanelFiltro uses the same two property numbers for the
        // conference filter.
        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 907) || TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 906)) {
            this.addButtonAcao(this.getBotaoMenuConferencia());
        }
        this.addButtonAcao(this.getBtnMenuOutrasOpcoes());
        // Every non-exit type gets the grid totalizer. Exit notes get it only when branch property
        // 594 is true.
        if (!TipoNotaFiscal.SAIDA.equals(tipoDocumento) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 594)) {
            this.getTablePanel().doUseTotalizador(true);
        }
        // Both footer labels start hidden. getAmbienteNFe below makes the environment label
        // visible when a branch is set.
        this.addComponenteRodape(this.getLbAmbienteNfe());
        this.addComponenteRodape(this.getLbStatusServicoNFe());

        // Built after the table because it presets today's date and may apply that filter to the
        // grid at once, through filtroDataAtual.
        this.createPanelFiltro();

        // Items go to work-area slot 2 and events to slot 3. Both stay hidden until their check
        // boxes in the filter panel show them.
        this.addPainelTrabalho(this.getTableItens(), 2);
        this.getTableItens().setVisible(false);

        // The variations and serial-number buttons sit in the header of the items table, so they
        // appear only when that table is shown.
        this.getTableItens().addComponenteCabecalho(this.getBtnVariacoes());

        this.addPainelTrabalho(this.getTableEventos(),3);
        this.getTableEventos().setVisible(false);

        this.getTableItens().addComponenteCabecalho(this.getBtnNumeroSerie());

        this.getAmbienteNFe();

        // The error message is shown when the constructor runs, whenever NotaFiscalRN reports that
        // some note is in EPEC status.
        if (NotaFiscalRN.getInstance().possuiNotaComStatusEpec()) {
            MensagemSistema.showMensagemErro(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }

    }

    /**
     * Built on first call and cached. The grid comes from NotaFiscalItemRN, and createTable runs
     * only after the controller is set. The size is 1024 by 10, the same as the events table.
     */
    final UnicoTablePanel<NotaFiscalItemRN> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTablePanel<>();
            this.tableItens.setPreferredSize(new Dimension(1024, 10));
            this.tableItens.setGridControler(NotaFiscalItemRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            this.tableItens.createTable();
        }
        return this.tableItens;
    }

    /**
     * A split button with the MEI entry first and the regular entry second. Each entry sets mei
     * and then calls incluir, so the child transaction knows which kind of note to start.
     */
    public UnicoSplitButton getBotaoIncluir() {
        if (this.botaoIncluir == null) {
            this.botaoIncluir = new UnicoSplitButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.botaoIncluir.setToolTipText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            this.botaoIncluir.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            this.botaoIncluir.add(this.getBotaoIncluirMEI());
            this.botaoIncluir.add(this.getBotaoIncluirNotaFiscal());
        }
        return this.botaoIncluir;
    }

    public UnicoButton getBotaoIncluirNotaFiscal() {
        if (this.botaoIncluirNotaFiscal == null) {
            this.botaoIncluirNotaFiscal = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirNotaFiscal.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.botaoIncluirNotaFiscal.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The flag must be set before incluir, because criaTransacaoFilha reads it
                    // while the base include creates the child transaction.
                    NotaFiscalWW2.this.mei = false;
                    try {
                        NotaFiscalWW2.this.incluir();
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Errors from incluir, such as the missing-seller rule, are shown through
                        // UnicoTratamentoExcecao rather than passed on to Swing.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoIncluirNotaFiscal;
    }

    public UnicoButton getBotaoIncluirMEI() {
        if (this.botaoIncluirMEI == null) {
            this.botaoIncluirMEI = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirMEI.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            this.botaoIncluirMEI.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same order as the regular entry, but the child transaction is told to build
                    // a MEI note.
                    NotaFiscalWW2.this.mei = true;
                    try {
                        NotaFiscalWW2.this.incluir();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoIncluirMEI;
    }

    /**
     * Runs only when branch property 410 is true. It replaces every grid condition with one date
     * column equal to dataFiltro. For client-access users on exit notes it adds the reference and
     * the condition on their entity id, then refreshes. When the property is false, the grid
     * conditions are left untouched and nothing is refreshed here.
     */
    private void filtroDataAtual(final LocalDate dataFiltro) {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 410)) {
            this.getTablePanel().getGridControler().limparCondicoes();
            this.getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, dataFiltro));
            // A client-access user on exit notes is limited to notes of the entity linked to their
            // account. A null or zero entity id skips the restriction.
            if (this.isAcessoCliente() && this.isNotaSaida() && !Util.longNullOuZero(this.getUsuario().getIdEntidade())) {
                this.getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
                this.getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, this.getUsuario().getIdEntidade()));
            }
            this.atualizaTabela();
        }
    }

    /**
     * Adiciona painel de filtro
     */
    private void createPanelFiltro() {
        // Both date fields are filled with today's date from DataHoraFactory. The same date goes
        // to filtroDataAtual, so on opening the grid matches the fields only when branch property
        // 410 is on.
        txtDataDe = new UnicoDateField(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        txtDataAte = new UnicoDateField(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // Always created, even when not placed in the form, so aplicarFiltros and filtrarPorID can
        // read it without a null check.
        comboPrecoPendente = new UnicoEnumComboBox(EnumSimNao.class, true, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        comboPendenciaRps = new UnicoEnumComboBox<>(PendenciaRps.class, true, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // The consignment filter offers only PENDENTE and CONCLUIDA, not every value of the enum.
        comboConsignacao = new UnicoEnumComboBox(
            StatusNotaFiscalConsignacaoEntrada.class, Arrays.asList(new StatusNotaFiscalConsignacaoEntrada[] {StatusNotaFiscalConsignacaoEntrada.PENDENTE, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA}),
                true, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
        );
        LocalDate data = DataHoraFactory.getData();

        txtDataDe.setValor(data);
        txtDataAte.setValor(data);
        filtroDataAtual(data);

        UnicoButton btnFiltro = new UnicoButton("", NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
        // The filter button rebuilds all conditions from the fields through aplicarFiltros. The
        // clear button empties them through limparFiltros.
        btnFiltro.addActionListener(evento -> aplicarFiltros(evento));

        UnicoButton btnLimpar = new UnicoButton("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
        btnLimpar.addActionListener(evento -> limparFiltros(evento));

        UnicoForm unicoForm = new UnicoForm();
        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), txtDataDe, 13, false, false);
        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), txtDataAte, 13, false, false);

        // The pending-price filter appears only for entry notes when the micro-feature for price
        // change on entry notes is on and cost/price management is off.
        if (isNotaEntrada() && ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.IDENTIFICAR_MUDANCA_PRECO_NF_ENTRADA)
                && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboPrecoPendente, 10, false, false);
        }

        // The RPS pending filter is offered for exit notes when the RPS feature is active. The
        // consignment filter is offered for entry notes when entry consignment is active.
        if (isNotaSaida() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RPS)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboPendenciaRps, 17, false, false);
        }
        if (isNotaEntrada() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONSIGNACAO_ENTRADA)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboConsignacao, 14, false, false);
        }
        // Whether conference exists is asked with 907 for exit notes and 906 otherwise, the same
        // numbers the constructor uses for the conference menu.
        if (ConferenciaDocumentoRN.getInstance().documentoPossuiConferencia(Contexto.getInstance().getFilial(), isNotaSaida() ? 907 : 906)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboConferencia(), 25, false, false);
        }
        // State, city and route filters exist only for exit notes with the expedition module.
        // aplicarFiltros applies them under the same condition.
        if (this.isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboEstado(), 10, false);
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboCidade(), 35, false);
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboRota(), 35, false);
        }

        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, btnFiltro, 5, false, false);
        unicoForm.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, btnLimpar, 5, false, false);

        // The list-items check box is placed only when the user has permission on program 202 for
        // exit notes or 203 otherwise.
        if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                TipoNotaFiscal.SAIDA.equals(tipoDocumento) ? 202 : 203, NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
            unicoForm.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getCheckListarItens(), 15, false, false);
        }

        // When IBS/CBS is off, the events box is never placed. getCheckListarEventos still creates
        // it lazily, so the selection listener can query it, and it stays unselected.
        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getCheckListarEventos(), 20, false, false);
        }

        UnicoFormPanel painelFiltro = new UnicoFormPanel<>();
        painelFiltro.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), unicoForm, true);
        painelFiltro.packAllForms();

        // The filter form goes into work-area slot 0, above the detail tables in slots 2 and 3.
        addPainelTrabalho(painelFiltro, 0);
    }
    /**
     * Exibe o ambiente da NFe
     */
    private void getAmbienteNFe() {
        Filial filial = Contexto.getInstance().getFilial();

        if (filial != null) {
            getLbAmbienteNfe().setText(NotaFiscalTransmissao.IIiiIiiiiIIii("") + (filial.getParametroNFE().getTipoAmbienteNfe() == TipoAmbienteNfe.PRODUCAO ? ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") : NotaFiscalTransmissao.IIiiIiiiiIIii("")));
            getLbAmbienteNfe().setForeground(filial.getParametroNFE().getTipoAmbienteNfe() == TipoAmbienteNfe.PRODUCAO ? Color.BLACK : Color.RED);
            if (filial.getParametroNFE().getFormaEmissaoNfe() == FormaEmissaoNfe.CONTINGENCIA_SCAN) {
                if (filial.getParametroNFE().getVersaoLayoutNfe().equals(VersaoLayoutNfe.V2)) {
                    getLbAmbienteNfe().setText(getLbAmbienteNfe().getText() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                }
            }
            getLbAmbienteNfe().setVisible(true);
        }
    }
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        idTransacaoFinanceira = null;
        this.incluir = true;

        // When the SPED incidence check fails, a warning is shown and the method returns without
        // opening the transaction.
        if (incidenciaTributariaSpedNaoValida()) {
            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            return;
        }
        // For exit notes with branch property 425 on, a user who is not an administrator must have
        // a preference with a non-zero DAV seller id. Otherwise the include is refused with an
        // exception.
        if (isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425)
                && !Contexto.getInstance().getUsuario().isAdministrador() && (Contexto.getInstance().getUsuario().getPreferenciaUsuario() == null
                || Util.longNullOuZero(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav()))
                ) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        // The base include builds the child transaction through criaTransacaoFilha while incluir
        // is true, so the transfer lookup is skipped for the new note.
        super.incluir();
        this.incluir = false;
    }
    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        // Nothing happens without a selected row or in view-only mode.
        // NotaFiscalRN.isPermiteAlterar decides between opening the note and warning the user.
        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            if (NotaFiscalRN.getInstance().isPermiteAlterar(getIDNotafiscalSelecionada())) {
                // The note is loaded so that mei and idTransacaoFinanceira match it before
                // super$alterar builds the child transaction.
                NotaFiscal notafiscal = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
                mei = NotaFiscalRN.getInstance().isNotaMei(notafiscal);
                idTransacaoFinanceira = notafiscal.getIdTransacaoFinanceira();

                if (incidenciaTributariaSpedNaoValida()) {
                    MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    return;
                }
                // Calls the base alter; the override exists only to prepare the shared fields
                // first.
                super$alterar();
            } else {
                MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            }
        }
    }
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {

        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
            mei = NotaFiscalRN.getInstance().isNotaMei(nota);
            idTransacaoFinanceira = nota.getIdTransacaoFinanceira();

            AcaoExcluirNotaFiscal acaoExcluir = NotaFiscalRN.getInstance().getAcaoExcluirCancelar(getIDNotafiscalSelecionada());

            // The flag is computed before the NENHUMA check, but it is used only by excluirNfe or
            // excluirNotaFiscalOuNfse, after that check has passed.
            boolean ehExclusao = acaoExcluir.getAcao().equals(TipoAcaoExcluir.EXCLUIR);

            if (acaoExcluir.getAcao().equals(TipoAcaoExcluir.NENHUMA)) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), acaoExcluir.getJustificativa());
            }

            // For exit notes with expedition active, a non-empty description of linked expedition
            // notes is shown. Anything but OK stops the operation.
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && isNotaSaida()) {
                String justificativa = NotaFiscalRN.getInstance().buscarNotasExpedicaoVinculadas(getIDNotafiscalSelecionada());

                if (!Util.stringNullOrEmpty(justificativa)) {
                    if (MensagemSistema.showMensagemPerguntaOKCANCEL(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), justificativa) != JOptionPane.OK_OPTION) {
                        return;
                    }
                }
            }

            // NFe notes go to excluirNfe, which cancels through the NFe process window. Every
            // other kind goes to excluirNotaFiscalOuNfse.
            if (isNfe()) {
                excluirNfe(ehExclusao);

                return;
            }

            excluirNotaFiscalOuNfse(ehExclusao);
        }
    }
    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
            mei = NotaFiscalRN.getInstance().isNotaMei(nota);
            idTransacaoFinanceira = nota.getIdTransacaoFinanceira();

            super$visualizar();
        }
    }
    /**
     * The remittance check runs first for both deletion and cancellation. It may open a remittance
     * document, but it never stops the flow.
     */
    private void excluirNfe(final boolean excluir) throws UnicoMensagemUsuarioException {

        NotaFiscal notaFiscalSelecionada = getNotaFiscalSelecionada();
        verificaDocumentosEmRemessa(notaFiscalSelecionada.getId());

        if (excluir) {
            // A plain deletion is handed to the base class's delete, with no process window.
            super$excluir();

            return;
        }

        // Cancellation needs a yes. The wait cursor covers the process, and only an NFE_AUTORIZADA
        // note starts JanelaProcessoNFE3 with process code 1. The grid is refreshed only when that
        // process reports success.
        if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (notaFiscalSelecionada.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
                JanelaProcessoNFE3 nfe = new JanelaProcessoNFE3(notaFiscalSelecionada, 1);
                nfe.doProcesso();
                nfe.setVisible(true);
                if (nfe.isSucesso()) {
                    atualizaTabela();
                }
            }

            this.setCursor(Cursor.getDefaultCursor());
        }
    }
    /**
     * Works on the id, not on a loaded note, and checks remittances first, the same as excluirNfe.
     */
    private void excluirNotaFiscalOuNfse(final boolean excluir) throws UnicoMensagemUsuarioException {
        final Long idNotafiscalSelecionada = getIDNotafiscalSelecionada();
        verificaDocumentosEmRemessa(idNotafiscalSelecionada);

        if (excluir) {
            // With the NFSe license, an NFSe is validated by NfseManagerView before deletion. On
            // failure the grid is refreshed before the exception goes up, so the row shows the
            // note's current state.
            if (NotaFiscalRN.getInstance().isNfse(idNotafiscalSelecionada) && LicencaManager.getInstance().isNfse()) {
                try {

                    NfseManagerView.getInstance().validaExclusaoNfse(Contexto.getInstance().getSessao(), idNotafiscalSelecionada);
                } catch (UnicoMensagemUsuarioException e) {
                    atualizaTabela();
                    throw e;
                }
            }

            super$excluir();

            return;
        }

        // On yes, an NFSe with license is cancelled through cancelarNFSe. Any other note is
        // cancelled by NotaFiscalRN inside a transaction opened and committed here, and the grid
        // is refreshed either way.
        if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
            if (NotaFiscalRN.getInstance().isNfse(idNotafiscalSelecionada) && LicencaManager.getInstance().isNfse()) {
                cancelarNFSe(idNotafiscalSelecionada);
            } else {
                ConnectionSql.inicioTransacao();
                NotaFiscalRN.getInstance().cancelaNotaFiscal(Contexto.getInstance().getSessao(), idNotafiscalSelecionada, TipoAcaoExcluir.CANCELAR, true);
                ConnectionSql.commit();
            }

            atualizaTabela();
        }
    }
    /**
     * Collects a reason, plus a justification for the national model only, and runs
     * JanelaProcessoNfseUnico once the reason is known. A null reason means the user gave up, and
     * nothing is sent.
     */
    private void cancelarNFSe(final Long idNotaFiscal) throws UnicoMensagemUsuarioException {

        String motivo = null;
        JustificativaCancelamento justificativa = null;

        // The national model uses its own dialog. If the dialog is not confirmed, motivo stays
        // null, and that skips the process below.
        if(ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())) {

        	JanelaCancelamentoNFSeNacional janela = new JanelaCancelamentoNFSeNacional();

        	if(janela.isOk()) {

        		motivo = janela.getEditDescricao().getValorString();

        		justificativa = (JustificativaCancelamento) janela.getComboJustificativa().getSelectedItem();

        	}

        } else {
        	// Other models ask NfseManagerView for the reason. The justification stays null for
        	// them.
        	motivo = NfseManagerView.getInstance().getMotivoCancelamento();
        }

        if (motivo != null) {
            JanelaProcessoNfseUnico unico = new JanelaProcessoNfseUnico(NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal), motivo, justificativa);
            unico.doProcesso();
            unico.setVisible(true);
        }
    }
    /**
     * Shown to the user, never blocking. When the note has financial records in a bank remittance
     * and the user says yes, a GerarArquivoRemessa document opens, preset to release them. Without
     * records, or on no, it returns without doing anything.
     */
    private void verificaDocumentosEmRemessa(Long idNotaFiscal) {
        List<FinanceiroDado> financeiros = NotaFiscalRN.getInstance().buscarFinanceiroNotaFiscalEmRemessaBancaria(idNotaFiscal);
        if (!Util.listNullOrEmpty(financeiros)) {
            if (MensagemSistema.showMensagemPerguntaYESNO(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                try {
                    // The account is taken from the first record only. All listed records are
                    // loaded into that single remittance.
                    Long idContaBancaria = financeiros.stream().map(FinanceiroDado::getIdContaGeraBoleto).findFirst().get();

                    GerarArquivoRemessa arquivo = new GerarArquivoRemessa();
                    arquivo.getView().getPanelDadosCobrancaRemessa().getCbxContaRemessa().setValor(idContaBancaria);
                    // Accounts with online integration get the BAIXA API action preset. The
                    // collection action combo is then cleared in both cases.
                    if (ContaCorrenteRN.getInstance().possuiIntegracaoOnline(idContaBancaria)) {
                        arquivo.getView().getPanelDadosCobrancaRemessa().getComboAcaoAPI().setValor(AcaoCobrancaBancoOnline.BAIXA);
                    }
                    arquivo.getView().carregarListaDocumentos(financeiros);
                    arquivo.getView().getPanelDadosCobrancaRemessa().getCbxAcaoCobranca().setValor(null);

                    TrabalharComFrame.addDocument(arquivo);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            }
        }
    }
    /**
     * Uses the checked ids in check-box mode, and falls back to the focused row when none are
     * checked. Process code 3 is run on them, then the grid is refreshed.
     */
    private void atualizarStatusNfse() throws UnicoMensagemUsuarioException {
        List<Long> ids = null;

        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            ids = getTablePanel().getIdsSelecionados("");
        }

        if (Util.listNullOrEmpty(ids)) {
            ids = Collections.singletonList(getIDNotafiscalSelecionada());
        }

        final JanelaProcessoNfseUnico unico = new JanelaProcessoNfseUnico(ids, 3);
        unico.doProcesso();
        unico.setVisible(true);
        atualizaTabela();
    }
    private void configurarTable() {
        // Auto-resize off keeps the configured column widths. Multiple-interval selection lets the
        // user pick several rows even when check boxes are not in use.
        getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Each time one of the two configured columns is painted, the row id is read from the grid
        // and the status values are fetched by id from NotaFiscalCommonRN, so painting those cells
        // costs a lookup per cell.
        getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
            //Atualiza a cor das colunas configuradas.
            if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) || coluna == getTable().getIndexColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
                Long idItemGrid;
                idItemGrid = (Long) getTable().getValueAt(linha, getTable().getIndexColuna(""));
                Map<String, Object> mapaResult = NotaFiscalCommonRN.getInstance().buscarValoresPorID(idItemGrid, new String[] {ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")});
                if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    // The stored value is mapped to StatusNotaFiscal. An unknown or null value
                    // gives a white background instead of a palette color.
                    StatusNotaFiscal status = EnumUtils.getPorId(StatusNotaFiscal.class, mapaResult.get(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
                    if (status != null) {
                        componente.setBackground(status.getPaleta().getCor());
                    } else {
                        componente.setBackground(Color.WHITE);
                    }

                } else if (coluna == getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    StatusConferencia status = EnumUtils.getPorId(StatusConferencia.class, mapaResult.get(NotaFiscalTransmissao.IIiiIiiiiIIii("")));
                    if (status != null) {
                        componente.setBackground(status.getPaleta().getCor());
                    } else {
                        componente.setBackground(Color.WHITE);
                    }
                } else {
                    componente.setBackground(Color.WHITE);
                }

            }
        });

        // Every selection change rebuilds the state of the row actions from the focused note. That
        // covers the delete button's label and enabled flag, alter, the NFSe menu and transmit.
        getTable().getSelectionModel().addListSelectionListener((final ListSelectionEvent evento) -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                try {
                    // The delete button's text and enabled state come from the same action type
                    // that excluir uses, so the label matches what a click will do.
                    TipoAcaoExcluir tipoAcao = NotaFiscalRN.getInstance().getAcaoExcluirCancelar(getIDNotafiscalSelecionada()).getAcao();
                    getBtnExcluir().setText(tipoAcao.getDescricaoBotao());
                    getBtnExcluir().setEnabled(tipoAcao.isHabilitaBotao());

                    getBtnAlterar().setEnabled(NotaFiscalRN.getInstance().isPermiteAlterar(getIDNotafiscalSelecionada()));
                    getBtnMenuNFSe().setEnabled(isNfse());
                    getBtnTransmitir().setEnabled(isPermiteGeracaoNFe());
                    // Items reload only while their check box is on. The early return that follows
                    // skips only the event reload and leaves the button updates above in place.
                    if (getCheckListarItens().isSelected()) {
                        carregarItens();
                    }
                    if (!getCheckListarEventos().isSelected()) {
                        return;
                    }
                    carregarEventos();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        });
    }
    /**
     * Created bold and hidden, and no code in this class ever makes it visible.
     */
    public JLabel getLbStatusServicoNFe() {
        if (lbStatusServicoNFe == null) {
            lbStatusServicoNFe = new JLabel(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            lbStatusServicoNFe.setFont(new Font(lbStatusServicoNFe.getFont().getName(), Font.BOLD, 12));
            lbStatusServicoNFe.setVisible(false);

            if (isNotaEntrada() && LicencaManager.getInstance().isStart()) {
                lbStatusServicoNFe.setVisible(false);
            }
        }
        return lbStatusServicoNFe;
    }
    /**
     * Created hidden. getAmbienteNFe fills it and shows it when a branch is set.
     */
    public JLabel getLbAmbienteNfe() {
        if (lbAmbienteNfe == null) {
            lbAmbienteNfe = new JLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            lbAmbienteNfe.setFont(new Font(lbAmbienteNfe.getFont().getName(), Font.BOLD, 12));
            lbAmbienteNfe.setVisible(false);

            if(isNotaEntrada() && LicencaManager.getInstance().isStart()) {
                lbAmbienteNfe.setVisible(false);
            }
        }

        return lbAmbienteNfe;
    }
    /**
     * Built once. The observations item is always added, but its own visibility depends on the
     * SPED module. Entry notes get cost/price management, the two returns, transfer on the
     * Enterprise license, pricing, and consignment settlement, each behind its own check.
     */
    public UnicoSplitButton getBtnMenuOutrasOpcoes() {
        if (btnMenuOutrasOpcoes == null) {
            btnMenuOutrasOpcoes = new UnicoSplitButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuOutrasOpcoes.setToolTipText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));

            btnMenuOutrasOpcoes.add(getBtnObservacoesFiscais());

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    btnMenuOutrasOpcoes.add(getBtnGestaoCustoPreco());
                }
            }

            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.RASTREABILIDADE)) {
                btnMenuOutrasOpcoes.add(getBtnRastreabilidade());
            }

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                btnMenuOutrasOpcoes.add(getBtnDevolucaoCompleta());
                btnMenuOutrasOpcoes.add(getBtnDevolucao());

                if (LicencaManager.getInstance().isEnterprise()) {
                    btnMenuOutrasOpcoes.add(getBtnTransferencia());
                }

                // Pricing is offered only when the pricing feature is on and cost/price management
                // is off. The two features give different entries for entry notes.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    btnMenuOutrasOpcoes.add(getBtnPrecificarNota());
                }
            }

            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONSIGNACAO_ENTRADA)) {
                btnMenuOutrasOpcoes.add(getBtnAcertoConsignacao());
            }

            // Visibility follows the child items from this call on. The delivery/pickup item for
            // exit notes with expedition is added after it.
            btnMenuOutrasOpcoes.setVisibleWhenChildrenVisible();

            if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                btnMenuOutrasOpcoes.add(getBtnEntregaRetirada());
            }
        }
        return btnMenuOutrasOpcoes;
    }
    /**
     * The consignment settlement item works only on the checked ids, with no fallback to the
     * focused row.
     */
    public UnicoMenuItem getBtnAcertoConsignacao() {
        if (btnAcertoConsignacao == null) {
            btnAcertoConsignacao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAcertoConsignacao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.GRAVAR));
            btnAcertoConsignacao.addActionListener(e -> {
                try {
                    List<Long> notasParaAcerto = getTablePanel().getIdsSelecionados("");

                    // When validation reports notes, the user must confirm before the batch settlement
                    String sMensagem;
                    // The validation message is checked first. When it is non-empty the user is
                    // asked, and any answer but YES (0) stops the settlement.
                    if (!Util.stringNullOrEmpty(sMensagem = NotaFiscalRN.getInstance().validarNotasParaAcertoConsignacao(notasParaAcerto))
                            && MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                            NotaFiscalTransmissao.IIiiIiiiiIIii("") + sMensagem + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // The grid is refreshed when the opened settlement document is closed, so the
                    // list shows the changed notes afterwards.
                    TrabalharComFrame.addDocument(new ConsignacaoEntradaTransacao(this.getId(), NotaFiscalTransmissao.IIiiIiiiiIIii(""), notasParaAcerto)).addDocumentComponentListener(new DocumentComponentAdapter() {
                        @Override
                        public void documentComponentClosed(DocumentComponentEvent evento) {
                            NotaFiscalWW2.this.atualizaTabela();
                        }
                    });
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    // The default cursor is restored on the error path too, before the error is
                    // shown.
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAcertoConsignacao;
    }
    /**
     * F9 is bound here to the cost/price window. getBtnTransmitir also binds F9 to transmit when
     * that button is visible.
     */
    public UnicoMenuItem getBtnGestaoCustoPreco() {
        if (btnGestaoCustoPreco == null) {
            btnGestaoCustoPreco = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnGestaoCustoPreco.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CALCULA_PRECO_VENDA));
            configuraTeclaAtalho(KeyEvent.VK_F9, e -> chamarJanelaGestaoCustoPreco());
            btnGestaoCustoPreco.addActionListener(e -> chamarJanelaGestaoCustoPreco());
        }
        return btnGestaoCustoPreco;
    }
    /**
     * Opens only for a note issued by a third party; for any other note, or no note, nothing
     * happens.
     */
    private void chamarJanelaGestaoCustoPreco() {
        NotaFiscal nfSelecionada = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());

        if (nfSelecionada != null && nfSelecionada.isEmissaoTerceiros()) {
            try {
                TrabalharComFrame.addDocument(new GestaoCustoPrecoJanela(nfSelecionada.getId()));
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
    public UnicoMenuItem getBtnDevolucao() {
        if (btnDevolucao == null) {
            btnDevolucao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnDevolucao.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            // The wait cursor is set around the partial return dialog and reset on both the
            // success and the error path.
            btnDevolucao.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    chamarJanelaDevolucaoParcial();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnDevolucao;
    }
    public UnicoMenuItem getBtnEntregaRetirada() {
        if (btnEntregaRetirada == null) {
            btnEntregaRetirada = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEntregaRetirada.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));
            // With no focused note (null or zero id) only the cursor changes. Otherwise the item
            // permission check may throw, and the linked-transfer warning is informational only,
            // so the window still opens after it.
            btnEntregaRetirada.addActionListener(e -> {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                Long idNotafiscalSelecionada = getIDNotafiscalSelecionada();

                if (!Util.longNullOuZero(idNotafiscalSelecionada)) {
                    try {
                        NotaFiscalItemRN.getInstance().verificaPermiteAlterarEntregaRetirada(idNotafiscalSelecionada);

                        String msg = NotaFiscalRN.getInstance().verificaNotasTransferenciaVinculadas((idNotafiscalSelecionada));
                        if (!Util.stringNullOrEmpty(msg)) {
                            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), msg);
                        }

                        JanelaEntregaRetirada er = new JanelaEntregaRetirada(idNotafiscalSelecionada);
                        er.setVisible(true);
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
                this.setCursor(Cursor.getDefaultCursor());
            });
        }
        return btnEntregaRetirada;
    }
    public UnicoMenuItem getBtnDevolucaoCompleta() {
        if (btnDevolucaoCompleta == null) {
            btnDevolucaoCompleta = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnDevolucaoCompleta.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            // The full return uses every item of the selected notes, without a selection dialog.
            btnDevolucaoCompleta.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    gerarDevolucaoCompleta();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnDevolucaoCompleta;
    }
    public UnicoMenuItem getBtnTransferencia() {
        if (btnTransferencia == null) {
            btnTransferencia = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransferencia.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransferencia.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransferencia.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EXPORTAR));
            btnTransferencia.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    chamarJanelaTransferencia();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnTransferencia;
    }
    /**
     * Every selected note that loads must have the NFe model id in its serie field, or the whole
     * transfer is refused. The user then picks items, operation and nature, and the XML generator
     * builds the note with TRANSFERENCIA_AUTOMATICA.
     */
    private void chamarJanelaTransferencia() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            NotaFiscal nota = null;
            for (final Long id : ids) {
                if ((nota = NotaFiscalRN.getInstance().buscarPorId(id)) != null) {
                    if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(nota.getSerie())) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                }
            }
            // The dialog receives all the ids, including ones whose note did not load, because the
            // model check above skips only null notes.
            final JanelaEscolhaItensNotaFiscalTransferencia janela = new JanelaEscolhaItensNotaFiscalTransferencia(ids);
            janela.setVisible(true);
            if (janela.isOk()) {
                NotaFiscal notaTransferencia = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.TRANSFERENCIA_AUTOMATICA,
                        Contexto.getInstance().getSessao(), ids, janela.getMapItensSelecionados(), janela.getComboOperacaoFiscal().getValorLong(),
                        janela.getComboNaturezaOperacao().getValorLong(), janela.getEditFilial().getValor(), true, true, true).getNotaFiscalGerada();
                if (notaTransferencia != null) {
                    // The transfer is opened as a new exit transaction flagged as transfer. Mode 0
                    // is set, the transaction is shown, its binding is cleared and the form panel
                    // is shown, all before criaTransacaoFilha-style filling through
                    // criaNotaFiscal.
                    final NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(notaFiscalWW.getId(),
                            NotaFiscalTransmissao.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, true, false, null);
                    transacao.setModo(0);
                    transacao.eventoExibirTransacao();
                    transacao.setIdBinding(null);
                    transacao.getFormPanel().eventoMostraFormPanel(transacao);
                    transacao.criaNotaFiscal(notaTransferencia, notaTransferencia.getOrigemPrincipal(), null, null);
                    // Every origin from the generated note is copied into the transaction, in
                    // addition to the main origin passed to criaNotaFiscal.
                    notaTransferencia.getMapOrigens().forEach(transacao::addOrigem);
                    // The transaction is validated and opened only when the generated note has
                    // items. With no items nothing is shown, although the generator has run.
                    if (!Util.listNullOrEmpty(notaTransferencia.getNotaFiscalItens())) {
                        NotaFiscalTransacao2.validaImportacao(transacao, 2);
                        transacao.setTransferencia(true);
                        TrabalharComFrame.addDocument(transacao);
                    }
                }
            }
        }

    }
    public UnicoMenuItem getBtnPrecificarNota() {
     if (btnPrecificarNota == null) {
      btnPrecificarNota = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
      btnPrecificarNota.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
      btnPrecificarNota.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
      btnPrecificarNota.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FATURAR));
      btnPrecificarNota.addActionListener((ActionEvent e) -> {
       try {
        // A null id returns quietly; a zero id still opens PrecificacaoView.
        Long idNotaFiscal = getIDNotafiscalSelecionada();
        if (idNotaFiscal == null) {
         return;
        }
        TrabalharComFrame.addDocument(new PrecificacaoView(idNotaFiscal));
       } catch (UnicoMensagemUsuarioException ex) {
        UnicoTratamentoExcecao.tratarErro(ex);
       }
      });
     }
     return btnPrecificarNota;
    }
    public UnicoMenuItem getBtnTransmitirEpec() {
        if (btnTransmitirEpec == null) {
            btnTransmitirEpec = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransmitirEpec.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnTransmitirEpec.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnTransmitirEpec.addActionListener((ActionEvent e) -> {
                if (isLinhaSelecionada()) {
                    Long id = getIDNotafiscalSelecionada();
                    NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(id);
                    // EPEC is offered only when NotaFiscalRN allows it for the loaded note. On YES
                    // (0) the process runs with code 5, and the grid is refreshed afterwards.
                    if (nota != null && NotaFiscalRN.getInstance().permiteTransmissaoEpec(nota)) {
                        int opcao = MensagemSistema.showMensagemPerguntaYESNO(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                NotaFiscalTransmissao.IIiiIiiiiIIii("")
                                        + nota.getNumeroNotaFiscal()
                                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                        if (opcao == 0) {
                            JanelaProcessoNFE3 janela = new JanelaProcessoNFE3(nota, 5);
                            janela.doProcesso();
                            janela.setVisible(true);
                            atualizaTabela();
                        }
                    }
                }
            });
        }
        return btnTransmitirEpec;

    }
    /**
     * Never returns an empty list. It gives the checked ids in check-box mode, otherwise a
     * one-element list with the focused id, and throws when there is neither a checked id nor a
     * non-zero focused id.
     */
    private List<Long> buscarLinhasSelecionadasParaDevolucao() throws UnicoMensagemUsuarioException {
        List<Long> idsSelecionados = null;
        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            idsSelecionados = getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(idsSelecionados)) {
                    idsSelecionados = new ArrayList<>();
                    if (Util.longNullOuZero(getIDNotafiscalSelecionada())) {
                        throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    }
                    idsSelecionados.add(getIDNotafiscalSelecionada());
        }

        return idsSelecionados;
    }
    /**
     * Builds the item map for all items of the selected notes. Freight, insurance and other
     * expenses are all returned, with no dialog.
     */
    private void gerarDevolucaoCompleta() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        List<HashMap<String, Object>> mapItensSelecionados = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            mapItensSelecionados = NotaFiscalItemRN.getInstance().gerarMapParaDevolucaoParcial(ids);
            notaFiscalWW.gerarDevolucao(mapItensSelecionados, ids, true, true, true);
        }
    }
    /**
     * Before the item dialog, every selected note with stored values must be NFe. The second
     * stored value must also be the same on all of them. Notes for which no values come back are
     * skipped by both checks.
     */
    private void chamarJanelaDevolucaoParcial() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<Long> ids = null;
        if (!Util.listNullOrEmpty(ids = notaFiscalWW.buscarLinhasSelecionadasParaDevolucao())) {
            Long valorReferencia = null;
            Map<String, Object> mapDados = null;
            for (final Long id : ids) {
                if (!Util.mapNullOrEmpty(mapDados = NotaFiscalRN.getInstance().buscarValoresPorID(id, new String[]{ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")}))) {
                    if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(mapDados.get(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")))) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                    // The first note sets the reference value and each later note must be equal to
                    // it. For example, ids 10 and 11 with values 5 and 7 stop at note 11 with an
                    // exception, and the dialog never opens.
                    if (valorReferencia == null) {
                        valorReferencia = (Long) mapDados.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    } else {
                        if (!valorReferencia.equals(mapDados.get(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")))) {
                            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
            // The freight, insurance and other-expense choices come from the dialog here, while
            // the full return passes true for all three.
            final JanelaEscolhaItensNotaFiscalDevolucao janela = new JanelaEscolhaItensNotaFiscalDevolucao(ids);
            janela.setVisible(true);
            if (janela.isOk()) {
                notaFiscalWW.gerarDevolucao(janela.getMapItensSelecionados(), ids, janela.isDevolverFrete(), janela.isDevolverSeguro(), janela.isDevolverOutrasDespesas());
            }
        }
    }
    private void gerarDevolucao(List<HashMap<String, Object>> mapItensSelecionados, List<Long> ids,
            boolean devolverFrete, boolean devolverSeguro, boolean devolverOutrasDespesas) throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 notaFiscalWW = this;
        List<HashMap<String, Object>> mapItensComErro = null;
        // Items whose first quantity exceeds the second are gathered and listed in one
        // informational message, but they stay in the map given to the generator. For example, 5
        // against 3 is listed, while 3 against 3 is not.
        if (!Util.listNullOrEmpty(mapItensComErro = mapItensSelecionados.stream()
                .filter(item -> {
                    if (((BigDecimal) item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))).compareTo((BigDecimal) item.get("")) > 0) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList()))) {
            final String mensagem = mapItensComErro.stream().map(item -> {
                return item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                        + item.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                        + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
            }).collect(Collectors.joining());
            MensagemSistema.showMensagemInformacaoComDescricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), mensagem);
        }

        NotaFiscal notaDevolucao = null;
        // Branch property 372 decides whether the user picks a fiscal operation first. Cancelling
        // that dialog leaves notaDevolucao null, and nothing opens.
        boolean usarOpcoesFiscais = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372);
        if (usarOpcoesFiscais) {
            JanelaEscolhaOperacaoFiscal janela = new JanelaEscolhaOperacaoFiscal();
            janela.setVisible(true);
            if (janela.isOk()) {
                notaDevolucao = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA,
                        Contexto.getInstance().getSessao(), ids, mapItensSelecionados, janela.getComboOperacaoFiscal().getValorLong(), null, null, devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
            }
        } else {
            notaDevolucao = new GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA,
                    Contexto.getInstance().getSessao(), ids, mapItensSelecionados, null, null, null, devolverFrete, devolverSeguro, devolverOutrasDespesas).getNotaFiscalGerada();
        }
        if (notaDevolucao != null) {
            // The return is opened as a new exit transaction that is neither transfer nor MEI.
            final NotaFiscalTransacao2 transacao = new NotaFiscalTransacao2(notaFiscalWW.getId(),
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""), TipoNotaFiscal.SAIDA, false, false, null);
            transacao.setModo(0);
            transacao.eventoExibirTransacao();
            transacao.getFormPanel().eventoMostraFormPanel(transacao);
            transacao.setIdBinding(null);
            // Origin type 2 is passed together with the origin list stored under key 2 in the
            // generated note's origin map.
            transacao.criaNotaFiscal(notaDevolucao, 2, (List) notaDevolucao.getMapOrigens().get(2), null);
            // Validation runs and the transaction is opened only when the generated note has
            // items.
            if (!Util.listNullOrEmpty(notaDevolucao.getNotaFiscalItens())) {
                NotaFiscalTransacao2.validaImportacao(transacao, 2);
                TrabalharComFrame.addDocument(transacao);
            }
        }
    }
    public UnicoMenuItem getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRastreabilidade.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnRastreabilidade.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRastreabilidade.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (isLinhaSelecionada()) {
                        Long id = getIDNotafiscalSelecionada();
                        NotaFiscal notaSelecionada = NotaFiscalRN.getInstance().buscarPorId(id);
                        try {
                            // Only a note whose serie holds the NFe model id is traced. For it,
                            // NotaFiscalRN looks up the related exit note, and the exit
                            // transaction opens with the selected note's id as its last argument.
                            if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaSelecionada.getSerie())) {
                                NotaFiscal notaSaida = NotaFiscalRN.getInstance().buscarNotaSaidaParaRastreabilidade(notaSelecionada);
                                if (notaSaida != null) {
                                    TrabalharComFrame.addDocument(new NotaFiscalTransacao2(getId(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), notaSaida.getTipo(),
                                            true, true, notaSelecionada.getId()));
                                } else {
                                    // When no related exit note exists, the user gets an
                                    // information message with the note number and no document
                                    // opens.
                                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                            NotaFiscalTransmissao.IIiiIiiiiIIii("")
                                            + notaSelecionada.getNumeroNotaFiscal() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                            + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                    );
                                }
                            } else {
                                MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                                        ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getDescricao() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                                );
                            }
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
        }
        return btnRastreabilidade;
    }
    public UnicoButton getBtnVariacoes() {
        if (btnVariacoes == null) {
            btnVariacoes = new UnicoButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);

            // ActionVariacoes receives this window, so it can read the current selection when
            // clicked.
            btnVariacoes.addActionListener(new ActionVariacoes(this));
        }
        return btnVariacoes;
    }
    public UnicoButton getBtnNumeroSerie() {
        if (btnNumeroSerie == null) {
            btnNumeroSerie = new UnicoButton(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);

            btnNumeroSerie.addActionListener(new ActionNumeroSerie(this));
        }
        return btnNumeroSerie;
    }
    public UnicoCheckBox getCheckListarItens() {
        if (checkListarItens == null){
            checkListarItens = new UnicoCheckBox(
                    NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                    ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            checkListarItens.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // Checking the box shows the items table and loads it at once when a row is focused.
            // Unchecking only hides it, so later selection changes skip the reload in the
            // selection listener.
            checkListarItens.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;

                // Verifica o check para listar os itens da Nota fiscal
                if (tela.checkListarItens.isSelected()) {
                    tela.getTableItens().setVisible(true);
                    if (tela.isLinhaSelecionada()) {
                        tela.carregarItens();
                    }
                    
                } else {
                    tela.getTableItens().setVisible(false);
                }
            });
        }
        return checkListarItens;
    }
    /**
     * Replaces the item grid's conditions with one equality on the focused note's id and refreshes
     * with false. With no row or a null id the table keeps its earlier content.
     */
    private void carregarItens() {
        NotaFiscalWW2 tela = this;
        if (tela.isLinhaSelecionada()) {
            List<Condicao> condicoes = new ArrayList<>();
            Long id = tela.getValorFromLinhaSelecionadaLong("");
            if (id != null) {
                condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL, id));
                tela.getTableItens().getGridControler().setCondicoes(condicoes);
                tela.getTableItens().atualizaTabela(false);
            }
        }
    }
    private UnicoTablePanel<NotaFiscalEventoRN> getTableEventos() {
        if (tableEventos == null) {
            tableEventos = new UnicoTablePanel<NotaFiscalEventoRN>();
            // The two masks give 0x400 and 0x0A, so the preferred size is 1024 by 10, the same as
            // the items table.
            tableEventos.setPreferredSize(new Dimension(0x1e3f & 0x65c0, 0x2b & 0x5e));
            tableEventos.setGridControler(NotaFiscalEventoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), null));
            tableEventos.createTable();
            // Only the status column is colored. Each paint reads the event id from the row and
            // asks NotaFiscalEventoRN for its status, falling back to the NORMAL palette color
            // when the status is null.
            tableEventos.setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
                int linhaIndex = linha;
                NotaFiscalWW2 tela = this;
                if (coluna == tela.tableEventos.getTable().getIndexColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))) {
                    Long id = (Long) tela.tableEventos.getTable().getValorPorIdColuna("", linhaIndex);

                    // Colore a celula conforme o status do evento
                    Color cor = StatusNotaFiscalEvento.NORMAL.getPaleta().getCor();
                    StatusNotaFiscalEvento status = NotaFiscalEventoRN.getInstance().getStatusEvento(id);
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                    componente.setBackground(cor);
                } else {
                    componente.setBackground(Color.WHITE);
                }
            });
        }
        return tableEventos;
    }
    public UnicoCheckBox getCheckListarEventos() {
        if (checkListarEventos == null) {
            checkListarEventos = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            checkListarEventos.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            checkListarEventos.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                // Verifica o check para listar os eventos da Nota fiscal
                if (tela.checkListarEventos.isSelected()) {
                    tela.getTableEventos().setVisible(true);
                    if (tela.isLinhaSelecionada()) {
                        tela.carregarEventos();
                    }
                    
                } else {
                    // 2 & 5 is 0, so the argument is false and the events table is hidden.
                    tela.getTableEventos().setVisible(0 != (2 & 5));
                }
            });
        }
        return checkListarEventos;
    }
    /**
     * Same pattern as carregarItens. The event grid's conditions are replaced by an equality on
     * the focused note's id.
     */
    private void carregarEventos() {
        NotaFiscalWW2 tela = this;
        if (tela.isLinhaSelecionada()) {
            Long id = tela.getValorFromLinhaSelecionadaLong("");
            if (id != null) {
                List<Condicao> condicoes = new ArrayList<>();
                condicoes.add(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.IGUAL, id));
                tela.getTableEventos().getGridControler().setCondicoes(condicoes);
                // 3 >> 2 is 0, so false is passed, the same flag carregarItens uses.
                tela.getTableEventos().atualizaTabela(3 >> 2 != 0);
            }
        }
    }
    public UnicoMenuItem getBtnObservacoesFiscais() {
        if (btnObservacoesFiscais == null) {
            btnObservacoesFiscais = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnObservacoesFiscais.setToolTipText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnObservacoesFiscais.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SPED));
            btnObservacoesFiscais.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            // The action needs a focused row with a non-zero id, a note that loads, and a model
            // that allows records C195/C197. Each failure shows an information message, except a
            // note that does not load, which does nothing.
            btnObservacoesFiscais.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                // Verifica se a nota está selecionada e o ID é valido
                if (!tela.isLinhaSelecionada() || Util.longNullOuZero(tela.getIDNotafiscalSelecionada())) {
                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    return;
                }

                Long id = tela.getIDNotafiscalSelecionada();
                // Busca a nota
                NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(id);
                if (nota != null) {
                    // Verifica se o modelo da nota permite os registros C195/C197
                    ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, nota.getSerie());
                    if (modeloNotaFiscal.isPermiteC195C197()) {
                        try {
                            // The observations document is always opened with the NFe model as its
                            // third argument, whatever the loaded note's model is.
                            TrabalharComFrame.addDocument(new NotaFiscalObsLancamentoFiscalTransacao(tela.getId(), id,ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA));

                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    } else {
                        MensagemSistema.showMensagemInformacao( ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    }
                }
            });
            // The item stays in the menu but is visible only with the SPED fiscal module.
            btnObservacoesFiscais.setVisible(ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL));
        }
        return btnObservacoesFiscais;
    }
    /**
     * Status update and print are always added, and save XML always goes last. What lies between
     * depends on the branch's NFSe settings. The selection listener turns the whole menu on or off
     * per row through isNfse.
     */
    public UnicoSplitButton getBtnMenuNFSe(){
        if (btnMenuNFSe == null){
            btnMenuNFSe = new UnicoSplitButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuNFSe.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuNFSe.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            btnMenuNFSe.add(getBtnAtualizaStatusNfse());
            btnMenuNFSe.add(getBtnImprimirNfse());

            // The UNICO model with a provider gets retransmit and import return for off-line
            // providers, and email for any other return type. Disabling and AIDF import follow the
            // provider flags. The national model gets only email.
            if (ModeloNfse.UNICO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())
                    && Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse() != null) {
                if (TipoRetornoProvedorNfse.OFF_LINE.equals(Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().getTipoRetorno())) {
                    btnMenuNFSe.add(getBtnRetransmitirNfse());
                    btnMenuNFSe.add(getBtnImportarRetornoNfse());
                } else {
                    btnMenuNFSe.add(getBtnEnviarEmailNfse());
                }

                if (Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().isPossuiInutilizacao()) {
                    btnMenuNFSe.add(getBtnInutilizarNumeracaoNfse());
                }

                if (Contexto.getInstance().getFilial().getParametroNFSE().getProvedorUnicoNfse().isPossuiArquivoAIDF()) {
                    btnMenuNFSe.add(getBtnImportarAIDFs());
                }

            }else if(ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())) {
                btnMenuNFSe.add(getBtnEnviarEmailNfse());
            }

            btnMenuNFSe.add(getBtnSalvarXmlNfse());

            // Hidden for entry notes, and without the NFSe license.
            boolean visivelBtnMenuNfse = !isNotaEntrada() && LicencaManager.getInstance().isNfse();
            btnMenuNFSe.setVisible(visivelBtnMenuNfse);
        }
        return btnMenuNFSe;
    }
    public UnicoMenuItem getBtnImprimirNfse(){
        if (btnImprimirNfse == null){
            btnImprimirNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImprimirNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImprimirNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    // Uses the shared DANFE printing path, which sends NFSe notes to
                    // NfseManagerView and refuses a mix of NFe and NFSe.
                    tela.imprimirDanfe();

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImprimirNfse;
    }
    public UnicoMenuItem getBtnImportarRetornoNfse(){
        if (btnImportarRetornoNfse == null){
            btnImportarRetornoNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImportarRetornoNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImportarRetornoNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    // The grid refresh and the success message run only when the import returns
                    // without an exception.
                    tela.importarRetornoNfse();
                    tela.atualizaTabela();
                    MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarRetornoNfse;
    }
    public UnicoMenuItem getBtnImportarAIDFs(){
        if (btnImportarAIDFs == null) {
            btnImportarAIDFs = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnImportarAIDFs.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnImportarAIDFs.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    tela.importarAIDFs();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarAIDFs;
    }
    public UnicoMenuItem getBtnRetransmitirNfse(){
        if (btnRetransmitirNfse == null){
            btnRetransmitirNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnRetransmitirNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnRetransmitirNfse.addActionListener((event) -> {
                ActionEvent event1 = event;
                NotaFiscalWW2 tela = this;
                try {
                    // Does nothing without the NFSe license.
                    if (!LicencaManager.getInstance().isNfse()) {
                        return;
                    }

                    // -(-1) is 1, so true is passed to transmitirNFSeUnico. The transmit button
                    // passes false.
                    tela.transmitirNFSeUnico((-(-1) != 0));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnRetransmitirNfse;
    }
    /**
     * Lets the user pick several return files, restricted to the filter. If the chooser is
     * confirmed, all files go to one process window and the grid is refreshed after it.
     */
    private void importarRetornoNfse() throws UnicoMensagemUsuarioException {
        NotaFiscalWW2 tela = this;
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        fileChooser.setFileFilter(filter);
        // 4 ^ 5 is 1, so multi-selection is enabled. 2 & 5 is 0, so the accept-all filter is
        // turned off.
        fileChooser.setMultiSelectionEnabled((4 ^ 5) != 0);
        fileChooser.setAcceptAllFileFilterUsed((2 & 5) != 0);

        // 0 is JFileChooser.APPROVE_OPTION. 5 >> 2 is 1, so the process window is made visible.
        if (fileChooser.showOpenDialog(null) == 0) {
            File[] files = fileChooser.getSelectedFiles();
            JanelaProcessoNfseUnico janela = new JanelaProcessoNfseUnico(files);
            janela.doProcesso();
            janela.setVisible(5 >> 2 != 0);
            tela.atualizaTabela();
        }
    }
    // Processa um arquivo escolhido pelo usuário e atualiza a tabela em seguida
    private void importarAIDFs() throws UnicoMensagemUsuarioException {
        JFileChooser chooser = new JFileChooser();
        // A single AIDF file is chosen, with no extension filter, and goes to its own
        // JanelaProcessoNfseUnico constructor.
        chooser.setMultiSelectionEnabled(false);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File arquivo = chooser.getSelectedFile();
            JanelaProcessoNfseUnico janela = new JanelaProcessoNfseUnico(arquivo);
            janela.doProcesso();
            janela.setVisible(true);
            atualizaTabela();
        }
    }
    public UnicoMenuItem getBtnAtualizaStatusNfse() {
        if (btnAtualizaStatusNfse == null) {
            btnAtualizaStatusNfse = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnAtualizaStatusNfse.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnAtualizaStatusNfse.addActionListener((ActionEvent e) -> {
                try {
                    this.atualizarStatusNfse();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAtualizaStatusNfse;
    }
    /**
     * Correction letters, their printing and the DANFE actions are always added. Events depend on
     * IBS/CBS, proof of delivery on expedition plus exit, selection email on its feature, received
     * documents on the license not being NfeGestao, and related transport documents on the
     * entry-transport module plus entry notes.
     */
    public UnicoSplitButton getBtnMenuNFe() {
        if (btnMenuNFe == null) {
            btnMenuNFe = new UnicoSplitButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnMenuNFe.setToolTipText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnMenuNFe.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));

            btnMenuNFe.add(getBtnCartaCorrecao());
            btnMenuNFe.add(getBtnImpressaoCartaCorrecao());
            if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
                btnMenuNFe.add(getBtnEventos());
            }


            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && isNotaSaida()) {
                btnMenuNFe.add(getBtnComprovanteEntrega());
            }
            btnMenuNFe.add(getBtnImprimirDanfe());
            btnMenuNFe.add(getBtnPreVisualizarDanfe());
            btnMenuNFe.add(getBtnAtualizarStatus());
            btnMenuNFe.add(getBtnInutilizarNumeracao());
            btnMenuNFe.add(getBtnConsultarInutilizacoes());
            btnMenuNFe.add(getBtnConsultarNfe());
            btnMenuNFe.add(getBtnTransmitirEpec());
            btnMenuNFe.add(getBtnValidarXmlNfe());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENVIO_NFES_POR_SELECAO)) {
                btnMenuNFe.add(getBtnEnviarEmailSelecao());
            }
            btnMenuNFe.add(getBtnEnviarEmailNfe());
            btnMenuNFe.add(getBtnEnviarWhatsApp());
            btnMenuNFe.add(getBtnSalvarXml());

            if (!LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
                btnMenuNFe.add(getBtnConsultarDocumentosDestinados());
            }

            if (ModuloManager.getInstance().isAtivo(Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA) && isNotaEntrada()) {
                btnMenuNFe.add(getBtnConhecimentosRelacionados());
            }
            // Hidden for entry notes under the Start license, the same rule as the import and
            // transmit buttons.
            btnMenuNFe.setVisible(!(isNotaEntrada() && LicencaManager.getInstance().isStart()));
        }
        return btnMenuNFe;
    }
    public UnicoMenuItem getBtnConhecimentosRelacionados() {
        if (this.btnConhecimentosRelacionados == null) {
            this.btnConhecimentosRelacionados = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            this.btnConhecimentosRelacionados.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            this.btnConhecimentosRelacionados.addActionListener((ActionEvent e) -> {
                // Acts only with a row focused. getNotaFiscalSelecionada still throws when the id
                // is zero or the note is missing.
                if (this.isLinhaSelecionada()) {
                    try {
                        this.buscarConhecimentosRelacionados();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.btnConhecimentosRelacionados;
    }
    private void buscarConhecimentosRelacionados() throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = this.getNotaFiscalSelecionada();
        ConhecimentoEntradaNota conhecimentoEntradaNota = new ConhecimentoEntradaNota();
        conhecimentoEntradaNota.setIdNotaFiscal(notaFiscal.getId());
        conhecimentoEntradaNota.setEmissaoEntrada(notaFiscal.getEmissao());
        // setModelo receives getSerie and setSerie receives getModelo. Elsewhere in this class
        // getSerie is compared with ModeloNotaFiscal ids, so in these records the serie field
        // holds the model.
        conhecimentoEntradaNota.setModelo(notaFiscal.getSerie());
        conhecimentoEntradaNota.setSerie(notaFiscal.getModelo());
        conhecimentoEntradaNota.setIdClienteFornecedor(notaFiscal.getIdEntidade());
        conhecimentoEntradaNota.setNomeClienteFornecedor(notaFiscal.getRazaoSocial());
        conhecimentoEntradaNota.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
        conhecimentoEntradaNota.setValor(notaFiscal.getValorTotalNota());

        // The transport-document list opens with the note's number appended to its title and the
        // prepared link record as its filter.
        TrabalharComFrame.addDocument(new ConhecimentoTransporteWW(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal(), conhecimentoEntradaNota));
    }
    public UnicoMenuItem getBtnConsultarDocumentosDestinados() {
        if (btnConsultarDocumentosDestinados == null) {
            btnConsultarDocumentosDestinados = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnConsultarDocumentosDestinados.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnConsultarDocumentosDestinados.addActionListener((ActionEvent event) ->
            {
                try {
                    TrabalharComFrame.addDocument(new ConsultaDocumentosDestinadosWW(getId()));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnConsultarDocumentosDestinados;
    }
    public UnicoMenuItem getBtnSalvarXml() {
        if (btnSalvarXml == null) {
            btnSalvarXml = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnSalvarXml.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnSalvarXml.addActionListener((ActionEvent e) -> {
                try {
                    this.salvarXmlNfeEmDisco();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnSalvarXml;
    }
    public UnicoMenuItem getBtnSalvarXmlNfse() {
        if (btnSalvarXmlNfse == null) {
            btnSalvarXmlNfse = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnSalvarXmlNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            // The NFSe save item calls the same method as the NFe one. That method tells the two
            // apart per note.
            btnSalvarXmlNfse.addActionListener((ActionEvent e) -> {
                try {
                    this.salvarXmlNfeEmDisco();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnSalvarXmlNfse;
    }
    /**
     * Uses the checked ids, or the focused id when none are checked. Every note that loads is
     * checked by validarSePermiteSalvarXmlEmDisco, which may throw and stop the whole save. The
     * files are gathered into one map and written in a single call at the end.
     */
    private void salvarXmlNfeEmDisco() throws UnicoMensagemUsuarioException {
        List<Long> ids = null;
        if (getTablePanel().getGridControler().isUsarCheckbox()) {
            ids = getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(ids)) {
            ids = Collections.singletonList(getIDNotafiscalSelecionada());
        }
        if (!Util.listNullOrEmpty(ids)) {
            Map<String, InputStream> mapaArquivos = new HashMap<>();
            String diretorio = NotaFiscalTransmissao.IIiiIiiiiIIii("");
            for (Long id : ids) {
                NotaFiscal r = NotaFiscalCommonRN.getInstance().buscarPorId(id);
                if (r != null) {
                    NotaFiscalRN.getInstance().validarSePermiteSalvarXmlEmDisco(r);

                    if (r.getArquivoXmlAutorizada() != null) {
                        String sufixo = "";
                        String identificador = "";
                        // An NFe is named by its access key. An NFSe is named by its NFSe number,
                        // or by the note number when that is empty, and it also switches the
                        // target directory, which then applies to every file in this save.
                        if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(r.getSerie())) {
                            sufixo = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
                            identificador = r.getChaveNfe();
                        } else if (NotaFiscalRN.getInstance().isNfse(r)) {
                            sufixo = NotaFiscalTransmissao.IIiiIiiiiIIii("");
                            identificador = r.getNumeroNfse();
                            if (Util.stringNullOrEmpty(identificador)) {
                                identificador = r.getNumeroNotaFiscal();
                            }
                            diretorio = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
                        }
                        // Arquivo XML de nfe autorizada
                        mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlAutorizada()));
                        // Arquivo XML de nfe cancelada
                        if (r.getArquivoXmlCancelada() != null) {
                            mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlCancelada()));
                        }
                        // Arquivos XMLs das cartas de correção autorizadas
                        List<CartaCorrecao> listaXmlCartaCorrecao = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(r.getId());
                        for (CartaCorrecao cartaCorrecao : listaXmlCartaCorrecao) {
                            if (cartaCorrecao.getStatus().equals(StatusCartaCorrecao.AUTORIZADA)) {
                                // Each correction letter adds its sequence padded to three digits,
                                // so sequence 7 gives 007 in the name.
                                mapaArquivos.put(NotaFiscalTransmissao.IIiiIiiiiIIii("") + identificador + sufixo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + Util.zeroEsquerda(cartaCorrecao.getSequencia(), 3) + NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ByteArrayInputStream(cartaCorrecao.getArquivoTransmitido()));
                            }
                        }
                    } else if (r.getArquivoXmlNotaOriginal() != null) {
                        mapaArquivos.put(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + r.getChaveNfe() + NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ByteArrayInputStream(r.getArquivoXmlNotaOriginal()));
                    } else {
                        MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("") + r.getNumeroNotaFiscal() + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    }
                }
            }

            // The map is keyed by file name, so two notes that produce the same name keep only the
            // last stream. Nothing is written when the map ends up empty.
            if (mapaArquivos.size() > 0) {
                UtilDesktop.salvarInputStreamEmDisco(mapaArquivos, false, diretorio);
            }
        } else {
            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
    }
    public UnicoMenuItem getBtnEnviarEmailNfe() {
        if (btnEnviarEmailNfe == null) {
            btnEnviarEmailNfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEnviarEmailNfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            // Email and WhatsApp for NFe go through enviarNotificacao with their own
            // TipoNotificacao. The NFSe email item further down uses the same email path.
            btnEnviarEmailNfe.addActionListener((ActionEvent e) -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.EMAIL);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEnviarEmailNfe;
    }
    public UnicoMenuItem getBtnEnviarWhatsApp() {
        if (btnEnviarWhatsApp == null) {
            btnEnviarWhatsApp = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
            btnEnviarWhatsApp.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            btnEnviarWhatsApp.addActionListener((ActionEvent e) -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.WHATSAPP);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnEnviarWhatsApp;
    }
    public UnicoMenuItem getBtnEnviarEmailNfse() {
        if (this.btnEnviarEmailNfse == null) {
            this.btnEnviarEmailNfse = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEnviarEmailNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEnviarEmailNfse.addActionListener(event -> {
                try {
                    this.enviarNotificacao(TipoNotificacao.EMAIL);
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnEnviarEmailNfse;
    }
    private void enviarNotificacao(TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
        List<NotaFiscal> notas;
        // Without the WhatsApp gateway only one note can be sent at a time
        if (tipoNotificacao.equals(TipoNotificacao.WHATSAPP) && !ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(Contexto.getInstance().getSessao()) && !Util.listNullOrEmpty(notas = this.getNotasSelecionadas(true)) && notas.size() > 1) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
        }
        // 8 % 5 is 3, so true is passed and the status is validated. On the WhatsApp path the
        // selection is therefore loaded and validated twice.
        JanelaEnviarNotificacaoListaNfe janela = new JanelaEnviarNotificacaoListaNfe(this.getNotasSelecionadas(8 % 5 != 0), tipoNotificacao);
        janela.setVisible(true);
    }
    /**
     * Never returns an empty list: with no checked id and no non-zero focused id, it throws. With
     * validarStatus, each note must be an authorized NFe, an authorized NFSe, or cancelled.
     */
    public List<NotaFiscal> getNotasSelecionadas(boolean validarStatus) throws UnicoMensagemUsuarioException {
        List<Long> idsSelecionados = null;
        if (this.getTablePanel().getGridControler().isUsarCheckbox()) {
            idsSelecionados = this.getTablePanel().getIdsSelecionados("");
        }
        if (Util.listNullOrEmpty(idsSelecionados) && !Util.longNullOuZero(this.getIDNotafiscalSelecionada())) {
            idsSelecionados = ImmutableList.of(this.getIDNotafiscalSelecionada());
        }
        List<NotaFiscal> notaFiscalSelecionadas = new ArrayList<>();
        if (!Util.listNullOrEmpty(idsSelecionados)) {
            for (Long ids : idsSelecionados) {
                NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(ids);
                if (validarStatus) {
                    StatusNotaFiscal status = notaFiscal.getStatus();
                    if (!status.in(StatusNotaFiscal.NFE_AUTORIZADA, StatusNotaFiscal.NFSE_AUTORIZADA, StatusNotaFiscal.CANCELADA)) {
                        throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
                    }
                }
                // All selected notes must share the same status
                if (notaFiscalSelecionadas.size() > 0 && notaFiscalSelecionadas.stream().noneMatch(nf -> nf.getStatus().equals(notaFiscal.getStatus()))) {
                    throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
                }
                notaFiscalSelecionadas.add(notaFiscal);
            }
        }
        if (Util.listNullOrEmpty(notaFiscalSelecionadas)) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
        }
        return notaFiscalSelecionadas;
    }
    public UnicoMenuItem getBtnEnviarEmailSelecao() {
        if (this.btnEnviarEmailSelecao == null) {
            this.btnEnviarEmailSelecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEnviarEmailSelecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEnviarEmailSelecao.addActionListener(event -> this.enviarEmailPorSelecao());
        }
        return this.btnEnviarEmailSelecao;
    }
    private void enviarEmailPorSelecao() {
        JanelaEnviarEmailSelecaoNfe janela = new JanelaEnviarEmailSelecaoNfe();
        // 5 % 2 is 1, so the dialog is made visible. It works without the grid selection.
        janela.setVisible(5 % 2 != 0);
    }
    public UnicoMenuItem getBtnAtualizarStatus() {
        if (this.btnAtualizarStatus == null) {
            this.btnAtualizarStatus = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnAtualizarStatus.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnAtualizarStatus.addActionListener(event -> {
                // Needs an NFe that NotaFiscalRN reports as issued. Otherwise only a warning is
                // shown.
                if (this.isNfe() && this.isNotaEmitida()) {
                    try {
                        this.atualizarStatusNfe();
                    }
                    catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                } else {
                    MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.in(""), NotaFiscalTransmissao.in(""));
                }
            });
        }
        return this.btnAtualizarStatus;
    }
    private void atualizarStatusNfe() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            // 1 ^ 3 is 2, so the NFe process runs with code 2 on the focused note, then the grid
            // is refreshed.
            JanelaProcessoNFE3 janela = new JanelaProcessoNFE3(this.getNotaFiscalSelecionada(), 1 ^ 3);
            janela.doProcesso();
            janela.setVisible(true);
            this.atualizaTabela();
        }
    }
    public UnicoMenuItem getBtnImpressaoCartaCorrecao() {
        if (this.btnImpressaoCartaCorrecao == null) {
            this.btnImpressaoCartaCorrecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnImpressaoCartaCorrecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnImpressaoCartaCorrecao.addActionListener(event -> {
                try {
                    this.imprimirCartaCorrecao();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnImpressaoCartaCorrecao;
    }
    private void imprimirCartaCorrecao() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            // The CCE helper is called with the focused note's id and 0. Nothing happens unless
            // the row is an NFe.
            CCE.getInstance().geraCCE(nota, 0);
        }
    }
    public UnicoMenuItem getBtnCartaCorrecao() {
        if (this.btnCartaCorrecao == null) {
            this.btnCartaCorrecao = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnCartaCorrecao.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnCartaCorrecao.addActionListener(event -> {
                try {
                    this.emitirCartaCorrecao();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnCartaCorrecao;
    }
    private void emitirCartaCorrecao() throws UnicoMensagemUsuarioException {
        // Both flags start false, because 1 > 3 is false. The checks below are the only way they
        // become true.
        boolean valido = 1 > 3;
        boolean entrada = 1 > 3;
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(nota);
            if (notaFiscal != null) {
                // An exit note is valid only when it is our own emission and NFE_AUTORIZADA, so
                // third-party exit notes are refused. An entry note is valid when it has an access
                // key, and it is marked as entry only when issued by a third party.
                if (this.isNotaSaida()) {
                    if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                        valido = notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA);
                    }
                } else if (this.isNotaEntrada()) {
                    valido = !Util.stringNullOrEmpty(notaFiscal.getChaveNfe());
                    entrada = notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS);
                }
            }
            // A note that does not load also leaves valido false, and the exception stops the
            // window from opening.
            if (!valido) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
            }
            CartaCorrecaoWW franCartaCorrecao = new CartaCorrecaoWW(nota, entrada);
            // 23499 & 9467 is 203, so entry notes use program 203 and the rest use 202, the same
            // numbers abrirComprovanteEntrega and abrirEventos use.
            franCartaCorrecao.setIdPrograma(TipoNotaFiscal.ENTRADA.equals(this.tipoDocumento) ? 23499 & 9467 : 202);
            TrabalharComFrame.addDocument(franCartaCorrecao);
        }
    }
    public UnicoMenuItem getBtnEventos() {
        if (this.btnEventos == null) {
            this.btnEventos = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnEventos.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnEventos.addActionListener(event -> {
                try {
                    this.abrirEventos();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnEventos;
    }
    public UnicoMenuItem getBtnComprovanteEntrega() {
        if (this.btnComprovanteEntrega == null) {
            this.btnComprovanteEntrega = new UnicoMenuItem(NotaFiscalTransmissao.in(""));
            this.btnComprovanteEntrega.setNomeAcao(ImportarXmlNfeFichaTecnica.in(""));
            this.btnComprovanteEntrega.addActionListener(event -> {
                try {
                    this.abrirComprovanteEntrega();
                }
                catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.btnComprovanteEntrega;
    }
    private void abrirComprovanteEntrega() throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada() && this.isNfe()) {
            Long nota = this.getIDNotafiscalSelecionada();
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(nota);
            // Proof of delivery needs all of these: a loaded note, an exit window, own emission,
            // an access key, and NFE_AUTORIZADA.
            boolean valido = notaFiscal != null && this.isNotaSaida() && !notaFiscal.isEmissaoTerceiros() && !Util.stringNullOrEmpty(notaFiscal.getChaveNfe()) && StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus());
            if (!valido) {
                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.in(""), ImportarXmlNfeFichaTecnica.in(""));
            }
            NotaFiscalComprovanteEntregaWW comprovanteEntrega = new NotaFiscalComprovanteEntregaWW(nota);
            comprovanteEntrega.setIdPrograma(TipoNotaFiscal.ENTRADA.equals(this.tipoDocumento) ? 203 : 202);
            TrabalharComFrame.addDocument(comprovanteEntrega);
        }
    }
	/**
	 * Returns quietly when no row is focused or the row is not NFe. It also does nothing when the
	 * note has no access key, or is our own note and not authorized.
	 */
	private void abrirEventos() throws UnicoMensagemUsuarioException {
		if (!isLinhaSelecionada()) {
			return;
		}

		if (!isNfe()) {
			return;
		}

		Long id = getIDNotafiscalSelecionada();

		NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(id);

		if (nf != null && !Util.stringNullOrEmpty(nf.getChaveNfe())) {
			if (nf.isEmissaoTerceiros() || StatusNotaFiscal.NFE_AUTORIZADA.equals(nf.getStatus())) {
				// Third-party notes record events as recipient, and our own authorized notes as
				// issuer.
				AutorEvento autorEvento = nf.isEmissaoTerceiros() ? AutorEvento.DESTINATARIO : AutorEvento.EMITENTE;

				NotaFiscalEventoWW w = new NotaFiscalEventoWW(id, autorEvento);

				// program id of the events window: 203 for incoming notes, 202 otherwise
				int programaId = TipoNotaFiscal.ENTRADA.equals(tipoDocumento) ? 203 : 202;

				w.setIdPrograma(programaId);

				TrabalharComFrame.addDocument(w);
			}
		}
	}
	public UnicoMenuItem getBtnImprimirDanfe() {
		if (btnImprimirDanfe == null) {
			btnImprimirDanfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnImprimirDanfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			// Shares imprimirDanfe with the NFSe print item and with the DANFE extra print action.
			btnImprimirDanfe.addActionListener(e -> {
				try {
					imprimirDanfe();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnImprimirDanfe;
	}
	/**
	 * Prints a contract from the financial records of origin type 2 linked to the focused note.
	 * getNotaFiscalSelecionada throws when nothing is focused.
	 */
	private void imprimirContrato() throws UnicoMensagemUsuarioException {
		Long id = getNotaFiscalSelecionada().getId();
		FinanceiroImpressaoDesktop.getInstance()
				.imprimirContrato(FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(2, id));
	}
	/**
	 * Collects the checked notes, or the focused one, and splits them into NFe and NFSe lists.
	 * Printable NFe notes are authorized, in contingency, in EPEC or cancelled, or are entry notes
	 * with an original XML. Any other NFe gets a warning of its own while the rest continue.
	 */
	private void imprimirDanfe() throws UnicoMensagemUsuarioException {
		List<NotaFiscal> notas = new ArrayList<>();
		if (getTablePanel().getGridControler().isUsarCheckbox()) {
			List notasIds = getTablePanel().getIdsSelecionados("");
			for (Object o : notasIds) {
				notas.add((NotaFiscal) NotaFiscalCommonRN.getInstance().buscarPorId((Long) o));
			}
		}
		// When no check box is used or none is checked, the focused note is loaded, and a missing
		// one throws through getNotaFiscalSelecionada.
		if (Util.listNullOrEmpty(notas)) {
			notas.add(getNotaFiscalSelecionada());
		}

		List<NotaFiscal> notasNfe = new ArrayList<>();
		List<NotaFiscal> notasNfse = new ArrayList<>();

		if (!Util.listNullOrEmpty(notas)) {
			for (NotaFiscal nf : notas) {
				if (NotaFiscalRN.getInstance().isNfse(nf)) {
					notasNfse.add(nf);
					continue;
				}
				if (nf.getStatus().in(new AbstractEnum[] { StatusNotaFiscal.NFE_AUTORIZADA,
						StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA, StatusNotaFiscal.NFE_EMITIDA_EPEC,
						StatusNotaFiscal.CANCELADA })) {
					notasNfe.add(nf);
				} else if (nf.isNotaEntrada() && nf.getArquivoXmlNotaOriginal() != null) {
					notasNfe.add(nf);
				} else {
					MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
							ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				}
			}
			// A selection with both kinds is refused as a whole. Otherwise the NFe notes print
			// together in one call, or each NFSe prints separately to the screen.
			if (!Util.listNullOrEmpty(notasNfe) && !Util.listNullOrEmpty(notasNfse)) {
				throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
						ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			} else if (!Util.listNullOrEmpty(notasNfe)) {
				ImprimirDANFE.getInstance().imprimir(notasNfe);
			} else if (!Util.listNullOrEmpty(notasNfse)) {
				for (NotaFiscal nf : notasNfse) {
					Long nfId = nf.getId();
					NfseManagerView.getInstance().imprimirNFSe(Contexto.getInstance().getSessao(), nfId,
							TipoSaidaImpressaoNfse.TELA);
				}
			}
		} else {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
	}
	public UnicoMenuItem getBtnPreVisualizarDanfe() {
		if (btnPreVisualizarDanfe == null) {
			btnPreVisualizarDanfe = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnPreVisualizarDanfe.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnPreVisualizarDanfe.addActionListener(e -> {
				// Preview is offered only for an NFe that NotaFiscalRN reports as issued.
				// Otherwise the user gets a warning.
				if (isNfe() && isNotaEmitida()) {
					try {
						preVisualizarDanfe();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}
			});
		}

		return btnPreVisualizarDanfe;
	}
	private void preVisualizarDanfe() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (isNfe()) {
				Long notaFiscalSelecionada = getIDNotafiscalSelecionada();
				NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(notaFiscalSelecionada);
				ImprimirDANFE.getInstance().preVisualizar(nf, Contexto.getInstance().getSessao());
			}
		}
	}
	public UnicoMenuItem getBtnInutilizarNumeracao() {
		if (btnInutilizarNumeracao == null) {
			btnInutilizarNumeracao = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnInutilizarNumeracao.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnInutilizarNumeracao.addActionListener(e -> {
				try {
					inutilizarNumeracao();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnInutilizarNumeracao;
	}
	public UnicoMenuItem getBtnInutilizarNumeracaoNfse() {
		if (btnInutilizarNumeracaoNfse == null) {
			btnInutilizarNumeracaoNfse = new UnicoMenuItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnInutilizarNumeracaoNfse.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			// Works from the series and range the user enters, not from the grid selection. The
			// grid is refreshed only after a confirmed dialog.
			btnInutilizarNumeracaoNfse.addActionListener(e -> {

				JanelaInutilizacaoNfse janela = new JanelaInutilizacaoNfse();
				janela.setVisible(true);

				if (janela.isOk()) {
					Serie serie = janela.getSerie();
					String faixaInutilizacao = janela.getNumeroInutilizacao();
					JanelaProcessoNfseUnico processo = new JanelaProcessoNfseUnico(faixaInutilizacao,
							serie.getModelo(), serie.getCodigo());
					processo.doProcesso();
					processo.setVisible(true);
					this.atualizaTabela();
				}
			});
		}
		return btnInutilizarNumeracaoNfse;
	}
	/**
	 * Only our own NFe can have its number disabled, and only while its status's exclusion action
	 * is EXCLUIR. Any other status throws with the status description inside the message.
	 */
	private void inutilizarNumeracao() throws UnicoMensagemUsuarioException {
		NotaFiscal nota = getNotaFiscalSelecionada();
		if (!nota.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())
				|| !nota.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}

		if (nota.getStatus().getTipoAcaoExcluirNotaFiscal().equals(TipoAcaoExcluir.EXCLUIR)) {
			new InutilizarNumeracaoNfeManagerView().inutilizar(nota);
			this.atualizaTabela();
		} else {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + nota.getStatus().getDescricao()
							+ NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
	}
	public UnicoMenuItem getBtnConsultarInutilizacoes() {
		if (btnConsultarInutilizacoes == null) {
			btnConsultarInutilizacoes = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnConsultarInutilizacoes.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnConsultarInutilizacoes.addActionListener(e -> {
				try {
					// Opens the list of NFe disabling records as its own document, whatever row is
					// selected.
					TrabalharComFrame.addDocument(new InutilizacaoNfeWW());
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnConsultarInutilizacoes;
	}
	public UnicoMenuItem getBtnConsultarNfe() {
		if (btnConsultarNfe == null) {
			btnConsultarNfe = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnConsultarNfe.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnConsultarNfe.addActionListener(e -> {
				// The situation query needs an NFe that is issued. consultarSituacao then also
				// requires it to be authorized before it looks it up by access key.
				if (isNfe() && isNotaEmitida()) {
					try {
						consultarSituacao();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}
			});
		}
		return btnConsultarNfe;
	}
	private void consultarSituacao() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (isNfeAutorizada()) {
				String chaveNfe = getNotaFiscalSelecionada().getChaveNfe();
				NfeManagerView.getInstance().consultaNFeNoSiteSefaz(chaveNfe);
			} else {
				MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
						NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			}
		}
	}
	public UnicoMenuItem getBtnValidarXmlNfe() {
		if (btnValidarXmlNfe == null) {
			btnValidarXmlNfe = new UnicoMenuItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnValidarXmlNfe.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnValidarXmlNfe.addActionListener(e -> {
				// The menu requires an issued NFe. validarXML then also needs isPermiteGeracaoNFe
				// and otherwise does nothing, with no message.
				if (isNfe() && isNotaEmitida()) {
					try {
						validarXML();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				} else {
					MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
							NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				}

			});
		}
		return btnValidarXmlNfe;
	}
	private void validarXML() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada() && isPermiteGeracaoNFe()) {
			NfeManagerView.getInstance().validarXML(getIDNotafiscalSelecionada());
		}
	}
	public UnicoButton getBtnTransmitir() {
		if (btnTransmitir == null) {
			btnTransmitir = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
			btnTransmitir.setNomeAcao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			btnTransmitir.addActionListener(e -> {
				try {
					transmitirNFe();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			// Hidden for entry notes under the Start license. The F9 shortcut is bound only when
			// the button is visible, so a hidden button cannot be triggered from the keyboard.
			btnTransmitir.setVisible(!isNotaEntrada() || !LicencaManager.getInstance().isStart());
			if (btnTransmitir.isVisible())
				configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
		}
		return btnTransmitir;
	}
	private void transmitirNFe() throws UnicoMensagemUsuarioException {
		// With the pending-transmission feature on, an NFe row stops here whenever
		// NotaFiscalTransmissao reports a note not yet transmitted.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VERIFICA_NOTAS_PENDENTES_TRANSMISSAO) && isNfe()
				&& NotaFiscalTransmissao.existeNotaFiscalNaoTransmitida())
			return;

		// The license web-service check runs before any transmission, for both NFe and NFSe.
		LicencaView.getInstance().chamarVerificacaoLicencaWS();
		// An NFSe is transmitted only for the UNICO or national models with the NFSe license; any
		// other model does nothing. Every other row goes to the NFe path.
		if (isNfse()) {
			if ((ModeloNfse.UNICO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())
					|| ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse()))
					&& LicencaManager.getInstance().isNfse())
				transmitirNFSeUnico(false);
		} else {
			transmitirNFe3();
		}
	}
	private void transmitirNFe3() throws UnicoMensagemUsuarioException {
		List<Long> ids;
		// In check-box mode only the checked ids are used, with no fallback to the focused row, so
		// nothing is sent when none are checked. The NFSe path below does fall back to the focused
		// row.
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		else
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (!Util.listNullOrEmpty(ids)) {
			// Validation for the whole list runs before any transmission, so one invalid note
			// throws before anything is sent.
			NotaFiscalRN.getInstance().validarTransmissaoNFe(ids);
			NotaFiscalTransmissao.transmitirNFe3(ids);
			atualizaTabela();
		}
	}
	/**
	 * validar goes to validarTransmissaoNFse: false from the transmit button, true from the
	 * retransmit item.
	 */
	private void transmitirNFSeUnico(boolean validar) throws UnicoMensagemUsuarioException {
		List<Long> ids = null;
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		if (Util.listNullOrEmpty(ids))
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (!Util.listNullOrEmpty(ids)) {
			NotaFiscalRN.getInstance().validarTransmissaoNFse(ids, validar);
			NotaFiscalTransmissao.transmitirNFSeUnico(ids);
			atualizaTabela();
		}
	}
	public UnicoButton getBtnImportar() {
		if (btnImportar == null) {
			btnImportar = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnImportar.setNomeAcao(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnImportar.addActionListener(e -> {
				try {
					// The demonstration-registration check with 10 runs first, and its exception
					// stops the import window from opening.
					verificarRegistroDemonstracao(10);
					TrabalharComFrame.addDocument(new ImportarParaNotaWW(getId()));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			// Same visibility rule as transmit, and F8 is bound only when the button is visible.
			btnImportar.setVisible(!isNotaEntrada() || !LicencaManager.getInstance().isStart());
			if (btnImportar.isVisible())
				configuraTeclaAtalho(KeyEvent.VK_F8, btnImportar.getActionPerformed());
		}
		return btnImportar;
	}
	/**
	 * True only for exit notes with branch property 166 on when the headquarters has no tax
	 * incidence. incluir and alterar then stop with a warning.
	 */
	private boolean incidenciaTributariaSpedNaoValida() throws UnicoMensagemUsuarioException {
		return isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(
				Contexto.getInstance().getFilial(), 166)
				&& FilialRN.getInstance().buscaIncidenciaTributariaMatriz(
						Contexto.getInstance().getSessao()) == null;
	}
	final Long getIDNotafiscalSelecionada() {
		// Reads the id of the focused row from the grid. Many helpers below call it again each
		// time, so they always reflect the current selection.
		return getValorFromLinhaSelecionadaLong("");
	}
	/**
	 * Callers get a non-null note or an exception. A null or zero id and a missing record each
	 * throw before anything uses the note.
	 */
	final NotaFiscal getNotaFiscalSelecionada() throws UnicoMensagemUsuarioException {
		Long id = getIDNotafiscalSelecionada();
		if (Util.longNullOuZero(id))
			throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(id);
		if (notaFiscal == null)
			throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		return notaFiscal;
	}
	/**
	 * Each of these helpers asks NotaFiscalRN again for the focused id, with no caching, so
	 * repeated calls in one action mean repeated lookups.
	 */
	final boolean isNotaEmitida() {
		return NotaFiscalRN.getInstance().isNotaEmitida(getIDNotafiscalSelecionada());
	}
	private boolean isNotaEntrada() {
		return tipoDocumento.equals(TipoNotaFiscal.ENTRADA);
	}
	private boolean isNotaSaida() {
		return tipoDocumento.equals(TipoNotaFiscal.SAIDA);
	}
	private boolean isNotaTransferencia() {
		return NotaFiscalRN.getInstance().isNotaFiscalTransferencia(getIDNotafiscalSelecionada());
	}
	private boolean isNfeAutorizada() {
		return NotaFiscalRN.getInstance().isNfeAutorizada(getIDNotafiscalSelecionada());
	}
	private boolean isNfeContingencia() {
		return NotaFiscalRN.getInstance().isNfeContingencia(getIDNotafiscalSelecionada());
	}
	private boolean isNfse() {
		return isNfse(getIDNotafiscalSelecionada());
	}
	private boolean isNfse(final Long idNotaFiscal) {
		return NotaFiscalRN.getInstance().isNfse(idNotaFiscal);
	}
	final boolean isNfe() {
		return isNfe(getIDNotafiscalSelecionada());
	}
	private boolean isNfe(final Long idNotaFiscal) {
		return NotaFiscalRN.getInstance().isNfe(idNotaFiscal);
	}
	private boolean isPermiteGeracaoNFe() {
		return NotaFiscalRN.getInstance().isPermiteGeracaoNFe(getIDNotafiscalSelecionada());
	}
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		final boolean notaFiscalTransferencia = incluir ? false : isNotaTransferencia();
		return new NotaFiscalTransacao2(getId(), tituloTransacao, tipoDocumento,
				notaFiscalTransferencia, mei, idTransacaoFinanceira) {
			@Override
			public void transacaoSalvaComSucesso() {
				// After a successful save of an existing note, the title switches to the alter
				// screen. Entry notes also get their own menu, save image and icon.
				if (!isInclusao()) {
					setTituloTransacao(TELA_ALTERAR);

					if (tipoDocumento.equals(TipoNotaFiscal.ENTRADA)) {
						setMenu(TELA_ALTERAR_NOTA_ENTRADA);
						setSaveImage(SALVAR_BTN_ALTERAR_NOTA_ENTRADA_ICONE);
						setIconeTela(NOTA_FISCAL_ENTRADA_16X6_ICONE);
					}
					setTitle(tituloTransacao);
					setIsInclusao(false);
				}
			}
		};
	}
	@Override
	public void liberarJanela() {
		// The base release runs first. Then the NFe and national NFSe manager instances are
		// discarded.
		super.liberarJanela();
		NfeManagerView.getInstance().destroiInstanciaNfe3();
		NfseManagerView.getInstance().destroiInstanciaNfseNacional();
	}
	private boolean isAcessoCliente() {
		boolean acessoCliente = false;
		// True only when the access-type feature is on and the user's type is CLIENTE. A null type
		// counts as not a client.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)
				&& getUsuario().getTipoAcesso() != null
				&& getUsuario().getTipoAcesso() == TipoAcesso.CLIENTE)
			acessoCliente = true;
		return acessoCliente;
	}
	/**
	 * The user is read from the context on the first call and kept. Later changes to the context
	 * user are not seen by this window.
	 */
	public Usuario getUsuario() {
		if (usuario == null)
			usuario = Contexto.getInstance().getUsuario();
		return usuario;
	}
	private void adicionarImpressaoDanfe() {
		// Registers DANFE printing as an extra print action with no icon. Printing delegates to
		// imprimirDanfe, so the same checked-row and mixed-kind rules apply.
		addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirDanfe();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
			}
		});
	}
	private void adicionarImpressaoContrato() {
		addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirContrato();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return GoConfigCampo.IIiiIiiiiIIii("");
			}
		});
	}
	private void adicionarImpressaoEtiquetaDanfeSimplificada() {
		// Entry notes do not get the simplified DANFE label.
		if(isNotaEntrada()) {
			return;
		}
		addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				imprimirEtiquetaDanfeSimplificada();
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public String getDescricao() {
				return "Etiqueta DANFE simplificada";
			}
		});
	}
	/**
	 * Loads the focused note's items and opens the product-label document with them. The only
	 * caller passes false.
	 */
	private void gerarEtiquetas(boolean programacao) throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			List<br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(getIDNotafiscalSelecionada());
			TrabalharComFrame.addDocument(new br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto(itens, null, programacao));
		}
	}
	/**
	 * Prints the focused note's DANFE when imprimir is true and previews it otherwise. The
	 * standard print action calls it with false.
	 */
	private void gerarEspelhoDanfe(boolean imprimir) throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			NotaFiscal nota = getNotaFiscalSelecionada();
			if (imprimir) {
				ImprimirDANFE.getInstance().imprimir(Collections.singletonList(nota));
			} else {
				ImprimirDANFE.getInstance().preVisualizar(nota, Contexto.getInstance().getSessao());
			}
		}
	}
	private void gerarEspelhoPersonalizado() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			NotaFiscal nota = getNotaFiscalSelecionada();
			// The mirror is produced as a PDF for the current session and branch, filtered by the
			// note id and its document type.
			br.telnerio.desktop.sistema.JanelaRelatorio2.visualizar(new br.telnerio.commons.modulo.notafiscal.relatorio.EspelhoDaNotaRelatorio().getRelatorio(
					Contexto.getInstance().getSessao(), br.telnerio.commons.core.uviewer.SaidaRelatorio.PDF, Contexto.getInstance().getFilial(),
					null, null, nota.getId(), null, nota.getTipoDocumento(), null, true));
		}
	}
	private void imprimirEtiquetaDanfeSimplificada() throws UnicoMensagemUsuarioException {
		if (!isLinhaSelecionada()) {
			return;
		}
		// The first model of the simplified DANFE layout is used, reloaded by id with true. With
		// no model the print is refused.
		List<br.telnerio.commons.domain.pojo.ModeloEtiqueta> modelos = br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN.getInstance()
				.buscarListaLayout(br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta.DANFE_SIMPLIFICADA);
		if (Util.listNullOrEmpty(modelos)) {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}
		br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaDanfeSimplificada modelo = new br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaDanfeSimplificada();
		modelo.setModeloEtiqueta(br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN.getInstance().buscarPorId(modelos.get(0).getId(), true));
		// One label is built from the focused note. The numbers 1 and 1 go to the Jasper label
		// report.
		modelo.setEtiquetas(Collections.singletonList(new br.telnerio.commons.modulo.etiqueta.EtiquetaDanfeSimplificada(getNotaFiscalSelecionada())));
		br.telnerio.desktop.sistema.JanelaRelatorio.visualizar(new br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio()
				.getRelatorio(Contexto.getInstance().getSessao(), modelo, null, 1, 1));
	}
	private void imprimirEtiquetaVolume() {
		if (isLinhaSelecionada()) {
			new EmissaoEtiquetaVolumeNota(getIDNotafiscalSelecionada()).setVisible(true);
		}
	}
	private void imprimirEtiquetaIdentificacaoVenda() {
		if (isLinhaSelecionada()) {
			new EmissaoEtiquetaIdentificacaoVenda(getIDNotafiscalSelecionada()).setVisible(true);
		}
	}
	private void adicionarImpressaoEtiquetaVolume() {
		// Volume and sale-identification labels both need the Plus license, the label module, and
		// an exit note.
		if (LicencaManager.getInstance().isPlus() && ModuloManager.getInstance().isAtivo(
				Modulo.ETIQUETA) && isNotaSaida()) {
			addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirEtiquetaVolume();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return "Etiqueta de volume";
				}
			});
		}
	}
	private void adicionarImpressaoEtiquetaIdentificacaoVenda() {
		if (LicencaManager.getInstance().isPlus() && ModuloManager.getInstance().isAtivo(
				Modulo.ETIQUETA) && isNotaSaida()) {
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirEtiquetaIdentificacaoVenda();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return "Etiqueta de identificação da venda";
				}
			});
		}
	}
	private void adicionarImpressaoBoleto() {
		// Boleto printing is offered for exit notes when the license allows boletos.
		if (isNotaSaida() && LicencaManager.getInstance().isBoleto()) {
			addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
				@Override
				public void imprimir() throws UnicoMensagemUsuarioException {
					imprimirBoleto();
				}
				@Override
				public String getIcone() {
					return null;
				}
				@Override
				public String getDescricao() {
					return ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");
				}
			});
		}
	}
	/**
	 * Uses the checked ids, or the focused id, and returns when there are none. The notes' boletos
	 * are loaded, and any record whose document type cannot produce a boleto or is not a
	 * receivable is removed.
	 */
	private void imprimirBoleto() throws UnicoMensagemUsuarioException {
		List<Long> ids = null;
		if (getTablePanel().getGridControler().isUsarCheckbox())
			ids = getTablePanel().getIdsSelecionados("");
		if (Util.listNullOrEmpty(ids))
			ids = Collections.singletonList(getIDNotafiscalSelecionada());
		if (Util.listNullOrEmpty(ids))
			return;

		List<FinanceiroDado> financeiros = FinanceiroDadoRN.getInstance().buscarBoletosNotasFiscais(ids);

		// Only receivable documents whose type allows a boleto are kept
		List<FinanceiroDado> financeirosIgnorados = new ArrayList<>();
		// The records to drop are gathered first and removed afterwards, because removing from the
		// list while iterating over it with for-each would throw ConcurrentModificationException.
		for (FinanceiroDado financeiro : financeiros) {
			if (!financeiro.getTipoDocumento().isPermiteGerarBoleto()
					|| !financeiro.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.RECEBER)) {
				financeirosIgnorados.add(financeiro);
			}
		}
		for (FinanceiroDado ignorado : financeirosIgnorados)
			financeiros.remove(ignorado);

		// With nothing left, a warning is shown and nothing opens. When some were dropped, a
		// warning is shown and the rest still go on. For example, two receivable boletos and one
		// payable give a warning and a remittance with two documents.
		if (Util.listNullOrEmpty(financeiros)) {
			MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			return;
		} else if (!Util.listNullOrEmpty(financeirosIgnorados)) {
			MensagemSistema.showMensagemAtencao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}

		GerarArquivoRemessa arquivoRemessa = new GerarArquivoRemessa();
		arquivoRemessa.getView().carregarListaDocumentos(financeiros); 

		TrabalharComFrame.addDocument(arquivoRemessa);
	}
	private void adicionarImpressaoEtiquetaProduto() {
		if (ModuloManager.getInstance().isAtivo(Modulo.ETIQUETA) && isNotaEntrada()) {
			// Product labels from the note's items are offered only for entry notes with the label
			// module.
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new Acao() {

				@Override
				public void executar() throws Exception {
					gerarEtiquetas(false);
				}
			});
		}
	}
	private void adicionarImpressaoPadraoNota() {
		// Registered for every document type: it previews the DANFE of the focused note.
		addImpressaoAdicional(NotaFiscalTransmissao.IIiiIiiiiIIii(""), new Acao() {

			@Override
			public void executar() throws Exception {
				gerarEspelhoDanfe(false);
			}
		});
	}
	private void adicionarImpressaoEspelhoNota() {
		if (isNotaEntrada()) {
			addImpressaoAdicional(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new Acao() {

				@Override
				public void executar() throws Exception {
					gerarEspelhoPersonalizado();
				}
			});
		}
	}
	public UnicoSplitButton getBotaoMenuConferencia() {
		if (this.botaoMenuConferencia == null) {
			// The conference component gets the window id and whether it is in entry mode. It asks
			// for the focused note when it needs one, and gets null when the id is null or zero.
			this.botaoMenuConferencia = new ComponenteConferencia(getId(), TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
				@Override
				public br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface[] getDocumentoConferenciaSelecionado() {
					Long id = getIDNotafiscalSelecionada();
					if (!Util.longNullOuZero(id)) {
						return new br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface[]{NotaFiscalRN.getInstance().buscarPorId(id)};
					}
					return null;
				}

				@Override
				public int getIdProgramaJanela() {
					return NotaFiscalWW2.this.getIdPrograma();
				}
			};
		}
		return this.botaoMenuConferencia;
	}
	public UnicoEnumComboBox<StatusConferencia> getComboConferencia() {
		if (this.comboConferencia == null) {
			// Exit notes, and entry notes without cost/price management, see only PENDENTE,
			// CONFERIDO and CONFERIDO_COM_DIVERGENCIA. Entry notes with that feature see every
			// status.
			if (isNotaSaida() || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class,
						Arrays.asList(StatusConferencia.PENDENTE, StatusConferencia.CONFERIDO, StatusConferencia.CONFERIDO_COM_DIVERGENCIA), true, "");
			} else {
				comboConferencia = new UnicoEnumComboBox<>(StatusConferencia.class, true, "");
			}
		}

		return this.comboConferencia;
	}
	public UnicoAutoCompletionComboBox getComboRota() {
		if (this.comboRota == null) {
			this.comboRota = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 1341);
			this.comboRota.setRegraNegocio(RotaCommonRN.getInstance());
		}
		return this.comboRota;
	}
	public UnicoAutoCompletionComboBox getComboCidade() {
		if (this.comboCidade == null) {
			this.comboCidade = new UnicoAutoCompletionComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 15);
			// Cities are loaded for the chosen state when the combo gains focus. With no state it
			// gets null, so no list.
			this.comboCidade.setCarregarComboboxListener(() -> {
				Long idEstado = getComboEstado().getValorLong();
				if (!Util.longNullOuZero(idEstado)) {
					return CidadeRN.getInstance().getComboPorEstado(idEstado);
				}
				return null;
			});
			this.comboCidade.setLoadDataOnFocus(true);
		}
		return this.comboCidade;
	}
	public UnicoAutoCompletionComboBox getComboEstado() {
		if (this.comboEstado == null) {
			this.comboEstado = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 16) {

				@Override
				public void resolverEvento(ItemEvent ev) {
					// Deselecting a state clears the city, and selecting one reloads the cities.
					// Losing focus in the editor also reloads them, so typed states are handled
					// too.
					if (ev.getStateChange() == ItemEvent.DESELECTED) {
						getComboCidade().setValor(null);
					} else {
						carregaComboCidade();
					}
				}
			};
			this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
			// Index -1 starts the state combo empty, so no city list is loaded until a state is
			// chosen.
			this.comboEstado.setSelectedIndex(-1);
			this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					carregaComboCidade();
				}
			});
		}
		return this.comboEstado;
	}
	final void carregaComboCidade() {
		// Reloads the cities only when a state is both selected and has a value.
		if (getComboEstado().getSelectedItem() != null && getComboEstado().getValor() != null) {
			getComboCidade().atualizaDados();
		}
	}
	/**
	 * Public entry point that shows exactly the given ids between the given dates. It resets the
	 * optional filter fields and replaces every grid condition with one CONTIDO_EM condition on
	 * the ids. The date fields must already exist, which the constructor guarantees through
	 * createPanelFiltro.
	 */
	public void filtrarPorID(List<Long> ids, LocalDate dataDe, LocalDate dataAte) {
		txtDataDe.setValor(dataDe);
		txtDataAte.setValor(dataAte);

		comboPendenciaRps.setValor(null);
		comboPrecoPendente.setValor(null);
		getComboConferencia().setValor(null);
		getComboEstado().setValor(null);
		getComboCidade().setValor(null);
		getComboRota().setValor(null);

		getTablePanel().getGridControler().limparCondicoes();
		getTablePanel().getGridControler().addReferencia(new Referencia("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		// The list is turned into a Long array for CONTIDO_EM. An empty list gives an empty array.
		getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));

		atualizaTabela();
	}
	private void limparFiltros(ActionEvent e) {
		// Empties the fields and every grid condition, so the refresh lists all dates. For
		// client-access users on exit notes, the restriction to their own entity is added back
		// first.
		txtDataDe.setValor(null);
		txtDataAte.setValor(null);

		comboPendenciaRps.setValor(null);
		getComboConferencia().setValor(null);
		getComboEstado().setValor(null);
		getComboCidade().setValor(null);
		getComboRota().setValor(null);

		getTablePanel().getGridControler().limparCondicoes();

		/*
		 * Se for acesso cliente, manter filtro pelo cliente do usuário.
		 */
		if (isAcessoCliente() && isNotaSaida() && !Util.longNullOuZero(getUsuario().getIdEntidade())) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getUsuario().getIdEntidade()));
		}
		atualizaTabela();
	}
	private void aplicarFiltros(ActionEvent e) {
		// Referencia de data
		getTablePanel().getGridControler().limparCondicoes();

		// Both date bounds are inclusive (greater-or-equal and less-or-equal). An empty field
		// leaves that side open.
		if (txtDataDe.getValor() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, txtDataDe.getLocalDate()));
		}
		if (txtDataAte.getValor() != null) {
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, txtDataAte.getLocalDate()));
		}

		/*
		 * Se for acesso cliente, manter filtro pelo cliente do usuário (apenas notas de saída).
		 */
		if (isAcessoCliente() && isNotaSaida() && !Util.longNullOuZero(getUsuario().getIdEntidade())) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getUsuario().getIdEntidade()));
		}

		if (comboPrecoPendente.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			// Enum filters compare the column with the int form of the selected value's id. An
			// unselected combo adds nothing.
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboPrecoPendente.getSelectedItem().getId().intValue()));
		}

		if (comboPendenciaRps.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboPendenciaRps.getSelectedItem().getId().intValue()));
		}

		if (comboConsignacao.getSelectedItem() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(
					new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, comboConsignacao.getSelectedItem().getId().intValue()));
		}

		if (getComboConferencia().getValor() != null) {
			getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
			getTablePanel().getGridControler().addCondicao(
					new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboConferencia().getValor().getId().intValue()));
		}

		// The place and route filters apply only to exit notes with expedition. They can be
		// combined, and each adds its own references before its condition.
		if (isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			if(!Util.longNullOuZero(getComboCidade().getValorLong())) {
				// City and state each add two joins and a computed column. The CASE picks one of
				// two columns when the tested value is greater than 0, and the other otherwise,
				// and the chosen id is compared with the combo's value.
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addReferencia(
						new Referencia
								("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
										NotaFiscalTransmissao.IIiiIiiiiIIii(""),
										ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
								));
				getTablePanel().getGridControler().addReferencia(
						new Referencia(
								new Escolha(
										new Caso(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii("")
																					   , Operador.MAIOR_QUE, 0L)
													   , ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
												)
										, NotaFiscalTransmissao.IIiiIiiiiIIii("")), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboCidade().getValorLong()));
			}
			if(!Util.longNullOuZero(getComboEstado().getValorLong())) {
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addReferencia(
						new Referencia
								("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
										NotaFiscalTransmissao.IIiiIiiiiIIii(""),
										ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
								));
				getTablePanel().getGridControler().addReferencia(
						new Referencia(
								new Escolha(
										new Caso(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii("")
																					   , Operador.MAIOR_QUE, 0L)
													   , ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
										), NotaFiscalTransmissao.IIiiIiiiiIIii("")), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboEstado().getValorLong()));
			}
			// The route filter needs one three-part reference and an equality on the chosen route
			// id. A null or zero id adds nothing.
			if(!Util.longNullOuZero(getComboRota().getValorLong())) {
				getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
				getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, getComboRota().getValorLong()));
			}
		}
		atualizaTabela();
	}

    /**
     * Each of these helpers calls the base JanelaTrabalharCom version, bypassing this class's
     * override, so the overrides can call them after preparing mei and idTransacaoFinanceira.
     */
    private void super$alterar() throws UnicoMensagemUsuarioException {
        super.alterar();
    }

    private void super$visualizar() throws UnicoMensagemUsuarioException {
        super.visualizar();
    }

    private void super$excluir() throws UnicoMensagemUsuarioException {
        super.excluir();
    }
}
