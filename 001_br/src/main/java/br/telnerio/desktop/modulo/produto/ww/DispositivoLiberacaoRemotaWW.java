/*
 * Provides a list-and-edit window for mobile devices backed by DispositivoMovelRN, where rows can
 * be altered or deleted but not added or duplicated. The constructor sets the business rule and
 * description column and toggles the buttons, then builds the window, installs a cell renderer and
 * loads the table. Editing opens a new DispositivoLiberacaoRemotaTransacao. Only administrators
 * may alter, and a non-administrator's double-click opens view mode instead. Deletion needs a
 * selected id, a record that still exists and confirmation in a dialog.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DispositivoMovel;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.pdv.regranegocio.DispositivoMovelRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class DispositivoLiberacaoRemotaWW extends JanelaTrabalharCom<DispositivoMovelRN> {

    public DispositivoLiberacaoRemotaWW(){
        super(null,ControleFactory.IIiiIiiiiIIii(""));
        setRegraNegocio(DispositivoMovelRN.getInstance());

        setColunaDescricao(WindowListenerBuilder.IIiiIiiiiIIii(""));

        setBtnAlterarVisible(true);
        setBtnIncluirVisible(false);
        setBtnDuplicarVisible(false);

        montaJanela();
        configuraTable();
        atualizaTabela();
    }

    @Override
    protected JanelaTransacao<DispositivoLiberacaoRemotaView> criaTransacaoFilha() {
        // Each call builds a new transaction window bound to this window's id.
        DispositivoLiberacaoRemotaTransacao transacao = new DispositivoLiberacaoRemotaTransacao(getId(),ControleFactory.IIiiIiiiiIIii(""));
        return transacao;
    }

    private void configuraTable() {
        // Pinta a coluna de verde ou vermelho conforme a liberação remota do dispositivo
        getTablePanel().setConfiguradorTableCellRenderer((c, linha, coluna) -> {
            // Only cells in one column are recoloured. The value comes from a different column of
            // the same row and is turned into an EnumSimNao; any result other than SIM, null
            // included, paints the cell red.
            if(coluna == getTable().getIndexColuna(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
                EnumSimNao valor = EnumUtils.getPorCampo(EnumSimNao.class,  "", getTable().getValorPorIdColuna(ControleFactory.IIiiIiiiiIIii(""), linha));
                c.setBackground(EnumSimNao.SIM.equals(valor)? UnicoPaletaCor.GREEN.getCor() : UnicoPaletaCor.RED.getCor());
            }
        });
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        Long valor = getValorFromLinhaSelecionadaLong("");
        // Returns true only for a non-null, non-zero id together with an administrator user; a
        // missing selection gives false, not an error.
        return (!Util.longNullOuZero(valor) && Contexto.getInstance().getUsuario().isAdministrador() ? true : false);
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {

        Long id = getValorFromLinhaSelecionadaLong("");

        // Unlike podeAlterar, a missing selection here raises a user message instead of returning
        // false.
        if(Util.longNullOuZero(id)) {
            throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""),ControleFactory.IIiiIiiiiIIii(""));
        }

        // Re-reads the record, so a row whose record can no longer be found is rejected before the
        // dialog appears.
        DispositivoMovel dispositivoMovel = (DispositivoMovel)DispositivoMovelRN.getInstance().buscarPorId(id);

        if(dispositivoMovel == null) {
            throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""),ControleFactory.IIiiIiiiiIIii(""));
        }

        // True only when the first of the two options (index 0) is chosen; any other result
        // returns false and blocks the deletion.
        return (MensagemSistema.showMensagemEscolha(WindowListenerBuilder.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), new String[] {WindowListenerBuilder.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")}) == 0 ? true : false);
    }

    @Override
    protected void alterarDuploClickGrid() throws UnicoMensagemUsuarioException {

        // Administrators get alter mode and everyone else gets view mode, matching the rule in
        // podeAlterar.
        if(Contexto.getInstance().getUsuario().isAdministrador()) {
            super.alterar();
        } else {
            super.visualizar();
        }

    }

}
