/*
 * Reads nutritional value records from the table named by the getTabela override. Lookups by
 * description or by codigo and the combo select all use that table. buscarPorCodigo first finds
 * the id of one matching row and then passes it to the overridden buscarPorId. That method loads
 * the base record and then attaches its additional fields through CampoAdicionalNutricionalRN, so
 * either path returns a record with those fields filled in.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.modulo.produto.regranegocio.CampoAdicionalNutricionalRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.List;

import evlarix.unimobile.pojo.PautaPrecoRP;

/**
 * Classe para acesso a dados de ValorNutricional.
 *
 */
public class ValorNutricionalDAO extends AbstractDAO<ValorNutricional> {

  /**
   * The inherited queries and the selects built here all use getTabela(), so this override sets
   * the table for every one of them.
   */
  @Override
  public String getTabela() {
    return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
  }

  /**
   * Buscar por descricao.
   *
   * @param descricao the descricao
   * @return o valor nutricional
   */
  public ValorNutricional buscarPorDescricao(String descricao) {
    return buscarPor(new Condicao(PautaPrecoRP.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
  }

  public USelect getSelectCombo() {
    return new USelect(getTabela(), new Ordem(CondicaoPagamentoController.IiIIiiiiiiIiiI("")), null,
        new ColunaSQL("", ""),
        new ColunaSQL(PautaPrecoRP.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
  }

  /**
   * Buscar por codigo.
   *
   * @param codigo the codigo
   * @return o valor nutricional
   */
  public ValorNutricional buscarPorCodigo(Long codigo) {
    ValorNutricional valorn = null;
    // A null or zero codigo skips the query and returns null.
    if (!Util.longNullOuZero(codigo)) {
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new Referencia("codigo", "codigo"));
      select.add(new Condicao("codigo", Operador.IGUAL, codigo));
      // Because of the limit, only the first row is read when codigo is repeated, and with no
      // ordering the database decides which row that is.
      select.setLimit(1);
      Sql sql = new Sql(select);
      sql.executaQuery();
      if (sql.next()) {
          // Loading by id through the override, rather than mapping this row, is what attaches the
          // additional fields.
          valorn = this.buscarPorId(sql.getLong(""));
      }
      sql.close();
    }
    return valorn;
  }

    @Override
    public ValorNutricional buscarPorId(Long id) {
        ValorNutricional ret = super.buscarPorId(id);
        // A missing record returns null without asking for additional fields.
        if (ret != null) {
            List listaCan = CampoAdicionalNutricionalRN.getInstance().buscarPorIdValorNutricional(id);
            // A null or empty list leaves the record's camposAdicionais unchanged.
            if (!Util.listNullOrEmpty(listaCan)) {
                ret.setCamposAdicionais(listaCan);
            }
        }
        return ret;
    }

}
