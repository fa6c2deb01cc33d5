/*
 * Builds a printable report of production records that lists the products and inputs to be
 * separated for them. The first getRelatorio stores its arguments in fields, then fills two maps
 * of ProdutoSeparado, one for PRODUZIDO records and one for all others, together with text listing
 * the record codes. It uses gerarDadosProdutoInsumo when sub-items are requested and
 * geraDadosInsumosSemSubItens otherwise. escreveProdutos then prints each map through UViewer,
 * with the product, its stock and the quantity left after deduction. The second getRelatorio
 * prints a ready list of RegistroProducaoInsumo with no grouping.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report class whose fields hold the arguments of the first getRelatorio call. The private
 * gathering and printing methods read those fields, so they only work after that call has assigned
 * them.
 */
public class SeparacaoInsumosRelatorio extends AbstractRelatorio {

    /**
     * Records to report on; every gathering method loops over this list.
     */
    private List<RegistroProducao> listaRegistrosProducao;

    /**
     * Branch passed to SaldoEstoqueRN when each separated product or input first reads its stock
     * quantity.
     */
    private Long idFilial;

    /**
     * Session passed to the RegistroProducaoInsumoRN fallbacks that derive inputs from items.
     */
    private Sessao sessao;

    /**
     * Picks both the gathering method and the row layout in escreveProdutos: parent rows with
     * their inputs below, or one flat row per entry.
     */
    private boolean isImprimirSubItens;

    // guarda se imprime a coluna de lotes, caso exista um lote em qualquer insumo
    private boolean exibirColunaLote = false;

    // se deve gerar o arquivo com os insumos agrupados
    private boolean AgruparInsumos = false;

    /**
     * Runs the whole report: it stores the arguments, gathers the data into the produzidos and
     * abertos maps, prints a section for each map that is not empty, and returns the UViewer
     * output. A null or empty list throws UnicoMensagemUsuarioException before any field is
     * touched.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<RegistroProducao> listaRegistrosProducao,
            Long idFilial, boolean isImprimirSubItens, boolean agrupar) throws UnicoMensagemUsuarioException {
        // Only a list with at least one record reaches the gathering step; the else branch at the
        // end throws the user message instead.
        if (listaRegistrosProducao != null && !listaRegistrosProducao.isEmpty()) {
            this.sessao = sessao;
            this.listaRegistrosProducao = listaRegistrosProducao;
            this.idFilial = idFilial;
            this.isImprimirSubItens = isImprimirSubItens;
            this.AgruparInsumos = agrupar;
            // Both maps are keyed by the String built in getInsumoAgrupado or getProdutoSeparado,
            // so entries that share a key add up into one ProdutoSeparado.
            HashMap<String, ProdutoSeparado> produzidos = new HashMap<String, ProdutoSeparado>();
            HashMap<String, ProdutoSeparado> abertos = new HashMap<String, ProdutoSeparado>();
            StringBuilder textoProduzidos = new StringBuilder();
            StringBuilder textoAbertos = new StringBuilder();

            // Both branches fill the same two maps and builders; only the grouping level and key
            // rules differ.
            if (this.isImprimirSubItens) {
                /**
                 * Método utilizado para gerar o relatório imprimindo os subitens e itens
                 */
                this.gerarDadosProdutoInsumo(produzidos, abertos, textoProduzidos, textoAbertos);
            } else {
                /**
                 * Método utilizado para gerar o relatório imprimindo os apenas os insumos e não os subitens
                 */
                this.geraDadosInsumosSemSubItens(produzidos, abertos, textoProduzidos, textoAbertos);
            }

            UViewer uviewer;

            // The lot column is decided here from the LOTE licence feature, after the data was
            // gathered. This value replaces any true the gathering methods set, so it is the one
            // the headers and rows below read.
            this.exibirColunaLote = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE);

            // Seven widths with the lot column and six without it. The widths must match the title
            // count that cabecalhoRelatorioProduzido or cabecalhoRelatorioNaoProduzido writes,
            // which is six plus one when exibirColunaLote is true.
            if (this.exibirColunaLote) {
                uviewer = new UViewer(saida, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), new int[] {10, 20, 5, 3,
                        10, 10, 10 });
            } else {
                uviewer = new UViewer(saida, Configuracao.IiIIiiiiiiIiiI(""), new int[] {10, 20, 3, 10, 10, 10 });
            }
            uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
            uviewer.inicioRelatorio();

            // Each section prints only when its map has entries. The line above the table joins a
            // label with the record codes gathered for that status.
            if (!produzidos.isEmpty()) {
                uviewer.escreveTexto(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + textoProduzidos.toString());
                uviewer.saltaLinha();
                this.escreveProdutos(uviewer, produzidos, StatusRegistroProducao.PRODUZIDO);
            }

            // Record codes of non-PRODUZIDO records are written even when their map came from
            // records of several other statuses; getProdutoSeparado treats only ABERTO as adding
            // to the deduction.
            if (!abertos.isEmpty()) {
                uviewer.escreveTexto(Configuracao.IiIIiiiiiiIiiI("") + textoAbertos.toString());
                uviewer.saltaLinha();
                this.escreveProdutos(uviewer, abertos, StatusRegistroProducao.ABERTO);
            }

            uviewer.fimRelatorio();
            return uviewer.getRemessa();
        } else {
            // Thrown for a null or empty record list, so callers never get an empty report.
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    Configuracao.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Prints a flat six-column table, one row per given input, in list order. It does no lookup
     * and no grouping, and it throws for a null or empty list.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<RegistroProducaoInsumo> insumos)
            throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(insumos)) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    Configuracao.IiIIiiiiiiIiiI(""));
        }
        // Six widths for the six titles written below, matching the six columns each row writes.
        UViewer uviewer = new UViewer(saida, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), new int[] {10, 20, 10, 10,
                10, 10 });
        uviewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        uviewer.inicioRelatorio();
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), false, 30);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();
        // Needed quantity and stock balance are formatted with the input's own decimal places; the
        // available quantity is written without a decimal count.
        for (RegistroProducaoInsumo insumo : insumos) {
            uviewer.inicioLinha();
            uviewer.escreveColuna(insumo.getCodigoProduto());
            uviewer.escreveColuna(insumo.getDescricaoProduto());
            uviewer.escreveColuna(insumo.getUnidadeMedida());
            uviewer.escreveColuna(insumo.getQuantidadeNecessaria(), insumo.getCasasDecimais());
            uviewer.escreveColuna(insumo.getQuantidadeDisponivel());
            uviewer.escreveColuna(insumo.getSaldoEstoque(), insumo.getCasasDecimais());
            uviewer.fimLinha();
        }
        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    /**
     * Prints one section. It writes the header chosen by status, then one block per map entry,
     * with an extra blank line at the end. Entries come out in HashMap order, not in the order
     * they were gathered.
     */
    private void escreveProdutos(UViewer uviewer, HashMap<String, ProdutoSeparado> produtos,
            StatusRegistroProducao tipo) {
        uviewer.inicioTitulo();
        if (tipo.equals(StatusRegistroProducao.PRODUZIDO)) {
            this.cabecalhoRelatorioProduzido(uviewer);
        } else if (tipo.equals(StatusRegistroProducao.ABERTO)) {
            this.cabecalhoRelatorioNaoProduzido(uviewer);
        }
        uviewer.fimTitulo();
        // Local cache for getUnidadeMedida, so each unit id is fetched at most once per section
        // while the rows are printed.
        HashMap<Long, Unidademedida> unidadesConsultadas = new HashMap<Long, Unidademedida>();

        // Entries whose product is null are skipped, so they print no row.
        for (Iterator<Map.Entry<String, ProdutoSeparado>> it = produtos.entrySet().iterator(); it.hasNext();) {
            ProdutoSeparado produtoPai = it.next().getValue();
            Produto prodPai = produtoPai.getProduto();
            if (prodPai == null) {
                continue;
            }
            // The parent's unit supplies the decimal places for its three quantity columns.
            Unidademedida umProdPai = this.getUnidadeMedida(unidadesConsultadas, prodPai.getIdUnidadeMedida());

            // With sub-items, each parent prints as a shaded row after a blank line, followed by
            // plain rows for its inputs; without them, only the plain parent row is printed.
            if (this.isImprimirSubItens) {
                uviewer.saltaLinha();
                uviewer.inicioLinha();
                uviewer.escreveColunaComFundo(prodPai.getCodigo());
                uviewer.escreveColunaComFundo(prodPai.getNome());
                if (this.exibirColunaLote) {
                    uviewer.escreveColunaComFundo(produtoPai.getLote());
                }
                uviewer.escreveColunaComFundo(prodPai.getUnidadeMedida());
                // The last column is available minus the amount to deduct. For example, 100
                // available and 30 to deduct prints 70. For PRODUZIDO entries the deduction only
                // ever receives zero, so the column equals the available stock.
                uviewer.escreveColunaComFundo(produtoPai.getQuantidadeSeparar(), umProdPai.getCasasdecimais());
                uviewer.escreveColunaComFundo(produtoPai.getQuantidadeDisponivel(), umProdPai.getCasasdecimais());
                uviewer.escreveColunaComFundo(produtoPai.getQuantidadeDisponivel().subtract(
                        produtoPai.getQuantidadeDescontar()), umProdPai.getCasasdecimais());
                uviewer.fimLinha();

                Map<Long, ProdutoInsumoSeparado> insumos = produtoPai.getMapInsumo();

                // A parent with no inputs still keeps its own shaded row; only the input rows are
                // skipped.
                if (Util.mapNullOrEmpty(insumos)) {
                    continue;
                }

                // Iterates over a copy of the input values. Each input uses its own unit's decimal
                // places and the same available-minus-deduction rule as the parent.
                for (Iterator<ProdutoInsumoSeparado> it2 = new ArrayList<ProdutoInsumoSeparado>(insumos.values())
                        .iterator(); it2.hasNext();) {
                    ProdutoInsumoSeparado insumo = it2.next();
                    Unidademedida umInsm = this.getUnidadeMedida(unidadesConsultadas, insumo.getProduto()
                            .getIdUnidadeMedida());
                    uviewer.inicioLinha();
                    uviewer.escreveColuna(insumo.getProduto().getCodigo());
                    uviewer.escreveColuna(insumo.getProduto().getNome());
                    if (this.exibirColunaLote) {
                        uviewer.escreveColuna(insumo.getLote());
                    }
                    uviewer.escreveColuna(insumo.getProduto().getUnidadeMedida());
                    uviewer.escreveColuna(insumo.getQuantidadeSeparar(), umInsm.getCasasdecimais());
                    uviewer.escreveColuna(insumo.getQuantidadeDisponivel(), umInsm.getCasasdecimais());
                    uviewer.escreveColuna(insumo.getQuantidadeDisponivel().subtract(insumo.getQuantidadeDescontar()),
                            umInsm.getCasasdecimais());
                    uviewer.fimLinha();
                }
            } else {
                // Flat row with the same columns as the parent row above, but without the shaded
                // background.
                uviewer.inicioLinha();
                uviewer.escreveColuna(prodPai.getCodigo());
                uviewer.escreveColuna(prodPai.getNome());
                if (this.exibirColunaLote) {
                    uviewer.escreveColuna(produtoPai.getLote());
                }
                uviewer.escreveColuna(prodPai.getUnidadeMedida());
                uviewer.escreveColuna(produtoPai.getQuantidadeSeparar(), umProdPai.getCasasdecimais());
                uviewer.escreveColuna(produtoPai.getQuantidadeDisponivel(), umProdPai.getCasasdecimais());
                uviewer.escreveColuna(produtoPai.getQuantidadeDisponivel().subtract(
                        produtoPai.getQuantidadeDescontar()), umProdPai.getCasasdecimais());
                uviewer.fimLinha();
            }
        }
        // Blank line that separates this section from the next one or from the end of the report.
        uviewer.saltaLinha();
    }

    /**
     * Método privado que busca as unidades de medida dos produtos, caso já tenha buscado não busca novamente para
     * evitar consultas ao banco.
     *
     * @param unidadesConsultadas
     * @param idUnidadeMedida
     * @return
     */
    private Unidademedida getUnidadeMedida(HashMap<Long, Unidademedida> unidadesConsultadas, Long idUnidadeMedida) {
        // A missing key and a cached null both lead to a new query. The result is stored under the
        // id either way, so a later call reuses a non-null unit.
        Unidademedida umProdPai = unidadesConsultadas.get(idUnidadeMedida);
        if (umProdPai == null) {
            umProdPai = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
            unidadesConsultadas.put(idUnidadeMedida, umProdPai);
        }
        return umProdPai;
    }

    /**
     * Método privado de escrita do cabeçalho do relatório de produzidos.
     *
     * @param uviewer
     */
    private void cabecalhoRelatorioProduzido(UViewer uviewer) {
        // Six titles, plus the lot title when exibirColunaLote is set. The second title takes the
        // extra argument 30, and the last three take true, like the quantity columns in the rows.
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), false, 30);
        if (this.exibirColunaLote) {
            uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false);
        }
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), true);
    }

    /**
     * Método privado de escrita do cabeçalho do relatório de não produzidos.
     *
     * @param uviewer
     */
    private void cabecalhoRelatorioNaoProduzido(UViewer uviewer) {
        // Same layout as the produced header: six titles plus an optional lot title, so it fits
        // the same column widths.
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false, 30);
        if (this.exibirColunaLote) {
            uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), false);
        }
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(Configuracao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), true);
    }

    /**
     * Método utilizado para procurar os dados caso o usuário não selecione a opção de exibir os insumos
     * intermediários.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void geraDadosInsumosSemSubItens(HashMap<String, ProdutoSeparado> produzidos,
            HashMap<String, ProdutoSeparado> abertos, StringBuilder textoProduzidos, StringBuilder textoAbertos)
            throws UnicoMensagemUsuarioException {
        // Gathers data for the no-sub-item report. Each record's inputs are filtered by
        // removeSubItens and then added to produzidos or abertos through getInsumoAgrupado.
        for (RegistroProducao registro : this.listaRegistrosProducao) {
            // Busca os insumos da produção
            List<RegistroProducaoInsumo> listaInsumos = RegistroProducaoInsumoRN.getInstance()
                    .buscaListaInsumosPorIdRegistroProducao(registro.getId());

            // Caso não existam insumos para a produção é recuperado os itens para caso gerar sem item pai
            if (Util.listNullOrEmpty(listaInsumos)) {
                // The fallback builds an input list from the record's items when no input rows are
                // stored for it.
                List<RegistroProducaoItem> itens = RegistroProducaoItemRN.getInstance()
                        .buscaListaItensPorRegistroProducao(registro.getId());
                listaInsumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosAgrupadosItens(this.sessao, itens);
            }
            // Deve procurar por todos os itens e iterar os insumos removendo produtos que possuam intermediário
            // (insumo de insumo)
            // ou produto acabado (insumo dele mesmo).
            List<RegistroProducaoInsumo> insumos = this.removeSubItens(listaInsumos);

            // Only PRODUZIDO goes to produzidos; every other status is treated as open and goes to
            // abertos with its need added to the deduction.
            if (StatusRegistroProducao.PRODUZIDO == registro.getStatus()) {
                // The separator is added only after the first code, so codes end up joined with
                // nothing before the first one.
                if (textoProduzidos.length() > 0) {
                    textoProduzidos.append(Configuracao.IiIIiiiiiiIiiI(""));
                }
                textoProduzidos.append(registro.getCodigo());
                // The record code is listed even when filtering leaves no inputs, so a section
                // header can name records that add no rows.
                if (Util.listNullOrEmpty(insumos)) {
                    continue;
                }

                for (RegistroProducaoInsumo insumo : insumos) {
                    this.getInsumoAgrupado(insumo, StatusRegistroProducao.PRODUZIDO, produzidos);
                }
            } else {
                if (textoAbertos.length() > 0) {
                    textoAbertos.append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
                }
                textoAbertos.append(registro.getCodigo());
                if (Util.listNullOrEmpty(insumos)) {
                    continue;
                }

                for (RegistroProducaoInsumo insumo : insumos) {
                    this.getInsumoAgrupado(insumo, StatusRegistroProducao.ABERTO, abertos);
                }
            }
        }
    }

    /**
     * Método que remove os produtos acabados dos insumos e também retira elementos intermediários (Insumo de insumo).
     *
     * @param listaInsumos
     * @return
     */
    private List<RegistroProducaoInsumo> removeSubItens(List<RegistroProducaoInsumo> listaInsumos) {
        // Keeps an input only when FichaTecnicaProdutoRN reports that its product has no parent
        // among the products of inputs with a larger id. The list is named listaRemover, but it is
        // what the method returns and what the caller uses.
        final List<RegistroProducaoInsumo> listaRemover = new ArrayList<RegistroProducaoInsumo>();
        for (final RegistroProducaoInsumo insumo : listaInsumos) {
            // Only inputs with a greater id are compared. For inputs with ids 4, 7 and 9, input 9
            // is checked against an empty list, and input 4 against the products of 7 and 9.
            final Boolean posuiFilho = FichaTecnicaProdutoRN.getInstance().isProdutoPossuiPaiNaListaDeInsumos(
                    insumo.getIdProduto(),
                    listaInsumos.stream().filter((filho) -> { return filho.getId() > insumo.getId();
                    }).map(RegistroProducaoInsumo::getIdProduto).collect(Collectors.toList()));
            // Inputs for which the check returns true are left out of the returned list.
            if (!posuiFilho) {
                listaRemover.add(insumo);
            }
        }
        return listaRemover;
    }

    /**
     * Método que remove os produtos que possuem itens para não deixar insumos aparecerem em duplicidade.
     *
     * @param listaInsumos
     * @return listaRemover
     */
    private List<RegistroProducaoInsumo> removeItensPai(List<RegistroProducaoInsumo> listaInsumos) {
        // Keeps an input only when FichaTecnicaProdutoRN reports that its product has no child
        // among all the products in the list, its own product included. An empty list returns an
        // empty list.
        final List<RegistroProducaoInsumo> listaRemover = new ArrayList<RegistroProducaoInsumo>();
        for (final RegistroProducaoInsumo insumo : listaInsumos) {
            // Unlike removeSubItens, the whole list is passed here, with no filter by id.
            final Boolean posuiFilho = FichaTecnicaProdutoRN.getInstance().isProdutoPossuiFilhoNaListaDeInsumos(
                    insumo.getIdProduto(),
                    listaInsumos.stream().map(RegistroProducaoInsumo::getIdProduto).collect(Collectors.toList()));
            if (!posuiFilho) {
                listaRemover.add(insumo);
            }
        }
        return listaRemover;
    }

    /**
     * Adds one input into the given map under a key. When a key is new it creates the entry with
     * its product and stock, and then it appends lots and adds quantities on every call.
     */
    private void getInsumoAgrupado(RegistroProducaoInsumo insumo, StatusRegistroProducao status,
            HashMap<String, ProdutoSeparado> postas) {
        Produto produtoInsumo = ProdutoCommonRN.getInstance().buscarPorId(insumo.getIdProduto());
        String key = "";
        // When grouping, the key is the product code followed by the text form of the input's lot
        // list, so equal codes with different lots stay apart.
        if (this.AgruparInsumos) {
            key = produtoInsumo.getCodigo() + "";
            key += insumo.getLotes();
        } else {
            // Without grouping, each input row keeps its own entry, because input ids differ.
            key = insumo.getId().toString();
        }
        // neste if: se não tiver o produto separado, deve crir um novo objeto ProdutoSeparado
        ProdutoSeparado produtoSeparado = postas.get(key);
        // Stock is read only when the key is first created, using the input's variation. Later
        // inputs with the same key add their need but keep that first available quantity.
        if (produtoSeparado == null) {
            produtoSeparado = new ProdutoSeparado();

            Integer variacao = insumo.getVariacao();
            BigDecimal quantidade = SaldoEstoqueRN.getInstance().getQuantidade(produtoInsumo.getId(), this.idFilial,
                    variacao);
            produtoSeparado.setQuantidadeDisponivel(quantidade);

            // For PRODUZIDO the deduction receives zero, so the last printed column shows the full
            // available stock.
            if (StatusRegistroProducao.PRODUZIDO.equals(status)) {
                produtoSeparado.addQuantidadeDescontar(BigDecimal.ZERO);
            }
            produtoSeparado.setProduto(produtoInsumo);
        }

        // Lot codes of this input, joined with the separator from Configuracao; any non-empty
        // result turns on exibirColunaLote.
        String lote = insumo.getLotes().stream().map(AbstractItemLote::getCodigoLote)
                .collect(Collectors.joining(Configuracao.IiIIiiiiiiIiiI("")));
        if (!Util.stringNullOrEmpty(lote)) {
            this.exibirColunaLote = true;
        }
        // The first lot text is appended straight to the current value. Later lot texts are joined
        // with the TcIdentificacaoTomadorGiss separator.
        produtoSeparado.setLote(Util.stringNullOrEmpty(produtoSeparado.getLote()) ? (produtoSeparado.getLote() + lote)
                : (produtoSeparado.getLote() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + lote));

        // Each call adds this input's needed quantity, so grouped entries sum their needs. For
        // example, 2 and 3 become 5 to separate.
        produtoSeparado.addQuantidadeSeparada(insumo.getQuantidadeNecessaria());

        // Nesta linha é adicionada a quantidade à descontar do produto.
        if (StatusRegistroProducao.ABERTO.equals(status)) {
            produtoSeparado.addQuantidadeDescontar(insumo.getQuantidadeNecessaria());
        }
        // Adiciona o produto separando no HashMap
        postas.put(key, produtoSeparado);
    }

    /**
     * Método que busca no banco os dados do RegistroProducaoItem e RegistroProducaoInsumo e
     * separa os agrupa conforme o documento.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void gerarDadosProdutoInsumo(HashMap<String, ProdutoSeparado> produzidos,
            HashMap<String, ProdutoSeparado> abertos, StringBuilder textoProduzidos, StringBuilder textoAbertos)
            throws UnicoMensagemUsuarioException {

        // Gathers data for the sub-item report. It lists each record code by status, then passes
        // every item of the record to getProdutoSeparado with the map for that status.
        for (RegistroProducao registro : this.listaRegistrosProducao) {
            // Adiciona o código da produção na lista de código das produções
            if (registro.getStatus() == StatusRegistroProducao.PRODUZIDO) {
                if (textoProduzidos.length() > 0) {
                    textoProduzidos.append(Configuracao.IiIIiiiiiiIiiI(""));
                }
                textoProduzidos.append(registro.getCodigo());
            } else {
                if (textoAbertos.length() > 0) {
                    textoAbertos.append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
                }
                textoAbertos.append(registro.getCodigo());
            }

            // Busca os itens da produção.
            List<RegistroProducaoItem> listaItens = RegistroProducaoItemRN.getInstance()
                    .buscaListaItensPorRegistroProducao(registro.getId());

            // The map argument repeats the status test at the top of the loop, so items land in
            // the same section as their record code.
            for (RegistroProducaoItem item : listaItens) {
                this.getProdutoSeparado(
                        registro,
                        item,
                        registro.getStatus(),
                        StatusRegistroProducao.PRODUZIDO.equals(registro.getStatus()) ? produzidos : abertos);
            }
        }
    }

    /**
     * Adds one produced item as a parent entry, then fills that entry's inputs through
     * getInsumoSeparado. The input step runs on every call, so repeated items add their inputs
     * again.
     */
    private void getProdutoSeparado(RegistroProducao producao, RegistroProducaoItem item, StatusRegistroProducao status,
            HashMap<String, ProdutoSeparado> postas) throws UnicoMensagemUsuarioException {
        Produto produtoIt = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());

        // Busca o produto separado no map
        String key = "";
        // When grouping, the key is the product code; otherwise it is the product id. In both
        // cases the same product merges across records of the same status.
        if (this.AgruparInsumos) {
            key = produtoIt.getCodigo();
        } else {
            key = item.getIdProduto().toString();
        }

        // A new entry reads its stock with variation 0. A PRODUZIDO entry also gets a deduction of
        // zero, so its last column shows the full stock.
        ProdutoSeparado produtoSeparado = postas.get(key);
        if (produtoSeparado == null) {
            produtoSeparado = new ProdutoSeparado();
            produtoSeparado.setProduto(produtoIt);
            // Busca a quantidade disponível no estoque
            BigDecimal quantidade = SaldoEstoqueRN.getInstance().getQuantidade(item.getIdProduto(), this.idFilial,
                    0);
            produtoSeparado.setQuantidadeDisponivel(quantidade);
            // Inicializa a quantidade à descontar quando o status é produzido para não precisar verificar se
            // existe registro
            if (StatusRegistroProducao.PRODUZIDO.equals(status)) {
                produtoSeparado.addQuantidadeDescontar(BigDecimal.ZERO);
            }
        }

        // Lot handling matches getInsumoAgrupado: codes joined with the Configuracao separator,
        // the first text appended directly and later texts joined with the
        // TcIdentificacaoTomadorGiss separator.
        String lote = item.getLotes().stream().map(AbstractItemLote::getCodigoLote)
                .collect(Collectors.joining(Configuracao.IiIIiiiiiiIiiI("")));
        if (!Util.stringNullOrEmpty(lote)) {
            this.exibirColunaLote = true;
        }
        produtoSeparado.setLote(Util.stringNullOrEmpty(produtoSeparado.getLote()) ? (produtoSeparado.getLote() + ""
                + lote) : (produtoSeparado.getLote() + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + lote));

        // Adiciona a qauntidade separada do produto
        produtoSeparado.addQuantidadeSeparada(item.getQuantidade());
        // Adiciona a quantidade à descontar
        if (StatusRegistroProducao.ABERTO.equals(status)) {
            // Only ABERTO adds the item quantity to the deduction. Other non-PRODUZIDO statuses
            // add to the quantity to separate but not to the deduction.
            produtoSeparado.addQuantidadeDescontar(item.getQuantidade());
        }
        // Adiciona o produto separando no HashMap
        postas.put(key, produtoSeparado);

        // Runs after the entry is stored, so the inputs collect under the same ProdutoSeparado
        // object that the map holds.
        this.getInsumoSeparado(producao, item, status, produtoSeparado);
    }

    /**
     * Fills the parent's input map. It looks up the item's inputs, falls back to deriving them
     * from the item's production list, drops parent inputs with removeItensPai, and then adds each
     * remaining input by product id.
     */
    private void getInsumoSeparado(RegistroProducao producao, RegistroProducaoItem item, StatusRegistroProducao status,
            ProdutoSeparado produto) throws UnicoMensagemUsuarioException {
        List<RegistroProducaoInsumo> insumos = new ArrayList<RegistroProducaoInsumo>();
        // A null item leaves the list empty; removeItensPai then returns an empty list and the
        // method returns without changes.
        if (item != null) {
            // Busca a lista de insumos
            insumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosPorItem(item.getId());
            // Caso não encontre nenhum insumo para o item buscará por todos os insumos do documento e
            // agrupará pelos itens inseridos no registro.
            if (Util.listNullOrEmpty(insumos)) {
                // A new local map is passed on each fallback call, so nothing looked up into it is
                // kept afterwards.
                HashMap<Long, Unidademedida> mapaItens = new HashMap<Long, Unidademedida>();
                insumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosItem(this.sessao, item,
                        item.getListaInsumosProducao(), mapaItens, producao.getIdLocalEstoqueInsumo());
            }
        }
        // Remove os insumos que são itens pais para não haver duplicidade.
        insumos = this.removeItensPai(insumos);
        // Caso a lista de insumos esteja vazia não há o que separar.
        if (Util.listNullOrEmpty(insumos)) {
            // The parent still has its own row even when it ends up with no inputs.
            return;
        }
        // Inputs are merged by product id within this parent only. The same input under two
        // parents is counted separately in each.
        for (RegistroProducaoInsumo insumo : insumos) {
            // Deve verificar se o insumo já foi adicionado.
            Map<Long, ProdutoInsumoSeparado> mapInsumo = produto.getMapInsumo();
            // The map belongs to the ProdutoSeparado, so entries added here persist across later
            // items that map to the same parent key.
            ProdutoInsumoSeparado produtoInsumoSeparado = mapInsumo.get(insumo.getIdProduto());
            if (produtoInsumoSeparado == null) {
                produtoInsumoSeparado = new ProdutoInsumoSeparado();
                Produto produtoInsumo = ProdutoCommonRN.getInstance().buscarPorId(insumo.getIdProduto());
                Integer variacao = insumo.getVariacao();
                // Stock is read once per input product under this parent, with the variation of
                // the first input seen for it.
                BigDecimal quantidade = SaldoEstoqueRN.getInstance().getQuantidade(produtoInsumo.getId(), this.idFilial,
                        variacao);
                produtoInsumoSeparado.setQuantidadeDisponivel(quantidade);
                // Inicializa a quantidade à descontar quando o status é produzido para não precisar verificar se
                // existe registro
                if (StatusRegistroProducao.PRODUZIDO.equals(status)) {
                    produtoInsumoSeparado.addQuantidadeDescontar(BigDecimal.ZERO);
                }
                produtoInsumoSeparado.setProduto(produtoInsumo);
                mapInsumo.put(insumo.getIdProduto(), produtoInsumoSeparado);
            }

            String lote = insumo.getLotes().stream().map(AbstractItemLote::getCodigoLote)
                    .collect(Collectors.joining(Configuracao.IiIIiiiiiiIiiI("")));
            if (!Util.stringNullOrEmpty(lote)) {
                this.exibirColunaLote = true;
            }
            // Same lot joining rule as the parent entry: the first text appended as is, later
            // texts joined with the TcIdentificacaoTomadorGiss separator.
            produtoInsumoSeparado.setLote(Util.stringNullOrEmpty(produtoInsumoSeparado.getLote()) ? (""
                    + produtoInsumoSeparado.getLote() + lote) : (produtoInsumoSeparado.getLote()
                    + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + lote));

            // Adiciona a qauntidade separada do insumo
            produtoInsumoSeparado.addQuantidadeSeparar(insumo.getQuantidadeNecessaria());
            // Adiciona a quantidade à descontar
            if (StatusRegistroProducao.ABERTO.equals(status)) {
                // Only ABERTO adds to the deduction. For example, needs of 4 and 6 under one open
                // parent give 10 to separate and 10 to deduct.
                produtoInsumoSeparado.addQuantidadeDescontar(insumo.getQuantidadeNecessaria());
            }
        }
    }
}
