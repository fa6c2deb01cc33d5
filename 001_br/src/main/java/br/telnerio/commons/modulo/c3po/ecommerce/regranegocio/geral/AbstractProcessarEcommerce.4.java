package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

    protected Long condicaoPagamento(Sessao sessao, int qtdeParcelas, String condicaoPagamentoDigitada, ConfiguracaoEcommerce configuracao, RoteadorTransacaoFinanceira financeira) throws UnicoMensagemUsuarioException {
        Long idCondicaoPagamento = null;
        if (financeira != null && !Util.longNullOuZero(financeira.getIdCondicaoPagamento())) {
            idCondicaoPagamento = financeira.getIdCondicaoPagamento();
        } else {
            if (!Util.stringNullOrEmpty(condicaoPagamentoDigitada)) {
                List<CondicaoPagamento> pagamentos = CondicaoPagamentoRN.getInstance().buscaListaCondicaoDigitada(condicaoPagamentoDigitada);
                if (!Util.listNullOrEmpty(pagamentos)) {
                    pagamentos.removeIf((pagamento) -> {
                        return (!pagamento.getEscopo().in(new AbstractEnum[] { EscopoCondicaoPagamento.VENDA, EscopoCondicaoPagamento.COMPRA_VENDA }));
                    });
                    String condicaoDigitada = Util.removerAcentos(condicaoPagamentoDigitada).toLowerCase();
                    Optional<CondicaoPagamento> pagamento;
                    if ((pagamento = pagamentos.stream().filter(((cp) -> Util.removerAcentos(cp.getDescricao().toLowerCase()).compareToIgnoreCase(condicaoDigitada) == 0)).findFirst()).isPresent()) {
                        idCondicaoPagamento = pagamento.get().getId();
                    }
                }
            }
            if (Util.longNullOuZero(idCondicaoPagamento)) {
                if (!Util.longNullOuZero(configuracao.getIdCondicaoPagamento())) {
                    idCondicaoPagamento = configuracao.getIdCondicaoPagamento();
                } else {
                    CondicaoPagamento condicao;
                    if ((condicao = CondicaoPagamentoRN.getInstance().buscarPorParcelas(qtdeParcelas, new EscopoCondicaoPagamento[] { EscopoCondicaoPagamento.VENDA, EscopoCondicaoPagamento.COMPRA_VENDA })) == null) {
                        CondicaoPagamento pagamento = new CondicaoPagamento();
                        pagamento.setCodigo(CondicaoPagamentoRN.getInstance().getCodigoUnico(sessao));
                        pagamento.setDescricao(InformacaoProtocolo.IiIIiiiiiiIiiI("") + qtdeParcelas + (qtdeParcelas > 1 ? RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") : InformacaoProtocolo.IiIIiiiiiiIiiI("")));
                        pagamento.setParcelas(qtdeParcelas);
                        pagamento.setEscopo(EscopoCondicaoPagamento.VENDA);
                        pagamento.setTipo(1);
                        idCondicaoPagamento = CondicaoPagamentoRN.getInstance().incluir(pagamento, sessao);
                    } else {
                        idCondicaoPagamento = condicao.getId();
                    }
                }
            }
        }
        return idCondicaoPagamento;
    }

    protected void alteraProdutoEcommerce(Sessao sessao, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        ProdutoEcommerceCommonRN.getInstance().alterar(produtoEcommerce, sessao);
    }

    protected void atualizarProdutoEcommerceAguardandoSincronizacao(Sessao sessao, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(0L);
        produtoEcommerce.setMotivoInconsistencia("");
        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    protected void atualizarProdutoEcommerceSucesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto) throws UnicoMensagemUsuarioException {
        this.atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
    }

    protected void atualizarProdutoEcommercePorStatus(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto, TipoStatusSincronizacaoProdutoEcommerce tipoStatusSincronizacaoProdutoEcommerce) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(getCurrentTimeMillisServidor());
        produtoEcommerce.setDataUtilmaAtualizacao(DataHoraFactory.getData());
        produtoEcommerce.setDataHoraUltimaAtualizacao(DataHoraFactory.getDataHora());
        produtoEcommerce.setControleAtualizacao(getControleAtualizacao(produto, configuracaoEcommerce));
        produtoEcommerce.setMotivoInconsistencia("");
        produtoEcommerce.setStatusSincronizacao(tipoStatusSincronizacaoProdutoEcommerce);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    protected void atualizarProdutoEcommerceInconsistencia(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, String motivoInconsistencia) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(getCurrentTimeMillisServidor());
        produtoEcommerce.setMotivoInconsistencia(motivoInconsistencia);
        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    protected List<ProdutoEcommerce> buscarListaProdutoEcommerceAtualizar(ConfiguracaoEcommerce configuracaoEcommerce, List<Long> idsProdutoEcommerce) {
        List<ProdutoEcommerce> produtoEcommerces = new ArrayList();
        if (configuracaoEcommerce.getTipoIntegracao().isSincroniza()) {
            if (!Util.listNullOrEmpty(idsProdutoEcommerce)) {
                produtoEcommerces = ProdutoEcommerceCommonRN.getInstance().buscarListaProdutoEcommerceParaAtualizar(configuracaoEcommerce.getId(), configuracaoEcommerce.getIdFilial(), idsProdutoEcommerce);
            } else {
                int limiteSincronizacao = !Util.intNullOuZero(configuracaoEcommerce.getLimiteSincronizacaoProduto()) ? configuracaoEcommerce.getLimiteSincronizacaoProduto() : configuracaoEcommerce.getTipoIntegracao().getQuantidadePadraoSincronizacao();
                produtoEcommerces = ProdutoEcommerceCommonRN.getInstance().buscarListaProdutoEcommerceParaAtualizar(configuracaoEcommerce.getId(), configuracaoEcommerce.getIdFilial(), Integer.valueOf(limiteSincronizacao));
            }
        }
        return produtoEcommerces;

    }

    protected boolean isAtualizarAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if (produto == null || (configuracaoEcommerce == null)) {
            return false;
        } else if (isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoPorPreco(produto, produtoEcommerce, configuracaoEcommerce)) {
            return true;
        }
        return false;
    }

    protected boolean isAtualizarProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto) throws UnicoMensagemUsuarioException {
        if (produto == null || (configuracaoEcommerce == null)) {
            return false;
        } else if (isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, null) || isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null) || isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce) || isAtualizarProdutoPorPreco(produto, produtoEcommerce, configuracaoEcommerce)) {
            return true;
        }
        return false;
    }

    protected boolean isAtualizarProdutoPorAlteracao(Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if ((produtoEcommerceAnuncio != null ? !Util.stringNullOrEmpty(produtoEcommerceAnuncio.getCodigoProdutoEcommerce()) : !Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()))
                && !Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoProduto())
                && produto.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) <= 0
                && !Util.stringNullOrEmpty(produtoEcommerce.getControleAtualizacao())) {
            return false;
        }
        return true;
    }

    protected boolean isAtualizarProdutoPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        return this.isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null);
    }

    /**
     * Identifica se houve alterações no estoque disponível para o produto, através dos saldos
     */
    protected boolean isAtualizarProdutoPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if (isAtualizarEstoqueFixo(produtoEcommerceAnuncio, produtoEcommerce)) {
            return true;
        }
        boolean retorno = false;
        List<SaldoLocalEstoque> listaSaldoLocalEstoque = new ArrayList();
        List<ConfiguracaoEcommerceFilialEstoque> listaConfiguracaoEcommerceFilialEstoque = new ArrayList();
        if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            listaConfiguracaoEcommerceFilialEstoque = configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque();
        } else {
            ConfiguracaoEcommerceFilialEstoque configuracaoEcommerceFilialEstoque = new ConfiguracaoEcommerceFilialEstoque();
            configuracaoEcommerceFilialEstoque.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
            configuracaoEcommerceFilialEstoque.setIdFilial(configuracaoEcommerce.getIdFilial());
            configuracaoEcommerceFilialEstoque.setIdLocalEstoque(configuracaoEcommerce.getIdLocalEstoque());
            listaConfiguracaoEcommerceFilialEstoque.add(configuracaoEcommerceFilialEstoque);
        }
        if (!Util.listNullOrEmpty(listaConfiguracaoEcommerceFilialEstoque)) {
            for (ConfiguracaoEcommerceFilialEstoque filialEstoque : listaConfiguracaoEcommerceFilialEstoque) {
                if (!Util.longNullOuZero(filialEstoque.getIdLocalEstoque())) {
                    SaldoLocalEstoque saldoLocalEstoque = SaldoLocalEstoqueRN.getInstance().buscarSaldoLocalEstoque(filialEstoque.getIdLocalEstoque(), produto.getId(), 0);
                    if (saldoLocalEstoque != null) {
                        listaSaldoLocalEstoque.add(saldoLocalEstoque);
                    }
                } else if (!Util.longNullOuZero(filialEstoque.getIdFilial()) && Util.longNullOuZero(filialEstoque.getIdLocalEstoque())) {
                    SaldoEstoque saldoEstoque = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(filialEstoque.getIdFilial(), produto.getId(), 0);
                    if (saldoEstoque != null) {
                        SaldoLocalEstoque saldoLocalEstoque = new SaldoLocalEstoque();
                        saldoLocalEstoque.setCurrentTimeMillis(saldoEstoque.getCurrentTimeMillis());
                        saldoLocalEstoque.setVariacao(saldoEstoque.getVariacao());
                        listaSaldoLocalEstoque.add(saldoLocalEstoque);
                    }
                }
            }
        }
        if (!Util.listNullOrEmpty(listaSaldoLocalEstoque)) {
            // saldos mais recentes primeiro
            listaSaldoLocalEstoque.sort((a, b) -> Util.compararObjetos(b.getCurrentTimeMillis(), a.getCurrentTimeMillis()));
            Optional<SaldoLocalEstoque> saldoLocalEstoqueAtual;
            SaldoLocalEstoque saldoLocalEstoque = (saldoLocalEstoqueAtual = listaSaldoLocalEstoque.stream().filter(saldo -> {
                if (saldo.getVariacao().compareTo(Integer.valueOf(0)) == 0) {
                    return true;
                }
                return false;
            }).findFirst()).orElse(null);
            retorno = (saldoLocalEstoque != null && saldoLocalEstoque.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0);
            if (!retorno && produtoEcommerceAnuncio != null) {
                retorno = (Util.longNullOuZero(produtoEcommerceAnuncio.getCurrentTimeMillis()) || (saldoLocalEstoque != null && saldoLocalEstoque.getCurrentTimeMillis().compareTo(produtoEcommerceAnuncio.getCurrentTimeMillis()) > 0));
            }
        }
        if (!retorno && configuracaoEcommerce.isEnviarSaldoPrevisto()) {
            retorno = DavItemRN.getInstance().getUltimoMillisDavPorIdProduto(produto.getId()).compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0;
        }
        return retorno;
    }

    protected boolean isAtualizarProdutoKitPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        return this.isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null);
    }
}
