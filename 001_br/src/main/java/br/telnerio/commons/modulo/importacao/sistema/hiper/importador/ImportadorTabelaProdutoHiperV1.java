/*
 * Maps one Hiper product record onto a new TabelaProduto, copying most fields as they are. It
 * overrides three methods of ImportadorTabelaProdutoBase: getClasseLayoutTabela names the record
 * type TabelaProdutoHiperV1, getRetorno builds the product, and getSelectCustomizado supplies
 * query text through getSelectPorArquivo. getRetorno keeps no state between calls, so each record
 * maps on its own.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoBase;
import br.telnerio.commons.modulo.importacao.sistema.hiper.tabela.TabelaProdutoHiperV1;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.math.BigDecimal;

import evlarix.pojo.dto.selfservice.ComandaItem;

import unico.importacao.TabelaProduto;

public class ImportadorTabelaProdutoHiperV1 extends ImportadorTabelaProdutoBase<TabelaProdutoHiperV1> {

  @Override
  public Class<TabelaProdutoHiperV1> getClasseLayoutTabela() {
    return TabelaProdutoHiperV1.class;
  }

  @Override
  public TabelaProduto getRetorno(TabelaProdutoHiperV1 registro) throws UnicoMensagemUsuarioException {
    final TabelaProduto produto = new TabelaProduto();
    // 3&4 is 0 (binary 011 AND 100 share no bit), so numeroSerie and informarDimensoes are 0 for
    // every product, whatever the record holds.
    final int numeroSerie = 3&4;
    final int informarDimensoes = 3&4;

    produto.setCodigo(registro.getCodigo());
    produto.setNome(registro.getDescricao());
    produto.setInativo(registro.getAtivo());
    produto.setCest(registro.getCest());
    produto.setNcm(registro.getNcm());
    produto.setEan(registro.getEan());
    // The fallback BigDecimal is parsed from the string ComandaItem.IiIIiiiiiiIiiI returns, and it
    // is built even when the record has a price; a non-numeric string makes new BigDecimal throw
    // NumberFormatException and stops this record.
    produto.setPreco(Util.seBigDecimalNullOrZeroEntao(registro.getPrecoVenda(), new BigDecimal(ComandaItem.IiIIiiiiiiIiiI(""))));
    // Cost goes through the same helper, but its fallback string comes from UnicoIntegracaoFiscal
    // rather than ComandaItem.
    produto.setCusto(Util.seBigDecimalNullOrZeroEntao(registro.getPrecoCusto(), new BigDecimal(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))));
    produto.setUnidadeMedida(registro.getUnidade());
    produto.setTributacaoICMS(registro.getTributacaoIcms());
    produto.setSituacaoTributaria(registro.getCstIcms());
    produto.setAliquotaICMS(registro.getAliquotaIcms());
    produto.setPesavel(registro.getPesavel());
    produto.setNomeGrupoProduto(registro.getGrupo());
    produto.setLucroBruto(registro.getLucro());
    produto.setOrigem(registro.getOrigem());
    produto.setAliquotaIPI(Util.seBigDecimalNullOrZeroEntao(registro.getPercentualIpiSaida(), new BigDecimal(ComandaItem.IiIIiiiiiiIiiI(""))));
    // -(-2) is 2, and 1^3 on the exit CST below is also 2, so both PIS/COFINS CST codes go through
    // Util.zeroEsquerda with the same argument.
    produto.setCstPisCofinsEntrada(Util.zeroEsquerda(registro.getCstPisEntrada(), -(-2)));
    produto.setAliquotaPisEntrada(registro.getAliquotaPisEntrada());
    produto.setAliquotaCofinsEntrada(registro.getAliquotaCofinsEntrada());
    produto.setCstPisCofins(Util.zeroEsquerda(registro.getCstPisSaida(), 1^3));
    produto.setAliquotaPis(registro.getAliquotaPisSaida());
    produto.setAliquotaCofins(registro.getAliquotaCofinsSaida());
    // Both flags take the constant 0 set at the top, not a value from the record.
    produto.setNumeroSerie(numeroSerie);
    produto.setInformarDimensoes(informarDimensoes);


    return produto;
  }

  @Override
  protected String getSelectCustomizado() {
    // The query text comes from getSelectPorArquivo, given a string from UnicoIntegracaoFiscal.
    return getSelectPorArquivo(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
  }
}
