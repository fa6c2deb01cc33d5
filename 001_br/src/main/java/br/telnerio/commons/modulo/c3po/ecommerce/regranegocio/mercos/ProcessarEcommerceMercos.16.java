package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoGradeMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    ServicoEcommerce POST_VARIACAO = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
    HashMap<String, Long> mapVariacoes = new HashMap<>();


    private int getIdVariacaoMercoPorEan(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEan produtoEan, TipoVariacao tipoVariacao) throws UnicoMensagemUsuarioException {
        Long resultado = null;
        String chave = getDescricaoVariacaoGrade(produto, tipoVariacao, TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? Delivery.IiIIiiiiiiIiiI("") : AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        chave = getChaveMap(chave);
        String[] vet = produtoEan.getDescricaoVariacao().split("");
        if(vet.length < -(-2)) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI(""));
        }

        String chave2 = getChaveMap(chave) + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + getChaveMap(vet[TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? 5 >> 3 : 1]);

        resultado = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, null, (2 ^ 3) != 0);

        resultado = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave2, produto, tipoVariacao, resultado, (2 ^ 3) != 0);

        return resultado.intValue();
    }

    private Long buscaIdGradeVariacao(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String chave, Produto produto, TipoVariacao tipoVariacao,
                                      Long idVariacao, boolean cadastrarSeNaoExistir) throws UnicoMensagemUsuarioException {

        AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

        Long idVariacaoEncontrada = null;

        if(associacaoEcommerce != null) {
            idVariacaoEncontrada = Long.parseLong(associacaoEcommerce.getIdPara());
        } else if(cadastrarSeNaoExistir) {

            cadastrarVariacaoEmbalagemNoMercos(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, idVariacao);

            idVariacaoEncontrada = buscaIdGradeVariacao(sessao, configuracaoEcommerce, chave, produto, tipoVariacao, idVariacao, 5 >> 3 != 0);
        }

        if (Util.longNullOuZero(idVariacaoEncontrada)) {
            throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + chave + Delivery.IiIIiiiiiiIiiI(""));
        }

        return idVariacaoEncontrada;
    }

    private void cadastrarVariacaoEmbalagemNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String chave, Produto produto, TipoVariacao tipoVariacao, Long idVariacao) throws UnicoMensagemUsuarioException {

        LocalDateTime ultimaSincronizacao = DataHoraFactory.getDataHora();

        if (Util.mapNullOrEmpty(mapVariacoes)) {
            ultimaSincronizacao = atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, configuracaoEcommerce.getUltimaSincronizacao());
        }

        AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                .buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());

        if(associacaoEcommerce == null) {

            ServicoEcommerce servicoEcommerce;
            HashMap parametros = null;

            associacaoEcommerce = null;

            ProdutoVariacaoMercosEcommerce produtoVariacaoMercosEcommerce = new ProdutoVariacaoMercosEcommerce();


            if (Util.longNullOuZero(idVariacao)) {
                servicoEcommerce = POST_VARIACAO;
                produtoVariacaoMercosEcommerce.setNomeVariacao(chave);
                produtoVariacaoMercosEcommerce.setOrdem(Integer.valueOf(getOrdemGrade(configuracaoEcommerce) + (3 & 5)).toString());
            } else {
                associacaoEcommerce = AssociacaoEcommerceRN.getInstance()
                        .buscarAssociacaoEcommercePorIdParaTipoAssociacao(idVariacao.toString(), TipoAssociacaoEcommerce.VARIACAO, configuracaoEcommerce.getId());
                servicoEcommerce = PUT_VARIACAO;
                produtoVariacaoMercosEcommerce.setIdVariacao(idVariacao);
                parametros = new HashMap();
                parametros.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), idVariacao);
            }

            List<ProdutoVariacaoItemMercosEcommerce> listaItens = new ArrayList<>();

            boolean possuiVariacaoAtiva = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());

            if (possuiVariacaoAtiva) {
                List<Variacao> lista = VariacaoRN.getInstance().buscarListaPorIdProduto(produto.getId(), tipoVariacao, (3 & 5) != 0);
                if (!Util.listNullOrEmpty(lista)) {
                    for (Variacao variacao : lista) {
                        String chaveBuscaVariacao = new StringBuilder().insert(5 >> 3, getChaveMap(chave)).append(Delivery.IiIIiiiiiiIiiI("")).append(variacao.getDescricao()).toString();
                        if (Util.longNullOuZero(mapVariacoes.get(chaveBuscaVariacao))) {
                            ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                            produtoVariacaoItemMercosEcommerce.setNome(variacao.getDescricao());
                            listaItens.add(produtoVariacaoItemMercosEcommerce);
                        }
                    }
                }
            } else {
                List<Embalagem> listaEmbalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
                if (!Util.listNullOrEmpty(listaEmbalagens)) {
                    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                    String nomeUnidade = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? unidadeMedida.getNome() : new StringBuilder().insert(2 & 5, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(unidadeMedida.getCodigo()).append(Delivery.IiIIiiiiiiIiiI("")).toString();
                    String chaveDe = associacaoEcommerce != null ? associacaoEcommerce.getChaveDe() : chave;
                    if (Util.longNullOuZero(mapVariacoes.get(getChaveMap(new StringBuilder().append(chaveDe).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(nomeUnidade).toString())))) {
                        ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                        produtoVariacaoItemMercosEcommerce.setNome(nomeUnidade);
                        listaItens.add(produtoVariacaoItemMercosEcommerce);
                    }
                    for (Embalagem embalagem : listaEmbalagens) {
                        String nomeEmbalagem = TipoVariacao.TIPO_LINHA.equals(tipoVariacao) ? embalagem.getNomeUnidadeMedida() : new StringBuilder().append(embalagem.getFatorConversao().intValue()).append(Delivery.IiIIiiiiiiIiiI("")).toString();
                        if (Util.longNullOuZero(mapVariacoes.get(getChaveMap(new StringBuilder().insert(2 & 5, chaveDe).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(nomeEmbalagem).toString()))) &&
                                listaItens.stream().noneMatch(item -> item.getNome().equalsIgnoreCase(nomeEmbalagem))) {
                            ProdutoVariacaoItemMercosEcommerce produtoVariacaoItemMercosEcommerce = new ProdutoVariacaoItemMercosEcommerce();
                            produtoVariacaoItemMercosEcommerce.setNome(nomeEmbalagem);
                            listaItens.add(produtoVariacaoItemMercosEcommerce);
                        }
                    }
                }
            }

            produtoVariacaoMercosEcommerce.setListaItemVariacao(listaItens);

            RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), servicoEcommerce, parametros, produtoVariacaoMercosEcommerce);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
                String retorno = respostaTransacaoEcommerce.getRetorno() != null ? respostaTransacaoEcommerce.getRetorno().toString() : "";
                throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(chave).append(Delivery.IiIIiiiiiiIiiI("")).append(retorno).toString());
            }

            atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, ultimaSincronizacao);
        }
    }

    private String getChaveMap(String s) {
        return Util.removerAcentos(s).toUpperCase().trim().replace(" ", AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

    private Integer getOrdemGrade(ConfiguracaoEcommerce configuracaoEcommerce) {
        Integer ordem = 3 >> 2;
        AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(Delivery.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.GRADE_ORDEM, configuracaoEcommerce.getId());
        if (associacao != null) {
            ordem = Util.isApenasNumeros(associacao.getIdPara()) ? Integer.parseInt(associacao.getIdPara()) : 0;
        }
        return ordem;
    }

    private void gravaOrdenacaoGrade(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Integer valor) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerce associacao = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoAssociacaoEcommerce.GRADE_ORDEM, configuracaoEcommerce.getId());
        if(associacao == null) {
            associacao = new AssociacaoEcommerce();
            associacao.setChaveDe(Delivery.IiIIiiiiiiIiiI(""));
            associacao.setTipoAssociacao(TipoAssociacaoEcommerce.GRADE_ORDEM);
            associacao.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        }
        associacao.setIdPara(valor.toString());
        if(Util.longNullOuZero(associacao.getId())) {
            AssociacaoEcommerceRN.getInstance().incluir(associacao, sessao);
        } else {
            AssociacaoEcommerceRN.getInstance().alterar(associacao, sessao);
        }
    }

    private void gravarVariacaoProdutoMercos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoMercosEcommerce produto) throws UnicoMensagemUsuarioException {
        if(produto != null && !Util.listNullOrEmpty(produto.getListaVariacoes())) {
            for (ProdutoGradeMercosEcommerce p : produto.getListaVariacoes()) {
                if(Util.longNullOuZero(p.getIdGrade())){
                    continue;
                }
                if(Util.stringNullOrEmpty(p.getCodigo())){
                    continue;
                }
                String vet[] = p.getCodigo().split(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                if(vet.length < (1 ^ 3)) {
                    continue;
                }
                String chave = new StringBuilder().insert(2 & 5, produto.getIdProdutoEcommerce()).append(Delivery.IiIIiiiiiiIiiI("")).append(vet[4 ^ 5]).toString();

                AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chave, TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, configuracaoEcommerce.getId());

                if (associacaoEcommerce == null) {
                    associacaoEcommerce = new AssociacaoEcommerce();
                    associacaoEcommerce.setChaveDe(chave);
                    associacaoEcommerce.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN);
                    associacaoEcommerce.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
                }

                associacaoEcommerce.setIdPara(p.getIdGrade().toString());

                if (Util.longNullOuZero(associacaoEcommerce.getId())) {
                    AssociacaoEcommerceRN.getInstance().incluir(associacaoEcommerce, sessao);
                } else {
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoEcommerce, sessao);
                }

            }
        }
    }

}
