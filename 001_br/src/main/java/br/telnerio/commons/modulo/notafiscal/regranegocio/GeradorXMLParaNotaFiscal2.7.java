package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

/**
 * Builds a fiscal note from the data of an imported NF-e XML.
 */
public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {

	private DocumentoNFeImportadoXML nFeImportadoXML;
	private NotaFiscal notaFiscal;
	private Sessao sessao;
	private TipoImportacaoXML tipo;

	private void atualizarSituacaoTributaria(NotaFiscalItem nfItem, Produto pro, boolean optanteSimplesNacional,
			String cstString, String csosnString) throws UnicoMensagemUsuarioException {
		String situacaoTributaria = cstString;
		if (pro.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
			if (optanteSimplesNacional) {
				// Without a CSOSN, it is taken from the conversion table of the informed CST
				if (Util.stringNullOrEmpty(csosnString) && !Util.stringNullOrEmpty(situacaoTributaria)) {
					TabelaConversaoCst tabelaConversaoCST = TabelaConversaoCstRN.getInstance()
							.buscarTabelaConversaoCstPorCstDe(situacaoTributaria);
					if (tabelaConversaoCST == null) {
						throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
								ContaClienteLocker.IiIIiiiiiiIiiI("") + situacaoTributaria
										+ StatusServidor.IiIIiiiiiiIiiI(""));
					}

					csosnString = tabelaConversaoCST.getCstPara();
				}

				nfItem.setSituacaotributariaSN(csosnString);
				nfItem.setSituacaotributariaDigitada(situacaoTributaria);
			} else {
				// A CSOSN is converted to the CST used by the company
				if (!Util.stringNullOrEmpty(csosnString)) {
					TabelaConversaoCst tabelaConversaoCST = TabelaConversaoCstRN.getInstance()
							.buscarTabelaConversaoCstPorCstDe(csosnString);
					if (tabelaConversaoCST == null) {
						throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
								StatusServidor.IiIIiiiiiiIiiI("") + csosnString
										+ ContaClienteLocker.IiIIiiiiiiIiiI(""));
					}

					situacaoTributaria = tabelaConversaoCST.getCstPara();
					nfItem.setSituacaotributariaDigitada(csosnString);
				}
			}
		}

		if (situacaoTributaria != null && situacaoTributaria.length() > 1) {
			nfItem.setSituacaotributaria(situacaoTributaria);
		}
	}

	private BigDecimal buscarValorFcpEfetivo(Icms51NFE icms51, BigDecimal valorFcp) {
		if (Util.bigDecimalNullOrZero(icms51.getValorFCPDiferido())) {
			return valorFcp;
		} else if (!Util.bigDecimalNullOrZero(icms51.getValorFCPEfetivo())) {
			return icms51.getValorFCPEfetivo();
		} else {
			return Util.getOrElse(valorFcp, BigDecimal.ZERO).subtract(icms51.getValorFCPDiferido()).max(BigDecimal.ZERO);
		}
	}

	private BigDecimal getValorTributavelItem(BigDecimal valorProdutoItem, BigDecimal frete, BigDecimal seguro,
			BigDecimal despesasAcessorias, BigDecimal descontoItem) {

		BigDecimal resultado = valorProdutoItem;

		if (frete != null) {
			resultado = resultado.add(frete);
		}

		if (seguro != null) {
			resultado = resultado.add(seguro);
		}

		if (despesasAcessorias != null) {
			resultado = resultado.add(despesasAcessorias);
		}

		if (!Util.bigDecimalNullOrZero(descontoItem)) {
			resultado = resultado.subtract(descontoItem);
		}

		return resultado;
	}

	private void setDuplicatas(NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		TipoDocumentoFinanceiro tdf = null;
		NaturezaOperacao natureza;

		if (nfeXML.getInformacao().getCobranca() != null && nfeXML.getInformacao().getCobranca().getDuplicatas() != null) {
			List<DuplicataNFE> duplicatas = nfeXML.getInformacao().getCobranca().getDuplicatas();

			BigDecimal totalPrazo = BigDecimal.ZERO;
			Iterator iteratorDuplicatas = duplicatas.iterator();

			while (iteratorDuplicatas.hasNext()) {
				DuplicataNFE duplicata = (DuplicataNFE) iteratorDuplicatas.next();
				this.notaFiscal.addDuplicata(duplicata.getNumero(), duplicata.getVencimento(), duplicata.getValor());
				totalPrazo = totalPrazo.add(duplicata.getValor());
			}

			if (!Util.listNullOrEmpty(this.notaFiscal.getDuplicatas())) {
				if ((natureza = this.getNaturezaOperacaoMaisUtilizada()) != null && !Util.longNullOuZero(natureza.getIdtipodocumentofinanceiro())) {
					tdf = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(natureza.getIdtipodocumentofinanceiro());
				}

				if (tdf == null) {
					tdf = TipoDocumentoFinanceiroRN.getInstance().buscarTipoDocumentoFinanceiroImportacaoXML();
				}

				if (tdf != null) {
					this.notaFiscal.setIdTipoDocumento(tdf.getId());
				}

				this.notaFiscal.setAPrazo(totalPrazo);
			}

			this.notaFiscal.setIdCondicaoPagto(CondicaoPagamentoRN.getInstance().buscaIdCondicaoPagtoXmlNfe(this.sessao, this.notaFiscal.getDataHoraEmissao().toLocalDate(), duplicatas));
		}

	}

	private NaturezaOperacao getNaturezaOperacaoMaisUtilizada() {
		HashMap<Long, Integer> contagem = new HashMap();
		long idNatureza = 0L;
		int qtdUtilizada = 0;
		int ultimaQtd;
		if (!Util.listNullOrEmpty(this.nFeImportadoXML.getListaItens())) {
			Iterator iteratorItens = this.nFeImportadoXML.getListaItens().iterator();

			percorrerItens:
			while(true) {
				Optional cfopOptional;
				do {
					if (!iteratorItens.hasNext()) {
						break percorrerItens;
					}

					ItemImportadoXML itemXML = (ItemImportadoXML)iteratorItens.next();
					cfopOptional = itemXML.getListaDetalhes().stream().filter((detalheXml) -> {
						return detalheXml instanceof DetalheImportacaoXMLCfop;
					}).findFirst();
				} while(!cfopOptional.isPresent());

				DetalheImportacaoXMLCfop det = (DetalheImportacaoXMLCfop)cfopOptional.get();
				if (!Util.longNullOuZero(det.getIdAssociado())) {
					ultimaQtd = (Integer)contagem.getOrDefault(det.getIdAssociado(), 0);
					contagem.put(det.getIdAssociado(), ultimaQtd + 1);
				}
			}
		}

		Iterator iteratorContagem = contagem.entrySet().iterator();

		while(iteratorContagem.hasNext()) {
			Map.Entry<Long, Integer> entry;
			if ((entry = (Map.Entry)iteratorContagem.next()).getValue() > qtdUtilizada && !Util.longNullOuZero(entry.getKey())) {
				idNatureza = entry.getKey();
				qtdUtilizada = (Integer)entry.getValue();
			}
		}

		return NaturezaOperacaoRN.getInstance().buscarPorId(idNatureza);
	}

	private void setDadosCabecalho(DocumentoNFeImportadoXML nFeImportadoXML, NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		String chave = "";
		if (this.tipo.isImportarChaveAcesso()) {
			chave = Util.limpaChaveAlfaNumerica(nFeImportadoXML.getChave());
			Long idfilial = this.sessao.getFilial().getId();
			NotaFiscal notaExistente = NotaFiscalRN.getInstance().buscarPorChaveNFe(chave);
			if (notaExistente != null && notaExistente.getIdFilial().equals(idfilial)) {
				throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("") + notaExistente.getNumeroNotaFiscal());
			}
		}

		LocalDateTime dEmissao;
		if (nFeImportadoXML.getDataEmissao() == null) {
			dEmissao = nFeImportadoXML.getDataHoraEmissao();
		} else {
			dEmissao = DataHoraFactory.of(nFeImportadoXML.getDataEmissao().getYear(), nFeImportadoXML.getDataEmissao().getMonthValue(), nFeImportadoXML.getDataEmissao().getDayOfMonth(), 0, 0);
		}

		String numrnf = Long.valueOf(Util.apenasNumeros(nFeImportadoXML.getNumeroNotaFiscal())).toString();
		this.notaFiscal.setTipoDocumento(TipoNotaFiscal.ENTRADA);
		this.notaFiscal.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
		this.notaFiscal.setChaveNfe(chave);
		this.notaFiscal.setNumeroNotaFiscal(numrnf);
		this.notaFiscal.setModelo(nFeImportadoXML.getSerie());
		this.notaFiscal.setSerie(nFeImportadoXML.getModelo());
		this.notaFiscal.setDataHoraEmissao(dEmissao);
		this.notaFiscal.setDataHoraEntradaSaida(DataHoraFactory.getDataHora());
		TotalIcmsNFE totalIcms = nfeXML.getInformacao().getTotal().getTotalIcms();
		if (totalIcms != null) {
			this.notaFiscal.setFrete(totalIcms.getFrete());
			this.notaFiscal.setSeguro(totalIcms.getSeguro());
			this.notaFiscal.setOutrasDespesas(totalIcms.getOutrasDespesas());
		}

		InformacaoAdicionalNFE infoAdic = nfeXML.getInformacao().getInformacoesAdicionais();
		if (infoAdic != null) {
			this.notaFiscal.setInfoCompPersonalizada(infoAdic.getInformacoesComplementares() == null ? "" : infoAdic.getInformacoesComplementares().replaceAll(StatusServidor.IiIIiiiiiiIiiI(""), ""));
		}

	}
}
