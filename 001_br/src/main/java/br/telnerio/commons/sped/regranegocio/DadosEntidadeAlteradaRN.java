/*
 * Validates an edit to a stored entity (Entidade) against its saved copy and logs each changed
 * field as a dated DadosEntidadeAlterada row. verificaAlteracoesEntidade reloads the entity by id,
 * first runs the checks that reject an edit outright, then passes each changed field to
 * registrarAlteracao. registrarAlteracao either skips the field, rejects it, or persists a row
 * through incluir. Reads and writes go through DadosEntidadeAlteradaDAO and pooled rule instances
 * for entity, state, country and city lookups.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.DadosEntidadeAlterada;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.sped.dao.DadosEntidadeAlteradaDAO;
import br.telnerio.commons.sped.fiscal.TipoColunaEntidade;

import java.time.LocalDate;
import java.util.List;

public class DadosEntidadeAlteradaRN extends AbstractRegraNegocio<DadosEntidadeAlterada, DadosEntidadeAlteradaDAO> {

	/**
	 * Binds this rule to its own DadosEntidadeAlteradaDAO, which getDao() returns for every query
	 * and insert below.
	 */
	public DadosEntidadeAlteradaRN() {
		super(new DadosEntidadeAlteradaDAO());
	}

	/**
	 * Returns the instance held by PoolRegraNegocio for this class, so callers share it instead of
	 * constructing new ones.
	 */
	public static DadosEntidadeAlteradaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DadosEntidadeAlteradaRN.class);
	}

	/**
	 * Passes the entity id and date range straight to the DAO with no filtering of its own.
	 */
	public List<DadosEntidadeAlterada> buscarListaPorEntidade(Long idEntidade, LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaPorEntidade(idEntidade, dataInicial, dataFinal);
	}

	/**
	 * Does nothing unless the session's branch has a SPED fiscal parameter with gerarRegistro0175
	 * enabled, or when no stored entity exists for the id. Expects both the edited and stored
	 * entities to have a non-null endereco. Each rejection throws UnicoMensagemUsuarioException.
	 */
	public void verificaAlteracoesEntidade(Entidade entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (sessao != null && sessao.getFilial().getParametroSpedFiscal() != null && sessao.getFilial().getParametroSpedFiscal().isGerarRegistro0175()) {
			Entidade entidadeBanco = EntidadeCommonRN.getInstance().buscarPorId(entidade.getId());
			if (entidadeBanco != null) {
				LocalDate dataAtual = DataHoraFactory.getData();
				// The registration date must equal today's date exactly (compareTo returns 0).
				// possuiVenda is computed once here and reused by every registrarAlteracao call
				// below.
				boolean cadastradaHoje = entidadeBanco.getDataCadastro() != null && entidadeBanco.getDataCadastro().compareTo(dataAtual) == 0;
				boolean possuiVenda = getDao().produtoPossuiVendaNaData(dataAtual, entidadeBanco);
				// entidade cadastrada hoje e ainda sem movimento: nada a registrar
				if (cadastradaHoje && !possuiVenda)
					return;
				// A type change counts only when the edited type is set and differs from the
				// stored type. It also turns off the name and CNPJ/CPF comparisons further down.
				boolean alterouTipo = entidade.getTipoPessoa() != null && !entidade.getTipoPessoa().equals(entidadeBanco.getTipoPessoa());
				if (alterouTipo) {
					// Here the DAO gets a null date instead of today's date. The type change is
					// rejected whenever that query reports a sale.
					if (getDao().produtoPossuiVendaNaData(null, entidadeBanco))
						throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
				}
				Estado e1 = null;
				Estado e2 = null;
				if (entidadeBanco.getEndereco().getIdEstado() != null)
					e1 = EstadoRN.getInstance().buscarPorId(entidadeBanco.getEndereco().getIdEstado());
				if (entidade.getEndereco().getIdEstado() != null)
					e2 = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
				// The stored and edited states are compared by their codes, not their ids.
				// Different codes reject the edit before any change row is written.
				if (e2 != null && e1 != null && !e2.getCodigo().equals(e1.getCodigo()))
					throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""),
							TcDadosTomador1.IiIIiiiiiiIiiI("") + entidade.getCodigo() + Join.IiIIiiiiiiIiiI(""));
				// Applies only to legal persons when both inscricaoEstadual values are filled.
				// Comparing digits only means "12.345" and "12345" count as equal, so only a real
				// number change is rejected.
				if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) && !Util.stringNullOrEmpty(entidade.getInscricaoEstadual()) && !Util.stringNullOrEmpty(entidadeBanco.getInscricaoEstadual())) {
					if (!Util.apenasNumeros(entidade.getInscricaoEstadual()).equals(Util.apenasNumeros(entidadeBanco.getInscricaoEstadual())))
						throw new UnicoMensagemUsuarioException(TcDadosTomador1.IiIIiiiiiiIiiI(""),
								Join.IiIIiiiiiiIiiI("") + entidade.getCodigo() + TcDadosTomador1.IiIIiiiiiiIiiI(""));
				}
				// Names are trimmed before comparing, so "ACME " versus "ACME" records nothing.
				// Both person types log under the same NOME column.
				if (!alterouTipo && TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) && !entidadeBanco.getRazaoSocial().trim().equals(entidade.getRazaoSocial().trim())) {
					registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.NOME, entidadeBanco.getRazaoSocial(), entidade.getRazaoSocial(), possuiVenda);
				}
				if (!alterouTipo && TipoPessoa.FISICA.equals(entidade.getTipoPessoa()) && !entidadeBanco.getNome().trim().equals(entidade.getNome().trim())) {
					registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.NOME, entidadeBanco.getNome(), entidade.getNome(), possuiVenda);
				}
				Pais p1 = null; // banco
				Pais p2 = null; // atual
				if (entidadeBanco.getEndereco().getIdPais() != null)
					p1 = PaisRN.getInstance().buscarPorId(entidadeBanco.getEndereco().getIdPais());
				if (entidade.getEndereco().getIdPais() != null)
					p2 = PaisRN.getInstance().buscarPorId(entidade.getEndereco().getIdPais());
				// Countries are compared by IBGE code. This is not gated by a type change, and it
				// is skipped when either side has no country.
				if (p1 != null && p2 != null && !p1.getCodigoIbge().equals(p2.getCodigoIbge())) {
					registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.COD_PAIS, p1.getCodigoIbge().toString(), p2.getCodigoIbge().toString(), possuiVenda);
				}
				// The comparison uses trimmed raw values, but the stored old and new values pass
				// through limpaMascaraCpfCnpjAlfaNumerico first. The column is CNPJ for legal
				// persons and CPF for anything else.
				if (!alterouTipo && entidade.getCnpjCpf() != null && !entidadeBanco.getCnpjCpf().trim().equals(entidade.getCnpjCpf().trim())) {
					registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ? TipoColunaEntidade.CNPJ : TipoColunaEntidade.CPF,
							CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidadeBanco.getCnpjCpf()), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()), possuiVenda);
				}
				Cidade c1 = null; // banco
				Cidade c2 = null; // atual
				if (entidadeBanco.getEndereco().getIdCidade() != null)
					c1 = CidadeRN.getInstance().buscarPorId(entidadeBanco.getEndereco().getIdCidade());
				if (entidade.getEndereco().getIdCidade() != null)
					c2 = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
				if (c1 != null && c2 != null && !c1.getCodigoIBGE().equals(c2.getCodigoIBGE())) {
					registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.COD_MUN, c1.getCodigoIBGE().toString(), c2.getCodigoIBGE().toString(), possuiVenda);
				}
				// SUFRAMA is compared digits-only for legal persons. If either side ends up empty,
				// registrarAlteracao skips it.
				if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
					if (!Util.apenasNumeros(entidadeBanco.getInscricaoSuframa()).equals(Util.apenasNumeros(entidade.getInscricaoSuframa()))) {
						registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.SUFRAMA, Util.apenasNumeros(entidadeBanco.getInscricaoSuframa()),
								Util.apenasNumeros(entidade.getInscricaoSuframa()), possuiVenda);
					}
				}
				// The four address fields are compared only when both sides are non-empty.
				// Clearing or filling a blank field therefore records nothing.
				if (!Util.stringNullOrEmpty(entidadeBanco.getEndereco().getEndereco()) && !Util.stringNullOrEmpty(entidade.getEndereco().getEndereco())) {
					if (!entidadeBanco.getEndereco().getEndereco().trim().equals(entidade.getEndereco().getEndereco().trim()))
						registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.ENDERECO, entidadeBanco.getEndereco().getEndereco(), entidade.getEndereco().getEndereco(),
								possuiVenda);
				}
				if (!Util.stringNullOrEmpty(entidadeBanco.getEndereco().getNumero()) && !Util.stringNullOrEmpty(entidade.getEndereco().getNumero())) {
					if (!entidadeBanco.getEndereco().getNumero().trim().equals(entidade.getEndereco().getNumero().trim()))
						registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.NUMERO_ENDERECO, entidadeBanco.getEndereco().getNumero(), entidade.getEndereco().getNumero(),
								possuiVenda);
				}
				if (!Util.stringNullOrEmpty(entidadeBanco.getEndereco().getComplemento()) && !Util.stringNullOrEmpty(entidade.getEndereco().getComplemento())) {
					if (!entidadeBanco.getEndereco().getComplemento().trim().equals(entidade.getEndereco().getComplemento().trim()))
						registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.COMPLEMENTO, entidadeBanco.getEndereco().getComplemento(),
								entidade.getEndereco().getComplemento(), possuiVenda);
				}
				if (!Util.stringNullOrEmpty(entidadeBanco.getEndereco().getBairro()) && !Util.stringNullOrEmpty(entidade.getEndereco().getBairro())) {
					if (!entidadeBanco.getEndereco().getBairro().trim().equals(entidade.getEndereco().getBairro().trim()))
						registrarAlteracao(sessao, entidade.getId(), dataAtual, TipoColunaEntidade.BAIRRO, entidadeBanco.getEndereco().getBairro(), entidade.getEndereco().getBairro(),
								possuiVenda);
				}
			}
		}
	}

	/**
	 * Failures are checked in a fixed order: empty values skip the field, a sale rejects it, and
	 * an existing row for the same entity, date and column rejects it. If a later field throws,
	 * rows already passed to incluir by earlier calls in the same check are not undone here.
	 */
	private void registrarAlteracao(Sessao sessao, Long idEntidade, LocalDate data, TipoColunaEntidade coluna, String valorAnterior, String valorAtual, boolean possuiVenda)
			throws UnicoMensagemUsuarioException {
		// A change from or to an empty value is never logged. For example, "" to "Centro" writes
		// no row.
		if (Util.stringNullOrEmpty(valorAnterior) || Util.stringNullOrEmpty(valorAtual))
			return;
		// Any recorded change on an entity with a sale today is rejected.
		if (possuiVenda)
			throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""),
					TcDadosTomador1.IiIIiiiiiiIiiI("") + coluna.getDescricao() + Join.IiIIiiiiiiIiiI(""));
		// At most one row is allowed per entity, date and column. A second edit of the same field
		// on the same day is rejected rather than overwritten.
		if (getDao().buscarAlteracao(idEntidade, data, coluna) != null)
			throw new UnicoMensagemUsuarioException(TcDadosTomador1.IiIIiiiiiiIiiI(""),
					Join.IiIIiiiiiiIiiI("") + coluna.getDescricao() + TcDadosTomador1.IiIIiiiiiiIiiI(""));
		DadosEntidadeAlterada alteracao = new DadosEntidadeAlterada();
		alteracao.setDataAlteracao(data);
		alteracao.setIdEntidade(idEntidade);
		alteracao.setTipoColunaEntidade(coluna);
		alteracao.setValorAnterior(valorAnterior);
		alteracao.setValorAtual(valorAtual);
		incluir(alteracao, sessao);
	}
}
