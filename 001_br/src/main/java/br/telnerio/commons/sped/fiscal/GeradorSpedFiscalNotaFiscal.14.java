package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.sped.OperacaoGeradoraCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC500Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC501;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC505;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC509;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.regranegocio.OperacaoGeradoraCreditoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES",
	justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {
	private final int tipoSped;
	private final HashMap<String, String> cacheCodigoBaseCalculoCredito = new HashMap<>();

	private void setSituacaoTributariaNotaFiscalItem(boolean simplesNacional, Sql sqlRsItem, String chave, String idProduto, RegistroC170 registroC170, Filial filialDestino, FinalidadeEmissaoNfeCFOP cfopDestino) {
		int origem = sqlRsItem.getInt("");
		registroC170.setOrigemProduto(EnumUtils.getPorId(OrigemProduto.class, origem));

		int frenteCaixa = 0;
		if (cfopDestino != null && cfopDestino.isDebitoCredito()) {
			frenteCaixa += 1;
		}

		if (simplesNacional) {
			String situacao = sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).trim();

			// Item com código CST
			CstSNICMS cstSimples = EnumUtils.getPorId(CstSNICMS.class, situacao);

			// Item sem inf. de produto e sem cod. cst
			if (cstSimples == null && sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).equals("")) {
				String descricaoIncosistencia = OperatorMercafacil.IiIIiiiiiiIiiI("") + chave + Bill.IiIIiiiiiiIiiI("") + idProduto;
				cstSimples = CstSNICMS.OUTROS;

				// Cria a incosistência
				if (frenteCaixa == 0) {
					if (tipoSped == 1) {
						getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoIncosistencia));
					} else {
						getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoIncosistencia));
					}
				}

			} // Item de serviço sem cst: usa o padrão definido nos parâmetros
			else if (cstSimples == null && sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals("")) {
				if (filialDestino.getParametroSpedFiscal() != null && filialDestino.getParametroSpedFiscal().getCstSnServico() != null) {
					cstSimples = filialDestino.getParametroSpedFiscal().getCstSnServico();
				} else {
					cstSimples = CstSNICMS.OUTROS;
				}
			}

			// Substitui o CSOSN por OUTROS quando configurado no modelo
			if (tipoSped == 1 && getModel().isSubstituiCsonPor900() && (cstSimples == null || cstSimples.isSubstituirPor900())) {
				cstSimples = CstSNICMS.OUTROS;
			}

			// Seta o CSOSN
			registroC170.setCstICMSSN(cstSimples);

		} else {
			CstICMS cst;
			String situacao = sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).trim();

			// Item com código CST
			if (situacao.length() >= 3) {
				cst = EnumUtils.getPorId(CstICMS.class, situacao.substring(1));
			} else {
				cst = EnumUtils.getPorId(CstICMS.class, situacao);
			}

			// Item sem inf. de produto e sem cod. cst
			if (cst == null && sqlRsItem.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")).equals("")) {
				cst = CstICMS.NAO_TRIBUTADO;
				// CFOP de débito/crédito se torna OUTROS
				if (frenteCaixa != 0) {
					cst = CstICMS.OUTROS;
				}

				String descricaoIncosistencia = Bill.IiIIiiiiiiIiiI("") + chave + OperatorMercafacil.IiIIiiiiiiIiiI("") + idProduto;

				// Cria a incosistência
				if (frenteCaixa == 0) {
					if (tipoSped == 1) {
						getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoIncosistencia));
					} else {
						getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoIncosistencia));
					}
				}
			} // Item é um serviço ICMS com cod. padrão para serviço definido nos parâmetros
			else if (cst == null && sqlRsItem.getString(Bill.IiIIiiiiiiIiiI("")).equals("")) {
				if (filialDestino.getParametroSpedFiscal() != null && filialDestino.getParametroSpedFiscal().getCstServico() != null) {
					cst = filialDestino.getParametroSpedFiscal().getCstServico();
				} else {
					cst = CstICMS.OUTROS;
				}
			}

			registroC170.setCstICMS(cst);
		}
	}

	/**
	 * Retorna o valor tributável (ou, se não informado, quantidade * valorUnitario - desconto)
	 * somado de frete, seguro e outras despesas e subtraída a dedução
	 */
	private BigDecimal getTotalTributavel(BigDecimal valorTributavel, BigDecimal quantidade, BigDecimal valorUnitario, BigDecimal desconto, BigDecimal frete, BigDecimal seguro, BigDecimal outrasDespesas, BigDecimal valorDeducao) {
			BigDecimal valor = valorTributavel;
		 if (Util.bigDecimalNullOrZero(valor)) {
			valor = quantidade.multiply(valorUnitario).setScale(2, BigDecimal.ROUND_HALF_EVEN).subtract(desconto).setScale(2, BigDecimal.ROUND_HALF_EVEN);
		 }
		 return valor.add(frete).add(seguro).add(outrasDespesas).subtract(valorDeducao).setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}

	public String buscaCodigoBaseCalculoCreditoPorCFOP(String cfop, String idProduto) {
		String codigoBaseCalculoCredito = cacheCodigoBaseCalculoCredito.get(cfop);
		if (codigoBaseCalculoCredito == null) {
			OperacaoGeradoraCredito operacaoGeradoraCredito = OperacaoGeradoraCreditoRN.getInstance().buscarPorCodigo(cfop);
			if (operacaoGeradoraCredito == null) {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
						.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class,
								Bill.IiIIiiiiiiIiiI("") + cfop + OperatorMercafacil.IiIIiiiiiiIiiI("") + idProduto + Bill.IiIIiiiiiiIiiI("")));
			} else {
				cacheCodigoBaseCalculoCredito.put(cfop, operacaoGeradoraCredito.getCodigoBaseCalculoCredito());
				return operacaoGeradoraCredito.getCodigoBaseCalculoCredito();
			}
		}
		return codigoBaseCalculoCredito;
	}

	public boolean geraItensParaProcessar(RegistroDocumentoFiscal registroDocumentoFiscal, Class<?> classe) {
		// não gera os itens para NF-e de emissão própria (exceto C100 Contribuições) nem para C500, D100, D500 e D700
		if ((registroDocumentoFiscal.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA && registroDocumentoFiscal.getTipoEmitente().equals(TipoEmitente.PROPRIO) && !classe.equals(RegistroC100Contribuicoes.class))
				|| classe.equals(RegistroC500.class) || classe.equals(RegistroD100.class) || classe.equals(RegistroD500.class) || classe.equals(RegistroD700.class)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Processa os registros C500 do Sped Contribuições
	 */
	private void processarItensRegistroC500PisCofins(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {
		((RegistroC500Contribuicoes) registroDocumentoFiscal).setItens(NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal));

		String contaPisCofins = "";
		// Se controle por conta contabil
		if (informarContaContabil()) {
			contaPisCofins = getCodigoContaContabil(((RegistroC500Contribuicoes) registroDocumentoFiscal).getIdContaContabilCabecalho());
		}

		Sql itens = getItensNotaFiscal(idNotaFiscal);
		Map<String, RegistroC501> C501 = new HashMap<String, RegistroC501>();
		Map<String, RegistroC505> C505 = new HashMap<String, RegistroC505>();
		// agrupa os itens por alíquota e CST nos registros C501 e C505
		while (itens.next()) {
			// Item com redução de base: vincula o processo referenciado (C509)
			if (!Util.bigDecimalNullOrZero(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))) {
				RegistroProcessoReferenciado processoReferenciado = getGeradorSpedPisCofins().processarProcessoReferenciadoReducaoBasePisCofins(RegistroC509.class);
				if (processoReferenciado != null) {
					((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC509().put(processoReferenciado.getIdProcessoReferenciado(), (RegistroC509) processoReferenciado);
				}
			}

			/* REGISTRO C501 */
			String chaveC501 = itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")) + itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			RegistroC501 c501 = C501.get(chaveC501);
			if (c501 == null) {
				c501 = new RegistroC501();
				C501.put(chaveC501, c501);
				c501.setAliquota(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				c501.setCodigoConta(contaPisCofins);
				c501.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
			}
			c501.somaValorBase(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			c501.somaValorImposto(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c501.somaValorItem(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));

			/* REGISTRO C505 */
			String chaveC505 = itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")) + itens.getString(Bill.IiIIiiiiiiIiiI(""));
			RegistroC505 c505 = C505.get(chaveC505);
			if (c505 == null) {
				c505 = new RegistroC505();
				C505.put(chaveC505, c505);
				c505.setAliquota(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				c505.setCodigoConta(contaPisCofins);
				c505.setCst(EnumUtils.getPorId(CstPisCofins.class, itens.getString(Bill.IiIIiiiiiiIiiI(""))));
			}
			c505.somaValorBase(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			c505.somaValorImposto(itens.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			c505.somaValorItem(itens.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}
		itens.close();
		((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC501().addAll(C501.values());
		((RegistroC500Contribuicoes) registroDocumentoFiscal).getRegistroC505().addAll(C505.values());
	}
}
