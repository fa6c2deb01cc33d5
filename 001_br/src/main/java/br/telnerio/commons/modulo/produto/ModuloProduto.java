/*
 * Registers the product module with the host system through the InterfaceModulo callbacks: the
 * host asks it for its licenses, menu entries, toolbar shortcut, visible and hidden preferences,
 * and feature list. Each callback only adds entries to the BaseUnicoMenu or Propriedades object it
 * receives and keeps no state of its own. What it registers depends only on those arguments and on
 * the feature and platform checks made during the call. Labels come from two decoding helpers, and
 * a few are picked at call time from the active feature set or the web flag. Activation combines
 * the license check with the module-active check.
 */
package br.telnerio.commons.modulo.produto;

import static br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento.decodificarTexto;
import static unico.importacao.BancoDadosClassPatch.decodificarTextoBanco;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

public class ModuloProduto implements InterfaceModulo {

   @Override
   public List<ProdutoLicenca> getLicencas() {
      return Collections.singletonList(ProdutoLicenca.TODOS);
   }

   @Override
   public void carregarMenu(BaseUnicoMenu menu) {
      // Top-level product entry with id 6, bound to Alt+P; the shortcut in carregarAtalhoMenu
      // reuses the same id 6 and icon, so a change to one usually needs the same change in the
      // other.
      menu.addPrograma(6, 1, 0, decodificarTexto(""), IconesFactory.CommandBarMenu.PRODUTO, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK), true, ProdutoLicenca.TODOS);
      menu.addSubMenu(8, 1, 0, "", ProdutoLicenca.TODOS);

      // 250001 << 2 evaluates to 1000004; the next two entries pass the same second argument, and
      // the later entries that write 1000004 out literally use the same value.
      menu.addPrograma(9, 250001 << 2, 0, decodificarTextoBanco(""), ProdutoLicenca.TODOS);
      menu.addPrograma(11, 250001 << 2, 0, decodificarTexto(""), ProdutoLicenca.TODOS);
      // The label is picked once per menu load from whether GESTAO_CUSTO_PRECO is active; toggling
      // that feature afterwards leaves this label unchanged until carregarMenu runs again.
      menu.addPrograma(6005, 250001 << 2, 0, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) ? decodificarTextoBanco("") : decodificarTexto(""), ProdutoLicenca.TODOS);
      menu.addPrograma(250019 << 2, 1000004, 0, decodificarTextoBanco(""), ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.ECOMMERCE, ProdutoLicenca.INTEGRACAO_ECOMMERCE, ProdutoLicenca.UNIPLUS_SHOP100, ProdutoLicenca.UNIPLUS_SHOP1000, ProdutoLicenca.UNIPLUS_SHOP_ILIMITADO);

      menu.addPrograma(1000014, 1000005, 0, decodificarTexto(""), ProdutoLicenca.TODOS);
      menu.addPrograma(1000037, 1000005, 0, decodificarTextoBanco(""), ProdutoLicenca.TODOS);

      // The only entry here tied solely to the FRANQUEADO license, and the only one using the
      // import button icon.
      menu.addPrograma(538, 501, 0, decodificarTexto(""), IconesFactory.Botoes.IMPORTAR, ProdutoLicenca.FRANQUEADO);

      menu.addPrograma(1513, 1000004, 0, decodificarTextoBanco(""), ProdutoLicenca.TODOS);
   }

   @Override
   public void carregarAtalhoMenu(BaseUnicoMenu menu) {
      menu.addAtalho(6, decodificarTexto(""), IconesFactory.CommandBarMenu.PRODUTO, ProdutoLicenca.TODOS);
   }

   @Override
   public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
      // Group id 250001 << 2 is 1000004, the same number used as a second argument in
      // carregarMenu.
      propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(250001 << 2, decodificarTextoBanco(""), new ProdutoLicenca[0]);
      propriedades.add(new Propriedade(93, decodificarTexto(""), decodificarTextoBanco(""), Boolean.class, decodificarTexto(""), PropriedadeTipo.CHECKBOX, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(95, decodificarTexto(""), decodificarTextoBanco(""), String.class, decodificarTexto(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
      // 500009 << 1 gives group id 1000018; unlike the other group it passes a plain empty label
      // rather than a decoded one.
      propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(500009 << 1, "", new ProdutoLicenca[0]);

      // Integer combo whose two options are given inline as a String array.
      propriedades.add(new Propriedade(126, decodificarTextoBanco(""), decodificarTexto(""), Integer.class, "", PropriedadeTipo.COMBO, new String[]{decodificarTextoBanco(""), decodificarTexto("")}, new ProdutoLicenca[0]));

      propriedades.add(new Propriedade(89, decodificarTextoBanco(""), decodificarTexto(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(102, decodificarTexto(""), decodificarTextoBanco(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, decodificarTexto(""), new ProdutoLicenca[0]));
      // Unlike the inline combo above, this combo receives the TipoCodigoBarra class itself as its
      // option source instead of a String array.
      propriedades.add(new Propriedade(731, decodificarTextoBanco(""), decodificarTexto(""), Integer.class, "", PropriedadeTipo.COMBO, TipoCodigoBarra.class, new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(141, decodificarTextoBanco(""), decodificarTexto(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(147, decodificarTexto(""), decodificarTextoBanco(""), String.class, "", PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(394, decodificarTexto(""), decodificarTextoBanco(""), Boolean.class, decodificarTexto(""), PropriedadeTipo.CHECKBOX, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(758, decodificarTexto(""), decodificarTextoBanco(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, decodificarTexto(""), new ProdutoLicenca[0]));

      // The only visible property here restricted to named licenses. Its default label depends on
      // UnicoSistema.isWeb() at load time. The (Object) cast makes the conditional's compile-time
      // type Object, which fixes the constructor overload chosen after the extra false argument.
      propriedades.add(new Propriedade(461, decodificarTextoBanco(""), decodificarTexto(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, false, (Object) (UnicoSistema.isWeb() ? decodificarTextoBanco("") : decodificarTexto("")), ProdutoLicenca.SERVICE_START, ProdutoLicenca.STORE_START, ProdutoLicenca.UNIPLUS));

      propriedades.add(new Propriedade(485, decodificarTextoBanco(""), decodificarTexto(""), String.class, "", PropriedadeTipo.STRING, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(487, decodificarTexto(""), decodificarTextoBanco(""), String.class, "", PropriedadeTipo.STRING, decodificarTexto(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(486, decodificarTextoBanco(""), decodificarTexto(""), String.class, "", PropriedadeTipo.STRING, decodificarTextoBanco(""), new ProdutoLicenca[0]));
      propriedades.add(new Propriedade(887, decodificarTexto(""), decodificarTextoBanco(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, decodificarTexto("")));

      // Nome e descrição incluem o tamanho máximo do nome do produto
      propriedades.add(new Propriedade(1087, decodificarTextoBanco("") + Dominio.NOME_PRODUTO.getTamanho() + decodificarTexto(""), decodificarTextoBanco("") + Dominio.NOME_PRODUTO.getTamanho() + decodificarTexto(""), Integer.class, "", PropriedadeTipo.INTEIRO, Dominio.NOME_PRODUTO.getTamanho()).setForcarGlobal(true));
   }

   @Override
   public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
      // 500027 << 1 is 1000054; hidden properties here carry only an id and one string, with no
      // label or editor type.
      propriedades.add(new Propriedade(500027 << 1, ""));
      propriedades.add(new Propriedade(569, decodificarTextoBanco("")));
   }


   @Override
   public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
   }

   @Override
   public boolean isAtivado() {
      // Short-circuits, so isModuloAtivo() is not consulted when isLicenciado() returns false.
      return isLicenciado() && isModuloAtivo();
   }

   @Override
   public List<Funcionalidade> getFuncionalidades() {
      // Fixed-size list from Arrays.asList; it includes GESTAO_CUSTO_PRECO, the same feature whose
      // state picks a menu label in carregarMenu.
      return Arrays.asList(Funcionalidade.NUMERO_SERIE, Funcionalidade.LOTE, Funcionalidade.VARIACAO, Funcionalidade.KIT, Funcionalidade.EMBALAGEM, Funcionalidade.PRODUTO_SIMILAR, Funcionalidade.DIMENSAO, Funcionalidade.PRODUTO_ESPECIFICO_VEICULO, Funcionalidade.EXTRA_COMPONTES_PRODUTO, Funcionalidade.FORNECEDOR_CLIENTE, Funcionalidade.MULTIPLOS_CODIGOS_BARRAS, Funcionalidade.OBSERVACOES_PRODUTO, Funcionalidade.ESTOQUE_PRODUTO, Funcionalidade.PRODUTO_EMPRESA, Funcionalidade.PREFIXO_GRUPO_PRODUTO, Funcionalidade.GRADE_PADRAO, Funcionalidade.DUPLICAR_PRODUTO, Funcionalidade.IMAGEM_PRODUTO, Funcionalidade.SINONIMO_UNIDADE_MEDIDA, Funcionalidade.FAMILIA_PRODUTO, Funcionalidade.ESTOQUE_PRODUTO_FILIAL, Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS, Funcionalidade.DESCONTO_PRODUTO, Funcionalidade.GESTAO_CUSTO_PRECO, Funcionalidade.OUTROS_ECOMMERCE, Funcionalidade.GS1);
   }

   @Override
   public Modulo getModulo() {
      return Modulo.PRODUTO;
   }

   @Override
   public boolean isModuloDefault() {
      // Returns true unconditionally, without consulting the session or the license.
      return true;
   }
}
