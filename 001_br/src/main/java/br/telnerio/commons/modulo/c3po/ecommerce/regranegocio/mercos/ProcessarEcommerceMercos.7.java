package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.condicaopagamento.CondicaoPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.FormaPagamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

    private String getMensagemRejeicao(RespostaTransacaoEcommerce transacao) {
        String mensagem = "";
        if (transacao != null) {
            if (!StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
                if (transacao.getRetorno() != null) {
                    return transacao.getRetorno().toString();
                }
                mensagem = transacao.getMensagem();
            }
        }
        return mensagem;
    }


    private String proximaDataBusca(LocalDateTime ldtUltimaSincronizacao) {
        LocalDateTime datahoraBusca = ldtUltimaSincronizacao.plusSeconds(1);

        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("");
        String dataConvertida =
                datahoraBusca.withNano(0).format(dateTimeFormatter).toString().replace("", Delivery.IiIIiiiiiiIiiI(""));

        return dataConvertida;
    }

    private HashMap<String, String[]> getVariacoesProduto(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
        HashMap<String, String[]> variacoesMercos = new HashMap<String, String[]>();
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            List<String> coresTamanho = new ArrayList<String>();
            List<String> tamanhos = new ArrayList<String>();
            List<Variacao> variacoes =
                    VariacaoRN.getInstance().buscarListaPorIdProduto(produto.getId(), true);
            if (!Util.listNullOrEmpty(variacoes)) {
                for (Variacao variacao : variacoes) {
                    if (Util.stringNullOrEmpty(variacao.getDescricao()))
                        continue;
                    if (variacao.getTipo().equals(TipoVariacao.TIPO_COLUNA))
                        tamanhos.add(variacao.getDescricao());
                    else if (variacao.getTipo().equals(TipoVariacao.TIPO_LINHA))
                        coresTamanho.add(variacao.getDescricao());
                }
                if (!Util.listNullOrEmpty(coresTamanho) && !Util.listNullOrEmpty(tamanhos)) {
                    variacoesMercos
                            .put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), coresTamanho.stream().distinct().toArray(String[]::new));
                    variacoesMercos
                            .put(Delivery.IiIIiiiiiiIiiI(""), tamanhos.stream().distinct().toArray(String[]::new));
                }

            }
        }
        return variacoesMercos;
    }

    private BigDecimal getEstoqueProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        Integer quantidadeDecimais = 0;
        return getSaldoEstoque(sessao, produto, quantidadeDecimais, configuracaoEcommerce, produtoEcommerce);
    }

    private void sincronizarFormaPagamentoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {

        try {
            Map<String, FormaPagamentoMercosEcommerce> mapFormasPagamentos = new HashMap<>();
            if (configuracaoEcommerce.getAmbiente().equals(AmbienteEcommerce.HOMOLOGACAO)) {
                // buscar os dados
                Map<String, Object> parametros = new HashMap<String, Object>();
                LocalDateTime ldtUltimaSincronizacao =
                        LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
                String proximaData = proximaDataBusca(ldtUltimaSincronizacao);
                parametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaData);
                RespostaTransacaoEcommerce transacao = this.enviar(sessao, configuracaoEcommerce.getId(), GET_FORMAS_PAGAMENTOS, parametros, null);
                if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
                    List<FormaPagamentoMercosEcommerce> listFormasPagamentoMercos = JSONUtil.getObjectCollection(transacao.getArrayRetorno(), FormaPagamentoMercosEcommerce.class);
                    if (!Util.listNullOrEmpty(listFormasPagamentoMercos)) {
                        listFormasPagamentoMercos.removeIf(forma -> forma.isExcluido());
                        for (FormaPagamentoMercosEcommerce formaPgtoMercos : listFormasPagamentoMercos) {
                            String nomeformaMercos =
                                    Util.removerAcentos(formaPgtoMercos.getNomeFormaPagamento().toUpperCase().trim());
                            formaPgtoMercos.setNomeFormaPagamento(nomeformaMercos);
                            mapFormasPagamentos.putIfAbsent(formaPgtoMercos.getNomeFormaPagamento(),
                                    formaPgtoMercos);
                        }
                    }
                }
            }

            Long millisUltimaSincronizacao = null;
            if (configuracaoEcommerce.getUltimaSincronizacao() != null)
                millisUltimaSincronizacao =
                        DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());

            List<TipoDocumentoFinanceiro> listaFormasPagamento =
                    TipoDocumentoFinanceiroRN.getInstance().buscaListaEnviaEcommerce(millisUltimaSincronizacao);
            if (!Util.listNullOrEmpty(listaFormasPagamento)) {
                for (TipoDocumentoFinanceiro tipodocFinanceiro : listaFormasPagamento) {
                    if (!tipodocFinanceiro.isEnviaEcommerce())
                        continue;
                    if (listener != null) {
                        listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + tipodocFinanceiro.getDescricao() + Delivery.IiIIiiiiiiIiiI(""));
                    }
                    if (!Util.mapNullOrEmpty(mapFormasPagamentos)) {
                        String nomeformaPagamento =
                                tipodocFinanceiro.getDescricao().toUpperCase().trim();
                        FormaPagamentoMercosEcommerce formaMercos = mapFormasPagamentos.get(nomeformaPagamento);
                        if (formaMercos != null && !Util.longNullOuZero(tipodocFinanceiro.getCodigoMercos())) {
                            tipodocFinanceiro.setCodigoMercos(formaMercos.getIdFormaPagamento());
                        }
                    }
                    ServicoEcommerce methodMercos = POST_FORMA_PAGAMENTO;
                    Map<String, Object> parametrosCondicao = null;
                    if (!Util.longNullOuZero(tipodocFinanceiro.getCodigoMercos())) {
                        methodMercos = PUT_FORMA_PAGAMENTO;
                        parametrosCondicao = new HashMap<>();
                        parametrosCondicao.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                                tipodocFinanceiro.getCodigoMercos());
                    }
                    FormaPagamentoMercosEcommerce formaPagamentoMercos = new FormaPagamentoMercosEcommerce();
                    formaPagamentoMercos.setNomeFormaPagamento(tipodocFinanceiro.getDescricao());
                    formaPagamentoMercos.setExcluido((0b11 & 0b100) != 0);
                    RespostaTransacaoEcommerce transacao = this.enviar(sessao,
                            configuracaoEcommerce.getId(), methodMercos, parametrosCondicao,
                            formaPagamentoMercos);

                    if (transacao != null && StatusTransacaoEcommerce.ENVIADO
                            .equals(transacao.getStatus())) {
                        mostraThrotting(transacao, listener);
                        String chave = trataRetornoHeaders(
                                transacao.getMapHeaders(), Delivery.IiIIiiiiiiIiiI(""));
                        if (!Util.stringNullOrEmpty(chave)) {
                            Long idCondicao = Long.parseLong(chave);
                            tipodocFinanceiro.setCodigoMercos(idCondicao);
                        }
                    }
                    TipoDocumentoFinanceiroRN.getInstance().alterar(tipodocFinanceiro, sessao);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addErro(e.getMessage());
        }
    }

    private void sincronizarCondicaoPagamento(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) {

        Long millisUltimaSincronizacao = null;
        if (configuracaoEcommerce.getUltimaSincronizacao() != null)
            millisUltimaSincronizacao =
                    DataHoraFactory.localDateTime2Millis(configuracaoEcommerce.getUltimaSincronizacao());

        //RecuperCondicaoPagamento
        List<CondicaoPagamento> listaCondicaoPagamentos =
                CondicaoPagamentoRN.getInstance().buscaListaCondicaoPagamentoEnviarEcommerce(millisUltimaSincronizacao);
        if (!Util.listNullOrEmpty(listaCondicaoPagamentos)) {
            for (CondicaoPagamento condicao : listaCondicaoPagamentos) {
                if (!condicao.isEnviaEcommerce())
                    continue;
                if (listener != null) {
                    listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + condicao.getDescricao());
                }
                ServicoEcommerce methodMercos = POST_CONDICAO_PAGAMENTO;
                Map<String, Object> parametrosCondicao = null;
                if (!Util.longNullOuZero(condicao.getCodigoMercos())) {
                    methodMercos = PUT_CONDICAO_PAGAMENTO;
                    parametrosCondicao = new HashMap<>();
                    parametrosCondicao.put(Delivery.IiIIiiiiiiIiiI(""),
                            condicao.getCodigoMercos());
                }
                CondicaoPagamentoMercosEcommerce condicaoMercos = new CondicaoPagamentoMercosEcommerce();
                condicaoMercos.setNome(condicao.getDescricao());
                condicaoMercos.setValorMinimo(0.0);
                try {
                    RespostaTransacaoEcommerce transacao = this.enviar(sessao,
                            configuracaoEcommerce.getId(), methodMercos, parametrosCondicao,
                            condicaoMercos);

                    if (StatusTransacaoEcommerce.ENVIADO
                            .equals(transacao.getStatus())) {
                        String chave = trataRetornoHeaders(
                                transacao.getMapHeaders(), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                        if (!Util.stringNullOrEmpty(chave)) {
                            Long idCondicao = Long.parseLong(chave);
                            condicao.setCodigoMercos(idCondicao);
                            CondicaoPagamentoRN.getInstance().alterar(condicao, sessao);
                        }
                    } else {
                        resultado.addErro(Delivery.IiIIiiiiiiIiiI("")
                                + condicao.getCodigo() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + transacao.getMensagem());
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    resultado.addErro(e.getMessage());
                }
            }
        }
    }
}
