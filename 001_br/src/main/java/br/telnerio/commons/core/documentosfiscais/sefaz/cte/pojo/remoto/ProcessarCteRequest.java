/*
 * Carries one CT-e for processing: a batch number, the CT-e XML object, the emission form and a
 * flag tied to line breaks when signing, each held through plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ProcessarCteRequest extends PojoRemoto {
  
  /**
   * Held as text, so leading zeros in the batch number are kept.
   */
  private String nroLote;
  
  /**
   * The annotation only silences the FindBugs non-serializable field check; it has no runtime
   * effect.
   */
  @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
  private CTeXML cteXML;
  
  private FormaEmissaoCte formaEmissao;

  /**
   * A primitive boolean, so it stays false unless set to true.
   */
  private boolean removerQuebraLinhaAssinaCte;

public String getNroLote() {
	return nroLote;
}

public void setNroLote(String nroLote) {
	this.nroLote = nroLote;
}

public CTeXML getCteXML() {
	return cteXML;
}

public void setCteXML(CTeXML cteXML) {
	this.cteXML = cteXML;
}

public FormaEmissaoCte getFormaEmissao() {
	return formaEmissao;
}

public void setFormaEmissao(FormaEmissaoCte formaEmissao) {
	this.formaEmissao = formaEmissao;
}

public boolean isRemoverQuebraLinhaAssinaCte() {
	return removerQuebraLinhaAssinaCte;
}

public void setRemoverQuebraLinhaAssinaCte(boolean removerQuebraLinhaAssinaCte) {
	this.removerQuebraLinhaAssinaCte = removerQuebraLinhaAssinaCte;
}
  
  
}
