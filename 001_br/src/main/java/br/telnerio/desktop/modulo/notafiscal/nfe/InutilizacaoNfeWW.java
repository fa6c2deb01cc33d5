/*
 * Lists NF-e numbering invalidations in the generic work-with window, with edit, delete and view
 * hidden and the include action reused to run a new invalidation. Three extra buttons, each
 * created lazily with a function-key shortcut, act on the selected row: one saves the stored XML
 * to disk, and the other two open a notification dialog by e-mail or WhatsApp. Each action reloads
 * the record through InutilizacaoNfeRN by the selected row's id. It goes ahead only when the
 * record has an XML file, and otherwise shows a message.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.InutilizarNumeracaoNfeManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class InutilizacaoNfeWW extends JanelaTrabalharCom<InutilizacaoNfeRN>
{
    public static final long serialVersionUID = 8472521985438223250L;
    private UnicoButton btnEmail;
    private UnicoButton btnWhatsApp;
    private UnicoButton btnSalvarArquivo;

    public InutilizacaoNfeWW()
    {
        super(null, GeraDocumentacao.IIiiIiiiiIIii(""));

        // The business rule and button visibility are set before montaJanela builds the window;
        // the include button's text is changed only after the window exists.
        this.setRegraNegocio(InutilizacaoNfeRN.getInstance());
        this.setBtnAlterarVisible(false);
        this.setBtnExcluirVisible(false);
        this.setBtnVisualizarVisible(false);
        this.montaJanela();
        this.getBtnIncluir().setText(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

        // Each getter creates its button on first call, so these lines also create the buttons and
        // register their shortcuts.
        addButtonAcao(getBtnSalvarArquivo());
        addButtonAcao(getBtnEmail());
        addButtonAcao(getBtnWhatsApp());
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException
    {
        // After the invalidation view returns, the table is refreshed so a newly recorded
        // invalidation appears.
        new InutilizarNumeracaoNfeManagerView().inutilizar();
        atualizaTabela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // Returning null means this list opens no child transaction window.
        return null;
    }

    public UnicoButton getBtnSalvarArquivo()
    {
        // The button, its listener and its shortcut are set up only inside this null check, so
        // repeated getter calls do not register duplicates.
        if (btnSalvarArquivo == null)
        {
            btnSalvarArquivo = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.SALVAR);
            btnSalvarArquivo.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            btnSalvarArquivo.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent arg0)
                {
                    salvarXmlNfeEmDisco();
                }
            });
            // F3 runs the same action as clicking the save button.
            configuraTeclaAtalho(KeyEvent.VK_F3, btnSalvarArquivo.getActionPerformed());
        }
        return btnSalvarArquivo;
    }

    private void salvarXmlNfeEmDisco()
    {
        if (isLinhaSelecionada())
        {
            // The record is fetched again by the id in the selected row rather than taken from the
            // table, so the XML bytes come from the stored entity.
            final InutilizacaoNfe inutilizacao = InutilizacaoNfeRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

            if (inutilizacao.getArquivoXml() != null)
            {

                final Map<String, InputStream> map = new HashMap<>();
                // A single-entry map pairs a file name built from the invalidation protocol
                // between two fixed strings with a stream over the stored XML bytes.
                map.put(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") + inutilizacao.getProtocolo()
                        + GeraDocumentacao.IIiiIiiiiIIii(""), new ByteArrayInputStream(inutilizacao.getArquivoXml()));
                UtilDesktop.salvarInputStreamEmDisco(map, false, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                // Returning here skips the warning below, which is meant for a record without XML.
                return;
            }

            MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            return;

        }

        // Reached only when no row is selected, with a warning distinct from the missing-XML one.
        MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBtnEmail()
    {
        if (btnEmail == null)
        {
            btnEmail = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EMAIL);
            btnEmail.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            btnEmail.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent arg0)
                {
                    enviarNotificacao(TipoNotificacao.EMAIL);
                }
            });
            // F4 runs the e-mail notification, the same as clicking the button.
            configuraTeclaAtalho(KeyEvent.VK_F4, btnEmail.getActionPerformed());
        }
        return btnEmail;
    }

    public UnicoButton getBtnWhatsApp()
    {
        if (btnWhatsApp == null)
        {
            btnWhatsApp = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.WHATSAPP);
            btnWhatsApp.setNomeAcao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            btnWhatsApp.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent arg0)
                {
                    enviarNotificacao(TipoNotificacao.WHATSAPP);
                }
            });
            // F6 runs the WhatsApp notification.
            configuraTeclaAtalho(KeyEvent.VK_F6, btnWhatsApp.getActionPerformed());
        }
        return btnWhatsApp;
    }

    private void enviarNotificacao(final TipoNotificacao tipo)
    {
        // Unlike saving to disk, this action shows nothing when no row is selected.
        if (isLinhaSelecionada())
        {
            final InutilizacaoNfe inutilizacao = InutilizacaoNfeRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));

            if (inutilizacao.getArquivoXml() != null)
            {
                // The dialog receives the channel at construction and the invalidation record
                // before it is shown.
                final JanelaEnviarNotificacaoInutilizacao janela = new JanelaEnviarNotificacaoInutilizacao(tipo);
                janela.setInutilizacaoNfe(inutilizacao);

                janela.setVisible(true);
                return;
            }
            // A record without XML gets an error message here, whereas the save action uses a
            // warning.
            MensagemSistema.showMensagemErro(GeraDocumentacao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
    }
}
