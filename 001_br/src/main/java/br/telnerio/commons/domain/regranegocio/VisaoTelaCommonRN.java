/*
 * Reads and writes per-screen field settings (VisaoTela) for a user profile, optionally tied to a
 * branch, through the DAO held by AbstractRegraNegocio. Lookups by screen fall back from the
 * branch-specific set to the profile-wide set. Saving replaces the whole set: existing rows are
 * deleted first, then each item is inserted. Lookups by field name read only the profile-wide set,
 * and the five-argument variant builds an unsaved record when nothing matches.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.VisaoTelaCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoTela;

import java.util.List;

public class VisaoTelaCommonRN extends AbstractRegraNegocio<VisaoTela, VisaoTelaCommonDAO>
{

   public VisaoTelaCommonRN() {
      super(new VisaoTelaCommonDAO());
   }

   public VisaoTelaCommonRN(VisaoTelaCommonDAO dao) {
      super(dao);
   }

   public static VisaoTelaCommonRN getInstance() {
      return PoolRegraNegocio.getInstance().getRegraNegocio(VisaoTelaCommonRN.class);
   }

   /**
    * Falls back only when the branch query returns nothing and idFilial is neither null nor zero.
    * For example, no rows for branch 5 returns the rows stored with a null branch instead. A null
    * or zero idFilial returns the first result even when it is empty.
    */
   public List<VisaoTela> getVisaoTelaPorIdTela(int idTela, Long idPerfilUsuario, Long idFilial) {
      List<VisaoTela> retList = getDao().getVisaoTelaPorIdTela(idTela, idPerfilUsuario, idFilial);
      if (Util.listNullOrEmpty(retList) && !Util.longNullOuZero(idFilial)) {
         return getDao().getVisaoTelaPorIdTela(idTela, idPerfilUsuario, null);
      }
      return retList;
   }

   public void gravarVisaoTela(Sessao sessao, int idTela, Long idPerfilUsuario, List<VisaoTela> list) throws UnicoMensagemUsuarioException {
      gravarVisaoTela(sessao, idTela, idPerfilUsuario, list, false);
   }

   public void gravarVisaoTela(Sessao sessao, int idTela, Long idPerfilUsuario, List<VisaoTela> list, boolean isFilial) throws UnicoMensagemUsuarioException {
      // The delete runs before any insert so the list fully replaces the stored rows; an empty
      // list just clears them. isFilial limits the delete to the session's branch, otherwise a
      // null branch is passed.
      getDao().excluirPorIdTelaIdPerfil(sessao, idTela, idPerfilUsuario, isFilial ? sessao.getIdFilial() : null);
      for (VisaoTela visaoTela : list) {
         gravar(0, visaoTela, sessao);
      }
   }

   public VisaoTela buscarVisaoTelaPorIdTelaCampo(Long idPerfilUsuario, int idTela, String campo) {
      VisaoTela visaoTela = null;
      // Always queries with a null branch and returns the first case-insensitive match on campo.
      // Returns null when no rows exist or campo is null or empty.
      List<VisaoTela> visaoTelaList = getDao().getVisaoTelaPorIdTela(idTela, idPerfilUsuario, null);
      if (!Util.listNullOrEmpty(visaoTelaList) && !Util.stringNullOrEmpty(campo)) {
         visaoTela = visaoTelaList.stream().filter(c -> (c.getCampo().equalsIgnoreCase(campo))).findFirst().orElse(null);
      }
      return visaoTela;
   }

   public VisaoTela buscarVisaoTelaPorIdTelaCampo(Long idPerfilUsuario, int idTela, String campo, String nomeTela, String valor) {
      // A new record gets the name, screen, field and profile. valor is set whether found or
      // built, and nothing is persisted here.
      VisaoTela visaoTela = getInstance().buscarVisaoTelaPorIdTelaCampo(idPerfilUsuario, idTela, campo);
      if (visaoTela == null) {
         visaoTela = new VisaoTela();
         visaoTela.setNomeTela(nomeTela);
         visaoTela.setIdTela(idTela);
         visaoTela.setCampo(campo);
         visaoTela.setIdPerfilUsuario(idPerfilUsuario);
      }
      visaoTela.setValor(valor);
      return visaoTela;
   }
}
