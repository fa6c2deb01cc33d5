/*
 * Builds an income statement (DRE) from its component sections, both as single totals and as
 * per-period lists. The BigDecimal getters work from each section's totals: gross revenue minus
 * deductions, minus costs, minus expenses, plus financial result, plus non-operating revenue. The
 * carregar methods repeat that chain over period lists, using the sum and subtract helpers
 * inherited from AbstractDRE. carregarDados is the entry point: it first loads every section's
 * periods from getListaPeriodo(), then fills each derived list in the order its dependencies need.
 * The cost mode decides whether cost of goods sold comes from inventory and purchases or from the
 * revenue section.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.enums.ModoCalculoCustoDRE;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DRE extends AbstractDRE {

   /**
    * Chooses how CMV is computed; it has no default and is dereferenced with equals, so it must be
    * set before any CMV or cost total is asked for.
    */
   private ModoCalculoCustoDRE          modoCalculoCustoDRE;

   private DREReceitaOperacionalBruta   receitaOperacionalBruta;
   private DREDeducoesReceitaBruta      deducoesReceitaBruta;
   private DRECustosOperacionais        custosOperacionais;
   private DREDespesasOperacionais      despesasOperacionais;
   private DREResultadoFinanceiro       resultadoFinanceiro;
   private DREReceitasNaoOperacionais   receitasNaoOperacionais;
   
   /**
    * Per-period cost snapshots, each with its own start and end dates, opening and closing
    * inventory and cost items; they are grouped by formatted start date in the carregar methods.
    */
   private List<DRECustosOperacionais>  listaCustosOperacionais;

   private List<DREPeriodo>             listaPeriodoResultadoOperacional;
   private List<DREPeriodo>             listaPeriodoReceitaOperacionalLiquida;
   private List<DREPeriodo>             listaPeriodoTotalCustosOperacionaisDRE;
   private List<DREPeriodo>             listaPeriodoCMVCustosOperacionaisDRE;
   private List<DREPeriodo>             listaPeriodoCustosOperacionais;
   private List<DREPeriodo>             listaPeriodoLucroBruto;
   private List<DREPeriodo>             listaPeriodoLucroLiquidoExercicio;
   
   /**
    * These four flags are only stored and returned here; no calculation in this class reads them.
    */
   private boolean                      isPossuiFilialSimplesNacional;
   private boolean                      isPossuiFilialLucroRealPresumido;
   private boolean                      processarImpostosPeloFinanceiro;
   private boolean                      isComparativoMensal;

   /**
    * Every section starts as a fresh empty object, so the value getters never meet a null section;
    * the cost mode and all period lists stay null until set or loaded.
    */
   public DRE() {
      
      setReceitaOperacionalBruta(new DREReceitaOperacionalBruta());
      setDeducoesReceitaBruta(new DREDeducoesReceitaBruta());
      setCustosOperacionais(new DRECustosOperacionais());
      setDespesasOperacionais(new DREDespesasOperacionais());
      setResultadoFinanceiro(new DREResultadoFinanceiro());
      setReceitasNaoOperacionais(new DREReceitasNaoOperacionais());
      setPossuiFilialLucroRealPresumido(false);
      setPossuiFilialSimplesNacional(false);
      
   }

   public ModoCalculoCustoDRE getModoCalculoCustoDRE() {
     
      return this.modoCalculoCustoDRE;
   }

   public void setModoCalculoCustoDRE(ModoCalculoCustoDRE modoCalculoCustoDRE) {
   
      this.modoCalculoCustoDRE = modoCalculoCustoDRE;
   }

   public DREReceitaOperacionalBruta getReceitaOperacionalBruta() {
     
      return this.receitaOperacionalBruta;
   }

   public void setReceitaOperacionalBruta(DREReceitaOperacionalBruta receitaOperacionalBruta) {
   
      this.receitaOperacionalBruta = receitaOperacionalBruta;
   }

   public DREDeducoesReceitaBruta getDeducoesReceitaBruta() {
     
      return this.deducoesReceitaBruta;
   }

   public void setDeducoesReceitaBruta(DREDeducoesReceitaBruta deducoesReceitaBruta) {
   
      this.deducoesReceitaBruta = deducoesReceitaBruta;
   }

   /**
    * Example: gross revenue 10000 minus deductions 1000 gives 9000.
    */
   public BigDecimal getValorReceitaOperacionalLiquida() {
      
      return getReceitaOperacionalBruta().getValorTotal().subtract(getDeducoesReceitaBruta().getTotal());
   }

   /**
    * Period version of getValorReceitaOperacionalLiquida: a fresh period list receives the gross
    * revenue period totals, and the deductions period totals are then subtracted from it. The
    * section periods must already be loaded, as carregarDados does first.
    */
   public void carregarPeriodoReceitaOperacionalLiquida() {

      List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();
      
      super.somaListaDREPeriodo(listaPeriodo,getReceitaOperacionalBruta().getListaPeriodoTotal());
      super.subtraiListaDREPeriodo(listaPeriodo,getDeducoesReceitaBruta().getListaPeriodoTotal());
      
      setListaPeriodoReceitaOperacionalLiquida(listaPeriodo);
   }
   
   public List<DREPeriodo> getListaPeriodoReceitaOperacionalLiquida() {
      
      return this.listaPeriodoReceitaOperacionalLiquida;
   }

   public void setListaPeriodoReceitaOperacionalLiquida(List<DREPeriodo> listaPeriodoReceitaOperacionalLiquida) {
      
      this.listaPeriodoReceitaOperacionalLiquida = listaPeriodoReceitaOperacionalLiquida;
   }

   public DRECustosOperacionais getCustosOperacionais() {
    
      return this.custosOperacionais;
   }

   public void setCustosOperacionais(DRECustosOperacionais custosOperacionais) {
   
      this.custosOperacionais = custosOperacionais;
   }

   /**
    * Continuing the example, net revenue 9000 minus total costs 4000 gives 5000; the cost part
    * depends on the cost mode.
    */
   public BigDecimal getValorLucroBruto() {
      
      return getValorReceitaOperacionalLiquida().subtract(getTotalCustosOperacionaisDRE());
   }

   /**
    * Reads the net revenue and total cost period lists, so
    * carregarPeriodoReceitaOperacionalLiquida and carregarPeriodoTotalCustoOperacionalDRE must run
    * first; otherwise those fields are still null.
    */
   public void carregarListaPeriodoLucroBruto() {

      List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();
      
      super.somaListaDREPeriodo(listaPeriodo,getListaPeriodoReceitaOperacionalLiquida());
      super.subtraiListaDREPeriodo(listaPeriodo, getListaPeriodoTotalCustosOperacionaisDRE());

      setListaPeriodoLucroBruto(listaPeriodo);
   }
   
   public List<DREPeriodo> getListaPeriodoLucroBruto() {
      
      return this.listaPeriodoLucroBruto;
   }

   public void setListaPeriodoLucroBruto(List<DREPeriodo> listaPeriodoLucroBruto) {
      
      this.listaPeriodoLucroBruto = listaPeriodoLucroBruto;
   }

   public DREDespesasOperacionais getDespesasOperacionais() {
    
      return this.despesasOperacionais;
   }

   public void setDespesasOperacionais(DREDespesasOperacionais despesasOperacionais) {
   
      this.despesasOperacionais = despesasOperacionais;
   }

   public DREResultadoFinanceiro getResultadoFinanceiro() {
     
      return this.resultadoFinanceiro;
   }

   public void setResultadoFinanceiro(DREResultadoFinanceiro resultadoFinanceiro) {
   
      this.resultadoFinanceiro = resultadoFinanceiro;
   }

   /**
    * Example: gross profit 5000 minus expenses 2000 plus a financial result of -300 gives 2700.
    * The financial result is added, so a negative result lowers the total.
    */
   public BigDecimal getValorResultadoOperacional() {
    
      return getValorLucroBruto().subtract(getDespesasOperacionais().getTotal()).add(getResultadoFinanceiro().getTotal());
   }

   /**
    * Expense periods are summed into their own list first so they can be subtracted as one list.
    * The result list combines gross profit and the financial result, then removes the expenses. It
    * needs the gross profit periods to be loaded already.
    */
   public void carregarPeriodoResultadoOperacional() {

      List<DREPeriodo> listaPeriodoDespesas = getNovaListaPeriodo();
      super.somaListaDREPeriodo(listaPeriodoDespesas,getDespesasOperacionais().getListaPeriodoTotal());
      
      List<DREPeriodo> listaPeriodoResultado = getNovaListaPeriodo();
      super.somaListaDREPeriodo(listaPeriodoResultado,getListaPeriodoLucroBruto());
      super.somaListaDREPeriodo(listaPeriodoResultado,getResultadoFinanceiro().getListaPeriodoTotal());
      super.subtraiListaDREPeriodo(listaPeriodoResultado,listaPeriodoDespesas);
      
      setListaPeriodoResultadoOperacional(listaPeriodoResultado);
   }
   
   public List<DREPeriodo> getListaPeriodoResultadoOperacional() {
      
      return this.listaPeriodoResultadoOperacional;
   }

   public void setListaPeriodoResultadoOperacional(List<DREPeriodo> listaPeriodoResultadoOperacional) {
      
      this.listaPeriodoResultadoOperacional = listaPeriodoResultadoOperacional;
   }

   public DREReceitasNaoOperacionais getReceitasNaoOperacionais() {
   
      return this.receitasNaoOperacionais;
   }

   public void setReceitasNaoOperacionais(DREReceitasNaoOperacionais receitasNaoOperacionais) {
   
      this.receitasNaoOperacionais = receitasNaoOperacionais;
   }

   
   /**
    * Example: operating result 2700 plus non-operating revenue 200 gives 2900.
    */
   public BigDecimal getValorLucroLiquidoExercicio() {
      
      return getValorResultadoOperacional().add(getReceitasNaoOperacionais().getTotal());
   }

   /**
    * Built from the operating result periods plus the non-operating section's
    * getListaPeriodoReceitasNaoOperacionais list, so carregarPeriodoResultadoOperacional must run
    * before it.
    */
   public void carregarListaPeriodoLucroLiquidoExercicio() {

      List<DREPeriodo> listaPeriodoLucroLiquido = getNovaListaPeriodo();
      
      somaListaDREPeriodo(listaPeriodoLucroLiquido,getListaPeriodoResultadoOperacional());
      somaListaDREPeriodo(listaPeriodoLucroLiquido,getReceitasNaoOperacionais().getListaPeriodoReceitasNaoOperacionais());
      
      setListaPeriodoLucroLiquidoExercicio(listaPeriodoLucroLiquido);
   }
   
   public List<DREPeriodo> getListaPeriodoLucroLiquidoExercicio() {
      
      return this.listaPeriodoLucroLiquidoExercicio;
   }

   public void setListaPeriodoLucroLiquidoExercicio(List<DREPeriodo> listaPeriodoLucroLiquidoExercicio) {
      
      this.listaPeriodoLucroLiquidoExercicio = listaPeriodoLucroLiquidoExercicio;
   }
   
   /**
    * In CMV mode the value is opening inventory plus purchases minus closing inventory, e.g. 1000
    * + 500 - 300 = 1200. In any other mode it is the CMV value carried by the gross revenue
    * section. A null mode throws NullPointerException at the equals call.
    */
   public BigDecimal getTotalCMVCustosOperacionaisDRE() {
      
      BigDecimal valorTotal = BigDecimal.ZERO;
      
      if(getModoCalculoCustoDRE().equals(ModoCalculoCustoDRE.CMV)) {
         
         valorTotal = getCustosOperacionais().getValorEstoqueInicial().add(getCustosOperacionais().getValorCompras()).subtract(getCustosOperacionais().getValorEstoqueFinal());
      } else {
         
         valorTotal = getReceitaOperacionalBruta().getValorCMV();
      }
      
      return valorTotal;
   }
   
   /**
    * Total costs are the CMV part plus the other operating costs, e.g. 1200 + 2800 = 4000.
    */
   public BigDecimal getTotalCustosOperacionaisDRE() {
   
      return getTotalCMVCustosOperacionaisDRE().add(getCustosOperacionais().getTotalCustosOperacionais());
   }
   
   /**
    * Adds the CMV period list and the other-costs period list into a fresh list, so both must be
    * loaded first, as carregarDados arranges.
    */
   public void carregarPeriodoTotalCustoOperacionalDRE() {
      
      List<DREPeriodo> listaPeriodoTotalCustos = getNovaListaPeriodo();
      
      super.somaListaDREPeriodo(listaPeriodoTotalCustos,getListaPeriodoCMVCustosOperacionaisDRE());
      super.somaListaDREPeriodo(listaPeriodoTotalCustos,getListaPeriodoCustosOperacionais());
      
      setListaPeriodoTotalCustosOperacionaisDRE(listaPeriodoTotalCustos);
   }
   
   public List<DREPeriodo> getListaPeriodoTotalCustosOperacionaisDRE() {
      
      return this.listaPeriodoTotalCustosOperacionaisDRE;
   }

   public void setListaPeriodoTotalCustosOperacionaisDRE(List<DREPeriodo> listaPeriodoTotalCustosOperacionaisDRE) {
      
      this.listaPeriodoTotalCustosOperacionaisDRE = listaPeriodoTotalCustosOperacionaisDRE;
   }

   /**
    * Two sources depending on the mode. In CMV mode the cost snapshots are grouped by formatted
    * start date, and each adds its own CMV to its group. In other modes every fresh period takes
    * the sum of the revenue section's CMV entries whose mesAno matches case-insensitively. A
    * period with no match gets zero. When the revenue section has no CMV entries, the fresh list
    * is stored as is.
    */
   public void carregarPeriodoCMVCustosOperacionaisDRE() {

      List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();
      
      if(getModoCalculoCustoDRE().equals(ModoCalculoCustoDRE.CMV)) {
         
         Map<String,DREPeriodo> listaValorPeriodo = new HashMap<>();
         // The field is read directly, not through the lazy getter, so a never-populated null list
         // skips the loop and leaves the map empty.
         if(!Util.listNullOrEmpty(listaCustosOperacionais)) {
            
            for(DRECustosOperacionais custo : listaCustosOperacionais) {
               
               // The formatted start date is the grouping key; snapshots that format to the same
               // key share one DREPeriodo, which keeps the dates of the first snapshot seen.
               String data = Util.formataDataHora(custo.getDataInicial(), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
               DREPeriodo dre = listaValorPeriodo.get(data);
               if(dre == null) {
                  
                  dre = new DREPeriodo();
                  dre.setDataInicial(custo.getDataInicial());
                  dre.setDataFinal(custo.getDataFinal());
                  listaValorPeriodo.put(data, dre);
               }
               
               // Purchases are looked up by the same key, so each snapshot adds its inventory
               // difference plus all purchases of its period. Example: opening 200 + purchases 100
               // - closing 50 adds 250.
               BigDecimal valorCMV = custo.getValorEstoqueInicial().add(getValorComprasPeriodo(data)).subtract(custo.getValorEstoqueFinal());
               dre.addValor(valorCMV);
            }
         }
         // The grouped periods are merged into the fresh list through the inherited sum helper.
         super.somaListaDREPeriodo(listaPeriodo,new ArrayList<DREPeriodo>(listaValorPeriodo.values()));
         
      } else if(!Util.listNullOrEmpty(getReceitaOperacionalBruta().getListaPeriodoCMV())) {
         
         for (DREPeriodo periodo : listaPeriodo) {
            
            periodo.setValor(getReceitaOperacionalBruta().getListaPeriodoCMV().stream().
                           filter(item -> item.getMesAno().equalsIgnoreCase(periodo.getMesAno())).
                           map(item -> item.getValor()).
                           reduce(BigDecimal.ZERO, BigDecimal::add));
            
         }
         
      }
      
      setListaPeriodoCMVCustosOperacionaisDRE(listaPeriodo);
   }
   
   /**
    * Sums the values of the cost section's purchases whose date, formatted the same way, equals
    * the key ignoring case. It returns zero when the section is null or has no purchases.
    */
   private BigDecimal getValorComprasPeriodo(String data) {
      
      BigDecimal valor  = BigDecimal.ZERO;
      if(this.custosOperacionais != null && !Util.listNullOrEmpty(this.custosOperacionais.getListaCompras())) {
         
         valor = valor.add(this.custosOperacionais.getListaCompras().stream().
                 filter(item -> Util.formataDataHora(item.getData(), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).equalsIgnoreCase(data)).
                 map(item -> item.getValor()).
                 reduce(BigDecimal.ZERO, BigDecimal::add));
         
      }
      
      return valor;
   }
   
   public List<DREPeriodo> getListaPeriodoCMVCustosOperacionaisDRE() {
      
      return this.listaPeriodoCMVCustosOperacionaisDRE;
   }
   
   public void setListaPeriodoCMVCustosOperacionaisDRE(List<DREPeriodo> listaPeriodoCMVCustosOperacionaisDRE) {
   
      this.listaPeriodoCMVCustosOperacionaisDRE = listaPeriodoCMVCustosOperacionaisDRE;
   }

   /**
    * Works in two stages. First, each cost snapshot adds the sum of its cost item values to the
    * group for its formatted start date, and the groups are merged into a fresh period list. Then
    * each cost item of the main cost section is run against that same running list.
    */
   public void carregarPeriodoCustosOperacionais(){
      
      Map<String,DREPeriodo> listaValorPeriodo = new HashMap<>();
      if(!Util.listNullOrEmpty(listaCustosOperacionais)) {
         
         for(DRECustosOperacionais custo : listaCustosOperacionais) {
            
            String data = Util.formataDataHora(custo.getDataInicial(), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
            DREPeriodo dre = listaValorPeriodo.get(data);
            if(dre == null) {
               
               dre = new DREPeriodo();
               dre.setDataInicial(custo.getDataInicial());
               dre.setDataFinal(custo.getDataFinal());
               listaValorPeriodo.put(data, dre);
            }
            
            // An empty cost list reduces to zero, so such a snapshot still creates its period
            // group, with value zero.
            BigDecimal valor = custo.getListaCustos().stream().map(item -> item.getValor()).reduce(BigDecimal.ZERO, BigDecimal::add);
            dre.addValor(valor);
         }
      }
      
      List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();
      // When no snapshots exist the map is empty and the merge is skipped, leaving the fresh list
      // unchanged.
      if(!Util.mapNullOrEmpty(listaValorPeriodo)) {
         
         super.somaListaDREPeriodo(listaPeriodo, new ArrayList<>(listaValorPeriodo.values()));
      }
      
      if(!Util.listNullOrEmpty(getCustosOperacionais().getListaCustos())) {
         
         // For each item the order is fixed: carregarPeriodos receives the running list, the
         // item's period list is replaced with a fresh one, and its getListaPeridoValor values are
         // then added into the running list.
         for(DRECustoOperacional custo : getCustosOperacionais().getListaCustos()) {

            custo.carregarPeriodos(listaPeriodo);
            custo.setListaPeriodo(getNovaListaPeriodo());
            super.somaListaDREPeriodo(listaPeriodo,custo.getListaPeridoValor());
         }
      }
      
      setListaPeriodoCustosOperacionais(listaPeriodo);
   }
   
   public List<DREPeriodo> getListaPeriodoCustosOperacionais() {
   
      return listaPeriodoCustosOperacionais;
   }

   public void setListaPeriodoCustosOperacionais(List<DREPeriodo> listaPeriodoCustosOperacionais) {
   
      this.listaPeriodoCustosOperacionais = listaPeriodoCustosOperacionais;
   }
   
   public boolean isPossuiFilialSimplesNacional() {
      
      return isPossuiFilialSimplesNacional;
   }

   public void setPossuiFilialSimplesNacional(boolean isPossuiFilialSimplesNacional) {
   
      this.isPossuiFilialSimplesNacional = isPossuiFilialSimplesNacional;
   }

   public boolean isPossuiFilialLucroRealPresumido() {
   
      return isPossuiFilialLucroRealPresumido;
   }

   public void setPossuiFilialLucroRealPresumido(boolean isPossuiFilialLucroRealPresumido) {
   
      this.isPossuiFilialLucroRealPresumido = isPossuiFilialLucroRealPresumido;
   }
   
   public boolean isProcessarImpostosPeloFinanceiro() {
      
      return processarImpostosPeloFinanceiro;
   }

   public void setProcessarImpostosPeloFinanceiro(boolean processarImpostosPeloFinanceiro) {
   
      this.processarImpostosPeloFinanceiro = processarImpostosPeloFinanceiro;
   }

   public boolean isComparativoMensal() {
      
      return isComparativoMensal;
   }

   public void setComparativoMensal(boolean isComparativoMensal) {
   
      this.isComparativoMensal = isComparativoMensal;
   }
   
   /**
    * Creates the list on first access, so addListaCustosOperacionais never meets a null list. Code
    * that reads the field directly can still see null.
    */
   public List<DRECustosOperacionais> getListaCustosOperacionais() {
   
      if(this.listaCustosOperacionais == null) {
         this.listaCustosOperacionais = new ArrayList<>();
      }
      return this.listaCustosOperacionais;
   }
   
   public void setListaCustosOperacionais(List<DRECustosOperacionais> listaCustosOperacionais) {
   
      this.listaCustosOperacionais = listaCustosOperacionais;
   }
   
   public void addListaCustosOperacionais(DRECustosOperacionais custosOperacionais) {
      
      getListaCustosOperacionais().add(custosOperacionais);
   }

   /**
    * Section periods are loaded first because every derived list reads them. The derived steps
    * then run in dependency order: net revenue, other costs, CMV, total costs, gross profit,
    * operating result, net profit. Moving a step before its inputs leaves it reading a null list.
    */
   public void carregarDados() {
   
      getReceitaOperacionalBruta().carregarPeriodos(getListaPeriodo());
      getDeducoesReceitaBruta().carregarPeriodos(getListaPeriodo());
      getResultadoFinanceiro().carregarPeriodos(getListaPeriodo());
      getReceitasNaoOperacionais().carregarPeriodos(getListaPeriodo());
      getDespesasOperacionais().carregarPeriodos(getListaPeriodo());
      
      carregarPeriodoReceitaOperacionalLiquida();
      carregarPeriodoCustosOperacionais();
      carregarPeriodoCMVCustosOperacionaisDRE();
      carregarPeriodoTotalCustoOperacionalDRE();
      carregarListaPeriodoLucroBruto();
      carregarPeriodoResultadoOperacional();
      carregarListaPeriodoLucroLiquidoExercicio();
   }
}
