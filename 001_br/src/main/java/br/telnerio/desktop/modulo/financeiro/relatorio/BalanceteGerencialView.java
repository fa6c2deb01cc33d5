/*
 * Collects parameters for a managerial trial balance report and runs it: lazily built period,
 * branch, current-account, chart-of-accounts and checkbox inputs are laid out by
 * getFormPanelParametros and read by executar, which hands them with the session to
 * BalanceteGerencialRelatorio and returns its Remessa. The current-account and chart-of-accounts
 * selections persist per program and user profile as VisaoTela entries. eventoDepoisDeAbrirJanela
 * reads them to re-mark the combos, and eventoDepoisDeFecharJanela writes the current choices
 * back. Branch ids are gathered, and the branch picker shown, only under an enterprise licence.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.VisaoTela;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.VisaoTelaCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.BalanceteGerencialRelatorio;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaContaCorrente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoEscolhaHierarquiaPlanoContas;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class BalanceteGerencialView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -1642665317457638522L;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoCheckBox chkNaoMostrarLancamentoSemPlanoContas;
    private UnicoCheckBox chkConsideraSaldoInicial;
    private UnicoEscolhaEmpresaFilial comboFiliais;
    private UnicoEscolhaHierarquiaPlanoContas cbxbPlanoContas;
    private UnicoEscolhaContaCorrente cbxContaCorrente;

    public BalanceteGerencialView() {
        // The third argument evaluates to true (-(-1) is 1). The period then defaults to the first
        // and last day of the current month.
        super(null, MouseListenerBuilder.IIiiIiiiiIIii(""), -(-1) != 0);
        getEditPeriodo().setDataInicial(DataHoraFactory.getLocalDateInicioMes());
        getEditPeriodo().setDataFinal(DataHoraFactory.getLocalDateFimMes());
        setComponenteDefault(getEditPeriodo());
        repaint();
    }

    // Always allows saving the screen view, ignoring the given arguments
    @Override
    protected void setPermiteGravarVisaoTela(boolean permiteGravar, int idPrograma) {
        super.setPermiteGravarVisaoTela(3 >> 1 != 0, getIdPrograma());
    }

    /**
     * Each lazy getter builds its component on first use and returns that same instance
     * afterwards, so the constructor, the parameter layout, executar and the open/close hooks all
     * work on one shared component.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
        }
        return editPeriodo;
    }

    private UnicoCheckBox getChkNaoMostrarLancamentoSemPlanoContas() {
        if (chkNaoMostrarLancamentoSemPlanoContas == null) {
            chkNaoMostrarLancamentoSemPlanoContas = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return chkNaoMostrarLancamentoSemPlanoContas;
    }

    public UnicoCheckBox getChkConsideraSaldoInicial() {
        if (chkConsideraSaldoInicial == null) {
            chkConsideraSaldoInicial = new UnicoCheckBox(AtualizacaoBase.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""));
            // 5 >> 2 is 1, so this option starts selected.
            chkConsideraSaldoInicial.setSelected(5 >> 2 != 0);
        }
        return chkConsideraSaldoInicial;
    }

    public UnicoEscolhaEmpresaFilial getComboFiliais() {
        if (comboFiliais == null) {
            comboFiliais = new UnicoEscolhaEmpresaFilial();
        }
        return comboFiliais;
    }

    private UnicoEscolhaContaCorrente getFormContaCorrente() {
        if (cbxContaCorrente == null) {
            // (3 ^ 3) is 0, so the flag passed here is false.
            cbxContaCorrente = new UnicoEscolhaContaCorrente(AtualizacaoBase.IIiiIiiiiIIii(""), (3 ^ 3) != 0);
        }
        return cbxContaCorrente;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Stays null without an enterprise licence, so the report receives no branch filter in
        // that case.
        Long[] ls = null;
        if (LicencaManager.getInstance().isEnterprise()) {
            // (3 & 4) is 0, so getIdsFiliais is called with false.
            ls = getComboFiliais().getComboMultiFilial().getIdsFiliais((3 & 4) != 0);
        }

        return new BalanceteGerencialRelatorio().getRelatorio(getSaidaRelatorio(), Contexto.getInstance().getSessao(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                getChkNaoMostrarLancamentoSemPlanoContas().isSelected(), getChkConsideraSaldoInicial().isSelected(),
                ls, getCbxbPlanoContas().getDadosSelecionados(), getFormContaCorrente().getDadosSelecionados());

    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // Panels are rebuilt on each call, but they wrap the lazily cached components, so values
        // typed earlier survive a rebuild.
        UnicoFormPanel fx2 = new UnicoFormPanel<>();

        UnicoForm formPeriodo = new UnicoForm();
        // 0x73 & 0x3e is 0x32 (50), and the two flags evaluate to false and true.
        formPeriodo.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
                getEditPeriodo(), 0x73 & 0x3e, (3 & 4) != 0, (2 ^ 3) != 0);
        // Same licence check as in executar, so the branch combo is only shown when its ids will
        // be read.
        if (LicencaManager.getInstance().isEnterprise()) {
            formPeriodo.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, getComboFiliais(), 3 ^ 3,
                    -(-1) != 0);
        }

        UnicoFormPanel formContaCorrente = new UnicoFormPanel<>();
        formContaCorrente.add(AtualizacaoBase.IIiiIiiiiIIii(""), getFormContaCorrente());

        UnicoFormPanel formPlanoContas = new UnicoFormPanel<>();
        formPlanoContas.add(MouseListenerBuilder.IIiiIiiiiIIii(""), getCbxbPlanoContas());

        UnicoForm formParametrosGerais = new UnicoForm();
        // Both checkbox rows pass 0x32 (50) as the numeric argument; the flags are false/true here
        // and false/true on the next row (5 >> 3 is 0, 2 ^ 3 is 1).
        formParametrosGerais.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "",
                getChkNaoMostrarLancamentoSemPlanoContas(), 0x32 & 0x7f, (3 ^ 3) != 0, -(-1) != 0);
        formParametrosGerais.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "",
                getChkConsideraSaldoInicial(), 0x7f & 0x32, 5 >> 3 != 0, (2 ^ 3) != 0);

        fx2.add(AtualizacaoBase.IIiiIiiiiIIii(""), formPeriodo, 3 >> 1 != 0);
        fx2.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formContaCorrente, 5 >> 2 != 0);
        fx2.add(AtualizacaoBase.IIiiIiiiiIIii(""), formPlanoContas, -(-1) != 0);
        fx2.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formParametrosGerais, -(-1) != 0);
        return fx2;
    }

    private UnicoEscolhaHierarquiaPlanoContas getCbxbPlanoContas() {
        if (cbxbPlanoContas == null) {
            // 3 >> 2 is 0, so this flag is false.
            cbxbPlanoContas = new UnicoEscolhaHierarquiaPlanoContas(AtualizacaoBase.IIiiIiiiiIIii(""),
                    3 >> 2 != 0);
        }
        return cbxbPlanoContas;
    }

    @Override
    protected void eventoDepoisDeAbrirJanela() {
        // The superclass hook runs first. Then saved selections are applied to the combos, which
        // the lazy getters create on demand.
        super.eventoDepoisDeAbrirJanela();

        List<VisaoTela> listaVisaoTela = getListaVisaoTela();

        // Looked up with criar false, so nothing is added to the list on open. A missing entry, or
        // a value equal to the compared marker, selects every item instead of a saved subset.
        VisaoTela livrosSelecionados = getVisaoTela(listaVisaoTela, MouseListenerBuilder.IIiiIiiiiIIii(""), (3 ^ 3) != 0);

        if (livrosSelecionados == null || livrosSelecionados.getValor().equals(AtualizacaoBase.IIiiIiiiiIIii(""))) {
            getFormContaCorrente().getCombo().selecionaTodos();
        } else {
            List<Long> listIdsMarcar = getListIdsMarcar(livrosSelecionados);

            getFormContaCorrente().getCombo().setMarcarPorListaId(listIdsMarcar);
        }

        livrosSelecionados = getVisaoTela(listaVisaoTela, MouseListenerBuilder.IIiiIiiiiIIii(""), (3 ^ 3) != 0);

        if (livrosSelecionados == null || livrosSelecionados.getValor().equals(AtualizacaoBase.IIiiIiiiiIIii(""))) {
            getCbxbPlanoContas().getCombo().selecionaTodos();
        } else {

            List<Long> listIdsMarcar = getListIdsMarcar(livrosSelecionados);

            getCbxbPlanoContas().getCombo().setMarcarPorListaId(listIdsMarcar);
        }
    }

    private List<Long> getListIdsMarcar(VisaoTela livrosSelecionados) {
        List<Long> listIdsMarcar = new ArrayList();
        // Values are written by eventoDepoisDeFecharJanela as a List.toString() of ids, for
        // example "[3, 7]". Two tokens are stripped, the rest is split, and each piece is trimmed
        // and parsed with Long.parseLong, which throws NumberFormatException on any non-numeric
        // piece.
        String[] livros = livrosSelecionados.getValor().replace(MouseListenerBuilder.IIiiIiiiiIIii(""), "")
                .replace(AtualizacaoBase.IIiiIiiiiIIii(""), "").split(MouseListenerBuilder.IIiiIiiiiIIii(""));
        if (livros.length > 0) {
            listIdsMarcar = Arrays.stream(livros).map(id -> Long.parseLong(id.trim())).collect(Collectors.toList());
        }
        return listIdsMarcar;
    }

    @Override
    protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
        Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();

        List<VisaoTela> listaVisaoTela = getListaVisaoTela();

        // Saving happens only when the profile already has view entries for this program. With an
        // empty or null list, the close does nothing.
        if (!Util.listNullOrEmpty(listaVisaoTela)) {

            // Looked up with criar true ((4 ^ 5) and (3 & 5) are both 1), so a missing entry is
            // created and appended to listaVisaoTela before the list is saved.
            VisaoTela visaoTela = getVisaoTela(listaVisaoTela, AtualizacaoBase.IIiiIiiiiIIii(""), (4 ^ 5) != 0);
            VisaoTela livrosSelecionados = getVisaoTela(listaVisaoTela, MouseListenerBuilder.IIiiIiiiiIIii(""),
                    (3 & 5) != 0);
            // Stores the selected ids in List.toString() form, the same shape getListIdsMarcar
            // parses on the next open.
            visaoTela.setValor(getFormContaCorrente().getDadosSelecionados().stream().map(ContaCorrente::getId).collect(Collectors.toList()).toString());
            livrosSelecionados.setValor(
                    getCbxbPlanoContas().getDadosSelecionados().stream().map(Hierarquia::getId).collect(Collectors.toList()).toString());

            // 3 >> 2 is 0, so the last argument is false.
            VisaoTelaCommonRN.getInstance().gravarVisaoTela(Contexto.getInstance().getSessao(), getIdPrograma(),
                    idPerfil, listaVisaoTela, 3 >> 2 != 0);
        }
    }

    private List<VisaoTela> getListaVisaoTela() {
        Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();

        // The entries are read fresh for the current user's profile on each call, not cached in
        // the view.
        List<VisaoTela> listaVisaoTela = VisaoTelaCommonRN.getInstance().getVisaoTelaPorIdTela(getIdPrograma(),
                idPerfil, null);
        return listaVisaoTela;
    }

    private VisaoTela getVisaoTela(List<VisaoTela> listaVisaoTela, String campo, boolean criar) {
        VisaoTela objVisaoTela = null;
        // A null or empty list, or an empty campo, skips the search. Otherwise the first entry
        // whose campo matches ignoring case wins.
        if (!Util.listNullOrEmpty(listaVisaoTela) && !Util.stringNullOrEmpty(campo)) {
            for (VisaoTela visaoTela : listaVisaoTela) {
                if (visaoTela.getCampo().equalsIgnoreCase(campo)) {
                    objVisaoTela = visaoTela;
                    break;
                }
            }
        }

        // New entries carry the window title, program id, field key and profile id. They are
        // appended to the caller's list, so a later gravarVisaoTela on that list persists them.
        if (objVisaoTela == null && criar) {
            Long idPerfil = Contexto.getInstance().getUsuario().getIdPerfil();
            objVisaoTela = new VisaoTela();
            objVisaoTela.setNomeTela(getTitulo());
            objVisaoTela.setIdTela(getIdPrograma());
            objVisaoTela.setCampo(campo);
            objVisaoTela.setIdPerfilUsuario(idPerfil);
            listaVisaoTela.add(objVisaoTela);
        }
        return objVisaoTela;
    }
}
