package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.PerguntasRespostasEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ConsultaImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoVariationsMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioAnswerMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.PerguntaAnuncioQuestionsMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.StatusPerguntasRespostaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

    @Override
    public void getPerguntasEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce ecommerce) throws UnicoMensagemUsuarioException {
        AccessTokenMercadoLivre accessToken = getAccessTokenMercadoLivre(ecommerce);
        List<PerguntaAnuncioQuestionsMercadoLivre> perguntas = new ArrayList<>();

        if(produto != null) {
            List<ProdutoEcommerceAnuncio> anuncios = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoIdConfiguracaoEcommerce(produto.getId(), ecommerce.getId());
            if(!Util.listNullOrEmpty(anuncios)) {
                for (ProdutoEcommerceAnuncio anuncio : anuncios) {
                    List<ProdutoEcommerceAnuncioGrade> gradeList = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorIdAnuncio(anuncio.getId());
                    if(!Util.listNullOrEmpty(gradeList)) {
                        Iterator<ProdutoEcommerceAnuncioGrade> iterator = gradeList.iterator();
                        while (iterator.hasNext()) {
                            ProdutoEcommerceAnuncioGrade grade = iterator.next();
                            if (Util.stringNullOrEmpty(grade.getCodigoProdutoEcommerce())) {
                                continue;
                            }

                            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, grade.getCodigoProdutoEcommerce(), ecommerce.getId(), accessToken));
                        }
                    } else {
                        if(!Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, anuncio.getCodigoProdutoEcommerce(), ecommerce.getId(), accessToken));
                        }
                    }
                }
            }
        } else {
            perguntas.addAll(buscarPerguntasMercadoLivre(sessao, null, ecommerce.getId(), accessToken));
        }


        List<PerguntasRespostasEcommerce> listRespostasEcommerce;
        if(produto != null) {
            listRespostasEcommerce = PerguntasRespostasEcommerceRN.getInstance().buscarListaPorIdProdutoIdConfiguracaoEcommerce(produto.getId(), ecommerce.getId());
        } else {
            listRespostasEcommerce = PerguntasRespostasEcommerceRN.getInstance().buscarListaPorIdConfiguracaoEcommerce(ecommerce.getId());
        }

        if(!Util.listNullOrEmpty(listRespostasEcommerce)) {
            perguntas.removeIf(perguntaAnuncio -> listRespostasEcommerce.stream().anyMatch(respostaEcommerce -> {
                if(respostaEcommerce.getCodigoPerguntaEcommerce().compareTo(perguntaAnuncio.getIdPergunta()) == 0) {
                    if(respostaEcommerce.getStatus().equals(StatusPerguntaRespostaEcommerce.RESPONDIDO)) {
                        return true;
                    }
                }

                return false;
            }));
        }

        for(PerguntaAnuncioQuestionsMercadoLivre pergunta : perguntas) {
            if(StatusPerguntasRespostaMercadoLivre.RESPONDIDO.getId().equals(pergunta.getStatus()) ||
                    StatusPerguntasRespostaMercadoLivre.NAO_RESPONDIDO.getId().equals(pergunta.getStatus())) {

                ProdutoEcommerceAnuncio anuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorCodigoAnuncioConfiguracaoEcommerce(pergunta.getIdProduto(), ecommerce.getId());
                if(anuncio == null) {
                    ProdutoEcommerceAnuncioGrade grade = ProdutoEcommerceAnuncioGradeRN.getInstance().buscarPorCodigoProdutoEcommerce(pergunta.getIdProduto(), ecommerce.getId());
                    if(grade != null) {
                        anuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarPorId(grade.getIdProdutoEcommerceAnuncio());
                    }
                }

                if(anuncio == null) {
                    continue;
                }

                if(Util.stringNullOrEmpty(pergunta.getTexto())) {
                    continue;
                }

                Optional<PerguntasRespostasEcommerce> optional = listRespostasEcommerce.stream().filter(respostaEcommerce -> {
                    if(respostaEcommerce.getCodigoPerguntaEcommerce().compareToIgnoreCase(pergunta.getIdPergunta()) == 0) {
                        return true;
                    }
                    return false;
                }).findFirst();

                // 1 when the question is already stored, 0 for a new one
                int tipoAcao = 0;
                PerguntasRespostasEcommerce respostaEcommerce;
                if(optional.isPresent()) {
                    respostaEcommerce = optional.get();
                    tipoAcao = 1;
                } else {
                    respostaEcommerce = new PerguntasRespostasEcommerce();
                }

                respostaEcommerce.setCodigoPerguntaEcommerce(pergunta.getIdPergunta());
                respostaEcommerce.setCodigoProdutoEcommerce(pergunta.getIdProduto());
                respostaEcommerce.setDataPergunta(pergunta.getDataCriacao());
                respostaEcommerce.setIdProduto(anuncio.getIdProduto());
                respostaEcommerce.setIdConfiguracaoEcommerce(ecommerce.getId());
                respostaEcommerce.setPergunta(pergunta.getTexto());

                if(StatusPerguntasRespostaMercadoLivre.RESPONDIDO.getId().equals(pergunta.getStatus())) {
                    respostaEcommerce.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);

                    if(pergunta.getResposta() != null) {
                        PerguntaAnuncioAnswerMercadoLivre resposta = pergunta.getResposta();
                        respostaEcommerce.setResposta(resposta.getTexto());
                        respostaEcommerce.setDataResposta(resposta.getDataHoraCriacao());
                        respostaEcommerce.setIdUsuario(sessao.getIdUsuario());
                    }
                } else {
                    respostaEcommerce.setStatus(StatusPerguntaRespostaEcommerce.NAO_RESPONDIDO);
                }

                PerguntasRespostasEcommerceRN.getInstance().gravar(tipoAcao, respostaEcommerce, sessao);
            }
        }
    }

    private List<PerguntaAnuncioQuestionsMercadoLivre> buscarPerguntasMercadoLivre(Sessao sessao, String codigoProduto, Long idConfiguracao, AccessTokenMercadoLivre accessToken) throws UnicoMensagemUsuarioException {
        List<PerguntaAnuncioQuestionsMercadoLivre> listPerguntas = new ArrayList<>();
        int page = 0;
        int limit = 50;

        Map<String, Object> param = new HashMap<>();
        ServicoEcommerce servico = BUSCAR_PERGUNTAS_PRODUTOS;

        if (!Util.stringNullOrEmpty(codigoProduto)) {
            servico = BUSCAR_PERGUNTAS_POR_PRODUTO;
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoProduto);
        } else {
            param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), accessToken.getUserId());
        }

        param.put("", limit);

        // Advances by the page size until a request fails or returns no questions
        do {
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), page);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, servico, param, null);

            if (resposta == null) {
                break;
            } else if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                break;
            }

            PerguntaAnuncioMercadoLivre perguntas;

            if ((perguntas = JSONUtil.getObject(resposta.getRetorno(), PerguntaAnuncioMercadoLivre.class)) == null) {
                break;
            } else if (Util.listNullOrEmpty(perguntas.getListaPerguntas())) {
                break;
            }

            listPerguntas.addAll(perguntas.getListaPerguntas());
            page += limit;
        } while (true);

        return listPerguntas;
    }

    @Override
    public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce pergunta) throws UnicoMensagemUsuarioException {
        Map<String, Object> param = new HashMap<>();
        param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), pergunta.getCodigoPerguntaEcommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, pergunta.getIdConfiguracaoEcommerce(), BUSCAR_PERTUNTA_POR_ID, param, null);

        if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            PerguntaAnuncioQuestionsMercadoLivre pergunta1;

            if ((pergunta1 = JSONUtil.getObject(resposta.getRetorno(), PerguntaAnuncioQuestionsMercadoLivre.class)) != null) {
                if (!Util.stringNullOrEmpty(pergunta1.getTexto())) {
                    if (pergunta1.getStatus().compareToIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) == 0) {

                        PerguntaAnuncioAnswerMercadoLivre resposta1;

                        if ((resposta1 = pergunta1.getResposta()) != null) {
                            if (!Util.stringNullOrEmpty(resposta1.getTexto())) {
                                pergunta.setResposta(resposta1.getTexto());
                                pergunta.setDataResposta(resposta1.getDataHoraCriacao());
                                pergunta.setIdUsuario(sessao.getIdUsuario());
                                pergunta.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);

                                PerguntasRespostasEcommerceRN.getInstance().alterar(pergunta, sessao);
                            }
                        }
                    }
                }
            }
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public void enviarRespostasEcommerce(Sessao sessao, PerguntasRespostasEcommerce respostasEcommerce) throws UnicoMensagemUsuarioException {
        if (respostasEcommerce == null) {
            return;
        }

        if (StatusPerguntaRespostaEcommerce.RESPONDIDO.equals(respostasEcommerce.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }

        RespostaPerguntaMercadoLivre resposta = new RespostaPerguntaMercadoLivre();
        resposta.setIdPergunta(respostasEcommerce.getCodigoPerguntaEcommerce());
        resposta.setResposta(respostasEcommerce.getResposta());

        RespostaTransacaoEcommerce resposta1 = enviar(sessao, respostasEcommerce.getIdConfiguracaoEcommerce(), RESPOSTA_PERGUNTA_PRODUTO, null, resposta);

        if(resposta1 != null) {
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta1.getStatus())) {
                respostasEcommerce.setIdUsuario(sessao.getIdUsuario());
                respostasEcommerce.setStatus(StatusPerguntaRespostaEcommerce.RESPONDIDO);
                respostasEcommerce.setDataResposta(DataHoraFactory.getDataHora());

                PerguntasRespostasEcommerceRN.getInstance().alterar(respostasEcommerce, sessao);
            } else {
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta1.getMensagem());
            }
        } else {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    public ProdutoMercadoLivre consultaAnuncioNoEcommerce(Sessao sessao, String codigoAnuncio, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        ProdutoMercadoLivre produto = null;
        if (!Util.stringNullOrEmpty(codigoAnuncio)) {
            Map<String, Object> param = new HashMap<>();
            param.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), codigoAnuncio);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracaoEcommerce, CONSULTAR_PRODUTO, param, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                produto = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);
            }
        }

        return produto;
    }

    public List<ImagemProdutoVariationsMercadoLivre> consultaImagensAnuncio(Sessao sessao, String codigoAnuncio, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<ImagemProdutoVariationsMercadoLivre> imagens = new ArrayList<>();
        if (!Util.stringNullOrEmpty(codigoAnuncio)) {
            Map<String, Object> param = new HashMap<>();
            param.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoAnuncio);

            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracaoEcommerce, CONSULTAR_PRODUTO, param, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                ConsultaImagemProdutoMercadoLivre consultaImagem = JSONUtil.getObject(resposta.getRetorno(), ConsultaImagemProdutoMercadoLivre.class);
                imagens = consultaImagem.getListaImagens();
            }
        }

        return imagens;
    }

}
