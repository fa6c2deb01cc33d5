package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CadastroRealizadoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

	private DocumentoNFeImportadoXML nfeImportadoXml;
	
	/**
	 * Lista os cadastros realizados em outros itens da nota para o mesmo tipo de detalhe
	 * 
	 * @param item
	 * @param detalhe
	 * @return
	 */
	public List<CadastroRealizadoImportacaoXML> getItensResolvidosPorTipoDetalhe(final ItemImportadoXML item,
			final DetalheImportacaoXML detalhe) {

		final List<CadastroRealizadoImportacaoXML> listaCadastrosRealizados = new ArrayList<CadastroRealizadoImportacaoXML>();
		if (!Util.listNullOrEmpty(this.nfeImportadoXml.getListaItens())) {
			for (ItemImportadoXML iitem : nfeImportadoXml.getListaItens()) {
				if (iitem.getId().equals(item.getId())) {
					continue;
				}

				for (DetalheImportacaoXML det : iitem.getListaDetalhes()) {
					//Verifica apenas os detalhes do mesmo tipo (CFOP, Produto, Servico)
					if (!det.getClass().equals(detalhe.getClass())
							|| !det.getStatus().equals(StatusDetalheItemImportacaoXML.OK)) {
						continue;
					}

					if (!det.getAcaoEscolhida().in(TipoAcaoDetalheImportacaoXML.CADASTRAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
						continue;
					}

					if (det.getItemAssociado() != null) {
						// Se é um item associado, entao pula tambem
						continue;
					}

					String codigo = null;
					String nome = null;

					if (detalhe instanceof DetalheImportacaoXMLCfop) {
						if (((DetalheImportacaoXMLCfop) det).getCfopNova() != null) {
							codigo = ((DetalheImportacaoXMLCfop) det).getCfopNova().getCodigo();
							nome = ((DetalheImportacaoXMLCfop) det).getCfopNova().getDescricao();
						}
					} else if (detalhe instanceof DetalheImportacaoXMLProduto) {
						if (((DetalheImportacaoXMLProduto) det).getProdutoNovo() != null) {
							codigo = ((DetalheImportacaoXMLProduto) det).getProdutoNovo().getCodigo();
							nome = ((DetalheImportacaoXMLProduto) det).getProdutoNovo().getNome();
						}
					} else if (detalhe instanceof DetalheImportacaoXMLServico) {
						if (((DetalheImportacaoXMLServico) det).getServicoNovo() != null) {
							codigo = ((DetalheImportacaoXMLServico) det).getServicoNovo().getCodigo();
							nome = ((DetalheImportacaoXMLServico) det).getServicoNovo().getNome();
						}
					}

					if (codigo != null) {
						CadastroRealizadoImportacaoXML cad = new CadastroRealizadoImportacaoXML();
						cad.setItemXml(iitem);
						cad.setNumeroItem(iitem.getId().intValue());
						cad.setCodigo(codigo);
						cad.setDescricao(nome);
						listaCadastrosRealizados.add(cad);
					}
					break;
				}
			}
		}

		return listaCadastrosRealizados;
	}
	
	/**
	 * 
	 * Método responsavel por atribuir os valores iterágidos para outros itens que tenham exatamente o mesmo conteudo
	 * 
	 * @param itemXml
	 * @param det
	 */
	public void atribuirValoresParaOutrosItens(ItemImportadoXML itemXml, DetalheImportacaoXML det,
			boolean verificarCadastroProdutoAssociado, boolean verificarConteudo) throws UnicoMensagemUsuarioException {
		List<ItemImportadoXML> listaItens = this.nfeImportadoXml.getListaItens();
		if (Util.listNullOrEmpty(listaItens)) {
			return;
		}

		for (ItemImportadoXML itemAtual : listaItens) {

			if (Util.listNullOrEmpty(itemAtual.getListaDetalhes())) {
				continue;
			}

			if (itemXml.getId().equals(itemAtual.getId())) {
				continue; // Pula o proprio item
			}

			if (det.getItemAssociado() != null && itemAtual.getId().equals(det.getItemAssociado().getId())) {
				continue; // Pula o item ja associado
			}

			for (DetalheImportacaoXML det2 : itemAtual.getListaDetalhes()) {

				if (!det2.getClass().equals(det.getClass())) {
					continue;
				}

				if (verificarConteudo) {
					if (Util.stringNullOrEmpty(det2.getConteudoArquivo())
							|| !det2.getConteudoArquivo().equals(det.getConteudoArquivo())) {
						continue;
					}
				}

				// Se o detalhe ainda não recebeu primeiro o cadastro do
				// produto, então pula.
				if (verificarCadastroProdutoAssociado && !(det instanceof DetalheImportacaoXMLProduto)) {
					
					DetalheImportacaoXML cadProdutoAtual = getDetalheProdutoPorItem(itemXml);
					DetalheImportacaoXML cadProdutoExcluir = getDetalheProdutoPorItem(itemAtual);
					
					if (cadProdutoAtual == null || cadProdutoExcluir == null || Util.longNullOuZero(cadProdutoAtual.getIdAssociado())) {
						continue;
					}
					
					if (Util.longNullOuZero(cadProdutoExcluir.getIdAssociado())
							&& !cadProdutoAtual.getIdAssociado().equals(cadProdutoExcluir.getIdAssociado())) {
						continue;
					}
				}

				// Cadastro feito no item original: o outro item passa a ser associado a ele
				if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR) && !(det instanceof DetalheImportacaoXMLVariacao)
						|| det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {

					det2.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
					det2.setItemAssociado(itemXml);
					det2.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") +
							itemXml.getId() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") +
							det.getObservacao() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
					det2.setStatus(det.getStatus());

					// Se estiver associando o produto, refaz as comparações
					if (det2 instanceof DetalheImportacaoXMLProduto) {
						
						verificaVariacaoNumeroSerie(itemAtual, // Item atual (destino dos valores)
								((DetalheImportacaoXMLProduto) det).getProdutoNovo(), // Produto
																						// cadastrado
																						// no
																						// item
																						// original
								((DetalheImportacaoXMLProduto) det).isPossuiGrade()); // Se
																						// o
																						// item
																						// original
																						// informa
																						// cadastrar
																						// com
																						// grade
						// Verifica se existe outro produto relacionado, via regras de negócio
						verificarOutrosCadastrosRelacionadosComProduto(itemAtual, (DetalheImportacaoXMLProduto) det2, getProdutoPorItem(itemAtual), false);
					
					} 
				} else {
					
					det2.setAcaoEscolhida(det.getAcaoEscolhida());
					
					det2.setIdAssociado(det.getIdAssociado());
					det2.setItemAssociado(det.getItemAssociado());
					if(det2 instanceof DetalheImportacaoXMLDiferencaCadastro && det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)){
						populaObservacaoDeAtualizacao((DetalheImportacaoXMLDiferencaCadastro) det2);
					}
					else if(det2 instanceof DetalheImportacaoXMLDiferencaCadastro && det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.NAO_ATUALIZAR)){
						populaObservacaoDeNaoAtualizar((DetalheImportacaoXMLDiferencaCadastro) det2);
					}
					else if(det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO)) {
						populaObservacaoSemAcao(det2);
					} else {
						det2.setObservacao(det.getObservacao());
					}
					det2.setStatus(det.getStatus());
					
					if (det2 instanceof DetalheImportacaoXMLEanEmbalagem) {
						((DetalheImportacaoXMLEanEmbalagem) det2).setUtilizaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).isUtilizaEmbalagem());
						((DetalheImportacaoXMLEanEmbalagem) det2).setUnidadeMedidaEscolhida(((DetalheImportacaoXMLEanEmbalagem) det).getUnidadeMedidaEscolhida());
						((DetalheImportacaoXMLEanEmbalagem) det2).setFatorConversao(((DetalheImportacaoXMLEanEmbalagem) det).getFatorConversao());
						((DetalheImportacaoXMLEanEmbalagem) det2).setTipoEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).getTipoEmbalagem());
						((DetalheImportacaoXMLEanEmbalagem) det2).setAtualizarEanEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).isAtualizarEanEmbalagem());

						if(((DetalheImportacaoXMLEanEmbalagem) det).isUtilizaEmbalagem() == false) {
							verificaEanDiferente(itemAtual, getDetalheProdutoPorItem(itemAtual), getProdutoPorItem(itemAtual));
						} else {
							removerCriticaEanDiferente(itemAtual);
						}
						
					} else {
						if(det2 instanceof DetalheImportacaoXMLProduto) {
							verificarOutrosCadastrosRelacionadosComProduto(itemAtual, (DetalheImportacaoXMLProduto) det2, getProdutoPorItem(itemAtual), true);
						}
					}
				}
				
				// Aplica os dados iterágidos no outro item da lista
				atualizaDadosItem(itemAtual);
				break;
			}
		}
	}

	/**
	 * Copia para o detalhe atual os valores do detalhe do mesmo tipo
	 * ja existente no item
	 *  
	 * @param itemAtual
	 * @param detalheAtual
	 */
	private void atualizaDetalheImportadoAnteriormente(ItemImportadoXML itemAtual, DetalheImportacaoXML detalheAtual) {
		if (itemAtual == null || detalheAtual == null) {
			return;
		}

		Optional<DetalheImportacaoXML> detalheImportado = itemAtual.getListaDetalhes().stream()
				.filter(d -> d.getClass().equals(detalheAtual.getClass())).findFirst();

		if (detalheImportado.isPresent()) {

			DetalheImportacaoXML detalheSalvo = detalheImportado.get();

			// Comum a todos os detalhes da importação
			detalheAtual.setAcaoEscolhida(detalheSalvo.getAcaoEscolhida());
			detalheAtual.setObservacao(detalheSalvo.getObservacao());
			detalheAtual.setIdAssociado(detalheSalvo.getIdAssociado());
			detalheAtual.setStatus(detalheSalvo.getStatus());

			if (detalheAtual instanceof DetalheImportacaoXMLEanEmbalagem) {
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setUtilizaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).isUtilizaEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setFatorConversao(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getFatorConversao());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setTipoEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getTipoEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setAtualizarEanEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).isAtualizarEanEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setUnidadeMedidaEscolhida(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getUnidadeMedidaEscolhida());

				if(((DetalheImportacaoXMLEanEmbalagem) detalheAtual).getUnidadeMedidaEscolhida() == null) {
					detalheAtual.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
					detalheAtual.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				}

			} else if (detalheAtual instanceof DetalheImportacaoXMLVariacao) {
				detalheAtual.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.DISTRIBUIR);
				((DetalheImportacaoXMLVariacao) detalheAtual)
						.setQuantidadeUnidadePrincipal(((DetalheImportacaoXMLVariacao) detalheSalvo).getQuantidadeUnidadePrincipal());
				((DetalheImportacaoXMLVariacao) detalheAtual).setIdGradeColuna(((DetalheImportacaoXMLVariacao) detalheSalvo).getIdGradeColuna());
				((DetalheImportacaoXMLVariacao) detalheAtual).setIdGradeLinha(((DetalheImportacaoXMLVariacao) detalheSalvo).getIdGradeLinha());
				((DetalheImportacaoXMLVariacao) detalheAtual).setVariacaoNova(((DetalheImportacaoXMLVariacao) detalheSalvo).getVariacaoNova());
				((DetalheImportacaoXMLVariacao) detalheAtual).setVariacoes(((DetalheImportacaoXMLVariacao) detalheSalvo).getVariacoes());
			
			} else if (detalheAtual instanceof DetalheImportacaoXMLNumeroSerie) {
				((DetalheImportacaoXMLNumeroSerie) detalheAtual)
						.setNumerosSerieNovo(((DetalheImportacaoXMLNumeroSerie) detalheSalvo).getNumerosSerieNovo());
			}
		}
	}

	/**
	 * Método responsavel por verificar se o detalhe de produto inativo precisa ser criado
	 * 
	 * @param itemXml
	 * @param produtoVinculado
	 * @return
	 */
	public DetalheImportacaoXMLProdutoInativo verificaProdutoInativo(ItemImportadoXML itemXml, Produto produtoVinculado) {
		// Remove a crítica de produto inativo antiga
		removerCriticaProdutoInativo(itemXml);
		
		DetalheImportacaoXMLProdutoInativo det = null;
		if (produtoVinculado.isInativo()) {

			det = new DetalheImportacaoXMLProdutoInativo();
			det.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
			det.setConteudoArquivo(produtoVinculado.toString());
			det.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			det.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			det.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

			itemXml.addDetalhe(det);
		}

		return det;
	}

	/**
	 * Método responsavel por verificar se o detalhe de numero de serie precisa ser geraod
	 * 
	 * @param itemXml
	 * @param produtoVinculado
	 * @param detalheProduto
	 * @return
	 */
	public DetalheImportacaoXMLNumeroSerie verificaNumeroSerie(ItemImportadoXML itemXml, Produto produtoVinculado,
			DetalheImportacaoXMLProduto detalheProduto) {
		// Remove a crítica de numero de serio antiga
		removerCriticaNumeroSerie(itemXml);
		
		DetalheImportacaoXMLNumeroSerie det = null;
		if (produtoVinculado.isNumeroSerie()) {

			if (detalheProduto.getItemAssociado() != null) {
				// Se o produto ja está associado, tentar copiar os numeros de serie do item associado
				Optional<DetalheImportacaoXML> detNumeroSerieOptional = detalheProduto.getItemAssociado().getListaDetalhes().stream()
						.filter(d -> d instanceof DetalheImportacaoXMLNumeroSerie).findFirst();
				if (detNumeroSerieOptional.isPresent()) {
					// Copia o detalhe de numero de serie do item associado
					det = (DetalheImportacaoXMLNumeroSerie) ((DetalheImportacaoXMLNumeroSerie) detNumeroSerieOptional.get()).clonar();

					itemXml.addDetalhe(det);
				}
			} else { // Caso não esteja associado
				det = new DetalheImportacaoXMLNumeroSerie();
				det.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
				det.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				det.setConteudoArquivo(produtoVinculado.getDescricao());
				det.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				det.setQuantidade(itemXml.getQuantidadeProduto());
				
				itemXml.addDetalhe(det);
			}
		}

		return det;
	}
}
