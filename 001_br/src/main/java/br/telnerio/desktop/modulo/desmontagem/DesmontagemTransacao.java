/*
 * Drives a disassembly transaction window. The constructors build a DesmontagemView for a product,
 * quantity and unit price and tie it to DesmontagemRN. When a record id is bound, setIdBinding
 * fills the form with its product, total value, origins, items and lots. Before saving,
 * verificaGravar checks the requested quantity against stock according to the branch's
 * negative-stock setting, and getObjeto assembles the record from the form plus the origins kept
 * in the origens field. After saving, the parent list window is refreshed when it is a
 * DesmontagemProdutoWW.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemLoteRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class DesmontagemTransacao extends JanelaTransacao<DesmontagemView> {
  public static final long serialVersionUID = 1L;

  /**
   * Origins copied into the saved object by getObjeto; filled by the Desmontagem constructor or by
   * setIdBinding, and otherwise left null.
   */
  private List<DesmontagemOrigem> origens;

  public DesmontagemTransacao(String nomeJanela, String idJanelaPai, Long idProduto) {
    this(nomeJanela, idJanelaPai, idProduto, null, null);
  }

  public DesmontagemTransacao(String nomeJanela, String idJanelaPai, Desmontagem desmontagem) {
    this(nomeJanela, idJanelaPai, desmontagem.getIdProduto(), desmontagem.getQuantidade(), desmontagem.getPrecoUnitario());
    // Set after the delegated constructor has run, so the passed record's origin list replaces the
    // initial null.
    this.origens = desmontagem.getListaOrigens();
  }

  /**
   * Every other constructor ends here; quantity and price arrive as null when the window is opened
   * from a product id only.
   */
  public DesmontagemTransacao(String nomeJanela, String idJanelaPai, Long idProduto, BigDecimal quantidade, BigDecimal precoUnitario) {
    super(nomeJanela, idJanelaPai);
    this.setTransacaoImprimivel(true);
    DesmontagemView desmontagemView = new DesmontagemView(idProduto, quantidade, precoUnitario);
    this.setFormPanel(desmontagemView);
    this.setRegraNegocio(DesmontagemRN.getInstance());
  }

  public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
    super.setIdBinding(id);

    if (id != null) {
      Desmontagem desmontagem;
      // The lookup can return null, in which case the product, total and origins are not loaded.
      if ((desmontagem = DesmontagemRN.getInstance().buscarPorId((Long) id)) != null) {
        this.getFormPanel().setDadosProduto(desmontagem.getIdProduto());
        this.getFormPanel().setUltimoProdutoCarregado(desmontagem.getIdProduto());
        // The total is quantity times unit price rounded to two decimals with HALF_EVEN, so 3 ×
        // 1.235 = 3.705 becomes 3.70.
        this.getFormPanel().getEditValorTotal().setValor(desmontagem.getQuantidade().multiply(desmontagem.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
        this.origens = DesmontagemOrigemRN.getInstance().buscarOrigensPorDesmontagem(desmontagem.getId());
      }
      // The item list is loaded later on the Swing event thread, so the table is filled only after
      // this method returns, and after the cost and lot calls below.
      SwingUtilities.invokeLater(() -> {
        List lista = DesmontagemItemRN.getInstance().buscarListaItensPorDesmontagem((Long) id, true);
        this.getFormPanel().getTableItens().setFonteDados(lista);
        this.getFormPanel().getTableItens().fireTableDataChanged();
      });
      this.getFormPanel().verificarCusto(desmontagem);
      this.getFormPanel().setLotes(DesmontagemLoteRN.getInstance().buscarLotesPorDesmontagem((Long) id));
      // Lot editing is switched according to the origin product currently in the form.
      this.getFormPanel().habilitaLotes(this.getFormPanel().getEditProdutoOrigem().getValor());
    }
  }

  protected void verificaGravar() throws UnicoMensagemUsuarioException {
    DesmontagemTransacao transacao = this;
    // Stock validation only applies to modes 0 and 1
    if (getModo() == 0 || getModo() == 1) {
      if (transacao.getFormPanel().getEditProdutoOrigem().getValor() == null)
        throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
      // The negative-stock policy is read for the current branch under property key 75; PERMITIR
      // skips the stock check entirely.
      TipoConfiguracaoEstoqueNegativo propriedadeEnum = (TipoConfiguracaoEstoqueNegativo) (PropriedadeRN.getInstance()).getPropriedadeEnum(Contexto.getInstance().getFilial(), 75);
      if (!TipoConfiguracaoEstoqueNegativo.PERMITIR.equals(propriedadeEnum)) {
        BigDecimal quantidadeBD = (((DesmontagemView) transacao.getFormPanel()).getObjetoOriginal() != null) ? transacao.getFormPanel().getObjetoOriginal().getQuantidade() : BigDecimal.ZERO;
        if (quantidadeBD == null)
          quantidadeBD = BigDecimal.ZERO;
        // The available balance is taken for the product of the object built by getObjeto, for the
        // session's branch.
        BigDecimal quantidadeDisponivel = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto(false, Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdFilial(), null, transacao.getObjeto().getIdProduto(), 0, null, null, null);
        // Only a quantity strictly above the balance triggers the policy, e.g. 10 against 8; a
        // quantity equal to the balance passes.
        if (transacao.getObjeto().getQuantidade().compareTo(quantidadeDisponivel) > 0) {
          String mensagem = ActionEncerrarMdfe.IIiiIiiiiIIii("");
          // BLOQUEAR aborts with an exception, INFORMAR only shows the message and goes on, and
          // PERGUNTAR goes on only when button 0 is pressed; any other answer returns without
          // calling super.verificaGravar.
          if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(propriedadeEnum)) {
            throw new UnicoMensagemUsuarioException(mensagem, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
          }
          if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(propriedadeEnum)) {
            MensagemSistema.showMensagemInformacao(mensagem, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
          } else if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(propriedadeEnum)) {
            int btnClicado = MensagemSistema.showMensagemPerguntaYESNO(mensagem, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            if (btnClicado != 0)
              return;
          }
        }
      }
    }
    super.verificaGravar();
  }

  /**
   * Overlays the selected origin product id, the item table rows, the form lots and the stored
   * origins on the superclass object; an origin product must be selected, since its id is read
   * without a null check.
   */
  protected Desmontagem getObjeto() throws UnicoMensagemUsuarioException {
    Desmontagem desmontagem = (Desmontagem) super.getObjeto();
    desmontagem.setIdProduto(this.getFormPanel().getEditProdutoOrigem().getValor().getId());
    desmontagem.setItens(this.getFormPanel().getTableItens().getFonteDados());
    desmontagem.setLotes(this.getFormPanel().getLotes());
    desmontagem.setListaOrigens(this.origens);
    return desmontagem;
  }

  protected void sairDepoisGravar() {
    super.sairDepoisGravar();

    Janela janela;

    // The parent window is looked up by its id, and its table is refreshed only when it is a
    // DesmontagemProdutoWW.
    if ((janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(this.getIdJanelaPai())) instanceof DesmontagemProdutoWW) {
      ((DesmontagemProdutoWW) janela).getDesmontagemWW().atualizaTabela();
    }
  }
}
