/*
 * Shows a work-with window whose grid comes from EnvioMercafacilRN, filtered by a period and a
 * pending checkbox, with an action that resends pending records for the current filial. The
 * constructor hides the standard record buttons, runs a first query and then builds the header and
 * action button. consultar builds a GridMercafacilParam from the header components and the
 * session, then swaps in a new grid controller. enviarPendentes asks for confirmation, resends
 * through ReenvioMercafacil and reloads the table. Header components are created lazily and cached
 * in fields, so each getter always returns the same instance.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ReenvioMercafacil;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.time.LocalDate;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class EnvioMercafacilWW
        extends JanelaTrabalharCom<EnvioMercafacilRN> {

    private UnicoButton btnEnviarPendentes;
    private UnicoPeriodoComponente txtPeriodo;
    private UnicoCheckBox chkPendentes;
    private UnicoButton btnConsultar;

    public EnvioMercafacilWW() {
        super(null, NfseManagerView.IIiiIiiiiIIii(""));

        // aux and aux2 both evaluate to zero, and so does 3 >> 2, so every flag below is false and
        // the include, alter, audit, delete and view buttons are all hidden.
        int aux = 2 & 5;
        int aux2 = 3 ^ 3;
        setBtnIncluirVisible(aux2 != 0);
        setBtnAlterarVisible(aux2 != 0);
        setBtnAuditoriaVisible(aux != 0);
        setBtnExcluirVisible(aux != 0);
        setBtnVisualizarVisible((3 >> 2) != 0);
        // consultar runs before the header is built, but it creates the period field and checkbox
        // through their lazy getters, so the first query uses today's date with the pending box
        // checked.
        consultar();
        montaJanela();
        addComponenteCabecalho(getPanelCabecalho());
        addButtonAcao(getBtnEnviarPendentes());
    }

    /**
     * On first call, sets both the start and end of the period to the current date from
     * DataHoraFactory, so the default query covers a single day.
     */
    private UnicoPeriodoComponente getTxtPeriodo() {
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            LocalDate date = DataHoraFactory.getData();
            txtPeriodo.setDataInicial(date);
            txtPeriodo.setDataFinal(date);
        }
        return txtPeriodo;
    }

    private UnicoCheckBox getChkPendentes() {
        if (chkPendentes == null) {
            chkPendentes = new UnicoCheckBox(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    NfseManagerView.IIiiIiiiiIIii(""));
            // 3 >> 1 is 1, so the box starts selected and the first query is built with pendentes
            // set to true.
            chkPendentes.setSelected((3 >> 1) != 0);
        }
        return chkPendentes;
    }

    public UnicoButton getBtnConsultar() {
        if (btnConsultar == null) {
            btnConsultar = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            btnConsultar.addActionListener(event -> consultar());
        }
        return btnConsultar;
    }

    public UnicoButton getBtnEnviarPendentes() {
        if (btnEnviarPendentes == null) {
            btnEnviarPendentes = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                    NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            btnEnviarPendentes.addActionListener(event -> enviarPendentes());
        }
        return btnEnviarPendentes;
    }

    private JPanel getPanelCabecalho() {
        UnicoForm panel = new UnicoForm();
        // 5 >> 1 is 2, which gives the same margin value on all four sides.
        panel.setMargem(5 >> 1, 5 >> 1, 5 >> 1, 5 >> 1);
        panel.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtPeriodo(), (0x6f & 0x1f), (3 & 4) != 0, (3 & 4) != 0);
        panel.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, getChkPendentes(), (0x5f & 0x2f), (2 & 5) != 0, (2 & 5) != 0);
        panel.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBtnConsultar(), (0x2f & 0x5d), (3 & 4) != 0, (3 & 4) != 0);
        panel.pack();
        return panel;
    }

    /**
     * Each call builds a fresh parameter object and replaces the grid controller instead of
     * refiltering the current one, then reloads the rows. The session comes from the global
     * Contexto.
     */
    private void consultar() {
        GridMercafacilParam param = new GridMercafacilParam();
        param.setPendentes(getChkPendentes().isSelected());
        param.setPeriodo(getTxtPeriodo().getPeriodoData());
        param.setSessao(Contexto.getInstance().getSessao());

        getTablePanel().setGridControler(EnvioMercafacilRN.getInstance().getGrid(param));
        getTablePanel().atualizaTabela();
    }

    /**
     * Any answer other than YES returns before anything is sent. Comparing through Integer.equals
     * also yields false, rather than throwing, if the dialog result is null.
     */
    public void enviarPendentes() {
        boolean confirmarOperacao = Integer
                .valueOf(JOptionPane.YES_OPTION)
                .equals(MensagemSistema.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                        NfseManagerView.IIiiIiiiiIIii("")));
        if (!confirmarOperacao) {
            return;
        }
        try {
            // Cursor type 3 is Cursor.WAIT_CURSOR, which stays up while the resend runs on this
            // thread.
            setCursor(new Cursor(-(-3)));
            // Only the current filial from Contexto is passed, as a one-element immutable list.
            new ReenvioMercafacil().enviarPendentesComErro(Collections.singletonList(Contexto.getInstance().getFilial()));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            setCursor(Cursor.getDefaultCursor());
            atualizaTabela();
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

}
