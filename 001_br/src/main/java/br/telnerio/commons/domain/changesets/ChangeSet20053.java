/*
 * Schema changeset tied to version 6.9.1 by @DBChangeset. executa creates two tables and gives
 * each a new column and a foreign key, and executarPatch then seeds one row. The patch runs three
 * single-row queries in a fixed order. The first two fill the flag hasCFOP and the id
 * codigoProdutoModulo, which the final native insert concatenates into its text, and the third
 * lets that insert run only when no matching row exists. Every table, column and SQL fragment
 * comes from IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import evlarix.integracao.goomer.json.Bill;

@DBChangeset("6.9.1")
public class ChangeSet20053 extends AbstractChangeSet
{
  @Override
  public void executa() throws UnicoMensagemUsuarioException
  {
    // Steps run in order: table, then column, then foreign key. The second block repeats the
    // pattern with the two classes' calls in swapped positions.
    adicionarTabela(Bill.IiIIiiiiiiIiiI(""));
    adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
    adicionarChaveEstrangeira(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
    
    adicionarTabela(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    adicionarColuna(Bill.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    adicionarChaveEstrangeira(Bill.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
  }
  
  @Override
  public void executarPatch() throws UnicoMensagemUsuarioException
  {
    // Only the first query can set hasCFOP to true. codigoProdutoModulo stays null unless the
    // second query returns a row.
    boolean hasCFOP = false;
    Long codigoProdutoModulo = null;

    USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));

    //joins
    select.add(new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

    // The nested separators build (first condition AND (eight alternatives joined by OR)). A row
    // matches when the equality to 1 holds and at least one of the eight checked values is greater
    // than zero.
    select.add(new Condicao(Separador.ABRE_PARENTESIS));
    select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    select.add(new Condicao(OperadorLogico.E));
    select.add(new Condicao(Separador.ABRE_PARENTESIS));
    select.add(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
    select.add(new Condicao(Separador.FECHA_PARENTESIS));
    select.add(new Condicao(Separador.FECHA_PARENTESIS));
    // -(-1) evaluates to 1, so at most one row is fetched, which is enough because only the
    // existence of a row is used.
    select.setLimit(-(-1));

    Sql sql = new Sql(select);
    sql.executaQuery();

    // One matching row is enough to set the flag, which turns into 0 in the insert below.
    if (sql.next())
    {
      hasCFOP = true;      //para pegar o parametro, abaixo
    }

    sql.close();

    USelect selectProduto = new USelect(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    selectProduto.add(new ColunaSQL(""));
    selectProduto.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
    // The filter compares against the id of Modulo.PRODUTO, converted to int.
    selectProduto.add(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, Modulo.PRODUTO.getId().intValue()));
    selectProduto.setLimit(-(-1));

    Sql sqlProduto = new Sql(selectProduto);
    sqlProduto.executaQuery();

    if (sqlProduto.next())
    {
      // With the limit of one, only the first returned row is read.
      codigoProdutoModulo = sqlProduto.getLong("");
    }

    sqlProduto.close();


    USelect selectExistente = new USelect(Bill.IiIIiiiiiiIiiI(""));
    selectExistente.add(new ColunaSQL(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
    selectExistente.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, 202));
    selectExistente.setLimit(-(-1));
    Sql sqlExiste = new Sql(selectExistente);
    sqlExiste.executaQuery();
    // insere o registro apenas quando ainda nao existe
    if (!sqlExiste.next())
    {
      // The statement text is built by concatenation. codigoProdutoModulo is written as its
      // decimal value, or as the word null when the second query found nothing. The flag is
      // written as 0 when the first query found a row and as 1 otherwise, so id 15 with hasCFOP
      // true places 15 and then 0 between the fixed fragments.
      SqlNativo sqlInserir = new SqlNativo(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + codigoProdutoModulo + Bill.IiIIiiiiiiIiiI("") + (hasCFOP ? 0 : 1) + CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
      sqlInserir.executaUpdate(false);
      sqlInserir.close();
    }
    // sqlExiste is closed after the branch, so it is released whether or not the insert ran.
    sqlExiste.close();
  }
}
