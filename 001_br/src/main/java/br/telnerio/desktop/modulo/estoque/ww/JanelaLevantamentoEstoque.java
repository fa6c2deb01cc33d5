/*
 * Counts and adjusts the stock of one product. The view is filled with the product only once the
 * window opens. gravarObjeto checks that a product is loaded, lets the view validate and asks for
 * confirmation. It then saves the adjustment header and its items, writes an audit record and
 * processes the adjustment, all inside one SQL transaction. The dialog's ok flag is cleared at
 * entry and set again only after the commit and the cleanup that follows.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JanelaLevantamentoEstoque extends UnicoDialog {

  public static final long serialVersionUID = 1L;
  private LevantamentoEstoqueView panelLevantamento;

  public JanelaLevantamentoEstoque(final Long idProduto) {
    super(GradeManager.IIiiIiiiiIIii(""));

    // Evaluates to true.
    this.setResizable((1 >> 2 ^ 3 & 6) != 0);
    this.getBotaoOk().setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

    // Packing before setLocationRelativeTo lets the positioning use the final size.
    this.pack();

    this.setLocationRelativeTo(this.getFramePai());

    // The product is loaded in windowOpened, after the dialog has been built and shown, instead of
    // in the constructor.
    this.addWindowListener(new WindowAdapter() {

      @Override
      public void windowOpened(final WindowEvent e) {
        getPanelLevantamento().carregarProduto(idProduto);
      }

    });
  }

  @Override
  protected JPanel criarContentPanel() {
    return getPanelLevantamento();
  }

  /**
   * Lazy; the same view instance serves as the content panel and as the data source in
   * gravarObjeto.
   */
  final LevantamentoEstoqueView getPanelLevantamento() {
    if (panelLevantamento == null) {
      panelLevantamento = new LevantamentoEstoqueView();
    }
    return panelLevantamento;
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException {

    final JanelaLevantamentoEstoque l_janela = this;

    // Evaluates to false, so every early return or exception below leaves the dialog not ok.
    l_janela.setOk(((0 | 3) ^ 3) != 0);

    if (l_janela.getPanelLevantamento().getProduto() == null) {
        throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""),
        		ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
    
    // Returns without a message of its own when the view rejects the count.
    if (!l_janela.getPanelLevantamento().validaLevantamento()) {
      return;
    }
    
    if (MensagemSistema.showMensagemPerguntaOKCANCEL(GradeManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")
        + l_janela.getPanelLevantamento().getDescricaoProduto() + GradeManager.IIiiIiiiiIIii("")
        ) != JOptionPane.OK_OPTION) {
      return;
    }

    
    final Sessao sessao = Contexto.getInstance().getSessao();
    final AjusteEstoque ajusteEstoque = l_janela.getPanelLevantamento().montarAjusteEstoque();
    final List<AjusteEstoqueItem> listaItens = l_janela.getPanelLevantamento().montarItens();

    // Only the first item is checked, and before the transaction opens, so a failure here writes
    // nothing.
    AjusteEstoqueItemRN.getInstance().validarQuantidadeNumerosSerieLevantamento(ajusteEstoque, listaItens.get(0));

    ConnectionSql.inicioTransacao();

    try {

      // The id returned by the save is stored on the header so that each item can point to it.
      ajusteEstoque.setId(AjusteEstoqueRN.getInstance().gravar(0, ajusteEstoque, sessao));

      for (final AjusteEstoqueItem item : listaItens) {
        item.setIdInventarioEstoque(ajusteEstoque.getId());
        // Each item is linked to the new header id before its own save.
        item.setId(AjusteEstoqueItemRN.getInstance().gravar(0, ajusteEstoque, item, sessao, OrigemAjusteEstoqueContagemRealizada.MANUAL));
      }
      
      ajusteEstoque.setListaInventarioEstoqueItem(listaItens);

      // Runs after the items are attached, so the audited object includes them.
      GravarAuditoriaUsuario.getInstance().gravar(sessao, AjusteEstoqueRN.getInstance().getTabela()
        , 0, null, ajusteEstoque);

      AjusteEstoqueRN.getInstance().processarAjusteEstoque(sessao, ajusteEstoque, listaItens);

      ConnectionSql.commit();
    } catch (final UnicoMensagemUsuarioException | RuntimeException e) {
      if (ConnectionSql.isTransacaoIniciada()) {
        ConnectionSql.rollback();
      }
      throw e;
    }
    // The expression is ANDed with 4-1-3, which is 0, so the changed flag is set to false.
    l_janela.getPanelLevantamento().setValoresAlterados((((6 & 4 ^ 4 ^ 6 & 4 >> 2 ^ 1)|(2 >> 1 >> 3 | 0)^(4 >> 2 | 2)|(3 | 0 ^ 6))&((4-1-3)))>0);
    // Evaluates to true; reached only after a successful commit.
    l_janela.setOk(((1 >> 2 ^ 6) & 1 << 3 ^ 2) != 0);

    // The message includes the code of the adjustment just saved.
    MensagemSistema.showMensagemInformacao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii("")
        + ajusteEstoque.getCodigo() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

  }
}
