package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import java.util.ArrayList;
import br.telnerio.commons.domain.dao.UsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.Usuario;
import java.util.List;

public class UsuarioCommonRN extends AbstractRegraNegocio<Usuario, UsuarioCommonDAO> {

	public UsuarioCommonRN() {
		super(new UsuarioCommonDAO());
	}

	public UsuarioCommonRN(UsuarioCommonDAO dao) {
		super(dao);
	}

	public static UsuarioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioCommonRN.class);
	}

	/** Combo of the supervisor users. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboSupervisor() {
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(getDao().getUselectComboSupervisor());
	}

	/** Combo of the users, with or without the inactive ones. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboUsuarios(boolean incluirInativos) {
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(getDao().getUSelectComboUsuarios(incluirInativos));
	}

	public Usuario buscaUsuarioAleatoriamente() {
		return getDao().buscaUsuarioAleatoriamente();
	}

	public void corrigirLocalEstoque() {
		getDao().corrigirLocalEstoque();
	}

	/**
	 * Changes the filial the session's user works at (without a stock place).
	 */
	public void alterarLocalTrabalho(Sessao sessao, Long idFilial) {
		alterarLocalTrabalho(sessao, idFilial, null);
	}

	/**
	 * Changes the filial and stock place the session's user works at, keeping them on the user's record.
	 */
	public void alterarLocalTrabalho(Sessao sessao, Long idFilial, Long idLocalEstoque) {
		br.telnerio.commons.core.sql.usql.UUpdate update = new br.telnerio.commons.core.sql.usql.UUpdate(getDao().getTabela(), Usuario.class,
				sessao.getIdUsuario(), new br.telnerio.commons.core.sql.usql.ColunaUPD("idfilialtrabalho", idFilial),
				new br.telnerio.commons.core.sql.usql.ColunaUPD("idlocalestoquetrabalho", idLocalEstoque));
		try (br.telnerio.commons.core.sql.Sql sql = new br.telnerio.commons.core.sql.Sql(update)) {
			sql.executaUpdate();
		}
		sessao.setIdFilial(idFilial);
	}

	/**
	 * Records the user's new password (already hashed); having changed it, the user is no longer
	 * asked to change it at the next login.
	 */
	public void atualizaSenha(Sessao sessao, Usuario usuario, String senhaCriptografada) {
		br.telnerio.commons.core.sql.usql.UUpdate update = new br.telnerio.commons.core.sql.usql.UUpdate(getDao().getTabela(), Usuario.class,
				usuario.getId(), new br.telnerio.commons.core.sql.usql.ColunaUPD("senha", senhaCriptografada),
				new br.telnerio.commons.core.sql.usql.ColunaUPD("alterasenhaproximologin", false));
		try (br.telnerio.commons.core.sql.Sql sql = new br.telnerio.commons.core.sql.Sql(update)) {
			sql.executaUpdate();
		}
		usuario.setSenha(senhaCriptografada);
		usuario.setAlteraSenhaProximoLogin(false);
	}

	/** The stock place the user works at, as recorded in the database. */
	public Long buscarIdLocalEstoqueTrabalhoNoBanco(Long idUsuario) {
		return (Long) getDao().buscarValorPorID(idUsuario, "idlocalestoquetrabalho");
	}

	public List<Usuario> getUsuarios(List<Long> ids) {
		return getDao().getUsuarios(ids);
	}

	public boolean isPermiteVisualizarPrecoOrdemServico(Long idUsuario) {
		return getDao().isPermiteVisualizarPrecoOrdemServico(idUsuario);
	}

	/**
	 * True when the user does not exist or is marked inactive.
	 */
	public boolean isUsuarioInativo(Long idUsuario) {
		Usuario usuario = getDao().buscarPorId(idUsuario);
		return usuario == null || (usuario.getInativo() != null && usuario.getInativo().intValue() == 1);
	}

	/**
	 * Prompt of the users: searched by code, showing the name.
	 */
	public PromptControler<Usuario, UsuarioCommonRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("id", IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("codigo", IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL("nome", IiIIiiiiiiIiiI(""), 40, true));
		GridControler<UsuarioCommonRN> grid = new GridControler<UsuarioCommonRN>(sessao, this, colunas, false);
		return new PromptControler<Usuario, UsuarioCommonRN>(grid, new ColunaSQL("codigo"), new ColunaSQL("nome"));
	}

	/**
	 * Loads the preferences of the user into it; nothing happens for a null or unsaved user.
	 */
	public void setarPreferenciasUsuario(Sessao sessao, Usuario usuario) {
		if (usuario == null || usuario.getId() == null || usuario.getId() == 0L) {
			return;
		}
		try {
			usuario.setPreferenciaUsuario(PreferenciaUsuarioCommonRN.getInstance().buscarPorIdUsuario(sessao, usuario.getId()));
		} catch (UnicoMensagemUsuarioException e) {
			usuario.setPreferenciaUsuario(null);
		}
	}

	/**
	 * A user who is not an administrator and is linked to a seller entity sees only the documents of that
	 * seller: the grid gets a condition on the seller column.
	 */
	public void adicionarFiltroVendedorFaturamento(Sessao sessao, GridControler grid, String aliasColunaVendedor) {
		Usuario usuario = sessao.getUsuario();
		if (usuario == null || usuario.isAdministrador() || usuario.getIdEntidade() == null) {
			return;
		}
		Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(usuario.getIdEntidade());
		if (entidade != null && entidade.getRepresentante() != null && entidade.getRepresentante().intValue() == 1) {
			grid.addCondicao(new Condicao(aliasColunaVendedor, Operador.IGUAL, usuario.getIdEntidade()));
		}
	}

	/**
	 * Checks login and password of an active user (the user rule of the cadastros module keeps the check); with
	 * carregarPreferencias the user's preferences are loaded, with atualizarLocalTrabalho the user's work place is read
	 * again from the database.
	 */
	public Usuario validarLogin(String login, String senha, boolean carregarPreferencias, boolean atualizarLocalTrabalho) throws UnicoMensagemUsuarioException {
		Usuario usuario = br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN.getInstance().validarLogin(login, senha, carregarPreferencias);
		if (atualizarLocalTrabalho && usuario.getId() != null) {
			usuario.setIdLocalEstoqueTrabalho(buscarIdLocalEstoqueTrabalhoNoBanco(usuario.getId()));
		}
		return usuario;
	}

	/** The user's password has to be replaced at this login (it was marked to change at the next login). */
	public boolean isSenhaExpirada(String login) {
		return isSenhaTemporaria(login);
	}

	/** The user's password is a temporary one (reset), to be changed at the next login. */
	public boolean isSenhaTemporaria(String login) {
		Usuario usuario = getDao().buscarPorCodigo(login);
		return usuario != null && usuario.getAlteraSenhaProximoLogin();
	}

	/** Users without a filial to work at get the matriz (enterprise licences need one for each user). */
	public void atualizaLocalTrabalhoNulo(Sessao sessao) {
		Long idMatriz = FilialCommonRN.getInstance().buscarIdMatriz();
		if (idMatriz == null) {
			return;
		}
		for (Usuario usuario : buscarLista()) {
			if (usuario.getIdFilialTrabalho() == null) {
				br.telnerio.commons.core.sql.usql.UUpdate update = new br.telnerio.commons.core.sql.usql.UUpdate(getDao().getTabela(), Usuario.class,
						usuario.getId(), new br.telnerio.commons.core.sql.usql.ColunaUPD("idfilialtrabalho", idMatriz));
				try (br.telnerio.commons.core.sql.Sql sql = new br.telnerio.commons.core.sql.Sql(update)) {
					sql.executaUpdate();
				}
			}
		}
	}
}
