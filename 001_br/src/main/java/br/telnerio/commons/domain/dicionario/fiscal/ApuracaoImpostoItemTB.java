/*
 * Describes one accounting-type table to the Tabela schema model. The constructor passes two
 * decoded strings and TipoTabela.CONTABILIDADE to Tabela and sets the primary key. The overridden
 * methods add thirteen columns, one unique key, three foreign keys and one candidate key. Most
 * identifiers are produced at run time by decodificar on RegistroZ4 or
 * DocumentoAnteriorCTeSimplificado, so the real names live in those decoders rather than in this
 * class.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.fiscal.OrigemDocumentoVinculadoIpi;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ApuracaoImpostoItemTB extends Tabela {

  public ApuracaoImpostoItemTB() {
    super(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), TipoTabela.CONTABILIDADE);

    setChavePrimaria(RegistroZ4.decodificar(""), "");
  }

  @Override
  public void adicionaColunas() {
    // The serial column takes literal name arguments rather than decoded ones. It and the bigInt
    // below are the only columns chained with notNull; the other eleven carry no such call.
    super.serial("", "").notNull();
    super.bigInt(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar("")).notNull();
    super.smallInt(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""));
    // Read as SQL numeric, precision 12 and scale 2 allow ten digits before the decimal point and
    // two after, so the largest value is 9999999999.99. The same limits apply to the second
    // numeric column.
    super.numeric(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), 12, 2);
    // 512, and later 3 and 100, are the length limits passed to varChar for the three text
    // columns.
    super.varChar(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), 512);
    super.bigInt(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""));
    super.bigInt(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""));
    super.numeric(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), 12, 2);
    super.integer(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""));
    super.varChar(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), 3);
    super.date("", DocumentoAnteriorCTeSimplificado.decodificar(""));
    // classeEnum ties this smallint column to the OrigemDocumentoVinculadoIpi enum class.
    super.smallInt(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar("")).classeEnum(OrigemDocumentoVinculadoIpi.class);
    super.varChar(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), 100);
  }

  @Override
  public void adicionaChavesUnicas() {
    // The unique key takes six arguments, the last a literal. The candidate key below takes four
    // decoded strings. How the arguments are read is defined by Tabela's addChaveUnica and
    // addChaveCandidata.
    super.addChaveUnica(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), "");
  }

  @Override
  public void adicionaChavesEstrangeiras() {
    // Each foreign key gets three decoded strings and a trailing literal, with the decoders
    // alternating in the order shown.
    super.addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), "");
    super.addChaveEstrangeira(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), "");
    super.addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), "");
  }

  @Override
  public void adicionaChaveCandidata() {
    super.addChaveCandidata(RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""), RegistroZ4.decodificar(""), DocumentoAnteriorCTeSimplificado.decodificar(""));
  }

}
