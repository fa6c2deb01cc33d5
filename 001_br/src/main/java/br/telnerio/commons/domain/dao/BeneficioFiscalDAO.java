/*
 * Reads BeneficioFiscal rows in three ways: a combo select ordered by codigo, a yes/no check of
 * whether a code prefix requires a fiscal benefit for a given CST, and a list of benefits whose
 * codigo starts with a state string.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;

import java.util.List;

import evlarix.integracao.anotaai.json.Doc;

public class BeneficioFiscalDAO extends AbstractDAO<BeneficioFiscal> {

   public USelect getSelectCombo() {
      return new USelect(getTabela(), new Ordem("codigo"), null, new ColunaSQL("", ""), new ColunaSQL("codigo", "codigo"));
   }

   public boolean isExigirBeneficio(String codigo, CstICMS csosn) {
      if (csosn == null || Util.stringNullOrEmpty(codigo) || CstICMS.TRIBUTADO_INTEGRALMENTE.equals(csosn)) {
         return false;
      }

      // Column names in both the reference and the condition are built by appending csosn.getId(),
      // so each CST value reads its own flag column. A row matches when that flag equals the SIM
      // id and its codigo begins with the given code.
      USelect uSelect = new USelect(getTabela());
      uSelect.add(new ColunaSQL(""));
      uSelect.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));
      uSelect.add(new Referencia("codigo"));
      uSelect.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI("") + csosn.getId()));
      uSelect.add(new Condicao(Doc.IiIIiiiiiiIiiI("") + csosn.getId(), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      uSelect.add(new Condicao("codigo", Operador.COMECE_COM, codigo));
      // Only existence matters, so one row is enough; the mapper returns true when that row's id
      // is neither null nor zero.
      uSelect.setLimit(1);

      Sql sql = new Sql(uSelect);
      return sql.executaValorQuery(Boolean.FALSE, rs -> {
         Long idBeneficio = rs.getLong("");
         return !Util.longNullOuZero(idBeneficio);
      });
   }

   /**
    * Matches by prefix, so every benefit whose codigo begins with estado is returned.
    */
   public List<BeneficioFiscal> buscarListaPorEstado(String estado) {
      return buscarLista(new Condicao("codigo", Operador.COMECE_COM, estado));
   }
}
