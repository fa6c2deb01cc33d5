/*
 * Shows a filterable table of cost and price analysis rows, one per product and filial, and lets
 * the user open pricing or cost screens for the selected row. The filter widgets and buttons are
 * built lazily by their getters, so each getter returns the same instance on every call.
 * atualizarDados reads the filters, asks AnaliseGestaoCustoPrecoRN for the rows and hands them to
 * popularTable. When a pricing document opened from this window closes,
 * atualizarProdutoPrecificado queries the product or its family again and copies the annotated
 * fields into the matching rows already in the table, without reloading the whole list.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.AnotacaoColunaPojoSimplificado;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroDadosAnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroDataAnaliseGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.AnaliseGestaoCustoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharComSimplificada;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.table.TableCellRenderer;

/**
 * Window typed on the analysis pojo and its business-rule class; the superclass calls the
 * overridden hooks for filters, loading, clearing and cell rendering.
 */
public class AnaliseGestaoCustoPrecoJanela extends JanelaTrabalharComSimplificada<AnaliseGestaoCustoPreco, AnaliseGestaoCustoPrecoRN> {

   private UnicoFilialComboBox comboFilialFiltro;
   private UnicoEnumComboBox<TipoFiltroDadosAnaliseGestaoCustoPreco> comboFiltroDados;
   private UnicoEnumComboBox<TipoFiltroDataAnaliseGestaoCustoPreco> comboFiltroData;
   private UnicoPeriodoComponente editPeriodoFiltro;
   private UnicoHierarquiaComponente comboGrupoProduto;
   private UnicoHierarquiaComponente comboFamilia;
   private UnicoPromptTextFieldProduto editProdutoFiltro;

   private UnicoButton botaoCusto;
   private UnicoButton botaoPrecificacaoRapidaGestao;
   private UnicoButton botaoPrecificacaoCompletaGestao;

   /**
    * Cached answer from isPossuiFiliais; stays null until the first call, then keeps that value
    * for the life of the window.
    */
   private Boolean possuiFiliais;

   /**
    * The three action buttons are placed at positions 0, 1 and 2 of the button panel, so quick
    * pricing comes first and the cost button last.
    */
   public AnaliseGestaoCustoPrecoJanela() {
      super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));
      getPanelBotoes().addBotaoAcao(getBotaoPrecificacaoRapidaGestao(), 0);
      getPanelBotoes().addBotaoAcao(getBotaoPrecificacaoCompletaGestao(), 1);
      getPanelBotoes().addBotaoAcao(getBotaoCusto(), 2);
   }

   @Override
   protected void montarFormFiltros(UnicoForm formFiltros) {
      formFiltros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getComboFiltroData(), 20, false, false);
      formFiltros.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditPeriodoFiltro(), 15, false, true);
      if (isPossuiFiliais()) {
         formFiltros.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboFilialFiltro(), 74, false, true);
      }
      formFiltros.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditProdutoFiltro(), 20, false, false);

      // The product prompt's display text is a separate component, added next to the prompt field
      // so the chosen product can be read.
      formFiltros.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getEditProdutoFiltro().getTextDisplay(), 53, false, true);
      formFiltros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboGrupoProduto(), 74, true);
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
         formFiltros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboFamilia(), 74, false, true);
      }
      formFiltros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboFiltroDados(), 35, false, false);
      formFiltros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getBotaoAplicarFiltro(), 18, false, false);
      formFiltros.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getBotaoLimparFiltro(), 18, false, false);
   }

   @Override
   protected void atualizarDados() throws UnicoMensagemUsuarioException {
      AnaliseGestaoCustoPrecoRN rn = new AnaliseGestaoCustoPrecoRN();
      Sessao sessao = Contexto.getInstance().getSessao();
      TipoFiltroDadosAnaliseGestaoCustoPreco tipoFiltroDados = (TipoFiltroDadosAnaliseGestaoCustoPreco) getComboFiltroDados().getSelectedItem();
      TipoFiltroDataAnaliseGestaoCustoPreco tipoFiltroData = (TipoFiltroDataAnaliseGestaoCustoPreco) getComboFiltroData().getSelectedItem();
      LocalDateTime dataInicial = getEditPeriodoFiltro().getDataHoraInicial();
      LocalDateTime dataFinal = getEditPeriodoFiltro().getDataHoraFinal();
      // An empty product field sends a null id, so the query is not limited to one product.
      Long idProduto = getEditProdutoFiltro().getValor() != null ? getEditProdutoFiltro().getValor().getId() : null;
      // With a single filial the combo is not shown, so the list holds just the current context
      // filial's id. Otherwise the ids checked in the combo are sent.
      popularTable(rn.buscarAnalise(sessao, tipoFiltroDados, tipoFiltroData, dataInicial, dataFinal, idProduto, getComboGrupoProduto().getValor(), getComboFamilia().getValor(), isPossuiFiliais() ? getComboFilialFiltro().getListaIdSelecionado() : Collections.singletonList(Contexto.getInstance().getFilial().getId())));
   }

   @Override
   protected void limparFiltro() {
      getEditPeriodoFiltro().limparFormComponents();
      getComboFiltroData().setValor(TipoFiltroDataAnaliseGestaoCustoPreco.PRECO_ALTERADO);
      getComboFiltroDados().setValor(TipoFiltroDadosAnaliseGestaoCustoPreco.TODOS);
      getEditProdutoFiltro().setValor((Long) null);
      getComboGrupoProduto().setValor(null);
      getComboFamilia().setValor(null);
      getComboFilialFiltro().selecionarTodos();
   }

   public UnicoPeriodoComponente getEditPeriodoFiltro() {
      if (editPeriodoFiltro == null) {
         editPeriodoFiltro = new UnicoPeriodoComponente(true);
      }
      return editPeriodoFiltro;
   }

   public UnicoEnumComboBox<TipoFiltroDadosAnaliseGestaoCustoPreco> getComboFiltroDados() {
      if (comboFiltroDados == null) {
         comboFiltroDados = new UnicoEnumComboBox<>(TipoFiltroDadosAnaliseGestaoCustoPreco.class, "");
      }
      return comboFiltroDados;
   }

   public UnicoEnumComboBox<TipoFiltroDataAnaliseGestaoCustoPreco> getComboFiltroData() {
      if (comboFiltroData == null) {
         comboFiltroData = new UnicoEnumComboBox<>(TipoFiltroDataAnaliseGestaoCustoPreco.class, "");
      }
      return comboFiltroData;
   }

   public UnicoPromptTextFieldProduto getEditProdutoFiltro() {
      if (editProdutoFiltro == null) {
         editProdutoFiltro = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false, true, false, TipoEmbalagem.COMPRA);
      }
      return editProdutoFiltro;
   }

   public UnicoHierarquiaComponente getComboGrupoProduto() {
      if (comboGrupoProduto == null) {
         comboGrupoProduto = new UnicoHierarquiaComponente(ChamadaMenu.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
         comboGrupoProduto.setSelecionaApenasUltimoNivel(false);
      }
      return comboGrupoProduto;
   }

   public UnicoHierarquiaComponente getComboFamilia() {
      if (comboFamilia == null) {
         comboFamilia = new UnicoHierarquiaComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
      }
      return comboFamilia;
   }

   public UnicoFilialComboBox getComboFilialFiltro() {
      if (comboFilialFiltro == null) {
         comboFilialFiltro = new UnicoFilialComboBox(null, "", null, false);
         // All filiais start selected, the same state that limparFiltro restores.
         comboFilialFiltro.selecionarTodos();
      }
      return comboFilialFiltro;
   }

   /**
    * The filial list is fetched once per window and compared with 1. For example, two filiais give
    * true, and so do three, while one gives false. Filiais added later are not seen until a new
    * window is opened.
    */
   public Boolean isPossuiFiliais() {
      if (possuiFiliais == null) {
         possuiFiliais = FilialCommonRN.getInstance().getFiliais().size() > 1;
      }
      return possuiFiliais;
   }

   @Override
   protected TableCellRenderer getCellRenderer(int row, int column) {
      TableCellRenderer retorno = null;
      if (column == getTablePanel().getTablePojo().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii("")) ||
          column == getTablePanel().getTablePojo().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii("")) ||
          column == getTablePanel().getTablePojo().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii("")) ||
          column == getTablePanel().getTablePojo().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))  ||
          column == getTablePanel().getTablePojo().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii("")) ||
          column == getTablePanel().getTablePojo().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))) {
         retorno = new BigDecimalCellRenderer(2) {

            @Override
            protected int getEscalaFixa(BigDecimal value) {
               return Util.getCasasDecimais(value);
            }
         };
      }
      return retorno;
   }

   @Override
   protected Component prepareRenderer(Component component, int row, int column) {
      Component retorno = component;
      AvisoCalculoPreco avisoCalculoPreco;
      BigDecimal lucro;
      if (column == getTablePanel().getTablePojo().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii(""))) {
         // The warning is read and null-checked in one step; the assignment inside the condition
         // keeps it for the color lookup.
         if ((avisoCalculoPreco = ((AvisoCalculoPreco)getTablePanel().getTablePojo().getValueAt(row, getTablePanel().getTablePojo().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii(""))))) != null) {
            retorno.setBackground(avisoCalculoPreco.getPaleta().getCor());
         } else {
            retorno.setBackground(Color.WHITE);
         }
      } else if (column == getTablePanel().getTablePojo().getIndexColuna(ChamadaMenu.IIiiIiiiiIIii(""))) {
         lucro = (BigDecimal) getTablePanel().getTablePojo().getValueAt(row, getTablePanel().getTablePojo().getIndexColuna(WhatsAppEnvio.IIiiIiiiiIIii("")));
         // Null or zero profit is caught first, so the sign tests below never see null. For
         // example, -3.20 gives red and 12.5 gives green.
         if (Util.bigDecimalNullOrZero(lucro)) {
            retorno.setBackground(UnicoPaletaCor.YELLOW.getCor());
         } else if (lucro.compareTo(BigDecimal.ZERO) < 0) {
            retorno.setBackground(UnicoPaletaCor.RED.getCor());
         } else if (lucro.compareTo(BigDecimal.ZERO) > 0) {
            retorno.setBackground(UnicoPaletaCor.GREEN.getCor());
         } else {
            retorno.setBackground(Color.WHITE);
         }
      }
      return retorno;
   }

   /**
    * Bound to F11 with no modifier. The action runs only when a row is selected and its product id
    * resolves to a Produto. It opens the pricing document with the flag false and refreshes that
    * product's rows when the document closes.
    */
   public UnicoButton getBotaoPrecificacaoRapidaGestao() {
      if (botaoPrecificacaoRapidaGestao == null) {
         botaoPrecificacaoRapidaGestao = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
         botaoPrecificacaoRapidaGestao.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
         configuraTeclaAtalho(KeyEvent.VK_F11, botaoPrecificacaoRapidaGestao.getActionPerformed());
         // Inside the anonymous DocumentComponentAdapter, this would mean the adapter, so the
         // window is captured here for setCursor.
         AnaliseGestaoCustoPrecoJanela janela = this;
         botaoPrecificacaoRapidaGestao.addActionListener(ae -> {
            Produto produto;
            if (janela.isLinhaSelecionada() && (produto = ProdutoRN.getInstance().buscarPorId(janela.getValorFromLinhaSelecionadaLong(WhatsAppEnvio.IIiiIiiiiIIii("")))) != null) {
               try {
                  TrabalharComFrame.addDocument(PrecoProdutoViewFactory.getPrecoProdutoTransacaoPrecificacaoRapida(produto.getId(), false)).addDocumentComponentListener(new DocumentComponentAdapter() {
                     @Override
                     public void documentComponentClosed(DocumentComponentEvent dce) {
                        try {
                           // The wait cursor covers the re-query, and the finally block restores
                           // the default cursor even when atualizarProdutoPrecificado throws.
                           janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                           atualizarProdutoPrecificado(produto);
                        } catch (UnicoMensagemUsuarioException e) {
                           UnicoTratamentoExcecao.tratarErro(e);
                        } finally {
                           janela.setCursor(Cursor.getDefaultCursor());
                        }
                     }
                  });
               } catch (UnicoMensagemUsuarioException e) {
                  // If opening the document fails, the error is shown and no close listener is
                  // attached, so no refresh happens.
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }
      return botaoPrecificacaoRapidaGestao;
   }

   /**
    * Same flow as the quick pricing button, bound to Alt+F11, except that it passes true to the
    * same factory method.
    */
   public UnicoButton getBotaoPrecificacaoCompletaGestao() {
      if (botaoPrecificacaoCompletaGestao == null) {
         botaoPrecificacaoCompletaGestao = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
         botaoPrecificacaoCompletaGestao.setNomeAcao(WhatsAppEnvio.IIiiIiiiiIIii(""));
         configuraTeclaAtalho(KeyEvent.VK_F11, InputEvent.ALT_DOWN_MASK, botaoPrecificacaoCompletaGestao.getActionPerformed());
         AnaliseGestaoCustoPrecoJanela janela = this;
         botaoPrecificacaoCompletaGestao.addActionListener(ae -> {
            Produto produto;
            if (janela.isLinhaSelecionada() && (produto = ProdutoRN.getInstance().buscarPorId(janela.getValorFromLinhaSelecionadaLong(ChamadaMenu.IIiiIiiiiIIii("")))) != null) {
               try {
                  TrabalharComFrame.addDocument(PrecoProdutoViewFactory.getPrecoProdutoTransacaoPrecificacaoRapida(produto.getId(), true)).addDocumentComponentListener(new DocumentComponentAdapter() {
                     @Override
                     public void documentComponentClosed(DocumentComponentEvent dce) {
                        try {
                           janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                           atualizarProdutoPrecificado(produto);
                        } catch (UnicoMensagemUsuarioException e) {
                           UnicoTratamentoExcecao.tratarErro(e);
                        } finally {
                           janela.setCursor(Cursor.getDefaultCursor());
                        }
                     }
                  });
               } catch (UnicoMensagemUsuarioException e) {
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }
      return botaoPrecificacaoCompletaGestao;
   }

   /**
    * Re-queries the pricing result and copies it into the rows already loaded. With the family
    * feature off, idFamilia stays null and the query goes by product. Only table rows whose
    * product and filial both appear in the result are changed; result rows that are not in the
    * table are not added.
    */
   final void atualizarProdutoPrecificado(Produto produto) throws UnicoMensagemUsuarioException {
      Long idFamilia = null;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
         idFamilia = produto.getIdFamilia();
      }
      AnaliseGestaoCustoPrecoRN rn = new AnaliseGestaoCustoPrecoRN();
      Sessao sessao = Contexto.getInstance().getSessao();
      // Busca pelo produto apenas quando não há família; caso contrário, busca pela família
      List<AnaliseGestaoCustoPreco> listaProdutosFamilia = rn.buscarAnaliseProdutoFamilia(sessao, Util.longNullOuZero(idFamilia) ? produto.getId() : null, idFamilia);

      // The result is grouped by product id. For example, a family query returning products 10 and
      // 11 for filiais 1 and 2 updates the table rows (10,1), (10,2), (11,1) and (11,2), and
      // leaves a row for product 12 untouched.
      for (Map.Entry<Long, List<AnaliseGestaoCustoPreco>> entryProduto : listaProdutosFamilia.stream().collect(Collectors.groupingBy(AnaliseGestaoCustoPreco::getIdProduto)).entrySet()) {
         // Collectors.toMap throws IllegalStateException if the query returns two rows with the
         // same filial for one product.
         Map<Long, AnaliseGestaoCustoPreco> mapaFiliais = entryProduto.getValue().stream().collect(Collectors.toMap(AnaliseGestaoCustoPreco::getIdFilial, Function.identity()));
         // The whole table is scanned once for each product in the result, so the cost grows with
         // products times table rows.
         for (AnaliseGestaoCustoPreco itemTabela : getTablePanel().getTablePojo().getFonteDados()) {
            if (itemTabela.getIdProduto().equals(entryProduto.getKey()) && mapaFiliais.containsKey(itemTabela.getIdFilial())) {
               AnaliseGestaoCustoPreco itemOrigem = mapaFiliais.get(itemTabela.getIdFilial());
               atualizarItem(itemTabela, itemOrigem);
            }
         }
      }
      // Listeners are told once, after all the copies, so the table repaints with every updated
      // row at the same time.
      getTablePanel().getTablePojo().fireTableDataChanged();
   }

   /**
    * Copies, by reflection, every non-static field declared directly on AnaliseGestaoCustoPreco
    * that carries AnotacaoColunaPojoSimplificado, reading and writing each one through BeanUtil by
    * field name. Fields without the annotation, and inherited fields (which getDeclaredFields does
    * not return), keep the destination's values.
    */
   private void atualizarItem(AnaliseGestaoCustoPreco destino, AnaliseGestaoCustoPreco origem) {
      Field[] fields = AnaliseGestaoCustoPreco.class.getDeclaredFields();
      IntStream.range(0, fields.length).forEach(i -> {
         Field f = fields[i];
         AnotacaoColunaPojoSimplificado anotacao = f.getAnnotation(AnotacaoColunaPojoSimplificado.class);
         if (!Modifier.isStatic(f.getModifiers()) && anotacao != null) {
            BeanUtil.set(destino, f.getName(), BeanUtil.get(origem, f.getName()));
         }
      });
   }

   /**
    * Bound to F12 with no modifier and kept out of the focus cycle. It looks up the cost record
    * from the selected row's id, going straight to the lookup without the isLinhaSelecionada check
    * that the pricing buttons make. Nothing opens when no CustoProduto is found.
    */
   public UnicoButton getBotaoCusto() {
      if (botaoCusto == null) {
         botaoCusto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.VISUALIZAR);
         botaoCusto.setName(WhatsAppEnvio.IIiiIiiiiIIii(""));
         botaoCusto.setFocusable(false);
         configuraTeclaAtalho(KeyEvent.VK_F12, 0, botaoCusto.getActionPerformed());

         botaoCusto.addActionListener(ae -> {

            CustoProduto custoProduto;
            if ((custoProduto = CustoProdutoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(ChamadaMenu.IIiiIiiiiIIii("")))) != null) {
               // The document title is a fixed text followed by the cost id, and the record's
               // origin is passed in with the transaction.
               CustoProdutoTransacao transacao = new CustoProdutoTransacao(null, WhatsAppEnvio.IIiiIiiiiIIii("") + custoProduto.getId(), custoProduto.getOrigem(), 4);
               transacao.setIdPrograma(1100001);
               transacao.setModo(4);
               // The transaction is shown and its form panel set up before the binding id is set
               // and the document is added.
               transacao.eventoExibirTransacao();
               transacao.getFormPanel().eventoMostraFormPanel(transacao);
               // Binding and adding are inside the try, so a UnicoMensagemUsuarioException from
               // either one is reported through tratarErro, and the steps above have already run
               // by then.
               try {
                  transacao.setIdBinding(custoProduto.getId());
                  TrabalharComFrame.addDocument(transacao);
               } catch (UnicoMensagemUsuarioException e) {
                  UnicoTratamentoExcecao.tratarErro(e);
               }
            }
         });
      }

      return botaoCusto;
   }
}
