/*
 * Declares the schema of one table of type PAF_ECF as a subclass of Tabela. The constructor sets
 * the table header, a one-column primary key and a reset flag. The overridden hooks then hand
 * columns, a column listener, foreign keys, indices and a candidate key to inherited Tabela
 * builders. Every identifier passed to those builders is either a literal or the result of
 * NfeXML.IiIIiiiiiiIiiI or ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI, so the real names are
 * whatever those calls return. The class keeps no fields of its own, and Tabela receives each
 * definition in the order the calls run.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

/**
 * Relies entirely on inherited builders such as serial, varChar, numeric, dominio,
 * addChaveEstrangeira, addIndice and addChaveCandidata, plus the four overridden hooks below.
 */
public class ItemTB extends Tabela {

  /**
   * Builds the table header. super gets its arguments by position: two strings from
   * NfeXML.IiIIiiiiiiIiiI, one from ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI, a boolean and
   * TipoTabela.PAF_ECF. Swapping two arguments changes which value lands in which slot.
   */
  public ItemTB() {
    // (4 ^ 5) != 0 is a constant: 4 ^ 5 is 1, and 1 != 0, so Tabela's constructor always receives
    // true in this position.
    super(NfeXML.IiIIiiiiiiIiiI(""),
          ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
          (4 ^ 5) != 0,
          NfeXML.IiIIiiiiiiIiiI(""),
          TipoTabela.PAF_ECF);
    // The primary key name comes from one helper call and its column list is built by hand, then
    // both go to setChavePrimaria in a single call after super has run.
    String chavePrimariaNome = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // -(-1) evaluates to 1, so the primary key has exactly one column. Widening the key needs a
    // larger array and one more assignment, or the extra slot reaches setChavePrimaria as null.
    String[] chavePrimariaColunas = new String[-(-1)];
    // 3 & 4 is 0 (binary 011 & 100), so this fills the only slot. Any other index would throw
    // ArrayIndexOutOfBoundsException.
    chavePrimariaColunas[3 & 4] = "";
    setChavePrimaria(chavePrimariaNome, chavePrimariaColunas);
    // 3 & 5 is 1 (binary 011 & 101), and 1 != 0, so setPodeResetar always receives true for this
    // table.
    setPodeResetar((3 & 5) != 0);
  }


  /**
   * Registers every column in one top-to-bottom pass. Each builder receives two strings, then the
   * type details (a width, a precision pair or a Dominio constant). Some returned columns are
   * chained to notNull, notMostrarGrid or classeEnum. Moving a call changes the order in which
   * Tabela receives the columns.
   */
  @Override
  public void adicionaColunas() {
    // Only this serial column and the first smallInt below get notNull(). Every other column in
    // the method is registered without it.
    serial("", NfeXML.IiIIiiiiiiIiiI("")).notNull();
    // In this first run of calls, ConversorLimiteCreditoFormaPgmto supplies the first string and
    // NfeXML the second. The sides switch several times further down, so when copying a line keep
    // the helper that matches its position.
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // notNull() is chained onto the column this smallInt call returns, so it applies to this
    // column only and not to the smallInt that follows.
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // dominio takes a Dominio constant instead of explicit widths, so these columns get their type
    // from Dominio.CODIGOPRODUTO and Dominio.NOME_PRODUTO. Each of those two domains is used by
    // two consecutive columns.
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, NfeXML.IiIIiiiiiiIiiI(""));
    // The three widths are constant expressions: 3 & 5 is 1, 4 ^ 5 is 1 and -(-1) is 1, so each of
    // these varChar columns is one character wide.
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 3 & 5);
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 4 ^ 5);
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), -(-1));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // The first argument here is a literal. From the next call until the smallInt with a literal
    // first argument, the order flips: NfeXML supplies the first string and
    // ConversorLimiteCreditoFormaPgmto the second.
    dominio("", Dominio.QUANTIDADE, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // 0xc & 0x7f is 12, because masking with 0x7f keeps all of 0xc. 5 >> 1 is 2. So this call is
    // numeric(..., 12, 2), the same pair written as plain literals in later calls.
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0xc & 0x7f,
            5 >> 1);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // 0x7f & 0xc is 12 and -(-2) is 2, giving 12 and 2 again.
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 0x7f & 0xc, -(-2));

    // Each masked numeric call in this run reduces to 12 and 2. 0x1f & 0x6c, 0x4f & 0x3c, 0x4d &
    // 0x3e and 0x2e & 0x5d all keep only the bits of 0x0c, giving 12. 5 >> 1, 1 ^ 3 and -(-2) each
    // give 2.
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x1f & 0x6c,
            5 >> 1);
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x4f & 0x3c,
            1 ^ 3);
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x4d & 0x3e,
            -(-2));
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x7f & 0xc,
            5 >> 1);
    numeric(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x2e & 0x5d,
            1 ^ 3);
    // 0x2f & 0x5e is 0x0e, so this varChar is 14 wide. The next call, 0x3f & 0x4e, is also 0x0e,
    // or 14.
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x2f & 0x5e);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x3f & 0x4e);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // 0x7b & 0x36 is 0x32, a width of 50. The following -(-5) gives a width of 5.
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x7b & 0x36);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), -(-5));
    // Widths in this group work out as follows: 0x3f & 0x5e is 30, 0x7f & 0x1e is 30, 0x37 & 0x4e
    // is 6, 0xe & 0x7f is 14, 0xb & 0x7d is 9 and 0x3e & 0x7d is 60.
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x3f & 0x5e);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x7f & 0x1e);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0x37 & 0x4e);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0xe & 0x7f);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            0xb & 0x7d);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 0x3e & 0x7d);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            15);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            6);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            10);
    // date is a builder separate from dateTime. This method uses date four times and dateTime
    // twice.
    date(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 20);
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            7);
    // At 4096 this is the widest varChar in the table. The next widest are 500 and 255.
    varChar(NfeXML.IiIIiiiiiiIiiI(""),
            ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            4096);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // From here on, precision is written as a plain literal. Scale is sometimes still a constant
    // expression such as 5 >> 1 or 1 ^ 3, and both of those equal 2.
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 25);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    dateTime(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 1 ^ 3);
    // notMostrarGrid() is chained onto the returned column. Only four columns in this method get
    // it: this one and three further down, each a bigInt or a smallInt.
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")).notMostrarGrid();
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 20);
    // 3 >> 1 is 1, so this is a one-character column.
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 3 >> 1);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 20);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // integer is used five times in this method, alongside the many smallInt and bigInt columns.
    integer(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    integer(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 64);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    // PRECO6 is its own Dominio constant, distinct from PRECO_UNITARIO used elsewhere, so each
    // column follows only the constant it names.
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    integer(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // 1 ^ 3 is 2, so this is a two-character column.
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 1 ^ 3);
    // Another literal first argument. After it, ConversorLimiteCreditoFormaPgmto supplies the
    // first string and NfeXML the second, up to the date call with a literal first argument.
    smallInt("", NfeXML.IiIIiiiiiiIiiI(""));
    // -(-2) is 2, so this is numeric(..., 12, 2) like its neighbours.
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            NfeXML.IiIIiiiiiiIiiI(""),
            12,
            -(-2));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            NfeXML.IiIIiiiiiiIiiI(""),
            12,
            1 ^ 3);
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
            NfeXML.IiIIiiiiiiIiiI(""),
            12,
            1 ^ 3);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 1 ^ 3);
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // This column takes its type from Dominio.CODIGOCFOP. It is followed by a three-character
    // varChar and a run of eight PERCENTUAL columns.
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, NfeXML.IiIIiiiiiiIiiI(""));
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 3);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 6);
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 50);
    // From here, numeric(..., 12, 2) columns and PERCENTUAL columns mostly alternate, with a
    // two-character varChar and a few consecutive numeric columns in between.
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 2);
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notMostrarGrid();
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    dateTime(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // PERCENTUAL4 is a separate Dominio constant from PERCENTUAL, so this column's type follows
    // that constant alone.
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, NfeXML.IiIIiiiiiiIiiI(""));
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 500);
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    bigInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    // character is a builder separate from varChar. This is the only column registered with it, at
    // width 40.
    character(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 40);
    integer(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    integer(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    smallInt(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, NfeXML.IiIIiiiiiiIiiI(""));
    numeric(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 12, 2);
    varChar(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 14);
    // Literal first argument, then the order flips for the last time. From the next call to the
    // end of the method, NfeXML supplies the first string and ConversorLimiteCreditoFormaPgmto the
    // second.
    date("", ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 3);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 44);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // PERCENTUAL6 is another distinct domain, next to a plain PERCENTUAL column.
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // 15 and 4 is the largest explicit pair in this table. Nearby calls use 11 and 4, 13 and 2,
    // and 12 and 4, so these columns differ from the common 12 and 2.
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 15, 4);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")).notMostrarGrid();
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 50);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 25);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // classeEnum registers TipoProdutoEspecifico on the column this smallInt returns. The column
    // itself is still built by smallInt.
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""))
      .classeEnum(TipoProdutoEspecifico.class);
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 30);
    date(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    date(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 13);
    // A 255-character varChar, the third widest after 4096 and 500.
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 255);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    // Column typed by Dominio.PESO, followed by an explicit numeric of 11 and 4.
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PESO, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 11, 4);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 13, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 40);
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 10);
    // Starts a block that appears twice in a row with the same shape. Each block has a
    // three-character varChar tied to CSTIbsCbs, a bigInt, a six-character varChar, five
    // numeric(12, 2) columns and nine PERCENTUAL columns.
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 3)
      .classeEnum(CSTIbsCbs.class);
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 6);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // Second copy of the block above. A column added to one copy is not added to the other.
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 3)
      .classeEnum(CSTIbsCbs.class);
    bigInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    varChar(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 6);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    // After the two blocks, numeric(12, 2) and PERCENTUAL columns alternate three times. They are
    // followed by a numeric(12, 4) and four more numeric(12, 2) columns.
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""));
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 4);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    numeric(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), 12, 2);
    // The last column is a smallInt kept out of the grid with notMostrarGrid().
    smallInt(NfeXML.IiIIiiiiiiIiiI(""), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("")).notMostrarGrid();

  }

  /**
   * Attaches a before-action callback to one column. Each time the callback fires, it drops one
   * view by calling dropView on the SGBDManager instance with a name from NfeXML.IiIIiiiiiiIiiI.
   */
  @Override
  protected void adicionaColunaListener() {
    // Looks the column up by name, so it depends on that column having been registered in
    // adicionaColunas. If getColuna returned null, the chained setBeforeActionListener call would
    // throw NullPointerException.
    getColuna("").setBeforeActionListener((coluna, i) -> {
      int i1 = i;
      Coluna coluna1 = coluna;
      // SGBDManager.getInstance() is called inside the callback, so the manager is resolved when
      // the action fires, not when the listener is attached.
      SGBDManager.getInstance().dropView(NfeXML.IiIIiiiiiiIiiI(""));
    });
  }

  /**
   * Registers 18 foreign keys, each from four strings passed by position. Fourteen of the results
   * are chained to atributos with a constant: every one evaluates to 2 except one, which passes 3.
   * The other four keys get no atributos call.
   */
  @Override
  public void adicionaChavesEstrangeiras() {
    // This key, the next two and the last one in the method are added without atributos.
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "");
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "");
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "");
    // 1 ^ 3 is 2. Every atributos constant written as 1 ^ 3, -(-2) or 5 >> 1 in this method
    // evaluates to 2.
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "").atributos(1 ^ 3);
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "").atributos(1 ^ 3);
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "").atributos(-(-2));
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "").atributos(5 >> 1);
    // In this call and three others, the third argument is a literal rather than a helper result,
    // alongside the literal fourth argument.
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "",
                        "").atributos(-(-2));
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "",
                        "").atributos(1 ^ 3);
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "").atributos(5 >> 1);
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "",
                        "").atributos(5 >> 1);
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "",
                        "").atributos(5 >> 1);
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "").atributos(1 ^ 3);
    // -(-3) is 3, making this the only foreign key here given an atributos value other than 2.
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "").atributos(-(-3));
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "").atributos(1 ^ 3);

    // The only call whose fourth argument comes from a helper instead of a literal. Keep all four
    // arguments in place when editing, since they are positional.
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""))
      .atributos(5 >> 1);
    addChaveEstrangeira(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        "").atributos(5 >> 1);
    // The final key, again with no atributos call.
    addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""),
                        ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""),
                        NfeXML.IiIIiiiiiiIiiI(""),
                        "");
  }


  /**
   * Adds three indices. Each is named by a ConversorLimiteCreditoFormaPgmto call and covers
   * exactly one column named by an NfeXML call.
   */
  @Override
  public void adicionaIndices() {
    String indice1Nome = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // -(-1) is 1 and 5 >> 3 is 0, so the single slot is filled.
    String[] indice1Colunas = new String[-(-1)];
    indice1Colunas[5 >> 3] = NfeXML.IiIIiiiiiiIiiI("");
    addIndice(indice1Nome, indice1Colunas);
    String indice2Nome = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // 5 >> 2 is 1 and 2 & 5 is 0 (binary 010 & 101), so this is again a one-column index.
    String[] indice2Colunas = new String[5 >> 2];
    indice2Colunas[2 & 5] = NfeXML.IiIIiiiiiiIiiI("");
    addIndice(indice2Nome, indice2Colunas);
    String indice3Nome = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // 4 ^ 5 is 1 and 3 >> 2 is 0. Widening any index needs both a larger array and new
    // assignments, or addIndice receives null entries.
    String[] indice3Colunas = new String[4 ^ 5];
    indice3Colunas[3 >> 2] = NfeXML.IiIIiiiiiiIiiI("");
    addIndice(indice3Nome, indice3Colunas);
  }

  /**
   * Declares one candidate key over four columns. The column names alternate between NfeXML and
   * ConversorLimiteCreditoFormaPgmto results, and the key name comes from
   * ConversorLimiteCreditoFormaPgmto.
   */
  @Override
  public void adicionaChaveCandidata() {
    String nomeChave = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // -(-4) is 4. The indices 3 ^ 3 = 0, 3 >> 1 = 1, 5 >> 1 = 2 and -(-3) = 3 fill each slot once,
    // so no null entry reaches addChaveCandidata.
    String[] colunasChave = new String[-(-4)];
    colunasChave[3 ^ 3] = NfeXML.IiIIiiiiiiIiiI("");
    colunasChave[3 >> 1] = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    colunasChave[5 >> 1] = NfeXML.IiIIiiiiiiIiiI("");
    colunasChave[-(-3)] = ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("");
    // The array order is the column order handed to addChaveCandidata, so reordering the
    // assignments above changes the key's column order.
    addChaveCandidata(nomeChave, colunasChave);

  }
}
