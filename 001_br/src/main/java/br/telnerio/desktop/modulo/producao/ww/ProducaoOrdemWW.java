/*
 * Builds the desktop window for browsing and driving production orders: a filter bar, the
 * inherited orders table with a footer of event buttons, and tabbed detail tables for operations,
 * apontamentos and events. Queries, permission checks and persistence go to ProducaoOrdemRN and
 * sibling RN singletons. Selecting an order reloads its operations, apontamentos and events and
 * then selects the first apontamento, whose table listener reloads insumos, máquinas,
 * funcionários, perdas and indicators. Event buttons open a ProducaoOrdemJanela for one
 * TipoEventoProducaoOrdem and, on success, reload the list and reselect the same row. Filter
 * values are saved to PreferenciaUsuario on Apply and read back when each filter control is first
 * built.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalAdapter;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.producao.OrigemProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoDataProducao;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoFuncionarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoPerdaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemEventoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.ValorCellRenderer;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldPedidoCliente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.OrcamentoFaturamentoTransacao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.PedidoTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.modulo.pvdav.ww.DavTransacao;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The inherited main table lists orders. Its selected row id, read through
 * getValorFromLinhaSelecionadaLong, is the key that most detail queries, event windows and print
 * actions here start from.
 */
public class ProducaoOrdemWW extends JanelaTrabalharCom<ProducaoOrdemRN> {

   /**
    * Event buttons for the selected order. Each getter creates its button once, sets visibility
    * once from the user's permission, and leaves per-row enabling to
    * habilitaDesabilitaBotoesEvento.
    */
   private UnicoButton botaoLiberarOrdemProducao;
   private UnicoButton botaoPararOrdemProducao;
   private UnicoButton botaoConcluirOrdemProducao;
   private UnicoButton botaoApontarOrdemProducao;
   private UnicoButton botaoCancelarOrdemProducao;
   private UnicoButton botaoReabrirOrdemProducao;
   private UnicoButton botaoProduzirOrdemProducao;
   private UnicoButton botaoConsultarOrigem;

   /**
    * Filter controls. Each is seeded from PreferenciaUsuario when first built, and
    * atualizarPreferenciasUsuario writes their current values back when the filter is applied.
    */
   private UnicoEnumComboBox<StatusProducaoOrdem> comboStatus;
   private UnicoEnumComboBox<TipoDataProducao> comboData;
   private UnicoPeriodoComponente txtPeriodoComponente;
   private UnicoPromptTextFieldEntidade txtCliente;
   private UnicoPromptTextFieldProduto txtProduto;
   private UnicoPromptTextFieldPedidoCliente txtPedidoCliente;
   private UnicoButton botaoAplicarFiltro;
   private UnicoButton botaoLimparFiltro;

   /**
    * Detail tables for the selected apontamento. atualizarTabelasRelacionadasComApontamento
    * filters all four of them by the same apontamento id condition.
    */
   private UnicoTablePanel<ProducaoApontamentoRN> tableApontamentos;
   private UnicoTablePanel<ProducaoApontamentoInsumoRN> tableInsumos;
   private UnicoTablePanel<ProducaoApontamentoMaquinaRN> tableMaquinas;
   private UnicoTablePanel<ProducaoApontamentoFuncionarioRN> tableFuncionarios;
   private UnicoTablePanel<ProducaoApontamentoPerdaRN> tablePerdas;
   private UnicoTabbedPane tabbedPaneApontamentos;
   /**
    * Holds the indicators tab content. formIndicadores is rebuilt on every apontamento change, and
    * the previous form is hidden rather than removed.
    */
   private UnicoFormPanel<?> panelIndicadores;

   private UnicoForm formIndicadores;

   private UnicoButton botaoConsultarRegistroProducao;

   private UnicoButton botaoExcluirApontamento;

   /**
    * Operations and events of the selected order. They are filtered together with
    * tableApontamentos by the single condition built in
    * atualizarTableOperacoesApontamentosEventos.
    */
   private UnicoTablePanel<ProducaoOrdemOperacaoRN> tableOperacoes;
   private UnicoTablePanel<ProducaoOrdemEventoRN> tableEventos;

   /**
    * Captured once at construction. All pode* permission checks pass this user to ProducaoOrdemRN,
    * so permissions stay fixed for the life of the window.
    */
   private final Usuario usuarioSessao;

   public ProducaoOrdemWW() {
      // The base window receives no parent here. The standard button bar is hidden right after,
      // because Incluir, Alterar and Visualizar are re-added to a custom footer in
      // getPanelOrdemProducaoBotoes.
      super(null, MdfeManagerView.IIiiIiiiiIIii(""));
      setColunaDescricao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
      getPanelBotoes().setVisible((2 & 5) != 0);
      // This assignment must precede getPanelOrdemProducaoBotoes, because each event button getter
      // calls a pode* method that reads usuarioSessao while setting visibility. A null user there
      // would fail.
      usuarioSessao = Contexto.getInstance().getSessao().getUsuario();
      setRegraNegocio(ProducaoOrdemRN.getInstance());
      montaJanela();
      // Preferred size of the orders table, 1024 by 300 pixels. The apontamentos table and its
      // tabbed pane use the same width further down.
      getTablePanel().setPreferredSize(new Dimension(0x2e4e & 0x55b1, 0x2b3f & 0x55ec));
      createPanelFiltro();
      // Building this footer creates all event buttons, which sets their permission-based
      // visibility as a side effect.
      getTablePanel().addComponenteRodape(getPanelOrdemProducaoBotoes());
      addPainelTrabalho(getPanelCentro());
      // Listeners go on last, after getPanelCentro has already created the operations table that
      // configurarAcoesTabelaOperacao reuses through its lazy getter.
      configurarAcoesTabelaPrincipal();
      configurarAcoesTabelaOperacao();
   }

   /**
    * Lazily creates the status combo and preselects the status last saved by
    * atualizarPreferenciasUsuario. When none is saved, the combo keeps its own default.
    */
   private UnicoEnumComboBox<StatusProducaoOrdem> getComboStatus() {
      if (comboStatus == null) {
         comboStatus = new UnicoEnumComboBox<StatusProducaoOrdem>(StatusProducaoOrdem.class, (3 & 5) != 0, MdfeManagerView.IIiiIiiiiIIii(""));
         final StatusProducaoOrdem ultimoStatusOrdemProducao = Contexto.getInstance()
                                                                       .getUsuario()
                                                                       .getPreferenciaUsuario()
                                                                       .getUltimoStatusOrdemProducao();
         if (ultimoStatusOrdemProducao != null) {
            comboStatus.setValor(ultimoStatusOrdemProducao);
         }
      }
      return comboStatus;
   }

   /**
    * Same lazy pattern as getComboStatus, restoring the last TipoDataProducao chosen by this user
    * when one was saved.
    */
   private UnicoEnumComboBox<TipoDataProducao> getComboData() {
      if (comboData == null) {
         comboData = new UnicoEnumComboBox<TipoDataProducao>(TipoDataProducao.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
         final TipoDataProducao ultimoTipoDataOrdemProducao = Contexto.getInstance()
                                                                      .getUsuario()
                                                                      .getPreferenciaUsuario()
                                                                      .getUltimoTipoDataOrdemProducao();
         if (ultimoTipoDataOrdemProducao != null) {
            comboData.setValor(ultimoTipoDataOrdemProducao);
         }
      }
      return comboData;
   }

   /**
    * Restores the saved date range. When either bound was never saved it falls back to the current
    * month, so with no preferences the filter spans, for example, the 1st to the 31st of a 31-day
    * month.
    */
   private UnicoPeriodoComponente getTxtPeriodoComponente() {
      if (txtPeriodoComponente == null) {
         txtPeriodoComponente = new UnicoPeriodoComponente();
         LocalDate ultimaDataInicioOrdemProducao = Contexto.getInstance()
                                                           .getUsuario()
                                                           .getPreferenciaUsuario()
                                                           .getUltimaDataInicioOrdemProducao();
         if (ultimaDataInicioOrdemProducao == null) {
            ultimaDataInicioOrdemProducao = DataHoraFactory.getLocalDateInicioMes();
         }
         txtPeriodoComponente.setDataInicial(ultimaDataInicioOrdemProducao);
         LocalDate ultimaDataFinalOrdemProducao = Contexto.getInstance()
                                                          .getUsuario()
                                                          .getPreferenciaUsuario()
                                                          .getUltimaDataFinalOrdemProducao();
         if (ultimaDataFinalOrdemProducao == null) {
            ultimaDataFinalOrdemProducao = DataHoraFactory.getLocalDateFimMes();
         }
         txtPeriodoComponente.setDataFinal(ultimaDataFinalOrdemProducao);
      }
      return txtPeriodoComponente;
   }

   /**
    * Cliente prompt limited to TipoEntidade.CLIENTE with a preferred size of 100 by 20. Its text
    * display is placed as a separate form component in createPanelFiltro.
    */
   private UnicoPromptTextFieldEntidade getTxtCliente() {
      if (txtCliente == null) {
         final TipoEntidade[] tipo = { TipoEntidade.CLIENTE };
         txtCliente = new UnicoPromptTextFieldEntidade(tipo);
         txtCliente.setPreferredSize(new Dimension(0x76 & 0x6d, 0x37 & 0x5c));
         final Long ultimoClienteOrdemProducao = Contexto.getInstance()
                                                         .getUsuario()
                                                         .getPreferenciaUsuario()
                                                         .getUltimoClienteOrdemProducao();
         // A saved id of null or zero means no client was stored. Otherwise the entity is
         // reloaded, and if it no longer exists the field is left empty.
         if (!Util.longNullOuZero(ultimoClienteOrdemProducao)) {
            final Entidade entidade = EntidadeRN.getInstance().buscarPorId(ultimoClienteOrdemProducao);
            if (entidade != null) {
               txtCliente.setValor(entidade);
               // Both the prompt value and its separate display text are set, since the display
               // field is a distinct component in the filter form.
               txtCliente.getTextDisplay().setValor(entidade.toString());
            }
         }
      }
      return txtCliente;
   }

   /**
    * Mirrors getTxtCliente for products: it restores the last product id, reloading it through
    * ProdutoRN and filling the value and display text only when the lookup finds it.
    */
   private UnicoPromptTextFieldProduto getTxtProduto() {
      if (txtProduto == null) {
         txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
         txtProduto.setPreferredSize(new Dimension(0x6d & 0x76, 0x5d & 0x36));
         final Long ultimoProdutoOrdemProducao = Contexto.getInstance()
                                                         .getUsuario()
                                                         .getPreferenciaUsuario()
                                                         .getUltimoProdutoOrdemProducao();
         if (!Util.longNullOuZero(ultimoProdutoOrdemProducao)) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(ultimoProdutoOrdemProducao);
            if (produto != null) {
               txtProduto.setValor(produto);
               txtProduto.getTextDisplay().setValor(produto.toString());
            }
         }
      }
      return txtProduto;
   }

   /**
    * Restores the last pedido id through DavRN when it is non-zero. Unlike cliente and produto,
    * the lookup result is set without a null check.
    */
   private UnicoPromptTextFieldPedidoCliente getTxtPedidoCliente() {
      if (txtPedidoCliente == null) {
         txtPedidoCliente = new UnicoPromptTextFieldPedidoCliente();
         txtPedidoCliente.setPreferredSize(new Dimension(0x66 & 0x7d, 0x37 & 0x5c));
         final Long ultimoPedidoOrdemProducao = Contexto.getInstance()
                                                        .getUsuario()
                                                        .getPreferenciaUsuario()
                                                        .getUltimoPedidoOrdemProducao();
         if (!Util.longNullOuZero(ultimoPedidoOrdemProducao)) {
            txtPedidoCliente.setValor((Dav) DavRN.getInstance().buscarPorId(ultimoPedidoOrdemProducao));
         }
      }
      return txtPedidoCliente;
   }

   private UnicoButton getBotaoAplicarFiltro() {
      if (botaoAplicarFiltro == null) {
         botaoAplicarFiltro = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
         // Apply handler. It replaces every grid condition with the current filter values, reloads
         // the orders, reloads the detail tables for whatever row is selected afterwards, and
         // persists the filter as the user's preferences.
         botaoAplicarFiltro.addActionListener(e -> {
            // Conditions from a previous apply are cleared first; without this, adicionarFiltros
            // would stack new conditions onto old ones.
            getTablePanel().getGridControler().limparCondicoes();
            ProducaoOrdemRN.getInstance()
                           .adicionarFiltros(getTablePanel().getGridControler(),
                                             getComboStatus().getValor(),
                                             getComboData().getValor(),
                                             getTxtPeriodoComponente().getDataInicial(),
                                             getTxtPeriodoComponente().getDataFinal(),
                                             getTxtCliente().getValor() != null ? getTxtCliente().getValor().getId() : null,
                                             getTxtProduto().getValor() != null ? getTxtProduto().getValor().getId() : null,
                                             getTxtPedidoCliente().getValor() != null ? getTxtPedidoCliente().getValor().getId() : null);
            getTablePanel().atualizaTabela();
            // The orders list may have changed, so the operations, apontamentos and events tables
            // are re-synchronised with the current selection, or with id 0 when none remains.
            atualizarTableOperacoesApontamentosEventos();
            atualizarPreferenciasUsuario();
         });
      }
      return botaoAplicarFiltro;
   }

   /**
    * Writes the filter state into two PreferenciaUsuario objects, the session user's and the
    * context user's, then persists the context user's through ProducaoOrdemRN so the next window
    * opening restores it.
    */
   private void atualizarPreferenciasUsuario() {
      atualizarPreferenciasUsuario(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario());
      atualizarPreferenciasUsuario(Contexto.getInstance().getUsuario().getPreferenciaUsuario());
      ProducaoOrdemRN.getInstance().atualizarPreferenciasUsuario(Contexto.getInstance().getUsuario().getPreferenciaUsuario());
   }

   /**
    * Copies each filter control into the given preferences. Empty prompts store null, which the
    * getters later treat like zero and skip.
    */
   private void atualizarPreferenciasUsuario(final PreferenciaUsuario usuario) {
      usuario.setUltimoStatusOrdemProducao(getComboStatus().getValor());
      usuario.setUltimoTipoDataOrdemProducao(getComboData().getValor());
      usuario.setUltimaDataInicioOrdemProducao(getTxtPeriodoComponente().getDataInicial());
      usuario.setUltimaDataFinalOrdemProducao(getTxtPeriodoComponente().getDataFinal());
      usuario.setUltimoClienteOrdemProducao(getTxtCliente().getValor() != null ? getTxtCliente().getValor().getId() : null);
      usuario.setUltimoPedidoOrdemProducao(getTxtPedidoCliente().getValor() != null ? getTxtPedidoCliente().getValor().getId() : null);
      usuario.setUltimoProdutoOrdemProducao(getTxtProduto().getValor() != null ? getTxtProduto().getValor().getId() : null);
   }

   /**
    * Clear handler. It resets the controls, with the date type going back to EMISSAO rather than
    * null, drops all grid conditions and reloads the orders. It does not save preferences, so the
    * previously saved filter still applies on the next opening.
    */
   private UnicoButton getBotaoLimparFiltro() {
      if (botaoLimparFiltro == null) {
         botaoLimparFiltro = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
         botaoLimparFiltro.addActionListener(e -> {
            getComboStatus().setValor(null);
            getComboData().setValor(TipoDataProducao.EMISSAO);
            getTxtPeriodoComponente().setDataInicial(null);
            getTxtPeriodoComponente().setDataFinal(null);
            getTxtCliente().setValor((Entidade) null);
            getTxtProduto().setValor((Produto) null);
            getTxtPedidoCliente().setValor((Dav) null);
            getTablePanel().getGridControler().limparCondicoes();
            // The reload here passes false, the same flag used by the other internal reloads in
            // this window.
            getTablePanel().atualizaTabela(5 >> 3 != 0);
         });
      }
      return botaoLimparFiltro;
   }

   /**
    * Lays out the filter bar in one UnicoForm. The cliente and produto prompts each appear twice,
    * once as the prompt and once as its text display, followed by the Apply and Clear buttons. The
    * form is then wrapped in a UnicoFormPanel added to the work area.
    */
   private void createPanelFiltro() {
      final UnicoForm form = new UnicoForm();

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             getComboStatus(),
                             0x6f & 0x1f,
                             3 >> 2 != 0,
                             3 >> 2 != 0);

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             null,
                             getComboData(),
                             0x6f & 0x1f,
                             3 >> 2 != 0,
                             3 >> 2 != 0);

      form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             null,
                             getTxtPeriodoComponente(),
                             0x5c & 0x37,
                             3 >> 2 != 0,
                             3 >> 2 != 0);

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             "",
                             getTxtCliente(),
                             0x3f & 0x4f,
                             (2 & 5) != 0,
                             (2 & 5) != 0);

      // The cliente display component is the only entry here whose last two flags differ from each
      // other (false, then true), whereas every other entry passes matching flags.
      form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             null,
                             getTxtCliente().getTextDisplay(),
                             0x7e & 0x1f,
                             (3 ^ 3) != 0,
                             -(-1) != 0);

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             getTxtProduto(),
                             0x1f & 0x6f,
                             5 >> 3 != 0,
                             5 >> 3 != 0);

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             null,
                             getTxtProduto().getTextDisplay(),
                             0x7f & 0x37,
                             (2 & 5) != 0,
                             (2 & 5) != 0);

      form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             MdfeManagerView.IIiiIiiiiIIii(""),
                             getTxtPedidoCliente(),
                             0x5f & 0x2f,
                             (3 & 4) != 0,
                             (3 & 4) != 0);

      form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                             null,
                             getBotaoAplicarFiltro(),
                             0x4f & 0x3c,
                             5 >> 3 != 0,
                             5 >> 3 != 0);

      form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                             null,
                             getBotaoLimparFiltro(),
                             0x6e & 0x1d,
                             (3 & 4) != 0,
                             (3 & 4) != 0);

      // The forms are packed before the panel is added to the work area.
      final UnicoFormPanel panel = new UnicoFormPanel();
      panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, 3 >> 1 != 0);
      panel.packAllForms();

      addPainelTrabalho(panel, 3 >> 2);
   }

   @Override
   protected void incluir() throws UnicoMensagemUsuarioException {
      super.incluir();
   }

   @Override
   protected void alterar() throws UnicoMensagemUsuarioException {
      super.alterar();
   }

   @Override
   protected void visualizar() throws UnicoMensagemUsuarioException {
      super.visualizar();
   }

   private UnicoButton getBotaoLiberarOrdemProducao() {
      if (botaoLiberarOrdemProducao == null) {
         botaoLiberarOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.OPERACOES);
         botaoLiberarOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.LIBERACAO);
         });
         // Visibility is decided once at creation: hidden in view-only mode or without the liberar
         // permission. habilitaDesabilitaBotoesEvento later only toggles enabled state.
         botaoLiberarOrdemProducao.setVisible(!isApenasVisualizar() && podeLiberar() ? 3 >> 1 != 0 : false);
         configuraTeclaAtalho(0x7f & 0x73, botaoLiberarOrdemProducao.getActionPerformed());
      }
      return botaoLiberarOrdemProducao;
   }

   private UnicoButton getBotaoPararOrdemProducao() {
      if (botaoPararOrdemProducao == null) {
         botaoPararOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.PAUSAR);
         botaoPararOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.PARADA);
         });
         botaoPararOrdemProducao.setVisible(!isApenasVisualizar() && podeParar() ? (4 ^ 5) != 0 : false);
         configuraTeclaAtalho(0x7f & 0x78, botaoPararOrdemProducao.getActionPerformed());
      }
      return botaoPararOrdemProducao;
   }

   private UnicoButton getBotaoConcluirOrdemProducao() {
      if (botaoConcluirOrdemProducao == null) {
         botaoConcluirOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
         botaoConcluirOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.CONCLUSAO);
         });
         botaoConcluirOrdemProducao.setVisible(!isApenasVisualizar() && podeConcluir() ? -(-1) != 0 : false);
         configuraTeclaAtalho(0x7f & 0x77, botaoConcluirOrdemProducao.getActionPerformed());
      }
      return botaoConcluirOrdemProducao;
   }

   /**
    * Apontar opens a ProducaoApontamentoTransacao for the selected order and the selected
    * operation. It requires a non-view-only window, a selected order whose current status allows
    * apontamento, and a chosen operation.
    */
   private UnicoButton getBotaoApontarOrdemProducao() {
      if (botaoApontarOrdemProducao == null) {
         botaoApontarOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXECUTAR_TAREFA);
         botaoApontarOrdemProducao.addActionListener(e -> {
            // The order is reloaded from ProducaoOrdemRN rather than read from the grid, so the
            // status check uses the stored status.
            if (!isApenasVisualizar() && isLinhaSelecionada()) {
               try {
                  final ProducaoOrdem ordem = ProducaoOrdemRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
                  if (ordem != null && ordem.getStatus().isPodeApontar()) {
                     final Long idOperacao = getTableOperacoes().getValorFromLinhaSelecionadaLong("");
                     // A missing or zero operation id raises a user message instead of opening the
                     // transaction. The catch below shows it through UnicoTratamentoExcecao.
                     if (Util.longNullOuZero(idOperacao)) {
                        throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""),
                                                                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                     }
                     // The transaction window is opened as a document, and the listener reacts
                     // only when it closes with isOk.
                     TrabalharComFrame.addDocument(new ProducaoApontamentoTransacao(getId(),
                                                                                    ordem.getCodigo(),
                                                                                    ordem.getId(),
                                                                                    idOperacao))
                                      .addDocumentComponentListener(new UnicoDocumentComponentAdapter() {
                                         @Override
                                         public void documentoFechou(final UnicoDocumentComponentEvent event) {
                                            if (event.getDocumento().isOk()) {
                                               // ordem was loaded before the transaction opened, so
                                               // this tests its earlier status. The orders list is
                                               // reloaded only when that status allowed starting;
                                               // the detail tables are refreshed in every OK case.
                                               if (ordem.getStatus().isPodeIniciar()) {
                                                  getTablePanel().atualizaTabela();
                                               }
                                               atualizarTableOperacoesApontamentosEventos();
                                            }
                                         }
                                      });
                  }
               } catch (final UnicoMensagemUsuarioException ex) {
                  UnicoTratamentoExcecao.tratarErro(ex);
               }
            }
         });
         botaoApontarOrdemProducao.setVisible(!isApenasVisualizar() && podeApontar() ? (2 ^ 3) != 0 : false);
         configuraTeclaAtalho(0x7f & 0x76, botaoApontarOrdemProducao.getActionPerformed());
      }
      return botaoApontarOrdemProducao;
   }

   private UnicoButton getBotaoCancelarOrdemProducao() {
      if (botaoCancelarOrdemProducao == null) {
         botaoCancelarOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
         botaoCancelarOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.CANCELAMENTO);
         });
         botaoCancelarOrdemProducao.setVisible(!isApenasVisualizar() && podeCancelar() ? -(-1) != 0 : false);
         configuraTeclaAtalho(0x7f & 0x79, botaoCancelarOrdemProducao.getActionPerformed());
      }
      return botaoCancelarOrdemProducao;
   }

   private UnicoButton getBotaoReabrirOrdemProducao() {
      if (botaoReabrirOrdemProducao == null) {
         botaoReabrirOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
         botaoReabrirOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.REABRIR);
         });
         // Unlike the other event buttons, Reabrir's visibility depends on the administrator flag
         // rather than a pode* permission. Its enabled state is tied to the CONCLUIDA status in
         // habilitaDesabilitaBotoesEvento.
         botaoReabrirOrdemProducao.setVisible(!isApenasVisualizar() && usuarioSessao.isAdministrador() ? -(-1) != 0 : false);
         configuraTeclaAtalho(0x7e & 0x7b, botaoReabrirOrdemProducao.getActionPerformed());
      }
      return botaoReabrirOrdemProducao;
   }

   private UnicoButton getBotaoProduzirOrdemProducao() {
      if (botaoProduzirOrdemProducao == null) {
         botaoProduzirOrdemProducao = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
         botaoProduzirOrdemProducao.addActionListener(e -> {
            botoesEventoProducaoOrdem(TipoEventoProducaoOrdem.PRODUCAO);
         });
         botaoProduzirOrdemProducao.setVisible(!isApenasVisualizar() && podeProduzir() ? (2 ^ 3) != 0 : false);
         configuraTeclaAtalho(0x7d & 0x77, botaoProduzirOrdemProducao.getActionPerformed());
      }
      return botaoProduzirOrdemProducao;
   }

   /**
    * Opens the transaction window of the document the order came from. It has no permission-based
    * visibility, and it only acts with a selected row in a non-view-only window.
    */
   private UnicoButton getBotaoConsultarOrigem() {
      if (botaoConsultarOrigem == null) {
         botaoConsultarOrigem = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
         botaoConsultarOrigem.addActionListener(e -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
               try {
                  final JanelaTransacao<?> janela = getTransacaoPedido();
                  // getTransacaoPedido returns null when the order has no origin id or the origin
                  // document was not found, so the click does nothing.
                  if (janela == null) {
                     return;
                  }
                  TrabalharComFrame.addDocument(janela);
               } catch (final UnicoMensagemUsuarioException ex) {
                  UnicoTratamentoExcecao.tratarErro(ex);
               }
            }
         });
      }
      return botaoConsultarOrigem;
   }

   /**
    * Builds a new footer on each call, left-aligned. It reuses the inherited Incluir, Alterar and
    * Visualizar buttons, whose standard bar is hidden in the constructor, and the lazily cached
    * event buttons.
    */
   private UnicoPanel getPanelOrdemProducaoBotoes() {
      final UnicoPanel panel = new UnicoPanel(new FlowLayout(5 >> 3));
      panel.add(getBtnIncluir());
      panel.add(getBtnAlterar());
      panel.add(getBtnVisualizar());
      panel.add(getBotaoLiberarOrdemProducao());
      panel.add(getBotaoProduzirOrdemProducao());
      panel.add(getBotaoConcluirOrdemProducao());
      panel.add(getBotaoPararOrdemProducao());
      panel.add(getBotaoCancelarOrdemProducao());
      panel.add(getBotaoReabrirOrdemProducao());
      // Registers two extra print actions under the inherited other-prints button. One calls the
      // inherited imprimir, the other imprimirOrdemProducao for the selected orders.
      getBtnOutrasImpressoes().setText(MdfeManagerView.IIiiIiiiiIIii(""));
      addImpressaoAdicional(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), new ImpressaoAdicionalAdapter(MdfeManagerView.IIiiIiiiiIIii(""), null) {
         @Override
         public void imprimir() throws UnicoMensagemUsuarioException {
            ProducaoOrdemWW.this.imprimir();
         }
      });
      addImpressaoAdicional(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), new ImpressaoAdicionalAdapter(MdfeManagerView.IIiiIiiiiIIii(""), null) {
         @Override
         public void imprimir() throws UnicoMensagemUsuarioException {
            ProducaoOrdemWW.this.imprimirOrdemProducao();
         }
      });
      panel.add(getBtnOutrasImpressoes());
      panel.add(getBotaoConsultarOrigem());
      return panel;
   }

   /**
    * Left-aligned footer for the operations table holding only the Apontar button, since
    * apontamento needs an operation selected there.
    */
   private UnicoPanel getPanelOperacaoBotoes() {
      final UnicoPanel panel = new UnicoPanel(new FlowLayout(3 & 4));
      panel.add(getBotaoApontarOrdemProducao());
      return panel;
   }

   /**
    * Three tabs: operations, the apontamentos panel with its own sub-tabs, and events. A new panel
    * is built on each call, while the tables inside are the cached instances.
    */
   private UnicoPanel getPanelCentro() {
      final JTabbedPane panel = new JTabbedPane();
      panel.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTableOperacoes());
      panel.addTab(MdfeManagerView.IIiiIiiiiIIii(""), getPanelApontamento());
      panel.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTableEventos());
      final UnicoPanel principal = new UnicoPanel(new BorderLayout());
      principal.add(panel, MdfeManagerView.IIiiIiiiiIIii(""));
      return principal;
   }

   private UnicoTablePanel<ProducaoOrdemEventoRN> getTableEventos() {
      if (tableEventos == null) {
         tableEventos = new UnicoTablePanel<ProducaoOrdemEventoRN>();
         tableEventos.setGridControler(ProducaoOrdemEventoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableEventos.createTable();
         // All detail tables in this window are created with sorting turned off.
         tableEventos.getTable().setSortable(5 >> 3 != 0);
      }
      return tableEventos;
   }

   /**
    * The operations grid comes from ProducaoOrdemOperacaoRN. Its rows are filtered by order in
    * atualizarTableOperacoesApontamentosEventos, and its selection drives the Apontar button's
    * enabled state.
    */
   public UnicoTablePanel<ProducaoOrdemOperacaoRN> getTableOperacoes() {
      if (tableOperacoes == null) {
         tableOperacoes = new UnicoTablePanel<ProducaoOrdemOperacaoRN>();
         tableOperacoes.setGridControler(ProducaoOrdemOperacaoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableOperacoes.createTable();
         tableOperacoes.getTable().setSortable((3 & 4) != 0);
         // Renderers are keyed by column name. The saldo column gets the colour renderer and two
         // duration columns get the seconds-to-time renderer.
         tableOperacoes.addComponenteRodape(getPanelOperacaoBotoes());
         tableOperacoes.getMapRenderer()
                       .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                            new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 3 ^ 3));
         tableOperacoes.getMapRenderer().put(MdfeManagerView.IIiiIiiiiIIii(""),
                                             new ValorCellRenderer(2 & 5, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableOperacoes.getMapRenderer().put(MdfeManagerView.IIiiIiiiiIIii(""),
                                             new ValorCellRenderer(3 ^ 3, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableOperacoes.getMapRenderer().put(MdfeManagerView.IIiiIiiiiIIii(""), getRendererSaldoOperacao());
         tableOperacoes.getMapRenderer().put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getRendererTempo());
         tableOperacoes.getMapRenderer().put(MdfeManagerView.IIiiIiiiiIIii(""), getRendererTempo());
         // Column customisation is applied only when the table exposes a customizer, using the
         // customisable columns declared by ProducaoOrdemOperacaoRN.
         if (tableOperacoes.getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            tableOperacoes.getUnicoConfiguradorColunaPopupMenuCustomizer()
                          .setColunasCustomizaveis(ProducaoOrdemOperacaoRN.getInstance().getColunasGridCustomizavel());
         }
      }

      return tableOperacoes;
   }

   /**
    * Places the apontamentos table above or beside its sub-tab pane in a BorderLayout, building a
    * new panel on each call.
    */
   public JPanel getPanelApontamento() {
      final JPanel panelApontamentos = new JPanel(new BorderLayout());
      panelApontamentos.add(getTableApontamentos(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
      panelApontamentos.add(getTabbedPaneApontamentos(), MdfeManagerView.IIiiIiiiiIIii(""));
      return panelApontamentos;
   }

   /**
    * The apontamentos grid, 1024 by 200 pixels. Its footer holds the consult and delete buttons,
    * and several value, quantity and duration columns get dedicated renderers.
    */
   final UnicoTablePanel<ProducaoApontamentoRN> getTableApontamentos() {
      if (tableApontamentos == null) {
         tableApontamentos = new UnicoTablePanel<ProducaoApontamentoRN>();
         tableApontamentos.setGridControler(ProducaoApontamentoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableApontamentos.createTable();
         tableApontamentos.getTable().setSortable(5 >> 3 != 0);
         tableApontamentos.addComponenteRodape(getPanelApontamentoBotoes());
         tableApontamentos.setPreferredSize(new Dimension(0x7edc & 0x523, 0x79ee & 0x6d9));

         tableApontamentos.getMapRenderer().put("",
                                                new ValorCellRenderer(2 & 5, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));

         tableApontamentos.getMapRenderer()
                          .put(MdfeManagerView.IIiiIiiiiIIii(""),
                               new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 5 >> 3));

         tableApontamentos.getMapRenderer()
                          .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                               new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 5 >> 3));

         tableApontamentos.getMapRenderer()
            .put(MdfeManagerView.IIiiIiiiiIIii(""), new ValorCellRenderer(2 & 5, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableApontamentos.getMapRenderer()
            .put(MdfeManagerView.IIiiIiiiiIIii(""), new ValorCellRenderer(3 & 4, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableApontamentos.getMapRenderer()
            .put(MdfeManagerView.IIiiIiiiiIIii(""), new ValorCellRenderer(3 & 4, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableApontamentos.getMapRenderer()
                          .put(MdfeManagerView.IIiiIiiiiIIii(""),
                               new ValorCellRenderer(3 >> 2, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableApontamentos.getMapRenderer()
                          .put(MdfeManagerView.IIiiIiiiiIIii(""),
                               new ValorCellRenderer(3 & 4, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableApontamentos.getMapRenderer()
                          .put(MdfeManagerView.IIiiIiiiiIIii(""), getRendererTempo());
         tableApontamentos.getMapRenderer()
                          .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getRendererTempo());
         // Every selection change, including the first-row selection made programmatically in
         // atualizarTableOperacoesApontamentosEventos, reloads the insumo, máquina, funcionário
         // and perda tables and the indicators, unless the window is view-only.
         tableApontamentos.getTable().getSelectionModel().addListSelectionListener(e -> {
            if (!isApenasVisualizar()) {
               atualizarTabelasRelacionadasComApontamento();
            }
         });
      }
      return tableApontamentos;
   }

   /**
    * Consult goes at index 0 and delete at index 1, so their order in the footer is fixed.
    */
   private UnicoPanel getPanelApontamentoBotoes() {
      final UnicoPanel panel = new UnicoPanel(new FlowLayout(3 ^ 3));
      panel.add(getBotaoConsultarRegistroProducao(), 3 ^ 3);
      panel.add(getBotaoExcluirApontamento(), 3 >> 1);
      return panel;
   }

   /**
    * Opens the RegistroProducao linked to the selected apontamento. The id comes from a named
    * column of the apontamentos grid, and nothing opens when the lookup finds no record.
    */
   private UnicoButton getBotaoConsultarRegistroProducao() {
      if (botaoConsultarRegistroProducao == null) {
         botaoConsultarRegistroProducao =
                                        new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
         botaoConsultarRegistroProducao.addActionListener(e -> {
            try {
               if (getTableApontamentos().isLinhaSelecionada()) {
                  final Long id = getTableApontamentos().getValorFromLinhaSelecionadaLong(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                  final RegistroProducao registro = RegistroProducaoRN.getInstance().buscarPorId(id);
                  if (registro != null) {
                     TrabalharComFrame.addDocument(ProducaoViewFactory.getRegistroProducaoTransacao(getId(), registro));
                  }
               }
            } catch (final UnicoMensagemUsuarioException ex) {
               UnicoTratamentoExcecao.tratarErro(ex);
            }
         });
      }
      return botaoConsultarRegistroProducao;
   }

   /**
    * Deletes the selected apontamento after a yes/no prompt, inside a transaction opened and
    * committed around the RN call, then reloads the apontamentos table.
    */
   private UnicoButton getBotaoExcluirApontamento() {
      if (botaoExcluirApontamento == null) {
         botaoExcluirApontamento = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
         botaoExcluirApontamento.addActionListener(e -> {
            try {
               if (getTableApontamentos().isLinhaSelecionada()) {
                  final int resposta = MensagemSistema.showMensagemPerguntaYESNO(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                                                                                 MdfeManagerView.IIiiIiiiiIIii(""));
                  // A response of 0 is treated as confirmation; any other answer leaves the data
                  // untouched.
                  if (resposta == 0) {
                     UnicoTransacao.beginTransaction();
                     ProducaoApontamentoRN.getInstance().excluirProducaoApontamento(Contexto.getInstance().getSessao(),
                                                                                    getTableApontamentos().getValorFromLinhaSelecionadaLong(""));
                     UnicoTransacao.commit();
                     getTableApontamentos().atualizaTabela();
                  }
               }
            } catch (final UnicoMensagemUsuarioException ex) {
               UnicoTratamentoExcecao.tratarErro(ex);
            }
         });
         // Enabled once from the permission check. Unlike the event buttons it is never
         // re-evaluated per row.
         botaoExcluirApontamento.setEnabled(podeExcluirApontamento());
      }
      return botaoExcluirApontamento;
   }

   /**
    * Five sub-tabs in fixed order; the indicators panel is the fifth, at index 4, which
    * atualizaIndicadores relies on when adding or removing it. Preferred size is 1024 by 250.
    */
   public UnicoTabbedPane getTabbedPaneApontamentos() {
      if (tabbedPaneApontamentos == null) {
         tabbedPaneApontamentos = new UnicoTabbedPane();
         tabbedPaneApontamentos.addTab(MdfeManagerView.IIiiIiiiiIIii(""), getTableInsumos());
         tabbedPaneApontamentos.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTableMaquinas());
         tabbedPaneApontamentos.addTab(MdfeManagerView.IIiiIiiiiIIii(""), getTableFuncionarios());
         tabbedPaneApontamentos.addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTablePerdas());
         tabbedPaneApontamentos.addTab(MdfeManagerView.IIiiIiiiiIIii(""), getPanelIndicadores());
         tabbedPaneApontamentos.setPreferredSize(new Dimension(0x14db & 0x6f24, 0x37ff & 0x48fa));
      }
      return tabbedPaneApontamentos;
   }

   /**
    * Insumos of the selected apontamento, with value and quantity renderers keyed by column name.
    * Filtered in atualizarTabelasRelacionadasComApontamento.
    */
   public UnicoTablePanel<ProducaoApontamentoInsumoRN> getTableInsumos() {
      if (tableInsumos == null) {
         tableInsumos = new UnicoTablePanel<ProducaoApontamentoInsumoRN>();
         tableInsumos.setGridControler(ProducaoApontamentoInsumoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableInsumos.createTable();
         tableInsumos.getTable().setSortable(5 >> 3 != 0);
         tableInsumos.getMapRenderer().put("",
                                           new ValorCellRenderer(3 >> 2, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableInsumos.getMapRenderer()
                     .put(MdfeManagerView.IIiiIiiiiIIii(""),
                          new ValorCellRenderer(3 & 4, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableInsumos.getMapRenderer()
                     .put(MdfeManagerView.IIiiIiiiiIIii(""),
                          new ValorCellRenderer(2 & 5, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tableInsumos.getMapRenderer()
                     .put(MdfeManagerView.IIiiIiiiiIIii(""),
                          new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 5 >> 3));
      }
      return tableInsumos;
   }

   /**
    * Máquinas of the selected apontamento. Two duration columns show seconds as time, and one cost
    * column is rounded to two decimals by getRenderCusto.
    */
   private UnicoTablePanel<ProducaoApontamentoMaquinaRN> getTableMaquinas() {
      if (tableMaquinas == null) {
         tableMaquinas = new UnicoTablePanel<ProducaoApontamentoMaquinaRN>();
         tableMaquinas.setGridControler(ProducaoApontamentoMaquinaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableMaquinas.createTable();
         tableMaquinas.getTable().setSortable(3 >> 2 != 0);
         tableMaquinas.getMapRenderer()
                      .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getRendererTempo());
         tableMaquinas.getMapRenderer()
                      .put(MdfeManagerView.IIiiIiiiiIIii(""), getRendererTempo());
         tableMaquinas.getMapRenderer()
                      .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getRenderCusto());
      }
      return tableMaquinas;
   }

   private UnicoTablePanel<ProducaoApontamentoFuncionarioRN> getTableFuncionarios() {
      if (tableFuncionarios == null) {
         tableFuncionarios = new UnicoTablePanel<ProducaoApontamentoFuncionarioRN>();
         tableFuncionarios.setGridControler(ProducaoApontamentoFuncionarioRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tableFuncionarios.createTable();
         tableFuncionarios.getTable().setSortable((3 ^ 3) != 0);
         tableFuncionarios.getMapRenderer()
                          .put(MdfeManagerView.IIiiIiiiiIIii(""), getRendererTempo());
         tableFuncionarios.getMapRenderer()
                          .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getRenderCusto());
      }
      return tableFuncionarios;
   }

   private UnicoTablePanel<ProducaoApontamentoPerdaRN> getTablePerdas() {
      if (tablePerdas == null) {
         tablePerdas = new UnicoTablePanel<ProducaoApontamentoPerdaRN>();
         tablePerdas.setGridControler(ProducaoApontamentoPerdaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
         tablePerdas.createTable();
         tablePerdas.getTable().setSortable((2 & 5) != 0);
         tablePerdas.getMapRenderer()
                    .put(MdfeManagerView.IIiiIiiiiIIii(""), getRenderCusto());
         tablePerdas.getMapRenderer().put("",
                                          new ValorCellRenderer(3 & 4, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tablePerdas.getMapRenderer()
                    .put(MdfeManagerView.IIiiIiiiiIIii(""),
                         new ValorCellRenderer(2 & 5, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tablePerdas.getMapRenderer()
                    .put(MdfeManagerView.IIiiIiiiiIIii(""),
                         new ValorCellRenderer(5 >> 3, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
         tablePerdas.getMapRenderer()
                    .put(MdfeManagerView.IIiiIiiiiIIii(""),
                         new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 3 ^ 3));
      }
      return tablePerdas;
   }

   /**
    * Shared container for the indicators tab. It is created once, while the form inside it is
    * replaced per apontamento.
    */
   public UnicoFormPanel<?> getPanelIndicadores() {
      if (panelIndicadores == null) {
         panelIndicadores = new UnicoFormPanel<>();
      }
      return panelIndicadores;
   }

   /**
    * Rebuilds the read-only indicator fields for one apontamento. Each
    * ProducaoApontamentoIndicador is resolved through its operation indicator to the
    * ProducaoIndicador that gives its description, type and mask, and the stored value is then
    * shown.
    */
   private void atualizaIndicadores(final Long idProducaoApontamento) throws UnicoMensagemUsuarioException {
      if (formIndicadores != null) {
         // The previous form is only hidden, and a new form is added to the same panel below, so
         // old forms stay in the panel but invisible.
         formIndicadores.setVisible(5 >> 3 != 0);
      }
      formIndicadores = new UnicoForm();
      final List<ProducaoApontamentoIndicador> apontamentoIndicador = ProducaoApontamentoIndicadorRN.getInstance()
                                                                                                    .buscarPorIdProducaoApontamento(idProducaoApontamento);
      // the indicators tab is the fifth tab and is only shown when the apontamento has indicators
      if (!Util.listNullOrEmpty(apontamentoIndicador)) {
         // Four tabs means the indicators tab was removed by an earlier call, so it is added back
         // at the end, which is index 4.
         if (getTabbedPaneApontamentos().getTabCount() == -(-4)) {
            getTabbedPaneApontamentos().addTab(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getPanelIndicadores());
         }
         for (final ProducaoApontamentoIndicador indicador : apontamentoIndicador) {
            final ProducaoOrdemOperacaoIndicador ordemOperacaoIndicador = ProducaoOrdemOperacaoIndicadorRN.getInstance()
                                                                                                          .buscarPorId(indicador.getIdOperacaoIndicador());
            // Broken links are skipped silently: a missing operation indicator or production
            // indicator drops that row without an error.
            if (ordemOperacaoIndicador == null) {
               continue;
            }
            final ProducaoIndicador producaoIndicador = ProducaoIndicadorRN.getInstance()
                                                                           .buscarPorId(ordemOperacaoIndicador.getIdProducaoIndicador());
            if (producaoIndicador == null) {
               continue;
            }
            // The component name combines a fixed prefix with the apontamento indicator id,
            // keeping it unique per row within the form.
            final UnicoExtraComponente valorComponente = new UnicoExtraComponente(MdfeManagerView.IIiiIiiiiIIii("") + indicador.getId(),
                                                                                  producaoIndicador.getDescricao(),
                                                                                  producaoIndicador.getTipo(),
                                                                                  producaoIndicador.getMascara());
            // Fields are display-only, since this window shows indicator values without editing
            // them.
            valorComponente.setPermitirEditarValorCampo((3 ^ 3) != 0);
            formIndicadores.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + indicador.getId(),
                                              null,
                                              valorComponente,
                                              0x72 & 0x3f,
                                              (2 & 5) != 0,
                                              3 >> 1 != 0);
            // The value is set after the component is added to the form.
            valorComponente.setValor(indicador.getValorCampoExtra());
         }
         getPanelIndicadores().add(MdfeManagerView.IIiiIiiiiIIii(""), formIndicadores, (2 & 5) != 0);
      } else if (getTabbedPaneApontamentos().getTabCount() == -(-5)) {
         getTabbedPaneApontamentos().removeTabAt(-(-4));
      }

      // Packing runs in both branches so the panel layout reflects the hidden old form and any new
      // one.
      getPanelIndicadores().packAllForms();
   }

   @SuppressWarnings("rawtypes")
   @Override
   protected JanelaTransacao<?> criaTransacaoFilha() {
      return new ProducaoOrdemTransacao(getId(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
   }

   /**
    * Wires the orders table. Selection refreshes the detail tables and the event buttons' enabled
    * state, status cells are painted in their status colour, and two columns get value and
    * quantity renderers.
    */
   private void configurarAcoesTabelaPrincipal() {
      getTable().getSelectionModel().addListSelectionListener(e -> {
         // Nothing is refreshed in view-only mode or when the selection is cleared, so the detail
         // tables keep showing the last order until another row is picked.
         if (getTablePanel().isLinhaSelecionada() && !isApenasVisualizar()) {
            atualizarTableOperacoesApontamentosEventos();
            habilitaDesabilitaBotoesEvento();
         }
      });
      // Only the status column is recoloured. The status is resolved from the value in another
      // column through EnumUtils.getPorCampo, and values that match no status fall back to white.
      getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
         if (coluna == getTable().getIndexColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))) {
            final Object valorColunaEnum = getTable().getValueAt(linha, getTable().getIndexColuna(MdfeManagerView.IIiiIiiiiIIii("")));
            final StatusProducaoOrdem status = EnumUtils.getPorCampo(StatusProducaoOrdem.class, "", valorColunaEnum);
            if (status != null) {
               componente.setBackground(status.getCor().getCor());
            } else {
               componente.setBackground(Color.WHITE);
            }
         }
      });

      getTablePanel().getMapRenderer()
                     .put("", new ValorCellRenderer(3 >> 2, MdfeManagerView.IIiiIiiiiIIii("")));
      getTablePanel().getMapRenderer()
                     .put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                          new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 2 & 5));
   }

   /**
    * Operation selection changes re-evaluate only the Apontar button, because the saldo test
    * depends on which operation is selected.
    */
   private void configurarAcoesTabelaOperacao() {
      getTableOperacoes().getTable().getSelectionModel().addListSelectionListener(e -> {
         // The guard uses the inherited isLinhaSelecionada, the same test applied to the orders
         // table elsewhere, so an operation click with no order selected does nothing.
         if (isLinhaSelecionada() && !isApenasVisualizar()) {
            habilitaDesabilitaBotaoApontar();
         }
      });
   }

   /**
    * Apontar is enabled only when all four hold: a status was found, that status allows
    * apontamento, the user has the permission, and the operation has saldo. Errors from the
    * lookups are shown to the user.
    */
   private void habilitaDesabilitaBotaoApontar() {
      try {
         final StatusProducaoOrdem status = getStatusOrdemSelecionada();
         getBotaoApontarOrdemProducao().setEnabled(status != null && status.isPodeApontar()
                                                   && podeApontar()
                                                   && operacaoSelecionadaPossuiSaldo() ? (3 & 5) != 0 : false);
      } catch (final UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

   }

   /**
    * Reads the selected order's status from the database by id through buscarValorPorID and maps
    * it to the enum with EnumUtils.getPorId. It returns null when no row is selected, which
    * callers treat as nothing to enable.
    */
   private StatusProducaoOrdem getStatusOrdemSelecionada() throws UnicoMensagemUsuarioException {
      if (getTable().getSelectedRow() < 0) {
         return null;
      }
      return EnumUtils.getPorId(StatusProducaoOrdem.class,
                                ProducaoOrdemRN.getInstance()
                                               .buscarValorPorID(getValorFromLinhaSelecionadaLong(""),
                                                                 MdfeManagerView.IIiiIiiiiIIii("")));
   }

   /**
    * Tells whether the selected operation still has quantity to point. The saldo comes from
    * ProducaoApontamentoRN for the pair (order id, operation id).
    */
   private boolean operacaoSelecionadaPossuiSaldo() throws UnicoMensagemUsuarioException {
      final Long id = getTableOperacoes().getValorFromLinhaSelecionadaLong("");
      if (Util.longNullOuZero(id)) {
         // With no operation selected this returns true, so the button can be enabled. The Apontar
         // handler then rejects the click with a user message about the missing operation.
         return (3 & 5) != 0;
      }
      // A null or zero saldo disables Apontar. For example, a saldo of 0 returns false, while a
      // saldo of 5 or of -2 returns true, since only null and zero count as empty.
      final BigDecimal saldo = ProducaoApontamentoRN.getInstance().buscaSaldoOperacao(getValorFromLinhaSelecionadaLong(""), id);
      return !Util.bigDecimalNullOrZero(saldo);
   }

   /**
    * Re-filters operations, apontamentos and events by the selected order id, reloads all three,
    * then selects the first apontamento so its sub-tables follow.
    */
   private void atualizarTableOperacoesApontamentosEventos() {
      // Defaults to 0, so with no selected order the three tables are filtered by id 0 rather than
      // left unfiltered.
      Long id = (long) (5 >> 3);
      // The comparison is against -1, so any real row index, including 0, takes the selected
      // order's id.
      if (getTable() != null && getTable().getSelectedRow() > -4 >> 2) {
         id = getValorFromLinhaSelecionadaLong("");
      }
      // One shared, immutable single-condition list is applied to all three grids, which is valid
      // only because they filter on the same column name.
      final List<Condicao> condicoes = Collections.singletonList(new Condicao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                                                                              Operador.IGUAL,
                                                                              id));
      getTableApontamentos().getGridControler().setCondicoes(condicoes);
      getTableApontamentos().atualizaTabela((3 ^ 3) != 0);
      getTableEventos().getGridControler().setCondicoes(condicoes);
      getTableEventos().atualizaTabela((2 & 5) != 0);
      getTableOperacoes().getGridControler().setCondicoes(condicoes);
      getTableOperacoes().atualizaTabela(5 >> 3 != 0);
      // Selecting row 0 fires the apontamentos selection listener whenever the selection changes,
      // which reloads the per-apontamento tables. With no rows, those tables keep their previous
      // content.
      if (getTableApontamentos().getModel().getRowCount() > 0) {
         getTableApontamentos().getTable().setRowSelectionInterval(5 >> 3, 5 >> 3);
      }
   }

   /**
    * Filters the insumo, máquina, funcionário and perda tables by the selected apontamento id,
    * then rebuilds the indicators for it.
    */
   private void atualizarTabelasRelacionadasComApontamento() {
      Long id = (long) (2 & 5);
      // Without a selected apontamento the id stays 0, so all four tables are filtered by id 0 and
      // atualizaIndicadores looks up indicators for id 0.
      if (getTableApontamentos().getTable().getSelectedRow() > -4 >> 2) {
         final int linha = getTableApontamentos().getTable().getSelectedRow();
         final int coluna = getTableApontamentos().getTable().getIndexColuna("");
         // The id is read from the model at the view row index and cast to Long, so the column
         // must hold Long values.
         id = (Long) getTableApontamentos().getModel().getValueAt(linha, coluna);
      }
      final List<Condicao> condicoes = Collections.singletonList(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""),
                                                                              Operador.IGUAL,
                                                                              id));
      getTableInsumos().getGridControler().setCondicoes(condicoes);
      getTableInsumos().atualizaTabela((3 ^ 3) != 0);
      getTableMaquinas().getGridControler().setCondicoes(condicoes);
      getTableMaquinas().atualizaTabela((3 & 4) != 0);
      getTableFuncionarios().getGridControler().setCondicoes(condicoes);
      getTableFuncionarios().atualizaTabela(5 >> 3 != 0);
      getTablePerdas().getGridControler().setCondicoes(condicoes);
      getTablePerdas().atualizaTabela((2 & 5) != 0);
      // Indicator lookup errors are reported to the user, and the four tables are already
      // refreshed by then.
      try {
         atualizaIndicadores(id);
      } catch (final UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }
   }

   /**
    * Shared handler for all event buttons except Apontar. It opens ProducaoOrdemJanela for the
    * selected order and event type, and when it reports isOk the orders list is reloaded and the
    * same row index reselected.
    */
   private void botoesEventoProducaoOrdem(final TipoEventoProducaoOrdem tipo) {
      try {
         // The comparison is against -1, so the handler returns quietly when no order is selected.
         if (getTable().getSelectedRow() <= -4 >> 2) {
            return;
         }
         final ProducaoOrdemJanela janela = new ProducaoOrdemJanela(getValorFromLinhaSelecionadaLong(""), tipo);
         janela.setVisible((3 & 5) != 0);
         // isOk is read as soon as setVisible returns, so the event window's outcome decides
         // whether anything is refreshed.
         if (janela.isOk()) {
            final int linha = getTable().getSelectedRow();
            if (linha > -4 >> 2) {
               // Reselecting by index after the reload fires the selection listener, which
               // refreshes the detail tables and the buttons. If sorting or filtering moved the
               // order, a different order at that index gets selected.
               getTablePanel().atualizaTabela(5 >> 3 != 0);
               getTable().setRowSelectionInterval(linha, linha);
            }
         }
      } catch (final UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }
   }

   /**
    * Sets every event button's enabled state from the selected order's stored status combined with
    * the user's permission. Visibility stays as set at creation, so a hidden button remains
    * hidden.
    */
   final void habilitaDesabilitaBotoesEvento() {
      try {
         final StatusProducaoOrdem status = getStatusOrdemSelecionada();
         // No status means no selection. Button states are then left exactly as they were.
         if (status == null) {
            return;
         }
         getBtnAlterar().setEnabled(status.isPodeAlterar() && podeAlterar() ? 5 >> 2 != 0 : false);
         getBotaoLiberarOrdemProducao().setEnabled(status.isPodeLiberar() && podeLiberar() ? (2 ^ 3) != 0 : false);
         getBotaoPararOrdemProducao().setEnabled(status.isPodeParar() && podeParar() ? -(-1) != 0 : false);
         // Apontar repeats the check in habilitaDesabilitaBotaoApontar, including the saldo test
         // against the currently selected operation.
         getBotaoApontarOrdemProducao().setEnabled(status.isPodeApontar()
                                                   && podeApontar()
                                                   && operacaoSelecionadaPossuiSaldo() ? -(-1) != 0 : false);
         getBotaoProduzirOrdemProducao().setEnabled(status.isPodeProduzir() && podeProduzir() ? -(-1) != 0 : false);
         getBotaoConcluirOrdemProducao().setEnabled(status.isPodeConcluir() && podeConcluir() ? -(-1) != 0 : false);
         getBotaoCancelarOrdemProducao().setEnabled(status.isPodeCancelar() && podeCancelar() ? (4 ^ 5) != 0 : false);
         // Reabrir is enabled purely by status, with no pode* check here; visibility already
         // limited it to administrators.
         getBotaoReabrirOrdemProducao().setEnabled(status.equals(StatusProducaoOrdem.CONCLUIDA));
      } catch (final UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }
   }

   /**
    * Builds, but does not open, the transaction window of the order's origin document. It returns
    * null when the order is missing, has a null or zero origin id, or the origin document is not
    * found.
    */
   private JanelaTransacao<?> getTransacaoPedido() throws UnicoMensagemUsuarioException {
      JanelaTransacao<?> janela = null;
      final ProducaoOrdem ordem = ProducaoOrdemRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
      if (ordem != null && !Util.longNullOuZero(ordem.getIdOrigemDav())) {
         final OrigemProducaoOrdem origem = ordem.getOrigem();
         // PEDIDO opens a PedidoTransacao and ORCAMENTO an OrcamentoFaturamentoTransacao; every
         // other origin is looked up as a Dav. Each title is the origin description, a fixed text
         // and the document code.
         switch (origem) {
         case PEDIDO:
            final PedidoRN pedidoRN = PedidoRN.getInstance();
            final AbstractFaturamento pedido = (AbstractFaturamento) pedidoRN.buscarPorId(ordem.getIdOrigemDav());
            if (pedido != null) {
               janela = new PedidoTransacao(getId(),
                                            origem.getDescricao() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + pedido.getCodigo().toString(),
                                            null,
                                            5 >> 3 != 0,
                                            null);
            }
            break;
         case ORCAMENTO:
            final AbstractFaturamento orcamento = (AbstractFaturamento) OrcamentoFaturamentoRN.getInstance()
                                                                                              .buscarPorId(ordem.getIdOrigemDav());
            if (orcamento != null) {
               janela = new OrcamentoFaturamentoTransacao(getId(),
                                                          origem.getDescricao() + MdfeManagerView.IIiiIiiiiIIii("")
                                                                      + orcamento.getCodigo().toString());
            }
            break;
         // Any origin besides PEDIDO and ORCAMENTO is treated as a Dav, and its document type is
         // passed to DavTransacao.
         default:
            final Dav dav = DavRN.getInstance().buscarPorId(ordem.getIdOrigemDav());
            if (dav != null) {
               janela = new DavTransacao(getId(),
                                         origem.getDescricao() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + dav.getCodigo().toString(),
                                         dav.getTipodocumento(), (2 & 5) != 0, null, null);
            }
            break;
         }

         // The window is put into a fixed mode, its form is shown and the transaction displayed
         // before being bound to the origin id.
         if (janela != null) {
            janela.setModo(-(-4));
            janela.getFormPanel().eventoMostraFormPanel(janela);
            janela.eventoExibirTransacao();
            // The title is read before setIdBinding and written back after it, so the window keeps
            // the title it had before binding.
            final String titulo = janela.getComplementoTitulo();
            janela.setIdBinding(ordem.getIdOrigemDav());
            janela.setComplementoTitulo(titulo);
         }
      }
      return janela;
   }

   /**
    * Prints the ORDEM_PRODUCAO model for the checked orders, or for the single highlighted row
    * when none are checked. Nothing prints when neither exists.
    */
   private void imprimirOrdemProducao() throws UnicoMensagemUsuarioException {
      List<Long> ids = getTablePanel().getIdsSelecionados("");
      if (Util.listNullOrEmpty(ids) && isLinhaSelecionada()) {
         ids = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));
      }
      if (!Util.listNullOrEmpty(ids)) {
         // Ids are printed in ascending order regardless of selection order; for example, checked
         // ids 42, 7, 19 print as 7, 19, 42.
         Collections.sort(ids);
         ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(),
                                            TipoModelo.ORDEM_PRODUCAO,
                                            null,
                                            null,
                                            (2 ^ 3) != 0,
                                            Util.lista2Array(Long.class, ids));
      }
   }

   /**
    * Renders a BigDecimal number of seconds as formatted time text through
    * Util.converteSegundosParaTempo. A new renderer is made per call, so each column owns its
    * instance.
    */
   private DefaultTableCellRenderer getRendererTempo() {
      return new DefaultTableCellRenderer() {
         @Override
         public Component getTableCellRendererComponent(final JTable table,
                                                        final Object value,
                                                        final boolean isSelected,
                                                        final boolean hasFocus,
                                                        final int row,
                                                        final int column) {
            // The cell value is cast to BigDecimal, so columns mapped to this renderer must hold
            // BigDecimal seconds.
            return super.getTableCellRendererComponent(table,
                                                       Util.converteSegundosParaTempo((BigDecimal) value,
                                                                                      DicaDoDia.IIiiIiiiiIIii("")),
                                                       isSelected,
                                                       hasFocus,
                                                       row,
                                                       column);
         }
      };
   }

   /**
    * Saldo cells that are not selected get a black foreground and a yellow background when the
    * saldo is positive, green otherwise. Selected cells keep the selection colours.
    */
   private ValorCellRenderer getRendererSaldoOperacao() {
      return new ValorCellRenderer(5 >> 3, MdfeManagerView.IIiiIiiiiIIii("")) {
         @Override
         public Component getTableCellRendererComponent(final JTable table,
                                                        final Object value,
                                                        final boolean isSelected,
                                                        final boolean hasFocus,
                                                        final int row,
                                                        final int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (!isSelected) {
               // indiceCor is 1 only for a BigDecimal above zero; for example, 3.5 gives 1 and
               // yellow, while 0, -2 or a non-BigDecimal value give 0 and green.
               final int indiceCor = value instanceof BigDecimal && ((BigDecimal) value).compareTo(BigDecimal.ZERO) > 0 ? 3
                                                                                                                         & 5 : 0;
               component.setBackground(indiceCor != 0 ? UnicoPaletaCor.YELLOW.getCor() : UnicoPaletaCor.GREEN.getCor());
               component.setForeground(Color.BLACK);
            }
            return component;
         }
      };
   }

   /**
    * Renders cost values rounded to two decimals with HALF_EVEN before passing them to
    * BigDecimalCellRenderer.
    */
   private BigDecimalCellRenderer getRenderCusto() {
      return new BigDecimalCellRenderer() {
         @Override
         public Component getTableCellRendererComponent(final JTable table,
                                                        final Object value,
                                                        final boolean isSelected,
                                                        final boolean hasFocus,
                                                        final int row,
                                                        final int column) {
            return super.getTableCellRendererComponent(table,
                                                       ((BigDecimal) value).setScale(1 ^ 3, RoundingMode.HALF_EVEN),
                                                       isSelected,
                                                       hasFocus,
                                                       row,
                                                       column);
         }
      };
   }

   /**
    * Every reload of the orders list, including the inherited ones, also re-syncs the operations,
    * apontamentos and events tables with the current selection.
    */
   @Override
   public void atualizaTabela() {
      super.atualizaTabela();
      atualizarTableOperacoesApontamentosEventos();
   }

   /**
    * All permission checks delegate to ProducaoOrdemRN with the user captured at construction.
    * Only podeAlterar declares the checked exception required by the inherited signature.
    */
   @Override
   protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
      return ProducaoOrdemRN.getInstance().podeAlterar(usuarioSessao);
   }

   protected boolean podeLiberar() {
      return ProducaoOrdemRN.getInstance().podeLiberar(usuarioSessao);
   }

   protected boolean podeProduzir() {
      return ProducaoOrdemRN.getInstance().podeProduzir(usuarioSessao);
   }

   protected boolean podeConcluir() {
      return ProducaoOrdemRN.getInstance().podeConcluir(usuarioSessao);
   }

   protected boolean podeParar() {
      return ProducaoOrdemRN.getInstance().podeParar(usuarioSessao);
   }

   protected boolean podeCancelar() {
      return ProducaoOrdemRN.getInstance().podeCancelar(usuarioSessao);
   }

   protected boolean podeApontar() {
      return ProducaoOrdemRN.getInstance().podeApontar(usuarioSessao);
   }

   protected boolean podeExcluirApontamento() {
      return ProducaoOrdemRN.getInstance().podeExcluirApontamento(usuarioSessao);
   }

}
