/*
 * Drives a desktop window for creating, editing and viewing current-account entries, with the form
 * view taking input and ContaCorrenteLancamentoRN storing entries. When a record is bound,
 * setIdBinding fills the operation, account and advance fields from the stored entry and locks
 * controls by mode. getObjeto turns the form back into an entry whose type and account depend on
 * the selected operation. For operation index 2 the saved entry is the destination side, and grava
 * then inserts a cloned origin-side entry and links the two. The account type given at
 * construction is shared by the view and every entry built here.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.ArrayList;
import java.util.List;

public class ContaCorrenteLancamentoTransacao extends JanelaTransacao<ContaCorrenteLancamentoView> {

	public static final long serialVersionUID = -4580287144308604507L;

	/**
	 * Fixed at construction. The same value configures the view and is set on each entry getObjeto
	 * builds, so all entries from one window carry it.
	 */
	private TipoContaCorrente tipoContaCorrente;
	
	public ContaCorrenteLancamentoTransacao(String nomeJanela, String tituloJanela, TipoContaCorrente tipoContaCorrente) {
		super(nomeJanela, tituloJanela);
		this.setTransacaoImprimivel(true);

		this.setRegraNegocio(ContaCorrenteLancamentoRN.getInstance());
		// The view takes the account type straight from the parameter, because the field is only
		// assigned on the next step.
		this.setFormPanel(new ContaCorrenteLancamentoView(tipoContaCorrente));
		
		this.tipoContaCorrente = tipoContaCorrente;
	}

	/**
	 * Delegates to the superclass first, then reads getModo and getObjetoOriginal, which every
	 * later step depends on.
	 */
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		
		// In any mode other than 0 the entry is reloaded by id; the cast assumes the bound id is a
		// Long. Only an identified entry with a non-zero event can lead to an advance document,
		// and that document's type decides whether the supplier or the client combo and
		// identification field are filled.
		if (this.getModo() != 0) {
			ContaCorrenteLancamento contaCorrenteLancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId((Long) id);
			if (contaCorrenteLancamento != null && contaCorrenteLancamento.isIdentificado() && !Util.longNullOuZero(contaCorrenteLancamento.getEvento())) {
				FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscaDocumentoAdiantamentoPorEvento(contaCorrenteLancamento.getEvento());
				if (financeiroDado != null) {
					if (financeiroDado.getTipo().equals(TipoFinanceiro.RECEBER.getId())) {
						getFormPanel().getComboFornecedor().setValor(financeiroDado.getIdEntidade());
						getFormPanel().getTxtIdentificacaoAdiantamentoFornecedor().setValor(contaCorrenteLancamento.getDocumento());	
					} else {
						getFormPanel().getComboCliente().setValor(financeiroDado.getIdEntidade());
						getFormPanel().getTxtIdentificacaoAdiantamentoCliente().setValor(contaCorrenteLancamento.getDocumento());
					}
					
				}
			}
		}
		
		// In mode 1 a missing original object stops binding with a user message. The operation
		// combo and a ticked unidentified-deposit box are locked, so an edited entry cannot change
		// direction.
		if (this.getModo() == 1) {
			ContaCorrenteLancamento pojo = (ContaCorrenteLancamento) this.getFormPanel().getObjetoOriginal();
			if (pojo == null) {
				throw new UnicoMensagemUsuarioException(ContasPagarReceberDAO.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
			}
			this.preencherOperacao(pojo);
			if (this.getFormPanel().getDepositoNaoIdentificado().isSelected()) {
				this.getFormPanel().getDepositoNaoIdentificado().setEnabled(false);
			}
			
			this.getFormPanel().getComboOperacao().setEnabled(false);
			HierarquiaPlanoContas planoContas;
			// The cost-centre panel is set up only when the feature is on and the entry's chart
			// account requires a cost centre. It gets the absolute value, so a stored -150.00
			// gives a 150.00 base for the split, then loads this entry's existing splits.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO) && (planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(pojo.getIdplanocontas())) != null && planoContas.isCentroCustoObrigatorio()) {
				this.getFormPanel().getPainelCentroCusto().initComponentes(null, pojo.getValor().abs(), pojo.getTipoRateioCentroCusto());
				this.getFormPanel().getPainelCentroCusto().setRateiosCentrosCustos(CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.LANCAMENTO, pojo.getId()));
			}
			
			// An entry tied to an event becomes read-only except history, the accounting combo
			// and, when visible and enabled by feature, the cost-centre panel. The whole form is
			// disabled first, so these re-enables must come after it.
			if (!Util.longNullOuZero(pojo.getEvento())) {					
				this.getFormPanel().setEnabled(false);
				this.getFormPanel().getTxtHistorico().setEnabled(true);
				this.getFormPanel().getComboContabil().setEnabled(true);
				if(this.getFormPanel().getPainelCentroCusto().isVisible() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
					this.getFormPanel().getPainelCentroCusto().setEnabled(true);
				}
			}

		} else if (this.getModo() == 4) {
			ContaCorrenteLancamento pojo = (ContaCorrenteLancamento) this.getFormPanel().getObjetoOriginal();
			if (pojo != null) {
				this.preencherOperacao(pojo);
				this.getFormPanel().setEnabled(false);
			}
		} else if (this.getModo() == 0) {
			this.getFormPanel().getComboOperacao().setEnabled(true);
		}
	}

	/**
	 * Maps the stored type back onto the operation combo. The matching type selects index 1, sets
	 * the origin account and shows the value negated, so a stored -80 appears as 80. Any other
	 * type selects index 0 and the destination account and leaves the value field as it is.
	 */
	private void preencherOperacao(ContaCorrenteLancamento pojo) {
		if (pojo.getTipo().equals(ContasPagarReceberDAO.IIiiIiiiiIIii(""))) {
			this.getFormPanel().getComboOperacao().setValor(1);			
			this.getFormPanel().getTxtValor().setValor(pojo.getValor().negate());
			this.getFormPanel().getComboOrigem().setValor(pojo.getIdcontacorrente());			
		} else {
			this.getFormPanel().getComboOperacao().setValor(0);
			this.getFormPanel().getComboDestino().setValor(pojo.getIdcontacorrente());			
		}
	}

	/**
	 * Starts from the superclass's entry and overrides type, account, entity and document by
	 * operation: index 1 uses the origin account and supplier fields, and every other index,
	 * including 2, uses the destination account and client fields. For index 2 the returned entry
	 * is therefore the destination side of the pair.
	 */
	@Override
	protected ContaCorrenteLancamento getObjeto() throws UnicoMensagemUsuarioException {
		ContaCorrenteLancamento lancamento = (ContaCorrenteLancamento) super.getObjeto();

		if (this.getFormPanel().getComboOperacao().getSelectedIndex() == 1) {
			lancamento.setTipo(AgendamentoUtil.IIiiIiiiiIIii(""));
			lancamento.setIdcontacorrente(this.getFormPanel().getComboOrigem().getValorLong());
			
			lancamento.setIdEntidade(this.getFormPanel().getComboFornecedor().getValor());
			lancamento.setDocumento(this.getFormPanel().getTxtIdentificacaoAdiantamentoFornecedor().getValorString());
		} else {
			lancamento.setTipo(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
			lancamento.setIdcontacorrente(this.getFormPanel().getComboDestino().getValorLong());
			
			lancamento.setIdEntidade(this.getFormPanel().getComboCliente().getValor());
			lancamento.setDocumento(this.getFormPanel().getTxtIdentificacaoAdiantamentoCliente().getValorString());
		}

		// Verifica se a funcionalidade de conciliação bancária está ativa!
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONCILIACAO_BANCARIA)) {
			// With reconciliation on, the reconciling user is the current user only when a
			// reconciliation date is set, and is cleared otherwise.
			lancamento.setIdUsuarioConciliacao( (lancamento.getDataConciliacao() == null) ? null : Contexto.getInstance().getUsuario().getId());
		}
		
		lancamento.setIdusuario(Contexto.getInstance().getUsuario().getId());
		lancamento.setTipoContaCorrente(tipoContaCorrente);
		
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			lancamento.setRateiosCentroCusto(getFormPanel().getPainelCentroCusto().getRateios());
			// A panel split by value stores VALOR; any other split stores PERCENTUAL.
			lancamento.setTipoRateioCentroCusto(getFormPanel().getPainelCentroCusto().isRateioPorValor() ? TipoRateioCentroCusto.VALOR : TipoRateioCentroCusto.PERCENTUAL);
		}

		// For index 2 both accounts are looked up and each contributes CAIXA or BANCO, so a
		// cash-to-bank transfer checks both modules against the entry's period date; a failed
		// check surfaces as an exception from this method before anything is stored.
		boolean isTransferencia = this.getFormPanel().getComboOperacao().getSelectedIndex() == 2;
		if (isTransferencia) {
			ContaCorrente origem = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboOrigem().getValor());
			ContaCorrente destino = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboDestino().getValor());

			Long idFilialSaida = this.getFormPanel().getComboFilialSaida().getValorLong();
			lancamento.setIdFilialSaida(idFilialSaida);

			List<ModuloSistemaPeriodoContabil> modulos = new ArrayList<ModuloSistemaPeriodoContabil>();
			modulos.add(origem.isCaixa() ? ModuloSistemaPeriodoContabil.CAIXA : ModuloSistemaPeriodoContabil.BANCO);
			modulos.add(destino.isCaixa() ? ModuloSistemaPeriodoContabil.CAIXA : ModuloSistemaPeriodoContabil.BANCO);
			
			PeriodoContabilRN.getInstance().validaPeriodoContabil(Contexto.getInstance().getSessao(), 0, modulos, lancamento.getDataPeriodoContabil());
		}

		return lancamento;
	}

	/**
	 * For index 2, rejects the same account as origin and destination before the service check,
	 * then passes null ids for accounts not found and leaves validarContasTransferencia to judge
	 * them. The superclass checks run last.
	 */
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// Regra para validar a transferencia
		boolean isTransferencia = this.getFormPanel().getComboOperacao().getSelectedIndex() == 2;

		if (isTransferencia) {
			ContaCorrente origem = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboOrigem().getValor());
			ContaCorrente destino = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboDestino().getValor());

			if (origem != null && destino != null) {
				if (origem.getId().equals(destino.getId())) {
					throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
				}
			}

			ContaCorrenteRN.getInstance().validarContasTransferencia(Contexto.getInstance().getSessao(), (origem != null) ? origem.getId() : null, (destino != null) ? destino.getId() : null);
		}
		super.verificaGravar();
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The form entry is stored first, so getObjetoGravado already holds the id the origin side
		// links to.
		super.grava(sessao);
		boolean isTransferencia = this.getFormPanel().getComboOperacao().getSelectedIndex() == 2;

		ContaCorrenteLancamento pojoGravadoNoBanco = (ContaCorrenteLancamento) this.getObjetoGravado();
		if (isTransferencia) {
			// Gravar o ID do próximo lançamento de contacorrente
			Long idLancamentoDestino = pojoGravadoNoBanco.getId();

			ContaCorrente origem = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboOrigem().getValor());
			ContaCorrente destino = ContaCorrenteRN.getInstance().buscarPorId((Long) this.getFormPanel().getComboDestino().getValor());

			StringBuilder historico = new StringBuilder();
			// The history text is built from fixed pieces and both account descriptions, the piece
			// before each description chosen by whether that account is a cash account. It is
			// appended after a separator when history already exists.
			historico.insert(0, AgendamentoUtil.IIiiIiiiiIIii("")).append(origem.isCaixa() ? ContasPagarReceberDAO.IIiiIiiiiIIii("") : AgendamentoUtil.IIiiIiiiiIIii("")).append(origem.getDescricao()).append(ContasPagarReceberDAO.IIiiIiiiiIIii("")).append(destino.isCaixa() ? AgendamentoUtil.IIiiIiiiiIIii("") : ContasPagarReceberDAO.IIiiIiiiiIIii("")).append(destino.getDescricao()).append(AgendamentoUtil.IIiiIiiiiIIii(""));

			if (pojoGravadoNoBanco.getHistorico() != null) {
				pojoGravadoNoBanco.setHistorico(pojoGravadoNoBanco.getHistorico() + ContasPagarReceberDAO.IIiiIiiiiIIii("") + historico);
			} else {
				pojoGravadoNoBanco.setHistorico(historico.toString());
			}
			
			// The clone is taken after the history is set, so both sides share the text. The clone
			// becomes the origin side: new type, origin account, link to the destination id, its
			// own outgoing chart account when that feature is on, and the outgoing branch under an
			// enterprise licence.
			ContaCorrenteLancamento pojo = (ContaCorrenteLancamento) pojoGravadoNoBanco.clonar();
			pojo.setIdLancamentoTransferencia(idLancamentoDestino);
			pojo.setTipo(AgendamentoUtil.IIiiIiiiiIIii(""));

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
				pojo.setIdplanocontas(this.getFormPanel().getComboContabilTransferenciaSaida().getValor());
			}
			
			pojo.setIdcontacorrente((Long) this.getFormPanel().getComboOrigem().getValor());

			if (LicencaManager.getInstance().isEnterprise()) {
				pojo.setIdFilial(this.getFormPanel().getComboFilialSaida().getValorLong());
			}
			
			// Order matters: the origin side is inserted first to obtain its id, then the
			// destination is updated with that id, so each entry points at the other; the audit
			// records both.
			Long idTipoLancamentoTransferencia = ContaCorrenteLancamentoRN.getInstance().incluir(pojo, Contexto.getInstance().getSessao());
			pojoGravadoNoBanco.setIdLancamentoTransferencia(idTipoLancamentoTransferencia);
			ContaCorrenteLancamentoRN.getInstance().alterar(pojoGravadoNoBanco, Contexto.getInstance().getSessao());
			ContaCorrenteLancamentoRN.getInstance().gravaAuditoriaContaCorrenteLancamento(sessao, pojoGravadoNoBanco, pojo);
		}

	}

	@Override
	protected void gravarObjeto(int operacao, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		super.gravarObjeto(operacao, objeto, sessao);
		
		// Memoriza o último plano de contas usado, separado por débito e crédito
		if (objeto instanceof ContaCorrenteLancamento) {
			// Runs only when property 597 is true for the current branch. DEBITO entries write
			// under 595 and every other type under 596, so any non-debit type counts as credit
			// here.
			if(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 597)){
				if(TipoLancamentoContaCorrente.DEBITO.getId().equals(((ContaCorrenteLancamento)objeto).getTipo())){
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 
							595, ((ContaCorrenteLancamento)objeto).getIdplanocontas());				
				}else{
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 
							596, ((ContaCorrenteLancamento)objeto).getIdplanocontas());		
				}				
			}
		}
	}
	
	

	/**
	 * Exposes the account type this window was built for.
	 */
	public TipoContaCorrente getTipoContaCorrente() {
		return tipoContaCorrente;
	}
}
