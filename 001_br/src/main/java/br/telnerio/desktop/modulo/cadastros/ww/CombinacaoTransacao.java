/*
 * Edits a Combinacao in a window transaction built on a CombinacaoView form and the CombinacaoRN
 * business rule. setIdBinding loads the record's subgroups and image into the form. gravarObjeto
 * copies the subgroup table and image back onto the object before the rule saves it.
 * verificaGravar stops saving in modes 0 and 1 while the form has no subgroups.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;
import br.telnerio.commons.modulo.cadastros.regranegocio.CombinacaoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

public class CombinacaoTransacao
  extends JanelaTransacao<CombinacaoView>
{
  public CombinacaoTransacao(String nomeJanela, String nickAjuda)
  {
    super(nomeJanela, nickAjuda);
    
    setTransacaoImprimivel(false);
    setFormPanel(new CombinacaoView());
    setRegraNegocio(CombinacaoRN.getInstance());
  }
  
  public void setIdBinding(Object param)
    throws UnicoMensagemUsuarioException
  {
    super.setIdBinding(param);
    // The cast requires the bound id to be a Long; any other type throws ClassCastException.
    Long id = (Long)param;
    Combinacao pojo = CombinacaoRN.getInstance().buscarPorIdLazy(id);
    // A null lookup leaves the subgroup table and image as they were.
    if (pojo != null)
    {
      for (CombinacaoSubgrupo subgrupo : pojo.getSubgrupos()) {
        ((CombinacaoView)getFormPanel()).getTabelaSubgrupos().getModelo().add(subgrupo);
      }
      ((CombinacaoView)getFormPanel()).getTabelaSubgrupos().fireTableDataChanged();
      ((CombinacaoView)getFormPanel()).setImagem(pojo.getImagem());
    }
  }
  
  protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao)
    throws UnicoMensagemUsuarioException
  {
    // The table's own data list becomes the object's subgroups, so rows edited in the table are
    // what gets saved.
    List<CombinacaoSubgrupo> list = ((CombinacaoView)getFormPanel()).getTabelaSubgrupos().getModelo().getFonteDados();
    ((Combinacao)objeto).setSubgrupos(list);
    ((Combinacao)objeto).setImagem(getFormPanel().getImagem());
    getRegraNegocio().gravar(modo, objeto, true, sessao);
  }
  
  protected void verificaGravar()
    throws UnicoMensagemUsuarioException
  {
    // For example, in mode 1 with no subgroups the parent check is skipped and the error below is
    // shown instead.
    if (((getModo() != 0) && (getModo() != 1)) || (!((CombinacaoView)getFormPanel()).getSubgrupos().isEmpty()))
    {
      super.verificaGravar();
    }
    else
    {
      MensagemSistema.showMensagemErro(LogCampoTab.decodificar(""), GradeManager.decodificar(""));
      return;
    }
  }
}
