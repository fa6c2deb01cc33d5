/*
 * Declares an accounting-type table with the same three-column shape as ApuracaoImpostoSefTB: a
 * notMostrarGrid serial, a not-null date and a notMostrarGrid bigInt. It adds a candidate key and
 * API exposure. The constructor sets a decoded API description, and adicionaPublicaApi switches
 * publication on. The names come from decodificar on EnviarLoteRpsEnvio1 and
 * InformacaoSuplementarMDFE.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ApuracaoImpostoTB extends Tabela {

  public ApuracaoImpostoTB() {
    super(
        EnviarLoteRpsEnvio1.decodificar(""),
        InformacaoSuplementarMDFE.decodificar(""),
        TipoTabela.CONTABILIDADE);
    // Of the four tables here, only this one sets an API description, which goes with the
    // setPublicaApi(true) override below.
    setDescricaoTabelaApi(EnviarLoteRpsEnvio1.decodificar(""));
    setChavePrimaria(InformacaoSuplementarMDFE.decodificar(""), "");
  }

  @Override
  public void adicionaColunas() {
    super.serial("", "").notNull().notMostrarGrid();

    super.date(EnviarLoteRpsEnvio1.decodificar(""), InformacaoSuplementarMDFE.decodificar(""))
        .notNull();
    super.bigInt(EnviarLoteRpsEnvio1.decodificar(""), "").notMostrarGrid();
  }

  @Override
  public void adicionaChavesUnicas() {
    super.addChaveUnica(
        InformacaoSuplementarMDFE.decodificar(""),
        EnviarLoteRpsEnvio1.decodificar(""),
        InformacaoSuplementarMDFE.decodificar(""));
  }

  @Override
  public void adicionaChaveCandidata() {
    // The unique and candidate keys both take three decoded strings, alternating between the same
    // two decoders in opposite order.
    super.addChaveCandidata(
        EnviarLoteRpsEnvio1.decodificar(""),
        InformacaoSuplementarMDFE.decodificar(""),
        EnviarLoteRpsEnvio1.decodificar(""));
  }

  @Override
  protected void adicionaPublicaApi() {
    // Publication is switched on unconditionally. Without this override the table would keep
    // whatever Tabela's default is.
    setPublicaApi(true);
  }
}
