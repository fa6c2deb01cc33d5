package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTabelaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoAjusteEstoqueMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> idsProduto, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        final ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
        if (configuracao == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
                AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        configuracao.setListaTabelaPreco(ConfiguracaoEcommerceTabelaPrecoRN.getInstance()
            .buscarListaPorIdConfiguracaoEcommerce(idConfiguracao));

        final List<ProdutoEcommerce> produtosEcommerce = this.buscarListaProdutoEcommerceAtualizar(configuracao, idsProduto);
        final ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();

        this.enviaVariacaoMercos(sessao, configuracao, resultado);

        if (!Util.listNullOrEmpty(produtosEcommerce)) {
            for (final ProdutoEcommerce produtoEcommerce : produtosEcommerce) {
                final Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());

                try {
                    // Define o status como aguardando sincronização somente quando não houver marcação prévia de status.
                    if (produtoEcommerce.getStatusSincronizacao() == null) {
                        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                    }

                    this.alteraProdutoEcommerce(sessao, produtoEcommerce);

                    if (produto != null) {
                        if (listener != null) {
                            listener.setLabelAcao(Delivery.IiIIiiiiiiIiiI("") + produto);
                        }

                        this.verificaInconsistenciaEmbalagemVariacao(produto, configuracao);
                        this.inconsistenciaEmbalagemMercos(produto, configuracao);

                        // Produtos que não precisam ser atualizados no ecommerce são ignorados.
                        if (!this.isAtualizarProduto(sessao, configuracao, produtoEcommerce, produto)) {
                            resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.IGNORADO);
                            continue;
                        }

                        this.validaCamposObrigatoriosProduto(produto);

                        if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()))
                            this.cadastrarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado, conversorImagem);
                        else this.atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, null, listener, resultado, conversorImagem);

                        this.atualizarProdutoEcommerceSucesso(sessao, configuracao, produtoEcommerce, produto);
                        resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.SINCRONIZADO);
                    }
                } catch (UnicoServicoIndisponivelException e) {
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                    this.atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerce);

                    // Não é inconsistência: o produto fica aguardando sincronização, mas o erro é informado.
                    resultado.addErro(e.getMessage());
                } catch (UnicoMensagemUsuarioException e) {
                    this.atualizarProdutoEcommerceInconsistencia(sessao, configuracao, produtoEcommerce, e.getMessage());
                    resultado.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);

                    // É uma inconsistência, então o erro é informado.
                    resultado.addErro(e.getMessage());
                }
            }
        }

        this.sincronizarFormaPagamentoEcommerce(sessao, configuracao, listener, resultado);

        this.sincronizarCondicaoPagamento(sessao, configuracao, listener, resultado);

        this.sincronizarPromocoes(sessao, configuracao, listener, resultado);

        configuracao.setUltimaSincronizacao(DataHoraFactory.getDataHora());
        ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);

        return resultado;
    }

    private boolean atualizarEstoqueProdutoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos produtos)
        throws UnicoMensagemUsuarioException {
        if (!configuracao.isGradeNovaEcommerce()) {
            return false;
        }

        final boolean produtoPossuiVariacaoAtiva = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes;

        if (produtoPossuiVariacaoAtiva) {
            ajustes = this.montarAtualizarEstoqueProdutoEan(sessao, configuracao, produto, produtoEcommerce);
        } else {
            ajustes = this.montarAtualizarEstoqueEmbalagem(sessao, configuracao, produto, produtoEcommerce);
        }

        final boolean atualizouEstoque = !Util.listNullOrEmpty(ajustes);
        if (atualizouEstoque) {
            final RespostaTransacaoEcommerce transacaoEcommerce = this.enviar(sessao, configuracao.getId(), PUT_AJUSTE_ESTOQUE_PRODUTO_LOTE, null, ajustes);
            this.mostraThrotting(transacaoEcommerce, listener);

            if (!StatusTransacaoEcommerce.ENVIADO.equals(transacaoEcommerce.getStatus())) {
                throw new UnicoMensagemUsuarioException(
                    AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    Delivery.IiIIiiiiiiIiiI("") + produto + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + this.getMensagemRejeicao(transacaoEcommerce));
            }
        }

        return atualizouEstoque || produtoPossuiVariacaoAtiva;
    }

    private List<ProdutoAjusteEstoqueMercosEcommerce> montarAtualizarEstoqueProdutoEan(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ProdutoEcommerce produtoEcommerce)
        throws UnicoMensagemUsuarioException {
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes = new ArrayList<>();
        final List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());

        if (!Util.listNullOrEmpty(eans)) {
            final EstoqueFixoValores valoresFixoRateadoProdutoEan = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, eans);
            for (ProdutoEan ean : eans) {
                // Monta a chave para pegar o id do produto vinculado no ecommerce.
                final String chave = produtoEcommerce.getCodigoProdutoEcommerce() + Delivery.IiIIiiiiiiIiiI("") + ean.getEan();
                final AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance()
                    .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

                if (associacao != null) {
                    final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
                    ajuste.setIdProdutoMercos(Long.parseLong(associacao.getIdPara()));
                    ajuste.setNovoSaldo(this.getSaldoEstoque(sessao, produto, ean, configuracao, produtoEcommerce, valoresFixoRateadoProdutoEan));

                    ajustes.add(ajuste);
                }
            }
        }

        // O último estoque informado é a soma dos saldos enviados às variações.
        if (!Util.listNullOrEmpty(ajustes)) {
            produtoEcommerce.setUltimoEstoqueInformado(ajustes.stream().map(ProdutoAjusteEstoqueMercosEcommerce::getNovoSaldo)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
                .longValue());
        }

        return ajustes;
    }

    private List<ProdutoAjusteEstoqueMercosEcommerce> montarAtualizarEstoqueEmbalagem(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto, final ProdutoEcommerce produtoEcommerce)
        throws UnicoMensagemUsuarioException {
        final List<ProdutoAjusteEstoqueMercosEcommerce> ajustes = new ArrayList<>();
        final List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
        if (Util.listNullOrEmpty(embalagens)) {
            return ajustes;
        }

        final BigDecimal estoque = produtoEcommerce.isEstoqueFixo()
            ? produtoEcommerce.getQuantidadeFixa()
            : this.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, produtoEcommerce);

        final EstoqueFixoValores valoresFixoRateadoProdutoEmbalagem = this.getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, embalagens, estoque);

        produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());

        // Pega o id da variação do produto principal no ecommerce a partir do EAN do produto.
        String chave = produtoEcommerce.getCodigoProdutoEcommerce() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto.getEan();
        final AssociacaoEcommerce associacaoEmbalagem = AssociacaoEcommerceRN.getInstance()
            .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

        if (associacaoEmbalagem != null) {
            final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
            ajuste.setIdProdutoMercos(Long.parseLong(associacaoEmbalagem.getIdPara()));
            ajuste.setNovoSaldo(valoresFixoRateadoProdutoEmbalagem.getValorProdutoPrincipalEmbalagem());
            ajustes.add(ajuste);
        }

        for (final Embalagem embalagem : embalagens) {
            // Pega o id do vinculo da embalagem com a variação no ecommerce a partir do código de barras da embalagem.
            chave = produtoEcommerce.getCodigoProdutoEcommerce() + Delivery.IiIIiiiiiiIiiI("") + embalagem.getCodigoBarras();
            final AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracao.getId());

            if (associacao != null) {
                final ProdutoAjusteEstoqueMercosEcommerce ajuste = new ProdutoAjusteEstoqueMercosEcommerce();
                ajuste.setIdProdutoMercos(Long.parseLong(associacao.getIdPara()));
                final BigDecimal bigDecimal =
                    this.getSaldoEstoque(sessao, produto, embalagem, configuracao, produtoEcommerce, valoresFixoRateadoProdutoEmbalagem);
                ajuste.setNovoSaldo(bigDecimal);

                ajustes.add(ajuste);
            }
        }
        return ajustes;
    }
}
