/*
 * Builds the cash-register (ECF) and SAT coupon records of a fiscal file for the model's period
 * and branch, storing them in maps on the model it shares with GeradorSpedFiscal. Database rows
 * become nested records: equipment C400 holds reductions C405, each with partial totalizers C420,
 * coupons C460 with items C470, per-product totals C425 and tax summaries C490; SAT coupons become
 * C800 with C850 groups, folded into daily C860/C890 summaries. gerar fixes the order, because
 * each later step looks up what an earlier step stored and silently skips rows it cannot match.
 * Problems are appended to the model's exception list as SpedException instead of being thrown.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC420;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC425;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC460;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC470;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC490;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC850;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC860;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC890;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * All output goes into the model of the GeradorSpedFiscal given to the constructor, so callers
 * read results from that model after gerar returns. The only state of its own is the
 * prior-taxation map, replaced on every gerar call, and the missing-product flag, which is set in
 * processarItensCupomFiscal and never cleared. A second gerar call on the same instance therefore
 * still sees a flag raised by the first.
 */
public class GeradorSpedFiscalCupomFiscal extends AbstractRemota {

    public static final int SPED_FISCAL = 1;
    public static final int SPED_PIS_COFINS = 2;

    /**
     * Parent generator that owns the model and provides the shared helpers called here:
     * processarProdutos, processarUnidadeMedida, enviarDadosPisCofinsSpedFiscal and
     * validarTributacoesSimplesNacional.
     */
    private final GeradorSpedFiscal geradorSpedFiscal;

    /**
     * Maps product id to the list of prior taxation rules, each valid over an inclusive date
     * range. It stays null until gerar loads it, and getTributacaoAnteriorProduto handles that
     * null by returning no rule.
     */
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;

    /**
     * Set when an item row points to a product id that ProdutoCommonRN cannot find. Such items are
     * skipped before agrupaValidacao runs, so the summed item values fall short of the reduction
     * totals; validaTotaisReducao checks this flag and then reports no total mismatches at all.
     */
    private boolean possuiExcecaoProdutoNaoExistente;

    public GeradorSpedFiscalCupomFiscal(final GeradorSpedFiscal geradorSpedFiscal) {
        this.possuiExcecaoProdutoNaoExistente = false;
        this.geradorSpedFiscal = geradorSpedFiscal;
    }

    /**
     * Every call goes through the parent generator, so every step here reads and writes the same
     * model object the parent later writes out.
     */
    private GeradorSpedFiscalModel getModel() {
        return this.geradorSpedFiscal.getModel();
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return this.geradorSpedFiscal;
    }

    /**
     * Runs every stage in a fixed order. C400 equipment must exist before reductions, coupons and
     * items, because each of those looks up its serial number in the C400 map and drops rows it
     * cannot find. Reductions come before coupons, and coupons before items, for the same reason.
     * SAT coupons are processed on their own and only need the prior-taxation map. The stage that
     * adds default records runs before the ICMS zeroing so its records are zeroed too, and the
     * total check comes last, once every total is final.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        // Loads every prior-taxation rule that touches the model's period in one call, so the
        // per-item lookups in both the ECF and SAT paths are map reads rather than queries.
        tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(getModel().getDataInicial(), getModel().getDataFinal());

        processarEquipamentosECF();

        // The flag passed is true only when the C400 map is non-null and holds at least one
        // equipment. It is evaluated here, right after equipment discovery and before any SAT
        // work.
        getGeradorSpedFiscal().validarTributacoesSimplesNacional(this.getModel().getRegistrosC400() != null && this.getModel().getRegistrosC400().values().size() > 0);

        processarReducoesZ();

        processarCuponsFiscais();

        processarItensCupomFiscal();

        consisteReducaoZSemVendas();

        // Runs after consisteReducaoZSemVendas so the zero-valued C490 records that step adds are
        // also included when this step regroups or zeroes tributações.
        zerarIcmsPerfilCEstadoRN();

        processarCupomSAT();

        processarEquipamentosSAT();

        // Must follow item processing and the ICMS zeroing: it compares the sums agrupaValidacao
        // collected per item against the C420 totalizers, and the zeroing step may have merged or
        // replaced those C420 entries.
        validaTotaisReducao();
    }

    /**
     * Discovers ECF equipment in two passes and keys each C400 by serial number. The first query
     * covers operations of the sale types in the period and branch that pass the parenthesised
     * flag test. The second reads a different source and only adds serials the first pass did not
     * find, so for a serial found by both, model and ECF number come from the first. Within the
     * first pass a repeated serial simply replaces the earlier C400 in the map.
     */
    private void processarEquipamentosECF() {
        final USelect usql = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        // The start and end dates are compared with >= and <=, so both ends of the period are
        // included. The same pair of conditions is used in every query in this class.
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId() }));
        usql.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
        // Opens an AND group whose two inner conditions are joined by OR. The parentheses keep
        // that OR inside the group; without them it would bind with the earlier conditions and
        // widen the whole result set. The IS NULL branch keeps rows whose column is null, which a
        // plain <> comparison would not match under SQL's null rules.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // DISTINCT collapses repeated rows from the joins, so each combination of the three
        // selected columns is returned once.
        usql.setDistinct(true);

        final Sql sql = new Sql(usql);
        sql.executaQuery();

        while (sql.next()) {
            final String numeroSerie = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            final RegistroC400 registroC400 = new RegistroC400();
            registroC400.setNumeroSerieECF(numeroSerie);
            registroC400.setModeloECF(sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            registroC400.setNumeroECF(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            getModel().getRegistrosC400().put(numeroSerie, registroC400);
        }
        // Each Sql is closed before the next is built. An exception thrown while reading rows
        // would leave it open, since there is no try/finally.
        sql.close();

        final USelect usql18 = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        usql18.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql18.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql18.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql18.add(new Referencia(""));
        usql18.add(new Referencia(""));
        usql18.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql18.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql18.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
        usql18.setDistinct(true);
        final Sql sql2 = new Sql(usql18);
        sql2.executaQuery();

        // The get-then-put only adds serials the first pass missed, so a second-source row never
        // replaces a C400 that already exists.
        while (sql2.next()) {
            final String numeroSerie = sql2.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            if (getModel().getRegistrosC400().get(numeroSerie) == null) {
                final RegistroC400 registroC400 = new RegistroC400();
                registroC400.setNumeroSerieECF(numeroSerie);
                registroC400.setModeloECF(sql2.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                registroC400.setNumeroECF(sql2.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
                getModel().getRegistrosC400().put(numeroSerie, registroC400);
            }
        }
        sql2.close();
    }

    /**
     * Reads one row per Z reduction and turns it into a C405 under the C400 whose serial matches;
     * rows for serials not in the C400 map are ignored. Besides the counters and totals, when the
     * value checked further down is positive it also builds up to 29 C420 partial totalizers from
     * numbered and fixed columns of the same row. Reductions must be stored before
     * processarCuponsFiscais and processarItensCupomFiscal run, since both look them up with the
     * same key.
     */
    private void processarReducoesZ() {
        final USelect usql = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));

        final Sql sql = new Sql(usql);
        sql.executaQuery();

        while (sql.next()) {
            final String numeroSerie = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            final RegistroC400 registroC400 = getModel().getRegistrosC400().get(numeroSerie);
            if (registroC400 != null) {
                // Reads the movement date. It is used both as the C405 date and as part of its
                // key. A null date would fail at toString below.
                final LocalDate data = sql.getDate("");
                final Integer numeroReducao = sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

                final RegistroC405 registroC405 = new RegistroC405();
                registroC405.setDataMovimento(data);
                registroC405.setCro(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                registroC405.setCrz(sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
                registroC405.setUltimoCOO(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                registroC405.setGrandeTotalFinal(sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2));
                registroC405.setValorVendaBruta(sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2));

                // The key is the ISO date text alone, or the date text followed by the CRZ when
                // the branch parameter isConsideraCrz is on. For example, with CRZ 37 the key is
                // the date text with 37 appended, which keeps two reductions of one day apart.
                // processarCuponsFiscais and processarItensCupomFiscal build their lookup keys the
                // same way, so changing one place without the others makes every coupon miss its
                // reduction.
                if (getModel().getFilial().getParametroSpedFiscal().isConsideraCrz()) {
                    registroC400.addReducaoZ(data.toString() + numeroReducao, registroC405);
                } else {
                    registroC400.addReducaoZ(data.toString(), registroC405);
                }

                // All C420 totalizers of this reduction are built inside this branch, so they
                // exist only when this column is greater than zero. Otherwise the C405 gets no
                // partial totalizers here, a case consisteReducaoZSemVendas deals with later.
                final BigDecimal valorTotalCancelamento = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);

                if (valorTotalCancelamento.compareTo(BigDecimal.ZERO) > 0) {
                    // Visits nine numbered totalizer slots; each column name is a fixed prefix
                    // with the slot number 1 to 9 appended. Each slot is read from two independent
                    // column sets, and each set creates a C420 only when its value is positive.
                    for (int numeroTotalizador = 1; numeroTotalizador <= 9; numeroTotalizador++) {
                        final BigDecimal valorTotalizador = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + numeroTotalizador, 2);
                        if (valorTotalizador.compareTo(BigDecimal.ZERO) > 0) {
                            final BigDecimal valorAliquota = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + numeroTotalizador, 2);
                            // Turns the rate into a whole number of hundredths: the value is
                            // multiplied by 100 and rounded HALF_DOWN to scale 0, then padded by
                            // Util.zeroEsquerda to width 4. For example, 18.00 becomes 1800 and
                            // 7.00 becomes 700 before padding. The resulting text is both the C420
                            // code and its map key.
                            final BigDecimal percentualAliquota = valorAliquota.multiply(Util.CEM).setScale(0, RoundingMode.HALF_DOWN);

                            String codigoAliquota = "";
                            codigoAliquota += Util.zeroEsquerda(percentualAliquota.toString(), 4);

                            // Keeps only the digits of the text column and parses them. Null or
                            // empty text leaves 0, which becomes an empty totalizer number below.
                            // A digit run beyond int range would make Integer.parseInt throw
                            // NumberFormatException.
                            final String numeroTotalizadorParcial = Util.apenasNumeros(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + numeroTotalizador + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));

                            int numeroTipoTotalizadorParcial = 0;
                            if (!Util.stringNullOrEmpty(numeroTotalizadorParcial)) {
                                numeroTipoTotalizadorParcial = Integer.parseInt(numeroTotalizadorParcial);
                            }

                            final RegistroC420 registroC420 = new RegistroC420();
                            registroC420.setCodigoTotalizador(codigoAliquota);
                            registroC420.setValorAcumulado(valorTotalizador);
                            registroC420.setNumeroTotalizador(numeroTipoTotalizadorParcial > 0 ? String.valueOf(numeroTipoTotalizadorParcial) : "");

                            // The C420 is stored under its rate code, so two slots with the same
                            // rounded rate use the same key; what addTotalizadorParcial then keeps
                            // is decided by RegistroC405.
                            registroC405.addTotalizadorParcial(codigoAliquota, registroC420);
                        }

                        // The second column set follows the same steps as the first, except that
                        // the totalizer number is read directly with getInt instead of being
                        // filtered to digits and parsed.
                        final BigDecimal valorTotalizadorTr = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + numeroTotalizador, 2);
                        if (valorTotalizadorTr.compareTo(BigDecimal.ZERO) > 0) {
                            final BigDecimal valorAliquotaTr = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + numeroTotalizador, 2);
                            final BigDecimal percentualAliquotaTr = valorAliquotaTr.multiply(Util.CEM).setScale(0, RoundingMode.HALF_DOWN);

                            String codigoAliquotaTr = "";
                            codigoAliquotaTr += Util.zeroEsquerda(percentualAliquotaTr.toString(), 4);

                            final int numeroTipoTotalizadorParcialTr = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + numeroTotalizador + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));

                            final RegistroC420 registroC420 = new RegistroC420();
                            registroC420.setCodigoTotalizador(codigoAliquotaTr);
                            registroC420.setValorAcumulado(valorTotalizadorTr);
                            registroC420.setNumeroTotalizador(numeroTipoTotalizadorParcialTr > 0 ? String.valueOf(numeroTipoTotalizadorParcialTr) : "");

                            registroC405.addTotalizadorParcial(codigoAliquotaTr, registroC420);
                        }
                    }

                    // The remaining eleven totalizers come from single fixed columns rather than
                    // numbered slots. Each is added only when positive, with a fixed code and a
                    // fixed map key, and none of them sets a totalizer number.
                    final BigDecimal valorAcumulado1 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado1.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado1);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado2 = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado2.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado2);

                        registroC405.addTotalizadorParcial(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado3 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado3.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado3);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado4 = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado4.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado4);

                        registroC405.addTotalizadorParcial(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado5 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado5.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado5);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado6 = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado6.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado6);

                        registroC405.addTotalizadorParcial(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado7 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado7.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado7);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado8 = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado8.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado8);

                        registroC405.addTotalizadorParcial(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado9 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado9.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado9);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado10 = sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado10.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado10);

                        registroC405.addTotalizadorParcial(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);
                    }

                    final BigDecimal valorAcumulado11 = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
                    if (valorAcumulado11.compareTo(BigDecimal.ZERO) > 0) {
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(valorAcumulado11);

                        registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420);
                    }
                }
            }
        }
        sql.close();
    }


    /**
     * Only builds the query; processarCupomSAT runs it. It selects SAT coupons of model
     * CUPOM_FISCAL_SAT in the period and branch whose flag column equals SIM and whose numeric
     * column is greater than zero, ordered by one column. That order is the order in which C800
     * records are created and put into the model map.
     */
    private USelect buscarOperacoesSAT() {
        final USelect usql = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        usql.add(new Ordem(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        return usql;
    }

    /**
     * Turns each SAT coupon row into a C800 keyed by operation id. The status decides the document
     * situation. For coupons not marked cancelled it loads the items one query per coupon and
     * recomputes PIS/COFINS for each, reporting any item whose stored CST or values differ. It
     * also groups the items into C850 records by CST, CFOP and ICMS rate. The C800 is stored even
     * when its status could not be mapped.
     */
    private void processarCupomSAT() throws UnicoMensagemUsuarioException {
        final Sql sql = new Sql(buscarOperacoesSAT());
        sql.executaQuery();

        Long idOperacao;
        String chaveCupom;
        BigDecimal valorDesconto;

        while (sql.next()) {
            final RegistroC800 registroC800 = new RegistroC800();
            idOperacao = sql.getLong("");
            // The discount starts from the coupon-level column; each processed item's discount is
            // then added to it.
            valorDesconto = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

            registroC800.setEnviarDadosPisCofinsSpedFiscal(this.getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
            registroC800.setModeloDocumento(ModeloNotaFiscal.CUPOM_FISCAL_SAT);

            chaveCupom = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            registroC800.setChaveCupom(chaveCupom);
            // Keeps only the digits of the coupon number text. Null or empty text yields 0, and a
            // digit run beyond int range would make Integer.valueOf throw NumberFormatException.
            final String numeroCupomTexto = Util.apenasNumeros(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            Integer numeroCupom = 0;
            if (!Util.stringNullOrEmpty(numeroCupomTexto)) {
                numeroCupom = Integer.valueOf(numeroCupomTexto);
            }
            registroC800.setNumeroCupom(numeroCupom);
            registroC800.setNumeroSat(sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            registroC800.setDataEmissao(sql.getDate(""));
            registroC800.setValorCupom(sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            registroC800.setValorMercadoriasServicos(sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));

            final StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));

            SituacaoDocumentoFiscal situacaoDocumentoFiscal = null;
            final LocalDate dataEmissao = sql.getDate("");
            BigDecimal valorIcms = BigDecimal.ZERO;
            BigDecimal valorOperacaoTributada = BigDecimal.ZERO;
            CalculoPisCofins calculoPisCofins = null;
            OrigemProduto origem = null;
            String cst = null;

            // Maps the status: AUTORIZADA or AUTORIZADA_COM_PENDENCIA give a regular document and
            // NEGADA gives denied. CANCELADA, or a column equal to 1, gives cancelled; that column
            // is only checked when the status matched neither earlier branch. Any other status
            // records an exception and leaves the situation null. Because null is not
            // DOCUMENTO_CANCELADO, the item loop below still runs for such a coupon.
            if (statusNfce.equals(StatusNfce.AUTORIZADA) || statusNfce.equals(StatusNfce.AUTORIZADA_COM_PENDENCIA)) {
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
            } else if (statusNfce.equals(StatusNfce.NEGADA)) {
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.NFE_DENEGADA;
            } else if (statusNfce.equals(StatusNfce.CANCELADA) || sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")) == 1) {
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
            } else {
                final String mensagemInvalido = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")) + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + statusNfce.getDescricao() + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
                getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(new SpedException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), RegistroC800.class, mensagemInvalido));
            }

            registroC800.setCodigoSituacao(situacaoDocumentoFiscal);

            if (!SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO.equals(registroC800.getCodigoSituacao())) {
                final List<Item> itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(idOperacao);
                for (final Item item : itens) {
                    // The product is fetched before the cancelled check, so a cancelled item still
                    // costs one lookup.
                    final Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo(item.getProduto());

                    if (item.isCancelado()) {
                        continue;
                    }

                    // Picks the PIS/COFINS source in priority order: a prior-taxation rule whose
                    // range covers the emission date; otherwise, when the item carries a
                    // PIS/COFINS CST, the product's CST, PIS and COFINS rates and base reduction;
                    // otherwise the model's default CFOP 5102 taxation. Each path is given the
                    // item's quantity, net price and ICMS, plus the branch.
                    // processarItensCupomFiscal uses the same three-way choice.
                    final TributacaoAnteriorProduto regraTributacaoAnterior = getTributacaoAnteriorProduto(produto.getId(), dataEmissao);
                    if (regraTributacaoAnterior != null) {
                        calculoPisCofins = new CalculoPisCofins(regraTributacaoAnterior, item.getQuantidade(), item.getPrecoLiquido(), item.getIcms(), getModel().getFilial());
                    } else if (item.getCstPisCofins() != null) {
                        calculoPisCofins = new CalculoPisCofins(produto.getCstPis(), item.getQuantidade(), item.getPrecoLiquido(), produto.getAliquotaPis(), produto.getAliquotaCofins(), item.getIcms(), getModel().getFilial(), produto.getPercRedBasePisCofinsSaida());
                    } else {
                        calculoPisCofins = new CalculoPisCofins(getModel().getTributacaoCFOP5102(), item.getQuantidade(), item.getPrecoLiquido(), item.getIcms(), getModel().getFilial());
                    }

                    // At most one message per item: a CST mismatch is reported first, and only
                    // when the CSTs agree are the PIS and COFINS values compared. compareTo
                    // ignores scale, so 1.5 and 1.50 count as equal.
                    if (!item.getCstPisCofins().equals(calculoPisCofins.getCstPisCofins())) {
                        final String mensagemInvalido = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")) + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + produto.getCodigo() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + item.getCstPisCofins() + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + calculoPisCofins.getCstPisCofins() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
                        getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(new SpedException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), RegistroC800.class, mensagemInvalido));
                    } else if (item.getPis().compareTo(calculoPisCofins.getValorPis()) != 0 || item.getCofins().compareTo(calculoPisCofins.getValorCofins()) != 0) {
                        final String mensagemInvalido = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")) + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + produto.getCodigo() + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + Util.formataNumero(item.getPis(), 2) + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataNumero(item.getCofins(), 2) + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + Util.formataNumero(calculoPisCofins.getValorPis(), 2) + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataNumero(calculoPisCofins.getValorCofins(), 2) + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
                        getGeradorSpedFiscal().getModel().getExcecoesArquivo().add(new SpedException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), RegistroC800.class, mensagemInvalido));
                    }

                    // Only items sold with a conversion factor other than 1 register their
                    // product, unit, factor and package id with the parent generator. compareTo
                    // ignores scale, so a factor of 1.000 counts as 1. The unit is registered only
                    // when UnidademedidaCommonRN finds it.
                    if (item.getFatorConversao().compareTo(BigDecimal.ONE) != 0) {
                        getGeradorSpedFiscal().processarProdutos(produto.getId(), item.getUnidadeMedida(), item.getFatorConversao(), item.getIdEmbalagem());

                        final Unidademedida unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(item.getUnidadeMedida());
                        if (unidadeMedida != null) {
                            getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida.getCodigo(), unidadeMedida.getNome());
                        }
                    }

                    if ((origem = item.getOrigem()) == null) {
                        origem = OrigemProduto.NACIONAL;
                    }
                    registroC800.somaValorCofins(calculoPisCofins.getValorCofins());
                    registroC800.somaValorPIS(calculoPisCofins.getValorPis());

                    final BigDecimal aliquotaICMS = item.getPercentualIcms();

                    cst = "";
                    // Simples Nacional branches take the item's CSOSN, others its ICMS CST. A
                    // missing value becomes empty text, which still forms part of the grouping
                    // key.
                    if (getModel().getFilial().isSimplesNacional()) {
                        cst = item.getCstSNIcms() != null ? item.getCstSNIcms().getId() : "";
                    } else {
                        cst = item.getCstIcms() != null ? item.getCstIcms().getId() : "";
                    }

                    // Groups items by CST, CFOP and ICMS rate text. BigDecimal.toString keeps the
                    // scale, so rates equal in value but written with a different scale, such as
                    // 18 and 18.00, fall into separate C850 records.
                    String chave = cst + "" + item.getCfop() + "" + aliquotaICMS;
                    RegistroC850 registroC850 = registroC800.getCfops().get(chave);
                    if (registroC850 == null) {
                        registroC850 = new RegistroC850();
                        // For branches outside Simples Nacional the situation is the origin id
                        // followed by the CST; Simples Nacional branches use the CSOSN alone.
                        registroC850.setSituacaoTributaria(getModel().getFilial().isSimplesNacional() ? cst : origem.getId() + cst);
                        registroC850.setCfop(item.getCfop());
                        registroC850.setAliquotaIcms(aliquotaICMS);
                        registroC800.getCfops().put(chave, registroC850);
                    }
                    registroC850.somaValorTotal(item.getPrecoLiquido());
                    registroC850.somaValorBaseICMS(item.getBaseIcms());
                    registroC850.somaValorICMS(item.getIcms());


                    if (!Util.bigDecimalNullOrZero(item.getIcms())) valorOperacaoTributada = valorOperacaoTributada.add(item.getPrecoLiquido());

                    // The running discount and ICMS are written back after every item, so the C800
                    // holds the full sums after the last item. When no item is processed, these
                    // setters are never called for this coupon.
                    valorDesconto = valorDesconto.add(item.getDescontoItem());
                    valorIcms = valorIcms.add(item.getIcms());

                    registroC800.setValorDesconto(valorDesconto);
                    registroC800.setValorIcms(valorIcms);
                }
            }

            // C800 records are keyed by operation id; processarEquipamentosSAT later walks them to
            // build the daily summaries.
            getModel().getRegistrosC800().put(idOperacao, registroC800);
        }
        sql.close();
    }

    /**
     * Groups SAT coupons into C860 daily records keyed by model id, SAT serial number and emission
     * date text. The first C800 visited for a key sets the starting coupon number, and every C800
     * visited replaces the final one, so the range follows the order in which the map's values are
     * returned. A new C860 is only put into the model inside processarResumoDiario, once for each
     * C850 of the coupon.
     */
    private void processarEquipamentosSAT() {
        final Collection<RegistroC800> registrosC800 = getModel().getRegistrosC800().values();
        Iterator<RegistroC800> iterator = registrosC800.iterator();
        final ModeloNotaFiscal modeloNotaFiscal = ModeloNotaFiscal.CUPOM_FISCAL_SAT;

        while (iterator.hasNext()) {
            final RegistroC800 registroC800 = iterator.next();
            final String data = registroC800.getDataEmissao().toString();
            RegistroC860 registroC860 = getModel().getRegistrosC860().get(modeloNotaFiscal.getId() + registroC800.getNumeroSat() + data);
            if (registroC860 == null) {
                registroC860 = new RegistroC860();
                registroC860.setCodigoModelo(ModeloNotaFiscal.CUPOM_FISCAL_SAT);
                registroC860.setDocumentoInicial(registroC800.getNumeroCupom());
                registroC860.setDataEmissao(registroC800.getDataEmissao());
                registroC860.setNumeroSerie(registroC800.getNumeroSat());
            }

            registroC860.setDocumentoFinal(registroC800.getNumeroCupom());

            processarResumoDiario(registroC800, registroC860, data);
        }
    }

    /**
     * Adds each C850 group of one coupon into the C860's C890 records, keyed by CFOP, ICMS rate
     * text and tax situation, summing ICMS base, ICMS and total. Both the C890 and the C860 are
     * put back after each group; repeated puts of the same objects under the same keys leave the
     * maps unchanged. A coupon with no C850 groups therefore adds nothing, and a newly created
     * C860 is not stored.
     */
    private void processarResumoDiario(final RegistroC800 registroC800, final RegistroC860 registroC860, final String data) {
        final Collection<RegistroC850> registrosC850 = registroC800.getCfops().values();
        for (final RegistroC850 registroC850 : registrosC850) {
            if (!registroC860.getNumeroSerie().equals(registroC800.getNumeroSat())) continue;

            RegistroC890 registroC890 = registroC860.getC890().get(registroC850.getCfop() + "" + registroC850.getAliquotaIcms() + registroC850.getSituacaoTributaria());
            if (registroC890 == null) {
                registroC890 = new RegistroC890();
                registroC890.setCfop(registroC850.getCfop());
                registroC890.setCodigoObservacao("");
                registroC890.setAliquotaIcms(registroC850.getAliquotaIcms());
                registroC890.setSituacaoTributaria(registroC850.getSituacaoTributaria());
            }

            registroC890.somaValorBaseICMS(registroC850.getBaseCalculoIcms());
            registroC890.somaValorICMS(registroC850.getValorIcms());
            registroC890.somaValorTotal(registroC850.getValorOperacao());

            registroC860.getC890().put(registroC850.getCfop() + "" + registroC850.getAliquotaIcms() + registroC850.getSituacaoTributaria(), registroC890);
            getModel().getRegistrosC860().put(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId() + registroC800.getNumeroSat() + data, registroC860);
        }

    }

    /**
     * Turns each ECF coupon row into a C460 attached to the reduction of its equipment and date.
     * Rows whose serial has no C400 are skipped silently. Rows with a C400 but no matching
     * reduction are counted per serial, ECF number and date and reported once per group after the
     * loop. The query also takes loyalty-card redemption operations, which equipment discovery
     * does not use for its first pass.
     */
    private void processarCuponsFiscais() throws UnicoMensagemUsuarioException {
        final Map<String, Integer> registrosNaoEcontrados = new HashMap<String, Integer>();
        final USelect usql = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));

        final Sql sql = new Sql(usql);
        sql.executaQuery();

        while (sql.next()) {
            final String numeroSerie = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final RegistroC400 registroC400 = getModel().getRegistrosC400().get(numeroSerie);
            if (registroC400 == null) {
                continue;
            }

            final LocalDate data = sql.getDate("");
            // A COO of 0 is stored as 1.
            Integer numeroCOO = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            if (numeroCOO == 0) {
                numeroCOO = 1;
            }

            final Integer numeroEcf = sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final Integer numeroCRZ = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

            // Uses the same key rule as processarReducoesZ; when isConsideraCrz is on, the
            // date-only lookup result is discarded and replaced by the date-plus-CRZ lookup.
            RegistroC405 registroC405 = registroC400.getReducaoZ(data.toString());
            if (getModel().getFilial().getParametroSpedFiscal().isConsideraCrz()) {
                registroC405 = registroC400.getReducaoZ(data.toString() + numeroCRZ);
            }

            // conta os cupons sem redução Z correspondente para reportar ao final
            if (registroC405 == null) {
                // Joins serial, ECF number and formatted date into one counting key, so each
                // equipment and day gives one message with a count instead of one message per
                // coupon.
                final String chaveNaoEncontrada = numeroSerie + "" + numeroEcf + "" + Util.formataDataHora(data, "");
                Integer quantidade = registrosNaoEcontrados.get(chaveNaoEncontrada);
                if (quantidade == null) {
                    registrosNaoEcontrados.put(chaveNaoEncontrada, 1);
                } else {
                    registrosNaoEcontrados.put(chaveNaoEncontrada, quantidade + 1);
                }
                continue;
            }

            final Long idOperacao = sql.getLong(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            SituacaoDocumentoFiscal situacaoDocumentoFiscal;
            // A zero in the first column means regular and anything else cancelled. The second
            // column equal to -1 also forces cancelled, whatever the first column said.
            if (sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")) == 0) {
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
            } else {
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
            }

            if (sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")) == -1)
                situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;

            final RegistroC460 registroC460 = new RegistroC460();
            registroC460.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
            registroC460.setDataEmissao(data);
            registroC460.setCoo(numeroCOO);
            registroC460.setSituacaoDocumento(situacaoDocumentoFiscal);
            registroC460.setValorDocumento(sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2));
            registroC460.setCpfCnpj(sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            registroC460.setNomeEntidade(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));

            // Stored under the operation id; processarItensCupomFiscal finds the coupon of each
            // item row by this same id.
            registroC405.addCupomFiscal(idOperacao, registroC460);
        }
        sql.close();

        // Splits each counting key back into serial, ECF number and date, the reverse of how it
        // was joined above. The message then carries the number of coupons left without a
        // reduction.
        for (final Map.Entry<String, Integer> entry : registrosNaoEcontrados.entrySet()) {
            final String[] dados = entry.getKey().split("");
            final String serie = dados[0];
            final String ecf = dados[1];
            final String data = dados[2];
            final Integer registros = entry.getValue();

            final String mensagemInvalido = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + data + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + ecf + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + serie + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + registros;
            getModel().getExcecoesArquivo().add(new SpedException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), RegistroC460.class, mensagemInvalido));
        }
    }

    /**
     * Processes one row per coupon item. A row only counts when its equipment, reduction and
     * coupon were all stored by the earlier stages; otherwise it is skipped without a message. For
     * each item it derives the CST or CSOSN, its totalizer and ICMS from the totalizer code, and
     * PIS/COFINS. It then adds the item to per-product totals under its C420 (unless profile C),
     * to a C470 under its coupon (profile A only) and to a C490 tax summary under its reduction.
     * The values that reach a C490 are also collected for validaTotaisReducao.
     */
    private void processarItensCupomFiscal() throws UnicoMensagemUsuarioException {
        final USelect usql = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", "", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia("", "", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Only lines with kit type SEM_KIT or KIT_COMPONENTE are read; every other kit type is
        // left out of every total built here.
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
        usql.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));

        final Sql sql = new Sql(usql);
        final Set<String> gruposNaoEncontrados = new HashSet<String>();

        // Caches products by id for this run. A product that was not found is stored as null, and
        // get cannot tell that from a missing key, so a missing product is queried again on each
        // of its rows.
        final Map<Long, Produto> produtos = new HashMap<Long, Produto>();

        sql.executaQuery();

        while (sql.next()) {
            final String numeroSerie = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final RegistroC400 registroC400 = getModel().getRegistrosC400().get(numeroSerie);
            if (registroC400 == null) {
                continue;
            }

            final LocalDate data = sql.getDate("");
            final Integer numeroReducao = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

            RegistroC405 registroC405 = registroC400.getReducaoZ(data.toString());
            if (getModel().getFilial().getParametroSpedFiscal().isConsideraCrz()) {
                registroC405 = registroC400.getReducaoZ(data.toString() + numeroReducao);
            }

            if (registroC405 == null) {
                continue;
            }

            final RegistroC460 registroC460 = registroC405.getCupomFiscal(sql.getLong(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            if (registroC460 == null) {
                continue;
            }

            final Long idProduto = sql.getLong(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            final String codigoProduto = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final Integer indicadorCancelado = sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            final String tipoProduto = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final String descricaoProduto = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            final String origemProduto = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final IPPT ippt = EnumUtils.getPorId(IPPT.class, sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            final String parametroCfop = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            final boolean servico = TipoRegistroProduto.SERVICO.getId().equals(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            String unidadeMedida = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")).toUpperCase();
            String descricaoUnidade = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

            // When the unit and its description are both empty, both are replaced by fixed default
            // texts.
            if (Util.stringNullOrEmpty(unidadeMedida) && Util.stringNullOrEmpty(descricaoUnidade)) {
                unidadeMedida = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
                descricaoUnidade = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
            }

            final String codigoTotalizador = sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotal = sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
            final BigDecimal quantidade = sql.getBigDecimal("", 3);
            BigDecimal baseCalculo = BigDecimal.ZERO;
            BigDecimal valorTributado = BigDecimal.ZERO;
            BigDecimal aliquotaICMS = BigDecimal.ZERO;

            String cst = "";
            RegistroC420 registroC4203 = null;

            if (getModel().isSimplesNacional()) {
                // CSOSN for Simples Nacional models and CST otherwise; both helpers derive it from
                // the totalizer code and the service flag.
                cst = getCSOSN(codigoTotalizador, servico);
            } else {
                cst = getCST(origemProduto, codigoTotalizador, servico);
            }


            // Maps the raw code to the key of a C420 in the reduction. An empty result means the
            // code matches no rule and no C420 is looked up.
            final String codigoTotalizadorItem = getCodigoTotalizador(codigoTotalizador);

            if (!Util.stringNullOrEmpty(codigoTotalizadorItem)) {
                registroC4203 = registroC405.getTotalizador(codigoTotalizadorItem);
            }

            Produto produto = produtos.get(idProduto);
            if (produto == null) {
                produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);
                produtos.put(idProduto, produto);
            }

            // A cancelled item's value becomes zero here, before PIS/COFINS is calculated, so the
            // calculation receives zero as the value.
            if (indicadorCancelado.intValue() == 1) {
                valorTotal = BigDecimal.ZERO;
            }

            // An unknown product is reported against Registro0200 and the row stops here. Its
            // value then never reaches the C490 or the validation sums; the flag tells
            // validaTotaisReducao to skip total-mismatch messages.
            if (produto == null) {
                possuiExcecaoProdutoNaoExistente = true;
                final String mensagemInvalido = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + codigoProduto + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + descricaoProduto + StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
                getModel().getExcecoesArquivo().add(new SpedException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Registro0200.class, mensagemInvalido));
                continue;
            }

            CalculoPisCofins calculoPisCofins = null;
            final TributacaoAnteriorProduto tributacaoAnteriorProduto = getTributacaoAnteriorProduto(idProduto, data);

            // totalizador tributado: a alíquota vem após o separador no código
            int indiceTotalizador = codigoTotalizador.indexOf("");
            if (indiceTotalizador > -1) {
                baseCalculo = valorTotal;
                aliquotaICMS = new BigDecimal(codigoTotalizador.substring(indiceTotalizador + 1));
                aliquotaICMS = aliquotaICMS.divide(Util.CEM, 2, RoundingMode.HALF_DOWN);
                valorTributado = baseCalculo.multiply(aliquotaICMS);
                if (valorTributado.compareTo(BigDecimal.ZERO) > 0) {
                    valorTributado = valorTributado.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
                }
            }

            // Same priority as the SAT path: a prior rule for the item date, then the product's
            // own PIS CST and rates, then the model's default CFOP 5102 taxation. Here the ICMS
            // computed from the totalizer code is passed as the ICMS value.
            if (tributacaoAnteriorProduto != null) {
                calculoPisCofins = new CalculoPisCofins(tributacaoAnteriorProduto, quantidade, valorTotal, valorTributado, getModel().getFilial());
            } else if (produto.getCstPis() != null) {
                calculoPisCofins = new CalculoPisCofins(produto.getCstPis(), quantidade, valorTotal, produto.getAliquotaPis(), produto.getAliquotaCofins(), valorTributado, getModel().getFilial(), produto.getPercRedBasePisCofinsSaida());
            } else {
                calculoPisCofins = new CalculoPisCofins(getModel().getTributacaoCFOP5102(), quantidade, valorTotal, valorTributado, getModel().getFilial());
            }

            if (origemProduto.isEmpty()) {
                String.valueOf(OrigemProduto.NACIONAL.getId());
            }

            // Totalizer handling is skipped for cancelled items. When the reduction has no C420
            // for the code, one message is raised per date, column value, code and serial; the set
            // stops repeats. Otherwise, unless the profile is C, the product and unit are
            // registered and the item's value, quantity, PIS and COFINS are added to one C425 per
            // product id under that totalizer.
            if (codigoTotalizadorItem != null && indicadorCancelado.intValue() != 1) {
                if (registroC4203 == null) {
                    final String chave = data + sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")) + codigoTotalizadorItem + numeroSerie;
                    if (!gruposNaoEncontrados.contains(chave)) {
                        final String mensagemInvalido = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + codigoTotalizadorItem + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, "") + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")) + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + numeroSerie;
                        getModel().getExcecoesArquivo().add(new SpedException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), RegistroC420.class, mensagemInvalido));
                        gruposNaoEncontrados.add(chave);
                    }
                } else if (!getGeradorSpedFiscal().getModel().getPerfil().equals(PerfilArquivo.PERFIL_C)) {
                    getGeradorSpedFiscal().processarProdutos(idProduto, unidadeMedida, sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")), sql.getLong(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
                    getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, descricaoUnidade);

                    RegistroC425 registroC425 = registroC4203.getItem(idProduto);
                    if (registroC425 == null) {
                        registroC425 = new RegistroC425();
                        registroC425.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
                        registroC425.setCodigoProduto(codigoProduto);
                        registroC425.setTipo(tipoProduto);
                        registroC425.setUnidadeMedida(unidadeMedida);
                        registroC4203.addItem(idProduto, registroC425);
                    }

                    registroC425.somaValorTotal(valorTotal);
                    registroC425.somaQuantidade(quantidade);
                    registroC425.somaValorPis(calculoPisCofins.getValorPis());
                    registroC425.somaValorCofins(calculoPisCofins.getValorCofins());
                }
            }

            // Profile A registers the product a second time for non-cancelled items and writes one
            // C470 per item under the coupon, with the CFOP from UtilSped.getCfopECF. Cancelled
            // items produce no C470.
            if (getGeradorSpedFiscal().getModel().getPerfil().equals(PerfilArquivo.PERFIL_A)) {
                if (indicadorCancelado.intValue() != 1) {
                    getGeradorSpedFiscal().processarProdutos(idProduto, unidadeMedida, sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")), sql.getLong(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
                    getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, descricaoUnidade);
                }

                if (indicadorCancelado.intValue() == 1) {
                    valorTotal = BigDecimal.ZERO;
                } else {
                    final RegistroC470 registroC470 = new RegistroC470();
                    registroC470.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
                    registroC470.setNumeroItem(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                    registroC470.setCodigoProduto(codigoProduto);
                    registroC470.setTipo(tipoProduto);
                    registroC470.setQuantidade(quantidade);
                    registroC470.setUnidadeMedida(unidadeMedida);
                    registroC470.setValorTotal(valorTotal);
                    registroC470.setAliquotaICMS(aliquotaICMS);
                    registroC470.setSituacaoTributaria(cst);
                    registroC470.setCfop(UtilSped.getCfopECF(codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")), getModel().getFilial(), ippt, servico, parametroCfop));

                    registroC470.somaValorPIS(calculoPisCofins.getValorPis());
                    registroC470.somaValorCofins(calculoPisCofins.getValorCofins());

                    registroC460.addItem(registroC470);
                }
            }

            // The coupon's PIS and COFINS are summed for every item that got this far, whatever
            // the profile, including cancelled ones, which were calculated on a zero value.
            registroC460.somaValorPis(calculoPisCofins.getValorPis());
            registroC460.somaValorCofins(calculoPisCofins.getValorCofins());

            // Items reach a C490 only when their totalizer exists and its code is not the fixed
            // excluded one. C490 records are keyed by CST, rate text and CFOP. Only values added
            // here go into the validation sums, so items without a totalizer are left out of
            // validaTotaisReducao.
            if (registroC4203 != null) {
                if (!registroC4203.getCodigoTotalizador().equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
                    final String cfop = UtilSped.getCfopECF(codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")), getModel().getFilial(), ippt, servico, parametroCfop);
                    final String chave = cst + "" + aliquotaICMS.toString() + "" + cfop;


                    RegistroC490 registroC490 = registroC405.getTributacao(chave);
                    if (registroC490 == null) {
                        registroC490 = new RegistroC490(getModel().getFilial().getParametroSpedFiscal().isTruncarValoresRegistroC490());
                        registroC490.setSituacaoTributaria(cst);
                        registroC490.setAliquotaICMS(aliquotaICMS);
                        registroC490.setCfop(cfop);
                        registroC405.addTributacao(chave, registroC490);
                    }

                    registroC490.somaValorTotal(valorTotal);
                    registroC490.somaValorBaseICMS(baseCalculo);
                    registroC490.somaValorICMS(valorTributado);

                    agrupaValidacao(registroC405, codigoTotalizador, valorTotal, indicadorCancelado);
                }
            }
        }
        sql.close();
    }

    /**
     * Adjusts each reduction after all coupons and items are in. If it has no non-cancelled coupon
     * but has a totalizer other than the excluded code, it gets a zero-valued C490 with a fixed
     * situation chosen by regime. If its only coupon is cancelled and it has no totalizers, that
     * coupon is removed. If a cancelled coupon is still present and no C420 has the fixed
     * cancellation key, a zero-valued C420 is added under that key.
     */
    private void consisteReducaoZSemVendas() {
        final Collection<RegistroC400> equipamentos = getModel().getRegistrosC400().values();
        for (final RegistroC400 registroC400 : equipamentos) {
            for (final RegistroC405 registroC405 : registroC400.getReducoesZ().values()) {
                long numeroCupons = registroC405.getCuponsFiscais().values().stream().filter(cupomFiscal -> !cupomFiscal.getSituacaoDocumento().isCancelado()).count();
                // Only whether any coupon exists matters, so the counts are reduced to 0 or 1.
                int quantidadeDocumentos = numeroCupons > 0 ? 1 : 0;

                long numeroTotalizadores = registroC405.getTotalizadoresParcial().keySet().stream().filter(codigoTotalizador -> !codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))).count();
                int quantidadeTotalizadores = numeroTotalizadores > 0 ? 1 : 0;

                if (quantidadeDocumentos == 0 && quantidadeTotalizadores != 0) {
                    final RegistroC490 tributacao = new RegistroC490(false);
                    if (getModel().getFilial().isSimplesNacional()) {
                        tributacao.setSituacaoTributaria(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                    } else {
                        tributacao.setSituacaoTributaria(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                    }
                    tributacao.setAliquotaICMS(BigDecimal.ZERO);
                    tributacao.setCfop("");
                    tributacao.somaValorTotal(BigDecimal.ZERO);
                    tributacao.somaValorBaseICMS(BigDecimal.ZERO);
                    tributacao.somaValorICMS(BigDecimal.ZERO);

                    registroC405.addTributacao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), tributacao);
                }

                // The removal happens before cancelled coupons are counted. For example, a
                // reduction whose only coupon is cancelled and which has no totalizers loses that
                // coupon here and then gets no zero-valued cancellation C420 below.
                if (registroC405.getCuponsFiscais().size() == 1 && quantidadeDocumentos == 0 && registroC405.getTotalizadoresParcial().size() == 0) {
                    registroC405.getCuponsFiscais().clear();
                }

                long numeroCancelados = registroC405.getCuponsFiscais().values().stream().filter(cupomFiscal -> cupomFiscal.getSituacaoDocumento().isCancelado()).count();
                int quantidadeCancelados = numeroCancelados > 0 ? 1 : 0;

                numeroTotalizadores = registroC405.getTotalizadoresParcial().keySet().stream().filter(codigoTotalizador -> codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))).count();
                int quantidadeTotalizadoresCancelados = numeroTotalizadores > 0 ? 1 : 0;

                if (quantidadeCancelados != 0 && quantidadeTotalizadoresCancelados == 0) {
                    final RegistroC420 registroC420Cancelado = new RegistroC420();
                    registroC420Cancelado.setCodigoTotalizador(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
                    registroC420Cancelado.setValorAcumulado(BigDecimal.ZERO);
                    registroC405.addTotalizadorParcial(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), registroC420Cancelado);
                }
            }
        }
    }

    /**
     * Runs only when the model says ICMS data is not sent. With isForcarTotalizadorNTParaRN on,
     * each reduction's taxed totalizers are merged into one C420 under a fixed key, and its C490
     * records are merged by key with zero rate, base and ICMS. Otherwise only the ICMS and base of
     * C490 records with non-zero ICMS are zeroed; their rate and totals stay.
     */
    private void zerarIcmsPerfilCEstadoRN() throws UnicoMensagemUsuarioException {
        if (!getModel().isEnviarDadosIcms()) {

            if (getModel().getFilial().getParametroSpedFiscal().isForcarTotalizadorNTParaRN()) {
                final Collection<RegistroC400> registrosC400 = getModel().getRegistrosC400().values();
                for (final RegistroC400 registroC400 : registrosC400) {
                    // The removal list is created once per equipment, so when later reductions are
                    // processed it still holds keys collected from earlier ones.
                    final List<String> totalizadoresRemover = new ArrayList<String>();
                    final Collection<RegistroC405> registrosC405 = registroC400.getReducoesZ().values();
                    for (final RegistroC405 registroC405 : registrosC405) {
                        BigDecimal totalizadoresRN = BigDecimal.ZERO;

                        // Totals the matching totalizers: codes starting with either prefix, or
                        // equal to one fixed code. Keys are removed after the loop, not inside it,
                        // because removing from the map while walking its entry set would throw
                        // ConcurrentModificationException.
                        for (final Map.Entry<String, RegistroC420> ent : registroC405.getTotalizadoresParcial().entrySet()) {
                            final RegistroC420 tot = ent.getValue();
                            if (tot.getCodigoTotalizador().startsWith("") || tot.getCodigoTotalizador().startsWith("") || tot.getCodigoTotalizador().equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
                                totalizadoresRN = totalizadoresRN.add(tot.getValorAcumulado());
                                totalizadoresRemover.add(ent.getKey());
                            }
                        }

                        for (final String key : totalizadoresRemover) {
                            registroC405.getTotalizadoresParcial().remove(key);
                        }

                        // The merged C420 is added even when the sum is zero, so every reduction
                        // of the equipment gets one.
                        final RegistroC420 registroC420 = new RegistroC420();
                        registroC420.setCodigoTotalizador(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
                        registroC420.setValorAcumulado(totalizadoresRN);
                        registroC405.getTotalizadoresParcial().put(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), registroC420);

                        // Groups by whatever RegistroC490.getChave returns. The map is cleared
                        // only after grouping, so the lists still hold every record.
                        final Map<String, List<RegistroC490>> listaInternaRegistroC490 = registroC405.getTributacoes().values().stream().collect(Collectors.groupingBy(RegistroC490::getChave));

                        registroC405.getTributacoes().clear();

                        for (final Map.Entry<String, List<RegistroC490>> entry : listaInternaRegistroC490.entrySet()) {

                            final List<RegistroC490> objs490 = entry.getValue();
                            final BigDecimal valorTotalAgrupado = objs490.stream().reduce(
                                            BigDecimal.ZERO, (subTotal, element) -> subTotal.add(element.getValorTotal()),
                                            BigDecimal::add
                                    );

                            // The first record of each group is kept with the group's summed total
                            // and zero rate, base and ICMS; the other records of the group are
                            // dropped.
                            final RegistroC490 obj490 = objs490.get(0);
                            obj490.setAliquotaICMS(BigDecimal.ZERO);
                            obj490.setValorBaseICMS(BigDecimal.ZERO);
                            obj490.setValorICMS(BigDecimal.ZERO);
                            obj490.setValorTotal(valorTotalAgrupado);
                            registroC405.getTributacoes().put(entry.getKey(), obj490);
                        }

                    }
                }
            } else {

                final Collection<RegistroC400> registrosC400 = getModel().getRegistrosC400().values();
                for (final RegistroC400 registroC400 : registrosC400) {
                    final Collection<RegistroC405> registrosC405 = registroC400.getReducoesZ().values();
                    for (final RegistroC405 registroC405 : registrosC405) {
                        registroC405.getTributacoes().values().stream().filter(tributacaoPredicate -> !Util.bigDecimalNullOrZero(tributacaoPredicate.getValorICMS())).forEach(tributacao -> {
                            tributacao.setValorICMS(BigDecimal.ZERO);
                            tributacao.setValorBaseICMS(BigDecimal.ZERO);
                        });
                    }
                }
            }
        }
    }

    /**
     * Maps a raw item code to the C420 key it accumulates under. Codes with either prefix are
     * returned unchanged, six fixed codes each map to a fixed key, and anything else gives empty
     * text. The prefix checks come first, so a code matching a prefix never reaches the fixed
     * comparisons.
     */
    private String getCodigoTotalizador(final String codigoTotalizador) {
        if (codigoTotalizador.startsWith("") || codigoTotalizador.startsWith("")) {
            return codigoTotalizador;
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else {
            return "";
        }

    }

    /**
     * Picks the CSOSN from branch parameters. For a service it uses the configured service value,
     * or OUTROS when none is set. Otherwise a code with the separator uses the taxed value and
     * three fixed codes use the exempt, non-taxed and substitution values, with everything else
     * using the 'outros' value. When the model asks for it and the chosen code is flagged for it,
     * the result is replaced by OUTROS, services included. A null parameter gives empty text.
     */
    private String getCSOSN(final String codigoTotalizador, final boolean servico) {
        CstSNICMS csosn = null;
        if (servico) {
            csosn = getModel().getFilial().getParametroSpedFiscal().getCstSnServico();
            if (csosn == null) {
                csosn = CstSNICMS.OUTROS;
            }
        } else {
            if (codigoTotalizador.indexOf("") > -1) {
                csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnTributado();
            } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
                csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnIsento();
            } else if (codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
                csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnNaoTributado();
            } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
                csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnSubstituicao();
            } else {
                csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnOutros();
            }
        }

        if (getModel().isSubstituiCsonPor900() && csosn != null && csosn.isSubstituirPor900()) {
            csosn = CstSNICMS.OUTROS;
        }
        return csosn != null ? csosn.getId() : "";
    }

    /**
     * Returns origin plus ICMS CST. The origin comes from the first argument, or NACIONAL's id
     * when that is null or empty. A service uses the configured service CST, or OUTROS when none
     * is set. Otherwise a code with the separator means TRIBUTADO_INTEGRALMENTE, three fixed codes
     * mean ISENTA, NAO_TRIBUTADO and SUBSTITUICAO_TRIBUTARIA, and anything else OUTROS.
     */
    private String getCST(final String observacao, final String codigoTotalizador, final boolean servico) {

        String origem = observacao;
        if (Util.stringNullOrEmpty(origem)) {
            origem = OrigemProduto.NACIONAL.getId().toString();
        }

        if (servico) {
            return getModel().getFilial().getParametroSpedFiscal().getCstServico() != null ? origem + getModel().getFilial().getParametroSpedFiscal().getCstServico().getId() : origem + CstICMS.OUTROS.getId();
        } else if (codigoTotalizador.indexOf("") > -1) {
            return origem + CstICMS.TRIBUTADO_INTEGRALMENTE.getId();
        } else if (codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
            return origem + CstICMS.ISENTA.getId();
        } else if (codigoTotalizador.equals(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            return origem + CstICMS.NAO_TRIBUTADO.getId();
        } else if (codigoTotalizador.equals(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""))) {
            return origem + CstICMS.SUBSTITUICAO_TRIBUTARIA.getId();
        } else {
            return origem + CstICMS.OUTROS.getId();
        }
    }

    /**
     * For each reduction, compares every sum collected by agrupaValidacao with the C420 stored
     * under the same key, and reports it when the absolute difference exceeds a fixed tolerance.
     * Keys without a C420 are ignored, and nothing is reported while a missing product was found.
     * compareTo ignores scale, so 10.0 and 10.00 count as equal. For example, items summing to
     * 100.05 against a totalizer of 100.00 differ by 0.05, which is reported only if above the
     * tolerance.
     */
    public void validaTotaisReducao() {
        final Collection<RegistroC400> registrosC400 = getModel().getRegistrosC400().values();
        for (final RegistroC400 registroC400 : registrosC400) {
            for (final RegistroC405 registroC405 : registroC400.getReducoesZ().values()) {
                for (final String codigoTotalizador : registroC405.getMapValidacaoReducaoZ().keySet()) {
                    final RegistroC420 registroC420 = registroC405.getTotalizadoresParcial().get(codigoTotalizador);
                    final BigDecimal valorCalculado = registroC405.getMapValidacaoReducaoZ().get(codigoTotalizador);
                    if (registroC420 != null && valorCalculado.compareTo(registroC420.getValorAcumulado()) != 0) {
                        final BigDecimal valoresDiferentes = valorCalculado.subtract(registroC420.getValorAcumulado()).abs();
                        if (valoresDiferentes.compareTo(new BigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) > 0) {
                            if (!possuiExcecaoProdutoNaoExistente) {
                                final String mensagem = StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + codigoTotalizador + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("") + registroC405.getEcf().getNumeroSerieECF() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + Util.formataDataHora(registroC405.getDataMovimento(), "") + LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
                                getModel().getExcecoesArquivo().add(new SpedException(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), RegistroC405.class, mensagem));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Normalises the item code to its validation group by prefix, checked in order, so the first
     * matching prefix wins; a code matching none is used as its own key. It then adds the value to
     * that group's running sum. For example, items of 10.00 and 5.50 in one group leave 15.50; the
     * first value is stored as it is.
     */
    public void agrupaValidacao(final RegistroC405 registroC405, final String codigoTotalizador, final BigDecimal baseValor, final Integer numeroItem) {
        String chave = codigoTotalizador;

        if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        } else if (codigoTotalizador.startsWith(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) {
            chave = LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("");
        }

        BigDecimal valorCalculado = registroC405.getMapValidacaoReducaoZ().get(chave);
        valorCalculado = valorCalculado == null ? baseValor : valorCalculado.add(baseValor);

        registroC405.getMapValidacaoReducaoZ().put(chave, valorCalculado);
    }

    /**
     * Returns the first rule in the product's list whose range includes the date, both ends
     * included. With overlapping ranges, list order decides which rule wins. When the map is not
     * loaded, the product has no rules or no range matches, the local, which is never assigned,
     * makes the method return null.
     */
    private TributacaoAnteriorProduto getTributacaoAnteriorProduto(final Long idProduto, final LocalDate data) {
        TributacaoAnteriorProduto tributacaoAnteriorProduto = null;
        if (tributacoesAnteriores != null) {
            final List<TributacaoAnteriorProduto> tributacoes = tributacoesAnteriores.get(idProduto);
            if (tributacoes != null) {
                for (final TributacaoAnteriorProduto tributacao : tributacoes) {
                    if (data.compareTo(tributacao.getDataInicial()) >= 0 && data.compareTo(tributacao.getDataFinal()) <= 0)
                        return tributacao;
                }
            }
        }
        return tributacaoAnteriorProduto;
    }

}
