package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoGradeMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

    private void refazerRelaciomantoProdutos(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        LocalDateTime data = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);

        Map<String, Object> mapRequest = new HashMap<>();

        while (true) {
            mapRequest.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(data));

            RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PRODUTOS_DATA, mapRequest, null);

            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
                break;
            }

            List<ProdutoMercosEcommerce> lista;
            if (Util.listNullOrEmpty(lista = JSONUtil.getObjectCollection(respostaTransacao.getArrayRetorno(), ProdutoMercosEcommerce.class))) {
                break;
            }

            for (ProdutoMercosEcommerce produto : lista) {
                if (data.isBefore(LocalDateTime.parse(produto.getUltimaAlteracao(), formatoData))) {
                    data = LocalDateTime.parse(produto.getUltimaAlteracao(), formatoData);
                }

                if (produto.isExcluidoEcommerce()) {
                    continue;
                }

                if (Util.stringNullOrEmpty(produto.getCodigoEcommerce())) {
                    continue;
                }

                Produto produtoLocal;
                if ((produtoLocal = ProdutoRN.getInstance().buscarPorCodigo(produto.getCodigoEcommerce())) == null) {
                    continue;
                }

                ProdutoEcommerce produtoEcommerce;

                if ((produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(
                        produtoLocal.getId(), configuracao.getIdFilial(), configuracao.getId())) != null) {

                    produtoEcommerce.setCodigoProdutoEcommerce(produto.getIdProdutoEcommerce());

                    ProdutoEcommerceCommonRN.getInstance().alterar(produtoEcommerce, sessao);

                    gravarVariacaoProdutoMercos(sessao, configuracao, produto);
                }
            }
        }
    }


    private Long getTransportadora(Sessao s, TipoFrete tipoFrete, ConfiguracaoEcommerce configuracaoEcommerce, String nomeTransportadora, ResultadoGerarPedido resultado) {

        Long idTransportadora = null;
        try {
            if (tipoFrete == null || TipoFrete.SEMFRETE.equals(tipoFrete)) {
                return idTransportadora; //Não tem frete, não tem transportadora
            }
            if (!Util.stringNullOrEmpty(nomeTransportadora)) {
                RoteadorEcommerce re;
                if ((re = getRoteadorEcommerce(s, configuracaoEcommerce.getId(), Util.removerAcentos(nomeTransportadora).toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA)) != null) {
                    idTransportadora = re.getIdEntidade();
                }
            }
            if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(configuracaoEcommerce.getIdTransportadora())) {
                idTransportadora = configuracaoEcommerce.getIdTransportadora();
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idTransportadora;
    }

    @Override
    protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

            if (unidademedida != null && unidademedida.getCasasdecimais().intValue() > 2) {
                throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + unidademedida.getNome() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
    }

    private List<ProdutoGradeMercosEcommerce> listaGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {

        List<ProdutoGradeMercosEcommerce> listaGrade = new ArrayList<>();

        List<Embalagem> listaEmbalagem;
        if (!Util.listNullOrEmpty(listaEmbalagem = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId()))) {
            // a grade do próprio produto (sem embalagem) vem antes das grades de cada embalagem
            listaGrade.add(montaProdutoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, produtoEcommerce, null));
            for (Embalagem embalagem : listaEmbalagem) {
                listaGrade.add(montaProdutoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, produtoEcommerce, embalagem));
            }
        }

        return listaGrade;
    }

    private ProdutoGradeMercosEcommerce montaProdutoGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, Embalagem embalagem) throws UnicoMensagemUsuarioException {

        String codigoBarras = (embalagem != null) ? embalagem.getCodigoBarras() : produto.getEan();

        AssociacaoEcommerce associacaoEcommerce = associacaoVaricaoEan(configuracaoEcommerce, produtoEcommerce, codigoBarras);

        ProdutoGradeMercosEcommerce produtoGradeMercosEcommerce = new ProdutoGradeMercosEcommerce();
        produtoGradeMercosEcommerce.setCodigo(produto.getCodigo() + "" + codigoBarras);

        if (associacaoEcommerce != null) {
            produtoGradeMercosEcommerce.setIdGrade(Long.parseLong(associacaoEcommerce.getIdPara()));
        } else {
            produtoGradeMercosEcommerce.setListaIdVariacao(this.listaIdVariacaoGradeMercosPorEmbalagem(s, configuracaoEcommerce, produto, embalagem));
        }

        produtoGradeMercosEcommerce.setAtivo(true);
        produtoGradeMercosEcommerce.setExibeB2b(true);

        ProdutoPreco precoProduto = getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
        produtoGradeMercosEcommerce.setPreco((!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao())) ?
                precoProduto.getPrecoPromocao() :
                precoProduto.getPreco());

        return produtoGradeMercosEcommerce;
    }

    private int[] listaIdVariacaoGradeMercosPorEmbalagem(Sessao s, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, Embalagem embalagem) throws UnicoMensagemUsuarioException {

        int[] listaDados = new int[2];

        int idLinha = getIdVariacaoMercoPorEmbalagem(s, configuracaoEcommerce, produto, embalagem, TipoVariacao.TIPO_LINHA);
        int idColuna = getIdVariacaoMercoPorEmbalagem(s, configuracaoEcommerce, produto, embalagem, TipoVariacao.TIPO_COLUNA);

        listaDados[0] = idLinha;
        listaDados[1] = idColuna;

        return listaDados;
    }

    private int getIdVariacaoMercoPorEmbalagem(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, Embalagem embalagem, TipoVariacao tipoVariacao) throws UnicoMensagemUsuarioException {

        String descricao = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? produto.getDescricaoLinhaGrade() : produto.getDescricaoColunaGrade();
        descricao = getChaveMap(descricao);
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        String unidadeMedidaGrade = (embalagem != null) ? embalagem.getNomeUnidadeMedida() : unidademedida.getNome();
        String variacaoDeParaUnidade = (embalagem != null) ? embalagem.getFatorConversao().intValue() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") : Delivery.IiIIiiiiiiIiiI("") + unidademedida.getCodigo() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");

        String chave = getChaveMap(descricao) + Delivery.IiIIiiiiiiIiiI("") +
                getChaveMap((TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? unidadeMedidaGrade : variacaoDeParaUnidade));

        // o id da variação da descrição é o pai da variação da unidade
        return buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao,
                buscaIdGradeVariacao(sessao, configuracaoEcommerce, descricao, produto, tipoVariacao, null, true), true).intValue();
    }

    private AssociacaoEcommerce associacaoVaricaoEan(ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, String codigoBarras) {

        AssociacaoEcommerce associacaoEcommerce = null;
        if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            String chave = produtoEcommerce.getCodigoProdutoEcommerce() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoBarras;
            associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId());
        }

        return associacaoEcommerce;
    }

    private ProdutoEan buscarEanGrandeNova(Produto produto, String codigoEan, PedidoItemMercosEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {

        if (produto == null) {
            return null;
        }

        ProdutoEan produtoEan = null;
        String codigoBarras = null;

        if (!Util.stringNullOrEmpty(codigoEan)) {
            codigoBarras = codigoEan;
        } else {
            //BUSCA EM VARIAÇÕES
            AssociacaoEcommerce associacao;

            if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(item.getIdProduto().toString(), TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId())) != null && !Util.stringNullOrEmpty(associacao.getChaveDe()) && associacao.getChaveDe().contains(Delivery.IiIIiiiiiiIiiI(""))) {
                codigoBarras = associacao.getChaveDe().split(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))[1];
            }
        }

        if (!Util.stringNullOrEmpty(codigoBarras)) {
            produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), codigoBarras);
        }

        if (produtoEan == null) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + item.getCodigoProduto() + Delivery.IiIIiiiiiiIiiI(""));
        }

        return produtoEan;
    }

    private Embalagem buscarEmbalagemGradeNova(Produto produto, String codigoEan, PedidoItemMercosEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        Embalagem embalagem = null;
        String codigoBarras = null;

        if (!Util.stringNullOrEmpty(codigoEan)) {
            codigoBarras = codigoEan;
        } else {
            //BUSCA EM VARIAÇÕES
            AssociacaoEcommerce associacao;

            if ((associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(item.getIdProduto().toString(), TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId())) != null && !Util.stringNullOrEmpty(associacao.getChaveDe()) && associacao.getChaveDe().contains(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                codigoBarras = associacao.getChaveDe().split(Delivery.IiIIiiiiiiIiiI(""))[1];
            }
        }

        if (!Util.stringNullOrEmpty(codigoBarras) && !produto.getEan().equalsIgnoreCase(codigoBarras)) {
            if ((embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), codigoBarras)) == null) {
                throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + item.getCodigoProduto() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        return embalagem;
    }


}
