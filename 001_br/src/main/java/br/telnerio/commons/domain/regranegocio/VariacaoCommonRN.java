/*
 * Provides the business rules for product variations arranged as a grid of row (TIPO_LINHA) and
 * column (TIPO_COLUNA) records, most of them passed straight to VariacaoCommonDAO. A combined
 * variation is never read from storage: it is built in memory from one row and one column, with id
 * 0, an ordem of (row ordem - 1) * 100 + column ordem, and a description of the form row/column.
 * Several methods decode such a combined code back into its row and column ordem and look each one
 * up. The other methods parse and build text of ordem/quantity entries split on ";", merge those
 * entries as maps, and share a quantity among them in proportion.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.VariacaoCommonDAO;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.compras.regranegocio.ItemVariacaoAuxiliar;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import evdemex.CriarSessao;

public class VariacaoCommonRN extends AbstractRegraNegocio<Variacao, VariacaoCommonDAO> {

    public VariacaoCommonRN() {
        super(new VariacaoCommonDAO());
    }

    public VariacaoCommonRN(VariacaoCommonDAO dao) {
        super(dao);
    }

    /**
     * For TIPO_VARIACAO the result is the in-memory product of rows and columns. Every other type
     * is read from the DAO.
     */
    public List<Variacao> buscarListaPorIdProdutoTipo(Long idProduto, TipoVariacao tipoVariacao) {
        if (TipoVariacao.TIPO_VARIACAO.equals(tipoVariacao)) {
            List<Variacao> retorno = new ArrayList<>();
            // This recursive call reaches the DAO branch. The list it returns is sorted in place,
            // so the DAO must hand back a mutable list.
            List<Variacao> listColuna = this.buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_COLUNA);
            listColuna.sort(Comparator.comparing(Variacao::getPosicao).thenComparing(Variacao::getDescricao));

            // With no columns the result is empty. With columns but no rows the row loop never
            // runs, so the result is also empty.
            if (!listColuna.isEmpty()) {
                List<Variacao> listLinha = this.buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_LINHA);
                listLinha.sort(Comparator.comparing(Variacao::getPosicao).thenComparing(Variacao::getDescricao));

                // Rows form the outer loop and columns the inner one, so the output is grouped by
                // row. For example, row ordem 2 with column ordem 3 gives ordem 103.
                for (Variacao linha : listLinha) {
                    for (Variacao coluna : listColuna) {
                        // A ordem combina linha e coluna: (linha - 1) * 100 + coluna
                        int ordem = coluna.getOrdem() + ((linha.getOrdem() - 1) * 100);
                        Variacao variacao = new Variacao();
                        variacao.setId(0L);
                        variacao.setIdProduto(idProduto);
                        variacao.setOrdem(ordem);
                        // If the row description is empty, only the column description is used,
                        // with no "/" in front.
                        variacao.setDescricao(!Util.stringNullOrEmpty(linha.getDescricao()) ? linha.getDescricao() + "/" + coluna.getDescricao() : coluna.getDescricao());
                        variacao.setIdGradeValorLinha(linha.getIdGradeValor());
                        variacao.setIdGradeValorColuna(coluna.getIdGradeValor());

                        retorno.add(variacao);
                    }
                }
            }

            return retorno;
        } else {
            return this.getDao().buscarListaPorIdProdutoTipo(idProduto, tipoVariacao);
        }
    }

    /**
     * Retornar todos os ids de produtos que possuem variação de acordo com uma lista de ids informada
     *
     * @param listIdProduto
     * @return
     */
    public Set<Long> buscarIdsProdutoComVariacao(List<Long> listIdProduto) {
        // Null or empty input returns an immutable empty set without querying the DAO.
        if (Util.listNullOrEmpty(listIdProduto)) {
            return Collections.emptySet();
        } else {
            List<Variacao> variacaoList = this.getDao().buscarListaPorIdsProduto(listIdProduto);
            // Each product with several variations collapses to one id in the set.
            return variacaoList.stream().map(Variacao::getIdProduto).collect(Collectors.toSet());
        }
    }

    public List<GradeValor> buscarListaShop(Long idProduto, TipoVariacao tipo) {
        return this.getDao().buscarListaShop(idProduto, tipo);
    }

    /**
     * Retorna uma variação a partir da coluna informada e da primeira linha do produto, sem passar pelo save.
     *
     * @param idProduto
     * @param colunaVariacao
     * @return
     */
    public Variacao variacaoPorIdProdutoColna(Long idProduto, Variacao colunaVariacao) {
        // Uses the first row in the DAO's order, because this path does not sort. If the product
        // has no rows, get(0) throws IndexOutOfBoundsException.
        Variacao linhaVariacao = this.buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_LINHA).get(0);

        // Same encoding as the grid builder. Row ordem 1 with column ordem 7 gives 7. Unlike the
        // grid builder, the grade value ids are not set here.
        int novaVariavelOrdem = (linhaVariacao.getOrdem() - 1) * 100 + colunaVariacao.getOrdem();
        Variacao variacao = new Variacao();
        variacao.setId(0L);
        variacao.setIdProduto(idProduto);
        variacao.setOrdem(novaVariavelOrdem);
        variacao.setDescricao(!Util.stringNullOrEmpty(linhaVariacao.getDescricao()) ? linhaVariacao.getDescricao() + "/" + colunaVariacao.getDescricao() : colunaVariacao.getDescricao());


        return variacao;
    }

    /**
     * Each ";" entry holds a combined ordem and a quantity. Each entry whose ordem matches a grid
     * variation is written back as its description plus the quantity. Null or empty input gives
     * "".
     */
    public String getDescricaoPorVariacoesQuantidade(Long idProduto, String variacoesQuantidade) {

        StringBuilder descricao = new StringBuilder();
        if (!Util.stringNullOrEmpty(variacoesQuantidade)) {
            // The lookup list is the in-memory grid, so a product with no columns matches nothing
            // and yields "".
            List<Variacao> listVariacao = this.buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO);

            Stream
                    .of(variacoesQuantidade.split(";"))
                    .forEach(variacaoQuantidade -> {
                        // An entry with no second part after the split makes the [1] index on the
                        // next line throw ArrayIndexOutOfBoundsException.
                        Integer idVariacao = Util.string2Integer(variacaoQuantidade.split(InformacaoDesconto.IiIIiiiiiiIiiI(""))[0]);
                        Integer quantidade = Util.string2Integer(variacaoQuantidade.split(CriarSessao.IiIIiiiiiiIiiI(""))[1]);

                        // Matching is by ordem (the combined code), not by id, because every grid
                        // variation has id 0.
                        Variacao variacao = listVariacao.stream().filter(var -> var.getOrdem().equals(idVariacao)).findAny().orElse(null);

                        // Entries whose code is not in the grid are skipped without any error.
                        if (variacao != null) {
                            // The separator is written only between items, never before the first
                            // one.
                            if (descricao.length() > 0) {
                                descricao.append(InformacaoDesconto.IiIIiiiiiiIiiI(""));
                            }

                            descricao.append(variacao.getDescricao()).append(CriarSessao.IiIIiiiiiiIiiI("")).append(quantidade);
                        }
                    });
        }

        return descricao.toString();
    }

    /**
     * Retorna a ordem da variação padrão.
     *
     * @return
     */
    public int variacaoDefault() {
        // Always 0. No grid variation can have ordem 0 when row and column ordem start at 1.
        return 0;
    }

    /**
     * Busca uma variação pelo código do produto e pelo código da variação.
     *
     * @param codigoProduto
     * @param codigo
     * @return
     */
    public Variacao buscaVariacaoPorCodigoProdutoCodigo(String codigoProduto, int codigo) {
        Variacao variacao = null;
        // Returns null when no product matches the code. The DAO is not queried in that case.
        Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto != null) {
            variacao = buscarVariacaoPorIdProdutoCodigo(produto.getId(), codigo);
        }

        return variacao;
    }

    /**
     * Delegates with ordenarEntradas set to false.
     */
    public Variacao buscarVariacaoPorIdProdutoCodigo(Long idProduto, int codigo) {
        return this.buscarVariacaoPorIdProdutoCodigo(idProduto, codigo, false);
    }

    /**
     * Decodes codigo into a column ordem (codigo % 100) and a row ordem (codigo / 100 + 1). For
     * example, 205 gives column 5 and row 3. This round-trips only while column ordem stays
     * between 0 and 99.
     */
    public Variacao buscarVariacaoPorIdProdutoCodigo(Long idProduto, int codigo, boolean ordenarEntradas) {
        Variacao variacao;
        int codigoColuna = codigo - ((codigo / 100) * 100);
        int codigoLinha = ((codigo - codigoColuna) / 100) + 1;

        Variacao colunaVariacao = this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(), codigoColuna, null, ordenarEntradas);
        Variacao linhaVariacao = this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(), codigoLinha, null, ordenarEntradas);
        // Both parts must exist, otherwise the method returns null. The description here always
        // joins them with "/", even when the row description is empty.
        if (colunaVariacao != null && linhaVariacao != null) {

            variacao = new Variacao();
            variacao.setId(0L);
            variacao.setIdProduto(idProduto);
            variacao.setOrdem(codigo);
            variacao.setDescricao(linhaVariacao.getDescricao() + "/" + colunaVariacao.getDescricao());

        } else {
            variacao = null;
        }

        return variacao;
    }

    /**
     * The overloads cascade down to the five-argument form, filling idGradeValor with null and
     * ordenarEntradas with false.
     */
    public Variacao buscarObjectoPorIdProdutoTipoOrdem(Long idProduto, TipoVariacao tipo, Integer ordem) {
        return this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, tipo.getId(), ordem);
    }

    public Variacao buscarObjectoPorIdProdutoTipoOrdem(Long idProduto, Integer tipo, Integer ordem) {
        return this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, tipo, ordem, null);
    }

    public Variacao buscarObjectoPorIdProdutoTipoOrdem(Long idProduto, Integer tipo, Integer ordem, Long idGradeValor) {
        return this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, tipo, ordem, idGradeValor, false);
    }

    public Variacao buscarObjectoPorIdProdutoTipoOrdem(Long idProduto, Integer tipo, Integer ordem, Long idGradeValor, boolean ordenarEntradas) {
        return this.getDao().buscarObjectoPorIdProdutoTipoOrdem(idProduto, tipo, ordem, idGradeValor, ordenarEntradas);
    }

    public VariacaoDistribuida buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(Long idProduto, Integer tipo, boolean ordenarEntrada) {
        return this.getDao().buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(idProduto, tipo, ordenarEntrada);
    }

    public Variacao buscarVariacaoPorIdProdutoTipoDescricao(Long idProduto, Integer tipo, String descricao) {
        return this.getDao().buscarVariacaoPorIdProdutoTipoDescricao(idProduto, tipo, descricao);
    }


    public boolean isSistemaControlaVariacao() {
        // Variations are considered controlled when either the VARIACAO or the GRADE_PADRAO
        // feature is active.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO);
    }

    public boolean isVariacao(Long idProduto) {
        return this.getDao().isVariacao(idProduto);
    }

    public static VariacaoCommonRN getInstance() {
        // Returns the instance held by PoolRegraNegocio instead of building a new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(VariacaoCommonRN.class);
    }

    /**
     * Parses ";" entries into a map from ordem to quantity. Entries that do not split into exactly
     * two parts are ignored. Null or empty text gives an empty map.
     */
    public Map<Integer, Integer> stringToMap(String vertentes) {
        Map<Integer, Integer> variacoesUnidade = new HashMap<>();

        if (!Util.stringNullOrEmpty(vertentes)) {
            for (String vertente : vertentes.split(";")) {

                String[] variacaoUnidade = vertente.split(InformacaoDesconto.IiIIiiiiiiIiiI(""));
                if (variacaoUnidade.length == 2) {
                    // A non-numeric key makes Integer.parseInt throw NumberFormatException.
                    Integer valor = variacoesUnidade.get(Integer.parseInt(variacaoUnidade[0]));
                    if (valor == null) {


                        // The quantity is read as a BigDecimal and truncated by intValue, so "2.7"
                        // becomes 2.
                        variacoesUnidade.put(Integer.parseInt(variacaoUnidade[0]), new BigDecimal(variacaoUnidade[1]).intValue());
                    } else {
                        // A repeated ordem adds to the existing quantity. For example, "3…2;3…5"
                        // gives 3 -> 7.
                        variacoesUnidade.put(
                                Integer.parseInt(variacaoUnidade[0]),
                                valor + (new BigDecimal(variacaoUnidade[1]).intValue())
                        );
                    }
                }
            }
        }

        return variacoesUnidade;
    }

    /**
     * The inverse of stringToMap. Each key and value is joined by the separator from CriarSessao
     * or InformacaoDesconto, and entries are joined by ";". Entry order follows the map's
     * iteration order. A null map gives "".
     */
    public String mapToString(Map<?, ?> variacoesUnidade) {
        StringBuilder vertentes = new StringBuilder();
        if (variacoesUnidade != null) {
            for (Map.Entry<?, ?> next : variacoesUnidade.entrySet()) {
                // The first entry starts the builder, so no leading ";" appears.
                if (vertentes.length() == 0) {
                    vertentes = new StringBuilder(next.getKey() + CriarSessao.IiIIiiiiiiIiiI("") + next.getValue());
                } else {
                    vertentes.append(";").append(next.getKey()).append(InformacaoDesconto.IiIIiiiiiiIiiI("")).append(next.getValue());
                }
            }
        }
        return vertentes.toString();
    }

    public boolean isVariacaoAtiva(Long idProduto) {
        return this.getDao().isVariacaoAtiva(idProduto);
    }

    /**
     * Grava as variações e atualiza o produto, dizendo que ele já possui variação
     *
     * @param sessao
     * @param entries
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public void gravarLista(int sessao, List<Variacao> entries, Sessao s) throws UnicoMensagemUsuarioException {
        // The entries are saved first. The product is flagged only after that succeeds.
        super.gravarLista(sessao, entries, s);
        if (!entries.isEmpty()) {
            // The flag uses the first entry's product id, so the list is expected to hold
            // variations of a single product. An empty list leaves the product untouched.
            ProdutoCommonRN.getInstance().setProdutoPossuiVariacao(s, entries.get(0).getIdProduto(), true);
        }
    }

    public List<Produto> getProdutosGrade(Long idGradeValor) {
        return this.getDao().getProdutosGrade(idGradeValor);
    }

    /**
     * Retorna uma List com os IdGradeValor utilizados
     *
     * @param idGradeValor
     * @return
     */
    public List<Long> getIdsGradeValorUtilizadas(Long idGradeValor) {
        return this.getDao().getIdsGradeValorUtilizadas(idGradeValor);
    }

    public List<Long> getIdsGradeValor(Long idProduto, TipoVariacao tipoVariacao) {
        return this.getDao().getIdsGradeValor(idProduto, tipoVariacao);
    }

    /**
     * Este método realiza a exclusão das variações de um produto para um tipo específico.
     */
    public void excluirPorIdProdutoTipoOrdem(Sessao sessao, Long idProduto, Integer idTipoVariacao, int ordemFim, Long idGradeValor) {
        this.getDao().excluirPorIdProdutoTipoOrdem(sessao, idProduto, idTipoVariacao, ordemFim, idGradeValor);
    }

    public boolean isNaoPossuiIdGradeValor(Long idProduto) {
        // True when the DAO finds at least one variation of the product that has no grade value
        // id.
        return this.getDao().getVariacaoSemIdGrade(idProduto) != null;
    }

    /**
     * Verifica se o produto possui variação e se a mesma é ativa
     *
     * @param idProduto
     * @return
     */
    public boolean isProdutoPossuiVariacaoAtiva(Long idProduto) {
        // Short-circuits, so the active check runs only when the product has variations.
        return this.isVariacao(idProduto) && this.isVariacaoAtiva(idProduto);
    }

    public String agruparVariacoes(String vertentes1, String vertentes2) {
        // Round-trips through maps, so duplicate codes are summed, malformed entries are dropped
        // and quantities are truncated to integers before the two sides are merged.
        return this.mapToString(agruparVariacoes(stringToMap(vertentes1), stringToMap(vertentes2)));
    }

    /**
     * O Map final retornado será o Map1 porém com as quantidades acumuladas de ambos
     *
     * @param variacoes1
     * @param variacoes2
     * @return
     */
    public Map<Integer, Integer> agruparVariacoes(Map<Integer, Integer> variacoes1, Map<Integer, Integer> variacoes2) {
        // If either map is null, variacoes1 is returned as it is, and it may itself be null.
        if (variacoes1 != null && variacoes2 != null) {
            // Mutates variacoes1 in place, treating missing or null quantities as 0. For example,
            // {1=2} merged with {1=3, 4=1} gives {1=5, 4=1}.
            variacoes2.forEach((key, value) -> {
                Integer qtd1 = value == null ? 0 : value;
                Integer qtd0 = variacoes1.get(key);
                qtd0 = qtd0 == null ? 0 : qtd0;
                variacoes1.put(key, qtd1 + qtd0);
            });
        }

        return variacoes1;
    }

    /**
     * Converte um Map<Integer,Integer> para Map <Integer,BigDecimal>
     *
     * @param mapIntegerInteger
     * @return
     */
    public Map<Integer, BigDecimal> mapIntegerToBigDecimal(Map<Integer, Integer> mapIntegerInteger) {
        HashMap<Integer, BigDecimal> mapIntegerBigDecimal = new HashMap<>();
        // The map and its values must be non-null. A null Integer value fails when it is unboxed
        // for the BigDecimal constructor.
        mapIntegerInteger.forEach((key, value) -> mapIntegerBigDecimal.put(key, new BigDecimal(value)));
        return mapIntegerBigDecimal;
    }

    public List<Variacao> buscaPorIdGradeValor(Long... ids) {
        return this.getDao().buscaPorIdGradeValor(ids);
    }

    public Long[] buscaIdsProdutosComGradeValor(Long idsGradeValor) {
        return this.getDao().buscaIdsProdutosComGradeValor(idsGradeValor);
    }

    public boolean isExisteLinhaUm(Long idProduto) {
        return this.getDao().isExisteLinhaUm(idProduto);
    }

    public String getDescricaoLinhaVariacao(Long idProduto, int codigo) {
        // The column part is computed only so the row ordem can be derived from what remains. For
        // example, codigo 205 gives row 3.
        int codigoColuna = codigo - ((codigo / 100) * 100);
        int codigoLinha = ((codigo - codigoColuna) / 100) + 1;
        String s = null;

        // Returns null when the product has no row with that ordem.
        Variacao variacao = this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(), codigoLinha, null);
        if (variacao != null) {
            s = variacao.getDescricao();
        }

        return s;
    }

    public String getDescricaoColunaVariacao(Long idProduto, int codigo) {
        // Only the last two digits matter here. For example, 205 and 5 both look up column 5.
        int codigoColuna = codigo - ((codigo / 100) * 100);
        String s = null;

        Variacao variacao = this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(), codigoColuna, null);
        if (variacao != null) {
            s = variacao.getDescricao();
        }
        return s;
    }

    public Map<Long, Map<TipoVariacao, Map<Integer, Variacao>>> buscarMapaVariacoesPorIdsProdutos(USelect uSelect) {
        return this.getDao().buscarMapaVariacoesPorIdsProdutos(uSelect);
    }

    /**
     * Same decoding and result as buscarVariacaoPorIdProdutoCodigo, but lookups go through ccV,
     * which is keyed by product, then type, then ordem. ccV has the shape returned by
     * buscarMapaVariacoesPorIdsProdutos and must be mutable, because this method fills it.
     */
    public Variacao buscarVariacaoPorIdProdutoCodigoCache(Long idProduto, int codigo, boolean ordenarEntradas,
                                                          Map<Long, Map<TipoVariacao, Map<Integer, Variacao>>> ccV) {
        Variacao variacao;
        int codigoColuna = codigo - ((codigo / 100) * 100);
        int codigoLinha = 1 + ((codigo - codigoColuna) / 100);

        // HashMap.computeIfAbsent stores nothing when the lookup returns null. A missing column or
        // row therefore queries the DAO again on every call.
        Variacao colunaVariacao = ccV
                .computeIfAbsent(idProduto, k -> new HashMap<>())
                .computeIfAbsent(TipoVariacao.TIPO_COLUNA, k -> new HashMap<>())
                .computeIfAbsent(codigoColuna, c -> this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(), codigoColuna, null, ordenarEntradas));

        // The product and row levels are created on demand by the same chain, so an empty ccV
        // works.
        Variacao linhaVariacao = ccV
                .computeIfAbsent(idProduto, k -> new HashMap<>())
                .computeIfAbsent(TipoVariacao.TIPO_LINHA, k -> new HashMap<>())
                .computeIfAbsent(codigoLinha, c -> this.buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(), codigoLinha, null, ordenarEntradas));

        if (colunaVariacao != null && linhaVariacao != null) {
            variacao = new Variacao();
            variacao.setId(0L);
            variacao.setIdProduto(idProduto);
            variacao.setOrdem(codigo);
            variacao.setDescricao(linhaVariacao.getDescricao() + "/" + colunaVariacao.getDescricao());
        } else {
            variacao = null;
        }

        return variacao;
    }

    /**
     * Rateia a quantidade entre as vertentes
     */
    public String ratearQuantidadeVariacao(BigDecimal quantidadeRateada, String vertentes) {
        // Returns null, not "", for null or empty vertentes.
        if (Util.stringNullOrEmpty(vertentes)) {
            return null;
        }

        // Preparar todos os itens
        List<ItemVariacaoAuxiliar> listItemAuxiliar =
                Arrays.stream(vertentes.split(";"))
                        .map(item -> item.split(CriarSessao.IiIIiiiiiiIiiI("")))
                        .map(item -> new ItemVariacaoAuxiliar(item[0], new BigDecimal(item[1])))
                        .collect(Collectors.toList());

        // Calcular o total utilizado dos itens
        BigDecimal totalUtilizado = listItemAuxiliar.stream().map(ItemVariacaoAuxiliar::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Se o total resultante for zero, ou o valor a ser rateado já for igual ao total, retornar a string como está
        if (totalUtilizado.compareTo(BigDecimal.ZERO) == 0 || quantidadeRateada.compareTo(totalUtilizado) == 0) {
            return vertentes;
        }

        BigDecimal totalNovo = quantidadeRateada;
        BigDecimal totalNovoParcial = BigDecimal.ZERO;
        for (int i = 0; i < listItemAuxiliar.size(); i++) {
            ItemVariacaoAuxiliar item = listItemAuxiliar.get(i);

            // Se não for o último da lista, calcular o valor proporcional
            if (i < listItemAuxiliar.size() - 1) {
                // Each entry except the last gets value * new total / old total, rounded HALF_UP
                // to 2 decimals.
                BigDecimal novoValor = item.getValor().multiply(totalNovo)
                        .divide(totalUtilizado, 2, RoundingMode.HALF_UP);

                item.setNovoValor(novoValor);
                totalNovoParcial = totalNovoParcial.add(novoValor);
            } else { // se for o último, o valor é o total novo menos o total parcial
                // The last entry takes the remainder, so the new values add up exactly to
                // quantidadeRateada. For example, values 1, 1 and 1 rescaled to 10 give 3.33, 3.33
                // and 3.34.
                item.setNovoValor(totalNovo.subtract(totalNovoParcial));
            }
        }

        // Devolver a string a seu destino
        return listItemAuxiliar
                .stream()
                .map(item -> item.getId() + InformacaoDesconto.IiIIiiiiiiIiiI("") + item.getNovoValor().toPlainString())
                .collect(Collectors.joining(CriarSessao.IiIIiiiiiiIiiI("")));
    }
}
