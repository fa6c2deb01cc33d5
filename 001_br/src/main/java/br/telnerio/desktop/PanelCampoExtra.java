/*
 * Builds a form of extra fields from field configurations and moves values between those fields
 * and ValorCampoExtra records. setListaCampoExtra must run first, because setValores and
 * getValores look components up in the form's item map under the generated key. getValores reuses
 * records from the last setValores call and creates new ones only for fields without a record.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.ConfiguracaoCampoExtra;
import br.telnerio.commons.domain.pojo.ValorCampoExtra;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PanelCampoExtra extends UnicoForm {

   private List<ValorCampoExtra> valoresOriginais;

   private Integer idPrograma;

   public PanelCampoExtra(Integer idPrograma) {
      super();
      this.idPrograma = idPrograma;
   }

   public void setListaCampoExtra(List<ConfiguracaoCampoExtra> campos) {
      montarForm(campos);
   }

   private void montarForm(List<ConfiguracaoCampoExtra> campos) {
      for (ConfiguracaoCampoExtra c : campos) {
         boolean addVSpace = false;
         int indexOfC = campos.indexOf(c);
         if (indexOfC < campos.size() - 1) {
            ConfiguracaoCampoExtra next = campos.get(indexOfC + 1);
            //Quando o próximo elemento muda de linha, então há espaço vertical
            addVSpace = next.getLinha() > c.getLinha();
         }
         // The item key is the text from this call followed by the configuration id, so
         // ValorCampoExtra.getCampo must equal this composed key for setValores to find the field.
         String id = new StringBuilder(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")).append(c.getId()).toString();
         UnicoExtraComponente componente = new UnicoExtraComponente(id, c.getDescricao(), c.getTipo(), c.getMascara(),
               c.getTamanho());
         componente.setObrigatorio(c.isObrigatorio());
         componente.setTamanhoMaximoComponenteTexto(50000);
         addFormComponente(id, componente, false, addVSpace);
      }
      pack();
   }

   public void setValores(List<ValorCampoExtra> valores) {
      if (valores != null) {
         this.valoresOriginais = valores;
         for (ValorCampoExtra value : valores) {
            // The lookup is exact. Records whose field is not in the form are skipped, and a null
            // list keeps the previous records.
            UnicoFormItem unicoFormItem = getMapItens().get(value.getCampo());
            if (unicoFormItem != null) {
               UnicoExtraComponente e = (UnicoExtraComponente) unicoFormItem.getComponent();
               e.setValor(value.getValor());
            }
         }
      }
   }

   public List<ValorCampoExtra> getValores() {
      List<ValorCampoExtra> valores = new ArrayList<>();
      for (Map.Entry<String, UnicoFormItem> entry : getMapItens().entrySet()) {
         ValorCampoExtra valor = null;
         if (valoresOriginais != null) {
            // Matching here ignores case, unlike setValores, and a matching original record is
            // reused with its value overwritten.
            valor = valoresOriginais.stream().filter(v -> v.getCampo().equalsIgnoreCase(entry.getKey())).findAny().orElse(null);
         }
         if (valor == null) {
            valor = new ValorCampoExtra();
            valor.setPrograma(idPrograma);
            valor.setCampo(entry.getKey());
         }
         valor.setValor(FormUtil.getValorString(entry.getValue().getComponent()));
         valores.add(valor);
      }
      return valores;
   }

}
