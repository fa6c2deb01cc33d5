package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.ClassificacaoTributariaIbsCbsDAO;

public class ClassificacaoTributariaIbsCbsRN extends AbstractRegraNegocio<ClassificacaoTributariaIbsCbs, ClassificacaoTributariaIbsCbsDAO> {

	public ClassificacaoTributariaIbsCbsRN() {
		super(new ClassificacaoTributariaIbsCbsDAO());
	}

	@Override
	protected ClassificacaoTributariaIbsCbsDAO getDao() {
		return (ClassificacaoTributariaIbsCbsDAO) super.getDao();
	}

	/**
	 * IBS/CBS (tax reform) data is filled from 2026 on; a Simples Nacional filial only from 2027.
	 */
	public boolean habilitarIbsCbs(Filial filial) {
		return filial != null && isPeriodoReforma(filial, DataHoraFactory.getData().getYear());
	}

	private static boolean isPeriodoReforma(Filial filial, int ano) {
		return ano >= 2027 || (ano >= 2026 && !filial.isSimplesNacional());
	}

	/**
	 * The filial is in the tax reform's period and the licensed tax reform feature (assisted CBS calculation) is active.
	 */
	public boolean possuiLicencaReformaTributaria(Filial filial) {
		return habilitarIbsCbs(filial) && br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance()
				.isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.APURACAO_ASSISTIDA_CBS);
	}

	/**
	 * In the tax reform's period the documents can only be issued with the tax reform feature licensed.
	 */
	public void validarLicenciamento(Filial filial) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (habilitarIbsCbs(filial) && !possuiLicencaReformaTributaria(filial)) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("", "");
		}
	}

	/**
	 * Same rule for a document: the year of the document date counts instead of today's.
	 */
	public boolean habilitarIbsCbs(Filial filial, java.time.LocalDate dataDocumento, br.telnerio.commons.domain.pojo.ModeloNotaFiscal modeloNotaFiscal) {
		if (filial == null || modeloNotaFiscal == null) {
			return false;
		}
		return isPeriodoReforma(filial, (dataDocumento != null ? dataDocumento : DataHoraFactory.getData()).getYear());
	}

	/**
	 * Classification of the item: the one registered for its product, else the one the item already carries.
	 */
	public br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface buscarClassificacaoTributaria(Long idFilial, java.time.LocalDate data,
			br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs item) {
		br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface cti = new br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface();
		if (item.getIdProduto() != null) {
			for (br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria pct : ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(item.getIdProduto())) {
				if (pct.getIdClassificacaoTributaria() != null) {
					cti.setIdClassificacaoTributaria(pct.getIdClassificacaoTributaria());
					cti.setIdClassificacaoTributacaoReg(pct.getIdClassificacaoTributacaoReg());
					return cti;
				}
			}
		}
		if (item.getIdClassificacaoTributaria() == null) {
			return null;
		}
		cti.setIdClassificacaoTributaria(item.getIdClassificacaoTributaria());
		return cti;
	}

	public static ClassificacaoTributariaIbsCbsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoTributariaIbsCbsRN.class);
	}

	/** Prompt of the IBS/CBS tax classifications by code and name. */
	public br.telnerio.commons.core.prompt.PromptControler<ClassificacaoTributariaIbsCbs, ClassificacaoTributariaIbsCbsRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nome", "Nome", 300, true));
		br.telnerio.commons.core.GridControler<ClassificacaoTributariaIbsCbsRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("nome"));
	}

	/**
	 * A tax classification (IBS/CBS) to be added to the list: it must name a classification, and the list must not hold
	 * the same classification (and regular classification) already.
	 */
	public void validarObjetoClassificacaoTributaria(java.util.List<?> classificacoes, br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface nova)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (nova == null || (nova.getIdClassificacaoTributaria() == null && nova.getIdClassificacaoTributacaoReg() == null)) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException("", "");
		}
		if (classificacoes == null) {
			return;
		}
		for (Object item : classificacoes) {
			if (item instanceof br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface) {
				br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface existente = (br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaInterface) item;
				if (java.util.Objects.equals(existente.getIdClassificacaoTributaria(), nova.getIdClassificacaoTributaria())
						&& java.util.Objects.equals(existente.getIdClassificacaoTributacaoReg(), nova.getIdClassificacaoTributacaoReg())) {
					throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException(String.valueOf(nova.getIdClassificacaoTributaria()), "");
				}
			}
		}
	}

	/**
	 * IBS/CBS shown on a note: the filial is in the tax reform's period and the note is not an
	 * ICMS-only credit / credit transfer.
	 */
	public boolean exibirIbsCbs(Filial filial, br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP finalidade) {
		if (!habilitarIbsCbs(filial)) {
			return false;
		}
		return finalidade != br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP.CREDITO_ICMS
				&& finalidade != br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS;
	}
}
