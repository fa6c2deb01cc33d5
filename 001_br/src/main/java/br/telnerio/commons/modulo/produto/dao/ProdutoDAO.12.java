package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(
    tabelas = {"produtofornecedor", "produtosimilar", "produtoean",
        "variacao", "produtotributacaoestado", "produtoecommerce",
        "produtoimagemmercadolivre", "produtofretemercadolivre",
        "produtoatributocategoriaml"},
    campos = {"idproduto", "idproduto", "idproduto", "idproduto",
        "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"}
)
public class ProdutoDAO extends ProdutoCommonDAO {

  /**
   * Search for products, each one as a map of its data and its current price.
   * Without a product list, filters by the given change date.
   */
  public List<Map<String, Object>> buscarProdutosEnvioShop(Sessao sessao,
      List<Long> idsProdutos, Long idTabelaPreco, long dataAlteracao) {

    USelect select = new USelect(Delivery.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""),
        ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""),
        ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        new String[]{Delivery.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        new String[]{Delivery.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
        Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
    select.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""),
        new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));

    if (!Util.listNullOrEmpty(idsProdutos)) {
      select.add(new Condicao("",
          Operador.CONTIDO_EM, idsProdutos.toArray(new Long[]{})));
    } else {

      select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
          Operador.MAIOR_IGUAL_QUE, dataAlteracao));
    }

    List<Map<String, Object>> response = new ArrayList<Map<String, Object>>();
    Sql sql = new Sql(select);

    for (sql.executaQuery(); sql.next(); ) {
      Map<String, Object> data = new HashMap<String, Object>();

      data.put("", sql.getLong(""));
      data.put("", sql.getString(""));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

      //preços
      ProdutoRN produtoRN = ProdutoRN.getInstance();
      ConsultaPrecoProduto consultaPreco =
          new ConsultaPrecoProduto(sessao.getFilial(), sql.getLong(""),
              idTabelaPreco);
      ProdutoPreco produtoPreco = produtoRN.getPreco(consultaPreco);
      data.put(Delivery.IiIIiiiiiiIiiI(""),
          !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ?
              produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
      data.put(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI
          (""), sql.getBigDecimal(Delivery.IiIIiiiiiiIiiI
          ("")));
      response.add(data);
    }

    sql.close();

    return response;
  }

  /**
   * Retorna os IDs dos produtos encontrados, agrupados sob a chave informada.
   */
  public HashMap<Long, List<Long>> buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(Long chave, List<Long> idsProdutos, boolean filtrarPontoEquilibrio) {

    HashMap<Long, List<Long>> map = new HashMap<>();
    List<Long> idsProdutosSemCustoAquisicaoPontoEquilibrio = new ArrayList<>();

    USelect select = new USelect(ProdutoRN.getInstance().getTabela());
    select.add(new ColunaSQL(""));
    select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
    select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_QUE, BigDecimal.ZERO));
    select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL,
            EnumSimNao.NAO.getId().intValue()));
    
    if(filtrarPontoEquilibrio){
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.IGUAL, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
            Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
            Operador.IGUAL, BigDecimal.ZERO));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
              Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(Separador.FECHA_PARENTESIS)); 
    }

    if (!Util.listNullOrEmpty(idsProdutos)) {
      select.add(new Condicao("",
          Operador.CONTIDO_EM, idsProdutos.toArray(new Long[]{})));
    }
    Sql sql = new Sql(select);
    sql.executaQuery();
    while (sql.next()) {
       idsProdutosSemCustoAquisicaoPontoEquilibrio.add(sql.getLong(""));

    }

    sql.close();
    map.put(chave, idsProdutosSemCustoAquisicaoPontoEquilibrio);

    return map;
  }

}
