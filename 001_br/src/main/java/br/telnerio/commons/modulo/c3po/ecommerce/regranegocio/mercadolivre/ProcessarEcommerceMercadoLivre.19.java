package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.TipoCamapanhaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private final Map<String, PromocaoProdutoMercadoLivre> mapPromocoesML = new HashMap<>();

    private boolean trataErroMercadoLivre (Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, String retornoErro, ResultadoSincronizarProdutos resultado) {

        boolean faltaImagem = false;

        final Map<String, String> mapSituacao = getMapSituacaoErro(retornoErro);
        final String situacao = mapSituacao.get("");
        if (!Util.stringNullOrEmpty(situacao)) {

            try {

                if (situacao.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {

                    faltaImagem = corrigeImagensNaoExisteNoMercadoLivre(sessao, configuracao, produto, mapSituacao.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
                            resultado);

                } else if (situacao.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {

                    String erro = mapSituacao.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    if (!Util.stringNullOrEmpty(erro) &&
                            erro.trim().toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").toLowerCase()))
                        resultado.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                }

            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }

        }

        return faltaImagem;

    }

    private Map<String, String> getMapSituacaoErro (String retornoErro) {

        Map<String, String> mapErro = new HashMap<>();

        String [] vetItem;
        String [] sice = retornoErro.replace(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), "").split(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        for (String campo: sice) {

            vetItem = campo.split(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            if (vetItem.length >= 2)
                mapErro.put(vetItem[0].trim(), vetItem[1].trim());

        }

        return mapErro;

    }

    private boolean corrigeImagensNaoExisteNoMercadoLivre (Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                        Produto produto, String retornoErro, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        boolean faltaImagem = false;
        if (!Util.stringNullOrEmpty(retornoErro)) {

            List<ProdutoImagem> listaProdutoImagems = null;
            List<ProdutoImagem> listaRetorno = null;
            Pattern pattern = Pattern.compile(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            Matcher matcher = pattern.matcher(retornoErro);

            if (matcher.find()) {

                listaProdutoImagems = ProdutoImagemCommonRN.getInstance().buscaListaIdProdutoIdControleEcommerce(produto.getId(), matcher.group(1).trim());

                if (!Util.listNullOrEmpty(listaProdutoImagems)) {

                    // Certificar que a imagem vai ser enviada novamente
                    listaProdutoImagems.forEach(imagem -> imagem.setIdControleEcommerce(null));

                    listaRetorno = verificarImagens(sessao, produto, configuracao, listaProdutoImagems, resultado);

                }

            }

            faltaImagem = !Util.listNullOrEmpty(listaRetorno);

        }

        return faltaImagem;

    }

    private Long getPautaPrecoItem(ProdutoEcommerceAnuncio produtoEcommerceAnuncio, Produto produto,
                                              ConfiguracaoEcommerce configuracao, BigDecimal precoAtual, String agrupador) {

        Long idPauta = (long) 0;

        if (produto != null && configuracao != null && !Util.bigDecimalNullOrZero(precoAtual)) {

            BigDecimal preco = precoAtual.setScale(2, RoundingMode.HALF_EVEN);

            if (produtoEcommerceAnuncio != null &&
                    !produtoEcommerceAnuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN).equals(preco)) {

                idPauta = null;
                final ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao, produtoEcommerceAnuncio);
                if (produtoPreco != null) {

                    int variacaoSurpresa = 0;
                    if (!Util.stringNullOrEmpty(agrupador)) {

                        String [] vetor = agrupador.split(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
                        if (vetor.length >= 2 && Util.isInteger(vetor[0]))
                            variacaoSurpresa = Integer.parseInt(vetor[0]);

                    }

                    ProdutoPreco pPreco = produtoPreco;
                    if (!Util.intNullOuZero(variacaoSurpresa))
                        pPreco = precoPromocaoVariacao(produtoPreco, produto, variacaoSurpresa);

                    // Mantem a pauta do anuncio quando o preco atual corresponde ao preco normal ou promocional
                    if ((!Util.bigDecimalNullOrZero(pPreco.getPreco())
                            && pPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).equals(preco)) ||
                            (!Util.bigDecimalNullOrZero(pPreco.getPrecoPromocao())
                                    && pPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN).equals(preco))) {
                        idPauta = produtoEcommerceAnuncio.getPautaPreco();
                    }

                }
            }

            if (idPauta == null) {
                idPauta = super$getPautaPrecoItem(produto, configuracao, preco, agrupador);
            }

        }

        return idPauta;

    }

    private String buscarPromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                              ProdutoPreco produtoPreco, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (!Util.longNullOuZero(produtoPreco.getIdPromocao())) {

            List<PromocaoFilial> listaFiliais = null;
            if (LicencaManager.getInstance().isEnterprise())
                listaFiliais = PromocaoFilialRN.getInstance().buscaFiliaisPromocao(produtoPreco.getIdPromocao());

            if (!Util.listNullOrEmpty(listaFiliais)) {

                codigoPromocao = codigoPromocaoFilialMercadoLivre(sessao, configuracao,
                        listaFiliais.stream().filter(c -> c.getIdFilial().equals(configuracao.getIdFilial())).findFirst().orElse(null), agrupador, resultado);

            } else {

                codigoPromocao = codigoPromocaoMercadoLivre(sessao, configuracao,
                        PromocaoRN.getInstance().buscarPorId(produtoPreco.getIdPromocao()), agrupador, resultado);

            }

        }

        return codigoPromocao;

    }

    private Map<Long, PromocaoProdutoMercadoLivre> promocoesMercadoLivreEmMap(final String strPromocoes) {

        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = new HashMap<>();
        if (!Util.stringNullOrEmpty(strPromocoes)) {

            PromocaoProdutoMercadoLivre promocao;
            Long configuracao;
            String [] lista;
            String [] campos;

            lista = strPromocoes.split("");
            for (String texto : lista) {

                campos = texto.split(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                promocao = new PromocaoProdutoMercadoLivre();
                promocao.setId(campos[1]);
                promocao.setFim(campos[2]);

                configuracao = Long.parseLong(campos[0]);
                mapPromocoes.put(configuracao, promocao);

            }

        }

        return mapPromocoes;
    }

    private String mapPromocoesMercadoLivreEmString(final Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes) {

        String strPromocoes = "";
        if (!Util.mapNullOrEmpty(mapPromocoes)) {

            final StringBuilder builder = new StringBuilder();
            PromocaoProdutoMercadoLivre promocao;
            for (Map.Entry<Long, PromocaoProdutoMercadoLivre> entry : mapPromocoes.entrySet()) {

                promocao = entry.getValue();
                // Promocoes ja encerradas nao sao mantidas
                if (LocalDate.parse(promocao.getFim().substring(0, 10)).isBefore(DataHoraFactory.getData())) {
                    continue;
                }

                builder.append(entry.getKey()).append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(promocao.getId()).
                        append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).append(promocao.getFim()).append("");

            }
            strPromocoes = builder.toString();

        }

        return strPromocoes;
    }

    private String codigoPromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                              Promocao promocao, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (promocao == null) {
            return codigoPromocao;
        }

        PromocaoProdutoMercadoLivre promocaoMercadoLivre;
        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = promocoesMercadoLivreEmMap(promocao.getCodigoPromocaoMercadoLivre());
        promocaoMercadoLivre = mapPromocoes.get(configuracao.getId());
        if (promocaoMercadoLivre == null) {

            buscarPromocaoAnuncioCampanhaVendedor(sessao, configuracao, promocao, agrupador, mapPromocoes);

            promocaoMercadoLivre = consistePromocaoMercadoLivre(sessao, configuracao, promocao, resultado);
            if (promocaoMercadoLivre != null) {
                mapPromocoes.put(configuracao.getId(), promocaoMercadoLivre);
            }
        }

        promocao.setCodigoPromocaoMercadoLivre(mapPromocoesMercadoLivreEmString(mapPromocoes));
        PromocaoRN.getInstance().alterar(promocao, sessao);

        if (promocaoMercadoLivre != null)
            codigoPromocao = promocaoMercadoLivre.getId();

        return codigoPromocao;

    }

    private String codigoPromocaoFilialMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                    PromocaoFilial promocao, String agrupador, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        String codigoPromocao = "";
        if (promocao == null) {
            return codigoPromocao;
        }

        PromocaoProdutoMercadoLivre promocaoMercadoLivre;
        Map<Long, PromocaoProdutoMercadoLivre> mapPromocoes = promocoesMercadoLivreEmMap(promocao.getCodigoPromocaoMercadoLivre());
        promocaoMercadoLivre = mapPromocoes.get(configuracao.getId());
        if (promocaoMercadoLivre == null) {

            final Promocao promoc = PromocaoRN.getInstance().buscarPorId(promocao.getIdPromocao());

            buscarPromocaoAnuncioCampanhaVendedor(sessao, configuracao, promoc, agrupador, mapPromocoes);

            promocaoMercadoLivre = consistePromocaoMercadoLivre(sessao, configuracao, promoc, resultado);
            if (promocaoMercadoLivre != null) {
                mapPromocoes.put(configuracao.getId(), promocaoMercadoLivre);
            }

        }

        promocao.setCodigoPromocaoMercadoLivre(mapPromocoesMercadoLivreEmString(mapPromocoes));
        PromocaoFilialRN.getInstance().alterar(promocao, sessao);

        if (promocaoMercadoLivre != null)
            codigoPromocao = promocaoMercadoLivre.getId();

        return codigoPromocao;

    }

    private PromocaoProdutoMercadoLivre consistePromocaoMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao,
                                                                     Promocao promocao, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

        PromocaoProdutoMercadoLivre promocaoML;
        if (Util.mapNullOrEmpty(mapPromocoesML))
            carregaPromocoesVendedorMercadoLivre(sessao, configuracao);

        promocaoML = mapPromocoesML.get(getNomeComparar(promocao.toString()));
        if (promocaoML == null) {
            promocaoML = enviaPromocaoMercadoLivre(sessao, configuracao, promocao, resultado);
        }

        return promocaoML;

    }

    private void carregaPromocoesVendedorMercadoLivre(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        int iOffSet = 1;
        RespostaTransacaoEcommerce resposta;
        PromocaoProdutoMercadoLivreRetorno promocoes;
        AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);

        Map<String, Object> mBuscaPromocao = new HashMap<>();
        mBuscaPromocao.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
        mBuscaPromocao.put("", 50);

        // Busca paginada ate que nao haja mais promocoes retornadas
        do {

            mBuscaPromocao.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), iOffSet);
            resposta = enviar(sessao, configuracao.getId(), BUSCA_PROMOCAO_VENDEDOR, mBuscaPromocao, null);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                return;
            }

            promocoes = JSONUtil.getObject(resposta.getRetorno(), PromocaoProdutoMercadoLivreRetorno.class);
            if (promocoes == null) {
                break;
            }

            if (Util.listNullOrEmpty(promocoes.getListaPromocoes())) {
                break;
            }

            iOffSet = iOffSet + promocoes.getListaPromocoes().size();
            for (PromocaoProdutoMercadoLivre promocao : promocoes.getListaPromocoes()) {

                if (!promocao.getTipo().equalsIgnoreCase(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId()))
                    continue;

                if (Util.stringNullOrEmpty(promocao.getFim()))
                    continue;
                String strData = promocao.getFim().substring(0, 10);
                if (LocalDate.parse(strData).isBefore(DataHoraFactory.getData()))
                    continue;

                promocao.setFim(strData);
                mapPromocoesML.put(promocao.getNome(), promocao);

            }

        } while (true);

    }

}
