/*
 * Provides a prompt field for entities. The typed text is looked up as an entity code through
 * EntidadeCommonRN, and the entity's name is shown as the description. The first entity type picks
 * the trabalhar-com screen and decides which checks apply. The inactive-record behaviour, set
 * through setComportamentoComponenteInativo, decides whether a found entity is checked at lookup
 * or only when the form validates, and it also tells the base class whether to validate on save.
 * validarEntidade is the shared check: buscarPorTexto calls it at lookup and validar calls it in
 * the deferred case.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;

/**
 * Campo de prompt de entidades (clientes, fornecedores, representantes...):
 * localiza a entidade pelo código e abre o trabalhar com do tipo para seleção.
 */
public class UnicoPromptTextFieldEntidade extends UnicoPromptTextField<Entidade, EntidadeCommonRN> {

	public static final long serialVersionUID = 1L;

	private final TipoEntidade[] tiposEntidade;

	/** indica se deve verificar se o cliente está bloqueado */
	private boolean verificarClienteBloqueado;

	/**
	 * The field starts as PERMITIR, so while verificarClienteBloqueado is false no check runs
	 * until a behaviour is configured.
	 */
	private ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.PERMITIR;

	public UnicoPromptTextFieldEntidade(TipoEntidade... tiposEntidade) {
		super(10, getDescricaoTipos(tiposEntidade));
		this.tiposEntidade = (tiposEntidade == null || tiposEntidade.length == 0)
				? new TipoEntidade[] { TipoEntidade.TODOS } : tiposEntidade;
		setIdTrabalharCom(this.tiposEntidade[0].getTrabalharCom());
	}

	private static String getDescricaoTipos(TipoEntidade... tipos) {
		return (tipos == null || tipos.length == 0 || tipos[0] == null) ? null : tipos[0].getDescricao();
	}

	public TipoEntidade getTipoEntidade() {
		return tiposEntidade[0];
	}

	@Override
	protected AbstractRegraNegocio getRegraNegocio() {
		return EntidadeCommonRN.getInstance();
	}

	@Override
	protected Entidade buscarPorTexto(String texto) throws UnicoMensagemUsuarioException {
		// Exceptions from the lookup and from validarEntidade reach the caller. A null result
		// skips validation and is returned as is.
		Entidade entidade = EntidadeCommonRN.getInstance().buscarPorCodigo(texto);
		if (entidade != null
				&& !ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR.equals(comportamentoComponenteRegistroInativo)) {
			validarEntidade(entidade.getId());
		}
		return entidade;
	}

	@Override
	protected String getDescricaoValor(Entidade entidade) {
		return entidade == null ? null : entidade.getNome();
	}

	/**
	 * Verifica se a entidade pode ser selecionada (cliente bloqueado / entidade inativa).
	 */
	final void validarEntidade(Long idEntidade) throws UnicoMensagemUsuarioException {
		// There is nothing to check when inactive entities are allowed and the blocked-client
		// check is off.
		if (ComportamentoComponenteRegistroInativo.PERMITIR.equals(comportamentoComponenteRegistroInativo)
				&& !verificarClienteBloqueado) {
			return;
		}
		// Clients go through the sales check, which also runs when only the blocked flag is set.
		// Other types are checked only for the inactive rule, so with PERMITIR and the blocked
		// flag on, a supplier passes unchecked.
		if (TipoEntidade.CLIENTE.equals(getTipoEntidade())) {
			EntidadeCommonRN.getInstance().permiteVender(Contexto.getInstance().getSessao(), idEntidade,
					verificarClienteBloqueado, verificarClienteBloqueado);
		} else if (!ComportamentoComponenteRegistroInativo.PERMITIR.equals(comportamentoComponenteRegistroInativo)) {
			EntidadeCommonRN.getInstance().permiteSelecionarEntidadeInativa(Contexto.getInstance().getSessao(), idEntidade);
		}
	}


	public void setVerificarClienteBloqueado(boolean verificarClienteBloqueado) {
		this.verificarClienteBloqueado = verificarClienteBloqueado;
	}

	public void configurarComportamentoInativo(int comportamento) {
		// Maps a numeric setting: 0 gives NAO_PERMITIR, 1 gives VALIDAR_AO_GRAVAR, and any other
		// value, such as 2 or -1, gives PERMITIR.
		if (comportamento == 0) {
			setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		} else if (comportamento == 1) {
			setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR);
		} else {
			setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR);
		}
	}


	/**
	 * Define como o campo trata entidades inativas. Sem a propriedade de
	 * validação do tipo ligada, NAO_PERMITIR passa a validar ao gravar.
	 */
	public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo comportamento) {
		comportamentoComponenteRegistroInativo = comportamento == null
				? ComportamentoComponenteRegistroInativo.PERMITIR : comportamento;
		if (!ComportamentoComponenteRegistroInativo.PERMITIR.equals(comportamentoComponenteRegistroInativo)) {
			boolean utilizaValidacao = false;
			if (TipoEntidade.CLIENTE.equals(getTipoEntidade())) {
				utilizaValidacao = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 171);
			} else if (TipoEntidade.FORNECEDOR.equals(getTipoEntidade())) {
				utilizaValidacao = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 407);
			} else if (TipoEntidade.REPRESENTANTE.equals(getTipoEntidade())) {
				utilizaValidacao = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 309);
			}
			if (!utilizaValidacao) {
				comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR;
			}
		}
		// This runs after the downgrade above, so the save-time flag follows the final behaviour,
		// not the requested one.
		setValidaComponenteAoGravar(!ComportamentoComponenteRegistroInativo.PERMITIR.equals(comportamentoComponenteRegistroInativo));
	}

	@Override
	public boolean validar() {
		boolean valido = super.validar();
		// Only the deferred case is checked here, because the other behaviours already validated
		// at lookup. A failure marks the field with the message and returns false instead of
		// throwing.
		if (valido && getValor() != null
				&& ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR.equals(comportamentoComponenteRegistroInativo)) {
			try {
				validarEntidade(getValor().getId());
			} catch (UnicoMensagemUsuarioException e) {
				marcarInvalido(e.getMessage());
				valido = false;
			}
		}
		return valido;
	}
}
