/*
 * Describes one database table to the Tabela model: the constructor sets its identifying values, a
 * flag fixed at true, the PAF_ECF table type and the primary key, and adicionaColunas lists the
 * columns with their SQL types and sizes. Every name passed is produced at run time by a static
 * call on a helper class rather than written as a literal, so a column or key name cannot be read
 * from this code alone. Any change to a column's type or length goes in adicionaColunas.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaProducao;

public class EcfTB extends Tabela {

  /**
   * Uses the superclass constructor that takes four helper-built values around a literal true,
   * plus TipoTabela.PAF_ECF, the same table type that EnvioBlocoXTB passes.
   */
  public EcfTB() {
    super(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""),
        true, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
    // The key's second argument is an empty literal, unlike the first, which is built by a helper
    // call.
    setChavePrimaria(ProcessaProducao.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    // The serial column is the only one marked notNull; notNull is chained on the value serial
    // returns, so the constraint covers that column alone.
    serial("", AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
        .notNull();

    // For varChar the third argument is the maximum length; in this list the lengths run from 6 up
    // to 64, apart from the one-character column further down.
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 14);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 7);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    smallInt(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    // -(-1) evaluates to 1, so this column holds at most one character.
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), -(-1));
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 10);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 8);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 6);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 6);
    // bigInt and smallInt take no size argument; only the varChar columns carry an explicit
    // length.
    bigInt(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 64);
    smallInt(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 50);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 14);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 20);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 15);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 32);
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 15);
    // Last of twenty-four typed columns declared after the serial one.
    varChar(ProcessaProducao.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 15);

  }

}
