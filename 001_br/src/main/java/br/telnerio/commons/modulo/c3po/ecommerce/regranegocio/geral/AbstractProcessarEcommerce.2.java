package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTransacaoFinanceiraEcommerceException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.b2c.IdentificadorPendenteTransacaoFinanceiraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.math.BigDecimal;
import java.util.List;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    /**
     * Padroniza o loading de produtos. Caso seja necessário utilizar uma
     * lógica de sincronização de produtos diferenciada para a integração em
     * questão, deve-se sobrescrever esse método.
     */
    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> idsProdutos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        Produto produto;
        ResultadoSincronizarProdutos retorno;
        ConfiguracaoEcommerce configuracaoEcommerce;
        TipoResultadoSincronizar resultadoSincronizar;
        configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracao);
        retorno = new ResultadoSincronizarProdutos();
        List<ProdutoEcommerce> produtosEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, idsProdutos);
        if (Util.listNullOrEmpty(produtosEcommerce)) {
            return retorno;
        }
        for (ProdutoEcommerce produtoEcommerceAtual : produtosEcommerce) {
            resultadoSincronizar = TipoResultadoSincronizar.SINCRONIZADO;
            produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAtual.getIdProduto());
            try {
                if (produtoEcommerceAtual.getStatusSincronizacao() == null) {
                    produtoEcommerceAtual.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                }
                alteraProdutoEcommerce(sessao, produtoEcommerceAtual);
                if (produto != null) {
                    if (listener != null) {
                        listener.setLabelAcao(InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto);
                    }
                    verificaInconsistenciaEmbalagemVariacao(produto, configuracaoEcommerce);
                    if (isAtualizarProduto(sessao, configuracaoEcommerce, produtoEcommerceAtual, produto)) {
                        validaCamposObrigatoriosProduto(produto);
                        getTokenAcesso(sessao, configuracaoEcommerce);
                        if (Util.stringNullOrEmpty(produtoEcommerceAtual.getCodigoProdutoEcommerce())) {
                            cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerceAtual, listener, retorno, conversorImagem);
                        } else {
                            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerceAtual, null, listener, retorno, conversorImagem);
                        }
                        //Algumas integrações necessitam de um delay (comunicando com a API de acordo com as configurações do ambiente.)
                        if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.HUB2B)) {
                            Util.espera(configuracaoEcommerce.getTempoEsperaProduto() * 1000);
                        }
                        retorno.addResultadoSincronizacao(produto, resultadoSincronizar);
                        atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerceAtual, produto);
                    } else {
                        resultadoSincronizar = TipoResultadoSincronizar.IGNORADO;
                        retorno.addResultadoSincronizacao(produto, resultadoSincronizar);
                    }
                }
            } catch (UnicoServicoIndisponivelException ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerceAtual);
                retorno.addErro(ex.getMessage());
            } catch (final UnicoMensagemUsuarioException ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerceAtual, ex.getMessage());
                retorno.addErro(ex.getMessage());
            } catch (final Throwable ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                String mensagem = (!Util.stringNullOrEmpty(ex.getMessage()) ? ex.getMessage() : "");
                retorno.addErro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getTipoIntegracao().getDescricao() + InformacaoProtocolo.IiIIiiiiiiIiiI("") + mensagem);
                return retorno;
            }
        }
        return retorno;
    }

    protected void consisteGravarPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoEcommerce pedidoEcommerce, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {
        consisteGravarPedido(sessao, configuracao, pedidoEcommerce, null, null, null, resultado, mensagens);
    }

    protected void consisteGravarPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoEcommerce pedidoEcommerce, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {
        preProcessarDadosPedido(sessao, pedidoEcommerce, configuracao);
        resultado.setQuantidadePedidosSincronizados(resultado.getQuantidadePedidosSincronizados() + 1);
        ResultadoGerarPedido resultadoImportacao;
        try {
            resultadoImportacao = salvarPedido(sessao, pedidoEcommerce, cliente, entidadeRemessa, transportadora, configuracao);
        } catch (UnicoTransacaoFinanceiraEcommerceException transacaoException) {
            IdentificadorPendenteTransacaoFinanceiraRN.getInstance().gravar(sessao, transacaoException.getMetodoPagamento(), configuracao.getId());
            throw transacaoException;
        } catch (UnicoMensagemUsuarioException e) {
            throw e;
        }
        postProcessarDadosPedido(sessao, pedidoEcommerce, configuracao, mensagens);
        if (resultadoImportacao != null) {
            if (resultadoImportacao.isSucesso()) {
                enviarMarcarPedidoImportadoNoEcommerce(configuracao, resultadoImportacao.getPedido(), resultadoImportacao);
                resultado.setQuantidadeNovosPedidos(resultado.getQuantidadeNovosPedidos() + 1);
            }
            if (resultadoImportacao.isContemAvisos()) {
                resultado.addAviso(resultadoImportacao.getAvisos());
            }
            if (resultadoImportacao.isContemErros()) {
                mensagens.add(resultadoImportacao.getErros());
            }
        }
    }

    protected ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        ResultadoGerarPedido resultado = new ResultadoGerarPedido();
        PedidoDavEcommerce pedidoDav = getPedido(sessao, pedidoEcommerce, cliente, configuracao, resultado);
        if (pedidoDav != null && pedidoDav.isPedido()) {
            AbstractDav<?> dav = pedidoDav.getPedido();
            if (entidadeRemessa != null) {
                dav.setIdEntidadeRemessaECommerce(entidadeRemessa.getId());
            }
            if (transportadora != null) {
                dav.setIdTransportadora(transportadora.getId());
            }
            int tipoGravacao = (Util.longNullOuZero(dav.getId()) ? 0 : 1);
            SemaforoRN.getInstance().travarTabela(sessao, DavRN.getInstance().getTabela());
            try {
                beginTransaction();
                if (pedidoDav.isTransacaoFinanceira()) {
                    gravarTransacaoFinanceira(sessao, pedidoDav.getTransacaoFinanceira(), dav, configuracao);
                }
                gravarPedidoDav(tipoGravacao, sessao, dav);
                commit();
            } catch (UnicoMensagemUsuarioException e) {
                rollback();
                throw e;
            }
            if (!Util.longNullOuZero(dav.getId())) {
                resultado.setPedido(dav);
            }
        }
        return resultado;
    }

    protected void enviarMarcarPedidoImportadoNoEcommerce(ConfiguracaoEcommerce configuracao, AbstractDav<?> pedido, ResultadoGerarPedido resultado) {
    }

    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, String jsonPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        atualizaDadosEcommercePedido(sessao, pedido, status, null, null, null, null, null, null, jsonPedido, resultado);
    }

    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, BigDecimal valorFrete, BigDecimal valorAcrescimo, String objNotaECommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        atualizaDadosEcommercePedido(sessao, pedido, status, cliente, entidadeRemessa, transportadora, valorFrete, valorAcrescimo, objNotaECommerce, null, resultado);
    }

    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, BigDecimal valorFrete, BigDecimal valorAcrescimo, String objNotaECommerce, String jsonPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        CacheSistema.getInstance().limparCache();
        AbstractDav<?> davOriginal = (AbstractDav<?>) pedido.clonar();
        if ((status.in(StatusPedidoEcommerce.CANCELADO, StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)
                || pedido.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELADO, StatusPedidoEcommerce.CANCELAMENTO_PENDENTE))
                && !pedido.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {
            try {
                pedido.setIdStatusPedidoEcommerce(status);
                cancelarPedidoFaturamentoEcommerce(sessao, pedido);
                comprarPedido(pedido, davOriginal, resultado);
                return;
            } catch (UnicoMensagemUsuarioException e) {
                status = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
            }
        }
        pedido.setIdStatusPedidoEcommerce(status);
        if (cliente != null) {
            pedido.setIdCliente(cliente.getId());
        }
        if (entidadeRemessa != null) {
            pedido.setIdEntidadeRemessaECommerce(entidadeRemessa.getId());
        }
        if (transportadora != null) {
            pedido.setIdTransportadora(transportadora.getId());
        }
        if (!Util.stringNullOrEmpty(objNotaECommerce)) {
            pedido.setObjNotaECommerce(objNotaECommerce);
        }
        if (!Util.bigDecimalNullOrZero(valorFrete)) {
            pedido.setValorFrete(valorFrete);
            pedido.setTipoFrete(TipoFrete.TERCEIROS);
        }
        if (!Util.bigDecimalNullOrZero(valorAcrescimo)) {
            pedido.setValorAcrescimo(valorAcrescimo);
        }
        if (!Util.stringNullOrEmpty(jsonPedido)) {
            pedido.setJsonPedidoEcommerce(jsonPedido);
        }
        comprarPedido(pedido, davOriginal, resultado);
        gravarPedidoDav(1, sessao, pedido);
    }

    protected void cancelarPedidoFaturamentoEcommerce(Sessao sessao, AbstractDav dav) throws UnicoMensagemUsuarioException {
        if (dav == null) {
            return;
        }
        if (dav instanceof Pedido) {
            //Se o pedido já tiver com nota gerada não poderá ser cancelado
            if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
            PedidoRN.getInstance().verificarSePodeCancelar(dav.getId());
            PedidoRN.getInstance().cancelarPedidoFaturamento(sessao, (Pedido) dav);
        } else if (dav instanceof Dav) {
            Dav dav2 = (Dav) dav;
            if (StatusDAV.PDV.equals(dav2.getStatus())) {
                dav2.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE);
            } else if (!dav2.getStatus().in(StatusDAV.PDV, StatusDAV.NOTAFISCAL_GERADA)) {
                if (!dav2.getStatus().in(StatusDAV.CANCELADO_PDV)) {
                    dav2.setStatus(StatusDAV.CANCELADO);
                }
                if (StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav2.getIdStatusPedidoEcommerce())) {
                    dav2.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
                }
            }
            DavRN.getInstance().alterar(dav2, sessao);
        }
    }
}
