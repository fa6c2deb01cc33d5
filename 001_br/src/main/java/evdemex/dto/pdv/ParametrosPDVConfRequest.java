/*
 * Carries terminal configuration: a list of ConfiguracaoPdv, the propriedadesUnico map from
 * Integer keys to String values, and a list of ConfiguracaoMicroTerminal. Setters store the given
 * collections by reference and getters return them as stored, so changes a caller makes after
 * setting show through. All three are null until set.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;

import java.util.List;
import java.util.Map;

import evlarix.pojo.ConfiguracaoMicroTerminal;

public class ParametrosPDVConfRequest extends StatelessRequest {
   private List<ConfiguracaoPdv> configuracoesPdv;
   private Map<Integer, String> propriedadesUnico;
   private List<ConfiguracaoMicroTerminal> configuracoesMicroTerminal;

   public List<ConfiguracaoPdv> getConfiguracoesPdv() {
      return configuracoesPdv;
   }

   public void setConfiguracoesPdv(List<ConfiguracaoPdv> configuracoesPdv) {
      this.configuracoesPdv = configuracoesPdv;
   }

   public Map<Integer, String> getPropriedadesUnico() {
      return propriedadesUnico;
   }

   public void setPropriedadesUnico(Map<Integer, String> propriedadesUnico) {
      this.propriedadesUnico = propriedadesUnico;
   }

   public List<ConfiguracaoMicroTerminal> getConfiguracoesMicroTerminal() {
      return configuracoesMicroTerminal;
   }

   public void setConfiguracoesMicroTerminal(List<ConfiguracaoMicroTerminal> configuracoesMicroTerminal) {
      this.configuracoesMicroTerminal = configuracoesMicroTerminal;
   }
}
