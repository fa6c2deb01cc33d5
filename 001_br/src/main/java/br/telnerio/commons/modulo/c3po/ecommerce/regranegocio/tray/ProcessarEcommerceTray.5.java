package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.CadastrarVariacaoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

    private Long cadastrarEmbalagemComoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                           ProdutoEcommerce produtoEcommerce, Embalagem embalagem, ProdutoPreco produtoPreco,
                                                           BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                           ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        Long idVariacao = null;
        String codigoBarras = embalagem != null ? embalagem.getCodigoBarras() : produto.getEan();
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + codigoBarras
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        CadastrarVariacaoEcommerceTrayCommerce variacaoEan = montaCadastrarVariacao(sessao, configuracao,
                produto, null, embalagem, produtoEcommerce, codigoBarras, produtoPreco, custo, estoque, listener);

        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_VARIACAO, headers, variacaoEan);
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            RespostaCadastroEcommerceTrayCommerce retorno =
                    JSONUtil.getObject(resposta.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
            if (getRespostaOk(retorno)) {
                idVariacao = Long.valueOf(retorno.getId());
            }
        } else {
            String erro = getMensagemRespostaErro(resposta);
            String descVariacao = "";
            if (embalagem != null) {
                descVariacao = embalagem.getDescricao();
            }
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Bill.IiIIiiiiiiIiiI("") + descVariacao + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                            + produto + Bill.IiIIiiiiiiIiiI("") + erro);
        }

        return idVariacao;

    }

    private CadastrarVariacaoEcommerceTrayCommerce montaCadastrarVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                                          ProdutoEan produtoEan, Embalagem embalagem,
                                                                          ProdutoEcommerce produtoEcommerce, String codigoBarras,
                                                                          ProdutoPreco produtoPreco, BigDecimal custo, BigDecimal estoque,
                                                                          ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        CadastrarVariacaoEcommerceTrayCommerce variacaoEan = new CadastrarVariacaoEcommerceTrayCommerce();
        variacaoEan.setIdProduto(Long.valueOf(produtoEcommerce.getCodigoProdutoEcommerce()));
        variacaoEan.setEan(codigoBarras);
        variacaoEan.setEstoque(estoque);
        variacaoEan.setCusto(custo);
        variacaoEan.setPreco(produtoPreco.getPreco());
        variacaoEan.setAltura(produto.getAlturaShop());
        variacaoEan.setComprimento(produto.getComprimentoShop());
        variacaoEan.setLagura(produto.getLarguraShop());
        variacaoEan.setReferencia(produto.getCodigo() + "" + codigoBarras);
        variacaoEan.setPeso(getPesoProduto(produto.getPeso()));

        String tipoVariacao1 = null;
        String tipoVariacao2 = null;
        String valorVariacao1 = null;
        String valorVariacao2 = null;
        if (produtoEan != null) {
            variacaoEan.setOrder(produtoEan.getVariacao());
            if (ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
                tipoVariacao2 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao2 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeLinha()) && !Util.longNullOuZero(produto.getIdGradeColuna())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
                tipoVariacao2 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao2 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeLinha())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeColuna())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            }
            ProdutoPreco pp = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
            variacaoEan.setPreco(pp.getPreco());
            if (!Util.bigDecimalNullOrZero(pp.getPrecoPromocao())) {
                variacaoEan.setPrecoPromocao(pp.getPrecoPromocao());
                Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(pp.getIdPromocao());
                variacaoEan.setDataInicioPromocao(promocao.getDataInicial().toString());
                variacaoEan.setDataFinalPromocao(promocao.getDataFinal().toString());
            }

        } else {
            tipoVariacao1 = produto.getDescricaoLinhaGrade();
            tipoVariacao2 = produto.getDescricaoColunaGrade();
            if (embalagem == null) {
                Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                if (unidade != null) {
                    valorVariacao1 = unidade.getNome();
                    valorVariacao2 = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + unidade.getCodigo()
                            + Bill.IiIIiiiiiiIiiI("");
                }
            } else {
                valorVariacao1 = embalagem.getNomeUnidadeMedida();
                valorVariacao2 = embalagem.getFatorConversao().intValue()
                        + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
                if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
                    variacaoEan.setPrecoPromocao(produtoPreco.getPrecoPromocao());
                    Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
                    variacaoEan.setDataInicioPromocao(promocao.getDataInicial().toString());
                    variacaoEan.setDataFinalPromocao(promocao.getDataFinal().toString());
                }
            }

        }
        if (!Util.stringNullOrEmpty(valorVariacao1)) {
            variacaoEan.setTipoVariacao1(tipoVariacao1);
            variacaoEan.setValorVariacao1(valorVariacao1);
            enviarCaracteristicaPrincipalNoEcommerce(sessao, configuracao, tipoVariacao1, valorVariacao1, listener);
        }
        if (!Util.stringNullOrEmpty(valorVariacao2)) {
            variacaoEan.setTipoVariacao2(tipoVariacao2);
            variacaoEan.setValorVariacao2(valorVariacao2);
            enviarCaracteristicaPrincipalNoEcommerce(sessao, configuracao, tipoVariacao2, valorVariacao2, listener);
        }
        return variacaoEan;
    }

    private void atualizarVariacaoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                     ProdutoEcommerce produtoEcommerce,
                                                     ProdutoEan produtoEan, Long idVariacao, ProdutoPreco produtoPreco,
                                                     BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                     ListenerAtualizarProgresso listener, AtualizarImagemEcommerceTrayEcommerce imagem) throws UnicoMensagemUsuarioException {
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco pp = null;
        if (!configuracao.isPrecificarViaEcommerce()) {
            pp = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
        }
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, idVariacao.toString(), estoque,
                pp, custo, produto.getPeso(), produtoEan.getEan(), produtoEcommerce, listener, produtos);
        atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, idVariacao, listener, imagem, produtos);
    }

    private void atualizarEmbalagemComoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                           ProdutoEcommerce produtoEcommerce,
                                                           Embalagem embalagem, Long idVariacao, ProdutoPreco produtoPreco,
                                                           BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                           ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        String codigoBarras = embalagem != null ? embalagem.getCodigoBarras() : produto.getEan();
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + codigoBarras
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco pp = null;
        if (!configuracao.isPrecificarViaEcommerce()) {
            pp = produtoPreco;
        }
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, idVariacao.toString(), estoque, pp, custo,
                produto.getPeso(), codigoBarras, produtoEcommerce, listener, produtos);
    }

}
