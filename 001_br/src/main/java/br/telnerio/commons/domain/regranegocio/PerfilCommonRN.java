/*
 * Business rules for access profiles, centred on auditing permission changes.
 * montarSnapshotPermissoes flattens a profile's program and action permissions into a map of code
 * to description. gravarAuditoriaPerfil takes a fresh snapshot, diffs it key by key against the
 * snapshot passed in, and records one AuditoriaCampo per changed key, plus one for a changed name,
 * through GravarAuditoriaUsuario. The earlier snapshot must be taken before the permissions are
 * saved, or the diff finds nothing. The class also supplies the listing grid columns and the combo
 * source.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PerfilCommonDAO;
import br.telnerio.commons.domain.pojo.AuditoriaCampo;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class PerfilCommonRN  extends AbstractRegraNegocio<Perfil, PerfilCommonDAO> {

	public PerfilCommonRN() {
		this(new PerfilCommonDAO());
	}

	public PerfilCommonRN(PerfilCommonDAO dao) {
		super(dao);
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(NfceMensagemUtil.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 100, true));
		return new GridControler(sessao, this, colunas);
	}
	
	@Override
	public UnicoComboboxControler getCombo(final Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	
	/**
	 * A null or zero id gives an empty map. Program permissions are keyed by the program id as
	 * text, and action permissions by the program id and action id joined with no separator.
	 * Example: program 12, action 3 gives "123". A null permission is stored as a null value.
	 */
	public Map<String, String> montarSnapshotPermissoes(final Long idPerfil) {
		Map<String, String> snapshot = new HashMap<String, String>();
		if (Util.longNullOuZero(idPerfil)) {
			return snapshot;
		}
		PermissaoCommonRN.getInstance().buscarListaPorIdPerfil(idPerfil).forEach(permissao -> 
			snapshot.put(String.valueOf(permissao.getPrograma()), getDescricao(permissao.getPermissao()))
		);
		PermissaoAcaoCommonRN.getInstance().buscarListaPorIdPerfil(idPerfil).forEach(permissao -> 
			snapshot.put(permissao.getIdPrograma() + "" + permissao.getIdAcao(), getDescricao(permissao.getPermissao()))
		);
		return snapshot;
	}

	public List<AuditoriaCampo> montarAuditoriaPermissoes(final Long idPerfil, final Map<String, String> valoresAnteriores, final Map<String, String> nomesPermissoes) {
		// Compara as permissões anteriores com as gravadas atualmente
		Map<String, String> snapshot = montarSnapshotPermissoes(idPerfil);
		return Stream.concat(valoresAnteriores.keySet().stream(), snapshot.keySet().stream())
			.distinct()
			.filter(codigo -> !Objects.equals(valoresAnteriores.get(codigo), snapshot.get(codigo)))
			.map(codigo -> criarAuditoriaCampoPerfil(
				idPerfil,
				nomesPermissoes.getOrDefault(codigo, codigo),
				valoresAnteriores.get(codigo),
				snapshot.get(codigo)
			))
			.collect(Collectors.toList());
	}

	public void gravarAuditoriaPerfil(final Sessao sessao, final Long idPerfil, final String nome, final Map<String, String> valoresAnteriores, final Map<String, String> nomesPermissoes) throws UnicoMensagemUsuarioException {
		List<AuditoriaCampo> campos = new ArrayList<AuditoriaCampo>();
		Perfil perfil = buscarPorId(idPerfil);
		// The name entry is added only when the profile exists and the given name differs from the
		// stored one. If the profile is missing, the permission diff is still recorded.
		if (perfil != null && !Objects.equals(nome, perfil.getNome())) {
			campos.add(criarAuditoriaCampoPerfil(idPerfil, NfceMensagemUtil.IiIIiiiiiiIiiI(""), nome, perfil.getNome()));
		}
		campos.addAll(montarAuditoriaPermissoes(idPerfil, valoresAnteriores, nomesPermissoes));
		GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, idPerfil, campos);
	}
	
	public void gravarAuditoriaInclusaoPerfil(final Sessao sessao, final Long idPerfil) throws UnicoMensagemUsuarioException {
		Perfil perfil = buscarPorId(idPerfil);
		if (perfil == null) {
			return;
		}
		GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 0, null, perfil, Perfil.class);
	}

	/**
	 * Builds one change record tied to the Perfil table and the profile id. The label goes through
	 * Util.substringSePossivel with the limit from getTamanhoNomeCampoAuditoria.
	 */
	private AuditoriaCampo criarAuditoriaCampoPerfil(final Long idPerfil, final String campo, final String anterior, final String novo) {
		AuditoriaCampo auditoria = new AuditoriaCampo();
		auditoria.setTabela(Perfil.class.getSimpleName());
		auditoria.setNomeCampo(Util.substringSePossivel(campo, getTamanhoNomeCampoAuditoria()));
		auditoria.setTransacao(1);
		auditoria.setIdOriginal(idPerfil);
		auditoria.setValorOriginal(anterior);
		auditoria.setValorNovo(novo);
		return auditoria;
	}

	// Tamanho máximo do nome do campo na auditoria
	private int getTamanhoNomeCampoAuditoria() {
		return 100;
	}

	/**
	 * Null-safe, so a permission with no enum value ends up as a null map value rather than
	 * throwing.
	 */
	private String getDescricao(final AbstractEnum<?> enumeracao) {
		if (enumeracao != null) {
			return enumeracao.getDescricao();
		}
		return null;
	}

	public static PerfilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilCommonRN.class);
	}
}
