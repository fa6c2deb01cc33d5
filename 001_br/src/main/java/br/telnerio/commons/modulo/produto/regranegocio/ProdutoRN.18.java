package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractTributacaoEstado;
import br.telnerio.commons.domain.pojo.GrupoProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.GrupoProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.GrupoProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.GrupoProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ProdutoRN extends ProdutoCommonRN {
	
	/**
	 * Copies the tax and commercial settings of a product group onto every product in it and
	 * returns how many products were saved. For most fields a null, empty or zero group value
	 * means "not set" and leaves the product as it is. With alterarTodos, the product field is
	 * cleared instead, to null or BigDecimal.ZERO according to the field.
	 */
	public int atualizarProdutos(Sessao sessao, HierarquiaGrupoProduto atual, boolean alterarTodos)
			throws UnicoMensagemUsuarioException {
		int quantAlterado = 0;
		HierarquiaGrupoProduto dados = atual;
		boolean alterado = false;
		
		// These flags do not depend on the product, so they are read once before the loop.
		boolean pautaCompras = ModuloManager.getInstance().isAtivo(Modulo.COMPRAS);
		boolean possuiFilialLR_LP = FilialRN.getInstance().isPossuiFilialLucroRealOuPresumido();
		boolean possuiFilialSN = FilialRN.getInstance().isPossuiFilialSimplesNacional();

		List<Produto> produtos = getInstance().buscarListaPorGrupo(dados.getId());
		for (Produto p : produtos) {

			// Reset for each product so one product's changes do not cause the next one to be
			// saved.
			alterado = false;

			// Runs only when the group has a CST that differs from the product's. CSTs other than
			// the four listed change situacaoTributaria but leave tributacao untouched.
			if (dados.getCstICMS() != null && p.getSituacaoTributaria() != dados.getCstICMS()) {
				if (dados.getCstICMS() == CstICMS.TRIBUTADO_INTEGRALMENTE) {
					p.setTributacao(TributacaoProduto.TRIBUTADO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.ISENTA) {
					p.setTributacao(TributacaoProduto.ISENTO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.NAO_TRIBUTADO) {
					p.setTributacao(TributacaoProduto.NAO_TRIBUTADO.getId());
				}
				else if (dados.getCstICMS() == CstICMS.SUBSTITUICAO_TRIBUTARIA) {
					p.setTributacao(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId());
				}

				p.setSituacaoTributaria(dados.getCstICMS());
				alterado = true;
			}

			if (dados.getSituacaoTributariaEntrada() != null) {
				p.setSituacaoTributariaEntrada(dados.getSituacaoTributariaEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaEntrada(null);
				alterado = true;
			}

			// Setting a special taxation forces the internal ICMS aliquota to zero and skips the
			// group's internal and FCP aliquotas entirely, even with alterarTodos.
			if (!Util.stringNullOrEmpty(dados.getTributacaoEspecial())) {
				p.setTributacaoEspecial(dados.getTributacaoEspecial());
				p.setAliquotaIcmsInterna(BigDecimal.ZERO);
				alterado = true;
			} else {
				if (dados.getAliquotaIcmsInterna() != null) {
					p.setAliquotaIcmsInterna(dados.getAliquotaIcmsInterna());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaIcmsInterna(BigDecimal.ZERO);
					alterado = true;
				}
				
				if (dados.getAliquotaFcp() != null) {
					p.setAliquotaFcp(dados.getAliquotaFcp());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaFcp(BigDecimal.ZERO);
					alterado = true;
				}
			}

			// This must stay after the CST block above. A non-empty group tributacao, or
			// alterarTodos falling back to TRIBUTADO, overwrites the value the CST mapping just
			// set.
			if (!Util.stringNullOrEmpty(dados.getTributacao())) {
				p.setTributacao(dados.getTributacao());
				alterado = true;
			} else if (alterarTodos) {
				p.setTributacao(TributacaoProduto.TRIBUTADO.getId());
				alterado = true;
			}

			// Depends only on the session's filial, so the result is the same for every product in
			// the loop.
			boolean usaNfceSat = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(sessao.getFilial().getCnpj()) || (LicencaManager.getInstance().isUniSatPlus(sessao.getFilial().getCnpj()));

			// Simples Nacional taxation is touched only when NFC-e/SAT is in use and some filial
			// is Simples Nacional.
			if (usaNfceSat && possuiFilialSN) {
				if (dados.getTributacaoSN() != null) {
					p.setTributacaoSN(dados.getTributacaoSN());
					alterado = true;
				}
				else if (alterarTodos) {
					p.setTributacaoSN(null);
					alterado = true;
				}
			}
			
			// Skipped only when NFC-e/SAT is in use and no filial is Lucro Real or Presumido. With
			// alterarTodos a null group value is copied as null.
			if (!usaNfceSat || possuiFilialLR_LP) {
				if (dados.getTributacaoEspecialNfceSat() != null || alterarTodos) {
					p.setTributacaoEspecialNfceSat(dados.getTributacaoEspecialNfceSat());
					alterado = true;
				}
				
				if (dados.getAliquotaReducaoIcmsNfceSat() != null || alterarTodos) {
					p.setAliquotaReducaoIcmsNfceSat(dados.getAliquotaReducaoIcmsNfceSat());
					alterado = true;
				}
			}

			// longNullOuZero treats an id of 0 as absent, so a zero id is never copied. With
			// alterarTodos it becomes null.
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalNf())) {
				p.setIdBeneficioFiscalNf(dados.getIdBeneficioFiscalNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalNf(null);
				alterado = true;
			}

			if (dados.getMotivoDesoneracaoIcms() != null) {
				p.setMotivoDesoneracaoIcms(dados.getMotivoDesoneracaoIcms());
				alterado = true;
			} else if (alterarTodos) {
				p.setMotivoDesoneracaoIcms(null);
				alterado = true;
			}

			if (dados.getMotivoDesoneracaoNf() != null) {
				p.setMotivoDesoneracaoNf(dados.getMotivoDesoneracaoNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setMotivoDesoneracaoNf(null);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalOperacao())) {
				p.setIdBeneficioFiscalOperacao(dados.getIdBeneficioFiscalOperacao());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalOperacao(null);
				alterado = true;
			}
			
			// bigDecimalNullOrZero treats zero as "not set". A group value of 0 is applied only
			// through the alterarTodos branch, which writes zero anyway.
			if (!Util.bigDecimalNullOrZero(dados.getPercentualReducaoICMS())) {
				p.setPercentualReducaoICMS(dados.getPercentualReducaoICMS());
				alterado = true;
			} else if (alterarTodos) {
				p.setPercentualReducaoICMS(BigDecimal.ZERO);
				alterado = true;
			}
			
			// Boolean flags have no "not set" state, so the group's value always wins when it
			// differs.
			if (p.isPossuiAliquotaCombatePobreza() != dados.isPossuiAliquotaCombatePobreza()) {
				p.setPossuiAliquotaCombatePobreza(dados.isPossuiAliquotaCombatePobreza());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsNf())) {
				p.setAliquotaIcmsNf(dados.getAliquotaIcmsNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsNf(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaFcpNf())) {
				p.setAliquotaFcpNf(dados.getAliquotaFcpNf());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaFcpNf(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalPresu())) {
				p.setIdBeneficioFiscalPresu(dados.getIdBeneficioFiscalPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalPresu(null);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsPresu())) {
				p.setAliquotaIcmsPresu(dados.getAliquotaIcmsPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsPresu(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (!Util.longNullOuZero(dados.getIdBeneficioFiscalNfPresu())) {
				p.setIdBeneficioFiscalNfPresu(dados.getIdBeneficioFiscalNfPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdBeneficioFiscalNfPresu(null);
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getAliquotaIcmsNfPresu())) {
				p.setAliquotaIcmsNfPresu(dados.getAliquotaIcmsNfPresu());
				alterado = true;
			} else if (alterarTodos) {
				p.setAliquotaIcmsNfPresu(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (dados.getTipoProduto() != null) {
				p.setTipoProduto(dados.getTipoProduto());
				alterado = true;
			} else if (alterarTodos) {
				p.setTipoProduto(null);
				alterado = true;
			}
			
			if (dados.getIat() != null) {
				p.setIat(dados.getIat());
				alterado = true;
			} else if (alterarTodos) {
				p.setIat(null);
				alterado = true;
			}
			
			if (dados.getIppt() != null) {
				p.setIppt(dados.getIppt());
				alterado = true;
			} else if (alterarTodos) {
				p.setIppt(null);
				alterado = true;
			}
			
			// This does not raise alterado. The flag is persisted only if some other field marks
			// the product as changed.
			if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
				p.setProdutoSeraModeloFichaTecnica(dados.isProdutoSeraModeloFichaTecnica());
			}
			
			if (dados.getOrigem() != null) {
				p.setOrigem(dados.getOrigem());
				alterado = true;
			} else if (alterarTodos) {
				p.setOrigem(null);
				alterado = true;
			}

			// Applied only when the group commission is positive and different from the product's.
			// compareTo does not accept null, so the product commission must be non-null whenever
			// the group's is positive.
			if (dados.getComissao() != null && dados.getComissao().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissao().compareTo(p.getComissao()) != 0) {
				p.setComissao(dados.getComissao());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissao(BigDecimal.ZERO);
				alterado = true;
			}

			if (dados.getComissaoAPrazo() != null && dados.getComissaoAPrazo().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissaoAPrazo().compareTo(p.getComissaoAPrazo()) != 0) {
				p.setComissaoAPrazo(dados.getComissaoAPrazo());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissaoAPrazo(BigDecimal.ZERO);
				alterado = true;
			}

			if (dados.getComissaoAVista() != null && dados.getComissaoAVista().compareTo(BigDecimal.ZERO) > 0
					&& dados.getComissaoAVista().compareTo(p.getComissaoAVista()) != 0) {
				p.setComissaoAVista(dados.getComissaoAVista());
				alterado = true;
			} else if (alterarTodos) {
				p.setComissaoAVista(BigDecimal.ZERO);
				alterado = true;
			}
			
			if (dados.getComissaoQuitacao() != null && dados.getComissaoQuitacao().compareTo(BigDecimal.ZERO) > 0
				&& dados.getComissaoQuitacao().compareTo(p.getComissaoQuitacao()) != 0) {
					p.setComissaoQuitacao(dados.getComissaoQuitacao());
					alterado = true;
				} else if (alterarTodos) {
					p.setComissaoQuitacao(BigDecimal.ZERO);
					alterado = true;
			}
			
			// atualizaPautas can only raise alterado, never lower it.
			if (atualizaPautas(dados, p, alterarTodos))
				alterado = true;
			
			if (!Util.longNullOuZero(dados.getIdNcm())) {
				p.setIdNcm(dados.getIdNcm());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdNcm(null);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdComprador())) {
				p.setIdComprador(dados.getIdComprador());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdComprador(null);
				alterado = true;
			}

			// Simples Nacional CSTs are left untouched unless at least one filial is Simples
			// Nacional.
			if (possuiFilialSN) {
				if (dados.getCstSNICMS() != null) {
					p.setSituacaoTributariaSN(dados.getCstSNICMS());
					alterado = true;
				} else if (alterarTodos) {
					p.setSituacaoTributariaSN(null);
					alterado = true;
				}

				if (dados.getSituacaoTributariaSNEntrada() != null) {
					p.setSituacaoTributariaSNEntrada(dados.getSituacaoTributariaSNEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setSituacaoTributariaSNEntrada(null);
					alterado = true;
				}
			}

			if (dados.getModalidadeIcmsST() != null) {
				p.setModalidadeIcmsST(dados.getModalidadeIcmsST());
				alterado = true;
			} else if (alterarTodos) {
				p.setModalidadeIcmsST(null);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdCest())) {
				p.setIdCest(dados.getIdCest());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdCest(null);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getValorIcmsST())) {
				p.setValorIcmsST(dados.getValorIcmsST());
				alterado = true;
			} else if (alterarTodos) {
				p.setValorIcmsST(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getPercentualReducaoMVA())) {
				p.setPercentualReducaoMVA(dados.getPercentualReducaoMVA());
				alterado = true;
			} else if (alterarTodos) {
				p.setPercentualReducaoMVA(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.longNullOuZero(dados.getIdTabelaMVA())) {
				p.setIdTabelaMVA(dados.getIdTabelaMVA());
				alterado = true;
			} else if (alterarTodos) {
				p.setIdTabelaMVA(null);
				alterado = true;
			}

			if (dados.getSituacaoTributariaIPI() != null) {
				p.setSituacaoTributariaIPI(dados.getSituacaoTributariaIPI());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaIPI(null);
				alterado = true;
			}

			if (dados.getSituacaoTributariaIPIEntrada() != null) {
				p.setSituacaoTributariaIPIEntrada(dados.getSituacaoTributariaIPIEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setSituacaoTributariaIPIEntrada(null);
				alterado = true;
			}

			if (dados.getModoCalculoIPI() != null) {
				p.setModoCalculoIPI(dados.getModoCalculoIPI());
				alterado = true;
			} else if (alterarTodos) {
				p.setModoCalculoIPI(null);
				alterado = true;
			}

			if (dados.getModoCalculoIPIEntrada() != null) {
				p.setModoCalculoIPIEntrada(dados.getModoCalculoIPIEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setModoCalculoIPIEntrada(null);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getIpi())) {
				p.setIpi(dados.getIpi());
				alterado = true;
			} else if (alterarTodos) {
				p.setIpi(BigDecimal.ZERO);
				alterado = true;
			}

			if (!Util.bigDecimalNullOrZero(dados.getIpiEntrada())) {
				p.setIpiEntrada(dados.getIpiEntrada());
				alterado = true;
			} else if (alterarTodos) {
				p.setIpiEntrada(BigDecimal.ZERO);
				alterado = true;
			}

			// One CST is written to both PIS and COFINS. Here a group aliquota of zero is copied,
			// because the test is only for null. This differs from the branch below, which ignores
			// zero. alterado is already true, so the aliquota lines need not raise it.
			if (dados.getCstPis() != null) {
				p.setCstPis(dados.getCstPis());
				p.setCstCofins(dados.getCstPis());
				alterado = true;

				if (dados.getAliquotaPis() != null) {
					p.setAliquotaPis(dados.getAliquotaPis());
				} else if (alterarTodos) {
					p.setAliquotaPis(BigDecimal.ZERO);
					alterado = true;
				}

				if (dados.getAliquotaCofins() != null) {
					p.setAliquotaCofins(dados.getAliquotaCofins());
				} else if (alterarTodos) {
					p.setAliquotaCofins(BigDecimal.ZERO);
					alterado = true;
				}
			} else {
				// The CSTs are cleared without raising alterado. With alterarTodos the aliquota
				// branches below always raise it, so the product is still saved.
				if (alterarTodos) {
					p.setCstPis(null);
					p.setCstCofins(null);
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaPis())) {
					p.setAliquotaPis(dados.getAliquotaPis());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaPis(BigDecimal.ZERO);
					alterado = true;
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaCofins())) {
					p.setAliquotaCofins(dados.getAliquotaCofins());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaCofins(BigDecimal.ZERO);
					alterado = true;
				}
			}
			
			// This has to run after the PIS/COFINS block so it reads the final aliquotas. It never
			// raises alterado, so on its own it is not saved.
			p.setAliquotaPisCofinsSaidaPreco(this.getAliquotaPisCofinsSaida(p));
			
			if (dados.getCstPisEntrada() != null) {
				p.setCstPisEntrada(dados.getCstPisEntrada());
				p.setCstCofinsEntrada(dados.getCstPisEntrada());
				alterado = true;

				if (dados.getAliquotaPisEntrada() != null) {
					p.setAliquotaPisEntrada(dados.getAliquotaPisEntrada());
				} else if (alterarTodos) {
					p.setAliquotaPisEntrada(BigDecimal.ZERO);
					alterado = true;
				}

				if (dados.getAliquotaCofinsEntrada() != null) {
					p.setAliquotaCofinsEntrada(dados.getAliquotaCofinsEntrada());
				} else if (alterarTodos) {
					p.setAliquotaCofinsEntrada(BigDecimal.ZERO);
					alterado = true;
				}
			} else {
				if (alterarTodos) {
					p.setCstPisEntrada(null);
					p.setCstCofinsEntrada(null);
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaPisEntrada())) {
					p.setAliquotaPisEntrada(dados.getAliquotaPisEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaPisEntrada(BigDecimal.ZERO);
					alterado = true;
				}

				if (!Util.bigDecimalNullOrZero(dados.getAliquotaCofinsEntrada())) {
					p.setAliquotaCofinsEntrada(dados.getAliquotaCofinsEntrada());
					alterado = true;
				} else if (alterarTodos) {
					p.setAliquotaCofinsEntrada(BigDecimal.ZERO);
					alterado = true;
				}
			}
			
			// These percentages are only ever overwritten, never cleared, even with alterarTodos.
			// The product's current value must be non-null for compareTo.
			if (!Util.bigDecimalNullOrZero(dados.getPercentualCustoIndireto()) 
					&& dados.getPercentualCustoIndireto().compareTo(p.getCustoIndireto()) != 0) {
				p.setCustoIndireto(dados.getPercentualCustoIndireto());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getPercentualMarkupMinimo())
					&& dados.getPercentualMarkupMinimo().compareTo(p.getPercentualMarkupMinimo()) != 0) {
				p.setPercentualMarkupMinimo(dados.getPercentualMarkupMinimo());
				alterado = true;
			}
			
			if (!Util.bigDecimalNullOrZero(dados.getPercentualMarkupMaximo())
					&& dados.getPercentualMarkupMaximo().compareTo(p.getPercentualMarkupMaximo()) != 0) {
				p.setPercentualMarkupMaximo(dados.getPercentualMarkupMaximo());
				alterado = true;
			}
						
			if (p.isEnviamobile() != dados.isEnviamobile()) {
				p.setEnviamobile(dados.isEnviamobile());
				alterado = true;
			}
			
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
				if (p.isPrecoDiferenciado() != dados.isPrecoDiferenciado()) {
					p.setPrecoDiferenciado(dados.isPrecoDiferenciado());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getCustoVariavelGestaoPreco())
						&& dados.getCustoVariavelGestaoPreco().compareTo(p.getCustoVariavelGestaoPreco()) != 0) {
					p.setCustoVariavelGestaoPreco(dados.getCustoVariavelGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrasDespesasGestaoPreco())
						&& dados.getOutrasDespesasGestaoPreco().compareTo(p.getOutrasDespesasGestaoPreco()) != 0) {
					p.setOutrasDespesasGestaoPreco(dados.getOutrasDespesasGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosImpostosGestaoPreco())
						&& dados.getOutrosImpostosGestaoPreco().compareTo(p.getOutrosImpostosGestaoPreco()) != 0) {
					p.setOutrosImpostosGestaoPreco(dados.getOutrosImpostosGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getComissaoGestaoPreco()) && 
						dados.getComissaoGestaoPreco().compareTo(p.getComissaoGestaoPreco()) != 0) {
					p.setComissaoGestaoPreco(dados.getComissaoGestaoPreco());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getDiferencialIcmsGestaoCusto()) 
						&& dados.getDiferencialIcmsGestaoCusto().compareTo(p.getDiferencialIcmsGestaoCusto()) != 0) {
					p.setDiferencialIcmsGestaoCusto(dados.getDiferencialIcmsGestaoCusto());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosValoresCredGestaoCusto()) 
						&& dados.getOutrosValoresCredGestaoCusto().compareTo(p.getOutrosValoresCredGestaoCusto()) != 0) {
					p.setOutrosValoresCredGestaoCusto(dados.getOutrosValoresCredGestaoCusto());
					alterado = true;
				}
				
				if (!Util.bigDecimalNullOrZero(dados.getOutrosValoresDebGestaoCusto()) 
						&& dados.getOutrosValoresDebGestaoCusto().compareTo(p.getOutrosValoresDebGestaoCusto()) != 0) {
					p.setOutrosValoresDebGestaoCusto(dados.getOutrosValoresDebGestaoCusto());
					alterado = true;
				}
			}
			
			// propriedades da filial identificadas pelo codigo numerico
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 166)) {				
				// The group id is applied only when filial property 253 is also on. Otherwise
				// alterarTodos clears it, even if the group has a value.
				if (!Util.longNullOuZero(dados.getIdContribuicaoSocialApurCofins()) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 253)) {
					p.setIdContribuicaoSocialApurCofins(dados.getIdContribuicaoSocialApurCofins());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoSocialApurCofins(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdContribuicaoSocialApurada())) {
					p.setIdContribuicaoSocialApurada(dados.getIdContribuicaoSocialApurada());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoSocialApurada(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdReceitaSemContribuicao())) {
					p.setIdReceitaSemContribuicao(dados.getIdReceitaSemContribuicao());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdReceitaSemContribuicao(null);
					alterado = true;
				}
				
				if (!Util.longNullOuZero(dados.getIdTipoCredito())) {
					p.setIdTipoCredito(dados.getIdTipoCredito());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdTipoCredito(null);
					alterado = true;
				}

				if (!Util.longNullOuZero(dados.getIdContribuicaoPrevidenciaria())) {
					p.setIdContribuicaoPrevidenciaria(dados.getIdContribuicaoPrevidenciaria());
					alterado = true;
				} else if (alterarTodos) {
					p.setIdContribuicaoPrevidenciaria(null);
					alterado = true;
				}
			}
			
			// While this feature is active, every product is marked changed and saved. A null or
			// zero group id becomes null on the product.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
		        if(Util.longNullOuZero(dados.getIdRepositor())) {
					p.setIdRepositor(null);
				} else
					p.setIdRepositor(dados.getIdRepositor());
		        
				alterado = true;
			}
			
			// Unlike other id fields, alterarTodos copies the group value as it is here, so a zero
			// id stays zero instead of becoming null.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 747)) {
				if (!Util.longNullOuZero(dados.getIdCfopEntrada()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntrada(dados.getIdCfopEntrada());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaExterna(dados.getIdCfopEntradaExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaDevolucaoInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaDevolucaoInterna(dados.getIdCfopEntradaDevolucaoInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaDevolucaoExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaDevolucaoExterna(dados.getIdCfopEntradaDevolucaoExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaTransfInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaTransfInterna(dados.getIdCfopEntradaTransfInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopEntradaTransfExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopEntradaTransfExterna(dados.getIdCfopEntradaTransfExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaida()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaida(dados.getIdCfopSaida());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaExterna(dados.getIdCfopSaidaExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaDevolucaoInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaDevolucaoInterna(dados.getIdCfopSaidaDevolucaoInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaDevolucaoExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaDevolucaoExterna(dados.getIdCfopSaidaDevolucaoExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaTransfInterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaTransfInterna(dados.getIdCfopSaidaTransfInterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaTransfExterna()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaTransfExterna(dados.getIdCfopSaidaTransfExterna());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaExternaNaoContrib()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaExternaNaoContrib(dados.getIdCfopSaidaExternaNaoContrib());
				}
				if (!Util.longNullOuZero(dados.getIdCfopControlePerda()) || alterarTodos) {
					alterado = true;
					p.setIdCfopControlePerda(dados.getIdCfopControlePerda());
				}
				if (!Util.longNullOuZero(dados.getIdCfopSaidaNfce()) || alterarTodos) {
					alterado = true;
					p.setIdCfopSaidaNfce(dados.getIdCfopSaidaNfce());
				}
			}
			
			// Whenever the COMPRAS module is active, every product is marked changed, so every
			// product in the group is saved.
			if (pautaCompras) {				
				p.setCompraPorCotacao(dados.getProdutoTeraCotacao());
				alterado = true;
			}
			
			// The group's state taxation is written straight away through updateTributacoes,
			// separate from the save at the end. When the group has no rows, the product's rows
			// are left alone even with alterarTodos.
			List<GrupoProdutoTributacaoEstado> trib = GrupoProdutoTributacaoEstadoRN.getInstance().buscarListaPorGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(trib)) {
				// Only fields declared directly on AbstractTributacaoEstado are copied, because
				// getDeclaredFields leaves out fields of its superclasses and of
				// GrupoProdutoTributacaoEstado. Leaving out id makes each copy a new row instead
				// of one that points at the group's row. A field added to the group subclass is
				// therefore never carried over.
				List<Field> fields = Arrays.stream(AbstractTributacaoEstado.class.getDeclaredFields())
					.filter(x -> {
						return !x.getName().equals("id");
					}).collect(Collectors.toList());
				
				this.updateTributacoes(sessao, p.getId(), trib.stream()
						.map(x -> {
							ProdutoTributacaoEstado result = new ProdutoTributacaoEstado();
							
							for (Field field : fields) {
								BeanUtil.set(result, field.getName(), BeanUtil.get(x, field.getName(), new Object[0]));
							}
												
							return result;
						}).collect(Collectors.toList()));			
				
				alterado = true;
			}
			
			List<GrupoProdutoNaturezaOperacao> naturezas = GrupoProdutoNaturezaOperacaoRN.getInstance().buscarListaPorIdGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(naturezas)) {
				// The product's existing rows are deleted and rebuilt at once, outside the save
				// below, and alterado is not raised. The id is nulled so each copy is inserted as
				// a new row. An empty group list leaves the product's rows as they are, even with
				// alterarTodos.
				ProdutoNaturezaOperacaoRN.getInstance().excluirListaPorProduto(sessao, p.getId());
				
				for (GrupoProdutoNaturezaOperacao natureza : naturezas) {
					
					ProdutoNaturezaOperacao natOperacao = new ProdutoNaturezaOperacao();
		    		natOperacao.setIdFilial(natureza.getIdFilial());
		    		natOperacao.setCodigoFilial(natureza.getCodigoFilial());
		    		natOperacao.setDescricaoFilial(natureza.getDescricaoFilial());
		    		natOperacao.setIdCfop(natureza.getIdCfop());
		    		natOperacao.setCodigoCfop(natureza.getCodigoCfop());
		    		natOperacao.setTipo(natureza.getTipo());
		    		natOperacao.setDestino(natureza.getDestino());
		    		natOperacao.setMovimento(natureza.getMovimento());
		    		natOperacao.setContribuinteICMS(natureza.getContribuinteICMS());
		    		natOperacao.setIdProduto(p.getId());
		    		natOperacao.setId(null);
		    		
		    		ProdutoNaturezaOperacaoRN.getInstance().incluir(natOperacao, sessao);
				}
			}
			
			// With alterarTodos and no group classifications, gravarLista receives null instead of
			// an empty list.
			List<GrupoProdutoClassificacaoTributaria> classificacoes = GrupoProdutoClassificacaoTributariaRN.getInstance().buscarPorIdGrupoProduto(dados.getId());
			
			if (!Util.listNullOrEmpty(classificacoes)) {
				ProdutoClassificacaoTributariaRN.getInstance().gravarLista(sessao, p, classificacoes.stream()
						.map(x -> {
							return new ProdutoClassificacaoTributaria(x.getIdClassificacaoTributaria(), x.getIdClassificacaoTributacaoReg()
									, x.getObjClassificacao(), x.getObjClassificacaoRegular());											
						})
						.collect(Collectors.toList()));	
			} else if (alterarTodos){
				ProdutoClassificacaoTributariaRN.getInstance().gravarLista(sessao, p, null);
			}
			
			// Only the product record itself depends on alterado. The taxation,
			// nature-of-operation and classification writes above have already happened.
			if (alterado) {
				getInstance().alterar(p, sessao);
				quantAlterado++;
			}
		}
		return quantAlterado;
	}
	
}
