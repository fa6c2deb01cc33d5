/*
 * Builds the set of external integrations that are enabled. It checks each branch returned by
 * FilialRN for its per-integration flags, then checks the UNIPLUS_GO module for the GO entries.
 * Because the result is a HashSet, an integration enabled in several branches appears only once.
 * With no branches and the module inactive, the set is empty.
 */
package evlarix.helper;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GoWebRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.HashSet;
import java.util.Set;

import evlarix.pojo.TipoIntegracaoEvlarix;

public class IntegracoesEvlarixHelper {

  private IntegracoesEvlarixHelper() {
  }

  public static Set<TipoIntegracaoEvlarix> getHabilitadas() {
    Set<TipoIntegracaoEvlarix> integracoes = new HashSet<>();

    // One branch enabling a flag is enough to add it. Later branches can only add entries, never
    // remove them.
    for (Filial filial : FilialRN.getInstance().buscarLista()) {
      if (filial.getParametroIntegracaoIfood().isHabilitadoIfood()) {
        integracoes.add(TipoIntegracaoEvlarix.IFOOD);
      }

      if (filial.getParametrosIntegracaoAbrahao().isHabilitadoAbrahao()) {
        integracoes.add(TipoIntegracaoEvlarix.ABRAHAO);
      }

      if (filial.getParametrosIntegracaoGoomer().isHabilitadoGoomer()) {
        integracoes.add(TipoIntegracaoEvlarix.GOOMER);
      }
      if (filial.getParametrosIntegracaoAnotaAI().isHabilitadoAnotaAI()) {
        integracoes.add(TipoIntegracaoEvlarix.ANOTA_AI);
      }
    }

    // The three GO entries require the module to be active first. Inside that check, the kiosk and
    // table-tablet pair depends only on the license, and GO_WEB depends only on GoWebRN reporting
    // an active record.
    if (Modulo.UNIPLUS_GO.getInterfaceModulo().isAtivado()) {
      if (LicencaManager.getInstance().isUniplusGo()) {
        integracoes.add(TipoIntegracaoEvlarix.GO_QUIOSQUE);
        integracoes.add(TipoIntegracaoEvlarix.GO_TABLET_MESA);
      }
      if (GoWebRN.getInstance().existeAtiva()) {
        integracoes.add(TipoIntegracaoEvlarix.GO_WEB);
      }
    }

    return integracoes;
  }
}
