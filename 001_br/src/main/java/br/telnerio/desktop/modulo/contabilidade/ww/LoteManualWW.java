/*
 * Lists manual accounting lots through LoteManualRN and opens LoteManualTransacao as the child
 * form. A button, also bound to F8, posts the marked lots. It collects their ids from the grid and
 * asks for confirmation. It then runs LoteContabilizadoRN.contabiliza inside a SQL transaction on
 * a SwingWorker, shows a progress window meanwhile, and reloads the grid when the worker ends.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteManualRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class LoteManualWW extends JanelaTrabalharCom<LoteManualRN> {

    public static final long serialVersionUID = 4237681847207876227L;
    private UnicoButton botaoContabilizar;

    public LoteManualWW() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        setRegraNegocio(LoteManualRN.getInstance());

        setColunaDescricao("");
        montaJanela();

        // F8 and the button share one action, both reaching contabilizaLotes.
        configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoContabilizar().getActionPerformed());
        addButtonAcao(getBotaoContabilizar());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new LoteManualTransacao(getId(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBotaoContabilizar() {
        // Created lazily so the shortcut setup and addButtonAcao receive the same button instance.
        if (botaoContabilizar == null) {
            botaoContabilizar = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            botaoContabilizar.setNomeAcao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            botaoContabilizar.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 7255374886514580411L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    contabilizaLotes();
                }
            });
        }
        return botaoContabilizar;
    }

    public void contabilizaLotes() {
        // The ids are read once, before the confirmation, and this same list is used by the
        // worker. Rows marked after this point are not posted.
        List<Long> lotes = getLotesSelecionados();

        // getLotesSelecionados always returns a list, so an empty one is the only case warned
        // about here.
        if (lotes.size() == 0) {
            MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            return;
        }

        // Only a YES answer, which equals JOptionPane.OK_OPTION, starts the worker; any other
        // answer leaves the lots untouched.
        if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")) == JOptionPane.OK_OPTION) {
            final JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

            SwingWorker<Boolean, ?> worker = new SwingWorker<Boolean, Void>() {
                @Override
                public Boolean doInBackground() {
                    try {
                        // The transaction opens before contabiliza and is committed only if it
                        // returns without throwing.
                        ConnectionSql.inicioTransacao();
                        LoteContabilizadoRN.getInstance().contabiliza(Contexto.getInstance().getSessao(), lotes);
                        ConnectionSql.commit();
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException uex) {
                        UnicoTratamentoExcecao.tratarErro(uex);
                    }

                    return true;
                }

                @Override
                protected void done() {
                    // Runs once the background work ends; it closes the progress window and
                    // reloads the grid.
                    super.done();
                    progresso.dispose();
                    atualizaTabela();
                }
            };

            // The worker starts before the progress window is shown, so it runs even if setVisible
            // blocks the caller.
            worker.execute();
            progresso.setVisible(true);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Long> getLotesSelecionados() {
        List<Long> lotesSelecionados = new ArrayList<>();
        List<LinkedHashMap<String, Object>> linhas = getTablePanel().getLinhasMarcadas();
        for (LinkedHashMap<String, Object> linha : linhas) {
            lotesSelecionados.add((Long) linha.get(""));
        }
        return lotesSelecionados;
    }
}
