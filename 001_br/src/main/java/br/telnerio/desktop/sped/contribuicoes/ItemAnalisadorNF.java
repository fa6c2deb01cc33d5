package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import java.math.BigDecimal;

/**
 * Item de nota fiscal lido pelo analisador da base do SPED PIS/COFINS.
 */
class ItemAnalisadorNF {

	Long id;

	Long idNotaFiscal;

	Long idProduto;

	Long idNaturezaOperacao;

	String numeroNotaFiscal;

	String codigoItem;

	String codigoCfop;

	String tipoEmissao;

	String estado;

	String cnpjCpf;

	ModeloNotaFiscal modelo;

	boolean entrada;

	boolean devolucao;

	/** indica que o item foi ajustado e deve ser gravado */
	boolean alterar;

	BigDecimal valorPis;

	BigDecimal valorCofins;

	BigDecimal basePis;

	BigDecimal baseCofins;

	BigDecimal aliquotaPis;

	BigDecimal aliquotaCofins;

	CstPisCofins cstPis;

	CstPisCofins cstCofins;

	CstPisCofins cstPisCofinsConfigurado;

	Long idContribuicaoSocial;

	Long idContribuicaoSocialCofins;

	Long idReceitaSemContribuicao;

	Long idTipoCredito;

	Long idTipoCreditoConfigurado;
}
