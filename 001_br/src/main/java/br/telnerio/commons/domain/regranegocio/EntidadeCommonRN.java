package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.math.BigDecimal;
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

	/**
	 * Credit limit of the entity (of the payment form, when given) and its debt. The DAV and the
	 * service order under edit, when given, are taken off the debt so their own value is not counted.
	 */
	public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade, Long idFormaPgmto, Long idDav, Long idOrdemServico, ConfiguracaoLimiteCredito configuracao) {
		LimiteCreditoEntidade limite = EntidadeRN.getInstance().buscaLimiteCredito(idEntidade, idFormaPgmto,
				configuracao != null ? configuracao : new ConfiguracaoLimiteCredito());
		if (limite == null) {
			return null;
		}
		BigDecimal divida = limite.getDivida() != null ? limite.getDivida() : BigDecimal.ZERO;
		Dav dav = idDav != null ? DavCommonRN.getInstance().buscarPorId(idDav) : null;
		if (dav != null && dav.getValor() != null) {
			divida = divida.subtract(dav.getValor());
		}
		OrdemServico ordemServico = idOrdemServico != null ? OrdemServicoCommonRN.getInstance().buscarPorId(idOrdemServico) : null;
		if (ordemServico != null && ordemServico.getValor() != null) {
			divida = divida.subtract(ordemServico.getValor());
		}
		limite.setDivida(divida.max(BigDecimal.ZERO));
		return limite;
	}

	/** True when the customer is released to buy even with overdue bills. */
	public boolean isLiberaVendaClienteAtrasado(Long idEntidade) {
		Entidade entidade = idEntidade == null ? null : buscarPorId(idEntidade);
		return entidade != null && entidade.isLiberarClienteComAtraso();
	}

	public boolean isLiberaVendaClienteAtrasado(Entidade entidade) {
		return entidade != null && entidade.isLiberarClienteComAtraso();
	}

	/**
	 * Refuses a sale on credit beyond what is left of the client's credit limit (the rule of EntidadeRN).
	 */
	public void verificaSeEstourouLimiteCreditoCliente(Sessao sessao, Long idCliente, Long idTipoDocumentoFinanceiro, BigDecimal valor,
			boolean ignorarAtraso, Long idDav, Long idOrdemServico) throws UnicoMensagemUsuarioException {
		EntidadeRN.getInstance().verificaSeEstourouLimiteCreditoCliente(sessao, idCliente, idTipoDocumentoFinanceiro, valor, ignorarAtraso, idDav, idOrdemServico);
	}

	/**
	 * Refuses a sale on credit beyond what is left of the client's credit limit at the session's filial,
	 * leaving out of the debt the DAV and the service orders being billed (their value is the sale itself).
	 */
	public void verificaSeEstourouLimiteCreditoClienteIgnorandoDocumentos(Sessao sessao, Long idCliente, Long idTipoDocumentoFinanceiro, BigDecimal valor,
			boolean ignorarAtraso, Long idDav, List<Long> idsOrdemServico) throws UnicoMensagemUsuarioException {
		if (idCliente == null || idCliente == 0L || valor == null || valor.signum() == 0) {
			return;
		}
		LimiteCreditoEntidade limite = buscaLimiteCredito(idCliente, null, idDav, null,
				sessao.getFilial() != null ? new ConfiguracaoLimiteCredito(sessao.getFilial()) : new ConfiguracaoLimiteCredito());
		if (limite == null || limite.getLimiteCredito() == null || limite.getLimiteCredito().signum() == 0) {
			return;
		}
		BigDecimal divida = limite.getDivida() != null ? limite.getDivida() : BigDecimal.ZERO;
		if (idsOrdemServico != null) {
			for (Long idOrdemServico : idsOrdemServico) {
				OrdemServico ordemServico = idOrdemServico != null ? OrdemServicoCommonRN.getInstance().buscarPorId(idOrdemServico) : null;
				if (ordemServico != null && ordemServico.getValor() != null) {
					divida = divida.subtract(ordemServico.getValor());
				}
			}
		}
		BigDecimal disponivel = limite.getLimiteCredito().subtract(divida.max(BigDecimal.ZERO));
		if (valor.compareTo(disponivel) > 0) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + disponivel.setScale(2, java.math.RoundingMode.HALF_EVEN));
		}
	}
}
