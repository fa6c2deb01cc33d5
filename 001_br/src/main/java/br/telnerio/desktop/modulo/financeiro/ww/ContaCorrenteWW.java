/*
 * Lists bank accounts in a JanelaTrabalharCom window with ContaCorrenteRN as its business rules. A
 * header panel holds a checkbox and a search button, and each search rebuilds the grid's
 * references and conditions from the checkbox state before refreshing the table.
 * criaTransacaoFilha opens ContaCorrenteTransacao for editing, and podeExcluir refuses deletion of
 * accounts whose id is negative.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ContaCorrenteWW extends JanelaTrabalharCom<ContaCorrenteRN> {
  public static final long serialVersionUID = -4314482949657988358L;
  
  private UnicoCheckBox checkInativo;
  
  public ContaCorrenteWW() {
    super(null, Desconto.IIiiIiiiiIIii(""));
    this.setRegraNegocio(ContaCorrenteRN.getInstance());
    this.setColunaDescricao("");
    // The window is built first, then the filter panel is added to its header, and executaFiltro
    // fills the grid once using the checkbox's starting state.
    montaJanela();
    criarPainelDeFiltro();
    executaFiltro();
  }
  
  private UnicoButton botaoPesquisar;
  
  public UnicoButton getBotaoPesquisar() {
    // Created lazily once; every click reruns executaFiltro with the current checkbox state.
    if (this.botaoPesquisar == null) {
      this.botaoPesquisar = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
      this.botaoPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              ContaCorrenteWW.this.executaFiltro();
            }
          });
    } 
    return this.botaoPesquisar;
  }
  
  private void criarPainelDeFiltro()
  {
    // 3 & 5 is 1, giving 1-pixel gaps; 3 & 0 below is 0, which FlowLayout treats as left
    // alignment.
    ContaCorrenteWW s = this; int search = 3 & 5;
    
    JPanel painel = new JPanel(new FlowLayout(3 & 0, search, search));
    painel.add(s.getCheckInativo());
    painel.add(s.getBotaoPesquisar());
    
    s.addComponenteCabecalho(painel);
  }

  
  
  @SuppressWarnings("unchecked")
private void executaFiltro()
  {
    ContaCorrenteWW s = this;

    List condicoes = new ArrayList();
    List referencias = new ArrayList();

    // With the checkbox unchecked, one reference is added and the condition "(field IS NULL OR
    // other field = 0)" is built, where 3 & 0 supplies the 0. With it checked both lists stay
    // empty, so no restriction applies.
    if (!s.getCheckInativo().isSelected()) {
      referencias.add(new Referencia(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")));
      condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
      condicoes.add(new Condicao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Operador.IS_NULL));
      condicoes.add(new Condicao(OperadorLogico.OU));
      condicoes.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, 3 & 0));
      condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    // The new lists replace the previous ones on every run, so checking the box again removes the
    // earlier restriction before the table is refreshed.
    s.getTablePanel().getGridControler().setReferencias(referencias);
    s.getTablePanel().getGridControler().setCondicoes(condicoes);
    s.getTablePanel().atualizaTabela();
  }
  
  private UnicoCheckBox getCheckInativo() {
    if (this.checkInativo == null) {
      this.checkInativo = new UnicoCheckBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
    }
    return this.checkInativo;
  }

  protected JanelaTransacao criaTransacaoFilha() {
    return new ContaCorrenteTransacao(this.getId(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
  }
  
  protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
    ContaCorrente conta = null;
    // The selected row's account is reloaded by id. Deletion is refused only when it exists and
    // its id is below zero; an account that is not found is allowed through.
    if ((conta = ContaCorrenteRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""))) != null && conta
      .getId() < 0) {
      return false;
    }
    return true;
  }
}
