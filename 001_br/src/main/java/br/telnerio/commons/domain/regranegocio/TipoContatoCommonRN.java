/*
 * Builds the screen controllers for contact types: a two-column grid and a combobox filled by the
 * DAO's combo query. The grid's column names and labels come from static calls on other classes
 * rather than literals. Other code gets the shared instance through PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoContatoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import java.util.ArrayList;
import java.util.List;

public class TipoContatoCommonRN extends AbstractRegraNegocio<TipoContato, TipoContatoCommonDAO> {

  public TipoContatoCommonRN() {
    super(new TipoContatoCommonDAO());
  }

  public TipoContatoCommonRN(TipoContatoCommonDAO dao) {
    super(dao);
  }

  @Override
  public GridControler getGrid(Sessao sessao) {
    // Columns reach GridControler in the order added: first with size 0 and flag false, then with
    // size 100 and flag true.
    List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
    cols.add(new ColunaSQL("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0, false));
    cols.add(new ColunaSQL(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 100, true));
    // This rule object goes to the grid together with the session, so the grid works with this
    // class's DAO and entity type.
    final GridControler grid = new GridControler( sessao, this, cols );
    return grid;
  }

  @Override
  public UnicoComboboxControler getCombo(Sessao sessao) {
    // The combobox takes its select straight from the DAO. The session argument is not used here.
    final UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectCombo());
    return combo;
  }

  public static TipoContatoCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(TipoContatoCommonRN.class);
  }

}
