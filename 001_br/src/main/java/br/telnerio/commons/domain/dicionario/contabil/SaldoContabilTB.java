/*
 * Declares a table schema in the Tabela model under the CONTABILIDADE table type. The constructor
 * supplies the identifying strings and the primary key, and four overridden hooks add the columns,
 * one unique key, three foreign keys and one candidate key. The columns are, in order, one serial,
 * three bigInt, fifty-three numeric columns that all pass the sizing arguments 12 and 2, and two
 * dates. Every name-like argument is either an empty literal or the result of an IiIIiiiiiiIiiI
 * call on TcInfDeclaracaoPrestacaoServico2 or CorrigeMovimentoHelper, so the identifiers are
 * produced only when those calls run. When the hooks are invoked is left to Tabela.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.CorrigeMovimentoHelper;

/**
 * Tabela para armazenar os saldos contabeis
 */
public class SaldoContabilTB extends Tabela {
  /**
   * Construtor padrao.
   */
  public SaldoContabilTB() {
    // TipoTabela.CONTABILIDADE is the only fixed value passed up. Both strings come from helper
    // calls that are evaluated again each time an instance is built.
    super(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
    // The primary key is set in the constructor, right after super returns, rather than in one of
    // the hooks below. Its first argument comes from the same helper family that names the
    // columns.
    setChavePrimaria(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), "");
  }

  /**
   * Builds the column list with chained calls. Each column factory returns an object whose
   * notNull() marks that column as required, and columns without that call keep whatever the
   * factory gives them.
   */
  @Override
  public void adicionaColunas() {
    // The serial column is the only column whose two arguments are both literals.
    serial("", "").notNull();
    // Three bigInt columns follow, and all of them are required. This first one has a literal
    // second argument, while the next two take both arguments from the helpers.
    bigInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "").notNull();
    bigInt(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")).notNull();
    bigInt(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")).notNull();
    // Fifty-three numeric columns start here, and each passes the same sizing numbers, 12 and 2.
    // Resizing one column therefore means editing only its own call. None of them is marked
    // notNull, unlike the serial and bigInt columns above.
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), 12, 2);
    // The two date columns close the list and, like the numerics, carry no notNull.
    date(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
    date(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
  }

  /**
   * Declares a single unique key from two pairs of helper results. These are the same four
   * argument expressions that adicionaChaveCandidata passes below.
   */
  @Override
  public void adicionaChavesUnicas() {
    addChaveUnica(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
  }

  /**
   * Adds three foreign keys with four arguments each, and each one ends with an empty literal. The
   * first has two empty literals, and the third swaps which helper class supplies its first two
   * arguments compared with the other two.
   */
  @Override
  public void adicionaChavesEstrangeiras() {
    addChaveEstrangeira(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "", "");
    addChaveEstrangeira(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "");
  }

  /**
   * Repeats the unique key's argument pattern exactly. If both declarations are meant to cover the
   * same columns, a change to one of these four expressions should also be made in
   * adicionaChavesUnicas.
   */
  @Override
  public void adicionaChaveCandidata() {
    addChaveCandidata(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
  }
}
