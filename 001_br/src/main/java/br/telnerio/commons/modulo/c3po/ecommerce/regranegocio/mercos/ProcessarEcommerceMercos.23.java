package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTabelaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.tabelapreco.ProdutoTabelaPrecoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco.TabelaPrecoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco.TipoTabelaPrecoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

    public void buscarTabelaPrecoMercos(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado ){
        if (Util.longNullOuZeroOuNegativo(idConfiguracao)) {
            return;
        } else {
            if (listener != null) {
                listener.setLabelAcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
        ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
        if (configuracao != null) {
            try {
                List<AssociacaoEcommerce> associacoes = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.TABELA_PRECO, configuracao.getId());
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("");
                LocalDateTime dataBuscaTabelaPreco = configuracao.getDataBuscaTabelaPreco();
                if (dataBuscaTabelaPreco == null) {
                    dataBuscaTabelaPreco = LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""), formatter);
                }
                // Repete a busca a partir da data da última alteração recebida até não vir mais tabelas
                while (true) {
                    Map<String, String> dadosRequisicao = new HashMap<>();
                    dadosRequisicao.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), dataBuscaTabelaPreco.withNano(0).format(formatter).replace("", Delivery.IiIIiiiiiiIiiI("")));
                    RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, GET_TABELAS_PRECOS, dadosRequisicao, null);
                    if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                        throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
                    }
                    if(resposta.getArrayRetorno() == null)  {
                        break;
                    }
                    List<TabelaPrecoEcommerceMercos> tabelas = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), TabelaPrecoEcommerceMercos.class);
                    if (Util.listNullOrEmpty(tabelas)) {
                        break;
                    }

                    for(TabelaPrecoEcommerceMercos tabela : tabelas) {
                        if (!Util.stringNullOrEmpty(tabela.getUltimaAlteracao())) {
                            LocalDateTime dataAlteracao = LocalDateTime.parse(tabela.getUltimaAlteracao(), formatoData).withNano(0);
                            if (dataBuscaTabelaPreco.isBefore(dataAlteracao)) {
                                dataBuscaTabelaPreco = dataAlteracao;
                            }
                        }
                        if (Util.stringNullOrEmpty(tabela.getTipo()) ||
                                !tabela.getTipo().equalsIgnoreCase(TipoTabelaPrecoEcommerceMercos.PRECO_LIVRE.getId())) {
                            continue;
                        }
                        AssociacaoEcommerce associacao = buscarAssociacaoTabelaPreco(associacoes, tabela);
                        if (tabela.isExcluido()) {
                            excluirAssociacaoTabelaPreco(sessao, associacao, associacoes);
                        } else {
                            processarAssociacaoTabelaPreco(sessao, configuracao, associacao, tabela);
                        }

                    }
                }
                configuracao.setDataBuscaTabelaPreco(dataBuscaTabelaPreco);
                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
            } catch (UnicoMensagemUsuarioException e) {
                resultado.addErro(e.getMessage());
            }
        }
    }

    private AssociacaoEcommerce buscarAssociacaoTabelaPreco(List<AssociacaoEcommerce> associacoes, TabelaPrecoEcommerceMercos tabela){
        AssociacaoEcommerce associacao = null;
        if (! Util.listNullOrEmpty(associacoes)) {
            associacao = associacoes.stream().filter(a -> {
                if (! Util.stringNullOrEmpty(a.getIdPara())&&
                        a.getIdPara().equalsIgnoreCase(String.valueOf(tabela.getCodigoTabelaPreco())) ) {
                    return true;
                }
                return false;
            }).findFirst().orElse(null);
        }
        return associacao;
    }

    private void excluirAssociacaoTabelaPreco(Sessao sessao, AssociacaoEcommerce associacao, List<AssociacaoEcommerce> associacoes) throws UnicoMensagemUsuarioException {
        if (associacao == null){
            return;
        }
        if (! Util.listNullOrEmpty(associacoes)) {
            associacoes.removeIf((a) -> a.getId().equals(associacao.getId()));
        }
        AssociacaoEcommerceRN.getInstance().excluir(associacao, sessao);

    }

    private void processarAssociacaoTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, AssociacaoEcommerce associacao, TabelaPrecoEcommerceMercos tabela) throws UnicoMensagemUsuarioException {
        int operacao = 1;
        if (associacao == null) {
            operacao = 0;
            associacao = new AssociacaoEcommerce();
            associacao.setIdPara(String.valueOf(tabela.getCodigoTabelaPreco()));
            associacao.setTipoAssociacao(TipoAssociacaoEcommerce.TABELA_PRECO);
            associacao.setIdConfiguracaoEcommerce(configuracao.getId());
        }
        associacao.setJsonPara(tabela.getNomeTabelaPreco());
        AssociacaoEcommerceRN.getInstance().gravar(operacao, associacao, sessao);
    }

    private void sincronizaTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado ) {
        if (Util.listNullOrEmpty(configuracao.getListaTabelaPreco())) {
            return;
        }

        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
        List<ProdutoTabelaPrecoMercosEcommerce> listaProduto = montaListaProdutoTabelaPreco(sessao, configuracao, produtoEcommerce, produto,filial, resultado );
        if (Util.listNullOrEmpty(listaProduto)){
            return;
        }
        try {
            for (ProdutoTabelaPrecoMercosEcommerce produtoTabela : listaProduto){

                RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_TABELA_PRECO, null, produtoTabela);
                if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                    String respostaObjeto = resposta.getRetorno() != null ? resposta.getRetorno().toString() : "";
                    resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")+produto+ Delivery.IiIIiiiiiiIiiI("")+respostaObjeto);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.addErro(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + Delivery.IiIIiiiiiiIiiI("") + e.getMessage() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

    }


    private List<ProdutoTabelaPrecoMercosEcommerce> montaListaProdutoTabelaPreco(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, Produto produto, Filial filial, ResultadoSincronizarProdutos resultado){
        if (Util.listNullOrEmpty(configuracao.getListaTabelaPreco()) || !isCodigoEcommerceValido(produtoEcommerce, produto, resultado)) {
            return null;
        }
        ProdutoPreco produtoPreco = null;
        List<ProdutoPautaPreco> precoPautas = ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(produtoEcommerce.getIdProduto());
        List<ProdutoTabelaPrecoMercosEcommerce> lista = new ArrayList<>();

        Iterator<ConfiguracaoEcommerceTabelaPreco> iterator = configuracao.getListaTabelaPreco().iterator();
        ProdutoPautaPreco produtoPautaPreco = null;
        while (iterator.hasNext()){
            ConfiguracaoEcommerceTabelaPreco tabelaPreco = iterator.next();
            if (Util.stringNullOrEmpty(tabelaPreco.getCodigoEcommerce()) ||
                    ! Util.isApenasNumeros(tabelaPreco.getCodigoEcommerce())) {
                continue;
            }
            produtoPautaPreco = null;
            if (!Util.listNullOrEmpty(precoPautas)) {

                produtoPautaPreco = precoPautas.stream().filter(p -> {
                    if (p.getIdPauta() != null &&
                            p.getIdPauta().equals(tabelaPreco.getPautaPreco())) {
                        return true;
                    }
                    return false;
                }).findFirst().orElse(null);
            }
            ProdutoTabelaPrecoMercosEcommerce ecommerce = new ProdutoTabelaPrecoMercosEcommerce();
            ecommerce.setCodigoProdutoMercos(Long.parseLong((produtoEcommerce.getCodigoProdutoEcommerce())));
            ecommerce.setCodigoTabelaPrecoMercos(Long.parseLong(tabelaPreco.getCodigoEcommerce()));
            if (produtoPautaPreco != null){
                ecommerce.setPrecoPauta(produtoPautaPreco.getPreco());
            } else {
                produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produtoEcommerce.getIdProduto(), tabelaPreco.getPautaPreco()));
                if (produtoPreco != null) {
                    ecommerce.setPrecoPauta(!Util.longNullOuZeroOuNegativo(produtoPreco.getIdPromocao()) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
                } else {
                    ecommerce.setPrecoPauta(BigDecimal.ZERO);
                }
            }
            lista.add(ecommerce);
        }
        return lista;
    }

    @Override
    public void excluirAssociacao(Sessao sessao, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<AssociacaoEcommerce> associacoes = AssociacaoEcommerceRN.getInstance().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
        if (! Util.listNullOrEmpty(associacoes)) {
            for (AssociacaoEcommerce associacao : associacoes){
                if (associacao.getTipoAssociacao().in(TipoAssociacaoEcommerce.VARIACAO_ECOMMERCE_EAN, TipoAssociacaoEcommerce.TABELA_PRECO)) {
                    continue;
                }
                AssociacaoEcommerceRN.getInstance().excluir(associacao, sessao);
            }
        }
    }

    private boolean isCodigoEcommerceValido(ProdutoEcommerce produtoEcommerce, Produto produto, ResultadoSincronizarProdutos resultado){
        if (produtoEcommerce == null || Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()) ||
                ! Util.isApenasNumeros(produtoEcommerce.getCodigoProdutoEcommerce())) {
            resultado.addErro(Delivery.IiIIiiiiiiIiiI("")+produto+AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            return false;
        }
        return true;
    }

    @Override
    public ResultadoSincronizarEntidades sincronizarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        ResultadoSincronizarEntidades resultado = new ResultadoSincronizarEntidades();
        sincronizarVendedores(sessao, configuracao, listener, resultado);
        sincronizaMotivoBloqueioCliente(sessao, configuracao, listener, resultado);
        sincronizarCliente(sessao, configuracao, listener, resultado);
        sincronizarTitulos(sessao, configuracao, listener, resultado);
        configuracao.setUltimaSincronizacaoEntidade(DataHoraFactory.getDataHora());
        ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
        return resultado;
    }

}
