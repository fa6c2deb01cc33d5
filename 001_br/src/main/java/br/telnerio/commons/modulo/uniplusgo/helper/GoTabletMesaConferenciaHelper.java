/*
 * Builds a read-only summary of the open account for a table or for one or more tabs in the
 * session's branch. A public lookup finds the open account through ContaClienteRN, then
 * montarConta marks it open, copies header data, builds item lines through montarItens and
 * montarItem with their flavors and optionals, and fills the amounts in carregarTotais. When no
 * open account is found, montarConta is skipped, so the DTO carries only its identifier and query
 * time and aberta is not set here. For tabs, the amounts of every open account are also summed
 * into one aggregate DTO.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaComandasDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaContaDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

public class GoTabletMesaConferenciaHelper {
	/**
	 * Supplies the branch id for lookups, the PDV configuration read in montarItens and the
	 * service-fee rate in carregarTotais.
	 */
	private final Sessao sessao;

	public GoTabletMesaConferenciaHelper(Sessao sessao) {
		this.sessao = sessao;
	}

	public ConferenciaContaDTO buscarConferenciaMesa(Integer mesa) throws UnicoMensagemUsuarioException {
		ConferenciaContaDTO conta = new ConferenciaContaDTO();
		conta.setMesa(mesa);
		conta.setConsultadaEm(formatar(DataHoraFactory.getDataHora()));

		// A null or zero table number skips the lookup, so the caller gets the bare DTO with only
		// mesa and consultadaEm.
		ContaCliente cliente = Util.intNullOuZero(mesa) ? null : ContaClienteRN.getInstance()
		        .buscarContaEmAberto(mesa.longValue(), TipoPedidoEvlarix.MESA, sessao.getIdFilial());
		if (cliente == null) {
			return conta;
		}

		return montarConta(conta, cliente);
	}

	/**
	 * A null or empty list returns only the timestamp. Null and zero ids are dropped and repeats
	 * removed in order of first appearance, so [5, 0, 5, 7] looks up tabs 5 and 7 once each. Each
	 * account gets its own consultadaEm, taken when that tab is looked up.
	 */
	public ConferenciaComandasDTO buscarConferenciaComandas(List<Integer> comandas) {
		ConferenciaComandasDTO dto = new ConferenciaComandasDTO();
		dto.setConsultadaEm(formatar(DataHoraFactory.getDataHora()));
		if (Util.listNullOrEmpty(comandas)) {
			return dto;
		}

		List<ConferenciaContaDTO> contas = comandas.stream()
		        .filter(comandaFiltro -> !Util.intNullOuZero(comandaFiltro))
		        .distinct()
		        .map(comandaId -> {
			        ConferenciaContaDTO conta = new ConferenciaContaDTO();
			        conta.setComanda(comandaId);
			        conta.setConsultadaEm(formatar(DataHoraFactory.getDataHora()));

			        ContaCliente cliente = ContaClienteRN.getInstance()
			                .buscarContaEmAberto(comandaId.longValue(), TipoPedidoEvlarix.COMANDA, sessao.getIdFilial());
			        if (cliente == null) {
				        return conta;
			        }

			        // A tab attached to a table also reports that table number.
			        if (!Util.longNullOuZero(cliente.getMesaComanda())) {
				        conta.setMesa(cliente.getMesaComanda().intValue());
			        }

			        return montarConta(conta, cliente);
		        })
		        .collect(Collectors.toList());

		dto.setContas(contas);
		// Only accounts that montarConta marked open add to the aggregate, so tabs with no open
		// account contribute nothing to total or totalAPagar.
		dto.getContas().stream()
		        .filter(ConferenciaContaDTO::isAberta)
		        .forEach(conta -> {
			        dto.setTotal(dto.getTotal().add(conta.getTotal()));
			        dto.setTotalAPagar(dto.getTotalAPagar().add(conta.getTotalAPagar()));
		        });

		return dto;
	}

	private ConferenciaContaDTO montarConta(ConferenciaContaDTO dto, ContaCliente contaCliente) {
		dto.setAberta(true);
		dto.setSituacao(contaCliente.getStatus().name());
		// The opening time joins the account date with only the time part of horaAbertura.
		dto.setAbertaEm(formatar(LocalDateTime.of(contaCliente.getData(), contaCliente.getHoraAbertura().toLocalTime())));
		dto.setNumeroPessoas(contaCliente.getNumeroPessoas());
		dto.setItens(montarItens(contaCliente));
		carregarTotais(dto, contaCliente);
		return dto;
	}

	private List<ConferenciaItemDTO> montarItens(ContaCliente conta) {
		// Both flags come from the PDV global configuration for this session. The combo flag
		// changes how agruparItens groups the lines, and the other flag is passed down to
		// montarOpcionais.
		boolean imprimirItemCombo = !PdvConfGlobalRN.getInstance()
		        .getString("", "", sessao).equals("");
		boolean incluirOpcionaisComPrecoZerado = PdvConfGlobalRN.getInstance()
		        .getString("", "", sessao).equals("");

		// Cancelled lines, rotation sub-items, service-fee lines and cover-charge lines are left
		// out. The fee and the cover are reported separately by carregarTotais.
		return ContaClienteItemRN.getInstance().agruparItens(conta, imprimirItemCombo).stream()
		        .filter(itemFiltro -> !itemFiltro.isCancelado())
		        .filter(itemFiltro -> itemFiltro.getTipoRodizio() != TipoProdutoRodizio.ITEM_RODIZIO)
		        .filter(itemFiltro -> !itemFiltro.isTaxaServico() && !itemFiltro.isCouvertArtistico())
		        .map(item -> montarItem(item, incluirOpcionaisComPrecoZerado))
		        .collect(Collectors.toList());
	}

	private ConferenciaItemDTO montarItem(ContaClienteItem item, boolean incluirOpcionaisComPrecoZerado) {
		ConferenciaItemDTO dto = new ConferenciaItemDTO();
		dto.setId(item.getHash());
		dto.setNome(item.getNomeProduto());
		dto.setUnidade(item.getUnidadeMedida());
		dto.setQuantidade(item.getQuantidade());
		dto.setValorUnitario(item.getPrecoUnitario());
		// The line total is net of the promotional discount: 30.00 with a 5.00 discount gives
		// 25.00, and a null or zero discount leaves 30.00.
		dto.setValorTotal(item.getValorTotal().subtract(Util.bigDecimalNullOrZero(item.getDescontoPromocao())
		        ? BigDecimal.ZERO
		        : item.getDescontoPromocao()));

		if (item.getDataHoraLancamento() != null) {
			dto.setLancadoEm(formatar(item.getDataHoraLancamento()));
		}

		if (!Util.listNullOrEmpty(item.getObservacoes())) {
			dto.setObservacoes(item.getObservacoes().stream()
			        .map(ContaClienteItemObs::getObs)
			        .collect(Collectors.toList()));
		}

		// Complements are listed as flavors first, then the "com" optionals, then the "sem"
		// optionals.
		dto.getComplementos().addAll(montarSabores(item));
		dto.getComplementos().addAll(montarOpcionais(item.getOpcionaisTipoCom(), "", incluirOpcionaisComPrecoZerado));
		dto.getComplementos().addAll(montarOpcionais(item.getOpcionaisTipoSem(), "",
		        incluirOpcionaisComPrecoZerado));
		return dto;
	}

	private List<ConferenciaComplementoDTO> montarSabores(ContaClienteItem item) {
		List<ContaClienteItemCombinacao> combinacoes = item.getCombinados();
		if (Util.listNullOrEmpty(combinacoes)) {
			return Collections.emptyList();
		}

		int quantidadeTotal = ContaClienteItemCombinacaoRN.getQuantidadeTotal(combinacoes);
		return combinacoes.stream()
		        .map(combinacao -> {
			        // A quantity prefix is added only when the combination has more than one unit
			        // in total and this flavor counts toward the fraction. Flavors always carry a
			        // zero value, so their price stays in the item line.
			        boolean comQuantidade = quantidadeTotal > 1 && !combinacao.isNaoContarNaFracao();
			        ConferenciaComplementoDTO dto = new ConferenciaComplementoDTO();
			        dto.setNome(comQuantidade
			                ? combinacao.getQtd() + "" + quantidadeTotal + " " + combinacao.getNome()
			                : combinacao.getNome());
			        dto.setQuantidade(BigDecimal.valueOf(combinacao.getQtd()));
			        dto.setValorTotal(BigDecimal.ZERO);
			        return dto;
		        })
		        .collect(Collectors.toList());
	}

	private List<ConferenciaComplementoDTO> montarOpcionais(List<ContaClienteItemOpcional> opcionais, String prefixo,
	        boolean incluirOpcionaisComPrecoZerado) {
		return opcionais.stream()
		        .filter(opcional -> incluirOpcionaisComPrecoZerado
		                || !Util.bigDecimalNullOrZero(opcional.getValorTotal()))
		        .map(opcional -> {
			        ConferenciaComplementoDTO dto = new ConferenciaComplementoDTO();
			        dto.setNome(prefixo + opcional.getNome());
			        dto.setQuantidade(opcional.getQuantidade());
			        dto.setValorTotal(Util.bigDecimalNullOrZero(opcional.getValorTotal())
			                ? BigDecimal.ZERO
			                : opcional.getValorTotal());
			        return dto;
		        })
		        .collect(Collectors.toList());
	}

	private void carregarTotais(ConferenciaContaDTO dto, ContaCliente contaCliente) {
		BigDecimal parcial = contaCliente.getValorPagamentoParcial();
		// The amount due is the account total minus partial payments: 100.00 with 40.00 already
		// paid leaves 60.00.
		BigDecimal totalAPagar = contaCliente.getValorTotal().subtract(parcial);
		dto.setSubtotal(ContaClienteRN.getInstance().calcularSubtotal(contaCliente.getId(), null));
		dto.setAcrescimo(contaCliente.getValorAcrescimo().add(contaCliente.getAcrescimoPautaPrecos()));
		dto.setDesconto(contaCliente.getDesconto().add(contaCliente.getDescontoPautaPrecos()));
		dto.setTaxaServico(contaCliente.getValorTaxaServico());
		// An account exempt from the service fee reports a zero rate; otherwise the session's
		// configured rate is shown.
		dto.setPercentualTaxaServico(contaCliente.isSemTaxaServico() ? BigDecimal.ZERO
		        : new TaxasEvlarix(sessao).getPercentualTaxaServico());
		dto.setCouvert(contaCliente.getValorCouvertArtistico());
		dto.setTotal(contaCliente.getValorTotal());
		dto.setTotalPago(parcial);
		dto.setTotalAPagar(totalAPagar);

		// A per-person share is set only for more than one person and is rounded half-even to 2
		// places: 60.00 split among 3 gives 20.00, and 100.00 among 3 gives 33.33.
		if (contaCliente.getNumeroPessoas() > 1) {
			dto.setValorPorPessoa(totalAPagar.divide(new BigDecimal(contaCliente.getNumeroPessoas()), 2,
			        BigDecimal.ROUND_HALF_EVEN));
		}
	}

	/**
	 * Builds the formatter on each call; every timestamp in the DTOs goes through here.
	 */
	private String formatar(LocalDateTime dataHora) {
		return dataHora.format(DateTimeFormatter.ofPattern(""));
	}
}
