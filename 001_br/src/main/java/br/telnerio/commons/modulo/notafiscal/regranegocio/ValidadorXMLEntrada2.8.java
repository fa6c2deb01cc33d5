package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    private Filial filialNotaFiscal;

	public DetalheImportacaoXMLNcm verificaNcmDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasNcm(itemXml);
		DetalheImportacaoXMLNcm detalheNcm = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLNcm)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLNcm detalhe = (DetalheImportacaoXMLNcm) detalheOptional.get();
				detalheNcm = (DetalheImportacaoXMLNcm) detalhe.clonar();
				itemXml.addDetalhe(detalheNcm);
			}
		} else {
			Ncm ncmXml = detalheProduto.getNcmXml() == null || Util.stringNullOrEmpty(detalheProduto.getNcmXml()) ? null
					: NcmRN.getInstance().buscarNcm(detalheProduto.getNcmXml(), ""); 
			if (!Util.stringNullOrEmpty(detalheProduto.getNcmXml())
					&& (ncmXml == null || !ncmXml.getId().equals(produtoCadastrado.getIdNcm()))) {
				Ncm ncm = NcmRN.getInstance().buscarPorId(produtoCadastrado.getIdNcm());
				detalheNcm = new DetalheImportacaoXMLNcm();
				detalheNcm.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				detalheNcm.setConteudoArquivo(detalheProduto.getNcmXml());
				detalheNcm.setConteudoProduto(ncm != null ? ncm.getCodigo() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				detalheNcm.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				detalheNcm.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				populaObservacaoSemAcao(detalheNcm);
				
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLNcm.class);
				
				// 765: property holding the XML/product comparison action
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					detalheNcm.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheNcm.setStatus(detalhePairModelPadrao.getStatus());
					
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheNcm);
					} else {
						populaObservacaoDeNaoAtualizar(detalheNcm);
					}
				}
				itemXml.addDetalhe(detalheNcm);
			}
		}
		
		return detalheNcm;
	}
	
	public DetalheImportacaoXMLCest verificaCestDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasCest(itemXml);
		DetalheImportacaoXMLCest detalheCest = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCest)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLCest detalhe = (DetalheImportacaoXMLCest) detalheOptional.get();
				detalheCest = (DetalheImportacaoXMLCest) detalhe.clonar();
				itemXml.addDetalhe(detalheCest);
			}
		} else {
			Cest cestXml = detalheProduto.getCestXml() == null || Util.stringNullOrEmpty(detalheProduto.getCestXml()) ? null
					: CestRN.getInstance().buscarPorCodigo(detalheProduto.getCestXml()); 
					
			if (!Util.stringNullOrEmpty(detalheProduto.getCestXml())
					&& (cestXml == null || !cestXml.getId().equals(produtoCadastrado.getIdCest()))) {
				Cest cest = CestRN.getInstance().buscarPorId(produtoCadastrado.getIdCest());
				detalheCest = new DetalheImportacaoXMLCest();
				detalheCest.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				detalheCest.setConteudoArquivo(detalheProduto.getCestXml() + (cestXml != null && cestXml.isInativo() ? ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") : ""));
				detalheCest.setConteudoProduto(cest != null ? cest.getCodigo() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				detalheCest.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				populaObservacaoSemAcao(detalheCest);
				detalheCest.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLCest.class);
				
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					
					detalheCest.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheCest.setStatus(detalhePairModelPadrao.getStatus());
					
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheCest);
					} else {
						populaObservacaoDeNaoAtualizar(detalheCest);
					}
				}
				
				itemXml.addDetalhe(detalheCest);
			}
		}
		
		return detalheCest;
	}
	
	public DetalheImportacaoXMLEscala verificaEscalaDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasEscala(itemXml);
		DetalheImportacaoXMLEscala detalheEscala = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLEscala)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLEscala detalhe = (DetalheImportacaoXMLEscala) detalheOptional.get();
				detalheEscala = (DetalheImportacaoXMLEscala) detalhe.clonar();
				itemXml.addDetalhe(detalheEscala);
			}
		} else if (detalheProduto.getEscalaXml() != null && !detalheProduto.getEscalaXml().equals(produtoCadastrado.getEscalaRelevante())) {
			detalheEscala = new DetalheImportacaoXMLEscala();
			detalheEscala.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
			detalheEscala.setConteudoArquivo(detalheProduto.getEscalaXml().getDescricao());
			detalheEscala.setConteudoProduto(produtoCadastrado.getEscalaRelevante() != null ? 
					produtoCadastrado.getEscalaRelevante().toString() : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				
			detalheEscala.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			populaObservacaoSemAcao(detalheEscala);
			detalheEscala.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
			DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
					.get(DetalheImportacaoXMLEscala.class);
				
			if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
					.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
				detalheEscala.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
				detalheEscala.setStatus(detalhePairModelPadrao.getStatus());
					
				if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
					populaObservacaoDeAtualizacao(detalheEscala);
				} else {
					populaObservacaoDeNaoAtualizar(detalheEscala);
				}
			}
			
			itemXml.addDetalhe(detalheEscala);
		}
		
		return detalheEscala;
	}
	
	public DetalheImportacaoXMLCnpjFabricante verificaCnpjFabricanteDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasCnpjFabricante(itemXml);
		DetalheImportacaoXMLCnpjFabricante detalheCnpjFabricante = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCnpjFabricante)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLCnpjFabricante detalhe = (DetalheImportacaoXMLCnpjFabricante) detalheOptional.get();
				detalheCnpjFabricante = (DetalheImportacaoXMLCnpjFabricante) detalhe.clonar();
				itemXml.addDetalhe(detalheCnpjFabricante);
			}
		}  else if (detalheProduto.getCnpjFabricanteXml() != null && 
				!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(detalheProduto.getCnpjFabricanteXml()).equals(
						CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(produtoCadastrado.getCnpjFabricante()))) {
			
			detalheCnpjFabricante = new DetalheImportacaoXMLCnpjFabricante();
			detalheCnpjFabricante.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
			detalheCnpjFabricante.setConteudoArquivo(detalheProduto.getCnpjFabricanteXml());
			detalheCnpjFabricante.setConteudoProduto(!Util.stringNullOrEmpty(produtoCadastrado.getCnpjFabricante()) ? 
					produtoCadastrado.getCnpjFabricante() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));				
			detalheCnpjFabricante.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			populaObservacaoSemAcao(detalheCnpjFabricante);
			detalheCnpjFabricante.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
			
			DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
					.get(DetalheImportacaoXMLCnpjFabricante.class);
				
			if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
					.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
				detalheCnpjFabricante.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
				detalheCnpjFabricante.setStatus(detalhePairModelPadrao.getStatus());
					
				if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
					populaObservacaoDeAtualizacao(detalheCnpjFabricante);
				} else {
					populaObservacaoDeNaoAtualizar(detalheCnpjFabricante);
				}
			}
			itemXml.addDetalhe(detalheCnpjFabricante);
		}
		
		return detalheCnpjFabricante;
	}
	
	public DetalheImportacaoXMLEanTributavel verificaEANTributavelDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasEANTributavel(itemXml);
		DetalheImportacaoXMLEanTributavel detalheEANTributavel = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLEanTributavel)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLEanTributavel detalhe = (DetalheImportacaoXMLEanTributavel) detalheOptional.get();
				detalheEANTributavel = (DetalheImportacaoXMLEanTributavel) detalhe.clonar();
				itemXml.addDetalhe(detalheEANTributavel);
			}
		}  else {
		
			boolean isEANTributavelXmlPreenchido = !Util.stringNullOrEmpty(Util.apenasNumeros(detalheProduto.getEanTributavelXml())), 
					isEANXmlTributavelDiferente = !detalheProduto.getEanXml().equals(detalheProduto.getEanTributavelXml()),
					isEANTributavelCadastrado = !Util.stringNullOrEmpty(produtoCadastrado.getEanTributavel()),
					isEANTributavelXmlCadastroDiferente = !detalheProduto.getEanTributavelXml().equals(produtoCadastrado.getEanTributavel());
			
			if (isEANTributavelXmlPreenchido && isEANTributavelXmlCadastroDiferente && (isEANXmlTributavelDiferente || isEANTributavelCadastrado)) {
				detalheEANTributavel = new DetalheImportacaoXMLEanTributavel();
				detalheEANTributavel.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				detalheEANTributavel.setConteudoArquivo(detalheProduto.getEanTributavelXml());
				detalheEANTributavel.setConteudoProduto(!Util.stringNullOrEmpty(produtoCadastrado.getEanTributavel()) ? 
						produtoCadastrado.getEanTributavel() : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));				
				detalheEANTributavel.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				populaObservacaoSemAcao(detalheEANTributavel);
				detalheEANTributavel.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLEanTributavel.class);
					
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					detalheEANTributavel.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheEANTributavel.setStatus(detalhePairModelPadrao.getStatus());
						
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheEANTributavel);
					} else {
						populaObservacaoDeNaoAtualizar(detalheEANTributavel);
					}
				}
				itemXml.addDetalhe(detalheEANTributavel);
			}
		}
		
		return detalheEANTributavel;
	}
}
