/*
 * Opens a window that settles (baixa) a batch of payable or receivable financial documents as one
 * transaction. The constructor refuses to open when required branch properties are unset under the
 * chart-of-accounts feature, or when a document is held in a pending discount. For receivables it
 * then recalculates interest, fine and discount before building the view. grava reads amounts,
 * accounts and cost-center apportionments from the view, delegates the settlement to
 * FinanceiroDadoRN and saves the chosen payment defaults. The fields carry state from grava to
 * depoisGravar (receipt printing, remittance question) and from depoisGravar to sairDepoisGravar
 * (opening the remittance window), so those steps are expected in that order.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Transaction window bound to a FinanceiroBaixaParcelasView; tipoFinanceiro and listaDocumentos
 * are fixed at construction and shared by every later step.
 */
public class FinanceiroBaixaParcelasTransacao extends JanelaTransacao<FinanceiroBaixaParcelasView> {

    public static final long serialVersionUID = 8037807101463036177L;
    private final TipoFinanceiro tipoFinanceiro;
    private final List<FinanceiroDado> listaDocumentos;
    /**
     * Rebuilt in depoisGravar from the documents whose remittance flag is set, and handed to the
     * remittance window in sairDepoisGravar.
     */
    private List<FinanceiroDado> documentosComRemessaGerada = new ArrayList<>();
    /**
     * Set to true only when the user answers yes in depoisGravar; sairDepoisGravar opens the
     * remittance window only when it is true.
     */
    private boolean gerarRemessa = false;
    /**
     * Filled with the events returned by the settlement in grava, and read by depoisGravar to
     * decide on and print receipts.
     */
    private final List<EventoFinanceiro> eventosGravados = new ArrayList<>();

    /**
     * Validates and prepares the batch; any UnicoMensagemUsuarioException thrown here happens
     * before the view exists, so the window never opens.
     */
    public FinanceiroBaixaParcelasTransacao(String name, String title, TipoFinanceiro tipo, List<FinanceiroDado> documentos, String ajudaTransacao, boolean altera, boolean mostraRateio, boolean showJurosMulta, boolean showDesconto) throws UnicoMensagemUsuarioException {
        super(name, title, ajudaTransacao);

        // With the chart of accounts active, three branch properties must be set. Receivables and
        // payables read different keys (438/439/440 versus 467/468/469), and a null or zero value
        // in any of them aborts.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            if (Util.longNullOuZero(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), (TipoFinanceiro.RECEBER.equals(tipo) ? 438 : 467)))) {
                throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }

            if (Util.longNullOuZero(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), (TipoFinanceiro.RECEBER.equals(tipo) ? 439 : 468)))) {
                throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }

            if (Util.longNullOuZero(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), (TipoFinanceiro.RECEBER.equals(tipo) ? 440 : 469)))) {
                throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }
        }

        // A single document found in a discount that is not yet effective blocks the whole batch;
        // that document's number is added to the message.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO)) {
            for (FinanceiroDado financeiroDado : documentos) {
                if (DescontoDocumentoFinanceiroItemRN.getInstance().isDocumentoExisteEmDescontoNaoEfetivado(null, financeiroDado.getId(), true)) {
                    throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), new StringBuilder().insert(0, ExceptionHandler.IIiiIiiiiIIii("")).append(financeiroDado.getDocumento()).append(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")).toString());
                }

            }
        }

        this.tipoFinanceiro = tipo;
        listaDocumentos = documentos;

        // Three sources of charge parameters, consulted per document in the order of precedence
        // shown below.
        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargo = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
        Map<Long, ParametroCalculoEncargo> mapaEncargosPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> mapaEncargosPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
        String historicoDocumento = null;
        boolean mesmoHistorio = true;
        for (FinanceiroDado financeiroDado : documentos) {
            //se houver paramentro de juros/multas/descontos, calcular valores aqui!
            if (TipoFinanceiro.RECEBER.equals(tipo)) {
                // Precedence is the boleto-issuing account, then the document type, then the
                // document's branch. For example, a document with idContaGeraBoleto 0 skips the
                // account map, and if its type has no entry it falls back to the branch
                // parameters.
                ParametroCalculoEncargo parametrosCalculoEncargoSelecionado = null;
                if (!Util.longNullOuZero(financeiroDado.getIdContaGeraBoleto())) {
                    parametrosCalculoEncargoSelecionado = mapaEncargosPorContaCorrente.get(financeiroDado.getIdContaGeraBoleto());
                }
                if (parametrosCalculoEncargoSelecionado == null) {
                    parametrosCalculoEncargoSelecionado = mapaEncargosPorTipoDocumento.get(financeiroDado.getTipoDocumento().getId());
                    if (parametrosCalculoEncargoSelecionado == null) {
                        parametrosCalculoEncargoSelecionado = parametrosCalculoEncargo.get(financeiroDado.getIdFilial());
                    }
                }

                // Charges are computed for today on the current balance. The due date is
                // vencimentoCalculoEncargos when set, otherwise vencimento. The last flag is true
                // only when vencimentoCalculoEncargos is set and differs from vencimento; when it
                // is null, vencimento is used and the flag is false.
                EncargoFinanceiro encargo = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(DataHoraFactory.getData(), financeiroDado.getSaldo(), financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos() : financeiroDado.getVencimento(), parametrosCalculoEncargoSelecionado, financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos().compareTo(financeiroDado.getVencimento()) != 0 : false);

                // A null result leaves the document's existing interest, fine and discount as they
                // were; payables never reach this recalculation.
                if (encargo != null) {
                    financeiroDado.setJuros(encargo.getValorJuros());
                    financeiroDado.setMulta(encargo.getValorMulta());
                    financeiroDado.setDesconto(encargo.getDesconto());
                }
            }

            // The first document with a non-empty history supplies the reference, and continue
            // skips comparing it with itself. Documents before it are not compared, because the
            // reference is still null. Later documents are compared case-insensitively: "Aluguel"
            // then "ALUGUEL" keeps mesmoHistorio true, while "Aluguel" then "Luz" clears it.
            if (historicoDocumento == null && !financeiroDado.getHistorico().isEmpty()) {
                historicoDocumento = financeiroDado.getHistorico();
                continue;
            }

            if (!Util.stringNullOrEmpty(historicoDocumento) && !historicoDocumento.equalsIgnoreCase(financeiroDado.getHistorico())) {
                mesmoHistorio = false;
            }
        }

        // The view is built after the loop, so it receives the documents with the recalculated
        // charges.
        setFormPanel(new FinanceiroBaixaParcelasView(tipo, documentos, altera, mostraRateio, showJurosMulta, showDesconto));
        getFormPanel().eventoMostraFormPanel(this);

        // The history field is prefilled only when one shared history was found.
        if (mesmoHistorio && historicoDocumento != null) {
            getFormPanel().getTxtHistorico().setValor(historicoDocumento);
        }

    }

    /**
     * Gathers every input from the view, settles all documents in one call, then stores the
     * payment preferences. Exceptions thrown before the settlement call stop the save with nothing
     * settled.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

        List listaPagamentos = ((FinanceiroBaixaParcelasView) getFormPanel()).buscaListaPagamentosAtualizada();
        BigDecimal valorJuros = getFormPanel().getTxtJuros().getValor();
        BigDecimal valorMulta = getFormPanel().getTxtMulta().getValor();
        BigDecimal valorDesconto = getFormPanel().getTxtDesconto().getValor();

        // The discount is validated only for receivables.
        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
            getFormPanel().validaDesconto(getFormPanel().getTxtDesconto().getValor());
        }

        Long idContaJuros = getFormPanel().getPainelJuros().getComboPlanoContas().getValor();
        Long idContaMulta = getFormPanel().getPainelMulta().getComboPlanoContas().getValor();
        Long idContaDesconto = getFormPanel().getPainelDesconto().getComboPlanoContas().getValor();

        HierarquiaPlanoContas planoContasJuros = null;
        HierarquiaPlanoContas planoContasMulta = null;
        HierarquiaPlanoContas planoContasDesconto = null;

        // Accounts are loaded only with the chart of accounts active. Otherwise the three objects
        // stay null and no apportionment is collected below, although the raw ids are still passed
        // to the settlement.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            if (idContaJuros != null) {
                planoContasJuros = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getPainelJuros().getComboPlanoContas().getValor());
            }
            if (idContaMulta != null) {
                planoContasMulta = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getPainelMulta().getComboPlanoContas().getValor());
            }
            if (idContaDesconto != null) {
                planoContasDesconto = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getPainelDesconto().getComboPlanoContas().getValor());
            }
        }

        List rateiosDesconto = null;
        TipoRateioCentroCusto tipoRateioCentroDesconto = null;

        // An apportionment is collected only when the cost-center feature is active, the account
        // requires a cost center and the amount is non-zero. The same rule applies to interest and
        // fine below.
        boolean buscarMovimentosDeCentroDeCusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
        if ((planoContasDesconto != null
        && planoContasDesconto.isCentroCustoObrigatorio()
        && !Util.bigDecimalNullOrZero(valorDesconto))
        && ((buscarMovimentosDeCentroDeCusto))) {
            // If reading the rateios fails, a tab of the view is selected and the exception is
            // rethrown, so the save aborts.
            try {
                rateiosDesconto = getFormPanel().getPainelDesconto().getPainelRateio().getRateios();
            } catch (UnicoMensagemUsuarioException e) {
                getFormPanel().selecionaTab("");
                throw e;
            }
            // VALOR when the panel apportions by amount, PERCENTUAL otherwise.
            tipoRateioCentroDesconto = getFormPanel().getPainelDesconto().getPainelRateio().isRateioPorValor() ? TipoRateioCentroCusto.VALOR : TipoRateioCentroCusto.PERCENTUAL;
        }

        List rateiosJuros = null;
        TipoRateioCentroCusto tipoRateioCentroJuros = null;

        // Same collection rule as the discount, applied to the interest account and amount.
        if ((planoContasJuros != null
        && planoContasJuros.isCentroCustoObrigatorio()
        && !Util.bigDecimalNullOrZero(valorJuros))
        && ((buscarMovimentosDeCentroDeCusto))) {
            try {
                rateiosJuros = getFormPanel().getPainelJuros().getPainelRateio().getRateios();
            } catch (UnicoMensagemUsuarioException e) {
                getFormPanel().selecionaTab("");
                throw e;
            }

            tipoRateioCentroJuros = getFormPanel().getPainelJuros().getPainelRateio().isRateioPorValor() ? TipoRateioCentroCusto.VALOR : TipoRateioCentroCusto.PERCENTUAL;
        }

        List rateiosMulta = null;
        TipoRateioCentroCusto tipoRateioCentroMulta = null;

        // Same collection rule again, for the fine account and amount.
        if ((planoContasMulta != null
        && planoContasMulta.isCentroCustoObrigatorio()
        && !Util.bigDecimalNullOrZero(valorMulta))
        && ((buscarMovimentosDeCentroDeCusto))) {
            try {
                rateiosMulta = getFormPanel().getPainelMulta().getPainelRateio().getRateios();
            } catch (UnicoMensagemUsuarioException e) {
                getFormPanel().selecionaTab("");
                throw e;
            }

            tipoRateioCentroMulta = getFormPanel().getPainelMulta().getPainelRateio().isRateioPorValor() ? TipoRateioCentroCusto.VALOR : TipoRateioCentroCusto.PERCENTUAL;
        }

        LocalDate dataFinanceiro = getFormPanel().getTxtDataPagamento().getLocalDate();
        LocalDate dataBaixa = getFormPanel().getTxtDataBaixa().getLocalDate();
        String historico = getFormPanel().getTxtHistorico().getText();
        String observacao = getFormPanel().getTxtObs().getText();

        // The cost center is sent only while its combo is enabled; otherwise null is passed and
        // the feature flag is false.
        Long idCentroCusto = getFormPanel().getComboPlanoContas().getValor();
        boolean recursoCentroCusto = getFormPanel().getComboPlanoContas().isEnabled();

        // Every document and payment is settled in this one call, and the events it returns are
        // kept for depoisGravar.
        eventosGravados.addAll(FinanceiroDadoRN.getInstance().efetuarBaixaDocumentosFinanceiro(
                Contexto.getInstance().getSessao(),
                tipoFinanceiro,
                listaDocumentos,
                listaPagamentos,
                valorDesconto,
                valorJuros,
                valorMulta,
                dataFinanceiro,
                dataBaixa,
                historico,
                observacao,
                (recursoCentroCusto ? idCentroCusto : null),
                recursoCentroCusto,
                null,
                idContaJuros,
                idContaMulta,
                idContaDesconto,
                tipoRateioCentroJuros,
                rateiosJuros,
                tipoRateioCentroMulta,
                rateiosMulta,
                tipoRateioCentroDesconto,
                rateiosDesconto,
                0,
                null
        ));
        // Remembers the chosen payment form, and its mapped destination, in session properties.
        // Payables and receivables use separate keys. The destination is whatever the map holds
        // for that form, which may be null.
        if (tipoFinanceiro == TipoFinanceiro.PAGAR) {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 430, getFormPanel().getComboFormaPagamento().getValorLong());

            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 573, getFormPanel().getMapDestinosPorFormaPagamento().get(getFormPanel().getComboFormaPagamento().getValorLong()));
        } else {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 431, getFormPanel().getComboFormaPagamento().getValorLong());

            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 574, getFormPanel().getMapDestinosPorFormaPagamento().get(getFormPanel().getComboFormaPagamento().getValorLong()));
        }

        // The document prefix number is saved only when it is non-zero and differs from the branch
        // value. For example, stored 5 and chosen 7 saves 7, while chosen 0 saves nothing.
        int tipoNumeroDocumento = (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? 736 : 735);
        int numeroTipoDocumento = getFormPanel().getNumeroPrefixoDocumento();
        if (PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), tipoNumeroDocumento) != numeroTipoDocumento
        && numeroTipoDocumento != 0) {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), tipoNumeroDocumento, Integer.valueOf(numeroTipoDocumento));
        }
    }

    /**
     * Receipts are printed only when the settlement returned events and the print checkbox is
     * selected. The remittance question is asked only if at least one document has its remittance
     * flag set.
     */
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(eventosGravados)) {
            if (getFormPanel().getChkImprimirRecibo().isSelected()) {
                imprimeRecibo(eventosGravados);
            }
        }
        if (!Util.listNullOrEmpty(listaDocumentos)) {
            // A new list is built on every call, so only documents flagged at this point are
            // included.
            documentosComRemessaGerada = new ArrayList<>();
            for (final FinanceiroDado financeiroDado : listaDocumentos) {
                if (financeiroDado.isRemessaGerada()) {
                    documentosComRemessaGerada.add(financeiroDado);
                }
            }
            if (!Util.listNullOrEmpty(documentosComRemessaGerada)) {
                // Only an explicit YES sets gerarRemessa; any other answer leaves the flag false.
                if (MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                    this.gerarRemessa = true;
                }
            }
        }
    }

    /**
     * Prints the RECIBO_PAGAMENTO model for the ids of the given events. A printing failure is
     * shown as a warning and not rethrown, so the completed settlement is unaffected.
     */
    private void imprimeRecibo(List<EventoFinanceiro> eventosFinanceiroIds) {
        try {
            ImprimirModeloConfigurado.imprimir(
                    Contexto.getInstance().getSessao(),
                    TipoModelo.RECIBO_PAGAMENTO,
                    eventosFinanceiroIds.stream().map(e -> e.getId()).toArray(Long[]::new)
            );
        } catch (UnicoMensagemUsuarioException e) {
            MensagemSistema.showMensagemAtencao(ExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder().insert(BigDecimal.ROUND_UP, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")).append(e.getMensagemSemCodigoDeErro()).toString());
        }
    }

    /**
     * Runs the superclass exit first, then optionally opens the remittance window for the flagged
     * documents.
     */
    @Override()
    protected void sairDepoisGravar() {
        super.sairDepoisGravar();

        if (gerarRemessa) {
            try {
                // The remittance account is taken from the first flagged document, and all flagged
                // documents are loaded under that account.
                Long contaWithAPI = documentosComRemessaGerada.stream()
                        .map(FinanceiroDado::getIdContaGeraBoleto)
                        .findFirst()
                        .get();
                final GerarArquivoRemessa gerarArquivoRemessa = new GerarArquivoRemessa();
                gerarArquivoRemessa.getView()
                        .getPanelDadosCobrancaRemessa()
                        .getCbxContaRemessa()
                        .setValor(contaWithAPI);

                // For accounts with online bank integration, the API action is preselected as
                // BAIXA.
                if (ContaCorrenteRN.getInstance().possuiIntegracaoOnline(contaWithAPI)) {
                    gerarArquivoRemessa.getView()
                            .getPanelDadosCobrancaRemessa()
                            .getComboAcaoAPI()
                            .setValor(AcaoCobrancaBancoOnline.BAIXA);
                }

                // Loads the flagged documents, clears the charge action and opens the window as a
                // work document. Errors are handled here instead of propagating, since the
                // settlement is already saved.
                gerarArquivoRemessa.getView().carregarListaDocumentos(this.documentosComRemessaGerada);
                gerarArquivoRemessa.getView().getPanelDadosCobrancaRemessa().getCbxAcaoCobranca().setValor(null);
                TrabalharComFrame.addDocument(gerarArquivoRemessa);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
