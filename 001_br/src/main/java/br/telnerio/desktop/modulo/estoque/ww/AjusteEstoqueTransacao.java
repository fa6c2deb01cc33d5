/*
 * Drives a stock-adjustment window: it binds an AjusteEstoque to its form view, loads its items,
 * serial numbers and count rows, and saves or deletes it through the business-rule singletons. The
 * contagem flag, fixed at construction, changes validation, whether grava processes the stock, and
 * whether fechar prompts and discards pending work. In mode 1, opening looks up the current user's
 * pending adjustment and binds it through setIdBinding, which fills the tables. grava validates,
 * writes an audit entry and then processes, and depoisGravar reports the stored code in mode 0.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueContagemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionListener;

public class AjusteEstoqueTransacao extends JanelaTransacao<AjusteEstoqueView> {

    private UnicoButton botaoImportar;
    /**
     * Set once per window; it selects count behaviour in grava, fechar, setIdBinding and the
     * pending-adjustment lookup and deletion.
     */
    private final boolean contagem;
    private UnicoButton botaoImprimir;
    /**
     * Marked transient so it is skipped by serialization; getListenerImprimir creates it lazily on
     * first use.
     */
    private transient ActionListener listenerImprimir;

    public AjusteEstoqueTransacao(String titulo, String nomeAcao, int idFunc, boolean contagem) {
        super(titulo, nomeAcao);
        this.contagem = contagem;
        setTransacaoImprimivel(false);

        setRegraNegocio(AjusteEstoqueRN.getInstance());
        AjusteEstoqueView form = new AjusteEstoqueView(idFunc, contagem);
        setFormPanel(form);

        // The import button is added only when the collector-import feature is active, but
        // eventoExibirTransacao still calls getBotaoImportar, so the button object is created
        // either way.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
            addButtonAcao(getBotaoImportar());
        }

        addButtonAcao(getBotaoImprimir());

        if (contagem) {
            getBtnFechar().setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        }
    }

    @Override
    public void eventoExibirTransacao() {
        super.eventoExibirTransacao();
        // Import is disabled in mode 4 and enabled in every other mode.
        getBotaoImportar().setEnabled(getModo() != 4);

    }

    @Override
    protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
        super.eventoAoAbrirJanela();

        // Only in mode 1, a pending adjustment for the logged user with the same contagem flag is
        // resumed. Marking values altered makes fechar ask whether to save it.
        if (getModo() == 1) {
            AjusteEstoque ca = AjusteEstoqueRN.getInstance().buscarAjustePendente(Contexto.getInstance().getSessao(),
                    Contexto.getInstance().getUsuario().getId(), contagem);
            if (ca != null) {
                setIdBinding(ca.getId());
                getFormPanel().setValoresAlterados(true);
            }
        }

    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);

        // idBinding must be a Long or the cast throws. A null bean skips all loading and leaves
        // the tables unchanged.
        AjusteEstoque bean = AjusteEstoqueRN.getInstance().buscarPorId((Long) idBinding);

        if (bean != null) {
            bean.setListaInventarioEstoqueItem(AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(bean.getId()));

            int codigoMotivo = 0;

            // Survey and count types use the fixed code -4. Other types use the motivo's codigo,
            // but only when idMotivo is neither null nor zero. For example, a null idMotivo keeps
            // codigoMotivo at 0, so serial numbers are not loaded.
            if (bean.getTipoMovimento() == TipoAjusteEstoque.LEVANTAMENTO ||
                    bean.getTipoMovimento() == TipoAjusteEstoque.CONTAGEM) {
                codigoMotivo = -4;
            } else {
                if (!Util.longNullOuZero(bean.getIdMotivo())) {
                    codigoMotivo = MotivoAjusteEstoqueRN.getInstance().buscarPorId(bean.getIdMotivo()).getCodigo();
                }
            }
            if (codigoMotivo != 0) {
                AjusteEstoqueItemRN.getInstance().carregaListaNumeroSerie(bean.getListaInventarioEstoqueItem(), codigoMotivo);
            }

            // Current balances are refreshed only in mode 4 with status PENDENTE, using the
            // current branch and the adjustment's origin stock location.
            if ((getModo() == 4) && StatusAjusteEstoque.PENDENTE.equals(bean.getStatus())) {
                AjusteEstoqueItemRN.getInstance().atualizarSaldoAtualEstoque(
                        Contexto.getInstance().getFilial().getId(),
                        bean.getIdLocalEstoqueOrigem(),
                        bean.getListaInventarioEstoqueItem());
            }

            // The data source is replaced before fireTableDataChanged so that the table redraws
            // from the new list.
            getFormPanel().getTableItens().setFonteDados(bean.getListaInventarioEstoqueItem());
            getFormPanel().getTableItens().fireTableDataChanged();

            if (contagem) {
                getFormPanel().getTableContagem().setFonteDados(AjusteEstoqueContagemRN.getInstance().buscarListaPorAjuste(bean.getId()));
                getFormPanel().getTableContagem().fireTableDataChanged();
            }

            // The cost-centre combos are touched only when that feature is active, and both are
            // locked in mode 4.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
                getFormPanel().getComboCentroCusto().setValor(bean.getIdCentroCusto());
                getFormPanel().getComboCentroCusto().setEnabled(getModo() != 4);
                getFormPanel().getComboCentroCustoItem().setEnabled(getModo() != 4);
            }

        }
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        AjusteEstoque vo = getFormPanel().getAjusteEstoque();
        // Mode 2 deletes the record and returns, skipping validation, audit and processing.
        if (getModo() == 2) {
            AjusteEstoqueRN.getInstance().excluir(vo, Contexto.getInstance().getSessao());
            return;
        }

        // A non-count adjustment needs at least one item. A null or empty list throws before
        // anything is saved.
        if (!contagem && Util.listNullOrEmpty(getFormPanel().getItens())) {
            throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""),
                    ComprovanteVasilhame.IIiiIiiiiIIii(""));
        }

        // The form is saved before the motivo check runs, so a missing motivo is detected only
        // after this call.
        getFormPanel().salvarInventarioEstoque();

        // Throws when the selected type requires a motivo and the motivo combo holds null or zero.
        // A null type skips the check.
        if ((getFormPanel().getComboTipo().getValor() != null) &&
                ((TipoAjusteEstoque) getFormPanel().getComboTipo().getValor()).isPossuiMotivo() &&
                Util.longNullOuZero(getFormPanel().getComboMotivo().getValorLong())
                ) {
            throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""),
                    ComprovanteVasilhame.IIiiIiiiiIIii(""));
        }

        // The audit mode is 0 when there is no original object and 1 when one exists.
        int modo = 0;
        if (getFormPanel().getObjetoOriginal() != null) {
            modo = 1;
        }
        GravarAuditoriaUsuario.getInstance().gravar(sessao, AjusteEstoqueRN.getInstance().getTabela(),
                modo, getFormPanel().getObjetoOriginal(), vo);

        // Only non-count adjustments run stock processing. Count adjustments stop after the form
        // save and the audit entry.
        if (!contagem) {
            AjusteEstoqueRN.getInstance().processarAjusteEstoque(Contexto.getInstance().getSessao(), vo,
                    getFormPanel().getItens());
        }
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // Count windows skip both the prompt and the discard and close directly.
        if (!contagem) {
            boolean gravou = false;
            // The prompt appears in mode 0 or 1 when values changed. Answer 0 saves through
            // verificaGravar, answer 2 cancels the close, and any other answer falls through to
            // the discard below.
            if ((getModo() == 0 || getModo() == 1) && getFormPanel().isValoresAlterados()) {
                int escolha = MensagemSistema.showMensagemPerguntaYESNOCANCEL(AtualizacaoBase.IIiiIiiiiIIii(""),
                        ComprovanteVasilhame.IIiiIiiiiIIii(""));
                if (escolha == 0) {
                    gravou = true;
                    verificaGravar();
                } else {
                    if (escolha == 2) {
                        return;
                    }
                }
            }

            // Discards the pending adjustment when the user did not save it
            if ((getModo() != 4) && !gravou) {
                excluirAcertoEstoque();
            }
        }
        // The base class's own save prompt is turned off because the choice was already handled
        // above.
        setPerguntaSeDesejaSalvarDadosAlterados(false);
        super.fechar();

        // The parent list is refreshed after the window closes so that it shows saved or discarded
        // adjustments.
        getJanelaTrabalharComPai().atualizaTabela();
    }

    private void excluirAcertoEstoque() throws UnicoMensagemUsuarioException {
        // Deletes the session's pending adjustments, scoped by the contagem flag of this window.
        AjusteEstoqueRN.getInstance().excluirListaPendente(Contexto.getInstance().getSessao(), contagem);
    }

    public UnicoButton getBotaoImportar() {
        // Created once. The form's collector-import listener is attached only at creation, so
        // repeated calls do not add duplicate listeners.
        if (botaoImportar == null) {
            botaoImportar = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportar.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));
            botaoImportar.setText(AtualizacaoBase.IIiiIiiiiIIii(""));

            botaoImportar.addActionListener(getFormPanel().getListenerImportacaoColetor());
        }
        return botaoImportar;
    }

    public UnicoButton getBotaoImprimir() {
        if (botaoImprimir == null) {
            botaoImprimir = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoImprimir.setNomeAcao(AtualizacaoBase.IIiiIiiiiIIii(""));
            botaoImprimir.setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
            botaoImprimir.addActionListener(getListenerImprimir());
        }
        return botaoImprimir;
    }

    public ActionListener getListenerImprimir() {
        if (listenerImprimir == null) {
            // Printing errors go to UnicoTratamentoExcecao instead of escaping the event handler.
            listenerImprimir = event -> {
                try {
                    getFormPanel().imprime(getTitulo());
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            };
        }
        return listenerImprimir;
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Nothing is shown after a delete in mode 2. In mode 0 with a non-null adjustment, the
        // stored code is fetched by id and shown in a message that differs with contagem.
        if (getModo() != 2) {
            AjusteEstoque ajuste = getFormPanel().getAjusteEstoque();

            if (getModo() == 0 && ajuste != null) {
                String codigo = AjusteEstoqueRN.getInstance().buscarCodigoAjusteEstoque(ajuste.getId());

                String msg = contagem
                        ? ComprovanteVasilhame.IIiiIiiiiIIii("") + codigo + AtualizacaoBase.IIiiIiiiiIIii("")
                        : ComprovanteVasilhame.IIiiIiiiiIIii("") + codigo + AtualizacaoBase.IIiiIiiiiIIii("");

                MensagemSistema.showMensagemInformacao(AtualizacaoBase.IIiiIiiiiIIii(""), msg);
            }
        }
    }
}
