/*
 * List window for the label models of the one layout held by the given ModeloEtiquetaModel. Its
 * grid comes from ModeloEtiquetaRN for the current session and that layout, and its title ends
 * with the layout's description.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;

public class ModeloEtiquetaWW
  extends JanelaTrabalharCom<ModeloEtiquetaRN>
{
  private final ModeloEtiquetaModel modeloEtiquetaModel;
  
  public ModeloEtiquetaWW(ModeloEtiquetaModel model)
  {
    super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") + model.getLayoutEtiqueta().getDescricao());
    this.modeloEtiquetaModel = model;
    
    getTablePanel().setGridControler(ModeloEtiquetaRN.getInstance().getGridModeloEtiqueta(Contexto.getInstance().getSessao(), model.getLayoutEtiqueta()));
    
    setColunaDescricao("");
    montaJanela();
  }
  
  /**
   * Each edit window gets this window's id, a title made of a prefix then the layout description
   * (5>>3 is 0, so the prefix goes first), and this same ModeloEtiquetaModel instance, so list and
   * edit windows share one layout.
   */
  protected JanelaTransacao criaTransacaoFilha()
  {
    return new ModeloEtiquetaTransacao(getId(), new StringBuilder().insert(5 >> 3, ExceptionHandler.IIiiIiiiiIIii("")).append(this.modeloEtiquetaModel.getLayoutEtiqueta().getDescricao()).toString(), this.modeloEtiquetaModel);
  }
}
