/*
 * Produces a per-product sales report for a date range: getRelatorio prints the active filters and
 * column titles into a UViewer, builds a sales query (montaSqlVenda) and a returns query
 * (montaSqlDevolucao), then hands both to a printer chosen by the grouping option. The printers
 * fold query rows into RegistroProdutoAuxRelatorio records keyed by product and unit, optionally
 * nested in RegistroAgrupamentoProdutoAuxRelatorio groups, summing sale rows with somaDadosVenda
 * and return rows with somaDadosTrocaDevolucao. ajustaQuantidadeDevolvida then moves returns that
 * have no sale row onto a sold record of the same product. Instance fields set at the start of
 * getRelatorio carry the filters and running totals that the helpers read.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CategoriaClienteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;
import com.lowagie.text.Font;
import java.time.LocalDate;
import java.util.stream.Collectors;
import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import java.util.ArrayList;
import java.math.RoundingMode;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import java.util.Collection;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import java.util.Comparator;

/**
 * Report built on AbstractRelatorio, from which it takes getDataPeriodo and the
 * imprimirParametroFilias and imprimirParametroGrupoProduto calls. Its fields hold per-run state,
 * so getRelatorio has to assign them before any query builder or printer below is used.
 */
public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

	// Vendas X Devoluções
	private static final int VENDAS = 0;
	/**
	 * The aggregation methods take the same numbers as their operation type: 0 sums a row as a
	 * sale, and any other value sums it as an exchange or return; the call sites pass the literals
	 * 0 and 1.
	 */
	private static final int DEVOLUCOES = 1;

	/**
	 * Branches chosen for the run. montaSqlVenda and montaSqlDevolucao turn them into the branch
	 * condition, and getSaltoEstoqueProduto passes them to the stock-balance lookups, so it must
	 * be set before any of these runs.
	 */
	private List<Filial> filiais = null;

	/**
	 * Running totals per unit of measure and conversion factor. The key is the unit, a fixed text
	 * and the factor at six decimals. getRelatorio replaces it with an empty map, somaTotaisUN
	 * adds every printed product row to it, and escreveRodapeTotaisUN prints it in HashMap
	 * iteration order, so the rows of that table are not sorted.
	 */
	private Map<String, RegistroProdutoAuxRelatorio> totaisUnidadeMedida = null;
	
	/**
	 * Exchange amounts keyed by a Long id. TrocaPdvRN.carregaMapTroca fills it while sale rows are
	 * summed. escreveRodapeTrocaMercadoria adds up all of its values and subtracts the result from
	 * the gross sales total.
	 */
	private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<Long, BigDecimal>();

	/**
	 * Stock location given as a filter. When set, getSaltoEstoqueProduto uses it in place of the
	 * location stored on each record.
	 */
	private Long idLocalEstoqueFiltro;
	/**
	 * True when a location filter is given or the report is grouped by stock location. Then
	 * getRegistroProduto reads each row's location id, and the stock column can use the
	 * per-location balance.
	 */
	private boolean isFiltrarEstoque = false;
	/**
	 * Effective unit-conversion switch: the caller's flag combined with the EMBALAGEM feature. It
	 * decides whether both queries add the two conversion columns and, row by row, whether unit,
	 * decimals, factor and quantity come from the converted values.
	 */
	private boolean converterUnidadeMedidaProduto = false;


    // Report entry point: sets up the filters, prints the report parameters and titles,
    // builds the sale and return queries and dispatches to the printing method for the chosen grouping.
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaParam, LocalDate dtInicial, LocalDate dtFinal,
            List<Filial> pFiliais, Long idGrupoPrd, Long idCidade, Long idEstado, Entidade filtroClientes,
            Entidade filtroGerentes, Entidade filtroSupervisores, Long idFamiliaprd, boolean considerarDevolucao,
            Produto filtroProduto, Promocao filtroPromocao, Long idPP, Long idRegiao, int filtroBonificacao,
            Usuario filtroUsuario, boolean somenteAtivos, Long idMarca, Long idEntidadeConsideradas,
            Entidade filtroVendedor, List<ModeloNotaFiscal> modelosNotaFiscal, String cfops, Long idCategoriaCliente,
            Long idLocalEstoque, AgrupadorVendasProdutoPeriodoRelatorio agrupador, String pDescricao,
            Long idListaProduto, Long idListaEntidade, boolean preencherVendaAgruparGrupoSubgrupoContagem,
            boolean converterUnidadeMedidaProduto)
            throws UnicoMensagemUsuarioException {
        // The expression iAgrupar != 0 is passed to the printers as their flag for skipping
        // returns, and to montaSqlVenda as naoInformado. It is 1 when considerarDevolucao is true,
        // and the promotion check below can also force it to 1. In both cases the returns query is
        // built but never read.
        int iAgrupar = considerarDevolucao ? 1 : 0;
        SaidaRelatorio saida = saidaParam;
        this.idLocalEstoqueFiltro = idLocalEstoque;
        // Grouping by stock location turns stock filtering on even without a location id. In that
        // case the stock column uses the location that getRegistroProduto read from each row.
        this.isFiltrarEstoque = !Util.longNullOuZero(idLocalEstoque) || AgrupadorVendasProdutoPeriodoRelatorio.LOCAL_ESTOQUE.equals(agrupador);
        // Conversion also needs the EMBALAGEM feature. With the feature off, the caller's flag has
        // no effect, because the query builders and row helpers read only this field.
        this.converterUnidadeMedidaProduto = converterUnidadeMedidaProduto && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM);
        this.filiais = pFiliais;
        // A fresh map on each call, so unit totals from an earlier run on the same object are not
        // printed again.
        this.totaisUnidadeMedida = new HashMap<>();

        // A promotion with a positive id forces returns to be skipped. Through naoInformado it
        // also adds the extra join and the non-null and non-zero conditions in montaSqlVenda.
        if ((filtroPromocao != null) && (filtroPromocao.getId() > 0)) {
            iAgrupar = 1;
        }

        List<HierarquiaGrupoProduto> listaHierarquiasGrupoProduto = null;

        if (idGrupoPrd != null) {
            // A group id expands to the child hierarchy entries, which both queries match with
            // CONTIDO_EM. A null id leaves the group filter out of both queries.
            listaHierarquiasGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoPrd);
        }

        Long listaHierarquiasFamiliaProduto[] = null;

        if (idFamiliaprd != null) {
            FamiliaProdutoRN familiaProdutoRN = FamiliaProdutoRN.getInstance();
            // The product family expands the same way, but the result is an array of ids, which
            // the queries also test with CONTIDO_EM.
            listaHierarquiasFamiliaProduto = familiaProdutoRN.buscaHierarquiasFilhas(idFamiliaprd);
        }

        // Missing dates are replaced with fixed far-past and far-future bounds. This way
        // getDataPeriodo and the inclusive date conditions in both queries always receive a value,
        // and leaving a bound open means it is unlimited.
        if (dtInicial == null) {
            dtInicial = DataHoraFactory.of(1753, 1, 1);
        }

        if (dtFinal == null) {
            dtFinal = DataHoraFactory.of(9999, 12, 31);
        }

        String[] vetorCfops = null;

        // Blank input keeps vetorCfops null. getCfops can also return null, for example when the
        // input holds only spaces and line breaks. A null array prints no parameter line and adds
        // no CFOP condition to the sales query.
        if (!Util.stringNullOrEmpty(cfops)) {
            vetorCfops = getCfops(cfops);
        }

        // Width of the product-name column: 45 in landscape and 30 in portrait. The other widths
        // are the same in both orientations.
        int tamNom = 45;

        if (!saida.isImprimirPaisagem()) {
            tamNom = 30;
        }

        UViewer vnd;

        // Every grouping except GRUPO_PRODUTO gets fifteen widths (10, 14, name, 6, 4, then ten of
        // 9), the last one for the stock balance. GRUPO_PRODUTO gets fourteen. This matches
        // escreveColunas hiding the stock column and the fifteenth title being added only outside
        // GRUPO_PRODUTO.
        if (!AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            vnd = new UViewer(saida, DAVPDVFacade.IiIIiiiiiiIiiI(""), new int[]{
                10, 14, tamNom, 6, 4, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9
            });
        } else {
            vnd = new UViewer(saida, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new int[]{
                10, 14, tamNom, 6, 4, 9, 9, 9, 9, 9, 9, 9, 9, 9
            });
        }

        // Body font is Helvetica size 6, set before inicioRelatorio is called and before any
        // parameter line is written.
        vnd.setFonte(new Font(Font.HELVETICA, 6, 0));
        vnd.inicioRelatorio();
        // Parameter lines follow. Each filter that was given prints one line, in the order below,
        // before the title block starts.
        this.imprimirParametroFilias(vnd, pFiliais);
        vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), getDataPeriodo(dtInicial, dtFinal));
        this.imprimirParametroGrupoProduto(vnd, idGrupoPrd);

        // The family name is printed only when the id resolves to a record. A missing family
        // prints nothing and does not stop the report.
        if (idFamiliaprd != null) {
            FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(idFamiliaprd);
            if (familia != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), familia.getNome());
            }
        }

        // Region, city and state are loaded by id and printed by name. A null or zero id counts as
        // no filter.
        if (!Util.longNullOuZero(idRegiao)) {
            RegiaoEntidade regiao = RegiaoEntidadeRN.getInstance().buscarPorId(idRegiao);
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), regiao.getNome());
        }

        if (!Util.longNullOuZero(idCidade)) {
            Cidade cd = CidadeRN.getInstance().buscarPorId(idCidade);
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), cd.getNome());
        }

        if (!Util.longNullOuZero(idEstado)) {
            Estado estado = EstadoRN.getInstance().buscarPorId(idEstado);
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), estado.getNome());
        }

        // Entity filters print as code, a fixed text, then name, built with StringBuilder.insert
        // at position 0 followed by appends.
        if (filtroClientes != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroClientes.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroClientes.getNome()).toString());
        }

        if (vetorCfops != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), cfops);
        }

        // For the user filter only the code is printed, and the name is not shown.
        if (filtroUsuario != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), filtroUsuario.getCodigo());
        }

        if (filtroGerentes != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroGerentes.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroGerentes.getNome()).toString());
        }

        if (filtroSupervisores != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroSupervisores.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroSupervisores.getNome()).toString());
        }

        if (filtroProduto != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroProduto.getCodigo()).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                    append(filtroProduto.getNome()).toString());
        }

        // The description filter is printed as typed. montaSqlVenda and montaSqlDevolucao split it
        // into parts when it contains the fixed text they test for.
        if (pDescricao != null) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), pDescricao);
        }

        if (filtroPromocao != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, filtroPromocao.getCodigo()).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                    append(filtroPromocao.getNome()).toString());
        }

        // The selected note-fiscal models are joined into one line, each shown through its
        // toString and separated by a fixed text.
        if (!Util.listNullOrEmpty(modelosNotaFiscal)) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""),
                    modelosNotaFiscal.stream().map(ModeloNotaFiscal::toString).collect(Collectors.joining(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))));
        }

        // The price-list description comes from PautaPrecoRN when PAUTA_PRECO_CADASTRO is active.
        // Otherwise PautaPreco resolves ids above -1 using the session, and -1 or below gets a
        // fixed label. An empty result prints no line.
        if (idPP != null) {
            String pautaPreco = "";

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                pautaPreco = PautaPrecoRN.getInstance().getDescricaoPauta(idPP);
            } else {
                if (idPP > -1) {
                    pautaPreco = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, idPP);
                } else {
                    pautaPreco = DAVPDVFacade.IiIIiiiiiiIiiI("");
                }
            }

            if (!Util.stringNullOrEmpty(pautaPreco)) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), pautaPreco);
            }
        }

        // Brand, considered entity, customer category, stock location, product list and entity
        // list are each printed only for a non-zero id that resolves to a record, using that
        // record's description or name.
        if (!Util.longNullOuZero(idMarca)) {
            Marca marca = MarcaRN.getInstance().buscarPorId(idMarca);
            if (marca != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), marca.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idEntidadeConsideradas)) {
            Entidade entidadeConsideradas = EntidadeRN.getInstance().buscarPorId(idEntidadeConsideradas);
            if (entidadeConsideradas != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), entidadeConsideradas.getNome());
            }
        }

        if (filtroVendedor != null) {
            vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), filtroVendedor.getNome());
        }

        if (!Util.longNullOuZero(idCategoriaCliente)) {
            CategoriaCliente categoria = CategoriaClienteRN.getInstance().buscarPorId(idCategoriaCliente);

            if (categoria != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), categoria.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idLocalEstoque)) {
            LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque);

            if (localEstoque != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idListaProduto)) {
            ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(idListaProduto);
            if (listaProduto != null) {
                vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
            }
        }

        if (!Util.longNullOuZero(idListaEntidade)) {
            ListaEntidade listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(idListaEntidade);
            if (listaEntidade != null) {
                vnd.escreveParametro(DAVPDVFacade.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
            }
        }

        // Adds a parameter line noting that converted units are in use. It appears only when the
        // effective switch is on, not merely when the caller asked for conversion.
        if (this.converterUnidadeMedidaProduto) {
            vnd.escreveParametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        }

        // Title block: the first five titles pass false and the next nine pass true, fourteen in
        // all for every grouping.
        vnd.inicioTitulo();
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        vnd.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);

        // The fifteenth title heads the stock-balance column, which GRUPO_PRODUTO leaves out.
        if (!AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            vnd.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
        }

        vnd.fimTitulo();

        // Sales query. Arguments map by position onto montaSqlVenda parameters that have other
        // names: idCidade arrives as idNaturezaOperacao, pDescricao as codigoDeBarras, idPP as
        // idMeioRecebimento and the CFOP array as agregacao. When changing the call, follow the
        // position, not the names.
        Sql sql = new Sql(montaSqlVenda(agrupador,
                dtInicial,
                dtFinal,
                somenteAtivos,
                listaHierarquiasGrupoProduto,
                listaHierarquiasFamiliaProduto,
                filtroClientes,
                filtroGerentes,
                filtroSupervisores,
                filtroVendedor,
                filtroUsuario,
                idCidade,
                idRegiao,
                idEstado,
                filtroProduto,
                pDescricao,
                filtroBonificacao,
                iAgrupar != 0,
                filtroPromocao,
                idPP,
                idMarca,
                idEntidadeConsideradas,
                idListaProduto,
                idListaEntidade,
                modelosNotaFiscal,
                idCategoriaCliente,
                idLocalEstoque,
                vetorCfops,
                preencherVendaAgruparGrupoSubgrupoContagem));

        // Returns query, built from the same filters and matched by position to
        // montaSqlDevolucao's parameters. It is built on every run, even when the chosen printer
        // never reads it.
        Sql sqlDevolucao = new Sql(montaSqlDevolucao(agrupador, dtInicial,
                dtFinal, somenteAtivos, listaHierarquiasGrupoProduto, listaHierarquiasFamiliaProduto, filtroClientes,
                filtroGerentes, filtroSupervisores, filtroVendedor, filtroUsuario, idCidade,
                idRegiao, idEstado, filtroProduto, pDescricao, filtroBonificacao,
                idMarca, idEntidadeConsideradas, idListaProduto, idListaEntidade, idCategoriaCliente, idLocalEstoque));

        // Dispatch on the grouping. SEM_AGRUPAMENTO prints a flat product list. PROMOCAO reads
        // sales only. Payment condition, city, state, region and product group have their own
        // aggregators. Any other grouping goes through the generic agruparDados, using the code
        // and name columns the enum provides.
        if (AgrupadorVendasProdutoPeriodoRelatorio.SEM_AGRUPAMENTO.equals(agrupador)) {
            imprimirRelatorioSemAgrupamento(sql, sqlDevolucao, vnd, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            imprimirRelatorioAgrupadoPorPromocao(vnd, sql);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO.equals(agrupador)) {
            imprimirRelatorioPorCondicaoPagamento(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (agrupador.in(new AbstractEnum[]{
                AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE,
                AgrupadorVendasProdutoPeriodoRelatorio.CIDADE})) {
            // CIDADE_CLIENTE and CIDADE share a printer. The enum value passed on decides whether
            // the group key is the plain city or a composite text.
            imprimirRelatorioPorCidadeCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE.equals(agrupador)) {
            imprimirRelatorioPorEstadoCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REGIAO.equals(agrupador)) {
            imprimirRelatorioPorRegiaoCliente(sql, sqlDevolucao, vnd, agrupador, iAgrupar != 0);
        } else if (AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO.equals(agrupador)) {
            imprimirRelatorioComGrupos(sql, sqlDevolucao, vnd, iAgrupar != 0);
        } else {
            // The generic path needs both column names from the enum. A grouping without them
            // stops the report with a user-facing message before any row is read.
            if ((Util.stringNullOrEmpty(agrupador.getCodigoAgrupador())) || (Util.stringNullOrEmpty(agrupador.getNomeAgrupador()))) {
                throw new UnicoMensagemUsuarioException(DAVPDVFacade.IiIIiiiiiiIiiI(""),
                        GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
            }

            // agruparDados fills one map with sales and, unless skipped, returns;
            // imprimirRelatorioAgrupado then prints that map.
            imprimirRelatorioAgrupado(vnd, agruparDados(sql, sqlDevolucao, agrupador, iAgrupar != 0), agrupador);
        }

        // The document is finished first, then both queries are closed. The aggregators close the
        // query they read, and this step also closes the returns query in the paths that never
        // executed it.
        vnd.fimRelatorio();
        sqlDevolucao.close();
        sql.close();

        return vnd.getRemessa();
    }


    // tipoOperacao: 0 = venda, any other value = troca/devolucao
    private void agruparDados(int tipoOperacao, Sql sql, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio agrupador) {
        // For each row, finds or creates the group keyed by the value in agrupador's code column.
        // Inside that group it finds or creates the product record by product and unit, then sums
        // the row as a sale or a return. A group's description comes from the first row that
        // creates it, and later rows for the same code do not change it.
        sql.executaQuery();
        while (sql.next()) {
            String codigoAgrupamento = sql.getString(agrupador.getCodigoAgrupador());
            String descricaoAgrupamento;

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamento;
            if ((registroAgrupamento = agrupamentos.get(codigoAgrupamento)) == null) {
                registroAgrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamento.setCodigo(codigoAgrupamento);
                descricaoAgrupamento = sql.getString(agrupador.getNomeAgrupador());
                // Customer grouping: append last purchase date and location to the description
                if (agrupador.getCodigoAgrupador().equalsIgnoreCase(DAVPDVFacade.IiIIiiiiiiIiiI(""))) {
                    // Each addition below is appended only when its value is non-empty. The
                    // last-purchase lookup is skipped for a null or zero id, and it costs one
                    // NotaFiscalRN call for each new group, not for each row.
                    Long idCliente = sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                    LocalDate dataUltimaCompra = null;
                    if (!Util.longNullOuZero(idCliente)) {
                        dataUltimaCompra = NotaFiscalRN.getInstance().getUltimaDataCompraDoCliente(idCliente);
                    }
                    if (dataUltimaCompra != null) {
                        descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataUltimaCompra, "")).toString();
                    }
                    // Up to three further row values are appended, each preceded by a fixed text.
                    // A row with all of them empty keeps the name and date only.
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) || !Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                        	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).toString();
                            descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))).toString();
                        }
                        if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""))).toString();
                        }
                    }
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                    	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))).toString();
                    }
                }
                registroAgrupamento.setDescricao(descricaoAgrupamento);
                agrupamentos.put(codigoAgrupamento, registroAgrupamento);
            }

            // Rows with a null or zero product id keep the empty key. Within a group they collapse
            // into one product record instead of being keyed by product and unit.
            String codigoProdutoUnidadeMedida = "";
            Long idProduto = sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI(""));

            if (!Util.longNullOuZero(idProduto)) {
                codigoProdutoUnidadeMedida = getChaveProdutoUnidadeMedida(sql);
            }

            RegistroProdutoAuxRelatorio registroProduto;
            // The first row for a product key creates the record from that row's columns. Later
            // rows with the same key only add to its counters.
            if ((registroProduto = registroAgrupamento.getProduto(codigoProdutoUnidadeMedida)) == null) {
                registroProduto = getRegistroProduto(sql);
                registroAgrupamento.addProduto(codigoProdutoUnidadeMedida, registroProduto);
            }
            if (tipoOperacao == 0) {
                somaDadosVenda(registroProduto, sql);
            } else {
                somaDadosTrocaDevolucao(registroProduto, sql);
            }
        }
        // The query is closed after its last row. Each Sql is handed to only one aggregating pass.
        sql.close();
    }

    /**
     * Sort key for groups: the description, or the code when the description is empty, so groups
     * without a name still sort by their code.
     */
    private String getChaveOrdenacaoAgrupamento(RegistroAgrupamentoProdutoAuxRelatorio registro) {
        if (Util.stringNullOrEmpty(registro.getDescricao())) {
            return registro.getCodigo();
        }
        return registro.getDescricao();
    }
    
    /**
     * Prints grouped records. It sorts the groups, writes a heading line per group, moves returns
     * onto sold rows, prints the product rows with a subtotal when a group has more than one row,
     * and then writes the grand total, the exchange lines and the per-unit totals.
     */
    private void imprimirRelatorioAgrupado(UViewer viewer, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio agrupador) {

    	List<RegistroAgrupamentoProdutoAuxRelatorio> registros = new ArrayList<>(agrupamentos.values());        
        // Sorts a list copied from the map values. MES groups compare by year and then month;
        // every other grouping compares by description, falling back to the code.
        registros.sort((t1, t2) -> compararAgrupamentos(agrupador, t1, t2));

        // Heading prefix for each grouping. Groupings not listed here, such as SEM_AGRUPAMENTO,
        // keep the empty prefix, so their heading is the description alone.
        String titulo = "";
        if (AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO_MAIS_PRODUTO.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CLIENTE.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.VENDEDOR.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.FORNECEDOR.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.MES.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REGIAO.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.MARCA.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.FABRICANTE.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REPOSITOR.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.NCM.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");
        }
        
        RegistroProdutoAuxRelatorio totais = new RegistroProdutoAuxRelatorio();
        for (RegistroAgrupamentoProdutoAuxRelatorio grupo : registros) {
            String descricao;

            // The heading is the code alone when code and description match or the description is
            // empty, and otherwise code, fixed text, description. Groups built with an empty code
            // (payment condition, city, state, region) show their description. Anything else falls
            // back to a fixed label; for example, an empty payment description prints that label.
            if (!grupo.getCodigo().isEmpty()) {
                if (grupo.getCodigo().equals(grupo.getDescricao()) || Util.stringNullOrEmpty(grupo.getDescricao())) {
                    descricao = grupo.getCodigo();
                } else {
                    descricao = new StringBuilder(grupo.getCodigo()).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(grupo.getDescricao()).toString();
                }
            } else if (agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE, AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.REGIAO)
                    && !Util.stringNullOrEmpty(grupo.getDescricao())) {
                descricao = grupo.getDescricao();
            } else {
                descricao = DAVPDVFacade.IiIIiiiiiiIiiI("");
            }

            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.escreveTexto(new StringBuilder().append(titulo).append(descricao).toString());
            viewer.fimLinha();
            // Totais agrupamentos
            RegistroProdutoAuxRelatorio totaisAgrupamento = new RegistroProdutoAuxRelatorio();
            // Counts the product rows printed for this group, to decide whether a subtotal is
            // worth printing.
            int totalRegistroGrupo = 0;
            List<RegistroProdutoAuxRelatorio> produtos;
            // Returns are moved onto sold rows before sorting, so records merged here are not
            // printed. ordenaRegistroProduto then sorts a copy of the remaining records by product
            // name.
            ajustaQuantidadeDevolvida(grupo.getProdutos().values());
            produtos = ordenaRegistroProduto(grupo.getProdutos().values());
            
            for (RegistroProdutoAuxRelatorio produto : produtos) {
                // The stock column is hidden only for GRUPO_PRODUTO, matching the narrower column
                // layout chosen in getRelatorio.
                escreveColunas(viewer, produto, agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO));
                totalRegistroGrupo++;

                // Each product row adds into the group subtotal and into the per-unit totals. The
                // grand total receives the whole subtotal once the group's loop ends.
                somaRegistrosProdutos(totaisAgrupamento, produto);
                somaTotaisUN(produto);
            }
            // Total Geral
            somaRegistrosProdutos(totais, totaisAgrupamento);

            // A group with a single row prints no subtotal, because it would only repeat that row.
            if (totalRegistroGrupo > 1) {
                escreveRodape(viewer, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), totaisAgrupamento);
            }
        }
        
        viewer.saltaLinha();
        escreveRodape(viewer, DAVPDVFacade.IiIIiiiiiiIiiI(""), totais);
        // The exchange footer subtracts the collected exchange values from the gross sales total,
        // without surcharges, of all groups.
        escreveRodapeTrocaMercadoria(viewer, totais.getValorVendaBrutaSemAcrescimo());
        escreveRodapeTotaisUN(viewer);
        // For CLIENTE grouping a final line reports how many groups were printed, one per distinct
        // code.
        if (AgrupadorVendasProdutoPeriodoRelatorio.CLIENTE.equals(agrupador)) {
            viewer.saltaLinha();
            viewer.escreveTexto(GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + registros.size());
        }
    }
    
   /**
    * Payment-condition printer. Sales go in first and then, unless skipped, returns, all into one
    * map, so returns land on the same condition and product records as the sales.
    */
   private void imprimirRelatorioPorCondicaoPagamento(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        
        agrupaPorCondicaoPagamento(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
        	agrupaPorCondicaoPagamento(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }

    /**
     * Promotion printer. It reads sales only, so returns never appear in this grouping whatever
     * the caller chose.
     */
    private void imprimirRelatorioAgrupadoPorPromocao(UViewer viewer, Sql sql) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos = new HashMap<>();
        this.agruparDados(0, sql, agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
        imprimirRelatorioAgrupado(viewer, agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
    }
    
    /**
     * Groups by the payment-condition description, not by id. For a sale row whose checked column
     * is null or zero, the description is read from the row. Otherwise it is loaded through
     * OperacaoRN by id. Two ids with the same description share one group.
     */
    private void agrupaPorCondicaoPagamento(int tipoOperacao, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            Long idCondicaoPagamento = sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            String descricao = null;
            if (0 == tipoOperacao
                    && Util.longNullOuZero(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                descricao = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            } else {
                CondicaoPagamento condicaoPagamento = OperacaoRN.getInstance().getCondicaoPagamento(idCondicaoPagamento);
                if (condicaoPagamento != null) {
                    descricao = condicaoPagamento.getDescricao();
                }
            }

            // Missing descriptions share the empty key and form one group.
            // imprimirRelatorioAgrupado prints its fixed fallback label for that group.
            if (descricao == null || descricao.isEmpty()) {
                descricao = "";
            }

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamento = agrupamentos.get(descricao);

            if (registroAgrupamento == null) {
                registroAgrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamento.setCodigo("");
                registroAgrupamento.setDescricao(descricao);
                agrupamentos.put(descricao, registroAgrupamento);
            }

            // The product key is built from id and unit, so one condition keeps separate records
            // for a product sold in different units.
            String codigoProdutoUnidadeMedida = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProduto = registroAgrupamento.getProduto(codigoProdutoUnidadeMedida);
            if (registroProduto == null) {
                registroProduto = getRegistroProduto(sql);
                registroAgrupamento.addProduto(codigoProdutoUnidadeMedida, registroProduto);
            }
            // The caller passes 0 for sales and 1 for returns. Any non-zero value goes down the
            // return path.
            if (tipoOperacao == 0) {
                somaDadosVenda(registroProduto, sql);
            } else {
                somaDadosTrocaDevolucao(registroProduto, sql);
            }
        }
        sql.close();
    }

	/**
	 * State printer. One shared map receives sales and then, unless skipped, returns. Headings
	 * show the description, because the codes are empty.
	 */
	private void imprimirRelatorioPorEstadoCliente(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        agruparRelatorioPorEstadoCliente(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
            agruparRelatorioPorEstadoCliente(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }

	/**
	 * Region printer, built the same way as the state one. The key is a single row value that also
	 * serves as the description.
	 */
	private void imprimirRelatorioPorRegiaoCliente(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        agruparRelatorioPorRegiaoCliente(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
            agruparRelatorioPorRegiaoCliente(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }


    /**
     * City printer. tipoAgrupamento chooses between groups keyed by the city alone (CIDADE) and
     * groups keyed by a composite text built from more row values (CIDADE_CLIENTE).
     */
    private void imprimirRelatorioPorCidadeCliente(
            Sql sqlVenda,
            Sql sqlTroca,
            UViewer viewer,
            AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupamento,
            boolean ignorarTrocaMerecadoria) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaCidadeProduto = new HashMap<>();
        agruparRelatorioPorCidadeCliente(0, mapaCidadeProduto, sqlVenda, tipoAgrupamento);
        if (!ignorarTrocaMerecadoria) {
            agruparRelatorioPorCidadeCliente(1, mapaCidadeProduto, sqlTroca, tipoAgrupamento);
        }
        imprimirRelatorioAgrupado(viewer, mapaCidadeProduto, tipoAgrupamento);
    }

    // tipoSql: 0 = venda, qualquer outro valor = troca/devolução
    private void agruparRelatorioPorCidadeCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaCidadeProduto,
            Sql sql,
            AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupamento) {
        sql.executaQuery();
        while (sql.next()) {
            String cidadeCliente = sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

            // Under CIDADE_CLIENTE, two more row values are always appended with fixed texts,
            // followed by up to three optional values added only when non-empty. Rows that differ
            // in any appended value therefore fall into different groups.
            if (AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE.equals(tipoAgrupamento)) {
                cidadeCliente = cidadeCliente +
                        DAVPDVFacade.IiIIiiiiiiIiiI("")
                        + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))
                        + DAVPDVFacade.IiIIiiiiiiIiiI("")
                        + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))
                        || !Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                    if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        cidadeCliente = cidadeCliente
                                + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                                + sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                    }
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                        cidadeCliente = cidadeCliente
                                + DAVPDVFacade.IiIIiiiiiiIiiI("")
                                + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                    }
                }
                if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                    cidadeCliente = cidadeCliente
                            + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                            + sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                }
            }

            // The key also becomes the description, with an empty code, so the heading shows the
            // full composite text.
            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaCidadeProduto.get(cidadeCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(cidadeCliente);
                mapaCidadeProduto.put(cidadeCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            // Sales are added to the sale counters and returns to the return or exchange counters
            // of the same record.
            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }

        }

        sql.close();
    }

    private void agruparRelatorioPorEstadoCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaEstadoCliente,
            Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            // The state value of the row is both the map key and the description, so equal values
            // on different rows merge into one group.
            String estadoCliente = sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaEstadoCliente.get(estadoCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(estadoCliente);
                mapaEstadoCliente.put(estadoCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            // The product key is built from id and unit, as in the other groupings, so products
            // stay separated by unit within a state.
            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    private void agruparRelatorioPorRegiaoCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaRegiaoCliente,
            Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            // The region value of the row is both the map key and the description. Codes stay
            // empty, so the heading prints the description.
            String regiaoCliente = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaRegiaoCliente.get(regiaoCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(regiaoCliente);
                mapaRegiaoCliente.put(regiaoCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    /**
     * Flat report: one record per product and unit across all rows. Sales go in first, then
     * returns unless skipped. The records are sorted by name, returns are moved onto sold rows,
     * and everything is printed with one total line and the exchange and per-unit footers.
     */
    private void imprimirRelatorioSemAgrupamento(Sql sqlVenda, Sql sqlTroca, UViewer viewer, boolean ignorarTrocaMerecadoria) {

        Map<String, RegistroProdutoAuxRelatorio> mapaProdutoUnidadeMedida = new HashMap<>();
        agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(mapaProdutoUnidadeMedida, sqlVenda, 0);

        if (!ignorarTrocaMerecadoria) {
            agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(mapaProdutoUnidadeMedida, sqlTroca, 1);
        }

        // ajustaQuantidadeDevolvida runs on this sorted copy, so records it removes drop out of
        // the printed list while the map still holds them.
        List<RegistroProdutoAuxRelatorio> list = ordenaRegistroProduto(mapaProdutoUnidadeMedida.values());

        RegistroProdutoAuxRelatorio totais = new RegistroProdutoAuxRelatorio();

        ajustaQuantidadeDevolvida(list);

        // Each printed row adds into the grand total and into the per-unit totals. The stock
        // column is shown because no grouping hides it here.
        for (RegistroProdutoAuxRelatorio registroProduto : list) {
            escreveColunas(viewer, registroProduto, false);
            somaRegistrosProdutos(totais, registroProduto);
            somaTotaisUN(registroProduto);
        }

        escreveRodape(viewer, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), totais);

        escreveRodapeTrocaMercadoria(viewer, totais.getValorVendaBrutaSemAcrescimo());
        escreveRodapeTotaisUN(viewer);
    }

    /**
     * computeIfAbsent builds the record from the first row seen for a key. A tipoSql other than 0
     * or 1 would create the record without summing anything into it.
     */
    private void agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(
            Map<String, RegistroProdutoAuxRelatorio> mapaProdutoUnidadeMedida,
            Sql sql,
            int tipoSql) {
        sql.executaQuery();
        while (sql.next()) {
            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = mapaProdutoUnidadeMedida.computeIfAbsent(chave,
                    key -> getRegistroProduto(sql));

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else if (tipoSql == 1) {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    /**
     * Product-group printer. Rows are grouped by product group and, inside each group, by unit and
     * factor, so product names do not appear.
     */
    private void imprimirRelatorioComGrupos(Sql sqlVenda, Sql sqlTroca, UViewer viewer, boolean ignorarTrocaMerecadoria) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaGrupoProduto = new HashMap<>();
        agruparRelatorioComGrupos(mapaGrupoProduto, sqlVenda, 0);

        if (!ignorarTrocaMerecadoria) {
            agruparRelatorioComGrupos(mapaGrupoProduto, sqlTroca, 1);
        }

        imprimirRelatorioAgrupado(viewer, mapaGrupoProduto, AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO);
    }

    /**
     * Inside each group there is one record per unit and conversion factor, not per product. The
     * factor is written at six decimals, so 12 and 12.0 produce the same key, and a null factor
     * uses a fixed text instead. The product ids feeding each record are collected so that
     * ajustaQuantidadeDevolvida can match returns against them.
     */
    private void agruparRelatorioComGrupos(Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaGrupoProduto,
            Sql sql, int tipoSql) {
        sql.executaQuery();
        while (sql.next()) {
            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaGrupoProduto
                    .computeIfAbsent(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")), s -> {
                        RegistroAgrupamentoProdutoAuxRelatorio agrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                        agrupamento.setCodigo(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
                        agrupamento.setDescricao("");
                        return agrupamento;
                    });

            BigDecimal fatorConversao = getFatorConversao(sql);
            String chave = getUnidadeMedida(sql) + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                    + (fatorConversao != null ? fatorConversao.setScale(6, RoundingMode.HALF_EVEN).toPlainString()
                            : DAVPDVFacade.IiIIiiiiiiIiiI(""));

            // getRegistroGrupoProduto fills code and name with empty text. Only unit, IPPT, factor
            // and decimals come from the first row of the key.
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio.getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroGrupoProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (!registroProdutoAuxRelatorio.getListaIdProduto().contains(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                registroProdutoAuxRelatorio.addIdProduto(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else if (tipoSql == 1) {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    /**
     * Writes one body row. Returned and net quantities and the stock balance use the record's
     * decimal places, money values use 2, and gross quantity and average price go through the
     * viewer's default formatting.
     */
    private void escreveColunas(UViewer viewer, RegistroProdutoAuxRelatorio registro, boolean ocultarSaltoEstoque) {
        viewer.inicioLinha();
        viewer.escreveColuna(registro.getCodigoProduto());
        viewer.escreveColuna(registro.getEan());
        viewer.escreveColuna(registro.getNomeProduto());
        viewer.escreveColuna(registro.getUnidadeMedida());
        viewer.escreveColuna(registro.getIppt());
        viewer.escreveColuna(registro.getQtdVendaBruta());
        viewer.escreveColuna(registro.getPrecoMedioVenda());
        viewer.escreveColuna(registro.getValorVendaBrutaSemAcrescimo(), 2);
        viewer.escreveColuna(registro.getValorAcrescimo(), 2);
        viewer.escreveColuna(registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
        viewer.escreveColuna(registro.getValorDevolvidoSemAcrescimo(), 2);
        viewer.escreveColuna(registro.getValorAcrescimoDevolvido(), 2);
        viewer.escreveColuna(registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
        viewer.escreveColuna(registro.getValorVendaLiquida(), 2);
        // The stock column triggers a balance lookup for each printed row, through
        // SaldoLocalEstoqueRN or SaldoEstoqueRN.
        if (!ocultarSaltoEstoque) {
            viewer.escreveColuna(getSaltoEstoqueProduto(registro),
                    registro.getCasasDecimais().intValue());
        }

        viewer.fimLinha();
    }

    /**
     * Footer line written at fixed positions: the label at 2 and quantities with the record's
     * decimals. Money values are rounded HALF_EVEN to 2 places, so 10.005 becomes 10.00 and 10.015
     * becomes 10.02. No average price is written.
     */
    private void escreveRodape(UViewer viewer, String nomeGrupo, RegistroProdutoAuxRelatorio registro) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, nomeGrupo);
        viewer.escreveRodape(6, registro.getQtdVendaBruta());
        viewer.escreveRodape(8, registro.getValorVendaBrutaSemAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(9, registro.getValorAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(10, registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
        viewer.escreveRodape(11, registro.getValorDevolvidoSemAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(12, registro.getValorAcrescimoDevolvido().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(13, registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
        viewer.escreveRodape(14, registro.getValorVendaLiquida().setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();
    }

    /**
     * Prints two extra footer lines only when exchange values were collected: the negated exchange
     * total, then gross sales minus that total. For example, gross 1000.00 with exchanges of
     * 150.00 prints -150.00 and then 850.00.
     */
    private void escreveRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalVendaBruto) {
        if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
            BigDecimal totalPDV = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(8, totalPDV.negate());
            viewer.fimRodape();

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, DAVPDVFacade.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(8, totalVendaBruto.subtract(totalPDV).setScale(2, RoundingMode.HALF_EVEN));
            viewer.fimRodape();
        }
    }


    /**
     * Adds a product row into the per-unit totals. With factor 12 the key is the unit, a fixed
     * text and 12.000000. The first row for a key sets the unit and factor on the new total, and
     * later rows only add to its counters.
     */
    private void somaTotaisUN(RegistroProdutoAuxRelatorio itemAux) {
        String chaveUnidadeMedida =itemAux.getUnidadeMedida() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                + itemAux.getFatorConversao().setScale(6, RoundingMode.HALF_EVEN);

        RegistroProdutoAuxRelatorio itemTotalUN = totaisUnidadeMedida.computeIfAbsent(chaveUnidadeMedida, (key) -> {
            RegistroProdutoAuxRelatorio itemAuxNovo = new RegistroProdutoAuxRelatorio();
            itemAuxNovo.setFatorConversao(itemAux.getFatorConversao());
            itemAuxNovo.setUnidadeMedida(itemAux.getUnidadeMedida());
            return itemAuxNovo;
        });

        somaRegistrosProdutos(itemTotalUN, itemAux);
    }

    /**
     * Prints the per-unit summary in its own level. The table has eleven columns, and quantities
     * are also shown multiplied by the factor, so 3 sold at factor 12 shows 36 base units.
     */
    private void escreveRodapeTotaisUN(UViewer uViewer) {

        uViewer.saltaLinha();

        // The array has 11 slots (75 & 63). The assignments put 20 in slot 0 and 10 in slots 1
        // through 10.
        int[] niveis =new int[75 & 63];
        niveis[5 >> 3] =21 & 126;
        niveis[3 & 5] =15 & 122;
        niveis[-(-2)] =30 & 107;
        niveis[-(-3)] =58 & 79;
        niveis[-(-4)] =122 & 15;
        niveis[-(-5)] =14 & 123;
        niveis[78 & 55] =111 & 26;
        niveis[63 & 71] =14 & 123;
        niveis[104 & 31] =47 & 90;
        niveis[95 & 41] =122 & 15;
        int BigDecimalminus2 =26 & 111;
        niveis[BigDecimalminus2] =BigDecimalminus2;

        uViewer.inicioNivel(niveis);

        uViewer.inicioTitulo();

        // Eleven titles, one per column. The first evaluates to false and the other ten to true.
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 3) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);

        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 2) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (-(-1)) != 0);

        // Iterates the totals in HashMap order, so the unit lines can come out in any sequence.
        for (Map.Entry<String, RegistroProdutoAuxRelatorio> item : totaisUnidadeMedida.entrySet()) {

            RegistroProdutoAuxRelatorio registro = item.getValue();

            uViewer.inicioLinha();

            uViewer.escreveColunaComFundo(registro.getUnidadeMedida());
            uViewer.escreveColunaComFundo(registro.getFatorConversao(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getQtdVendaBruta(), registro.getCasasDecimais().intValue());
            // The base-unit columns multiply the summed quantity by the factor. For example, 4
            // returned at factor 6 shows 24.
            uViewer.escreveColunaComFundo(registro.getQtdVendaBruta().multiply(registro.getFatorConversao()), registro.getCasasDecimais().intValue());
            // (5 >> 1) and (1 ^ 3) both evaluate to 2 decimal places for the price and money
            // columns.
            uViewer.escreveColunaComFundo(registro.getPrecoMedioVenda(), (5 >> 1));
            uViewer.escreveColunaComFundo(registro.getValorVendaBrutaSemAcrescimo(), (1 ^ 3));
            uViewer.escreveColunaComFundo(registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getQtdDevolvida().multiply(registro.getFatorConversao()), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getValorDevolvidoSemAcrescimo(), (1 ^ 3));
            uViewer.escreveColunaComFundo(registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getValorVendaLiquida(), (1 ^ 3));

            uViewer.fimLinha();

        }

        uViewer.fimNivel();

    }

    /**
     * Builds a new record from the current row. Unit, factor and decimals go through the
     * conversion-aware helpers, so the record is described in the same unit its quantities will be
     * summed in.
     */
    private RegistroProdutoAuxRelatorio getRegistroProduto(Sql sql) {

        RegistroProdutoAuxRelatorio registro = new RegistroProdutoAuxRelatorio();

        registro.setCodigoProduto(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setIdProduto(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setEan(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setNomeProduto(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setUnidadeMedida(getUnidadeMedida(sql));
        registro.setIppt(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setFatorConversao(getFatorConversao(sql));
        registro.setCasasDecimais(getCasasDecimais(sql));

        // The location id is read only when stock filtering is on. getSaltoEstoqueProduto falls
        // back to it when no location filter was given.
        if (isFiltrarEstoque) {
            registro.setIdLocalEstoque(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }

        return registro;
    }

    /**
     * Record for the GRUPO_PRODUTO layout, with empty code and name. The product id stored here
     * belongs to the first product seen for that unit and factor.
     */
    private RegistroProdutoAuxRelatorio getRegistroGrupoProduto(Sql sql) {

        RegistroProdutoAuxRelatorio registro = new RegistroProdutoAuxRelatorio();

        registro.setIdProduto(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setCodigoProduto("");
        registro.setNomeProduto("");
        registro.setUnidadeMedida(getUnidadeMedida(sql));
        registro.setFatorConversao(getFatorConversao(sql));
        registro.setIppt(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setCasasDecimais(getCasasDecimais(sql));

        return registro;
    }

    /**
     * Conversion is decided per row: the switch must be on and the row must hold a non-empty
     * converted unit. The switch is checked first, so that column, which the queries add only when
     * the switch is on, is not read otherwise.
     */
    private boolean isConverterUnidadeMedidaProduto(Sql sql) {
        return converterUnidadeMedidaProduto && !Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
    }

    /**
     * Converted rows report the converted unit, other rows their own unit. Both product keys and
     * group keys are built from this value.
     */
    private String getUnidadeMedida(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }
        return sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

    /**
     * Decimal places follow the same choice as the unit, so quantities print with the precision of
     * the unit actually shown.
     */
    private int getCasasDecimais(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }
        return sql.getInt(DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

    /**
     * Converted quantities are already in the target unit, so their factor is 1. Other rows use
     * the factor column of the row.
     */
    private BigDecimal getFatorConversao(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        }
        return BigDecimal.ONE;
    }

    /**
     * Key made of product id, a fixed text and the unit. For example, product 42 sold in two units
     * gives two keys and two separate records.
     */
    private String getChaveProdutoUnidadeMedida(Sql sql) {
        return sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")) + DAVPDVFacade.IiIIiiiiiiIiiI("") + getUnidadeMedida(sql);
    }

    /**
     * Sorts a new list by product name through Util.compararObjetos. The input collection keeps
     * its order.
     */
    private List<RegistroProdutoAuxRelatorio> ordenaRegistroProduto(Collection<RegistroProdutoAuxRelatorio> itens) {
        List<RegistroProdutoAuxRelatorio> itensSort = new ArrayList<>(itens);
        itensSort.sort((RegistroProdutoAuxRelatorio o1, RegistroProdutoAuxRelatorio o2) -> {
            return Util.compararObjetos(o1.getNomeProduto(), o2.getNomeProduto());
        });
        return itensSort;
    }

    /**
     * Quantity for exchange rows, converted through Util.calculaFatorConversaoQuantidade at the
     * row's decimals whether or not the conversion switch is on.
     */
    private BigDecimal getQuantidadeDevolucao(Sql sql) {
        return Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")),
                getCasasDecimais(sql));
    }

    /**
     * Sale or return quantity. It is converted through the helper when the row converts; otherwise
     * the raw quantity is rounded HALF_EVEN to a decimal-places column of the row, so 2.345 at 2
     * places becomes 2.34.
     */
    private BigDecimal getQuantidadeItem(Sql sql) {

        if (isConverterUnidadeMedidaProduto(sql)) {
            return Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI("")),
                    getCasasDecimais(sql));
        }

        return sql.getBigDecimal("").setScale(sql.getInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
    }

    /**
     * Sums a returns row. TrocaPdvRN decides, by an id from the row, whether it is an exchange.
     * The value is two amounts at 2 decimals added together minus a third, for example 100.00 +
     * 5.00 - 3.00 = 102.00.
     */
    private void somaDadosTrocaDevolucao(RegistroProdutoAuxRelatorio itemAux, Sql sql) {

        boolean isTroca = TrocaPdvRN.getInstance().isTroca(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));

        BigDecimal BigDecimalminus2 = sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), -(-2));
        BigDecimalminus2 = BigDecimalminus2.add(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 1)));
        BigDecimalminus2 = BigDecimalminus2.subtract(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        // Exchanges add to the exchange quantity and value counters. Other returns add surcharge,
        // quantity and value to the returned counters, which are the ones printed in the body
        // columns.
        if (isTroca) {
            itemAux.somarQtdTrocada(getQuantidadeDevolucao(sql));
            itemAux.somarValorTroca(BigDecimalminus2);
        } else {
            // -(-2) and (1 ^ 3) both evaluate to 2 decimal places for the two surcharge amounts
            // added here.
            itemAux.somarValorAcrescimoDevolvido(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), -(-2)).add(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (1 ^ 3))));
            itemAux.somarQtdDevolvida(getQuantidadeItem(sql));
            itemAux.somarValorDevolvido(BigDecimalminus2);
        }
    }

    /**
     * Adds eight sale and return counters from itemAux into itemOrigem and keeps the larger number
     * of decimal places, so a total prints with as many digits as its most precise row. The
     * exchange counters are not carried over.
     */
    private void somaRegistrosProdutos(RegistroProdutoAuxRelatorio itemOrigem, RegistroProdutoAuxRelatorio itemAux) {

        itemOrigem.somarQtdVendaBruta(itemAux.getQtdVendaBruta());
        itemOrigem.somarValorVendaBruta(itemAux.getValorVendaBruta());
        itemOrigem.somarValorAcrescimo(itemAux.getValorAcrescimo());
        itemOrigem.somarQtdDevolvida(itemAux.getQtdDevolvida());
        itemOrigem.somarValorDevolvido(itemAux.getValorDevolvido());
        itemOrigem.somarValorAcrescimoDevolvido(itemAux.getValorAcrescimoDevolvido());
        itemOrigem.somarQtdVendaLiquida(itemAux.getQtdVendaLiquida());
        itemOrigem.somarValorVendaLiquida(itemAux.getValorVendaLiquida());

        if (itemOrigem.getCasasDecimais().compareTo(itemAux.getCasasDecimais()) < 0) {
            itemOrigem.setCasasDecimais(itemAux.getCasasDecimais());
        }
    }

    /**
     * Sums a sales row. When the checked column is non-empty, the exchange amounts for the row's
     * id are loaded into mapValorTrocaPDV. Quantity, value and surcharge, the latter two at 2
     * decimals, are then added.
     */
    private void somaDadosVenda(RegistroProdutoAuxRelatorio itemAux, Sql sql) {

        if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
            TrocaPdvRN.getInstance().carregaMapTroca(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
        }

        itemAux.somarQtdVendaBruta(getQuantidadeItem(sql));
        itemAux.somarValorVendaBruta(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), (1 ^ 3)));
        itemAux.somarValorAcrescimo(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (5 >> 1)));
    }

    /**
     * Turns the CFOP text into an array. Windows line breaks and another fixed text are replaced,
     * spaces are removed, and the result is split. Input that ends up empty yields null, which
     * getRelatorio treats as no CFOP filter.
     */
    private String[] getCfops(String cfop) {

        String newVal = cfop.replace("\r\n", DAVPDVFacade.IiIIiiiiiiIiiI(""));
        newVal = newVal.replace(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));

        if (newVal.contains(" ")) {
            newVal = newVal.replace(" ", "");
        }

        if (!newVal.isEmpty()) {
            return newVal.split(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }

        return null;
    }

    /**
     * Stock balance for the stock column. It uses the location filter when given, and otherwise
     * the record's own location. A record without a positive product id gets zero and no lookup is
     * made.
     */
    private BigDecimal getSaltoEstoqueProduto(RegistroProdutoAuxRelatorio itemAux) {

        Long idLocalEstoque = !Util.longNullOuZero(idLocalEstoqueFiltro) ? idLocalEstoqueFiltro : itemAux.getIdLocalEstoque();
        Long idProduto = itemAux.getIdProduto();

        BigDecimal quantidade = BigDecimal.ZERO;

        // Sem id de produto valido, o saldo fica zerado
        if (!Util.longNullOuZeroOuNegativo(idProduto)) {
            // With a location and stock filtering on, SaldoLocalEstoqueRN gives the balance at
            // that location for the selected branches, with the third argument (3 >> 2) evaluating
            // to 0. Otherwise SaldoEstoqueRN gives the balance for the selected branches.
            if (!Util.longNullOuZero(idLocalEstoque) && isFiltrarEstoque) {
                return SaldoLocalEstoqueRN.getInstance().getQuantidade(filiais, idLocalEstoque, (3 >> 2), idProduto);
            } else {
                quantidade = SaldoEstoqueRN.getInstance().getQuantidade(filiais, idProduto);
            }
        }

        return quantidade;
    }


    /**
     * Builds the sales query: fixed columns, two conversion columns when the switch is on, two
     * correlated subselects, a formatted date column and two extra columns for PROMOCAO, followed
     * by joins and the filter conditions below. Filters left null, zero or empty add no condition.
     */
    private USelect montaSqlVenda(AgrupadorVendasProdutoPeriodoRelatorio agrupador,
                                  LocalDate dataInicial,
                                  LocalDate dataFinal,
                                  boolean exibirSomentePositivos,
                                  List<HierarquiaGrupoProduto> grupos,
                                  Long[] idsGrupoProduto,
                                  Entidade gradeEntidadeUm,
                                  Entidade gradeEntidadeDois,
                                  Entidade gradeEntidadeTres,
                                  Entidade gradeEntidadeQuatro,
                                  Usuario operadorCaixa,
                                  Long idNaturezaOperacao,
                                  Long idModeloDoc,
                                  Long idOperacaoEstoque,
                                  Produto produto,
                                  String codigoDeBarras,
                                  int fabricante,
                                  boolean naoInformado,
                                  Promocao promo,
                                  Long idMeioRecebimento,
                                  Long col1Xml,
                                  Long endereco,
                                  Long idListaProduto,
                                  Long codigoGerenciarEntidade,
                                  List<ModeloNotaFiscal> modelos,
                                  Long grupoImpostoCol1,
                                  Long grupoImpostoCol2,
                                  String[] agregacao,
                                  boolean predominancia) {
        // The PAUTA_PRECO_ITEM feature decides which column the price-list filter further down
        // compares against.
        boolean pautaFreteGrupoImpostoHabilitada = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
        USelect selectVendaProdutoPeriodo = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));

        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ""));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));

        // These two columns exist only when conversion is on. isConverterUnidadeMedidaProduto
        // checks the switch before reading them.
        if (converterUnidadeMedidaProduto) {
            selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
            selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        }

        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        selectVendaProdutoPeriodo.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        // Correlated subselect. IGUAL_REFERENCIA_EXTERNA ties its condition to the outer row, so
        // it yields one value per sales row.
        USelect selectReferencia = new USelect(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        selectReferencia.add(new ColunaSQL("", ""));
        selectReferencia.add(new Referencia("", ""));
        selectReferencia.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(selectReferencia));

        // A second correlated subselect, tied to the outer row the same way and added as one more
        // column.
        USelect selectCompraProduto = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        selectCompraProduto.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectCompraProduto.add(new Referencia("", ""));
        selectCompraProduto.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new ColunaSQL(selectCompraProduto));

        // Date column formatted as text through DATE_TO_CHAR. Its format argument is set just
        // before the column is added.
        ColunaSQL coluna = new ColunaSQL(Funcao.DATE_TO_CHAR, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

        selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));

        coluna.setParametrosFuncao(new Object[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")});
        selectVendaProdutoPeriodo.add(coluna);

        // These two columns are added only for PROMOCAO grouping, whose rows are read through the
        // generic agruparDados.
        if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            selectVendaProdutoPeriodo.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }
        selectVendaProdutoPeriodo.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia(""));
        selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        selectVendaProdutoPeriodo.add(new Referencia("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        selectVendaProdutoPeriodo.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        // isGnioOrPlus adds one join here and, further down, a condition limiting rows to
        // TipoRegistroProduto.PRODUTO.
        if (UnicoSistema.isGnioOrPlus()) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }

        // The branch list and the inclusive date range are added on every call. getRelatorio
        // ensures both dates are set.
        selectVendaProdutoPeriodo.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
        selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        if (exibirSomentePositivos) {
            // Receives somenteAtivos from getRelatorio and keeps only rows whose checked column is
            // above zero.
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        if (UnicoSistema.isGnioOrPlus()) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        }

        // Product groups are matched against the hierarchy objects, and the family against the
        // array of ids.
        if (!Util.listNullOrEmpty(grupos)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) grupos.toArray(new HierarquiaGrupoProduto[0])));
        }

        if (!Util.arrayNullOrEmpty(idsGrupoProduto)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupoProduto));
        }

        // Positionally, gradeEntidadeUm to gradeEntidadeQuatro receive the customer, manager,
        // supervisor and salesperson filters, each compared by id, while operadorCaixa, the user
        // filter, is compared by code.
        if (gradeEntidadeUm != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeUm.getId()));
        }

        if (operadorCaixa != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, operadorCaixa.getCodigo()));
        }

        // idNaturezaOperacao, idModeloDoc and idOperacaoEstoque receive the city, region and state
        // ids from getRelatorio.
        if (!Util.longNullOuZero(idNaturezaOperacao)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao));
        }

        if (!Util.longNullOuZero(idModeloDoc)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloDoc));
        }

        if (!Util.longNullOuZero(idOperacaoEstoque)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoEstoque));
        }

        if (gradeEntidadeDois != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeDois.getId()));
        }

        if (gradeEntidadeTres != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeTres.getId()));
        }
        if (produto != null) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }

        // Description filter. When the text contains the tested fixed text, each part becomes its
        // own CONTEM condition with an explicit E between parts, so all parts must match; three
        // parts give C1 E C2 E C3.
        if (!Util.stringNullOrEmpty(codigoDeBarras)) {
            if (codigoDeBarras.contains(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) {
                String[] partesCodBarras = codigoDeBarras.split(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                for (int posicao = 0; posicao < partesCodBarras.length; posicao++) {
                    selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTEM, partesCodBarras[posicao]));
                    if (posicao < partesCodBarras.length - 1)
                        selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
                }
            } else {
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigoDeBarras));
            }
        }

        if (gradeEntidadeQuatro != null) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, gradeEntidadeQuatro.getId()));
        }

        boolean deveTrazerSemFabricante = naoInformado;
        // fabricante receives filtroBonificacao. The value 1 restricts IPPT to goods made by the
        // taxpayer and 2 to goods made by third parties; any other value adds nothing.
        if (fabricante == 1) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (fabricante == 2) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }

        // One extra join is added when naoInformado is true or a promotion other than -1 is given.
        // naoInformado adds not-null and non-zero tests, and the promotion adds an equality on its
        // id.
        if (deveTrazerSemFabricante || (promo != null && promo.getId().longValue() != -1)) {

            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));

            if (deveTrazerSemFabricante) {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
            }

            if ((promo != null && promo.getId().longValue() != -1)) {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, promo.getId()));
            }
        }

        // Price-list filter, skipped for null or -1. Its shape is E ( ( id compared on the column
        // chosen by PAUTA_PRECO_ITEM, plus an IS NULL test ) OU ( ( id compared on another column,
        // widened with OU ... = -1 when the id is 0 ) plus an IS NOT NULL test ) ). Two joins come
        // first.
        if (idMeioRecebimento != null && !idMeioRecebimento.equals(-1l)) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            if (pautaFreteGrupoImpostoHabilitada) {
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            } else {
                selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            }

            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMeioRecebimento));
            if (idMeioRecebimento.equals(0l)) {
                selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
                selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
            }
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // col1Xml and endereco receive the brand id and the considered-entity id from
        // getRelatorio.
        if (!Util.longNullOuZero(col1Xml)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, col1Xml));
        }

        if (!Util.longNullOuZero(endereco)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, endereco));
        }

        if (!Util.longNullOuZero(idListaProduto)) {
            // The product list expands to its product ids for a CONTIDO_EM test, which costs one
            // list lookup each time the query is built.
            Long[] idsProdutos = (Long[]) ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0]);
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos));
        }

        if (!Util.listNullOrEmpty(modelos)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, modelos));
        }

        // CFOP filter, preceded by a join: E ( c1 OU c2 ... ) with one test per code. Each test is
        // an exact equality or a starts-with test, depending on predominancia, which receives
        // preencherVendaAgruparGrupoSubgrupoContagem.
        if (!Util.arrayNullOrEmpty(agregacao)) {
            selectVendaProdutoPeriodo.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
            selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.E));
            selectVendaProdutoPeriodo.add(new Condicao(Separador.ABRE_PARENTESIS));
            for (int posicao = 0; posicao < agregacao.length; posicao++) {
                if (posicao > 0) {
                    selectVendaProdutoPeriodo.add(new Condicao(OperadorLogico.OU));
                }
                if (predominancia) {
                    selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, agregacao[posicao]));
                } else {
                    selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, agregacao[posicao]));
                }
            }
            selectVendaProdutoPeriodo.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // grupoImpostoCol1 and grupoImpostoCol2 receive the customer category id and the stock
        // location id.
        if (!Util.longNullOuZero(grupoImpostoCol1)) {
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, grupoImpostoCol1));
        }

        if (!Util.longNullOuZero(grupoImpostoCol2)) {
            selectVendaProdutoPeriodo.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, grupoImpostoCol2));
        }

        if(!Util.longNullOuZero(codigoGerenciarEntidade) ){
            // The entity list expands to its entity ids, which are compared with CONTIDO_EM.
            Long[] ids = (Long[]) ListaEntidadeItemRN.getInstance().buscarIdsEntidades(codigoGerenciarEntidade).toArray(new Long[0]);
            selectVendaProdutoPeriodo.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }
        return selectVendaProdutoPeriodo;
    }

    
    /**
     * Método responsável por montar a sql de devolução para o relatório
     *
     * @return Select montado
     */
    private USelect montaSqlDevolucao(
            AgrupadorVendasProdutoPeriodoRelatorio agrupador,
            LocalDate dataInicial, LocalDate dataFinal,
            boolean filtrarSaldoPositivo,
            List<HierarquiaGrupoProduto> lstGruposProdutos,
            Long[] idsGrupoProduto,
            Entidade empresa, Entidade cliente,
            Entidade vendedor, Entidade fornecedor,
            Usuario usr, Long idTerminal, Long idOperador,
            Long idCategoria, Produto produto, String descricaoProduto, int producaoPropria,
            Long idFabricante, Long idMarca, Long idListaProduto, Long idListaEntidade, Long idSetor, Long idSubCategoria) {

        // Positionally, the customers arrive in empresa, the managers in cliente, the supervisors
        // in vendedor and the salesperson in fornecedor. The city, region and state ids arrive in
        // idTerminal, idOperador and idCategoria. The bonus filter arrives in producaoPropria,
        // brand in idFabricante, the considered entity in idMarca, the customer category in
        // idSetor and the location in idSubCategoria.
        USelect usql = new USelect(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        Condicao cond = null;
        ColunaSQL col = null;

        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));

        // Computed columns: the first formula adds three fields and the second adds two, each
        // under its own alias.
        usql.add(new ColunaSQL(new Formula(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                mais(DAVPDVFacade.IiIIiiiiiiIiiI("")).
                mais(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), DAVPDVFacade.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(new Formula(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).
                mais(DAVPDVFacade.IiIIiiiiiiIiiI("")), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        
        // The same two conversion columns as in the sales query, present only with the switch on,
        // so the row helpers read both queries the same way.
        if (this.converterUnidadeMedidaProduto) {
            usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                    new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
            usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                    new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        }

        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));

        col = new ColunaSQL(Funcao.DATE_TO_CHAR, "", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""));
        col.setParametrosFuncao(new Object[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")});
        usql.add(col);

        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        // Coalesce gives this column a fallback value when the field is null.
        usql.add(new ColunaSQL(new Coalesce(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), ""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                new String[]{DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        usql.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));

        // JOIN's
        usql.add(new Referencia("", "", DAVPDVFacade.IiIIiiiiiiIiiI("")));
        // Joins bringing in the product, customer, grouping and location data that the row helpers
        // and aggregators read.
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        // WHERE
        if (filtrarSaldoPositivo) {
            // Receives somenteAtivos and keeps only rows above zero in the checked column.
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }
        // Only SEM_KIT and KIT_COMPONENTE rows are kept, by their enum ids.
        usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));
        
        // Inclusive date range. getRelatorio supplies far bounds when the user leaves a date open.
        cond = new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial);
        usql.add(cond);
        cond = new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal);
        usql.add(cond);

        // Branch filter taken from the field that getRelatorio set, passed as Filial objects.
        usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) this.filiais.toArray(new Filial[0])));
        
        // Each entity filter is compared by id. The user filter is also compared by id here, while
        // the sales query compares it by code.
        if (vendedor != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
        }

        if (empresa != null) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa.getId()));
        }

        if (usr != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, usr.getId()));
        }
        
        if (!Util.longNullOuZero(idOperador)) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperador));
        }
        
        if (!Util.longNullOuZero(idTerminal)) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTerminal));
        }

        if (!Util.longNullOuZero(idCategoria)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idCategoria));
        }

        if (!Util.listNullOrEmpty(lstGruposProdutos)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (AbstractPojo[]) lstGruposProdutos.toArray(new HierarquiaGrupoProduto[0])));
        }
        
        if (!Util.arrayNullOrEmpty(idsGrupoProduto)) {
            usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupoProduto));
        }

        if (cliente != null) {
            usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));
        }

        if (produto != null) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            produto.getId()));
        }
        
        // The description is split into parts with an explicit E between them, the same way as in
        // the sales query.
        if (!Util.stringNullOrEmpty(descricaoProduto)) {
            
            if (descricaoProduto.contains(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) {

                String[] descricao = descricaoProduto.split(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                int cont=0;
                
                while (cont < descricao.length) {
                    usql.add(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricao[cont]));

                    if (cont < descricao.length - 1) {
                        usql.add(new Condicao(OperadorLogico.E));
                    }
                    cont++;
                }
                
            } else {
                usql.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.CONTEM, descricaoProduto));
            }
        }
        
        // Values 1 and 2 restrict IPPT the same way as the fabricante filter in the sales query.
        if (producaoPropria == 1) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (producaoPropria == 2) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        
        if (!Util.longNullOuZero(idFabricante)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idFabricante));
        }
        
        if (!Util.longNullOuZero(idMarca)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idMarca));
        }
        
        if (fornecedor != null) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            fornecedor.getId()));
        }
        
        // The product list expands to ids through ListaProdutoItemRN, with one lookup per build.
        if (!Util.longNullOuZero(idListaProduto)) {
            ListaProdutoItemRN itemRN = ListaProdutoItemRN.getInstance();
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (Long[]) itemRN.buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        
        if (!Util.longNullOuZero(idSetor)) {
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idSetor));
        }
        
        if (!Util.longNullOuZero(idSubCategoria)) {
            usql.add(
                    new Condicao(
                            DAVPDVFacade.IiIIiiiiiiIiiI(""),
                            Operador.IGUAL,
                            idSubCategoria));
        }
        
        // The entity list expands to ids through ListaEntidadeItemRN and is matched with
        // CONTIDO_EM.
        if (!Util.longNullOuZero(idListaEntidade)) {
            ListaEntidadeItemRN itemRN = ListaEntidadeItemRN.getInstance();
            usql.add(
                    new Condicao(
                            GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                            Operador.CONTIDO_EM,
                            (Long[]) itemRN.buscarIdsEntidades(idListaEntidade).toArray(new Long[0])));
        }
        
        return usql;
    }


    /**
     * Transfere a quantidade e os valores devolvidos dos registros sem venda bruta para um registro
     * com venda do mesmo produto (ou de um dos produtos da lista), removendo o registro de origem.
     */
    private void ajustaQuantidadeDevolvida(Collection<RegistroProdutoAuxRelatorio> registros) {
        // With no records or a single record there is nowhere to move returns, so the method
        // returns at once.
        if (registros == null || registros.isEmpty()) {
            return;
        }

        if (registros.size() == 1) {/* sai fora, não tem o que fazer */
            return;
        }

        // Candidates to move are records with no positive gross sale and a positive returned
        // quantity.
        List<RegistroProdutoAuxRelatorio> restantes = registros.stream().filter(e -> {
            return BigDecimal.ZERO.compareTo(e.getQtdVendaBruta()) >= 0
                    && BigDecimal.ZERO.compareTo(e.getQtdDevolvida()) < 0;
        }).collect(Collectors.toList());

        if (Util.listNullOrEmpty(restantes)) {/* sai fora, não tem o que fazer */
            return;
        }

        // The loop runs over the separate restantes list, so removing records from registros
        // inside it does not disturb the iteration.
        for (RegistroProdutoAuxRelatorio reg : restantes) {

            if (Util.bigDecimalNullOrZero(reg.getQtdDevolvida())) {
                continue;
            }

            if (Util.longNullOuZeroOuNegativo(reg.getIdProduto())) {
                continue;
            }

            List<RegistroProdutoAuxRelatorio> listaIdsCompostos = null;
            BigDecimal qtdDevolvidaEmUnFixo;
            BigDecimal valorDevolvidoEmUnFixo;
            BigDecimal valorDevolvidoAcrescimoFixo;

            // Returned quantity in base units is quantity times factor, so 2 boxes at factor 12
            // give 24.
            qtdDevolvidaEmUnFixo = reg.getQtdDevolvida().multiply(reg.getFatorConversao());

            valorDevolvidoEmUnFixo = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(qtdDevolvidaEmUnFixo)) {
                // Returned value per base unit, at 10 decimals HALF_EVEN.
                valorDevolvidoEmUnFixo = reg.getValorDevolvido().divide(qtdDevolvidaEmUnFixo, 10, RoundingMode.HALF_EVEN);

                // Targets are records with positive sales and a valid product id. When the source
                // carries a product-id list (GRUPO_PRODUTO), any id in that list qualifies;
                // otherwise the id must be the same.
                if (!Util.listNullOrEmpty(reg.getListaIdProduto())) {
                    listaIdsCompostos = registros.stream().filter(r -> {
                        return BigDecimal.ZERO.compareTo(r.getQtdVendaBruta()) < 0
                                && !Util.longNullOuZeroOuNegativo(r.getIdProduto())
                                && reg.getListaIdProduto().contains(r.getIdProduto());
                    }).collect(Collectors.toList());

                } else {
                    listaIdsCompostos = registros.stream().filter(r -> {
                        return BigDecimal.ZERO.compareTo(r.getQtdVendaBruta()) < 0
                                && !Util.longNullOuZeroOuNegativo(r.getIdProduto())
                                && r.getIdProduto().equals(reg.getIdProduto());
                    }).collect(Collectors.toList());
                }
            }

            // A source with no valid base quantity or no target stays as it is and is printed as
            // its own row.
            if (Util.bigDecimalNullOrZeroOrMenorZero(qtdDevolvidaEmUnFixo) || Util.listNullOrEmpty(listaIdsCompostos)) {
                continue;
            }

            // prefere o registro cujo fator de conversão divide exatamente a quantidade devolvida
            RegistroProdutoAuxRelatorio ids = listaIdsCompostos.stream().filter(ic -> {
                // A zero remainder marks an exact fit. For example, 24 against factors 5 and 12
                // fits 12.
                BigDecimal[] resto = qtdDevolvidaEmUnFixo.divideAndRemainder(ic.getFatorConversao());
                return resto[1].compareTo(BigDecimal.ZERO) == 0;
            }).findFirst().orElse(null);
            // When no factor fits exactly, the target with the largest factor is used, so 24
            // against factors 5 and 7 picks 7.
            if (ids == null) {
                ids = listaIdsCompostos.stream().max(Comparator.comparing(RegistroProdutoAuxRelatorio::getFatorConversao)).orElse(null);
            }
            if (ids != null) {
                // Quantity in the target's unit at 10 decimals: 24 / 12 = 2, or 24 / 7 =
                // 3.4285714286. The target's decimals are then set to 4 for printing.
                BigDecimal novaQtdDevolvida = qtdDevolvidaEmUnFixo.divide(ids.getFatorConversao(), 10, RoundingMode.HALF_EVEN);

                valorDevolvidoAcrescimoFixo = BigDecimal.ZERO;
                if (!Util.bigDecimalNullOrZero(qtdDevolvidaEmUnFixo)) {
                    valorDevolvidoAcrescimoFixo = reg.getValorAcrescimoDevolvido().divide(qtdDevolvidaEmUnFixo, 10, RoundingMode.HALF_EVEN);
                }

                ids.somarQtdDevolvida(novaQtdDevolvida);
                ids.setCasasDecimais(4);

                ids.somarValorDevolvido(valorDevolvidoEmUnFixo.multiply(novaQtdDevolvida));
                ids.somarValorAcrescimoDevolvido(valorDevolvidoAcrescimoFixo.multiply(novaQtdDevolvida));
                // The source record is removed so its returns are not printed twice.
                registros.remove(reg);
            }

        }
    }

    /**
     * Delegates to getRegistroProduto; the chave argument is not used.
     */
    private RegistroProdutoAuxRelatorio registroProdutoDoSql(Sql sql, String chave) {
        return this.getRegistroProduto(sql);
    }

    /**
     * MES grouping reads descriptions in month/year form and compares them as year then month, so
     * December of one year sorts before January of the next. A description shorter than seven
     * characters throws from substring.
     */
    private int compararAgrupamentos(AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador,
                                     RegistroAgrupamentoProdutoAuxRelatorio info1,
                                     RegistroAgrupamentoProdutoAuxRelatorio info2) {
        if (AgrupadorVendasProdutoPeriodoRelatorio.MES.equals(tipoAgrupador)) {
            // descrição no formato MM/AAAA, comparada como AAAAMM
            String mesAno1 = new StringBuilder()
                    .insert(0, info1.getDescricao().substring(3, 7))
                    .append(info1.getDescricao().substring(0, 2))
                    .toString();

            String mesAno2 = new StringBuilder()
                    .insert(0, info2.getDescricao().substring(3, 7))
                    .append(info2.getDescricao().substring(0, 2))
                    .toString();
            return Util.compararObjetos(mesAno1, mesAno2);
        }

        // Every other grouping compares the description, or the code when the description is
        // empty.
        return Util.compararObjetos(this.getChaveOrdenacaoAgrupamento(info1), this.getChaveOrdenacaoAgrupamento(info2));
    }

    
    /**
     * Generic grouping: sales first, then returns unless skipped, all into one map that
     * imprimirRelatorioAgrupado prints.
     */
    private Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agruparDados(Sql sqlVendas, Sql sqlTrocas, AgrupadorVendasProdutoPeriodoRelatorio agrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos = new HashMap<>();
        agruparDados(0, sqlVendas, agrupamentos, agrupador);
        if (!desativarCalculoDevolucao) {
            agruparDados(1, sqlTrocas, agrupamentos, agrupador);
        }
        return agrupamentos;
    }
}
