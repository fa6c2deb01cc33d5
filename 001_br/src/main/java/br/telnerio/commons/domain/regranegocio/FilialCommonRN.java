package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FilialCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import java.util.List;
import java.time.LocalDate;
import java.util.HashSet;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.modulo.telnerio.regranegocio.VersaoPafEstadoRN;

public class FilialCommonRN extends AbstractRegraNegocio<Filial, FilialCommonDAO> {

	public FilialCommonRN() {
		super(new FilialCommonDAO());
	}

	public FilialCommonRN(FilialCommonDAO dao) {
		super(dao);
	}

	public static FilialCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FilialCommonRN.class);
	}

	/** Prompt of the branches of the company (all companies when null). */
	public br.telnerio.commons.core.prompt.PromptControler<Filial, FilialCommonRN> getPrompt(Sessao sessao, Long idEmpresa) {
		return getPrompt(sessao, idEmpresa, null);
	}

	/** Same, limited to the given branches (those of the user's profile) when the list is not empty. */
	public br.telnerio.commons.core.prompt.PromptControler<Filial, FilialCommonRN> getPrompt(Sessao sessao, Long idEmpresa, List<Filial> filiais) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID, "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nome", "Nome", 250, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("cnpj", "CNPJ/CPF", 120, true));
		br.telnerio.commons.core.GridControler<FilialCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		if (idEmpresa != null && idEmpresa != 0L) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idempresa", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idEmpresa));
		}
		if (filiais != null && !filiais.isEmpty()) {
			Long[] ids = filiais.stream().map(Filial::getId).toArray(Long[]::new);
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID,
					br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, ids));
		}
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("nome"));
	}

	/** Combo of the active branches of every company the profile may use (all when null). */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboPorIdPerfil(Long idPerfil) {
		return getCombo(null, idPerfil);
	}

	/** Combo of the active branches of the company (all companies when null) the profile may use. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getCombo(Long idEmpresa, Long idPerfil) {
		return getCombo(idEmpresa, idPerfil, false, true);
	}

	/** Same, optionally only the enabled branches; with carregarValores the values are loaded at once. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getCombo(Long idEmpresa, Long idPerfil, boolean apenasHabilitadas,
			boolean carregarValores) {
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(getDao().getUSelectCombo(idEmpresa, idPerfil, apenasHabilitadas),
				1, " - ", carregarValores, 4, 2, 3);
	}

	public Filial buscaMatriz(Filial filial) {
		return getDao().buscaMatriz(filial);
	}

	public Filial buscaMatriz() {
		return getDao().buscaMatriz();
	}

	public List<Long> buscarFiliaisPorGrupoPrecificacao(Long idGrupoPrecificacao) {
		return getDao().buscarFiliaisPorGrupoPrecificacao(idGrupoPrecificacao);
	}

	public Filial buscarFilialPorCnpj(String cnpj, String cnpjVariacao) {
		return getDao().buscarFilialPorCnpj(cnpj, cnpjVariacao);
	}

	public Filial buscarFilialPorEntidade(Long idEntidade) throws UnicoMensagemUsuarioException {
		return getDao().buscarFilialPorEntidade(idEntidade);
	}

	public Long buscarIdMatriz() {
		return getDao().buscarIdMatriz();
	}

	public Filial buscarQualquerFilialPorCnpj(String cnpj, String cnpjVariacao) {
		return getDao().buscarQualquerFilialPorCnpj(cnpj, cnpjVariacao);
	}

	public Filial buscarQualquerFilialPorCodigo(String codigo) {
		return getDao().buscarQualquerFilialPorCodigo(codigo);
	}

	public Filial buscarQualquerFilialPorId(Long id) {
		return getDao().buscarQualquerFilialPorId(id);
	}

	/**
	 * Every filial of the database.
	 */
	public List<Filial> getFiliais() {
		return buscarLista();
	}

	public List<Filial> getFiliais(List<Long> idFiliais) {
		return getDao().getFiliais(idFiliais);
	}

	public List<Filial> getFiliaisPorMatriz(Filial filial) {
		return getDao().getFiliaisPorMatriz(filial);
	}

	public List<Filial> getTodasFiliaisApenasCodigoNome() {
		return getDao().getTodasFiliaisApenasCodigoNome();
	}

	public boolean isCnpjCpfCadastrado(String cnpj, String variacaoCPF, String id) {
		return getDao().isCnpjCpfCadastrado(cnpj, variacaoCPF, id);
	}

	public boolean possuiFilialComRegistro0175SpedHabilitado() {
		return getDao().possuiFilialComRegistro0175SpedHabilitado();
	}

	public boolean possuiFilialComRegistro0205SpedHabilitado() {
		return getDao().possuiFilialComRegistro0205SpedHabilitado();
	}

	public void atualizarInformacoesBlocoX(Long idFilial, LocalDate dataInicioBlocoX, boolean temDadosNoPeriodo, LocalDate dataFimdoBlocoX) {
		getDao().atualizarInformacoesBlocoX(idFilial, dataInicioBlocoX, temDadosNoPeriodo, dataFimdoBlocoX);
	}

	public HashSet<String> buscaEstadosFiliais(Long idEmpresa) {
		return getDao().buscaEstadosFiliais(idEmpresa);
	}

	public List<Filial> getFiliaisPorEmpresa(Long idEmpresa) {
		return getDao().getFiliaisPorEmpresa(idEmpresa);
	}

	public Long incluirResumido(Sessao sessao, String codigo, String razaoSocial, String nome, String cnpj,
								IndicadorFilial indicadorFilial, String cpfVariacao) {
		return getDao().incluirResumido(sessao, codigo, razaoSocial, nome, cnpj, indicadorFilial, cpfVariacao);
	}

	/**
	 * The main filial: the headquarters when there is one, else the first filial.
	 */
	public Filial buscarFilial() throws UnicoMensagemUsuarioException {
		Filial matriz = getDao().buscaMatriz();
		if (matriz != null) {
			return matriz;
		}
		List<Filial> filiais = getDao().buscarLista();
		return filiais.isEmpty() ? null : filiais.get(0);
	}

	/**
	 * The filial the user works at, or null when the user or its filial is unknown.
	 */
	public Filial buscarFilialByIdUsuario(Long idUsuario) {
		if (idUsuario == null) {
			return null;
		}
		Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(idUsuario);
		if (usuario == null || usuario.getIdFilialTrabalho() == null) {
			return null;
		}
		return buscarPorId(usuario.getIdFilialTrabalho());
	}

	public Filial getMatrizDaFilialAtual(Sessao sessao) {
		return getMatrizDaFilialAtual(sessao.getFilial());
	}

	/**
	 * The headquarters of the company of the filial; a filial without one is its own headquarters.
	 */
	public Filial getMatrizDaFilialAtual(Filial filial) {
		if (filial == null) {
			return null;
		}
		Filial matriz = getDao().buscaMatriz(filial);
		return matriz != null ? matriz : filial;
	}

	public List<Filial> getFiliaisPorEmpresaDaFilialAtual(Sessao sessao) {
		return getDao().getFiliaisPorEmpresa(sessao.getFilial().getIdEmpresa());
	}

	/**
	 * True when all filiais share one state registration (or none has any).
	 */
	public boolean isInscricaoEstadualUnica() {
		return new HashSet<>(getDao().getInscricoesEstaduaisFiliais()).size() <= 1;
	}

	/**
	 * True when the filial of the session is in a state that uses SEF (Pernambuco).
	 */
	public boolean isEstadoSef(Sessao sessao) {
		Filial filial = sessao.getFilial();
		return filial != null && "PE".equalsIgnoreCase(filial.getEstado());
	}

	/**
	 * The PAF rules apply when the state of the filial of the session has a PAF version registered.
	 */
	public boolean aplicaRegrasDoPafEcfOuPafNfce(Sessao sessao) {
		Filial filial = sessao.getFilial();
		return filial != null && filial.getIdEstado() != null
				&& VersaoPafEstadoRN.getInstance().getVersaoMaisRecente(filial.getIdEstado()) != null;
	}

	/**
	 * PAF-ECF rules: a PAF state where the filial does not issue NFC-e, so its sales go through the ECF.
	 */
	public boolean aplicaRegrasDoPafEcf(Sessao sessao) {
		Filial filial = sessao.getFilial();
		return aplicaRegrasDoPafEcfOuPafNfce(sessao)
				&& (filial.getParametroNfceSat() == null || !filial.getParametroNfceSat().isHabilitaNfce());
	}

	/**
	 * PAF-NFC-e rules: a PAF state where the filial issues NFC-e.
	 */
	public boolean aplicaRegrasDoPafNfce(Sessao sessao) {
		Filial filial = sessao.getFilial();
		return aplicaRegrasDoPafEcfOuPafNfce(sessao)
				&& filial.getParametroNfceSat() != null && filial.getParametroNfceSat().isHabilitaNfce();
	}

	/**
	 * Writes the hash of each filial (company name and CNPJ) to its row.
	 */
	public void setaHashParaFiliais() {
		getDao().setaHashParaFiliais();
	}

	/**
	 * NF-e 4.0 is the only layout issued; a base not yet marked as migrated to it is marked once.
	 */
	public void verificarSeAtualizouNF4(Sessao sessao) throws UnicoMensagemUsuarioException {
		Controle controle = ControleRN.getInstance().buscar();
		if (controle != null && !controle.isAtualizouNFe4()) {
			controle.setAtualizouNFe4(true);
			ControleRN.getInstance().alterar(controle, sessao);
		}
	}

	/**
	 * Links the filial to every user profile (incluir) or unlinks it from all of them, so the profiles see the filial
	 * of a newly installed licence.
	 */
	public void acertaPerfilFilial(Sessao sessao, Long idFilial, boolean incluir) throws UnicoMensagemUsuarioException {
		if (br.telnerio.commons.core.util.Util.longNullOuZero(idFilial)) {
			return;
		}
		for (br.telnerio.commons.domain.pojo.Perfil perfil : PerfilCommonRN.getInstance().buscarLista()) {
			br.telnerio.commons.domain.pojo.PerfilFilial perfilFilial = PerfilFilialCommonRN.getInstance().buscarPorIdPerfilIdFilial(perfil.getId(), idFilial);
			if (incluir && perfilFilial == null) {
				PerfilFilialCommonRN.getInstance().gravar(0, new br.telnerio.commons.domain.pojo.PerfilFilial(idFilial, perfil.getId()), sessao);
			} else if (!incluir && perfilFilial != null) {
				PerfilFilialCommonRN.getInstance().gravar(2, perfilFilial, sessao);
			}
		}
	}
}
