/*
 * Database patch that, for each branch with the turnstile enabled, stores its initial and final
 * turnstile numbers as configuration keys 1002 and 1003. A branch is skipped when its final number
 * minus its initial number is not positive. Each key is created only when no entry exists yet, so
 * existing values are never overwritten and a rerun adds no duplicates.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosCatraca;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.List;

import unnamed.IIIiIiiiiiiIIi;

@DBChangeset("6.11.74")
public class ChangeSet38723 extends AbstractChangeSet {

  /**
   * Does nothing; all changes are made in executarPatch.
   */
  @Override
  public void executa() throws UnicoMensagemUsuarioException {
  }

  @Override
  public void executarPatch() throws UnicoMensagemUsuarioException {
    // One session is created here and reused by every gravar call below.
    Sessao sessao = Sessao.createSessao();

    List<Filial> fList = FilialRN.getInstance().buscarLista();

    for (Filial f : fList) {
      ParametrosCatraca pCatraca = f.getParametrosCatraca();

      if (!pCatraca.isCatracaHabilitada()) {
        continue;
      }

      // Example: initial 10 and final 10 give 0, so the branch is skipped; initial 1 and final 20
      // give 19, so it proceeds.
      if ((pCatraca.getCatracaNumeroFinal() - pCatraca.getCatracaNumeroInicial()) <= 0) {
        continue;
      }

      // 1002: initial turnstile number
      Configuracao cnfg = ConfiguracaoCommonRN.getInstance().buscarPorChave(1002, f.getId());

      // An existing entry is kept as it is, even if its value differs from the current turnstile
      // parameters.
      if (cnfg == null) {
        cnfg = new Configuracao();
        cnfg.setChave(1002);
        cnfg.setIdFilial(f.getId());
        cnfg.setDescricao(IIIiIiiiiiiIIi.IiIIIiiiiiIIii(""));
        cnfg.setValor(String.valueOf(pCatraca.getCatracaNumeroInicial()));

        ConfiguracaoCommonRN.getInstance().gravar(0, cnfg, sessao);
      }

      // 1003: final turnstile number
      cnfg = ConfiguracaoCommonRN.getInstance().buscarPorChave(1003, f.getId());

      // Checked separately from key 1002, so a branch missing only this key gets only this entry.
      if (cnfg == null) {
        cnfg = new Configuracao();
        cnfg.setChave(1003);
        cnfg.setIdFilial(f.getId());
        cnfg.setDescricao(IIIiIiiiiiiIIi.IiIIIiiiiiIIii(""));
        cnfg.setValor(String.valueOf(pCatraca.getCatracaNumeroFinal()));

        ConfiguracaoCommonRN.getInstance().gravar(0, cnfg, sessao);
      }
    }
  }
}
