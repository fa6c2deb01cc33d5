/*
 * Describes the conferencia feature to the licensing framework: it ties the feature to the
 * EXPEDICAO product license and adds its settings to the Propriedades collection it is given. It
 * reports itself active only when both the license check and the feature-enabled check pass. The
 * menu, shortcut and task hooks are empty, so the feature adds settings but no menus, shortcuts or
 * session work. The Sessao passed to each hook is never read here.
 */
package br.telnerio.commons.modulo.expedicao.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeConferencia implements InterfaceFuncionalidade {
   /**
    * Collections.singletonList gives an immutable one-element list, so a caller that tries to add
    * another license to the result gets an exception.
    */
   public List<ProdutoLicenca> getLicencas() {
      return Collections.singletonList(ProdutoLicenca.EXPEDICAO);
   }

   public void carregarMenu(BaseUnicoMenu pilhaMenu) {
   }

   public void carregarAtalhoMenu(BaseUnicoMenu pilhaMenu) {
   }

   public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
      // Property 913 is the only one registered through this grouped call instead of add. Like
      // every entry in this method, it passes an empty license array.
      propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(
         913,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      );
      // This and the seven add calls after it each build a Boolean CHECKBOX property with the same
      // argument layout, differing only in the numeric id. The ids are added in the order 906,
      // 1033, 907, 908, 917, 952, 918, 1052, which is not sorted.
      propriedades.add(new Propriedade(
         906,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         1033,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         907,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         908,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         917,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         952,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         918,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
      propriedades.add(new Propriedade(
         1052,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         Boolean.class,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
         PropriedadeTipo.CHECKBOX,
         ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
         new ProdutoLicenca[]{}
      ));
   }

   /**
    * Property 919 uses the two-argument Propriedade constructor, with no value class, widget type
    * or license array. This sets it apart from the visible settings above.
    */
   public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
      propriedades.add(new Propriedade(
         919,
         BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")
      ));
   }

   /**
    * No work runs for this feature when tasks are executed, so it throws nothing despite the
    * declared exception.
    */
   public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
   }

   @Override
   public boolean isAtivado() {
      // Both checks are inherited from InterfaceFuncionalidade, since this class declares neither.
      // The && short-circuits, so the feature-enabled check is skipped when the license check
      // fails.
      return this.isLicenciado() && this.isFuncionalidadeAtivo();
   }

   public Funcionalidade getFuncionalidade() {
      return Funcionalidade.CONFERENCIA;
   }

   /**
    * This returns null rather than an empty list, so callers must null-check before iterating.
    */
   public List<Funcionalidade> getFuncionalidadesAgregadas() {
      return null;
   }

   public boolean isValorDefault() {
      return false;
   }
}
