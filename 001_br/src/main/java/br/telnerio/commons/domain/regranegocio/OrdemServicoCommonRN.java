package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;

public class OrdemServicoCommonRN extends AbstractRegraNegocio<OrdemServico, OrdemServicoCommonDAO> {

	public OrdemServicoCommonRN() {
		super(new OrdemServicoCommonDAO());
	}

	public OrdemServicoCommonRN(OrdemServicoCommonDAO dao) {
		super(dao);
	}

	public static OrdemServicoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoCommonRN.class);
	}

	public ConfiguracaoOrdemServico getConfiguracaoOrdemServicoDefault(Sessao sessao) throws UnicoMensagemUsuarioException {
		return getDao().getConfiguracaoOrdemServicoDefault(sessao);
	}

	/**
	 * The document code with 10 digits, zeros on the left (as the PAF-ECF prints DAV numbers); a code longer than
	 * that or not numeric is returned as it is, and null gives an empty text.
	 */
	public void atualizarCampoUltimoTecnicoExisteEvento(Sessao sessao) {
		getDao().atualizarCampoUltimoTecnicoExisteEvento(sessao);
	}

	public String getCodigoDavFormatado(Object codigo) {
		if (codigo == null) {
			return "";
		}
		String texto = codigo.toString().trim();
		if (!texto.matches("\\d{1,10}")) {
			return texto;
		}
		StringBuilder formatado = new StringBuilder(texto);
		while (formatado.length() < 10) {
			formatado.insert(0, '0');
		}
		return formatado.toString();
	}

	/**
	 * The technical report and the equipment delivery receipt start from the print model of the order of service.
	 */
	public void criarModeloImpressaoLaudoTecnicoReciboEntregaEquip(Sessao sessao) throws UnicoMensagemUsuarioException {
		ModeloImpressaoRN.getInstance().incluirModeloImpressaoCopiandoTipo(sessao, TipoModelo.LAUDO_TECNICO, TipoModelo.ORDEMSERVICO);
		ModeloImpressaoRN.getInstance().incluirModeloImpressaoCopiandoTipo(sessao, TipoModelo.RECIBO_ENTREGA_EQUIPAMENTO, TipoModelo.ORDEMSERVICO);
	}

	/**
	 * Each item's discount lies between zero and the item's gross value, and the discount on the sub-total is not
	 * negative.
	 */
	public void validarDescontosOrdemServico(OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
		if (ordemServico == null || ordemServico.getItens() == null) {
			return;
		}
		for (br.telnerio.commons.domain.pojo.OrdemServicoItem item : ordemServico.getItens()) {
			java.math.BigDecimal desconto = item.getDesconto() == null ? java.math.BigDecimal.ZERO : item.getDesconto();
			java.math.BigDecimal bruto = item.getQuantidade() == null || item.getPreco() == null ? java.math.BigDecimal.ZERO : item.getTotalBruto();
			if (desconto.signum() < 0 || desconto.compareTo(bruto) > 0) {
				throw new UnicoMensagemUsuarioException(br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto.IiIIiiiiiiIiiI(""), item.getDescricao());
			}
		}
		if (ordemServico.getDescontoSubTotal() != null && ordemServico.getDescontoSubTotal().signum() < 0) {
			throw new UnicoMensagemUsuarioException(br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto.IiIIiiiiiiIiiI(""), String.valueOf(ordemServico.getDescontoSubTotal()));
		}
	}

	/** Options of the preference of how the client is told a service order is finished, in id order. */
	public String[] getArrayTiposAvisoFinalizarOS() {
		br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS[] tipos = br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS.values();
		String[] descricoes = new String[tipos.length];
		for (int i = 0; i < tipos.length; i++) {
			descricoes[i] = tipos[i].getDescricao();
		}
		return descricoes;
	}
}
