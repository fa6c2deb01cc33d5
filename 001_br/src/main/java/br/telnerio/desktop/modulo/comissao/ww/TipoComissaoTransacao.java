/*
 * Maintenance screen for a financeiro TipoComissao, bound to TipoComissaoRN and a TipoComissaoView
 * form. setIdBinding loads the complete record and copies its four commission rates and six rule
 * lists into the view's fields and tables. getObjeto does the reverse, writing those same
 * components back onto the object built by the base class. Because both methods touch the same set
 * of fields, a new field has to be handled in both to survive a load and save.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissao;
import br.telnerio.commons.modulo.comissao.regranegocio.TipoComissaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoComissaoTransacao extends JanelaTransacao<TipoComissaoView> {

  public static final long serialVersionUID = 1L;

  public TipoComissaoTransacao(String titulo, String subTitulo) {
    super(titulo, subTitulo);
    // Printing is turned off for this screen, and the view and business rule are set before any
    // binding can happen.
    setTransacaoImprimivel(false);
    setFormPanel(new TipoComissaoView());
    setRegraNegocio(TipoComissaoRN.getInstance());
  }

  @Override
  public void setIdBinding(Object idObjeto) throws UnicoMensagemUsuarioException {
    // After the base binding, a non-null id is cast to Long and the full object is fetched with
    // the current session. A null id or a missing record leaves the rates and tables as the base
    // binding left them.
    super.setIdBinding(idObjeto);
    if (idObjeto != null) {
      TipoComissao comissao = TipoComissaoRN.getInstance().buscarObjetoCompletoPorId(Contexto.getInstance().getSessao(), (Long) idObjeto);
      if (comissao != null) {
        this.getFormPanel().getEditComissao().getEditComissao().setValor(comissao.getComissao());
        this.getFormPanel().getEditComissao().getEditComissaoAVista().setValor(comissao.getComissaoAVista());
        this.getFormPanel().getEditComissao().getEditComissaoAPrazo().setValor(comissao.getComissaoAPrazo());
        this.getFormPanel().getEditComissao().getEditComissaoQuitacao().setValor(comissao.getComissaoQuitacao());
        this.getFormPanel().getTableProdutos().setFonteDados(comissao.getProdutos());
        this.getFormPanel().getTableHierarquias().setFonteDados(comissao.getHierarquias());
        this.getFormPanel().getTableFamilias().setFonteDados(comissao.getFamilias());
        this.getFormPanel().getTablePautas().setFonteDados(comissao.getPautas());
        this.getFormPanel().getTableFaixasDesconto().setFonteDados(comissao.getFaixasDesconto());
        this.getFormPanel().getTableFaixasLucro().setFonteDados(comissao.getFaixasLucro());
        // The tables are refreshed only after every source has been replaced, so each view redraws
        // against the newly loaded list.
        this.getFormPanel().getTableProdutos().fireTableDataChanged();
        this.getFormPanel().getTableHierarquias().fireTableDataChanged();
        this.getFormPanel().getTableFamilias().fireTableDataChanged();
        this.getFormPanel().getTablePautas().fireTableDataChanged();
        this.getFormPanel().getTableFaixasDesconto().fireTableDataChanged();
        this.getFormPanel().getTableFaixasLucro().fireTableDataChanged();
      }
    }
  }

  @Override
  protected TipoComissao getObjeto() throws UnicoMensagemUsuarioException {
    // The rates and the six lists are read back from the same components that setIdBinding filled,
    // overriding whatever the base object held for them.
    TipoComissao objeto = (TipoComissao) super.getObjeto();
    objeto.setComissao(this.getFormPanel().getEditComissao().getEditComissao().getValor());
    objeto.setComissaoAVista(this.getFormPanel().getEditComissao().getEditComissaoAVista().getValor());
    objeto.setComissaoAPrazo(this.getFormPanel().getEditComissao().getEditComissaoAPrazo().getValor());
    objeto.setComissaoQuitacao(this.getFormPanel().getEditComissao().getEditComissaoQuitacao().getValor());
    objeto.setProdutos(this.getFormPanel().getTableProdutos().getFonteDados());
    objeto.setHierarquias(this.getFormPanel().getTableHierarquias().getFonteDados());
    objeto.setFamilias(this.getFormPanel().getTableFamilias().getFonteDados());
    objeto.setPautas(this.getFormPanel().getTablePautas().getFonteDados());
    objeto.setFaixasDesconto(this.getFormPanel().getTableFaixasDesconto().getFonteDados());
    objeto.setFaixasLucro(this.getFormPanel().getTableFaixasLucro().getFonteDados());
    return objeto;
  }

}
