/*
 * List window of the JanelaTrabalharCom kind driven by NaturezaOperacaoRN. The default constructor
 * removes the special-taxation CFOP column when that feature is off, sets up customizable columns,
 * builds the window and adds a header checkbox. Toggling the checkbox rewrites the grid's
 * conditions and references and refreshes the table. The second constructor takes an existing
 * GridControler and builds the window without that setup or the checkbox. Child transactions open
 * as NaturezaOperacaoTransacao for the current id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.VisaoGridRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class NaturezaOperacaoWW extends JanelaTrabalharCom<NaturezaOperacaoRN> {
   public static final long serialVersionUID = -1327605910728562496L;
   /**
    * Created lazily by getCheckInativo; the default constructor creates it through
    * criaPainelDeFiltro.
    */
   private UnicoCheckBox checkInativo;

   public NaturezaOperacaoWW() {
      super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
      // The column is removed from the CFOP grid view only when TRIBUTACAO_ESPECIAL is inactive,
      // before any column setup below.
      if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)) {
         this.excluirColunaTributacaoEspecialVisaoCFOP();
      }

      // 3 >> 1 is 1, so the duplicate button is always shown.
      this.setBtnDuplicarVisible(3 >> 1 != 0);
      this.setRegraNegocio(NaturezaOperacaoRN.getInstance());
      this.setColunaDescricao("");
      this.getTablePanel().setColunasCustomizavel(NaturezaOperacaoRN.getInstance().getColunaGridCustomizavelNaturezaOpercao(Contexto.getInstance().getSessao()));
      this.montaJanela();
      this.criaPainelDeFiltro();
      // The popup customizer may be absent, so it gets the same column list only when present; the
      // list is fetched again from NaturezaOperacaoRN.
      if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
         this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(NaturezaOperacaoRN.getInstance().getColunaGridCustomizavelNaturezaOpercao(Contexto.getInstance().getSessao()));
      }

   }

   /**
    * Failures from VisaoGridRN are handed to UnicoTratamentoExcecao instead of propagating, so the
    * constructor goes on.
    */
   private void excluirColunaTributacaoEspecialVisaoCFOP() {
      try {
         VisaoGridRN.getInstance().excluirColunaTributacaoEspecialVisaoCFOP(Contexto.getInstance().getSessao());
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }

   }

   /**
    * Replaces the grid's references and conditions on each call; with the checkbox ticked both are
    * set to empty lists, dropping any group added before.
    */
   private void executaFiltro() {
      List<Condicao> condicoesFiltro = new ArrayList();
      List<Referencia> refList = new ArrayList();
      if (!this.getCheckInativo().isSelected()) {
         refList.add(new Referencia(UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
         // An AND is prepended only when the grid already has conditions or default conditions, so
         // the group joins them instead of starting with a lone operator.
         if (!Util.listNullOrEmpty(this.getTablePanel().getGridControler().getCondicoes()) || !Util.listNullOrEmpty(this.getTablePanel().getGridControler().getCondicoesDefault())) {
            condicoesFiltro.add(new Condicao(OperadorLogico.E));
         }

         condicoesFiltro.add(new Condicao(Separador.ABRE_PARENTESIS));
         // 2 & 5 is 0, so the group reads: first field equal to 0 OR second field null.
         condicoesFiltro.add(new Condicao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), Operador.IGUAL, 2 & 5));
         condicoesFiltro.add(new Condicao(OperadorLogico.OU));
         condicoesFiltro.add(new Condicao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Operador.IS_NULL));
         condicoesFiltro.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      this.getTablePanel().getGridControler().setReferencias(refList);
      this.getTablePanel().getGridControler().setCondicoes(condicoesFiltro);
      this.getTablePanel().atualizaTabela();
   }

   private void criaPainelDeFiltro() {
      // 3 ^ 3 is 0, which is FlowLayout.LEFT, with horizontal gap 2 and vertical gap 1.
      JPanel panel = new JPanel(new FlowLayout(3 ^ 3, 5 >> 1, -(-1)));
      panel.add(this.getCheckInativo());
      this.addComponenteCabecalho(panel);
   }

   /**
    * Uses a supplied GridControler and skips the feature check, rule setup, column customization
    * and filter panel, so the checkbox is not created here.
    */
   public NaturezaOperacaoWW(GridControler<NaturezaOperacaoRN> gControler) {
      super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
      this.getTablePanel().setGridControler(gControler);
      this.setColunaDescricao("");
      this.montaJanela();
   }

   private UnicoCheckBox getCheckInativo() {
      if (this.checkInativo == null) {
         this.checkInativo = new UnicoCheckBox(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
         // Each action on the checkbox runs executaFiltro again.
         this.checkInativo.addActionListener((e) -> {
            this.executaFiltro();
         });
      }

      return this.checkInativo;
   }

   protected JanelaTransacao criaTransacaoFilha() {
      // (2 & 5) != 0 is false, so the transaction always gets false as its third argument.
      return new NaturezaOperacaoTransacao(this.getId(), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), (2 & 5) != 0);
   }
}
