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
}
