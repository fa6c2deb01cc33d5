/*
 * Records a transport document (conhecimento) as a NotaFiscal of type CONHECIMENTO_TRANSPORTE,
 * linked to the entry notes whose freight it carries. setIdBinding fills the form. In any mode
 * other than 0 it loads the stored note, its first due date, model and cost-center split; in mode
 * 0 it sets default ICMS CST values and preloads the note the window was opened from. getObjeto
 * stamps model and type on the object the superclass builds, and verificaGravar checks the
 * cost-center split first. After the superclass save, grava reverses and rewrites financial
 * events, cost-center splits, note links and freight apportionment depending on the mode, using
 * the id that setIdBinding stored.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.domain.regranegocio.CentroCustoRateioCommonRN;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaAntigoRN;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaRN;
import br.telnerio.commons.modulo.conhecimento.regranegocio.ConhecimentoEntradaNotaRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ConhecimentoTransporteTransacao extends JanelaTransacao<ConhecimentoTransporteView> {

    /**
     * Set by setIdBinding in every mode other than 0; grava passes it to the financial reversal,
     * so it stays null if nothing was bound.
     */
    private Long idConhecimentoOriginal;

    /**
     * In mode 0, setIdBinding makes this note the only row of the notes table and copies its entry
     * date.
     */
    private ConhecimentoEntradaNota notaOrigemConhecimentos;

    /** Documento do fornecedor cujo XML originou o conhecimento; passa a XML importado quando ele e gravado. */
    private DocumentoFiscalFornecedor documentoFiscalFornecedor;

    /** Conhecimento gerado do XML de um documento fiscal do fornecedor. */
    public ConhecimentoTransporteTransacao(String titulo, String subtitulo, ConhecimentoEntradaNota conhecimentoEntradaNota,
            DocumentoFiscalFornecedor documentoFiscalFornecedor) {
        // Delegating first builds the view, business rule and save-button listener; the supplier
        // document is stored only after that.
        this(titulo, subtitulo, conhecimentoEntradaNota);
        this.documentoFiscalFornecedor = documentoFiscalFornecedor;
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Superclass work runs first. The document is marked and persisted only when one was
        // given, using the context session.
        super.depoisGravar();
        if (documentoFiscalFornecedor != null) {
            documentoFiscalFornecedor.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
            DocumentoFiscalFornecedorRN.getInstance().alterar(documentoFiscalFornecedor, Contexto.getInstance().getSessao());
        }
    }

    public ConhecimentoTransporteTransacao(String titulo, String subtitulo, ConhecimentoEntradaNota conhecimentoEntradaNota) {
        // NotaFiscalRN as business rule makes the superclass save NotaFiscal objects, which grava,
        // getObjeto and verificaGravar cast to.
        super(titulo, subtitulo);
        this.notaOrigemConhecimentos = conhecimentoEntradaNota;
        setFormPanel(new ConhecimentoTransporteView());
        setRegraNegocio(NotaFiscalRN.getInstance());
        getBtnGravar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Moves keyboard focus on as soon as the pointer reaches the save button, before
                // any click, so a field holding focus loses it ahead of the save.
                getBtnGravar().transferFocus();
                super.mouseEntered(e);
            }
        });
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Must run first: getObjetoGravado then returns the saved note, whose id every following
        // step uses.
        super.grava(sessao);

        NotaFiscal convertido = (NotaFiscal) getObjetoGravado();
        // With the feature active, any mode other than 0 first reverses the earlier financial
        // events of the bound id. When the feature is off, no financial step runs.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA) && (getModo() != 0)) {
            EventoFinanceiroRN.getInstance().estornaFinanceiroConhecimentoEntrada(idConhecimentoOriginal, sessao);
        }
        // Modes 0 and 1 then write the splits, and a financial event only when a due date is
        // filled. For example, mode 1 reverses, then rewrites; mode 2 only reverses.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA) && (getModo() == 0 || getModo() == 1)) {
            CentroCustoRateioCommonRN.getInstance().gravarRateios(sessao, convertido.getRateiosCentroCusto(), OrigemRateioCentroCusto.CONHECIMENTO_TRANSPORTE, convertido.getId());
            if (getFormPanel().getEditDataVencimento().getLocalDate() != null) {
                EventoFinanceiroRN.getInstance().gravarFinanceiroConhecimentoEntrada(Contexto.getInstance().getSessao(), convertido, getFormPanel().getEditDataVencimento().getLocalDate());
            }
        }
        if ((getModo() == 0) || getModo() == 1) {
            // The form's note list is saved under the id of the saved note.
            ConhecimentoEntradaNotaRN.getInstance().gravarLista(sessao, getObjetoGravado().getId(), getFormPanel().getNotas());
        }
        if(getModo() != 2) {
            // Without GESTAO_CUSTO_PRECO the older rule apportions freight in every mode except 2.
            // With it, mode 0 includes, mode 1 alters, and any other non-2 mode does nothing.
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                RateioConhecimentoItemNotaAntigoRN.getInstance().ratearConhecimento(sessao, (NotaFiscal) getObjetoGravado(), getFormPanel().getNotas(), null);
            } else {
                if (getModo() == 0) {
                    RateioConhecimentoItemNotaRN.getInstance().incluirConhecimento(sessao, (NotaFiscal) getObjetoGravado(), getFormPanel().getNotas());
                } else if (getModo() == 1) {
                    RateioConhecimentoItemNotaRN.getInstance().alterarConhecimento(sessao, (NotaFiscal) getObjetoGravado(), getFormPanel().getNotas());
                }
            }
        }else {
            // Mode 2 only removes the splits; any financial reversal has already happened above.
            CentroCustoRateioCommonRN.getInstance().excluirRateios(sessao, OrigemRateioCentroCusto.CONHECIMENTO_TRANSPORTE, convertido.getId());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // The object comes from the form via the superclass; a null result is returned untouched.
        NotaFiscal objeto = (NotaFiscal) super.getObjeto();
        if (objeto != null) {
            // The series field holds the selected model's id, so the model combo needs a selection
            // here.
            objeto.setSerie(((ModeloNotaFiscal) getFormPanel().getComboModeloNotaFiscal().getSelectedItem()).getId());
            objeto.setTipoDocumento(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE);
            // The replaced document's key is kept only for a substitute CTe type; a null type
            // counts as not substitute.
            if (objeto.getTipoCte() == null || !objeto.getTipoCte().isSubstituto()) {
                objeto.setChaveSubstituido(null);
            }

        }
        return objeto;
    }

    @Override
    public void setIdBinding(Object valor) throws UnicoMensagemUsuarioException {
        super.setIdBinding(valor);
        // The old note number is cleared on every binding, whatever the mode.
        this.getFormPanel().setNumeroNotaAntigo(null);
        if (getModo() != 0) {
            // valor is expected to be a Long id; the stored note is reloaded from it.
            idConhecimentoOriginal = (Long) valor;
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId((Long) valor);
            if (nota != null) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)) {
                    // Looks up the financial event originating from this note with origin code -8.
                    // Only the first destination's due date is shown; the loop stops after one.
                    EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(nota.getId(), -8);
                    if (evento != null && evento.getListaDestinos() != null) {
                        for (FinanceiroDado dado : evento.getListaDestinos()) {
                            getFormPanel().getEditDataVencimento().setValor(dado.getVencimento());
                            break;
                        }
                    }
                }

                // The reverse of getObjeto: the series value is turned back into a
                // ModeloNotaFiscal.
                ModeloNotaFiscal ec = EnumUtils.getPorId(ModeloNotaFiscal.class, nota.getSerie());
                getFormPanel().getComboModeloNotaFiscal().setValor(ec);
                // The access key can be edited only when the window is editable, the model is the
                // electronic CTe and the mode is not 2. For example, a CTe in mode 1 enables it,
                // while the same CTe in mode 2 disables it.
                if (isTranscaoEditavel()) {
                    if (ec != null && ec.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO) && getModo() != 2) {
                        getFormPanel().getEditChaveAcesso().setEnabled(true);
                    } else {
                        getFormPanel().getEditChaveAcesso().setEnabled(false);
                    }
                }
                

                if (getFormPanel().isUtilizaPlanoContasCentroCusto()) {
                    // The account plan comes from the form's original object, not from the
                    // reloaded note.
                    getFormPanel().getPanelRateioCentroCusto().setPlanoContas(getFormPanel().getObjetoOriginal().getIdPlanoContas());

                    HierarquiaPlanoContas planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(getFormPanel().getObjetoOriginal().getIdPlanoContas());
                    // The stored split and its percent-or-value choice are shown only when the
                    // plan requires a cost center; the value base is set either way.
                    if (planoContas != null && planoContas.isCentroCustoObrigatorio()) {

                        getFormPanel().getPanelRateioCentroCusto().getPainelRateio().getRadioPercentual().setSelected(TipoRateioCentroCusto.PERCENTUAL.equals(getFormPanel().getObjetoOriginal().getTipoRateioCentroCusto()));
                        getFormPanel().getPanelRateioCentroCusto().getPainelRateio().getRadioValor().setSelected(TipoRateioCentroCusto.VALOR.equals(getFormPanel().getObjetoOriginal().getTipoRateioCentroCusto()));
                        getFormPanel().getPanelRateioCentroCusto().getPainelRateio().setRateiosCentrosCustos(CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.CONHECIMENTO_TRANSPORTE, nota.getId()));
                    }

                    getFormPanel().getPanelRateioCentroCusto().setValorBase(nota.getValorTotalNota());
                }

            }

        } else {
            // For mode 0 the default CST depends on whether the branch is Simples Nacional.
            if (Contexto.getInstance().getFilial().isSimplesNacional()) {
                getFormPanel().getComboCstIcmsSn().setValor(CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO);
            } else {
                getFormPanel().getComboCstIcms().setValor(CstICMS.TRIBUTADO_INTEGRALMENTE);
            }
            getFormPanel().getEditChaveAcesso().setEnabled(false);

        }
        // Runs after the branch above, so mode 0 gets both the defaults and the origin note.
        if (getModo() == 0) {
            if (notaOrigemConhecimentos != null) {
                List<ConhecimentoEntradaNota> notas = new ArrayList<>();
                notas.add(notaOrigemConhecimentos);
                getFormPanel().getTableNotas().setFonteDados(notas);
                getFormPanel().getEditDataEntrada().setValor(notaOrigemConhecimentos.getEmissaoEntrada());
                getFormPanel().getPanelRateioCentroCusto().setPlanoContas(null);
            }
            // The split panel is cleared in mode 0 even when no origin note was given.
            getFormPanel().getPanelRateioCentroCusto().getPainelRateio().limparComponentes();
        }
    }

    /**
     * Fills the form from a given note: due date, today's entry date and each linked note, where a
     * null list adds none. The same access-key rule as setIdBinding follows.
     */
    public void criaTransacaoFilha(NotaFiscal nota, LocalDate data, List<NotaFiscal> notas) throws UnicoMensagemUsuarioException {

        getFormPanel().populaView(nota);

        getFormPanel().getEditDataVencimento().setValor(data);
        // The entry date is always today's date, not the note's.
        getFormPanel().getEditDataEntrada().setValor(DataHoraFactory.getData());

        if (notas != null) {
            for (NotaFiscal notaFiscal : notas) {
                getFormPanel().adicionarNota(notaFiscal);
            }
        }
        ModeloNotaFiscal ec = EnumUtils.getPorId(ModeloNotaFiscal.class, nota.getSerie());
        getFormPanel().getComboModeloNotaFiscal().setValor(ec);
        if (isTranscaoEditavel()) {
            if (ec != null && ec.equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO) && getModo() != 2) {
                getFormPanel().getEditChaveAcesso().setEnabled(true);
            } else {
                getFormPanel().getEditChaveAcesso().setEnabled(false);
            }
        }

    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // getObjeto is used so model and type are already set before the checks.
        NotaFiscal nota = (NotaFiscal) getObjeto();
        // The split is validated only when the form uses plan and cost center, the plan id is
        // neither null nor zero, and that plan requires a cost center. This runs before the
        // superclass checks.
        if (getFormPanel().isUtilizaPlanoContasCentroCusto() && !Util.longNullOuZero(nota.getIdPlanoContas())) {
            HierarquiaPlanoContas planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(nota.getIdPlanoContas());
            if (planoContas != null && planoContas.isCentroCustoObrigatorio()) {
                getFormPanel().getPanelRateioCentroCusto().getPainelRateio().validaRateio();
            }
        }

        super.verificaGravar();
    }
}
