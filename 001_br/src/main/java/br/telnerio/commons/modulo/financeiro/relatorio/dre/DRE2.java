/*
 * Holds the figures of one income-statement report: revenue, deductions, operating costs and
 * financial result sections, plus detail records grouped first by GrupoDRE and then by account id.
 * Details go in through addDetalhePlanoConta and come back as totals per group, per account or per
 * period. For groups of MENOS nature every total is forced to be negative. The cost of goods
 * figure depends on modoCalculoCustoDRE: in CMV mode it is built from initial stock plus purchases
 * minus final stock, and in any other mode it is read from the revenue section. carregarDados
 * passes the inherited period list to three of the sections.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DRE2 extends AbstractDRE {

    /**
     * Chooses the branch in getTotalCMVCustosOperacionaisDRE and
     * getListaPeriodoCMVCustosOperacionaisDRE, and both call equals on it, so it must be set
     * before either is used.
     */
    private ModoCalculoCustoDRE modoCalculoCustoDRE;
    private boolean isPossuiFilialSimplesNacional;
    private boolean isPossuiFilialLucroRealPresumido;
    private DREReceitaOperacionalBruta receitaOperacionalBruta;
    private DREDeducoesReceitaBruta deducoesReceitaBruta;
    private DRECustosOperacionais custosOperacionais;
    private DREResultadoFinanceiro resultadoFinanceiro;
    private List<GrupoDRE> gruposDRE;
    /**
     * mapGrupoPlanoContaDetalhes HashMap < GrupoDRE , HashMap < idPlanoContas , Lista DREDetalhes.> >
     */
    private HashMap<GrupoDRE, HashMap<Long, List<DREDetalhe>>> mapGrupoPlanoContaDetalhes;
    private List<DREItemAdicional> itemAdicionais;
    private boolean isComparativoMensal;
    /**
     * Entries for the CMV-by-period calculation, grouped by a key formatted from each entry's
     * start date.
     */
    private List<DRECustosOperacionais> listaCustosOperacionais;

    /**
     * Creates empty sections so their getters return non-null until a setter replaces them, while
     * gruposDRE and itemAdicionais stay null.
     */
    public DRE2() {
        setReceitaOperacionalBruta(new DREReceitaOperacionalBruta());
        setDeducoesReceitaBruta(new DREDeducoesReceitaBruta());
        setCustosOperacionais(new DRECustosOperacionais());
        setResultadoFinanceiro(new DREResultadoFinanceiro());
        setPossuiFilialLucroRealPresumido(false);
        setPossuiFilialSimplesNacional(false);
    }

    public boolean isPossuiFilialSimplesNacional() {
        return isPossuiFilialSimplesNacional;
    }

    public void setPossuiFilialSimplesNacional(boolean possuiFilialSimplesNacional) {
        this.isPossuiFilialSimplesNacional = possuiFilialSimplesNacional;
    }

    public boolean isPossuiFilialLucroRealPresumido() {
        return isPossuiFilialLucroRealPresumido;
    }

    public void setPossuiFilialLucroRealPresumido(boolean possuiFilialLucroRealPresumido) {
        isPossuiFilialLucroRealPresumido = possuiFilialLucroRealPresumido;
    }

    /**
     * Adds every detail of every account in the group, taking each value as absolute for MENOS
     * groups and then negating the total. For example, details 10 and -4 give -14 in a MENOS group
     * and 6 in any other group, and a group with no map gives zero.
     */
    public BigDecimal getTotalGrupoDRE(GrupoDRE grupoDRE) {
        HashMap<Long, List<DREDetalhe>> mapPlanoContaDetalhes = getMapGrupoPlanoContaDetalhes().get(grupoDRE);
        BigDecimal total = BigDecimal.ZERO;
        if (!Util.mapNullOrEmpty(mapPlanoContaDetalhes)) {
            total = mapPlanoContaDetalhes.values().stream()
                                            .map(detalhes -> detalhes.stream()
                                                    .map(grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS) ? DREDetalhe::getValorAbs : DREDetalhe::getValor)
                                                    .reduce(BigDecimal.ZERO, BigDecimal::add))
                                            .reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
            total = total.abs().negate();
        }
        return total;
    }

    /**
     * Chave: GrupoDRE
     *
     * Valor:
     * Chave: ID do Plano de Conta
     * Valor: List<DREDetalhes>
     *
     * @return Map
     */
    public HashMap<GrupoDRE, HashMap<Long, List<DREDetalhe>>> getMapGrupoPlanoContaDetalhes() {
        if (this.mapGrupoPlanoContaDetalhes == null) {
            this.mapGrupoPlanoContaDetalhes = new HashMap<>();
        }
        return mapGrupoPlanoContaDetalhes;
    }

    public void setMapGrupoPlanoContaDetalhes(HashMap<GrupoDRE, HashMap<Long, List<DREDetalhe>>> mapGrupoPlanoContaDetalhes) {
        this.mapGrupoPlanoContaDetalhes = mapGrupoPlanoContaDetalhes;
    }

    /**
     * The getOrDefault calls return new containers that are not yet in the map, so the two puts at
     * the end are what store them. Repeated details are kept, because the list only grows.
     */
    public void addDetalhePlanoConta(GrupoDRE grupo, Long idPlanoConta, DREDetalhe detalhe) {
        HashMap<Long, List<DREDetalhe>> detalhesPlanoConta = getMapGrupoPlanoContaDetalhes().getOrDefault(grupo, new HashMap<>());
        List<DREDetalhe> listaDetalhes = detalhesPlanoConta.getOrDefault(idPlanoConta, new ArrayList<>());
        listaDetalhes.add(detalhe);
        detalhesPlanoConta.put(idPlanoConta, listaDetalhes);
        this.mapGrupoPlanoContaDetalhes.put(grupo, detalhesPlanoConta);
    }

    /**
     * Unlike getTotalGrupoDRE, this adds the signed values first and only then forces the sign.
     * Details 10 and -4 in a MENOS group give -6 here but -14 in the group total. An unknown group
     * or account gives zero.
     */
    public BigDecimal getTotalPlanoConta(GrupoDRE grupo, Long idPlanoConta) {
        List<DREDetalhe> detalhesPlanoContas = getMapGrupoPlanoContaDetalhes()
                .getOrDefault(grupo, new HashMap<>()).getOrDefault(idPlanoConta, new ArrayList<>());
        BigDecimal total = detalhesPlanoContas.stream()
                .map(DREDetalhe::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        if (grupo.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
            total = total.abs().negate();
        }
        return total;
    }

    /**
     * Lista de periodos do grupo
     */
    public List<DREPeriodo> getListaPeriodoGrupoDRE(GrupoDRE grupoDRE) {
        // Starts from a fresh period list and adds to each period the details whose date
        // isDataNoPeriodo accepts. Values are made absolute per detail for MENOS groups.
        List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();
        HashMap<Long, List<DREDetalhe>> mapPlanoContaDetalhes = getMapGrupoPlanoContaDetalhes().get(grupoDRE);
        if (!Util.mapNullOrEmpty(mapPlanoContaDetalhes) && !Util.listNullOrEmpty(listaPeriodo)) {
            listaPeriodo.forEach(periodo -> 
                    periodo.addValor(mapPlanoContaDetalhes.values()
                            .stream()
                            .map(listaDETO -> listaDETO.stream()
                                    .filter(detalheDTO -> isDataNoPeriodo(detalheDTO, periodo))
                                    .map(grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS) ? DREDetalhe::getValorAbs : DREDetalhe::getValor)
                                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                            ).reduce(BigDecimal.ZERO, BigDecimal::add)));
        }
        // Runs even when the group has no details, so every period of a MENOS group is negated.
        if (grupoDRE.getNatureza().equals(NaturezaGrupoDRE.MENOS)) {
            listaPeriodo.forEach(dp -> dp.setValor(dp.getValor().abs().negate()));
        }
        return listaPeriodo;
    }

    public DREReceitaOperacionalBruta getReceitaOperacionalBruta() {
        return receitaOperacionalBruta;
    }

    public void setReceitaOperacionalBruta(DREReceitaOperacionalBruta receitaOperacionalBruta) {
        this.receitaOperacionalBruta = receitaOperacionalBruta;
    }

    public DREDeducoesReceitaBruta getDeducoesReceitaBruta() {
        return deducoesReceitaBruta;
    }

    public void setDeducoesReceitaBruta(DREDeducoesReceitaBruta deducoesReceitaBruta) {
        this.deducoesReceitaBruta = deducoesReceitaBruta;
    }

    public DRECustosOperacionais getCustosOperacionais() {
        return custosOperacionais;
    }

    public void setCustosOperacionais(DRECustosOperacionais custosOperacionais) {
        this.custosOperacionais = custosOperacionais;
    }

    public List<GrupoDRE> getGruposDRE() {
        return gruposDRE;
    }

    public void setGruposDRE(List<GrupoDRE> gruposDRE) {
        this.gruposDRE = gruposDRE;
    }

    public ModoCalculoCustoDRE getModoCalculoCustoDRE() {
        return modoCalculoCustoDRE;
    }

    public void setModoCalculoCustoDRE(ModoCalculoCustoDRE modoCalculoCustoDRE) {
        this.modoCalculoCustoDRE = modoCalculoCustoDRE;
    }

    /**
     * In CMV mode the result is initial stock plus purchases minus final stock, so 100 + 50 - 30
     * gives 120. Otherwise it takes the revenue section's CMV value.
     */
    public BigDecimal getTotalCMVCustosOperacionaisDRE() {
        if (getModoCalculoCustoDRE().equals(ModoCalculoCustoDRE.CMV)) {
            return getCustosOperacionais().getValorEstoqueInicial()
                    .add(getCustosOperacionais().getValorCompras()).subtract(getCustosOperacionais().getValorEstoqueFinal());
        } else {
            return getReceitaOperacionalBruta().getValorCMV();
        }
    }

    /**
     * In CMV mode each entry adds initial stock, plus the purchases whose key matches, minus final
     * stock, to the period for its key. The merged periods are then summed into the fresh list. In
     * other modes each period's value is replaced by the sum of the revenue CMV periods with the
     * same getMesAno, ignoring case. If neither case applies, the fresh list is returned
     * untouched.
     */
    public List<DREPeriodo> getListaPeriodoCMVCustosOperacionaisDRE() {
        List<DREPeriodo> listaDREPeriodo = getNovaListaPeriodo();
        if (getModoCalculoCustoDRE().equals(ModoCalculoCustoDRE.CMV)) {
            Map<String, DREPeriodo> mapMesAnoDREPeriodo = new HashMap<>();
            // Reads the field rather than the getter, so a null list skips the loop.
            if (!Util.listNullOrEmpty(listaCustosOperacionais)) {
                for (DRECustosOperacionais custo : listaCustosOperacionais) {
                    // This key is compared with the dates formatted in getValorComprasPeriodo, so
                    // both formats must yield equal strings for purchases to be counted.
                    String mesAnoKey = Util.formataDataHora(custo.getDataInicial(), DespesaPorComprovante.IiIIiiiiiiIiiI(""));
                    DREPeriodo periodo = mapMesAnoDREPeriodo.get(mesAnoKey);
                    // The first entry seen for a key sets the period's dates, and later entries
                    // with the same key only add to its value.
                    if (periodo == null) {
                        periodo = new DREPeriodo();
                        periodo.setDataInicial(custo.getDataInicial());
                        periodo.setDataFinal(custo.getDataFinal());
                        mapMesAnoDREPeriodo.put(mesAnoKey, periodo);
                    }
                    BigDecimal valorPeriodo = custo.getValorEstoqueInicial().add(getValorComprasPeriodo(mesAnoKey))
                            .subtract(custo.getValorEstoqueFinal());
                    periodo.addValor(valorPeriodo);
                }
            }

            somaListaDREPeriodo(listaDREPeriodo, new ArrayList<>(mapMesAnoDREPeriodo.values()));

        } else if (!Util.listNullOrEmpty(getReceitaOperacionalBruta().getListaPeriodoCMV())) {
            for (DREPeriodo periodo : listaDREPeriodo) {
                BigDecimal valorPeriodo = getReceitaOperacionalBruta()
                        .getListaPeriodoCMV().stream()
                        .filter(peri -> peri.getMesAno().equalsIgnoreCase(periodo.getMesAno()))
                        .map(DREPeriodo::getValor)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                periodo.setValor(valorPeriodo);
            }
        }
        return listaDREPeriodo;
    }

    /**
     *
     * @param mesAno String
     * @return BigDecimal Valor de compra do período
     */
    private BigDecimal getValorComprasPeriodo(String mesAno) {
        BigDecimal total = BigDecimal.ZERO;
        if (this.custosOperacionais != null && !Util.listNullOrEmpty(custosOperacionais.getListaCompras())) {
            total = total.add(this.custosOperacionais.getListaCompras().stream()
                    .filter(dto -> Util.formataDataHora(dto.getData(), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                            .equalsIgnoreCase(mesAno))
                    .map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));
        }
        return total;
    }

    public DREResultadoFinanceiro getResultadoFinanceiro() {
        return resultadoFinanceiro;
    }

    public void setResultadoFinanceiro(DREResultadoFinanceiro resultadoFinanceiro) {
        this.resultadoFinanceiro = resultadoFinanceiro;
    }

    public List<DREItemAdicional> getItemAdicionais() {
        return itemAdicionais;
    }

    public void setItemAdicionais(List<DREItemAdicional> itemAdicionais) {
        this.itemAdicionais = itemAdicionais;
    }

    public boolean isComparativoMensal() {
        return isComparativoMensal;
    }

    public void setComparativoMensal(boolean comparativoMensal) {
        isComparativoMensal = comparativoMensal;
    }

    public List<DRECustosOperacionais> getListaCustosOperacionais() {
        if (this.listaCustosOperacionais == null) {
            this.listaCustosOperacionais = new ArrayList<>();
        }
        return listaCustosOperacionais;
    }

    public void setListaCustosOperacionais(List<DRECustosOperacionais> listaCustosOperacionais) {
        this.listaCustosOperacionais = listaCustosOperacionais;
    }

    /**
     * The costs section is not given the period list here, only the revenue, deductions and
     * financial result sections.
     */
    public void carregarDados() {
        this.getReceitaOperacionalBruta().carregarPeriodos(this.getListaPeriodo());
        this.getDeducoesReceitaBruta().carregarPeriodos(this.getListaPeriodo());
        this.getResultadoFinanceiro().carregarPeriodos(this.getListaPeriodo());
    }


}
