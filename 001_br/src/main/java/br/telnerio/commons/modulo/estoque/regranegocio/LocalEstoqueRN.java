/*
 * Business rules for stock locations (LocalEstoque), mostly forwarding to the LocalEstoqueDAO that
 * the constructor hands to the superclass. atualizaMovimentoEstoque walks the filiais and binds
 * each one's movements, balances and users to that filial's location, creating the location when
 * needed. The combo methods wrap DAO selects in UnicoComboboxControler. previaInativacao reports
 * what inactivating a location would touch. Callers get the shared object through getInstance from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.LocalEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.estoque.dao.LocalEstoqueDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.LocalEstoqueREST;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class LocalEstoqueRN extends LocalEstoqueCommonRN {

	public LocalEstoqueRN() {
		super(new LocalEstoqueDAO());
	}

	/**
	 * The cast holds because the constructor gives the superclass a LocalEstoqueDAO, and this
	 * relies on super.getDao returning that same object.
	 */
	@Override
	protected LocalEstoqueDAO getDao(){
		return (LocalEstoqueDAO) super.getDao();
	}

	/**
	 * Per filial the steps run in a fixed order: find or create the location, move the filial's
	 * movements to it, copy the filial's balances into location balances, then point users at it.
	 * Each step after the first needs the location id from the first.
	 */
	public void atualizaMovimentoEstoque(Sessao sessao) throws UnicoMensagemUsuarioException {
		MovimentoEstoqueRN movimentoEstoqueRN = MovimentoEstoqueRN.getInstance();
		List<Filial> filiais = FilialRN.getInstance().getFiliais();
		// Sorting changes the list that getFiliais returned in place, and it fixes the processing
		// order to ascending filial id.
		filiais.sort(Comparator.comparing(Filial::getId));
		for(Filial filial : filiais) {
			Long idLocalEstoque = buscaCriaLocalEstoqueFilial(sessao, filial.getId()).getId();
			movimentoEstoqueRN.atualizaMovimentosLocalEstoque(idLocalEstoque, filial.getId());
			// Each filial-level SaldoEstoque becomes one SaldoLocalEstoque carrying the location
			// id. For example, three balance rows for filial 2 give three location rows, all with
			// the id found for filial 2.
			List<SaldoLocalEstoque> saldosLocalEstoque = SaldoEstoqueRN.getInstance().buscaListaPorFilial(filial.getId()).stream()
					.map(saldoEstoque -> new SaldoLocalEstoque(saldoEstoque, idLocalEstoque))
					.collect(Collectors.toList());
			SaldoLocalEstoqueRN.getInstance().gravarLista(0, saldosLocalEstoque, sessao);
			// Under an enterprise license only users whose working filial is this one are loaded.
			// Otherwise every user is loaded on each pass, so with filiais 1 and 2 the users end
			// with filial 2's location, because the highest id is processed last.
			List<Usuario> usuarios = LicencaManager.getInstance().isEnterprise() ? UsuarioRN.getInstance().buscaPorIdFilialTrabalho(filial.getId()) : UsuarioRN.getInstance().buscarLista();
			// Preferences are set after the location id is assigned, so they see the new working
			// location.
			usuarios.forEach(usuario -> {usuario.setIdLocalEstoqueTrabalho(idLocalEstoque);UsuarioRN.getInstance().setarPreferenciasUsuario(sessao, usuario);});
			UsuarioRN.getInstance().gravarLista(1, usuarios, sessao);
		}
	}

	public static LocalEstoqueRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(LocalEstoqueRN.class);
	}
	public List<LocalEstoque> buscarListaScanntech(Long idLocalEstoque, Long[] ids) { return getDao().buscarListaScanntech(idLocalEstoque, ids);
	}

	public List<LocalEstoqueREST> buscarLocaisEstoqueMobile(Long[] ids) { return getDao().buscarLocaisEstoqueMobile(ids, false);}

	public LocalEstoque buscarIdFilial(Long idFilial) { return getDao().buscarPorIdFilial(idFilial); }

	public LocalEstoque buscaCriaLocalEstoqueFilial(Sessao sessao, Long idFilial){ return getDao().buscaCriaLocalEstoqueFilial(sessao, idFilial);}

	public UnicoComboboxControler getComboPorFilial(Sessao sessao, Long idFilial, boolean mostrarInativos) {
		return new UnicoComboboxControler(getDao().getSelectCombo(sessao, idFilial, mostrarInativos));
	}

	/**
	 * This overload only forwards to getComboPorFiliais.
	 */
	public UnicoComboboxControler getComboPorFilial(Sessao sessao, List<Long> idsFiliais, boolean mostrarInativos) {
		return getComboPorFiliais(sessao, idsFiliais, mostrarInativos);
	}

	/** Combo of the stock places of the filiais, only of the types given (ids of the place types) when given. */
	public UnicoComboboxControler getComboPorFilial(Sessao sessao, List<Long> idsFiliais, boolean mostrarInativos, Integer[] tipos) {
		br.telnerio.commons.core.sql.usql.USelect select = getDao().getSelectCombo(sessao, idsFiliais, mostrarInativos);
		// A null or empty tipos array adds no condition, so locations of every type are listed.
		// Otherwise the tipo column must be one of the given values.
		if (tipos != null && tipos.length > 0) {
			select.add(new br.telnerio.commons.core.sql.usql.Condicao("tipo", br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, (Object[]) tipos));
		}
		return new UnicoComboboxControler(select);
	}

	public UnicoComboboxControler getComboPorFiliais(Sessao sessao, List<Long> idsFiliais, boolean mostrarInativos) {
		return new UnicoComboboxControler(getDao().getSelectCombo(sessao, idsFiliais, mostrarInativos));
	}

	/**
	 * What inactivating the stock location affects: the users that work on it, and the location of the filial they are
	 * moved to (the filial's default one, when it is another).
	 */
	public br.telnerio.commons.domain.pojo.PreviaInativacaoLocalEstoqueDTO previaInativacao(Long idLocalEstoque) {
		br.telnerio.commons.domain.pojo.PreviaInativacaoLocalEstoqueDTO previa = new br.telnerio.commons.domain.pojo.PreviaInativacaoLocalEstoqueDTO();
		// A null id or an id with no location returns the empty preview rather than failing.
		LocalEstoque localEstoque = idLocalEstoque != null ? buscarPorId(idLocalEstoque) : null;
		if (localEstoque == null) {
			return previa;
		}
		// Every user whose working location is this one is listed with the flag false.
		for (br.telnerio.commons.domain.pojo.Usuario usuario : new br.telnerio.commons.domain.dao.UsuarioCommonDAO().buscarPorLocalEstoqueTrabalho(idLocalEstoque)) {
			previa.getUsuarios().add(new br.telnerio.commons.domain.pojo.PreviaInativacaoLocalEstoqueDTO.UsuarioAfetado(usuario.getNome(), false));
		}
		// The destination is the location of the same filial. It is reported, as "codigo -
		// descricao", only when it differs from the one being inactivated. For example,
		// inactivating location 7 when its filial's location is also 7 leaves localDestino unset.
		LocalEstoque destino = localEstoque.getIdFilial() != null ? buscarIdFilial(localEstoque.getIdFilial()) : null;
		if (destino != null && !idLocalEstoque.equals(destino.getId())) {
			previa.setLocalDestino(destino.getCodigo() + " - " + destino.getDescricao());
		}
		return previa;
	}
}
