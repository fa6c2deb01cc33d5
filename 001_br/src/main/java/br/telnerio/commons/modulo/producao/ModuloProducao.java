/*
 * Plugs the production module into the host system through InterfaceModulo by reporting its module
 * id, functionalities and licenses, registering preference entries and building menu entries.
 * Activation needs both the license check and the module-active check. carregarMenu reads back
 * property 1100, which carregarPreferencias registers, and uses it to pick one of two menu
 * layouts. Both carregarPreferencias and carregarMenu also branch on functionality state held by
 * FuncionalidadeManager at the time they are called. executarTarefas fills production permissions
 * for a session only when the ORDEMDEPRODUCAO license is held and ControleRN enables it.
 */
package br.telnerio.commons.modulo.producao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMascaraRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields, so each answer is rebuilt from the singletons (LicencaManager,
 * FuncionalidadeManager, PropriedadeRN, Contexto) on every call.
 */
public class ModuloProducao
  implements InterfaceModulo
{
  /**
   * Returns false, so this module does not report itself as a default module.
   */
  public boolean isModuloDefault() {
    return false;
  }
  
  public Modulo getModulo() {
    return Modulo.PRODUCAO;
  }
  
  /**
   * Returns a new fixed-size list of three functionalities on every call; callers cannot add to it
   * or remove from it.
   */
  public List<Funcionalidade> getFuncionalidades() {
    return Arrays.asList(new Funcionalidade[] { Funcionalidade.RECEITA, Funcionalidade.IMPORTAR_XML_FICHA_TECNICA, 
      Funcionalidade.OPERACAO_PRODUCAO });
  }
  
  /**
   * Needs both checks to pass; the && stops after isLicenciado() when it returns false, so
   * isModuloAtivo() is then not called.
   */
  public boolean isAtivado() {
    return (isLicenciado()) && (isModuloAtivo());
  }
  
  /**
   * Both guards must hold before populaPermissoes runs. The license check runs first, and
   * ControleRN is only consulted when that license is present. Any UnicoMensagemUsuarioException
   * comes from these callees.
   */
  public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    if ((LicencaManager.getInstance().possuiLicenca(ProdutoLicenca.ORDEMDEPRODUCAO)) && 
      (ControleRN.getInstance().isPopulaPermissaoProducao())) {
      ProducaoOrdemRN.getInstance().populaPermissoes(sessao);
    }
  }
  
  /**
   * Left empty, so this module adds nothing when hidden preferences are loaded.
   */
  public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {}
  
  /**
   * Registers the module's preference entries in a fixed order. The entries up to 1077 pass an
   * empty ProdutoLicenca array, while 1100, 1101, 1119 and 1120 list ORDEMDEPRODUCAO. Most entries
   * are Boolean checkboxes; 975 is the exception.
   */
  public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
  {
    // Entry 779 goes through adicionarPropriedadeGravarGrupoTodasFiliais rather than add, unlike
    // every other entry in this method.
    propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(779, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]);
    
    propriedades.add(new Propriedade(
      780, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo.CHECKBOX, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]));
    

    propriedades.add(new Propriedade(
      794, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]));
    

    propriedades.add(new Propriedade(
      795, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]));
    

    // The only Integer COMBO entry. It passes TipoCusto.class in the last value slot, where the
    // checkbox entries pass a String.
    propriedades.add(new Propriedade(
      975, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      Integer.class, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.COMBO, 
      TipoCusto.class, 
      new ProdutoLicenca[0]));
    
    propriedades.add(new Propriedade(
      1032, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]));
    

    propriedades.add(new Propriedade(
      1077, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[0]));
    

    // Entry 1100 is the flag that carregarMenu reads back to pick the menu layout. Its id must
    // stay in step with the getPropriedadeBoolean call there.
    propriedades.add(new Propriedade(
      1100, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO }));
    

    propriedades.add(new Propriedade(
      1101, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO }));
    

    propriedades.add(new Propriedade(
      1119, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      Boolean.class, 
      GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      PropriedadeTipo.CHECKBOX, 
      AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO }));
    

    // Entry 1120 is registered only when LOCAL_ESTOQUE is active at the moment of this call. If
    // that functionality is off, the preference list ends at 1119.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
      propriedades.add(new Propriedade(
        1120, 
        GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        Boolean.class, 
        GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        PropriedadeTipo.CHECKBOX, 
        AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO }));
    }
  }
  
  /**
   * Builds the production menu under top-level entry 801. Entries 802 and 815 appear in both
   * layouts. The rest depends on property 1100 for the current branch (filial): when true, the
   * order-of-production layout is built and the method returns early; when false, the
   * non-fractional program set is added instead.
   */
  public void carregarMenu(BaseUnicoMenu menu)
  {
    // Read once per call for the branch taken from Contexto, so a change to 1100 only shows after
    // the menu is rebuilt.
    boolean producaoFracionada = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
      .getFilial(), 1100);
    
    // Creates entry 801; every program in this method except those under 43 names 801, or its
    // submenu 832, as its parent.
    menu.addMenu(801, 20, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {
      ProdutoLicenca.GNIO, ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    // 802 and 815 are added before the branch, so they are the only programs shared by both
    // layouts.
    menu.addPrograma(802, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[] { ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS, 
      ProdutoLicenca.GNIO, ProdutoLicenca.ORDEMDEPRODUCAO });
    

    menu.addPrograma(815, 801, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO, 
      ProdutoLicenca.PRODUCAO, ProdutoLicenca.ORDEMDEPRODUCAO, ProdutoLicenca.UNIPLUS });
    
    // Order-of-production layout. It adds 835, 830, submenu 832 with its children, then 836 and
    // 837 under 801, plus 833 and 834 under parent 43, all limited to ORDEMDEPRODUCAO.
    if (producaoFracionada) {
      menu.addPrograma(835, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.APONTAMENTO, new ProdutoLicenca[] {
        ProdutoLicenca.ORDEMDEPRODUCAO });
      
      String imprimirOP = AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
      
      menu.addPrograma(830, 801, 0, imprimirOP, 
        IconesFactory.Botoes.ORDEM_PRODUCAO, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      // Submenu 832 is added here, and the ten programs that follow, from 824 to 822, name it as
      // their parent.
      menu.addSubMenu(832, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {
        ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(824, 832, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.FUNCIONARIOS, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(820, 832, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.FUNCOES, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(829, 832, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.INDICADORES, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(821, 832, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.LINHAS, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(826, 832, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.MOTIVOS_PARADA, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(827, 832, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.MOTIVOS_PERDA, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(823, 832, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.MAQUINAS, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      // 831 is added only if LOTE or NUMERO_SERIE is active. Java evaluates the arguments before
      // addPrograma runs, so getNomeTela(true) is still called even when condicao is false.
      menu.condicao(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE) || 
        FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NUMERO_SERIE))
        .addPrograma(831, 832, 0, ProducaoMascaraRN.getInstance().getNomeTela(true), 
        IconesFactory.Botoes.MASCARAS, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(825, 832, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.OPERACOES_OP, new ProdutoLicenca[] {
        ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(822, 832, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.Botoes.TIPOS_MAQUINA, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(836, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
        IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(837, 801, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      // 833 and 834 attach to parent 43, which this method does not create, and carry no icon
      // argument.
      menu.addPrograma(833, 43, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      

      menu.addPrograma(834, 43, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
        new ProdutoLicenca[] { ProdutoLicenca.ORDEMDEPRODUCAO });
      
      // Ends the method here so the non-fractional programs below are never added alongside the
      // order-of-production ones.
      return;
    }
    
    // Non-fractional layout. Programs 804, 812, 813, 814 and 818 sit under 801 and list GNIO,
    // PRODUCAO and UNIPLUS but not ORDEMDEPRODUCAO.
    menu.addPrograma(804, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[] {
      ProdutoLicenca.GNIO, ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    menu.addPrograma(812, 801, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
      IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO, 
      ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    menu.addPrograma(813, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO, 
      ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    menu.addPrograma(814, 801, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
      , IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO, 
      ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    menu.addPrograma(818, 801, 0, GridMercafacilParam.IiIIiiiiiiIiiI(""), 
      IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO, 
      ProdutoLicenca.PRODUCAO, ProdutoLicenca.UNIPLUS });
    

    menu.addPrograma(1835, 43, 0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {
      ProdutoLicenca.TODOS });
  }
  
  /**
   * Left empty, so this module adds no menu shortcuts.
   */
  public void carregarAtalhoMenu(BaseUnicoMenu menu) {}
  
  /**
   * Returns a new fixed-size list of four licenses. ORDEMDEPRODUCAO is among them, although entry
   * 801 itself lists only GNIO, PRODUCAO and UNIPLUS.
   */
  public List<ProdutoLicenca> getLicencas()
  {
    return Arrays.asList(new ProdutoLicenca[] { ProdutoLicenca.PRODUCAO, ProdutoLicenca.GNIO, 
      ProdutoLicenca.UNIPLUS, 
      ProdutoLicenca.ORDEMDEPRODUCAO });
  }
}
