/*
 * Holds the revenue-deduction block of a DRE report: one list of DREDetalhe entries per deduction
 * (returns, ICMS, PIS, COFINS, ISS, withheld ISS, Simples Nacional, IPI, ICMS-ST, income tax,
 * CSLL, INSS), plus a DREImpostos for other taxes and a stored Simples Nacional amount. The value
 * getters add up a list on every call, except PIS and COFINS, which regroup cupom fiscal and NFC-e
 * entries by ECF key and recalculate them through CalculoPisCofins. getTotal adds all of these.
 * After the detail lists are filled, carregarPeriodos builds a per-period breakdown for each
 * deduction through the inherited carregaListaPeriodo, then carregarPeriodoTotal merges those
 * breakdowns into one total list.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DREDeducoesReceitaBruta extends AbstractDRE {

    /**
     * Each detail list is created empty on its first getter call, so the value getters never see
     * null; a setter given null just makes the next getter call start a fresh empty list.
     */
    private List<DREDetalhe> listaDevolucoes;

    private List<DREDetalhe> listaIcms;

    private List<DREDetalhe> listaPis;

    private List<DREDetalhe> listaCofins;

    private List<DREDetalhe> listaIss;
    
    private List<DREDetalhe> listaIssRetido;

    private List<DREDetalhe> listaSimplesNacional;

    private List<DREDetalhe> listaIpi;

    private List<DREDetalhe> listaIcmsst;

    private List<DREDetalhe> listaImpostoRenda;
  
    private List<DREDetalhe> listaCSLL;

    private List<DREDetalhe> listaInss;

    /**
     * Filled only by carregarPeriodoTotal; null until carregarPeriodos or setListaPeriodoTotal
     * runs.
     */
    private List<DREPeriodo> listaPeriodoTotal;

    private List<DREPeriodo> listaPeriodoDevolucao;

    private List<DREPeriodo> listaPeriodoICMS;

    private List<DREPeriodo> listaPeriodoPIS;

    private List<DREPeriodo> listaPeriodoCOFINS;

    private List<DREPeriodo> listaPeriodoSimplesNacional;

    private List<DREPeriodo> listaPeriodoISS;

    private List<DREPeriodo> listaPeriodoIssRetido;
    
    private List<DREPeriodo> listaPeriodoOutrosImpostos;

    private List<DREPeriodo> listaPeriodoIPI;

    private List<DREPeriodo> listaPeriodoICMSST;

    private List<DREPeriodo> listaPeriodoImpostoRenda;

    private List<DREPeriodo> listaPeriodoCSLL;

    private List<DREPeriodo> listaPeriodoInss;

    /**
     * Set from outside and used as is by getTotal; it is not derived from listaSimplesNacional,
     * and no sum over that list is taken in this class.
     */
    private BigDecimal valorSimplesNacional;

    /**
     * Created on first use; its own total is added in getTotal and its period breakdown is built
     * in carregarPeriodos.
     */
    private DREImpostos outrosImpostos;

    /**
     * An empty list gives BigDecimal.ZERO; an entry whose valor is null makes BigDecimal.add throw
     * a NullPointerException.
     */
    public BigDecimal getValorDevolucoes() {
        return getListaDevolucoes().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Returns the live list, so anything a caller adds or removes changes the next sum and the
     * next period breakdown.
     */
    public List<DREDetalhe> getListaDevolucoes() {
        if (listaDevolucoes == null) {
            listaDevolucoes = new ArrayList<>();
        }
        return listaDevolucoes;
    }

    public void setListaDevolucoes(List<DREDetalhe> listaDevolucoes) {
        this.listaDevolucoes = listaDevolucoes;
    }

    public void addDevolucao(DREDetalhe detalhe) {
        getListaDevolucoes().add(detalhe);
    }

    /**
     * Reads the same field as getListaPeriodoDevolucao, which stays null until carregarPeriodos or
     * its setter runs.
     */
    public List<DREPeriodo> getListaPeriodoDevolucoes() {
        return listaPeriodoDevolucao;
    }

    public BigDecimal getValorIcms() {
        return getListaIcms().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public List<DREPeriodo> getListaPeriodoICMS() {
        return listaPeriodoICMS;
    }

    /**
     * The result has two parts: cupom fiscal and NFC-e entries are recalculated per ECF key, and
     * entries of any other non-null model contribute their stored valor; entries with a null model
     * fall into neither part and are not counted. Example: two NFC-e entries sharing one key with
     * bases 60 and 40 become a single calculation on base 100, and an entry of another model with
     * valor 5 adds 5.
     */
    public BigDecimal getValorPis() {
        BigDecimal valor = BigDecimal.ZERO;

        // Cupom fiscal e NFC-e: o PIS é recalculado sobre a base somada de cada chave ECF
        List<BigDecimal> listaValidos = getListaPis().parallelStream().filter(item -> {
            if (item.getModelo() != null && (item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) || item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR))) {
                return true;
            } else {
                return false;
            }
        }).collect(Collectors.groupingBy(DREDetalhe::getChavePisCofinsECF, Collectors.toList())).entrySet().stream().map((e) -> {

            // The group's bases are summed before the tax is applied, so the PIS comes from one
            // calculation on the combined base and not from the entries' own stored values.
            BigDecimal baseCalculo = e.getValue().stream().map(DREDetalhe::getBasePisCofins).reduce(BigDecimal.ZERO, BigDecimal::add);

            // groupingBy never produces an empty group, so get(0) always finds an entry; the CST,
            // rate and reduction percentage are read from that first entry alone, so every entry
            // in a group is taken to share them.
            DREDetalhe dreDetalhe = e.getValue().get(0);
            // The summed base is passed twice, the rate goes in the fourth argument and zero in
            // the fifth; getValorCofins does the reverse, with the rate in the fifth argument.
            return new CalculoPisCofins(dreDetalhe.getCstPisCofins(), baseCalculo, baseCalculo, dreDetalhe.getAliquotaPisCofins(),
                    BigDecimal.ZERO, null, null, dreDetalhe.getPercentualReducaoPisCofins());

        }).map(CalculoPisCofins::getValorPis).collect(Collectors.toList());

        // One recalculated PIS value per ECF key is added to the running total here.
        for (BigDecimal valorPis : listaValidos) {
            valor = valor.add(valorPis);
        }

        // Entries of the other models keep their stored valor unchanged; the null-model check is
        // needed because the equals calls run on getModelo().
        valor = valor.add(getListaPis().parallelStream().filter(item -> {
            if (item.getModelo() != null && !item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) && !item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR)) {
                return true;
            } else {
                return false;
            }
        }).map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));

        return valor;
    }

    /**
     * Follows the same two-part rule as getValorPis: cupom fiscal and NFC-e entries are grouped by
     * ECF key and recalculated on their summed base, other non-null models add their stored valor,
     * and null-model entries are left out.
     */
    public BigDecimal getValorCofins() {
        BigDecimal valor = BigDecimal.ZERO;

        // Cupom fiscal e NFC-e: a COFINS é recalculada sobre a base somada de cada chave ECF
        List<BigDecimal> listaValidos = getListaCofins().parallelStream().filter(item -> {
            if (item.getModelo() != null && (item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) || item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR))) {
                return true;
            } else {
                return false;
            }
        }).collect(Collectors.groupingBy(DREDetalhe::getChavePisCofinsECF, Collectors.toList())).entrySet().stream().map((e) -> {

            BigDecimal baseCalculo = e.getValue().stream().map(DREDetalhe::getBasePisCofins).reduce(BigDecimal.ZERO, BigDecimal::add);
            // As in the PIS calculation, the first entry of each group supplies the CST, rate and
            // reduction percentage for the whole group.
            DREDetalhe dreDetalhe = e.getValue().get(0);
            // Zero sits in the fourth argument and the rate in the fifth, and only getValorCofins
            // is read from the result.
            return new CalculoPisCofins(dreDetalhe.getCstPisCofins(), baseCalculo, baseCalculo, BigDecimal.ZERO,
                    dreDetalhe.getAliquotaPisCofins(), null, null, dreDetalhe.getPercentualReducaoPisCofins());
        }).map(CalculoPisCofins::getValorCofins).collect(Collectors.toList());

        for (BigDecimal valorCofins : listaValidos) {
            valor = valor.add(valorCofins);
        }

        // Adds the stored COFINS of entries whose model is set and is neither cupom fiscal nor
        // NFC-e.
        valor = valor.add(getListaCofins().parallelStream().filter(item -> {
            if (item.getModelo() != null && !item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) && !item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR)) {
                return true;
            } else {
                return false;
            }
        }).map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));

        return valor;
    }

    public List<DREDetalhe> getListaIcms() {
        if (listaIcms == null) {
            listaIcms = new ArrayList<>();
        }
        return listaIcms;
    }

    public void setListaIcms(List<DREDetalhe> listaIcms) {
        this.listaIcms = listaIcms;
    }

    public void addIcms(DREDetalhe detalhe) {
        getListaIcms().add(detalhe);
    }

    public List<DREDetalhe> getListaPis() {
        if (listaPis == null) {
            listaPis = new ArrayList<>();
        }
        return listaPis;
    }

    public void setListaPis(List<DREDetalhe> listaPis) {
        this.listaPis = listaPis;
    }

    public void addPis(DREDetalhe detalhe) {
        getListaPis().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoPis() {
        return listaPeriodoPIS;
    }

    public List<DREDetalhe> getListaCofins() {
        if (listaCofins == null) {
            listaCofins = new ArrayList<>();
        }
        return listaCofins;
    }

    public void setListaCofins(List<DREDetalhe> listaCofins) {
        this.listaCofins = listaCofins;
    }

    public void addCofins(DREDetalhe detalhe) {
        getListaCofins().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoCofins() {
        return listaPeriodoCOFINS;
    }

    /**
     * Unset means zero: the getter writes BigDecimal.ZERO back into the field, so later reads
     * return that same zero until a setter replaces it.
     */
    public BigDecimal getValorSimplesNacional() {
        if (valorSimplesNacional == null) {
            valorSimplesNacional = BigDecimal.ZERO;
        }
        return valorSimplesNacional;
    }

    public void setValorSimplesNacional(BigDecimal valorSimplesNacional) {
        this.valorSimplesNacional = valorSimplesNacional;
    }

    public List<DREDetalhe> getListaSimplesNacional() {
        if (listaSimplesNacional == null) {
            listaSimplesNacional = new ArrayList<>();
        }
        return listaSimplesNacional;
    }

    public void setListaSimplesNacional(List<DREDetalhe> listaSimplesNacional) {
        this.listaSimplesNacional = listaSimplesNacional;
    }

    public void addSimplesNacional(DREDetalhe detalhe) {
        getListaSimplesNacional().add(detalhe);
    }

    public BigDecimal getValorIss() {
        return getListaIss().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    /**
     * Withheld ISS is kept in its own list and added to the total separately from the ordinary ISS
     * list.
     */
    public BigDecimal getValorIssRetido() {
        return getListaIssRetido().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    public BigDecimal getValorImpostoRenda() {
        return getListaImpostoRenda().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    public BigDecimal getValorInss() {
        return getListaInss().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    public BigDecimal getValorCSLL() {
        return getListaCSLL().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    
    public List<DREDetalhe> getListaIss() {
        if (listaIss == null) {
            listaIss = new ArrayList<>();
        }
        return listaIss;
    }

    public void setListaIss(List<DREDetalhe> listaIss) {
        this.listaIss = listaIss;
    }

    public void addIss(DREDetalhe detalhe) {
        getListaIss().add(detalhe);
    }

    /**
     * Null until carregarPeriodos or setListaPeriodoISS runs, like most period getters in this
     * class.
     */
    public List<DREPeriodo> getListaPeriodoIss() {
        return listaPeriodoISS;
    }
    
    public List<DREDetalhe> getListaIssRetido() {
        if (listaIssRetido == null) {
            listaIssRetido = new ArrayList<>();
        }
        return listaIssRetido;
    }

    public void setListaIssRetido(List<DREDetalhe> listaIssRetido) {
        this.listaIssRetido = listaIssRetido;
    }

    public void addIssRetido(DREDetalhe detalhe) {
    	getListaIssRetido().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoIssRetido() {
        return listaPeriodoIssRetido;
    }

    public void setListaPeriodoIssRetido(List<DREPeriodo> listaPeriodoIssRetido) {
        this.listaPeriodoIssRetido = listaPeriodoIssRetido;
    }
    
    public List<DREDetalhe> getListaImpostoRenda() {
        if (listaImpostoRenda == null) {
            listaImpostoRenda = new ArrayList<>();
        }
        return listaImpostoRenda;
    }

    public void setListaImpostoRenda(List<DREDetalhe> listaImpostoRenda) {
        this.listaImpostoRenda = listaImpostoRenda;
    }

    public void addImpostoRenda(DREDetalhe detalhe) {
        getListaImpostoRenda().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoImpostoRenda() {
        return listaPeriodoImpostoRenda;
    }
    
    public void setListaPeriodoImpostoRenda(List<DREPeriodo> listaPeriodoImpostoRenda) {
        this.listaPeriodoImpostoRenda = listaPeriodoImpostoRenda;
    }
    
    public List<DREDetalhe> getListaCSLL() {
        if (listaCSLL == null) {
            listaCSLL = new ArrayList<>();
        }
        return listaCSLL;
    }

    public void setListaCSLL(List<DREDetalhe> listaCSLL) {
        this.listaCSLL = listaCSLL;
    }

    public void addCSLL(DREDetalhe detalhe) {
        getListaCSLL().add(detalhe);
    }
    
    public List<DREPeriodo> getListaPeriodoCSLL() {
        return listaPeriodoCSLL;
    }
    
    public void setListaPeriodoCSLL(List<DREPeriodo> listaPeriodoCSLL) {
        this.listaPeriodoCSLL = listaPeriodoCSLL;
    }

    
    public List<DREDetalhe> getListaInss() {
        if (listaInss == null) {
            listaInss = new ArrayList<>();
        }
        return listaInss;
    }

    public void setListaInss(List<DREDetalhe> listaInss) {
        this.listaInss = listaInss;
    }

    public void addInss(DREDetalhe detalhe) {
        getListaInss().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoInss() {
        return listaPeriodoInss;
    }
    
    public void setListaPeriodoInss(List<DREPeriodo> listaPeriodoInss) {
        this.listaPeriodoInss = listaPeriodoInss;
    }

    public BigDecimal getValorIpi() {
        return getListaIpi().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public void setListaIpi(List<DREDetalhe> listaIpi) {
        this.listaIpi = listaIpi;
    }

    public List<DREDetalhe> getListaIpi() {
        if (listaIpi == null) {
            listaIpi = new ArrayList<>();
        }
        return listaIpi;
    }

    public void addIpi(DREDetalhe detalhe) {
        getListaIpi().add(detalhe);
    }

    public List<DREPeriodo> getListaPeriodoIpi() {
        return listaPeriodoIPI;
    }

    public BigDecimal getValorIcmsst() {
        return getListaIcmsst().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public List<DREPeriodo> getListaPeriodoIcmsSt() {
        return listaPeriodoICMSST;
    }

    public void setListaIcmsst(List<DREDetalhe> listaIcmsst) {
        this.listaIcmsst = listaIcmsst;
    }

    public List<DREDetalhe> getListaIcmsst() {
        if (listaIcmsst == null) {
            listaIcmsst = new ArrayList<>();
        }
        return listaIcmsst;
    }

    public void addIcmsst(DREDetalhe detalhe) {
        getListaIcmsst().add(detalhe);
    }

    /**
     * Every part is recalculated on each call, including the PIS and COFINS regrouping. Simples
     * Nacional comes from the stored value, not from its detail list, and the other-tax block adds
     * its own total. The nested add on the last line only groups five of the sums; BigDecimal
     * addition gives the same total in any grouping.
     */
    public BigDecimal getTotal() {
        return getValorDevolucoes()
        		.add(getValorIcms())
                .add(getValorPis())
                .add(getValorCofins())
                .add(getValorSimplesNacional())
                .add(getValorIss())
                .add(getOutrosImpostos().getTotal())
                .add(getValorIpi())
                .add(getValorIcmsst().add(getValorIssRetido()).add(getValorImpostoRenda()).add(getValorInss()).add(getValorCSLL()));
    }

    /**
     * Created empty on first use, so getTotal and carregarPeriodos can call into it before
     * anything has been set.
     */
    public DREImpostos getOutrosImpostos() {
        if (outrosImpostos == null) {
            outrosImpostos = new DREImpostos();
        }
        return outrosImpostos;
    }

    /**
     * The only period getter that creates an empty list when unset; carregarPeriodos never fills
     * it, so it holds only what setListaPeriodoSimplesNacional supplied.
     */
    public List<DREPeriodo> getListaPeriodoSimplesNacional() {
        if (listaPeriodoSimplesNacional == null) {
            listaPeriodoSimplesNacional = new ArrayList<>();
        }
        return listaPeriodoSimplesNacional;
    }

    public void setListaPeriodoSimplesNacional(List<DREPeriodo> listaPeriodoSimplesNacional) {
        this.listaPeriodoSimplesNacional = listaPeriodoSimplesNacional;
    }

    public void setListaPeriodoTotal(List<DREPeriodo> listaPeriodoTotal) {
        this.listaPeriodoTotal = listaPeriodoTotal;
    }

    public List<DREPeriodo> getListaPeriodoDevolucao() {
        return listaPeriodoDevolucao;
    }

    public void setListaPeriodoDevolucao(List<DREPeriodo> listaPeriodoDevolucao) {
        this.listaPeriodoDevolucao = listaPeriodoDevolucao;
    }

    public void setListaPeriodoICMS(List<DREPeriodo> listaPeriodoICMS) {
        this.listaPeriodoICMS = listaPeriodoICMS;
    }

    public void setListaPeriodoPIS(List<DREPeriodo> listaPeriodoPIS) {
        this.listaPeriodoPIS = listaPeriodoPIS;
    }

    public void setListaPeriodoCOFINS(List<DREPeriodo> listaPeriodoCOFINS) {
        this.listaPeriodoCOFINS = listaPeriodoCOFINS;
    }

    public void setListaPeriodoISS(List<DREPeriodo> listaPeriodoISS) {
        this.listaPeriodoISS = listaPeriodoISS;
    }

    public List<DREPeriodo> getListaPeriodoOutrosImpostos() {
        return listaPeriodoOutrosImpostos;
    }

    public void setListaPeriodoOutrosImpostos(List<DREPeriodo> listaPeriodoOutrosImpostos) {
        this.listaPeriodoOutrosImpostos = listaPeriodoOutrosImpostos;
    }

    public void setListaPeriodoIPI(List<DREPeriodo> listaPeriodoIPI) {
        this.listaPeriodoIPI = listaPeriodoIPI;
    }

    public void setListaPeriodoICMSST(List<DREPeriodo> listaPeriodoICMSST) {
        this.listaPeriodoICMSST = listaPeriodoICMSST;
    }

    public List<DREPeriodo> getListaPeriodoTotal() {
        return listaPeriodoTotal;
    }

    /**
     * Call this after all detail lists are filled. The given period list is stored first because
     * the other-tax breakdown below reads it back through getListaPeriodo. PIS and COFINS
     * breakdowns take only entries whose model is set and is neither cupom fiscal nor NFC-e, so
     * the recalculated ECF amounts in getValorPis and getValorCofins do not appear per period. The
     * total is built last because it reads every list set here.
     */
    public void carregarPeriodos(List<DREPeriodo> listaPeriodo) {
        setListaPeriodo(listaPeriodo);
        setListaPeriodoDevolucao(super.carregaListaPeriodo(getListaDevolucoes()));
        setListaPeriodoICMS(super.carregaListaPeriodo(getListaIcms()));
        // Same model filter as the stored-value part of getValorPis; the filtered copy goes to
        // carregaListaPeriodo and listaPis itself is left unchanged.
        setListaPeriodoPIS(super.carregaListaPeriodo(getListaPis().parallelStream().filter(item -> {
            if (item.getModelo() != null && !item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) && !item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR)) {
                return true;
            } else {
                return false;
            }
        }).collect(Collectors.toList())));
        setListaPeriodoCOFINS(super.carregaListaPeriodo(getListaCofins().parallelStream().filter(item -> {
            if (item.getModelo() != null && !item.getModelo().equals(ModeloNotaFiscal.CUPOM_FISCAL) && !item.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR)) {
                return true;
            } else {
                return false;
            }
        }).collect(Collectors.toList())));
        setListaPeriodoISS(super.carregaListaPeriodo(getListaIss()));
        // Other taxes build their own breakdown from the stored period list instead of going
        // through carregaListaPeriodo.
        setListaPeriodoOutrosImpostos(getOutrosImpostos().buscaListaPeriodoOutrosImpostos(getListaPeriodo()));
        setListaPeriodoIPI(super.carregaListaPeriodo(getListaIpi()));
        setListaPeriodoICMSST(super.carregaListaPeriodo(getListaIcmsst()));
        setListaPeriodoIssRetido(super.carregaListaPeriodo(getListaIssRetido()));
        setListaPeriodoImpostoRenda(super.carregaListaPeriodo(getListaImpostoRenda()));
        setListaPeriodoInss(super.carregaListaPeriodo(getListaInss()));
        setListaPeriodoCSLL(super.carregaListaPeriodo(getListaCSLL()));
        
        // Must come after every setter above, since it sums the lists they just stored.
        carregarPeriodoTotal();
    }

    /**
     * Starts from a new list from getNovaListaPeriodo and adds each deduction's breakdown into it
     * through somaListaDREPeriodo. Most of the period getters read return the raw field, so run
     * this only after carregarPeriodos or the matching setters; it can be run again on its own,
     * for example after setListaPeriodoSimplesNacional, to rebuild the total.
     */
    public void carregarPeriodoTotal() {
        List<DREPeriodo> novaListaPeriodo = getNovaListaPeriodo();
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoDevolucao());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoICMS());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoPis());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoCofins());
        // The Simples Nacional breakdown is whatever was set from outside, or an empty list if
        // nothing was set.
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoSimplesNacional());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoIss());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoIssRetido());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoOutrosImpostos());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoIpi());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoIcmsSt());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoImpostoRenda());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoInss());
        super.somaListaDREPeriodo(novaListaPeriodo, getListaPeriodoCSLL());
        // Replaces the previous total list instead of adding to it, so repeated calls do not count
        // any period twice.
        setListaPeriodoTotal(novaListaPeriodo);
    }
    
}
