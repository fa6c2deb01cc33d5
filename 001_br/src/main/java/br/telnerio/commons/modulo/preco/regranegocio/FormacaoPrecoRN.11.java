package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmpresa;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	private static FormacaoPrecoRN instance;

	/*Gravar formação de preço nas filiais seguindo a filial atual*/
	public void verificaGravaInformacaoCustoPrecoFiliais( Sessao sessao, Integer id, FormacaoPrecoProduto proAux,
			Filial filialAux, Produto produto, List<Filial> listFilial )
					throws UnicoMensagemUsuarioException {
		FormacaoPrecoProdutoRN.getInstance().gravar(id, proAux, sessao );
		List<Filial> listFiliaisDif;
		if (Util.listNullOrEmpty(listFilial)) {
			listFiliaisDif = FilialRN.getInstance().getFiliais();
		} else {
			listFiliaisDif = listFilial;
		}

		// Filtra todas as filiais que são diferentes da filial atual
		listFiliaisDif = listFiliaisDif.stream().filter (f -> !f.getId().equals(filialAux.getId())).collect(Collectors.toList());

		for (Filial fDest : listFiliaisDif) {
			//Verifica se a filial de destino já possui o produto com informação de formação de preço
			//Senão existir ele vai criar com os padrões já informados
			if ( !FormacaoPrecoProdutoRN.getInstance().isFormacaoPrecoProdutoExiste(produto.getId(), fDest.getId()) ) {
				FormacaoPrecoProduto copia = FormacaoPrecoProdutoCommonRN.getInstance().buscarPorFormacaoPreco(sessao, fDest.getId(), produto.getId());
				FormacaoPrecoProdutoRN.getInstance().gravar(0, copia, sessao);
			}
		}
	}

	public void validaPercentuaisLucro( FormacaoPreco formacaoPreco )
			throws UnicoMensagemUsuarioException {
		if (formacaoPreco.getModoCalculoPreco() == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
			String origemValores = "";
			if (FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.PRECO_POR_FILIAL )) {
				Map<String, Object> valores;
				if ((valores = FilialRN.getInstance().buscarValoresPorID(formacaoPreco.getIdFilial(),
						new String[] {
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
								PdfParaLeitura.IiIIiiiiiiIiiI(""),
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") } )) != null)
				{
					String nome = valores.getOrDefault(PdfParaLeitura.IiIIiiiiiiIiiI(""), "").toString();
					TipoEmpresa tipo = EnumUtils.getPorId(TipoEmpresa.class, valores.getOrDefault(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
					String cnpj = valores.getOrDefault(PdfParaLeitura.IiIIiiiiiiIiiI(""), "").toString();
					String desc = nome + (tipo == null || tipo.equals(TipoEmpresa.BRANCO)? "" : " " + tipo.getDescricao());
					origemValores = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + desc + PdfParaLeitura.IiIIiiiiiiIiiI("") + cnpj;
				}
			}
			Produto produto = formacaoPreco.getProduto();
			if (formacaoPreco.getSomaPercentuaisPreco( isConsideraAbatimentoIcmsPisCofins(formacaoPreco), formacaoPreco.getCasasDecimaisPreco() ).compareTo( Util.CEM ) > 0) {
				throw new UnicoMensagemUsuarioException(
						ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
						PdfParaLeitura.IiIIiiiiiiIiiI("") + produto.getCodigo() +
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + produto.getNome() +
								PdfParaLeitura.IiIIiiiiiiIiiI("") + origemValores);
			}
		}
	}

	public boolean podeEditarIcmsSaida(Sessao sessao) {
		return podeEditarIcmsSaida(sessao.getFilial()) ;
	}

	public boolean podeEditarIcmsSaida(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 302)
				|| (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&
						filial.isSimplesNacional());
	}

	public boolean isPermiteOutrosImpostosCusto( Sessao sessao ) {
		return isPermiteOutrosImpostosCusto(sessao.getFilial());
	}

	public boolean isPermiteOutrosImpostosCusto( Filial filial ) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean( filial, 411);
	}

	public boolean isPermiteOutrosValoresCusto( Sessao sessao ) {
		return isPermiteOutrosValoresCusto(sessao.getFilial());
	}

	public boolean isPermiteOutrosValoresCusto( Filial filial ) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 412);
	}

	public boolean isPrecoAlterado(Sessao sessao, Long idFilialProduto, Long idProduto, BigDecimal precoVenda) {
		FormacaoPreco f = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idProduto, idFilialProduto);
		return f.getPrecoVendaAjustado().compareTo(precoVenda) != 0;
	}

	public void calcularLucroMarkupAjustado(Sessao sessao, List<FormacaoPreco> forPreco) {
		boolean parametroExibePauta1 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6);
		boolean parametroExibePauta2 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9);
		boolean parametroExibePauta3 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12);
		boolean parametroExibePauta4 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15);
		forPreco.forEach( fp -> {
			calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustado() );
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(fp.getPautasPreco())) {
					fp.getPautasPreco().forEach( preco -> {
						calcularLucroMarkupAjustado( fp, preco.getPreco(), preco.getIdPauta() );
					});
				}
			} else {
				if (parametroExibePauta1) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta1(), 1L );
				}
				if (parametroExibePauta2) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta2(), 2L );
				}
				if (parametroExibePauta3) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta3(), 3L );
				}
				if (parametroExibePauta4) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta4(), 4L );
				}
			}
		});
	}

	public ModoCalculoPreco getModoCalculoPreco( Filial filial ) {
		ModoCalculoPreco modo;
		int parametroAuxiliar;
		String parametroModo;
		if (( parametroAuxiliar = PropriedadeRN.getInstance().getPropriedadeInt( filial, 203 )) > 0) {
			if (parametroAuxiliar == 1) {
				modo = ModoCalculoPreco.MARKUP;
			} else {
				modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
			}
		} else if (Util.stringNullOrEmpty(
				parametroModo = PropriedadeRN.getInstance().getPropriedadeString(filial, 140 ))) {
			if (filial.getTipoEnquadramento() != null && 
					filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
				modo = ModoCalculoPreco.MARKUP;
			} else {
				modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
			}
		} else if ((modo = EnumUtils.getPorId(ModoCalculoPreco.class, 
				Integer.valueOf( Util.string2int( parametroModo ))) ) == null) {
			modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
		}
		return modo;
	}

	private BigDecimal obterValorCampoFormacaoPreco( FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		BigDecimal valor = BigDecimal.ZERO;
		if (campo != null) {
			if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return formacaoPreco.getCustoCompra();
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				return formacaoPreco.getPrecoVendaAjustado();
			} else if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				return formacaoPreco.getPrecoEmbalagem();
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						valor = o.get().getPreco();
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				valor = (BigDecimal) BeanUtil.get( formacaoPreco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + id, new Object[0] );
			}
		}
		return valor;
	}

	private void preencherValorCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setPrecoEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPrecoVendaAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				formacaoPreco.setCustoCompra(valor);
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						o.get().setPreco(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, PdfParaLeitura.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	private void preencherPercentualLucroAjustadoCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setLucroBrutoEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPercentualLucroAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						o.get().setPercentualAjustado(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	private void preencherPercentualMarkupAjustadoCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setPercentualMarkupEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPercentualMarkupAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						o.get().setPercentualAjustado(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, PdfParaLeitura.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	// Ajusta o valor para que a segunda casa decimal termine em 9
	public BigDecimal arrendondarCasaDecimalParaXX9(BigDecimal valor, EnumArredondaTrunca modo) {
		int quantidadeCasas = 2;

		BigDecimal splitPreco = valor.movePointRight(quantidadeCasas - 1);

		int calcula = 9 - splitPreco.subtract(new BigDecimal(splitPreco.intValue()))
				.setScale(quantidadeCasas, BigDecimal.ROUND_HALF_EVEN)
				.movePointRight(1).intValue();

		BigDecimal resultado = valor.add(new BigDecimal(calcula).movePointLeft(quantidadeCasas));
		if (EnumArredondaTrunca.TRUNCA.equals(modo)) {
			resultado = resultado.subtract(new BigDecimal(10).movePointLeft(quantidadeCasas));
		}

		return resultado;
	}

}
