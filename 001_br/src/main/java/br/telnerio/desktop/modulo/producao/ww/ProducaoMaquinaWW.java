/*
 * Lists production machines in a work-with window whose grid comes from ProducaoMaquinaRN for the
 * current session, and opens ProducaoMaquinaTransacao to edit a row. Its header carries an
 * inactive checkbox and a filter button. Clicking the button rebuilds the grid's references and
 * conditions from the checkbox state and then refreshes the table.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMaquinaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class ProducaoMaquinaWW extends JanelaTrabalharCom<ProducaoMaquinaRN> {
   private UnicoCheckBox checkInativo;

   private UnicoButton botaoPesquisar; 
   public ProducaoMaquinaWW() {
      super(null, AgendamentoUtil.IIiiIiiiiIIii(""));
      getTablePanel().setGridControler(ProducaoMaquinaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));

      this.montaJanela();
      getTablePanel().addComponenteCabecalho(getCheckInativo());
      getTablePanel().addComponenteCabecalho(getBotaoPesquisar());

   }

   @Override
   protected JanelaTransacao<?> criaTransacaoFilha() {
      return new ProducaoMaquinaTransacao(this.getId(), VendasDAO.IIiiIiiiiIIii(""));
   }
   
   private UnicoCheckBox getCheckInativo() {
     if (checkInativo == null) {
        checkInativo = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        // The checkbox starts unchecked, so by default a click on the filter button applies the
        // restriction in executaFiltro.
        checkInativo.setValorDefault(Boolean.FALSE);
     }
     return this.checkInativo;
  }
  
  private UnicoButton getBotaoPesquisar() {
     if (botaoPesquisar == null) {
        botaoPesquisar = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),IconesFactory.Botoes.FILTRO);
        botaoPesquisar.addActionListener((ActionEvent evento) -> executaFiltro());
     }
     return this.botaoPesquisar;
  }
  
  private void executaFiltro() {
     // Fresh empty lists are built on each call. With the checkbox selected, a click therefore
     // clears any earlier restriction instead of stacking on top of it.
     List<Condicao> condicoes = new ArrayList<>();
     List<Referencia> referencias = new ArrayList<>();
     // Only when the checkbox is not selected does the filter add a reference together with an
     // equality condition.
     if (!getCheckInativo().isSelected()) {
        referencias.add(new Referencia(VendasDAO.IIiiIiiiiIIii(""),AgendamentoUtil.IIiiIiiiiIIii("")));
        condicoes.add(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL,2 & 5));
     }
     
     // References and conditions are both replaced before atualizaTabela, so the refresh reads the
     // new filter.
     this.getTablePanel().getGridControler().setReferencias(referencias);
     getTablePanel().getGridControler().setCondicoes(condicoes);
     getTablePanel().atualizaTabela();
  }

}
