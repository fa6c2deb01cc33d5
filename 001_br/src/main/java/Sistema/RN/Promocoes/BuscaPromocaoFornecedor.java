/*
 * Supplies the supplier-based step of the promotion detail search. It counts as applicable only
 * when the product carries a supplier id, and it builds the query for that case. The query's
 * source, its columns, its references and its filter column all come from decodeString calls. Its
 * single condition compares that filter column for equality with the product's supplier id. Both
 * methods read param.getProduto() without a null check, so the product must be set before this
 * step runs.
 */
package Sistema.RN.Promocoes;

import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;

public class BuscaPromocaoFornecedor extends BuscaPromocaoDetalhe {

   /**
    * Protected, so instances come from this package or from subclasses; the given detail object
    * goes unchanged to BuscaPromocaoDetalhe.
    */
   protected BuscaPromocaoFornecedor(BuscaPromocaoDetalhe detalhe) {
      super(detalhe);
   }

   @Override
   protected boolean isIdentificadorNaoNulo(BuscaPromocaoParam param) {
      // Negates Util.longNullOuZero on the product's supplier id, so the step applies only when
      // that check is false.
      return !Util.longNullOuZero(param.getProduto().getIdFornecedor());
   }

   @Override
   protected USelect getUSelect(BuscaPromocaoParam param) {
      // Each add below appends to this same USelect in call order, so reordering the calls changes
      // the built query.
      USelect select = new USelect(PrinterreadyResponse.decodeString(""));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString("")));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString("")));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString("")));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString("")));
      select.add(new Referencia(TotalizaPromocaoFinalizador.decodeString("")));
      // Unlike the single-string columns above, these ColunaSQL entries take two strings plus a
      // string array.
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString("") }));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            new String[] { TotalizaPromocaoFinalizador.decodeString("") }));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString("") }));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString("") }));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            new String[] { TotalizaPromocaoFinalizador.decodeString("") }));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString("") }));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            new String[] { TotalizaPromocaoFinalizador.decodeString("") }));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString("") }));
      select.add(new ColunaSQL(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            new String[] { TotalizaPromocaoFinalizador.decodeString("") }));
      select.add(new ColunaSQL(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            new String[] { PrinterreadyResponse.decodeString("") }));
      // The three-argument Referencia entries come after every column and before the condition.
      select.add(new Referencia(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            TotalizaPromocaoFinalizador.decodeString("")));
      select.add(new Referencia(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            PrinterreadyResponse.decodeString("")));
      select.add(new Referencia(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            TotalizaPromocaoFinalizador.decodeString("")));
      select.add(new Referencia(PrinterreadyResponse.decodeString(""), TotalizaPromocaoFinalizador.decodeString(""),
            PrinterreadyResponse.decodeString("")));
      select.add(new Referencia(TotalizaPromocaoFinalizador.decodeString(""), PrinterreadyResponse.decodeString(""),
            TotalizaPromocaoFinalizador.decodeString("")));
      // This is the only argument here not taken from decodeString. It is the same supplier id
      // that isIdentificadorNaoNulo checked, matched with Operador.IGUAL.
      select.add(new Condicao(PrinterreadyResponse.decodeString(""), Operador.IGUAL, param.getProduto().getIdFornecedor()));
      // The select is returned built but is not run here.
      return select;
   }

}
