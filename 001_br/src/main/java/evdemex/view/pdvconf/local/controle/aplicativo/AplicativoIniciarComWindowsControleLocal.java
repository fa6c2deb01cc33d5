/*
 * Lets the user register a chosen executable to start with the operating system, or remove that
 * registration, through two buttons. Each action calls InicializacaoPDVUtil, updates the path
 * field and shows an information message. A UnicoMensagemUsuarioException is passed to
 * UnicoTratamentoExcecao instead, and the field is left unchanged.
 */
package evdemex.view.pdvconf.local.controle.aplicativo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.io.File;

import evdemex.InicializacaoPDVUtil;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.aplicativo.AplicativoIniciarWindowsAbaLocal;

public class AplicativoIniciarComWindowsControleLocal extends PanelControle<AplicativoIniciarWindowsAbaLocal> {
   public AplicativoIniciarComWindowsControleLocal(AplicativoIniciarWindowsAbaLocal panel) {
      super(panel);
   }

   protected void registrarListeners() {
      this.panel.getBtnSelecionarExecutavel().addActionListener(e -> {
         ActionEvent event = e;
         this.selecionarExecutavelListener();
      });
      this.panel.getBtnExcluirAtalho().addActionListener(e -> {
         ActionEvent event = e;
         this.excluirAtalho();
      });
   }

   private void excluirAtalho() {
      try {
         // The path field is cleared only after removal succeeds; if removal throws, the old path
         // stays visible.
         InicializacaoPDVUtil.removerInicializacaoComSistema();
         this.panel.getTxtCaminhoExecutavel().setText("");
         MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }

   }

   private void selecionarExecutavelListener() {
      // The dialog opens in the application directory, and the file filter is chosen by
      // Util.isWindows; a cancelled dialog gives null and nothing happens.
      File selecionado = UtilDesktop.chamarDialogoAbrirArquivo(Util.getDiretorioAplicacao(), MetaVendasFaixaView.IIiiIiiiiIIii(""), new String[]{Util.isWindows() ? PainelDePrecoMain.IIiiIiiiiIIii("") : MetaVendasFaixaView.IIiiIiiiiIIii("")});
      // Only an existing regular file is accepted; a directory or a missing path is silently
      // ignored.
      if (selecionado != null && selecionado.exists() && !selecionado.isDirectory()) {
         try {
            InicializacaoPDVUtil.configurarInicializacaoComSistema(selecionado.getPath());
            this.panel.getTxtCaminhoExecutavel().setText(selecionado.getPath());
            // 5 >> 3 is 0, so the first text is inserted at the start of the empty builder,
            // followed by the file name and a closing text.
            MensagemSistema.showMensagemInformacao(PainelDePrecoMain.IIiiIiiiiIIii(""), (new StringBuilder()).insert(5 >> 3, MetaVendasFaixaView.IIiiIiiiiIIii("")).append(selecionado.getName()).append(PainelDePrecoMain.IIiiIiiiiIIii("")).toString());
         } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
         }

      }
   }
}
