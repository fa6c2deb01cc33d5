/*
 * Lists RateioConhecimentoItemNota rows by nota fiscal item or by conhecimento, and deletes every
 * rateio tied to one nota fiscal. The delete works in two steps: a USelect with a Referencia
 * collects the matching ids, then excluirLista removes those ids from this table.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RateioConhecimentoItemNota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.util.ArrayList;
import java.util.List;

public class RateioConhecimentoItemNotaDAO extends AbstractDAO<RateioConhecimentoItemNota> {

  public List<RateioConhecimentoItemNota> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
    return buscarLista(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
  }

  public List<RateioConhecimentoItemNota> buscarListaPorIdConhecimento(Long idConhecimento) {
    return buscarLista(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
  }

  /**
   * sessao is used only by the final excluirLista; the id query runs on its own Sql object built
   * from the select.
   */
  public void excluirRateiosPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(""));
    select.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
                              ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                              ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
    // The nota fiscal filter is applied through the Referencia added above, which is why ids are
    // gathered first: the later delete receives only an id condition on this table.
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    //lista id
    Sql sql = new Sql(select);
    sql.executaQuery();
    List<Long> ids = new ArrayList<>();
    while (sql.next()) {
      ids.add(sql.getLong(""));
    }
    sql.close();
    //exclui
    if (!Util.listNullOrEmpty(ids)) {
      excluirLista(sessao, new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[]{})));
    }
  }
}
