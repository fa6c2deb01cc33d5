/*
 * Lists logged e-mails in a work-with window, filtered by a date range set in the header. The
 * constructor sets the LogEmailRN business rule and hides four standard buttons. It then builds
 * the window, adds the two date fields with Filtrar and Limpar buttons, applies the first filter,
 * and adds a send-email action with a keyboard shortcut. Filtering rebuilds the table panel's grid
 * conditions from the date fields and refreshes the table. Records opened from the grid go through
 * LogEmailTransacao.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.modulo.ferramentas.regranegocio.LogEmailRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class LogEmailWW extends JanelaTrabalharCom<LogEmailRN>  {

    private UnicoDateField editDatalInicio;
    private UnicoDateField editDataFinal;
    private UnicoButton    btnFiltrar;
    private UnicoButton    botaoLimparFiltro;
    private UnicoButton btnEnviarEmail;

    public LogEmailWW() throws UnicoMensagemUsuarioException {
        super(null, FormUtil.IIiiIiiiiIIii(""));
        // tecla E com o modificador CTRL
        final int TECLA_E = (0x47 & 0x7d);
        final int CTRL_DOWN_MASK = (0x77f3 & 0x88c);
        setRegraNegocio(LogEmailRN.getInstance());
        // Each of these four expressions evaluates to false, so the include, alter, delete and
        // audit buttons are all hidden.
        setBtnIncluirVisible((3 & 4) != 0);
        setBtnAlterarVisible((3 >> 2) != 0);
        setBtnExcluirVisible((3 >> 2) != 0);
        setBtnAuditoriaVisible((2 & 5) != 0);
        // The header components and the filtraEmails call are placed after montaJanela, since
        // filtraEmails works on the table panel through getTablePanel.
        montaJanela();

        addComponenteCabecalho(new UnicoLabel(GeraDocumentacao.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataInicialFiltro());
        addComponenteCabecalho(new UnicoLabel(FormUtil.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataFinalFiltro());
        addComponenteCabecalho(getBtnFiltrar());
        addComponenteCabecalho(getBotaoLimparFiltro());
        // Both date fields start at today's date, so this first call limits the table to e-mails
        // from 00:00 to 23:59 of the current day.
        filtraEmails();
        addButtonAcao(getBtnEnviarEmail());
        // The shortcut reuses the send button's action listener, so pressing it opens the same
        // EnviarEmailView as a click.
        configuraTeclaAtalho(TECLA_E, CTRL_DOWN_MASK, getBtnEnviarEmail().getActionPerformed());

    }

    public UnicoDateField getDataInicialFiltro() {
        if (editDatalInicio == null) {
            editDatalInicio = new UnicoDateField(GeraDocumentacao.IIiiIiiiiIIii(""));
            editDatalInicio.setValor(DataHoraFactory.getData());  // Define a data atual como padrao
        }
        return editDatalInicio;
    }

    public UnicoDateField getDataFinalFiltro() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(FormUtil.IIiiIiiiiIIii(""));
            editDataFinal.setValor(DataHoraFactory.getData());  // Define a data atual como padrao
        }
        return editDataFinal;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(FormUtil.IIiiIiiiiIIii(""));
            btnFiltrar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    filtraEmails();
                }
            });

        }
        return btnFiltrar;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.setText(FormUtil.IIiiIiiiiIIii(""));
            botaoLimparFiltro.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // With both dates nulled and the grid conditions cleared, the refresh runs
                    // with no date bounds. A later Filtrar click also adds none until a date is
                    // entered again.
                    getDataInicialFiltro().setValor(null);
                    getDataFinalFiltro().setValor(null);
                    getTablePanel().getGridControler().limparCondicoes();
                    getTablePanel().atualizaTabela();
                }
            });
        }
        return botaoLimparFiltro;
    }

    private UnicoButton getBtnEnviarEmail() {
        if (btnEnviarEmail == null) {
            btnEnviarEmail = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            btnEnviarEmail.setText(FormUtil.IIiiIiiiiIIii(""));
            btnEnviarEmail.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    // A new EnviarEmailView is created on every click, and the expression passed
                    // to setVisible evaluates to true.
                    final EnviarEmailView notificacaoView = new EnviarEmailView(TipoNotificacao.EMAIL);
                    notificacaoView.setVisible((3 & 5) != 0);
                }

            });
        }
        return btnEnviarEmail;

    }

    private void filtraEmails() {
        // Conditions are cleared first so each call replaces the previous range instead of
        // stacking another pair of bounds.
        getTablePanel().getGridControler().limparCondicoes();
        // INICIO_DIA evaluates to 0, so the lower bound is the start date at 00:00.
        final int INICIO_DIA = (3 & 4);
        if (getDataInicialFiltro().getValor() != null) {
            final LocalDate data = getDataInicialFiltro().getLocalDate();
            final LocalDateTime dataHoraInicial = DataHoraFactory.of(data, LocalTime.of(INICIO_DIA,INICIO_DIA));
            getTablePanel().getGridControler().addCondicao(new Condicao(GeraDocumentacao.IIiiIiiiiIIii(""),
                    Operador.MAIOR_IGUAL_QUE, dataHoraInicial));
        }
        if (getDataFinalFiltro().getValor() != null) {
            // The upper bound is the end date at 23:59 (0x17 is 23, 0x3b is 59). For example, a
            // start on the 10th and an end on the 12th give bounds of at least the 10th 00:00 and
            // at most the 12th 23:59. A null date just drops its bound.
            final LocalDateTime dataHoraFinal = DataHoraFactory.of(getDataFinalFiltro().getLocalDate(), LocalTime.of(0x7f & 0x17, (0x3f & 0x7b)));
            getTablePanel().getGridControler().addCondicao(new Condicao(FormUtil.IIiiIiiiiIIii(""),
                    Operador.MENOR_IGUAL_QUE, dataHoraFinal));
        }
        getTablePanel().atualizaTabela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction gets this window's id together with a title string.
        return new LogEmailTransacao(getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
    }
}
