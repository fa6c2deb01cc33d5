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

public class NotaFiscalWW2
extends JanelaTrabalharCom<NotaFiscalRN> {
    final TipoNotaFiscal tipoDocumento;
    private final String tituloTransacao;
    private JLabel lbAmbienteNfe;
    private JLabel lbStatusServicoNFe;
    private boolean incluir;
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
    boolean mei;
    private UnicoSplitButton botaoIncluir;
    private UnicoButton botaoIncluirNotaFiscal;
    private UnicoButton botaoIncluirMEI;

    public NotaFiscalWW2(TipoNotaFiscal tipoDocumento)
    throws UnicoMensagemUsuarioException {
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        ClassificacaoTributariaIbsCbsRN.getInstance().validarLicenciamento(Contexto.getInstance().getFilial());
        this.tipoDocumento = tipoDocumento;
        this.tituloTransacao = tipoDocumento.getTituloView();

        this.setId(tipoDocumento.getTituloWW());
        this.setTitulo(tipoDocumento.getTituloWW());
        this.getTablePanel().setGridControler(NotaFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao(), this.tipoDocumento));

        this.setColunaDescricao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        this.setBtnImprimirVisible(!this.isNotaEntrada() || !LicencaManager.getInstance().isStart());

        // MEI branches get a split include button instead of the default one
        if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj()) && this.isNotaSaida()) {
            this.getBtnIncluir().setVisible(false);
        }

        this.montaJanela();

         this.configurarTable();

        this.getTablePanel().setColunasCustomizavel(NotaFiscalRN.getInstance().getColunaGridCustomizavelNotaFiscalWW2(tipoDocumento));

        this.getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid());

        if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(NotaFiscalRN.getInstance().getColunaGridCustomizavelNotaFiscalWW2(tipoDocumento));
        }

        if (LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj()) && this.isNotaSaida()) {
            this.addButtonAcao(this.getBotaoIncluir(), 0);
        }

        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento)) {
            this.adicionarImpressaoContrato();
        }
        this.adicionarImpressaoDanfe();
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            this.adicionarImpressaoEspelhoNota();
        }
        this.adicionarImpressaoPadraoNota();
        this.adicionarImpressaoEtiquetaProduto();
        this.adicionarImpressaoBoleto();
        this.adicionarImpressaoEtiquetaVolume();
        this.adicionarImpressaoEtiquetaDanfeSimplificada();
        this.adicionarImpressaoEtiquetaIdentificacaoVenda();
        this.addButtonAcao(this.getBtnImportar());
        this.addButtonAcao(this.getBtnTransmitir());
        this.addButtonAcao(this.getBtnMenuNFe());
        this.addButtonAcao(this.getBtnMenuNFSe());
        if (TipoNotaFiscal.SAIDA.equals(tipoDocumento) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 907) || TipoNotaFiscal.ENTRADA.equals(tipoDocumento) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 906)) {
            this.addButtonAcao(this.getBotaoMenuConferencia());
        }
        this.addButtonAcao(this.getBtnMenuOutrasOpcoes());
        if (!TipoNotaFiscal.SAIDA.equals(tipoDocumento) || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 594)) {
            this.getTablePanel().doUseTotalizador(true);
        }
        this.addComponenteRodape(this.getLbAmbienteNfe());
        this.addComponenteRodape(this.getLbStatusServicoNFe());

        this.createPanelFiltro();

        this.addPainelTrabalho(this.getTableItens(), 2);
        this.getTableItens().setVisible(false);

        this.getTableItens().addComponenteCabecalho(this.getBtnVariacoes());

        this.addPainelTrabalho(this.getTableEventos(),3);
        this.getTableEventos().setVisible(false);

        this.getTableItens().addComponenteCabecalho(this.getBtnNumeroSerie());

        this.getAmbienteNFe();

        if (NotaFiscalRN.getInstance().possuiNotaComStatusEpec()) {
            MensagemSistema.showMensagemErro(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }

    }

    final UnicoTablePanel<NotaFiscalItemRN> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTablePanel<>();
            this.tableItens.setPreferredSize(new Dimension(1024, 10));
            this.tableItens.setGridControler(NotaFiscalItemRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            this.tableItens.createTable();
        }
        return this.tableItens;
    }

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
                    NotaFiscalWW2.this.mei = false;
                    NotaFiscalWW2.this.incluir();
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
                    NotaFiscalWW2.this.mei = true;
                    NotaFiscalWW2.this.incluir();
                }
            });
        }
        return this.botaoIncluirMEI;
    }

    private void filtroDataAtual(final LocalDate dataFiltro) {
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 410)) {
            this.getTablePanel().getGridControler().limparCondicoes();
            this.getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, dataFiltro));
            if (this.isAcessoCliente() && this.isNotaSaida() && !Util.longNullOuZero(this.getUsuario().getIdEntidade())) {
                this.getTablePanel().getGridControler().addReferencia(new Referencia(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
                this.getTablePanel().getGridControler().addCondicao(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, this.getUsuario().getIdEntidade()));
            }
            this.atualizaTabela();
        }
    }
}
