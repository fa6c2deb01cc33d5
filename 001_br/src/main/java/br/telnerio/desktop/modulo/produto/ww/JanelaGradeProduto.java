/*
 * A modal dialog built around a GradeProdutoView. It either distributes a quantity across a
 * product's variations or edits a grade template, depending on which constructor is used. Each
 * constructor sets its fields and then calls criarContentPanel, which builds the view through
 * getView from those fields, so the fields must be assigned first. On confirmation, gravarObjeto
 * runs validar and then ok(). If closing is allowed and the grid changed, ok() rewrites the
 * product variations or template rows inside a transaction. The saldo button opens a second,
 * read-only instance loaded with stock per variation, and most other methods pass straight through
 * to the view.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.estoque.InterfaceVariacao;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoTemplateRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Janela que exibe a interface de grade de produtos
 *
 */
public class JanelaGradeProduto extends AbstractJanelaGrade {
  /**
   * These are the scan limits used when saving a template. Row headings are read from column 0 at
   * rows 1 to 98, and column headings from row 0 at columns 1 to 98.
   */
  private static final int numeroLinhasGrid = 99;
  private static final int numeroColunasGrid = 99;
  public static final long serialVersionUID = 7494371949807318798L;
  /**
   * It stays null for the template and deprecated constructors, which means criarContentPanel
   * never adds the saldo button for them.
   */
  private Long idProduto;

  /**
   * It is only passed into the view by the deprecated constructor. In distribution mode
   * gravaConfiguracaoVariacoes overwrites it with the view's current list.
   */
  private List<Variacao> variacoes;
  private Long codigoTemplate;
  /**
   * It decides both the window close behaviour and whether ok() persists anything.
   */
  private boolean permiteFechar;

  private GradeProdutoView gradeProdutoView;
  /**
   * This is the result read by isOk. ok() sets it to true and cancelar sets it to false. It stays
   * false if the window closes any other way.
   */
  private boolean ok;
  /**
   * It selects the branch of gravaConfiguracaoVariacoes. The product constructors use distribution
   * mode and the codigoTemplate constructor uses template mode.
   */
  private ModeloTemplateGrade modoAtual;
  /**
   * When it is greater than zero, validar enforces both of its rules. Zero, as set by the template
   * constructor, turns both checks off.
   */
  private int quantidadeASerDistribuida;
  private UnicoButton btnSaldoGrade;
  private UnicoFormPanel panelPrincipal;

  /**
   * Não comitar itens alterados ao gravar na tela
   */
  private boolean naoComitarAoGravar;
  /**
   * When set, it replaces the session filial in the saldo lookup of criarJanelaSaldoEstoque.
   */
  private Long idFilial;
  private boolean mostrarTodasVariacoes;
  private boolean exibirUnidade = false;

  /**
   *
   * @param variacoes lista de variações atuais do produto
   * @param quantidadeASerDistribuida Quantidade que deve ser distribuida
   * @param permiteFechar Indica se a janela pode ser fechada
   * @deprecated Favor utilizar o construtor contendo o idProduto e não passar a lista
   * de variações.
   */
  @Deprecated
  public JanelaGradeProduto(List<Variacao> variacoes, int quantidadeASerDistribuida, boolean permiteFechar) {
    // The fields are assigned before criarContentPanel because getView reads them when it creates
    // the view on its first call.
    super("");
    this.variacoes = variacoes;
    this.quantidadeASerDistribuida = quantidadeASerDistribuida;
    this.permiteFechar = permiteFechar;
    this.modoAtual = ModeloTemplateGrade.MODO_DISTRIBUICAO;

    criarContentPanel();
  }

  public JanelaGradeProduto(Long idProduto, int quantidadeASerDistribuida, boolean permiteFechar, boolean mostrarTodasVariacoes) {
    super("");
    this.quantidadeASerDistribuida = quantidadeASerDistribuida;
    this.idProduto = idProduto;
    this.permiteFechar = permiteFechar;
    this.modoAtual = ModeloTemplateGrade.MODO_DISTRIBUICAO;
    this.mostrarTodasVariacoes = mostrarTodasVariacoes;
    criarContentPanel();

    // The grid table gets focus only in the idProduto constructors, after the content is built.
    UtilDesktop.setFocoNoComponente(getView().getTable());
  }

  public JanelaGradeProduto(Long idProduto, int quantidadeASerDistribuida, boolean permiteFechar, boolean mostrarTodasVariacoes, boolean exibirUnidade) {
    super("");
    this.exibirUnidade = exibirUnidade;
    this.quantidadeASerDistribuida = quantidadeASerDistribuida;
    this.idProduto = idProduto;
    this.permiteFechar = permiteFechar;
    this.modoAtual = ModeloTemplateGrade.MODO_DISTRIBUICAO;
    this.mostrarTodasVariacoes = mostrarTodasVariacoes;
    criarContentPanel();

    UtilDesktop.setFocoNoComponente(getView().getTable());
  }

  /**
   *
   * @param codigoTemplate Código do template de grade a ser editado
   */
  public JanelaGradeProduto(Long codigoTemplate) {
    super("");
    this.quantidadeASerDistribuida = 0;
    this.permiteFechar = true;
    this.modoAtual = ModeloTemplateGrade.MODO_CADASTRO_TEMPLATE;
    this.codigoTemplate = codigoTemplate;
    criarContentPanel();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void montaComponentesNaTela(JFrame janelaPai) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unused")
  public void montaComponentesNaTela(JFrame janelaPai, boolean nuna) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected JPanel criarContentPanel() {
    panelPrincipal = new UnicoFormPanel<>();
    panelPrincipal.add("", getView(), true);

    // When closing is not allowed, the window close control does nothing, so the dialog can only
    // be left through the OK or cancel actions.
    setDefaultCloseOperation(permiteFechar ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
    setModal(true);

    panelPrincipal.packAllForms();

    UnicoFormPanel panelExterno = new UnicoFormPanel<>();
    panelExterno.setLayout(new BorderLayout());
    panelExterno.add(panelPrincipal, "");

    getPanelBotoes().removeAll();
    ComponenteSaldoPreferencias preferencias;
    boolean filialDiferenteNFe = false;
    // Origins 5, 8, 18 and 6 set the flag passed to the preference lookup. The same four values
    // pick the alternative validation lookup in criarJanelaSaldoEstoque.
    int origemPai = getView().getOrigem();

    if (origemPai == 5 ||
        origemPai == 8 ||
        origemPai == 18 ||
        origemPai == 6) {
      filialDiferenteNFe = true;
    }

    preferencias = ProdutoRN.getInstance().verificaTipoSaldoComponente(Contexto.getInstance().getSessao(), filialDiferenteNFe);
    // The saldo button is offered only when a product is known and the preferences report either
    // current or forecast stock.
    if (idProduto != null && (preferencias.isAtual() || preferencias.isPrevisto())) {
      getPanelBotoes().add(getBtnSaldoGrade());
    }

    getPanelBotoes().add(getBotaoOk());
    getPanelBotoes().add(getBotaoCancelar());
    panelExterno.add(getPanelBotoes(), "");

    this.setContentPane(panelExterno);

    if (getPanelBotoes() != null) {
      // F10 runs the OK action and Escape runs the cancel action. Both keys are bound on the main
      // panel.
      Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
      Janela.configuraTeclaAtalho(panelPrincipal, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
    }
    // Packing happens after the content pane is set so that the size fits the buttons. Passing
    // null centres the window on the screen.
    this.pack();
    this.setLocationRelativeTo(null);

    return panelPrincipal;
  }

  public void setLabelProduto(String texto) {
    getView().getLabelProduto().setText(texto);
  }

  /**
   * Botão para exibir a janela de saldo em estoque de cada variação do produto
   */
  public UnicoButton getBtnSaldoGrade() {
    // The button is created once and reused, so setExibirSaldo and the child saldo window both act
    // on this same instance.
    if (btnSaldoGrade == null) {
      btnSaldoGrade = new UnicoButton(
              "", "", IconesFactory.Botoes.DETALHAR);
      btnSaldoGrade.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          criarJanelaSaldoEstoque();
        }
      });
    }
    return btnSaldoGrade;
  }

  /**
   * Método para abrir a janela de Saldo
   */
  public void criarJanelaSaldoEstoque() {
    try {
      // The session filial is the default, and a filial set with setIdFilial takes precedence over
      // it.
      Long idFilialSaldo = Contexto.getInstance().getFilial().getId();
      if (getIdFilial() != null) {
        idFilialSaldo = getIdFilial();
      }
      TipoValidacaoSaldo tipoValidacao;
      int tipoOrigem = getView().getOrigem();
      // These are the same origin values as in criarContentPanel. Here they choose which
      // validation type lookup is called.
      boolean buscarPreferencia = tipoOrigem == 5 ||
              tipoOrigem == 8 ||
              tipoOrigem == 18 ||
              tipoOrigem == 6;

      if (buscarPreferencia) {
        tipoValidacao = ProdutoRN.getInstance().buscaTipoValidacaoSaldoOSPedidos(Contexto.getInstance().getSessao().getIdFilial());
      } else {
        tipoValidacao = ProdutoRN.getInstance().buscaTipoValidacaoSaldo(Contexto.getInstance().getSessao().getIdFilial());
      }
      Map<Integer, Integer> mapVariacoes;
      int saldo;
      Long idLocalEstoque = getView().getIdLocalEstoque();
      // Origin 50 forces current stock even when the preference is forecast. Each branch then
      // picks the local-stock overload when a local estoque is set and the session overload
      // otherwise, which gives four combinations.
      if (TipoValidacaoSaldo.ATUAL.equals(tipoValidacao) || tipoOrigem == 50) {
        if (idLocalEstoque != null) {
          mapVariacoes = VariacaoRN.getInstance().getEstoqueVariacoes(idFilialSaldo, idProduto, idLocalEstoque);
          saldo = ProdutoRN.getInstance().getSaldoEstoque(idFilialSaldo, idLocalEstoque, 0, this.idProduto).intValue();
        } else {
          mapVariacoes = VariacaoRN.getInstance().getEstoqueVariacoes(Contexto.getInstance().getSessao(), idFilialSaldo, idProduto);
          saldo = ProdutoRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), idFilialSaldo, idProduto).intValue();
        }
      } else {
        if (idLocalEstoque != null) {
          mapVariacoes = VariacaoRN.getInstance().getEstoquePrevisto(idFilialSaldo, idProduto, idLocalEstoque);
          saldo = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilialSaldo, idLocalEstoque, idProduto, 0, (Long) null, null).intValue();

        } else {
          mapVariacoes = VariacaoRN.getInstance().getEstoquePrevisto(Contexto.getInstance().getSessao(), idFilialSaldo, idProduto);
          saldo = ProdutoRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao(), idFilialSaldo, idProduto).intValue();
        }
      }

      // The child window reuses the product and treats the total saldo as its quantity to
      // distribute. It is then turned into a viewer: stock checking is off, the grid is loaded
      // with the stock map, editing is blocked, and the saldo and OK buttons are hidden, so only
      // cancel closes it.
      JanelaGradeProduto window = new JanelaGradeProduto(this.idProduto, saldo, true, false);
      window.setTitle("");
      window.setVerificarEstoque(false, 75);
      window.setVariacoes(mapVariacoes);
      window.setNaoPermitirAlterarGrade(true);
      window.getBtnSaldoGrade().setVisible(false);
      window.getBotaoOk().setVisible(false);

      window.getBotaoCancelar().setText("");
      window.setVisible(true);
    } catch (UnicoMensagemUsuarioException e1) {
      UnicoTratamentoExcecao.tratarErro(e1);
    }
  }

  @Override
  public Integer getQuantidadeDistribuida() {
    return getView().getTotalDistribuido();
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException {
    // validar runs first so that a rule failure propagates to the caller before ok() can dispose
    // the window.
    validar();
    ok();
  }

  private void validar() throws UnicoMensagemUsuarioException {
    // If the product has no active variation and the inactivate checkbox is selected, a positive
    // distribution is rejected. The no-active check is false when there is no product.
    if (quantidadeASerDistribuida > 0 && isNaoTemVariacaoAtiva() && getView().getChkInativaGrade().isSelected()) {
      throw new UnicoMensagemUsuarioException("", "");
    }

    // For example, a quantity of 10 with only 8 distributed in the grid raises the exception.
    if (quantidadeASerDistribuida > 0 && quantidadeASerDistribuida != getQuantidadeDistribuida()) {
      throw new UnicoMensagemUsuarioException("", "");
    }
  }

  private boolean isNaoTemVariacaoAtiva() {
    boolean naoTemVariacaoAtiva = false;
    // Without a product id the result stays false, so the template editor never triggers the first
    // rule in validar.
    if (idProduto != null) {
      naoTemVariacaoAtiva = !VariacaoRN.getInstance().isVariacaoAtiva(idProduto);
    }

    return naoTemVariacaoAtiva;
  }

  @Override
  public UnicoButton getBotaoCancelar() {
    // The listener added to the superclass button calls cancelar, which records a not-OK result
    // before disposing.
    UnicoButton btn = super.getBotaoCancelar();
    btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelar();
      }
    });
    return btn;
  }

  private void cancelar() {
    ok = false;
    dispose();
  }

  private void ok() {
    ok = true;

    // Nothing is saved unless closing is allowed and the view reports a changed grid. In that case
    // the window still closes with ok set to true.
    if (permiteFechar && getView().isGradeAlterada()) {
      try {
        // When naoComitarAoGravar is true, the caller owns the transaction. The save then runs
        // without begin, commit or rollback here.
        if (!naoComitarAoGravar) {
          ConnectionSql.inicioTransacao();
        }

        gravaConfiguracaoVariacoes();

        if (!naoComitarAoGravar) {
          ConnectionSql.commit();
        }
      } catch (UnicoMensagemUsuarioException e) {
        // On failure the changes are rolled back and the message is shown. The window is still
        // disposed afterwards and isOk returns true.
        if (!naoComitarAoGravar) {
          ConnectionSql.rollback();
        }
        UnicoTratamentoExcecao.tratarErro(e);
      }
    }

    dispose();
  }

  @Override
  public boolean isOk() {
    return ok;
  }

  @Override
  public void setVariacoes(Map<Integer, Integer> idVariacaoQtd) {
    getView().carregaVariacoes(idVariacaoQtd);
  }

  public void carregaVariacoes(String idsVariacoes) {
    getView().carregaVariacoes(idsVariacoes);
  }

  public void carregaVariacoes(List<? extends InterfaceVariacao> variacoes) {
    getView().carregaVariacoes(variacoes);
  }

  private void gravaConfiguracaoVariacoes() throws UnicoMensagemUsuarioException {

    if (this.modoAtual == ModeloTemplateGrade.MODO_DISTRIBUICAO) {
      // The field is replaced with the grid's current list, which is what gets persisted.
      variacoes = getListaVariacoes();

      // When stock movements with grade exist for the product, an empty grid is rejected before
      // any deletion happens.
      if (MovimentoEstoqueRN.getInstance().isExisteMovimentoComGrade(idProduto) && variacoes.isEmpty()) {
        throw new UnicoMensagemUsuarioException("", "");
      }

      //Excluir todas a variações anteriores
      VariacaoRN.getInstance().excluirPorIdProduto(Contexto.getInstance().getSessao(), idProduto);

      // The deletion above runs either way, so an empty list leaves the product with no stored
      // variations.
      if (!Util.listNullOrEmpty(variacoes)) {
        // An extra record of type TIPO_INATIVO with order 0 is appended. Its description depends
        // on the checkbox only when the inactivation option is enabled.
        Variacao variacaoInativa = new Variacao();
        variacaoInativa.setIdProduto(idProduto);
        variacaoInativa.setTipo(TipoVariacao.TIPO_INATIVO);
        variacaoInativa.setOrdem(0);
        if (getView().isOpcaoInativarHabilitada()) {
          variacaoInativa.setDescricao((getView().getChkInativaGrade().isSelected() ? "" : ""));
        } else {
          variacaoInativa.setDescricao("");
        }

        variacoes.add(variacaoInativa);
        // The grid variations and the inactive marker are saved together in a single call.
        VariacaoRN.getInstance().gravarLista(0, variacoes, Contexto.getInstance().getSessao());
      }
    } else if (this.modoAtual == ModeloTemplateGrade.MODO_CADASTRO_TEMPLATE) {
      // A new template takes the next code. An existing template has all its records deleted and
      // rewritten under the same code.
      if (codigoTemplate == null) {
        codigoTemplate = VariacaoTemplateRN.getInstance().getProximoCodigo();
      } else {
        VariacaoTemplateRN.getInstance().excluirPorCodigo(Contexto.getInstance().getSessao(), codigoTemplate);
      }

      List<VariacaoTemplate> listaGravar = new ArrayList<>();

      // linhas: descrições na primeira coluna da grade
      int linha = 1;
      // The scan stops at the first empty heading. For example, labels in rows 1 to 3 with row 4
      // empty give three type 0 records with orders 1, 2 and 3, and any labels after a gap are
      // ignored.
      while (linha < numeroLinhasGrid &&
              getView().getTable().getValueAt(linha, 0) != null) {
        VariacaoTemplate variacao = new VariacaoTemplate();
        variacao.setCodigo(codigoTemplate);
        // Type 0 marks row headings taken from column 0. Below it, type 1 marks column headings
        // and type 2 marks the description record.
        variacao.setTipo(0);
        variacao.setOrdem(linha);
        variacao.setDescricao(getView().getTable().getValueAt(linha, 0) != null ? getView().getTable().getValueAt(linha, 0).toString() : null);
        linha++;
        listaGravar.add(variacao);
      }

      // colunas: descrições na primeira linha da grade
      int coluna = 1;
      while (coluna < numeroColunasGrid &&
              getView().getTable().getValueAt(0, coluna) != null) {
        VariacaoTemplate variacao = new VariacaoTemplate();
        variacao.setCodigo(codigoTemplate);
        variacao.setTipo(1);
        variacao.setOrdem(coluna);
        variacao.setDescricao(getView().getTable().getValueAt(0, coluna) != null ? getView().getTable().getValueAt(0, coluna).toString() : null);
        coluna++;
        listaGravar.add(variacao);
      }

      // A single type 2 record with order 0 stores the text of the description field.
      VariacaoTemplate variacao = new VariacaoTemplate();
      variacao.setCodigo(codigoTemplate);
      variacao.setTipo(2);
      variacao.setOrdem(0);
      variacao.setDescricao(getView().getTxtDescricao().getText());
      listaGravar.add(variacao);

      // Records are inserted one at a time, within the transaction opened by ok() unless
      // naoComitarAoGravar is set.
      for (VariacaoTemplate variacaoTemplate : listaGravar) {
        VariacaoTemplateRN.getInstance().incluir(variacaoTemplate, Contexto.getInstance().getSessao());
      }

    }

  }

  @Override
  public Map<Integer, Integer> getMapVariacoes() {
    return getView().getVariacoes();
  }

  @Override
  public String getStringVariacoes() {
    return getView().getVariacoesString();
  }

  public <E extends InterfaceVariacao> List<E> getVariacoes(Class<E> classBuscar) {
    return this.getView().getVariacoes(classBuscar);
  }

  public List<Variacao> getListaVariacoes() {
    return getView().getListaVariacoes();
  }

  @Override
  public void setValidador(ValidadorQtdVenda validador) {
    getView().setValidador(validador);
  }

  @Override
  public void setVerificarEstoque(boolean verificarEstoque, int tipoSaldo) {
    getView().setVerificarEstoque(verificarEstoque, tipoSaldo);
  }

  @Override
  public void setIdLocalEstoque(final Long idLocalEstoque) {
    getView().setIdLocalEstoque(idLocalEstoque);
  }

  /**
   * It must be set before OK is pressed, because ok() checks it at that moment.
   */
  public void setNaoComitarAoGravar(boolean naoComitarAoGravar) {
    this.naoComitarAoGravar = naoComitarAoGravar;
  }

  public void setNaoPermitirAlterarGrade(boolean naoPermitir) {
    getView().setNaoPermitirAlterarGrade(naoPermitir);
  }

  public Long getIdFilial() {
    return idFilial;
  }

  /**
   * Id da filial que deseja buscar o saldo
   *
   * @param idFilial id da filial
   */
  @Override
  public void setIdFilial(Long idFilial) {
    // The value is kept here for the saldo window and also passed to the view.
    this.idFilial = idFilial;
    getView().setIdFilial(idFilial);
  }

  @Override
  public void setExibirSaldo(boolean exibir) {
    // This creates the button if needed. If criarContentPanel did not add it to the panel, making
    // it visible changes only the detached button.
    getBtnSaldoGrade().setVisible(exibir);
  }

  public Long getIdProduto() {
    return idProduto;
  }

  public int getQuantidadeASerDistribuida() {
    return quantidadeASerDistribuida;
  }

  @Override
  public boolean isVariacaoAlterada() {
    return this.getView().isVariacaoAlterada();
  }

  public void setVisibleButtonOk(boolean visible) {
    this.getBotaoOk().setVisible(visible);
  }

  public void setTextButtonCancel(String texto) {
    this.getBotaoCancelar().setText(texto);
  }

  public GradeProdutoView getView() {
    if (gradeProdutoView == null) {
      // The view is built once, from the field values at the time of the first call. The
      // constructors trigger that call through criarContentPanel, so later changes to these fields
      // do not reach the view.
      gradeProdutoView = new GradeProdutoView(idProduto, variacoes, quantidadeASerDistribuida,
          permiteFechar, modoAtual, codigoTemplate, mostrarTodasVariacoes, exibirUnidade);
    }
    return gradeProdutoView;
  }

  @Override
  public void addValidadorDistribuicao(ValidadorDistribuicaoGrade validador) {
    getView().addValidadorDistribuicao(validador);
  }

  @Override
  public void setEmbalagens(List<Embalagem> listaEmbalagens, Long codigoUnidadeMedida, boolean unidMedPrincipal) {
    getView().setListEmbalagens(listaEmbalagens, codigoUnidadeMedida, unidMedPrincipal);
  }

  @Override
  public Long getEmbalagemSelecionada() {
    // It returns the value currently selected in the view's unit-of-measure combo, read as a Long.
    return getView().getComboUnidadeMedidaProduto().getValorLong();
  }
}
