package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProdutoRN extends ProdutoCommonRN {

    public List<HashMap<String, Object>> buscaListaSugestaoCompras(Sessao sessao, Long idFornecedor, List<String> codigos,
                                                                   Boolean ocultarZerados, Long idGrupo, Long idFamilia,
                                                                   int quantidadeMeses, Boolean apenasVendidos,
                                                                   boolean ignorarItensSemMovimentacao, LocalDate dataInicial,
                                                                   LocalDate dataFinal, Filial filial, TipoCalculoCusto custo,
                                                                   Boolean explodeFicha, boolean considerarPendentes,
                                                                   boolean isMensal, boolean extrairSaldoEstoque,
                                                                   boolean considerarSomenteEfetivados, Long idCliente,
                                                                   Long idVendedor, Long codigoOperacao) throws UnicoMensagemUsuarioException {
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.getData();
        }
        if (dataInicial == null) {
            dataInicial = dataFinal.minusMonths(3);
        }
        if (quantidadeMeses == 0) {
            quantidadeMeses = 8;
        }

        List<HashMap<String, Object>> estruturaFinal = new ArrayList<>();
        List<Long> idProdutos = new ArrayList<>();
        HashMap<Long, HashMap<String, Object>> mapInfoProdutoQuantidade = new HashMap<>();


        buscarProdutosVendidosPorCupom(sessao, mapInfoProdutoQuantidade, dataInicial, dataFinal, codigos, idGrupo,
                idFornecedor, idFamilia, considerarPendentes, apenasVendidos, considerarSomenteEfetivados, idCliente,
                idVendedor, codigoOperacao);

        buscarProdutosVendidosPorNotaFiscal(sessao, mapInfoProdutoQuantidade, dataInicial, dataFinal, codigos, idGrupo,
                idFornecedor, filial, idFamilia, considerarPendentes, apenasVendidos, considerarSomenteEfetivados,
                idCliente, idVendedor, codigoOperacao);


        for (HashMap<String, Object> info : mapInfoProdutoQuantidade.values()) {
            Long idProduto = (Long) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            Integer tipoSaldo = (Integer) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (tipoSaldo == null) {
                tipoSaldo = 0;
            }

            BigDecimal qtdMin = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (qtdMin == null) {
                qtdMin = BigDecimal.ZERO;
            }

            BigDecimal qtdMax = (BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (qtdMax == null) {
                qtdMax = BigDecimal.ZERO;
            }

            BigDecimal eltQuantidadeVendida = (BigDecimal) info.get("");
            if (eltQuantidadeVendida == null) {
                eltQuantidadeVendida = BigDecimal.ZERO;
            }

            BigDecimal precoCusto = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (precoCusto == null) {
                precoCusto = BigDecimal.ZERO;
            }

            BigDecimal custoMedio = (BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            if (custoMedio == null) {
                custoMedio = BigDecimal.ZERO;
            }

            BigDecimal custoAquisicao = (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            if (custoAquisicao == null) {
                custoAquisicao = BigDecimal.ZERO;
            }


            // Average sales per day, or per 30-day month when isMensal is set
            BigDecimal dias = new BigDecimal(ChronoUnit.DAYS.between(dataInicial, dataFinal));
            BigDecimal media = BigDecimal.ZERO;

            BigDecimal qtdCobrir = isMensal ? dias.divide(BigDecimal.valueOf(30), 3, RoundingMode.HALF_EVEN) : dias;
            if (!Util.bigDecimalNullOrZero(dias)) {
                media = eltQuantidadeVendida.divide(qtdCobrir, 20, RoundingMode.HALF_EVEN);
            }
            BigDecimal quantidadeSaldoEstoque = BigDecimal.ZERO;
            if (extrairSaldoEstoque) {
                quantidadeSaldoEstoque = getSaldoEstoque(sessao, sessao.getIdFilial(), idProduto, tipoSaldo.intValue());
            }
            BigDecimal quantidadeEstoqueSugerida = BigDecimal.ZERO;
            if (media.compareTo(BigDecimal.ZERO) > 0) {
                info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), media.multiply(new BigDecimal(quantidadeMeses)).setScale(0, RoundingMode.CEILING));
                quantidadeEstoqueSugerida = media.multiply(new BigDecimal(quantidadeMeses)).subtract(quantidadeSaldoEstoque).setScale(0, RoundingMode.CEILING);
            }
            if ((extrairSaldoEstoque) && (quantidadeSaldoEstoque.compareTo(qtdMin) < 0) &&
                    (quantidadeSaldoEstoque.add(quantidadeEstoqueSugerida).compareTo(qtdMin) < 0)) {
                quantidadeEstoqueSugerida = qtdMin.subtract(quantidadeSaldoEstoque).setScale(0, RoundingMode.CEILING);
            }
            if (quantidadeEstoqueSugerida.compareTo(BigDecimal.ZERO) < 0) {
                quantidadeEstoqueSugerida = BigDecimal.ZERO;
            }

            if ((ignorarItensSemMovimentacao) && (Util.bigDecimalNullOrZero(precoCusto))) {
                continue;
            }
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), media.setScale(2, RoundingMode.HALF_EVEN));
            info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque);
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeEstoqueSugerida);
            info.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeEstoqueSugerida);

            BigDecimal custoTotal = quantidadeEstoqueSugerida.multiply((custo != null)
                    && (!custo.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL)) ? (custo.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL))
                    ? custoAquisicao : precoCusto : custoMedio).setScale(2, RoundingMode.HALF_EVEN);
            info.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoTotal);
            estruturaFinal.add(info);

            idProdutos.add(idProduto);
        }

        if ((!apenasVendidos) && (!ocultarZerados)) {
            List<Produto> listaProdutos;
            if ((!Util.longNullOuZero(idFornecedor)) || (!Util.longNullOuZero(idGrupo)) || (!Util.longNullOuZero(idFamilia))) {
                listaProdutos = buscarListaPorFornecedorGrupoFamilia(idFornecedor, idGrupo, idFamilia, idProdutos, considerarPendentes);
            } else {
                listaProdutos = buscaListaProdutosSugestaoCompra(filial, idProdutos, considerarPendentes);
            }

            if (listaProdutos != null) {
                for (Produto prod : listaProdutos) {
                    if ((codigos == null) || (codigos.size() == 0) || (codigos.contains(prod.getCodigo()))) {
                        List<Variacao> variacaoList = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(prod.getId(),
                                TipoVariacao.TIPO_VARIACAO);
                        if (!Util.listNullOrEmpty(variacaoList)) {
                            for (Variacao variacao : variacaoList) {
                                addProdutoSemVenda(sessao, estruturaFinal, prod, variacao);
                            }
                        } else {
                            addProdutoSemVenda(sessao, estruturaFinal, prod, null);
                        }
                    }
                }
            }
        }

        List<HashMap<String, Object>> listProdutosFiltrados = new ArrayList<>();
        if (explodeFicha) {
            List<HashMap<String, Object>> listFicha = new ArrayList<>();
            List<HashMap<String, Object>> listAdicionar = new ArrayList<>();
            List<HashMap<String, Object>> listRemove = new ArrayList<>();
            HashMap<Long, String> mapControleProdutoFicha = new HashMap<>();

            for (HashMap<String, Object> info : estruturaFinal) {
                Long idProduto = (Long) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                boolean temFicha = FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(idProduto);
                if (temFicha) {
                    List<FichaTecnicaProduto> itensFicha = FichaTecnicaProdutoRN.getInstance().
                            buscarListaPorIdProduto(idProduto, null, filial.getId(), false, false);
                    for (FichaTecnicaProduto fichaProduto : itensFicha) {
                        HashMap<String, Object> newInfo = new HashMap<>();
                        if (!mapControleProdutoFicha.containsKey(fichaProduto.getIdProduto())) {
                            Produto produtoPrincipal = getInstance().buscarPorId(fichaProduto.getIdProduto());
                            Entidade fornecedor = CacheSistema.getInstance().getEntidade(produtoPrincipal.getIdFornecedor());
                            Hierarquia hierarquia = CacheSistema.getInstance().getGrupoProduto(produtoPrincipal.getIdHierarquia());


                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal);
                            if (fornecedor != null) {
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getCodigo());
                                newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), fornecedor.getRazaoSocial());
                            }
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getCodigo());
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getReferencia());
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), "");
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getNome());
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getId() : null);
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (hierarquia != null) ? hierarquia.getNome() : null);

                            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                                CustoProduto custoProduto = CustoProdutoRN.getInstance()
                                        .buscarCustoAtualProduto(produtoPrincipal.getId(), sessao.getIdFilial());

                                if (custoProduto != null) {
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getCusto());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getIcmsSt());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getIpi());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getOutrosValoresCredito());
                                } else {
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                                }
                            } else {
                                Custo custoProduto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, produtoPrincipal.getId());
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoMedio());
                                newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoProduto.getPrecoCusto());
                                newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), custoProduto.getCustoAquisicao());
                                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                                    FormacaoPreco formacao = FormacaoPrecoRN.getInstance()
                                            .getFormacaoPrecoPorFilialProduto(sessao.getFilial(), produtoPrincipal.getId());
                                    if (formacao != null) {
                                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getValorIcmsStEntrada());
                                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorIpi());
                                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosPreco());
                                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), formacao.getValorOutrosImpostosCusto());
                                    }
                                } else {
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getIcmsStEntrada());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getValorIpiUltimaNota());
                                    newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), produtoPrincipal.getOutrosImpostosPreco());
                                    newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getOutrosImpostosCusto());
                                }
                            }

                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), produtoPrincipal.getId());
                            BigDecimal quantidadeSaldoEstoque = getSaldoEstoque(sessao, sessao.getIdFilial(),
                                    produtoPrincipal.getId());
                            newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque);
                            newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeSaldoEstoque.multiply(BigDecimal.valueOf(-1)));

                            mapControleProdutoFicha.put(produtoPrincipal.getId(), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

                        } else {
                            // Reuse the entry already built for this product, taking it out of the list
                            Iterator<HashMap<String, Object>> iteratorFicha = listFicha.iterator();
                            while (iteratorFicha.hasNext()) {
                                HashMap<String, Object> mapInfo = iteratorFicha.next();
                                if (mapInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).equals(fichaProduto.getIdProduto())) {
                                    newInfo = mapInfo;
                                    iteratorFicha.remove();
                                }
                            }
                        }

                        BigDecimal quantidadeItem = fichaProduto.getQuantidade().multiply((BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
                        quantidadeItem = quantidadeItem.setScale(0, RoundingMode.CEILING);
                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeItem.add(newInfo.containsKey(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                ? (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO));
                        if (newInfo.containsKey(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))) {
                            quantidadeItem = quantidadeItem.add((BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
                        }
                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), quantidadeItem);
                        newInfo.put(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), quantidadeItem);

                        BigDecimal custoTotalItem = quantidadeItem.multiply((custo != null)
                                && (!custo.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL))
                                ? (custo.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL)
                                ? (BigDecimal) newInfo.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                : (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))
                                : (BigDecimal) newInfo.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))).setScale(2, RoundingMode.HALF_EVEN);
                        newInfo.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), custoTotalItem);
                        listFicha.add(newInfo);
                    }
                }
            }
            // Merge entries of products that also came from a technical sheet
            if (!estruturaFinal.isEmpty()) {
                for (HashMap<String, Object> infoSugestao : estruturaFinal) {
                    if (!listFicha.isEmpty()) {
                        for (HashMap<String, Object> info : listFicha) {
                            if (infoSugestao.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                    .equals(info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")))) {
                                listProdutosFiltrados.add(info);
                                listRemove.add(infoSugestao);

                                String chave = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
                                BigDecimal quantidadeAtual = infoSugestao.containsKey(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))
                                        ? (BigDecimal) infoSugestao.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))
                                        : BigDecimal.ZERO;
                                BigDecimal quantidade = quantidadeAtual.add(info.containsKey(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))
                                        ? (BigDecimal) info.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO)
                                        .subtract((BigDecimal) info.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

                                infoSugestao.put(chave, quantidade);
                                infoSugestao.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                                        infoSugestao.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
                                listAdicionar.add(infoSugestao);
                            }
                        }
                    }
                }
            }
            listFicha.addAll(listAdicionar);
            listFicha.removeAll(listProdutosFiltrados);
            estruturaFinal.removeAll(listRemove);
            listProdutosFiltrados.clear();
            estruturaFinal.addAll(listFicha);
        }
        if (!estruturaFinal.isEmpty()) {
            for (HashMap<String, Object> map : estruturaFinal) {
                if ((ocultarZerados) && (((BigDecimal) map.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) <= 0)) {
                    listProdutosFiltrados.add(map);
                } else if (((BigDecimal) map.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) < 0) {
                    map.put(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                }
            }
        }
        estruturaFinal.removeAll(listProdutosFiltrados);
        return estruturaFinal;
    }

}
