package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import java.time.LocalDate;
import java.util.List;

public class EntidadeCommonRN extends AbstractRegraNegocio<Entidade, EntidadeCommonDAO> {

	public EntidadeCommonRN() {
		super(new EntidadeCommonDAO());
	}

	public EntidadeCommonRN(EntidadeCommonDAO dao) {
		super(dao);
	}

	public static EntidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeCommonRN.class);
	}

	public Entidade buscarEntidadePorLocalEstoque(Long idLocalEstoque) {
		return getDao().buscarEntidadePorLocalEstoque(idLocalEstoque);
	}

	public Long buscarIdFornecedorUnicoPorRaizCnpj(String cnpj) {
		return getDao().buscarIdFornecedorUnicoPorRaizCnpj(cnpj);
	}

	public List<Entidade> buscarListaClientes(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaClientes(dataInicial, dataFinal);
	}

	public List<Entidade> buscarListaVendedores(LocalDate dataInicial, LocalDate dataFinal, boolean isAtivos, boolean sel) {
		return getDao().buscarListaVendedores(dataInicial, dataFinal, isAtivos, sel);
	}

	public List<Entidade> buscarListaVendedoresApogeus(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaVendedoresApogeus(dataInicial, dataFinal);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, isFormatar, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, boolean isApenasAtivos, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, isFormatar, isApenasAtivos, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj, isFormatar, tipoEntidades);
	}

	public Entidade buscarVendedorPorCodigoApogeus(String codigoApogeus) {
		return getDao().buscarVendedorPorCodigoApogeus(codigoApogeus);
	}

	public boolean entidadeInativa(Long id) {
		return getDao().entidadeInativa(id);
	}

	/**
	 * True when the entity is not an ICMS taxpayer.
	 */
	public boolean isNaoContribuinteICMS(Entidade entidade) {
		return entidade != null && entidade.getTipoContribuinte() == TipoContribuinte.NAO_CONTRIBUINTE;
	}

	/**
	 * Refuses an inactive entity.
	 */
	public void permiteSelecionarEntidadeInativa(Sessao sessao, Long idEntidade) throws UnicoMensagemUsuarioException {
		if (idEntidade != null && getDao().entidadeInativa(idEntidade)) {
			throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Refuses a sale to an inactive client.
	 */
	public void permiteVender(Sessao sessao, Long idEntidade, boolean verificarBloqueado, boolean verificarLimite)
			throws UnicoMensagemUsuarioException {
		permiteSelecionarEntidadeInativa(sessao, idEntidade);
	}

	/**
	 * The entity with this CPF/CNPJ, made active again when it was inactive; null when there is none.
	 */
	public Entidade buscarPorCpfCnpjAtivando(Sessao sessao, String cpfCnpj, TipoEntidade... tipoEntidades)
			throws UnicoMensagemUsuarioException {
		Entidade entidade = getDao().buscarPorCpfCnpj(cpfCnpj, tipoEntidades);
		if (entidade != null && entidade.isInativo()) {
			entidade.setInativo(false);
			alterar(entidade, sessao);
		}
		return entidade;
	}
}
