/*
 * Edit window for one label model: it binds ModeloEtiquetaView to ModeloEtiquetaRN and adds export
 * and import buttons, plus a preview button when the shared model's layout allows it. Export and
 * preview both read the form through getObjeto, which puts the layout from the shared
 * ModeloEtiquetaModel and the view's field list onto the object. Export serializes that object to
 * a file the user picks, with its id cleared. Import reads such a file back through
 * FILTRO_IMPORTACAO and loads it into the form.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.etiqueta.ww.preview.JanelaEtiquetaProdutoPreview;
import br.telnerio.desktop.modulo.etiqueta.ww.preview.JanelaModeloEtiquetaPreview;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ModeloEtiquetaTransacao
  extends JanelaTransacao<ModeloEtiquetaView>
{
  /**
   * The import reads back only what the export writes: the model, its fields and their JDK value types.
   */
  static final ObjectInputFilter FILTRO_IMPORTACAO = ObjectInputFilter.Config.createFilter("br.telnerio.commons.**;java.lang.*;java.util.*;java.math.*;!*");
  private final ModeloEtiquetaModel<?> model;
  private UnicoButton btnPrevisualizar;
  
  public ModeloEtiquetaTransacao(String id, String desc, ModeloEtiquetaModel<?> model)
  {
    super(id, desc);
    this.model = model;
    setFormPanel(new ModeloEtiquetaView());
    setRegraNegocio(ModeloEtiquetaRN.getInstance());
    addButtonAcao(getBtnExportarModelo());
    addButtonAcao(getBtnImportarModelo());
    // The preview button is added only when the layout reports isPreview, and even then preview()
    // opens a window only for the PRODUTO layout.
    if (model.getLayoutEtiqueta().isPreview()) {
      addButtonAcao(getBtnPrevisualizar());
    }
  }
  
  private UnicoButton getBtnExportarModelo()
  {
    UnicoButton btnExportar = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
    
    btnExportar.addActionListener(
      actionEvent -> {
      try
      {
        salvarModeloArquivo();
      }
      catch (UnicoMensagemUsuarioException e)
      {
        UnicoTratamentoExcecao.tratarErro(e);
      }
    });
    // The shortcut is bound to the button's own action, so pressing it runs the same save path and
    // error handling as a click.
    configuraTeclaAtalho(126 & 0x77, btnExportar.getActionPerformed());
    
    return btnExportar;
  }
  
  private UnicoButton getBtnImportarModelo()
  {
    UnicoButton btnExportar = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
    
    btnExportar.addActionListener(
      actionEvent -> importarModeloArquivo());
    configuraTeclaAtalho(125 & 0x77, btnExportar.getActionPerformed());
    
    return btnExportar;
  }
  
  private void salvarModeloArquivo()
    throws UnicoMensagemUsuarioException
  {
    JFileChooser selectedFile = new JFileChooser(Util.getDiretorioUsuario());
    
    String[] fileSuffixos = {ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") };
    FileNameExtensionFilter filter = new FileNameExtensionFilter(LogCampoTab.IIiiIiiiiIIii(""), fileSuffixos);
    selectedFile.setFileFilter(filter);
    
    int userSelection = selectedFile.showSaveDialog(null);
    // Zero is JFileChooser.APPROVE_OPTION, so a cancelled or failed dialog writes nothing.
    if (0 == userSelection)
    {
      String file = selectedFile.getSelectedFile().getAbsolutePath();
      if (!file.endsWith(LogCampoTab.IIiiIiiiiIIii(""))) {
        // 3>>2 is 0, so the path goes at the start of the empty builder and the suffix after it.
        // For example, a typed "/home/u/modelo" becomes that path followed by the suffix.
        file = new StringBuilder().insert(3 >> 2, file).append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).toString();
      }
      ModeloEtiqueta modelo = (ModeloEtiqueta)getObjeto();
      // The id is cleared on the object being written, so the file holds no database key. Import
      // sets the id itself only in mode 1.
      modelo.setId(null);
      
      Util.gravarObjetoSerializadoEmArquivo(modelo, file);
    }
  }
  
  private void importarModeloArquivo()
  {
    JFileChooser selectedFile = new JFileChooser(Util.getDiretorioUsuario());
    
    String[] fileSuffixos = {ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") };
    FileNameExtensionFilter filter = new FileNameExtensionFilter(LogCampoTab.IIiiIiiiiIIii(""), fileSuffixos);
    selectedFile.setFileFilter(filter);
    
    int userSelection = selectedFile.showOpenDialog(null);
    if (0 == userSelection)
    {
      String file = selectedFile.getSelectedFile().getAbsolutePath();
      
      ModeloEtiqueta modelo = null;
      try (ObjectInputStream entrada = new ObjectInputStream(new FileInputStream(file)))
      {
        // The filter must be set before readObject. A class outside the allowed packages is then
        // rejected while reading and surfaces as an IOException, which the catch below handles.
        entrada.setObjectInputFilter(FILTRO_IMPORTACAO);
        modelo = (ModeloEtiqueta)entrada.readObject();
        
        // 4>>2 is 1. Only in that mode does the imported model take the id of the object already
        // open in the form, and its fields are passed with that id to atualizaCamposImportados. In
        // any other mode it enters the form without the id, which export cleared.
        if (getModo() == 4 >> 2)
        {
          Long id = getFormPanel().getObjetoOriginal().getId();
          if (modelo != null)
          {
            modelo.setId(id);
            if (modelo.getCampos() != null) {
              ModeloEtiquetaCampoRN.getInstance().atualizaCamposImportados(id, modelo.getCampos());
            }
          }
        }
        // A file that held a null object still reaches populaView with null.
        getFormPanel().populaView(modelo);
      }
      catch (UnicoMensagemUsuarioException | IOException | ClassNotFoundException e)
      {
        UnicoTratamentoExcecao.tratarErro(e);
      }
    }
  }
  
  protected AbstractPojo buscarObjeto(Object id)
  {
    // 3>>1 is 1, so the second argument is always true.
    return ModeloEtiquetaRN.getInstance().buscarPorId((Long)id, 3 >> 1 != 0);
  }
  
  /**
   * Returns the form's object completed with the shared model's layout and the view's current
   * fields. Export and preview both depend on this, since the superclass object alone lacks them.
   */
  protected ModeloEtiqueta getObjeto()
    throws UnicoMensagemUsuarioException
  {
    ModeloEtiqueta mod = (ModeloEtiqueta)super.getObjeto();
    if (mod != null)
    {
      mod.setTipoLayout(this.model.getLayoutEtiqueta());
      mod.setCampos(((ModeloEtiquetaView)getFormPanel()).getCampos());
    }
    return mod;
  }
  
  private UnicoButton getBtnPrevisualizar()
  {
    // The button is built and wired once, and later calls return the same instance.
    if (this.btnPrevisualizar == null)
    {
      this.btnPrevisualizar = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.DEMOSTRACAO);
      
      this.btnPrevisualizar.addActionListener(
        evt -> preview());
      configuraTeclaAtalho(118 & 0x7F, this.btnPrevisualizar.getActionPerformed());
    }
    return this.btnPrevisualizar;
  }
  
  private void preview()
  {
    try
    {
      ModeloEtiqueta objeto = getObjeto();
      
      // The compiled report is cleared on the object before it is placed in the shared model that
      // the preview window reads.
      objeto.setJrxmlCompilado(null);
      this.model.setModeloEtiqueta(objeto);
      JanelaModeloEtiquetaPreview janelaPreview = getJanelaPreview();
      if (janelaPreview == null) {
        return;
      }
      janelaPreview.pack();
      janelaPreview.setLocationRelativeTo(null);
      // 4^5 is 1, so this is setVisible(true).
      janelaPreview.setVisible((4 ^ 0x5) != 0);
    }
    catch (UnicoMensagemUsuarioException e)
    {
      UnicoTratamentoExcecao.tratarErro(e);
    }
  }
  
  public ModeloEtiquetaModel<?> getModel()
  {
    return this.model;
  }
  
  private JanelaModeloEtiquetaPreview getJanelaPreview()
  {
    // Every layout except PRODUTO yields null, so preview() returns after already storing the
    // object in the shared model.
    if (this.model.getLayoutEtiqueta() == LayoutEtiqueta.PRODUTO)
      return new JanelaEtiquetaProdutoPreview(this.model);
    return null;
  }
}
