/*
 * Business rules for AtributoShop records. Lookup by attribute name is delegated straight to the
 * DAO. The combo and grid hooks of AbstractRegraNegocio are overridden to supply this type's own
 * select query and column layout.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.b2c.AtributoShopDAO;
import br.telnerio.commons.domain.pojo.b2c.AtributoShop;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import java.util.ArrayList;
import java.util.List;

public class AtributoShopRN extends AbstractRegraNegocio<AtributoShop, AtributoShopDAO>
{
   public AtributoShopRN() {
      super(new AtributoShopDAO());
   }

   public AtributoShop buscarAtributo(String nomeAtributo){
      return getDao().buscarAtributo(nomeAtributo);
   }

   public static AtributoShopRN getInstance() {
      return PoolRegraNegocio.getInstance().getRegraNegocio(AtributoShopRN.class);
   }

   @Override
   public UnicoComboboxControler getCombo(Sessao s) {
      // The combo is built only from the DAO's select query; the session argument is not used.
      return new UnicoComboboxControler(getDao().getSelectCombo());
   }

   @Override
   public GridControler<AtributoShopRN> getGrid(Sessao s) {
      List<ColunaSQL> colunasSQL = new ArrayList<ColunaSQL>();
      // The first column has an empty name, width 0 and its flag false. The second has width 100
      // and its flag true. The grid receives this rule object, together with the session, as the
      // source of its rows.
      colunasSQL.add(new ColunaSQL("", TransmissorRemoto.IiIIiiiiiiIiiI(""), 0, false));
      colunasSQL.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 100, true));

      return new GridControler<AtributoShopRN>(s, this, colunasSQL);
   }
}
