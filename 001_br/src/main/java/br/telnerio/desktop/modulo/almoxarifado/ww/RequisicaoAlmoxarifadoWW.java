/*
 * Drives a desktop list window for warehouse requisitions, showing the requisitions in a main grid
 * and the items of the selected one in a second grid. Each selection change looks up the selected
 * requisition and enables actions by its status: edit, delete and approve in EDICAO, attend and
 * cancel in APROVADO, and reversal in ATENDIDO. Approve, cancel and reverse ask for confirmation,
 * then change the status through RequisicaoAlmoxarifadoRN and refresh. Attend opens a separate
 * transaction window and refreshes when it closes. The incluir flag, set by the three opening
 * actions, tells criaTransacaoFilha whether a selected row's status must be read.
 */
package br.telnerio.desktop.modulo.almoxarifado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.modulo.almoxarifado.regranegocio.RequisicaoAlmoxarifadoItemRN;
import br.telnerio.commons.modulo.almoxarifado.regranegocio.RequisicaoAlmoxarifadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class RequisicaoAlmoxarifadoWW extends JanelaTrabalharCom<RequisicaoAlmoxarifadoRN> {
	private UnicoButton botaoAprovarRequisicao;
	private UnicoButton botaoAtenderRequisicao;
	private UnicoButton botaoCancelarRequisicao;
	private UnicoButton botaoEstornarRequisicao;
	
	/**
	 * Items grid, built lazily by getTableItens and refilled by atualizaItens whenever the main
	 * selection changes.
	 */
	private UnicoTablePanel<RequisicaoAlmoxarifadoItemRN>tableItens;

	/**
	 * Read by criaTransacaoFilha: true only after incluir(), reset to false by visualizar() and
	 * alterar(), so an insert never reads the status of whatever row happens to be selected.
	 */
	private boolean incluir = false;

	/**
	 * Chooses the grid and title in the constructor and is passed on to every child transaction
	 * this window creates.
	 */
	Integer origem;
	
	/**
	 * orig must be non-null because it is unboxed at once; 0 swaps in the requester grid, 1 only
	 * changes the title, and any other value keeps the initial title and default grid.
	 */
	public RequisicaoAlmoxarifadoWW(final Integer orig){
		super(null, GoConfigCampo.IIiiIiiiiIIii(""));
		origem = orig;
		String texto = ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");
		if(origem.intValue() == 0){
			texto = GoConfigCampo.IIiiIiiiiIIii("");
			getTablePanel().setGridControler(RequisicaoAlmoxarifadoRN.getInstance().getGridRequerente(Contexto.getInstance().getSessao()));
		} else if(origem.intValue() == 1){
			texto = ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");
		}
		setTitulo(texto);
		setBtnExcluirVisible(true);
		setBtnImprimirVisible(true);
		setRegraNegocio(RequisicaoAlmoxarifadoRN.getInstance());
		setColunaDescricao(GoConfigCampo.IIiiIiiiiIIii(""));
		montaJanela();
		// The items panel is added after montaJanela so the base layout already exists to receive
		// it.
		addPainelTrabalho(getTableItens(), 1);
		addButtonAcao(getBotaoAprovarRequisicao());
		addButtonAcao(getBotaoAtenderRequisicao());
		addButtonAcao(getBotaoCancelarRequisicao());
		addButtonAcao(getBotaoEstornarRequisicao());
		// Every selection change re-evaluates all five permission checks; each check fetches the
		// selected requisition again by id.
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {		
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				// With no row selected or in view-only mode the buttons keep their previous
				// enabled state.
				if(isLinhaSelecionada()){
					if(!isApenasVisualizar()){
						boolean alterarExcluir = podeAlterarExcluir();
						boolean atender = podeAtender();
						boolean estornar = podeEstornar();
						boolean cancelar = podeCancelar();
						boolean aprovar = podeAprovar();
						getBtnAlterar().setEnabled(alterarExcluir);
						getBtnExcluir().setEnabled(alterarExcluir);
						getBotaoAprovarRequisicao().setEnabled(aprovar);
						getBotaoAtenderRequisicao().setEnabled(atender);
						getBotaoCancelarRequisicao().setEnabled(cancelar);
						getBotaoEstornarRequisicao().setEnabled(estornar);
						atualizaItens(); //este método somente atualiza os itens de uma requisição !
					}
				}
			}
		});				
	}	
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		return podeAlterarExcluir();
	}
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		return podeAlterarExcluir();
	}
	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		if(isLinhaSelecionada() && !isApenasVisualizar())
			super.excluir();
	}
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Stays null for inserts or when the row has no id or no stored requisition, which makes
		// the ATENDIDO test below false.
		StatusRequisicaoAlmoxarifado status = null;
		if(!incluir){
			Long idRequisicaoAlmoxarifado = getValorFromLinhaSelecionadaLong("");
			if(idRequisicaoAlmoxarifado != null){
				RequisicaoAlmoxarifado requisicao = RequisicaoAlmoxarifadoRN.getInstance().buscarPorId(idRequisicaoAlmoxarifado); 
				if(requisicao != null)
					status = requisicao.getStatus();
			}
		}
		// The third argument is true only when the selected requisition is already ATENDIDO.
		return new RequisicaoAlmoxarifadoTransacao(getId(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), StatusRequisicaoAlmoxarifado.ATENDIDO.equals(status), origem);
	}
	public UnicoTablePanel<RequisicaoAlmoxarifadoItemRN> getTableItens(){
		if(tableItens == null){
			tableItens = new UnicoTablePanel<RequisicaoAlmoxarifadoItemRN>();
			// The grid starts with a fixed id argument; atualizaItens later sets a condition on
			// the selected requisition's id before each refresh.
			tableItens.setGridControler(RequisicaoAlmoxarifadoItemRN.getInstance().getGridRequisicaoAlmoxarifadoItens(Contexto.getInstance().getSessao(), -256L));
			tableItens.createTable();
		}
		return tableItens;
	}
	final void atualizaItens(){
		// Skipped until the items panel has been created and a main row is selected, so a null id
		// is never used as a filter.
		if(tableItens != null && getTablePanel().isLinhaSelecionada()){
			Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
			tableItens.getGridControler().setCondicao(new Condicao(GoConfigCampo.IIiiIiiiiIIii(""), Operador.IGUAL, id));
			tableItens.atualizaTabela();			
		}
	}
	public UnicoButton getBotaoAprovarRequisicao() {
		if (botaoAprovarRequisicao == null) {
			botaoAprovarRequisicao = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			botaoAprovarRequisicao.setNomeAcao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));			
			botaoAprovarRequisicao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					Long id = getValorFromLinhaSelecionadaLong("");
					// The permission is checked again on click, because the status may have
					// changed since the button was enabled.
					if(!Util.longNullOuZero(id) && podeAprovar()){
						try {
							int opcao = MensagemSistema.showMensagemPerguntaYESNO(LicencaView.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
							// Only an answer of 0 changes the status; any other answer leaves the
							// requisition untouched and skips the refresh.
							if(opcao == 0)	{
								RequisicaoAlmoxarifadoRN.getInstance().alterarStatus(Contexto.getInstance().getSessao(), id, StatusRequisicaoAlmoxarifado.APROVADO);
								atualizaTabela();
							}	
						} catch (UnicoMensagemUsuarioException mue) {
							UnicoTratamentoExcecao.tratarErro(mue);
						}	
					}
				}
			});			
		}
		
		return botaoAprovarRequisicao;
	}

	public UnicoButton getBotaoAtenderRequisicao() {
		if (botaoAtenderRequisicao == null) {
			botaoAtenderRequisicao = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
			botaoAtenderRequisicao.setNomeAcao(GoConfigCampo.IIiiIiiiiIIii(""));
			botaoAtenderRequisicao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					Long id = getValorFromLinhaSelecionadaLong("");
					if(!Util.longNullOuZero(id) && podeAtender()){
						try {
							// Unlike criaTransacaoFilha, this always passes true for the third
							// argument and binds the window to the selected id in mode 1.
							RequisicaoAlmoxarifadoTransacao transacaoAtender = new RequisicaoAlmoxarifadoTransacao(getId(), TesteImpressao.IIiiIiiiiIIii(""), true, origem);
							transacaoAtender.setModo(1);
							transacaoAtender.setIdBinding(id);
							// The list is refreshed only when the attend window closes, so status
							// changes made there show up afterwards, not while it is open.
							TrabalharComFrame.addDocument(transacaoAtender).addDocumentComponentListener(new DocumentComponentAdapter(){
								@Override
								public void documentComponentClosed(DocumentComponentEvent evt) {
									super.documentComponentClosed(evt);
									atualizaTabela();
								}
							});
						} catch (UnicoMensagemUsuarioException mue) {
							UnicoTratamentoExcecao.tratarErro(mue);
						}	
					}
				}
			});
		}		
		return botaoAtenderRequisicao;
	}

	public UnicoButton getBotaoCancelarRequisicao() {
		if (botaoCancelarRequisicao == null) {
			botaoCancelarRequisicao = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
			botaoCancelarRequisicao.setNomeAcao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			botaoCancelarRequisicao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					Long id = getValorFromLinhaSelecionadaLong("");
					// Cancelling requires APROVADO, the same status that allows attending, so a
					// requisition is either cancelled or attended from that state.
					if(!Util.longNullOuZero(id) && podeCancelar()){
						try {
							int opcao = MensagemSistema.showMensagemPerguntaYESNO(UnicoStatusBar.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii("")); 
							if(opcao == 0)	{
								RequisicaoAlmoxarifadoRN.getInstance().alterarStatus(Contexto.getInstance().getSessao(), id, StatusRequisicaoAlmoxarifado.CANCELADO);
								atualizaTabela();
							}	
						} catch (UnicoMensagemUsuarioException mue) {
							UnicoTratamentoExcecao.tratarErro(mue);
						}	
					}
				}
			});
		}		
		return botaoCancelarRequisicao;
	}

	public UnicoButton getBotaoEstornarRequisicao() {
		if (botaoEstornarRequisicao == null) {
			botaoEstornarRequisicao = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.INUTILIZACAO);
			botaoEstornarRequisicao.setNomeAcao(GoConfigCampo.IIiiIiiiiIIii(""));
			botaoEstornarRequisicao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					Long id = getValorFromLinhaSelecionadaLong("");
					// Reversal is offered only for ATENDIDO requisitions; a confirmed reversal
					// sets ESTORNADO and refreshes the list.
					if(!Util.longNullOuZero(id) && podeEstornar()){
						try {
							int opcao = MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
							if(opcao == 0)	{
								RequisicaoAlmoxarifadoRN.getInstance().alterarStatus(Contexto.getInstance().getSessao(), id, StatusRequisicaoAlmoxarifado.ESTORNADO);
								atualizaTabela();
							}	
						} catch (UnicoMensagemUsuarioException mue) {
							UnicoTratamentoExcecao.tratarErro(mue);
						}	
					}
				}
			});
		}		
		return botaoEstornarRequisicao;
	}
	
	@Override
	protected void visualizar() throws UnicoMensagemUsuarioException {
		incluir = false;
		super.visualizar();
		atualizaTabela();
	}
	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// The flag is set before the base call so that criaTransacaoFilha already sees an insert
		// if the child is built during that call.
		incluir = true;
		super.incluir();
		atualizaTabela();
	}
	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		incluir = false;
		super.alterar();
		atualizaTabela();
	}	
	@Override
	public void atualizaTabela() {
		super.atualizaTabela();
		// Clearing the child after each refresh keeps the next action from reusing a transaction
		// created for an earlier row or status.
		setTransacaoFilha(null);
	}
	
	/**
	 * Editing and deleting share this rule: true only while the selected requisition is in EDICAO,
	 * false when nothing valid is selected.
	 */
	final boolean podeAlterarExcluir(){
		RequisicaoAlmoxarifado requisicao = null;
		if((requisicao = getRequisicaoSelecionada()) != null)
			return StatusRequisicaoAlmoxarifado.EDICAO.equals(requisicao.getStatus());
		return false;
	}
	/**
	 * Same rule as podeAlterarExcluir, so approving is possible exactly when editing is.
	 */
	final boolean podeAprovar(){
		RequisicaoAlmoxarifado requisicao = null;
		if((requisicao = getRequisicaoSelecionada()) != null)
			return StatusRequisicaoAlmoxarifado.EDICAO.equals(requisicao.getStatus());
		return false;
	}
	/**
	 * True only for an APROVADO requisition; the attend button relies on this both when enabling
	 * and on click.
	 */
	final boolean podeAtender(){
		RequisicaoAlmoxarifado requisicao = null;
		if((requisicao = getRequisicaoSelecionada()) != null)
			return StatusRequisicaoAlmoxarifado.APROVADO.equals(requisicao.getStatus());
		return false;
	}
	/**
	 * True only for ATENDIDO; a reversed requisition leaves that status, so it cannot be reversed
	 * twice.
	 */
	final boolean podeEstornar(){
		RequisicaoAlmoxarifado requisicao = null;
		if((requisicao = getRequisicaoSelecionada()) != null)
			return StatusRequisicaoAlmoxarifado.ATENDIDO.equals(requisicao.getStatus());
		return false;
	}
	/**
	 * Shares the APROVADO rule with podeAtender, making attend and cancel available for the same
	 * rows.
	 */
	final boolean podeCancelar(){
		RequisicaoAlmoxarifado requisicao = null;
		if((requisicao = getRequisicaoSelecionada()) != null)
			return StatusRequisicaoAlmoxarifado.APROVADO.equals(requisicao.getStatus());
		return false;
	}
	/**
	 * Returns null when no row is selected or its id is null or zero, which every permission check
	 * treats as not allowed; otherwise it does a fresh lookup by id, which may also return null.
	 */
	private RequisicaoAlmoxarifado getRequisicaoSelecionada(){
		Long id = null;
		if(isLinhaSelecionada() && !Util.longNullOuZero(id = getValorFromLinhaSelecionadaLong(""))){
			return RequisicaoAlmoxarifadoRN.getInstance().buscarPorId(id);
		}
		return null;
	}
}
