/*
 * Static entry points that resolve a product's cost at a branch. Each method first checks whether
 * the GESTAO_CUSTO_PRECO feature is active and then takes one of two sources. When it is active,
 * costs come from CustoProdutoRN, keyed by the branch id. Otherwise they come from CustoRN with
 * the whole Filial, or, for dated costs, from the valued-inventory query. getValorCustoProducao
 * builds on getCusto and getValorCusto instead of querying directly.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.CustoDummy;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

public class CustoFactory extends AbstractPojoSimplificado {

  /**
   * @param idProduto
   * @param filial
   * @return Se não tiver custo, retorna um CustoDummy
   */
  public static CustoInterface getCusto(Long idProduto, Filial filial) {
    CustoInterface custo = null;

    // The same feature check is repeated in every method, so the source must be chosen the same
    // way wherever a cost is read.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
      custo = CustoProdutoRN.getInstance().buscarCustoAtualProduto(idProduto, filial.getId());
    } else {
      custo = CustoRN.getInstance().getCustoAtualProdutoFilial(filial, idProduto);
    }

    // getCusto never returns null: a missing cost becomes a CustoDummy, and callers can read it
    // without a null check.
    if (custo == null) {
      CustoDummy custoNull = new CustoDummy();
      Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
      if (produto != null) {
        // Decimal places are copied only when the product exists; otherwise the dummy keeps its
        // own default.
        custoNull.setCasasDecimais(produto.getCasasDecimaisPrecoCusto());
      }

      custo = custoNull;
    }

    return custo;
  }
  
  public static BigDecimal getValorCusto(Long idProduto, Filial filial) {
    BigDecimal custo = null;

    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
      custo = CustoProdutoRN.getInstance().buscarValorCustoAtualProduto(idProduto, filial.getId());
    } else {
      custo = CustoRN.getInstance().getCustoAtualProdutoFilial(filial, idProduto).getPrecoCusto();
    }
    return custo;
  }
  
  public static BigDecimal getValorCustoProducao(Long idProduto, Filial filial) {
    BigDecimal valor = null;
    
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
      // The branch setting decides the production cost. When it is true, the average cost from
      // getCusto is used, which falls back to the dummy's value when no cost exists. When it is
      // false, the current cost value is used.
      if (CustoProdutoRN.getInstance().buscarCustoMedioProducao(filial)) {
        valor = getCusto(idProduto, filial).getCustoMedio();
      } else {
        valor = getValorCusto(idProduto, filial);
      }
    } else {
      valor = CustoRN.getInstance().getValorCustoProducao(filial, idProduto);
    }
    
    return valor;
  }

  public static BigDecimal getValorCustoData(Long idProduto, Filial filial, LocalDate data, LocalDate dataInicioCusto, TipoCustoGestao tipoCusto) throws UnicoMensagemUsuarioException {

    // ZERO is what the method returns when the inventory query finds no row.
    BigDecimal retorno = BigDecimal.ZERO;

    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {

      // considera o custo até o fim do dia informado
      retorno = CustoProdutoRN.getInstance().buscarValorCustoDataProduto(idProduto, filial.getId(), DataHoraFactory.of(data.getYear(), data.getMonthValue(), data.getDayOfMonth(), 23, 59, 59), tipoCusto);
      
    } else {
      
      // The filter covers exactly one branch and one product, includes every TipoProduto value,
      // and uses the last-purchase-cost-at-date calculation for the given date.
      FiltroInventarioValorizado filtro = new FiltroInventarioValorizado(filial, Collections.singletonList(filial), data, 0, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA.getIdInt(), Collections.singletonList(idProduto), true, false, Util.array2List(TipoProduto.values()), true, false, false);
      // Only this path uses dataInicioCusto; the feature-active branch ignores it.
      filtro.setDataInicioCusto(dataInicioCusto);

      List<InventarioValorizado> listaInventario = InventarioValorizadoRN.getInstance().buscaListaDados(filtro);
      if (!listaInventario.isEmpty()) {
        // Only the first row's unit cost is taken.
        retorno = listaInventario.get(0).getCustoUnitario();
      }
    }

    return retorno;
  }

}
