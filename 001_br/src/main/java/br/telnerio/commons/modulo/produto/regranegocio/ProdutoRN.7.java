package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Adds a row for a product without sales, filled with supplier, group,
     * cost, pricing and stock figures.
     */
    private void addProdutoSemVenda(Sessao sessao, List<HashMap<String, Object>> lista,
                                   Produto p, Variacao variacao) throws UnicoMensagemUsuarioException {
        HashMap<String, Object> map = new HashMap<>();
        Entidade fornecedor = CacheSistema.getInstance().getEntidade(p.getIdFornecedor());
        Hierarquia hierarquia = CacheSistema.getInstance().getGrupoProduto(p.getIdHierarquia());

        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p);
        if (fornecedor != null) {
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), fornecedor.getCodigo());
            map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getRazaoSocial());
        }
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getCodigo());
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getReferencia());
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (variacao != null) ? variacao.getDescricao() : "");
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getNome());
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getId() : null);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getNome() : null);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

            CustoProduto custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(p.getId(), sessao.getIdFilial());

            if (custoProduto != null) {
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
            } else {
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            }
        } else {
            Custo ultimoCusto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, p.getId());
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ultimoCusto.getCustoMedio());
            map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), ultimoCusto.getPrecoCusto());
            map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ultimoCusto.getCustoAquisicao());

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), p.getId());
                if (formacaoPreco != null) {
                    map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacaoPreco.getValorIcmsStEntrada());
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacaoPreco.getValorIpi());
                    map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacaoPreco.getValorOutrosImpostosPreco());
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacaoPreco.getValorOutrosImpostosCusto());
                }
            } else {
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getIcmsStEntrada());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getValorIpiUltimaNota());
                map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getOutrosImpostosPreco());
                map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), p.getOutrosImpostosCusto());
            }
        }
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), getSaldoEstoque(sessao, sessao.getIdFilial(), p.getId()));
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        map.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), p.getId());
        lista.add(map);
    }

    /**
     * Reads the sold products and records each one, split by variation when
     * the sold item carries variations.
     */
    private void buscarProdutosVendidosPorCupom(Sessao sessao, HashMap<String, HashMap<String, Object>> mapProdutosVendidos, LocalDate dataInicio, LocalDate dataFim, List<String> codigoFiliais,
                                               Long idGrupo, Long idTipoGrupo, Long idProduto, boolean agruparProdutos, boolean existeVariacao, boolean considerarCancelados, Long idCliente, Long idVendedor, Long idPDV) {
        Sql sql;

        sql = new Sql(ItemRN.getInstance().buscarProdutosVendidos(sessao, dataInicio, dataFim, codigoFiliais, idGrupo, idTipoGrupo, idProduto, agruparProdutos, considerarCancelados, idCliente, idVendedor, idPDV));

        sql.executaQuery();
        while (sql.next()) {
            String descricao = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            String codigoReferencia = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            Long id = sql.getLong(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            String referencia = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            String apelido = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            Map<Integer, Integer> variacoesVendidas = new HashMap<>();

            if (!Util.stringNullOrEmpty(descricao)) {
                variacoesVendidas = VariacaoRN.getInstance().stringToMap(descricao);

                if (!existeVariacao) {

                    List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(id, TipoVariacao.TIPO_VARIACAO);
                    if (!Util.listNullOrEmpty(variacoes)) {
                        for (Variacao variacao : variacoes) {
                            if (!variacoesVendidas.containsKey(variacao.getOrdem())) {
                                variacoesVendidas.put(variacao.getOrdem(), 2 & 5);
                            }
                        }
                    }
                }
            }

            if (!Util.mapNullOrEmpty(variacoesVendidas)) {
                for (Map.Entry<Integer, Integer> entry : variacoesVendidas.entrySet()) {
                    Integer qtde = entry.getValue();
                    if (qtde == null) {
                        qtde = 0;
                    }

                    atualizaRegistroProdutoVendido(sessao, mapProdutosVendidos, codigoReferencia, entry.getKey(),
                            new BigDecimal(qtde), id, referencia, apelido,
                            sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
                }
            } else {
                atualizaRegistroProdutoVendido(sessao, mapProdutosVendidos, codigoReferencia, 7 & 0, sql.getBigDecimal(""), id, referencia, apelido,
                        sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            }
        }

        sql.close();
    }
}
