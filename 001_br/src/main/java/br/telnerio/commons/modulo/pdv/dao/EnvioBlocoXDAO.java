/*
 * Reads and deletes EnvioBlocoX records on top of AbstractDAO's buscarPor, buscarLista,
 * buscarPorId, excluir and transformarSqlParaListaMap. Most methods build a USelect or a list of
 * Condicao filters from TipoArquivoBlocoX type ids, StatusEnvioBlocoX status ids and a filial id,
 * then hand it to an inherited finder. Methods that run a Sql or SqlNativo themselves step through
 * it with next() and close it after the loop. No state is kept between calls, so each method
 * builds its own query.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EnvioBlocoXDAO extends AbstractDAO<EnvioBlocoX> {
   
   /**
    * Hands a single equality filter on the given text to buscarPor; AbstractDAO decides what comes
    * back when no row or several rows match.
    */
   public EnvioBlocoX buscarPorArquivo(String arquivo) {
      return buscarPor(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, arquivo));
   }
   
   /**
    * Joins the results of two separate queries, REDUCAOZ rows first and ESTOQUE rows second. Each
    * compares a value with MENOR_QUE against the filial's obligation date for that type from
    * CredenciamentoBlocoX, limited to the session's filial id. The two lists are concatenated as
    * they are, so their order is kept and no duplicates are removed.
    */
   public List<EnvioBlocoX> buscarListaAntesInicioObrigacao(Sessao sessao) {
      List<EnvioBlocoX> lista = new ArrayList<EnvioBlocoX>();
      
      lista.addAll(buscarLista(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.REDUCAOZ.getId().intValue()),
                               new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, CredenciamentoBlocoX.getDataObrigacaoReducaoZ(sessao.getFilial())),
                               new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial())));
      
      lista.addAll(buscarLista(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.ESTOQUE.getId().intValue()),
                               new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, CredenciamentoBlocoX.getDataObrigacaoEstoque(sessao.getFilial())),
                               new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial())));
      return lista;
   }
   
   /**
    * Selects the ids of REDUCAOZ envios whose status is anything other than SUCESSO and that have
    * a referenced value that IS_NULL. Each id is then deleted through excluir with the caller's
    * session.
    */
   public void removerEnviosSemObjeto(Sessao sessao) {
      USelect select = new USelect(ParcelaIPM.IiIIiiiiiiIiiI(""))
                       .add(new ColunaSQL(""))
                       .add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI("")))
                       .add(new Referencia(ParcelaIPM.IiIIiiiiiiIiiI("")))
                       
                       .add(new Referencia("", EmbalagemController.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI("")))
                       .add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.REDUCAOZ.getId().intValue()))
                       .add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusEnvioBlocoX.SUCESSO.getId().intValue()))
                       .add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      
      Sql sql = new Sql(select);
      sql.executaQuery();
      // Every id costs two more round trips: buscarPorId loads the full entity, then excluir
      // deletes it.
      while (sql.next())
         excluir(sessao, buscarPorId(sql.getLong("")));
      sql.close();
   }
   
   /**
    * Only reads data. A native query yields ids, and every EnvioBlocoX matching each id by
    * equality is added to the returned list.
    */
   public List<EnvioBlocoX> removerObjectosDuplicado() {
      List<EnvioBlocoX> lista = new ArrayList<EnvioBlocoX>();
      
      SqlNativo sql = new SqlNativo(ParcelaIPM.IiIIiiiiiiIiiI(""));
      sql.executaQuery();
      // Matches are appended to a plain ArrayList. An id that the native query returns twice
      // therefore adds its records twice.
      while (sql.next())
         buscarLista(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(ParcelaIPM.IiIIiiiiiiIiiI(""))))
            .forEach(x -> lista.add(x));
      sql.close();
      
      return lista;
      
   }
   
   /**
    * Busca um arquivo de envio baseados nos status a enviar, cluindo as reduções
    */
   public List<EnvioBlocoX> buscarListaPendentesEnvio(TipoArquivoBlocoX tipoArquivo) {
      // Keeps rows of the given type whose status is ENVIAR, AGUARDANDO or ERRO, sorts them by one
      // column and stops at 100 rows. A caller that works in batches has to query again to reach
      // rows past the first hundred.
      USelect select = new USelect(getTabela(), new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusEnvioBlocoX.ENVIAR.getId(),
                                                             StatusEnvioBlocoX.AGUARDANDO.getId(), StatusEnvioBlocoX.ERRO.getId()), new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivo.getId().intValue()));
      select.add(new Ordem(EmbalagemController.IiIIiiiiiiIiiI("")));
      select.setLimit(100);
      return buscarLista(select);
   }
   
   /**
    * Gathers the values of one string column for the given filial and file type. The HashSet drops
    * repeated values and does not keep the query's ordering.
    */
   public Set<String> getSetNomeArquivos(Long idFilial, TipoArquivoBlocoX tipoArquivo) {
      Set<String> set = new HashSet<String>();
      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ParcelaIPM.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivo.getId().intValue()));
      select.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      
      Sql sql;
      (sql = new Sql(select)).executaQuery();
      while (sql.next())
         set.add(sql.getString(EmbalagemController.IiIIiiiiiiIiiI("")));
      sql.close();
      return set;
   }
   
   /**
    * Busca um arquivo de envio baseados nos status a enviar, cluindo as
    * reduções, somente para monitorar
    */
   public List<EnvioBlocoX> buscarListaPendentesEnvioMonitor(TipoArquivoBlocoX tipoArquivo) {
      // Leaves out ERRO, which buscarListaPendentesEnvio includes, and returns at most 10 rows.
      // Records in error never show up in this list.
      USelect select = new USelect(getTabela(), new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusEnvioBlocoX.ENVIAR.getId(),
                                                             StatusEnvioBlocoX.AGUARDANDO.getId()), new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoArquivo.getId().intValue()));
      select.add(new Ordem(ParcelaIPM.IiIIiiiiiiIiiI("")));
      select.setLimit(10);
      return buscarLista(select);
   }
   
   /**
    * Single-row lookup by equality on the given id; the query does not filter by file type.
    */
   public EnvioBlocoX buscarPorArquivoEstoque(Long idArquivo) {
      return buscarPor(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idArquivo));
   }
   
   /**
    * Same pattern as buscarPorArquivoEstoque, using the id of a reduction.
    */
   public EnvioBlocoX buscarPorReducaoZ(Long idReducaoZ) {
      return buscarPor(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReducaoZ));
   }
   
   /**
    * Busca reduções Z baseado nos parâmetros informados
    * 
    * @param ecf
    *            - Numero de série da ecf
    */
   public List<EnvioBlocoX> consultarReducaoZ(Long idFilial, LocalDate inicio, LocalDate fim, String ecf, boolean comErro) {
      // The filters always include the filial and the REDUCAOZ type; the others are added only
      // when their argument is given. Either date bound may be null, which leaves that end of the
      // range open; both bounds are inclusive. When comErro is true, SUCESSO and ECF_INATIVA are
      // excluded. A non-empty ecf adds a CONTEM filter. Example: inicio null, fim set, comErro
      // false and ecf empty give three conditions: filial, type and upper date.
      List<Condicao> condicoes = new ArrayList<Condicao>();
      condicoes.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      condicoes.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.REDUCAOZ.getId().intValue()));
      if (inicio != null)
         condicoes.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
      if (fim != null)
         condicoes.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
      if (comErro)
         condicoes.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, StatusEnvioBlocoX.SUCESSO.getId(), StatusEnvioBlocoX.ECF_INATIVA.getId()));
      if (!Util.stringNullOrEmpty(ecf))
         condicoes.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.CONTEM, "" + ecf + ""));
      
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }
   
   /**
    * Same incremental filter as consultarReducaoZ, but for the ESTOQUE type and with only the
    * optional inclusive date bounds.
    */
   public List<EnvioBlocoX> consultarEstoque(Long idFilial, LocalDate inicio, LocalDate fim) {
      List<Condicao> condicoes = new ArrayList<Condicao>();
      condicoes.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      condicoes.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.ESTOQUE.getId().intValue()));
      if (inicio != null)
         condicoes.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
      if (fim != null)
         condicoes.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
      
      return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
   }
   
   /**
    * Builds a chain of RIGHT_JOIN columns, filters on the printer name and adds an IS_NULL test.
    * In standard SQL this keeps right-side rows that have no match on the left. The result is raw
    * rows as MapResultSet through transformarSqlParaListaMap, not entities.
    */
   public List<MapResultSet> buscarReducoesFaltantes(String nomeImpressora, LocalDate inicio, LocalDate fim, String sistema) {
      USelect select = new USelect(EmbalagemController.IiIIiiiiiiIiiI(""))
          .add(new Referencia(""));
      select
          .add(new ColunaSQL("", ParcelaIPM.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, EmbalagemController.IiIIiiiiiiIiiI("")));
      
      select
          .add(new ColunaSQL(ParcelaIPM.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, ParcelaIPM.IiIIiiiiiiIiiI("")));
      
      select
          .add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, EmbalagemController.IiIIiiiiiiIiiI("")));
      
      select
          .add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, ParcelaIPM.IiIIiiiiiiIiiI("")))
          .add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, EmbalagemController.IiIIiiiiiiIiiI("")))
          .add(new Condicao("", Operador.IGUAL, nomeImpressora))
          .add(new Condicao("", Operador.IS_NULL));
      // A bound is applied only when it is non-null, so passing null for both dates leaves the
      // range unrestricted.
      if (inicio != null)
         select
             .add(new Condicao("", Operador.MAIOR_IGUAL_QUE, inicio));
      if (fim != null)
         select
             .add(new Condicao("", Operador.MENOR_IGUAL_QUE, fim));
      // The sistema filter is skipped when the string is null or empty, so those two inputs mean
      // the same thing.
      if (!Util.stringNullOrEmpty(sistema))
         select
             .add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sistema));
      
      return transformarSqlParaListaMap(select);
   }
   
   /**
    * Groups the filial's REDUCAOZ rows that are not SUCESSO by one column, counts each group and
    * returns the largest count. Example: groups with counts 2, 5 and 3 return 5. When no row
    * qualifies the loop never runs and the method returns -1, not 0.
    */
   public int getQuantidadeDiasSemTransmitir(Long idFilial) {
      USelect select = new USelect(getTabela());
      select.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ParcelaIPM.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI("")));
      // COUNT aggregate; the loop below reads it back by name.
      select.add((new ColunaSQL(Funcao.COUNT, "", ParcelaIPM.IiIIiiiiiiIiiI(""), new Object[0])));
      select.add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("")));
      
      select.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
      select.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoArquivoBlocoX.REDUCAOZ.getId().intValue()));
      select.add(new Condicao(ParcelaIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusEnvioBlocoX.SUCESSO.getId().intValue()));
      select.add(new Agrupamento(EmbalagemController.IiIIiiiiiiIiiI("")));
      
      // maior starts below any COUNT result, so the first group always replaces it.
      int maior = -1, valor;
      Sql sql;
      (sql = new Sql(select)).executaQuery();
      while (sql.next())
         if ((valor = sql.getInt(ParcelaIPM.IiIIiiiiiiIiiI(""))) > maior)
            maior = valor;
      sql.close();
      
      return maior;
   }
   
}
