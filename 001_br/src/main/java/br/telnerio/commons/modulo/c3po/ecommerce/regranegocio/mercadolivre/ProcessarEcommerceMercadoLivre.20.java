package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.ErroMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.AtualizarPromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.CadastraPromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.PromocaoEcommerceMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao.TipoCamapanhaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    private boolean isPodeCriarPromocao = true;

    // Envia promocao
    private PromocaoProdutoMercadoLivre enviaPromocaoMercadoLivre(Sessao sessao,
                                                                  ConfiguracaoEcommerce configuracaoEcommerce, Promocao promocao, ResultadoSincronizarProdutos resultadoSincronizarProdutos)
            throws UnicoMensagemUsuarioException {
        PromocaoProdutoMercadoLivre promocaoProdutoMercadoLivre = null;

        if (Util.getDiferencaEmDias(promocao.getDataInicial(), promocao.getDataFinal()) > 14) { // maximo de 14 dias
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else if (promocao.getDataFinal().isBefore(DataHoraFactory.getData())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        } else {

            LocalDate dataInicial = promocao.getDataInicial();
            if (promocao.getDataInicial().isBefore(DataHoraFactory.getData())) {
                dataInicial = DataHoraFactory.getData();
            }

            PromocaoEcommerceMercadoLivre promocaoEcomEnviar = new PromocaoEcommerceMercadoLivre();
            promocaoEcomEnviar.setTipoPromocao(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
            promocaoEcomEnviar.setNome(getNomeComparar(promocao.toString()));
            promocaoEcomEnviar.setSubTipo(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
            promocaoEcomEnviar.setDataInicial(dataInicial.atStartOfDay().format(DateTimeFormatter.ofPattern("")));
            promocaoEcomEnviar.setDataFinal(promocao.getDataFinal().atStartOfDay().format(DateTimeFormatter.ofPattern("")));

            RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), CADASTRAR_PROMOCAO, null, promocaoEcomEnviar);

            if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
                PromocaoEcommerceMercadoLivre promocaoRetornadaMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), PromocaoEcommerceMercadoLivre.class);

                promocaoProdutoMercadoLivre = new PromocaoProdutoMercadoLivre();
                promocaoProdutoMercadoLivre.setId(promocaoRetornadaMercadoLivre.getId());
                promocaoProdutoMercadoLivre.setInicio(promocaoRetornadaMercadoLivre.getDataInicial());
                promocaoProdutoMercadoLivre.setFim(promocaoRetornadaMercadoLivre.getDataFinal().substring(0, 10));
            } else {
                String mensagemCompleta = "";
                if (retorno.getRetorno() != null) {
                    ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), ErroMercadoLivre.class);
                    if (erroMercadoLivre != null && !Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                        if (erroMercadoLivre.getMensagem().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) {
                            isPodeCriarPromocao = false;
                            mensagemCompleta = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
                        } else {
                            mensagemCompleta = erroMercadoLivre.getMensagem();
                        }
                    }
                }

                resultadoSincronizarProdutos.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + promocao
                        + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + mensagemCompleta + Util.newLine());
            }
        }

        return promocaoProdutoMercadoLivre;
    }

    private void buscarPromocaoAnuncioCampanhaVendedor(Sessao sessao,
                                                       ConfiguracaoEcommerce configuracaoEcommerce, Promocao promocao, String idMercadoLivre, Map<Long, PromocaoProdutoMercadoLivre> promocoesProdutoMercadoLivreMap)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(idMercadoLivre)) {
            return;
        }

        List<PromocaoProdutoMercadoLivre> listaPromocao = null;
        Map<String, Object> params = new HashMap<>();
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idMercadoLivre);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), BUSCAR_PROMOCAO_ANUNCIO, params, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            listaPromocao = JSONUtil.getObjectCollection(retorno.getArrayRetorno(), PromocaoProdutoMercadoLivre.class);
            if (!Util.listNullOrEmpty(listaPromocao)) {
                listaPromocao.removeIf(promocaoProdutoMercadoLivre -> {
                    if (Util.stringNullOrEmpty(promocaoProdutoMercadoLivre.getId())) {
                        return true;
                    }

                    if (!promocaoProdutoMercadoLivre.getTipo().equalsIgnoreCase(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId())) {
                        return true;
                    }

                    if (Util.stringNullOrEmpty(promocaoProdutoMercadoLivre.getFim())) {
                        return true;
                    }

                    LocalDate dataFim = LocalDate.parse(promocaoProdutoMercadoLivre.getFim().substring(0, 10));
                    if (dataFim.isBefore(DataHoraFactory.getData())) {
                        return true;
                    }

                    if (!promocaoProdutoMercadoLivre.getStatus().equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                            && !promocaoProdutoMercadoLivre.getStatus().equalsIgnoreCase("")) {
                        return true;
                    }

                    return false;
                });
            }

            if (!Util.listNullOrEmpty(listaPromocao)) {
                String nomeComparar = getNomeComparar(promocao.toString());

                PromocaoProdutoMercadoLivre promocaoProdutoMercadoLivre = listaPromocao.stream().filter(promocaoProdutoMercadoLivre1 -> this._lambda$buscarPromocaoAnuncioCampanhaVendedor$1(nomeComparar, promocaoProdutoMercadoLivre1)).findFirst().orElse(null);
                if (promocaoProdutoMercadoLivre != null) {
                    promocoesProdutoMercadoLivreMap.put(configuracaoEcommerce.getId(), promocaoProdutoMercadoLivre);
                }
            }
        }
    }

    private boolean verificaAnuncioNaPromocao(Sessao sessao,
                                              ConfiguracaoEcommerce configuracaoEcommerce, String idAnuncio, String idPromocao) throws UnicoMensagemUsuarioException {
        boolean possuiPromocaoAnuncio = false;
        Map<String, Object> params = new HashMap<>();
        params.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idPromocao);
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
        params.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idAnuncio);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), BUSCA_ITEM_PROMOCAO, params, null);

        if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            PromocaoProdutoItemMercadoLivreRetorno promocaoProdutoItemMercadoLivreRetorno = JSONUtil.getObject(retorno.getRetorno(), PromocaoProdutoItemMercadoLivreRetorno.class);
            if (promocaoProdutoItemMercadoLivreRetorno != null && !Util.listNullOrEmpty(promocaoProdutoItemMercadoLivreRetorno.getListaPromocaoProduto())) {
                possuiPromocaoAnuncio = promocaoProdutoItemMercadoLivreRetorno.getListaPromocaoProduto().stream().anyMatch(promocaoProdutoItemMercadoLivre ->
                        (promocaoProdutoItemMercadoLivre.getStatus().compareToIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")) == 0 || promocaoProdutoItemMercadoLivre.getStatus().compareToIgnoreCase("") == 0));
            }
        }

        return possuiPromocaoAnuncio;
    }

    //atualiza preco promocional do anuncio no mercado livre
    private void atualizaPromocaoNoAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String idMercadoLivre, String idPromocao,
                                           BigDecimal precoPromocial, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {

        if (Util.bigDecimalNullOrZero(precoPromocial) || Util.stringNullOrEmpty(idPromocao)) {
            return;
        }

        ServicoEcommerce servico;
        boolean forAtualizado = verificaAnuncioNaPromocao(sessao, configuracaoEcommerce, idMercadoLivre, idPromocao);
        CadastraPromocaoProdutoMercadoLivre cdPromocaoProdutoMercadoLivre = null;

        if (forAtualizado) {
            servico = ATUALIZAR_ITEM_PROMOCAO;
            cdPromocaoProdutoMercadoLivre = new AtualizarPromocaoProdutoMercadoLivre();
            ((AtualizarPromocaoProdutoMercadoLivre) cdPromocaoProdutoMercadoLivre).setRemoveLoyalty(true);
        } else {
            servico = CADASTRA_ITEM_PROMOCAO;
            cdPromocaoProdutoMercadoLivre = new CadastraPromocaoProdutoMercadoLivre();
        }

        cdPromocaoProdutoMercadoLivre.setCodigoPromocao(idPromocao);
        cdPromocaoProdutoMercadoLivre.setTipoPromocao(TipoCamapanhaMercadoLivre.SELLER_CAMPAIGN.getId());
        cdPromocaoProdutoMercadoLivre.setPreco(precoPromocial.doubleValue());

        Map<String, Object> params = new HashMap<>();
        params.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), idMercadoLivre);
        RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoEcommerce.getId(), servico, params, cdPromocaoProdutoMercadoLivre);

        if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
            String mensagemCompleta = "";
            if (retorno.getRetorno() != null) {
                ErroMercadoLivre erroMercadoLivre = JSONUtil.getObject(retorno.getRetorno(), ErroMercadoLivre.class);
                if (erroMercadoLivre != null && !Util.stringNullOrEmpty(erroMercadoLivre.getMensagem())) {
                    mensagemCompleta = erroMercadoLivre.getMensagem();
                }
            }
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + idMercadoLivre
                            + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + Util.newLine() + mensagemCompleta);
        }
    }

    private void atualizarAnuncioSucesso(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
        produtoEcommerceAnuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    private void atualizarAnuncioInconsistencia(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio, String motivoInconsistencia)
            throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
        produtoEcommerceAnuncio.setMotivoInconsistencia(motivoInconsistencia);
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    private void atualizarAnuncioAguardandoSincronizacao(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio)
            throws UnicoMensagemUsuarioException {
        produtoEcommerceAnuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        produtoEcommerceAnuncio.setMotivoInconsistencia("");
        alterarAnuncio(sessao, produtoEcommerceAnuncio);
    }

    private void alterarAnuncio(Sessao sessao, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) throws UnicoMensagemUsuarioException {
        ProdutoEcommerceAnuncioRN.getInstance().alterar(produtoEcommerceAnuncio, sessao);
    }
}
