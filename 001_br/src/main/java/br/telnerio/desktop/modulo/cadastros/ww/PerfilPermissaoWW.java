/*
 * Work-with window listing the PerfilPermissao entries of one profile, identified by idPerfil. New
 * entries are created through a PerfilPermissaoTransacao child that receives the same profile id,
 * and deletion needs a yes/no confirmation. The view and alter buttons are hidden, so rows can
 * only be added or removed here.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilPermissaoRN;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class PerfilPermissaoWW extends JanelaTrabalharCom<PerfilPermissaoRN> {

	public static final long serialVersionUID = -5885729303734022771L;

	private UnicoPromptTextFieldEntidade promptTextFieldEntidade;
	/**
	 * Scopes the grid to one profile and is passed to each child transaction, so new entries
	 * belong to that same profile.
	 */
	private Long idPerfil;

	public PerfilPermissaoWW(Long idPerfil) {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		this.idPerfil = idPerfil;
		// The grid controller is set before montaJanela builds the window. It only returns the
		// rows of idPerfil, within the current session.
		getTablePanel().setGridControler(PerfilPermissaoRN.getInstance().getGridPorPerfil(Contexto.getInstance().getSessao(), idPerfil));
		setBtnVisualizarVisible(false);
		setBtnAlterarVisible(false);
		montaJanela();
		setColunaDescricao(FilialItem.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction receives this window's id together with idPerfil.
		return new PerfilPermissaoTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""), idPerfil);
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		// Only a return value of 0 goes ahead with the deletion; any other answer leaves the
		// record in place.
		if(MensagemSistema.showMensagemPerguntaYESNO(FilialItem.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""))==0){
			Long id = getValorFromLinhaSelecionadaLong("");
			try {
				// Loads the record by the selected id, deletes it within the current session, then
				// refreshes the table. A UnicoMensagemUsuarioException skips the refresh and is
				// shown through tratarErro instead of being propagated.
				PerfilPermissaoRN.getInstance().excluir(PerfilPermissaoRN.getInstance().buscarPorId(id), Contexto.getInstance().getSessao());
				atualizaTabela();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}
	
}
