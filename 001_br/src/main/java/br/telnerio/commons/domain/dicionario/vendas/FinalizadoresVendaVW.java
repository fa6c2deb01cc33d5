/*
 * Defines a Visao subclass by giving two names to its constructor, registering typed columns,
 * linking those columns to other structures as foreign keys, and returning SQL text from getSQL.
 * Every name and the SQL text come from IiIIiiiiiiIiiI helpers on AbstractRegraNegocio and
 * FechamentoFinalizador, each called with an empty string. The overrides only call inherited
 * builder methods and keep no state of their own.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

public class FinalizadoresVendaVW extends Visao {


  public FinalizadoresVendaVW() {
    // Both constructor names come from the same IiIIiiiiiiIiiI helpers used for the column and key
    // names below.
    super(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
  }

  /**
   * Registers eighteen columns in declaration order. Ten are chained with notNull() and the other
   * eight are left nullable, so adding or removing a chain changes which values the definition
   * requires.
   */
  @Override
  public void adicionaColunas() {

    bigInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
    // The trailing integer on each varChar call is its size, here 4. The other varChar columns use
    // 20, 14, 60, 3, 60 and 10.
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 4).notNull();
    bigInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        20).notNull();
    smallInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
    bigInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        14);
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        60);
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 3).notNull();
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        60).notNull();
    date(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
    integer(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
    varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        10);
    // numeric takes two sizes after the names: 12 and 2 here, while the next column uses 16 and 6.
    numeric(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        12, 2);
    // These two numeric calls pass an empty string as the second argument, where the columns
    // around them pass a helper result.
    numeric(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "",
        16,
        6);
    numeric(FechamentoFinalizador.IiIIiiiiiiIiiI(""), "",
        12,
        2);
    numeric(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        12,
        2);
    bigInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();
  }

  /**
   * Registers five foreign keys. Four link single columns and one links a pair of columns given as
   * arrays.
   */
  @Override
  public void adicionaChavesEstrangeiras() {

    addChaveEstrangeira(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), "", "");

    // The descricao call on the returned key attaches one more helper-built name to that key.
    addChaveEstrangeira(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "")
        .descricao(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

    addChaveEstrangeira(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), "", "");

    // Each array holds two names, one for the source side and one for the target side. The first
    // entry of the target array is an empty string.
    addChaveEstrangeira(AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
        new String[]{FechamentoFinalizador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("")},
        FechamentoFinalizador.IiIIiiiiiiIiiI(""), new String[]{"", AbstractRegraNegocio.IiIIiiiiiiIiiI("")});

    addChaveEstrangeira(FechamentoFinalizador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
        FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");

  }

  /**
   * Returns a single helper-built string without using the columns or keys declared above.
   */
  @Override
  public String getSQL() {
    return AbstractRegraNegocio.IiIIiiiiiiIiiI("");
  }
}
