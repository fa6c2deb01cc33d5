/*
 * Reads and deletes PromocaoFornecedorHierarquia rows through the AbstractDAO helpers, matching
 * both a promotion id and a supplier id. getPromocaoPorHierarquiaPeriodoPauta only builds a
 * USelect filtered by hierarchy, supplier, date, period, promotion type and an optional id, and
 * returns it unexecuted for the caller to run. buscaPromocaoPorFornecedorHierarquiaMobile runs a
 * raw Sql query to collect ids, then loads the full entities in a second lookup.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

public class PromocaoFornecedorHierarquiaCommonDAO
  extends AbstractDAO<PromocaoFornecedorHierarquia>
{
  /**
   * Both conditions must hold for a row to be removed, and the delete runs in the caller's Sessao.
   */
  public void excluirPorPromocaoFornecedor(Sessao sessao, Long idPromocao, Long idFornecedor)
  {
    excluir(sessao, new Condicao[] { new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao), new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor) });
  }
  
  /**
   * Uses the same two equality conditions as the delete, so it returns exactly the rows that
   * excluirPorPromocaoFornecedor would remove.
   */
  public List<PromocaoFornecedorHierarquia> buscarListaFornecedorHierarquiaPorIdPromocaoIdFornecedor(Long idPromocao, Long idFornecedor)
  {
    return buscarLista(new Condicao[] { new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao), new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor) });
  }
  
  public USelect getPromocaoPorHierarquiaPeriodoPauta(Long idHierarquia, Long idFornecedor, Long idPeriodo, LocalDate dataPauta, TipoPromocao tipoPromocao, Long idOpcional)
  {
    // A null dataPauta falls back to today's date from DataHoraFactory, so the date-range
    // conditions below never compare against null.
    if (dataPauta == null) {
      dataPauta = DataHoraFactory.getData();
    }
    // A null period becomes 0. The CONTIDO_EM condition later then matches the set {-1, 0}.
    if (idPeriodo == null) {
      idPeriodo = Long.valueOf(0L);
    }
    USelect select;
    (select = new USelect(getTabela())).add(new ColunaSQL(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", ""));
    select.add(new ColunaSQL("", "", new String[] { ConversorProdutoREST.IiIIiiiiiiIiiI("") }));
    select.add(new ColunaSQL("", "", new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[] { ConversorProdutoREST.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[] { ConversorProdutoREST.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[] { ConversorProdutoREST.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    select.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ConversorProdutoREST.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, Integer.valueOf(0)));
    select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
    // This condition and the next keep rows whose start-side column is on or before dataPauta and
    // whose end-side column is on or after it. For a dataPauta of the 10th, a row running from the
    // 1st to the 31st passes, while a row starting on the 11th does not.
    select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataPauta));
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataPauta));
    // Matches rows with period -1 as well as the requested period, so for idPeriodo 5 both -1 and
    // 5 pass.
    select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[] { Long.valueOf(-1L), idPeriodo }));
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, Integer.valueOf(0)));
    // For PRAZO only exact matches count. For any other value, including a null tipoPromocao, the
    // else branch accepts rows whose type differs from PRAZO or is null.
    if (tipoPromocao == TipoPromocao.PRAZO) {
      select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
    } else {
      // The explicit E joins the parenthesized group to the conditions added before it.
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPromocao.PRAZO.getId().intValue()));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
    }
    select.add(new Condicao(OperadorLogico.E));
    select.add(new Condicao(Separador.ABRE_PARENTESIS));
    // When idOpcional is neither null nor zero, the group becomes "equals idOpcional OR ... IS
    // NULL". Otherwise the group contains only the IS NULL test.
    if (!Util.longNullOuZero(idOpcional))
    {
      select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOpcional));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Ordem(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
    }
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
    select.add(new Condicao(Separador.FECHA_PARENTESIS));
    return select;
  }
  
  public List<PromocaoFornecedorHierarquia> buscaPromocaoPorFornecedorHierarquiaMobile()
  {
    List<PromocaoFornecedorHierarquia> lista = new ArrayList<>();
    USelect select;
    (select = new USelect(getTabela())).add(new ColunaSQL("", ""));
    select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), new String[] { ComprovanteEntrega.IiIIiiiiiiIiiI("") }));
    // First query: collects only the id column of rows whose responsible party equals
    // ResponsavelPromocao.EMPRESA.
    select.add(new Condicao(ConversorProdutoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
    Sql sql;
    (sql = new Sql(select)).executaQuery();
    List<Long> l1 = new ArrayList<>();
    while (sql.next()) {
      l1.add(sql.getLong(""));
    }
    // The cursor is closed before the second lookup opens another query.
    sql.close();
    // With no ids found, the CONTIDO_EM lookup is skipped and the empty ArrayList from the start
    // is returned, so the result is never null.
    if (!Util.listNullOrEmpty(l1)) {
      lista = buscarLista(new Condicao[] { new Condicao("", Operador.CONTIDO_EM, (Long[])l1.toArray(new Long[0])) });
    }
    return lista;
  }
}
