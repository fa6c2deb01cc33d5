/*
 * Stores and converts Precificado records, the rows of this class's table, reached through
 * PrecificadoDAO. getGridTipoFiltroIdUsuario builds the grid query, filtered by user or record
 * ids, products and a date range; buscarItensPrecificadosWeb runs that query and turns each row
 * into a Precificacao through getPrecificacao. The getPrecificado overloads build Precificado
 * objects from a Precificacao or a FormacaoPreco. The include methods save them by calling incluir
 * and then saving the price tiers ("pautas") under the new record's id. Tiers travel either as a
 * list, when the PAUTA_PRECO_CADASTRO feature is active, or as four fixed precoPauta fields, and
 * every conversion checks that flag on each call.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumPrecificado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.PrecificacaoPautaPreco;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.PrecificadoPautaPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrecificacaoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PrecificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PrecificadoPautaPrecoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.preco.dao.PrecificadoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.nfce.importacao.ImportadorXmlNfce;

/**
 * Inherits its CRUD methods (incluir, buscarPorId, getTabela) from PrecificadoCommonRN, which
 * receives its DAO through the constructor below.
 */
public class PrecificadoRN
        extends PrecificadoCommonRN {

    /**
     * The DAO handed to the superclass here is what lets getDao cast it back to PrecificadoDAO
     * without a ClassCastException.
     */
    public PrecificadoRN() {
        super(new PrecificadoDAO());
    }

    /**
     * Reuses the grid query with an empty idsFiltro array, so the rows are always limited to the
     * session user's records. An empty idsProduto adds no product filter, and a null date leaves
     * that side of the range open. A null idsProduto throws NullPointerException at toArray.
     */
    public List<Precificacao> buscarItensPrecificadosWeb(Sessao sessao, LocalDateTime dataIncial, LocalDateTime dataFinal, List<Long> idsProduto) {
        GridControler<PrecificadoRN> gridControler = getGridTipoFiltroIdUsuario(sessao, sessao.getIdUsuario(), dataIncial, dataFinal, idsProduto.toArray(new Long[0]), new Long[0]);
        USelect query = gridControler.getSelect();

        // Rows go to maps and then to Precificado objects through the DAO, and each one is copied
        // into a Precificacao, so the result keeps the query's default ordering.
        List<Map<String, Object>> maps = getDao().transformarSqlParaListaMap(query);
        List<Precificado> itens = getDao().transformarListaMapResultParaListObjeto(maps);

        List<Precificacao> precificacoes = new ArrayList<>(itens.size());
        itens.forEach(p -> precificacoes.add(getPrecificacao(p)));

        return precificacoes;
    }

    /**
     * Loads only four columns for the given ids, so each returned Precificado has only
     * idNotaFiscalItem, origem, precoNovo and idProduto filled; every other field stays at its
     * default.
     */
    public List<Precificado> getDadosEtiqueta(List<Long> ids) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));

        Sql sql = new Sql(usql);
        // Standard JDBC getLong and getInt return 0 for SQL NULL, so a missing nota fiscal item or
        // product comes back as 0L rather than null, while getBigDecimal returns null.
        return sql.executaQuery(rs -> {
            Precificado precificado = new Precificado();
            precificado.setIdNotaFiscalItem(rs.getLong(ExecutarBackup.IiIIiiiiiiIiiI("")));
            precificado.setOrigem(rs.getInt(""));
            precificado.setPrecoNovo(rs.getBigDecimal(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
            precificado.setIdProduto(rs.getLong(ExecutarBackup.IiIIiiiiiiIiiI("")));
            return precificado;
        });
    }

    /**
     * Builds the column list, adds optional columns according to filial properties and feature
     * flags, then attaches the default reference, filters and ordering. The returned GridControler
     * exposes the finished query through getSelect.
     */
    public GridControler<PrecificadoRN> getGridTipoFiltroIdUsuario(Sessao sessao, Long idUsuario, LocalDateTime dataInicial, LocalDateTime dataFinal, Long[] idsProduto, Long[] idsFiltro) {

        // Kept as a raw List so the mixed ColunaSQL constructor forms can be collected and passed
        // to GridControler without generic type checks.
        List campos = new ArrayList<>();

        // The first three columns are given width 0 and the false flag, unlike the labelled
        // columns further down, which use non-zero widths.
        campos.add(new ColunaSQL("", "", 0, false));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", 0, false));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), "", 0, false));

        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL("", ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", 10, true, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 40, true, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false, new String[]{ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL("", ExecutarBackup.IiIIiiiiiiIiiI(""), "", 10, true, new String[]{ImportadorXmlNfce.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), 60, true, new String[]{ImportadorXmlNfce.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL("", ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true, new String[]{ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")}));

        // From here on columns use the shorter two-string form, without the trailing array
        // argument.
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, false));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, false));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 30, true));
        campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 0, false));
        // This column is added only when the session filial has isProgramacaoReajustePreco
        // enabled, so the column count depends on the filial.
        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(sessao.getFilial())) {
            campos.add(new ColunaSQL(ExecutarBackup.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 10, true));
        }

        // The fixed tier columns are shown only in the non-list tier mode, the same mode in which
        // getPrecificado and getPrecificacao copy the four precoPauta fields.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            for (int i = 1; i <= 4; i++) {
                // The column label is a fixed prefix followed by the tier index 1 to 4.
                String label = ExecutarBackup.IiIIiiiiiiIiiI("") + i;
                // propriedades de exibição e de nome da pauta i
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6 + (i - 1) * 3)) {
                    // Property numbers advance by 3 per tier: tier 1 reads boolean 6 and string 7,
                    // tier 2 reads 9 and 10, and tier 4 reads 15 and 16.
                    String nome = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 7 + (i - 1) * 3);
                    // A null or blank configured name falls back to a fixed prefix plus the index,
                    // so a visible tier column is never left without a title.
                    if (Util.stringNullOrEmpty(nome)) {
                        nome = ImportadorXmlNfce.IiIIiiiiiiIiiI("") + i;
                    }
                    campos.add(new ColunaSQL(label, nome, 100, true));
                }
            }
        }

        // The false argument and the checkbox setting below are passed straight to GridControler,
        // and the filters added next become its default conditions.
        GridControler<PrecificadoRN> grid = new GridControler<>(sessao, this, campos, false);
        grid.addReferenciaDefault(new Referencia(ExecutarBackup.IiIIiiiiiiIiiI("")));
        // Record ids and user id are mutually exclusive filters: with a non-empty idsFiltro the
        // idUsuario argument is ignored entirely.
        if (idsFiltro.length > 0) {
            grid.addCodicaoDefault(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltro));
        } else {
            grid.addCodicaoDefault(new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        }
        // An empty product array adds no condition, so records for every product are listed.
        if (idsProduto.length > 0) {
            grid.addCodicaoDefault(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto));
        }
        // The start bound is passed as a LocalDateTime, unchanged.
        if (dataInicial != null) {
            grid.addCodicaoDefault(new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            // The end bound is pushed to the last nanosecond of its minute, so 14:30:12 becomes
            // 14:30:59.999999999 and records from anywhere in that final minute pass. Unlike the
            // start bound, it is compared as text formatted with a pattern.
            dataFinal = DataHoraFactory.of(dataFinal.toLocalDate(), LocalTime.of(dataFinal.getHour(), dataFinal.getMinute(), 59, 999999999));
            grid.addCodicaoDefault(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, Util.formataDataHora(dataFinal, ExecutarBackup.IiIIiiiiiiIiiI(""))));
        }
        // Checkbox selection lets the user pick several rows, and the default ordering is applied
        // to the query.
        grid.setUsarCheckbox(true);
        grid.addOrdemDefault(new Ordem(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
        return grid;
    }

    /**
     * Copies a Precificacao into a new Precificado for saving. The break-even point is kept only
     * when modoPrecificacao matches the MARGEM_CONTRIBUICAO id exactly as text; any other mode,
     * null, or the same number written differently (with a leading zero, for example) stores zero.
     */
    public Precificado getPrecificado(Precificacao precificacao, String modoPrecificacao) {
        Precificado precificado = new Precificado();
        precificado.setIdProduto(precificacao.getIdProduto());
        precificado.setIdFilial(precificacao.getIdFilial());
        precificado.setIdUsuario(precificacao.getIdUsuario());
        precificado.setDataHora(precificacao.getDataHora());
        precificado.setSaldoEstoque(precificacao.getSaldoEstoque());
        precificado.setPrecoCompra(precificacao.getPrecoCompra());
        precificado.setCustoAtual(precificacao.getCustoAtual());
        precificado.setCustoNovo(precificacao.getCustoNovo());
        precificado.setPrecoAtual(precificacao.getPrecoAtual());
        precificado.setPrecoNovo(precificacao.getPrecoNovo());
        precificado.setCustoAquisicao(precificacao.getCustoAquisicao());
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoPrecificacao)) {
            precificado.setPontoEquilibrio(precificacao.getPontoEquilibrio());
        } else {
            precificado.setPontoEquilibrio(BigDecimal.ZERO);
        }
        precificado.setLucroDesejado(precificacao.getLucroDesejado());
        precificado.setLucroObtido(precificacao.getLucroObtido());
        precificado.setLucroDesejadoPercentual(precificacao.getLucroDesejadoPercentual());
        precificado.setLucroObtidoPercentual(precificacao.getLucroObtidoPercentual());
        precificado.setOrigem(precificacao.getOrigem());
        precificado.setIdNotaFiscalItem(precificacao.getIdNotaFiscalItem());
        precificado.setDataProgramacao(precificacao.getDataProgramacao());
        // In list mode the tiers come from getPautasPrecificado, which may read the database;
        // otherwise the four fixed tier prices are copied.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            precificado.setPautasPreco(getPautasPrecificado(precificacao));
        } else {
            precificado.setPrecoPauta1(precificacao.getPrecoPauta1());
            precificado.setPrecoPauta2(precificacao.getPrecoPauta2());
            precificado.setPrecoPauta3(precificacao.getPrecoPauta3());
            precificado.setPrecoPauta4(precificacao.getPrecoPauta4());
        }
        return precificado;
    }

    /**
     * Reverse of getPrecificado(Precificacao, String), used by buscarItensPrecificadosWeb. It also
     * copies the display-only filial, product and unit fields and the decimal-place counts, and it
     * copies pontoEquilibrio unconditionally.
     */
    public Precificacao getPrecificacao(Precificado precificado) {
        Precificacao precificacao = new Precificacao();
        precificacao.setIdProduto(precificado.getIdProduto());
        precificacao.setIdFilial(precificado.getIdFilial());
        precificacao.setIdUsuario(precificado.getIdUsuario());
        precificacao.setDataHora(precificado.getDataHora());
        precificacao.setSaldoEstoque(precificado.getSaldoEstoque());
        precificacao.setPrecoCompra(precificado.getPrecoCompra());
        precificacao.setCustoAtual(precificado.getCustoAtual());
        precificacao.setCustoNovo(precificado.getCustoNovo());
        precificacao.setPrecoAtual(precificado.getPrecoAtual());
        precificacao.setPrecoNovo(precificado.getPrecoNovo());
        precificacao.setCustoAquisicao(precificado.getCustoAquisicao());
        precificacao.setPontoEquilibrio(precificado.getPontoEquilibrio());
        precificacao.setLucroDesejado(precificado.getLucroDesejado());
        precificacao.setLucroObtido(precificado.getLucroObtido());
        precificacao.setLucroDesejadoPercentual(precificado.getLucroDesejadoPercentual());
        precificacao.setLucroObtidoPercentual(precificado.getLucroObtidoPercentual());
        precificacao.setOrigem(precificado.getOrigem());
        precificacao.setIdNotaFiscalItem(precificado.getIdNotaFiscalItem());
        precificacao.setDataProgramacao(precificado.getDataProgramacao());
        // Campos informativos
        precificacao.setCodigoFilial(precificado.getCodigoFilial());
        precificacao.setNomeFilial(precificado.getNomeFilial());
        precificacao.setCodigoProduto(precificado.getCodigoProduto());
        precificacao.setDescricaoProduto(precificado.getDescricaoProduto());
        precificacao.setUnidade(precificado.getUnidade());
        // Casas decimais para formatar
        precificacao.setCasasDecimaisPreco(precificado.getCasasDecimaisPreco());
        precificacao.setCasasDecimaisUnd(precificado.getCasasDecimaisUnd());
        precificacao.setCasasDecimaisCusto(precificado.getCasasDecimaisCusto());
        // A null tier list becomes an empty list through getPautasPrecificacao, never null.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            precificacao.setPautasPreco(getPautasPrecificacao(precificado.getPautasPreco()));
        } else {
            precificacao.setPrecoPauta1(precificado.getPrecoPauta1());
            precificacao.setPrecoPauta2(precificado.getPrecoPauta2());
            precificacao.setPrecoPauta3(precificado.getPrecoPauta3());
            precificacao.setPrecoPauta4(precificado.getPrecoPauta4());
        }
        return precificacao;
    }

    /**
     * Copies only idPauta and preco into new objects. Null or empty input yields a new empty,
     * modifiable list.
     */
    private List<PrecificacaoPautaPreco> getPautasPrecificacao(List<PrecificadoPautaPreco> pautas) {
        List<PrecificacaoPautaPreco> precificacoes = new ArrayList<>();
        if (!Util.listNullOrEmpty(pautas)) {
            for (PrecificadoPautaPreco p : pautas) {
                PrecificacaoPautaPreco pautaPreco = new PrecificacaoPautaPreco();
                pautaPreco.setIdPauta(p.getIdPauta());
                pautaPreco.setPreco(p.getPreco());
                precificacoes.add(pautaPreco);
            }
        }
        return precificacoes;
    }

    /**
     * Uses the tiers already on the Precificacao when there are any; a null or empty list triggers
     * a lookup by the Precificacao id through PrecificacaoPautaPrecoRN. The result is always a new
     * list of new objects, empty if neither source has tiers.
     */
    public List<PrecificadoPautaPreco> getPautasPrecificado(Precificacao precificacao) {
        List<PrecificacaoPautaPreco> pautaPrecificado;
        if (Util.listNullOrEmpty(precificacao.getPautasPreco())) {
            pautaPrecificado = PrecificacaoPautaPrecoRN.getInstance().buscarListaPorIdPrecificacao(precificacao.getId());
        } else {
            pautaPrecificado = precificacao.getPautasPreco();
        }
        List<PrecificadoPautaPreco> precificados = new ArrayList<>();
        if (!Util.listNullOrEmpty(pautaPrecificado)) {
            for (PrecificacaoPautaPreco precificadoPautaPreco : pautaPrecificado) {
                PrecificadoPautaPreco pautaPreco = new PrecificadoPautaPreco();
                pautaPreco.setIdPauta(precificadoPautaPreco.getIdPauta());
                pautaPreco.setPreco(precificadoPautaPreco.getPreco());
                precificados.add(pautaPreco);
            }
        }
        return precificados;
    }

    /**
     * Same copy as getPautasPrecificacao but from FormacaoPreco tiers; null or empty input gives
     * an empty list.
     */
    public List<PrecificadoPautaPreco> getPautasFormacaoPreco(List<FormacaoPrecoPautaPreco> pautaFormacaoPreco) {
        List<PrecificadoPautaPreco> precificados = new ArrayList<>();
        if (!Util.listNullOrEmpty(pautaFormacaoPreco)) {
            for (FormacaoPrecoPautaPreco formacaoPrecoPautaPreco : pautaFormacaoPreco) {
                PrecificadoPautaPreco pautaPreco = new PrecificadoPautaPreco();
                pautaPreco.setIdPauta(formacaoPrecoPautaPreco.getIdPauta());
                pautaPreco.setPreco(formacaoPrecoPautaPreco.getPreco());
                precificados.add(pautaPreco);
            }
        }
        return precificados;
    }

    /**
     * Snapshots a FormacaoPreco as a new record. Current and new cost are both custoCompra, and
     * current and new price are both precoVendaAjustado, so before and after match. The user comes
     * from the session, the time is now, and stock is read for the formation's filial.
     */
    public Precificado getPrecificado(Sessao sessao, FormacaoPreco formacaoPreco) {
        Precificado precificado = new Precificado();
        precificado.setIdProduto(formacaoPreco.getProduto().getId());
        precificado.setIdFilial(formacaoPreco.getIdFilial());
        precificado.setIdUsuario(sessao.getIdUsuario());
        precificado.setDataHora(DataHoraFactory.getDataHora());
        precificado.setSaldoEstoque(SaldoEstoqueRN.getInstance().getQuantidade(formacaoPreco.getProduto().getId(), formacaoPreco.getIdFilial(), 0));
        precificado.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
        precificado.setCustoAtual(formacaoPreco.getCustoCompra());
        precificado.setCustoNovo(formacaoPreco.getCustoCompra());
        precificado.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
        precificado.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
        precificado.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
        precificado.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
        // Property 203 is read from the formation's own filial, not the session's. If it equals
        // the MARKUP id, the markup percentages fill the profit fields; any other value, including
        // null, uses the profit percentages.
        if (ModoCalculoPreco.MARKUP.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial()),
                203))) {
            precificado.setLucroDesejado(formacaoPreco.getPercentualMarkupCalculado());
            precificado.setLucroObtido(formacaoPreco.getPercentualMarkupAjustado());
        } else {
            precificado.setLucroDesejado(formacaoPreco.getPercentualLucroCalculado());
            precificado.setLucroObtido(formacaoPreco.getPercentualLucroAjustado());
        }
        // The same origin code as adicionarProdutosPorReplicacao; there is no nota fiscal item
        // link.
        precificado.setOrigem(9);
        precificado.setIdNotaFiscalItem(null);
        precificado.setDataProgramacao(formacaoPreco.getDataProgramada());
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            precificado.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
        } else {
            precificado.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
            precificado.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
            precificado.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
            precificado.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
        }
        return precificado;
    }

    /**
     * Saves only items whose status equals the PENDENTE id; a null status or any other value is
     * skipped without notice. An exception from incluir propagates and leaves the remaining items
     * unprocessed.
     */
    public void incluirPorListaPrecificacao(Sessao sessao, List<Precificacao> precificacoes, String modoPrecificacao) throws UnicoMensagemUsuarioException {
        for (Precificacao precificacao : precificacoes) {
            if (EnumPrecificado.PENDENTE.getId().equals(precificacao.getPrecificado())) {
                Precificado precificado = getPrecificado(precificacao, modoPrecificacao);
                // The tiers are saved after incluir and read precificado.getId() afterwards, so
                // they depend on incluir having filled the id; swapping these calls would save
                // them under no id.
                incluir(precificado, sessao);
                PrecificadoPautaPrecoRN.getInstance().gravarLista(sessao, precificado.getId(), precificado.getPautasPreco());
            }
        }
    }

    /**
     * Single-item variant with no status check: the Precificacao is always saved, in the same
     * incluir-then-tiers order.
     */
    public void incluirPorPrecificacao(Sessao sessao, Precificacao precificacao, String modoPrecificacao) throws UnicoMensagemUsuarioException {
        Precificado precificado = getPrecificado(precificacao, modoPrecificacao);
        incluir(precificado, sessao);
        PrecificadoPautaPrecoRN.getInstance().gravarLista(sessao, precificado.getId(), precificado.getPautasPreco());
    }

    /**
     * Creates one new record per target product, carrying the source's filial, user and programmed
     * date. Null or empty produtos does nothing, not even loading the source product.
     */
    public void adicionarProdutosPorReplicacao(Sessao sessao, Precificacao precificacao, List<Produto> produtos) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(produtos)) {
            Produto produtoOrigem = ProdutoRN.getInstance().buscarPorId(precificacao.getIdProduto());
            boolean ppf = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
            for (Produto produtoReplicacao : produtos) {
                // The source product is skipped so it is not replicated onto itself; duplicates in
                // produtos each produce their own record.
                if (produtoReplicacao.getId().equals(produtoOrigem.getId())) {
                    continue;
                }

                Precificado precificado = new Precificado();
                precificado.setIdProduto(produtoReplicacao.getId());
                precificado.setDataHora(DataHoraFactory.getDataHora());
                precificado.setIdFilial(precificacao.getIdFilial());
                precificado.setOrigem(9);
                precificado.setIdUsuario(precificacao.getIdUsuario());
                precificado.setDataProgramacao(precificacao.getDataProgramacao());

                FormacaoPreco formacaoPreco;
                // The per-filial formation is used only when PRECO_POR_FILIAL is active and the
                // record's filial is neither null nor zero. Otherwise the session-based formation
                // is used, and stock is read for the session's filial instead of the record's.
                if (ppf && !Util.longNullOuZero(precificado.getIdFilial())) {
                    formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), precificado.getIdFilial(), precificado.getIdProduto());
                    precificado.setSaldoEstoque(SaldoEstoqueRN.getInstance().getQuantidade(precificado.getIdProduto(), precificado.getIdFilial(), 0));
                } else {
                    formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, precificado.getIdProduto());
                    precificado.setSaldoEstoque(SaldoEstoqueRN.getInstance().getQuantidade(precificado.getIdProduto(), sessao.getIdFilial(), 0));
                }
                // The previous log is looked up by the record's filial even in the fallback
                // branch. With no log, custoAtual and precoAtual stay unset.
                FormacaoPrecoLog formacaoPrecoLog = FormacaoPrecoLogRN.getInstance().buscarLogAnterior(precificado.getIdFilial(), precificado.getIdProduto());
                if (formacaoPrecoLog != null) {
                    precificado.setCustoAtual(formacaoPrecoLog.getCustoCompra());
                    precificado.setPrecoAtual(formacaoPrecoLog.getPrecoVendaAjustado());
                }
                precificado.setPrecoCompra(formacaoPreco.getPrecoUltimaCompra());
                precificado.setCustoNovo(formacaoPreco.getCustoCompra());
                precificado.setPrecoNovo(formacaoPreco.getPrecoVendaAjustado());
                precificado.setPontoEquilibrio(formacaoPreco.getPontoEquilibrio());
                precificado.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    precificado.setPautasPreco(getPautasFormacaoPreco(formacaoPreco.getPautasPreco()));
                } else {
                    precificado.setPrecoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
                    precificado.setPrecoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
                    precificado.setPrecoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
                    precificado.setPrecoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
                }
                // Recalculating from the adjusted price first means the value fields read below
                // match precoVendaAjustado.
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
                // Unlike the FormacaoPreco overload, this path stores absolute amounts rather than
                // percentages. For a calculation mode other than these two, both profit fields
                // stay unset.
                if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(formacaoPreco.getModoCalculoPreco())) {
                    precificado.setLucroDesejado(formacaoPreco.getValorLucroCalculado());
                    precificado.setLucroObtido(formacaoPreco.getValorLucroAjustado());
                } else if (ModoCalculoPreco.MARKUP.equals(formacaoPreco.getModoCalculoPreco())) {
                    precificado.setLucroDesejado(formacaoPreco.getValorMarkupCalculado());
                    precificado.setLucroObtido(formacaoPreco.getValorMarkupAjustado());
                }
                // Same ordering rule: incluir before saving the tiers under the new id.
                incluir(precificado, sessao);
                PrecificadoPautaPrecoRN.getInstance().gravarLista(sessao, precificado.getId(), precificado.getPautasPreco());
            }
        }
    }

    /**
     * A missing record yields true. Otherwise the result is the negation of the DAO's
     * existePrecificado check for the record's product and date-time.
     */
    public boolean isUltimoPrecificado(Long idPrecificado) {
        Precificado precificado = this.buscarPorId(idPrecificado);
        if (precificado != null) {
            return !getDao().existePrecificado(precificado.getIdProduto(), precificado.getDataHora());
        }
        return true;
    }

    /**
     * Narrows the superclass DAO; the cast holds because the constructor always passes a
     * PrecificadoDAO.
     */
    @Override
    public PrecificadoDAO getDao() {
        return (PrecificadoDAO) super.getDao();
    }

    /**
     * Instances are obtained from PoolRegraNegocio, the same way this class reaches
     * FormacaoPrecoRN, SaldoEstoqueRN and the other rule classes.
     */
    public static PrecificadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PrecificadoRN.class);
    }
}
