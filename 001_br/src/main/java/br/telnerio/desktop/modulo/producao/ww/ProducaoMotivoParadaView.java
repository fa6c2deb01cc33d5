/*
 * Form for a production stop reason with three fields: code, inactive flag and description. Each
 * is created lazily by its getter, and initComponente places them on one UnicoForm in that order.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoParada;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class ProducaoMotivoParadaView extends UnicoFormPanel<ProducaoMotivoParada> {
   private UnicoCheckBox chkInativo;
   private UnicoTextField txtCodigo;
   private UnicoTextField txtDescricao;
   
   public ProducaoMotivoParadaView ( ) {
     initComponente();
   }

   private void initComponente() {
     UnicoForm form = new UnicoForm();
     form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", this.getTxtCodigo(), 0x54 & 0x3B, Boolean.FALSE);
     form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), this.getChkInativo(), 0x5E & 0x3F, Boolean.TRUE);
     form.addFormComponente("", AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this.getTxtDescricao(), 0x7A & 0x37, Boolean.TRUE);
     this.add(form);
   }
   
   private UnicoTextField getTxtCodigo () {
      if (txtCodigo == null) {
         txtCodigo = new UnicoTextField(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
         // Registering inside the null check means the code field becomes the panel's sequencer
         // only once, however often the getter runs.
         setComponenteSequenciador(txtCodigo);
      }
      return txtCodigo;
   }
   
   private UnicoTextField getTxtDescricao () {
      if (txtDescricao == null) {
         txtDescricao = new UnicoTextField(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
         // Description is the only required field. Code and the inactive flag are not marked
         // required.
         txtDescricao.setObrigatorio(Boolean.TRUE);
      }
      return txtDescricao;
   }
   
   private UnicoCheckBox getChkInativo () {
      if (chkInativo == null) {
         // The checkbox is built with a single label argument and no further setup, so its initial
         // state is whatever UnicoCheckBox gives by default.
         chkInativo = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
      }
      return chkInativo; 
   }
   
   
}
