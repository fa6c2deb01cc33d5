/*
 * Gives contract types a three-column grid and a combobox built from the DAO's combo select. The
 * grid's column names and labels come from static calls on other classes. The shared instance is
 * kept in PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoContratoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;

import java.util.ArrayList;
import java.util.List;

public class TipoContratoCommonRN extends AbstractRegraNegocio<TipoContrato, TipoContratoCommonDAO>{

  public TipoContratoCommonRN() {
    super(new TipoContratoCommonDAO());
  }

  public TipoContratoCommonRN(TipoContratoCommonDAO dao) {
    super(dao);
  }

  @Override
  public GridControler getGrid(Sessao sessao) {
    // Three columns, in order: size 0 with flag false, size 50 with flag true, and size 100 with
    // flag true. Only the third has a non-empty first argument.
    List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
    cols.add(new ColunaSQL("", TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 0, false));
    cols.add(new ColunaSQL("", EnderecoSimples.IiIIiiiiiiIiiI(""), 50, true));
    cols.add(new ColunaSQL(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), 100, true));
    // The grid gets this rule object and the session, tying it to this class's DAO.
    final GridControler grid = new GridControler( sessao, this, cols );
    return grid;
  }

  @Override
  public UnicoComboboxControler getCombo(Sessao sessao) {
    // Built only from the DAO's combo select; the session is not read.
    final UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectCombo());
    return combo;
  }

  public static TipoContratoCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(TipoContratoCommonRN.class);
  }
}
