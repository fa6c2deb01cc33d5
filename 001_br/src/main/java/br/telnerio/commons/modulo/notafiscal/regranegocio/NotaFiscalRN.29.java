package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN{

	private void gerarObservacaoProduto(NotaFiscal notaFiscal, StringBuilder informacoes) {
		Set<Long> produtoIds = notaFiscal.getNotaFiscalItens().stream().map(NotaFiscalItem::getIdProduto).collect(Collectors.toSet());
		if(produtoIds.isEmpty())
			return;

		Set<String> obs = new Sql(new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""))
				.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(""))
				.add(new Condicao("", Operador.CONTIDO_EM, produtoIds.toArray(new Long[0])))
				.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))
				.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""))
				).executaQuery(rs -> rs.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).stream().map(String::trim).collect(Collectors.toSet());
		if(obs.isEmpty())
			return;
		informacoes.append(String.join(Util.newLine(), obs)).append(Util.newLine());
	}

	private String gerarEnderecoParaObsNotaFiscal(String label, Long idCidade, String logradouro, String numero, String complemento, String bairro, String referencia, Long idEstado, String telefone, String celular, String fax, String observacao){
		String endereco;
		endereco = "";
		Cidade cidade = CidadeRN.getInstance().buscarPorId(idCidade);

		if(cidade != null){
			String enderecoCompleto = "";
			if(!Util.stringNullOrEmpty(logradouro))
				enderecoCompleto = new StringBuilder().insert(3 & 4, enderecoCompleto).append(logradouro).toString();
			if(!Util.stringNullOrEmpty(numero))
				enderecoCompleto = new StringBuilder().insert(2 & 5, enderecoCompleto).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(numero).toString();
			if(!Util.stringNullOrEmpty(complemento))
				enderecoCompleto = new StringBuilder().insert(5 >> 3, enderecoCompleto).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(complemento).toString();
			if(!Util.stringNullOrEmpty(bairro))
				enderecoCompleto = new StringBuilder().insert(3 ^ 3, enderecoCompleto).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(bairro).toString();
			String enderecoCompleto2 = "";
			if(!Util.stringNullOrEmpty(referencia))
				enderecoCompleto2 = new StringBuilder().insert(3 >> 2, enderecoCompleto2).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(referencia).toString();
			enderecoCompleto2 = new StringBuilder().insert(3 >> 2, enderecoCompleto2).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(cidade.getNome()).toString();
			if(!Util.longNullOuZero(idEstado)){
				Estado estado = EstadoRN.getInstance().buscarPorId(idEstado);
				if(estado != null){
					enderecoCompleto2 = new StringBuilder().insert(2 & 5, enderecoCompleto2).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(estado.getCodigo()).toString();
				}
			}
			String enderecoAuxiliar = "";
			if(!Util.stringNullOrEmpty(telefone))
				enderecoAuxiliar = new StringBuilder().insert(2 & 5, enderecoAuxiliar).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(telefone).toString();
			if(!Util.stringNullOrEmpty(celular))
				enderecoAuxiliar = new StringBuilder().insert(3 ^ 3, enderecoAuxiliar).append(enderecoAuxiliar.isEmpty() ? "" : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(celular.trim()).toString();
			if(!Util.stringNullOrEmpty(fax))
				enderecoAuxiliar = new StringBuilder().insert(3 ^ 3, enderecoAuxiliar).append(enderecoAuxiliar.isEmpty() ? "" : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(fax.trim()).toString();

			String enderecoCompleto3 = new StringBuilder().insert(2 & 5, label).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString();

			if(!Util.stringNullOrEmpty(observacao))
				enderecoCompleto3 = new StringBuilder().insert(3 ^ 3, enderecoCompleto3).append(observacao).append(Util.newLine()).toString();
			endereco = new StringBuilder().insert(5 >> 3, enderecoCompleto3).append(enderecoCompleto).append((!Util.stringNullOrEmpty(enderecoCompleto2) ? new StringBuilder().insert(3 ^ 3, Util.newLine()).append(enderecoCompleto2).toString() : "")).append((!Util.stringNullOrEmpty(enderecoAuxiliar) ? new StringBuilder().insert(2 & 5, Util.newLine()).append(enderecoAuxiliar).toString() : "")).toString();
		}
		return endereco;
	}

	public Map<Long, NaturezaOperacao> getMapNaturezaOperacaoItens(NotaFiscal notaFiscal, boolean isNaoContribuinte){
		CacheLocal cacheLocal = new CacheLocal();
		Map<Long, NaturezaOperacao> naturezasOperacao = new HashMap<>();
		for(NotaFiscalItem notaFiscalItem : notaFiscal.getNotaFiscalItens()){
			NaturezaOperacao naturezaOperacao = cacheLocal.getNaturezaOperacao(notaFiscalItem.getIdCfop());
			if(naturezaOperacao != null){
				naturezasOperacao.put(notaFiscalItem.getIdCfop(), naturezaOperacao);

				if(!Util.longNullOuZero(naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel()) && isNaoContribuinte){
					naturezaOperacao = cacheLocal.getNaturezaOperacao(naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel());
					if(naturezaOperacao != null)
						naturezasOperacao.put(naturezaOperacao.getId(), naturezaOperacao);
				}
			}
		}
		return naturezasOperacao;
	}

	public String gerarObservacaoFiscoNotaFiscal(NotaFiscal notaFiscal) {
		Entidade entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
		boolean isNaoContribuinte = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);
		return getInformacaoAdicionalGeradaCfop(notaFiscal, entidade, getMapNaturezaOperacaoItens(notaFiscal, isNaoContribuinte), FinalizadorFacade.IiIIiiiiiiIiiI(""), null);
	}

	public String getInformacaoAdicionalGeradaCfop(NotaFiscal notaFiscal, Entidade entidade, Map<Long, NaturezaOperacao> mapNaturezas, String propriedade, Map<Integer, List<Long>> devolucoesOS) {
		LinkedHashSet<String> observacoes = new LinkedHashSet<>();
		for(NaturezaOperacao naturezaOperacao : mapNaturezas.values()){
			String observacao = (String)BeanUtil.get(naturezaOperacao, propriedade, new Object[0]);
			if(!Util.stringNullOrEmpty(observacao)){
				String nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String nome = "";
					if(entidade != null)
						nome = entidade.getNome();

					if(!Util.stringNullOrEmpty(nome))
						observacao = observacao.replace(nomeTag, new StringBuilder().append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(nome).toString());
				}

				nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String suframa = "";
					if(entidade != null)
						suframa = entidade.getInscricaoSuframa();

					observacao = observacao.replace(nomeTag, suframa);
				}

				nomeTag = FinalizadorFacade.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String textoIncentivoFiscal = "";
					if(entidade != null && !Util.longNullOuZero(entidade.getIdIncentivofiscal())){
						IncentivoFiscal incentivoFiscal = IncentivoFiscalRN.getInstance().buscarPorId(entidade.getIdIncentivofiscal());
						if(incentivoFiscal != null)
							textoIncentivoFiscal = incentivoFiscal.getNome();
					}
					observacao = observacao.replace(nomeTag, textoIncentivoFiscal);
				}

				nomeTag = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if(observacao.contains(nomeTag)){
					String telefone = "";

					if(entidade != null && ((!Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getTelefone())) || TipoTelefone.TELEFONE.equals(notaFiscal.getTipoTelefone())) && !Util.stringNullOrEmpty(Util.apenasNumeros(entidade.getCelular())))){
						telefone = new StringBuilder().insert(5 >> 3, telefone).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(entidade.getCelular()).toString();
					}
					observacao = observacao.replace(nomeTag, telefone);
				}

				String tagProduto = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				String tagServico = FinalizadorFacade.IiIIiiiiiiIiiI("");
				String tagObjeto = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
				if((observacao.contains(tagProduto) || observacao.contains(tagServico) || observacao.contains(tagObjeto)) && !Util.mapNullOrEmpty(devolucoesOS)){
					StringBuilder objetos = new StringBuilder();
					StringBuilder objetosServicos = new StringBuilder();
					StringBuilder produtos = new StringBuilder();
					labelIntegracao: for(Map.Entry<Integer, List<Long>> integracao : devolucoesOS.entrySet()){
						if(!integracao.getKey().equals(0x36 & 0x4f))
							continue labelIntegracao;
						List<OrdemServico> ordensServico = OrdemServicoRN.getInstance().buscarListaPorIds(integracao.getValue());
						if(Util.listNullOrEmpty(ordensServico))
							continue labelIntegracao;
						for(OrdemServico ordemServico : ordensServico){
							if(!Util.longNullOuZero(ordemServico.getIdObjeto())){
								Objeto objeto = ObjetoRN.getInstance().buscarPorId(ordemServico.getIdObjeto());
								if(objeto != null && !objetos.toString().contains(objeto.getCampoChave())){
									if(objetos.length() > 0){
										objetos.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));
										objetosServicos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
									}
									objetos.append(objeto.getCampoChave());
									objetosServicos.append(objeto.getCampoChave()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).append(objeto.getDescricao());
								}
							}

							if(!Util.longNullOuZero(ordemServico.getIdProduto())){
								Produto p = ProdutoRN.getInstance().buscarPorId(ordemServico.getIdProduto());
								if(p != null && !produtos.toString().contains(p.toString())){
									if(produtos.length() > 0)
										produtos.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
									produtos.append(p);
								}
							}

						}
					}
					String titulo = null;
					ConfiguracaoOrdemServico config = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(notaFiscal.getIdFilial());
					if(config != null)
						titulo = config.getDescricao();
					String complemento;
					if(!Util.stringNullOrEmpty(titulo))
						complemento = new StringBuilder().insert(3 >> 2, titulo).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
					else
						complemento = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
					if(observacao.contains(tagProduto))
						observacao = observacao.replace(tagProduto, (objetos.length() > 0 ? new StringBuilder().insert(2 & 5, complemento).append(objetos).toString() : ""));
					if(observacao.contains(tagServico))
						observacao = observacao.replace(tagServico, (objetosServicos.length() > 0 ? new StringBuilder().insert(2 & 5, complemento).append(objetosServicos).toString() : ""));
					if(observacao.contains(tagObjeto))
						observacao = observacao.replace(tagObjeto, (produtos.length() > 0 ? new StringBuilder().insert(5 >> 3, FinalizadorFacade.IiIIiiiiiiIiiI("")).append(produtos).toString() : ""));
				}
				observacao = GeradorObservacao.getObservacao(observacao, notaFiscal, notaFiscal.getNotaFiscalItens());
				if(!Util.stringNullOrEmpty(observacao)){
					observacoes.add(observacao);
				}
			}
		}
		List<String> observacoesList = new ArrayList<>(observacoes);
		int posicaoParaRemover = 0;
		List<String> aRemover = new ArrayList<>();
		// descarta as observações que já estão contidas em outra
		for(int i = posicaoParaRemover; i < observacoesList.size(); i++){
			String apagar = observacoesList.get(i);
			for(int j = 0; j < observacoesList.size(); j++)
				if(j != i && observacoesList.get(j).contains(apagar))
					aRemover.add(apagar);

		}

		observacoesList.removeAll(aRemover);
		return observacoesList.stream().collect(Collectors.joining(Util.newLine()));
	}
}
