package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class OperacaoCommonRN extends AbstractRegraNegocio<Operacao, OperacaoCommonDAO> {

	public OperacaoCommonRN() {
		super(new OperacaoCommonDAO());
	}

	public OperacaoCommonRN(OperacaoCommonDAO dao) {
		super(dao);
	}

	public static OperacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoCommonRN.class);
	}

	public DataValorCompraCliente buscarDataValorCompraCliente(String codigoCliente, TipoRetornoDataValorCompraCliente tipoRetorno) {
		return getDao().buscarDataValorCompraCliente(codigoCliente, tipoRetorno);
	}

	public List<Map<String, Object>> buscarListaPorChavesNfce(final String[] chavesNfce) {
		return getDao().buscarListaPorChavesNfce(chavesNfce);
	}

	public List<Operacao> buscarOperacoesEDoc(LocalDate dataInicial, LocalDate dataFinal, String codigoFilial) {
		return getDao().buscarOperacoesEDoc(dataInicial, dataFinal, codigoFilial);
	}

	public List<Operacao> buscarOperacoesNotaFiscalConsumidorSef(final LocalDate dataInicial, final LocalDate dataFinal, final String serie) {
		return getDao().buscarOperacoesNotaFiscalConsumidorSef(dataInicial, dataFinal, serie);
	}

	public Operacao buscarPorChaveAcesso(String chave) {
		return getDao().buscarPorChaveAcesso(chave);
	}
}
