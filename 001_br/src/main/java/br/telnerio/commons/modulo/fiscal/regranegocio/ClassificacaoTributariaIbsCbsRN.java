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
		if (filial == null) {
			return false;
		}
		int ano = DataHoraFactory.getData().getYear();
		return ano >= 2027 || (ano >= 2026 && !filial.isSimplesNacional());
	}

	/**
	 * Same rule for a document: the year of the document date counts instead of today's.
	 */
	public boolean habilitarIbsCbs(Filial filial, java.time.LocalDate dataDocumento, br.telnerio.commons.domain.pojo.ModeloNotaFiscal modeloNotaFiscal) {
		if (filial == null || modeloNotaFiscal == null) {
			return false;
		}
		int ano = (dataDocumento != null ? dataDocumento : DataHoraFactory.getData()).getYear();
		return ano >= 2027 || (ano >= 2026 && !filial.isSimplesNacional());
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
}
