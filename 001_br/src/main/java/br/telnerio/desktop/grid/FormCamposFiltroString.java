/*
 * Text column filter form in which one text field holds the search value and a
 * TipoFiltroColunaString combo picks how that value is matched. alterouValorCombo enables the
 * field, or disables and clears it for NAO_FILTRAR. getExpressaoFiltro turns the type and text
 * into a filter expression and getCondicao turns them into a Condicao, while getItemFiltro and
 * carregarFiltro save and restore them with the text at index 0.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.util.UtilDesktop;

public class FormCamposFiltroString extends FormCamposFiltro<TipoFiltroColunaString> {
  public static final long serialVersionUID = 1302337568255805880L;
  
  private UnicoTextField txtTexto;
  
  public FormCamposFiltroString(String campo, String label, boolean mostrarCampo) {
    super(campo, label, mostrarCampo);
    addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null, getTxtTexto(), 15, false, true);
  }
  
  private UnicoTextField getTxtTexto() {
    if (this.txtTexto == null) {
      // Created lazily; the constructor's addFormComponente call is what first builds it.
      this.txtTexto = new UnicoTextField(1024, Controle.IIiiIiiiiIIii(""));
      this.txtTexto.setPularCampoComEnter(false);
      this.txtTexto.addKeyListener(new FormCamposFiltroString$1(this));
      // Starts disabled until a filter type other than NAO_FILTRAR is chosen.
      this.txtTexto.setEnabled(false);
    } 
    return this.txtTexto;
  }
  
  public String getExpressaoFiltro() {
    // Stays empty for NAO_FILTRAR or for an unmatched type.
    String filtro = "";
    String valorBusca = getTxtTexto().getValorString();
    TipoFiltroColunaString tipoFiltro = (TipoFiltroColunaString)getEnumComboBox().getValor();
    if (!TipoFiltroColunaString.NAO_FILTRAR.equals(tipoFiltro))
      if (TipoFiltroColunaString.IGUAL_A.equals(tipoFiltro)) {
        // The equality branches put the quote-escaped value between two text pieces. The pattern
        // branches below instead pass the unescaped value to the SGBDManager singleton, which
        // builds the expression.
        filtro = new StringBuilder().insert(0, getCampo())
          .append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(escaparLiteral(valorBusca))
          .append(Controle.IIiiIiiiiIIii("")).toString();
      } else if (TipoFiltroColunaString.DEFERENTE_DE.equals(tipoFiltro)) {
        filtro = new StringBuilder().insert(0, getCampo())
          .append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(escaparLiteral(valorBusca))
          .append(Controle.IIiiIiiiiIIii("")).toString();
      } else if (TipoFiltroColunaString.CONTENHA.equals(tipoFiltro)) {
        filtro = SGBDManager.getInstance().likeCaseInsensitive(getCampo(), valorBusca);
      } else if (TipoFiltroColunaString.NAO_CONTENHA.equals(tipoFiltro)) {
        filtro = SGBDManager.getInstance().notLikeCaseInsensitive(getCampo(), valorBusca);
      } else if (TipoFiltroColunaString.COMECE_COM.equals(tipoFiltro)) {
        filtro = SGBDManager.getInstance().likeInicioCaseInsensitive(getCampo(), valorBusca);
      } else if (TipoFiltroColunaString.TERMINE_COM.equals(tipoFiltro)) {
        filtro = SGBDManager.getInstance().likeFinalCaseInsensitive(getCampo(), valorBusca);
      }  
    return filtro;
  }
  
  /**
   * Doubles each single quote, so d'agua becomes d''agua; null stays null.
   */
  private static String escaparLiteral(String valor) {
    return valor == null ? null : valor.replace("'", "''");
  }
  
  public Condicao getCondicao() {
    Condicao condicao = null;
    String valorBusca = getTxtTexto().getValorString();
    TipoFiltroColunaString tipoFiltro = (TipoFiltroColunaString)getEnumComboBox().getValor();
    // Unlike getExpressaoFiltro, this returns no condition for null or empty text, and also none
    // for NAO_FILTRAR or an unmatched type.
    if (!Util.stringNullOrEmpty(valorBusca) && !TipoFiltroColunaString.NAO_FILTRAR.equals(tipoFiltro)) {
      // Only the Operador differs between branches; the text is passed as typed.
      if (TipoFiltroColunaString.IGUAL_A.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.IGUAL, valorBusca);
      } else if (TipoFiltroColunaString.DEFERENTE_DE.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.DIFERENTE, valorBusca);
      } else if (TipoFiltroColunaString.CONTENHA.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.CONTEM, valorBusca);
      } else if (TipoFiltroColunaString.NAO_CONTENHA.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.NAO_CONTEM, valorBusca);
      } else if (TipoFiltroColunaString.COMECE_COM.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.COMECE_COM, valorBusca);
      } else if (TipoFiltroColunaString.TERMINE_COM.equals(tipoFiltro)) {
        condicao = new Condicao(getCampo(), Operador.TERMINE_COM, valorBusca);
      }  
    } 
    return condicao;
  }
  
  protected void alterouValorCombo(TipoFiltroColunaString valor) {
    // Example: CONTENHA enables the field, while NAO_FILTRAR disables it and erases any typed
    // text.
    getTxtTexto().setEnabled(!TipoFiltroColunaString.NAO_FILTRAR.equals(valor));
    if (TipoFiltroColunaString.NAO_FILTRAR.equals(valor))
      getTxtTexto().setValor(null); 
  }
  
  public void focoNoCampoPesquisa() {
    UtilDesktop.setFocoNoComponente(getTxtTexto());
  }
  
  public void setValorPesquisa(Object valorPesquisa) {
    // Values that are not a String, including null, are ignored and leave the field unchanged.
    if (valorPesquisa instanceof String)
      getTxtTexto().setValor((String)valorPesquisa); 
  }
  
  public ItemFiltro getItemFiltro() {
    // Stores the single value at index 0, which carregarFiltro reads back.
    return new ItemFiltro(getCampo(), (AbstractEnum)getEnumComboBox().getValor(), new Object[] { getTxtTexto().getValor() });
  }
  
  public void carregarFiltro(ItemFiltro itemFiltro) {
    if (itemFiltro != null) {
      // The combo is set first and the text from index 0 second; a null itemFiltro leaves the form
      // untouched.
      getEnumComboBox().setValor((AbstractEnum)itemFiltro.getAbstractEnum());
      getTxtTexto().setValor(itemFiltro.getValor(0));
    } 
  }
  
  public void limparPesquisa() {
    // Clears only the text; the chosen filter type stays.
    getTxtTexto().setValor(null);
  }
}
