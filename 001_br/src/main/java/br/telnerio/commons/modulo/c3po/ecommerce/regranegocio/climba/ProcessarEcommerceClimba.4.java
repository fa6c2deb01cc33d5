package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.StatusProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoVariacaoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;

/**
 * Climba e-commerce processor. Creates and updates products on the channel,
 * builds product variations and prices, and links the remote product back to
 * the local record.
 */
public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);

    ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);

    @Override
    public void cadastrarProdutoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final Produto produto, final ProdutoEcommerce produtoEcommerce, final ListenerAtualizarProgresso listener,
            final ResultadoSincronizarProdutos resultado, final ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {

        ProdutoEcommerceClimba produtoEcommerceClimba;
        final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        final BigDecimal preco = (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao()
                : produtoPreco.getPreco();

        // Verificando se produto já está cadastrado no e-commerece..
        produtoEcommerceClimba = this.getProdutoClimba(sessao, configuracao, produto);

        // Caso ainda não exista, cadastrar no e-commerce..
        if (produtoEcommerceClimba == null) {

            // Esboçando json a ser enviado..
            produtoEcommerceClimba = this.montaProdutoClimba(sessao, configuracao, produto.getCodigo(), produto, produtoPreco, produtoEcommerce);

            produtoEcommerceClimba.setCodigoProduto(produto.getCodigo());

            // Enviando produto
            final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), POST_PRODUTO, null, produtoEcommerceClimba);

            if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
                produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
            } else {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                                .append(ConsultaContaHelper.IiIIiiiiiiIiiI(""))
                                .append(this.trataRejeicaoRetorno(respostaTransacao)).toString());
            }
        }

        if (produtoEcommerceClimba == null) {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto)
                            .append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
        }
        
        this.relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceClimba, listener, preco);

        this.atualizarImagensProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, conversorImagem, listener, resultado);
    }

    @Override
    public void atualizarProdutoNoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final Produto produto, final ProdutoEcommerce produtoEcomerce, final ProdutoObjetoEcommerce produtoObjetoEcommerce,
            final ListenerAtualizarProgresso listener, final ResultadoSincronizarProdutos resultado, final ConversorImagem conversorImagem)
            throws UnicoMensagemUsuarioException {

        final Map<String, String> queries = new ArrayMap<>();
        queries.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produtoEcomerce.getCodigoProdutoEcommerce());

        final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        final BigDecimal preco = (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao()
                : produtoPreco.getPreco();

        if (listener != null) {
            listener.setLabelAcao(new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                    .append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
        }

        // Esboçando json a ser enviado..
        ProdutoEcommerceClimba produtoEcommerceClimba = this.montaProdutoClimba(sessao, configuracao, produtoEcomerce.getCodigoProdutoEcommerce(), produto,
                produtoPreco, produtoEcomerce);

        produtoEcommerceClimba.setCodigoProduto(produtoEcomerce.getCodigoProdutoEcommerce());
        produtoEcommerceClimba.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));

        // Enviando produto
        final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), PUT_PRODUTO, queries, produtoEcommerceClimba);

        if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
            produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
        } else {
            throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto)
                            .append(GrupoCBS.IiIIiiiiiiIiiI(""))
                            .append(this.trataRejeicaoRetorno(respostaTransacao)).toString());
        }

        this.atualizaInformacoesProdutoEcommerce(produtoEcomerce, produtoEcommerceClimba, preco);

        this.atualizarImagensProdutoEcommerce(sessao, configuracao, produto, produtoEcomerce, conversorImagem, listener, resultado);

    }

    private ProdutoEcommerceClimba getProdutoClimba(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final Produto produto)
            throws UnicoMensagemUsuarioException {

        ProdutoEcommerceClimba produtoEcommerceClimba = null;

        final Map<String, String> queries = new ArrayMap<>();
        queries.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produto.getCodigo());

        final RespostaTransacaoEcommerce respostaTransacao = this.enviar(sessao, configuracao.getId(), GET_PRODUTO, queries, null);

        if (respostaTransacao != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
            produtoEcommerceClimba = JSONUtil.getObject(respostaTransacao.getRetorno(), ProdutoEcommerceClimba.class);
        }

        return produtoEcommerceClimba;
    }

    private ProdutoEcommerceClimba montaProdutoClimba(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoPreco produtoPreco, final ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {

        final ProdutoEcommerceClimba produtoEcommerceClimba = new ProdutoEcommerceClimba();

        produtoEcommerceClimba.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));
        produtoEcommerceClimba.setStatus((produto.isInativo()) ? StatusProdutoEcommerceClimba.INATIVO.getId().toString()
                : StatusProdutoEcommerceClimba.ATIVO.getId().toString());
        produtoEcommerceClimba.setDescricao(this.getDescricaoProduto(produto.getDescricaoShop()));
        produtoEcommerceClimba.setIdMarca(this.getIdMarca(sessao, configuracao, produto.getIdMarca()));
        produtoEcommerceClimba.setListaVariacao(
                this.getVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, produtoPreco, produtoEcommerce));

        if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
            produtoEcommerceClimba.setListaCategoria(Collections.singletonList(this.getIdCategoria(sessao, configuracao, this.getGrupoShop(produto))));
        }

        return produtoEcommerceClimba;
    }

    private void relacionaProdutoEcommerceNoUniplus(final Sessao sessao, final Produto produto, final ProdutoEcommerce produtoEcommerce,
            final ProdutoEcommerceClimba produtoEcommerceClimba, final ListenerAtualizarProgresso listener,
            final BigDecimal precoProduto) throws UnicoMensagemUsuarioException {

        if (listener != null) {
            listener.setLabelAcao(new StringBuilder(GrupoCBS.IiIIiiiiiiIiiI("")).append(produto)
                    .append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
        }

        produtoEcommerce.setCodigoProdutoEcommerce(produtoEcommerceClimba.getCodigoProduto());
        produtoEcommerce.setDescricaoProdutoEcommerce(produtoEcommerceClimba.getNome());
        produtoEcommerce.setCodigoProdutoUniplus(produtoEcommerceClimba.getCodigoProduto());

        this.atualizaInformacoesProdutoEcommerce(produtoEcommerce, produtoEcommerceClimba, precoProduto);
    }

    private void atualizaInformacoesProdutoEcommerce(final ProdutoEcommerce produtoEcommerce,
            final ProdutoEcommerceClimba produtoEcommerceClimba, final BigDecimal precoProduto) {

        // Obtendo informações de importância para a relação produto x uniplus..
        Integer ultimoEstoqueIntegrado = 0; // Inicialmente zerado...

        // Percorrendo cada variação do produto para somar o estoque...
        for (final ProdutoVariacaoEcommerceClimba produtoVariacaoEcommerceClimba : produtoEcommerceClimba.getListaVariacao()) {
            ultimoEstoqueIntegrado = ultimoEstoqueIntegrado + produtoVariacaoEcommerceClimba.getQuantidade();
        }

        produtoEcommerce.setPrecoProdutoEcommerce(precoProduto);
        produtoEcommerce.setUltimoEstoqueInformado(ultimoEstoqueIntegrado.longValue());

        // Status desconhecido deixa o status sem valor
        StatusProdutoEcommerce status = null;
        if (StatusProdutoEcommerceClimba.ATIVO.getId().toString().equals(produtoEcommerceClimba.getStatus())) {
            status = StatusProdutoEcommerce.ACTIVE;
        } else if (StatusProdutoEcommerceClimba.INATIVO.getId().toString().equals(produtoEcommerceClimba.getStatus())) {
            status = StatusProdutoEcommerce.INACTIVE;
        }
        produtoEcommerce.setStatus(status);
    }

    private List<ProdutoVariacaoEcommerceClimba> getVariacoesProdutoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoPreco precoProduto, final ProdutoEcommerce produtoEcommerce)
            throws UnicoMensagemUsuarioException {

        final List<ProdutoVariacaoEcommerceClimba> listaProdutoVariacaoEcommerce = new ArrayList<>();

        List<ProdutoEan> listaProdutoEan = new ArrayList<>();

        if(configuracao.isCadastraVariacaoEcommerce()) {
            listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaProdutoEan.removeIf(produtoEan -> produtoEan.getDescricaoVariacao().isEmpty());
        }

        if (!Util.listNullOrEmpty(listaProdutoEan)) {

            final EstoqueFixoValores valoresFixosEstoqueRateado = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, listaProdutoEan);
            for (final ProdutoEan produtoEan : listaProdutoEan) {
                final BigDecimal retorno = this.getSaldoEstoque(sessao, produto, produtoEan, configuracao, produtoEcommerce, valoresFixosEstoqueRateado);
                listaProdutoVariacaoEcommerce
                        .add(this.montaVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, produtoEan, precoProduto, retorno));
            }
        } else {

            final BigDecimal retorno = this.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, produtoEcommerce);
            listaProdutoVariacaoEcommerce
                    .add(this.montaVariacoesProdutoEcommerce(sessao, configuracao, codigo, produto, null, precoProduto, retorno));
        }

        return listaProdutoVariacaoEcommerce;
    }

    private ProdutoVariacaoEcommerceClimba montaVariacoesProdutoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
            final String codigo, final Produto produto, final ProdutoEan produtoEan, final ProdutoPreco precoProduto, final BigDecimal saldoEstoque)
            throws UnicoMensagemUsuarioException {

        String sku = codigo;
        String codigoBarras = produto.getEan();

        if (produtoEan != null) {
            codigoBarras = produtoEan.getEan();
            sku = sku.concat("").concat(codigoBarras);
        }

        final ProdutoVariacaoEcommerceClimba produtoVariacaoEcommerceClimba = new ProdutoVariacaoEcommerceClimba();

        produtoVariacaoEcommerceClimba.setSku(sku);
        produtoVariacaoEcommerceClimba.setCodigoBarras(codigoBarras);
        produtoVariacaoEcommerceClimba.setQuantidade(saldoEstoque.intValue());
        produtoVariacaoEcommerceClimba.setDescricaoUnidadeMedida(
                UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()).getNome());
        produtoVariacaoEcommerceClimba.setDescricao("");

        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop())
                && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            produtoVariacaoEcommerceClimba.setAlturaCm(produto.getAlturaShop().intValue());
            produtoVariacaoEcommerceClimba.setLarguraCm(produto.getLarguraShop().intValue());
            produtoVariacaoEcommerceClimba.setComprimentoCm(produto.getComprimentoShop().intValue());
        }

        produtoVariacaoEcommerceClimba.setPesoLiquido(this.getCaracteristicaConvertida(produto.getPesoLiquido()));
        produtoVariacaoEcommerceClimba.setPesoBruto(this.getCaracteristicaConvertida(produto.getPeso()));

        // adiciona preço na lista..
        produtoVariacaoEcommerceClimba.setListaPreco(this.getListaProdutoPrecoClimba(configuracao, precoProduto));

        produtoVariacaoEcommerceClimba.setListaAtributo(this.getAtributoVariacao(sessao, configuracao, produtoEan));

        return produtoVariacaoEcommerceClimba;
    }


}
