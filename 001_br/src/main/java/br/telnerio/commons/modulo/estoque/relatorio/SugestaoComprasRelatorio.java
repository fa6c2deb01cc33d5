/*
 * Builds a purchase-suggestion report for one session. It takes product rows as string-keyed maps
 * from ProdutoRN.buscaListaSugestaoCompras and sorts them by the chosen ordering. It then writes
 * them through a UViewer: parameters, column titles, one line per active product under group break
 * headers, and a footer with the row count and two totals. montaTamanhaColunas must run before the
 * footer is written, because it fixes the column widths and stores the two footer positions in
 * fields. imprimeQuebra keeps the last break value in a field between rows, so break detection
 * depends on the order in which rows are visited.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

/**
 * Holds per-run state in instance fields, so one instance should produce one report at a time.
 */
public class SugestaoComprasRelatorio extends AbstractRelatorio {

    /**
     * Footer column positions for the quantity and value totals; they stay 0 until
     * montaTamanhaColunas runs, which getRelatorio triggers while constructing the UViewer.
     */
    private int posicaoTotQtdCompra;
    private int posicaoTotVlrCompra;

    /**
     * Last break value printed by imprimeQuebra; while it is null the first comparison never
     * matches, so the first row visited under a break ordering always gets a header.
     */
    private String codigoAnterior = null;

    /**
     * Unboxes several Boolean flags, including desconsiderarQuantidadeReposicao, exibirColunaExtra
     * and mostrarVariacao, so these must not be null; ordenacaoSugestaoCompra and tipoCalculoCusto
     * are dereferenced and must not be null either.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida,
                                int intervalo, Boolean somenteProdutoAtivo,
                                Boolean exibirProdutosSemSugestao,
                                LocalDate dataInicial, LocalDate dataFinal,
                                Long idGrupoProduto, Produto produto,
                                Entidade fornecedor, Long idDeposito,
                                OrdenacaoSugestaoCompra ordenacaoSugestaoCompra,
                                TipoCalculoCusto tipoCalculoCusto,
                                Boolean somenteProdutosSugeridosComCompras,
                                Boolean desconsiderarQuantidadeReposicao,
                                Boolean exibirColunaExtra,
                                Boolean mostrarVariacao,
                                Boolean mostrarProdutosInativos,
                                Long idEntidadeFiltro,
                                Long idMarcaFiltro,
                                Long idListaProdutos) throws UnicoMensagemUsuarioException {
        // Forcing the flag off here keeps the width array, the title row and every data row
        // consistent, since all three read mostrarVariacao.
        if (!VariacaoRN.getInstance().isSistemaControlaVariacao()) {
            mostrarVariacao = false;
        }

        // A null list passes no product filter to the query; a chosen product becomes a
        // one-element list holding its code.
        List<String> listaCodigosProdutos = null;
        if (produto != null) {
            listaCodigosProdutos = new ArrayList<>();
            listaCodigosProdutos.add(produto.getCodigo());
        }

        // The widths are computed inside this constructor call, and as a side effect
        // posicaoTotQtdCompra and posicaoTotVlrCompra are set for the footer.
        UViewer visor = new UViewer(saida, PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                montaTamanhaColunas(ordenacaoSugestaoCompra, mostrarVariacao, exibirColunaExtra));
        visor.inicioRelatorio();
        visor.setZebrado(true);
        visor.setFonte(new Font(Font.HELVETICA, 7, Font.NORMAL));

        // The label prefix depends on whether the replenishment quantity is ignored, and the same
        // flag is passed to the query below, so the heading and the data stay in step.
        String descricaoSugestao = desconsiderarQuantidadeReposicao ? Message.IiIIiiiiiiIiiI("") :
                PaginacaoBanrisul.IiIIiiiiiiIiiI("");
        visor.escreveParametro(descricaoSugestao + Message.IiIIiiiiiiIiiI(""), String.valueOf(intervalo));
        visor.escreveParametro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                Util.formataDataHora(dataInicial, Message.IiIIiiiiiiIiiI("")) + PaginacaoBanrisul.IiIIiiiiiiIiiI("") +
                Util.formataDataHora(dataFinal, Message.IiIIiiiiiiIiiI("")));
        imprimirParametroGrupoProduto(visor, idGrupoProduto);
        visor.escreveParametro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), fornecedor == null ? Message.IiIIiiiiiiIiiI("") : fornecedor.getNome());
        visor.escreveParametro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), produto == null ? Message.IiIIiiiiiiIiiI("") : produto.getNome());
        visor.escreveParametro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), tipoCalculoCusto.getDescricao());
        visor.escreveParametro(Message.IiIIiiiiiiIiiI(""), ordenacaoSugestaoCompra.getDescricao());
        visor.escreveParametro(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), exibirColunaExtra ? Message.IiIIiiiiiiIiiI("") : PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
        // Optional filters are printed only for ids that are neither null nor zero, which matches
        // how Util.longNullOuZero treats "no filter".
        if (!Util.longNullOuZero(idEntidadeFiltro)) {
            visor.escreveParametro(Message.IiIIiiiiiiIiiI(""), "" + EntidadeRN.getInstance().buscarValorPorID(idEntidadeFiltro, PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        }
        if (!Util.longNullOuZero(idMarcaFiltro)) {
            visor.escreveParametro(Message.IiIIiiiiiiIiiI(""), "" + MarcaRN.getInstance().buscarValorPorID(idMarcaFiltro, PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
        }
        // A list id that does not resolve to a ListaProduto prints no parameter line, but the id
        // is still passed to the query.
        if (!Util.longNullOuZero(idListaProdutos)) {
            ListaProduto lp = ListaProdutoRN.getInstance().buscarPorId(idListaProdutos);
            if (lp != null)
                visor.escreveParametro(Message.IiIIiiiiiiIiiI(""), lp.getDescricao());
        }

        // Titles must follow the same order and the same optional-column predicates as
        // montaTamanhaColunas and the row writes below; otherwise headings shift against the
        // columns.
        visor.inicioTitulo();
        if (imprimirFornecedor(ordenacaoSugestaoCompra)) { visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), false); }
        if (imprimirGrupo(ordenacaoSugestaoCompra)) { visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), false); }
        if (imprimirFamilia(ordenacaoSugestaoCompra)) { visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), false); }

        visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), false);
        // The second fixed column has an empty heading; it is the width-17 slot that holds the
        // text written at the second fixed cell of each row.
        visor.escreveTitulo("", false);

        if (mostrarVariacao) {
            visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), false);
        }

        // From here the titles pass true as their flag, while the leading text columns above pass
        // false.
        visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), true);
        // The cost heading uses the same three-way choice on tipoCalculoCusto as the cost cell of
        // each row, with one label each for current acquisition cost, current average cost and any
        // other type.
        visor.escreveTitulo(tipoCalculoCusto.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) ? Message.IiIIiiiiiiIiiI("") :
                (tipoCalculoCusto.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL) ? PaginacaoBanrisul.IiIIiiiiiiIiiI("") : Message.IiIIiiiiiiIiiI("")), true);

        visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI("") +
                (desconsiderarQuantidadeReposicao ? Message.IiIIiiiiiiIiiI("") : PaginacaoBanrisul.IiIIiiiiiiIiiI("")) +
                Message.IiIIiiiiiiIiiI(""),
                true);

        // The extra heading, its width slot and the row value at the matching position all appear
        // only when exibirColunaExtra is true.
        if(exibirColunaExtra){
            visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), true);
        }

        visor.escreveTitulo(Message.IiIIiiiiiiIiiI(""), true);
        visor.escreveTitulo(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), true);
        visor.fimTitulo();

        // A null supplier sends a null entity id, so the query is not limited to one supplier.
        Long codEntidade = fornecedor == null ? null : fornecedor.getId();
        // The cast is unchecked; each row is a map whose values are read later as String,
        // BigDecimal or Produto, so a value of another type fails with ClassCastException when it
        // is read.
        List<HashMap<String, Object>> lista =
                (List<HashMap<String, Object>>) ProdutoRN.getInstance().buscaListaSugestaoCompras(
                        sessao, codEntidade, listaCodigosProdutos, somenteProdutoAtivo, idGrupoProduto,
                        idDeposito, intervalo, exibirProdutosSemSugestao,
                        false, dataInicial, dataFinal,
                        sessao.getFilial(), tipoCalculoCusto,
                        somenteProdutosSugeridosComCompras, false, desconsiderarQuantidadeReposicao,
                        exibirColunaExtra, mostrarProdutosInativos, idEntidadeFiltro, idMarcaFiltro, idListaProdutos);

        // Ordena a lista conforme a ordenação escolhida
        if (ordenacaoSugestaoCompra.equals(OrdenacaoSugestaoCompra.FORNECEDOR)) {
            // Each comparator compares up to four keys in turn, and a later key is consulted only
            // when all earlier ones tie. A missing value counts as the empty string, so it sorts
            // before any text. String.compareTo is case-sensitive, so uppercase names sort before
            // lowercase ones.
            lista.sort((c1, c2) -> {
                int c;
                c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                        .compareTo(
                                c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }
                return c;
            });
        } else if (ordenacaoSugestaoCompra.equals(OrdenacaoSugestaoCompra.NOME_DA_HIERARQUIA)) {
            // Same four-step tie-break scheme as the supplier ordering, with its own key sequence.
            lista.sort((c1, c2) -> {
                int c;
                c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                        .compareTo(
                                c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }
                return c;
            });
        } else if (ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.FAMILIA) {
            // Same scheme, comparing with ==, which is equivalent to equals for enum constants.
            lista.sort((c1, c2) -> {
                int c;
                c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                        .compareTo(
                                c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }
                return c;
            });
        } else if (ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.NOME_DO_PRODUTO) {
            // Same scheme for the product-name ordering; any ordering not matched by these
            // branches leaves the rows in the order the query returned them.
            lista.sort((c1, c2) -> {
                int c;
                c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                        .compareTo(
                                c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }
                return c;
            });
        } else if (ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.QUANTIDADE_SUGERIDA_DECRESCENTE) {

            // Descending order comes from comparing qtd2 to qtd1: with 5 on c1 and 3 on c2,
            // 3.compareTo(5) is -1, so the row with 5 comes first; a missing quantity counts as
            // zero and sorts after positive values.
            lista.sort((c1, c2) -> {
                int c;
                BigDecimal qtd1 = (BigDecimal) (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (BigDecimal) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                BigDecimal qtd2 = (BigDecimal) (c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (BigDecimal) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 tie and the string keys
                // below decide their order.
                c = qtd2.compareTo(qtd1);

                if (c == 0){
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                                    .compareTo(
                                            c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0) {
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                return c;
            });
        } else if (ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.VALOR_DA_COMPRA_SUGERIDA_DECRESCENTE){
            // Same descending pattern as the quantity ordering, applied to the value key, with
            // four string tie-breakers.
            lista.sort((c1, c2) -> {
                int c;
                BigDecimal valor1 = (BigDecimal) (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (BigDecimal) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                BigDecimal valor2 = (BigDecimal) (c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (BigDecimal) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO);
                c = valor2.compareTo(valor1);

                if(c == 0){
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                                    .compareTo(
                                            c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0){
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0){
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                if (c == 0){
                    c = (c1.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c1.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "")
                            .compareTo(
                                    c2.get(Message.IiIIiiiiiiIiiI("")) != null ? (String) c2.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) : "");
                }

                return c;
            });
        }

        // The count and both totals cover only rows that pass the inactive-product check below.
        int count = 0;
        BigDecimal totalValorCompras = BigDecimal.ZERO;
        BigDecimal totalQuantidadeCompra = BigDecimal.ZERO;

        for (HashMap<String, Object> produtoFinal : lista) {
            // Two decimals is the fallback for the cost cell when the row carries no Produto
            // object; otherwise the product's own cost precision is used.
            int casasDecimais = 2; // ver casas decimais do produto
            Produto produtoObj = (Produto) produtoFinal.getOrDefault(Message.IiIIiiiiiiIiiI(""), null);
            if (produtoObj != null) {
                casasDecimais = produtoObj.getCasasDecimaisPrecoCusto();
            }

            // Rows whose product code is reported inactive are dropped completely: they get no
            // line, no break header and no share of the totals.
            if (!ProdutoRN.getInstance().isProdutoInativo((String) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")))) {
                // At most one of the three checks below can apply, because each one tests a
                // different ordering value.
                boolean imprimQuebra = false;
                if (!imprimQuebra && ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.FORNECEDOR) {
                    // For supplier and hierarchy breaks the header shows the code and the name;
                    // for family breaks the last argument is false, so it shows only the name.
                    imprimQuebra = imprimeQuebra(visor, Message.IiIIiiiiiiIiiI(""), produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), produtoFinal.get(Message.IiIIiiiiiiIiiI("")),true);
                }
                if (!imprimQuebra && ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.NOME_DA_HIERARQUIA) {
                    imprimQuebra = imprimeQuebra(visor, PaginacaoBanrisul.IiIIiiiiiiIiiI(""), produtoFinal.get(Message.IiIIiiiiiiIiiI("")), produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")),true);
                }
                if (!imprimQuebra && ordenacaoSugestaoCompra == OrdenacaoSugestaoCompra.FAMILIA) {
                    imprimQuebra = imprimeQuebra(visor, Message.IiIIiiiiiiIiiI(""), produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), produtoFinal.get(Message.IiIIiiiiiiIiiI("")),false);
                }

                if (!imprimQuebra) {
                    visor.inicioLinha();
                    // A leading attribute column is written only when it is not the current
                    // ordering, since the ordering attribute already appears in the break header
                    // above the rows.
                    if(imprimirFornecedor(ordenacaoSugestaoCompra)) {
                        // When the first key is null or empty, a fixed text replaces the
                        // code-and-name pair in this cell.
                        if (Util.stringNullOrEmpty((String)produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")))){
                            visor.escreveColuna(Message.IiIIiiiiiiIiiI(""));
                        } else{
                            visor.escreveColuna(produtoFinal.get(Message.IiIIiiiiiiIiiI("")) + ""
                                    + produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
                        }
                    }

                    if (imprimirGrupo(ordenacaoSugestaoCompra)) {
                        // A null value gives an empty cell instead of the text "null" that string
                        // concatenation would produce.
                        visor.escreveColuna(produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) == null ? "" : "" + produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                    }
                    if (imprimirFamilia(ordenacaoSugestaoCompra)) {
                        visor.escreveColuna(produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) == null ? "" : "" + produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                    }

                    visor.escreveColuna(produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) != null ? "" + produtoFinal.get(Message.IiIIiiiiiiIiiI("")) : "");
                    // Concatenation turns a missing value into the text "null" here, unlike the
                    // guarded cells above.
                    visor.escreveColuna(produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) + Message.IiIIiiiiiiIiiI("") + produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));

                    if (mostrarVariacao) {
                        visor.escreveColuna("" + produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                    }

                    // These six numeric cells are always written with two decimals, whatever the
                    // product's precision.
                    visor.escreveColuna((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), 2);
                    visor.escreveColuna((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")), 2);
                    visor.escreveColuna((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), 2);
                    visor.escreveColuna((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")), 2);
                    visor.escreveColuna((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")), 2);
                    visor.escreveColuna((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")), 2);

                    // The cost cell picks its value with the same three-way test as the heading at
                    // the title row and uses the product's cost precision, for example 4 decimals
                    // when getCasasDecimaisPrecoCusto returns 4.
                    visor.escreveColuna(tipoCalculoCusto.equals(TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) ? (BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")) :
                            (tipoCalculoCusto.equals(TipoCalculoCusto.CUSTO_MEDIO_ATUAL) ?
                                    (BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")) : (BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI(""))), casasDecimais);

                    // These cells pass no decimal count, so UViewer formats them in its own
                    // default way.
                    visor.escreveColuna((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                    if(exibirColunaExtra){
                        visor.escreveColuna((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
                    }
                    visor.escreveColuna((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                    visor.escreveColuna((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
                    visor.fimLinha();
                }

                count += 1;
                // The totals assume both keys hold non-null BigDecimals; a null value makes add
                // throw NullPointerException and aborts the report.
                totalValorCompras = totalValorCompras.add((BigDecimal) produtoFinal.get(Message.IiIIiiiiiiIiiI("")));
                totalQuantidadeCompra = totalQuantidadeCompra.add((BigDecimal) produtoFinal.get(PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
            }
        }

        // Cell 1 holds a label and cell 2 the row count; the two totals go to the positions that
        // montaTamanhaColunas stored.
        visor.inicioRodape();
        visor.escreveRodape(1, Message.IiIIiiiiiiIiiI(""));
        visor.escreveRodape(2, count);
        visor.escreveRodape(posicaoTotQtdCompra, totalQuantidadeCompra);
        visor.escreveRodape(posicaoTotVlrCompra, totalValorCompras);
        visor.fimRodape();
        visor.fimRelatorio();
        return visor.getRemessa();
    }

    /**
     * A hidden optional column gets width 0 and is then filtered out, so the array length equals
     * the number of visible columns. Example: with ordering FORNECEDOR, the family feature active,
     * no variation and no extra column, the slots are 0, 12, 12, 8, 17, 0, then eight 7s, 0, 7, 7.
     * Filtering leaves 14 widths, so posicaoTotQtdCompra becomes 13 and posicaoTotVlrCompra
     * becomes 14.
     */
    private int[] montaTamanhaColunas(OrdenacaoSugestaoCompra ordenacaoSugestaoCompra, boolean mostrarVariacao, boolean exibirColunaExtra) {
        int temp = 0;
        int[] result =
                new int[] {
                    imprimirFornecedor(ordenacaoSugestaoCompra) ? 17 : temp,
                    imprimirGrupo(ordenacaoSugestaoCompra) ? 12 : temp,
                    imprimirFamilia(ordenacaoSugestaoCompra) ? 12 : temp,
                    8,
                    17,
                    mostrarVariacao ? 8 : temp,
                    7,
                    7, 7, 7, 7, 7, 7, 7,
                    exibirColunaExtra ? 7 : temp,
                    7, 7
                };

        // Colunas ocultas (largura zero) são descartadas
        result = Arrays.stream(result).filter(i -> i > 0).toArray();

        // The two footer positions are tied to the array length, so they always point at the last
        // two column positions, whatever optional columns are visible.
        posicaoTotQtdCompra = result.length - 1;
        posicaoTotVlrCompra = result.length;
        return result;
    }

    /**
     * The supplier column is shown in every ordering except the supplier ordering, where the
     * supplier appears in the break headers instead.
     */
    private boolean imprimirFornecedor(OrdenacaoSugestaoCompra ordenacaoSugestaoCompra) {
        return ordenacaoSugestaoCompra != OrdenacaoSugestaoCompra.FORNECEDOR;
    }

    /**
     * The group column is hidden only for the hierarchy ordering, which shows the group as break
     * headers.
     */
    private boolean imprimirGrupo(OrdenacaoSugestaoCompra ordenacaoSugestaoCompra) {
        return ordenacaoSugestaoCompra != OrdenacaoSugestaoCompra.NOME_DA_HIERARQUIA;
    }

    /**
     * Showing the family column needs both a non-family ordering and the FAMILIA_PRODUTO feature;
     * with the feature off, the family column never appears, for any ordering.
     */
    private boolean imprimirFamilia(OrdenacaoSugestaoCompra ordenacaoSugestaoCompra) {
        if (ordenacaoSugestaoCompra != OrdenacaoSugestaoCompra.FAMILIA) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints a header line whenever the break value differs from the one last printed, and
     * remembers the new value. Only quebra is compared, so rows with the same break value but a
     * different valProd share one header. A value that reappears after a different one gets a
     * second header.
     */
    private boolean imprimeQuebra(UViewer visor, String label, Object quebra, Object valProd, boolean mostrarCodigo) {
        // Retorna true somente quando a quebra impressa é de valor vazio
        boolean quebraVazia = false;
        // A null break value is normalised to the empty string and its display value blanked, so
        // all rows without a value fall into one group.
        if (quebra == null) {
            quebra = "";
            valProd = "";
        }

        // Comparing against a null codigoAnterior is never equal, so the first call always prints.
        if (!quebra.toString().equals(this.codigoAnterior)) {

            // A blank line separates each new group from the rows before it.
            visor.saltaLinha();
            visor.inicioLinha();

            // When both the value and its display text are empty, the header shows a fixed prefix
            // and the label in uppercase, and the method reports true.
            if (Util.stringNullOrEmpty(quebra.toString()) && Util.stringNullOrEmpty(valProd.toString())) {
                visor.escreveTexto(PaginacaoBanrisul.IiIIiiiiiiIiiI("") + label.toUpperCase());
                quebraVazia = true;
            } else {
                if (mostrarCodigo) {
                    visor.escreveTexto(label + Message.IiIIiiiiiiIiiI("") + quebra + "" + valProd.toString());
                } else {
                    visor.escreveTexto(label +  PaginacaoBanrisul.IiIIiiiiiiIiiI("") + valProd.toString());
                }
            }

            visor.fimLinha();
            // The string form is stored so the next row is compared on the same basis, whatever
            // type the break value has.
            this.codigoAnterior = quebra.toString();
        }

        return quebraVazia;
    }
}
