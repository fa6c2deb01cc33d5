/*
 * Rebuilds the monthly sales summary table from daily summaries and reads stored monthly summaries
 * back as per-year, per-month quantities. The rebuild empties the table, folds the daily rows into
 * one monthly record per key, adds their totals into it and saves the records in a single call.
 * The read path asks the DAO for matching monthly rows and nests their quantities by year text,
 * then by lower-cased month description. Instances are obtained through the shared business-rule
 * pool.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaMensal;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ResumoVendaMensalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;
import br.telnerio.commons.modulo.vendas.dao.ResumoVendaMensalDAO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.InicializacaoPDVUtil;

public class ResumoVendaMensalRN extends ResumoVendaMensalCommonRN {

 public ResumoVendaMensalRN() {
   super(new ResumoVendaMensalDAO());
 }

 @Override
 protected ResumoVendaMensalDAO getDao() {
   return (ResumoVendaMensalDAO) super.getDao();
 }

 public void geraResumosMensais(Sessao sessao, final List<ResumoVendaDiaria> diarias)
     throws UnicoMensagemUsuarioException {
   final Map<String, ResumoVendaMensal> mapaMensal = new HashMap<>();

   // The table is emptied before any record is built, so an empty daily list leaves it empty.
   SGBDManager.getInstance().truncarTabela(getTabela());

   diarias.forEach(n -> {
     final ResumoVendaDiaria diaria = n;
     final String ano = String.valueOf(diaria.getData().getYear());
     // The month number of the date (1 to 12) is looked up as the id of a MesFiscal value.
     final MesFiscal mesFiscal =
         EnumUtils.getPorId(MesFiscal.class, diaria.getData().getMonthValue());
     // Chave: ano, mes, filial, produto e variacao
     StringBuilder sbMapa =
     new StringBuilder(ano).append(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")).append(diaria.getData().getMonthValue())
         .append(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(diaria.getIdFilial()).append(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")) 
         .append(diaria.getIdProduto()).append(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(diaria.getVariacao());
     ResumoVendaMensal mensal = (ResumoVendaMensal) mapaMensal.get(sbMapa.toString());

     // The first daily row seen for a key creates the monthly record, and later rows with the same
     // key add into it.
     if (mensal == null) {
       mensal = new ResumoVendaMensal(diaria.getIdFilial(), diaria.getIdProduto(),
           diaria.getVariacao(), ano, mesFiscal);
       mapaMensal.put(sbMapa.toString(), mensal);
     }
     mensal.somaQuantidade(diaria.getQuantidadeTotal());
     mensal.somaValor(diaria.getValorTotal());
     mensal.somaQuantidadePromocao(diaria.getQuantidadeTotalPromocao());
     mensal.somaValorPromocao(diaria.getValorTotalPromocao());
     mensal.somaIPI(diaria.getIpi());
     mensal.somaICMSST(diaria.getIcmsST());
     mensal.somaIncentivoFiscal(diaria.getIncentivoFiscal());
     // ICMS and COFINS are set rather than summed, so the monthly record keeps the values of the
     // last daily row processed for that key, and the order of the input list decides them.
     mensal.setIcms(diaria.getIcms());
     mensal.somaPis(diaria.getPis());
     mensal.setCofins(diaria.getCofins());
     mensal.somaComissao(diaria.getValorTotalComissao());
   });

   // Saving is skipped when no daily rows produced a record.
   if (!(Util.mapNullOrEmpty(mapaMensal))) {
     final List<ResumoVendaMensal> lista = mapaMensal.entrySet().stream().map(n -> n.getValue())
         .collect(Collectors.toList());
     gravarLista(
         0,
         lista,
         sessao);
   }
 }

 public Map<String, Map<String, BigDecimal>> getDadosVendas(final Long[] ids, final Long id,
     final Integer variacao) {
   // The three arguments are passed to the DAO query unchanged, and the rows it returns are
   // regrouped by getDados.
   return getDados(getDao().buscaResumosVendas(ids, id, variacao));
 }

 private Map<String, Map<String, BigDecimal>> getDados(
     final List<ResumoVendaMensal> listaResumoVendaMensal) {
   
   final Map<String, Map<String, BigDecimal>> mapa = new HashMap<>();
   
   // Outer grouping key is the year text of each record. The map is a HashMap, so years come back
   // in no fixed order.
   listaResumoVendaMensal.stream().collect(Collectors.groupingBy(venda -> new StringBuilder(venda.getAno()).toString(), Collectors.toList()))
       .entrySet().forEach(entry -> {
         
         // Within a year, records sharing a month description are merged and their total quantity
         // plus promotional quantity are summed. Example: two January records of 10+2 and 5+0 give
         // "janeiro" → 17.
         final Map<String, BigDecimal> valores = entry.getValue().stream().collect(Collectors.groupingBy(venda -> venda.getMes().getDescricao().toLowerCase(), 
             Collectors.mapping((ResumoVendaMensal venda) -> venda.getQuantidadeTotal().add(venda.getQuantidadePromocao()), 
                 Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
         mapa.put(entry.getKey(), valores);
      });
   
   return mapa;
 }

 
  /**
   * Returns the instance held by the business-rule pool instead of building a new one.
   */
  public static ResumoVendaMensalRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoVendaMensalRN.class);
  }

}
