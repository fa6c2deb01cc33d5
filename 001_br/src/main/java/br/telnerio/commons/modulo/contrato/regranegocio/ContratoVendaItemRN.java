/*
 * Contract-item rules that count licensed users and record license movements.
 * getNumeroUsuariosItens resolves each item's license product, first from its activation key, then
 * from its service product. It adds a user count parsed from the extra information for incremental
 * products, or the first family's default for base products. verificarSeMovimentaItens compares
 * incoming items with the stored ones. Unsaved items trigger an activation, and items whose status
 * changed away from NORMAL trigger a deactivation. Both go through movimentarLicenca, which writes
 * a license movement and a contract movement.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ContratoVendaClienteFinal;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.ContratoVendaItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaItemDAO;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaClienteFinalRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaMovimentoRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.MovimentoLicencaRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.SaldoLicencaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import evdemex.CriarSessao;

public class ContratoVendaItemRN extends ContratoVendaItemCommonRN {
	/**
	 * Filled on the first getInstance call. Later calls return it without asking the pool.
	 */
	private static ContratoVendaItemRN instance;

	public ContratoVendaItemRN() {
		super(new ContratoVendaItemDAO());
	}

	/**
	 * Lets subclasses supply their own DAO.
	 */
	protected ContratoVendaItemRN(ContratoVendaItemDAO contratoVendaItemDAO) {
		super(contratoVendaItemDAO);
	}

	public static ContratoVendaItemRN getInstance() {
		if (instance == null) {
			instance = (ContratoVendaItemRN)PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaItemRN.class);
		}

		return instance;
	}

	public ContratoVendaItemDAO getDao() {
		return (ContratoVendaItemDAO)super.getDao();
	}

	public void atualizarCamposAdicionais(Long idContratoItem, boolean atualizarDhaumAlt, String informacaoAdicional) throws UnicoMensagemUsuarioException {
		this.getDao().atualizarCamposAdicionais(idContratoItem, atualizarDhaumAlt, informacaoAdicional);
	}

	/**
	 * An empty list gives 0. Items whose license product cannot be resolved add nothing.
	 */
	public int getNumeroUsuariosItens(List<ContratoVendaItem> itens) {
		int numeroUsuarios = 0;

		for (ContratoVendaItem item : itens) {
			ProdutoLicenca produtoLicenca = null;
			String chaveAtivacao = item.getChaveAtivacao();
			// A blank activation key skips the first lookup.
			if (!Util.stringNullOrEmpty(chaveAtivacao)) {
				produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(chaveAtivacao);
			}

			// fall back to the license registered on the service product
			if (produtoLicenca == null) {
				// Reads one field of the item's service product by id and uses it as a second key.
				String chaveProduto = (String)ProdutoRN.getInstance().buscarValoresPorID(item.getIdServico(), new String[]{HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")}).get(CriarSessao.IiIIiiiiiiIiiI(""));
				if (!Util.stringNullOrEmpty(chaveProduto)) {
					produtoLicenca = ProdutoLicencaRN.getInstance().getProduto(chaveProduto);
				}
			}

			if (produtoLicenca != null) {
				if (produtoLicenca.in(new AbstractEnum[]{ProdutoLicenca.INCREMENTO_USUARIO_PLUS, ProdutoLicenca.INCREMENTO_USUARIO_GNIO}) && !Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
					// Keeps the digits of the text before the marker, so "ab12" gives 12. If the
					// marker is absent, indexOf returns -1 and substring throws
					// StringIndexOutOfBoundsException.
					numeroUsuarios += Util.string2int(Util.apenasNumeros(item.getInformacaoAdicional().substring(0, item.getInformacaoAdicional().indexOf(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")))));
					// Skips the base check, so an incremental item is never counted twice.
					continue;
				}

				if (produtoLicenca.isBase()) {
					// Only the first family of the product is consulted.
					numeroUsuarios += ((Familia)produtoLicenca.getFamilia().get(0)).getNumeroUsuariosDefault();
				}
			}
		}

		return numeroUsuarios;
	}

	public void verificarSeMovimentaItens(Sessao sessao, ContratoVenda objeto, List<ContratoVendaItem> listaContratItem) throws UnicoMensagemUsuarioException {
		// Stored items are loaded before the loop, so status comparisons use the saved state, not
		// the incoming one.
		List<ContratoVendaItem> itensAtuai = this.buscaListaPorContrato(objeto.getId());

		for (ContratoVendaItem contraItem : listaContratItem) {
			// A null or zero id means the item has not been saved yet, so it is activated.
			if (Util.longNullOuZero(contraItem.getId())) {
				this.movimentarLicenca(sessao, objeto, contraItem, DataHoraFactory.getData(), TipoMovimentacaoContratoVenda.ATIVACAO, CriarSessao.IiIIiiiiiiIiiI("") + objeto.getCodigo());
				// Only service 1051 with both a final-customer CNPJ and a company name updates the
				// final-customer data.
				if (contraItem.getIdServico().equals(1051L) && !Util.stringNullOrEmpty(contraItem.getCnpjClienteFinal()) && !Util.stringNullOrEmpty(contraItem.getRazaoSocialClienteFinal())) {
					// The contract is renamed and saved only when its CPF/CNPJ matches the item's,
					// ignoring case.
					if (objeto.getCpfCnpjClienteFinal().equalsIgnoreCase(contraItem.getCnpjClienteFinal())) {
						objeto.setClienteFinal(contraItem.getRazaoSocialClienteFinal());
						ContratoVendaRN.getInstance().gravar(1, objeto, sessao);
					}

					ContratoVendaClienteFinal clienteFinal = ContratoVendaClienteFinalRN.getInstance().buscarPorIdContratoCNPJ(objeto.getId(), contraItem.getCnpjClienteFinal());
					// A final-client record is updated only if one already exists for this
					// contract and CNPJ. None is created.
					if (clienteFinal != null) {
						clienteFinal.setRazaoSocial(contraItem.getRazaoSocialClienteFinal());
						ContratoVendaClienteFinalRN.getInstance().gravar(1, clienteFinal, sessao);
					}
				}
				// New items never reach the deactivation check below.
				continue;
			}

			if (!StatusContratoVendaItem.NORMAL.equals(contraItem.getStatus())) {
				ContratoVendaItem itemAnterior = (ContratoVendaItem)itensAtuai.stream().filter((ct) -> {
					return contraItem.getId().equals(ct.getId());
				}).findFirst().orElse(null);
				// A movement happens only when the item is found among the stored ones and its
				// status differs. Saving again with the same non-NORMAL status moves nothing.
				if (itemAnterior != null && !contraItem.getStatus().equals(itemAnterior.getStatus())) {
					this.movimentarLicenca(sessao, objeto, contraItem, DataHoraFactory.getData(), TipoMovimentacaoContratoVenda.DESATIVACAO, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("") + objeto.getCodigo());
				}
			}
		}
	}

	public void movimentarLicenca(Sessao sessao, ContratoVenda objeto, ContratoVendaItem contraItem, LocalDate dhaUltimoEstado, TipoMovimentacaoContratoVenda tipoMovimentacaoContratoVenda, String observacao) throws UnicoMensagemUsuarioException {
		// Products flagged to ignore stock produce no movement of either kind.
		if (!ProdutoRN.getInstance().buscarPorId(contraItem.getIdServico()).isIgnorarEstoque()) {
			BigDecimal quantidade = contraItem.getQuantidade();
			String chaveAtivacao = contraItem.getChaveAtivacao();
			Produto produtoAtual = ProdutoRN.getInstance().buscarPorId(contraItem.getIdServico());
			// Defaults used unless both the date window and the balance check below pass.
			TipoMovimentacaoContratoVenda tipoMov = TipoMovimentacaoContratoVenda.CANCELAMENTO_SEM_MOVIMENTO;
			String movObservacao = CriarSessao.IiIIiiiiiiIiiI("") + objeto.getCodigo();
			// Is 1 when the inclusion date is set and at most 45 days before dhaUltimoEstado. At
			// 45 days it is 1, at 46 it is 0, and a null inclusion date gives 0.
			int decorrido = contraItem.getDataInclusao() != null && ChronoUnit.DAYS.between(contraItem.getDataInclusao(), dhaUltimoEstado) <= (long)this.getQuantidadeDiasParaEstornoLicenca() ? 1 : 0;
			// A license balance must also exist for this client and product before the requested
			// movement type is used.
			if (decorrido != 0 && SaldoLicencaRN.getInstance().buscarPorIdClienteIdProduto(objeto.getIdCliente(), contraItem.getIdServico()) != null) {
				if (Util.stringNullOrEmpty(chaveAtivacao) && !Util.stringNullOrEmpty(contraItem.getInformacaoAdicional()) && contraItem.getInformacaoAdicional().startsWith(produtoAtual.getPrefixoLicenca())) {
					// Without an activation key, extra information starting with the product's
					// prefix is used as the key.
					chaveAtivacao = contraItem.getInformacaoAdicional();
				}

				if (produtoAtual.getPrefixoLicenca().startsWith(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))) {
					int usuario = 0;
					if (!Util.stringNullOrEmpty(chaveAtivacao)) {
						// Parses the digits before the marker, as in getNumeroUsuariosItens. A
						// positive count then replaces the item quantity.
						usuario = Util.string2int(Util.apenasNumeros(chaveAtivacao.substring(0, chaveAtivacao.indexOf(CriarSessao.IiIIiiiiiiIiiI("")))));
					}

					if (usuario > 0) {
						quantidade = new BigDecimal(usuario);
					}
				}

				tipoMov = tipoMovimentacaoContratoVenda;
				movObservacao = observacao;
			}

			// Both records get the same type, key and observation, so they stay consistent with
			// each other.
			MovimentoLicencaRN.getInstance().movimentarLicenca(sessao, objeto.getIdCliente(), produtoAtual.getId(), DataHoraFactory.getDataHora(), tipoMov.getTipoMovimentacaoLicenca(), quantidade, chaveAtivacao, movObservacao, null, objeto.getId(), null, null);
			ContratoVendaMovimentoRN.getInstance().movimentar(sessao, objeto.getId(), contraItem.getId(), contraItem.getIdServico(), chaveAtivacao, tipoMov, movObservacao);
		}
	}

	private int getQuantidadeDiasParaEstornoLicenca() {
		// Fixed 45-day window for the estorno check in movimentarLicenca.
		return 45;
	}
}
