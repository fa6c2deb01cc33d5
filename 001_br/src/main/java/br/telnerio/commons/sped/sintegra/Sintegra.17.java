package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Filial filial;

	// Totalizar tipo 75
	private int totalTipo75;
	// Totalizar tipo 70
	private int totalTipo70;
	// Totalizar tipo 71
	private int totalTipo71;

	private HashMap<String, Produto> produtosUtilizados;

	/**
	 * Registro Conhecimento de Transporte (tipo 70)
	 */
	private void registro70CTe(final ArquivoSintegra arquivo) {
		final HashMap<Long, Entidade> cache = new HashMap<Long, Entidade>();
		final List<String> listaRegistros70 = new ArrayList<String>();
		final List<String> listaRegistros71 = new ArrayList<String>();
		final List<ConhecimentoTransporte> conhecimentos = ConhecimentoTransporteCommonRN.getInstance().buscarConhecimentoPorPeriodo(this.dataInicial, this.dataFinal, this.filial.getId(), null, null, new StatusConhecimento[0]);
		for (final ConhecimentoTransporte conhecimento : conhecimentos) {
			Long tomadorServico = null;
			Long idRemetente = null;
			// Busca o tomador de servico
			if (conhecimento.isSimplificado()) {
				tomadorServico = conhecimento.getIdTomadorOutros();
				idRemetente = conhecimento.getIdRemetente();
			} else if (TomadorServico.DESTINATARIO.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdDestinatario();
				idRemetente = conhecimento.getIdRemetente();
			} else if (TomadorServico.REMETENTE.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdRemetente();
				idRemetente = conhecimento.getIdDestinatario();
			} else if (TomadorServico.RECEBEDOR.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdRecebedor();
				idRemetente = conhecimento.getIdExpedidor();
			} else if (TomadorServico.EXPEDIDOR.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdExpedidor();
				idRemetente = conhecimento.getIdRecebedor();
			} else if (TomadorServico.OUTROS.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdTomadorOutros();
				idRemetente = conhecimento.getIdRemetente();
			}

			final String numeroDocumento = new StringBuilder().append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(conhecimento.getNumeroConhecimento()).append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(conhecimento.getSerie()).append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).toString();
			if (tomadorServico == null) {
				this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "", new StringBuilder().append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(numeroDocumento).toString()));
			}

			Entidade destinatario = cache.get(tomadorServico);
			if (destinatario == null) {
				destinatario = EntidadeCommonRN.getInstance().buscarPorId(tomadorServico);
				cache.put(tomadorServico, destinatario);
			}

			String cnpjDestinatario = "";
			String inscricaoEstadualDestinatario = "";
			String estadoDestinatario = "";
			if (destinatario != null) {
				cnpjDestinatario = destinatario.getCnpjCpf();
				inscricaoEstadualDestinatario = destinatario.getInscricaoEstadual();
				final Estado estadoEntidade = EstadoCommonRN.getInstance().buscarPorId(destinatario.getEndereco().getIdEstado());
				if (estadoEntidade != null) {
					estadoDestinatario = estadoEntidade.getCodigo();
				}
			}
			Entidade remetente = cache.get(idRemetente);
			if (remetente == null) {
				remetente = EntidadeCommonRN.getInstance().buscarPorId(idRemetente);
				cache.put(idRemetente, remetente);
			}

			String cnpjRemetente = "";
			String inscricaoEstadualRemetente = "";
			String estadoRemetente = "";
			if (remetente != null) {
				cnpjRemetente = remetente.getCnpjCpf();
				inscricaoEstadualRemetente = remetente.getInscricaoEstadual();
				final Estado estadoEntidade = EstadoCommonRN.getInstance().buscarPorId(remetente.getEndereco().getIdEstado());
				if (estadoEntidade != null) {
					estadoRemetente = estadoEntidade.getCodigo();
				}
			}

			String situacaoCTe = "";

			if (conhecimento.getStatus().equals(StatusConhecimento.CTE_AUTORIZADA)) {
				situacaoCTe = "";
			} else if (conhecimento.getStatus().equals(StatusConhecimento.CANCELADA)) {
				situacaoCTe = "";
			} else if (conhecimento.getStatus().equals(StatusConhecimento.CTE_NEGADA)) {
				situacaoCTe = "";
			} else {
				this.getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), "", new StringBuilder().append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(numeroDocumento).toString()));
			}

			String cfop = "";

			// Verifica se a carta de correção foi utilizada
			CartaCorrecaoConhecimentoTransporte ultimaCartaTransmitida = CartaCorrecaoConhecimentoTransporteCommonRN.getInstance().getUltimaCartaTransmitida(conhecimento.getId());

			NaturezaOperacao naturezaOperacao = null;
			// Aplica a natureza de operação da carta de correção
			if (ultimaCartaTransmitida != null && !Util.longNullOuZero(ultimaCartaTransmitida.getIdCfop())) {
				naturezaOperacao = getCacheLocal().getNaturezaOperacao(ultimaCartaTransmitida.getIdCfop());
			} else {
				naturezaOperacao = getCacheLocal().getNaturezaOperacao(conhecimento.getIdNaturezaOperacao());
			}
			if (naturezaOperacao != null) {
				cfop = naturezaOperacao.getCodigo();
				// Mantém apenas os 4 primeiros caracteres do CFOP
				if (cfop.length() > 4) {
					cfop = cfop.substring(0, 4);
				}
			}

			BigDecimal valorICMSIsenta = BigDecimal.ZERO;
			BigDecimal valorICMSOutras = BigDecimal.ZERO;

			// Com redução da base de cálculo, a parte fora da base vai para isenta
			if (!Util.bigDecimalNullOrZero(conhecimento.getPercentualReducaoBaseCalculo())) {
				valorICMSIsenta = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
			} else if (conhecimento.getCstIcms() == null) {
				// Sem situação tributária, o valor total vai para outras
				valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.ISENTA) || conhecimento.getCstIcms().equals(CstICMS.NAO_TRIBUTADO)) {
				valorICMSIsenta = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.DIFERIMENTO) || conhecimento.getCstIcms().equals(CstICMS.SUBSTITUICAO_TRIBUTARIA)) {
				valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.OUTROS)) {
				if (Util.bigDecimalNullOrZero(conhecimento.getValorIcms())) {
					valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
				}
			}

			String nCte = conhecimento.getNumeroConhecimento();
			// Mantém apenas os 6 últimos dígitos do número
			if (nCte.length() > 6) {
				nCte = nCte.substring(nCte.length() - 6, nCte.length());
			}

			inscricaoEstadualDestinatario = Util.apenasNumeros(inscricaoEstadualDestinatario);
			if (Util.stringNullOrEmpty(inscricaoEstadualDestinatario)) {
				inscricaoEstadualDestinatario = "";
			}

			String tipoFrete = "";
			if (conhecimento.getTomadorServico() != null) {
				tipoFrete = conhecimento.getTomadorServico().getTipoFreteSintegra();
			}

			// Registro 70 - Conhecimento de Transporte
			final StringBuilder registro70 = new StringBuilder();
			registro70.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
			registro70.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjDestinatario), 14, true));
			registro70.append(this.formatar(inscricaoEstadualDestinatario, 14));
			registro70.append(this.formatar(conhecimento.getDataHoraEmissao().toLocalDate()));
			registro70.append(this.formatar(estadoDestinatario, 2));
			registro70.append(this.formatar(conhecimento.getModelo().getModeloSpedFiscal(), 2));
			registro70.append(this.formatar(conhecimento.getSerie(), 1));
			registro70.append(this.formatar("", 2));
			registro70.append(this.formatar(nCte, 6, true));
			registro70.append(this.formatar(cfop, 4));
			registro70.append(this.formatar(conhecimento.getValorTotalPrestacaoServicos(), 13));
			registro70.append(this.formatar(conhecimento.getValorBaseCalculoIcms(), 14));
			registro70.append(this.formatar(conhecimento.getValorIcms(), 14));
			registro70.append(this.formatar(valorICMSIsenta, 14));
			registro70.append(this.formatar(valorICMSOutras, 14));
			registro70.append(this.formatar(tipoFrete, 1));
			registro70.append(this.formatar(situacaoCTe, 1));
			listaRegistros70.add(registro70.toString());

			if (situacaoCTe.equals("")) {
				// Registro 71 - notas fiscais do conhecimento
				final List<ConhecimentoTransporteNota> finalidades = ConhecimentoTransporteNotaCommonRN.getInstance().buscaListaPorConhecimento(conhecimento.getId());
				for (final ConhecimentoTransporteNota finalidade : finalidades) {
					String numeroFinalidade = finalidade.getNumeroNota();
					if (numeroFinalidade.length() > 6) {
						numeroFinalidade = numeroFinalidade.substring(numeroFinalidade.length() - 6, numeroFinalidade.length());
					}

					inscricaoEstadualRemetente = Util.apenasNumeros(inscricaoEstadualRemetente);
					if (Util.stringNullOrEmpty(inscricaoEstadualRemetente)) {
						inscricaoEstadualRemetente = "";
					}

					final StringBuilder registro71 = new StringBuilder();
					registro71.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
					registro71.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjDestinatario), 14, true));
					registro71.append(this.formatar(inscricaoEstadualDestinatario, 14));
					registro71.append(this.formatar(conhecimento.getDataHoraEmissao().toLocalDate()));
					registro71.append(this.formatar(estadoDestinatario, 2));
					registro71.append(this.formatar(conhecimento.getModelo() != null ? conhecimento.getModelo().getModeloSpedFiscal() : "", 2));
					registro71.append(this.formatar(conhecimento.getSerie(), 1));
					registro71.append(this.formatar("", 2));
					registro71.append(this.formatar(nCte, 6, true));
					registro71.append(this.formatar(estadoRemetente, 2));
					registro71.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjRemetente), 14, true));
					registro71.append(this.formatar(inscricaoEstadualRemetente, 14));
					if (finalidade.getDataEmissaoNota() != null) {
						registro71.append(this.formatar(finalidade.getDataEmissaoNota()));
					} else {
						registro71.append(this.formatar("", 8));
					}
					registro71.append(this.formatar(finalidade.getModelo() != null ? finalidade.getModelo().getModeloSpedFiscal() : "", 2));
					registro71.append(this.formatar(finalidade.getSerie(), 3));
					registro71.append(this.formatar(numeroFinalidade, 6, true));
					registro71.append(this.formatar(finalidade.getValorNota(), 14));
					registro71.append(this.formatar("", 12));
					listaRegistros71.add(registro71.toString());
				}
			}
		}

		// Buscar CTes inutilizados
		final List<String> listaRegistros70CteInutilizados = buscaCTesInutilizados();
		for (final String string : listaRegistros70CteInutilizados) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo70++;
		}

		for (final String string : listaRegistros70) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo70++;
		}

		for (final String string : listaRegistros71) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo71++;
		}
	}

	/**
	 * Busca os ctes inutilizados
	 */
	private List<String> buscaCTesInutilizados() {

		final List<String> listaRetorno = new ArrayList<String>();

		final List<InutilizacaoCte> listaCteInutilizados = InutilizacaoCteCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, filial.getId());

		for (final InutilizacaoCte inutilizacaoCte : listaCteInutilizados) {

			final int numeroInicial = inutilizacaoCte.getNumeroInicial().intValue();
			final int numeroFinal = inutilizacaoCte.getNumeroFinal().intValue();
			for (int i = numeroInicial; i <= numeroFinal; i++) {

				// Registro 70 - Cte Inutilizado
				final StringBuilder registro70 = new StringBuilder();
				registro70.append(TcDadosServico1.IiIIiiiiiiIiiI("")); // Tipo
				registro70.append(this.formatar("", 14, true)); // CNPJ
				registro70.append(this.formatar("", 14)); // IE
				registro70.append(this.formatar(inutilizacaoCte.getDataInutilizacao().toLocalDate())); // Data
																			// Emissao
				registro70.append(this.formatar("", 2)); // UF
				registro70.append(this.formatar(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId(), 2)); // Modelo
				registro70.append(this.formatar(inutilizacaoCte.getSerie(), 1)); // Serie
				registro70.append(this.formatar("", 2)); // Subserie
				registro70.append(this.formatar(i + "", 6, true)); // Numero CTe
				registro70.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 4)); // CFOP
				registro70.append(this.formatar(BigDecimal.ZERO, 13)); // Valor total
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Base ICMS
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Valor ICMS
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Isenta
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Outras
				registro70.append(this.formatar("", 1)); // Tipo Frete
				registro70.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 1)); // Situação
				listaRetorno.add(registro70.toString());
			}
		}
		return listaRetorno;
	}

	/**
	 * Registro 75 - Código de Produtos ou Serviços
	 */
	private void registro75(final ArquivoSintegra arquivo) {
		final List<Produto> listaProdutos = new ArrayList<Produto>(this.produtosUtilizados.values());

		Collections.sort(listaProdutos, new Comparator<Produto>() {

			@Override
			public int compare(final Produto p1, final Produto p2) {
				return Util.compararObjetos(p1.getCodigo(), p2.getCodigo());
			}
		});

		for (final Produto produto : listaProdutos) {
			arquivo.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			arquivo.append(this.formatar(this.dataInicial));
			arquivo.append(this.formatar(this.dataFinal));
			arquivo.append(this.formatarSemLimparCaracter(produto.getCodigo(), 14)); // Código
																						// produto

			final Ncm ncm = getCacheLocal().getNcm(produto.getIdNcm());

			// Campo 5 - Código da classificação do item (NCM)
			if (produto.getTipo() == null) {
				arquivo.append(this.formatar("", 8));
			} else if (produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {
				arquivo.append(this.formatar(BigDecimal.ZERO, 8));
			} else if (ncm != null && produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
				arquivo.append(this.formatar(ncm.getCodigo(), 8));
			} else {
				arquivo.append(this.formatar("", 8));
			}

			arquivo.append(this.formatar(produto.getNome(), 53));
			arquivo.append(this.formatar(produto.getUnidadeMedida(), 6));
			arquivo.append(this.formatar(produto.getIpi().setScale(2, RoundingMode.HALF_EVEN), 5)); // Campo 8 - (Aliq.IPI)
			arquivo.append(this.formatar(produto.getAliquotaIcmsInterna().setScale(2, RoundingMode.HALF_EVEN), 4));
			arquivo.append(this.formatar(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN), 5));
			arquivo.append(this.formatar(BigDecimal.ZERO, 13));

			arquivo.append(Util.newLine());

			this.totalTipo75++;
		}
	}

}
