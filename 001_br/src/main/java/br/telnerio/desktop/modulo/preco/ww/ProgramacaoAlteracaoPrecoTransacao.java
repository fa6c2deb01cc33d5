/*
 * A transaction window for creating and editing price-change schedules, pairing
 * ProgramacaoAlteracaoPrecoView with ProgramacaoAlteracaoPrecoRN. Binding a record id in a nonzero
 * mode loads its items and fetches the ids of related schedules and their items. getObjeto later
 * attaches those ids and the table's items to the object being saved. When opened for conference,
 * the window disables editing, checks the items before saving, and in mode 1 stamps the conferring
 * user, the date and CONFERIDA status.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

@SuppressWarnings("unchecked")
public class ProgramacaoAlteracaoPrecoTransacao extends JanelaTransacao<ProgramacaoAlteracaoPrecoView> {

    public static final long serialVersionUID = -3559731008221409841L;
    /**
     * Fixed at construction; it switches the window between normal editing and conference
     * behaviour.
     */
    private final boolean isConferencia;
    /**
     * Filled only by setIdBinding in a nonzero mode; otherwise getObjeto passes null.
     */
    private List<Long> idsProgramacoesRelacionadas;
    public  List<Long> idsItensProgramacaoRelacionada;

    public ProgramacaoAlteracaoPrecoTransacao(String title, String subTitle, boolean isConferencia) {
        super(title, subTitle);
        this.isConferencia = isConferencia;
        setFormPanel(new ProgramacaoAlteracaoPrecoView());
        setRegraNegocio(ProgramacaoAlteracaoPrecoRN.getInstance());
    }

    @Override
    public void setIdBinding(Object value) throws UnicoMensagemUsuarioException {
        super.setIdBinding(value);
        // For mode 0 nothing is loaded, and the related-id fields keep their previous values.
        if (getModo() != 0) {
            ((ProgramacaoAlteracaoPrecoView)getFormPanel()).carregaItensProgramacaoAlteracaoPreco((Long) value);
            // Focus is queued on the event thread so it is requested after the current binding
            // work completes.
            SwingUtilities.invokeLater(() -> getFormPanel().getEditDataProgramada().grabFocus());
            idsProgramacoesRelacionadas = ProgramacaoAlteracaoPrecoCommonRN.getInstance().buscarIdsProgramacaoRelacionadas(Contexto.getInstance().getSessao(), (Long) value);
            idsItensProgramacaoRelacionada = ProgramacaoAlteracaoPrecoCommonRN.getInstance().buscarIdsItesProgramacao((Long) value);
        }
        if (this.isConferencia) {
            // Runs after loading, so the loaded values are shown but locked for conference.
            desabilitaCampos();
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ProgramacaoAlteracaoPreco programacao = (ProgramacaoAlteracaoPreco)super.getObjeto();
        // Every schedule saved through this window is flagged as entered manually.
        programacao.setLancamentoManual(Boolean.TRUE);
        // The items saved are whatever the view's table currently holds, including any edits.
        programacao.setItens(((ProgramacaoAlteracaoPrecoView)getFormPanel()).getTable().getFonteDados());
        programacao.setIdsProgramacoesRelacionadas(this.idsProgramacoesRelacionadas);
        programacao.setIdsItensProgramacaoRelacionada(this.idsItensProgramacaoRelacionada);
        // Conference data is stamped only in mode 1 with the conference flag set; conferring in
        // any other mode saves without it.
        if (this.getModo() == 1 && this.isConferencia) {
            programacao.setIdUsuarioConferencia(Contexto.getInstance().getUsuario().getId());
            programacao.setDataConferencia(DataHoraFactory.getData());
            programacao.setStatus(StatusProgramacaoAlteracaoPreco.CONFERIDA);
        }
        return programacao;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Stays null when there is no form panel, and listNullOrEmpty rejects both null and empty
        // lists with a user message.
        List itens = null;
        if (getFormPanel() != null) {
            itens = ((ProgramacaoAlteracaoPrecoView)getFormPanel()).getTable().getFonteDados();
        }
        if(Util.listNullOrEmpty(itens)){
            throw new UnicoMensagemUsuarioException(
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                    TesteImpressao.IIiiIiiiiIIii(""));
        }
        if(this.isConferencia){
            // getObjeto is called here only to get the schedule id; it rebuilds the object each
            // call, with the same side effects as in saving.
            ProgramacaoAlteracaoPrecoItemRN.getInstance().validaItensConferencia(((ProgramacaoAlteracaoPreco)getObjeto()).getId());
        }
        // The superclass checks run only after the item-list and conference checks have passed.
        super.verificaGravar();
    }

    private void desabilitaCampos(){
        configuraCampos(this, false, false);
        // Queued so these re-enable steps run after configuraCampos has disabled everything. The
        // user can still close or save, and can edit the table when PAUTA_PRECO_CADASTRO is
        // active.
        SwingUtilities.invokeLater(() -> {
            getBtnFechar().setEnabled(true);
            getBtnGravar().setEnabled(true);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                ((ProgramacaoAlteracaoPrecoView) getFormPanel()).getTable().setEnabled(true);
            }
        });
    }
}
