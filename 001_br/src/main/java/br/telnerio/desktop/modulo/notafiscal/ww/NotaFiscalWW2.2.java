package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Color;
import java.time.LocalDate;
import java.util.Arrays;

public class NotaFiscalWW2 extends JanelaTrabalharCom<NotaFiscalRN> {
    final TipoNotaFiscal tipoDocumento;

    private boolean incluir;
    private UnicoCheckBox checkListarItens;
    private UnicoCheckBox checkListarEventos;
    private Long idTransacaoFinanceira;
    private UnicoEnumComboBox<StatusConferencia> comboConferencia;
    private UnicoEnumComboBox<EnumSimNao> comboPrecoPendente;
    private UnicoEnumComboBox<PendenciaRps> comboPendenciaRps;
    private UnicoEnumComboBox<StatusNotaFiscalConsignacaoEntrada> comboConsignacao;
    private UnicoDateField txtDataDe;
    private UnicoDateField txtDataAte;
    boolean mei;

    /**
     * Adiciona painel de filtro
     */
    private void createPanelFiltro() {
        txtDataDe = new UnicoDateField(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        txtDataAte = new UnicoDateField(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        comboPrecoPendente = new UnicoEnumComboBox(EnumSimNao.class, true, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        comboPendenciaRps = new UnicoEnumComboBox<>(PendenciaRps.class, true, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        comboConsignacao = new UnicoEnumComboBox(
            StatusNotaFiscalConsignacaoEntrada.class, Arrays.asList(new StatusNotaFiscalConsignacaoEntrada[] {StatusNotaFiscalConsignacaoEntrada.PENDENTE, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA}),
                true, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
        );
        LocalDate data = DataHoraFactory.getData();

        txtDataDe.setValor(data);
        txtDataAte.setValor(data);
        filtroDataAtual(data);

        UnicoButton btnFiltro = new UnicoButton("", NotaFiscalTransmissao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
        btnFiltro.addActionListener(evento -> _lambda$createPanelFiltro$0(evento));

        UnicoButton btnLimpar = new UnicoButton("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
        btnLimpar.addActionListener(evento -> _lambda$createPanelFiltro$1(evento));

        UnicoForm unicoForm = new UnicoForm();
        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), txtDataDe, 13, false, false);
        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), txtDataAte, 13, false, false);

        if (isNotaEntrada() && ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.IDENTIFICAR_MUDANCA_PRECO_NF_ENTRADA)
                && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboPrecoPendente, 10, false, false);
        }

        if (isNotaSaida() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RPS)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboPendenciaRps, 17, false, false);
        }
        if (isNotaEntrada() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONSIGNACAO_ENTRADA)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), comboConsignacao, 14, false, false);
        }
        if (ConferenciaDocumentoRN.getInstance().documentoPossuiConferencia(Contexto.getInstance().getFilial(), isNotaSaida() ? 907 : 906)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboConferencia(), 25, false, false);
        }
        if (this.isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboEstado(), 10, false);
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboCidade(), 35, false);
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboRota(), 35, false);
        }

        unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, btnFiltro, 5, false, false);
        unicoForm.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, btnLimpar, 5, false, false);

        if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(),
                TipoNotaFiscal.SAIDA.equals(tipoDocumento) ? 202 : 203, NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
            unicoForm.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getCheckListarItens(), 15, false, false);
        }

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            unicoForm.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getCheckListarEventos(), 20, false, false);
        }

        UnicoFormPanel painelFiltro = new UnicoFormPanel<>();
        painelFiltro.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), unicoForm, true);
        painelFiltro.packAllForms();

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

        if (incidenciaTributariaSpedNaoValida()) {
            MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            return;
        }
        if (isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 425)
                && !Contexto.getInstance().getUsuario().isAdministrador() && (Contexto.getInstance().getUsuario().getPreferenciaUsuario() == null
                || Util.longNullOuZero(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav()))
                ) {
            throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        super.incluir();
        this.incluir = false;
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && !isApenasVisualizar()) {
            if (NotaFiscalRN.getInstance().isPermiteAlterar(getIDNotafiscalSelecionada())) {
                NotaFiscal notafiscal = NotaFiscalRN.getInstance().buscarPorId(getIDNotafiscalSelecionada());
                mei = NotaFiscalRN.getInstance().isNotaMei(notafiscal);
                idTransacaoFinanceira = notafiscal.getIdTransacaoFinanceira();

                if (incidenciaTributariaSpedNaoValida()) {
                    MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    return;
                }
                super$alterar();
            } else {
                MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            }
        }
    }
}
