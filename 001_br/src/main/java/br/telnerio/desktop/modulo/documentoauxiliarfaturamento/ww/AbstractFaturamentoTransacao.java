/*
 * Base window for the save transaction of billing documents, which ties a billing form view to the
 * save cycle inherited from JanelaTransacao. setIdBinding fills the form after a record is bound,
 * choosing by mode between user and branch defaults and loading the stored items, freight and
 * read-only state. verificaGravar runs the pre-save checks (items, lots, maximum sale without
 * client, overdue client, credit limit, stock) and may stop or throw before the inherited save
 * runs. getObjeto then copies status, dates, user, items and supervisor approvals onto the entity,
 * and depoisGravar stores the chosen delivery type as a property. The navigation and import
 * buttons are built lazily and added once, in the constructor.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemLoteRN;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFaturamentoTransacao<E extends AbstractFaturamentoView, F extends AbstractFaturamento, I extends AbstractFaturamentoItem> extends JanelaTransacao<E> {

    /**
     * Created on first use by getBotaoImportar, so setIdBinding can still create and disable it
     * when the import feature is off and the button was never added.
     */
    private UnicoButton botaoImportar;
    /**
     * Created on first use by getBtnAnterior, together with its action and keyboard shortcut.
     */
    private UnicoButton btnAnterior;
    /**
     * Created on first use by getBtnProximo, together with its action and keyboard shortcut.
     */
    private UnicoButton btnProximo;

    /**
     * Adds the previous and next step buttons at positions 0 and 1, and the import button at
     * position 3 only when the data collector import feature is active; the save button hover
     * listener is attached last.
     */
    public AbstractFaturamentoTransacao(String titulo, String nome) {
        super(titulo, nome);
        this.addButtonAcao(this.getBtnAnterior(), 0);
        this.addButtonAcao(this.getBtnProximo(), 1);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
            addButtonAcao(getBotaoImportar(), 0x3);
        }
        this.configurarBotaoGravar();
    }

    /**
     * Calls super first so the form already holds the bound record's values before the defaults
     * and item loading below change fields by mode.
     */
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // In modes 0 and 7 a single form component is cleared, so its value does not carry over
        // into the new document.
        if ((this.getModo() == 0) || (this.getModo() == 7)) {
            if (((AbstractFaturamentoView) this.getFormPanel()).getFormComponente(GeraHelpSet.IIiiIiiiiIIii("")) != null) {
                ((AbstractFaturamentoView) this.getFormPanel()).getFormComponente(UnicoFormItem.IIiiIiiiiIIii("")).setValor(null);
            }
        }

        // Mode 7 always sets the emission date to today's date, replacing the date bound from the
        // record.
        if (this.getModo() == 7) {
            ((AbstractFaturamentoView) this.getFormPanel()).getEditDataEmissao().setValor(DataHoraFactory.getData());
        }

        // Mode 0 loads an empty item list (null id) and fills defaults from the logged-in user:
        // the DAV seller preference and the work stock location.
        if (this.getModo() == (0)) {
            ((AbstractFaturamentoView) this.getFormPanel()).carregaItensFaturamento((Long) null);
            ((AbstractFaturamentoView) this.getFormPanel()).getTxtVendedor().setValor(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav());
            // Branch property 399 enables reuse of the last payment condition and document type
            // the user chose; the header document type is set only when one of the three listed
            // features is active, while the financial form's type is set whenever the property is
            // on.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 399)) {
                ((AbstractFaturamentoView) this.getFormPanel()).getComboCondPagto().setValor(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getIdUltimoCondicaoPagamentoDav());
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
                    ((AbstractFaturamentoView) this.getFormPanel()).getComboTipoDocumentoCabecalho().setValor(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getIdUltimoTipoDocumentoDav());
                }

                ((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiro().getComboTipoDocumentoFinanceiro().setValor(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getIdUltimoTipoDocumentoDav());
            }
            // The user's own price list is preselected only when PAUTA_PRECO_USUARIO is active,
            // ATACAREJO is inactive, and the user has a non-null, non-zero price list id.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_USUARIO)
                    && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
                final Usuario usuario = Contexto.getInstance().getUsuario();
                if (usuario != null) {
                    if (!Util.longNullOuZero(usuario.getPautaPreco())) {
                        ((AbstractFaturamentoView) this.getFormPanel()).getComboPautaPreco().setValor(usuario.getPautaPreco());
                    }
                }
            }
            ((AbstractFaturamentoView) this.getFormPanel()).getComboLocalEstoque().setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
        } else {
            // For PedidoTransacao only, the header document type is copied from whichever
            // financial form is in use, detailed or simple, before the items are reloaded.
            if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)) && (this instanceof PedidoTransacao)) {
                if (((AbstractFaturamentoView) this.getFormPanel()).isFinanceiroDetalhado()) {
                    ((AbstractFaturamentoView) this.getFormPanel()).getComboTipoDocumentoCabecalho().setValor(((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiroDetalhado().getComboTipoDocumento().getValor());
                } else {
                    ((AbstractFaturamentoView) this.getFormPanel()).getComboTipoDocumentoCabecalho().setValor(((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiro().getComboTipoDocumentoFinanceiro().getValor());
                }
            }
            // Outside mode 0 the id must be a Long, otherwise this cast throws ClassCastException.
            Long idFaturamento = (Long) id;

            // 3 >> 1 is 1, so this runs in modes 1 and 7; the first call receives false, since 5 &
            // 2 is 0, and the second receives true, since 2 ^ 7 is 5.
            if (this.getModo() == (3 >> 1) || this.getModo() == 7) {
                ((AbstractFaturamentoView) this.getFormPanel()).utilizarVendedorPreferencialDoCliente((5 & 2) != 0);
                ((AbstractFaturamentoView) this.getFormPanel()).getFormEntrega().getComboEnderecoAdicional().setEntidade(((AbstractFaturamentoView) this.getFormPanel()).getTxtCliente().getEntidade(), (2 ^ 7) != 0);
            }
            ((AbstractFaturamentoView) this.getFormPanel()).carregaItensFaturamento(idFaturamento);
            // Without tax calculation the items are shown in the tax-free grid, so its taxable
            // unit components are refreshed and the grid is repacked after loading.
            if (!((AbstractFaturamentoView) this.getFormPanel()).isCalcularImpostos()) {
                ((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().atualizarComponentesUnidadeTributavel();
                ((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().getFormItensSemImposto().repack();
            }
            // With the carrier feature on, the record is read again by id through the business
            // rule to fill freight type and carrier; a null result leaves the carrier form
            // untouched.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_PEDIDO)) {
                final AbstractFaturamento obj = (AbstractFaturamento) this.getRegraNegocio().buscarPorId(idFaturamento);
                if (obj != null) {
                    ((AbstractFaturamentoView) this.getFormPanel()).getFormTransportadora().setValores(obj.getTipoFrete(), obj.getIdTransportadora());
                }
            }
            // Every enabling expression here evaluates to false (1 & 2, 5 & 2 and 5 >> 3 are all
            // 0), so a non-editable transaction disables import and all header value fields.
            if (!this.isTranscaoEditavel()) {
                this.getBotaoImportar().setEnabled((1 & 2) != 0);
                ((AbstractFaturamentoView) this.getFormPanel()).getTxtPercDescontoSubTotal().setEnabled((5 & 2) != 0);
                ((AbstractFaturamentoView) this.getFormPanel()).getTxtDescontoSubTotal().setEnabled((5 >> 3) != 0);
                ((AbstractFaturamentoView) this.getFormPanel()).getTxtValorLiquido().setEnabled(false);
                ((AbstractFaturamentoView) this.getFormPanel()).getTxtValorFrete().setEnabled((5 & 2) != 0);
                ((AbstractFaturamentoView) this.getFormPanel()).getTxtOutrasDespesas().setEnabled(false);
            }

            // In mode 7 the user is asked whether to recalculate; only an answer of 0 recalculates
            // the item prices by payment condition.
            if (this.getModo() == 7) {
                if (MensagemSistema.showMensagemPerguntaYESNO(GeraHelpSet.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii("")) == 0) {
                    ((AbstractFaturamentoView) this.getFormPanel()).calcularItensPorCondicaoPagamento();
                }
            }
            // In this branch the mode is never 0, so the current client is always recorded as the
            // previous entity, giving later client changes a value to compare against.
            if (this.getModo() != 0) {
                ((AbstractFaturamentoView) this.getFormPanel()).setEntidadeAnterior(((AbstractFaturamentoView) this.getFormPanel()).getTxtCliente().getEntidade());
            }
        }

    }

    /**
     * Checks run only in modes 1 (3 & 5), 0 and 7 (0x4F & 0x37); any other mode goes straight to
     * super.verificaGravar. A plain return skips super, so the document is not saved, while a
     * thrown exception also propagates to the caller.
     */
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        if ((this.getModo() == (3 & 5)) || (this.getModo() == 0) || (this.getModo() == (0x4F & 0x37))) {
            (((AbstractFaturamentoView) getFormPanel()).getFormFinanceiro()).validarValores();
            // An empty or null item list shows an error and returns, so at least one item is
            // required.
            List<I> itens = ((AbstractFaturamentoView) this.getFormPanel()).getItens();
            if (Util.listNullOrEmpty(itens)) {
                MensagemSistema.showMensagemErro(GeraHelpSet.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
                return;
            }

            // Missing lots are gathered for all items before warning, so the user sees every item
            // counter and its missing lot codes in one message.
            List<String> mensagens = new ArrayList<>();
            itens.forEach((itemFaturamento) -> {
                List<String> lotesInexistentes;
                if (!(lotesInexistentes = DavItemLoteRN.validarLotesInexistentes(itemFaturamento.getLotes())).isEmpty()) {
                    mensagens.add(String.format(UnicoFormItem.IIiiIiiiiIIii(""), itemFaturamento.getContador(), String.join(GeraHelpSet.IIiiIiiiiIIii(""), lotesInexistentes)));
                }
            });
            if (!(mensagens.isEmpty())) {
                MensagemSistema.showMensagemAtencao(GeraHelpSet.IIiiIiiiiIIii(""), String.join(UnicoFormItem.IIiiIiiiiIIii(""), mensagens));
                return;
            }
            // Branch property 1000030 caps the sale value for a document without client; a zero or
            // negative cap disables the check. Example: cap 1000, document value 1500 and a null
            // or zero client id give a warning and stop the save, while the same value with a
            // client id passes.
            final BigDecimal valorMaximoVendaPorCliente = PropriedadeRN.getInstance().getPropriedadeBigDecimal(Contexto.getInstance().getFilial(), 1000030);
            // getObjeto is called here, so the entity checked below already carries the items,
            // status and approvals that getObjeto copies.
            final F objeto = this.getObjeto();
            // The credit check flag is recalculated only for an editable transaction; otherwise
            // the value already on the entity is used at the credit limit step below.
            if (this.isTranscaoEditavel()) {
                objeto.setVerificarCredito(LimiteCreditoRN.getInstance().isVerificarLimiteCredito(Contexto.getInstance().getSessao(), objeto));
            }

            if ((valorMaximoVendaPorCliente.compareTo(BigDecimal.ZERO) > 0)
                    && (objeto.getValor().compareTo(valorMaximoVendaPorCliente) > 0)
                    && (Util.longNullOuZero(objeto.getIdCliente()))) {
                MensagemSistema.showMensagemAtencao(GeraHelpSet.IIiiIiiiiIIii(""), new StringBuilder().insert(0, UnicoFormItem.IIiiIiiiiIIii("")).append(Util.formataNumero(valorMaximoVendaPorCliente, GeraHelpSet.IIiiIiiiiIIii(""), 1 ^ 3)).toString());
                return;
            }

            // An action already chosen in an earlier attempt is reused and the overdue prompt is
            // skipped; 1 ^ 3 is 2, so mode 2 never prompts.
            AcaoEscolhidaClienteComAtraso acaoEscolhidaClienteComAtraso = ((AbstractFaturamentoView) this.getFormPanel()).getVerificacaoClienteComAtraso().getAcaoEscolhida();
            if ((this.getModo() != (1 ^ 3)) && (acaoEscolhidaClienteComAtraso == null)) {
                ((AbstractFaturamentoView) this.getFormPanel()).getVerificacaoClienteComAtraso().setIdCliente(objeto.getIdCliente());
                acaoEscolhidaClienteComAtraso = ((AbstractFaturamentoView) this.getFormPanel()).getVerificacaoClienteComAtraso().getAcaoEscolhida();
                // CANCELAR keeps the overdue documents flag true and aborts the save with an
                // exception.
                if (AcaoEscolhidaClienteComAtraso.CANCELAR.equals(acaoEscolhidaClienteComAtraso)) {
                    ((AbstractFaturamentoView) this.getFormPanel()).setValidarDocumentosEmAtraso((2 ^ 3) != 0);
                    throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                } else if (AcaoEscolhidaClienteComAtraso.LIBERAR_COM_SUPERVISOR.equals(acaoEscolhidaClienteComAtraso)) {
                    // For supervisor release the flag becomes the negation of the supervisor
                    // check; when no releasing user id is recorded the flag is set true and the
                    // save is aborted.
                    try {
                        ((AbstractFaturamentoView) this.getFormPanel()).setValidarDocumentosEmAtraso(!((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO) ? (4 ^ 5) != 0 : false);
                        if (((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO) == null) {
                            ((AbstractFaturamentoView) this.getFormPanel()).setValidarDocumentosEmAtraso(-(-1) != 0);
                            throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                        }
                    } catch (UnicoMensagemUsuarioException e) {
                        ((AbstractFaturamentoView) this.getFormPanel()).getVerificacaoClienteComAtraso().setAcaoEscolhida(null);
                        // Before rethrowing, the chosen action is reset to null so the next save
                        // attempt asks about the overdue client again instead of reusing the
                        // failed choice.
                        throw e;
                    }

                } else {
                    ((AbstractFaturamentoView) this.getFormPanel()).setValidarDocumentosEmAtraso(!AcaoEscolhidaClienteComAtraso.PERMITIR.equals(acaoEscolhidaClienteComAtraso) ? (4 ^ 5) != 0 : false);
                }
                ((AbstractFaturamentoView) this.getFormPanel()).getComboCondPagto().validar();
            }
            // The releasing user id and the chosen action are copied onto the entity every time,
            // even when the overdue prompt was skipped.
            objeto.setIdUsuarioLiberouAtraso((((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO)));
            objeto.setAcaoEscolhidaClienteComAtraso(acaoEscolhidaClienteComAtraso);
            // A question exception from the credit check becomes a yes/no prompt; any answer other
            // than 0 aborts the save.
            if (objeto.isVerificarCredito()) {
                try {
                    LimiteCreditoRN.getInstance().validarLimiteCredito(Contexto.getInstance().getSessao(), objeto);
                } catch (UnicoPerguntaUsuarioException e) {
                    if (MensagemSistema.showMensagemPerguntaYESNO(UnicoFormItem.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro()) != (0b1111 & 0)) {
                        throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
                    }
                    // After the user accepts, the limit overflow still requires a supervisor: the
                    // save fails only when the supervisor check fails and no releasing user id,
                    // null or zero, is recorded.
                    final boolean verificaUsuarioSupervisor = ((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                    final Long idUsuarioLiberacao = ((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                    if (!(verificaUsuarioSupervisor) && (Util.longNullOuZero(idUsuarioLiberacao))) {
                        throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
                    }
                    // The releasing user id is kept on the entity so getObjeto does not overwrite
                    // it.
                    objeto.setIdUsuarioLiberouLimite(idUsuarioLiberacao);
                }

            }
            // For a document whose original status is INCLUIDO_POR_CLIENTE, stock is checked again
            // for each item with an id; items with a null or zero id are skipped, and the first
            // item that fails the check aborts the save.
            if (((AbstractFaturamentoView) this.getFormPanel()).getObjetoOriginal() != null && StatusDAV.INCLUIDO_POR_CLIENTE.equals(((AbstractFaturamentoView) this.getFormPanel()).getObjetoOriginal().getStatus())) {
                final List<? extends AbstractFaturamentoItem> produtos;
                if (!Util.listNullOrEmpty(produtos = ((AbstractFaturamentoView) this.getFormPanel()).getProdutos())) {
                    for (AbstractFaturamentoItem item : produtos) {
                        final AbstractFaturamentoItem itemVerificado;
                        if (Util.longNullOuZero((itemVerificado = item).getId())) {
                            continue;
                        }
                        final Produto produto = br.telnerio.commons.core.util.CacheSistema.getInstance().getProduto(itemVerificado.getIdProduto());
                        // indexOf returns the first equal element, so the index passed is that
                        // element's list position.
                        if (!((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().verificarEstoqueAoIncluirItem(itemVerificado, produto, produtos.indexOf(itemVerificado))) {
                            throw new UnicoMensagemUsuarioException(GeraHelpSet.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
        }
        // Reached only when no check above returned or threw.
        super.verificaGravar();
    }

    /**
     * Builds the entity from the form through super and adds the fields the form does not hold;
     * verificaGravar calls it before its own checks.
     */
    @Override
    protected F getObjeto() throws UnicoMensagemUsuarioException {
        AbstractFaturamento obj = (AbstractFaturamento) super.getObjeto();
        // In mode 0 the branch is always the current one, and a missing document date becomes
        // today's date.
        if (this.getModo() == 0) {
            obj.setIdFilial(Contexto.getInstance().getFilial().getId());
            if (obj.getData() == null) {
                obj.setData(DataHoraFactory.getData());
            }
        }
        // A new document or one whose original status is INCLUIDO_POR_CLIENTE is saved as FECHADO;
        // other documents keep the status super read from the form.
        if (this.getModo() == 0 || ((((AbstractFaturamentoView) this.getFormPanel()).getObjetoOriginal() != null) && (((AbstractFaturamentoView) this.getFormPanel()).getObjetoOriginal().getStatus().equals(StatusDAV.INCLUIDO_POR_CLIENTE)))) {
            obj.setStatus(StatusDAV.FECHADO);
        }
        // Mode 0 stamps the inclusion date and time, mode 1 (-(-1)) stamps the alteration date and
        // time, other modes stamp neither.
        if (this.getModo() == 0) {
            obj.setDataInclusao(DataHoraFactory.getDataHora());
        } else if (this.getModo() == -(-1)) {
            obj.setDataAlteracao(DataHoraFactory.getDataHora());
        }

        // The logged-in user is always written as the document user, and 2 & 5 makes the issued
        // receipt value 0.
        obj.setIdUsuario(Contexto.getInstance().getUsuario().getId());
        obj.setCupomemitido(2 & 5);
        obj.setItens(((AbstractFaturamentoView) this.getFormPanel()).getItens());
        List itensExcluidos;
        (itensExcluidos = ((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().getItensExcluidos()).addAll(((AbstractFaturamentoView) this.getFormPanel()).getFormServicos().getItensExcluidos());
        obj.setItensExcluidos(itensExcluidos);
        obj.setValidarDocumentosEmAtraso(((AbstractFaturamentoView) this.getFormPanel()).isValidarDocumentosEmAtraso());
        // Approval ids are filled from the supervisor control only when null or zero, so ids
        // already set by verificaGravar are kept.
        if (Util.longNullOuZero(obj.getIdUsuarioLiberouAtraso())) {
            obj.setIdUsuarioLiberouAtraso(((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO));
        }

        if (Util.longNullOuZero(obj.getIdUsuarioLiberouLimite())) {
            obj.setIdUsuarioLiberouLimite(((AbstractFaturamentoView) this.getFormPanel()).getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO));
        }
        // The financial document type is copied only when FINANCEIRO_PEDIDO is inactive and either
        // document-type payment condition or payment-method credit limit is active.
        boolean financeiroPedidoNaoAtivo = !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_PEDIDO) ? true : false;
        boolean condicaoPagamentoPorTipoDoc = (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)
                || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) ? true : false;
        if (financeiroPedidoNaoAtivo && condicaoPagamentoPorTipoDoc) {
            obj.setIdTipoDocumentoFinanceiro(((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiro().getComboTipoDocumentoFinanceiro().getValorLong());
        }

        return (F) obj;
    }

    /**
     * Narrows the inherited saved object to F without a runtime check; a different stored type
     * fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected F getObjetoGravado() {
        return (F) super.getObjetoGravado();
    }

    /**
     * The description, action name and text are set only when the button is first created, so
     * later calls return the same configured instance.
     */
    protected UnicoButton getBotaoImportar() {
        if (this.botaoImportar == null) {
            this.botaoImportar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            this.botaoImportar.setNomeAcao(UnicoFormItem.IIiiIiiiiIIii(""));
            this.botaoImportar.setText(GeraHelpSet.IIiiIiiiiIIii(""));

        }
        return this.botaoImportar;
    }

    /**
     * Moves keyboard focus to the save button as soon as the mouse enters it, before any click on
     * the button.
     */
    protected void configurarBotaoGravar() {
        this.getBtnGravar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                AbstractFaturamentoTransacao.this.getBtnGravar().requestFocus();
                super.mouseEntered(e);
            }
        });
    }

    /**
     * The button moves the view to its previous step; 0b1110110 & 0b1111111 is 118, the key code
     * registered as its shortcut.
     */
    protected UnicoButton getBtnAnterior() {
        if (this.btnAnterior == null) {
            this.btnAnterior = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.ANTERIOR);
            this.btnAnterior.addActionListener(event -> {
                ((AbstractFaturamentoView) this.getFormPanel()).doPassoAnterior();
            });
            this.configuraTeclaAtalho(0b1110110 & 0b1111111, this.btnAnterior.getActionPerformed());
        }
        return this.btnAnterior;
    }

    /**
     * The button moves the view to its next step; 0b1111111 & 0b1110111 is 119, the key code
     * registered as its shortcut.
     */
    protected UnicoButton getBtnProximo() {
        if (this.btnProximo == null) {
            this.btnProximo = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
            this.btnProximo.addActionListener(event -> {
                ((AbstractFaturamentoView) this.getFormPanel()).doProximoPasso();
            });
            this.configuraTeclaAtalho(0b1111111 & 0b1110111, this.btnProximo.getActionPerformed());
        }
        return this.btnProximo;
    }

    /**
     * The selected item withdrawal/delivery type, when not null, is stored as property 724 for the
     * session before the inherited post-save steps run.
     */
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        TipoRetiradaEntregaItem tipoRetiradaEntregaItem;
        if ((tipoRetiradaEntregaItem = (TipoRetiradaEntregaItem) ((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().getComboTipoRetiradaEntregaItem().getValor()) != null) {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 724, tipoRetiradaEntregaItem.getId());
        }
        super.depoisGravar();
    }

    /**
     * Verifica se no modo 'Bloquear', existe estoque para todos os produtos
     * do pedido, para caso não exista, lançar uma exceção.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    protected void validarEstoque() throws UnicoMensagemUsuarioException {
        // The index starts at -1 (-4 >> 2) and is incremented before the skips, so it always
        // equals the item's position in the full list, including cancelled items and kit parents.
        List<I> produtos = ((AbstractFaturamentoView) this.getFormPanel()).getProdutos();
        TipoConfiguracaoEstoqueNegativo tipoConfiguracao = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 1006);
        // Branch property 1006 selects the negative stock rule; only BLOQUEAR runs the check, and
        // a null property value would throw NullPointerException here.
        if (tipoConfiguracao.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR)) {
            int indice = -4 >> 2;
            for (I i : produtos) {
                indice++;
                // Cancelled items and kit parent items are not checked.
                if (i.isCancelado()) {
                    continue;
                } else if (i.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                    continue;
                }

                Produto produto;
                // An item whose product is not found in the cache aborts with an exception.
                if ((produto = CacheSistema.getInstance().getProduto(i.getIdproduto())) == null) {
                    throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                }
                ((AbstractFaturamentoView) this.getFormPanel()).getFormProdutos().verificarEstoqueAoIncluirItem(i, produto, indice);
            }
        }
    }

    /**
     * Runs only when the detailed financial form is in use.
     */
    protected void validarFinanceiroDetalhado() throws UnicoMensagemUsuarioException {
        if (((AbstractFaturamentoView) this.getFormPanel()).isFinanceiroDetalhado()) {
            boolean permitirAlterarDatasParcelas = true;
            ParametrosNotaFiscalInterface parametrosNotaFiscal;
            // With tax calculation, changing installment dates is allowed only when the invoice
            // parameters and their integration are both non-null and the integration is not
            // NENHUM; without tax calculation it stays allowed.
            if (((AbstractFaturamentoView) this.getFormPanel()).isCalcularImpostos()) {
                if ((parametrosNotaFiscal = ((AbstractFaturamentoView) this.getFormPanel()).getParametrosNotaFiscal()) != null && parametrosNotaFiscal.getIntegracao() != null) {
                    if (parametrosNotaFiscal.getIntegracao().equals(TipoIntegracaoFinanceiro.NENHUM)) {
                        permitirAlterarDatasParcelas = false;
                    }
                } else {
                    permitirAlterarDatasParcelas = false;
                }
            }
            // When allowed, the installment total must equal the amount to be split; compareTo
            // ignores scale, so 100.00 equals 100, while 90 against 100 throws.
            if (permitirAlterarDatasParcelas && ((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiroDetalhado().getTotalDocumentosFinanceiro().compareTo(((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiroDetalhado().getValorParaParcelar()) != 0) {
                throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
            }
            // A paid value of zero makes the financial form refresh its data with a null argument.
            if (((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiro().getValorPago().compareTo(BigDecimal.ZERO) == 0) {
                ((AbstractFaturamentoView) this.getFormPanel()).getFormFinanceiro().atualizarDadosFinanceiro(null);
            }
        }
    }

}
