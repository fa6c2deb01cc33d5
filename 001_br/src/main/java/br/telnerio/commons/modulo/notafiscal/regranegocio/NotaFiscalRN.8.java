package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSFedRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSUfRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesValores;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN  {

	@Override
	public NotaFiscal buscarPorChaveNFe(final String chave, Long idFilial) {
		return this.getDao().buscarPorChaveNFe(chave, idFilial);
	}

	public NotaFiscal buscarPorSerieNumeroFilialTipo(final String serie, final String numero, final TipoNotaFiscal tipo, Long idFilial, String cnpj) {
		return this.getDao().buscarPorSerieNumeroFilialTipo(serie, numero, tipo, idFilial, cnpj);
	}
	
	public HashMap<String, Object> geraConhecimentoAPartirXmlCTe(Entidade entidade, CTeDistribuicaoInterface ctdi, Sessao sessao, byte[] xml) {
	    HashMap<String, Object> retorno = new HashMap<String, Object>();
	    
	    // Dados gerais
	    IdentificacaoCTeInterface ide = ctdi.getCteXML().getIdentificacao();

	    // Conhecimento de transporte
	    NotaFiscal conhecimento = new NotaFiscal();
	    conhecimento.setIdEntidade(entidade.getId());
	    
	    conhecimento.setNumeroNotaFiscal(ide.getNumeroConhecimento());
	    conhecimento.setModelo(ide.getSerie());
	    conhecimento.setChaveNfe(ctdi.getCteXML().getChaveAcesso());
	    conhecimento.setDataHoraEntradaSaida(ide.getDataHoraEmissao());
	    conhecimento.setTipoCte(ide.getTipoCte());
	    conhecimento.setArquivoXmlAutorizada(xml);
	    
	    // Chave do CT-e substituido (apenas CT-e de substuicao)
	    if (ide.getTipoCte() != null && ide.getTipoCte().isSubstituto()) {
	    	if (ctdi.getCteXML() instanceof CTeXMLNormal) {
	    		final CTeXMLNormal infCte = (CTeXMLNormal) ctdi.getCteXML();
	    		if (infCte.getInformacaoNormalSubstituto() != null && infCte.getInformacaoNormalSubstituto().getInformacaoCTeSubstituicao() != null) {
					final String chaveSubstituto = infCte.getInformacaoNormalSubstituto().getInformacaoCTeSubstituicao().getChaveCteOriginal();
					conhecimento.setChaveSubstituido(chaveSubstituto);
				}
	    	}
	    }
	    
	    conhecimento.setVencimento(getInstance().buscarPrimeiroVencimentoCteEntrada(ctdi));
	    
	    if (!Util.stringNullOrEmpty(ide.getCodigoMunicipioInicio())) {
	    	Long codigoIBGE = Long.valueOf(ide.getCodigoMunicipioInicio());
	    	Cidade cidadeOrigem = CidadeRN.getInstance().buscarPorCodigoIBGE(codigoIBGE);
	    	if (cidadeOrigem != null) {
	    		conhecimento.setIdCidadeOrigemConhec(cidadeOrigem.getId());
	    	}
	    }
	    Estado estadoOrigem = EstadoRN.getInstance().buscarPorCodigo(ide.getUfInicio());
	    if (estadoOrigem != null) {
	    	conhecimento.setIdEstadoOrigemConhec(estadoOrigem.getId());
	    }

	    if (!Util.stringNullOrEmpty(ide.getCodigoMunicipioFim())) {
	    	Long codigoIBGE = Long.valueOf(ide.getCodigoMunicipioFim());
	    	Cidade cidadeDestino = CidadeRN.getInstance().buscarPorCodigoIBGE(codigoIBGE);
	    	if (cidadeDestino != null) {
	    		conhecimento.setIdCidadeDestinoConhec(cidadeDestino.getId());
	    	}
	    }
	    Estado estadoDestino = EstadoRN.getInstance().buscarPorCodigo(ide.getUfFim());
	    if (estadoDestino != null) {
	    	conhecimento.setIdEstadoDestinoConhec(estadoDestino.getId());
	    }
	    
	    String cnpjParceiro = "";
	    TipoNotaFiscal tipoNota = null;
	    
	    final TipoFrete tipoFrete = ctdi.getCteXML().getTomadorServico() != null ? ctdi.getCteXML().getTomadorServico().getTipoFrete() : null;
	    conhecimento.setTipoFrete(tipoFrete);
	    
	    if (ctdi.getCteXML() instanceof CTeXMLNormal && ide.getModelo().equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId())) {
		    final CTeXMLNormal infCte = (CTeXMLNormal) ctdi.getCteXML();
		    final InformacaoCTe cteXML = infCte.getInformacaoCTe();
		    final String cnpjRemetente = Optional.ofNullable(cteXML.getRemetenteCTe().getCnpj()).orElse("");
		    final String cnpjDestinatario = Optional.ofNullable(cteXML.getDestinatarioCTe().getCnpj()).orElse("");
		    
		    final String cnpjFilial = sessao.getFilial().getCnpj();		    
		    // Emitido para mim como remetente
		    if (cnpjFilial.equals(cnpjRemetente)) {
		    	tipoNota = TipoNotaFiscal.SAIDA;
		    	cnpjParceiro = cnpjDestinatario;
		    	
		    // Emitido para mim, como destinatario
		    } else if (cnpjFilial.equals(cnpjDestinatario)) {
		    	tipoNota = TipoNotaFiscal.ENTRADA;
		    	cnpjParceiro = cnpjRemetente;
		    }
	    }
	    
	    // Valor total do servico informado no xml do CTe
	    conhecimento.setTotalServicos(ctdi.getCteXML().getValorPrestacao().getValorTotalPrestacaoServico());

	    // Valores do icms
	    importarIcmsCteEntrada(ctdi, conhecimento, sessao);

	    // Observacoes do conhecimento
	    final DadosComplementaresCTeInterface complementares = ctdi.getCteXML().getDadosComplementares();
	    if (complementares != null && complementares.getObservacoesGerais() != null) {
	    	conhecimento.setObservacao(complementares.getObservacoesGerais());
	    }

	    // Numero do modelo
	    conhecimento.setSerie(ide.getModelo());
	    
	    // Cst do pis.cofins do conhecimento
	    conhecimento.setCstPisCofinsConhecimento(CstPisCofins.OPERACAO_AQUISICAO_DIREITO_CREDITO);
	    
	    // CFOP do conhecimento
	    NaturezaOperacaoConhecimentoTransporte cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_1351;
	    final Estado estadoEmitente = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
	    if (estadoEmitente != null) {
	    	if (estadoEmitente.getCodigo().equals(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
		    	cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_3351;
		    } else if (!estadoEmitente.getCodigo().equals(sessao.getFilial().getEstado())) {
		    	cfopCon = NaturezaOperacaoConhecimentoTransporte.CFOP_2351;
		    }
	    }	    
	    conhecimento.setCfopConhecimentoTransporte(cfopCon);
	    
	    // Informacoes dos documentos relacionados aos CTe
	    final List<NotaFiscal> notasRelacionadas = new ArrayList<>();
	    
	    Optional.ofNullable(ctdi.getCteXML().getNFesTransportadas()).ifPresent((notasEletronicas) -> {
	    	notasRelacionadas.addAll(notasEletronicas.stream().map((infcti) -> {
	    		return getInstance().buscarPorChaveNFe(infcti.getChave(), sessao.getIdFilial());
			}).filter(Objects::nonNull).collect(Collectors.toList()));
	    });
	    
	    List<InformacaoNFCTe> informacoesNF = ctdi.getCteXML().getNotasTransportadas();
	    if (informacoesNF != null) {
	    	final TipoNotaFiscal tipoNotaFinal = tipoNota;
	    	final String cnpjParceiroFinal = cnpjParceiro;
	    	notasRelacionadas.addAll(informacoesNF.stream().map((infcti) -> {
	    		return getInstance().buscarPorSerieNumeroFilialTipo(infcti.getSerie(), infcti.getNumero(), tipoNotaFinal, sessao.getIdFilial(), cnpjParceiroFinal);
			}).filter(Objects::nonNull).collect(Collectors.toList()));
	    }
	    
	    retorno.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), notasRelacionadas);
	    retorno.put(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), conhecimento);
	    
	    return retorno;
	}
	
	/* ============================================================================
	 * NFS-e
	 * ============================================================================ */
	
	/**
	 * Gera uma NotaFiscal a partir do XML de NFS-e.
	 * Todos os dados necessarios (Entidade, Sessao, Produto, NaturezaOperacao)
	 * sao fornecidos pelo chamador, que e responsavel por resolve-los.
	 *
	 * @param entidade     Entidade (emitente/prestador de servicos) ja buscada pelo chamador.
	 * @param nfse         Objeto NFSe desserializado do XML.
	 * @param sessao       Sessao (contexto do usuario logado).
	 * @param xml          Bytes do XML original (armazenado em arquivoXmlAutorizada).
	 * @param produto      Produto de servico ja resolvido.
	 * @param natureza     Natureza de operacao (CFOP) ja resolvida.
	 * @return NotaFiscal populada e pronta para ser persistida pelo chamador.
	 */
	public NotaFiscal geraNotaFiscalAPartirXmlNFSe(Entidade entidade, NFSe nfse, Sessao sessao, byte[] xml, Produto produto, NaturezaOperacao natureza) throws UnicoMensagemUsuarioException {

		final InformacoesNFSe  infNFSe   = nfse.getInfNFSe();
		final InformacoesValores valores = infNFSe.getDps().getInfDPS().getValores();

		final BigDecimal valorServico = valores.getvServPrest() != null
				? zeroSeNulo(valores.getvServPrest().getvServ()) : BigDecimal.ZERO;
		final BigDecimal valorDesconto = valores.getvDescCondIncond() != null
				? zeroSeNulo(valores.getvDescCondIncond().getvDescIncond()) : BigDecimal.ZERO;
		final BigDecimal valorLiquido = valorServico.subtract(valorDesconto);
		final BigDecimal valorFinanceiro = valores.getvServPrest() != null
				? valores.getvServPrest().getvReceb() : null;
		
		// Se o valorFinanceiro for nulo ou zero, pegar o vLiq
		final BigDecimal valorTotalFinanceiro = Util.bigDecimalNullOrZero(valorFinanceiro)
				? zeroSeNulo(infNFSe.getValores().getvLiq())
				: valorFinanceiro;

		// --- Montagem da NotaFiscal ---
		final NotaFiscal nf = new NotaFiscal();

		// Dados internos do sistema
		nf.setIdFilial(sessao.getIdFilial());
		nf.setTipoDocumento(TipoNotaFiscal.ENTRADA);
		nf.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
		nf.setOrigemPrincipal(11);

		// Emitente
		nf.setIdEntidade(entidade.getId());
		if (entidade.getEndereco() != null) {
			nf.setCep(entidade.getEndereco().getCep());
			nf.setEndereco(entidade.getEndereco().getEndereco());
			nf.setNumeroEndereco(entidade.getEndereco().getNumero());
			nf.setComplemento(entidade.getEndereco().getComplemento());
			nf.setBairro(entidade.getEndereco().getBairro());
			nf.setIdEstado(entidade.getEndereco().getIdEstado());
			nf.setEstado(entidade.getEndereco().getEstado());
			nf.setIdPais(entidade.getEndereco().getIdPais());
			nf.setIdCidade(entidade.getEndereco().getIdCidade());
			nf.setCidade(entidade.getEndereco().getCidade());
		}
		nf.setCnpjCpf(entidade.getCnpjCpf());
		nf.setTipoContribuinte(entidade.getTipoContribuinte());
		nf.setInscricaoEstadual(entidade.getInscricaoEstadual());
		nf.setTipoTelefone((TipoTelefone) EnumUtils.getPorId(TipoTelefone.class, Integer.valueOf(entidade.getTipoTelefone())));
		nf.setTelefone(entidade.getTelefone());

		// Identificacao da NFS-e
		nf.setNumeroNotaFiscal(infNFSe.getnNFSe());
		nf.setSerie(ModeloNotaFiscal.NFS_E.getId());
		nf.setModelo(infNFSe.getDps().getInfDPS().getSerie());
		// Descarta os 3 primeiros caracteres do Id da NFS-e
		nf.setChaveNfe(infNFSe.getId().substring(3));
		nf.setDataHoraEmissao(DataHoraFactory.string2LocalDateTime(
				infNFSe.getDhProc(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		nf.setArquivoXmlAutorizada(xml);

		// Valores
		nf.setTotalServicos(valorLiquido);
		nf.setDescontoServicos(valorDesconto);
		nf.setValorTotalNota(valorLiquido);
		nf.setTotalFinanceiro(valorTotalFinanceiro);

		// Natureza de operacao (fornecida pelo chamador)
		nf.setIdCfop(natureza.getId());
		nf.setCodigoCfop(natureza.getCodigo());
		nf.setDescricaoCfop(natureza.getDescricao());

		// --- Item unico de servico ---
		final NotaFiscalItem item = new NotaFiscalItem();
		item.setTipo(TipoRegistroProduto.SERVICO.getId());
		item.setIdCfop(natureza.getId());
		item.setCfop(natureza.getCodigo());
		item.setIdProduto(produto.getId());
		item.setProduto(produto.getCodigo());
		item.setNomeProduto(produto.getNome());
		item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		item.setEmbalagem(BigDecimal.ONE);
		item.setUnidade(produto.getUnidadeMedida());
		item.setQuantidade(BigDecimal.ONE);
		item.setPrecoUnitario(valorServico);
		item.setDesconto(valorDesconto);
		item.setTotal(valorLiquido);
		item.setInformacaoAdicional(getDescricaoServicoNfse(infNFSe));

		// --- Impostos ---
		carregarImpostosNFSe(nf, item, infNFSe);

		// --- IBS + CBS ---
		carregarIbsCbsNFSe(nf, item, infNFSe);

		nf.setNotaFiscalItens(Collections.singletonList(item));

		return nf;
	}
	
	/**
	 * Carrega os valores de IBS e CBS do XML NFS-e no item de nota fiscal.
	 *
	 * <p>Mapeia os campos do {@link IBSCBSRetorno} para os campos correspondentes
	 * em {@link NotaFiscalItem}:</p>
	 * <ul>
	 *   <li>IBS Município – aliquotas e valor</li>
	 *   <li>IBS Estado – aliquotas e valor</li>
	 *   <li>CBS Federal – aliquota e valor</li>
	 *   <li>Base de cálculo do IBS/CBS</li>
	 * </ul>
	 *
	 * <p>Se o grupo {@code IBSCBS} estiver ausente ou nulo, nenhum campo é preenchido.</p>
	 *
	 * @param nota    nota fiscal de destino (para chamada ao {@code accumulateAll})
	 * @param item    item de nota fiscal que receberá os valores de IBS/CBS
	 * @param infNfse informacoes da NFS-e desserializadas do XML
	 */
	private void carregarIbsCbsNFSe(NotaFiscal nota, NotaFiscalItem item, InformacoesNFSe infNfse) {
		final IBSCBSRetorno retorno = infNfse.getIbsCbsRetorno();
		if (retorno == null) {
			return;
		}

		// Valores verificados, pois nao sao obrigatorios na tag e podem vir nulos. 
		final IBSCBSValoresRetorno valores = retorno.getValores() != null
			    ? retorno.getValores()
			    : new IBSCBSValoresRetorno();

		final IBSCBSUfRetorno ibsUf = valores.getUf() != null
			    ? valores.getUf()
			    : new IBSCBSUfRetorno();

		final IBSCBSMunRetorno ibsMun = valores.getMun() != null
			    ? valores.getMun()
			    : new IBSCBSMunRetorno();

		final IBSCBSFedRetorno cbs = valores.getFed() != null
			    ? valores.getFed()
			    : new IBSCBSFedRetorno();
		
		final IBSTotalRetorno ibsTotal = retorno.getTotCIBS() != null && retorno.getTotCIBS().getgIBS() != null
			    ? retorno.getTotCIBS().getgIBS()
			    : new IBSTotalRetorno();
		final BigDecimal vCbs = retorno.getTotCIBS() != null && retorno.getTotCIBS().getgCBS() != null
			    ? retorno.getTotCIBS().getgCBS().getvCBS() : null;

		// Aliquotas IBS Estado (UF)
		item.setAliquotaIbsUf(ibsUf.getpIBSUF());
		item.setAliquotaEfetivaIbsUf(ibsUf.getpAliqEfetUF());

		// Aliquotas IBS Municipio
		item.setAliquotaIbsMun(ibsMun.getpIBSMun());
		item.setAliquotaEfetivaIbsMun(ibsMun.getpAliqEfetMun());

		// Aliquotas CBS Federal
		item.setAliquotaCbs(cbs.getpCBS());
		item.setAliquotaEfetivaCbs(cbs.getpAliqEfetCBS());

		// Base de calculo
		item.setBaseCalculoIbsCbs(zeroSeNulo(valores.getvBC()));

		// Valores de IBS/CBS
		item.setValorIbs(zeroSeNulo(ibsTotal.getvIBSTot()));
		item.setValorIbsUf(zeroSeNulo(ibsTotal.getgIBSUFTot() != null ? ibsTotal.getgIBSUFTot().getvIBSUF() : null));
		item.setValorIbsMun(zeroSeNulo(ibsTotal.getgIBSMunTot() != null ? ibsTotal.getgIBSMunTot().getvIBSMun() : null));
		item.setValorCbs(zeroSeNulo(vCbs));

		nota.accumulateAllIbsCbsIs(Collections.singletonList(item));
	}

}
