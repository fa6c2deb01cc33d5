/*
 * Configures the transaction window for PautaPreco records. The constructor wires a PautaPrecoView
 * form and the PautaPrecoRN rule object. setIdBinding fills the view's filial table from
 * PautaPrecoFilialRN and disables fields in one mode. getObjeto puts that table's list on the
 * object before returning it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoFilialRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PautaPrecoTransacao extends JanelaTransacao<PautaPrecoView> {

  public static final long serialVersionUID = 1L;

  public PautaPrecoTransacao(String nomeJanela,String iconeJanela) {
    super(nomeJanela,iconeJanela);
    // (4|2)!=0 is 6!=0, which is true, so this window is always marked printable.
    setTransacaoImprimivel((4|2)!=0);
    setFormPanel(new PautaPrecoView());
    setRegraNegocio(PautaPrecoRN.getInstance());
  }

  @Override
  public void setIdBinding(Object pIdBinding) throws UnicoMensagemUsuarioException {
    super.setIdBinding(pIdBinding);

    // The cast assumes the bound value is a Long or null. The base binding runs before the filial
    // table is reloaded.
    Long id = (Long)pIdBinding;
    // Only a non-null id reloads the rows, and a zero id still queries by that id. A null id
    // leaves whatever rows the table already holds.
    if (id != null) {
      getFormPanel().getTableFilial().setFonteDados(PautaPrecoFilialRN.getInstance().buscarListaPorIdPauta(id));
      getFormPanel().getTableFilial().fireTableDataChanged();
    }

    // When the mode is 1 and Util.longNullOuZero accepts the id, these fields are disabled.
    // (2&1)!=0 is false, so the name field is disabled as well.
    if(getModo() == 1 && Util.longNullOuZero(id)) {
      getFormPanel().getCheckInativo().setEnabled(false);
      getFormPanel().getEditCodigo().setEnabled(false);
      getFormPanel().getEditNome().setEnabled((2&1)!=0);
      getFormPanel().getEditComissao().setEnabled(false);
      getFormPanel().getCheckAtivarPdv().setEnabled(false);
    }
  }

  @Override
  protected PautaPreco getObjeto() throws UnicoMensagemUsuarioException {
    PautaPreco obj = (PautaPreco) super.getObjeto();
    // The table's own list is set on the object, so rows added or removed in the view travel with
    // the returned PautaPreco.
    obj.setFiliais(getFormPanel().getTableFilial().getFonteDados());
    return obj;
  }
}
