/*
 * Carries where an import error happened, as a line number, a field number and an optional
 * LayoutCampo, along with the message code and text passed to UnicoMensagemUsuarioException.
 * Shorter constructors set any missing position to zero and the layout to null.
 * getMessageFormatada adds only the positions that are greater than zero. The advertencia flag,
 * set after construction, switches the prefix that getMessageR2D2 uses.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import unico.importacao.LayoutCampo;

public class UnicoImportacaoException extends UnicoMensagemUsuarioException {
  private int numeroLinha;
  private int numeroCampo;
  private LayoutCampo layoutCampo;
  /**
   * No constructor sets this, so it stays false until setAdvertencia is called.
   */
  private boolean advertencia;
  
  public UnicoImportacaoException(String codigoMensagem, int numeroLinha, String mensagem) {
    // 3 ^ 3 is 0, so this form records a line but no field.
    this(codigoMensagem, numeroLinha, 3 ^ 3, null, mensagem);
  }
  
  public UnicoImportacaoException(String codigoMensagem, String mensagem) {
    // 5 >> 3 is 0, so both line and field are zero and getMessageFormatada shows no position.
    this(codigoMensagem, 5 >> 3, 5 >> 3, null, mensagem);
  }
  
  public UnicoImportacaoException(String codigoMensagem, int numeroLinha, int numeroCampo, String mensagem) {
    this(codigoMensagem, numeroLinha, numeroCampo, null, mensagem);
  }
  
  public UnicoImportacaoException(String codigoMensagem, int numeroLinha, int numeroCampo, LayoutCampo layoutCampo, String mensagem) {
    super(codigoMensagem, mensagem);
    this.numeroLinha = numeroLinha;
    this.numeroCampo = numeroCampo;
    this.layoutCampo = layoutCampo;
  }
  
  public int getNumeroLinha() {
    return this.numeroLinha;
  }
  
  public int getNumeroCampo() {
    return this.numeroCampo;
  }
  
  public LayoutCampo getLayoutCampo() {
    return this.layoutCampo;
  }
  
  public void setAdvertencia(boolean advertencia) {
    this.advertencia = advertencia;
  }
  
  public boolean isAdvertencia() {
    return this.advertencia;
  }
  
  public String getMessageR2D2() {
    return (isAdvertencia() ? AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") : Itens.IiIIiiiiiiIiiI("")) + AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") + getNumeroLinha() + Itens.IiIIiiiiiiIiiI("") + getMessage();
  }
  
  public String getMessageFormatada() {
    String str = AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("");
    UnicoImportacaoException unicoImportacaoException = this;
    // A zero or negative line number is left out, for example the two-argument constructor's 0.
    if (unicoImportacaoException.getNumeroLinha() > 0)
      str = (new StringBuilder().insert(3 ^ 3, str)).append(Itens.IiIIiiiiiiIiiI("")).append(unicoImportacaoException.getNumeroLinha()).toString();
  
    // The layout description sits inside this check, so a LayoutCampo given with field 0 is never
    // shown.
    if (unicoImportacaoException.getNumeroCampo() > 0) {
    	// 3 & 4 is 0, so this inserts at the start of an empty builder and simply begins with str.
    	str = (new StringBuilder().insert(3 & 4, str)).append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(unicoImportacaoException.getNumeroCampo()).toString();
      if (unicoImportacaoException.getLayoutCampo() != null)
    	  str = (new StringBuilder().insert(3 ^ 3, str)).append(Itens.IiIIiiiiiiIiiI("")).append(unicoImportacaoException.getLayoutCampo().getDescricao())
    			  .append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).append(unicoImportacaoException.getLayoutCampo().getLayoutTabela().getDescricaoLayout()).toString();
    }
    str = (new StringBuilder().insert(3 ^ 3, str)).append("\n").append(unicoImportacaoException.getMessage()).toString();
    return str;
  }
  
  @Override
  public String getIdentificadorMensagem() {
    return Itens.IiIIiiiiiiIiiI("");
  }
}
