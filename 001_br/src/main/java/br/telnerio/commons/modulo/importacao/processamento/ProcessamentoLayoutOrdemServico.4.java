package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItemVariacao;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

	/** Busca a variação informada no layout */
	private Variacao buscarVariacao(List<Variacao> variacoes, TabelaOrdemServicoItemVariacao itemVariacao)
			throws UnicoMensagemUsuarioException {
		/** Verifica se foi informada a ordem ou a descrição da variação */
		Variacao variacao = null;
		if (Util.stringNullOrEmpty(itemVariacao.getDescricao()) && Util.intNullOuZero(itemVariacao.getOrdem()))
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		/** Busca a variação por ORDEM ou DESCRIÇÃO */
		variacao = variacoes.stream().filter(item -> {
			if (!item.getOrdem().equals(itemVariacao.getOrdem())
					&& !item.getDescricao().equalsIgnoreCase(itemVariacao.getDescricao()))
				return false;
			return true;
		}).findFirst().orElse(null);

		/** Variação não encontrada */
		if (variacao == null) {
			String msgAviso = "";
			if (!Util.stringNullOrEmpty(itemVariacao.getDescricao()))
				msgAviso = new StringBuilder().insert(3 & 4, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao.getDescricao())
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();
			else if (!Util.intNullOuZero(itemVariacao.getOrdem()))
				msgAviso = new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao.getOrdem())
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();
			else
				msgAviso = new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao)
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();

			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), msgAviso);
		}

		return variacao;

	}

	/** Busca a ORDEM DE SERVIÇO pelo ID ou pelo CODIGO */
	private OrdemServico buscaOrdemServico(Long idOrdemServico, Long codigoOrdemServico)
			throws UnicoMensagemUsuarioException {
		/** Verifica se foi informado o ID ou o código */
		if (Util.longNullOuZero(idOrdemServico) && Util.longNullOuZero(codigoOrdemServico))
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
					GridMercafacilParam.IiIIiiiiiiIiiI(""));

		/** Busca a ordem de serviço pelo ID ou pelo código */
		OrdemServico ordemServico = null;
		if (!Util.longNullOuZero(idOrdemServico))
			ordemServico = OrdemServicoRN.getInstance().buscarPorId(idOrdemServico);
		else if (!Util.longNullOuZero(codigoOrdemServico))
			ordemServico = OrdemServicoRN.getInstance().buscarPorCodigo(codigoOrdemServico);

		/** Verifica se foi possível buscara a ordem de serviço */
		if (ordemServico == null)
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
							.append(codigoOrdemServico)
							.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());

		return ordemServico;
	}

	/** Verifica se pode alterar a ordem de serviço */
	private boolean isPodeAlterarOS(OrdemServico ordemServico) {

		/** Verifica se pode ser alterada */
		StatusOrdemServico status = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
		if (status != null && status.isPermiteAlterar())
			return (5 >> 2) != 0;

		return false;
	}

	/** Consiste BigDecimal */
	private BigDecimal consisteBigDecimal(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/** Consiste se haverá mais de um desconto na ORDEM DE SERVIÇO */
	private void validaDescontosOS(TabelaOrdemServico itemNota) throws UnicoMensagemUsuarioException {

		/** Verifica se foi definido Desconto ou Percentual de Desconto */
		if (!Util.bigDecimalNullOrZero(itemNota.getDescontoSubTotal())
				&& !Util.bigDecimalNullOrZero(itemNota.getPercentualDescontoSubtotal()))
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		/** Contadores */
		int possuiDescontoGeral = Util.bigDecimalNullOrZero(itemNota.getDescontoSubTotal())
				&& Util.bigDecimalNullOrZero(itemNota.getPercentualDescontoSubtotal()) ? 0 : 1;
		int possuiDescontoProduto = Util.bigDecimalNullOrZero(itemNota.getDescSubtotalProduto())
				&& Util.bigDecimalNullOrZero(itemNota.getPercDescSubtotalProduto())
						&& Util.bigDecimalNullOrZero(itemNota.getDescSubtotalServico())
								&& Util.bigDecimalNullOrZero(itemNota.getPercDescSubtotalServico()) ? 0 : 1;

		/** Verifica se o SubTotal tem mais de um campo informado */
		int temCampoSubTotal = 0, temCampoProdutoServico = 0;
		if (possuiDescontoGeral != 0)
			temCampoSubTotal++;
		if (possuiDescontoProduto != 0)
			temCampoProdutoServico++;

		/** Deve existir apenas um tipo desconto informado */
		if (temCampoSubTotal + temCampoProdutoServico > 1)
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
	}

	/** Calcula Descontos Totais */
	private void calculaDescontosTotais(OrdemServico ordemServico, BigDecimal descontoSubTotal,
			BigDecimal percentualDescontoSubtotal, BigDecimal descontoGridProdutos, BigDecimal percentualDescontoProdutos,
			BigDecimal descontoGridServicos, BigDecimal percentualDescontoServicos) throws UnicoMensagemUsuarioException {
		BigDecimal descontos = BigDecimal.ZERO;

		/** Verifica onde inserir DESCONTO */
		if (Util.bigDecimalNullOrZero(descontoSubTotal) && Util.bigDecimalNullOrZero(percentualDescontoSubtotal)) {

			/** Verifica se existe DESCONTO PRODUTO / SERVICO */
			if (!Util.bigDecimalNullOrZero(descontoGridProdutos) || !Util.bigDecimalNullOrZero(percentualDescontoProdutos)
					|| !Util.bigDecimalNullOrZero(descontoGridServicos)
					|| !Util.bigDecimalNullOrZero(percentualDescontoServicos)) {

				/** Verifica se informou o DESCONTO PRODUTO */
				if (!Util.bigDecimalNullOrZero(descontoGridProdutos)
						|| !Util.bigDecimalNullOrZero(percentualDescontoProdutos)) {

					/** Calcula o preço SUBTOTAL PRODUTO GRID */
					calculaDescontoSubTotalProduto(ordemServico, descontoGridProdutos, percentualDescontoProdutos);

					/** Rateio o total desconto */
					rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescSubtotalProduto(),
							TipoRegistroProduto.PRODUTO);

					/** Total do desconto */
					descontos = ordemServico.getDescSubtotalProduto();
				}

				/** Verifica se informou o DESCONTO SERVICO */
				if (!Util.bigDecimalNullOrZero(descontoGridServicos)
						|| !Util.bigDecimalNullOrZero(percentualDescontoServicos)) {

					/** Calcula o preço SUBTOTAL SERVICO GRID */
					calculaDescontoSubTotalServico(ordemServico, descontoGridServicos, percentualDescontoServicos);

					/** Rateio o total desconto */
					rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescSubtotalServico(),
							TipoRegistroProduto.SERVICO);

					/** Total do desconto */
					descontos = descontos.add(ordemServico.getDescSubtotalServico());
				}

				/** Zera os Campos não usados */
				if (!Util.bigDecimalNullOrZero(ordemServico.getDescSubtotalProduto())
						&& !Util.bigDecimalNullOrZero(ordemServico.getDescSubtotalServico())) {
					ordemServico.setPercentualDescontoSubtotal(BigDecimal.ZERO);
					ordemServico.setDescontoSubTotal(BigDecimal.ZERO);
				}
			} else
				zerarDescontosCabecalho(ordemServico);
		} else {

			/** Calcula o desconto SUBTOTAL GERAL */
			calculaDescontoSubTotalGeral(ordemServico, descontoSubTotal, percentualDescontoSubtotal);

			/** Rateio o total desconto */
			rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescontoSubTotal(), null);

			/** Total do desconto */
			descontos = ordemServico.getDescontoSubTotal();

			/** Zera os Campos não usados */
			ordemServico.setDescSubtotalProduto(BigDecimal.ZERO);
			ordemServico.setPercDescSubtotalProduto(BigDecimal.ZERO);
			ordemServico.setDescSubtotalServico(BigDecimal.ZERO);
			ordemServico.setPercDescSubtotalServico(BigDecimal.ZERO);

		}

		/** Verifica se o desconto é maior que de TOTAL PRODUTO + SERVIÇO */
		BigDecimal valorTotal = ordemServico.getValorProdutos().add(ordemServico.getValorServicos());
		if (descontos.compareTo(valorTotal) > 0)
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		ordemServico.setValor(valorTotal.subtract(descontos));

	}

	/** calcula o percentual GERAL Desconto SUBTOTAL */
	private void calculaDescontoSubTotalGeral(OrdemServico ordemServico, BigDecimal descontoSubTotal,
			BigDecimal percentualDescontoSubtotal) {
		BigDecimal baseDesconto = getBaseDescontoOS(ordemServico.getItens());

		/** Sincroniza os valores iforamdos */
		descontoSubTotal = !Util.bigDecimalNullOrZero(descontoSubTotal) ? descontoSubTotal : BigDecimal.ZERO;
		percentualDescontoSubtotal = !Util.bigDecimalNullOrZero(percentualDescontoSubtotal)
				? percentualDescontoSubtotal
				: BigDecimal.ZERO;

		/** Verifica se é possível calcular o desconto */
		if (!Util.bigDecimalNullOrZero(baseDesconto)) {

			/** Informou o percentual */
			if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotal)) {
				descontoSubTotal = Util.valorDesconto(baseDesconto, percentualDescontoSubtotal, 1 ^ 3); // Valor do desconto

				// || Informou o valor
			} else if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
				percentualDescontoSubtotal = Util.percentual(descontoSubTotal, baseDesconto, 5 >> 1); // Percentual de desconto
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotal = BigDecimal.ZERO;
			descontoSubTotal = BigDecimal.ZERO;
		}

		ordemServico.setPercentualDescontoSubtotal(percentualDescontoSubtotal);
		ordemServico.setDescontoSubTotal(descontoSubTotal);
	}

	/** calcula o DESCONTO SUBTOTAL */
	private void calculaDescontoSubTotalProduto(OrdemServico ordemServico, BigDecimal descontoSubTotalProduto,
			BigDecimal percentualDescontoSubtotalProduto) {
		BigDecimal baseDesconto = BigDecimal.ZERO;

		/** Sincroniza o desconto e o percentual */
		descontoSubTotalProduto = !Util.bigDecimalNullOrZero(descontoSubTotalProduto) ? descontoSubTotalProduto
				: BigDecimal.ZERO;
		percentualDescontoSubtotalProduto = !Util.bigDecimalNullOrZero(percentualDescontoSubtotalProduto)
				? percentualDescontoSubtotalProduto
				: BigDecimal.ZERO;

		/** Pega a base do produtos */
		List<OrdemServicoItem> produtos = ordemServico.getItens().stream()
				.filter(item -> item.getTipoProduto().equals(TipoRegistroProduto.PRODUTO))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(produtos)) {

			/** Verifica se é possível calcular o desconto */
			if (!Util.bigDecimalNullOrZero(baseDesconto = produtos.stream() // Calcula o BaseDesconto
					.filter(item -> !(item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() // NÃO_INCLUI KITS PAI
							|| item.getBrinde() != 0 // NÃO ACEITA PRODUTOS BRINDE
							|| !Util.bigDecimalNullOrZero(item.getDesconto()))) // NÃO_INCLUI_ITENS_COM_DESCONTO
					.map(OrdemServicoItem::getTotal) // Pega os TOTAIS dos itens
					.reduce(BigDecimal.ZERO, BigDecimal::add) // Realiza a soma
			)) {

				/** Informou o percentual */
				if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotalProduto)) {
					descontoSubTotalProduto = Util.valorDesconto(baseDesconto, percentualDescontoSubtotalProduto, -(-2)); // Valor do desconto

					// || Informou o valor
				} else if (!Util.bigDecimalNullOrZero(descontoSubTotalProduto)) {
					percentualDescontoSubtotalProduto = Util.percentual(descontoSubTotalProduto, baseDesconto, 5 >> 1); // Percentual de desconto
				}
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotalProduto = BigDecimal.ZERO;
			descontoSubTotalProduto = BigDecimal.ZERO;
		}

		/** DESCONTO SUB TOTAL PRODUTO */
		ordemServico.setDescSubtotalProduto(descontoSubTotalProduto);
		ordemServico.setPercDescSubtotalProduto(percentualDescontoSubtotalProduto);
	}

	/** calcula o preço SUBTOTAL SERVIÇO GRID */
	private void calculaDescontoSubTotalServico(OrdemServico ordemServico, BigDecimal descontoSubTotalServico,
			BigDecimal percentualDescontoSubtotalServico) {
		BigDecimal baseDesconto = BigDecimal.ZERO;

		/** Sincroniza o desconto e o percentual */
		descontoSubTotalServico = !Util.bigDecimalNullOrZero(descontoSubTotalServico) ? descontoSubTotalServico
				: BigDecimal.ZERO;
		percentualDescontoSubtotalServico = !Util.bigDecimalNullOrZero(percentualDescontoSubtotalServico)
				? percentualDescontoSubtotalServico
				: BigDecimal.ZERO;

		/** Pega a base dos serviços */
		List<OrdemServicoItem> servicos = ordemServico.getItens().stream()
				.filter(item -> item.getTipoProduto().equals(TipoRegistroProduto.SERVICO))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(servicos)) {

			/** Verifica se é possível calcular o desconto */
			if (!Util.bigDecimalNullOrZero(baseDesconto = servicos.stream() // Calcula o BaseDesconto
					.filter(item -> Util.bigDecimalNullOrZero(item.getDesconto())) // Remove serviços com desconto
					.map(OrdemServicoItem::getTotal) // Pega os subtotais
					.reduce(BigDecimal.ZERO, BigDecimal::add) // Somas os totais dos itens
			)) {

				/** Informou o percentual */
				if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotalServico)) {
					descontoSubTotalServico = Util.valorDesconto(baseDesconto, percentualDescontoSubtotalServico,
							5 >> 1); // Valor do desconto

					// || Informou o valor
				} else if (!Util.bigDecimalNullOrZero(descontoSubTotalServico)) {
					percentualDescontoSubtotalServico = Util.percentual(descontoSubTotalServico, baseDesconto, 1 ^ 3); // Percentual de desconto
				}
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotalServico = BigDecimal.ZERO;
			descontoSubTotalServico = BigDecimal.ZERO;
		}

		/** DESCONTO SUB TOTAL SERVICO */
		ordemServico.setDescSubtotalServico(descontoSubTotalServico);
		ordemServico.setPercDescSubtotalServico(percentualDescontoSubtotalServico);
	}

}
