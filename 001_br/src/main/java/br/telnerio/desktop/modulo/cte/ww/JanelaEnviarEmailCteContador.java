/*
 * Dialog that collects a date range and an e-mail address, then passes them with the session to
 * ConhecimentoTransporteRN.enviarEmailContador. criarContentPanel lays out two forms whose fields
 * come from getters that create each field once and fill defaults: the first and last day of the
 * current month, and the e-mail saved for the current filial's contador. gravarObjeto runs the
 * send on a SwingWorker. The background step locks the inputs through enableCampos and calls
 * enviar. done() then either reports success and disposes the dialog, or unlocks the inputs for
 * another attempt.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;

public class JanelaEnviarEmailCteContador extends UnicoDialog {

    public static final long serialVersionUID = 4676278918446850951L;

    private UnicoDateField txtDataAte;

    private UnicoDateField txtDataDe;

    private UnicoTextField txtEmailContador;

    /**
     * Construtor padrão.
     */
    public JanelaEnviarEmailCteContador() {
        // The title text comes from MainPvDav. The e-mail getter builds the field if it does not
        // exist yet, so focus can be requested on it here.
        super(MainPvDav.IIiiIiiiiIIii(""));
        getTxtEmailContador().requestFocus();
    }

    @Override
    protected JPanel criarContentPanel() {
        getBotaoOk().setText(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        // 0x1 ^ 0x3 evaluates to 2.
        setDefaultCloseOperation(0x1 ^ 0x3);

        UnicoForm frmDataPeriodo = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
        // The arguments are constant expressions: 0xF & 0x7f is 15 and (0x3 ^ 0x3) != 0 is false.
        // The next row passes 15 (0x1F & 0x6f) and true (0x5 >> 0x2 is 1).
        frmDataPeriodo.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getTxtDataDe(), 0xF & 0x7f, (0x3 ^ 0x3) != 0);
        frmDataPeriodo.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getTxtDataAte(), 0x1F & 0x6f, 0x5 >> 0x2 != 0);

        UnicoForm frmEmailConselho = new UnicoForm(ComprovanteVasilhame.IIiiIiiiiIIii(""));
        // 0x4f & 0x76 is 70, and the flag is true because 0x5 ^ 0x4 is 1.
        frmEmailConselho.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), getTxtEmailContador(), 0x4f & 0x76, (0x5 ^ 0x4) != 0);

        UnicoFormPanel principalPanel = new UnicoFormPanel();
        // Both forms are added with a flag that evaluates to true, since (0x2 ^ 0x3) and (0x3 &
        // 0x5) are both 1.
        principalPanel.add(MainPvDav.IIiiIiiiiIIii(""), frmDataPeriodo, (0x2 ^ 0x3) != 0);
        principalPanel.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), frmEmailConselho, (0x3 & 0x5) != 0);

        return principalPanel;
    }

    /**
     * Enable campos.
     *
     * @param enable the enable
     */
    public void enableCampos(boolean enable) {
        // Uses the fields directly rather than through the getters, so it relies on those having
        // been created first. Both dialog buttons are locked as well, so nothing can be pressed
        // while a send runs.
        txtDataAte.setEnabled(enable);
        txtDataDe.setEnabled(enable);
        txtEmailContador.setEnabled(enable);
        getBotaoCancelar().setEnabled(enable);
        getBotaoOk().setEnabled(enable);
    }

    /**
     * @return the txtDataAte
     */
    public UnicoDateField getTxtDataAte() {
        if (txtDataAte == null) {
            txtDataAte = new UnicoDateField(MainPvDav.IIiiIiiiiIIii(""));
            // Built once. It defaults to the last day of the current month, converted from
            // LocalDate to Date, and is made required because (0x3 ^ 0x2) is 1.
            txtDataAte.setValor(DataHoraFactory.localDate2Date(DataHoraFactory.getLocalDateFimMes()));
            txtDataAte.setObrigatorio((0x3 ^ 0x2) != 0);
        }
        return txtDataAte;
    }

    /**
     * @return the txtDataDe
     */
    public UnicoDateField getTxtDataDe() {
        if (txtDataDe == null) {
            txtDataDe = new UnicoDateField(ComprovanteVasilhame.IIiiIiiiiIIii(""));
            // Built once. It defaults to the first day of the current month and is made required
            // because 0x5 >> 0x2 is 1.
            txtDataDe.setValor(DataHoraFactory.localDate2Date(DataHoraFactory.getLocalDateInicioMes()));
            txtDataDe.setObrigatorio(0x5 >> 0x2 != 0);
        }
        return txtDataDe;
    }

    /**
     * @return the txtEmailContador
     */
    public UnicoTextField getTxtEmailContador() {
        if (txtEmailContador == null) {
            // Built once. The first constructor argument evaluates to 200 (0x53FB & 0x2CCC).
            txtEmailContador = new UnicoTextField(0x53FB & 0x2CCC, MainPvDav.IIiiIiiiiIIii(""));

            txtEmailContador.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent c, String v) throws UnicoMensagemUsuarioException {
                    // Null or empty text passes this validator; an empty field is caught instead
                    // by the required flag set below.
                    if (v != null && !v.equalsIgnoreCase("")) {
                        // Text without the ConsultaPreco marker is rejected at once by the final
                        // else. Otherwise it is split on the VendasDAO separator, which
                        // String.split treats as a regular expression while dropping trailing
                        // empty strings. Fewer than two parts (-(-0x2) is 2), or an empty first
                        // part (index 0x2 & 0x5 is 0), is rejected.
                        if (v.contains(ConsultaPreco.IIiiIiiiiIIii(""))) {
                            String[] emailListaSplit = v.split(VendasDAO.IIiiIiiiiIIii(""));
                            if (emailListaSplit.length < -(-0x2) || emailListaSplit[0x2 & 0x5].equalsIgnoreCase("")) {
                                throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                            } else {
                                // Index 0x4 ^ 0x5 is 1, the second part. It must split on the
                                // marker into at least 2 pieces (0x1 ^ 0x3); later parts are not
                                // checked.
                                String[] emailValidarArroba = emailListaSplit[0x4 ^ 0x5].split(ConsultaPreco.IIiiIiiiiIIii(""));
                                if (emailValidarArroba.length < (0x1 ^ 0x3)) {
                                    throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                                }
                            }
                        } else {
                            throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                        }
                    }
                }
            });

            txtEmailContador.setObrigatorio(0x3 >> 0x1 != 0);
            // Pre-fills the address saved for the current filial's contador, so the filial and
            // contador returned by Contexto must not be null.
            String emailSalvo = Contexto.getInstance().getFilial().getContador().getEmail();
            txtEmailContador.setText(emailSalvo);
        }
        return txtEmailContador;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Clears the ok flag, because (0x3 & 0x4) is 0, and shows predefined cursor 3, the AWT
        // wait cursor, before work moves to the worker thread.
        setOk((0x3 & 0x4) != 0);
        setCursor(Cursor.getPredefinedCursor(-(-0x3)));
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // Disables inputs and buttons so the user cannot edit or resubmit mid-call. The
                // boolean returned here is what done() branches on.
                enableCampos((0x2 & 0x5) != 0);
                return enviar();
            }

            @Override
            public void done() {
                try {
                    // get() yields enviar's result, or throws an ExecutionException that wraps
                    // whatever enviar threw.
                    if (get()) {
                        setTitle(ParametrosLF.IIiiIiiiiIIii(""));
                        setCursor(Cursor.getDefaultCursor());
                        MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                        dispose();
                    } else {
                        // A false result keeps the dialog open: the inputs are re-enabled ((0x2 ^
                        // 0x3) is 1) and the cursor is restored so the user can retry.
                        setTitle(ExceptionHandler.IIiiIiiiiIIii(""));
                        enableCampos((0x2 ^ 0x3) != 0);
                        setCursor(Cursor.getDefaultCursor());
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // A user-facing exception from enviar is shown through UnicoTratamentoExcecao;
                    // any other cause is rethrown as a UnicoException carrying its message.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), e.getMessage());
                    }
                }
            }
        }.execute();
    }

    /**
     * Reads both dates as LocalDate and the address as a string at call time. Its boolean goes
     * back to the worker.
     */
    final boolean enviar() throws UnicoMensagemUsuarioException {
        return ConhecimentoTransporteRN.getInstance().enviarEmailContador(Contexto.getInstance().getSessao(), getTxtDataDe().getLocalDate(), getTxtDataAte().getLocalDate(), getTxtEmailContador().getValorString());
    }
}
