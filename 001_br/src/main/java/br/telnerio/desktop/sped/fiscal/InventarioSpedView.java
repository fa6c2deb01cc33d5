/*
 * Swing form for editing an inventory header and its item list, with the choice between CST and
 * CSOSN codes, the extra columns and the extra ST-bulk controls all taken from the current branch
 * in Contexto. Picking a product group, an NCM or a single product is a mutually exclusive filter;
 * atualizarComponentes locks the other two and prefills rate and tax code from the group or
 * product. The OK button turns the chosen filter into one or more InventarioSpedItem rows in
 * tableItens, either appending them or overwriting the row loaded by alterarLancamento. The idItem
 * field links these steps: alterarLancamento sets it to the row being edited, gravaLancamento
 * reads it to decide between add and overwrite, and limparCampos resets it to -1. Every component
 * is built lazily by its getter, so getters can be called in any order and always return the same
 * instance.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSpedItem;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoTributacaoInventario;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.produto.componentes.UnicoNcmTableComboBox;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.UtilJanelaProgresso;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Form panel bound to InventarioSped; the header fields, the item editor with its table, and an
 * extra tab for block E adjustment settings are all laid out in initComponents.
 */
public class InventarioSpedView extends UnicoFormPanel<InventarioSped> {
   private UnicoDateField editAnoMes;
   private UnicoCheckBox checkGeraRegistroH020;
   private UnicoCheckBox checkEnviarInativos;
   private UnicoCheckBox checkCalcularImpostoPresumido;
   private UnicoDateField editDataInventario;
   private UnicoTextField editDescricaoComplementarH010Cabecalho;
   private UnicoEnumComboBox<MotivoInventario> comboMotivoInventario;
   private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
   private UnicoTextField editDescricaoComplementarH010Item;
   private UnicoCheckBox checkEscriturarH010ComValorH020;
   private UnicoEnumComboBox<TipoTributacaoInventario> comboTipoTributacaoInventarioH020;
   private UnicoEnumComboBox<TipoCalculoBaseInventarioSpedItem> comboTipoBaseCabecalho;
   private UnicoFormPanel<?> panelItem;
   private UnicoTableBotoesPanel panelTable;
   private UnicoTable<InventarioSpedItem> tableItens;
   private UnicoButton botaoAlterar;
   private UnicoButton botaoExcluir;
   private UnicoButton botaoOkGrupo;
   private UnicoButton botaoIncluir;
   private UnicoButton botaoIncluirProdutosST;
   // Row of the item being edited; -1 when a new item is being added
   private int idItem;
   UnicoHierarquiaComponente comboHierarquia;
   private UnicoNumberField txtPercentualMVA;
   private UnicoEnumComboBox<CstICMS> comboCSTProduto;
   private UnicoEnumComboBox<CstSNICMS> comboCSOSNProduto;
   UnicoNcmTableComboBox comboNcm;
   UnicoPromptTextFieldProduto txtProduto;
   UnicoEnumComboBox<TipoCalculoBaseInventarioSpedItem> comboTipoBase;
   private UnicoNumberField txtAliquota;
   private UnicoCheckBox checkBuscarPrecoUltimaCompraSemST;
   private UnicoNumberField txtValorUnitario;
   private UnicoFormPanel<?> panelOutros;
   private UnicoEnumComboBox<TipoAjusteBlocoE> comboTipoAjusteBlocoE;
   private UnicoTextField txtCodigoAjusteE111;

   /**
    * idItem is set to -1 first so the form starts in add mode; the three shortcut keys reuse the
    * action listeners of the include, alter and delete buttons, whose getters create them on
    * demand before initComponents runs.
    */
   public InventarioSpedView() {
      super(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
      this.idItem = -1;
      Janela.configuraTeclaAtalho(this, 113, 0, this.getBotaoIncluir().getActionPerformed());
      Janela.configuraTeclaAtalho(this, 114, 0, this.getBotaoAlterar().getActionPerformed());
      Janela.configuraTeclaAtalho(this, 115, 0, this.getBotaoExcluir().getActionPerformed());
      this.initComponents();
   }

   /**
    * Lays out the header form first, then the item panel, then opens a new tab that holds the
    * "outros" panel; add order decides on-screen order.
    */
   public void initComponents() {
      this.setTitulo("");

      UnicoForm formCab = new UnicoForm();
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getEditAnoMes(), 15, true);
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboCalculoCusto(), 25, true, false);
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getEditDataInventario(), 15, true, true);
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboMotivoInventario(), 60, true, true);
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", this.getCheckGeraRegistroH020(), 60, true);
      formCab.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), "", this.getCheckEscriturarH010ComValorH020(), 70, true);
      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", this.getCheckEnviarInativos(), 40, true);
      formCab.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), this.getComboTipoTributacaoInventarioH020(), 50, true);
      formCab.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), this.getComboTipoBaseCabecalho(), 50, true);
      // The presumed-tax checkbox exists on screen only when the branch's SPED parameters enable
      // the retail ICMS-ST difference calculation; the same flag controls the ST bulk button in
      // getPanelTable.
      if (Contexto.getInstance().getFilial().getParametroSpedFiscal().isCalcularDifICMSSTVarejista()) {
         formCab.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), "", this.getCheckCalcularImpostoPresumido(), 40, true);
      }

      formCab.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getEditDescricaoComplementarH010Cabecalho(), 80, true);
      this.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formCab, true);
      this.add(NfeManagerView.IIiiIiiiiIIii(""), this.getPanelItem(), true);
      this.addNovaTab(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
      this.add(WhatsAppEnvio.IIiiIiiiiIIii(""), this.getPanelOutros(), true);
   }

   /**
    * Builds the item editor once: filter fields (group, NCM, product), calculation base, price
    * options, MVA, tax code, rate and complementary description, then the OK button, with the item
    * table below.
    */
   public UnicoFormPanel<?> getPanelItem() {
      if (this.panelItem == null) {
         this.panelItem = new UnicoFormPanel();
         UnicoForm formItem = new UnicoForm(NfeManagerView.IIiiIiiiiIIii(""));
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboHierarquia(), 50, false, false);
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboNcm(), 20, false, true);
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtProduto(), 30, false, false);
         // The product prompt's display field sits beside the code field so the description of the
         // selected product is visible.
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), (String)null, this.getTxtProduto().getTextDisplay(), 45, false, true);
         formItem.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), this.getComboTipoBase(), 45, false, false);
         formItem.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), "", this.getCheckBuscarPrecoUltimaCompraSemST(), 50, false, true);
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtValorUnitario(), 10, false, false);
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtPercentualMVA(), 10, false, true);
         // Simples Nacional branches see only the CSOSN combo and others only the CST combo;
         // alterarLancamento and gravaLancamento make the same split, so the hidden combo is never
         // read for saving.
         if (Contexto.getInstance().getFilial().isSimplesNacional()) {
            formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboCSOSNProduto(), 30, false, false);
         } else {
            formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboCSTProduto(), 30, false, false);
         }

         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtAliquota(), 10, false, false);
         formItem.addFormComponente("", WhatsAppEnvio.IIiiIiiiiIIii(""), this.getEditDescricaoComplementarH010Item(), 40, false, false);
         formItem.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), this.getBotaoOkGrupo(), 10, true);
         this.panelItem.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formItem, true);
         this.panelItem.add(NfeManagerView.IIiiIiiiiIIii(""), this.getPanelTable(), true);
      }

      return this.panelItem;
   }

   /**
    * Holds the block E adjustment type and the E111 adjustment code; the code field is toggled by
    * the type combo's item listener.
    */
   public UnicoFormPanel<?> getPanelOutros() {
      if (this.panelOutros == null) {
         this.panelOutros = new UnicoFormPanel();
         UnicoForm formItem = new UnicoForm("");
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getComboTipoAjusteBlocoE(), 70, true);
         formItem.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtCodigoAjusteE111(), 10, true);
         this.panelOutros.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formItem, true);
      }

      return this.panelOutros;
   }

   /**
    * Table area with fixed 760x220 size and 90x50 buttons; the include, alter and delete buttons
    * are always added, the ST bulk button only under the retail ICMS-ST difference parameter.
    */
   public UnicoTableBotoesPanel getPanelTable() {
      if (this.panelTable == null) {
         this.panelTable = new UnicoTableBotoesPanel();
         this.panelTable.setPreferredSize(new Dimension(760, 220));
         this.panelTable.setLarguraPadraoBotao(90);
         this.panelTable.setAlturaPadraoBotao(50);
         this.panelTable.setTable(this.getTableItens());
         this.panelTable.addBotao(this.getBotaoIncluir());
         this.panelTable.addBotao(this.getBotaoAlterar());
         this.panelTable.addBotao(this.getBotaoExcluir());
         if (Contexto.getInstance().getFilial().getParametroSpedFiscal().isCalcularDifICMSSTVarejista()) {
            this.panelTable.addBotao(this.getBotaoIncluirProdutosST());
         }
      }

      return this.panelTable;
   }

   /**
    * Group filter combo; both a prompt selection and leaving the field re-run atualizarComponentes
    * when the value actually changed, so typing and choosing from the list behave alike.
    */
   private UnicoHierarquiaComponente getComboHierarquia() {
      if (this.comboHierarquia == null) {
         this.comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoCommonRN.getInstance());
         this.comboHierarquia.setAcaoSelecaoPromptListener((anterior, novo) -> {
            // A change is an empty/non-empty flip or a different non-null id; for example 5 to 7
            // counts (5 is non-null and not equal to 7), and null to 5 counts (empty becomes
            // filled).
            boolean sofreuMudanca = Util.longNullOuZero((Long)novo) != Util.longNullOuZero((Long)anterior) || anterior != null && !anterior.equals(novo);
            if (sofreuMudanca) {
               this.atualizarComponentes();
            }

         });
         this.comboHierarquia.addFocusListener(new FocusAdapter() {
            // Value captured on focus gain so focusLost can compare against what the field held
            // before the user edited it.
            Long valorAnterior = null;

            public void focusGained(FocusEvent e) {
               this.valorAnterior = InventarioSpedView.this.comboHierarquia.getValor();
            }

            public void focusLost(FocusEvent e) {
               Long novoValor = InventarioSpedView.this.comboHierarquia.getValor();
               boolean sofreuMudanca = Util.longNullOuZero(novoValor) != Util.longNullOuZero(this.valorAnterior) || this.valorAnterior != null && !this.valorAnterior.equals(novoValor);
               if (sofreuMudanca) {
                  InventarioSpedView.this.atualizarComponentes();
               }

            }
         });
      }

      return this.comboHierarquia;
   }

   /**
    * NCM filter combo with the same change detection as the group combo; the focus listener goes
    * on the editor component because that is where typing happens.
    */
   public UnicoNcmTableComboBox getComboNcm() {
      if (this.comboNcm == null) {
         this.comboNcm = new UnicoNcmTableComboBox(TipoRegistroNcm.PRODUTO);
         this.comboNcm.setAcaoSelecaoPromptListener((anterior, novo) -> {
            boolean sofreuMudanca = Util.longNullOuZero((Long)novo) != Util.longNullOuZero((Long)anterior) || anterior != null && !anterior.equals(novo);
            if (sofreuMudanca) {
               this.atualizarComponentes();
            }

         });
         this.comboNcm.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            Long valorAnterior = null;

            public void focusGained(FocusEvent e) {
               this.valorAnterior = InventarioSpedView.this.comboNcm.getValorLong();
            }

            public void focusLost(FocusEvent e) {
               Long novoValor = InventarioSpedView.this.comboNcm.getValorLong();
               boolean sofreuMudanca = Util.longNullOuZero(novoValor) != Util.longNullOuZero(this.valorAnterior) || this.valorAnterior != null && !this.valorAnterior.equals(novoValor);
               if (sofreuMudanca) {
                  InventarioSpedView.this.atualizarComponentes();
               }

            }
         });
      }

      return this.comboNcm;
   }

   /**
    * Product filter field; saving does not validate it and the user cannot leave it with Enter or
    * Tab while the typed code is invalid.
    */
   public UnicoPromptTextFieldProduto getTxtProduto() {
      if (this.txtProduto == null) {
         this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
         this.txtProduto.setValidaComponenteAoGravar(false);
         this.txtProduto.setPermiteSairCampoComEnterTabQuandoInvalido(false);
         this.txtProduto.setAcaoSelecaoPromptListener((anterior, novo) -> {
            // Products are compared as objects: a change is null to non-null or back, or a
            // non-null previous product that is not equal to the new one.
            boolean sofreuMudanca = (anterior != null ? 1 : 0) != (novo != null ? 1 : 0) || anterior != null && !anterior.equals(novo);
            if (sofreuMudanca) {
               this.atualizarComponentes();
            }

         });
         this.txtProduto.addFocusListener(new FocusAdapter() {
            Produto produtoAnterior = null;

            public void focusGained(FocusEvent e) {
               this.produtoAnterior = InventarioSpedView.this.txtProduto.getValor();
            }

            public void focusLost(FocusEvent e) {
               Produto novoValor = InventarioSpedView.this.txtProduto.getValor();
               boolean sofreuMudanca = (this.produtoAnterior != null ? 1 : 0) != (novoValor != null ? 1 : 0) || this.produtoAnterior != null && !this.produtoAnterior.equals(novoValor);
               if (sofreuMudanca) {
                  InventarioSpedView.this.atualizarComponentes();
               }

            }
         });
      }

      return this.txtProduto;
   }

   /**
    * Per-item calculation base combo, defaulting to H010; when focus leaves it with a new value it
    * reconfigures the MVA and unit price fields.
    */
   public UnicoEnumComboBox<TipoCalculoBaseInventarioSpedItem> getComboTipoBase() {
      if (this.comboTipoBase == null) {
         this.comboTipoBase = new UnicoEnumComboBox(TipoCalculoBaseInventarioSpedItem.class, NfeManagerView.IIiiIiiiiIIii(""));
         this.comboTipoBase.setValorDefault(TipoCalculoBaseInventarioSpedItem.H010);
         this.comboTipoBase.addFocusListener(new FocusAdapter() {
            TipoCalculoBaseInventarioSpedItem valorAnterior = null;

            public void focusGained(FocusEvent e) {
               this.valorAnterior = InventarioSpedView.this.comboTipoBase.getValor();
            }

            public void focusLost(FocusEvent e) {
               // Runs when there was no previous value or the selection differs from it, so
               // tabbing through without changing anything keeps the user's MVA.
               if (this.valorAnterior == null || !this.valorAnterior.equals(InventarioSpedView.this.comboTipoBase.getValor())) {
                  TipoCalculoBaseInventarioSpedItem valor = InventarioSpedView.this.comboTipoBase.getValor();
                  // H010 and BASE_ICMS_ST_ANTERIOR take no MVA, so the field is zeroed and locked;
                  // any other base unlocks it and prefills it from product or group through
                  // atualizarMVA.
                  if (!TipoCalculoBaseInventarioSpedItem.H010.equals(valor) && !TipoCalculoBaseInventarioSpedItem.BASE_ICMS_ST_ANTERIOR.equals(valor)) {
                     InventarioSpedView.this.getTxtPercentualMVA().setEnabled(true);
                     InventarioSpedView.this.atualizarMVA();
                  } else {
                     InventarioSpedView.this.getTxtPercentualMVA().setValor(BigDecimal.ZERO);
                     InventarioSpedView.this.getTxtPercentualMVA().setEnabled(false);
                  }

                  // Price controls are updated after the MVA branch because the unitary base
                  // re-enables MVA on its own.
                  InventarioSpedView.this.atualizarComponentePrecoUnitario(valor);
                  // Focus moves on explicitly once the dependent fields are reconfigured.
                  InventarioSpedView.this.comboTipoBase.transferFocus();
               }
            }
         });
      }

      return this.comboTipoBase;
   }

   /**
    * Header-level base offers only H010 and H010_UNITARIO, unlike the item combo, which offers the
    * whole enum.
    */
   public UnicoEnumComboBox<TipoCalculoBaseInventarioSpedItem> getComboTipoBaseCabecalho() {
      if (this.comboTipoBaseCabecalho == null) {
         this.comboTipoBaseCabecalho = new UnicoEnumComboBox(TipoCalculoBaseInventarioSpedItem.class, Arrays.asList(TipoCalculoBaseInventarioSpedItem.H010, TipoCalculoBaseInventarioSpedItem.H010_UNITARIO), true, WhatsAppEnvio.IIiiIiiiiIIii(""));
      }

      return this.comboTipoBaseCabecalho;
   }

   /**
    * Only UNITARIO_SEM_ST_MVA_ADICIONAR enables the last-purchase checkbox; the manual price field
    * opens only for that base when the checkbox is clear. Example: that base with the box ticked
    * leaves the price locked because the price will be fetched. For any other base MVA is left as
    * the caller set it, not disabled here.
    */
   final void atualizarComponentePrecoUnitario(TipoCalculoBaseInventarioSpedItem valor) {
      boolean unitario = TipoCalculoBaseInventarioSpedItem.UNITARIO_SEM_ST_MVA_ADICIONAR.equals(valor);
      this.getCheckBuscarPrecoUltimaCompraSemST().setEnabled(unitario);
      this.getTxtValorUnitario().setEnabled(unitario && !this.getCheckBuscarPrecoUltimaCompraSemST().isSelected());
      if (unitario) {
         this.getTxtPercentualMVA().setEnabled(true);
      }

   }

   /**
    * The E111 code field is editable only while CALCULO_1 is selected, re-evaluated on every item
    * event.
    */
   public UnicoEnumComboBox<TipoAjusteBlocoE> getComboTipoAjusteBlocoE() {
      if (this.comboTipoAjusteBlocoE == null) {
         this.comboTipoAjusteBlocoE = new UnicoEnumComboBox(TipoAjusteBlocoE.class, NfeManagerView.IIiiIiiiiIIii(""));
         this.comboTipoAjusteBlocoE.addItemListener((itemEvent) -> {
            boolean isCalculo1 = TipoAjusteBlocoE.CALCULO_1.equals(this.comboTipoAjusteBlocoE.getValor());
            this.getTxtCodigoAjusteE111().setEnabled(isCalculo1);
         });
      }

      return this.comboTipoAjusteBlocoE;
   }

   public UnicoTextField getTxtCodigoAjusteE111() {
      if (this.txtCodigoAjusteE111 == null) {
         this.txtCodigoAjusteE111 = new UnicoTextField(WhatsAppEnvio.IIiiIiiiiIIii(""));
      }

      return this.txtCodigoAjusteE111;
   }

   /**
    * MVA source priority: a selected product whose ST modality is MARGEM_VALOR_AGREGADO supplies
    * its own ST value; otherwise a selected group supplies its ST value; otherwise zero. A product
    * with another modality falls through to the group check.
    */
   final void atualizarMVA() {
      BigDecimal mva = BigDecimal.ZERO;
      if (this.getTxtProduto().getValor() != null && ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(this.getTxtProduto().getValor().getModalidadeIcmsST())) {
         mva = this.getTxtProduto().getValor().getValorIcmsST();
      } else if (!Util.longNullOuZero(this.getComboHierarquia().getValor())) {
         HierarquiaGrupoProduto itemSelecionado = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(this.getComboHierarquia().getValor());
         // A group id that no longer resolves leaves MVA at zero instead of failing.
         if (itemSelecionado != null) {
            mva = itemSelecionado.getValorIcmsST();
         }
      }

      this.getTxtPercentualMVA().setValor(mva);
   }

   /**
    * Starts disabled; only the base combo, alterarLancamento and atualizarComponentePrecoUnitario
    * turn it on, and limparCampos turns it off again.
    */
   public UnicoNumberField getTxtPercentualMVA() {
      if (this.txtPercentualMVA == null) {
         this.txtPercentualMVA = new UnicoNumberField("", NfeManagerView.IIiiIiiiiIIii(""));
         this.txtPercentualMVA.setEnabled(false);
      }

      return this.txtPercentualMVA;
   }

   public UnicoTextField getEditDescricaoComplementarH010Item() {
      if (this.editDescricaoComplementarH010Item == null) {
         // Item complementary description limited to 256 characters.
         this.editDescricaoComplementarH010Item = new UnicoTextField(256, WhatsAppEnvio.IIiiIiiiiIIii(""));
      }

      return this.editDescricaoComplementarH010Item;
   }

   /**
    * Starts disabled and is enabled only while the H020 generation checkbox is ticked.
    */
   public UnicoCheckBox getCheckEscriturarH010ComValorH020() {
      if (this.checkEscriturarH010ComValorH020 == null) {
         this.checkEscriturarH010ComValorH020 = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.checkEscriturarH010ComValorH020.setEnabled(false);
      }

      return this.checkEscriturarH010ComValorH020;
   }

   public UnicoEnumComboBox<TipoTributacaoInventario> getComboTipoTributacaoInventarioH020() {
      if (this.comboTipoTributacaoInventarioH020 == null) {
         this.comboTipoTributacaoInventarioH020 = new UnicoEnumComboBox(TipoTributacaoInventario.class, true, NfeManagerView.IIiiIiiiiIIii(""));
      }

      return this.comboTipoTributacaoInventarioH020;
   }

   /**
    * Item grid whose columns come from getColunasTableModel; its model list holds the
    * InventarioSpedItem rows that the add, edit and delete actions change.
    */
   public UnicoTable<InventarioSpedItem> getTableItens() {
      if (this.tableItens == null) {
         this.tableItens = new UnicoTable(this.getColunasTableModel());
      }

      return this.tableItens;
   }

   /**
    * Six columns; the fourth has the same width in both branches but its header differs by Simples
    * Nacional, and the third, fifth and sixth are numeric with two decimals through one shared
    * renderer.
    */
   public List<UnicoTableModelTwoColuna> getColunasTableModel() {
      BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(2);
      List<UnicoTableModelTwoColuna> colunas = new ArrayList();
      colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 150));
      colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 200));
      colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 100, renderer));
      if (Contexto.getInstance().getFilial().isSimplesNacional()) {
         colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 130));
      } else {
         colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 130));
      }

      colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 70, renderer));
      colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 70, renderer));
      return colunas;
   }

   /**
    * Include clears the editor in add mode (idItem back to -1) and puts focus on the group combo,
    * ready for a new filter.
    */
   public UnicoButton getBotaoIncluir() {
      if (this.botaoIncluir == null) {
         this.botaoIncluir = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
         this.botaoIncluir.setNomeAcao(WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.botaoIncluir.addActionListener((event) -> {
            this.limparCampos(true);
            this.getComboHierarquia().grabFocus();
         });
      }

      return this.botaoIncluir;
   }

   /**
    * Appends one row per product returned by buscarProdutosComST, pre-tagged with the ST code of
    * the branch's regime; rows carry only code, description and id, so rate, base and price stay
    * unset until the user edits them.
    */
   public UnicoButton getBotaoIncluirProdutosST() {
      if (this.botaoIncluirProdutosST == null) {
         this.botaoIncluirProdutosST = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
         this.botaoIncluirProdutosST.addActionListener((event) -> {
            Iterator iterator = ProdutoCommonRN.getInstance().buscarProdutosComST().iterator();

            while(iterator.hasNext()) {
               MapResultSet ret = (MapResultSet)iterator.next();
               InventarioSpedItem item = new InventarioSpedItem();
               if (Contexto.getInstance().getFilial().isSimplesNacional()) {
                  item.setCsosn(CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA);
               } else {
                  item.setCst(CstICMS.SUBSTITUICAO_TRIBUTARIA);
               }

               item.setCodigoProduto((String)ret.get(WhatsAppEnvio.IIiiIiiiiIIii("")));
               item.setProdutoDescricao((String)ret.get(NfeManagerView.IIiiIiiiiIIii("")));
               item.setIdItem((Long)ret.get(""));
               this.getTableItens().getModelo().add(item);
            }

            // The table is refreshed once after the whole batch, not per row.
            this.getTableItens().fireTableDataChanged();
         });
      }

      return this.botaoIncluirProdutosST;
   }

   /**
    * Alter loads the selected row into the editor through alterarLancamento.
    */
   public UnicoButton getBotaoAlterar() {
      if (this.botaoAlterar == null) {
         this.botaoAlterar = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
         this.botaoAlterar.setNomeAcao(NfeManagerView.IIiiIiiiiIIii(""));
         this.botaoAlterar.addActionListener((e) -> {
            this.alterarLancamento();
         });
      }

      return this.botaoAlterar;
   }

   /**
    * Stores the selected row in idItem so the next OK overwrites that row instead of adding one;
    * nothing happens without a selection.
    */
   public void alterarLancamento() {
      if (this.getTableItens().getSelectedRow() >= 0) {
         this.idItem = this.getTableItens().getSelectedRow();
         InventarioSpedItem item = (InventarioSpedItem)this.getTableItens().getModelo().get(this.getTableItens().getSelectedRow());
         if (item != null) {
            if (Contexto.getInstance().getFilial().isSimplesNacional()) {
               this.getComboCSOSNProduto().setEnabled(true);
               this.getComboCSOSNProduto().setValor(item.getCsosn());
               this.getComboCSOSNProduto().grabFocus();
               // The combo of the other tax regime is cleared and locked so only one code type is
               // edited.
               this.getComboCSTProduto().setEnabled(false);
               this.getComboCSTProduto().setValor(null);
            } else {
               this.getComboCSTProduto().setEnabled(true);
               this.getComboCSTProduto().setValor(item.getCst());
               this.getComboCSTProduto().grabFocus();
               this.getComboCSOSNProduto().setEnabled(false);
               this.getComboCSOSNProduto().setValor(null);
            }

            // The group filter is locked while editing, because an edit targets the single product
            // of the row.
            this.getComboHierarquia().setEnabled(false);
            this.getTxtProduto().setEnabled(true);
            this.getTxtProduto().setValor(item.getIdItem());
            this.getTxtAliquota().setValor(item.getAliquota());
            this.getTxtPercentualMVA().setValor(item.getPercentualMva());
            this.getComboTipoBase().setValor(item.getTipoCalculoBase());
            // MVA stays editable only for MVA, MVA_ADICIONAR and UNITARIO_MVA_ADICIONAR;
            // atualizarComponentePrecoUnitario below may still enable it for the unitary base.
            this.getTxtPercentualMVA().setEnabled(TipoCalculoBaseInventarioSpedItem.MVA.equals(item.getTipoCalculoBase()) || TipoCalculoBaseInventarioSpedItem.MVA_ADICIONAR.equals(item.getTipoCalculoBase()) || TipoCalculoBaseInventarioSpedItem.UNITARIO_MVA_ADICIONAR.equals(item.getTipoCalculoBase()));
            this.getEditDescricaoComplementarH010Item().setValor(item.getDescricaoComplementar());
            this.getCheckBuscarPrecoUltimaCompraSemST().setValor(item.isBuscarPrecoUltimaCompraSemST());
            // The stored unit price is loaded only for manually priced items; items priced from
            // the last purchase leave the price field as it was.
            if (!item.isBuscarPrecoUltimaCompraSemST()) {
               this.getTxtValorUnitario().setValor(item.getValorUnitario());
            }

            this.atualizarComponentePrecoUnitario(item.getTipoCalculoBase());
         }

         UtilDesktop.setFocoNoComponente(this.getTxtProduto());
      }

   }

   /**
    * Year-month field is mandatory and is the panel's default component; it is not validated by
    * the component on save.
    */
   public UnicoDateField getEditAnoMes() {
      if (this.editAnoMes == null) {
         this.editAnoMes = new UnicoDateField(WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.editAnoMes.setMascara(NfeManagerView.IIiiIiiiiIIii(""));
         this.editAnoMes.setObrigatorio(true);
         this.editAnoMes.setValidaComponenteAoGravar(false);
         this.setComponentDefault(this.editAnoMes);
      }

      return this.editAnoMes;
   }

   public UnicoNumberField getTxtAliquota() {
      if (this.txtAliquota == null) {
         this.txtAliquota = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
      }

      return this.txtAliquota;
   }

   public UnicoDateField getEditDataInventario() {
      if (this.editDataInventario == null) {
         this.editDataInventario = new UnicoDateField("");
         this.editDataInventario.setObrigatorio(true);
      }

      return this.editDataInventario;
   }

   public UnicoTextField getEditDescricaoComplementarH010Cabecalho() {
      if (this.editDescricaoComplementarH010Cabecalho == null) {
         this.editDescricaoComplementarH010Cabecalho = new UnicoTextField(NfeManagerView.IIiiIiiiiIIii(""));
      }

      return this.editDescricaoComplementarH010Cabecalho;
   }

   /**
    * Defaults the inventory reason to PERIODO.
    */
   public UnicoEnumComboBox<MotivoInventario> getComboMotivoInventario() {
      if (this.comboMotivoInventario == null) {
         this.comboMotivoInventario = new UnicoEnumComboBox(MotivoInventario.class, WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.comboMotivoInventario.setValorDefault(MotivoInventario.PERIODO);
      }

      return this.comboMotivoInventario;
   }

   /**
    * Defaults cost calculation to CUSTO_MEDIO_DATA.
    */
   public UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
      if (this.comboCalculoCusto == null) {
         this.comboCalculoCusto = new UnicoEnumComboBox(TipoCalculoCusto.class, "");
         this.comboCalculoCusto.setValorDefault(TipoCalculoCusto.CUSTO_MEDIO_DATA);
      }

      return this.comboCalculoCusto;
   }

   public UnicoEnumComboBox<CstICMS> getComboCSTProduto() {
      if (this.comboCSTProduto == null) {
         this.comboCSTProduto = new UnicoEnumComboBox(CstICMS.class, NfeManagerView.IIiiIiiiiIIii(""));
      }

      return this.comboCSTProduto;
   }

   public UnicoEnumComboBox<CstSNICMS> getComboCSOSNProduto() {
      if (this.comboCSOSNProduto == null) {
         this.comboCSOSNProduto = new UnicoEnumComboBox(CstSNICMS.class, WhatsAppEnvio.IIiiIiiiiIIii(""));
      }

      return this.comboCSOSNProduto;
   }

   /**
    * Ticking or clearing H020 generation enables or disables the checkbox that writes H010 with
    * the H020 value.
    */
   public UnicoCheckBox getCheckGeraRegistroH020() {
      if (this.checkGeraRegistroH020 == null) {
         this.checkGeraRegistroH020 = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""), "");
         this.checkGeraRegistroH020.addItemListener(itemEvent -> {
            this.getCheckEscriturarH010ComValorH020().setEnabled(this.checkGeraRegistroH020.isSelected());
         });
      }

      return this.checkGeraRegistroH020;
   }

   public UnicoCheckBox getCheckEnviarInativos() {
      if (this.checkEnviarInativos == null) {
         this.checkEnviarInativos = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""), "");
         this.checkEnviarInativos.setEnabled(true);
      }

      return this.checkEnviarInativos;
   }

   public UnicoCheckBox getCheckCalcularImpostoPresumido() {
      if (this.checkCalcularImpostoPresumido == null) {
         this.checkCalcularImpostoPresumido = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""), "");
         this.checkCalcularImpostoPresumido.setEnabled(true);
      }

      return this.checkCalcularImpostoPresumido;
   }

   /**
    * Starts disabled; while ticked the manual unit price is locked, because gravaLancamento
    * fetches the price from purchases instead.
    */
   public UnicoCheckBox getCheckBuscarPrecoUltimaCompraSemST() {
      if (this.checkBuscarPrecoUltimaCompraSemST == null) {
         this.checkBuscarPrecoUltimaCompraSemST = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
         this.checkBuscarPrecoUltimaCompraSemST.setEnabled(false);
         this.checkBuscarPrecoUltimaCompraSemST.addItemListener((itemEvent) -> {
            this.getTxtValorUnitario().setEnabled(!this.checkBuscarPrecoUltimaCompraSemST.isSelected());
         });
      }

      return this.checkBuscarPrecoUltimaCompraSemST;
   }

   public UnicoNumberField getTxtValorUnitario() {
      if (this.txtValorUnitario == null) {
         this.txtValorUnitario = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.txtValorUnitario.setEnabled(false);
      }

      return this.txtValorUnitario;
   }

   /**
    * Applies the mutual exclusion of the three filters, then prefills the rate and the CST or
    * CSOSN from the selected group, or else from the product; NCM alone prefills nothing. Example:
    * with a group chosen, product and NCM are disabled and the rate becomes the group's internal
    * ICMS rate.
    */
   final void atualizarComponentes() {
      boolean preenchidoHierarquia = !Util.longNullOuZero(this.getComboHierarquia().getValor());
      boolean preenchidoNCM = !Util.longNullOuZero(this.getComboNcm().getValorLong());
      boolean preenchidoProduto = this.getTxtProduto().getValor() != null;
      // Hierarchy, NCM and product are mutually exclusive filters
      this.getComboHierarquia().setEnabled(!preenchidoProduto && !preenchidoNCM);
      this.getTxtProduto().setEnabled(!preenchidoHierarquia && !preenchidoNCM);
      this.getComboNcm().setEnabled(!preenchidoProduto && !preenchidoHierarquia);
      if (preenchidoHierarquia) {
         // If the group id does not resolve, nothing is prefilled and the method falls through to
         // its end.
         HierarquiaGrupoProduto hierarquiaSelecionada = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(this.getComboHierarquia().getValor());
         if (hierarquiaSelecionada != null) {
            this.getTxtAliquota().setValor(hierarquiaSelecionada.getAliquotaIcmsInterna());
            if (!Contexto.getInstance().getFilial().isSimplesNacional()) {
               this.getComboCSTProduto().setValor(this.calculaCST(hierarquiaSelecionada.getTributacao()));
            } else {
               this.getComboCSOSNProduto().setValor(this.calculaCSOSN(hierarquiaSelecionada.getTributacao()));
            }

            return;
         }
      } else if (preenchidoProduto) {
         Produto produto = this.getTxtProduto().getValor();
         this.getTxtAliquota().setValor(produto.getAliquotaIcmsInterna());
         if (!Contexto.getInstance().getFilial().isSimplesNacional()) {
            this.getComboCSTProduto().setValor(this.calculaCST(produto.getTributacao()));
         } else {
            this.getComboCSOSNProduto().setValor(this.calculaCSOSN(produto.getTributacao()));
         }

         return;
      }

   }

   /**
    * OK saves the item editor; a group or NCM filter goes through a progress window, a single
    * product saves directly.
    */
   public UnicoButton getBotaoOkGrupo() {
      if (this.botaoOkGrupo == null) {
         this.botaoOkGrupo = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
         this.botaoOkGrupo.addActionListener((e) -> {
            // Both group and NCM empty means a single product (or nothing) is being saved.
            if (Util.longNullOuZero(this.getComboHierarquia().getValor()) && Util.longNullOuZero(this.getComboNcm().getValorLong())) {
               this.gravaLancamento();
            } else {
               // Group or NCM may expand to many products, so run with a progress window
               UtilJanelaProgresso<Void> progresso = new UtilJanelaProgresso<>(() -> {
                  this.gravaLancamento();
                  return null;
               }, NfeManagerView.IIiiIiiiiIIii(""), null, false);
               progresso.iniciar();
            }

         });
      }

      return this.botaoOkGrupo;
   }

   /**
    * Expands the filter into products (group first, then NCM, then the single product) and builds
    * or updates one row per product with the editor's values; warns and does nothing when no
    * filter is set.
    */
   public void gravaLancamento() {
      if (Util.longNullOuZero(this.getComboHierarquia().getValor()) && this.getTxtProduto().getValor() == null && Util.longNullOuZero(this.getComboNcm().getValorLong())) {
         MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
      } else {
         List<Produto> produtos;
         if (!Util.longNullOuZero(this.getComboHierarquia().getValor())) {
            produtos = ProdutoCommonRN.getInstance().buscarListaPorGrupo(this.getComboHierarquia().getValor());
         } else if (!Util.longNullOuZero(this.getComboNcm().getValorLong())) {
            produtos = ProdutoCommonRN.getInstance().buscarListaPorNcm(this.getComboNcm().getValorLong());
         } else {
            // The single-product case is wrapped in a one-element list so the same loop handles
            // all three filters.
            produtos = Collections.singletonList((Produto)this.getTxtProduto().getValor());
         }

         for (Produto produto : produtos) {
            // Passing idItem lets an edit keep its own product without being reported as a
            // duplicate.
            if (this.produtoJaIncluso(produto.getId(), this.idItem)) {
               MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), (new StringBuilder()).insert(0, WhatsAppEnvio.IIiiIiiiiIIii("")).append(produto.getCodigo()).append(NfeManagerView.IIiiIiiiiIIii("")).toString());
               // For a single product the warning ends the save with the editor left intact and
               // focus on the product; for a group or NCM the duplicate is skipped and the loop
               // goes on.
               if (produtos.size() == 1) {
                  UtilDesktop.setFocoNoComponente(this.getTxtProduto());
                  return;
               }
            } else {
               // In add mode a fresh item is built; in edit mode the row at idItem is changed in
               // place, so no add is needed later.
               InventarioSpedItem item = this.idItem == -1 ? new InventarioSpedItem() : (InventarioSpedItem)this.getTableItens().getFonteDados().get(this.idItem);
               if (Contexto.getInstance().getFilial().isSimplesNacional()) {
                  item.setCsosn((CstSNICMS)this.getComboCSOSNProduto().getValor());
               } else {
                  item.setCst((CstICMS)this.getComboCSTProduto().getValor());
               }

               item.setAliquota(this.getTxtAliquota().getValor());
               item.setCodigoProduto(produto.getCodigo());
               item.setIdHierarquia(this.getComboHierarquia().getValor());
               item.setProdutoDescricao(produto.getDescricao());
               item.setIdItem(produto.getId());
               item.setTipoCalculoBase((TipoCalculoBaseInventarioSpedItem)this.getComboTipoBase().getValor());
               item.setDescricaoComplementar(this.getEditDescricaoComplementarH010Item().getValorString());
               // The H010 base always stores a zero MVA, whatever the field shows.
               if (TipoCalculoBaseInventarioSpedItem.H010.equals(this.getComboTipoBase().getValor())) {
                  item.setPercentualMva(BigDecimal.ZERO);
               } else {
                  item.setPercentualMva(this.getTxtPercentualMVA().getValor());
               }

               boolean buscarSemST = this.getCheckBuscarPrecoUltimaCompraSemST().isSelected();
               // Unit price source: BASE_ICMS_ST_ANTERIOR uses the ST base of the product's last
               // purchase (transfer-in CFOPs passed along); otherwise a ticked checkbox fetches
               // the last purchase value and flags the item; otherwise the typed unit price is
               // used.
               if (TipoCalculoBaseInventarioSpedItem.BASE_ICMS_ST_ANTERIOR.equals(this.getComboTipoBase().getValor())) {
                  IcmsSTAnterior base = NotaFiscalItemCommonRN.getInstance().buscarIcmsSTUltimaCompra(produto.getId(), Contexto.getInstance().getFilial(), BigDecimal.ONE, BigDecimal.ONE, NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada());
                  item.setValorUnitario(base.getBaseIcmsSt());
               } else if (buscarSemST) {
                  item.setBuscarPrecoUltimaCompraSemST(true);
                  item.setValorUnitario(NotaFiscalItemCommonRN.getInstance().buscarValorUltimaCompraComST(produto.getId(), Contexto.getInstance().getFilial()));
               } else {
                  item.setValorUnitario(this.getTxtValorUnitario().getValor());
               }

               // Only new items are appended; edited items are already in the table's data.
               if (this.idItem == -1) {
                  this.getTableItens().getModelo().add(item);
               }
            }
         }

         // Refresh and clear run after the loop, so a group save refreshes the table once and
         // leaves the editor in add mode.
         this.getTableItens().fireTableDataChanged();
         this.limparCampos(true);
      }
   }

   /**
    * Scans every table row for the product id; posicao -1 (adding) matches any row, while an edit
    * position matches any row except itself.
    */
   private boolean produtoJaIncluso(Long idProduto, int posicao) {
      for(int i = 0; i < this.getTableItens().getFonteDados().size(); ++i) {
         InventarioSpedItem item = (InventarioSpedItem)this.getTableItens().getFonteDados().get(i);
         // When editing, the row being edited itself does not count as a duplicate
         if (item.getIdItem().equals(idProduto) && (posicao == -1 || posicao >= 0 && posicao != i)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Delete removes the selected row through excluirLancamento.
    */
   public UnicoButton getBotaoExcluir() {
      if (this.botaoExcluir == null) {
         this.botaoExcluir = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
         this.botaoExcluir.setNomeAcao(WhatsAppEnvio.IIiiIiiiiIIii(""));
         this.botaoExcluir.addActionListener((e) -> {
            this.excluirLancamento();
         });
      }

      return this.botaoExcluir;
   }

   /**
    * Removes the selected row and resets the editor; also resets idItem, so a row loaded for
    * editing before the delete is not overwritten later.
    */
   public void excluirLancamento() {
      if (this.getTableItens().getSelectedRow() >= 0) {
         this.getTableItens().getModelo().remove(this.getTableItens().getSelectedRow());
         this.getTableItens().fireTableDataChanged();
         this.limparCampos(true);
      }

   }

   /**
    * Returns the editor to its add-mode state: filters empty and enabled, tax codes and rate
    * cleared, base H010 with zero, locked MVA, price controls locked and zeroed, and idItem -1.
    */
   public void limparCampos(boolean focarComboHierarquia) {
      this.getComboHierarquia().setValor(null);
      this.getTxtProduto().setValor((Produto)null);
      this.getComboCSOSNProduto().setValor(null);
      this.getComboNcm().setValor(null);
      this.getComboCSTProduto().setValor(null);
      this.getComboNcm().setEnabled(true);
      this.getComboHierarquia().setEnabled(true);
      this.getTxtProduto().setEnabled(true);
      this.getTxtAliquota().setValor(null);
      this.getTxtPercentualMVA().setEnabled(false);
      this.getTxtPercentualMVA().setValor(BigDecimal.ZERO);
      this.getComboTipoBase().setValor(TipoCalculoBaseInventarioSpedItem.H010);
      this.getEditDescricaoComplementarH010Item().setValor("");
      this.getCheckBuscarPrecoUltimaCompraSemST().setEnabled(false);
      this.getTxtValorUnitario().setEnabled(false);
      this.getTxtValorUnitario().setValor(BigDecimal.ZERO);
      this.idItem = -1;
      if (focarComboHierarquia) {
         UtilDesktop.setFocoNoComponente(this.getComboHierarquia());
      }

   }

   /**
    * Maps the product's tributacao id to a CST: taxed, exempt, non-taxed and ST map one to one,
    * any other known value gives OUTROS, and an unknown or missing id gives null.
    */
   public CstICMS calculaCST(String tributacao) {
      TributacaoProduto tributacaoProduto = EnumUtils.getPorId(TributacaoProduto.class, tributacao);
      if (tributacaoProduto != null) {
         if (tributacaoProduto.equals(TributacaoProduto.TRIBUTADO)) {
            return CstICMS.TRIBUTADO_INTEGRALMENTE;
         } else if (tributacaoProduto.equals(TributacaoProduto.ISENTO)) {
            return CstICMS.ISENTA;
         } else if (tributacaoProduto.equals(TributacaoProduto.NAO_TRIBUTADO)) {
            return CstICMS.NAO_TRIBUTADO;
         } else {
            return tributacaoProduto.equals(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA) ? CstICMS.SUBSTITUICAO_TRIBUTARIA : CstICMS.OUTROS;
         }
      } else {
         return null;
      }
   }

   /**
    * Same mapping as calculaCST, but each case reads the CSOSN configured in the branch's SPED
    * parameters; an unrecognized id gives null.
    */
   public CstSNICMS calculaCSOSN(String tributacao) {
      TributacaoProduto tributacaoProduto = EnumUtils.getPorId(TributacaoProduto.class, tributacao);
      if (tributacaoProduto != null) {
         if (tributacaoProduto.equals(TributacaoProduto.TRIBUTADO)) {
            return Contexto.getInstance().getFilial().getParametroSpedFiscal().getCsosnTributado();
         } else if (tributacaoProduto.equals(TributacaoProduto.ISENTO)) {
            return Contexto.getInstance().getFilial().getParametroSpedFiscal().getCsosnIsento();
         } else if (tributacaoProduto.equals(TributacaoProduto.NAO_TRIBUTADO)) {
            return Contexto.getInstance().getFilial().getParametroSpedFiscal().getCsosnNaoTributado();
         } else {
            return tributacaoProduto.equals(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA) ? Contexto.getInstance().getFilial().getParametroSpedFiscal().getCsosnSubstituicao() : Contexto.getInstance().getFilial().getParametroSpedFiscal().getCsosnOutros();
         }
      } else {
         return null;
      }
   }
}
