/*
 * Declares the most heavily linked table in this set. It has a notNull serial column, five bigInt
 * columns, two dateTime columns and one 2048-character text column. adicionaChavesEstrangeiras
 * then adds five relations. Apart from the serial column, no column is marked notNull.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

public class OcorrenciaTB extends Tabela
{
  public OcorrenciaTB()
  {
    super(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new String[] { "" });
    setPodeResetar(true);
  }

  public void adicionaColunas()
  {
    serial("", "").notNull();
    // The column order alternates between bigInt and dateTime: bigInt, dateTime, two bigInt, text,
    // two bigInt, then a final dateTime.
    bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    dateTime(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    // At 2048 characters this is the widest column in any table of this set.
    varChar(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), 2048);
    bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    bigInt(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
    dateTime(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""));
  }

  public void adicionaChavesEstrangeiras()
  {
    // There are five relations, the same number as the bigInt columns declared above. Two of the
    // calls pass a literal as the third argument, where the others pass a computed name.
    addChaveEstrangeira(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "", "");
    addChaveEstrangeira(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "", "");
  }
}
