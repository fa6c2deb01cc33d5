/*
 * Builds and runs queries that link card brands to a card administrator on this DAO's table. The
 * two getSelectCombo methods assemble a USelect with columns, joins, filters and ordering, and
 * return it without running it, so callers can extend it. getAutoCompletePorAdminstradoraWeb takes
 * the first of them, adds a row limit and a text filter, and maps the rows to objects through
 * inherited helpers. getRelacionaPorNomeBandeiraIdAdm runs its own joined query, reads the id from
 * the first row, and loads the full object with a second lookup.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RelacionaBandeiraCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;

import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

@ExcluirFilhos(
   tabelas = {"bandeiraadmcartaotaxa"},
   campos = {"idbandeiraadm"}
)
public class RelacionaBandeiraDAO extends RelacionaBandeiraCommonDAO {
   // Conditions are appended in order and combine as written: the administrator filter AND (a
   // column equal to 0 OR a column IS NULL). The explicit parentheses matter. Without them SQL
   // reads A AND B OR C as (A AND B) OR C, and a null-column row of any administrator would then
   // match.
   public USelect getSelectComboPorAdministradora(Long idAdministradora) {
      USelect sql = new USelect(this.getTabela());
      sql.add(new ColunaSQL("", TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
      sql.add(new Referencia(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
      sql.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
      sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
      sql.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora));
      sql.add(new Condicao(OperadorLogico.E));
      sql.add(new Condicao(Separador.ABRE_PARENTESIS));
      sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      sql.add(new Condicao(OperadorLogico.OU));
      sql.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      sql.add(new Condicao(Separador.FECHA_PARENTESIS));
      sql.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
      return sql;
   }

   // Uses the same columns as getSelectComboPorAdministradora plus one more reference. Three
   // filter groups are joined by AND: administrator, card type, and the zero-or-null test. The
   // type group accepts either the requested type or CREDITO_DEBITO, so a request for credit also
   // returns rows stored as credit-debit.
   public USelect getSelectComboPorADMTipo(Long idAdministradora, TipoCartaoManual tipoCartao) {
      USelect sql = new USelect(this.getTabela());
      sql.add(new ColunaSQL("", TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
      sql.add(new Referencia(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")}));
      sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
      sql.add(new ColunaSQL(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
      sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
      sql.add(new Referencia(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
      sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora));
      sql.add(new Condicao(OperadorLogico.E));
      sql.add(new Condicao(Separador.ABRE_PARENTESIS));
      // tipoCartao must not be null, because its id is read and unboxed here.
      sql.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoCartao.getId().intValue()));
      sql.add(new Condicao(OperadorLogico.OU));
      sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCartaoManual.CREDITO_DEBITO.getId().intValue()));
      sql.add(new Condicao(Separador.FECHA_PARENTESIS));
      sql.add(new Condicao(OperadorLogico.E));
      sql.add(new Condicao(Separador.ABRE_PARENTESIS));
      sql.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      sql.add(new Condicao(OperadorLogico.OU));
      sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      sql.add(new Condicao(Separador.FECHA_PARENTESIS));
      sql.add(new Ordem(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
      return sql;
   }

   // Reuses the administrator combo query, so the zero-or-null filter applies here too. A
   // maxRegistros of 0 leaves the query unlimited, and any other value goes to setLimit unchanged.
   // The text filter is skipped for a null or empty strCondicao, which returns every row for the
   // administrator up to the limit.
   public List<RelacionaBandeira> getAutoCompletePorAdminstradoraWeb(Long idAdministradora, String strCondicao, int maxRegistros) {
      USelect sql = this.getSelectComboPorAdministradora(idAdministradora);
      if (maxRegistros != 0) {
         sql.setLimit(maxRegistros);
      }

      if (!Util.stringNullOrEmpty(strCondicao)) {
         sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTEM, strCondicao));
      }

      return this.transformarListaMapResultParaListObjeto(this.transformarSqlParaListaMap(sql));
   }

   // Returns the first matching link for the administrator, or null if none matches. Name and
   // number are used only when both are non-null. If either is null the whole group is dropped,
   // and any link of that administrator can come back. With both given, a row matches on the
   // number or on the name.
   public RelacionaBandeira getRelacionaPorNomeBandeiraIdAdm(String nomeBandeira, String numeroBandeira, Long idAdministradora) {
      RelacionaBandeira obj = null;
      USelect sql = new USelect(this.getTabela());
      sql.add(new ColunaSQL(""));
      sql.add(new Referencia(Funcao.UPPER, TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN, new String[]{TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")}));
      sql.add(new Referencia("", "", EnumJoin.LEFT_JOIN, new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
      sql.add(new Referencia(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
      if (nomeBandeira != null && numeroBandeira != null) {
         sql.add(new Condicao(Separador.ABRE_PARENTESIS));
         sql.add(new Condicao("", Operador.IGUAL, numeroBandeira));
         sql.add(new Condicao(OperadorLogico.OU));
         // The name is uppercased before the comparison, so a caller passing "abc" or "ABC" looks
         // up the same value.
         sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeBandeira.toUpperCase()));
         sql.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      sql.add(new Condicao(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAdministradora));
      Sql query = new Sql(sql);
      query.executaQuery();
      // Only the first row is read, even if several match. Its id drives a second query through
      // buscarPorId.
      if (query.next()) {
         obj = this.buscarPorId(query.getLong(""));
      }

      query.close();
      return obj;
   }
}
